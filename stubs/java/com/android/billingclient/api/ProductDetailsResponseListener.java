// Stand-in for Google Play Billing's ProductDetailsResponseListener: the callback of BillingClient.queryProductDetailsAsync.
// A single-method interface, so Kotlin callers can pass a lambda.
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
