package com.elrarex.www.toppmsapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The start command (README): launches Activity_welcome in Robolectric, follows it to the screen
 * it opens and prints what that screen shows. With -Dlogin=user:password it first points the app
 * at the stand-in and saves that login, so that the welcome screen logs in by itself.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        String login = System.getProperty("login", "");
        if (login.contains(":")) {
            Screens.pointAtStandIn();
            String[] up = login.split(":", 2);
            org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("systemconfig", 0).edit()
                    .putString("login_defalut_userid", up[0])
                    .putString("login_defalut_userpassword", Basicfs.md5(up[1]).toUpperCase()).commit();
        }
        ActivityController<Activity_welcome> welcome = Robolectric.buildActivity(Activity_welcome.class).setup();
        System.out.println("== " + welcome.get().getClass().getSimpleName() + "\n" + Screens.shown(welcome.get()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = Screens.waitForStart(welcome.get());
        Class<? extends android.app.Activity> cls = next.getComponent().getClassName().endsWith("AppActivity")
                ? AppActivity.class : MainActivity.class;
        android.app.Activity screen = Robolectric.buildActivity(cls, next).setup().get();
        System.out.println("== " + screen.getClass().getSimpleName() + "\n" + Screens.shown(screen));
    }
}
