/*
 * Hosts the game and ties its Facebook sign-in and Google Play purchases to the activity
 * lifecycle. onCreate stores the static reference and sets up FBLogin and GooglePlay, which the
 * static bridge methods below then call into. Every activity result goes to both. onDestroy stops
 * the Facebook trackers before the superclass tears down.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.FacebookSdk;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
    /**
     * Set on every onCreate and never cleared, so after a relaunch it names the newest activity.
     */
    public static AppActivity sContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        FacebookSdk.sdkInitialize(getApplicationContext());
        FBLogin.getInstance().SetActivity(this);
        GooglePlay.getInstance();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to both; the Facebook callback manager ignores request codes it holds no
        // callback for.
        FBLogin.getInstance().getCallbackManager().onActivityResult(requestCode, resultCode, data);
        GooglePlay.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        GooglePlay.getInstance().onDestroy();
        FBLogin.getInstance().getAccessTokenTracker().stopTracking();
        FBLogin.getInstance().getProfileTracker().stopTracking();
        super.onDestroy();
    }

    // Called from the game's JavaScript through jsb.reflection.callStaticMethod.
    public static void facebookLogin() {
        FBLogin.getInstance().login();
    }

    public static void facebookLogout() {
        FBLogin.getInstance().logout();
    }

    public static boolean facebookIsLoggedIn() {
        return FBLogin.getInstance().isLoggedIn();
    }

    public static String facebookUserInfo() {
        return FBLogin.getInstance().getLoggedInUserInfo();
    }

    public static void googlePlayPay(String json) {
        GooglePlay.getInstance().onClick(json);
    }
}
