// Stand-in for the AdMob mediation adapter class: the app only uses AdMobAdapter.class as the key
// for AdRequest.Builder.addNetworkExtrasBundle, so the class is empty.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
