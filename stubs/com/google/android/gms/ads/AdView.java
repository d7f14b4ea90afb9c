/*
 * Stand-in for Google Mobile Ads, which no registry here serves: only the members the app calls.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** The banner: a plain view of the banner's size that shows no ad. */
public class AdView extends View {
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    /**
     * Fetches nothing, unlike the SDK, which loads an ad.
     */
    public void loadAd(AdRequest request) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(adSize == null ? 0 : (int) (adSize.widthDp * density),
                adSize == null ? 0 : (int) (adSize.heightDp * density));
    }
}
