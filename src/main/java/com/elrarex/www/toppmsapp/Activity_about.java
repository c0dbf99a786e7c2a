package com.elrarex.www.toppmsapp;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Activity_about extends AppCompatActivity {
    //Loading,Content,Empty,Error,Network ，状态转换布局
    private StateLayout mStateLayout;//Loading,Content,Empty,Error,Network

    private TextView frm_about_sysAPPNAME;
    private TextView frm_about_sysAPPVER;
    private TextView frm_about_sysAPPPUBDATE;
    private TextView frm_about_sysAPPJRCORPID;
    private TextView frm_about_sysAPPJRWEBSITE;
    private TextView frm_about_sysAPPCOPYRIGHT;
    private TextView frm_about_sysAPPSRVSITE;
    private TextView frm_about_sysAPPSRVTEL;
    private TextView frm_about_sysAPPSRVWX;
    private TextView frm_about_sysAPPSRVQQ;
    private TextView frm_about_sysAPPUSERID;

    private String system_access_corpid = "";
    private String system_access_website = "";
    private String login_defalut_userid = "";
    private String login_defalut_userpassword = "";

    //接口变量，获取配置数据
    private String sresp_errmsg = "";
    private String sresp_src = "";
    /**
     * Both are filled from the response's totalrows value; only pagerows is read, to decide
     * whether the list is parsed.
     */
    private int totalrows = 0;
    private int pagerows = 0;

    //全局变量 主线程
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The worker thread sends 1 on success, 0 when respcode is not 1, and 4 on any
            // exception; other codes are ignored. sresp_errmsg is set before each send, so it
            // holds the matching message here.
            if (msg.what == 1) {
                mStateLayout.showContent();//内容
            } else if (msg.what == 0) {
                mStateLayout.showEmpty(sresp_errmsg);  //服务器返回空值
            } else if (msg.what == 4) {
                mStateLayout.showError(sresp_errmsg);  //异常
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        //状态转换布局
        mStateLayout = (StateLayout) findViewById(R.id.stateLayout_about);
        // Retry repeats the whole request with the corp id and host already loaded; preferences
        // are not reread until the activity is created again.
        mStateLayout.setOnRetryListener(new StateLayout.OnRetryListener() {
            @Override
            public void onRetry() {
                getdataresp_ajax();
            }
        });

        //-------系统应用信息------
        frm_about_sysAPPNAME = (TextView) findViewById(R.id.frm_about_sysAPPNAME);
        frm_about_sysAPPVER = (TextView) findViewById(R.id.frm_about_sysAPPVER);
        frm_about_sysAPPPUBDATE = (TextView) findViewById(R.id.frm_about_sysAPPPUBDATE);
        //---------金融服务-------
        frm_about_sysAPPJRCORPID = (TextView) findViewById(R.id.frm_about_sysAPPJRCORPID);
        frm_about_sysAPPJRWEBSITE = (TextView) findViewById(R.id.frm_about_sysAPPJRWEBSITE);
        //---------系统软件-------
        frm_about_sysAPPCOPYRIGHT = (TextView) findViewById(R.id.frm_about_sysAPPCOPYRIGHT);
        //---------联系服务-------
        frm_about_sysAPPSRVSITE = (TextView) findViewById(R.id.frm_about_sysAPPSRVSITE);
        frm_about_sysAPPSRVTEL = (TextView) findViewById(R.id.frm_about_sysAPPSRVTEL);
        frm_about_sysAPPSRVWX = (TextView) findViewById(R.id.frm_about_sysAPPSRVWX);
        frm_about_sysAPPSRVQQ = (TextView) findViewById(R.id.frm_about_sysAPPSRVQQ);
        //---------用户信息-------
        frm_about_sysAPPUSERID = (TextView) findViewById(R.id.frm_about_sysAPPUSERID);

        frm_about_sysAPPNAME.setText(Basicfs.sysAPPNAME);
        frm_about_sysAPPVER.setText(Basicfs.getAppVersionName(this));
        frm_about_sysAPPPUBDATE.setText(Basicfs.sysAPPPUBDATE);

        //读取配置数
        initviews();

        // Runs after initviews, so the request carries the stored corp id and host.
        getdataresp_ajax();
    }

    //返回按钮事件
    public void onBackClick(View view) {
        finish();
    }

    //读取配置数
    private void  initviews() {
        //读取之前保存的配置
        try {
            // Missing keys read as empty strings, and unlike the setup screen, no default host or
            // corp id is substituted here.
            SharedPreferences sharedPreferences = getSharedPreferences("systemconfig", MODE_PRIVATE);
            system_access_corpid = sharedPreferences.getString("system_access_corpid", "");
            system_access_website = sharedPreferences.getString("system_access_website", "");
            login_defalut_userid = sharedPreferences.getString("login_defalut_userid", "");
            login_defalut_userpassword = sharedPreferences.getString("login_defalut_userpassword", "");

        } catch (Exception ex) {

        }
        //设置组织、用户标识
        frm_about_sysAPPJRCORPID.setText(system_access_corpid);
        frm_about_sysAPPJRWEBSITE.setText(system_access_website);
        frm_about_sysAPPUSERID.setText(login_defalut_userid);
    }

    //访问接口获取数据
    private void getdataresp_ajax() {
        // Clears the previous result so a retry does not show a stale message.
        sresp_errmsg = "";
        sresp_src = "";

        //WS接口，联网查询
        if (!Basicfs.isNetworkConnected(this)) {
            mStateLayout.showNetwork("没有网络啦");
            return;
        }
        mStateLayout.showLoading();//联网



        String METHOD_NAME = "app_getabout";
        SoapObject request = new SoapObject(Basicfs.sysNAMESPACE, METHOD_NAME);

        request.addProperty("scorp_id", system_access_corpid);
        // The password is the Basicfs.md5 result of the corp id itself, upper-cased, so it depends
        // only on the corp id.
        request.addProperty("scorp_password", Basicfs.md5(system_access_corpid).toUpperCase());


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = request;
        // dotNet mode formats the request the way an ASP.NET ASMX service expects, which matches
        // the .asmx endpoint built below.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        String xsURL = TextUtils.concat("http://", system_access_website, "/webappsrv.asmx").toString();
        final HttpTransportSE httpTransportSE = new HttpTransportSE(xsURL);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String soapAction = TextUtils.concat("http://", system_access_website, "/" + METHOD_NAME).toString();
                    httpTransportSE.call(soapAction, envelope);//call(String soapAction, SoapSerializationEnvelope envelope) 调用远程web服务
                    SoapObject object = (SoapObject) envelope.bodyIn;//envelope.bodyIn 包括响应的数据
                    // The first property of the response body is a JSON string, kept raw in
                    // sresp_src.
                    String result = object.getProperty(0).toString();
                    sresp_src = result;

                    JSONObject strJson = new JSONObject(result);
                    //respcode 响应代码
                    Integer respcode = strJson.getInt("respcode");
                    String respmsg = strJson.getString("respmsg");

                    if (respcode==1) {
                        totalrows = strJson.getInt("totalrows");
                        // pagerows also reads totalrows, so the list is parsed only when the
                        // server reports at least one row. With zero rows, content is still shown
                        // and the server-filled fields keep their layout text.
                        pagerows = strJson.getInt("totalrows");
                        if (pagerows > 0) {
                                JSONObject respdata = strJson.getJSONObject("respdata");
                                JSONArray respdata_list = respdata.getJSONArray("list");
                                String respdata_listrow="";
                                // Each row is re-parsed from its string form and must hold KEY_ID
                                // and KEY_VALUE, or the loop throws into the error branch.
                                for(int j=0;j<respdata_list.length();j++)
                                {
                                    respdata_listrow=respdata_list.get(j).toString();
                                    JSONObject listrow =new JSONObject(respdata_listrow);

                                    String keyid = listrow.get("KEY_ID").toString();
                                    String keyvalue = listrow.get("KEY_VALUE").toString();
                                    // Runnables posted from this loop run in order, so a later row
                                    // with the same KEY_ID overwrites the earlier text; KEY_IDs
                                    // other than the five matched below change nothing.
                                    runOnUiThread(new Runnable() {//控件只能在UI线程中设置
                                        @Override
                                        public void run() {
                                            if (keyid.equals("APPCOPYRIGHT")) {
                                                //系统软件
                                                frm_about_sysAPPCOPYRIGHT.setText(keyvalue);
                                            } else if (keyid.equals("APPSRVSITE")) {
                                                //联系服务
                                                frm_about_sysAPPSRVSITE.setText(keyvalue);
                                            } else if (keyid.equals("APPSRVTEL")) {
                                                frm_about_sysAPPSRVTEL.setText(keyvalue);
                                            } else if (keyid.equals("APPSRVWX")) {
                                                frm_about_sysAPPSRVWX.setText(keyvalue);
                                            } else if (keyid.equals("APPSRVQQ")) {
                                                frm_about_sysAPPSRVQQ.setText(keyvalue);
                                            }
                                        }
                                    });
                                }
                          }
                        //已经有数据
                        Thread.sleep(500);
                        // Both this message and the earlier runOnUiThread updates go to the main
                        // thread's queue. The updates were posted first and run before the switch
                        // to content.
                        mHandler.sendEmptyMessage(1);
                    }
                    else {
                        sresp_errmsg = respmsg;
                        // The same pause precedes the empty state, so both outcomes appear only
                        // after at least 500 ms.
                        Thread.sleep(500);
                        //没有数据
                        mHandler.sendEmptyMessage(0);
                    }

                } catch (Exception e) {
                    // Network, cast, JSON and interrupt failures all land here; getMessage() may
                    // be null, and that value is what showError receives.
                    sresp_src = e.getMessage();
                    sresp_errmsg = e.getMessage();
                    mHandler.sendEmptyMessage(4);//异常
                }
            }
        }).start();

    }

}
