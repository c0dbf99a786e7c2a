package com.elrarex.www.toppmsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helpers: the stand-in's address, driving screens as a user does, and waiting for their calls. */
final class Screens {
    /** the stand-in that the test command starts (stubs/webappsrv) */
    static final String SITE = "127.0.0.1:" + System.getProperty("webappsrv.port", "8080");

    private Screens() {
    }

    /** 接入设置 as a user saves it: the stand-in's address and the seeded corp */
    static void pointAtStandIn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("systemconfig", Context.MODE_PRIVATE).edit()
                .putString("system_access_website", SITE).putString("system_access_corpid", "000001").commit();
    }

    /** logs in through the login screen and returns the main menu it opens */
    static AppActivity login(String user, String password) {
        pointAtStandIn();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        type(main, R.id.t_userid, user);
        type(main, R.id.t_userpass, password);
        click(main, "登录");
        return started(main, AppActivity.class);
    }

    /** taps the main menu's tile of that name and returns the screen it opens */
    static <T extends Activity> T openTile(AppActivity app, String name, Class<T> cls) {
        GridView grid = app.findViewById(R.id.gridview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View tile = grid.getAdapter().getView(i, null, grid);
            if (text(tile, R.id.txt_shoukuan).equals(name))
                grid.performItemClick(tile, i, i);
        }
        return started(app, cls);
    }

    /** waits until the activity starts the screen cls, and sets that screen up from the intent */
    static <T extends Activity> T started(Activity from, Class<T> cls) {
        Intent next = waitForStart(from);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** clicks the first view whose text is the caption, as a user taps it */
    static void click(Activity a, String caption) {
        View v = find(a.getWindow().getDecorView(), caption);
        assertNotNull("no view shows " + caption, v);
        v.performClick();
        idle();
    }

    static View find(View v, String caption) {
        if (v instanceof TextView && caption.contentEquals(((TextView) v).getText()) && v.isShown())
            return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), caption);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /** all text that the screen shows, one view a line */
    static String shown(Activity a) {
        return shown(a.getWindow().getDecorView());
    }

    static String shown(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (!v.isShown())
            return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** runs the main looper, in real time, until the condition holds (the app calls on its own threads) */
    static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (done.getAsBoolean())
                return;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        fail("timed out waiting for the screen");
    }

    /** waits until the activity starts another one, and returns its intent */
    static Intent waitForStart(Activity a) {
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    /** waits until the screen shows the text */
    static void waitForText(Activity a, String text) {
        waitUntil(() -> shown(a).contains(text));
    }
}
