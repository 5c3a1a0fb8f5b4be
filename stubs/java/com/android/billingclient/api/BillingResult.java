// Stand-in for Google Play Billing's BillingResult: the result passed to every billing callback;
// the app reads getResponseCode().
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public String toString() {
        return "BillingResult{responseCode=" + responseCode + "}";
    }
}
