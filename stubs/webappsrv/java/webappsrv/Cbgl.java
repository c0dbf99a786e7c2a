/*
 * Part of the webappsrv stand-in (see WebAppSrv): the methods of 移动抄表 (app_cbgl_cx, app_cblr_*, cxcs_app_cbgl).
 */
package webappsrv;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.Iterator;

public class Cbgl {
    /** a meter with its reading of a month, as the list and the entry screen read them */
    private static final String METER_READING = "select M.GARD_ID, G.GARD_NAME, M.RM_ID, R.CB_MONTH, R.CB_STATUS,"
            + " M.ML_ID, K.ML_NAME, M.METER_NO, R.START_TIME, R.END_TIME, R.READ_START, R.READ_THIS, R.FEE_BL,"
            + " R.CB_NUM, R.FEE_NUM, R.READ_TIME, R.RECORD_DATE, R.CB_LISTNO"
            + " from METER M join GARDEN G on G.GARD_ID=M.GARD_ID join BUILD B on B.BUILD_ID=M.BUILD_ID"
            + " join METER_KIND K on K.ML_ID=M.ML_ID join METER_READ R on R.METER_NO=M.METER_NO";
    /** the list's filters (area, kind, month, key) in the list's order: area, then reading order */
    private static final String LIST = METER_READING + " where G.CORP_ID=? and (?='' or B.BUILD_NAME=?)"
            + " and (?='' or K.ML_NAME=?) and (?='' or R.CB_MONTH=?) and (M.RM_ID like ? or M.METER_NO like ?)"
            + " order by B.BUILD_INDEX, M.METER_ORDER, R.CB_MONTH desc";

    private static Object[] listArgs(Req r) {
        String build = r.p("sbuildid"), kind = r.p("smeterlb"), month = r.p("scbmonth");
        return new Object[]{r.p("scorp_id"), build, build, kind, kind, month, month,
                Req.like(r.p("skey")), Req.like(r.p("skey"))};
    }

    public static JSONArray cxcs_app_cbgl(Req r) throws Exception {
        JSONArray list = new JSONArray();
        JSONArray[] parts = {
                r.rows("select 'cxlist_BUILD_ID' KEY_ID, B.BUILD_NAME KEY_VALUE from BUILD B"
                        + " join GARDEN G on G.GARD_ID=B.GARD_ID where G.CORP_ID=?"
                        + " and exists (select 1 from METER M where M.BUILD_ID=B.BUILD_ID) order by B.BUILD_INDEX",
                        r.p("scorp_id")),
                r.rows("select 'cxlist_METER_LB' KEY_ID, ML_NAME KEY_VALUE from METER_KIND order by ML_INDEX"),
                r.rows("select distinct 'cxlist_CBMONTH' KEY_ID, CB_MONTH KEY_VALUE from METER_READ"
                        + " order by KEY_VALUE desc")};
        for (JSONArray part : parts) {
            for (int k = 0; k < part.length(); k++)
                list.put(part.get(k));
        }
        return list;
    }

    public static JSONObject app_cbgl_cx(Req r) throws Exception {
        return r.page("没有符合条件的表具", LIST, listArgs(r));
    }

    /** the meter's reading of the month with LAST_INFO (the month before), added to answer; null if none */
    private static JSONObject reading(Req r, JSONObject answer, String meterNo, String month) throws Exception {
        JSONArray rows = r.rows(METER_READING + " where M.METER_NO=? and R.CB_MONTH=?", meterNo, month);
        if (rows.length() == 0)
            return null;
        JSONObject row = rows.getJSONObject(0);
        for (Iterator<String> keys = row.keys(); keys.hasNext(); ) {
            String key = keys.next();
            answer.put(key, row.get(key));
        }
        JSONArray last = r.rows("select CB_MONTH, READ_START, READ_THIS, CB_NUM from METER_READ"
                + " where METER_NO=? and CB_MONTH<? and READ_THIS is not null order by CB_MONTH desc limit 1", meterNo, month);
        String info = "无";
        if (last.length() > 0) {
            JSONObject l = last.getJSONObject(0);
            info = l.getString("CB_MONTH") + " 起数" + num(l.get("READ_START")) + " 止数" + num(l.get("READ_THIS"))
                    + " 用量" + num(l.get("CB_NUM"));
        }
        return answer.put("LAST_INFO", info);
    }

    private static String num(Object v) {
        return new BigDecimal(v.toString()).stripTrailingZeros().toPlainString();
    }

    public static JSONObject app_cblr_cx(Req r) throws Exception {
        JSONObject answer = reading(r, Req.ok(), r.p("smeter_no"), r.p("scbmonth"));
        return answer != null ? answer : Req.fail("没有该表具" + r.p("scbmonth") + "的抄表记录");
    }

    /** sget_lb 1: the meter before the current one in the list, 0: the one after it */
    public static JSONObject app_cblr_getmeter(Req r) throws Exception {
        JSONArray list = r.rows(LIST, listArgs(r));
        int at = -1;
        for (int k = 0; k < list.length(); k++) {
            if (list.getJSONObject(k).getString("METER_NO").equals(r.p("smeter_no")))
                at = k;
        }
        if (at < 0)
            return Req.fail("当前表具不在查询结果中").put("errcode", "");
        boolean prev = r.p("sget_lb").equals("1");
        if (prev && at == 0)
            return Req.fail("已是第一户").put("errcode", "4441");
        if (!prev && at == list.length() - 1)
            return Req.fail("已是最后一户").put("errcode", "4442");
        JSONObject to = list.getJSONObject(prev ? at - 1 : at + 1);
        return reading(r, Req.ok().put("errcode", ""), to.getString("METER_NO"), to.getString("CB_MONTH"));
    }

    public static JSONObject app_cblr_ins(Req r) throws Exception {
        Object status = r.one("select CB_STATUS from METER_READ where CB_LISTNO=? and METER_NO=? and CB_MONTH=?",
                r.p("scb_listno"), r.p("smeter_no"), r.p("scbmonth"));
        if (status == null)
            return Req.fail("没有该表具" + r.p("scbmonth") + "的抄表记录");
        if (!status.equals("A") && !status.equals("0"))
            return Req.fail("该表具本月读数" + r.one("select CODE_NAME from APP_CODE where CODE_KIND='CB_STATUS'"
                    + " and CODE_ID=?", status) + ",不能修改");
        BigDecimal start, end;
        try {
            start = new BigDecimal(r.p("sread_start"));
            end = new BigDecimal(r.p("sread_this"));
        } catch (NumberFormatException e) {
            return Req.fail("读数应为数字");
        }
        if (end.compareTo(start) <= 0)
            return Req.fail("止数应大于起数");
        r.update("update METER_READ set READ_START=?, READ_THIS=?, CB_NUM=(?-?)*FEE_BL, FEE_NUM=(?-?)*FEE_BL,"
                        + " READ_TIME=CURRENT_DATE, RECORD_DATE=CURRENT_DATE, CB_STATUS='0' where CB_LISTNO=?",
                start, end, end, start, end, start, r.p("scb_listno"));
        return Req.ok().put("respmsg", "保存成功");
    }
}
