/*
 * Drives the 辖区概况 and 事务提醒 screens under Robolectric after logging in as admin, and compares the
 * text Screens.shown reads off each screen with fixed expected figures. swtx opens 事务提醒 and waits
 * for its last row's caption. detail taps a row's 明细 button and returns the intent it started, and
 * open turns that intent into the list activity it names. The due-list tests then page and filter
 * that list, calling load after each tap so the next assertion sees the reloaded rows rather than
 * the 加载中 text. Expected dates are built from LocalDate.now(), so they match on any run day.
 */
package com.elrarex.www.toppmsapp;

import static com.elrarex.www.toppmsapp.Screens.click;
import static com.elrarex.www.toppmsapp.Screens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import android.support.v7.app.AlertDialog;

import com.elrarex.www.toppmsapp.common.swtx_Item;
import com.elrarex.www.toppmsapp.common.swtx_ItemAdapt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** 辖区概况, 事务提醒 and its five due lists, through the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SwtxTest {
    /**
     * Order matters: row k of 事务提醒 must start the activity Activity_swtx plus LISTS[k], as the
     * loop in the second test checks.
     */
    private static final String[] LISTS = {"ysdq", "fydq", "khhtdq", "cwhtdq", "zlhtdq"};

    @SuppressWarnings("unchecked")
    private Activity open(Intent next) throws Exception {
        // The intent only carries a class name, so it is resolved by reflection; Robolectric then
        // builds that activity with the intent and runs setup, taking it through its start-up
        // callbacks.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** 事务提醒 as the menu opens it, with its counts shown */
    private Activity swtx() throws Exception {
        Activity swtx = Screens.openTile(Screens.login("admin", "123456"), "事务提醒", Activity_swtx.class);
        Screens.waitForText(swtx, "租赁合同到期");
        return swtx;
    }

    /** taps a row's 明细 and returns the intent it starts */
    private Intent detail(Activity swtx, int row) {
        ListView lv = swtx.findViewById(R.id.lv_swtx);
        // Header views come before the data rows among the ListView's children, so the row index
        // is shifted by the header count; getChildAt only finds rows that have been laid out.
        lv.getChildAt(lv.getHeaderViewsCount() + row).findViewById(R.id.frm_swtx_lv_bnshowmx).performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so each detail call
        // sees only the activity its own tap started.
        return shadowOf(swtx).getNextStartedActivity();
    }

    /** taps a caption and waits until the list has loaded */
    private void load(Activity a, String caption) {
        click(a, caption);
        Screens.waitUntil(() -> !shown(a).contains("加载中"));
    }

    private int rows(Activity a) {
        ListView lv = a.findViewById(R.id.lv_swtxysdq);
        // The adapter's count includes header views, so they are subtracted to count data rows: 18
        // records at 10 per page give 10 rows on page 1 and 8 on page 2.
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount();
    }

    private void choose(String item) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // Items are matched by exact text; if none matches, nothing is clicked and the dialog
        // stays as it was.
        for (int i = 0; i < d.getListView().getCount(); i++)
            if (item.equals(d.getListView().getItemAtPosition(i)))
                d.getListView().performItemClick(null, i, i);
        Screens.idle();
    }

    @Test
    public void xqgkShowsTheSevenTotals() throws Exception {
        Activity xqgk = Screens.openTile(Screens.login("admin", "123456"), "辖区概况", Activity_xqgk.class);
        Screens.waitForText(xqgk, "入住率(%)");
        assertTrue(shown(xqgk), shown(xqgk).endsWith("辖区概况\n管理处数\n3\n占地面积\n69900.5\n车位数\n12\n房间数\n22\n"
                + "业主数\n10\n租户数\n7\n入住率(%)\n72.73\n"));
    }

    @Test
    public void swtxShowsTheCountsAndEachRowOpensItsList() throws Exception {
        Activity swtx = swtx();
        assertTrue(shown(swtx), shown(swtx).contains("应收到期\n5\n18\n11\n明细\n费用到期\n3\n7\n6\n明细\n"
                + "客户合同到期\n2\n5\n3\n明细\n车位合同到期\n2\n4\n2\n明细\n租赁合同到期\n2\n4\n2\n明细\n"));
        // Each is the second of the three counts on its row above (应收到期 5, 18, 11 gives 18), which
        // must equal the 未过期 list's total.
        String[] monthCounts = {"18", "7", "5", "4", "4"};
        for (int k = 0; k < LISTS.length; k++) {
            Intent next = detail(swtx, k);
            assertEquals(Activity_swtx.class.getPackage().getName() + ".Activity_swtx" + LISTS[k], next.getComponent().getClassName());
            assertEquals("未过期", next.getStringExtra("ISGUOQI"));
            Activity list = open(next);
            Screens.waitForText(list, "10/页  共" + monthCounts[k] + "条");
            assertTrue(shown(list).contains("是否过期:否"));
        }
        // nothing due in a month: the button opens the overdue list, and with nothing at all says so
        ArrayList<swtx_Item> items = new ArrayList<>(List.of(new swtx_Item("cwhtdq", "车位合同到期", "0", "0", "2"),
                new swtx_Item("zlhtdq", "租赁合同到期", "0", "0", "0")));
        ListView lv = swtx.findViewById(R.id.lv_swtx);
        // An adapter fed hand-made items checks the 明细 button's branches without server data: a
        // row whose first two counts are 0 but third is 2 opens the 已过期 list, and a row of all
        // zeros only shows a toast.
        swtx_ItemAdapt adapt = new swtx_ItemAdapt(swtx, R.layout.activity_swtx_item, items);
        adapt.getView(0, null, lv).findViewById(R.id.frm_swtx_lv_bnshowmx).performClick();
        assertEquals("已过期", shadowOf(swtx).getNextStartedActivity().getStringExtra("ISGUOQI"));
        adapt.getView(1, null, lv).findViewById(R.id.frm_swtx_lv_bnshowmx).performClick();
        assertEquals("暂无租赁合同到期提醒!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dueListFiltersPagesAndShowsDaysLeftOrOverdue() throws Exception {
        Activity ysdq = open(detail(swtx(), 0));
        // 18 records at 10 per page make two pages, hence 第1-2页.
        Screens.waitForText(ysdq, "第1-2页 10/页  共18条");
        LocalDate today = LocalDate.now();
        // The first row falls due in two days, so it shows 剩余天数:2, and its 计费截止 is the last day of
        // the current month.
        assertTrue(shown(ysdq), shown(ysdq).contains("华苑小区 A1-101 张伟 13800001001\n收费项目:物业管理费\n到期日期:"
                + today.plusDays(2) + "\n剩余天数:2\n计费截止:" + today.withDayOfMonth(today.lengthOfMonth())
                + "\n计费金额:223.75\n是否过期:否\n"));
        assertEquals(10, rows(ysdq));

        load(ysdq, "下页");
        assertTrue(shown(ysdq).contains("第2-2页 10/页  共18条\n跳转\n刷新\n华苑小区 A2-102 赵磊 13800001007"));
        assertEquals(8, rows(ysdq));
        // On the last page 下页 is disabled.
        assertFalse(ysdq.findViewById(R.id.frm_swtxysdq_lv_bnnextpage).isEnabled());
        load(ysdq, "上页");
        assertTrue(shown(ysdq).contains("第1-2页"));
        load(ysdq, "末页");
        assertTrue(shown(ysdq).contains("第2-2页"));
        load(ysdq, "首页");
        assertTrue(shown(ysdq).contains("第1-2页"));
        click(ysdq, "跳转");
        choose("第2页");
        // choose only picks the page, so the reload it starts has to be waited for here.
        Screens.waitUntil(() -> !shown(ysdq).contains("加载中"));
        assertTrue(shown(ysdq).contains("第2-2页"));
        load(ysdq, "刷新");
        assertTrue(shown(ysdq).contains("第2-2页"));
        assertEquals(8, rows(ysdq));

        click(ysdq, "选择");
        choose("已过期");
        Screens.type(ysdq, R.id.frmswtxysdq_txt_cxkey, "金桂");
        load(ysdq, "查询");
        // With 已过期 chosen, rows show 过期天数 in place of 剩余天数; key 金桂 leaves five records, one page.
        assertTrue(shown(ysdq), shown(ysdq).contains("第1-1页 10/页  共5条\n跳转\n刷新\n金桂花园 B2-02 味道餐饮有限公司 "
                + "13900002006\n收费项目:物业管理费\n到期日期:" + today.minusDays(40) + "\n过期天数:40\n"));
        assertTrue(shown(ysdq).contains("是否过期:是"));
        assertEquals(5, rows(ysdq));

        Screens.type(ysdq, R.id.frmswtxysdq_txt_cxkey, "无此人");
        load(ysdq, "查询");
        // A key that matches nothing leaves only the no-reminder message at the end of the screen.
        assertTrue(shown(ysdq).endsWith("暂无应收到期提醒\n"));
    }

    @Test
    public void reloadOnTheLastPageWithANarrowerKeyDropsTheOldRowsAndLeadsBack() throws Exception {
        Activity ysdq = open(detail(swtx(), 0));
        Screens.waitForText(ysdq, "第1-2页 10/页  共18条");
        load(ysdq, "下页");
        assertEquals(8, rows(ysdq));
        Screens.type(ysdq, R.id.frmswtxysdq_txt_cxkey, "张伟");
        // 刷新 reloads the current page 2 with the new key, whose results fit on one page, so page 2
        // comes back empty and the old total must be gone.
        load(ysdq, "刷新");
        assertEquals(0, rows(ysdq));
        assertFalse(shown(ysdq), shown(ysdq).contains("共18条"));
        // 首页 stays enabled so the user can get back to the results, which page 1 then shows.
        assertTrue(ysdq.findViewById(R.id.frm_swtxysdq_lv_bnfirstpage).isEnabled());
        load(ysdq, "首页");
        assertTrue(shown(ysdq), shown(ysdq).contains("第1-1页"));
        assertTrue(rows(ysdq) > 0);
    }
}
