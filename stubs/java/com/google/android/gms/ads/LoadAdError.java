// Stand-in for the AdMob SDK's LoadAdError: the error given to onAdFailedToLoad. The stand-in's
// loads always fail with code 3, "No fill", in the domain below.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** Domain the stand-in reports for its load errors. */
    public static final String DOMAIN = "com.google.android.gms.ads";

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
