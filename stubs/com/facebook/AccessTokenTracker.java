// Stand-in for the Facebook SDK.
package com.facebook;

import java.util.LinkedHashSet;
import java.util.Set;

public abstract class AccessTokenTracker {
    static final Set<AccessTokenTracker> tracking = new LinkedHashSet<>();

    protected AccessTokenTracker() {
        tracking.add(this);
    }

    /**
     * Never invoked here, unlike the Facebook SDK.
     */
    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

    public void stopTracking() {
        tracking.remove(this);
    }
}
