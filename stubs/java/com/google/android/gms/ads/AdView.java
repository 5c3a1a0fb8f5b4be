// Stand-in for the AdMob SDK's AdView banner: a plain empty View (usable from code and XML layouts)
// that keeps the ad size and ad unit id the app sets. loadAd loads and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Extends View here, not ViewGroup as the SDK's AdView does, so it can hold no child views.
 */
public class AdView extends View {
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
        // No ads are served by the stand-in.
    }

    public void destroy() {
    }

    /** Without an ad the banner takes no height, as an empty one does. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
    }
}
