/*
 * Stand-in for Google Mobile Ads, which no registry here serves: only the members the app calls.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    final int widthDp;
    final int heightDp;

    AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Always 50 dp high, unlike the SDK, which adapts height.
        return new AdSize(width, 50);
    }
}
