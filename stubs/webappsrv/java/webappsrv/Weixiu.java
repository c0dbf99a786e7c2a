/*
 * Part of the webappsrv stand-in (see WebAppSrv): the methods of 维修管理 (app_weixiu_cx, app_weixiumx_cx, cxcs_app_wxgl).
 */
package webappsrv;

import org.json.JSONArray;
import org.json.JSONObject;

public class Weixiu {
    /** the states in the order a repair goes through them */
    static final String FLOW = "待派工已派工维修中已完工已回访";

    public static JSONArray cxcs_app_wxgl(Req r) throws Exception {
        return r.rows("select 'cxlist_REPARE_STATUS' KEY_ID, REPARE_STATUS KEY_VALUE from REPAIR"
                + " group by REPARE_STATUS order by locate(REPARE_STATUS, ?)", FLOW);
    }

    /** repairs in s_status (empty = all) whose number, garden, room, kind, note, reporter or phone hold skey */
    public static JSONObject app_weixiu_cx(Req r) throws Exception {
        return r.page("没有符合条件的维修工单",
                "select W.REPARE_ID, W.GARD_ID, G.GARD_NAME, W.REPARE_LB, W.REPARE_NOTE, W.RM_ID, W.REPARE_LXR,"
                + " W.REPARE_LXTEL, W.REPARE_STATUS, formatdatetime(W.REPARE_TIME, 'yyyy-MM-dd HH:mm') REPARE_TIME,"
                + " formatdatetime(W.REPORT_DATE, 'yyyy-MM-dd HH:mm') REPORT_DATE"
                + " from REPAIR W join GARDEN G on G.GARD_ID=W.GARD_ID"
                + " where (?='' or W.REPARE_STATUS=?) and concat_ws(' ', W.REPARE_ID, G.GARD_NAME, W.RM_ID,"
                + " W.REPARE_LB, W.REPARE_NOTE, W.REPARE_LXR, W.REPARE_LXTEL) like ?"
                + " order by W.REPORT_DATE desc, W.REPARE_ID",
                r.p("s_status"), r.p("s_status"), Req.like(r.p("skey")));
    }

    /** the detail rows: column, caption, group */
    static final String[][] MX = {
            {"REPARE_ID", "工单号", "报修"}, {"GARD_NAME", "管理处", "报修"}, {"RM_ID", "房号", "报修"},
            {"REPARE_LB", "维修类别", "报修"}, {"REPARE_NOTE", "报修内容", "报修"}, {"REPARE_LXR", "报修人", "报修"},
            {"REPARE_LXTEL", "联系电话", "报修"}, {"REPARE_SOURCE", "报修方式", "报修"}, {"REPORT_DATE", "报修时间", "报修"},
            {"REPARE_TIME", "预约时间", "报修"}, {"REPARE_STATUS", "维修状态", "维修"}, {"PG_TIME", "派工时间", "维修"},
            {"REPARE_MAN", "维修人员", "维修"}, {"WG_TIME", "完工时间", "维修"}, {"REPARE_FEE", "维修费", "维修"},
            {"HF_NOTE", "回访意见", "回访"}};

    public static JSONObject app_weixiumx_cx(Req r) throws Exception {
        JSONArray found = r.rows("select W.REPARE_ID, G.GARD_NAME, W.RM_ID, W.REPARE_LB, W.REPARE_NOTE, W.REPARE_LXR,"
                + " W.REPARE_LXTEL, W.REPARE_SOURCE, formatdatetime(W.REPORT_DATE, 'yyyy-MM-dd HH:mm') REPORT_DATE,"
                + " formatdatetime(W.REPARE_TIME, 'yyyy-MM-dd HH:mm') REPARE_TIME, W.REPARE_STATUS,"
                + " formatdatetime(W.PG_TIME, 'yyyy-MM-dd HH:mm') PG_TIME, W.REPARE_MAN,"
                + " formatdatetime(W.WG_TIME, 'yyyy-MM-dd HH:mm') WG_TIME, cast(W.REPARE_FEE as varchar) REPARE_FEE, W.HF_NOTE"
                + " from REPAIR W join GARDEN G on G.GARD_ID=W.GARD_ID where W.REPARE_ID=?", r.p("s_repid"));
        if (found.length() == 0)
            return Req.fail("没有找到该维修工单");
        JSONObject row = found.getJSONObject(0);
        JSONArray list = new JSONArray();
        for (String[] f : MX)
            list.put(new JSONObject().put("KEY_ID", f[0]).put("KEY_NAME", f[1]).put("KEY_VALUE", row.get(f[0]))
                    .put("KEY_LB", f[2]));
        return Req.listed(list);
    }
}
