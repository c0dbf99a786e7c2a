/*
 * Part of the webappsrv stand-in (see WebAppSrv): login, about, and the option lists of the query
 * screens (app_getcxcs hands on to cxcs_<spage_id> in the screen's own class).
 */
package webappsrv;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;

public class Login {
    public static JSONObject app_login(Req r) throws Exception {
        JSONArray list = r.rows("select U.PAGE_ID, P.PAGE_NAME, P.PAGE_INDEX, U.GN_ID, U.GN_VALUE"
                + " from USER_RIGHT U join APP_PAGE P on P.PAGE_ID=U.PAGE_ID"
                + " where U.CORP_ID=? and U.USER_ID=? order by P.PAGE_INDEX", r.p("scorp_id"), r.p("suser_id"));
        return Req.ok().put("respmsg", "登录成功").put("respdatarows", list.length())
                .put("respdata", new JSONObject().put("total", list.length()).put("list", list));
    }

    public static JSONObject app_getabout(Req r) throws Exception {
        return r.list("没有关于信息", "select KEY_ID, KEY_VALUE from APP_ABOUT order by KEY_INDEX");
    }

    public static JSONObject app_getcxcs(Req r) throws Exception {
        Method m = WebAppSrv.find("cxcs_" + r.p("spage_id"));
        JSONArray list = m == null ? new JSONArray() : (JSONArray) m.invoke(null, r);
        if (list.length() == 0)
            return Req.fail("没有查询条件");
        return Req.listed(list);
    }
}
