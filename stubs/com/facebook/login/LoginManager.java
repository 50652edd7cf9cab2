// Stand-in for the Facebook SDK.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;

import java.util.Collection;

public class LoginManager {
    private static final int REQUEST_CODE = 64206;
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    // The sign-in screen answers RESULT_OK with the user's id and name, or RESULT_CANCELED.
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
            String userId = data == null ? null : data.getStringExtra("user_id");
            if (resultCode != Activity.RESULT_OK) {
                callback.onCancel();
            } else if (userId == null) {
                callback.onError(new FacebookException("No user signed in"));
            } else {
                AccessToken.setCurrentAccessToken(new AccessToken(new Profile(userId, data.getStringExtra("user_name"))));
                Profile.fetchProfileForCurrentAccessToken();
                callback.onSuccess(new LoginResult(AccessToken.getCurrentAccessToken()));
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        // Ignores the permissions and starts a bare intent, unlike the SDK, which opens its own
        // login screen asking for them.
        activity.startActivityForResult(new Intent("facebook.LOGIN"), REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}
