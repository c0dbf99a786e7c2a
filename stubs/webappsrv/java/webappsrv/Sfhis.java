/*
 * Part of the webappsrv stand-in (see WebAppSrv): the methods of 已收流水 (app_sfhis_cx, cxcs_app_sfhis).
 */
package webappsrv;

import org.json.JSONArray;
import org.json.JSONObject;

public class Sfhis {
    /** the option lists of the query form: gardens, months paid in, payers, methods, fee types, objects, 收支 */
    public static JSONArray cxcs_app_sfhis(Req r) throws Exception {
        return r.rows("select KEY_ID, KEY_VALUE from ("
                + " select 1 K, 'cxlist_GARD' KEY_ID, GARD_NAME KEY_VALUE, GARD_INDEX O from GARDEN"
                + " union all select distinct 2, 'cxlist_PAYTIME', formatdatetime(PAY_TIME, 'yyyy-MM'), 0 from PAYMENT"
                + " union all select distinct 3, 'cxlist_PAYMAN', PAY_MAN, 0 from PAYMENT"
                + " union all select distinct 4, 'cxlist_PAYMENT', PAYMENT, 0 from PAYMENT"
                + " union all select 5, 'cxlist_FEETYPE', CODE_NAME, CODE_INDEX from APP_CODE where CODE_KIND='FEE_TYPE'"
                + " union all select distinct 6, 'cxlist_FEEOBJECT', FEE_OBJECT, 0 from PAYMENT"
                + " union all select 7, 'cxlist_SZSTATUS', CODE_NAME, CODE_INDEX from APP_CODE where CODE_KIND='SZ_STATUS'"
                + ") T order by K, O, case when K=2 then '' else KEY_VALUE end, KEY_VALUE desc");
    }

    /** the receipts that match every chosen option and whose number, room or customer holds skey, 5 a page */
    public static JSONObject app_sfhis_cx(Req r) throws Exception {
        String gard = r.p("sgard_id"), month = r.p("spaytime"), man = r.p("spayman"), way = r.p("spayment"),
                type = r.p("sfeetype"), obj = r.p("sfeeobj"), sz = r.p("sszstatus");
        return r.page("没有符合条件的收款记录",
                "select P.GARD_ID, G.GARD_NAME, P.RM_ID, C.CUST_NAME, P.FPH_ID, P.FPH_NOTE,"
                + " cast(coalesce((select sum(L.FEE_SS) from PAY_LINE L where L.FPH_ID=P.FPH_ID), 0) as varchar) FEE_SS,"
                + " formatdatetime(P.PAY_TIME, 'yyyy-MM-dd HH:mm') PAY_TIME, P.PAY_MAN, P.PAYMENT"
                + " from PAYMENT P join GARDEN G on G.GARD_ID=P.GARD_ID join CUSTOMER C on C.CUST_ID=P.CUST_ID"
                + " join APP_CODE T on T.CODE_KIND='FEE_TYPE' and T.CODE_ID=P.FEE_TYPE"
                + " join APP_CODE S on S.CODE_KIND='SZ_STATUS' and S.CODE_ID=P.SZ_STATUS"
                + " where (?='' or G.GARD_NAME=?) and (?='' or formatdatetime(P.PAY_TIME, 'yyyy-MM')=?)"
                + " and (?='' or P.PAY_MAN=?) and (?='' or P.PAYMENT=?) and (?='' or T.CODE_NAME=?)"
                + " and (?='' or P.FEE_OBJECT=?) and (?='' or S.CODE_NAME=?)"
                + " and concat_ws(' ', P.FPH_ID, P.RM_ID, C.CUST_NAME) like ?"
                + " order by P.PAY_TIME desc, P.FPH_ID",
                gard, gard, month, month, man, man, way, way, type, type, obj, obj, sz, sz, Req.like(r.p("skey")));
    }
}
