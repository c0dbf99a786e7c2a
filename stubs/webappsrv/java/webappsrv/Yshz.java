/*
 * Part of the webappsrv stand-in (see WebAppSrv): the methods of 应收汇总 (app_yshz, cxcs_app_yshz).
 */
package webappsrv;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Yshz {
    /** the option lists of Activity_yshz: gardens, room states and kinds, audit states, fee items */
    public static JSONArray cxcs_app_yshz(Req r) throws Exception {
        return r.rows("select KEY_ID, KEY_VALUE from ("
                + " select 'cxlist_GARD' KEY_ID, GARD_NAME KEY_VALUE, 1 K, GARD_INDEX I from GARDEN where CORP_ID=?"
                + " union all select distinct 'cxlist_RMSTATUS', RM_STATUS, 2, 0 from ROOM"
                + " union all select distinct 'cxlist_RMLB', RM_LB, 3, 0 from ROOM"
                + " union all select distinct 'cxlist_SHSTATUS', SH_STATUS, 4, 0 from RECEIVABLE"
                + " union all select 'cxlist_FEENO', FEE_NAME, 5, FEE_INDEX from FEE_ITEM"
                + ") T order by K, I, KEY_VALUE", r.p("scorp_id"));
    }

    /**
     * receivables summed per fee item over the rows that match every filter (option texts, typed room
     * and customer name, billing start and end ranges 'a~b'), then the total row (ROW_LB 1)
     */
    public static JSONObject app_yshz(Req r) throws Exception {
        StringBuilder where = new StringBuilder(" where G.CORP_ID=? and R.RM_ID like ? and C.CUST_NAME like ?");
        List<Object> args = new ArrayList<>(List.of(r.p("scorp_id"), Req.like(r.p("srm_id")), Req.like(r.p("scust_name"))));
        Req.filter(where, args, " and G.GARD_NAME=?", r.p("sgard_id"));
        Req.filter(where, args, " and F.FEE_NAME=?", r.p("sfee_no"));
        Req.filter(where, args, " and R.SH_STATUS=?", r.p("s_shstatus"));
        Req.filter(where, args, " and M.RM_LB=?", r.p("s_rmlb"));
        Req.filter(where, args, " and M.RM_STATUS=?", r.p("s_rmstatus"));
        String[] start = Req.range(r.p("s_feetimestart")), end = Req.range(r.p("s_feetimeend"));
        Req.filter(where, args, " and R.START_TIME>=cast(? as date)", start[0]);
        Req.filter(where, args, " and R.START_TIME<=cast(? as date)", start[1]);
        Req.filter(where, args, " and R.END_TIME>=cast(? as date)", end[0]);
        Req.filter(where, args, " and R.END_TIME<=cast(? as date)", end[1]);
        // the filtered rows are read twice (per fee item, then the total), so the arguments go twice;
        // a WITH over them would be shorter, but H2 2.2 answers no rows when its parameters sit in a WITH
        String rows = " from RECEIVABLE R join FEE_ITEM F on F.FEE_NO=R.FEE_NO join GARDEN G on G.GARD_ID=R.GARD_ID"
                + " join ROOM M on M.RM_ID=R.RM_ID join CUSTOMER C on C.CUST_ID=R.CUST_ID" + where;
        args.addAll(new ArrayList<>(args));
        return r.list("没有符合条件的应收记录", "select FEE_NO, FEE_NAME, FEE_TOTAL, ROW_LB from ("
                + " select R.FEE_NO, F.FEE_NAME, cast(sum(R.FEE_TOTAL) as varchar) FEE_TOTAL, '0' ROW_LB, min(F.FEE_INDEX) I"
                + rows + " group by R.FEE_NO, F.FEE_NAME"
                + " union all select '', '合计', cast(sum(R.FEE_TOTAL) as varchar), '1', 99999" + rows + " having count(*)>0"
                + ") T order by I", args.toArray());
    }
}
