// Stand-in for Google Play Billing's BillingClientStateListener: passed to
// BillingClient.startConnection, which reports setup finished (the stand-in always answers OK).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
