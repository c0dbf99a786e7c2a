/*
 * Part of the webappsrv stand-in (see WebAppSrv): the methods of 客户维护 (app_khwh_*).
 * A customer is named by its garden and room (sgard_id, srm_id); a collection record by sfph_id.
 */
package webappsrv;

import org.json.JSONArray;
import org.json.JSONObject;

public class Khwh {
    /** customers whose room, name or garden contains skey, a page at a time */
    public static JSONObject app_khwh_cx(Req r) throws Exception {
        String key = Req.like(r.p("skey"));
        return r.page("没有找到符合条件的客户",
                "select C.GARD_ID, G.GARD_NAME, C.RM_ID, C.CUST_NAME from CUSTOMER C"
                        + " join GARDEN G on G.GARD_ID=C.GARD_ID"
                        + " where G.CORP_ID=? and (C.RM_ID like ? or C.CUST_NAME like ? or G.GARD_NAME like ?)"
                        + " order by G.GARD_INDEX, C.RM_ID", r.p("scorp_id"), key, key, key);
    }

    /** the detail rows: KEY_ID (a column below), KEY_NAME, and for a button row the column that counts its lines */
    private static final String[][] DETAILS = {{"GARD_NAME", "管理处"}, {"RM_ID", "房间编号"},
            {"RM_LB", "房间类别"}, {"RM_AREA", "建筑面积"}, {"RM_STATUS", "房间状态"}, {"CUST_NAME", "客户名称"},
            {"CUST_LB", "客户类别"}, {"CUST_LXR", "联系人"}, {"CUST_TEL", "手机"}, {"CUST_FIXTEL", "固定电话"},
            {"IN_DATE", "入住日期"}, {"CUST_NOTE", "备注"}, {"QF_TOTAL", "欠费合计", "QF_N"},
            {"YS_TOTAL", "已收合计", "YS_N"}, {"YS_FEENOS", "收费项目", "FEE_N"}};

    /** one customer's details as KEY_ID/KEY_NAME/KEY_VALUE/KEY_LB rows; KEY_LB 1 = a button to its lines */
    public static JSONObject app_khwh_cxmx(Req r) throws Exception {
        String paid = " from PAYMENT P join PAY_LINE L on L.FPH_ID=P.FPH_ID where P.GARD_ID=C.GARD_ID and P.RM_ID=C.RM_ID";
        String unpaid = " from RECEIVABLE F where F.GARD_ID=C.GARD_ID and F.RM_ID=C.RM_ID and F.IS_PAID='0'";
        JSONArray found = r.rows("select G.GARD_NAME, C.RM_ID, R.RM_LB, cast(R.RM_AREA as varchar) RM_AREA, R.RM_STATUS, C.CUST_NAME,"
                        + " C.CUST_LB, C.CUST_LXR, C.CUST_TEL, C.CUST_FIXTEL, C.IN_DATE, C.CUST_NOTE,"
                        + " (select cast(cast(coalesce(sum(F.FEE_TOTAL), 0) as decimal(12,2)) as varchar)"
                        + " || ' (共' || count(*) || '笔)'" + unpaid + ") QF_TOTAL,"
                        + " (select count(*)" + unpaid + ") QF_N,"
                        + " (select cast(cast(coalesce(sum(L.FEE_SS), 0) as decimal(12,2)) as varchar)"
                        + " || ' (共' || count(distinct P.FPH_ID) || '笔)'" + paid + ") YS_TOTAL,"
                        + " (select count(*) from PAYMENT P where P.GARD_ID=C.GARD_ID and P.RM_ID=C.RM_ID) YS_N,"
                        + " (select listagg(I.FEE_NAME, ',') within group (order by I.FEE_INDEX) from FEE_ITEM I"
                        + " where I.FEE_NO in (select L.FEE_NO" + paid + ")) YS_FEENOS,"
                        + " (select count(distinct L.FEE_NO)" + paid + ") FEE_N"
                        + " from CUSTOMER C join GARDEN G on G.GARD_ID=C.GARD_ID join ROOM R on R.RM_ID=C.RM_ID"
                        + " where G.CORP_ID=? and C.GARD_ID=? and C.RM_ID=?",
                r.p("scorp_id"), r.p("sgard_id"), r.p("srm_id"));
        if (found.length() == 0)
            return Req.fail("没有找到该客户");
        JSONObject c = found.getJSONObject(0);
        JSONArray list = new JSONArray();
        for (String[] d : DETAILS)
            list.put(new JSONObject().put("KEY_ID", d[0]).put("KEY_NAME", d[1]).put("KEY_VALUE", c.get(d[0]).toString())
                    .put("KEY_LB", d.length > 2 && c.getInt(d[2]) > 0 ? "1" : "0"));
        return Req.listed(list);
    }

    /** the customer's unpaid receivable lines (sfee_no: one fee item, empty = all) */
    public static JSONObject app_khwh_qfmx(Req r) throws Exception {
        return r.list("该客户没有欠费",
                "select R.FS_ID, R.FEE_NO, F.FEE_NAME, F.FEE_STYLE, R.START_TIME, R.END_TIME, R.LAST_NUM,"
                        + " R.THIS_NUM, R.FEE_NUM, R.FEE_PRICE, R.FEE_BL, R.FEE_TOTAL, R.FEE_NOTE from RECEIVABLE R"
                        + " join FEE_ITEM F on F.FEE_NO=R.FEE_NO join GARDEN G on G.GARD_ID=R.GARD_ID"
                        + " where G.CORP_ID=? and R.GARD_ID=? and R.RM_ID=? and R.IS_PAID='0' and (?='' or R.FEE_NO=?)"
                        + " order by R.START_TIME, F.FEE_INDEX, R.FS_ID",
                r.p("scorp_id"), r.p("sgard_id"), r.p("srm_id"), r.p("sfee_no"), r.p("sfee_no"));
    }

    /** the customer's collection records, newest first, with sums over their lines; sfph_id: only that record */
    public static JSONObject app_khwh_yshis(Req r) throws Exception {
        return r.list("没有收款记录",
                "select P.FPH_ID, C.CUST_NAME, P.FEE_TYPE, P.SZ_STATUS, S.FEE_SS, P.FPH_NOTE, S.FEE_TOTAL, S.FEE_ZNJ,"
                        + " S.FEE_TOTALSUB, S.FEE_YHTOTAL, P.FEE_DKTOTAL, P.FEE_YCTOTAL, P.FEE_YSKYE, P.PAY_MAN,"
                        + " formatdatetime(P.PAY_TIME, 'yyyy-MM-dd HH:mm:ss') PAY_TIME, P.PAYMENT,"
                        + " (select listagg(I.FEE_NAME, ',') within group (order by I.FEE_INDEX) from FEE_ITEM I"
                        + " where I.FEE_NO in (select L.FEE_NO from PAY_LINE L where L.FPH_ID=P.FPH_ID)) FPH_MX from PAYMENT P"
                        + " join (select L.FPH_ID, sum(L.FEE_SS) FEE_SS, sum(L.FEE_TOTAL) FEE_TOTAL, sum(L.FEE_ZNJ) FEE_ZNJ,"
                        + " sum(L.FEE_TOTALSUB) FEE_TOTALSUB, sum(L.FEE_YOUHUI) FEE_YHTOTAL"
                        + " from PAY_LINE L group by L.FPH_ID) S on S.FPH_ID=P.FPH_ID"
                        + " join CUSTOMER C on C.CUST_ID=P.CUST_ID join GARDEN G on G.GARD_ID=P.GARD_ID"
                        + " where G.CORP_ID=? and (P.FPH_ID=? or ?='' and P.GARD_ID=? and P.RM_ID=?)"
                        + " order by P.PAY_TIME desc",
                r.p("scorp_id"), r.p("sfph_id"), r.p("sfph_id"), r.p("sgard_id"), r.p("srm_id"));
    }

    /** the lines of collection record sfph_id (sfee_no: one fee item, empty = all), with what each paid */
    public static JSONObject app_khwh_ysmx(Req r) throws Exception {
        return r.list("没有收款明细",
                "select L.FS_ID, P.FPH_ID, formatdatetime(P.PAY_TIME, 'yyyy-MM-dd HH:mm:ss') PAY_TIME, P.PAY_MAN,"
                        + " P.PAYMENT, F.FEE_STYLE, F.FEE_TYPE, P.GARD_ID, P.RM_ID, C.CUST_NAME, L.FEE_NO, F.FEE_NAME,"
                        + " R.START_TIME, R.END_TIME, R.LAST_NUM, R.THIS_NUM, R.FEE_NUM, R.FEE_PRICE, R.FEE_BL,"
                        + " L.FEE_TOTAL, L.FEE_NOTE, L.FEE_ZNJ, L.FEE_TOTALSUB, L.FEE_YOUHUI, L.FEE_SS from PAY_LINE L"
                        + " join PAYMENT P on P.FPH_ID=L.FPH_ID join CUSTOMER C on C.CUST_ID=P.CUST_ID"
                        + " join GARDEN G on G.GARD_ID=P.GARD_ID join FEE_ITEM F on F.FEE_NO=L.FEE_NO"
                        + " left join RECEIVABLE R on R.FS_ID=L.FS_ID"
                        + " where G.CORP_ID=? and L.FPH_ID=? and (?='' or L.FEE_NO=?) order by L.PL_ID",
                r.p("scorp_id"), r.p("sfph_id"), r.p("sfee_no"), r.p("sfee_no"));
    }

    /** per fee item the customer paid: its latest record (lines of that item summed) and the totals over all */
    public static JSONObject app_khwh_feeno(Req r) throws Exception {
        return r.list("没有收费项目记录",
                "select C.GARD_ID, G.GARD_NAME, C.RM_ID, C.CUST_NAME, F.FEE_NO, F.FEE_NAME, T.FPH_ID FPHID_LAST,"
                        + " formatdatetime(T.PAY_TIME, 'yyyy-MM-dd HH:mm:ss') PAYTIME_LAST,"
                        + " coalesce(T.S || '~' || T.E, '') FEETIME_LAST, T.FEE_SS FEESS_LAST, T.E_HZ ENDTIME_HZ,"
                        + " T.SS_HZ FEESS_HZ from (select X.*,"
                        + " row_number() over (partition by X.FEE_NO order by X.PAY_TIME desc) N,"
                        + " max(X.E) over (partition by X.FEE_NO) E_HZ, sum(X.FEE_SS) over (partition by X.FEE_NO) SS_HZ"
                        + " from (select L.FEE_NO, P.FPH_ID, P.PAY_TIME, sum(L.FEE_SS) FEE_SS,"
                        + " min(R.START_TIME) S, max(R.END_TIME) E from PAYMENT P join PAY_LINE L on L.FPH_ID=P.FPH_ID"
                        + " left join RECEIVABLE R on R.FS_ID=L.FS_ID where P.GARD_ID=? and P.RM_ID=?"
                        + " group by L.FEE_NO, P.FPH_ID, P.PAY_TIME) X) T"
                        + " join FEE_ITEM F on F.FEE_NO=T.FEE_NO join CUSTOMER C on C.GARD_ID=? and C.RM_ID=?"
                        + " join GARDEN G on G.GARD_ID=C.GARD_ID where G.CORP_ID=? and T.N=1 order by F.FEE_INDEX",
                r.p("sgard_id"), r.p("srm_id"), r.p("sgard_id"), r.p("srm_id"), r.p("scorp_id"));
    }
}
