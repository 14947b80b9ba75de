// Stand-in of the ad service's banner (not served here, and not rebuilt): a plain empty View.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    /** As tall as an anchored banner, 50dp, so the layout around it keeps its room. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (50 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), height);
    }

    /** The stand-in keeps no ad unit. */
    public void setAdUnitId(String adUnitId) {
    }

    /** The stand-in keeps no size; it is always as tall as onMeasure makes it. */
    public void setAdSize(AdSize adSize) {
    }

    /** Shows no ad: the stand-in fetches nothing. */
    public void loadAd(AdRequest request) {
    }
}
