/*
 * Drives the meter-reading list screen and the entry screen it opens, with the expected months
 * computed from the current date. openList, choose and query open the screen, set its filters and
 * run a search. rows and openRow read the list through its adapter. loaded, tap and entry read the
 * entry screen after each load.
 */
package com.elrarex.www.toppmsapp;

import static com.elrarex.www.toppmsapp.Screens.click;
import static com.elrarex.www.toppmsapp.Screens.shown;
import static com.elrarex.www.toppmsapp.Screens.text;
import static com.elrarex.www.toppmsapp.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;

/**
 * 移动抄表 through the stand-in: the meter list and the reading entry. Only the save test stores a
 * reading (金桂1栋 B1-102 水表); the others read meters that no test changes.
 */
@RunWith(RobolectricTestRunner.class)
public class CbglTest {
    /**
     * The year-month text in ISO form from YearMonth.toString; the month field and the entry
     * screen must show the same form.
     */
    private static final String MONTH = YearMonth.now().toString();
    /**
     * The previous month, which begins the entry screen's last-reading line.
     */
    private static final String LAST_MONTH = YearMonth.now().minusMonths(1).toString();

    /** logs in, taps the 移动抄表 tile and waits for the month the screen presets */
    private Activity_cbgl openList() {
        Activity_cbgl cbgl = Screens.openTile(Screens.login("admin", "123456"), "移动抄表", Activity_cbgl.class);
        // A non-empty month field is taken as the sign that the screen has set its default month
        // and is ready for filters.
        Screens.waitUntil(() -> !text(cbgl.getWindow().getDecorView(), R.id.frmcbgl_txt_cbmonth).isEmpty());
        return cbgl;
    }

    /** taps 选择 beside the field and picks the option in its dialog */
    private void choose(Activity_cbgl cbgl, int field, String option) {
        // The 选择 button is looked up in the field's parent layout, so field must share a parent
        // with that button.
        Screens.find((View) cbgl.findViewById(field).getParent(), "选择").performClick();
        Screens.idle();
        // The options dialog is taken as the latest dialog, so it must be the one this click just
        // opened.
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            // Every item equal to option is clicked. If none matches, nothing is picked and the
            // helper returns normally, so a later query fails instead.
            if (option.equals(options.getAdapter().getItem(i)))
                options.performItemClick(options.getChildAt(i), i, i);
        }
        Screens.idle();
    }

    /** taps the button and waits until the list has loaded and shows the text */
    private void query(Activity_cbgl cbgl, String button, String shows) {
        click(cbgl, button);
        // Both conditions are needed: the expected text alone could match the previous result
        // still on screen, such as 共 after any earlier search.
        Screens.waitUntil(() -> !shown(cbgl).contains("加载中...") && shown(cbgl).contains(shows));
    }

    private Activity_cbgl listOf(String area, String kind) {
        Activity_cbgl cbgl = openList();
        choose(cbgl, R.id.frmcbgl_txt_buildid, area);
        // A null kind leaves the kind filter unset, so both 水表 and 电表 rows are listed.
        if (kind != null)
            choose(cbgl, R.id.frmcbgl_txt_meterlb, kind);
        // Waiting for 共 requires the query to return a count; a query with no matches shows a
        // message instead and never satisfies this wait.
        query(cbgl, "查询", "共");
        return cbgl;
    }

    /** the list's rows (all of the page, not only those that fit the screen): meter, status */
    private List<String> rows(Activity_cbgl cbgl) {
        ListView lv = cbgl.findViewById(R.id.frmcbgl_listview);
        List<String> rows = new ArrayList<>();
        // Starting at the header count skips header positions the adapter holds before the data.
        // getView with a null convertView builds every row, including rows off screen.
        for (int i = lv.getHeaderViewsCount(); i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            // One space separates the meter text from the status; the meter text itself has two
            // spaces before the kind, as in 华苑小区 A1-101  水表.
            rows.add(text(row, R.id.frmcbgl_lv_RM_ID) + " " + text(row, R.id.frmcbgl_lv_CB_STATUS));
        }
        return rows;
    }

    /** taps 抄表 on the row of the meter and returns the entry screen it starts, loaded */
    private Activity_cblr openRow(Activity_cbgl cbgl, String meter) {
        ListView lv = cbgl.findViewById(R.id.frmcbgl_listview);
        for (int i = lv.getHeaderViewsCount(); i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            // meter must equal the row's full meter text, double space included; the entry screen
            // shows the same meter with a single space.
            if (text(row, R.id.frmcbgl_lv_RM_ID).equals(meter))
                row.findViewById(R.id.frmcbgl_lv_bnshowmx).performClick();
        }
        // Robolectric records started intents without launching them, so the entry screen is built
        // by hand from the recorded intent.
        Intent next = shadowOf(cbgl).getNextStartedActivity();
        Activity_cblr cblr = Robolectric.buildActivity(Activity_cblr.class, next).setup().get();
        loaded(cblr);
        return cblr;
    }

    private void loaded(Activity_cblr cblr) {
        // The reload button turning enabled is the signal used that a meter has finished loading.
        Screens.waitUntil(() -> cblr.findViewById(R.id.frmcblr_reload).isEnabled());
    }

    /** taps the button and waits until the entry screen has loaded a meter again */
    private void tap(Activity_cblr cblr, String button) {
        click(cblr, button);
        loaded(cblr);
    }

    /** month, status, meter, last reading, start, end as the entry screen shows them */
    private String entry(Activity_cblr cblr) {
        View v = cblr.getWindow().getDecorView();
        // Six fields joined with " | ". An empty this-reading field leaves the text ending in "|
        // ", as in the expected strings.
        return String.join(" | ", text(v, R.id.frmcblr_CBMONTH), text(v, R.id.frmcblr_CBSTATUS),
                text(v, R.id.frmcblr_METERINFO), text(v, R.id.frmcblr_LASTINFO),
                text(v, R.id.frmcblr_READ_START), text(v, R.id.frmcblr_READ_THIS));
    }

    @Test
    public void listQueriesByAreaKindMonthAndKeyPagesAndOpensTheEntry() {
        Activity_cbgl cbgl = openList();
        // The month field defaults to the current month.
        assertEquals(MONTH, text(cbgl.getWindow().getDecorView(), R.id.frmcbgl_txt_cbmonth));
        assertTrue(shown(cbgl).contains("请先查询后再操作"));
        click(cbgl, "查询");
        // An area is required: querying without one only toasts.
        assertEquals("请选择区域", ShadowToast.getTextOfLatestToast());

        choose(cbgl, R.id.frmcbgl_txt_buildid, "华苑1栋");
        // 12 meters at 10 a page make 2 pages: page 1 holds 10 rows and page 2 the remaining 2.
        query(cbgl, "查询", "第1-2页 10/页  共12条");
        List<String> page1 = rows(cbgl);
        assertEquals(10, page1.size());
        assertEquals(List.of("华苑小区 A1-101  水表 已抄", "华苑小区 A1-101  电表 已抄"), page1.subList(0, 2));
        // 下页 keeps the area filter, so page 2 shows the last two of the same 12 meters.
        query(cbgl, "下页", "第2-2页 10/页  共12条");
        assertEquals(List.of("华苑小区 A1-302  水表 未抄", "华苑小区 A1-302  电表 未抄"), rows(cbgl));

        choose(cbgl, R.id.frmcbgl_txt_meterlb, "电表");
        type(cbgl, R.id.frmcbgl_txt_cxkey, "A1-3");
        // Kind 电表 plus key A1-3 narrows the 12 meters to the two 电表 rows of A1-301 and A1-302, on
        // one page.
        query(cbgl, "查询", "第1-1页 10/页  共2条");
        assertEquals(List.of("华苑小区 A1-301  电表 未抄", "华苑小区 A1-302  电表 未抄"), rows(cbgl));

        Activity_cblr cblr = openRow(cbgl, "华苑小区 A1-302  电表");
        // Last month's start 3060 and end 3206 give usage 3206 − 3060 = 146. This month's start is
        // prefilled with last month's end, 3206, and this month's end is empty.
        assertEquals(MONTH + " | 未抄 | 华苑小区 A1-302 电表 | " + LAST_MONTH + " 起数3060 止数3206 用量146 | 3206 | ",
                entry(cblr));

        // The list screen stays usable while the entry screen is open, and a key matching no meter
        // shows a message instead of a count.
        type(cbgl, R.id.frmcbgl_txt_cxkey, "Z9");
        query(cbgl, "查询", "没有符合条件的表具");
    }

    @Test
    public void entrySavesTheReadingMovesToTheNextMeterAndTheListShowsItRead() {
        Activity_cbgl cbgl = listOf("金桂1栋", "水表");
        // Only the area's 水表 rows, in room order; B1-101 is already read.
        assertEquals(List.of("金桂花园 B1-101  水表 已抄", "金桂花园 B1-102  水表 未抄", "金桂花园 B1-201  水表 未抄",
                "金桂花园 B1-202  水表 未抄", "金桂花园 B1-301  水表 未抄"), rows(cbgl));
        Activity_cblr cblr = openRow(cbgl, "金桂花园 B1-102  水表");
        // Usage is 269 − 263 = 6, and this month's start again takes last month's end.
        assertEquals(MONTH + " | 未抄 | 金桂花园 B1-102 水表 | " + LAST_MONTH + " 起数263 止数269 用量6 | 269 | ", entry(cblr));

        type(cblr, R.id.frmcblr_READ_THIS, "281.5");
        tap(cblr, "保存");
        // showedToast matches any toast shown so far, not only the latest one.
        assertTrue(ShadowToast.showedToast("保存成功"));
        // the next meter of the list's kind, not B1-102's 电表
        assertEquals(MONTH + " | 未抄 | 金桂花园 B1-201 水表 | " + LAST_MONTH + " 起数298 止数308 用量10 | 308 | ", entry(cblr));
        // Going back shows B1-102 as 已抄 with end 281.5, so the reading was stored and read back,
        // not only kept on screen.
        tap(cblr, "上一户");
        assertEquals(MONTH + " | 已抄 | 金桂花园 B1-102 水表 | " + LAST_MONTH + " 起数263 止数269 用量6 | 269 | 281.5",
                entry(cblr));

        click(cblr, "返回");
        assertTrue(cblr.isFinishing());
        // 刷新 reloads the list; index 1, the second row in room order, is B1-102.
        query(cbgl, "刷新", "共5条");
        assertEquals("金桂花园 B1-102  水表 已抄", rows(cbgl).get(1));
    }

    @Test
    public void entryMovesToPreviousAndNextMeterAndReloads() {
        // With no kind filter both kinds are listed, so 下一户 from B1-101 水表 lands on B1-101 电表.
        Activity_cblr cblr = openRow(listOf("金桂1栋", null), "金桂花园 B1-101  水表");
        String first = entry(cblr);
        assertTrue(first, first.startsWith(MONTH + " | 已抄 | 金桂花园 B1-101 水表 | "));
        // At the first row, 上一户 only toasts and the entry stays the same.
        tap(cblr, "上一户");
        assertTrue(ShadowToast.showedToast("已是第一户"));
        assertEquals(first, entry(cblr));

        tap(cblr, "下一户");
        assertEquals(MONTH + " | 已抄 | 金桂花园 B1-101 电表 | " + LAST_MONTH + " 起数1920 止数2036 用量116 | 2036 | 2194",
                entry(cblr));
        type(cblr, R.id.frmcblr_READ_THIS, "9999");
        // 刷新 reloads the stored end 2194 and drops the unsaved 9999.
        tap(cblr, "刷新");
        assertEquals("2194", text(cblr.getWindow().getDecorView(), R.id.frmcblr_READ_THIS));
    }

    @Test
    public void failedOptionCallShowsItsError() throws Exception {
        AppActivity app = Screens.login("admin", "123456");
        int closed;
        // Binding port 0 makes the system pick a free port, and closing the socket releases it, so
        // connecting to that port is expected to be refused.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        // 接入设置 changed to an address where nothing answers
        app.getSharedPreferences("systemconfig", 0).edit().putString("system_access_website", "127.0.0.1:" + closed).commit();
        // The screen opens after the address change, so its first calls go to the closed port and
        // fail.
        Activity_cbgl cbgl = Screens.openTile(app, "移动抄表", Activity_cbgl.class);
        Screens.waitForText(cbgl, "重试");
        // The first argument is the failure message, so a failing run prints everything the screen
        // showed.
        assertTrue(shown(cbgl), shown(cbgl).contains("Connection refused"));
    }

    @Test
    public void saveChecksTheReadingsAndAnAuditedMeterCannotBeSaved() {
        Activity_cbgl cbgl = listOf("华苑1栋", null);
        Activity_cblr cblr = openRow(cbgl, "华苑小区 A1-101  水表");
        // This meter is already read, with a stored start of 240 and end of 247.
        assertTrue(entry(cblr).endsWith("| 已抄 | 华苑小区 A1-101 水表 | " + LAST_MONTH + " 起数228 止数240 用量12 | 240 | 247"));
        // Each case gives a start, an end and the expected toast: empty start, empty end, end not
        // above start, the same 240 and 247 as stored, and a non-numeric end.
        String[][] checks = {{"", "247", "请输入起数!"}, {"240", "", "请输入止数!"}, {"240", "240", "止数应大于起数!"},
                {"240", "247", "起止数无变化!"}, {"240", "250#", "起止数应为数字!"}};
        for (String[] c : checks) {
            type(cblr, R.id.frmcblr_READ_START, c[0]);
            type(cblr, R.id.frmcblr_READ_THIS, c[1]);
            click(cblr, "保存");
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            // A rejected save leaves the save button enabled, so the next case can click it again.
            assertTrue(cblr.findViewById(R.id.frmcblr_save).isEnabled());
        }

        Activity_cblr audited = openRow(cbgl, "华苑小区 A1-201  电表");
        // An audited meter opens with its save button disabled.
        assertTrue(entry(audited).contains("| 已审 |"));
        assertFalse(audited.findViewById(R.id.frmcblr_save).isEnabled());
    }
}
