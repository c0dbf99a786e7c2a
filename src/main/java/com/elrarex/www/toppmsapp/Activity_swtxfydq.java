/*
 * Loads a paged list of records (garden, room, customer, fee and due-date fields) from a SOAP web
 * service and shows them in a ListView whose header holds paging buttons and a page label. The
 * records are filtered by an expired or not-expired choice and a search key. Every query, paging
 * or retry action first disables the paging buttons with resetfy, then sets thisfy.page and calls
 * getdataresp_ajax. That method sends the request on a worker thread, parses the JSON reply into
 * resp_data_new and totalrows, and posts a result code to mHandler. On success the handler binds a
 * new adapter and bindrows recomputes the page count and button states.
 */
package com.elrarex.www.toppmsapp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elrarex.www.toppmsapp.common.swtx_fydq;
import com.elrarex.www.toppmsapp.common.swtx_fydqAdapt;
import com.elrarex.www.toppmsapp.utils.fengpage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Activity_swtxfydq extends AppCompatActivity {

    /**
     * Switches the screen between loading, content, empty, error and no-network views; its retry
     * action re-sends the current request.
     */
    private StateLayout mStateLayout;

    private ListView listView_swtxfydq;
    private View listView_header;
    private Button frm_swtxfydq_lv_bnfirstpage;
    private Button frm_swtxfydq_lv_bnprevpage;
    private Button frm_swtxfydq_lv_bnnextpage;
    private Button frm_swtxfydq_lv_bnlastpage;
    private Button frm_swtxfydq_lv_bngotopage;
    private Button frm_swtxfydq_lv_bnreloadpage;
    private TextView frm_swtxfydq_lv_header_labinfo;

    /**
     * Paging state shared by every request and by bindrows: page is the page to fetch, rows is the
     * page size sent to the server, and bindrows fills in pagetotal and rowscount after each
     * successful load.
     */
    private fengpage thisfy = new fengpage(10);
    /**
     * Holds the raw JSON reply or an exception message; the worker thread clears it at the start
     * of every request.
     */
    private String sresp_src = "";
    /**
     * Holds the message shown by the handler in the empty or error state; it is set on the worker
     * thread before the message is posted.
     */
    private String sresp_errmsg = "";

    /**
     * Holds the options of the expiry filter dialog; the chosen text is sent unchanged to the
     * server as s_isguoqi.
     */
    private ArrayList<String> cxlist_ISGUOQI = new ArrayList<>();
    private String cx_ISGUOQI = "";

    /**
     * These four values are read by initviews from the "systemconfig" preferences and default to
     * empty strings; the website value becomes the host part of both service URLs.
     */
    private String system_access_corpid = "";
    private String system_access_website = "";
    private String login_defalut_userid = "";
    private String login_defalut_userpassword = "";

    /**
     * Runs on the main thread, so view work triggered by the worker happens here: code 1 is a
     * successful parse, 0 is a reply whose respcode is not 1, and 4 is any exception; other codes
     * are ignored.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==1){
                // The adapter is bound before the content view is shown, so the list is already
                // filled when it appears.
                resp_success();
                mStateLayout.showContent();
            }else if(msg.what==0){
                mStateLayout.showEmpty(sresp_errmsg);
            }else if(msg.what==4){
                mStateLayout.showError(sresp_errmsg);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swtxfydq);

        cxlist_ISGUOQI.add("未过期");
        cxlist_ISGUOQI.add("已过期");

        mStateLayout = (StateLayout) findViewById(R.id.stateLayout_swtxfydq);
        // The retry action reuses the current thisfy.page and filter fields, so it repeats the
        // request that failed.
        mStateLayout.setOnRetryListener(new StateLayout.OnRetryListener(){
            @Override
            public void onRetry() {
                getdataresp_ajax();
            }
        });

        // A missing or empty intent extra falls back to the not-expired option; the request later
        // reads the text box, not this field.
        cx_ISGUOQI = getIntent().getStringExtra("ISGUOQI");
        if (cx_ISGUOQI == null || cx_ISGUOQI.isEmpty()) cx_ISGUOQI = "未过期";
        EditText et_cxisguoqi = (EditText) findViewById(R.id.frmswtxfydq_txt_cxisguoqi);
        et_cxisguoqi.setText(cx_ISGUOQI);

        // initviews must run before resetfy, because resetfy uses header buttons assigned there,
        // and the stored credentials must be loaded before the first request.
        initviews();

        resetfy();
        thisfy.page=1;
        getdataresp_ajax();
    }

    public void onBackClick(View paramView) {
        finish();
    }

    /**
     * Lets the user pick the expiry filter; it only changes the text box, and nothing is reloaded
     * until the query button is pressed.
     */
    public void frmswtxfydq_bn_selisguoqi_onClick(View v){

        if(cxlist_ISGUOQI.size()<1) {
            Toast.makeText(this, "没有可选项目!", Toast.LENGTH_SHORT).show();
            return;
        }
        final String[] skitems = cxlist_ISGUOQI.toArray(new String[cxlist_ISGUOQI.size()]);

        EditText et_cxisguoqi = (EditText) findViewById(R.id.frmswtxfydq_txt_cxisguoqi);
        String str = et_cxisguoqi.getText().toString();
        // Stays -1 when the typed text matches no option, and the dialog then opens with nothing
        // checked.
        Integer selIdx = -1;
        for(int i=0;i<cxlist_ISGUOQI.size();i++){
            if(str.equals(skitems[i]) ){
                selIdx=i;
                break;
            }
        }


        AlertDialog.Builder builder;
        AlertDialog alertDialog;
        builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(skitems, selIdx, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                EditText et_cxisguoqi = (EditText) findViewById(R.id.frmswtxfydq_txt_cxisguoqi);
                et_cxisguoqi.setText(skitems[which]);

            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alertDialog = builder.create();
        alertDialog.show();

    }

    private void initviews(){

        // Any exception is swallowed and the fields keep their empty defaults, so the request then
        // goes out with empty credentials or host.
        try {
            SharedPreferences sharedPreferences = getSharedPreferences("systemconfig", Context.MODE_PRIVATE);
            system_access_corpid = sharedPreferences.getString("system_access_corpid", "");
            system_access_website = sharedPreferences.getString("system_access_website", "");
            login_defalut_userid = sharedPreferences.getString("login_defalut_userid", "");
            login_defalut_userpassword = sharedPreferences.getString("login_defalut_userpassword", "");
        }catch (Exception e){}

        listView_swtxfydq = (ListView) findViewById(R.id.lv_swtxfydq);
        LayoutInflater layoutInflater= getLayoutInflater();
        listView_header= layoutInflater.inflate(R.layout.activity_swtxfydq_item_header,(ViewGroup) findViewById(R.id.frm_swtxfydq_item_headerlayout));
        listView_swtxfydq.addHeaderView(listView_header);//这行一定要添加在setAdapter之前，否则添加无效。
        frm_swtxfydq_lv_bnfirstpage = (Button) listView_header.findViewById(R.id.frm_swtxfydq_lv_bnfirstpage);
        frm_swtxfydq_lv_bnprevpage = (Button) listView_header.findViewById(R.id.frm_swtxfydq_lv_bnprevpage);
        frm_swtxfydq_lv_bnnextpage = (Button) listView_header.findViewById(R.id.frm_swtxfydq_lv_bnnextpage);
        frm_swtxfydq_lv_bnlastpage = (Button) listView_header.findViewById(R.id.frm_swtxfydq_lv_bnlastpage);
        frm_swtxfydq_lv_bngotopage = (Button) listView_header.findViewById(R.id.frm_swtxfydq_lv_bngotopage);
        frm_swtxfydq_lv_bnreloadpage = (Button) listView_header.findViewById(R.id.frm_swtxfydq_lv_bnreloadpage);
        frm_swtxfydq_lv_header_labinfo= (TextView) listView_header.findViewById(R.id.frm_swtxfydq_lv_header_labinfo);

    }

    /**
     * A new query starts again at page 1, because a changed filter can change the row count and
     * page total.
     */
    public void frmswtxfydq_bn_cx_onClick(View v){
        resetfy();
        thisfy.page=1;
        getdataresp_ajax();
    }

    private void getdataresp_ajax(){

        // Both messages are cleared first, so text from an earlier call cannot show up in this
        // call's states.
        sresp_errmsg = "";
        sresp_src = "";
        boolean isconn = Basicfs.isNetworkConnected(this);
        // With no network the no-network view is shown and no request is made; the paging buttons
        // stay as resetfy left them.
        if (!isconn){
            mStateLayout.showNetwork("没有网络啦");
            return;
        }

        // The filter text boxes are read here on the main thread, before the worker starts, since
        // views must not be touched from the worker.
        EditText txt_isguoqi = (EditText) findViewById(R.id.frmswtxfydq_txt_cxisguoqi);
        EditText txt_cxkey = (EditText) findViewById(R.id.frmswtxfydq_txt_cxkey);
        mStateLayout.showLoading();

        SoapObject request = new SoapObject(Basicfs.sysNAMESPACE, "app_swtxfydq");
        request.addProperty("scorp_id", system_access_corpid );
        request.addProperty("suser_id", login_defalut_userid);
        request.addProperty("suser_password", login_defalut_userpassword);
        request.addProperty("page", thisfy.page);
        request.addProperty("rows",  thisfy.rows);
        request.addProperty("s_isguoqi", txt_isguoqi.getText().toString() );
        request.addProperty("skey", txt_cxkey.getText().toString() );

        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = request;
        // Selects ksoap2's .NET-style encoding for the .asmx service.
        envelope.dotNet=true;
        envelope.setOutputSoapObject(request);
        final String URL_SERVICE = TextUtils.concat("http://", system_access_website,"/webappsrv.asmx").toString();

        final HttpTransportSE httpTrans = new HttpTransportSE(URL_SERVICE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    CharSequence tmpurl = TextUtils.concat("http://", system_access_website, "/app_swtxfydq");
                    String sURL_METHODACTION = tmpurl.toString();
                    httpTrans.call(sURL_METHODACTION, envelope);
                    SoapObject soap = (SoapObject) envelope.bodyIn;
                    // The first property of the response body is a JSON string with respcode,
                    // respmsg, totalrows, pagerows and respdata.list.
                    sresp_src = soap.getProperty(0).toString();
                    JSONObject jsObj = new JSONObject(sresp_src);
                    Integer respcode = jsObj.getInt("respcode");
                    String respmsg = jsObj.getString("respmsg");
                    if (respcode == 1) {
                        // totalrows drives the page count in bindrows; pagerows only decides
                        // whether the list is parsed.
                        totalrows = jsObj.getInt("totalrows");
                        pagerows = jsObj.getInt("pagerows");
                        // A fresh list is made on every success, so a reply with pagerows 0 binds
                        // an empty list instead of keeping the previous page.
                        resp_data_new = new ArrayList<swtx_fydq>();
                        if (pagerows > 0) {
                            JSONObject jo_respdata = jsObj.getJSONObject("respdata");
                            JSONArray joarray_list = jo_respdata.getJSONArray("list");
                            int i = 0;
                            for (i = 0; i < joarray_list.length(); i++) {
                                // Each array element is turned back into text and parsed again as
                                // its own object.
                                String sitem = joarray_list.get(i).toString();
                                JSONObject jsObj_item = new JSONObject(sitem);
                                // JSONObject.get throws when a key is missing, which sends the
                                // whole load to code 4; a JSON null becomes the string "null".
                                String sval_gard_id = jsObj_item.get("GARD_ID").toString();
                                String sval_gard_name = jsObj_item.get("GARD_NAME").toString();
                                String sval_rm_id = jsObj_item.get("RM_ID").toString();
                                String sval_cust_name = jsObj_item.get("CUST_NAME").toString();
                                String sval_cust_lxr = jsObj_item.get("CUST_LXR").toString();
                                String sval_cust_tel = jsObj_item.get("CUST_TEL").toString();
                                String sval_cust_fixtel = jsObj_item.get("CUST_FIXTEL").toString();
                                String sval_fee_no = jsObj_item.get("FEE_NO").toString();
                                String sval_fee_name = jsObj_item.get("FEE_NAME").toString();
                                String sval_fee_endtime = jsObj_item.get("FEE_ENDTIME").toString();
                                String sval_fee_total = jsObj_item.get("FEE_TOTAL").toString();
                                String sval_tx_days = jsObj_item.get("TX_DAYS").toString();
                                String sval_dq_date = jsObj_item.get("DQ_DATE").toString();
                                String sval_is_guoqi = jsObj_item.get("IS_GUOQI").toString();
                                swtx_fydq resp_data_item = new swtx_fydq(sval_gard_id, sval_gard_name, sval_rm_id, sval_cust_name, sval_cust_lxr, sval_cust_tel,
                                        sval_cust_fixtel, sval_fee_no, sval_fee_name, sval_fee_endtime, sval_fee_total, sval_tx_days, sval_dq_date,
                                        sval_is_guoqi);
                                resp_data_new.add(resp_data_item);
                            }
                        }
                        // The worker pauses for half a second before posting, so the loading view
                        // stays visible at least that long.
                        Thread.sleep(500L);
                        mHandler.sendEmptyMessage(1);
                    } else {
                        sresp_errmsg = respmsg;
                        Thread.sleep(500L);
                        mHandler.sendEmptyMessage(0);
                    }
                } catch (Exception e) {
                    // Network failures, a failed cast of the body and JSON errors all end here;
                    // getMessage may be null, and that null is what the error view receives.
                    sresp_src = e.getMessage();
                    sresp_errmsg = e.getMessage();
                    mHandler.sendEmptyMessage(4);
                }
            }
        }).start();

    }

    /**
     * Creates a new adapter over resp_data_new on each success, then refreshes the paging header
     * from the new totalrows.
     */
    private void resp_success(){
        //加载listview
        ListView lv = (ListView) this.findViewById(R.id.lv_swtxfydq);
        lv.setAdapter(new swtx_fydqAdapt(this, R.layout.activity_swtxfydq_item ,resp_data_new));

        //绑定分页控件
        bindrows(thisfy);

    }

    /**
     * Each paging handler disables the buttons first; they are enabled again only when a
     * successful reply runs bindrows, so after an empty or error reply they stay disabled.
     */
    public void firstpage_onClick(View v){
        resetfy();
        thisfy.page=1;
        getdataresp_ajax();
    }
    public void prepage_onClick(View v){
        resetfy();
        // There is no lower bound here; this handler relies on bindrows disabling the previous
        // button on page 1.
        thisfy.page= thisfy.page-1;
        getdataresp_ajax();
    }
    public void nextpage_onClick(View v){
        resetfy();
        thisfy.page= thisfy.page+1;
        getdataresp_ajax();
    }
    public void lastpage_onClick(View v){
        resetfy();
        // pagetotal comes from the last successful bindrows.
        thisfy.page= thisfy.pagetotal;
        getdataresp_ajax();
    }
    /**
     * Reload keeps thisfy.page unchanged and fetches the same page again.
     */
    public void reload_onClick(View v){
        resetfy();
        getdataresp_ajax();
    }
    /**
     * Builds one label per page, from 1 to pagetotal, on each call; if no load has set pagetotal
     * or it is zero, the list is empty and a toast is shown.
     */
    public void gotopage_onClick(View v){

        cxlist_PAGESEL.clear();
        for(int i=0; i<thisfy.pagetotal; i++){
            cxlist_PAGESEL.add("第"+Integer.toString(i+1)+"页");
        }

        if(cxlist_PAGESEL.size()<1) {
            Toast.makeText(this, "没有可选项目!", Toast.LENGTH_SHORT).show();
            return;
        }
        final String[] skitems = cxlist_PAGESEL.toArray(new String[cxlist_PAGESEL.size()]);
        // The current page is preselected by matching its label, so for page 2 the label 第2页
        // checks the second item.
        String str ="第"+ Integer.toString(thisfy.page)+"页";
        Integer selIdx = -1;
        for(int i=0;i<cxlist_PAGESEL.size();i++){
            if(str.equals(skitems[i]) ){
                selIdx=i;
                break;
            }
        }

        AlertDialog.Builder builder;
        AlertDialog alertDialog;
        builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(skitems, selIdx, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The search finds the index of the tapped label, which is the same as which;
                // adding one turns it into a page number, so the third item (which = 2) loads page
                // 3.
                final String[] skitemids = cxlist_PAGESEL.toArray(new String[cxlist_PAGESEL.size()]);
                Integer selIdx = -1;
                for(int i=0;i<cxlist_PAGESEL.size();i++){
                    if(skitems[which].equals(skitemids[i ])){
                        selIdx=i;
                        break;
                    }
                }
                selIdx ++ ;
                resetfy();
                thisfy.page = selIdx ;
                getdataresp_ajax();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alertDialog = builder.create();
        alertDialog.show();

    }
    /**
     * Works out the page count from totalrows and fy.rows, stores it in fy, and enables only the
     * navigation buttons that make sense for fy.page.
     */
    private void bindrows(fengpage fy){

        int pagerow_recordcount = 0;

        // With zero records all four navigation buttons are disabled and the label is cleared,
        // while fy.pagetotal and fy.rowscount keep their old values.
        if(totalrows == 0) {   //无记录
            frm_swtxfydq_lv_bnfirstpage.setEnabled(false);
            frm_swtxfydq_lv_bnprevpage.setEnabled(false);
            frm_swtxfydq_lv_bnnextpage.setEnabled(false);
            frm_swtxfydq_lv_bnlastpage.setEnabled(false);
            frm_swtxfydq_lv_header_labinfo.setText("");
            return;
        }else{ //有记录
            //取得总页数
            pagerow_recordcount= totalrows;
            int pagecount = 0;
            int pagesize = fy.rows;
            // This is a ceiling division: 25 records at 10 per page gives 25/10 = 2 with remainder
            // 5, so 3 pages; any count up to the page size gives 1.
            if(pagerow_recordcount<=pagesize){
                pagecount=1;
            }else {
                pagecount = pagerow_recordcount / pagesize;
                if (pagerow_recordcount % pagesize > 0) pagecount = pagecount + 1;
            }
            if(fy.page==1){
                fy.page=1;
                fy.pagetotal = pagecount;
                fy.rowscount = pagerow_recordcount;
                // When page 1 is also the last page, only the first-page button stays enabled.
                if(fy.page==pagecount){
                    frm_swtxfydq_lv_bnfirstpage.setEnabled(true);
                    frm_swtxfydq_lv_bnprevpage.setEnabled(false);
                    frm_swtxfydq_lv_bnnextpage.setEnabled(false);
                    frm_swtxfydq_lv_bnlastpage.setEnabled(false);
                }else {
                    frm_swtxfydq_lv_bnfirstpage.setEnabled(true);
                    frm_swtxfydq_lv_bnprevpage.setEnabled(false);
                    frm_swtxfydq_lv_bnnextpage.setEnabled(true);
                    frm_swtxfydq_lv_bnlastpage.setEnabled(true);
                }
            } else if(fy.page < pagecount){
                fy.pagetotal = pagecount;
                fy.rowscount = pagerow_recordcount;
                frm_swtxfydq_lv_bnfirstpage.setEnabled(true);
                frm_swtxfydq_lv_bnprevpage.setEnabled(true);
                frm_swtxfydq_lv_bnnextpage.setEnabled(true);
                frm_swtxfydq_lv_bnlastpage.setEnabled(true);
            } else if(fy.page>= pagecount){
                fy.pagetotal = pagecount;
                fy.rowscount = pagerow_recordcount;

                frm_swtxfydq_lv_bnfirstpage.setEnabled(true);
                frm_swtxfydq_lv_bnprevpage.setEnabled(true);
                frm_swtxfydq_lv_bnnextpage.setEnabled(false);
                frm_swtxfydq_lv_bnlastpage.setEnabled(false);
            }
        }

        // For page 2 of 3 with 10 rows per page and 25 records this reads 第2-3页 10/页  共25条.
        CharSequence sval_lvheader_labinfo = TextUtils.concat("第" , Integer.toString(fy.page),"-", Integer.toString(fy.pagetotal),  "页 " , Integer.toString(fy.rows), "/页  共",Integer.toString(fy.rowscount), "条");
        frm_swtxfydq_lv_header_labinfo.setText(sval_lvheader_labinfo.toString());

    }

    /**
     * Only the four navigation buttons are disabled; the go-to and reload buttons stay usable
     * while a request is pending.
     */
    private void resetfy(){
        frm_swtxfydq_lv_bnfirstpage.setEnabled(false);
        frm_swtxfydq_lv_bnprevpage.setEnabled(false);
        frm_swtxfydq_lv_bnnextpage.setEnabled(false);
        frm_swtxfydq_lv_bnlastpage.setEnabled(false);
    }

    /*
    * 分页代码
    * 分页参数
    * */
    private int totalrows = 0;   //当前记录数量
    /**
     * Holds the count the server reports for the current page; it is only tested for being above
     * zero.
     */
    private int pagerows = 0;  //返回的行数

    /**
     * Holds the page labels for the go-to dialog; they are rebuilt from thisfy.pagetotal each time
     * the dialog opens.
     */
    private ArrayList<String> cxlist_PAGESEL = new ArrayList<>();

    /**
     * Written by the worker thread and read by resp_success on the main thread after message 1 is
     * posted.
     */
    private ArrayList<swtx_fydq> resp_data_new = new ArrayList<>();


}
