/*
 * Stand-in for the ad service's full-screen ad (com.google.android.gms.ads), which is not rebuilt
 * here: every load reports no fill, so no full-screen ad is ever shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String unitId) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        if (adListener != null) adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
    }

    /** Never reached with an ad: loadAd never reports one. */
    public void show() {
    }
}
