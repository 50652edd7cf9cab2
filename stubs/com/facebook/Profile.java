// Stand-in for the Facebook SDK.
package com.facebook;

public class Profile {
    private static Profile current;
    private final String id;
    private final String name;

    public Profile(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public static Profile getCurrentProfile() {
        return current;
    }

    public static void setCurrentProfile(Profile profile) {
        Profile old = current;
        current = profile;
        ProfileTracker.tracking.forEach(tracker -> tracker.onCurrentProfileChanged(old, profile));
    }

    /**
     * Set at once from the token, where the SDK fetches the profile over the network.
     */
    public static void fetchProfileForCurrentAccessToken() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null) {
            setCurrentProfile(accessToken.user);
        }
    }
}
