/*
 * Drives purchases through AppActivity.googlePlayPay and the stub store: pay sends the game's JSON
 * and returns the purchase screen opened, and answer replies for the store. The tests cover a
 * cancelled purchase, a paid one consumed and told to the game, an owned one consumed instead of
 * bought, paying before setup, and paying after a relaunch.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.trivialdrive.util.IabHelper;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class GooglePlayTest extends Game {
    private static final String GEM_100 = "{\"productID\":\"gem_100\",\"currencyAmount\":\"0.99\",\"order\":\"A1\"}";
    /**
     * TalkingData's record of GEM_100's charge; the amount prints as the double 0.99.
     */
    private static final String CHARGE = " order=A1 iap=gem_100 amount=0.99 USD virtual=0.0 payment=GooglePlay";

    // The store screen's paid answer: only a test gives one.
    private static Intent paid(String sku, String order) {
        // org.json accepts single-quoted strings, so this parses as purchase data in
        // Purchase.from.
        String json = "{'productId':'" + sku + "','developerPayload':'" + order + "','purchaseToken':'t'}";
        return new Intent().putExtra(IabHelper.EXTRA_PURCHASE_DATA, json);
    }

    // Gives the purchase screen opened, or null.
    private Intent pay(String json) {
        AppActivity.googlePlayPay(json);
        idle();
        return shadowOf(game.get()).peekNextStartedActivity();
    }

    @Test
    public void unpaidPurchaseFails() {
        Intent screen = pay(GEM_100);
        assertEquals("gem_100 A1", screen.getStringExtra(IabHelper.EXTRA_SKU) + " " + screen.getStringExtra(IabHelper.EXTRA_DEVELOPER_PAYLOAD));
        answer(Activity.RESULT_CANCELED, null);
        assertEquals("pay fail", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), scripts());
        assertTrue(logs("TDGA").get(0).endsWith(" chargeRequest" + CHARGE));
    }

    @Test
    public void paidPurchaseIsConsumedAndTold() {
        pay(GEM_100);
        answer(Activity.RESULT_OK, paid("gem_100", "A1"));
        // Order, SKU and token, joined by full-width commas.
        assertEquals(List.of("cc.game.emit(\"pay_sucess\", \"A1，gem_100，t\");"), scripts());
        assertTrue(logs("TDGA").get(1).endsWith(" chargeSuccess" + CHARGE));
        assertEquals("pay sucess", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ownedPurchaseIsConsumedInsteadOfBuying() {
        pay(GEM_100);
        // Pays for gem_500 under order B1 in answer to the gem_100 request; the stub store keeps
        // gem_500 as owned, and no script is sent for it.
        answer(Activity.RESULT_OK, paid("gem_500", "B1"));
        // With gem_500 owned, paying for it consumes that purchase and opens no screen.
        assertNull(pay("{\"productID\":\"gem_500\",\"currencyAmount\":\"4.99\",\"order\":\"A2\"}"));
        assertEquals(List.of("cc.game.emit(\"pay_sucess\", \"B1，gem_500，t\");"), scripts());
        assertEquals("消费成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payBeforeSetupFails() {
        game.destroy();
        game = Robolectric.buildActivity(AppActivity.class).create();
        assertNull(pay(GEM_100));
        assertEquals("谷歌服务连接失败,或未安装谷歌服务,请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void relaunchAfterDestroyCanPay() {
        game.destroy();
        game = Robolectric.buildActivity(AppActivity.class).setup();
        assertNotNull(pay(GEM_100));
    }
}
