/*
 * Shows the fee line items for one room named by the launching Intent, fetched from a SOAP web
 * service whose host comes from stored settings. onCreate sets up the StateLayout and its retry
 * callback, then initviews reads settings and Intent extras and starts getdataresp_ajax. That
 * method builds the request on the UI thread, then runs the call and JSON parsing on a new worker
 * thread. The worker fills shared fields (resp_data_new, fee_total_hz, totalrows, sresp_errmsg)
 * before posting a code to mHandler. On the main thread the handler then either fills the header
 * and adapter through resp_success or shows the empty or error page.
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

import com.elrarex.www.toppmsapp.common.khwh_Itemqfmx;
import com.elrarex.www.toppmsapp.common.khwh_ItemqfmxAdapt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Activity_khwhqfmx extends AppCompatActivity {

    private StateLayout mStateLayout; // Ⅰ.声明
    private View listView_header;
    private TextView Lab_khwhqfmx_lv_header_khinfo;
    private TextView Lab_khwhqfmx_lv_header_qfinfo;
    private ListView listView_khwhqfmx;
    private MyDatabaseHelper dbhelper;
    private String system_access_corpid = "" ;
    private String system_access_website = "" ;
    private String login_defalut_userid = "" ;
    private String login_defalut_userpassword = "" ;
    /**
     * Written by the worker thread and read by mHandler for the empty page (code 0) and the error
     * page (code 4); cleared at the start of each request.
     */
    private String sresp_errmsg = "" ;
    private String sresp_src = "" ;
    /**
     * Taken from the reply's "totalrows" and shown as the count in the header, so the count shown
     * comes from the server, not from the size of the parsed list.
     */
    private int totalrows = 0;
    private int pagerows = 0;

    //接收Intent传入的参数
    private String swork_GARD_ID = "";
    /**
     * GARD_NAME and CUST_NAME only feed the header text, while GARD_ID and RM_ID are also sent as
     * request parameters and passed to the adapter.
     */
    private String swork_GARD_NAME = "";
    private String swork_RM_ID = "";
    private String swork_CUST_NAME = "";

    // 通讯Handler
    private Handler mHandler = new Handler() {
        // This no-argument Handler is created while the activity is constructed on the main
        // thread, so messages run there and may touch views posted from the worker thread.
        @Override
        public void handleMessage(Message msg) {
            // Codes: 1 means respcode 1 was parsed, 0 means the server returned another respcode,
            // 4 means any exception in the worker.
            if (msg.what == 1) {
                // The header and adapter are filled before showContent, so the content page
                // appears already populated.
                resp_success();
                mStateLayout.showContent();
            } else if (msg.what == 0) {
                //不成功
                mStateLayout.showEmpty(sresp_errmsg); // Ⅳ.通过mStateLayout显示数据为空时的//页面，并提示errmsg错误信息
            }  else if (msg.what == 4){
                mStateLayout.showError(sresp_errmsg);
            }
        }
    };
    /**
     * Cleared and refilled only when pagerows > 0; a successful reply with pagerows 0 leaves the
     * items from an earlier load in place.
     */
    private ArrayList<khwh_Itemqfmx> resp_data_new = new ArrayList<>(); //resplist
    /**
     * Running sum of FEE_TOTAL over the parsed rows, reset to 0 at each request.
     */
    Double fee_total_hz = 0.00;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_khwhqfmx);

        //共有
        mStateLayout = (StateLayout) findViewById(R.id.stateLayout_khwh_qfmx);
        mStateLayout.setOnRetryListener(new StateLayout.OnRetryListener() {
            @Override
            public void onRetry() {
                getdataresp_ajax();
            }
        });
        // initviews comes last because it ends in getdataresp_ajax, which calls showLoading on
        // mStateLayout and so needs it found first.
        initviews();
    }

    private void initviews(){
        // Any exception here is ignored, leaving the "" defaults; missing keys also give "", and
        // the request is still sent with those values.
        try
        {
            SharedPreferences pref=getSharedPreferences( "systemconfig", MODE_PRIVATE);
            this.system_access_corpid = pref.getString("system_access_corpid", "");
            this.system_access_website = pref.getString("system_access_website", "");
            this.login_defalut_userid = pref.getString("login_defalut_userid", "");
            this.login_defalut_userpassword = pref.getString("login_defalut_userpassword", "");
        }
        catch(Exception ex){
        }

        listView_khwhqfmx = (ListView)findViewById(R.id.lv_khwh_qfmx);
        listView_header =   getLayoutInflater().inflate(     R.layout.activity_khwhqfmx_item_header,  (ViewGroup) findViewById(R.id.activity_khwhqfmx_item_headerlayout) );
        // The header is added before resp_success ever sets an adapter, because older ListView
        // versions reject addHeaderView once an adapter is set.
        listView_khwhqfmx.addHeaderView(listView_header);

        Lab_khwhqfmx_lv_header_khinfo = (TextView)listView_header.findViewById(R.id.Lab_khwhqfmx_lv_header_khinfo);
        Lab_khwhqfmx_lv_header_qfinfo = (TextView)listView_header.findViewById(R.id.Lab_khwhqfmx_lv_header_qfinfo);

        Intent intent = getIntent();
        // getStringExtra gives null for a missing extra, which then appears as the text "null" in
        // the header.
        swork_GARD_ID = intent.getStringExtra("GARD_ID");
        swork_GARD_NAME =intent.getStringExtra("GARD_NAME");
        swork_RM_ID = intent.getStringExtra("RM_ID");
        swork_CUST_NAME =intent.getStringExtra("CUST_NAME");

        getdataresp_ajax();
    }


    /**
     * Public with a single View parameter, the signature an android:onClick layout attribute
     * needs.
     */
    public void onBackClick(View target){
        finish();
    }

    /**
     * Called from initviews and from the retry callback; each call starts a fresh worker thread.
     */
    private void getdataresp_ajax(){
        sresp_errmsg = "";
        sresp_src  = "";
        // Reset so a retry does not add onto the previous sum.
        fee_total_hz = 0.0;
        if (Basicfs.isNetworkConnected(this))
        {
            mStateLayout.showLoading();
            String methodName = "app_khwh_qfmx";
            SoapObject request = new SoapObject(Basicfs.sysNAMESPACE, methodName);
            request.addProperty("scorp_id",this.system_access_corpid);
            request.addProperty("suser_id",this.login_defalut_userid);
            request.addProperty("suser_password",this.login_defalut_userpassword);
            request.addProperty("sgard_id",this.swork_GARD_ID);
            request.addProperty("srm_id",this.swork_RM_ID);
            request.addProperty("sfee_no","");

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.bodyOut = request;
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            String url = TextUtils.concat("http://",this.system_access_website, "/webappsrv.asmx").toString();
            final HttpTransportSE httpTransportSE = new HttpTransportSE(url);
            // Network calls must stay off the main thread on Android, so the call and parsing run
            // here and only a message code goes back.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try{
                        String soapAction = TextUtils.concat("http://", system_access_website, "/", methodName).toString();
                        httpTransportSE.call(soapAction, envelope);
                        SoapObject sResult = (SoapObject)envelope.bodyIn;
                        // The first response property is a JSON string with respcode, respmsg,
                        // totalrows, pagerows and respdata.list.
                        sresp_src  = sResult.getProperty(0).toString();
                        JSONObject respObject = new JSONObject(sresp_src);//sResult 是 SoapObject 对象
                        Integer respcode =  respObject.getInt("respcode");
                        String respmsg = respObject.getString("respmsg");
                        if (respcode == 1){
                            totalrows = respObject.getInt("totalrows");
                            pagerows = respObject.getInt("pagerows") ;
                            if (pagerows > 0 )
                            {
                                JSONObject jsonObject = respObject.getJSONObject("respdata");
                                JSONArray listArr = jsonObject.getJSONArray("list");
                                khwh_Itemqfmx resp_dataitem = null;
                                resp_data_new.clear();
                                for (int j = 0; j < listArr.length(); j++) {
                                    String sjson = listArr.get(j).toString();
                                    JSONObject jsonObj2 = new JSONObject(sjson);
                                    // get throws for a missing key, sending the whole load to the
                                    // error page (code 4).
                                    String sfs_id = jsonObj2.get("FS_ID").toString();
                                    String sfee_no= jsonObj2.get("FEE_NO").toString();
                                    String sfee_name= jsonObj2.get("FEE_NAME").toString();
                                    String sfee_style= jsonObj2.get("FEE_STYLE").toString();
                                    String sstart_time= jsonObj2.get("START_TIME").toString();
                                    String send_time= jsonObj2.get("END_TIME").toString();
                                    String slast_num= jsonObj2.get("LAST_NUM").toString();
                                    String sthis_num= jsonObj2.get("THIS_NUM").toString();
                                    String sfee_num= jsonObj2.get("FEE_NUM").toString();
                                    String sfee_price= jsonObj2.get("FEE_PRICE").toString();
                                    String sfee_bl= jsonObj2.get("FEE_BL").toString();
                                    String sfee_total= jsonObj2.get("FEE_TOTAL").toString();
                                    String sfee_note= jsonObj2.get("FEE_NOTE").toString();
                                    // parseDouble throws on a non-numeric FEE_TOTAL, also ending
                                    // in code 4; rows of 12.5 and 7.25 give 19.75.
                                    fee_total_hz = fee_total_hz + Double.parseDouble(sfee_total);


                                    // 1-based row number for display: the first row gets "1".
                                    int ilist = j + 1;
                                    String scurs = Integer.toString(ilist);
                                    resp_dataitem = new khwh_Itemqfmx(scurs,sfs_id, sfee_no, sfee_name, sfee_style,sstart_time,send_time,slast_num,sthis_num,sfee_num,sfee_price,sfee_bl,sfee_total,sfee_note);
                                    resp_data_new.add(resp_dataitem);
                                }
                            }
                            //延时
                            Thread.sleep(500);
                            mHandler.sendEmptyMessage(1);//成功
                        }
                        else
                        {
                            sresp_errmsg =  respmsg;
                            Thread.sleep(500);
                            mHandler.sendEmptyMessage(0);//不成功
                        }
                    } catch (Exception e) {
                        // getMessage can be null, in which case the error page gets null as its
                        // text.
                        sresp_src  = e.getMessage();
                        sresp_errmsg =  e.getMessage();
                        mHandler.sendEmptyMessage(4);
                    }
                }
            }).start();
        }else{
            // No thread is started here; the retry callback calls getdataresp_ajax again.
            mStateLayout.showNetwork("没有网络啦");
        }
    }

    private void resp_success() {
        // E.g. GARD_NAME "A", RM_ID "101", CUST_NAME "B" gives "A 101 B".
        Lab_khwhqfmx_lv_header_khinfo.setText(swork_GARD_NAME + " "+  swork_RM_ID + " " + swork_CUST_NAME);
        // With a sum of 19.75 and totalrows 2 the next line shows "金额合计: 19.75  (共2笔)".
        String fee_total_hz_str = "金额合计: " + String.format("%.2f", fee_total_hz);
        Lab_khwhqfmx_lv_header_qfinfo.setText(fee_total_hz_str + "  (共" + Integer.toString(totalrows)+ "笔)");

        ListView listView_khwhqfmx  = (ListView)findViewById(R.id.lv_khwh_qfmx);
        // A new adapter is built on every successful load, over the same resp_data_new list the
        // worker filled.
        khwh_ItemqfmxAdapt adpt =    new khwh_ItemqfmxAdapt(this,R.layout.activity_khwhqfmx_item, this.swork_GARD_ID,this.swork_RM_ID,resp_data_new);

        listView_khwhqfmx.setAdapter(adpt);
    }
}
