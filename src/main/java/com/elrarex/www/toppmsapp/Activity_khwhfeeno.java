/*
 * Shows the fee items of one room and customer, fetched from a SOAP web service whose reply
 * carries a JSON string. onCreate hooks the StateLayout retry to getdataresp_ajax and then calls
 * initviews. initviews reads the saved company, site and login values from SharedPreferences and
 * the room identifiers from the launching Intent, then starts the first fetch. The fetch runs on a
 * worker thread, builds Khwh_Itemfeeno rows and a fee total, and posts a code to mHandler. The
 * handler switches the StateLayout and, on success, binds resp_data_new and the header text.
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
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elrarex.www.toppmsapp.common.Khwh_Itemfeeno;
import com.elrarex.www.toppmsapp.common.khwh_ItemfeenoAdapt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Activity_khwhfeeno extends AppCompatActivity {
    private ListView listView_khwhfeeno;
    private TextView Lab_khwhfeeno_lv_header_khinfo;
    private View listView_header;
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
     * The worker thread posts 0x01 when respcode is 1, 0 when the server returned another respcode
     * (its respmsg is shown as the empty state), and 4 when any exception is thrown. The Handler
     * is created with the activity on the UI thread, so resp_success can touch views from here.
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
     * Cleared and refilled only when pagerows is above 0. A success with pagerows 0 therefore
     * shows again whatever rows an earlier fetch left here.
     */
    private ArrayList<Khwh_Itemfeeno> resp_data_new = new ArrayList<Khwh_Itemfeeno>();
    /**
     * Sum of FEESS_HZ over the parsed rows, reset to 0 at the start of every fetch.
     */
    Double fee_ss_hz = 0.00;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_khwhfeeno);

        mStateLayout = (StateLayout) findViewById(R.id.stateLayout_khwh_feeno);
        // A retry reruns the whole fetch with the same stored identifiers and credentials.
        mStateLayout.setOnRetryListener(new StateLayout.OnRetryListener() {
            @Override
            public void onRetry() {
                getdataresp_ajax();
            }
        });


        initviews();
    }

    private void initviews() {
        try{
            // Keys that are absent fall back to the given defaults, so the request is still built
            // and sent.
            SharedPreferences sharedata = getSharedPreferences("systemconfig", MODE_PRIVATE);
            system_access_corpid = sharedata.getString("system_access_corpid", "");
            system_access_website = sharedata.getString("system_access_website", "");
            login_defalut_userid = sharedata.getString("login_defalut_userid", "");
            login_defalut_userpassword = sharedata.getString("login_defalut_userpassword", "");
        } catch (Exception e){

        }
        //取出listview中的控件对象
        listView_khwhfeeno = (ListView) findViewById(R.id.lv_khwh_feeno);

        //给lsitview增加header视图，必须在这里，而不能在adapter中。
        listView_header = getLayoutInflater().inflate(R.layout.activity_khwhfeeno_item_header,
                (ViewGroup) findViewById(R.id.activity_khwhfeeno_item_headerlayout));
        // Added once here rather than in resp_success, so each later success that sets a new
        // adapter does not stack another header.
        listView_khwhfeeno.addHeaderView(listView_header);
        Lab_khwhfeeno_lv_header_khinfo = (TextView) listView_header.findViewById(R.id.Lab_khwhfeeno_lv_header_khinfo);

        Intent itntgetresp = getIntent();
        // getStringExtra returns null for a missing extra; that null then goes into the request
        // and appears as "null" in the header text.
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
     * Runs on the UI thread up to the network check and showLoading. It also builds the request
     * there, then does the blocking call and the parsing on a new thread, and reports only through
     * mHandler.
     */
    private void getdataresp_ajax() {
        final String getData_MethodName = "app_khwh_feeno"; //获取数据的方法名称
        sresp_errmsg = "";
        sresp_src = "";
        fee_ss_hz = 0.00;
        // When offline no thread is started and the layout stays in its network state until a
        // retry.
        if (!Basicfs.isNetworkConnected(Activity_khwhfeeno.this)) {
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

        // A SOAP 1.1 envelope whose request body is the rpc object with the five string parameters
        // in this order.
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
                    // The first property of the response body is read as a JSON text holding
                    // respcode, respmsg, totalrows, pagerows and respdata.list.
                    sresp_src = resultSoapObject.getProperty(0).toString();

                    JSONObject respObject = new JSONObject(sresp_src);
                    Integer sresp = respObject.getInt("respcode");
                    String sresp_errmsg_tmp = respObject.getString("respmsg");
                    // respcode 1 is the only success value; every other value shows respmsg as the
                    // empty state.
                    if (sresp == 1) {
                        //处理成功，获取数据列表
                        totalrows = respObject.getInt("totalrows");
                        pagerows = respObject.getInt("pagerows");
                        if (pagerows > 0) {
                            JSONObject jso_rsponddata = respObject.getJSONObject("respdata");
                            JSONArray arrdata = jso_rsponddata.getJSONArray("list");
                            resp_data_new.clear();
                            // Each list entry must have all twelve keys: a missing one makes get
                            // throw, and the whole fetch ends in the error state.
                            for (int i = 0; i < arrdata.length(); i++) {
                                String sitem = arrdata.get(i).toString();
                                JSONObject jso_item = new JSONObject(sitem);
                                String sKHFEE_GARD_ID = jso_item.get("GARD_ID").toString();
                                String sKHFEE_GARD_NAME = jso_item.get("GARD_NAME").toString();
                                String sKHFEE_RM_ID = jso_item.get("RM_ID").toString();
                                String sKHFEE_CUST_NAME = jso_item.get("CUST_NAME").toString();
                                String sKHFEE_FEE_NO = jso_item.get("FEE_NO").toString();
                                String sKHFEE_FEE_NAME = jso_item.get("FEE_NAME").toString();
                                String sKHFEE_FPHID_LAST = jso_item.get("FPHID_LAST").toString();
                                String sKHFEE_PAYTIME_LAST = jso_item.get("PAYTIME_LAST").toString();
                                String sKHFEE_FEETIME_LAST = jso_item.get("FEETIME_LAST").toString();
                                String sKHFEE_FEESS_LAST = jso_item.get("FEESS_LAST").toString();
                                String sKHFEE_ENDTIME_HZ = jso_item.get("ENDTIME_HZ").toString();
                                String sKHFEE_FEESS_HZ = jso_item.get("FEESS_HZ").toString();
                                // Parsing runs before the row is added, so a non-numeric FEESS_HZ
                                // throws and sends code 4. Values "12.5" and "7.5" give fee_ss_hz
                                // 20.0.
                                fee_ss_hz += Double.parseDouble(sKHFEE_FEESS_HZ);
                                // The display index is 1-based: the first entry gets "1".
                                String ssidx = Integer.toString(i + 1);
                                Khwh_Itemfeeno taozhuan = new Khwh_Itemfeeno(ssidx, sKHFEE_GARD_ID, sKHFEE_GARD_NAME, sKHFEE_RM_ID,
                                        sKHFEE_CUST_NAME, sKHFEE_FEE_NO, sKHFEE_FEE_NAME, sKHFEE_FPHID_LAST, sKHFEE_PAYTIME_LAST,
                                        sKHFEE_FEETIME_LAST, sKHFEE_FEESS_LAST, sKHFEE_ENDTIME_HZ, sKHFEE_FEESS_HZ);
                                resp_data_new.add(taozhuan);
                            }
                        }
                        // The state change is posted 500 ms after parsing finishes.
                        Thread.sleep(500);
                        mHandler.sendEmptyMessage(0x01);
                    } else {
                        sresp_errmsg = sresp_errmsg_tmp;
                        Thread.sleep(500);
                        mHandler.sendEmptyMessage(0);
                    }

                } catch (Exception e) {
                    // getMessage can be null, and showError then receives null.
                    sresp_src = e.getMessage();
                    sresp_errmsg = e.getMessage();
                    mHandler.sendEmptyMessage(4);

                }
            }
        }).start();
    }


    private void resp_success() {
        // Joins name, room and customer with single spaces, e.g. "GardenA 101 Smith".
        Lab_khwhfeeno_lv_header_khinfo.setText(swork_GARD_NAME + " " + swork_RM_ID + " " + swork_CUST_NAME);//显示客户信息
        ListView itemlist = (ListView) findViewById(R.id.lv_khwh_feeno);

        // A new adapter is built on every success, always over the same resp_data_new list object.
        khwh_ItemfeenoAdapt adpt = new khwh_ItemfeenoAdapt(this, R.layout.activity_khwhfeeno_item, //项目的布局id
                resp_data_new);
        itemlist.setAdapter(adpt);

    }

}
