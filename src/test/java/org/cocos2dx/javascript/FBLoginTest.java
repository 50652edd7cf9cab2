/*
 * Drives Facebook sign-in through AppActivity's static bridges and checks the scripts sent to the
 * game and the toasts shown. signIn starts the login screen and answers it as the stub screen
 * would. Each test begins signed out because Game logs out before building the activity.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FBLoginTest extends Game {
    private void signIn() {
        AppActivity.facebookLogin();
        // 9007199254740993 is 2^53 + 1, which a JavaScript number cannot hold exactly, so the
        // expected script passes the id as a quoted string.
        answer(Activity.RESULT_OK, new Intent().putExtra("user_id", "9007199254740993").putExtra("user_name", "Ann"));
    }

    @Test
    public void loginTellsGame() {
        signIn();
        assertEquals(List.of("cc.game.emit(\"on_login_sucess\", \"9007199254740993\");"), scripts());
        assertEquals("Ann  login...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelledLoginTellsNothing() {
        AppActivity.facebookLogin();
        answer(Activity.RESULT_CANCELED, null);
        assertEquals(List.of(), scripts());
    }

    @Test
    public void userInfoAfterLogin() {
        assertEquals("", AppActivity.facebookUserInfo());
        signIn();
        assertEquals("{\"id\":\"9007199254740993\",\"name\":\"Ann\"}", AppActivity.facebookUserInfo());
    }

    @Test
    public void isLoggedInUntilLogout() {
        assertFalse(AppActivity.facebookIsLoggedIn());
        signIn();
        assertTrue(AppActivity.facebookIsLoggedIn());
        AppActivity.facebookLogout();
        assertFalse(AppActivity.facebookIsLoggedIn());
    }

    @Test
    public void logoutTellsGame() {
        signIn();
        AppActivity.facebookLogout();
        // Index 1, because the login's emit comes first in the JS log.
        assertEquals("cc.game.emit(\"logout_sucess\", 1);", scripts().get(1));
        assertEquals("Ann logout...", ShadowToast.getTextOfLatestToast());
    }
}
