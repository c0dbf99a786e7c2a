/*
 * Stand-in for the property-management web service webappsrv.asmx, which can't be had: a small
 * SOAP 1.1 server on 127.0.0.1 over an in-memory H2 database made from stubs/webappsrv/data.sql.
 * Each method (a public static JSONObject NAME(Req) in one of METHOD_CLASSES) answers with
 * parameterised SQL over that data.
 * Start: java -cp <test class path> webappsrv.WebAppSrv [port] [data.sql]
 */
package webappsrv;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class WebAppSrv {
    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    static final String NAMESPACE = "http://app.vendor.example/";
    /** where the methods are looked up, by name */
    static final Class<?>[] METHOD_CLASSES = {Login.class, Khwh.class, Swtx.class, Sfhis.class, Yshz.class,
            Srhz.class, Cbgl.class, Weixiu.class};

    private static Connection db;

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0] : "8080");
        String data = args.length > 1 ? args[1] : "stubs/webappsrv/data.sql";
        db = DriverManager.getConnection("jdbc:h2:mem:webappsrv;DB_CLOSE_DELAY=-1");
        try (PreparedStatement ps = db.prepareStatement("RUNSCRIPT FROM ? CHARSET 'UTF-8'")) {
            ps.setString(1, data);
            ps.execute();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", WebAppSrv::handle);
        server.start();
        System.out.println("webappsrv: listening on http://127.0.0.1:" + port + "/webappsrv.asmx");
    }

    private static void handle(HttpExchange ex) {
        String method = "";
        int status = 200;
        String answer;
        try {
            Element call = readCall(ex.getRequestBody());
            method = call.getLocalName();
            Map<String, String> params = new HashMap<>();
            for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element)
                    params.put(n.getLocalName(), n.getTextContent());
            }
            JSONObject result;
            synchronized (WebAppSrv.class) {
                result = call(method, new Req(db, params));
            }
            answer = "<" + method + "Response xmlns=\"" + NAMESPACE + "\"><" + method + "Result>"
                    + escape(result.toString()) + "</" + method + "Result></" + method + "Response>";
        } catch (Exception e) {
            status = 500;
            Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
            answer = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>"
                    + escape(method + ": " + cause) + "</faultstring></soap:Fault>";
        }
        try {
            byte[] out = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV
                    + "\"><soap:Body>" + answer + "</soap:Body></soap:Envelope>").getBytes("UTF-8");
            ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
            ex.sendResponseHeaders(status, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (Exception e) {
            ex.close();
        }
    }

    private static Element readCall(InputStream in) throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        in.transferTo(buf);
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Element env = f.newDocumentBuilder().parse(new java.io.ByteArrayInputStream(buf.toByteArray())).getDocumentElement();
        for (Node b = env.getFirstChild(); b != null; b = b.getNextSibling()) {
            if (b instanceof Element && "Body".equals(b.getLocalName())) {
                for (Node c = b.getFirstChild(); c != null; c = c.getNextSibling()) {
                    if (c instanceof Element)
                        return (Element) c;
                }
            }
        }
        throw new IllegalArgumentException("no method in soap:Body");
    }

    /** checks the credentials the call sends, then runs the method */
    static JSONObject call(String name, Req r) throws Exception {
        Method m = find(name);
        if (m == null)
            throw new NoSuchMethodException(name);
        String refused = null;
        if (r.one("select CORP_ID from CORP where CORP_ID=?", r.p("scorp_id")) == null)
            refused = "接入代码不存在";
        else if (r.has("scorp_password")
                && r.one("select CORP_ID from CORP where CORP_ID=? and CORP_PASSWORD=?", r.p("scorp_id"), r.p("scorp_password").toUpperCase()) == null)
            refused = "接入代码或接入密码错误";
        else if (!name.equals("app_getabout")
                && r.one("select USER_ID from APP_USER where CORP_ID=? and USER_ID=? and USER_PASSWORD=?",
                r.p("scorp_id"), r.p("suser_id"), r.p("suser_password").toUpperCase()) == null)
            refused = "用户名或密码错误";
        if (refused != null)
            return Req.fail(refused).put("errcode", ""); // app_cblr_getmeter reads errcode in every answer
        return (JSONObject) m.invoke(null, r);
    }

    static Method find(String name) {
        for (Class<?> c : METHOD_CLASSES) {
            try {
                return c.getMethod(name, Req.class);
            } catch (NoSuchMethodException e) {
                // next class
            }
        }
        return null;
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
