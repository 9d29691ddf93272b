// Stand-in for the Google Play billing service: nothing is bought by default (no purchases,
// and getBuyIntent answers RESPONSE_CODE 3, billing unavailable). Only setOwned, called by a
// test, makes a product show up as purchased.
package com.android.vending.billing;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class BillingStandIn extends IInAppBillingService.Stub {

    private static final int RESULT_OK = 0;
    private static final int RESULT_BILLING_UNAVAILABLE = 3;
    private static final int RESULT_ITEM_ALREADY_OWNED = 7;

    private final ArrayList<String> ownedSkus = new ArrayList<>();

    /** Makes getPurchases list this product as purchased. */
    public synchronized void setOwned(String sku) {
        if (!ownedSkus.contains(sku)) {
            ownedSkus.add(sku);
        }
    }

    /**
     * type and continuationToken are ignored. The Play service filters by type and pages results
     * by token.
     */
    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type,
                                            String continuationToken) {
        ArrayList<String> purchases = new ArrayList<>();
        for (String sku : ownedSkus) {
            try {
                purchases.add(new JSONObject()
                        .put("productId", sku)
                        .put("purchaseState", 0)
                        .toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", RESULT_OK);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", purchases);
        return bundle;
    }

    /** No purchase can be made here; an owned product answers "already owned" (7). */
    @Override
    public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                                            String developerPayload) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE",
                ownedSkus.contains(sku) ? RESULT_ITEM_ALREADY_OWNED : RESULT_BILLING_UNAVAILABLE);
        return bundle;
    }
}
