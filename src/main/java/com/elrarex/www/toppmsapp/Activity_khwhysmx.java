/*
 * Shows a list of fee rows for the record passed in through the Intent, with a header that holds
 * the record's labels and the summed amount. initviews reads stored credentials and Intent extras,
 * then getdataresp_ajax posts a SOAP call on a worker thread, parses the returned JSON into
 * Khwh_Itemysmx rows and sums each row's FEE_SS. The worker never touches views: it stores its
 * results in fields and sends a code to mHandler. On the UI thread, mHandler either fills the
 * header and adapter or shows the empty or error state of the StateLayout. The retry button reruns
 * the same request.
 */
package com.elrarex.www.toppmsapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elrarex.www.toppmsapp.common.Khwh_Itemysmx;
import com.elrarex.www.toppmsapp.common.khwh_ItemysmxAdapt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Activity_khwhysmx extends AppCompatActivity {
    private View listView_header;
    private TextView Lab_khwhysmx_lv_header_khinfo, Lab_khwhysmx_lv_header_qfinfo;
    private ListView listView_khwhysmx;
    private MyDatabaseHelper dbhelper;
    /**
     * These start empty and stay empty if reading preferences throws, since that exception is
     * swallowed.
     */
    private String system_access_corpid = "", system_access_website = "", login_defalut_userid = "", login_defalut_userpassword = "";

    private StateLayout mStateLayout;
    /**
     * Written by the worker thread and then read by mHandler as the text for the empty or error
     * state.
     */
    private String sresp_errmsg = "";
    private String sresp_src = "";
    /**
     * Count reported by the server, shown in the header, not the number of parsed rows.
     */
    private int totalrows = 0;
    /**
     * Only decides whether the list is parsed; when it is 0 the response still counts as success.
     */
    private int pagerows = 0;
    /**
     * Filled from Intent extras in initviews; GARD_ID, RM_ID and FPH_ID go into the request, the
     * names only into the header.
     */
    private String swork_GARD_ID = "", swork_GARD_NAME = "", swork_RM_ID = "", swork_CUST_NAME = "", swork_FPH_ID = "";

    /**
     * Built on the main thread when the activity is constructed, so handleMessage runs there.
     * Codes: 1 means success, 0 means a respcode other than 1, and 4 means any exception.
     */
    private Handler mHandler = new Handler() {
        // 重写handleMessage()方法，此方法在UI线程运行
        @SuppressWarnings("deprecation")
        @Override
        public void handleMessage(final Message msg) {
            if (msg.what == 1) {
                //成功
                resp_success();
                // Content is shown only after resp_success has filled the header and adapter.
                mStateLayout.showContent();
            } else if (msg.what == 0) {
                //无数据
                mStateLayout.showEmpty(sresp_errmsg);
            } else if (msg.what == 4) {
                //报错
                mStateLayout.showError(sresp_errmsg);
            }

        }
    };

    // 数据对象
    private ArrayList<Khwh_Itemysmx> resp_data_new = new ArrayList<Khwh_Itemysmx>();

    /**
     * Running sum of FEE_SS over the parsed rows. It is reset at the start of each request so a
     * retry does not add onto the last total.
     */
    Double fee_total_hz = 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_khwhysmx);
        mStateLayout = (StateLayout) findViewById(R.id.stateLayout_khwh_ysmx);
        // Retry reruns the whole request, including the reset of the error text and the total.
        mStateLayout.setOnRetryListener(new StateLayout.OnRetryListener() {
            @Override
            public void onRetry() {
                getdataresp_ajax();
            }
        });
        initviews();
    }




    // region ********************************************初始化********************************************
    // 初始化
    @SuppressWarnings("deprecation")
    private void initviews() {
        try {
            SharedPreferences sharedPreferences = getSharedPreferences("systemconfig", Context.MODE_PRIVATE); // 私有数据
            system_access_corpid = sharedPreferences.getString("system_access_corpid", "");
            system_access_website = sharedPreferences.getString("system_access_website", "");
            login_defalut_userid = sharedPreferences.getString("login_defalut_userid", "");
            login_defalut_userpassword = sharedPreferences.getString("login_defalut_userpassword", "");
        } catch (Exception ex) {
        }

        // 设置列表
        listView_khwhysmx = (ListView) this.findViewById(R.id.lv_khwh_ysmx);
        listView_header = getLayoutInflater().inflate(R.layout.activity_khwhysmx_item_header, (ViewGroup) this.findViewById(R.id.activity_khwhysmx_item_headerlayout));
        // The header is added here, before resp_success sets any adapter, an order older Android
        // versions require. Data rows therefore start at list position 1.
        listView_khwhysmx.addHeaderView(listView_header);
        Lab_khwhysmx_lv_header_khinfo = (TextView) listView_header.findViewById(R.id.Lab_khwhysmx_lv_header_khinfo);
        Lab_khwhysmx_lv_header_qfinfo = (TextView) listView_header.findViewById(R.id.Lab_khwhysmx_lv_header_qfinfo);

        // 工作参数
        Intent mintent = getIntent();
        swork_GARD_ID = mintent.getStringExtra("GARD_ID");
        swork_GARD_NAME = mintent.getStringExtra("GARD_NAME");
        swork_RM_ID = mintent.getStringExtra("RM_ID");
        swork_CUST_NAME = mintent.getStringExtra("CUST_NAME");
        swork_FPH_ID = mintent.getStringExtra("FPH_ID");

        // First load; everything it needs (credentials, views, extras) has been set above.
        getdataresp_ajax();
    }
    // endregion***************************************************************************************************************************************************************************




    // region ********************************************返回********************************************
    // 返回
    public void onBackClick(View view) {
        // Public with a View parameter so a layout onClick attribute can bind to it.
        finish();
    }
    // endregion***************************************************************************************************************************************************************************




    // region ********************************************获取数据********************************************
    private void getdataresp_ajax() {
        sresp_errmsg = "";
        sresp_src = "";
        // If this reset were skipped, the next successful parse would add onto the previous total.
        fee_total_hz = 0.0;

        // With no network the state layout shows its network message and no thread is started.
        if (!Basicfs.isNetworkConnected(Activity_khwhysmx.this)) {
            mStateLayout.showNetwork("没有网络啦");
            return;
        }

        //加载中
        mStateLayout.showLoading();

        // 执行请求
        SoapObject request = new SoapObject(Basicfs.sysNAMESPACE, "app_khwh_ysmx");
        request.addProperty("scorp_id", system_access_corpid);
        request.addProperty("suser_id", login_defalut_userid);
        request.addProperty("suser_password", login_defalut_userpassword);
        request.addProperty("sgard_id", swork_GARD_ID);
        request.addProperty("srm_id", swork_RM_ID);
        request.addProperty("sfph_id", swork_FPH_ID);
        // Always sent as an empty string.
        request.addProperty("sfee_no", "");

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = request;
        // ksoap2's dotNet flag makes the envelope encoding match what an ASMX (.NET) service
        // expects.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        final String url = TextUtils.concat("http://", system_access_website, "/webappsrv.asmx").toString();
        HttpTransportSE httpTransportSE = new HttpTransportSE(url);

        // The call runs off the main thread because Android rejects network I/O on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The SOAP action is built from the website host, not from
                    // Basicfs.sysNAMESPACE.
                    String SOAP_ACTION = TextUtils.concat("http://", system_access_website, "/app_khwh_ysmx").toString();
                    httpTransportSE.call(SOAP_ACTION, envelope);
                    SoapObject object = (SoapObject) envelope.bodyIn;
                    // The service returns its JSON document as the first property of the response
                    // body.
                    sresp_src = object.getProperty(0).toString();

                    JSONObject allJon = new JSONObject(sresp_src);
                    Integer respcode = allJon.getInt("respcode");
                    String respmsg = allJon.getString("respmsg");
                    // Only respcode 1 counts as success; any other value sends code 0 with the
                    // server's respmsg.
                    if (respcode == 1) {
                        //成功
                        totalrows = allJon.getInt("totalrows");
                        pagerows = allJon.getInt("pagerows");
                        if (pagerows > 0) {
                            //有数据
                            JSONObject respdata = allJon.getJSONObject("respdata");
                            JSONArray items = respdata.getJSONArray("list");
                            // 加入新数据
                            resp_data_new.clear();
                            for (int i = 0; i < items.length(); i++) {
                                Object item = items.get(i);
                                String item_str = item.toString();
                                // 解析item
                                JSONObject subJson = new JSONObject(item_str);
                                // JSONObject.get throws when a key is missing, so one missing
                                // field sends the whole response to the exception path (code 4).
                                String FS_ID = subJson.get("FS_ID").toString();
                                String FPH_ID = subJson.get("FPH_ID").toString();
                                String PAY_TIME = subJson.get("PAY_TIME").toString();
                                String PAY_MAN = subJson.get("PAY_MAN").toString();
                                String PAYMENT = subJson.get("PAYMENT").toString();
                                String FEE_STYLE = subJson.get("FEE_STYLE").toString();
                                // FEE_TYPE 必须存在，但其值未使用
                                subJson.get("FEE_TYPE").toString();
                                String GARD_ID = subJson.get("GARD_ID").toString();
                                String RM_ID = subJson.get("RM_ID").toString();
                                String CUST_NAME = subJson.get("CUST_NAME").toString();
                                String FEE_NO = subJson.get("FEE_NO").toString();
                                String FEE_NAME = subJson.get("FEE_NAME").toString();
                                String START_TIME = subJson.get("START_TIME").toString();
                                String END_TIME = subJson.get("END_TIME").toString();
                                String LAST_NUM = subJson.get("LAST_NUM").toString();
                                String THIS_NUM = subJson.get("THIS_NUM").toString();
                                String FEE_NUM = subJson.get("FEE_NUM").toString();
                                String FEE_PRICE = subJson.get("FEE_PRICE").toString();
                                String FEE_BL = subJson.get("FEE_BL").toString();
                                String FEE_TOTAL = subJson.get("FEE_TOTAL").toString();
                                String FEE_NOTE = subJson.get("FEE_NOTE").toString();
                                String FEE_ZNJ = subJson.get("FEE_ZNJ").toString();
                                String FEE_TOTALSUB = subJson.get("FEE_TOTALSUB").toString();
                                String FEE_YOUHUI = subJson.get("FEE_YOUHUI").toString();
                                String FEE_SS = subJson.get("FEE_SS").toString();

                                // parseDouble throws on a non-numeric FEE_SS, which also ends in
                                // code 4. Example: FEE_SS values "12.5" and "7.25" give a total of
                                // 19.75.
                                fee_total_hz = fee_total_hz + Double.parseDouble(FEE_SS);

                                // One-based row number: the first item gets "1".
                                String id = Integer.toString(i + 1);
                                // The arguments follow the constructor's parameter order, not the
                                // order the JSON is read. FEE_STYLE fills two consecutive slots
                                // and FS_ID comes after CUST_NAME.
                                Khwh_Itemysmx Khwhysmx_Model = new Khwh_Itemysmx(id, FPH_ID, PAY_TIME, PAY_MAN, PAYMENT, FEE_STYLE, FEE_STYLE, GARD_ID, RM_ID, CUST_NAME, FS_ID, FEE_NO, FEE_NAME, START_TIME, END_TIME, LAST_NUM, THIS_NUM, FEE_NUM, FEE_PRICE, FEE_BL, FEE_TOTAL, FEE_NOTE, FEE_ZNJ, FEE_TOTALSUB, FEE_YOUHUI, FEE_SS);
                                // 更新数据
                                resp_data_new.add(Khwhysmx_Model);
                            }
                        }

                        //延迟一下
                        Thread.sleep(500);
                        //通知UI
                        mHandler.sendEmptyMessage(1);
                    } else {
                        // 无数据或其他失败
                        sresp_errmsg = respmsg;

                        //延迟一下
                        Thread.sleep(500);
                        //通知UI
                        mHandler.sendEmptyMessage(0);
                    }
                } catch (Exception ex) {
                    // The error path posts at once, with no 500 ms delay, and uses the exception
                    // message as the text shown.
                    sresp_src = ex.getMessage();
                    sresp_errmsg = ex.getMessage();
                    //通知UI
                    mHandler.sendEmptyMessage(4);
                }
            }
        }).start();
    }
    // endregion***************************************************************************************************************************************************************************




    // region ********************************************resp_success********************************************
    private void resp_success() {
        // Joins the Intent's name, room id and customer name with single spaces.
        Lab_khwhysmx_lv_header_khinfo.setText(swork_GARD_NAME + " " + swork_RM_ID + " " + swork_CUST_NAME);
        // Example: a total of 19.75 and totalrows 3 give "金额合计: 19.75  (共3笔)". The number is
        // formatted with the default locale.
        Lab_khwhysmx_lv_header_qfinfo.setText("金额合计: " + String.format("%.2f", fee_total_hz) + "  (共" + Integer.toString(totalrows) + "笔)");
        //加入数据
        ListView listView = (ListView) this.findViewById(R.id.lv_khwh_ysmx);
        // A new adapter is built on each success, so a retry replaces the previous rows instead of
        // adding to them.
        khwh_ItemysmxAdapt adpt = new khwh_ItemysmxAdapt(this, R.layout.activity_khwhysmx_item, swork_GARD_ID, swork_RM_ID, resp_data_new);
        listView.setAdapter(adpt);
    }
    // endregion***************************************************************************************************************************************************************************

}
