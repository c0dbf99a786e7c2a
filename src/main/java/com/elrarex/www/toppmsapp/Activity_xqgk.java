/*
 * Loads seven summary figures from a SOAP web service and shows them as key and value rows in a
 * list. The server address and login come from the "systemconfig" shared preferences, and the page
 * title comes from a local SQLite permission table. getdataresp_ajax resets the figures and starts
 * a worker thread that calls the service, parses the JSON reply into the activity's fields and
 * posts a code to mHandler. The handler runs on the main thread and sets the state layout from
 * that code. On code 1 it first calls resp_success, which builds the list rows from those fields.
 */
package com.elrarex.www.toppmsapp;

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
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Activity_xqgk extends AppCompatActivity {

    /**
     * Created in initviews and used only there, to look up the page title.
     */
    private MyDatabaseHelper dbhelper;
    private StateLayout mStateLayout;
    private String system_access_corpid = "";
    private String system_access_website = "";
    private String login_defalut_userid="";
    private String login_defalut_userpassword="";
    /**
     * The worker thread writes this and the handler reads it as the text for the empty or error
     * state, so it must be set before the message is posted.
     */
    String sresp_errmsg="";
    String sresp_src="";
    /**
     * The seven figures are reset to zero before each request and filled by the worker thread only
     * when respcode is 1. resp_success reads them after message 1 arrives, which orders the writes
     * before the reads.
     */
    private int GARD_TOTAL=0;
    private Double AREA_TOTAL=0.00;
    private int CARPORT_TOTAL=0;
    private int ROOM_TOTAL=0;
    private int YZ_TOTAL=0;
    private int ZL_TOTAL=0;
    private Double RZ_RATE=0.00;

    /**
     * Message codes are 1 for data received, 0 for a server reply with a nonzero respcode, and 4
     * for any exception. Any other code is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                //ajax获取数据，数据获取到了
                resp_success();
                mStateLayout.showContent();
            } else if (msg.what==0){
                //ajax获取数据，数据无
                mStateLayout.showEmpty(sresp_errmsg);
            } else if (msg.what==4){
                //ajax获取数据出错
                mStateLayout.showError(sresp_errmsg);
            }
        };
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xqgk);
        mStateLayout = (StateLayout) findViewById(R.id.stateLayout_xqgk);
        // Retry repeats only the web request; the stored settings and the title are not read
        // again.
        mStateLayout.setOnRetryListener(new StateLayout.OnRetryListener() {
            @Override
            public void onRetry() {
                getdataresp_ajax();
            }
        });
        initviews();
    }

    private void initviews(){
        //取得系统设置存储的信息
        try {
            // Missing keys default to empty strings, and an exception leaves the fields at their
            // empty initial values.
            SharedPreferences pref = getSharedPreferences("systemconfig", MODE_PRIVATE);
            system_access_corpid = pref.getString("system_access_corpid", "");
            system_access_website = pref.getString("system_access_website", "");
            login_defalut_userid = pref.getString("login_defalut_userid", "");
            login_defalut_userpassword = pref.getString("login_defalut_userpassword", "");
        } catch (Exception e) {}

        //读取当前页面名称
        String pagename="辖区概况";
        //存储相关变量
        dbhelper = new MyDatabaseHelper(this,"toppmsapp.db",null,1);
        try {
            SQLiteDatabase db = dbhelper.getWritableDatabase();
            // Needs a row for this corp, site, user and page id that has the browse permission
            // with value '1'. Only the first match is used. If no row matches or the query throws,
            // the default title stays.
            Cursor cursor = db.rawQuery("select PAGE_NAME from APP_POWER where CORP_ID=? " +
                            "and ACCESS_SITE=? and USER_ID=? and PAGE_ID=? and GN_ID='浏览' and GN_VALUE='1'",
                    new String[]{this.system_access_corpid, this.system_access_website,
                            this.login_defalut_userid,"app_xqgk"});
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    pagename = cursor.getString(cursor.getColumnIndex("PAGE_NAME"));
                }
                cursor.close();
            }
            db.close();
        } catch (Exception e){
        }
        //显示页标题
        TextView titleView_xqgk = (TextView)findViewById(R.id.title_xqgk);
        titleView_xqgk.setText(pagename);

        // Called after the preferences are loaded, so the request carries the stored company id
        // and login.
        getdataresp_ajax();
    }

    /**
     * Calls the four state displays in turn, each with a fixed text.
     */
    private void splist(){
        //加载中
        mStateLayout.showLoading();
        //断开网络
        mStateLayout.showNetwork("没有网络啦");
        //未查找到数据
        mStateLayout.showEmpty("找不到内容");
        //网络错误
        mStateLayout.showError("发现一些问题");
    }

    public void onBackClick(View v){
        finish();
    }

    private void getdataresp_ajax(){
        //初始化特别值
        sresp_errmsg="";
        sresp_src="";
        GARD_TOTAL=0;
        AREA_TOTAL=0.00;
        CARPORT_TOTAL=0;
        ROOM_TOTAL=0;
        YZ_TOTAL=0;
        ZL_TOTAL=0;
        RZ_RATE=0.00;

        //判断网络
        if (!Basicfs.isNetworkConnected(this)) {
            mStateLayout.showNetwork("没有网络啦");
            return;
        }
        mStateLayout.showLoading();
        //指定WebService的命名空间和调用的方法名
        SoapObject rpc=new SoapObject(Basicfs.sysNAMESPACE,"app_xqgk");
        //设置需调用WebService接口需要传入的参数
        rpc.addProperty("scorp_id",system_access_corpid);
        rpc.addProperty("suser_id",login_defalut_userid);
        rpc.addProperty("suser_password",login_defalut_userpassword);

        //生成调用WebService方法的SOAP请求信息,并指定SOAP的版本
        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = rpc;
        //设置是否调用的是.Net开发的WebService
        envelope.dotNet=true;
        envelope.setOutputSoapObject(rpc);

        //创建HttpTransportSE对象，指定WebService的WSDL文档的URL
        final String ws_server_url="http://"+system_access_website+"/webappsrv.asmx";
        final HttpTransportSE httpTransportSE = new HttpTransportSE(ws_server_url);
        //调用WebService
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    CharSequence webfullurl;//接口地址
                    webfullurl=TextUtils.concat("http://",system_access_website,"/app_xqgk");
                    String mySoapAction = webfullurl.toString();
                    httpTransportSE.call(mySoapAction, envelope);
                    //获取返回的数据
                    SoapObject object = (SoapObject)envelope.bodyIn;
                    //获取返回的JSON字符串
                    sresp_src=object.getProperty(0).toString();
                    //json分析
                    JSONObject json=new JSONObject(sresp_src);
                    Integer resp_code=json.getInt("respcode");
                    String resp_msg=json.getString("respmsg");
                    // On respcode 1 all seven keys are read. A missing key makes getInt or
                    // getDouble throw, so the catch posts code 4 and the list is never built from
                    // partial data.
                    if (resp_code==1){
                        GARD_TOTAL=json.getInt("GARD_TOTAL");
                        AREA_TOTAL=json.getDouble("AREA_TOTAL");
                        CARPORT_TOTAL=json.getInt("CARPORT_TOTAL");
                        ROOM_TOTAL=json.getInt("ROOM_TOTAL");
                        YZ_TOTAL=json.getInt("YZ_TOTAL");
                        ZL_TOTAL=json.getInt("ZL_TOTAL");
                        RZ_RATE=json.getDouble("RZ_RATE");
                        // Waits half a second before posting the message. The error path below
                        // posts at once.
                        Thread.sleep(500);
                        mHandler.sendEmptyMessage(1);
                    } else {
                        sresp_errmsg=resp_msg;
                        Thread.sleep(500);
                        mHandler.sendEmptyMessage(0);
                    }
                }catch (Exception e) {
                    sresp_src=e.getMessage();
                    sresp_errmsg=e.getMessage();
                    mHandler.sendEmptyMessage(4);
                }
            }
        }).start();
    }

    //获取数据成功
    private void resp_success() {
        //读取ListView控件
        ListView listView = (ListView)findViewById(R.id.activity_xqgk_listview);

        // Each map is one row, and its two keys must match the from-array given to SimpleAdapter.
        List<Map<String, Object>> list = new ArrayList<>();

        // 用一个HasMap组装好各个属性,代表一个项
        Map<String, Object> map1 = new HashMap<String, Object>();
        map1.put("activity_xqgk_item_key", "管理处数");
        map1.put("activity_xqgk_item_value",GARD_TOTAL);
        // 把项添加到列表里面
        list.add(map1);

        Map<String, Object> map2 = new HashMap<String, Object>();
        map2.put("activity_xqgk_item_key", "占地面积");
        // SimpleAdapter writes a value into a TextView with toString, so a Double shows in Java
        // form. For example 1234.5 shows as "1234.5" and zero as "0.0".
        map2.put("activity_xqgk_item_value", AREA_TOTAL);
        // 把项添加到列表里面
        list.add(map2);

        Map<String, Object> map3 = new HashMap<String, Object>();
        map3.put("activity_xqgk_item_key", "车位数");
        map3.put("activity_xqgk_item_value", CARPORT_TOTAL);
        // 把项添加到列表里面
        list.add(map3);

        Map<String, Object> map4 = new HashMap<String, Object>();
        map4.put("activity_xqgk_item_key", "房间数");
        map4.put("activity_xqgk_item_value", ROOM_TOTAL);
        // 把项添加到列表里面
        list.add(map4);

        Map<String, Object> map5 = new HashMap<String, Object>();
        map5.put("activity_xqgk_item_key", "业主数");
        map5.put("activity_xqgk_item_value", YZ_TOTAL);
        // 把项添加到列表里面
        list.add(map5);

        Map<String, Object> map6 = new HashMap<String, Object>();
        map6.put("activity_xqgk_item_key", "租户数");
        map6.put("activity_xqgk_item_value", ZL_TOTAL);
        // 把项添加到列表里面
        list.add(map6);

        Map<String, Object> map7 = new HashMap<String, Object>();
        map7.put("activity_xqgk_item_key", "入住率(%)");
        // The rate is shown exactly as it arrives in the JSON. A value of 87.5 displays as "87.5"
        // next to the percent label.
        map7.put("activity_xqgk_item_value", RZ_RATE);
        // 把项添加到列表里面
        list.add(map7);

        // 生产适配器的Item和动态数组对应的元素
        SimpleAdapter adapter = new SimpleAdapter(this, list,
                R.layout.activity_xqgk_item, new String[] { "activity_xqgk_item_key",
                "activity_xqgk_item_value" }, new int[] {
                R.id.activity_xqgk_item_key, R.id.activity_xqgk_item_value });
        // A new adapter replaces the old one on every successful load.
        listView.setAdapter(adapter);
        
    }
}
