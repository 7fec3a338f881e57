package telritro.ghepanh.utils;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Puts banner ads into a screen's ads layout and shows full-screen ads.
 */
public class ShowAdsface {
    // The ad service's published test units.
    private static final String BANNER_UNIT_ID = "ca-app-pub-3940256099942544/6300978111";
    private static final String INTERSTITIAL_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";

    public void banner(RelativeLayout layout, Activity activity) {
        addBanner(layout, activity, AdSize.BANNER);
    }

    /** The home screen's banner, as wide as the screen. */
    public void banner2(RelativeLayout layout, Activity activity) {
        addBanner(layout, activity, AdSize.SMART_BANNER);
    }

    /** Requests a full-screen ad and shows it once one has loaded. */
    public void showFullBanner(Activity activity) {
        final InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(INTERSTITIAL_UNIT_ID);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private void addBanner(RelativeLayout layout, Activity activity, AdSize size) {
        AdView adView = new AdView(activity);
        adView.setAdSize(size);
        adView.setAdUnitId(BANNER_UNIT_ID);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layout.addView(adView, params);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
