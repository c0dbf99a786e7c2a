/*
 * Shows a room's payment history, one entry per FPH record, for the garden, room and record ID
 * passed in the launching Intent. onCreate sets up the StateLayout and its retry callback, and
 * initviews then loads stored settings and the extras before calling getdataresp_ajax. That method
 * builds a SOAP request, then makes the call and parses the JSON reply on a worker thread. The
 * worker writes the item list, the FEE_SS sum, totalrows and any error text into fields before
 * posting a code. mHandler reads those fields on the main thread, filling the header and list
 * through resp_success on success or showing the empty or error page otherwise.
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

import com.elrarex.www.toppmsapp.common.Khwh_Itemyshis;
import com.elrarex.www.toppmsapp.common.Khwh_ItemyshisAdapt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Activity_khwhyshis extends AppCompatActivity {

    private StateLayout mStateLayout; // Ⅰ.声明
    private View listView_header;
    private TextView Lab_khwhyshis_lv_header_khinfo;
    private TextView Lab_khwhyshis_lv_header_qfinfo;
    private ListView listView_khwhyshis;
    private MyDatabaseHelper dbhelper;
    private String system_access_corpid = "" ;
    private String system_access_website = "" ;
    private String login_defalut_userid = "" ;
    private String login_defalut_userpassword = "" ;
    /**
     * Shared between threads: set by the worker from respmsg or the exception message, shown by
     * mHandler for codes 0 and 4, cleared at each request start.
     */
    private String sresp_errmsg = "" ;
    private String sresp_src = "" ;
    /**
     * The reply's "totalrows", shown in the header as the count; pagerows only decides whether the
     * list is parsed.
     */
    private int totalrows = 0;
    private int pagerows = 0;

    //接收Intent传入的参数
    private String swork_GARD_ID = "";
    /**
     * GARD_NAME and CUST_NAME reach the header text and the adapter; GARD_ID and RM_ID are sent to
     * the service too.
     */
    private String swork_GARD_NAME = "";
    private String swork_RM_ID = "";
    private String swork_CUST_NAME = "";
    /**
     * Sent to the service as "sfph_id"; a missing extra gives null, which is then passed to
     * addProperty.
     */
    private String swork_FPH_ID = "";

    // 通讯Handler
    private Handler mHandler = new Handler() {
        // The Handler is built with no Looper while the activity is constructed on the main
        // thread, so handleMessage runs on that thread and can update views for the worker.
        @Override
        public void handleMessage(Message msg) {
            // 1 follows a reply with respcode 1, 0 follows any other respcode, and 4 follows an
            // exception of any kind in the worker.
            if (msg.what == 1) {
                // Header and adapter are set before the content page is shown.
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
     * Only cleared when pagerows > 0, so a successful reply with no rows keeps whatever an earlier
     * load left here.
     */
    private ArrayList<Khwh_Itemyshis> resp_data_new = new ArrayList<>(); //resplist
    /**
     * Sum of FEE_SS, not FEE_TOTAL, over the parsed rows; reset to 0 at each request.
     */
    Double fee_ss_hz = 0.00;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_khwhyshis);

        //共有
        mStateLayout = (StateLayout) findViewById(R.id.stateLayout_khwh_yshis);
        mStateLayout.setOnRetryListener(new StateLayout.OnRetryListener() {
            @Override
            public void onRetry() {
                getdataresp_ajax();
            }
        });
        // Must follow the findViewById and retry setup, since initviews ends by calling
        // showLoading through getdataresp_ajax.
        initviews();
    }

    private void initviews(){
        // Errors while reading settings are swallowed and the fields keep "", so the request still
        // goes out with empty values.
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

        listView_khwhyshis = (ListView)findViewById(R.id.lv_khwh_yshis);
        listView_header =   getLayoutInflater().inflate(     R.layout.activity_khwhyshis_item_header,  (ViewGroup) findViewById(R.id.activity_khwhyshis_item_headerlayout) );
        // Added while no adapter is set yet, which older ListView versions require for
        // addHeaderView.
        listView_khwhyshis.addHeaderView(listView_header);

        Lab_khwhyshis_lv_header_khinfo = (TextView)listView_header.findViewById(R.id.Lab_khwhyshis_lv_header_khinfo);
        Lab_khwhyshis_lv_header_qfinfo = (TextView)listView_header.findViewById(R.id.Lab_khwhyshis_lv_header_qfinfo);

        Intent intent = getIntent();
        swork_GARD_ID = intent.getStringExtra("GARD_ID");
        swork_GARD_NAME =intent.getStringExtra("GARD_NAME");
        swork_RM_ID = intent.getStringExtra("RM_ID");
        swork_CUST_NAME =intent.getStringExtra("CUST_NAME");
        swork_FPH_ID =intent.getStringExtra("FPH_ID");

        getdataresp_ajax();
    }


    /**
     * Public and taking one View so a layout's android:onClick attribute can call it; closes the
     * screen.
     */
    public void onBackClick(View target){
        finish();
    }

    /**
     * Runs at startup and on retry, each time on a new worker thread.
     */
    private void getdataresp_ajax(){
        sresp_errmsg = "";
        sresp_src  = "";
        // Reset so a retry does not add onto an old sum.
        fee_ss_hz = 0.0;
        if (Basicfs.isNetworkConnected(this))
        {
            mStateLayout.showLoading();
            String methodName = "app_khwh_yshis";
            SoapObject request = new SoapObject(Basicfs.sysNAMESPACE, methodName);
            request.addProperty("scorp_id",this.system_access_corpid);
            request.addProperty("suser_id",this.login_defalut_userid);
            request.addProperty("suser_password",this.login_defalut_userpassword);
            request.addProperty("sgard_id",this.swork_GARD_ID);
            request.addProperty("srm_id",this.swork_RM_ID);
            request.addProperty("sfph_id",this.swork_FPH_ID);


            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.bodyOut = request;
            // ksoap2's .NET encoding flag, matching the .asmx endpoint.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            String url = TextUtils.concat("http://",this.system_access_website, "/webappsrv.asmx").toString();
            final HttpTransportSE httpTransportSE = new HttpTransportSE(url);
            // The network call and parsing stay off the main thread, which Android requires for
            // network access.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try{
                        // SOAPAction is built from the stored website and method name, while the
                        // request element uses Basicfs.sysNAMESPACE.
                        String soapAction = TextUtils.concat("http://", system_access_website, "/", methodName).toString();
                        httpTransportSE.call(soapAction, envelope);
                        SoapObject sResult = (SoapObject)envelope.bodyIn;
                        // Property 0 of the response body carries JSON with respcode, respmsg,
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
                                Khwh_Itemyshis resp_dataitem = null;
                                resp_data_new.clear();
                                for (int j = 0; j < listArr.length(); j++) {
                                    String sjson = listArr.get(j).toString();
                                    JSONObject jsonObj2 = new JSONObject(sjson);
                                    // A missing key makes get throw, so the whole load ends on the
                                    // error page with code 4.
                                    String sfph_id = jsonObj2.get("FPH_ID").toString();
                                    String scust_name= jsonObj2.get("CUST_NAME").toString();
                                    String sfee_type= jsonObj2.get("FEE_TYPE").toString();
                                    String ssz_status= jsonObj2.get("SZ_STATUS").toString();
                                    String sfee_ss= jsonObj2.get("FEE_SS").toString();
                                    String sfph_note= jsonObj2.get("FPH_NOTE").toString();
                                    String sfee_total= jsonObj2.get("FEE_TOTAL").toString();
                                    String sfee_znj= jsonObj2.get("FEE_ZNJ").toString();
                                    String sfee_totalsub= jsonObj2.get("FEE_TOTALSUB").toString();
                                    String sfee_yhtotal= jsonObj2.get("FEE_YHTOTAL").toString();
                                    String sfee_dktotal= jsonObj2.get("FEE_DKTOTAL").toString();
                                    String sfee_yctotal= jsonObj2.get("FEE_YCTOTAL").toString();
                                    String sfee_yskye= jsonObj2.get("FEE_YSKYE").toString();
                                    String spay_man= jsonObj2.get("PAY_MAN").toString();
                                    String spay_time= jsonObj2.get("PAY_TIME").toString();
                                    String spayment= jsonObj2.get("PAYMENT").toString();
                                    String sfph_mx= jsonObj2.get("FPH_MX").toString();
                                    // parseDouble throws on a non-numeric FEE_SS, also ending in
                                    // code 4; FEE_SS values of 100 and 50.5 sum to 150.5.
                                    fee_ss_hz = fee_ss_hz + Double.parseDouble(sfee_ss);

//fph_id,cust_name,fee_type,sz_status,fee_ss,fph_note,fee_total,fee_znj,fee_totalsub,fee_yhtotal,fee_dktotal,fee_yctotal,fee_yskye,pay_man,pay_time,payment,fph_mx

                                    int ilist = j + 1;
                                    String scurs = Integer.toString(ilist);
                                    // The argument order has to match the Khwh_Itemyshis
                                    // constructor; all values are passed as the strings read
                                    // above.
                                    resp_dataitem = new Khwh_Itemyshis(scurs,sfph_id, scust_name, sfee_type, ssz_status,sfee_ss,sfph_note,sfee_total,sfee_znj,sfee_totalsub,sfee_yhtotal,sfee_dktotal,sfee_yctotal,sfee_yskye,spay_man,spay_time,spayment,sfph_mx);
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
                        // getMessage may be null, and then the error page is shown with null text.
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

    /**
     * Runs only from mHandler on code 1, after the worker has finished writing the fields read
     * here.
     */
    private void resp_success() {
        // Extras "A", "101" and "B" give "A 101 B".
        Lab_khwhyshis_lv_header_khinfo.setText(swork_GARD_NAME + " "+  swork_RM_ID + " " + swork_CUST_NAME);
        // A sum of 150.5 with totalrows 2 gives "金额合计: 150.50  (共2笔)" on the next line.
        String fee_ss_hz_str = "金额合计: " + String.format("%.2f", fee_ss_hz);
        Lab_khwhyshis_lv_header_qfinfo.setText(fee_ss_hz_str + "  (共" + Integer.toString(totalrows)+ "笔)");

        ListView listView_khwhyshis  = (ListView)findViewById(R.id.lv_khwh_yshis);

        // A fresh adapter is built on each success from the four Intent values and the shared
        // resp_data_new list.
        Khwh_ItemyshisAdapt adpt =    new Khwh_ItemyshisAdapt(this,R.layout.activity_khwhyshis_item, this.swork_GARD_ID,this.swork_GARD_NAME,this.swork_RM_ID,this.swork_CUST_NAME,resp_data_new);
        listView_khwhyshis.setAdapter(adpt);
    }
}
