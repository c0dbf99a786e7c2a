/*
 * Fetches the user's transaction reminder list from the SOAP web service and shows it under a
 * fixed header row. onCreate calls initviews, which loads company, site and user credentials from
 * the "systemconfig" preferences, takes the page title from the local SQLite APP_POWER table, adds
 * the header and starts the request. getdataresp_ajax sends only the credentials to "app_swtx" on
 * a worker thread, turns each JSON list element into a swtx_Item in resp_data_new, and posts a
 * code to mHandler. mHandler then binds the list on the main thread through resp_success, or shows
 * the server message or the exception in the StateLayout.
 */
package com.elrarex.www.toppmsapp;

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

import com.elrarex.www.toppmsapp.common.swtx_Item;
import com.elrarex.www.toppmsapp.common.swtx_ItemAdapt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Activity_swtx extends AppCompatActivity {

    private ListView listView_swtx ;
    private StateLayout mStateLayout;
    private View listView_header;//在头部添加的header
    private String system_access_corpid = "";//当前用户的访问企业的ID
    private String system_access_website = "";//当前用户的网址
    private String login_defalut_userid = "";//当前用户的ID
    private String login_defalut_userpassword = "";//当前用户的密码
    private String sresp_errmsg = "";//响应返回的错误消息
    /**
     * Holds the raw JSON reply, or the exception message when the request fails.
     */
    private String sresp_src = "";//响应的原首返回的数据
    private int totalrows = 0;//数据总数
    /**
     * Read from the reply only when respcode is 1; a pagerows of 0 skips list parsing, but the
     * success message is still sent.
     */
    private int pagerows = 0;//响应返回当前页的记录数


    //离线sqlite数据库操作开始
    private MyDatabaseHelper dbhelper;//离线数据库
    //离线sqlite数据库操作结束

    private ArrayList<swtx_Item> resp_data_new = null;//用于填充数据到ListView上

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swtx);
        resp_data_new = new ArrayList<>();
        mStateLayout = (StateLayout)this.findViewById(R.id.stateLayout_swtx);
        // Retry runs the same credential-only request again.
        mStateLayout.setOnRetryListener(new StateLayout.OnRetryListener() {
            @Override
            public void onRetry() {
                getdataresp_ajax();
            }
        });
        initviews();//调用初始化函数
    }

    /**
     * Credentials must be loaded before getdataresp_ajax runs, because that method builds the
     * request from these fields.
     */
    private void initviews(){
        try
        {
            // Missing keys give empty strings, and an exception here is swallowed, leaving the
            // fields empty.
            SharedPreferences readfileconfig=this.getSharedPreferences("systemconfig",MODE_PRIVATE);
            system_access_corpid = readfileconfig.getString("system_access_corpid","");//当前用户的访问企业的ID
            system_access_website = readfileconfig.getString("system_access_website","");//当前用户的访问的网址
            login_defalut_userid = readfileconfig.getString("login_defalut_userid", "");//当前用户的ID
            login_defalut_userpassword = readfileconfig.getString("login_defalut_userpassword","");//当前用户的密码
        }catch (Exception e){}

        //离线sqlite数据库操作开始
        String framename = "事务提醒";//标题
        dbhelper = new MyDatabaseHelper(this, "toppmsapp.db", null, 1);
        try
        {
            // Takes the name of page "app_swtx" from the first APP_POWER row granting this user
            // the browse permission with value '1'. With no row, or on any exception, the title
            // stays "事务提醒".
            SQLiteDatabase db = dbhelper.getWritableDatabase();
            //查询标题
            Cursor cursor = db.rawQuery("select PAGE_NAME from APP_POWER where CORP_ID=? and ACCESS_SITE=? and USER_ID=? and PAGE_ID=? and GN_ID='浏览' and GN_VALUE='1'", new String[]{system_access_corpid,system_access_website,login_defalut_userid,"app_swtx"});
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
        TextView Tvtitle = (TextView) findViewById(R.id.title_swtx);
        Tvtitle.setText(framename);

        //查询界面固定的对象
        listView_swtx = (ListView)findViewById(R.id.lv_swtx);//查询的ListView
        // The header is added before any adapter is set, so it stays in place above every rebound
        // list.
        listView_header = getLayoutInflater().inflate(R.layout.activity_swtx_item_header,(ViewGroup)findViewById(R.id.frm_swtx_item_headerlayout));//header的初始化
        listView_swtx.addHeaderView(listView_header);//ListView添加上header元素
        getdataresp_ajax();//显示请求
    }

    public void onBackClick(View view) {
        finish();
    }

    //异步线程与网络请求及响应
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Code 1 binds the list, 0 shows the server's respmsg as the empty state, and 4 shows
            // the exception message as an error.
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
     * With no network it shows the network state and returns without a request. Otherwise it shows
     * loading and calls "app_swtx" with the credentials only, since this list takes no filters.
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
        SoapObject soapObject = new SoapObject(Basicfs.sysNAMESPACE, "app_swtx");
        soapObject.addProperty("scorp_id", system_access_corpid); //企业ID
        soapObject.addProperty("suser_id", login_defalut_userid); //用户ID
        soapObject.addProperty("suser_password", login_defalut_userpassword); //用户密码
        //2.创建SOAP封装协议对象，SoapEnvelope.VER11表示对应的是WebService1.1版本
        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.bodyOut = soapObject;
        // Tells ksoap2 to serialize the parameters the way a .NET ASMX service expects.
        envelope.dotNet = true;
        //设置envelope对象的参数
        envelope.setOutputSoapObject(soapObject);
        String url = "http://"+system_access_website+"/webappsrv.asmx";//链接的URL
        final HttpTransportSE httpTransportSE = new HttpTransportSE(url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String soapAction = "http://"+system_access_website+"/app_swtx";
                    httpTransportSE.call(soapAction, envelope);
                    // 获取返回的数据
                    SoapObject object = (SoapObject) envelope.bodyIn;
                    // The first property of the response body is a JSON string with respcode and
                    // respmsg, and with totalrows, pagerows and respdata.list on success.
                    sresp_src = object.getProperty(0).toString();
                    JSONObject jo = new JSONObject(sresp_src);
                    Integer respcode = jo.getInt("respcode");//结果代码
                    String respmsg = jo.getString("respmsg");//错误信息
                    if(respcode==1)
                    {
                        totalrows = jo.getInt("totalrows");//返回数据的总记录数
                        pagerows = jo.getInt("pagerows");//返回当前页的记录数
                        if(pagerows>0)
                        {
                            JSONObject jro = jo.getJSONObject("respdata");
                            JSONArray jr = jro.getJSONArray("list");
                            resp_data_new.clear();
                            for(int i=0;i<jr.length();i++)
                            {
                                // Each element must carry all five SWTX keys; a missing one throws
                                // and the request ends as message 4.
                                JSONObject jresp = new JSONObject(jr.get(i).toString());
                                String SWTXID = jresp.get("SWTXID").toString();
                                String SWTXNAME = jresp.get("SWTXNAME").toString();
                                String SWTXWEEK = jresp.get("SWTXWEEK").toString();
                                String SWTXMONTH = jresp.get("SWTXMONTH").toString();
                                String SWTXGUOQI = jresp.get("SWTXGUOQI").toString();
                                swtx_Item swtx_item = new swtx_Item(SWTXID,SWTXNAME,SWTXWEEK,SWTXMONTH,SWTXGUOQI);
                                resp_data_new.add(swtx_item);
                            }
                        }
                        // Half-second pause on the worker thread before the list is redrawn.
                        Thread.sleep(500);//异步线程休眠阻塞0.5秒
                        mHandler.sendEmptyMessage(1);
                    }else
                    {
                        sresp_errmsg = respmsg;
                        Thread.sleep(500);//异步线程休眠阻塞0.5秒
                        mHandler.sendEmptyMessage(0);
                    }
                }catch (Exception e){
                    // The exception message, possibly null, is what showError displays.
                    sresp_src = e.getMessage();
                    sresp_errmsg = e.getMessage();
                    mHandler.sendEmptyMessage(4);
                }
            }
        }).start();
    }

    /**
     * Creates a fresh adapter over resp_data_new on each success; the header added in initviews
     * stays above the rows.
     */
    private void resp_success(){
        ListView lv = (ListView)findViewById(R.id.lv_swtx);
        //设置适配器
        swtx_ItemAdapt swtxItemAdapt = new swtx_ItemAdapt(Activity_swtx.this, R.layout.activity_swtx_item, resp_data_new);
        lv.setAdapter(swtxItemAdapt);
    }

}
