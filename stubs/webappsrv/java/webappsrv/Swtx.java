/*
 * Part of the webappsrv stand-in (see WebAppSrv): the methods of 辖区概况 and 事务提醒 (app_xqgk, app_swtx*).
 */
package webappsrv;

import org.json.JSONObject;

public class Swtx {
    public static JSONObject app_xqgk(Req r) throws Exception {
        JSONObject t = r.rows("select count(*) GARD_TOTAL, coalesce(sum(GARD_AREA), 0) AREA_TOTAL,"
                + " (select count(*) from CARPORT P join GARDEN G on G.GARD_ID=P.GARD_ID where G.CORP_ID=?1) CARPORT_TOTAL,"
                + " (select count(*) from ROOM M join GARDEN G on G.GARD_ID=M.GARD_ID where G.CORP_ID=?1) ROOM_TOTAL,"
                + " (select count(*) from CUSTOMER C join GARDEN G on G.GARD_ID=C.GARD_ID"
                + "   where G.CORP_ID=?1 and C.CUST_LB='业主') YZ_TOTAL,"
                + " (select count(*) from CUSTOMER C join GARDEN G on G.GARD_ID=C.GARD_ID"
                + "   where G.CORP_ID=?1 and C.CUST_LB='租户') ZL_TOTAL,"
                + " (select coalesce(round(100.0 * count(case when M.RM_STATUS in ('已入住', '已出租') then 1 end)"
                + "   / nullif(count(*), 0), 2), 0) from ROOM M join GARDEN G on G.GARD_ID=M.GARD_ID where G.CORP_ID=?1) RZ_RATE"
                + " from GARDEN where CORP_ID=?1", r.p("scorp_id")).getJSONObject(0);
        return Req.ok().put("GARD_TOTAL", t.get("GARD_TOTAL")).put("AREA_TOTAL", t.get("AREA_TOTAL"))
                .put("CARPORT_TOTAL", t.get("CARPORT_TOTAL")).put("ROOM_TOTAL", t.get("ROOM_TOTAL"))
                .put("YZ_TOTAL", t.get("YZ_TOTAL")).put("ZL_TOTAL", t.get("ZL_TOTAL")).put("RZ_RATE", t.get("RZ_RATE"));
    }

    /**
     * A reminder kind: its rows (the columns its list reads; from and where, with the corp's gardens as G), the date it
     * falls due on, the text its key is looked for in, and the row order on a due day.
     */
    private static final class Kind {
        final String id, name, cols, from, due, key, order;

        Kind(String id, String name, String cols, String from, String due, String key, String order) {
            this.id = id;
            this.name = name;
            this.cols = cols;
            this.from = from;
            this.due = due;
            this.key = key;
            this.order = order;
        }

        String days() {
            return "DATEDIFF('DAY', CURRENT_DATE, " + due + ")";
        }
    }

    private static final String CUST_COLS = "G.GARD_ID, G.GARD_NAME, C.RM_ID, C.CUST_NAME, C.CUST_LXR, C.CUST_TEL, C.CUST_FIXTEL";

    private static final Kind[] KINDS = {
        new Kind("ysdq", "应收到期", CUST_COLS + ", R.FEE_NO, F.FEE_NAME, R.END_TIME FEE_ENDTIME, R.FEE_TOTAL, R.DQ_DATE",
            "RECEIVABLE R join CUSTOMER C on C.CUST_ID=R.CUST_ID join FEE_ITEM F on F.FEE_NO=R.FEE_NO"
                + " join GARDEN G on G.GARD_ID=R.GARD_ID where R.IS_PAID='0' and G.CORP_ID=?",
            "R.DQ_DATE", "CONCAT(G.GARD_NAME, ' ', C.RM_ID, ' ', C.CUST_NAME, ' ', C.CUST_TEL, ' ', F.FEE_NAME)", "R.FS_ID"),
        new Kind("fydq", "费用到期", CUST_COLS + ", R.FEE_NO, F.FEE_NAME, R.FEE_ENDTIME, R.FEE_TOTAL, R.DQ_DATE",
            "ROOM_FEE R join CUSTOMER C on C.CUST_ID=R.CUST_ID join FEE_ITEM F on F.FEE_NO=R.FEE_NO"
                + " join GARDEN G on G.GARD_ID=R.GARD_ID where G.CORP_ID=?",
            "R.DQ_DATE", "CONCAT(G.GARD_NAME, ' ', C.RM_ID, ' ', C.CUST_NAME, ' ', C.CUST_TEL, ' ', F.FEE_NAME)", "R.RF_ID"),
        new Kind("khhtdq", "客户合同到期", CUST_COLS + ", H.KS_DATE, H.JS_DATE",
            "CUST_CONTRACT H join CUSTOMER C on C.CUST_ID=H.CUST_ID join GARDEN G on G.GARD_ID=H.GARD_ID where G.CORP_ID=?",
            "H.JS_DATE", "CONCAT(G.GARD_NAME, ' ', C.RM_ID, ' ', C.CUST_NAME, ' ', C.CUST_TEL)", "H.KHHT_ID"),
        new Kind("cwhtdq", "车位合同到期", "G.GARD_ID, G.GARD_NAME, H.RM_ID, H.CARP_ID, H.KS_DATE, H.JS_DATE, H.CARP_CARNO,"
                + " H.CARP_LXR, H.CARP_LXRMOBILE, H.CARP_LXRTEL",
            "CARPORT_CONTRACT H join GARDEN G on G.GARD_ID=H.GARD_ID where G.CORP_ID=?",
            "H.JS_DATE", "CONCAT(G.GARD_NAME, ' ', H.CARP_ID, ' ', H.RM_ID, ' ', H.CARP_CARNO, ' ', H.CARP_LXR, ' ',"
                + " H.CARP_LXRMOBILE, ' ', H.CARP_LXRTEL)", "H.CWHT_ID"),
        new Kind("zlhtdq", "租赁合同到期", "G.GARD_ID, G.GARD_NAME, H.ZLKH_ID, C.CUST_NAME ZLKH_NAME, C.CUST_LXR ZLKH_LXR,"
                + " C.CUST_FIXTEL ZLKH_TEL, C.CUST_TEL ZLKH_MOBILE, H.ZLHT_ID, H.ZLHT_RMS, H.KS_DATE, H.JS_DATE",
            "LEASE_CONTRACT H join CUSTOMER C on C.CUST_ID=H.ZLKH_ID join GARDEN G on G.GARD_ID=H.GARD_ID where G.CORP_ID=?",
            "H.JS_DATE", "CONCAT(G.GARD_NAME, ' ', H.ZLHT_ID, ' ', H.ZLHT_RMS, ' ', H.ZLKH_ID, ' ', C.CUST_NAME, ' ',"
                + " C.CUST_LXR, ' ', C.CUST_FIXTEL, ' ', C.CUST_TEL)", "H.ZLHT_ID"),
    };

    /** per kind: items due within a week (0-7 days), within a month (0-30 days) and past due */
    public static JSONObject app_swtx(Req r) throws Exception {
        StringBuilder sql = new StringBuilder();
        Object[] args = new Object[KINDS.length * 3];
        for (int k = 0; k < KINDS.length; k++) {
            Kind t = KINDS[k];
            sql.append(k == 0 ? "" : " union all ").append("select ").append(k).append(" IDX, cast(? as varchar) SWTXID, cast(? as varchar) SWTXNAME,")
                    .append(" count(case when ").append(t.days()).append(" between 0 and 7 then 1 end) SWTXWEEK,")
                    .append(" count(case when ").append(t.days()).append(" between 0 and 30 then 1 end) SWTXMONTH,")
                    .append(" count(case when ").append(t.days()).append(" < 0 then 1 end) SWTXGUOQI")
                    .append(" from ").append(t.from);
            args[3 * k] = t.id;
            args[3 * k + 1] = t.name;
            args[3 * k + 2] = r.p("scorp_id");
        }
        return r.list("暂无事务提醒", "select SWTXID, SWTXNAME, SWTXWEEK, SWTXMONTH, SWTXGUOQI from (" + sql
                + ") T order by IDX", args);
    }

    /**
     * a kind's items, a page of them: s_isguoqi 未过期 = due within a month, 已过期 = past due, empty = both;
     * skey found in the row's text; soonest due first
     */
    private static JSONObject due(Req r, Kind t) throws Exception {
        String state = r.p("s_isguoqi").equals("已过期") ? " < 0"
                : r.p("s_isguoqi").equals("未过期") ? " between 0 and 30" : " <= 30";
        return r.page("暂无" + t.name + "提醒", "select " + t.cols + ", abs(" + t.days() + ") TX_DAYS,"
                + " case when " + t.days() + " < 0 then '1' else '0' end IS_GUOQI from " + t.from
                + " and " + t.days() + state + " and " + t.key + " like ?"
                + " order by " + t.due + ", " + t.order, r.p("scorp_id"), Req.like(r.p("skey")));
    }

    public static JSONObject app_swtxysdq(Req r) throws Exception {
        return due(r, KINDS[0]);
    }

    public static JSONObject app_swtxfydq(Req r) throws Exception {
        return due(r, KINDS[1]);
    }

    public static JSONObject app_swtxkhhtdq(Req r) throws Exception {
        return due(r, KINDS[2]);
    }

    public static JSONObject app_swtxcwhtdq(Req r) throws Exception {
        return due(r, KINDS[3]);
    }

    public static JSONObject app_swtxzlhtdq(Req r) throws Exception {
        return due(r, KINDS[4]);
    }
}
