// Stand-in for the AdMob SDK's RewardItem: the reward passed to OnUserEarnedRewardListener; the
// app reads getAmount() and getType().
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
