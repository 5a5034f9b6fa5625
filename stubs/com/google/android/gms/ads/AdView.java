/*
 * Stand-in for the AdMob banner (play-services-ads is not served on Maven Central). No network:
 * loadAd keeps the request and shows a plain "Ad" placeholder.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Unlike the real AdView, loadAd needs no ad size or ad unit ID set beforehand.
 */
public class AdView extends FrameLayout {

    public AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        this.request = request;
        TextView placeholder = new TextView(getContext());
        placeholder.setText("Ad");
        addView(placeholder);
    }
}
