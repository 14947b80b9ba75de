// Stand-in of the ad service's start-up callback (not served here, and not rebuilt).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
