// Stand-in for the AdMob SDK's RewardItem: the reward passed to OnUserEarnedRewardListener; the
// app reads none of it.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
