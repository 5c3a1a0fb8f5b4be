// Stand-in for Google Play Billing's ProductDetails: what queryProductDetailsAsync returns for one
// product. The stand-in gives each product one subscription offer whose single pricing phase has no
// store price (getFormattedPrice() is null), so the app keeps its own price texts.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class ProductDetails {
    private final String productId;
    private final List<SubscriptionOfferDetails> subscriptionOfferDetails;

    ProductDetails(String productId) {
        this.productId = productId;
        PricingPhases phases = new PricingPhases(
                Collections.singletonList(new PricingPhase(null)));
        // Every product gets one subscription offer here, even an in-app one, for which the real
        // class returns null.
        this.subscriptionOfferDetails = Collections.singletonList(
                new SubscriptionOfferDetails("offer-token-" + productId, phases));
    }

    public String getProductId() {
        return productId;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOfferDetails;
    }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;
        private final PricingPhases pricingPhases;

        SubscriptionOfferDetails(String offerToken, PricingPhases pricingPhases) {
            this.offerToken = offerToken;
            this.pricingPhases = pricingPhases;
        }

        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> pricingPhaseList;

        PricingPhases(List<PricingPhase> pricingPhaseList) {
            this.pricingPhaseList = pricingPhaseList;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }
    }

    public static final class PricingPhase {
        private final String formattedPrice;

        PricingPhase(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        /** The store's price text; null in the stand-in, which knows no store prices. */
        public String getFormattedPrice() {
            return formattedPrice;
        }
    }
}
