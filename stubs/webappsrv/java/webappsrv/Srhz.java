/*
 * Part of the webappsrv stand-in (see WebAppSrv): the methods of 收入汇总 and 收支汇总 (app_srhz, app_szhz, their cxcs_).
 */
package webappsrv;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Srhz {
    /** option lists of 收入汇总: gardens, fee items, and the methods, cashiers, objects, archive states of the receipts */
    public static JSONArray cxcs_app_srhz(Req r) throws Exception {
        return r.rows(LISTS + " union all select distinct 'cxlist_PAYMENT', PAYMENT, 3, 0 from PAYMENT"
                + " union all select distinct 'cxlist_PAYMAN', PAY_MAN, 4, 0 from PAYMENT"
                + " union all select distinct 'cxlist_FEEOBJECT', FEE_OBJECT, 5, 0 from PAYMENT"
                + " union all select distinct 'cxlist_GDSTATUS', GD_STATUS, 6, 0 from PAYMENT) T"
                + " order by K, S, KEY_VALUE", r.p("scorp_id"));
    }

    /** option lists of 收支汇总: gardens, fee items, and the objects and archive states of receipts and expenses */
    public static JSONArray cxcs_app_szhz(Req r) throws Exception {
        return r.rows(LISTS + " union all select 'cxlist_FEEOBJECT', FEE_OBJECT, 5, 0 from (select FEE_OBJECT from PAYMENT"
                + " union select FEE_OBJECT from EXPENSE) O"
                + " union all select 'cxlist_GDSTATUS', GD_STATUS, 6, 0 from (select GD_STATUS from PAYMENT"
                + " union select GD_STATUS from EXPENSE) S) T order by K, S, KEY_VALUE", r.p("scorp_id"));
    }

    private static final String LISTS = "select KEY_ID, KEY_VALUE from ("
            + "select 'cxlist_GARD' KEY_ID, GARD_NAME KEY_VALUE, 1 K, GARD_INDEX S from GARDEN where CORP_ID=?"
            + " union all select 'cxlist_FEENO', FEE_NAME, 2, FEE_INDEX from FEE_ITEM";

    /** the columns of a receipt line that the filters read (X, with its billing period from the receivable) */
    private static final String LINE = "select X.GARD_ID, L.FEE_NO, X.FEE_OBJECT, R.START_TIME, R.END_TIME, X.PAY_TIME,"
            + " X.PAY_MAN, X.PAYMENT, X.GD_STATUS, X.GD_TIME";

    /** income per fee item of the matching lines of 收入 receipts, then the total row (ROW_LB 1) */
    public static JSONObject app_srhz(Req r) throws Exception {
        List<Object> args = new ArrayList<>();
        String from = " from (" + LINE + ", M.CB_NUM, L.FEE_TOTAL, L.FEE_ZNJ, L.FEE_TOTALSUB, L.FEE_YOUHUI, L.FEE_SS"
                + " from PAY_LINE L join PAYMENT X on X.FPH_ID=L.FPH_ID left join RECEIVABLE R on R.FS_ID=L.FS_ID"
                + " left join METER_READ M on M.CB_LISTNO=R.CB_LISTNO where X.SZ_STATUS='0') X" + where(r, args);
        return summary(r, "没有符合条件的收入记录", "coalesce(sum(X.CB_NUM),0) CB_TOTAL, sum(X.FEE_TOTAL) FEE_TOTAL,"
                + " sum(X.FEE_ZNJ) FEE_ZNJ, sum(X.FEE_TOTALSUB) FEE_TOTALSUB, sum(X.FEE_YOUHUI) FEE_YOUHUI,"
                + " sum(X.FEE_SS) FEE_SS", from, args);
    }

    /** income (收入 receipts), expense (支出 receipts and expenses) and their difference per fee item, then the total row */
    public static JSONObject app_szhz(Req r) throws Exception {
        List<Object> args = new ArrayList<>();
        String from = " from (" + LINE
                + ", case when X.SZ_STATUS='0' then L.FEE_SS else 0 end FEE_IN,"
                + " case when X.SZ_STATUS='1' then L.FEE_SS else 0 end FEE_OUT"
                + " from PAY_LINE L join PAYMENT X on X.FPH_ID=L.FPH_ID left join RECEIVABLE R on R.FS_ID=L.FS_ID"
                + " union all select GARD_ID, FEE_NO, FEE_OBJECT, START_TIME, END_TIME, PAY_TIME, PAY_MAN, PAYMENT,"
                + " GD_STATUS, GD_TIME, 0, EXP_AMOUNT from EXPENSE) X" + where(r, args);
        return summary(r, "没有符合条件的收支记录", "sum(X.FEE_IN) FEE_IN, sum(X.FEE_OUT) FEE_OUT,"
                + " sum(X.FEE_IN)-sum(X.FEE_OUT) FEE_HZ", from, args);
    }

    /** one row per fee item of the sums over FROM, then the total row; nothing matching: respcode 0 */
    private static JSONObject summary(Req r, String emptyMsg, String sums, String from, List<Object> args) throws Exception {
        List<Object> twice = new ArrayList<>(args);
        twice.addAll(args);
        return r.list(emptyMsg, "select * from (select F.FEE_NO, F.FEE_NAME, " + sums + ", '0' ROW_LB" + from
                + " group by F.FEE_NO, F.FEE_NAME union all select '', '合计', " + sums + ", '1'" + from
                + " having count(*)>0) T order by ROW_LB, FEE_NO", twice.toArray());
    }

    /** joins X to its garden and fee item, and the filters the forms send (option texts, a~b date ranges); empty: any */
    private static String where(Req r, List<Object> args) {
        StringBuilder w = new StringBuilder(" join GARDEN G on G.GARD_ID=X.GARD_ID join FEE_ITEM F on F.FEE_NO=X.FEE_NO"
                + " where G.CORP_ID=?");
        args.add(r.p("scorp_id"));
        String[][] eq = {{"G.GARD_NAME", "sgard_id"}, {"F.FEE_NAME", "sfee_no"}, {"X.PAY_MAN", "s_payman"},
                {"X.PAYMENT", "s_payment"}, {"X.FEE_OBJECT", "s_feeobject"}, {"X.GD_STATUS", "s_gdstatus"}};
        for (String[] e : eq)
            Req.filter(w, args, " and " + e[0] + "=?", r.p(e[1]));
        String[][] ranges = {{"X.START_TIME", "s_feetimestart"}, {"X.END_TIME", "s_feetimeend"},
                {"X.GD_TIME", "s_gdtimerange"}, {"cast(X.PAY_TIME as date)", "s_paytimerange"}};
        for (String[] d : ranges) {
            String[] ab = Req.range(r.p(d[1]));
            Req.filter(w, args, " and " + d[0] + ">=cast(? as date)", ab[0]);
            Req.filter(w, args, " and " + d[0] + "<=cast(? as date)", ab[1]);
        }
        return w.toString();
    }
}
