// Stand-in for Google Play billing's IabHelper.
package com.google.android.trivialdrive.util;

public class IabResult {
    private final boolean success;
    private final String message;

    /**
     * Takes a success flag; the real result holds a billing response code.
     */
    IabResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isFailure() {
        return !success;
    }

    @Override
    public String toString() {
        return message;
    }
}
