// Small replacement for the TalkingData SDK: its records go to android.util.Log under the tag "TDGA".
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAAccount {
    private static String accountId;

    /**
     * Returns nothing; the SDK's setAccount returns the account object.
     */
    public static void setAccount(String id) {
        accountId = id;
        record("account set");
    }

    static void record(String what) {
        Log.i("TDGA", "account=" + accountId + " " + what);
    }
}
