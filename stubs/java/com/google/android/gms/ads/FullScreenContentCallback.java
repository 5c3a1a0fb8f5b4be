// Stand-in for the AdMob SDK's FullScreenContentCallback: the app subclasses it and overrides the
// showed / failed-to-show / dismissed events of a full-screen ad.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    /**
     * Lacks the SDK's onAdClicked and onAdImpression events.
     */
    public void onAdDismissedFullScreenContent() {
    }
}
