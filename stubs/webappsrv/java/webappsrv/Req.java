/*
 * Part of the webappsrv stand-in (see WebAppSrv): one call's parameters, and the SQL helpers that
 * the methods build their JSON answers with.
 */
package webappsrv;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public class Req {
    final Connection db;
    final Map<String, String> params;

    Req(Connection db, Map<String, String> params) {
        this.db = db;
        this.params = params;
    }

    boolean has(String name) {
        return params.containsKey(name);
    }

    /** the parameter's text, trimmed; "" when it is not sent */
    String p(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    int i(String name, int otherwise) {
        try {
            return Integer.parseInt(p(name));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** the rows of a query, each a JSON object keyed by column label */
    JSONArray rows(String sql, Object... args) throws SQLException, JSONException {
        JSONArray list = new JSONArray();
        try (PreparedStatement ps = prepare(sql, args); ResultSet rs = ps.executeQuery()) {
            ResultSetMetaData md = rs.getMetaData();
            while (rs.next()) {
                JSONObject row = new JSONObject();
                for (int c = 1; c <= md.getColumnCount(); c++) {
                    Object v = rs.getObject(c);
                    if (v instanceof BigDecimal)
                        v = ((BigDecimal) v).doubleValue();
                    else if (v != null && !(v instanceof Number) && !(v instanceof Boolean))
                        v = v.toString();
                    row.put(md.getColumnLabel(c), v == null ? "" : v);
                }
                list.put(row);
            }
        }
        return list;
    }

    /** the first column of the first row, or null */
    Object one(String sql, Object... args) throws SQLException {
        try (PreparedStatement ps = prepare(sql, args); ResultSet rs = ps.executeQuery()) {
            return rs.next() ? rs.getObject(1) : null;
        }
    }

    int update(String sql, Object... args) throws SQLException {
        try (PreparedStatement ps = prepare(sql, args)) {
            return ps.executeUpdate();
        }
    }

    private PreparedStatement prepare(String sql, Object... args) throws SQLException {
        PreparedStatement ps = db.prepareStatement(sql);
        for (int k = 0; k < args.length; k++)
            ps.setObject(k + 1, args[k]);
        return ps;
    }

    /** all rows of a query as respdata.list, with totalrows and pagerows; none: respcode 0 with emptyMsg */
    JSONObject list(String emptyMsg, String sql, Object... args) throws SQLException, JSONException {
        JSONArray list = rows(sql, args);
        if (list.length() == 0)
            return fail(emptyMsg);
        return listed(list);
    }

    /** rows as respdata.list, with totalrows and pagerows */
    static JSONObject listed(JSONArray list) throws JSONException {
        return ok().put("totalrows", list.length()).put("pagerows", list.length())
                .put("respdata", new JSONObject().put("list", list));
    }

    /** one page (params page from 1, rows) of a query, with totalrows of all its rows; none: respcode 0 */
    JSONObject page(String emptyMsg, String sql, Object... args) throws SQLException, JSONException {
        int total = ((Number) one("select count(*) from (" + sql + ") T", args)).intValue();
        if (total == 0)
            return fail(emptyMsg);
        int rows = Math.max(1, i("rows", 10));
        int page = Math.max(1, i("page", 1));
        Object[] pageArgs = java.util.Arrays.copyOf(args, args.length + 2);
        pageArgs[args.length] = rows;
        pageArgs[args.length + 1] = (page - 1) * rows;
        JSONArray list = rows(sql + " limit ? offset ?", pageArgs);
        return ok().put("totalrows", total).put("pagerows", list.length())
                .put("respdata", new JSONObject().put("list", list));
    }

    /** appends a condition and its value to a WHERE being built, unless the value is empty (= any) */
    static void filter(StringBuilder where, List<Object> args, String sql, String value) {
        if (value != null && !value.isEmpty()) {
            where.append(sql);
            args.add(value);
        }
    }

    /** '%key%' for a LIKE that matches everything when the key is empty */
    static String like(String key) {
        return "%" + key + "%";
    }

    /** a date range 'a~b' as {a, b}; '未选' or an empty side is null */
    static String[] range(String text) {
        String[] sides = text.split("~", -1);
        String[] out = new String[2];
        for (int k = 0; k < 2 && k < sides.length; k++) {
            String s = sides[k].trim();
            out[k] = s.isEmpty() || s.equals("未选") ? null : s;
        }
        return out;
    }

    static JSONObject ok() throws JSONException {
        return new JSONObject().put("respcode", 1).put("respmsg", "成功");
    }

    static JSONObject fail(String msg) throws JSONException {
        return new JSONObject().put("respcode", 0).put("respmsg", msg);
    }
}
