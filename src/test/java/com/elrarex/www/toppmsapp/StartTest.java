/*
 * Checks the app's start, its access settings and the login screen's guards in Robolectric,
 * reading and writing the systemconfig SharedPreferences that AccessSetupActivity saves and
 * MainActivity reads. The welcome test advances the main looper's clock by hand to pin down when
 * the login screen is started. The access test saves an address, reads it back, then logs in
 * through Screens.login against it. The login test asserts each toast in the order the checks run.
 */
package com.elrarex.www.toppmsapp;

import static com.elrarex.www.toppmsapp.Screens.click;
import static com.elrarex.www.toppmsapp.Screens.text;
import static com.elrarex.www.toppmsapp.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The start, 接入设置 and the login screen's own checks. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private SharedPreferences prefs() {
        // This is the same preferences file, and the same keys, that the app's screens use.
        return RuntimeEnvironment.getApplication().getSharedPreferences("systemconfig", Context.MODE_PRIVATE);
    }

    @Test
    public void welcomeWithoutSavedLoginOpensLoginAfterItsDelay() {
        Activity_welcome welcome = Robolectric.setupActivity(Activity_welcome.class);
        // At 1000 ms nothing has started; after another 600 ms (1600 ms in all) MainActivity has,
        // so the welcome delay lies between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(shadowOf(welcome).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void accessSetupShowsDefaultsThenSavesWhatTheLoginUses() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main, "接入设置");
        Intent next = shadowOf(main).getNextStartedActivity();
        AccessSetupActivity setup = Robolectric.buildActivity(AccessSetupActivity.class, next).setup().get();
        // With nothing saved yet, the screen shows its built-in defaults.
        assertEquals("app.vendor.example", text(setup.getWindow().getDecorView(), R.id.t_system_access_website));
        assertEquals("000001", text(setup.getWindow().getDecorView(), R.id.t_system_access_corpid));

        // The spaces around the address are typed to check that 确定 trims them before saving.
        type(setup, R.id.t_system_access_website, " " + Screens.SITE + " ");
        click(setup, "确定");
        assertEquals(Screens.SITE, prefs().getString("system_access_website", ""));
        assertEquals("000001", prefs().getString("system_access_corpid", ""));

        // A fresh setup screen reads the saved address back.
        AccessSetupActivity again = Robolectric.setupActivity(AccessSetupActivity.class);
        assertEquals(Screens.SITE, text(again.getWindow().getDecorView(), R.id.t_system_access_website));
        // the login screen takes the saved address: the stand-in answers it
        Screens.login("admin", "123456");
    }

    @Test
    public void loginChecksItsFieldsAndSettingsBeforeSending() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Each click stops at the first check that fails, in this order: account, password, access
        // code, then website.
        click(main, "登录");
        assertEquals("请输入登录账号!", ShadowToast.getTextOfLatestToast());
        type(main, R.id.t_userid, "admin");
        click(main, "登录");
        assertEquals("请输入登录密码!", ShadowToast.getTextOfLatestToast());
        type(main, R.id.t_userpass, "123456");
        click(main, "登录");
        assertEquals("请先设置接入代码后再登录!", ShadowToast.getTextOfLatestToast());
        // Only the access code is saved, so the next click reaches the website check.
        prefs().edit().putString("system_access_corpid", "000001").commit();
        click(main, "登录");
        assertEquals("请先设置接入网址后再登录!", ShadowToast.getTextOfLatestToast());
        // Every attempt was stopped before sending, so no default user was stored and no screen
        // was started.
        assertEquals("", prefs().getString("login_defalut_userid", ""));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
