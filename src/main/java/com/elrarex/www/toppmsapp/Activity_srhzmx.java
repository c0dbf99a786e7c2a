/*
 * Fetches one page of income summary rows from the SOAP web service and shows them in a list, with
 * a totals row shown in a footer beneath it. onCreate reads the query filters from the launching
 * Intent, then initviews loads company, site and user credentials from the "systemconfig"
 * preferences, looks up the page title in the local SQLite APP_POWER table, attaches the footer
 * and starts the request. getdataresp_ajax calls the service on a worker thread, parses the JSON
 * reply into resp_data_new and srhzfooter_data, and posts a code to mHandler. On the main thread,
 * mHandler then either binds the list and footer through resp_success or switches the StateLayout
 * to its empty or error view.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elrarex.www.toppmsapp.common.srhz_Item;
import com.elrarex.www.toppmsapp.common.srhz_ItemAdapt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Activity_srhzmx extends AppCompatActivity {


    private ListView listView_srhzmx ;
    private StateLayout mStateLayout;
    private View listView_footer;//在尾部添加的footer
    private String system_access_corpid = "";//当前用户的访问企业的ID
    private String system_access_website = "";//当前用户的网址
    private String login_defalut_userid = "";//当前用户的ID
    private String login_defalut_userpassword = "";//当前用户的密码
    private String sresp_errmsg = "";//响应返回的错误消息
    /**
     * Holds the raw JSON string from the reply, or the exception message when the request fails.
     */
    private String sresp_src = "";//响应的原首返回的数据
    /**
     * Both counts are read from the reply only when respcode is 1; a pagerows of 0 skips list
     * parsing.
     */
    private int totalrows = 0;//数据总数
    private int pagerows = 0;//响应返回当前页的记录数

    //离线sqlite数据库操作开始
    private MyDatabaseHelper dbhelper;//离线数据库
    //离线sqlite数据库操作结束

    //查询字段项开始
    String cx_GARD_ID = "";//用户档案ID
    String cx_FEE_NO = "";//用户户号
    String cx_FEETIME_START = "";//应收时间开始
    String cx_FEETIME_END = "";//应收时间结束
    String cx_GDTIME_RANGE = "";//抄表周期
    String cx_PAYTIME_RANGE = "";//结算周期
    String cx_PAY_MAN = "";//付款人
    String cx_PAYMENT = "";//支付方式
    String cx_FEE_OBJECT = "";//计费对象
    String cx_GDSTATUS = "";//抄表状态
    //查询字段项结束

    //尾部划分栏的声明
    srhz_Item srhzfooter_data;
    private TextView frm_srhzmx_lv_footer_CBTOTAL;//抄表用量
    private TextView frm_srhzmx_lv_footer_FEETOTAL;//应收金额
    private TextView frm_srhzmx_lv_footer_FEEZNJ;//滞纳金
    private TextView frm_srhzmx_lv_footer_FEETOTALSUB;//减免金额
    private TextView frm_srhzmx_lv_footer_FEEYOUHUI;//优惠金额
    private TextView frm_srhzmx_lv_footer_FEESS;//实收金额
    //尾部划分栏的声明结束

    private ArrayList<srhz_Item> resp_data_new = null;//用于填充数据到ListView上


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_srhzmx);
        resp_data_new = new ArrayList<>();
        mStateLayout = (StateLayout)this.findViewById(R.id.stateLayout_srhzmx);
        // A retry re-sends the whole request with the same filters and credentials already held in
        // the fields.
        mStateLayout.setOnRetryListener(new StateLayout.OnRetryListener() {
            @Override
            public void onRetry() {
                getdataresp_ajax();
            }
        });
        //查询字段项开始
        Intent intent =  getIntent();
        // getStringExtra gives null for any extra the caller did not put, and that value is passed
        // on to the SOAP request unchanged.
        cx_GARD_ID = intent.getStringExtra("GARD_ID");//用户档案ID
        cx_FEE_NO = intent.getStringExtra("FEE_NO");//用户户号
        cx_FEETIME_START = intent.getStringExtra("FEETIME_START");//应收时间开始
        cx_FEETIME_END = intent.getStringExtra("FEETIME_END");//应收时间结束
        cx_GDTIME_RANGE = intent.getStringExtra("GD_TIME");//抄表周期
        cx_PAYTIME_RANGE = intent.getStringExtra("PAY_TIME");//结算周期
        cx_PAY_MAN = intent.getStringExtra("PAYMAN");//付款人
        cx_PAYMENT = intent.getStringExtra("PAYMENT");//支付方式
        cx_FEE_OBJECT = intent.getStringExtra("FEEOBJ");//计费对象
        cx_GDSTATUS = intent.getStringExtra("GDSTATUS");//抄表状态
        //查询字段项结束
        initviews();//调用初始化函数
    }

    /**
     * Loads credentials and the page title, wires the footer views, then starts the first request;
     * the credentials must be read first because getdataresp_ajax builds the request from them.
     */
    private void initviews(){
        try
        {
            // Missing keys fall back to empty strings, and any exception is swallowed, which also
            // leaves the fields empty.
            SharedPreferences readfileconfig=this.getSharedPreferences("systemconfig",MODE_PRIVATE);
            system_access_corpid = readfileconfig.getString("system_access_corpid","");//当前用户的访问企业的ID
            system_access_website = readfileconfig.getString("system_access_website","");//当前用户的访问的网址
            login_defalut_userid = readfileconfig.getString("login_defalut_userid", "");//当前用户的ID
            login_defalut_userpassword = readfileconfig.getString("login_defalut_userpassword","");//当前用户的密码
        }catch (Exception e){}

        //离线sqlite数据库操作开始
        String framename = "收入汇总";//标题
        // Opens the local database "toppmsapp.db" at schema version 1, which holds the per-user
        // page permissions.
        dbhelper = new MyDatabaseHelper(this, "toppmsapp.db", null, 1);
        try
        {
            // Looks up the page name for "app_srhz" where this user holds the browse permission
            // with value '1'. Only the first matching row is used. With no match, or on any
            // exception, the default title "收入汇总" stays.
            SQLiteDatabase db = dbhelper.getWritableDatabase();
            //查询标题
            Cursor cursor = db.rawQuery("select PAGE_NAME from APP_POWER where CORP_ID=? and ACCESS_SITE=? and USER_ID=? and PAGE_ID=? and GN_ID='浏览' and GN_VALUE='1'", new String[]{system_access_corpid,system_access_website,login_defalut_userid,"app_srhz"});
            if (cursor != null)
            {
                if (cursor.moveToNext())
                {
                    framename = cursor.getString(cursor.getColumnIndex("PAGE_NAME"));
                }
                cursor.close();
            }
            db.close();
        }catch (Exception e){}
        TextView Tvtitle = (TextView) findViewById(R.id.title_srhzmx);
        // The suffix marks this as the detail page, so the default gives "收入汇总详情".
        Tvtitle.setText(framename+"详情");

        //查询界面固定的对象
        listView_srhzmx = (ListView)findViewById(R.id.lv_srhzmx);//查询的ListView
        // The footer is added here, before resp_success sets any adapter, so it stays attached
        // across every rebind of the list.
        listView_footer = getLayoutInflater().inflate(R.layout.activity_srhzmx_item_footer,(ViewGroup)findViewById(R.id.frm_srhzmx_item_footerlayout));//footer的初始化
        listView_srhzmx.addFooterView(listView_footer);//ListView添加上footer元素
        //尾部总计划分的显示字段
        frm_srhzmx_lv_footer_CBTOTAL = (TextView)listView_footer.findViewById(R.id.frm_srhzmx_lv_footer_CBTOTAL);//抄表用量
        frm_srhzmx_lv_footer_FEETOTAL = (TextView)listView_footer.findViewById(R.id.frm_srhzmx_lv_footer_FEETOTAL);//应收金额
        frm_srhzmx_lv_footer_FEEZNJ = (TextView)listView_footer.findViewById(R.id.frm_srhzmx_lv_footer_FEEZNJ);//滞纳金
        frm_srhzmx_lv_footer_FEEYOUHUI = (TextView)listView_footer.findViewById(R.id.frm_srhzmx_lv_footer_FEEYOUHUI);//优惠金额
        frm_srhzmx_lv_footer_FEETOTALSUB = (TextView)listView_footer.findViewById(R.id.frm_srhzmx_lv_footer_FEETOTALSUB);//减免金额
        frm_srhzmx_lv_footer_FEESS = (TextView)listView_footer.findViewById(R.id.frm_srhzmx_lv_footer_FEESS);//实收金额

        getdataresp_ajax();//显示请求

    }

    public void onBackClick(View view) {
        finish();
    }

    //异步线程与网络请求及响应
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Codes sent by the worker thread: 1 means success and binds the data, 0 means the
            // server reported a failure and shows its respmsg as the empty state, 4 means an
            // exception and shows its message as an error.
            if(msg.what == 1)
            {
                resp_success();
                mStateLayout.showContent();
            }else if(msg.what == 0)
            {
                mStateLayout.showEmpty(sresp_errmsg);
            }else if(msg.what == 4)
            {
                mStateLayout.showError(sresp_errmsg);
            }
        }
    };

    /**
     * Resets the message fields and checks connectivity first. With no network it shows the
     * network state and sends nothing. Otherwise it shows loading, packs the credentials and all
     * ten filters into an "app_srhz" call, and runs that call off the main thread.
     */
    private void getdataresp_ajax(){
        sresp_errmsg = "";
        sresp_src = "";
        if(!Basicfs.isNetworkConnected(this))
        {
            mStateLayout.showNetwork("没有网络啦");
            return;
        }else
        {
            mStateLayout.showLoading();
        }
        //1.创建SoapObject对象
        SoapObject soapObject = new SoapObject(Basicfs.sysNAMESPACE, "app_srhz");
        soapObject.addProperty("scorp_id", system_access_corpid); //企业ID
        soapObject.addProperty("suser_id", login_defalut_userid); //用户ID
        soapObject.addProperty("suser_password", login_defalut_userpassword); //用户密码
        soapObject.addProperty("sgard_id", cx_GARD_ID); //用户档案ID
        soapObject.addProperty("sfee_no", cx_FEE_NO); //用户户号
        soapObject.addProperty("s_feetimestart", cx_FEETIME_START); //应收起始时间
        soapObject.addProperty("s_feetimeend", cx_FEETIME_END); //应收结束时间
        soapObject.addProperty("s_gdtimerange", cx_GDTIME_RANGE); //抄表周期
        soapObject.addProperty("s_paytimerange", cx_PAYTIME_RANGE); //结算周期
        soapObject.addProperty("s_payman", cx_PAY_MAN); //付款人ID
        soapObject.addProperty("s_payment", cx_PAYMENT); //支付方式
        soapObject.addProperty("s_feeobject", cx_FEE_OBJECT); //计费对象
        soapObject.addProperty("s_gdstatus", cx_GDSTATUS); //抄表状态
        //2.创建SOAP封装协议对象，SoapEnvelope.VER11表示对应的是WebService1.1版本
        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.bodyOut = soapObject;
        // Marks the target as a .NET ASMX service so ksoap2 serializes the parameters in the form
        // that service expects.
        envelope.dotNet = true;
        //设置envelope对象的参数
        envelope.setOutputSoapObject(soapObject);
        // The service path is fixed and only the host part comes from the stored
        // system_access_website.
        String url = "http://"+system_access_website+"/webappsrv.asmx";//链接的URL
        final HttpTransportSE httpTransportSE = new HttpTransportSE(url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String soapAction = "http://"+system_access_website+"/app_srhz";
                    httpTransportSE.call(soapAction, envelope);
                    // 获取返回的数据
                    SoapObject object = (SoapObject) envelope.bodyIn;
                    // The first property of the response body is a JSON string carrying respcode
                    // and respmsg, plus totalrows, pagerows and respdata.list when respcode is 1.
                    sresp_src = object.getProperty(0).toString();
                    JSONObject jo = new JSONObject(sresp_src);
                    Integer respcode = jo.getInt("respcode");//结果代码
                    String respmsg = jo.getString("respmsg");//错误信息
                    if(respcode==1)
                    {
                        totalrows = jo.getInt("totalrows");//返回数据的总记录数
                        pagerows = jo.getInt("pagerows");//返回当前页的记录数
                        // When pagerows is 0, nothing is parsed, but message 1 is still sent and
                        // the list is rebound.
                        if(pagerows>0)
                        {
                            JSONObject jro = jo.getJSONObject("respdata");
                            JSONArray jr = jro.getJSONArray("list");
                            resp_data_new.clear();
                            for(int i=0;i<jr.length();i++)
                            {
                                // Each element is re-parsed from its string form. A missing key
                                // makes get throw, which sends the whole request down the
                                // exception path as message 4.
                                JSONObject jresp = new JSONObject(jr.get(i).toString());
                                String FEE_NO = jresp.get("FEE_NO").toString();
                                String FEE_NAME = jresp.get("FEE_NAME").toString();
                                String CB_TOTAL = jresp.get("CB_TOTAL").toString();
                                String FEE_TOTAL = jresp.get("FEE_TOTAL").toString();
                                String FEE_ZNJ = jresp.get("FEE_ZNJ").toString();
                                String FEE_TOTALSUB = jresp.get("FEE_TOTALSUB").toString();
                                String FEE_YOUHUI = jresp.get("FEE_YOUHUI").toString();
                                String FEE_SS = jresp.get("FEE_SS").toString();
                                String ROW_LB = jresp.get("ROW_LB").toString();
                                // ROW_LB "1" marks the totals row. For example, a list of three
                                // rows whose last has ROW_LB "1" yields two list items and one
                                // footer.
                                if(ROW_LB.equals("1"))
                                {
                                    srhzfooter_data = new srhz_Item(FEE_NO,FEE_NAME,CB_TOTAL,FEE_TOTAL,FEE_ZNJ,FEE_TOTALSUB,FEE_YOUHUI,FEE_SS,ROW_LB);
                                }else
                                {
                                    srhz_Item srhz_item = new srhz_Item(FEE_NO,FEE_NAME,CB_TOTAL,FEE_TOTAL,FEE_ZNJ,FEE_TOTALSUB,FEE_YOUHUI,FEE_SS,ROW_LB);
                                    resp_data_new.add(srhz_item);
                                }
                            }
                        }
                        // Waits half a second on the worker thread before the main thread is told
                        // to redraw.
                        Thread.sleep(500);//异步线程休眠阻塞0.5秒
                        mHandler.sendEmptyMessage(1);
                    }else
                    {
                        sresp_errmsg = respmsg;
                        Thread.sleep(500);//异步线程休眠阻塞0.5秒
                        mHandler.sendEmptyMessage(0);
                    }
                }catch (Exception e){
                    // The exception message, which may be null, becomes the text shown by
                    // showError.
                    sresp_src = e.getMessage();
                    sresp_errmsg = e.getMessage();
                    mHandler.sendEmptyMessage(4);
                }
            }
        }).start();
    }

    /**
     * Builds a new adapter over resp_data_new on every success, so the list shows whatever the
     * latest parse left in it.
     */
    private void resp_success(){
        ListView lv = (ListView)findViewById(R.id.lv_srhzmx);
        //设置适配器
        srhz_ItemAdapt srhzItemAdapt = new srhz_ItemAdapt(Activity_srhzmx.this, R.layout.activity_srhzmx_item, resp_data_new);
        lv.setAdapter(srhzItemAdapt);
        //没有合计行时不更新尾部
        if(srhzfooter_data == null)
        {
            return;
        }
        // Each footer field shows its caption followed by the matching value from the totals row,
        // unformatted.
        frm_srhzmx_lv_footer_CBTOTAL.setText("抄表用量:"+srhzfooter_data.getCB_TOTAL());//抄表用量
        frm_srhzmx_lv_footer_FEETOTAL.setText("应收金额:"+srhzfooter_data.getFEE_TOTAL());//应收金额
        frm_srhzmx_lv_footer_FEEZNJ.setText("滞纳金:"+srhzfooter_data.getFEE_ZNJ());//滞纳金
        frm_srhzmx_lv_footer_FEETOTALSUB.setText("减免金额:"+srhzfooter_data.getFEE_TOTALSUB());//减免金额
        frm_srhzmx_lv_footer_FEEYOUHUI.setText("优惠金额:"+srhzfooter_data.getFEE_YOUHUI());//优惠金额
        frm_srhzmx_lv_footer_FEESS.setText("实收金额:"+srhzfooter_data.getFEE_SS());//实收金额
    }

}
