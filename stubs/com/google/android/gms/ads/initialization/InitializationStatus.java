// Stand-in for the Google Mobile Ads SDK: the state handed to the start's listener.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
