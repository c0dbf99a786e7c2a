/*
 * Fetches a fee-summary detail list from a SOAP web service, filtered by values the calling screen
 * passes as intent extras, and shows it in a list with a header and a footer total. onCreate reads
 * the filters, and initviews loads the stored settings, sets the title, attaches the header and
 * footer, and starts the request. A worker thread parses the JSON reply into resp_data_new and
 * s_FEETOTAL_HZ, then posts a code to mHandler. On code 1 the handler calls resp_success, which
 * binds the list and sets the footer. Rows whose ROW_LB is "1" feed the footer total instead of
 * the list.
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
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elrarex.www.toppmsapp.common.yshz_Item;
import com.elrarex.www.toppmsapp.common.yshz_ItemAdapt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Activity_yshzmx extends AppCompatActivity {

    private MyDatabaseHelper dbhelper;
    private StateLayout mStateLayout;
    private String system_access_corpid = "";
    private String system_access_website = "";
    private String login_defalut_userid="";
    private String login_defalut_userpassword="";
    private ListView listView_yshzmx;
    private View listView_header;
    private View listView_footer;
    private String sresp_errmsg="";
    private String sresp_src="";
    /**
     * Both come from the reply. Only pagerows is used, to decide whether the list is parsed.
     */
    private int totalrows = 0;
    private int pagerows = 0;
    /**
     * Filter values are read from intent extras in onCreate. getStringExtra gives null for any
     * extra the caller did not put.
     */
    String cx_GARD_ID="";
    String cx_RM_STATUS="";
    String cx_RM_LB="";
    String cx_SH_STATUS="";
    String cx_FEE_NO="";
    String cx_CUST_NAME="";
    String cx_RM_ID="";
    String cx_FEETIME_START="";
    String cx_FEETIME_END="";
    //footer
    private TextView frm_yshzmx_lv_footer_feetotal;
    /**
     * Holds FEE_TOTAL of the last row with ROW_LB "1". It is not reset at the start of a request.
     */
    String s_FEETOTAL_HZ="";

    //列表数据
    private ArrayList<yshz_Item> resp_data_new = new ArrayList<yshz_Item>();
    /**
     * Uses the same codes: 1 for data, 0 for a nonzero respcode with its message, and 4 for an
     * exception.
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
        setContentView(R.layout.activity_yshzmx);
        mStateLayout = (StateLayout) findViewById(R.id.stateLayout_yshzmx);
        mStateLayout.setOnRetryListener(new StateLayout.OnRetryListener() {
            @Override
            public void onRetry() {
                // Retry sends the same filters that were read in onCreate.
                getdataresp_ajax();
            }
        });
        //读取上页传参
        Intent intent = getIntent();
        cx_GARD_ID=intent.getStringExtra("GARD_ID");
        cx_RM_STATUS=intent.getStringExtra("RM_STATUS");
        cx_RM_LB=intent.getStringExtra("RM_LB");
        cx_SH_STATUS=intent.getStringExtra("SH_STATUS");
        cx_FEE_NO=intent.getStringExtra("FEE_NO");
        cx_CUST_NAME=intent.getStringExtra("CUST_NAME");
        cx_RM_ID=intent.getStringExtra("RM_ID");
        cx_FEETIME_START=intent.getStringExtra("FEETIME_START");
        cx_FEETIME_END=intent.getStringExtra("FEETIME_END");
        initviews();
    }

    private void initviews(){
        //取得系统设置存储的信息
        try {
            SharedPreferences pref = getSharedPreferences("systemconfig", MODE_PRIVATE);
            system_access_corpid = pref.getString("system_access_corpid", "");
            system_access_website = pref.getString("system_access_website", "");
            login_defalut_userid = pref.getString("login_defalut_userid", "");
            login_defalut_userpassword = pref.getString("login_defalut_userpassword", "");
        } catch (Exception e) {}
        //读取当前页面名称
        String pagename="应收汇总";
        dbhelper = new MyDatabaseHelper(this,"toppmsapp.db",null,1);
        try {
            SQLiteDatabase db = dbhelper.getWritableDatabase();
            // Same permission lookup as for the other pages, keyed on page id "app_yshz". The
            // default title is kept when no row matches or the query fails.
            Cursor cursor = db.rawQuery("select PAGE_NAME from APP_POWER where CORP_ID=? " +
                            "and ACCESS_SITE=? and USER_ID=? and PAGE_ID=? and GN_ID='浏览' and GN_VALUE='1'",
                    new String[]{system_access_corpid, system_access_website,
                                    login_defalut_userid,"app_yshz"});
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
        TextView titleView_yshzmx = (TextView)findViewById(R.id.title_yshzmx);
        // The title is the page name followed by a fixed suffix.
        titleView_yshzmx.setText(pagename+"详情");
        //列表加入表头和表尾
        listView_yshzmx =(ListView)this.findViewById(R.id.lv_yshzmx);
        listView_header = getLayoutInflater().inflate(R.layout.activity_yshzmx_item_header,
                (ViewGroup)findViewById(R.id.frm_yshzmx_item_headerlayout));
        // Header and footer are added before any adapter is set, since older ListView versions
        // reject addHeaderView after setAdapter.
        listView_yshzmx.addHeaderView(listView_header);
        listView_footer = getLayoutInflater().inflate(R.layout.activity_yshzmx_item_footer,
                (ViewGroup)findViewById(R.id.frm_yshzmx_item_footerlayout));
        listView_yshzmx.addFooterView(listView_footer);
        // Kept in a field so resp_success can write the total without looking up the footer again.
        frm_yshzmx_lv_footer_feetotal=(TextView)listView_footer.findViewById(R.id.frm_yshzmx_lv_footer_feetotal);


        getdataresp_ajax();
    }


    public void onBackClick(View v){
        finish();
    }

    private void getdataresp_ajax(){
        //初始化返回值
        sresp_errmsg="";
        sresp_src="";
        // With no connection no request is made, and the list keeps whatever it showed before.
        if (!Basicfs.isNetworkConnected(this)) {
            mStateLayout.showNetwork("没有网络啦");
            return;
        }
        mStateLayout.showLoading();
        //指定WebService的命名空间和调用的方法名
        SoapObject rpc=new SoapObject(Basicfs.sysNAMESPACE,"app_yshz");
        //设置需调用WebService接口需要传入的参数
        rpc.addProperty("scorp_id",system_access_corpid);
        rpc.addProperty("suser_id",login_defalut_userid);
        rpc.addProperty("suser_password",login_defalut_userpassword);
        // Every filter is sent as its own parameter, in addition to the company id and login.
        rpc.addProperty("sgard_id",cx_GARD_ID);
        rpc.addProperty("sfee_no",cx_FEE_NO);
        rpc.addProperty("srm_id",cx_RM_ID);
        rpc.addProperty("scust_name",cx_CUST_NAME);
        rpc.addProperty("s_shstatus",cx_SH_STATUS);
        rpc.addProperty("s_rmlb",cx_RM_LB);
        rpc.addProperty("s_rmstatus",cx_RM_STATUS);
        rpc.addProperty("s_feetimestart",cx_FEETIME_START);
        rpc.addProperty("s_feetimeend",cx_FEETIME_END);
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
                    webfullurl=TextUtils.concat("http://",system_access_website,"/app_yshz");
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
                    if (resp_code==1){
                        totalrows=json.getInt("totalrows");
                        pagerows=json.getInt("pagerows");
                        // With pagerows 0 parsing is skipped but code 1 is still posted, so the
                        // content state is shown with the rows already held.
                        if (pagerows>0){
                            //读取list数据
                            JSONObject obj_resp_data = json.getJSONObject("respdata");
                            JSONArray arr_resp_data = obj_resp_data.getJSONArray("list");
                            // Cleared before refilling so a repeated request does not append to
                            // earlier rows.
                            resp_data_new.clear();
                            for (int i=0; i<arr_resp_data.length(); i++) {
                                //读取每条数据的JSONObject
                                String strtmp=arr_resp_data.get(i).toString();
                                JSONObject obj_list = new JSONObject(strtmp);
                                String s_FEENO=obj_list.get("FEE_NO").toString();
                                String s_FEENAME=obj_list.get("FEE_NAME").toString();
                                String s_FEETOTAL=obj_list.get("FEE_TOTAL").toString();
                                String s_ROWLB=obj_list.get("ROW_LB").toString();
                                // For example, a row with ROW_LB "1" and FEE_TOTAL "1200.00" sets
                                // the footer text to "1200.00" and is left out of the list. Every
                                // other row becomes a list item, in reply order.
                                if (s_ROWLB.equals("1")){
                                    s_FEETOTAL_HZ=s_FEETOTAL;
                                } else {
                                    //添加明细项
                                    yshz_Item newdata = new yshz_Item(s_FEENO,s_FEENAME,s_FEETOTAL,s_ROWLB);
                                    resp_data_new.add(newdata);
                                }
                            }
                        }
                        // Waits half a second before posting, on both the success and the empty
                        // path.
                        Thread.sleep(500);
                        mHandler.sendEmptyMessage(1);
                    }else{
                        sresp_errmsg=resp_msg;
                        Thread.sleep(500);
                        mHandler.sendEmptyMessage(0);
                    }
                }catch (Exception e) {
                    sresp_src=e.getMessage();
                    sresp_errmsg=e.getMessage();
                    // Posts code 4 at once, with the exception message as the error text.
                    mHandler.sendEmptyMessage(4);
                }
            }
        }).start();
    }

    //获取数据成功
    private void resp_success() {
        //读取ListView控件
        ListView mainListView=(ListView)findViewById(R.id.lv_yshzmx);
        //初始化列表适配器
        yshz_ItemAdapt adapter=new yshz_ItemAdapt(this,R.layout.activity_yshzmx_item, resp_data_new);
        mainListView.setAdapter(adapter);
        //push footer数据
        //输出
        frm_yshzmx_lv_footer_feetotal.setText(s_FEETOTAL_HZ);
    }
}
