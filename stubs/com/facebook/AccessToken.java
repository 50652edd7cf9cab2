// Stand-in for the Facebook SDK.
package com.facebook;

public class AccessToken {
    private static AccessToken current;
    // The signed-in user.
    final Profile user;

    public AccessToken(Profile user) {
        this.user = user;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        AccessToken old = current;
        current = accessToken;
        // Trackers run at once here; the SDK notifies them by broadcast.
        AccessTokenTracker.tracking.forEach(tracker -> tracker.onCurrentAccessTokenChanged(old, accessToken));
    }
}
