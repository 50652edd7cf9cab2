/*
 * Runs one session from -D system properties: Facebook sign-in, a TalkingData account and event, a
 * Google Play payment the store leaves unpaid, then logout. Logs and new toasts are printed to
 * standard output.
 */
package org.cocos2dx.javascript;

import static android.app.Activity.*;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.*;

// The start (README): the static bridges called as the game's JavaScript calls them, with -D input.
public class Start extends Game {
    private int toasts;

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        AppActivity.facebookLogin();
        String id = System.getProperty("fb.id");
        // Without -Dfb.id the sign-in is cancelled and the rest runs signed out.
        answer(id == null ? RESULT_CANCELED : RESULT_OK, new Intent().putExtra("user_id", id).putExtra("user_name", System.getProperty("fb.name")));
        printToast();
        System.out.println("isLoggedIn: " + AppActivity.facebookIsLoggedIn() + ", userInfo: " + AppActivity.facebookUserInfo());
        TalkingData.setAccount(System.getProperty("td.account"));
        TalkingData.onTalkingEvent(System.getProperty("td.event", ""));
        AppActivity.googlePlayPay(System.getProperty("pay"));
        idle();
        answer(RESULT_CANCELED, null); // the store's answer: unpaid
        printToast();
        AppActivity.facebookLogout();
        printToast();
    }

    private void printToast() {
        // Prints the latest toast when more toasts were shown than printed so far, counting one
        // per call.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts++;
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
