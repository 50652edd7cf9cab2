/*
 * Base for the Robolectric tests: each test gets a fresh AppActivity, destroyed after it. Helpers
 * answer the last activity started for result, drain the main looper and read logged lines by tag.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.facebook.login.LoginManager;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

// Starts AppActivity for each test as Android does.
@RunWith(RobolectricTestRunner.class)
public abstract class Game {
    protected ActivityController<AppActivity> game;

    @Before
    public void start() {
        // Facebook sign-in state is static and outlives the activity, so it is cleared first.
        LoginManager.getInstance().logOut();
        game = Robolectric.buildActivity(AppActivity.class).setup();
    }

    @After
    public void stop() {
        game.destroy();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void answer(int resultCode, Intent data) {
        ShadowActivity activity = shadowOf(game.get());
        activity.receiveResult(activity.getNextStartedActivity(), resultCode, data);
        // Some answers, such as Graph requests, are posted to the main looper, so it is drained
        // before the test checks them.
        idle();
    }

    protected static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    protected static List<String> scripts() {
        return logs("JS");
    }
}
