// Stand-in for the Cocos2d-x engine: it has the GL thread, so here the Runnable runs at once.
package org.cocos2dx.lib;

public class Cocos2dxHelper {
    public static void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
