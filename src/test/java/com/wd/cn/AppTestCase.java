package com.wd.cn;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.wd.app.AppActivity;
import com.wd.base.WDUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as the launcher does (AppApplication, then AppActivity from the manifest) and
 * talks to it as the game does, through WDUtils.
 */
public abstract class AppTestCase {
    /**
     * The application the manifest started, shared by the whole test.
     */
    protected final Application app = RuntimeEnvironment.getApplication();
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    @Before
    public void start() {
        open();
    }

    @After
    public void stop() {
        // A test may already have destroyed the activity itself, and destroying it twice would
        // fail.
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    private void open() {
        // setup runs create, start and resume, so the activity is resumed before the test begins.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        // The start asks for permissions; what a test starts comes after.
        shadowOf(app).clearNextStartedActivities();
    }

    protected void restart() {
        // A full stop and a fresh start, so tests can check what survives a restart, such as
        // stored preferences.
        controller.pause().stop().destroy();
        open();
    }

    protected static String ret(int what, String param) {
        return WDUtils.cpp_action_retstring(what, param);
    }

    protected static void action(int what, String param) {
        // Runs the work the action posted to the main looper, so its effects are visible on
        // return.
        WDUtils.cpp_actionvoid(what, param);
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long ms) {
        // Moves the clock ahead, so delayed tasks within ms run as well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 1000 rounds of idle plus 10 ms sleep, about ten seconds, for work running on other
        // threads.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** What reached UnitySendMessage, as "tag|state|msg". */
    protected static List<String> unity() {
        List<String> sent = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            String prefix = "UnitySendMessage WDSDK.OnPlatformCallback(";
            if (item.msg.startsWith(prefix)) {
                // Drops the prefix and the closing ')': "UnitySendMessage
                // WDSDK.OnPlatformCallback(1|140|1)" gives "1|140|1".
                sent.add(item.msg.substring(prefix.length(), item.msg.length() - 1));
            }
        }
        return sent;
    }

    /** The "tag|state" of each callback. */
    protected static List<String> states() {
        List<String> states = new ArrayList<>();
        for (String s : unity()) {
            // Cuts before the second '|': "1|140|1" gives "1|140". A message with fewer than two
            // bars would throw here.
            states.add(s.substring(0, s.indexOf('|', s.indexOf('|') + 1)));
        }
        return states;
    }

    protected static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // A substring match, so the text may be part of a longer log line.
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    protected static int count(String tag, String text) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                n++;
            }
        }
        return n;
    }
}
