// Stand-in for the AdMob SDK's InterstitialAdLoadCallback: the callback the app subclasses for
// InterstitialAd.load.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
