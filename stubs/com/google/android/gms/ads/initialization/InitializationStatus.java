// Stand-in of the ad service's start-up status (not served here, and not rebuilt).
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
