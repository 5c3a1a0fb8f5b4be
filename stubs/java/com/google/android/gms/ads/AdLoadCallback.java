// Stand-in for the AdMob SDK's AdLoadCallback: base of the interstitial, rewarded and app-open load
// callbacks the app subclasses.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
