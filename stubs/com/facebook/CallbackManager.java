// Stand-in for the Facebook SDK.
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

public class CallbackManager {
    private final Map<Integer, BiConsumer<Integer, Intent>> callbacks = new HashMap<>();

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public void registerCallback(int requestCode, BiConsumer<Integer, Intent> callback) {
        callbacks.put(requestCode, callback);
    }

    /**
     * Returns nothing, unlike the SDK's, which reports whether a callback handled the result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbacks.getOrDefault(requestCode, (result, intent) -> { }).accept(resultCode, data);
    }
}
