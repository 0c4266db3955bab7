// Stand-in for the Google Mobile Ads SDK: a banner view. No ad network can be reached here, so a
// load gets no fill and the view stays empty, taking no room, as a real banner with no ad does.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        // Only logs a no-fill error, unlike the SDK, which requests an ad from the network.
        Log.d("Ads", "Banner: " + new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL, "No fill."));
    }
}
