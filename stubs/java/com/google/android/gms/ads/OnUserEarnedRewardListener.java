// Stand-in for the AdMob SDK's OnUserEarnedRewardListener: passed to RewardedAd.show (as a Java
// anonymous class or a Kotlin lambda).
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
