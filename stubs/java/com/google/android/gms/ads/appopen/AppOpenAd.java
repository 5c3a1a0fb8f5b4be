// Stand-in for the AdMob SDK's AppOpenAd (shown by an Application class at app start): load(...)
// serves no ad and reports a "No fill" error to the callback at once. show(...) would report
// showed then dismissed.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class AppOpenAd {
    private FullScreenContentCallback fullScreenContentCallback;

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
            AppOpenAdLoadCallback loadCallback) {
        // The failure is reported synchronously, inside load, whereas the SDK reports load results
        // later on the main thread.
        loadCallback.onAdFailedToLoad(new LoadAdError(3, "No fill", LoadAdError.DOMAIN));
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void show(Activity activity) {
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdShowedFullScreenContent();
            fullScreenContentCallback.onAdDismissedFullScreenContent();
        }
    }
}
