// Stand-in for the Google Mobile Ads SDK: told when the SDK's start is done.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
