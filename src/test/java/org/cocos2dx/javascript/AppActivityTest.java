/*
 * Checks that the package's launch intent names AppActivity, and that the activity Game built is
 * the one kept in AppActivity.sContext.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.*;

import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppActivityTest extends Game {
    @Test
    public void launcherStartsAppActivity() {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(AppActivity.class.getName(),
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());
        assertSame(game.get(), AppActivity.sContext);
    }
}
