/*
 * Drives the Activity_srhz and Activity_szhz query forms and their summary screens,
 * Activity_srhzmx and Activity_szhzmx, through Robolectric, logged in as cwy or admin. open and
 * started wait for 加载中... to vanish, so each screen's call has been answered before its fields or
 * rows are read. Option lists and date-range dialogs are worked through the dialog Robolectric
 * last showed, which is why every helper idles the looper after a tap. Summary rows are compared
 * as whole lines taken from the ListView's visible children, so the tall-screen qualifier is
 * needed for all rows and the totals footer to be laid out.
 */
package com.elrarex.www.toppmsapp;

import static com.elrarex.www.toppmsapp.Screens.click;
import static com.elrarex.www.toppmsapp.Screens.shown;
import static com.elrarex.www.toppmsapp.Screens.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** 收入汇总 and 收支汇总: the query forms with their option lists and date-range dialogs, and the summaries. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp") // a tall screen: the summaries show all their rows and the totals footer
public class SrhzSzhzTest {
    /**
     * The date is computed once, so every date the tests pick and every date they expect derive
     * from the same day.
     */
    private static final LocalDate TODAY = LocalDate.now();

    /** taps the menu tile and opens the screen it starts, once its call is answered */
    private static <T extends Activity> T open(AppActivity app, String tile, Class<T> cls) {
        return loaded(Screens.openTile(app, tile, cls));
    }

    private static <T extends Activity> T started(Activity from, Class<T> cls) {
        return loaded(Screens.started(from, cls));
    }

    private static <T extends Activity> T loaded(T a) {
        // 加载中... shows while the screen's call runs on another thread; its absence means the
        // answer has been drawn.
        Screens.waitUntil(() -> !shown(a).contains("加载中..."));
        return a;
    }

    /** taps 选择 beside the field */
    private static Dialog choose(Activity a, int field) {
        ((ViewGroup) a.findViewById(field).getParent()).getChildAt(2).performClick();
        // The third child of the field's parent row is its 选择 button. Idling lets the dialog show,
        // so getLatestDialog returns it.
        Screens.idle();
        return ShadowDialog.getLatestDialog();
    }

    /** picks the option in the field's list, and returns the options the list showed */
    private static List<String> pick(Activity a, int field, String option) {
        // The cast holds only for option fields; date fields open another kind of dialog and go
        // through dates instead.
        ListView lv = ((AlertDialog) choose(a, field)).getListView();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++)
            items.add(lv.getAdapter().getItem(i).toString());
        // Unlike the pick in SfhisTest there is no 确定 path here, so option must be one of the
        // listed items.
        lv.performItemClick(null, items.indexOf(option), 0);
        Screens.idle();
        return items;
    }

    /** the field's date-range dialog: each side picked in its date picker (null: the picker's 取消), then 确定 */
    private static String dates(Activity a, int field, LocalDate start, LocalDate end) {
        // This returns the field's text after 确定. Start a and end b give "a~b", a null start gives
        // "未选~b", and both null give an empty field, as dateDialogs checks.
        View dialog = choose(a, field).getWindow().getDecorView();
        setDate(dialog, R.id.cust_datesel_bnselstart, start);
        setDate(dialog, R.id.cust_datesel_bnselend, end);
        dialog.findViewById(R.id.cust_datesel_bnok).performClick();
        Screens.idle();
        return text(a.getWindow().getDecorView(), field);
    }

    private static void setDate(View dialog, int button, LocalDate d) {
        dialog.findViewById(button).performClick();
        // Each side's button opens a DatePickerDialog. updateDate takes a zero-based month, hence
        // getMonthValue() - 1.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        if (d != null)
            picker.updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        // The negative button clears that side rather than keeping an earlier pick, which
        // dateDialogs relies on.
        picker.getButton(d != null ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idle();
    }

    /** the rows the summary list shows, footer last, each one line */
    private static List<String> rows(Activity a, int list) {
        // Only the ListView's laid-out children are read, not its adapter, so the class's
        // tall-screen qualifier is what keeps every row and the footer among them.
        ListView lv = a.findViewById(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < lv.getChildCount(); i++)
            rows.add(shown(lv.getChildAt(i)).trim().replace('\n', ' '));
        return rows;
    }

    private static List<String> texts(View root, int... fields) {
        List<String> texts = new ArrayList<>();
        for (int field : fields)
            texts.add(text(root, field));
        return texts;
    }

    /** the four date dialogs of a form (the first four fields): each way of filling a range, a picker's 取消
     * clearing its side, the dialog's 取消 changing nothing; then what all the fields show */
    private static List<String> dateDialogs(Activity f, int... fields) {
        // a and b are 30 days ago and 1 day ago. With both set, a field reads "a~b"; with one
        // side's picker cancelled, that side reads 未选.
        LocalDate a = TODAY.minusDays(30), b = TODAY.minusDays(1);
        assertEquals(a + "~" + b, dates(f, fields[0], a, b));
        assertEquals("未选~" + b, dates(f, fields[1], null, b));
        assertEquals(a + "~未选", dates(f, fields[2], a, null));
        assertEquals(a + "~" + b, dates(f, fields[3], a, b));
        // reopened, the dialog shows the field's range
        View d = choose(f, fields[3]).getWindow().getDecorView();
        // Reopening the dialog shows the range already stored in the field.
        assertEquals(List.of(a.toString(), b.toString()), texts(d, R.id.cust_datesel_txtstart, R.id.cust_datesel_txtend));
        d.findViewById(R.id.cust_datesel_bncancel).performClick();
        // The dialog's own 取消 leaves the field at "a~b".
        assertEquals(List.of(a + "~" + b), texts(f.getWindow().getDecorView(), fields[3]));
        // Re-entering the range with the start picker cancelled shows that an existing side is
        // cleared, not kept.
        assertEquals("未选~" + b, dates(f, fields[3], null, b));
        // Cancelling both sides empties the first three date fields, while the fourth keeps
        // "未选~b". This matches the expected lists in the form tests.
        for (int k = 0; k < 3; k++)
            assertEquals("", dates(f, fields[k], null, null));
        return texts(f.getWindow().getDecorView(), fields);
    }

    @Test
    public void srhzFormPicksOptionsAndDatesClearsAndQueries() {
        Activity_srhz f = open(Screens.login("cwy", "888888"), "收入汇总", Activity_srhz.class);
        assertEquals("收入汇总", text(f.getWindow().getDecorView(), R.id.title_srhz));
        assertEquals(List.of("华苑小区", "金桂花园", "滨江商务楼"), pick(f, R.id.frmsrhz_cx_gard, "华苑小区"));
        assertEquals(List.of("物业管理费", "水费", "电费", "停车费", "装修押金"), pick(f, R.id.frmsrhz_cx_feeno, "水费"));
        assertEquals(List.of("刷卡", "微信", "支付宝", "现金", "转账"), pick(f, R.id.frmsrhz_cx_payment, "现金"));
        assertEquals(List.of("吴敏", "周杰", "陈静"), pick(f, R.id.frmsrhz_cx_payman, "陈静"));
        assertEquals(List.of("房屋", "车位"), pick(f, R.id.frmsrhz_cx_feeobject, "车位"));
        assertEquals(List.of("已归档", "未归档"), pick(f, R.id.frmsrhz_cx_gdstatus, "已归档"));
        // The first four ids must be the date fields, in the order dateDialogs works on them; the
        // remaining ids are the option fields.
        int[] fields = {R.id.frmsrhz_cx_feetimestartqj, R.id.frmsrhz_cx_feetimeendqj, R.id.frmsrhz_cx_gdtimeqj,
                R.id.frmsrhz_cx_paytimeqj, R.id.frmsrhz_cx_gard, R.id.frmsrhz_cx_payman, R.id.frmsrhz_cx_payment,
                R.id.frmsrhz_cx_feeobject, R.id.frmsrhz_cx_gdstatus, R.id.frmsrhz_cx_feeno};
        String end = TODAY.minusDays(1).toString();
        // After dateDialogs, the date fields read "", "", "" and 未选~yesterday, and the option
        // fields keep the picks made above.
        assertEquals(List.of("", "", "", "未选~" + end, "华苑小区", "陈静", "现金", "车位", "已归档", "水费"), dateDialogs(f, fields));

        click(f, "清空条件");
        // 清空条件 empties every field, the date ranges included.
        assertEquals(List.of("", "", "", "", "", "", "", "", "", ""), texts(f.getWindow().getDecorView(), fields));
        pick(f, R.id.frmsrhz_cx_gard, "金桂花园");
        pick(f, R.id.frmsrhz_cx_payman, "吴敏");
        dates(f, R.id.frmsrhz_cx_paytimeqj, TODAY.minusDays(10), TODAY);
        click(f, "查询");
        Activity_srhzmx mx = started(f, Activity_srhzmx.class);
        // The summary lists four fee items, then the footer, whose figures are the column sums.
        // For example, 应收 is 510 + 75.6 + 161.84 + 300 = 1047.44, and 实收 is 1047.44 + 1.5 =
        // 1048.94.
        assertEquals(List.of("项目代码:001 项目名称:物业管理费 抄表用量:0 应收金额:510 滞纳金:0 减免金额:0 优惠金额:0 实收金额:510",
                "项目代码:002 项目名称:水费 抄表用量:18 应收金额:75.6 滞纳金:0 减免金额:0 优惠金额:0 实收金额:75.6",
                "项目代码:003 项目名称:电费 抄表用量:238 应收金额:161.84 滞纳金:1.5 减免金额:0 优惠金额:0 实收金额:163.34",
                "项目代码:004 项目名称:停车费 抄表用量:0 应收金额:300 滞纳金:0 减免金额:0 优惠金额:0 实收金额:300",
                "抄表用量:256 应收金额:1047.44 滞纳金:1.5 减免金额:0 优惠金额:0 实收金额:1048.94"), rows(mx, R.id.lv_srhzmx));
    }

    @Test
    public void srhzmxShowsEveryFeeItemAndTheTotals() {
        Activity_srhz f = open(Screens.login("admin", "123456"), "收入汇总", Activity_srhz.class);
        click(f, "查询");
        Activity_srhzmx mx = started(f, Activity_srhzmx.class);
        assertEquals("收入汇总详情", text(mx.getWindow().getDecorView(), R.id.title_srhzmx));
        // In each row, 实收 = 应收 + 滞纳金 − 减免 − 优惠; for 001 that is 10879.75 + 3.2 − 25 = 10857.95.
        // The footer sums each column, e.g. 应收 totals 16362.63.
        assertEquals(List.of("项目代码:001 项目名称:物业管理费 抄表用量:0 应收金额:10879.75 滞纳金:3.2 减免金额:0 优惠金额:25 实收金额:10857.95",
                "项目代码:002 项目名称:水费 抄表用量:70 应收金额:294 滞纳金:0 减免金额:10 优惠金额:0 实收金额:284",
                "项目代码:003 项目名称:电费 抄表用量:866 应收金额:588.88 滞纳金:1.5 减免金额:0 优惠金额:0 实收金额:590.38",
                "项目代码:004 项目名称:停车费 抄表用量:0 应收金额:600 滞纳金:0 减免金额:0 优惠金额:0 实收金额:600",
                "项目代码:005 项目名称:装修押金 抄表用量:0 应收金额:4000 滞纳金:0 减免金额:0 优惠金额:0 实收金额:4000",
                "抄表用量:936 应收金额:16362.63 滞纳金:4.7 减免金额:10 优惠金额:25 实收金额:16332.33"), rows(mx, R.id.lv_srhzmx));
    }

    @Test
    public void szhzFormPicksOptionsAndDatesClearsAndQueries() {
        Activity_szhz f = open(Screens.login("cwy", "888888"), "收支汇总", Activity_szhz.class);
        assertEquals("收支汇总", text(f.getWindow().getDecorView(), R.id.title_szhz));
        assertEquals(List.of("华苑小区", "金桂花园", "滨江商务楼"), pick(f, R.id.frmszhz_cx_gard, "滨江商务楼"));
        assertEquals(List.of("物业管理费", "水费", "电费", "停车费", "装修押金"), pick(f, R.id.frmszhz_cx_feeno, "停车费"));
        // The szhz form offers 公共 as well as 房屋 and 车位.
        assertEquals(List.of("公共", "房屋", "车位"), pick(f, R.id.frmszhz_cx_feeobject, "公共"));
        assertEquals(List.of("已归档", "未归档"), pick(f, R.id.frmszhz_cx_gdstatus, "未归档"));
        int[] fields = {R.id.frmszhz_cx_feetimestartqj, R.id.frmszhz_cx_feetimeendqj, R.id.frmszhz_cx_gdtimeqj,
                R.id.frmszhz_cx_paytimeqj, R.id.frmszhz_cx_gard, R.id.frmszhz_cx_feeobject, R.id.frmszhz_cx_gdstatus,
                R.id.frmszhz_cx_feeno};
        String end = TODAY.minusDays(1).toString();
        assertEquals(List.of("", "", "", "未选~" + end, "滨江商务楼", "公共", "未归档", "停车费"), dateDialogs(f, fields));

        click(f, "清空条件");
        assertEquals(List.of("", "", "", "", "", "", "", ""), texts(f.getWindow().getDecorView(), fields));
        pick(f, R.id.frmszhz_cx_gard, "滨江商务楼");
        pick(f, R.id.frmszhz_cx_gdstatus, "已归档");
        click(f, "查询");
        Activity_szhzmx mx = started(f, Activity_szhzmx.class);
        // 盈亏 is 收入 − 支出 in each row, e.g. 0 − 600 = −600, and the footer gives 3340 − 600 = 2740.
        assertEquals(List.of("项目代码:001 项目名称:物业管理费 收入金额:3340 支出金额:0 盈亏金额:3340",
                "项目代码:003 项目名称:电费 收入金额:0 支出金额:600 盈亏金额:-600",
                "收入金额:3340 支出金额:600 盈亏金额:2740"), rows(mx, R.id.lv_szhzmx));
    }

    @Test
    public void szhzmxShowsEveryFeeItemAndTheTotals() {
        Activity_szhz f = open(Screens.login("admin", "123456"), "收支汇总", Activity_szhz.class);
        click(f, "查询");
        Activity_szhzmx mx = started(f, Activity_szhzmx.class);
        assertEquals("收支汇总详情", text(mx.getWindow().getDecorView(), R.id.title_szhzmx));
        // The 收入 column matches the 实收 column of the admin 收入汇总: 10857.95 for 001 and 16332.33 in
        // total, and 16332.33 − 8290 = 8042.33.
        assertEquals(List.of("项目代码:001 项目名称:物业管理费 收入金额:10857.95 支出金额:4700 盈亏金额:6157.95",
                "项目代码:002 项目名称:水费 收入金额:284 支出金额:310 盈亏金额:-26",
                "项目代码:003 项目名称:电费 收入金额:590.38 支出金额:1280 盈亏金额:-689.62",
                "项目代码:004 项目名称:停车费 收入金额:600 支出金额:0 盈亏金额:600",
                "项目代码:005 项目名称:装修押金 收入金额:4000 支出金额:2000 盈亏金额:2000",
                "收入金额:16332.33 支出金额:8290 盈亏金额:8042.33"), rows(mx, R.id.lv_szhzmx));
    }

    @Test
    public void summariesOfAFilterThatMatchesNothingShowTheServersMessage() {
        AppActivity app = Screens.login("cwy", "888888");
        Activity_srhz sr = open(app, "收入汇总", Activity_srhz.class);
        pick(sr, R.id.frmsrhz_cx_gard, "滨江商务楼");
        pick(sr, R.id.frmsrhz_cx_feeobject, "车位");
        click(sr, "查询");
        // With no matching rows, the summary screen shows only its 返回 caption, its title and the
        // server's message, in that order.
        assertEquals("返回\n收入汇总详情\n没有符合条件的收入记录\n", shown(started(sr, Activity_srhzmx.class)));
        Activity_szhz sz = open(app, "收支汇总", Activity_szhz.class);
        pick(sz, R.id.frmszhz_cx_gard, "滨江商务楼");
        pick(sz, R.id.frmszhz_cx_feeobject, "车位");
        click(sz, "查询");
        assertEquals("返回\n收支汇总详情\n没有符合条件的收支记录\n", shown(started(sz, Activity_szhzmx.class)));
    }
}
