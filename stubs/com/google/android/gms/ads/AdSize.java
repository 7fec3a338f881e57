/*
 * Stand-in for the ad service's banner sizes (com.google.android.gms.ads); see AdView.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
