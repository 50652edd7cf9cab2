/*
 * Connects Facebook login to a Cocos2d-x JavaScript game through one lazily created shared
 * instance. The constructor creates the CallbackManager, sets the trackers and the six read
 * permissions, and registers a login callback with the LoginManager. login() starts the Facebook
 * login on the UI thread, using the activity stored by SetActivity. On success, the callback sends
 * the new token to getLoginInfo, whose Graph "me" request fetches the user's id and name. Results
 * reach JavaScript as cc.game events, which evalString posts to the GL thread.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class FBLogin {
    /**
     * Shared instance, created on the first getInstance call and never cleared in this class.
     */
    private static FBLogin Instance = null;
    /**
     * Starts as the SDK's current token. It is then replaced by the tracker callback and by each
     * successful login, and it is the token that onSuccess passes to getLoginInfo.
     */
    private AccessToken accessToken;
    /**
     * Kept up to date by profileTracker. getLoggedInUserInfo reads Profile.getCurrentProfile
     * rather than this field.
     */
    private Profile profile;
    private AccessTokenTracker accessTokenTracker;
    private ProfileTracker profileTracker;
    private List<String> permissions = Collections.emptyList();

    private LoginManager loginManager;
    private CallbackManager callbackManager;
    /**
     * Must be set through SetActivity before login runs, because login passes it straight to the
     * login manager.
     */
    private Activity activity;
    private FacebookListener facebookListener;

    public interface FacebookListener {

        void facebookLoginSuccess();

        void facebookLoginFail();
    }


    public static FBLogin getInstance() {
        if (Instance == null) {
            Instance = new FBLogin();
        }
        return Instance;
    }

    /**
     * callbackManager is created first because the registerCallback call at the end of the
     * constructor binds the login callback to it.
     */
    public FBLogin() {
        callbackManager = CallbackManager.Factory.create();
        accessToken = AccessToken.getCurrentAccessToken();
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
                accessToken = currentAccessToken;
            }
        };
        // Asks the SDK to load the profile for the token read above, so a user who is already
        // signed in gets a profile without logging in again.
        Profile.fetchProfileForCurrentAccessToken();

        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                profile = currentProfile;
            }
        };
        profileTracker.startTracking();

        permissions = Arrays.asList("email", "user_likes", "user_status", "user_photos", "public_profile", "user_friends");

        // A successful login stores the token and requests the user's id and name. Cancel and
        // error do nothing, so JavaScript receives no event in those cases.
        getLoginManager().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {
                accessToken = loginResult.getAccessToken();
                getLoginInfo(accessToken);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {

            }
        });
    }
    public void SetActivity(Activity activity){
        this.activity = activity;
    }
    public void login() {
        // The login manager call is posted to the UI thread through AppActivity.sContext, so
        // login() can be called from the GL thread.
        AppActivity.sContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getLoginManager().logInWithReadPermissions(activity, permissions);
            }
        });
    }

    /**
     * Last known user name. It is set by the Graph callback and by getLoggedInUserInfo, and the
     * logout toast shows it.
     */
    private String fbName = "";

    /**
     * Emits logout_sucess with the argument 1 right after the SDK logout. The value "1" also
     * triggers the logout toast in evalString(String, String).
     */
    public void logout() {
        getLoginManager().logOut();
        evalString("logout_sucess","1");
    }

	/**
	 * On a non-null JSON object, the callback stores the name and the full JSON text, then emits
	 * on_login_sucess. When the object is null, it only shows a toast asking the user to log in
	 * again.
	 */
	public void getLoginInfo(AccessToken accessToken) {
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                if (null != object) {
                    fbName = object.optString("name");
                    userInfo = object.toString();
                    evalString("on_login_sucess", object);
                } else {
                	showToast("Please re-login...");
                }
            }
        });
        // The fields parameter limits the reply to id and name, for example
        // {"id":"123","name":"Ann"}.
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name");
        request.setParameters(parameters);
        request.executeAsync();

    }

    /**
     * Builds JSON from the SDK's cached profile, for example id "42" and name "Bo" give
     * {"id":"42","name":"Bo"}. It returns an empty string when there is no profile or a put fails.
     */
    public String getLoggedInUserInfo() {
        Profile profile = Profile.getCurrentProfile();
        String resultInfo="";
        if (profile != null) {
            String id =profile.getId();
            String name = profile.getName();
            fbName = name;
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject().put("id", id);
                jsonObject.put("name", name);
                resultInfo =jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return resultInfo;
    }

    /**
     * Checks the SDK's current token, not the accessToken field.
     */
    public boolean isLoggedIn() {
        return AccessToken.getCurrentAccessToken() != null;
    }

    private LoginManager getLoginManager() {
        if (loginManager == null) {
            loginManager = LoginManager.getInstance();
        }
        return loginManager;
    }

    public AccessTokenTracker getAccessTokenTracker() {
        return accessTokenTracker;
    }

    public ProfileTracker getProfileTracker() {
        return profileTracker;
    }

    /**
     * The manager the login callback is registered on; onSuccess runs only when login results are
     * passed through it.
     */
    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    /**
     * Shows a toast with the name, then sends only the id, quoted as a JavaScript string. For
     * example, id 42 gives cc.game.emit("on_login_sucess", "42");.
     */
    private void evalString(final String eventName, JSONObject obj) {

        showToast(obj.optString("name")+"  login...");
        String id = obj.optString("id");
        Log.e("id:",id);

        final String jsCode = "cc.game.emit(\"" + eventName + "\", "+ JSONObject.quote(id)+");";

        // The JavaScript bridge is called from the GL thread, so the call is posted there instead
        // of running on the caller's thread.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(jsCode);
            }
        });
    }
    /**
     * code is inserted as written, so it must be a valid JavaScript expression. For example, "1"
     * gives cc.game.emit("logout_sucess", 1); and shows the logout toast.
     */
    private void evalString(final String eventName, String code) {

        final String jsCode = "cc.game.emit(\"" + eventName + "\", "+ code+");";
        if(code.equals("1")){
        	showToast(fbName + " logout...");
        }

        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(jsCode);
            }
        });
    }

    public void setFacebookListener(FacebookListener facebookListener){
        this.facebookListener=facebookListener;
    }
    
    /**
     * The full JSON text of the last successful Graph reply, set in getLoginInfo.
     */
    protected String userInfo;
      
    /**
     * Uses the Facebook SDK's application context, so the toast works without the stored activity.
     */
    public void showToast(CharSequence text) {
        Toast.makeText(FacebookSdk.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
      }

}
