// Stand-in for Google Play Billing's AcknowledgePurchaseResponseListener: the callback of BillingClient.acknowledgePurchase.
// A single-method interface, so Kotlin callers can pass a lambda.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
