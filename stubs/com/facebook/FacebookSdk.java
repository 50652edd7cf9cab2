// Stand-in for the Facebook SDK.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    private static Context applicationContext;

    /**
     * Only keeps the context, unlike the SDK's full initialization.
     */
    public static void sdkInitialize(Context context) {
        applicationContext = context;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
