/*
 * Drives the Activity_sfhis query form and the Activity_sfhismx list through Robolectric, as a
 * user would: log in as admin, tap the 已收流水 tile, wait for 加载中... to go, fill fields through their
 * 选择 dialogs, then tap 查询. The assertions compare literally against the server's seeded data:
 * option lists, receipt numbers, row order and page counts. The order of steps matters. The form
 * must finish loading before a picker is opened. The list must show its page caption before its
 * rows are read, because the app calls the server off the main thread and Screens.waitUntil polls
 * the looper until the text appears.
 */
package com.elrarex.www.toppmsapp;

import static com.elrarex.www.toppmsapp.Screens.click;
import static com.elrarex.www.toppmsapp.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;

/** 已收流水: the query form with its option lists, the paged payments, and a payment's 收款记录. */
@RunWith(RobolectricTestRunner.class)
public class SfhisTest {
    /** logs in as admin and taps the 已收流水 tile */
    private Activity_sfhis openForm() {
        AppActivity app = Screens.login("admin", "123456");
        Activity_sfhis form = Screens.openTile(app, "已收流水", Activity_sfhis.class);
        // The form fetches its option lists when it opens, so waiting for 加载中... to disappear
        // makes sure the pickers have items before pick opens them.
        Screens.waitUntil(() -> !Screens.shown(form).contains("加载中..."));
        return form;
    }

    /** taps the 选择 beside the field and returns the offered items; picks one of them, or closes with 确定 */
    private List<String> pick(Activity form, int field, String choice) {
        ((ViewGroup) form.findViewById(field).getParent()).getChildAt(2).performClick();
        Screens.idle();
        // Tapping 选择 (the third child of the field's parent row) and idling lets the dialog show.
        // getLatestDialog then returns that dialog, and the cast assumes the picker is an
        // AlertDialog with a list.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        List<String> items = new ArrayList<>();
        // Items are read from the adapter rather than from child views, so options scrolled out of
        // sight are still counted.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            items.add(list.getAdapter().getItem(i).toString());
        // A null choice closes with the positive button and leaves the field as it was; otherwise
        // the item is clicked at its index in the captured list.
        if (choice == null)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        else
            list.performItemClick(null, items.indexOf(choice), 0);
        Screens.idle();
        // Either path must dismiss the dialog; the returned list is what the tests compare with
        // the seed.
        assertFalse(dialog.isShowing());
        return items;
    }

    private Activity_sfhismx query(Activity_sfhis form) {
        click(form, "查询");
        // The list screen is built straight from the intent the click started, without the waiting
        // that Screens.started does, so this relies on 查询 starting the screen within the click.
        return Robolectric.buildActivity(Activity_sfhismx.class, shadowOf(form).getNextStartedActivity()).setup().get();
    }

    /** the receipt numbers of the rows the list shows */
    private List<String> receipts(Activity_sfhismx mx) {
        // The list has a header view, so the ListView's adapter is a HeaderViewListAdapter;
        // unwrapping it gives only the payment rows, indexed from 0.
        ListAdapter rows = ((HeaderViewListAdapter) ((ListView) mx.findViewById(R.id.lv_sfhismx)).getAdapter()).getWrappedAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++)
            out.add(text(rows.getView(i, null, null), R.id.frm_sfhismx_lv_labfphinfo).split(" ")[0]);
        return out;
    }

    private boolean enabled(Activity a, String caption) {
        // find returns the first shown view with that caption; a caption that is not shown ends in
        // a NullPointerException rather than an assertion message.
        return Screens.find(a.getWindow().getDecorView(), caption).isEnabled();
    }

    @Test
    public void formOffersTheListsQueriesWithTheChoicesAndClears() {
        Activity_sfhis form = openForm();
        assertEquals("已收流水", text(form.getWindow().getDecorView(), R.id.title_sfhis));
        assertEquals(List.of("华苑小区", "金桂花园", "滨江商务楼"), pick(form, R.id.frmsfhis_cx_gard, "金桂花园"));
        // the seed's payments run from 70 days to 1 day ago, some in every month between: newest month first
        List<String> months = new ArrayList<>();
        // The loop walks from the month of yesterday back to the month of 70 days ago, newest
        // first. For example, if yesterday falls in March and 70 days ago falls in January, the
        // list is the March, February and January YearMonth strings.
        for (YearMonth m = YearMonth.from(LocalDate.now().minusDays(1)); !m.isBefore(YearMonth.from(LocalDate.now().minusDays(70))); m = m.minusMonths(1))
            months.add(m.toString());
        // Closing with 确定 leaves 收款时间 empty, which is why PAYTIME is blank in the extras checked
        // below.
        assertEquals(months, pick(form, R.id.frmsfhis_cx_paytime, null));
        assertEquals(List.of("吴敏", "周杰", "陈静"), pick(form, R.id.frmsfhis_cx_payman, "吴敏"));
        assertEquals(List.of("刷卡", "微信", "支付宝", "现金", "转账"), pick(form, R.id.frmsfhis_cx_payment, "微信"));
        assertEquals(List.of("正常", "押金", "预收款"), pick(form, R.id.frmsfhis_cx_feetype, "正常"));
        assertEquals(List.of("房屋", "车位"), pick(form, R.id.frmsfhis_cx_feeobject, null));
        assertEquals(List.of("收入", "支出"), pick(form, R.id.frmsfhis_cx_szstatus, "收入"));
        // The spaces around the keyword are typed on purpose: KEY arrives as "B1", so the form
        // trims the keyword before sending it.
        Screens.type(form, R.id.frmsfhis_cx_key, " B1 ");

        Activity_sfhismx mx = query(form);
        Bundle sent = mx.getIntent().getExtras();
        // The fields left unpicked (PAYTIME and FEEOBJ) arrive as empty strings, which gives the
        // two adjacent pipes before B1.
        assertEquals("金桂花园|吴敏|微信|正常|收入|||B1", String.join("|", sent.getString("GARD_ID"), sent.getString("PAYMAN"),
                sent.getString("PAYMENT"), sent.getString("FEETYPE"), sent.getString("SZSTATUS"), sent.getString("PAYTIME"),
                sent.getString("FEEOBJ"), sent.getString("KEY")));
        // Under these filters two payments match, so one page of five rows holds both.
        Screens.waitForText(mx, "第1-1页 5/页  共2条");
        assertEquals(List.of("NO.SF000116", "NO.SF000113"), receipts(mx));

        // 清除条件 is clicked on the form, which is still alive behind the list screen; every field,
        // the keyword included, must come back empty.
        click(form, "清除条件");
        for (int id : new int[]{R.id.frmsfhis_cx_gard, R.id.frmsfhis_cx_paytime, R.id.frmsfhis_cx_payman, R.id.frmsfhis_cx_payment,
                R.id.frmsfhis_cx_feetype, R.id.frmsfhis_cx_feeobject, R.id.frmsfhis_cx_szstatus, R.id.frmsfhis_cx_key})
            assertEquals("", text(form.getWindow().getDecorView(), id));
    }

    @Test
    public void pickerWithoutItemsSaysSo() {
        // Logging in first stores a valid login. Overwriting its stored password hash afterwards
        // makes the form's own option-list call fail.
        Screens.login("admin", "123456");
        // the saved login is no longer valid: the server refuses the option lists
        RuntimeEnvironment.getApplication().getSharedPreferences("systemconfig", Context.MODE_PRIVATE).edit()
                .putString("login_defalut_userpassword", Basicfs.md5("old").toUpperCase()).commit();
        // The form is set up directly rather than from the menu, so it reads the altered prefs and
        // shows the server's error text.
        Activity_sfhis form = Robolectric.setupActivity(Activity_sfhis.class);
        Screens.waitForText(form, "用户名或密码错误");
        ((ViewGroup) form.findViewById(R.id.frmsfhis_cx_payman).getParent()).getChildAt(2).performClick();
        // With no items loaded, the 选择 tap shows a toast instead of a dialog.
        assertEquals("没有可选项目!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listShowsFivePaymentsAPageWithPaging() {
        Activity_sfhismx mx = query(openForm());
        // 20 payments at 5 a page give 4 pages. The caption reads the current page and the page
        // count, then the page size, then the total.
        Screens.waitForText(mx, "第1-4页 5/页  共20条");
        // Rows come in the server's order, which is not the order of the receipt numbers.
        assertEquals(List.of("NO.SF000120", "NO.SF000116", "NO.SF000110", "NO.SF000114", "NO.SF000107"), receipts(mx));
        String shown = Screens.shown(mx);
        // The row text joins the label's own \r\n break with the \n that shown appends after each
        // view.
        assertTrue(shown, shown.contains("华苑小区 A2-102 赵磊\nNO.SF000120 实收金额:237.50 收款人:陈静\r\n收款时间:"
                + LocalDate.now().minusDays(1) + " 19:00 收款方式:现金\n明细"));
        // On the first page only 上页 is disabled.
        assertTrue(enabled(mx, "首页") && !enabled(mx, "上页") && enabled(mx, "下页") && enabled(mx, "末页"));

        click(mx, "下页");
        Screens.waitForText(mx, "第2-4页 5/页  共20条");
        assertEquals(List.of("NO.SF000105", "NO.SF000113", "NO.SF000104", "NO.SF000112", "NO.SF000102"), receipts(mx));
        assertTrue(enabled(mx, "上页") && enabled(mx, "下页"));
        click(mx, "末页");
        Screens.waitForText(mx, "第4-4页 5/页  共20条");
        assertEquals(List.of("NO.SF000111", "NO.SF000103", "NO.SF000106", "NO.SF000117", "NO.SF000108"), receipts(mx));
        // On the last page 下页 and 末页 are disabled, while 上页 is enabled.
        assertTrue(enabled(mx, "上页") && !enabled(mx, "下页") && !enabled(mx, "末页"));
        click(mx, "上页");
        Screens.waitForText(mx, "第3-4页 5/页  共20条");
        assertEquals(List.of("NO.SF000101", "NO.SF000109", "NO.SF000119", "NO.SF000115", "NO.SF000118"), receipts(mx));
        click(mx, "首页");
        Screens.waitForText(mx, "第1-4页 5/页  共20条");
        assertEquals("NO.SF000120", receipts(mx).get(0));
    }

    @Test
    public void filterMatchingNothingShowsTheServersMessage() {
        Activity_sfhis form = openForm();
        // The seed has no 支出 payment made by 微信, so the list shows the server's message instead of
        // rows.
        pick(form, R.id.frmsfhis_cx_szstatus, "支出");
        pick(form, R.id.frmsfhis_cx_payment, "微信");
        Activity_sfhismx mx = query(form);
        Screens.waitForText(mx, "没有符合条件的收款记录");
    }

    @Test
    public void rowButtonOpensThatPaymentsRecord() {
        Activity_sfhismx mx = query(openForm());
        Screens.waitForText(mx, "第1-4页 5/页  共20条");
        // Child 0 of the ListView is the header, so child 2 is the second payment row, NO.SF000116
        // on page 1. Reading it needs the page to be laid out, hence the wait above.
        ListView list = mx.findViewById(R.id.lv_sfhismx);
        // the second payment row (the header is child 0)
        list.getChildAt(2).findViewById(R.id.frm_sfhismx_lv_bnshowmx).performClick();
        // The row's button starts Activity_khwhyshis inside the click, so no wait is needed here.
        Intent record = shadowOf(mx).getNextStartedActivity();
        assertEquals(Activity_khwhyshis.class.getName(), record.getComponent().getClassName());
        Bundle x = record.getExtras();
        // FPH_ID carries the receipt number without its NO. prefix, and GARD_ID carries a code
        // rather than the garden's name.
        assertEquals("02|金桂花园|B1-101|周涛|SF000116", String.join("|", x.getString("GARD_ID"), x.getString("GARD_NAME"),
                x.getString("RM_ID"), x.getString("CUST_NAME"), x.getString("FPH_ID")));
    }
}
