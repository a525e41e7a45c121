// Stand-in for the Play billing client's Purchase.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Arrays;

public final class Purchase {
    private final String orderId;
    private final ArrayList<String> skus;

    /**
     * Play billing's Purchase constructor takes purchase JSON and a signature; this one takes an
     * order id and skus directly.
     */
    public Purchase(String orderId, String... skus) {
        this.orderId = orderId;
        this.skus = new ArrayList<>(Arrays.asList(skus));
    }

    public String getOrderId() {
        return orderId;
    }

    public ArrayList<String> getSkus() {
        return skus;
    }
}
