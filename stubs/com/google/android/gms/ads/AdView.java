/*
 * Stand-in for the ad service's banner view (com.google.android.gms.ads), which is not rebuilt
 * here: it never has an ad, so it stays an empty view in the layout that holds it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String unitId) {
    }

    /** No ad is ever filled: the view keeps no content. */
    public void loadAd(AdRequest request) {
    }
}
