// Stand-in of the ad service's banner size (not served here, and not rebuilt).
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int width;

    private AdSize(int width) {
        this.width = width;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width);
    }
}
