/*
 * Splash screen that decides where the app starts. It reads the saved corp id, website, user id
 * and password; if any is empty, or the network is down, it opens MainActivity after 1.5 s.
 * Otherwise it calls the app_login SOAP method on a worker thread. On respcode 1 it replaces this
 * user's APP_POWER rows in toppmsapp.db with the permission list from the reply, and mHandler then
 * opens AppActivity after 1 s. A refused login or any exception shows a toast and returns to
 * MainActivity after 1 s.
 */
package com.elrarex.www.toppmsapp;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Activity_welcome extends AppCompatActivity {
    /**
     * GO_HOME (0) and GO_LOGIN (1) are the handler codes for an accepted and a refused login; the
     * literal 4 marks an exception.
     */
    private static final int GO_HOME = 0;
    private static final int GO_LOGIN = 1;

    private MyDatabaseHelper dbhelper;

    private String system_access_corpid="";
    private String system_access_website="";
    private String login_defalut_userid="";
    private String login_defalut_userpassword="";

    private String sresp_errmsg = "";
    private String sresp_src = "";
    /**
     * Holds the raw JSON reply, or the exception message after a failure.
     */
    String SorpRespinfo="";

    /**
     * Bound to the main thread's looper, so results from the worker trigger toasts and navigation
     * on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == GO_HOME) {
                resp_success();
            } else if (msg.what == GO_LOGIN) {
                resp_failed();

            }
            else if (msg.what == 4) {
                resp_error();

            }

        }
    };


    /**
     * Posts to a new main-thread Handler; after delaylay milliseconds MainActivity starts and this
     * screen finishes, so it is not left in the back stack.
     */
    public void goto_login(Integer delaylay){
        //延迟一段延时间跳转到登录界面
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Activity_welcome.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }, delaylay);
    }

    /**
     * Works like goto_login but opens AppActivity.
     */
    public void goto_app(Integer delaylay){
        //延迟一段延时间跳转到主界面
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Activity_welcome.this, AppActivity.class);
                startActivity(intent);
                finish();
            }
        }, delaylay);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        // Opening the database here creates it if needed. If that fails, a toast is shown and this
        // screen closes without going anywhere.
        try{
            //创建或打开一个现有的数据库（数据库存在直接打开，否则创建一个新数据库）
            dbhelper = new MyDatabaseHelper(this, "toppmsapp.db", null, 1);
            dbhelper.getWritableDatabase();
        }catch (Exception e){
            Toast.makeText(this, "数据库创建错误!", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        initviews();
    }

    /**
     * Back and Menu are consumed so the user cannot leave during the timed redirect; all other
     * keys go to the default handling.
     */
    public boolean onKeyDown(int keyCode,KeyEvent event){
        if (keyCode==KeyEvent.KEYCODE_BACK) return true; //屏蔽物理返回按钮
        if (keyCode==KeyEvent.KEYCODE_MENU) return true;//屏蔽物理菜单键
        return super.onKeyDown(keyCode, event);
    }


    private void initviews() {
        try{
            SharedPreferences svsystemconfig = getSharedPreferences("systemconfig", MODE_PRIVATE);
            system_access_corpid = svsystemconfig.getString("system_access_corpid","");
            system_access_website = svsystemconfig.getString("system_access_website","");
            login_defalut_userid = svsystemconfig.getString("login_defalut_userid","");
            login_defalut_userpassword = svsystemconfig.getString("login_defalut_userpassword","");
        }catch (Exception xe)
        {}

        // Any empty setting, for example no saved password, means no automatic login is tried.
        if (system_access_corpid.isEmpty()  || system_access_website.isEmpty() || login_defalut_userid.isEmpty() || login_defalut_userpassword.isEmpty())
        {
            goto_login(1500);
            return;
        }

        //查看网络是否可用，
        if (!Basicfs.isNetworkConnected(Activity_welcome.this)) {
            Toast.makeText(this, "网络不通", Toast.LENGTH_SHORT).show();
            goto_login(1500);
            return ;
        }

        //构造登录请求
        sendlogincmd_ajax();
    }

    private void sendlogincmd_ajax() {
        // 获取设备唯一标识
        String stokendeviceid = Basicfs.getUniqueId(this).toUpperCase();

        //服务地址
        String sServiceUrl;
        String methodName ="app_login";
        String NAMESPACE=Basicfs.sysNAMESPACE;
        SoapObject soapobject = new SoapObject(NAMESPACE,methodName);

        // 设定查询参数
        soapobject.addProperty("scorp_id",system_access_corpid);
        // The corp password is not stored; it is derived as Basicfs.md5 of the corp id,
        // upper-cased.
        soapobject.addProperty("scorp_password",Basicfs.md5(system_access_corpid).toUpperCase());
        soapobject.addProperty("suser_id",login_defalut_userid);
        soapobject.addProperty("suser_password",login_defalut_userpassword);
        soapobject.addProperty("sdevice_id",stokendeviceid);
        soapobject.addProperty("sappver_id", Basicfs.getAppVersionName(Activity_welcome.this));

        //创建序列化
        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.bodyOut = soapobject;
        envelope.dotNet = true;//设置为.NET 构造
        envelope.setOutputSoapObject(soapobject); //设置传送的请求对象
        sServiceUrl=TextUtils.concat("http://",system_access_website,"/webappsrv.asmx").toString();
        final HttpTransportSE httpTransportSE=new HttpTransportSE(sServiceUrl);

        //子线程请求后台数据
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //根据请求地址和请求方法调用
                    String sSoapAction=TextUtils.concat("http://",system_access_website,"/",methodName).toString();
                    httpTransportSE.call(sSoapAction, envelope);

                    //调用call才能获得结果，创建soap对象，
                    SoapObject resultobject =  (SoapObject)envelope.bodyIn;
                    SorpRespinfo = resultobject.getProperty(0).toString(); //get（0）才能获取第一个参数值

                    JSONObject jsonObj=new JSONObject(SorpRespinfo);
                    Integer Srespcode = jsonObj.getInt("respcode");
                    String Srespmsg = jsonObj.getString("respmsg");
                    // Only respcode 1 counts as success; any other code passes respmsg on to
                    // resp_failed.
                    if (Srespcode==1) 	//登录成功
                    {
                        try
                        {
                            //创建或打开一个现有的数据库（数据库存在直接打开，否则创建一个新数据库）
                            SQLiteDatabase db = dbhelper.getWritableDatabase();
                            //清除该用户原有的权限
                            db.execSQL("delete from APP_POWER where CORP_ID=? and ACCESS_SITE=? and USER_ID=?", new String[]{system_access_corpid,system_access_website,login_defalut_userid});

                            Integer SiRespdatarows = jsonObj.getInt("respdatarows") ;
                            if (SiRespdatarows > 0 )
                            {
                                String sRespdatarows = jsonObj.getJSONObject("respdata").getJSONArray("list").toString();
                                // The value is discarded, but if respdata has no "total" this
                                // throws, and the login takes the error path.
                                jsonObj.getJSONObject("respdata").get("total").toString();
                                JSONArray respconts=new JSONArray(sRespdatarows);
                                for (int i=0;i<respconts.length();i++) {
                                    String sitemtext = respconts.get(i).toString();
                                    JSONObject jsonObjChild=new JSONObject(sitemtext);
                                    String PAGE_ID = jsonObjChild.get("PAGE_ID").toString();
                                    String PAGE_NAME = jsonObjChild.get("PAGE_NAME").toString();
                                    String PAGE_INDEX = jsonObjChild.get("PAGE_INDEX").toString();
                                    String GN_ID = jsonObjChild.get("GN_ID").toString();
                                    String GN_VALUE = jsonObjChild.get("GN_VALUE").toString();
                                    //插入到数据中
                                    ContentValues insret_values=new ContentValues();
                                    insret_values.put("CORP_ID", system_access_corpid);
                                    insret_values.put("ACCESS_SITE", system_access_website);
                                    insret_values.put("USER_ID", login_defalut_userid);

                                    insret_values.put("PAGE_ID",PAGE_ID);
                                    insret_values.put("PAGE_NAME",PAGE_NAME);
                                    insret_values.put("PAGE_INDEX",PAGE_INDEX);
                                    insret_values.put("GN_ID",GN_ID);
                                    insret_values.put("GN_VALUE",GN_VALUE);
                                    db.insert("APP_POWER", null, insret_values);
                                }
                            } //结果行数大于0，则处理

                            db.close();
                        }catch (Exception eu){
                            // Rethrowing sends storage failures to the outer catch, so the user
                            // sees the error toast and the login screen instead of entering the
                            // app.
                            throw eu;//权限未能保存,按登录错误处理
                        }
                        mHandler.sendEmptyMessage(GO_HOME);
                    }
                    else	// 无法登录
                    {
                        sresp_errmsg = Srespmsg ;
                        mHandler.sendEmptyMessage(GO_LOGIN);
                    }

                } catch (Exception xe) {
                    // Every failure ends here with code 4, whether it comes from the transport,
                    // the cast, JSON parsing or the database.
                    SorpRespinfo = xe.getMessage() ;
                    sresp_errmsg=SorpRespinfo;
                    mHandler.sendEmptyMessage(4);
                }
            }
        });
        thread.start();
    }

    private void resp_success() {
    //登录成功，进入主界面
        goto_app(1000);
    }

    /**
     * Shows the server's own respmsg, while resp_error prefixes the exception text with "登录错误!".
     */
    private void resp_failed() {
        // 返回错误
        Toast.makeText(this, sresp_errmsg, Toast.LENGTH_SHORT).show();
        goto_login(1000);
    }

    private void resp_error() {
    //发送错误
        Toast.makeText(this, "登录错误!"+sresp_errmsg, Toast.LENGTH_SHORT).show();
        goto_login(1000);
    }

}
