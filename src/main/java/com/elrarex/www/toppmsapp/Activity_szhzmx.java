/*
 * Shows an income and expense summary as a list, fetched from a SOAP web service. onCreate reads
 * the filter values from the launching intent, then initviews loads connection settings, sets the
 * title from the local permission table, adds a totals footer and starts the first request.
 * getdataresp_ajax calls the service on a worker thread, parses the JSON reply into resp_data_new
 * and the shz_ totals, and posts a result code to mHandler. The handler runs on the main thread
 * and switches the StateLayout, binding the list and footer through resp_success on success, while
 * the retry button reruns the request.
 */
package com.elrarex.www.toppmsapp;

import android.content.Context;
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
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elrarex.www.toppmsapp.common.szhz_Item;
import com.elrarex.www.toppmsapp.common.szhz_ItemAdapt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Holds all state in fields that the worker thread writes and the handler later reads, so each
 * request's results survive until the UI is updated.
 */
public class Activity_szhzmx extends AppCompatActivity {

    private MyDatabaseHelper dbhelper;

    /**
     * Loaded from the systemconfig preferences in initviews, where any missing key becomes an
     * empty string.
     */
    private String system_access_corpid = "";//公司ID
    private String system_access_website = "";//WEB访问地址
    private String login_defalut_userid = "";//登录成功默认用户账号
    private String login_defalut_userpassword = "";//登录成功默认用户密码
    /**
     * Error text shown by the empty or error state, set from the service's respmsg or an exception
     * message.
     */
    private String sresp_errmsg="";
    private String sresp_src="";

    /**
     * Both row counts come from the reply, and only pagerows is tested: zero skips parsing the
     * list.
     */
    private int totalrows=0;//总行数
    private int pagerows=0; //分页行数

    /**
     * Filter values copied from the intent and sent unchanged as SOAP parameters; an absent extra
     * stays null here.
     */
    String cx_GARD_ID = "";
    String cx_FEE_NO = "";
    String cx_FEETIME_START = "";
    String cx_FEETIME_END = "";
    String cx_GDTIME_RANGE = "";
    String cx_PAYTIME_RANGE = "";
    String cx_FEE_OBJECT = "";
    String cx_GDSTATUS = "";

    //收支汇总项目综合信息
    String shz_FEEIN = "";
    /**
     * Totals taken from the reply row whose ROW_LB is 1, shown in the footer rather than the list.
     */
    String shz_FEEOUT = "";
    String shz_FEEHZ = "";

    private StateLayout mStateLayout;
    //初始化消息
    private Handler mHandler =new Handler(){
        // The handler is created while the activity is constructed on the main thread, so these UI
        // calls run there even though messages come from the worker.
        public void handleMessage(Message msg) {
            // Codes: 1 means the reply parsed with respcode 1, 0 means the service returned
            // another respcode, and 4 means an exception was thrown.
            if (msg.what == 1) {//ajax请求成功，更新UI
                resp_success();
                mStateLayout.showContent();
            } else if (msg.what == 0) {
                mStateLayout.showEmpty(sresp_errmsg);
            } else if (msg.what == 4) {//ajax请求其它异常
                   mStateLayout.showError(sresp_errmsg);
            }

        }
    };
    //声明列表控件
    private ListView listView_szhzmx;
    private View listView_footer;

    private TextView frm_szhzmx_lv_footer_FEEIN;
    private TextView frm_szhzmx_lv_footer_FEEOUT;
    private TextView frm_szhzmx_lv_footer_FEEHZ;

    //back-end-data(后台Ajax返回到前台的表数据)
    private  ArrayList<szhz_Item> resp_data_new = new ArrayList<szhz_Item>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_szhzmx);

        mStateLayout = (StateLayout) findViewById(R.id.stateLayout_szhzmx);
        // Retry just reruns the whole request with the same filters and credentials.
        mStateLayout.setOnRetryListener(new StateLayout.OnRetryListener() {
            @Override
            public void onRetry() {
                getdataresp_ajax();
            }
        });
        //接收主界面传过来的值
        Intent intent = getIntent();
        cx_GARD_ID = intent.getStringExtra("GARD_ID");
        cx_FEE_NO = intent.getStringExtra("FEE_NO");
        cx_FEETIME_START = intent.getStringExtra("FEETIME_START");
        cx_FEETIME_END = intent.getStringExtra("FEETIME_END");
        cx_GDTIME_RANGE = intent.getStringExtra("GD_TIME");
        cx_PAYTIME_RANGE = intent.getStringExtra("PAY_TIME");
        cx_FEE_OBJECT = intent.getStringExtra("FEEOBJ");
        cx_GDSTATUS = intent.getStringExtra("GDSTATUS");

        // Must come after the intent is read, because initviews starts the request that sends
        // those filter values.
        initviews();
    }

    //收支汇总详情：初始化界面
    private void initviews() {
        try {
            //0.获取系统配置信息：system_access_corpid，system_access_website，login_defalut_userid，login_defalut_userpassword
            SharedPreferences sharedPreferences = getSharedPreferences("systemconfig", Context.MODE_PRIVATE);
            system_access_corpid = sharedPreferences.getString("system_access_corpid", "");
            system_access_website = sharedPreferences.getString("system_access_website", "");
            login_defalut_userid = sharedPreferences.getString("login_defalut_userid", "");
            login_defalut_userpassword = sharedPreferences.getString("login_defalut_userpassword", "");

        }catch (Exception e){ }

        //从APP_POWER表中获取功能名称
        String PAGE_NAME = "收支汇总";
        // Opens the local toppmsapp.db at schema version 1.
        dbhelper = new MyDatabaseHelper(this,"toppmsapp.db",null,1);
        try {
            // Any failure here is swallowed, leaving the default page name in place.
            SQLiteDatabase db = dbhelper.getWritableDatabase();//获取操作数据库
            //通过游标查询
            Cursor cursor = db.rawQuery("select PAGE_NAME from APP_POWER where CORP_ID=? and ACCESS_SITE=? and USER_ID=? and PAGE_ID=? and GN_ID='浏览' and GN_VALUE='1'",
                    new String[]{system_access_corpid , system_access_website ,login_defalut_userid ,"app_szhz"});
            // Only the first match is used, and only when this user has the browse function set to
            // 1 for page app_szhz.
            if(cursor!=null){
                if (cursor.moveToNext()){
                    PAGE_NAME = cursor.getString(cursor.getColumnIndex("PAGE_NAME"));
                }
                cursor.close();//查询操作关闭游标
            }
            db.close();//最后关闭数据库
        }catch (Exception e){
        }
        //设置Activity标题
        ((TextView)findViewById(R.id.title_szhzmx)).setText(PAGE_NAME + "详情");

        //获取lv的控件对象
        listView_szhzmx = findViewById(R.id.lv_szhzmx);

        //将脚注绑定到视图
        listView_footer = getLayoutInflater().inflate(R.layout.activity_szhzmx_item_footer, (ViewGroup)findViewById(R.id.frm_szhzmx_item_footerlayout));
        // The footer stays after the last row and holds the three totals rather than a list item.
        listView_szhzmx.addFooterView(listView_footer);

        frm_szhzmx_lv_footer_FEEIN = listView_footer.findViewById(R.id.frm_szhzmx_lv_footer_FEEIN);
        frm_szhzmx_lv_footer_FEEOUT = listView_footer.findViewById(R.id.frm_szhzmx_lv_footer_FEEOUT);
        frm_szhzmx_lv_footer_FEEHZ = listView_footer.findViewById(R.id.frm_szhzmx_lv_footer_FEEHZ);

        //第一次进入后，获取服务器数据并刷新
        getdataresp_ajax();
    }

    /**
     * Bound as a click handler from the layout, so it must stay public with a single View
     * parameter.
     */
    public void onBackClick(View v) {
        finish();
    }
    //获取后台服务器数据
    private void getdataresp_ajax() {
        // Cleared so a retry does not show an earlier error.
        sresp_errmsg = "";
        sresp_src = "";
        //判断客户端是否联网！
        if (!Basicfs.isNetworkConnected(this)) {
            mStateLayout.showNetwork("没有网络啦");
            return;
        } else {
            mStateLayout.showLoading();
        }

        // 创建SoapObject对象
        SoapObject rpc = new SoapObject(Basicfs.sysNAMESPACE, "app_szhz");

        // 设置请求参数
        rpc.addProperty("scorp_id", system_access_corpid);
        // Credentials come from preferences and are sent with every request.
        rpc.addProperty("suser_id", login_defalut_userid);
        rpc.addProperty("suser_password", login_defalut_userpassword);

        rpc.addProperty("sgard_id", cx_GARD_ID);
        rpc.addProperty("sfee_no", cx_FEE_NO);
        rpc.addProperty("s_feetimestart", cx_FEETIME_START);
        rpc.addProperty("s_feetimeend", cx_FEETIME_END);
        rpc.addProperty("s_gdtimerange", cx_GDTIME_RANGE);
        rpc.addProperty("s_paytimerange", cx_PAYTIME_RANGE);
        rpc.addProperty("s_feeobject", cx_FEE_OBJECT);
        rpc.addProperty("s_gdstatus", cx_GDSTATUS);

        // 通过SoapSerializationEnvelope对象来序列化请求的SoapObject对象
        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // Version 1.1 envelope with dotNet enabled, matching the ASP.NET web service the URL
        // points to.
        envelope.bodyOut = rpc;
        // 指定与.Net通信是改参数必须调用
        envelope.dotNet = true;
        // 设置envelope.bodyOut为要发送的Soap数据
        envelope.setOutputSoapObject(rpc);

        // The endpoint is the configured host followed by /webappsrv.asmx, and the SOAP action is
        // the host followed by the method name.
        final String sURL = TextUtils.concat("http://", system_access_website,"/","webappsrv.asmx").toString();
        final HttpTransportSE httpTransportSE = new HttpTransportSE(sURL);
        // 发送数据，请求服务
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    String SOAP_METHOD = "app_szhz";
                    final String SOAP_ACTION = TextUtils.concat("http://", system_access_website, "/", SOAP_METHOD).toString();

                    // Blocking network call, which is why it runs on a separate thread rather than
                    // the main thread.
                    httpTransportSE.call(SOAP_ACTION, envelope);
                    //bodyIn是  SoapObject类型
                    SoapObject object = (SoapObject) envelope.bodyIn;
                    // 解析返回的数据
                    sresp_src = object.getProperty(0).toString();

                    // The first property of the response body holds a JSON string with respcode,
                    // respmsg, row counts and respdata.list.
                    JSONObject jsobj = new JSONObject(sresp_src);
                    Integer iresp_code = jsobj.getInt("respcode");
                    String sresp_msg = jsobj.getString("respmsg");
                    if (iresp_code == 1) {
                        totalrows = jsobj.getInt("totalrows");
                        pagerows = jsobj.getInt("pagerows");
                        // When pagerows is 0 the list and totals keep whatever the previous
                        // request left, and success is still reported.
                        if(pagerows>0) {
                            JSONObject respdata = jsobj.getJSONObject("respdata");
                            //给resp_data_new赋值
                            JSONArray jsonarr_data = respdata.getJSONArray("list");
                            // Cleared before refilling so a retry does not append duplicate rows.
                            resp_data_new.clear();
                            //循环：ROW_LB为1的是汇总行，其余实例化szhz_Item对象，并添加到resp_data_new中
                            for (int i = 0; i < jsonarr_data.length(); i++) {
                                Object object_data = jsonarr_data.get(i);
                                String sobject_data = object_data.toString();
                                JSONObject jsobj_data = new JSONObject(sobject_data);
                                // Every field is read with get, so a row missing any of these keys
                                // throws and ends in message 4.
                                String sITEM_CD = jsobj_data.get("FEE_NO").toString();
                                String sITEM_NAME = jsobj_data.get("FEE_NAME").toString();
                                String sFEE_IN = jsobj_data.get("FEE_IN").toString();
                                String sFEE_OUT = jsobj_data.get("FEE_OUT").toString();
                                String sFEE_HZ = jsobj_data.get("FEE_HZ").toString();
                                String sROW_LB = jsobj_data.get("ROW_LB").toString();

                                // For example, three rows where the last has ROW_LB 1 give two
                                // list items, and the footer shows that last row's amounts.
                                if(sROW_LB.equals("1")){
                                    shz_FEEIN=sFEE_IN;
                                    shz_FEEOUT=sFEE_OUT;
                                    shz_FEEHZ=sFEE_HZ;
                                }else {
                                    szhz_Item items = new szhz_Item(sITEM_CD, sITEM_NAME, sFEE_IN, sFEE_OUT, sFEE_HZ, sROW_LB);
                                    resp_data_new.add(items);
                                }
                            }
                        }
                        //延迟500毫秒，让LoadingView多显示一会儿
                        Thread.sleep(500);
                        // The 500 ms pause happens only on the two normal paths, so an exception
                        // reports an error immediately.
                        mHandler.sendEmptyMessage(1);
                    } else {
                        sresp_errmsg = sresp_msg;
                        //延迟500毫秒，让LoadingView多显示一会儿
                        Thread.sleep(500);
                        mHandler.sendEmptyMessage(0);
                    }
                } catch (Exception e) {
                    // Both fields take the exception message, which the error state then displays.
                    sresp_src = e.getMessage();
                    sresp_errmsg = e.getMessage();
                    mHandler.sendEmptyMessage(4);
                }
            }
        }).start();
    }

    /**
     * Called from the handler on the main thread after a successful parse.
     */
    private void resp_success(){
        ListView list = (ListView) findViewById(R.id.lv_szhzmx);
        // A new adapter is built over resp_data_new on every success, so the list always reflects
        // the latest parsed rows.
        szhz_ItemAdapt adapter = new szhz_ItemAdapt(Activity_szhzmx.this, R.layout.activity_szhzmx_item, resp_data_new);
        list.setAdapter(adapter);
        // The totals are only as fresh as the last reply that included a ROW_LB 1 row.
        frm_szhzmx_lv_footer_FEEIN.setText("收入金额:" + shz_FEEIN);
        frm_szhzmx_lv_footer_FEEOUT.setText("支出金额:" + shz_FEEOUT);
        frm_szhzmx_lv_footer_FEEHZ.setText("盈亏金额:" + shz_FEEHZ);

    }
}
