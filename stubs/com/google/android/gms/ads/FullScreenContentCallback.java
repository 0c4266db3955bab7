// Stand-in for the Google Mobile Ads SDK: what a full-screen ad tells its app when it closes or
// can't be shown.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
