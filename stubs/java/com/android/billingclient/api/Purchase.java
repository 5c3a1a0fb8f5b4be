// Stand-in for Google Play Billing's Purchase: one owned purchase as reported by
// queryPurchasesAsync. The stand-in only has the purchases a test records through
// StandInStore.purchase(...).
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class Purchase {
    private final String productId;
    private final String purchaseToken;
    private final int purchaseState;
    private final boolean acknowledged;

    Purchase(String productId, String purchaseToken, int purchaseState, boolean acknowledged) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
        this.acknowledged = acknowledged;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    @Override
    public String toString() {
        return "Purchase{product=" + productId + ", state=" + purchaseState
                + ", acknowledged=" + acknowledged + "}";
    }

    /**
     * Only PURCHASED is defined here; the real class also has UNSPECIFIED_STATE and PENDING.
     */
    public static final class PurchaseState {
        public static final int PURCHASED = 1;

        private PurchaseState() {
        }
    }
}
