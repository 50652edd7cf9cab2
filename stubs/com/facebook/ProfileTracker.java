// Stand-in for the Facebook SDK.
package com.facebook;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Unlike the SDK's, constructing one does not start tracking.
 */
public abstract class ProfileTracker {
    static final Set<ProfileTracker> tracking = new LinkedHashSet<>();

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public void startTracking() {
        tracking.add(this);
    }

    public void stopTracking() {
        tracking.remove(this);
    }
}
