/*
 * Runs the login screen. It checks the typed user id and password and requires a company code and
 * access site in the "systemconfig" preferences. It saves the user id and the uppercase MD5 of the
 * password, then calls the SOAP method app_login on a background thread. On success it replaces
 * that user's APP_POWER rows with the returned permission list and opens AppActivity. The worker
 * reports back to the UI thread through mHandler codes 0, 1 and 4. It reads the fields
 * bn_login_onClick sets before the thread starts and writes the error text the result handlers
 * show.
 */
package com.elrarex.www.toppmsapp;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class MainActivity extends AppCompatActivity {

    private ProgressDialog waitdialog;

    private EditText t_userid;
    private EditText t_userpass;

    // http服务处理
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                waitdialog.dismiss();
                resp_success();
            } else if (msg.what == 1) {
                waitdialog.dismiss();
                resp_failed();
            } else if (msg.what == 4){
                waitdialog.dismiss();
                resp_error();
            }
        }
    };

    private MyDatabaseHelper dbhelper;

    /**
     * Holds the raw response text, or an exception message after a failure.
     */
    private String SorpRespinfo = "";
    private String scorp_id = "";
    private String scorp_password = "";
    private String suser_id = "";
    private String suser_password = "";
    /**
     * Message shown by resp_failed and resp_error. The worker thread sets it before posting code 1
     * or 4.
     */
    private String sresp_errmsg = "";
    private String deviceUniqueId = "";
    private String system_access_website = "";
    private String system_access_corpid = "";

    long startTime = 0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //创建系统配置数据库
        try {
            // getWritableDatabase is called right away so the database file and tables are created
            // or opened at startup.
            dbhelper = new MyDatabaseHelper(this, "toppmsapp.db", null, 1);
            dbhelper.getWritableDatabase();
        }catch (Exception e){
            Toast.makeText(this, "数据库创建错误!", Toast.LENGTH_SHORT).show();
        }

        //获取设备唯一标识
        deviceUniqueId = Basicfs.getUniqueId(this).toUpperCase();
        t_userid = (EditText) findViewById(R.id.t_userid);
        t_userpass = (EditText) findViewById(R.id.t_userpass);

        try{
            SharedPreferences prefs  = getSharedPreferences("systemconfig", MODE_PRIVATE);
            String defalutuserid = prefs.getString("login_defalut_userid", "");
            // A remembered user id is filled in and focus moves to the password field.
            if (!TextUtils.isEmpty(defalutuserid)){
                t_userid.setText(defalutuserid);
                t_userpass.setFocusable(true);
                t_userpass.setFocusableInTouchMode(true);
                t_userpass.requestFocus();
                t_userpass.findFocus();
            }
        }catch (Exception e){

        }



    }

    /*****
     * 放弃登录
     *
     * @param view
     */
    public void bn_viewclose_onClick(View view) {
        finish();
    }

    public void bn_datatest_onClick(View view) {
        Toast.makeText(this, Long.toString(allCaseNum()), Toast.LENGTH_SHORT).show();
    }

    /**
     * Counts every APP_POWER row for all companies, sites and users. It assumes count(*) always
     * yields one row, so moveToFirst is not checked.
     */
    public long allCaseNum(){
        SQLiteDatabase db = dbhelper.getWritableDatabase();
        String sql = "select count(*) from APP_POWER";
        Cursor cursor = db.rawQuery(sql, null);
        cursor.moveToFirst();
        long count = cursor.getLong(0);
        cursor.close();
        return count;
    }

    /*****
     * 接入参数设置
     *
     * @param view
     */
    public void bn_accesssetup_onClick(View view) {
        Intent intent = new Intent(this,AccessSetupActivity.class);
        startActivity(intent);;
    }

    /*****
     * 登录
     * @param view
     */
    public void bn_login_onClick(View view) {
        String suserid = t_userid.getText().toString();
        String suserpass = t_userpass.getText().toString();

        if (TextUtils.isEmpty(suserid)) {
            Toast.makeText(this, "请输入登录账号!", Toast.LENGTH_SHORT).show();
            t_userid.setFocusable(true);
            t_userid.setFocusableInTouchMode(true);
            t_userid.requestFocus();
            t_userid.findFocus();
            return;
        }

        if (TextUtils.isEmpty(suserpass)) {
            Toast.makeText(this, "请输入登录密码!", Toast.LENGTH_SHORT).show();
            t_userpass.setFocusable(true);
            t_userpass.setFocusableInTouchMode(true);
            t_userpass.requestFocus();
            t_userpass.findFocus();
            return;
        }

        // The company code is checked before the site, and each missing value stops the login with
        // its own message.
        SharedPreferences prefs  = getSharedPreferences("systemconfig", MODE_PRIVATE);
        system_access_website = prefs.getString("system_access_website", "");
        system_access_corpid = prefs.getString("system_access_corpid", "");
        if (TextUtils.isEmpty(system_access_corpid)) {
            Toast.makeText(this, "请先设置接入代码后再登录!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(system_access_website)) {
            Toast.makeText(this, "请先设置接入网址后再登录!", Toast.LENGTH_SHORT).show();
            return;
        }

        // The user id and password hash are saved before the network check and before the server
        // answers, so even a failed attempt replaces them.
        try{
            SharedPreferences prefsset  = getSharedPreferences("systemconfig", MODE_PRIVATE);
            SharedPreferences.Editor localEdit = prefsset.edit();
            localEdit.putString("login_defalut_userid", suserid);
            localEdit.putString("login_defalut_userpassword", Basicfs.md5(suserpass).toUpperCase());
            localEdit.apply();
        }catch (Exception e){

        }

        //隐藏键盘
        Basicfs.hideSoftKeyboard(MainActivity.this);

        // The company password is set to the company code itself, and both are later sent as the
        // MD5 of that code.
        scorp_id = system_access_corpid;
        scorp_password = system_access_corpid;
        suser_id = t_userid.getText().toString();
        suser_password = t_userpass.getText().toString();

        //判断是否网络连通
        if (Basicfs.isNetworkConnected(this) == false){
            Toast.makeText(this, "请连接网络后再操作!", Toast.LENGTH_SHORT).show();
            return;
        }

        //提示等待对话框,
        waitdialog = new ProgressDialog(this);
        waitdialog.setCancelable(false);
        waitdialog.setMessage("正在登录,请稍候...");
        waitdialog.show();

        //发起登录请求
        sendlogincmd_ajax();
    }

    /**
     * Finishes before starting AppActivity, so the back key there does not return to the login
     * screen.
     */
    private void resp_success(){
        Toast.makeText(this, "登录成功!", Toast.LENGTH_SHORT).show();

        finish();

        Intent intent = new Intent(this,AppActivity.class);
        startActivity(intent);;
    }

    private  void resp_failed(){
        Toast.makeText(this, sresp_errmsg, Toast.LENGTH_SHORT).show();
    }

    /**
     * When the network has dropped, this shows the connection message instead of the exception
     * text.
     */
    private void resp_error(){
        if (Basicfs.isNetworkConnected(this) == false){
            Toast.makeText(this, "请连接网络后再操作!", Toast.LENGTH_SHORT).show();
            return;
        }

        Toast.makeText(this, "登录错误!" + sresp_errmsg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 发送登录指令(AjAx)
     */
    private void sendlogincmd_ajax(){

        // 方法名
        String methodName = "app_login";
        SoapObject request = new SoapObject(Basicfs.sysNAMESPACE, methodName);

        // 设置需要传递的参数
        request.addProperty("scorp_id", scorp_id);
        // Both passwords travel as uppercase MD5 hex strings of 32 characters, never as the typed
        // text.
        request.addProperty("scorp_password", Basicfs.md5(scorp_password).toUpperCase());
        request.addProperty("suser_id", suser_id);
        request.addProperty("suser_password", Basicfs.md5(suser_password).toUpperCase());
        request.addProperty("sdevice_id", deviceUniqueId);
        request.addProperty("sappver_id", Basicfs.getAppVersionName(MainActivity.this));

        // 生成调用Webservice方法的SOAP请求信息,并指定SOAP的版本
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

        // bodyOut and setOutputSoapObject set the same body. dotNet=true makes ksoap2 encode
        // parameters the way .NET ASMX services expect.
        envelope.bodyOut = request;
        // 设置是否调用的是.Net开发的WebService
        envelope.dotNet = true;
        // 等价于envelope.bodyOut = soapObject;
        envelope.setOutputSoapObject(request);

        char[] SURL1 = {'h', 't', 't', 'p', ':', '/', '/'};
        String SURL = new String(SURL1);
        // The endpoint is the scheme prefix followed by the saved site and "/webappsrv.asmx". For
        // a site value S, the URL is prefix + S + "/webappsrv.asmx".
        String serviceUrl = TextUtils.concat(SURL, system_access_website, "/webappsrv.asmx").toString();

        final HttpTransportSE transport = new HttpTransportSE(serviceUrl);

        // The call runs off the main thread because Android rejects network access on the UI
        // thread. Results reach the UI only through mHandler messages.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    char[] msurl = {'h', 't', 't', 'p', ':', '/', '/'};
                    String msurl1 = new String(msurl);
                    // The SOAPAction header is built the same way, as prefix + site +
                    // "/app_login".
                    String soapAction = TextUtils.concat(msurl1, system_access_website, "/app_login").toString();
                    // 调用WebService
                    transport.call(soapAction, envelope);
                    // 获取返回的数据
                    SoapObject object = (SoapObject) envelope.bodyIn;
                    // The first property of the response body is a JSON string that must contain
                    // respcode and respmsg. Parsing failures fall through to the catch and post
                    // code 4.
                    SorpRespinfo = object.getProperty(0).toString();

                    JSONObject jsonObj = new JSONObject(SorpRespinfo);
                    Integer respcode = jsonObj.getInt("respcode");
                    String respmsg = jsonObj.getString("respmsg");

                    // Only respcode 1 counts as success. Any other value stores respmsg and posts
                    // code 1.
                    if (respcode == 1){
                        try {
                            SQLiteDatabase db = dbhelper.getWritableDatabase();
                            // Deleting before inserting replaces only this user's cached
                            // permissions for this company and site. Rows for other users or sites
                            // stay.
                            db.execSQL("delete from APP_POWER where CORP_ID=? and ACCESS_SITE=? and USER_ID=?",
                                    new String[] {scorp_id, system_access_website, suser_id});

                            // The rows are read only when respdatarows is positive. The loop then
                            // walks the full length of respdata.list.
                            Integer iRecnum = jsonObj.getInt("respdatarows");
                            if (iRecnum > 0){
                                JSONArray array = jsonObj.getJSONObject("respdata").getJSONArray("list");
                                String recnum = jsonObj.getJSONObject("respdata").get("total").toString();

                                String sitemtext = "";
                                JSONObject item_json ;
                                for (int i = 0; i < array.length(); i++) {
                                    sitemtext = array.get(i).toString();
                                    item_json = new JSONObject(sitemtext);

                                    //插入权限记录
                                    String PAGE_ID = item_json.get("PAGE_ID").toString();
                                    String PAGE_NAME = item_json.get("PAGE_NAME").toString();
                                    String PAGE_INDEX = item_json.get("PAGE_INDEX").toString();
                                    String GN_ID = item_json.get("GN_ID").toString();
                                    String GN_VALUE = item_json.get("GN_VALUE").toString();

                                    ContentValues values1 = new ContentValues();
                                    // system_access_corpid holds the same value as scorp_id, so
                                    // the inserted rows match the delete above and the AppActivity
                                    // queries.
                                    values1.put("CORP_ID", system_access_corpid);
                                    values1.put("ACCESS_SITE", system_access_website);
                                    values1.put("USER_ID", suser_id);
                                    values1.put("PAGE_ID", PAGE_ID);
                                    values1.put("PAGE_NAME", PAGE_NAME);
                                    values1.put("PAGE_INDEX", PAGE_INDEX);
                                    values1.put("GN_ID", GN_ID);
                                    values1.put("GN_VALUE", GN_VALUE);
                                    db.insert("APP_POWER", null, values1);
                                }

                            }

                            db.close();
                        }catch (Exception e){
                            // Rethrowing sends a storage failure to the outer catch, so it is
                            // reported as a login error with code 4.
                            throw e;//权限未能保存,按登录错误处理
                        }

                        // Waits one second before posting success so the wait dialog stays visible
                        // briefly.
                        Thread.sleep(1000);
                        mHandler.sendEmptyMessage(0);
                    }else{
                        sresp_errmsg = respmsg;
                        Thread.sleep(1000);
                        mHandler.sendEmptyMessage(1);
                    }

                } catch (Exception e) {
                    // The exception message becomes the error text that resp_error appends to its
                    // toast.
                    SorpRespinfo = e.getMessage();
                    sresp_errmsg = SorpRespinfo;
                    mHandler.sendEmptyMessage(4);
                    return;
                }
            }
        }).start();
    }

    @Override
    public void onBackPressed() {
        // 两秒内连续按两次返回键才退出
        long tms = System.currentTimeMillis();
        // Uses the same two-second double-press rule as AppActivity, driven by startTime.
        if (tms - startTime >= 2000) {
            Toast.makeText(this, "再按一次返回键将退出系统", Toast.LENGTH_SHORT).show();
            startTime = tms;
        } else {
            finish();
        }
    }

}
