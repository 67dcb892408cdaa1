// Stand-in for Google Mobile Ads' AdView: a banner that never gets an ad, so it takes no room unless the layout sizes it, and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Extends View here; Google's AdView is a ViewGroup.
 */
public class AdView extends View {

    private AdListener mAdListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        // There is no ad service: the request is never answered, so the listener's onAdLoaded is never called.
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }
}
