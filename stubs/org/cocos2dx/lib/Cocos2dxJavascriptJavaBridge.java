// Stand-in for the Cocos2d-x engine: the script meant for the game's JavaScript goes to the log, tag "JS".
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String script) {
        Log.i("JS", script);
    }
}
