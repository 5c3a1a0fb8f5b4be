// Stand-in for Google Play Billing's PurchasesResponseListener: the callback of BillingClient.queryPurchasesAsync.
// A single-method interface, so Kotlin callers can pass a lambda.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
