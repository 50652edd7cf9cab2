/*
 * Static wrappers that send account ids, custom events and virtual-currency charge records to the
 * TalkingData Game Analytics SDK. GooglePlay calls onChargeRequest and onChargeSucess with the
 * same order id, so each request has a matching success.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TalkingData {

    public static void setAccount(String accountId) {
        TDGAAccount.setAccount(accountId);
    }

    /**
     * Expects JSON such as {"id":"level_up","desc":"5"} and sends the id with a one-entry map
     * holding desc. Missing keys become empty strings. Text that does not parse is printed, and no
     * event is sent.
     */
    public static void onTalkingEvent(String eventStr) {
        try {
        	Log.e("TalkingData", eventStr);
            JSONObject jsonEvent = new JSONObject(eventStr);
            String eventId = jsonEvent.optString("id");
            String eventDesc = jsonEvent.optString("desc");

            Map<String, Object> eventData = new HashMap<String, Object>();
            eventData.put("desc",eventDesc);

            TalkingDataGA.onEvent(eventId,eventData);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the arguments through unchanged. GooglePlay supplies "USD", 0 virtual currency and
     * "GooglePlay" as the pay type.
     */
    public static void onChargeRequest(String orderId, String iapId, double currencyAmount, String currencyType, double virtualCurrencyAmount, String payType) {
        TDGAVirtualCurrency.onChargeRequest(
                orderId,
                iapId,
                currencyAmount,
                currencyType,
                virtualCurrencyAmount,
                payType);
    }

    /**
     * GooglePlay passes the same order id it gave to onChargeRequest.
     */
    public static void onChargeSucess(String orderId) {
        TDGAVirtualCurrency.onChargeSuccess(orderId);
    }

}
