/*
 * Shows the detail entries of one room, each a KEY_ID, KEY_NAME, KEY_VALUE and KEY_LB entry,
 * fetched from the app_khwh_cxmx SOAP method. onCreate installs a StateLayout retry hook and calls
 * initviews. initviews loads stored credentials and the room identifiers from the Intent and
 * starts getdataresp_ajax. That method calls the service on a worker thread, parses the JSON reply
 * into Khwh_ItemMx rows in resp_data_new, and posts a status code. mHandler, on the UI thread,
 * either binds the rows through resp_success or shows the empty or error state with sresp_errmsg.
 */
package com.elrarex.www.toppmsapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.elrarex.www.toppmsapp.common.Khwh_ItemMx;
import com.elrarex.www.toppmsapp.common.Khwh_ItemMxAdapt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Activity_khwhmx extends AppCompatActivity {
    private ListView listView_khwhmx;
    private MyDatabaseHelper dbhelper;
    private String system_access_corpid = "";
    private String system_access_website = "";
    private String login_defalut_userid = "";
    private String login_defalut_userpassword = "";
    private String sresp_errmsg = "";
    private String sresp_src = "";
    private int totalrows = 0;
    private int pagerows = 0;
    private String swork_GARD_ID = "";
    private String swork_GARD_NAME = "";
    private String swork_RM_ID = "";
    private String swork_CUST_NAME = "";

    private StateLayout mStateLayout;
    /**
     * Code 0x01 means success, 0 means a non-1 respcode with its respmsg, and 4 means an exception
     * message. Any other code is ignored and leaves the loading state shown.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0x01) {
                resp_success();
                mStateLayout.showContent();
            } else if (msg.what == 0) {
                mStateLayout.showEmpty(sresp_errmsg);
            } else if (msg.what == 4) {
                mStateLayout.showError(sresp_errmsg);
            }
        }
    };

    /**
     * Written by the worker thread and read by the adapter on the UI thread. It is cleared only
     * when pagerows is above 0.
     */
    private ArrayList<Khwh_ItemMx> resp_data_new = new ArrayList<Khwh_ItemMx>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_khwhmx);

        mStateLayout = (StateLayout) findViewById(R.id.stateLayout_khwhmx);
        // Retrying repeats the full request with the identifiers read in initviews.
        mStateLayout.setOnRetryListener(new StateLayout.OnRetryListener() {
            @Override
            public void onRetry() {
                getdataresp_ajax();
            }
        });

        initviews();

    }

    private void initviews() {
        try {
            SharedPreferences sharedata = getSharedPreferences("systemconfig", MODE_PRIVATE);
            system_access_corpid = sharedata.getString("system_access_corpid", "");
            system_access_website = sharedata.getString("system_access_website", "");
            login_defalut_userid = sharedata.getString("login_defalut_userid", "");
            login_defalut_userpassword = sharedata.getString("login_defalut_userpassword", "");
        } catch (Exception e) {

        }

        Intent itntgetresp = getIntent();
        // Missing extras become null and are sent as is in the request and passed on to the
        // adapter.
        swork_GARD_ID = itntgetresp.getStringExtra("GARD_ID");
        swork_GARD_NAME = itntgetresp.getStringExtra("GARD_NAME");
        swork_RM_ID = itntgetresp.getStringExtra("RM_ID");
        swork_CUST_NAME = itntgetresp.getStringExtra("CUST_NAME");

        getdataresp_ajax();


    }

    //返回键被点击
    public void onBackClick(View targetButton) {
        this.finish();
    }

    /**
     * The network check and showLoading run on the caller's thread. The blocking call and the JSON
     * parsing happen on a new thread, so nothing here returns data directly.
     */
    private void getdataresp_ajax() {
        final String getData_MethodName = "app_khwh_cxmx"; //获取数据的方法名称
        sresp_errmsg = "";
        sresp_src = "";
        // Offline returns early without a request; only a retry starts another attempt.
        if (!Basicfs.isNetworkConnected(Activity_khwhmx.this)) {
            mStateLayout.showNetwork("没有网络啦");
            return;
        }
        mStateLayout.showLoading();


        SoapObject rpc = new SoapObject(Basicfs.sysNAMESPACE, getData_MethodName);
        //-------------添加参数
        rpc.addProperty("scorp_id", system_access_corpid);
        rpc.addProperty("suser_id", login_defalut_userid);
        rpc.addProperty("suser_password", login_defalut_userpassword);
        rpc.addProperty("sgard_id", swork_GARD_ID);
        rpc.addProperty("srm_id", swork_RM_ID);

        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.bodyOut = rpc;
        //---------设置是否调用的是.Net开发的接口
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);

        //---------对象
        final String sysASMX_ONLY = "/webappsrv.asmx";
        final String webURL = TextUtils.concat("http://", system_access_website, sysASMX_ONLY).toString();
        final HttpTransportSE httpTransportSE = new HttpTransportSE(webURL);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String sysACTION = TextUtils.concat("http://", system_access_website, "/", getData_MethodName).toString();
                    httpTransportSE.call(sysACTION, envelope);
                    SoapObject resultSoapObject = (SoapObject) envelope.bodyIn;
                    // The reply's first property is a JSON string; a reply body that is not a
                    // SoapObject fails the cast and ends in code 4.
                    sresp_src = resultSoapObject.getProperty(0).toString();

                    JSONObject respObject = new JSONObject(sresp_src);
                    Integer sresp = respObject.getInt("respcode");
                    String sresp_errmsg_tmp = respObject.getString("respmsg");
                    if (sresp == 1) {

                        //处理成功，获取数据列表
                        totalrows = respObject.getInt("totalrows");
                        pagerows = respObject.getInt("pagerows");
                        // With pagerows 0 the list is left untouched but success is still
                        // reported.
                        if (pagerows > 0) {
                            JSONObject jso_rsponddata = respObject.getJSONObject("respdata");
                            JSONArray arrdata = jso_rsponddata.getJSONArray("list");
                            resp_data_new.clear();
                            for (int i = 0; i < arrdata.length(); i++) {
                                String sitem = arrdata.get(i).toString();
                                // Every entry needs all four keys; one missing key aborts the
                                // whole parse into the error state.
                                JSONObject jso_item = new JSONObject(sitem);
                                String sItem_key_id = jso_item.get("KEY_ID").toString();
                                String sItem_key_name = jso_item.get("KEY_NAME").toString();
                                String sItem_key_value = jso_item.get("KEY_VALUE").toString();
                                String sItem_key_lb = jso_item.get("KEY_LB").toString();
                                Khwh_ItemMx taozhuan = new Khwh_ItemMx(sItem_key_id, sItem_key_name, sItem_key_value, sItem_key_lb);
                                resp_data_new.add(taozhuan);
                            }
                        }
                        // Success and server-error codes are posted after a 500 ms pause;
                        // exceptions are posted at once.
                        Thread.sleep(500);
                        mHandler.sendEmptyMessage(0x01);
                    } else {
                        sresp_errmsg = sresp_errmsg_tmp;
                        Thread.sleep(500);
                        mHandler.sendEmptyMessage(0);
                    }

                } catch (Exception e) {
                    sresp_src = e.getMessage();
                    // The exception text becomes the error message, which can be null.
                    sresp_errmsg = e.getMessage();
                    mHandler.sendEmptyMessage(4);

                }
            }
        }).start();
    }


    private void resp_success() {
        // A fresh adapter is set on each success. It gets the room identifiers and the shared
        // resp_data_new list.
        ListView itemlist = (ListView) this.findViewById(R.id.activity_khwhmx_listview);
        Khwh_ItemMxAdapt adpt = new Khwh_ItemMxAdapt(this, R.layout.activity_khwhmx_item, swork_GARD_ID, swork_GARD_NAME, swork_RM_ID, swork_CUST_NAME, resp_data_new);
        itemlist.setAdapter(adpt);

    }

}
