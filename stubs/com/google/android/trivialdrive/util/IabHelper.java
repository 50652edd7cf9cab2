// Stand-in for Google Play billing's IabHelper. Its store answers unpaid: nothing here gives a paid answer.
package com.google.android.trivialdrive.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class IabHelper {
    public static final String EXTRA_SKU = "sku";
    public static final String EXTRA_DEVELOPER_PAYLOAD = "developerPayload";
    public static final String EXTRA_PURCHASE_DATA = "purchaseData";
    public static final String EXTRA_SIGNATURE = "signature";
    // The store's owned purchases by SKU, while the process lasts.
    private static final Map<String, Purchase> owned = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String asyncOperation;
    private int purchaseRequestCode;
    private OnIabPurchaseFinishedListener purchaseListener;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public static class IabAsyncInProgressException extends Exception {
        IabAsyncInProgressException(String operation) {
            super(operation + " in progress");
        }
    }

    /**
     * Context and key are ignored; the real helper binds to the billing service and verifies
     * purchases with the key.
     */
    public IabHelper(Context context, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable) {
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        // Always succeeds, unlike the real helper, which reports failure when billing is
        // unavailable.
        mainHandler.post(() -> listener.onIabSetupFinished(new IabResult(true, "store ready")));
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        flagStartAsync("query inventory");
        mainHandler.post(() -> {
            asyncOperation = null;
            listener.onQueryInventoryFinished(new IabResult(true, "inventory"), new Inventory(owned));
        });
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData)
            throws IabAsyncInProgressException {
        flagStartAsync("purchase");
        purchaseRequestCode = requestCode;
        purchaseListener = listener;
        act.startActivityForResult(new Intent("store.PURCHASE").putExtra(EXTRA_SKU, sku).putExtra(EXTRA_DEVELOPER_PAYLOAD, extraData), requestCode);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        OnIabPurchaseFinishedListener listener = purchaseListener;
        if (requestCode != purchaseRequestCode || listener == null) {
            return false;
        }
        purchaseListener = null;
        asyncOperation = null;
        // Any parsable purchase data counts as paid, with no signature or response code check as
        // the real helper makes.
        Purchase purchase = resultCode == Activity.RESULT_OK ? Purchase.from(data) : null;
        if (purchase != null) {
            owned.put(purchase.getSku(), purchase);
        }
        listener.onIabPurchaseFinished(new IabResult(purchase != null, purchase != null ? "paid" : "not paid"), purchase);
        return true;
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) throws IabAsyncInProgressException {
        flagStartAsync("consume");
        mainHandler.post(() -> {
            asyncOperation = null;
            boolean consumed = owned.remove(purchase.getSku(), purchase);
            listener.onConsumeFinished(purchase, new IabResult(consumed, (consumed ? "consumed " : "not owned ") + purchase.getSku()));
        });
    }

    public void dispose() throws IabAsyncInProgressException {
        flagStartAsync("dispose");
        mainHandler.removeCallbacksAndMessages(null);
    }

    private void flagStartAsync(String operation) throws IabAsyncInProgressException {
        if (asyncOperation != null) {
            throw new IabAsyncInProgressException(asyncOperation);
        }
        asyncOperation = operation;
    }
}
