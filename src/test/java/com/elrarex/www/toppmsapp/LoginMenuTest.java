/*
 * Checks login with right and wrong passwords, the welcome screen's automatic login from the saved
 * password, the main menu's tiles for two users, the popup menu's about, exit and logout items,
 * and the about screen's entries. prefs reads the systemconfig preferences that hold the saved
 * login. tiles reads each grid tile's caption through the adapter. menuItem calls the popup's
 * click listener directly with a menu item.
 */
package com.elrarex.www.toppmsapp;

import static com.elrarex.www.toppmsapp.Screens.click;
import static com.elrarex.www.toppmsapp.Screens.text;
import static com.elrarex.www.toppmsapp.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupMenu;

import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Login, auto-login, the main menu with its popup menu, and 关于, through the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginMenuTest {
    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("systemconfig", Context.MODE_PRIVATE);
    }

    private List<String> tiles(AppActivity app) {
        GridView grid = app.findViewById(R.id.gridview);
        List<String> names = new ArrayList<>();
        // getView with a null convertView builds every tile, so tiles off screen are read too.
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            names.add(text(grid.getAdapter().getView(i, null, grid), R.id.txt_shoukuan));
        return names;
    }

    @Test
    public void loginStoresTheRightsAndOpensTheMenu() {
        Screens.login("admin", "123456");
        assertTrue(ShadowToast.showedToast("登录成功!"));
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main, "数据测试");
        assertEquals("10", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        Screens.pointAtStandIn();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        type(main, R.id.t_userid, "admin");
        type(main, R.id.t_userpass, "wrong");
        click(main, "登录");
        // The toast comes only after the answer arrives, so this waits for it. A refused login
        // must start no next screen.
        Screens.waitUntil(() -> ShadowToast.showedToast("用户名或密码错误"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private Intent afterWelcome() {
        Activity_welcome welcome = Robolectric.setupActivity(Activity_welcome.class);
        // Returns the intent the welcome screen starts once its automatic login has finished,
        // whether it succeeded or not.
        return Screens.waitForStart(welcome);
    }

    @Test
    public void welcomeLogsInAgainWithTheSavedLogin() {
        Screens.login("cwy", "888888");
        // With the saved login intact, the welcome screen goes straight to the menu; the saved
        // password is then overwritten with a digest of a different password, so the next
        // automatic login is refused.
        assertEquals(AppActivity.class.getName(), afterWelcome().getComponent().getClassName());
        // a saved login that the server refuses: back to the login screen with its message
        prefs().edit().putString("login_defalut_userpassword", Basicfs.md5("old").toUpperCase()).commit();
        assertEquals(MainActivity.class.getName(), afterWelcome().getComponent().getClassName());
        assertTrue(ShadowToast.showedToast("用户名或密码错误"));
    }

    @Test
    public void menuShowsThePermittedPagesInOrderAndOpensThem() {
        AppActivity app = Screens.login("admin", "123456");
        // admin's nine permitted pages, in their stored order.
        assertEquals(List.of("辖区概况", "客户维护", "已收流水", "应收汇总", "收入汇总", "收支汇总", "事务提醒", "移动抄表", "维修管理"), tiles(app));
        GridView grid = app.findViewById(R.id.gridview);
        View tile = grid.getAdapter().getView(1, null, grid);
        // Each tile also has an icon.
        assertTrue(((ImageView) tile.findViewById(R.id.img_shoukuan)).getDrawable() != null);
        // Position 1 is 客户维护, which starts the customer search screen.
        grid.performItemClick(tile, 1, 1);
        assertEquals(Activity_khwh.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Another user sees only the four pages its rights allow.
        assertEquals(List.of("已收流水", "应收汇总", "收入汇总", "收支汇总"), tiles(Screens.login("cwy", "888888")));
    }

    private void menuItem(AppActivity app, int id) {
        click(app, "菜单");
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The item is clicked by calling the popup's listener directly, not through a shown menu;
        // idle then runs what the click posted.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(id));
        Screens.idle();
    }

    @Test
    public void popupMenuOpensAboutLogsOutAndAsksBeforeExit() {
        AppActivity app = Screens.login("admin", "123456");
        menuItem(app, R.id.Activity_app_mi_about);
        assertEquals(Activity_about.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        menuItem(app, R.id.Activity_app_mi_exit);
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertTrue(Screens.shown(exit.getWindow().getDecorView()).contains("确认退出系统吗？"));
        // Cancelling exit leaves the main screen running.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(app.isFinishing());

        // Confirming logout clears the saved password, starts the login screen and finishes the
        // menu.
        menuItem(app, R.id.Activity_app_mi_logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        // The default x tells an emptied value apart from a missing key.
        assertEquals("", prefs().getString("login_defalut_userpassword", "x"));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(app.isFinishing());
    }

    @Test
    public void aboutShowsTheAppAccessAndServerEntries() {
        Screens.login("admin", "123456");
        Activity about = Robolectric.setupActivity(Activity_about.class);
        // Waits for one entry of the loaded information, so the whole screen is filled before it
        // is read.
        Screens.waitForText(about, "400-000-0000");
        String shown = Screens.shown(about);
        // Every entry must appear in the screen text, and the failure message prints the whole
        // text.
        for (String s : new String[]{"物业助手", "1.0", "2018-07-01", "000001", Screens.SITE, "admin",
                "版权所有 示例软件有限公司", "www.vendor.example", "vendor_service", "10000"})
            assertTrue(s + " in " + shown, shown.contains(s));
    }
}
