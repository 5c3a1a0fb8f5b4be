// Stand-in for the AdMob SDK's OnInitializationCompleteListener: the callback given to
// MobileAds.initialize.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
