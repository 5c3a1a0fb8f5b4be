// Stand-in for Google Play Billing's PurchasesUpdatedListener: the listener set on BillingClient.Builder; told the outcome of launchBillingFlow.
// A single-method interface, so Kotlin callers can pass a lambda.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
