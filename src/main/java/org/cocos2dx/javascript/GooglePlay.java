/*
 * Runs Google Play in-app purchases for the JavaScript game through IabHelper and reports them to
 * JavaScript and to TalkingData. The private constructor starts billing setup. onClick reads a
 * product request and, once setup has succeeded, runs checkUnconsume on the UI thread. That method
 * queries the inventory: if the SKU is already owned, the purchase is consumed; otherwise a charge
 * request is recorded and the purchase flow starts, and a successful purchase is then consumed
 * too. A successful consume emits pay_sucess. SKU, amount and payload are shared fields that each
 * onClick overwrites and that later callbacks read.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.google.android.trivialdrive.util.IabHelper;
import com.google.android.trivialdrive.util.IabResult;
import com.google.android.trivialdrive.util.Inventory;
import com.google.android.trivialdrive.util.Purchase;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class GooglePlay {

    /**
     * onDestroy clears this field, so the next getInstance builds a new helper and runs setup
     * again.
     */
    private static GooglePlay Instance = null;
    public final String TAG = getClass().getSimpleName();
    /**
     * The request code given to launchPurchaseFlow. onActivityResult forwards every result, with
     * its code, to the helper.
     */
    private static final int REQUEST_CODE = 144;
    private  AppActivity sContext = null;

    private String base64EncodedPublicKey =
            "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    /**
     * Product id from the last onClick. The inventory and purchase callbacks read it later, not a
     * copy.
     */
    private String SKU = "";
    /**
     * Price from the last onClick, reported to TalkingData as a USD amount.
     */
    private double mCurrencyAmount = 0;
    /**
     * Order id from the last onClick. It is sent as the purchase payload and used as the
     * TalkingData order id.
     */
    private String mDeveloperPayload = "201803131027009010";


    /**
     * Set to true only when setup succeeds. While it is false, onClick shows a toast and starts
     * nothing.
     */
    private boolean isGooglePlaySetup = false;


    public static GooglePlay getInstance() {
        if (Instance == null) {
            Instance = new GooglePlay();
        }
        return Instance;
    }

    /**
     * Setup runs asynchronously, so until its listener runs, isGooglePlaySetup stays false and
     * purchase requests are refused.
     */
    private GooglePlay(){

       helper = new IabHelper(AppActivity.sContext, base64EncodedPublicKey);
       helper.enableDebugLogging(true);
       helper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
           @Override
           public void onIabSetupFinished(IabResult result) {
               if (!result.isSuccess()) {
                   Log.e("PayMethodActivity", "Problem setting up In-app Billing: " + result);
               } else {
               	isGooglePlaySetup = true;
                   if (helper == null) {
                       return;
                   }
               }
           }
       });
    }

    /**
     * Expects JSON such as {"productID":"gems_1","currencyAmount":"0.99","order":"A1"}. If the
     * text does not parse, all three fields keep their previous values.
     */
    public void onClick(String json) {


       try {
           JSONObject jsonObject = new JSONObject(json);
           Log.e("jsonObj",jsonObject.toString());
           SKU = jsonObject.optString("productID");
           // optString also turns a JSON number into text, so 0.99 becomes "0.99" and then the
           // double 0.99.
           mCurrencyAmount =Double.parseDouble(jsonObject.optString("currencyAmount"));
           mDeveloperPayload  = jsonObject.optString("order");
       } catch (JSONException e) {
           e.printStackTrace();
       }

        Log.e("SKU", SKU);


        if (isGooglePlaySetup == false) {
            showToast("谷歌服务连接失败,或未安装谷歌服务,请稍后重试");
        } else {
            // The inventory query and any purchase flow that follows are started from the UI
            // thread.
            AppActivity.sContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    checkUnconsume();
                }
            });

        }
    }

    /**
     * If another helper operation is still running, the exception is printed and nothing else
     * happens. No toast is shown and no charge is recorded.
     */
    public void checkUnconsume() {
        Log.e("checkUnconsume:", "start...........");
        try {
            helper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
                @Override
                public void onQueryInventoryFinished(IabResult result, Inventory inv) {

                    // An already owned purchase of this SKU is consumed first instead of buying again
                    if (result.isSuccess() && inv.hasPurchase(SKU)) {

                        // needNext is false, so a successful consume emits pay_sucess with the
                        // payload, SKU and token as one string.
                        consumeProduct(inv.getPurchase(SKU), false, "消费成功", "消费失败");

                    } else {

                    	
                    	// Records the charge with the order id, SKU, amount, currency "USD" and 0
                    	// virtual currency before the purchase flow opens. onChargeSucess later
                    	// reports the same order id.
                    	TalkingData.onChargeRequest(mDeveloperPayload, SKU,mCurrencyAmount, "USD", 0, "GooglePlay");
                        buyProduct();
                    }
                }

            });
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches mDeveloperPayload to the purchase. A completed purchase is consumed only when its
     * SKU matches the current SKU; otherwise nothing is consumed or reported.
     */
    private void buyProduct() {

    	
    	try {
            helper.launchPurchaseFlow(AppActivity.sContext, SKU, REQUEST_CODE,
                    new IabHelper.OnIabPurchaseFinishedListener() {
                        @Override
                        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

                            if (result.isFailure()) {
                                Log.e("PayMethodActivity", "Error purchasing: " + result);
                                showToast("pay fail");
                            } else {
                                Log.d(TAG, "Purchase successful.");
                                if (purchase.getSku().equals(SKU)) {


                                    Log.d(TAG, "Purchase is gas. Starting gas consumption.");
                                    consumeProduct(purchase, false, "pay sucess", "pay fail");

                                }
                            }
                        }
                    }, mDeveloperPayload);
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
            showToast("pay fail");
        }

    }

    /**
     * needNext picks the payload. With false, JavaScript gets one quoted string of payload, SKU
     * and token joined by full-width commas, for example "A1，gems_1，t". With true, it gets an
     * object holding the signature. Both shown calls pass false.
     */
    private void consumeProduct(final Purchase purchase, final boolean needNext, final String successTip, final String failureTip) {
        try {
            helper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {
                @Override
                public void onConsumeFinished(Purchase purchase, IabResult result) {
                    // helper is null after onDestroy, so a consume result that arrives after
                    // disposal is ignored.
                    if (helper == null) {
                        return;
                    }
                    if (result.isSuccess()) {
                        Log.e("PayMethodActivity", "Problem setting up In-app Billing: " + result);
                        if (needNext == false) {
                            evalString("pay_sucess", JSONObject.quote(purchase.getDeveloperPayload() + "，" + purchase.getSku() +"，" + purchase.getToken()));
                            // Reports success with the mDeveloperPayload field, not the purchase's
                            // own payload. For an owned purchase found in the inventory, that is
                            // the order id from the current onClick.
                            TalkingData.onChargeSucess(mDeveloperPayload);
                            showToast(successTip);
                        } else {
                            try {
                                JSONObject jsonObject = new JSONObject().put("signature", purchase.getSignature());
                                evalString("pay_sucess", jsonObject);
                            } catch (JSONException e) {
                                throw new RuntimeException(e);
                            }
                        }
                    } else {
                        showToast(failureTip);
                    }
                }
            });
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
            // Uses the activity context here, while showToast uses the Facebook SDK's application
            // context.
            Toast.makeText(AppActivity.sContext, failureTip, Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * The object's JSON text is inserted as a JavaScript object literal.
     */
    private void evalString(final String eventName, JSONObject obj) {

        final String jsCode = "cc.game.emit(\"" + eventName + "\", " + obj.toString() + ");";

        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(jsCode);
            }
        });
    }

    /**
     * code is inserted as written. Callers pass the output of JSONObject.quote, so it arrives as a
     * JavaScript string.
     */
    private void evalString(final String eventName, String code) {
        final String jsCode = "cc.game.emit(\"" + eventName + "\", " + code + ");";

        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(jsCode);
            }
        });
    }

    /**
     * Created in the constructor and set to null in onDestroy; the consume callback and the
     * activity-result forwarder check it for null.
     */
    IabHelper helper;

	/**
	 * The purchase listener in buyProduct depends on activity results being passed to the helper
	 * here.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (helper != null) {
		    helper.handleActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Disposes the helper, then clears both fields so pending callbacks return early and the next
	 * getInstance starts over.
	 */
	public void onDestroy() {
	    if (helper != null) {
	        try {
                helper.dispose();
            } catch (IabHelper.IabAsyncInProgressException e) {
                e.printStackTrace();
            }
		}
		helper = null;
		Instance = null;
	}
	public void showToast(CharSequence text) {
		Toast.makeText(FacebookSdk.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
	}
}
