// Test-only controls of the Google Play Billing stand-in (this class has no counterpart in the real
// library). The stand-in store never takes money: launchBillingFlow only records which product's
// flow was started and answers "user canceled". A purchase exists only when a test records one
// with purchase(...). State is process-wide because the app creates several BillingClients.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class StandInStore {
    private static final List<Purchase> purchases = new ArrayList<Purchase>();
    private static String launchedProductId;

    private StandInStore() {
    }

    /** Test's own call: records an acknowledged PURCHASED purchase of the given product. */
    public static synchronized void purchase(String productId) {
        purchases.add(new Purchase(productId, "stand-in-token-" + productId + "-" + purchases.size(),
                Purchase.PurchaseState.PURCHASED, true));
    }

    /** The product whose billing flow was launched last, or null if none since reset(). */
    public static synchronized String launchedProductId() {
        return launchedProductId;
    }

    /** Forgets all recorded purchases and the last launched product. */
    public static synchronized void reset() {
        purchases.clear();
        launchedProductId = null;
    }

    static synchronized List<Purchase> purchases() {
        return new ArrayList<Purchase>(purchases);
    }

    static synchronized void recordLaunch(String productId) {
        launchedProductId = productId;
    }
}
