// Stand-in for the AdMob SDK's RewardedAd: load(...) serves no ad and reports a "No fill" error to
// the callback at once, so the app never holds an instance. show(...) would report showed then
// dismissed, without a reward.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public abstract class RewardedAd {
    private FullScreenContentCallback fullScreenContentCallback;

    public static void load(Context context, String adUnitId, AdRequest adRequest,
            RewardedAdLoadCallback loadCallback) {
        loadCallback.onAdFailedToLoad(new LoadAdError(3, "No fill", LoadAdError.DOMAIN));
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    /**
     * rewardListener is never called here, so no reward is ever earned, unlike the SDK.
     */
    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdShowedFullScreenContent();
            fullScreenContentCallback.onAdDismissedFullScreenContent();
        }
    }
}
