// Stand-in for the AdMob SDK's RewardedAdLoadCallback: the callback the app subclasses for
// RewardedAd.load.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {
}
