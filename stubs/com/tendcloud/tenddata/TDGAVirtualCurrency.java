// Small replacement for the TalkingData SDK (see TDGAAccount).
package com.tendcloud.tenddata;

import java.util.HashMap;
import java.util.Map;

public class TDGAVirtualCurrency {
    // Pending charges by order id.
    private static final Map<String, String> requests = new HashMap<>();

    public static void onChargeRequest(String orderId, String iapId, double currencyAmount, String currencyType,
            double virtualCurrencyAmount, String paymentType) {
        String request = "iap=" + iapId + " amount=" + currencyAmount + " " + currencyType
                + " virtual=" + virtualCurrencyAmount + " payment=" + paymentType;
        requests.put(orderId, request);
        // Goes to TDGAAccount.record rather than to TalkingData's analytics service.
        TDGAAccount.record("chargeRequest order=" + orderId + " " + request);
    }

    public static void onChargeSuccess(String orderId) {
        String request = requests.remove(orderId);
        TDGAAccount.record("chargeSuccess order=" + orderId + " " + (request == null ? "without request" : request));
    }
}
