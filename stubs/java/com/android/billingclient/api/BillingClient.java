// Stand-in for Google Play Billing's BillingClient, written from how the app's subscription screen
// calls it. Every callback runs synchronously on the caller's thread. The stand-in store answers
// unpaid: it lists products with no store price, launchBillingFlow records the product and answers
// USER_CANCELED with no purchases, and queryPurchasesAsync reports only the purchases a test
// recorded through StandInStore.purchase(...).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public final class BillingClient {
    private final PurchasesUpdatedListener purchasesUpdatedListener;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /**
     * The context is ignored, unlike in the library, which needs it to reach the Play Store
     * service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener listener) {
        listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params,
            ProductDetailsResponseListener listener) {
        List<ProductDetails> details = new ArrayList<ProductDetails>();
        // Every requested id gets details, even one the store would not list.
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            details.add(new ProductDetails(product.getProductId()));
        }
        listener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), details);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK),
                StandInStore.purchases());
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        List<BillingFlowParams.ProductDetailsParams> list = params.getProductDetailsParamsList();
        if (!list.isEmpty() && list.get(0).getProductDetails() != null) {
            StandInStore.recordLaunch(list.get(0).getProductDetails().getProductId());
        }
        if (purchasesUpdatedListener != null) {
            purchasesUpdatedListener.onPurchasesUpdated(
                    new BillingResult(BillingResponseCode.USER_CANCELED), null);
        }
        return new BillingResult(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        listener.onConsumeResponse(new BillingResult(BillingResponseCode.OK),
                params.getPurchaseToken());
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
            AcknowledgePurchaseResponseListener listener) {
        listener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK));
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing in this stub, unlike the library, which enables pending purchases.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;

        private BillingResponseCode() {
        }
    }

    public static final class ProductType {
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }
}
