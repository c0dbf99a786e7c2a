/*
 * Shows the search screen for received-payment records, whose options come from a web service and
 * whose search hands the chosen filters to a detail screen. On creation it reads connection and
 * login settings from shared preferences and looks up the page title in a local SQLite permission
 * table. It then calls the SOAP method app_getcxcs on a worker thread to refill seven option
 * lists, and a Handler moves the StateLayout to content, empty or error. Each picker method offers
 * one list in a single-choice dialog and writes the pick into its EditText. The search button
 * sends all eight field values to Activity_sfhismx as Intent extras.
 */
package com.elrarex.www.toppmsapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Holds state shared by the UI thread and the fetch thread: the option lists and response strings
 * are written by the worker and read by dialogs and the Handler.
 */
public class Activity_sfhis extends AppCompatActivity{

    /**
     * Container that swaps between loading, content, empty, error and no-network views; every
     * result of the fetch is shown through it.
     */
    private StateLayout mStateLayout;
    /**
     * Created in initviews and used there only to read the APP_POWER table for the page title.
     */
    private MyDatabaseHelper dbhelper;

    //系统参数配置
    private String system_access_corpid="";
    /**
     * Filled from the systemconfig preferences in initviews; it stays an empty string when the key
     * is absent, and both the request URL and the SOAP action are built from it.
     */
    private String system_access_website="";
    //登录参数
    private String login_defalut_userid="";
    /**
     * Sent with the user id in every app_getcxcs request; defaults to an empty string like the
     * other settings.
     */
    private String login_defalut_userpassword="";

    /**
     * Set by the worker thread before it posts a message, so the Handler can show the server's
     * respmsg or the exception text.
     */
    private String sresp_errmsg = "";
    private String sresp_src = "";
    /**
     * Copied from the response when respcode is 1; pagerows decides whether the respdata list is
     * parsed at all.
     */
    private int totalrows=0,pagerows=0;

    /**
     * Each list holds the KEY_VALUE strings whose KEY_ID matched its name; it is cleared before
     * each fetch and filled row by row in server order, duplicates included.
     */
    private ArrayList<String> cxlist_GARD = new ArrayList<String>();
    private ArrayList<String> cxlist_PAYTIME = new ArrayList<String>();
    private ArrayList<String> cxlist_PAYMENT = new ArrayList<String>();
    private ArrayList<String> cxlist_PAYMAN = new ArrayList<String>();
    private ArrayList<String> cxlist_FEETYPE = new ArrayList<String>();
    private ArrayList<String> cxlist_FEEOBJECT = new ArrayList<String>();
    private ArrayList<String> cxlist_SZSTATUS = new ArrayList<String>();

    /**
     * Created in a field initializer, so it binds to the thread that constructs the activity and
     * runs handleMessage there, which lets the worker change views safely. Codes: 1 content, 0
     * empty with message, 4 error with message; other codes do nothing.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==1)
            {
                mStateLayout.showContent();
            }
            else if(msg.what==0)
            {
                //列表为空数据
                mStateLayout.showEmpty(sresp_errmsg);
            }
            else if (msg.what==4){
                //联机失败
                mStateLayout.showError(sresp_errmsg);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sfhis);
        mStateLayout = (StateLayout) findViewById(R.id.stateLayout_sfhis);
        // Retry from the error or empty view runs the whole fetch again, which clears and rebuilds
        // all seven lists.
        mStateLayout.setOnRetryListener(new StateLayout.OnRetryListener() {
            @Override
            public void onRetry() {
                getdataresp_ajax();
            }
        });
        // initviews must run first because getdataresp_ajax builds its URL and credentials from
        // the settings it loads.
        initviews();
        getdataresp_ajax();
    }
    //end of onCreate

    /*非逻辑代码区*/
    public void onBackClick(View view) {
        finish();
    }

    private void initviews()
    {
        try {
            // Any failure while reading preferences is swallowed, leaving the settings as empty
            // strings.
            SharedPreferences setting = getSharedPreferences("systemconfig",MODE_PRIVATE);
            system_access_corpid = setting.getString("system_access_corpid","");
            system_access_website = setting.getString("system_access_website","");

            login_defalut_userid = setting.getString("login_defalut_userid","");
            login_defalut_userpassword = setting.getString("login_defalut_userpassword","");

        }
        catch (Exception ex){
        }

        // Default title, kept when no permission row matches or the database query throws.
        String sys_page_title = "已收流水";
        // Opens the app database toppmsapp.db at schema version 1 through the helper.
        dbhelper = new MyDatabaseHelper(this, "toppmsapp.db", null, 1);
        try {
            SQLiteDatabase db = dbhelper.getWritableDatabase();
            // Finds the page name only when the current corp, site and user have the browse
            // function with value '1' for page app_szhis; all four values are bound parameters.
            Cursor cursor = db.rawQuery("select PAGE_NAME from APP_POWER where CORP_ID=? and ACCESS_SITE=? and USER_ID=? and PAGE_ID=? and GN_ID='浏览' and GN_VALUE='1'", new String[]{system_access_corpid, system_access_website, login_defalut_userid, "app_szhis"});
            if (cursor != null) {
                // Only the first matching row is used; further rows are ignored.
                if (cursor.moveToNext()) {
                    sys_page_title = cursor.getString(cursor.getColumnIndex("PAGE_NAME"));
                }
                cursor.close();
            }
            // The database is closed right away because nothing else in this activity queries it.
            db.close();
        }
        catch (Exception e){
        }
        TextView cmtitle = (TextView)findViewById(R.id.title_sfhis);
        cmtitle.setText(sys_page_title);
    }

/** ***********************************************查询条件选择区******************************************************* */

    public void frmsfhis_bn_clrtj_onClick(View view) {
        ((EditText)findViewById(R.id.frmsfhis_cx_gard)).setText("");
        ((EditText)findViewById(R.id.frmsfhis_cx_paytime)).setText("");
        ((EditText)findViewById(R.id.frmsfhis_cx_payman)).setText("");
        ((EditText)findViewById(R.id.frmsfhis_cx_payment)).setText("");
        ((EditText)findViewById(R.id.frmsfhis_cx_feetype)).setText("");
        ((EditText)findViewById(R.id.frmsfhis_cx_feeobject)).setText("");
        ((EditText)findViewById(R.id.frmsfhis_cx_szstatus)).setText("");
        ((EditText)findViewById(R.id.frmsfhis_cx_key)).setText("");
    }

    /**
     * Picker for cxlist_GARD. An empty list, before the fetch completes or after a failed one,
     * only shows a toast. Otherwise the dialog preselects the item equal to the current field
     * text, and tapping an item writes it and closes the dialog.
     */
    public void frmsfhis_cx_gard_bnsel_onClick(View view) {
        if (cxlist_GARD.size()<1)
        {
            Toast.makeText(this,"没有可选项目!",Toast.LENGTH_SHORT).show();
            return;
        }
        final String[] skitems = cxlist_GARD.toArray(new String[cxlist_GARD.size()]);
        String scurrvalue = ((EditText)findViewById(R.id.frmsfhis_cx_gard)).getText().toString();
        // -1 tells setSingleChoiceItems to check nothing; this stays -1 when the field is empty or
        // holds typed text matching no item exactly.
        Integer selvalue = -1;
        for(int i=0;i<cxlist_GARD.size();i++){
            if (scurrvalue.equals(skitems[i]))
            {
                selvalue = i;
                break;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // skitems is final so the click listener can read it; the listener's index i points into
        // this same array.
        builder.setSingleChoiceItems(skitems, selvalue, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                ((EditText)findViewById(R.id.frmsfhis_cx_gard)).setText(skitems[i]);
            }
        });
        // The confirm button only closes the dialog; the field already changed when an item was
        // tapped.
        builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    /**
     * Same picker flow as the GARD one, driven by cxlist_PAYTIME and writing into the paytime
     * field.
     */
    public void frmsfhis_cx_paytime_onClick(View view) {
        if (cxlist_PAYTIME.size()<1)
        {
            Toast.makeText(this,"没有可选项目!",Toast.LENGTH_SHORT).show();
            return;
        }
        final String[] skitems = cxlist_PAYTIME.toArray(new String[cxlist_PAYTIME.size()]);
        String scurrvalue = ((EditText)findViewById(R.id.frmsfhis_cx_paytime)).getText().toString();
        Integer selvalue = -1;
        for(int i=0;i<cxlist_PAYTIME.size();i++){
            if (scurrvalue.equals(skitems[i]))
            {
                selvalue = i;
                break;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(skitems, selvalue, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                ((EditText)findViewById(R.id.frmsfhis_cx_paytime)).setText(skitems[i]);
            }
        });
        builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Same picker flow, driven by cxlist_PAYMENT and writing into the payment field.
     */
    public void frmsfhis_cx_payment_bnsel_onClick(View view) {
        if (cxlist_PAYMENT.size()<1)
        {
            Toast.makeText(this,"没有可选项目!",Toast.LENGTH_SHORT).show();
            return;
        }
        final String[] skitems = cxlist_PAYMENT.toArray(new String[cxlist_PAYMENT.size()]);
        String scurrvalue = ((EditText)findViewById(R.id.frmsfhis_cx_payment)).getText().toString();
        Integer selvalue = -1;
        for(int i=0;i<cxlist_PAYMENT.size();i++){
            if (scurrvalue.equals(skitems[i]))
            {
                selvalue = i;
                break;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(skitems, selvalue, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                ((EditText)findViewById(R.id.frmsfhis_cx_payment)).setText(skitems[i]);
            }
        });
        builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Same picker flow, driven by cxlist_PAYMAN and writing into the payman field.
     */
    public void frmsfhis_cx_payman_bnsel_onClick(View view) {
        if (cxlist_PAYMAN.size()<1)
        {
            Toast.makeText(this,"没有可选项目!",Toast.LENGTH_SHORT).show();
            return;
        }
        final String[] skitems = cxlist_PAYMAN.toArray(new String[cxlist_PAYMAN.size()]);
        String scurrvalue = ((EditText)findViewById(R.id.frmsfhis_cx_payman)).getText().toString();
        Integer selvalue = -1;
        for(int i=0;i<cxlist_PAYMAN.size();i++){
            if (scurrvalue.equals(skitems[i]))
            {
                selvalue = i;
                break;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(skitems, selvalue, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                ((EditText)findViewById(R.id.frmsfhis_cx_payman)).setText(skitems[i]);
            }
        });
        builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Same picker flow, driven by cxlist_FEETYPE and writing into the fee-type field.
     */
    public void frmsfhis_cx_feetype_onClick(View view) {
        if (cxlist_FEETYPE.size()<1)
        {
            Toast.makeText(this,"没有可选项目!",Toast.LENGTH_SHORT).show();
            return;
        }
        final String[] skitems = cxlist_FEETYPE.toArray(new String[cxlist_FEETYPE.size()]);
        String scurrvalue = ((EditText)findViewById(R.id.frmsfhis_cx_feetype)).getText().toString();
        Integer selvalue = -1;
        for(int i=0;i<cxlist_FEETYPE.size();i++){
            if (scurrvalue.equals(skitems[i]))
            {
                selvalue = i;
                break;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(skitems, selvalue, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                ((EditText)findViewById(R.id.frmsfhis_cx_feetype)).setText(skitems[i]);
            }
        });
        builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Same picker flow, driven by cxlist_FEEOBJECT and writing into the fee-object field.
     */
    public void frmsfhis_cx_feeobject_onClick(View view) {
        if (cxlist_FEEOBJECT.size()<1)
        {
            Toast.makeText(this,"没有可选项目!",Toast.LENGTH_SHORT).show();
            return;
        }
        final String[] skitems = cxlist_FEEOBJECT.toArray(new String[cxlist_FEEOBJECT.size()]);
        String scurrvalue = ((EditText)findViewById(R.id.frmsfhis_cx_feeobject)).getText().toString();
        Integer selvalue = -1;
        for(int i=0;i<cxlist_FEEOBJECT.size();i++){
            if (scurrvalue.equals(skitems[i]))
            {
                selvalue = i;
                break;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(skitems, selvalue, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                ((EditText)findViewById(R.id.frmsfhis_cx_feeobject)).setText(skitems[i]);
            }
        });
        builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Same picker flow, driven by cxlist_SZSTATUS and writing into the status field.
     */
    public void frmsfhis_cx_szstatus_bnsel_onClick(View view) {
        if (cxlist_SZSTATUS.size()<1)
        {
            Toast.makeText(this,"没有可选项目!",Toast.LENGTH_SHORT).show();
            return;
        }
        final String[] skitems = cxlist_SZSTATUS.toArray(new String[cxlist_SZSTATUS.size()]);
        String scurrvalue = ((EditText)findViewById(R.id.frmsfhis_cx_szstatus)).getText().toString();
        Integer selvalue = -1;
        for(int i=0;i<cxlist_SZSTATUS.size();i++){
            if (scurrvalue.equals(skitems[i]))
            {
                selvalue = i;
                break;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(skitems, selvalue, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                ((EditText)findViewById(R.id.frmsfhis_cx_szstatus)).setText(skitems[i]);
            }
        });
        builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Collects every criterion, empty ones included, and opens the detail screen; no field is
     * required.
     */
    public void frmsfhis_bn_cx_onClick(View view) {

        EditText cx_szstatus = (EditText)findViewById(R.id.frmsfhis_cx_szstatus);
        EditText cx_feeobject = (EditText)findViewById(R.id.frmsfhis_cx_feeobject);
        EditText cx_feetype = (EditText)findViewById(R.id.frmsfhis_cx_feetype);
        EditText cx_payman = (EditText)findViewById(R.id.frmsfhis_cx_payman);
        EditText cx_payment = (EditText)findViewById(R.id.frmsfhis_cx_payment);
        EditText cx_paytime = (EditText)findViewById(R.id.frmsfhis_cx_paytime);
        EditText cx_gard = (EditText)findViewById(R.id.frmsfhis_cx_gard);
        EditText cx_key = (EditText)findViewById(R.id.frmsfhis_cx_key);

        String gard_id = cx_gard.getText().toString();
        String paytime = cx_paytime.getText().toString();
        String payman = cx_payman.getText().toString();
        String payment = cx_payment.getText().toString();
        String feetype = cx_feetype.getText().toString();
        String feeobj = cx_feeobject.getText().toString();
        String szstatus = cx_szstatus.getText().toString();
        // Only the free-text key is trimmed; picker fields hold list values exactly as the server
        // sent them.
        String skey = cx_key.getText().toString().trim();

        // Extra names used here (GARD_ID, PAYTIME, PAYMAN, PAYMENT, FEETYPE, FEEOBJ, SZSTATUS,
        // KEY) are the contract with Activity_sfhismx; renaming one on either side loses that
        // filter.
        Intent mxpage = new Intent(Activity_sfhis.this,Activity_sfhismx.class);
        mxpage.putExtra("GARD_ID",gard_id);
        mxpage.putExtra("PAYTIME",paytime);
        mxpage.putExtra("PAYMAN",payman);
        mxpage.putExtra("PAYMENT",payment);
        mxpage.putExtra("FEETYPE",feetype);
        mxpage.putExtra("FEEOBJ",feeobj);
        mxpage.putExtra("SZSTATUS",szstatus);
        mxpage.putExtra("KEY",skey);

        startActivity(mxpage);
    }



/** **********************************************WEBSERVICE DATA**************************************************** */

    private void getdataresp_ajax()
    {
        // Resets the messages so a retry never shows text left from an earlier attempt.
        sresp_errmsg="";
        sresp_src="";

        // Without a network the method returns before clearing, so options from an earlier
        // successful fetch stay selectable.
        if(!Basicfs.isNetworkConnected(this))
        {
            mStateLayout.showNetwork("没有网络啦");
            return;
        }

        // Cleared on the UI thread before the worker starts, so picker dialogs opened during
        // loading see empty lists and show the toast.
        cxlist_GARD.clear();
        cxlist_PAYTIME.clear();
        cxlist_PAYMENT.clear();
        cxlist_PAYMAN.clear();
        cxlist_FEETYPE.clear();
        cxlist_FEEOBJECT.clear();
        cxlist_SZSTATUS.clear();

        mStateLayout.showLoading();

        // Request parameters: corp id, user id, password and the page id app_sfhis, which tells
        // the service which option lists to return.
        SoapObject rpc = new SoapObject(Basicfs.sysNAMESPACE,"app_getcxcs");
        rpc.addProperty("scorp_id",system_access_corpid);
        rpc.addProperty("suser_id",login_defalut_userid);
        rpc.addProperty("suser_password",login_defalut_userpassword);
        rpc.addProperty("spage_id","app_sfhis");
        // SOAP 1.1 envelope; dotNet must stay true for the ASMX service, so ksoap2 serializes the
        // body the way .NET expects.
        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = rpc;
        envelope.dotNet = true;//.net webservice 的调用与Java web service 不同
        envelope.setOutputSoapObject(rpc);
        String httpip = TextUtils.concat("http://", system_access_website, "/webappsrv.asmx").toString();
        final HttpTransportSE httpTransportSE = new HttpTransportSE(httpip);


        // The network call runs off the UI thread; all view changes go back through mHandler,
        // never directly from this thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The SOAP action is the website base plus the method name, built the same way
                    // as the endpoint URL.
                    String soap_action=TextUtils.concat("http://", system_access_website, "/app_getcxcs").toString();
                    httpTransportSE.call(soap_action,envelope);
                    SoapObject resobj = (SoapObject) envelope.bodyIn;
                    // The first property of the response body is a JSON string; a non-SoapObject
                    // body or an invalid JSON string throws and ends in code 4.
                    sresp_src = resobj.getProperty(0).toString();
                    JSONObject resjson = new JSONObject(sresp_src);

                    // respcode and respmsg are required; a missing key raises a JSONException and
                    // the error view is shown.
                    Integer respcode = resjson.getInt("respcode");
                    String respmsg = resjson.getString("respmsg");

                    if(respcode==1)
                    {
                        totalrows = resjson.getInt("totalrows");
                        pagerows = resjson.getInt("pagerows");
                        JSONArray dataarray = null;
                        // When pagerows is 0 all lists stay empty, yet code 1 still shows the
                        // content view, and every picker then shows the toast.
                        if(pagerows>0)
                        {
                            JSONObject respdata = resjson.getJSONObject("respdata");
                            dataarray = respdata.getJSONArray("list");

                            for(int i=0;i<dataarray.length();i++)
                            {
                                // Each array element is turned back into text and parsed again as
                                // its own JSONObject before its two keys are read.
                                String jsonstr = dataarray.get(i).toString();
                                JSONObject tmpjo = new JSONObject(jsonstr);

                                String keyid = tmpjo.get("KEY_ID").toString();
                                String keyvalue = tmpjo.get("KEY_VALUE").toString();

                                // For example, an element with KEY_ID cxlist_PAYMAN and KEY_VALUE
                                // x adds x to cxlist_PAYMAN. KEY_IDs matching none of the seven
                                // names are skipped without error.
                                if (keyid.equals("cxlist_GARD")){
                                    cxlist_GARD.add(keyvalue);
                                }
                                else if (keyid.equals("cxlist_PAYTIME")){
                                    cxlist_PAYTIME.add(keyvalue);
                                }
                                else if (keyid.equals("cxlist_PAYMENT")){
                                    cxlist_PAYMENT.add(keyvalue);
                                }
                                else if (keyid.equals("cxlist_PAYMAN")){
                                    cxlist_PAYMAN.add(keyvalue);
                                }
                                else if (keyid.equals("cxlist_FEETYPE")){
                                    cxlist_FEETYPE.add(keyvalue);
                                }
                                else if (keyid.equals("cxlist_FEEOBJECT")){
                                    cxlist_FEEOBJECT.add(keyvalue);
                                }
                                else if (keyid.equals("cxlist_SZSTATUS")){
                                    cxlist_SZSTATUS.add(keyvalue);
                                }
                            }
                        }

                        // The half-second pause keeps the loading view on screen briefly before
                        // the content appears.
                        Thread.sleep(500);
                        mHandler.sendEmptyMessage(1);
                    }
                    else{
                        //返回空结果或失败!
                        sresp_errmsg = respmsg;
                        Thread.sleep(500);
                        mHandler.sendEmptyMessage(0);
                        return;
                    }

                } catch (Exception e) {
                    // getMessage can return null, so the error view may get a null message; unlike
                    // the other two outcomes, this path posts at once with no pause.
                    sresp_src = e.getMessage();
                    sresp_errmsg = e.getMessage();
                    mHandler.sendEmptyMessage(4);
                    return;
                }
            }
        }).start();
    }

}
