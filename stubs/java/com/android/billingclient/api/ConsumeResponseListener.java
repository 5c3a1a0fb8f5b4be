// Stand-in for Google Play Billing's ConsumeResponseListener: the callback of BillingClient.consumeAsync.
// A single-method interface, so Kotlin callers can pass a lambda.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
