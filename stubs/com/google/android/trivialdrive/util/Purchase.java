// Stand-in for Google Play billing's IabHelper.
package com.google.android.trivialdrive.util;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final JSONObject data;
    private final String signature;

    private Purchase(JSONObject data, String signature) {
        this.data = data;
        this.signature = signature;
    }

    /**
     * Null on missing or bad JSON, where the real constructor throws JSONException.
     */
    static Purchase from(Intent answer) {
        String json = answer == null ? null : answer.getStringExtra(IabHelper.EXTRA_PURCHASE_DATA);
        try {
            return json == null ? null : new Purchase(new JSONObject(json), answer.getStringExtra(IabHelper.EXTRA_SIGNATURE));
        } catch (JSONException e) {
            return null;
        }
    }

    public String getSku() {
        return data.optString("productId");
    }

    public String getDeveloperPayload() {
        return data.optString("developerPayload");
    }

    public String getToken() {
        return data.optString("purchaseToken");
    }

    public String getSignature() {
        return signature;
    }
}
