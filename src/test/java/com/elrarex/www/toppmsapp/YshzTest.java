/*
 * Tests the 应收汇总 form as the cashier cwy: each option field's list, the date-range dialogs, 查询,
 * which opens the summary per fee item, and 清除条件. pick opens a field's option list through the 选择
 * button beside it, checks what it offers and picks an item. openRange and pickDate then drive the
 * date-range dialog and the DatePickerDialog it opens. query taps 查询, builds the Activity_yshzmx
 * that the tap started and waits for it to finish loading.
 */
package com.elrarex.www.toppmsapp;

import static com.elrarex.www.toppmsapp.Screens.shown;
import static com.elrarex.www.toppmsapp.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** 应收汇总: the query form (option lists, date-range dialogs, 清除, 查询) and the summary per fee item. */
@RunWith(RobolectricTestRunner.class)
public class YshzTest {
    /** logs in as the cashier, taps the 应收汇总 tile and waits for the form's option lists */
    private Activity_yshz openForm() {
        AppActivity app = Screens.login("cwy", "888888");
        Activity_yshz form = Screens.openTile(app, "应收汇总", Activity_yshz.class);
        Screens.waitUntil(() -> !shown(form).contains("加载中..."));
        return form;
    }

    /** taps the 选择 button beside a field */
    private void select(Activity_yshz form, int field) {
        // The button is searched within the field's parent, so each field and its 选择 button must
        // share a ViewGroup.
        Screens.find((ViewGroup) form.findViewById(field).getParent(), "选择").performClick();
        Screens.idle();
    }

    /** opens a field's option list, checks what it offers and picks one */
    private void pick(Activity_yshz form, int field, String option, String... offered) {
        select(form, field);
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            items.add(list.getAdapter().getItem(i).toString());
        assertEquals(List.of(offered), items);
        // The assertion above has already shown that option is in the list, as long as callers
        // pass it among the offered items, so indexOf cannot be -1 here.
        list.performItemClick(null, items.indexOf(option), items.indexOf(option));
        Screens.idle();
        assertEquals(option, text(form.getWindow().getDecorView(), field));
    }

    /** in the open date-range dialog: taps a date's 选择 and sets the date picker, or cancels it (null) */
    private void pickDate(View dialog, int button, LocalDate date) {
        dialog.findViewById(button).performClick();
        Screens.idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        if (date == null) {
            // Cancelling clears the date: the start set earlier in the test then shows as 未选.
            picker.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        } else {
            // DatePicker months count from 0 and LocalDate's from 1, so month 3 is passed as 2.
            picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        Screens.idle();
    }

    private View openRange(Activity_yshz form, int field, String title) {
        select(form, field);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View v = dialog.getWindow().getDecorView();
        assertTrue(shown(v).contains(title));
        return v;
    }

    /** taps 查询 and opens the summary it starts */
    private Activity_yshzmx query(Activity_yshz form) {
        Screens.click(form, "查询");
        Intent next = shadowOf(form).getNextStartedActivity();
        Activity_yshzmx mx = Robolectric.buildActivity(Activity_yshzmx.class, next).setup().get();
        Screens.waitUntil(() -> !shown(mx).contains("加载中..."));
        return mx;
    }

    @Test
    public void formPicksTypesDateRangesQueriesAndClears() {
        Activity_yshz form = openForm();
        pick(form, R.id.frmyshz_cx_gard, "金桂花园", "华苑小区", "金桂花园", "滨江商务楼");
        pick(form, R.id.frmyshz_cx_rmstatus, "已入住", "已入住", "已出租", "空置", "装修中");
        pick(form, R.id.frmyshz_cx_rmlb, "住宅", "住宅", "写字楼", "商铺");
        pick(form, R.id.frmyshz_cx_shstatus, "未审核", "已审核", "未审核");
        pick(form, R.id.frmyshz_cx_feeno, "物业管理费", "物业管理费", "水费", "电费", "停车费", "装修押金");
        Screens.type(form, R.id.frmyshz_cx_custname, "周");
        Screens.type(form, R.id.frmyshz_cx_rmid, "B1-1");

        // The first and last day of the current month: one month after the 1st, less a day, gives
        // the 30th in a 30-day month.
        LocalDate first = LocalDate.now().withDayOfMonth(1), last = first.plusMonths(1).minusDays(1);
        View range = openRange(form, R.id.frmyshz_cx_feetimestartqj, "选择计费起始区间:");
        pickDate(range, R.id.cust_datesel_bnselstart, first);
        range.findViewById(R.id.cust_datesel_bnok).performClick();
        // With only the start date chosen, the field shows start~未选.
        assertEquals(first + "~未选", text(form.getWindow().getDecorView(), R.id.frmyshz_cx_feetimestartqj));

        range = openRange(form, R.id.frmyshz_cx_feetimeendqj, "选择计费截止区间:");
        pickDate(range, R.id.cust_datesel_bnselstart, first);
        pickDate(range, R.id.cust_datesel_bnselend, last);
        pickDate(range, R.id.cust_datesel_bnselstart, null);
        range.findViewById(R.id.cust_datesel_bnok).performClick();
        assertEquals("未选~" + last, text(form.getWindow().getDecorView(), R.id.frmyshz_cx_feetimeendqj));

        // 周涛's 物业管理费 of this month (B1-101, 102 m2 x 2.50, not audited yet)
        Activity_yshzmx mx = query(form);
        assertEquals("应收汇总详情", text(mx.getWindow().getDecorView(), R.id.title_yshzmx));
        String shown = shown(mx);
        assertTrue(shown, shown.contains("001\n物业管理费\n255.00\n合计:\n255.00\n"));

        Screens.click(form, "清除条件");
        // 清除条件 empties every field, the two date ranges included.
        for (int id : new int[]{R.id.frmyshz_cx_gard, R.id.frmyshz_cx_rmstatus, R.id.frmyshz_cx_rmlb,
                R.id.frmyshz_cx_shstatus, R.id.frmyshz_cx_feeno, R.id.frmyshz_cx_custname, R.id.frmyshz_cx_rmid,
                R.id.frmyshz_cx_feetimestartqj, R.id.frmyshz_cx_feetimeendqj})
            assertEquals("", text(form.getWindow().getDecorView(), id));
    }

    @Test
    public void summaryShowsOneRowPerFeeItemAndTheTotal() {
        Activity_yshz form = openForm();
        String shown = shown(query(form));
        // One row per fee item, then the total: 21963.25 + 386.40 + 775.20 + 1500.00 + 4000.00 =
        // 28624.85.
        assertTrue(shown, shown.contains("001\n物业管理费\n21963.25\n002\n水费\n386.40\n003\n电费\n775.20\n"
                + "004\n停车费\n1500.00\n005\n装修押金\n4000.00\n合计:\n28624.85\n"));
    }

    @Test
    public void filterThatMatchesNothingShowsTheServersMessage() {
        Activity_yshz form = openForm();
        pick(form, R.id.frmyshz_cx_gard, "滨江商务楼", "华苑小区", "金桂花园", "滨江商务楼");
        pick(form, R.id.frmyshz_cx_feeno, "水费", "物业管理费", "水费", "电费", "停车费", "装修押金");
        // No 水费 record exists for 滨江商务楼, so the summary shows the server's message in place of
        // rows.
        assertTrue(shown(query(form)).contains("没有符合条件的应收记录"));
    }
}
