/*
 * Shows the detail rows of one repair order, chosen by the REPARE_ID intent extra. onCreate loads
 * the saved corp id, website and login from the "systemconfig" preferences and titles the screen
 * from the cached APP_POWER page name. It then calls the app_weixiumx_cx SOAP method on a worker
 * thread. The worker parses the JSON reply into resp_data_new and reports through mHandler with
 * code 1 (rows ready), 0 (server refused, with its message) or 4 (exception), which switch the
 * StateLayout to its content, empty or error view. The StateLayout retry button reruns the same
 * request.
 */
package com.elrarex.www.toppmsapp;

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
import android.widget.ListView;
import android.widget.TextView;

import com.elrarex.www.toppmsapp.common.weixiumx_Item;
import com.elrarex.www.toppmsapp.common.weixiumx_ItemAdapt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Activity_weixiumx extends AppCompatActivity {

    private ListView listView_weixiumx;

    //定义一个状态布局管理类
    private StateLayout mStateLayout;

    /**
     * Opened on "toppmsapp.db" version 1, the same database the welcome screen fills with
     * APP_POWER rows at login.
     */
    private MyDatabaseHelper dbhelper;

    private String system_access_corpid="";
    private String system_access_website="";
    private String login_defalut_userid="";
    private String login_defalut_userpassword="";

    /**
     * Written by the worker thread and read in handleMessage for the empty and error views; both
     * strings are reset at the start of each request.
     */
    private String sresp_errmsg = "";
    private String sresp_src = "";
    private int totalrows=0,pagerows=0;

    private String cx_REPARE_ID="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weixiumx);

        mStateLayout = (StateLayout) findViewById(R.id.stateLayout_weixiumx);
        // A retry refetches with the same REPARE_ID and the stored credentials; initviews is not
        // run again.
        mStateLayout.setOnRetryListener(new StateLayout.OnRetryListener() {
            @Override
            public void onRetry() {
                getdataresp_ajax();
            }
        });


        // Must run before getdataresp_ajax, because the request reads the corp id, user id,
        // password and website loaded here.
        initviews();

        Intent intent =getIntent();
        // Read before the first request, which sends it as s_repid.
        cx_REPARE_ID = intent.getStringExtra("REPARE_ID");

        getdataresp_ajax();
    }

    private void initviews() {
        try{
            SharedPreferences svsystemconfig = getSharedPreferences("systemconfig", MODE_PRIVATE);
            system_access_corpid = svsystemconfig.getString("system_access_corpid","");
            system_access_website = svsystemconfig.getString("system_access_website","");
            login_defalut_userid = svsystemconfig.getString("login_defalut_userid","");
            // Missing keys fall back to empty strings, and those values are still used for the
            // title query, the request parameters and the service URL.
            login_defalut_userpassword = svsystemconfig.getString("login_defalut_userpassword","");
        }catch (Exception xe)
        {}

        // 显示标题
        String sApptitle="服务工单";
        // 获取页面标题
        dbhelper = new MyDatabaseHelper(this, "toppmsapp.db", null, 1);
        SQLiteDatabase db = null;
        Cursor dbcursprPageName=null;
        try{
            //创建或打开一个现有的数据库（数据库存在直接打开，否则创建一个新数据库）
            db = dbhelper.getWritableDatabase();
            // Looks up the page name for page app_wxgl, counting only a row with GN_ID '浏览' and
            // GN_VALUE '1'; the first match wins. With no row or a database error the title stays
            // "服务工单", so the header reads "服务工单详情".
            dbcursprPageName = db.rawQuery("select " +
                    "PAGE_NAME " +
                    "from APP_POWER " +
                    "where CORP_ID=? and ACCESS_SITE=? and USER_ID=? and PAGE_ID=? and GN_ID='浏览' and GN_VALUE='1'", new String[]{system_access_corpid,system_access_website,login_defalut_userid,"app_wxgl"});
            if(dbcursprPageName != null){
                if (dbcursprPageName.moveToNext()){
                    sApptitle = dbcursprPageName.getString(dbcursprPageName.getColumnIndex("PAGE_NAME"));
                }
                dbcursprPageName.close();
            }
            db.close();
        }catch (Exception e){
        }
        ((TextView)findViewById(R.id.title_weixiumx)).setText(sApptitle+"详情");

    }

    public void onBackClick(View v){
        Activity_weixiumx.this.finish();
    }


    /**
     * Created on the main thread, so messages sent from the request thread are handled here, where
     * views may be touched.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                resp_success();
                // 显示正文内容
                mStateLayout.showContent();
            } else if (msg.what == 0) {
                // Code 0 means the server replied with a respcode other than 1, and sresp_errmsg
                // holds its respmsg.
                mStateLayout.showEmpty(sresp_errmsg);
            } else if (msg.what == 4) {
                mStateLayout.showError(sresp_errmsg);
            }
        }
    };

    private ArrayList<weixiumx_Item> resp_data_new = new ArrayList<weixiumx_Item>();

    /**
     * Clears the messages and checks connectivity on the UI thread, builds the request here, and
     * runs only the network call and parsing on a new thread.
     */
    private void getdataresp_ajax() {
        this.sresp_errmsg="";
        this.sresp_src="";

        if (!Basicfs.isNetworkConnected(Activity_weixiumx.this)) {
            // Returns without starting a thread or sending a handler message; the network view
            // waits for the user to retry.
            mStateLayout.showNetwork("没有网络啦");
            return;
        }

        // 开始进度对话框
        mStateLayout.showLoading();

        //服务地址
        String sServiceUrl;
        String methodName ="app_weixiumx_cx";
        String NAMESPACE=Basicfs.sysNAMESPACE;
        SoapObject soapobject = new SoapObject(NAMESPACE,methodName);

        // 设定查询参数
        soapobject.addProperty("scorp_id",system_access_corpid);
        soapobject.addProperty("suser_id",login_defalut_userid);
        soapobject.addProperty("suser_password",login_defalut_userpassword);

        soapobject.addProperty("s_repid",cx_REPARE_ID);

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
                    // The first property of the reply is a JSON string carrying respcode, respmsg,
                    // totalrows, pagerows and respdata.list.
                    sresp_src = resultobject.getProperty(0).toString(); //get（0）才能获取第一个参数值

                    JSONObject jsonObj=new JSONObject(sresp_src);
                    Integer Srespcode = jsonObj.getInt("respcode");
                    String Srespmsg = jsonObj.getString("respmsg");
                    if (Srespcode==1) 	//查询成功
                    {
                        totalrows = jsonObj.getInt("totalrows");
                        pagerows = jsonObj.getInt("pagerows");

                        // When pagerows is 0 the list is not cleared, and success is still
                        // signalled with whatever resp_data_new already holds.
                        if (pagerows > 0){
                            String sRespdatarows = jsonObj.getJSONObject("respdata").getJSONArray("list").toString();
                            JSONArray respconts=new JSONArray(sRespdatarows);

                            resp_data_new.clear();
                            for (int i=0;i<respconts.length();i++)
                            {
                                // Every list entry must have KEY_ID, KEY_NAME, KEY_VALUE and
                                // KEY_LB; a missing key throws, and the whole load ends in the
                                // error view.
                                String SorpRespinfo = respconts.get(i).toString();
                                JSONObject jsonObjChild=new JSONObject(SorpRespinfo);
                                String KEY_ID = jsonObjChild.get("KEY_ID").toString();
                                String KEY_NAME = jsonObjChild.get("KEY_NAME").toString();
                                String KEY_VALUE = jsonObjChild.get("KEY_VALUE").toString();
                                String KEY_LB = jsonObjChild.get("KEY_LB").toString();

                                weixiumx_Item weixiumx_itemnw= new weixiumx_Item(KEY_ID,KEY_NAME,KEY_VALUE,KEY_LB);
                                resp_data_new.add(weixiumx_itemnw);
                            }  //结果循环
                        }// 结果页数大于0

                        // Waits half a second before signalling, both on success and on a refused
                        // query; the exception path signals at once.
                        Thread.sleep(500);
                        mHandler.sendEmptyMessage(1);
                    }
                    else	// 查询失败，显示返回信息
                    {
                        sresp_errmsg = Srespmsg ;
                        Thread.sleep(500);
                        mHandler.sendEmptyMessage(0);
                    }

                } catch (Exception xe) {
                    // Every failure lands here with code 4, whether it comes from the transport,
                    // the SoapObject cast or JSON parsing.
                    sresp_src = xe.getMessage() ;
                    sresp_errmsg = xe.getMessage() ;
                    mHandler.sendEmptyMessage(4);
                }
            }
        });
        thread.start();

    }

    /**
     * Builds a new adapter over resp_data_new on each success and binds it to
     * frmweixiumx_listview, using activity_weixiumx_item as the row layout.
     */
    private void resp_success() {
        weixiumx_ItemAdapt weixiumx_itemadapt = new weixiumx_ItemAdapt(Activity_weixiumx.this, R.layout.activity_weixiumx_item,resp_data_new);
        ListView list = (ListView) findViewById(R.id.frmweixiumx_listview);
        list.setAdapter(weixiumx_itemadapt);

    }

    
}
