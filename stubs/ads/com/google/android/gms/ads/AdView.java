// Stand-in for the ad SDK's banner (no registry serves that SDK here, and ads are not rebuilt):
// a plain solid placeholder that loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
    }

    /**
     * Loads nothing; the SDK fetches a banner.
     */
    public void loadAd(AdRequest request) {
    }
}
