/*
 * Tests the 维修管理 screen as admin: the status picker and key filter, paging through all repairs,
 * and a repair's detail screen. open checks the title, and tap checks that a button is enabled,
 * clicks it and waits for the 加载中... text to go. picker clicks 选择 until a new dialog appears,
 * because the status list has to arrive before the dialog can open. rows renders every data row
 * through the adapter and joins four fields per row, so whole lists can be compared at once.
 * assertPage checks the page label and which paging buttons are enabled. Expected times come from
 * at, relative to today.
 */
package com.elrarex.www.toppmsapp;

import static com.elrarex.www.toppmsapp.Screens.click;
import static com.elrarex.www.toppmsapp.Screens.shown;
import static com.elrarex.www.toppmsapp.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** 维修管理: the repair list by status and key with its paging, and a repair's details. */
@RunWith(RobolectricTestRunner.class)
public class WeixiuTest {
    /** logs in and taps the 维修管理 tile (the last of admin's nine) */
    private Activity_weixiu open() {
        Activity_weixiu a = Screens.openTile(Screens.login("admin", "123456"), "维修管理", Activity_weixiu.class);
        assertEquals("维修管理", text(a.getWindow().getDecorView(), R.id.title_weixiu));
        return a;
    }

    /** taps an enabled button and waits until the screen has its answer */
    private void tap(Activity a, String caption) {
        // The enabled check makes the test fail here instead of tapping a button a user could not
        // press.
        assertTrue(caption + " enabled", Screens.find(a.getWindow().getDecorView(), caption).isEnabled());
        click(a, caption);
        Screens.waitUntil(() -> !shown(a).contains("加载中..."));
    }

    /** the status picker, tapped again until the screen has its list of states */
    private ListView picker(Activity_weixiu a) {
        // The latest dialog before clicking is kept so a newly shown dialog can be told apart from
        // an old one; each retry clicks 选择 again.
        Dialog before = ShadowDialog.getLatestDialog();
        Screens.waitUntil(() -> {
            click(a, "选择");
            return ShadowDialog.getLatestDialog() != before;
        });
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    private void choose(ListView lv, int i) {
        // The row's view comes from the adapter, and its index serves as both position and id.
        lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
        Screens.idle();
    }

    /** the list's rows as the row views show them (header left out) */
    private List<String> rows(Activity_weixiu a) {
        ListView lv = a.findViewById(R.id.frmweixiu_listview);
        List<String> out = new ArrayList<>();
        for (int i = lv.getHeaderViewsCount(); i < lv.getAdapter().getCount(); i++) {
            // A fresh view is built for each row (no convertView), so rows are read even when they
            // are not laid out. Fields are joined with single spaces, so a repair with an empty
            // room shows a double space, as in 滨江商务楼  已完工.
            View v = lv.getAdapter().getView(i, null, lv);
            out.add(text(v, R.id.frmweixiu_lv_REPARE_ID) + " " + text(v, R.id.frmweixiu_lv_REPARE_STATUS) + " "
                    + text(v, R.id.frmweixiu_lv_wxinfo) + " " + text(v, R.id.frmweixiu_lv_REPARE_TIME));
        }
        return out;
    }

    private String label(Activity_weixiu a) {
        return text(a.getWindow().getDecorView(), R.id.frmweixiu_lv_header_labinfo);
    }

    private void assertPage(Activity_weixiu a, String label, boolean prev, boolean next) {
        assertEquals(label, label(a));
        assertEquals(prev, a.findViewById(R.id.frmweixiu_lv_bnprevpage).isEnabled());
        assertEquals(next, a.findViewById(R.id.frmweixiu_lv_bnnextpage).isEnabled());
        // The 末页 button must follow 下页's state; 首页 is not checked.
        assertEquals(next, a.findViewById(R.id.frmweixiu_lv_bnlastpage).isEnabled());
    }

    /** a seeded time: days from today, then hh:mm */
    private static String at(int days, String time) {
        // LocalDate prints as yyyy-MM-dd, so at(-6, "15:00") is the date six days ago followed by
        // a space and 15:00.
        return LocalDate.now().plusDays(days) + " " + time;
    }

    @Test
    public void statusPickerAndKeyFilterTheList() {
        Activity_weixiu a = open();
        assertTrue(shown(a).contains("请先查询后再操作"));
        ListView states = picker(a);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < states.getAdapter().getCount(); i++)
            items.add(states.getAdapter().getItem(i).toString());
        assertEquals(List.of("待派工", "已派工", "维修中", "已完工", "已回访"), items);
        // Index 3 is 已完工 in the order asserted above, and the chosen state is copied into the
        // status field.
        choose(states, 3);
        assertEquals("已完工", text(a.getWindow().getDecorView(), R.id.frmweixiu_txt_cxstatus));

        tap(a, "查询");
        assertEquals(List.of("华苑小区 A1-102 已完工 热水器不打火 " + at(-6, "15:00"),
                "金桂花园 B1-201 已完工 入户门锁芯损坏 " + at(-8, "17:00"),
                "滨江商务楼  已完工 8楼卫生间感应冲水器失灵 " + at(-9, "09:30")), rows(a));
        // Three rows fit on one page, so both 上页 and 下页 (and with it 末页) are disabled.
        assertPage(a, "第1-1页 10/页  共3条", false, false);

        Screens.type(a, R.id.frmweixiu_txt_cxkey, "金桂");
        tap(a, "查询");
        assertEquals(List.of("金桂花园 B1-201 已完工 入户门锁芯损坏 " + at(-8, "17:00")), rows(a));
        assertEquals("第1-1页 10/页  共1条", label(a));
        // After the query, the picker still has 已完工 checked; the dialog is dismissed before the
        // next query.
        assertEquals(3, picker(a).getCheckedItemPosition());
        ShadowDialog.getLatestDialog().dismiss();

        // 1栋电梯 is 维修中, not 已完工: the server's message takes the list's place
        Screens.type(a, R.id.frmweixiu_txt_cxkey, "电梯");
        tap(a, "查询");
        assertTrue(shown(a).contains("没有符合条件的维修工单"));
    }

    @Test
    public void pagingWalksAllRepairsNewestFirst() {
        Activity_weixiu a = open();
        picker(a); // the screen's option call has answered before the first query
        ShadowDialog.getLatestDialog().dismiss();
        tap(a, "查询");
        List<String> first = rows(a);
        // 13 repairs, newest first: 10 on page 1 and the remaining 3 on page 2, labelled 第1-2页.
        assertEquals(10, first.size());
        assertEquals("华苑小区 A1-101 待派工 卫生间水龙头漏水 " + at(0, "09:00"), first.get(0));
        assertEquals("滨江商务楼  已完工 8楼卫生间感应冲水器失灵 " + at(-9, "09:30"), first.get(9));
        assertPage(a, "第1-2页 10/页  共13条", false, true);

        tap(a, "下页");
        List<String> second = List.of("华苑小区 A2-101 已回访 卫生间地漏返味 " + at(-15, "13:00"),
                "金桂花园 B1-101 已回访 客厅开关面板烧坏 " + at(-20, "18:30"),
                "华苑小区 A1-301 已回访 装修垃圾堆放楼道,请清运 " + at(-26, "10:30"));
        assertEquals(second, rows(a));
        assertPage(a, "第2-2页 10/页  共13条", true, false);
        tap(a, "上页");
        assertEquals(first, rows(a));
        assertPage(a, "第1-2页 10/页  共13条", false, true);
        tap(a, "末页");
        assertPage(a, "第2-2页 10/页  共13条", true, false);
        tap(a, "首页");
        assertEquals(first, rows(a));
        assertPage(a, "第1-2页 10/页  共13条", false, true);

        click(a, "跳转");
        ListView pages = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // 跳转 offers one item per page, and the current page (index 0) is checked.
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals("第2页", pages.getAdapter().getItem(1).toString());
        assertEquals(0, pages.getCheckedItemPosition());
        choose(pages, 1);
        // choose only taps the item, so the load it starts is waited for here.
        Screens.waitUntil(() -> !shown(a).contains("加载中..."));
        assertEquals(second, rows(a));
        assertPage(a, "第2-2页 10/页  共13条", true, false);

        tap(a, "刷新");
        assertEquals(second, rows(a));
        assertPage(a, "第2-2页 10/页  共13条", true, false);
    }

    @Test
    public void reloadOnTheLastPageWithANarrowerKeyDropsTheOldRowsAndLeadsBack() {
        Activity_weixiu a = open();
        picker(a);
        ShadowDialog.getLatestDialog().dismiss();
        tap(a, "查询");
        tap(a, "下页");
        // Page 2 of the 13 repairs holds 3.
        assertEquals(3, rows(a).size());
        Screens.type(a, R.id.frmweixiu_txt_cxkey, "金桂");
        tap(a, "刷新");
        // 刷新 reloads page 2 with the narrower key; every match fits on page 1, so page 2 is empty,
        // yet 上页 stays enabled to lead back.
        assertEquals(List.of(), rows(a));
        assertTrue(a.findViewById(R.id.frmweixiu_lv_bnprevpage).isEnabled());
        tap(a, "首页");
        assertTrue(label(a), label(a).startsWith("第1-1页"));
        assertFalse(rows(a).isEmpty());
    }

    @Test
    public void rowOpensTheRepairsDetails() {
        Activity_weixiu a = open();
        // The key 热水器 leaves a single row, so 详情 opens WX0008, whose id the intent carries as
        // REPARE_ID.
        Screens.type(a, R.id.frmweixiu_txt_cxkey, "热水器");
        tap(a, "查询");
        click(a, "详情");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("WX0008", next.getStringExtra("REPARE_ID"));
        Activity mx = Robolectric.buildActivity(Activity_weixiumx.class, next).setup().get();
        Screens.waitUntil(() -> !shown(mx).contains("加载中..."));
        assertEquals("维修管理详情", text(mx.getWindow().getDecorView(), R.id.title_weixiumx));
        ListView lv = mx.findViewById(R.id.frmweixiumx_listview);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View v = lv.getAdapter().getView(i, null, lv);
            // Each detail row is its label followed by its value; 回访意见 has no value yet, so only
            // the label shows.
            shown.add(text(v, R.id.frmweixiumx_lv_keyid) + text(v, R.id.frmweixiumx_lv_keyvalue));
        }
        assertEquals(List.of("工单号:WX0008", "管理处:华苑小区", "房号:A1-102", "维修类别:水电维修", "报修内容:热水器不打火",
                "报修人:王芳", "联系电话:13800001002", "报修方式:APP", "报修时间:" + at(-6, "15:00"),
                "预约时间:" + at(-5, "15:00"), "维修状态:已完工", "派工时间:" + at(-6, "16:00"), "维修人员:王师傅",
                "完工时间:" + at(-5, "18:00"), "维修费:50.00", "回访意见:"), shown);
    }
}
