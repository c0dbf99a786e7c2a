/*
 * Drives the customer search screen, its detail screen and the unpaid, received, received-lines
 * and fee-item screens opened from the detail's rows. rows flattens each list row into the texts
 * of its visible TextViews, buttons included, each followed by |, so whole rows compare as
 * strings. tap finds a row by its leading text, clicks a button in it and builds the screen it
 * started. The local click waits out the 加载中... text after each tap; tests call Screens.click
 * directly only where they must see that loading state.
 */
package com.elrarex.www.toppmsapp;

import static com.elrarex.www.toppmsapp.Screens.shown;
import static com.elrarex.www.toppmsapp.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elrarex.www.toppmsapp.common.Sfhis_Item;
import com.elrarex.www.toppmsapp.common.Sfhis_ItemAdapt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 客户维护: customer search with its paging, the customer detail and its four detail screens. */
@RunWith(RobolectricTestRunner.class)
public class KhwhTest {
    private static final int LIST = R.id.activity_khwh_listview;
    private static final int MX = R.id.activity_khwhmx_listview;
    /**
     * Expected dates are computed from the day the test runs, so they move with it rather than
     * being fixed.
     */
    private static final LocalDate TODAY = LocalDate.now();
    /**
     * First day of the previous month: minusMonths keeps a valid day, and withDayOfMonth(1) then
     * sets it to day 1.
     */
    private static final LocalDate LAST_MONTH = TODAY.minusMonths(1).withDayOfMonth(1);
    /**
     * Last day of that month via lengthOfMonth, so 28, 29, 30 or 31 as the month requires.
     */
    private static final String LAST_MONTH_END = LAST_MONTH.withDayOfMonth(LAST_MONTH.lengthOfMonth()).toString();
    /**
     * The current month as first~last day in ISO form, the 计费区间 text the unpaid lines show.
     */
    private static final String THIS_MONTH = TODAY.withDayOfMonth(1) + "~" + TODAY.withDayOfMonth(TODAY.lengthOfMonth());

    /** taps the 客户维护 tile of the main menu */
    private static Activity_khwh khwh(AppActivity app) {
        return Screens.openTile(app, "客户维护", Activity_khwh.class);
    }

    private static void search(Activity_khwh k, String key, String shows) {
        Screens.type(k, R.id.frmkhwh_txt_cxkey, key);
        click(k, "查询");
        // Waits for the text this search is expected to show, such as a 共1条 count or a message.
        waitForText(k, shows);
    }

    /** taps the caption and waits until the call it makes has been answered */
    private static void click(Activity a, String caption) {
        Screens.click(a, caption);
        // A tap that loads nothing returns as soon as no loading text is shown.
        Screens.waitUntil(() -> !shown(a).contains("加载中..."));
    }

    /** what each row of the list shows (its header left out): the texts of its views, each followed by | */
    private static List<String> rows(Activity a, int list) {
        ListView lv = a.findViewById(list);
        // A list may have no adapter until its first load, so this waits for one before reading
        // rows.
        Screens.waitUntil(() -> lv.getAdapter() != null);
        List<String> rows = new ArrayList<>();
        for (int i = lv.getHeaderViewsCount(); i < lv.getAdapter().getCount(); i++)
            rows.add(texts(lv.getAdapter().getView(i, null, lv)));
        return rows;
    }

    private static String texts(View v) {
        // A GONE or INVISIBLE view adds nothing, and neither do its children, so hidden labels and
        // buttons drop out of the row text.
        if (v.getVisibility() != View.VISIBLE)
            return "";
        // Button extends TextView, so captions such as 详情 and 查看 appear in the text; an empty
        // TextView adds no separator.
        String s = v instanceof TextView && ((TextView) v).length() > 0 ? ((TextView) v).getText() + "|" : "";
        // The instanceof test in the loop condition makes a view that is not a group skip the
        // loop.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            s += texts(((ViewGroup) v).getChildAt(i));
        return s;
    }

    /** taps the button of the first row that starts with the text, and opens the screen it starts */
    private static <T extends Activity> T tap(Activity a, int list, String row, int button, Class<T> next) {
        ListView lv = a.findViewById(list);
        List<String> rows = rows(a, list);
        int i = 0;
        // An empty row text matches the first row. A text that matches no row runs past the end,
        // and ArrayList.get throws IndexOutOfBoundsException.
        while (!rows.get(i).startsWith(row))
            i++;
        // The header count is added back because rows left headers out, while the adapter's
        // positions include them.
        lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, lv).findViewById(button).performClick();
        Intent intent = Screens.waitForStart(a);
        // The started screen's class is checked before building it, so a wrong button fails here
        // with a clear message.
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(next, intent).setup().get();
    }

    private static Activity_khwhmx detailOf(String key) {
        Activity_khwh k = khwh(Screens.login("admin", "123456"));
        // The key must match exactly one customer; the empty row text then taps that row's 详情.
        search(k, key, "共1条");
        return tap(k, LIST, "", R.id.activity_khwh_item_bn_showdetails, Activity_khwhmx.class);
    }

    private static String enabled(Activity a) {
        String s = "";
        // The four paging buttons in order first, previous, next, last, each written as + when
        // enabled and - when not, e.g. +-++ on the first of two pages.
        for (int id : new int[]{R.id.BN_activity_khwh_item_firstpage, R.id.BN_activity_khwh_item_prevpage,
                R.id.BN_activity_khwh_item_nextpage, R.id.BN_activity_khwh_item_lastpage})
            s += a.findViewById(id).isEnabled() ? "+" : "-";
        return s;
    }

    @Test
    public void keyFindsTheCustomersWhoseNameRoomOrGardenHasIt() {
        Activity_khwh k = khwh(Screens.login("admin", "123456"));
        assertTrue(shown(k).contains("请先查询后再操作"));
        // 有限公司 matches customer names, 滨江 a garden name and B2-0 room numbers, so the one key
        // field searches all three.
        search(k, "有限公司", "第1-1页 10/页  共3条");
        assertEquals(Arrays.asList("金桂花园 B2-02|味道餐饮有限公司|详情|", "滨江商务楼 C1-801|华信科技有限公司|详情|",
                "滨江商务楼 C1-802|盛达贸易有限公司|详情|"), rows(k, LIST));
        search(k, "滨江", "第1-1页 10/页  共3条");
        // The third 滨江 row has no 有限公司 in its name, so the garden name alone found it.
        assertEquals("滨江商务楼 C1-803|云帆设计工作室|详情|", rows(k, LIST).get(2));
        search(k, "B2-0", "第1-1页 10/页  共2条");
        assertEquals("金桂花园 B2-01|鑫源便利店|详情|", rows(k, LIST).get(0));
    }

    @Test
    public void emptyKeyListsAllTenAPageWithThePagingButtons() {
        Activity_khwh k = khwh(Screens.login("admin", "123456"));
        // 17 customers at 10 a page give 2 pages: 10 rows, then 7.
        search(k, "", "第1-2页 10/页  共17条");
        List<String> page1 = rows(k, LIST);
        assertEquals(10, page1.size());
        assertEquals("华苑小区 A1-101|张伟|详情|", page1.get(0));
        assertEquals("金桂花园 B1-102|吴刚|详情|", page1.get(9));
        // Page 1 of 2: first enabled, previous disabled, next and last enabled.
        assertEquals("+-++", enabled(k));

        click(k, "下页");
        waitForText(k, "第2-2页 10/页  共17条");
        List<String> page2 = rows(k, LIST);
        assertEquals(7, page2.size());
        assertEquals("金桂花园 B1-201|徐慧|详情|", page2.get(0));
        // On the last page, first and previous are enabled and next and last disabled.
        assertEquals("++--", enabled(k));
        click(k, "上页");
        waitForText(k, "第1-2页 10/页  共17条");
        // Returning to page 1 reloads the same ten rows in the same order.
        assertEquals(page1, rows(k, LIST));
        click(k, "末页");
        waitForText(k, "第2-2页");
        click(k, "首页");
        waitForText(k, "第1-2页");

        Screens.click(k, "跳转");
        AlertDialog pages = (AlertDialog) ShadowDialog.getLatestDialog();
        // The jump dialog lists one item per page, each on its own line.
        assertTrue(shown(pages.getWindow().getDecorView()).contains("第1页\n第2页\n"));
        // Position 1 is the second page; the item view is found by its text so the click carries a
        // real child view.
        pages.getListView().performItemClick(Screens.find(pages.getWindow().getDecorView(), "第2页"), 1, 1);
        waitForText(k, "第2-2页");
        assertEquals(page2, rows(k, LIST));

        // Screens.click rather than the local click, so the loading text can be seen before it is
        // waited out.
        Screens.click(k, "刷新");
        assertTrue(shown(k).contains("加载中..."));
        Screens.waitUntil(() -> !shown(k).contains("加载中..."));
        // Refresh keeps the current page and its rows.
        assertTrue(shown(k).contains("第2-2页 10/页  共17条"));
        assertEquals(page2, rows(k, LIST));
    }

    @Test
    public void reloadOnALaterPageWithANarrowerKeyDropsTheOldRowsAndLeadsBack() {
        Activity_khwh k = khwh(Screens.login("admin", "123456"));
        search(k, "", "第1-2页 10/页  共17条");
        click(k, "下页");
        waitForText(k, "第2-2页");
        Screens.type(k, R.id.frmkhwh_txt_cxkey, "李强");
        // The narrower key has one match, but the screen stays on page 2, past the single page of
        // results.
        click(k, "刷新");
        // Only the count is awaited, because the page part of the header is not checked here.
        waitForText(k, "10/页  共1条");
        // The old page-2 rows are gone and the list is empty.
        assertEquals(Arrays.asList(), rows(k, LIST));
        // Still on page 2, beyond the last page, so next and last are off while first and previous
        // lead back.
        assertEquals("++--", enabled(k));
        click(k, "首页");
        waitForText(k, "第1-1页 10/页  共1条");
        // 首页 loads page 1 with its single row.
        assertEquals(1, rows(k, LIST).size());
    }

    @Test
    public void keyThatMatchesNothingShowsTheServersMessage() {
        // The key matches no customer, so the screen shows a message instead of a count.
        search(khwh(Screens.login("admin", "123456")), "无此客户", "没有找到符合条件的客户");
    }

    @Test
    public void failedCallShowsItsErrorOnTheSearchAndTheDetail() throws Exception {
        AppActivity app = Screens.login("admin", "123456");
        Activity_khwh k = khwh(app);
        // A first search succeeds at the configured address and leaves a row to open after the
        // address changes.
        search(k, "李强", "共1条");
        int closed;
        // Port 0 gets a free port from the system, and the socket's closing releases it, so a
        // connection there is expected to be refused.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        // 接入设置 changed to an address where nothing answers
        RuntimeEnvironment.getApplication().getSharedPreferences("systemconfig", 0).edit()
                .putString("system_access_website", "127.0.0.1:" + closed).commit();
        // The preferences come from the same systemconfig file the app uses, so the detail screen
        // opened after the change loads from the closed port and shows 重试.
        Activity_khwhmx mx = tap(k, LIST, "", R.id.activity_khwh_item_bn_showdetails, Activity_khwhmx.class);
        waitForText(mx, "重试");
        assertTrue(shown(mx).contains("Connection refused"));
        Activity_khwh again = khwh(app);
        // A new search screen fails the same way, so the wait is for 重试 instead of a count.
        search(again, "李强", "重试");
        assertTrue(shown(again).contains("Connection refused"));
    }

    @Test
    public void detailShowsTheCustomerAndOpensItsUnpaidLines() {
        Activity_khwhmx mx = detailOf("李强");
        // Each row is label|value|, and the three summary rows add a 查看 caption. The unpaid 600.75
        // is 300.75 + 300, the received 733.74 is 432.99 + 300.75, and 入住日期 is five years before
        // the run date.
        assertEquals(Arrays.asList("管理处:|华苑小区|", "房间编号:|A1-201|", "房间类别:|住宅|", "建筑面积:|120.30|",
                "房间状态:|已入住|", "客户名称:|李强|", "客户类别:|业主|", "联系人:|李强|", "手机:|13800001003|",
                "固定电话:|020-86001003|", "入住日期:|" + TODAY.minusYears(5) + "|", "备注:|有车位P-A002|",
                "欠费合计:|600.75 (共2笔)|查看|", "已收合计:|733.74 (共2笔)|查看|", "收费项目:|物业管理费,水费,电费|查看|"),
                rows(mx, MX));

        // The unpaid-total row is found by its label, and its 查看 button opens the unpaid lines.
        Activity_khwhqfmx qf = tap(mx, MX, "欠费合计:", R.id.activity_khwhmx_item_bn_showdetails, Activity_khwhqfmx.class);
        waitForText(qf, "金额合计: 600.75  (共2笔)");
        assertTrue(shown(qf).contains("华苑小区 A1-201 李强"));
        // Each line's amount is quantity × price × rate: 120.3 × 2.5 × 1 = 300.75 and 1 × 300 × 1
        // = 300, together the 600.75 awaited above.
        assertEquals(Arrays.asList("1.物业管理费|计费区间:" + THIS_MONTH + "|数量:120.3|价格:2.5|倍率:1|金额:300.75|",
                "2.停车费|计费区间:" + THIS_MONTH + "|数量:1|价格:300|倍率:1|金额:300|"), rows(qf, R.id.lv_khwh_qfmx));
    }

    @Test
    public void receivedTotalOpensTheRecordsAndARecordItsLines() {
        Activity_khwhmx mx = detailOf("李强");
        Activity_khwhyshis ys = tap(mx, MX, "已收合计:", R.id.activity_khwhmx_item_bn_showdetails, Activity_khwhyshis.class);
        // The header total of both records: 432.99 + 300.75 = 733.74.
        waitForText(ys, "金额合计: 733.74  (共2笔)");
        List<String> records = rows(ys, R.id.lv_khwh_yshis);
        // Newest record first. Record 1's paid amount is due 429.79 plus late fee 3.2 = 432.99.
        assertEquals(Arrays.asList("1.SF000104|客户名称:李强|收费类型:正常|收支状态:收入|收款时间:" + TODAY.minusDays(8)
                + " 15:05:00 收款人:周杰|收款方式:支付宝|实收金额: 432.99|应收金额:429.79|滞纳金:3.2|减免金额:0|优惠金额:0|"
                + "抵扣金额:0|预存金额:0|预收款余额:0|收费项目:物业管理费,水费,电费|收款备注:逾期缴纳,收滞纳金|查看明细|",
                "2.SF000103|客户名称:李强|收费类型:正常|收支状态:收入|收款时间:" + TODAY.minusDays(45) + " 14:30:00 收款人:周杰|"
                + "收款方式:转账|实收金额: 300.75|应收金额:300.75|滞纳金:0|减免金额:0|优惠金额:0|抵扣金额:0|预存金额:0|"
                + "预收款余额:0|收费项目:物业管理费|查看明细|"), records);

        // Row text 1.SF000104 picks the first record, and its 查看明细 button opens that record's
        // lines.
        Activity_khwhysmx lines = tap(ys, R.id.lv_khwh_yshis, "1.SF000104", R.id.bn_khwhyshis_lv_showmx, Activity_khwhysmx.class);
        waitForText(lines, "金额合计: 432.99  (共3笔)");
        // Every line repeats the record's head fields, so they are built once here.
        String head = "SF000104|收款方式:支付宝|收款时间:" + TODAY.minusDays(8) + " 15:05:00 收款人:周杰|房间编号:A1-201|客户名称:李强|";
        String period = "开始日期:" + LAST_MONTH + "|结束日期:" + LAST_MONTH_END + "|";
        // The lines sum to the record: 303.95 + 42 + 87.04 = 432.99. 303.95 is 120.3 × 2.5 =
        // 300.75 plus the 3.2 late fee, water is (308 − 298) × 4.2 = 42, and electricity is (2468
        // − 2340) × 0.68 = 87.04.
        assertEquals(Arrays.asList("1." + head + "收费项目:物业管理费|实收金额:303.95|" + period
                        + "数量:120.3|价格:2.5|倍率:1|备注:逾期滞纳金|应收金额:300.75|滞纳金:3.2|减免金额:0|优惠金额:0|",
                "2." + head + "收费项目:水费|实收金额:42|" + period
                        + "起止数:298~308|数量:10|价格:4.2|倍率:1|应收金额:42|滞纳金:0|减免金额:0|优惠金额:0|",
                "3." + head + "收费项目:电费|实收金额:87.04|" + period
                        + "起止数:2340~2468|数量:128|价格:0.68|倍率:1|应收金额:87.04|滞纳金:0|减免金额:0|优惠金额:0|"),
                rows(lines, R.id.lv_khwh_ysmx));
    }

    @Test
    public void feeItemsRowOpensTheLastPaymentAndTotalsPerItem() {
        Activity_khwhmx mx = detailOf("李强");
        Activity_khwhfeeno fees = tap(mx, MX, "收费项目:", R.id.activity_khwhmx_item_bn_showdetails, Activity_khwhfeeno.class);
        // rows waits for the list adapter, so the header check below runs only after the screen
        // has loaded.
        List<String> items = rows(fees, R.id.lv_khwh_feeno);
        assertTrue(shown(fees).contains("华苑小区 A1-201 李强"));
        // All three items were last paid in the same record, so they share the last-payment
        // fields.
        String last = "最近流水号:SF000104|最近收费时间:" + TODAY.minusDays(8) + " 15:05:00|最近计费区间:" + LAST_MONTH + "~"
                + LAST_MONTH_END + "|";
        // Only the management fee builds up over both payments: 303.95 + 300.75 = 604.7. Water and
        // electricity appear only in the latest payment, so their totals equal it.
        assertEquals(Arrays.asList(
                "收费项目代码:001 名称:物业管理费|" + last + "最近实收金额:303.95|累计截止日期:" + LAST_MONTH_END + "|累计实收金额:604.7|",
                "收费项目代码:002 名称:水费|" + last + "最近实收金额:42|累计截止日期:" + LAST_MONTH_END + "|累计实收金额:42|",
                "收费项目代码:003 名称:电费|" + last + "最近实收金额:87.04|累计截止日期:" + LAST_MONTH_END + "|累计实收金额:87.04|"),
                items);
    }

    @Test
    public void recordsOpenedFromAPaymentOfTheReceivedListShowThatRecordOnly() {
        AppActivity app = Screens.login("admin", "123456");
        // a row of 已收流水's list (Activity_sfhismx) and its 查看 button, as that screen binds them
        ArrayList<Sfhis_Item> paid = new ArrayList<>(Arrays.asList(new Sfhis_Item("01", "华苑小区", "A1-201", "李强",
                "SF000103", "", "300.75", "", "周杰", "转账")));
        ListView list = new ListView(app);
        // The adapter binds the row's 查看 button, and clicking it makes app start the records
        // screen with that one payment.
        new Sfhis_ItemAdapt(app, R.layout.activity_sfhismx_item, paid).getView(0, null, list)
                .findViewById(R.id.frm_sfhismx_lv_bnshowmx).performClick();
        Activity_khwhyshis ys = Robolectric.buildActivity(Activity_khwhyshis.class, Screens.waitForStart(app)).setup().get();
        // Just the one record, 300.75 and 共1笔, not the customer's two records totalling 733.74.
        waitForText(ys, "金额合计: 300.75  (共1笔)");
        List<String> records = rows(ys, R.id.lv_khwh_yshis);
        assertEquals(1, records.size());
        assertTrue(records.get(0), records.get(0).startsWith("1.SF000103|客户名称:李强|"));
    }

    @Test
    public void titleIsThePageNameOfTheStoredRights() {
        AppActivity app = Screens.login("admin", "123456");
        // With the stored rights unchanged, the title is the usual page name.
        assertEquals("客户维护", Screens.text(khwh(app).getWindow().getDecorView(), R.id.title_khwh));
        // rights stored by a login whose server names the page otherwise
        SQLiteDatabase db = new MyDatabaseHelper(app, "toppmsapp.db", null, 1).getWritableDatabase();
        db.execSQL("update APP_POWER set PAGE_NAME='客户资料' where PAGE_ID='app_khwh'");
        db.close();
        // A new AppActivity reads the rights again, so its tile carries the new name and the
        // screen it opens takes that name as its title.
        Activity_khwh renamed = Screens.openTile(Robolectric.setupActivity(AppActivity.class), "客户资料", Activity_khwh.class);
        assertEquals("客户资料", Screens.text(renamed.getWindow().getDecorView(), R.id.title_khwh));
    }
}
