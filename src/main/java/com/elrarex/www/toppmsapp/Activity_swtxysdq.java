/*
 * Loads a paged list of records from a SOAP web service and shows it in a ListView whose header
 * holds paging buttons and a page summary. onCreate takes a filter value from the Intent, reads
 * connection settings from SharedPreferences, disables paging and asks for page 1.
 * getdataresp_ajax builds the request from the shared fengpage state and the two filter EditTexts,
 * then runs the call on a background thread. That thread parses the JSON reply into resp_data_new,
 * totalrows and pagerows and posts a result code to mHandler. Code 1 binds the list and recomputes
 * paging through bindrows; codes 0 and 4 show sresp_errmsg in the StateLayout.
 */
package com.elrarex.www.toppmsapp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import com.elrarex.www.toppmsapp.common.swtx_ysdq;
import com.elrarex.www.toppmsapp.common.swtx_ysdqAdapt;
import com.elrarex.www.toppmsapp.utils.fengpage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Activity_swtxysdq extends AppCompatActivity {
    //声明
    private StateLayout mStateLayout;

    //定义应有变量
    private String system_access_corpid = "";	//企业号corpid
    /**
     * Host part of the service address; getdataresp_ajax puts it into both the endpoint URL and
     * the SOAP action.
     */
    private String system_access_website = "";	//系统网址
    private String login_defalut_userid = "";	//用户id
    /**
     * Sent with the corpid and user id as properties of every request.
     */
    private String login_defalut_userpassword = "";	//用户pwd
    /**
     * Cleared at the start of each request, set by the worker thread and read by mHandler on the
     * main thread for result codes 0 and 4.
     */
    private String sresp_errmsg = "";
    /**
     * Holds the raw reply text, or the exception message when the call fails.
     */
    private String sresp_src = "";

    private ListView listView_swtxysdq;
    private View listView_header;
    private Button frm_swtxysdq_lv_bnfirstpage;
    private Button frm_swtxysdq_lv_bnprevpage;
    private Button frm_swtxysdq_lv_bnnextpage;
    private Button frm_swtxysdq_lv_bnlastpage;
    private Button frm_swtxysdq_lv_bngotopage;
    private Button frm_swtxysdq_lv_bnreloadpage;
    private TextView frm_swtxysdq_lv_header_labinfo;

    /**
     * Shared paging state: page is the page to request, rows is sent as the page size and used by
     * bindrows, and pagetotal and rowscount are filled in by bindrows.
     */
    private fengpage thisfy = new fengpage(10);

    /**
     * Filled with two choices in onCreate; the filter dialog offers exactly these.
     */
    private ArrayList<String> cxlist_ISGUOQI = new ArrayList<String>();
    private String cx_ISGUOQI ="";
    private int totalrows = 0;
    /**
     * Both counts come from the last successful reply; bindrows uses totalrows to work out the
     * page count.
     */
    private int pagerows = 0;
    /**
     * Created as a field on the main thread, so handleMessage runs on the UI thread and may touch
     * views; codes other than 1, 0 and 4 are ignored.
     */
    private Handler mHandler = new Handler(){
        public void handleMessage(Message msg){
            if (msg.what == 1){		//返回成功
                resp_success();
                // Shown only after resp_success has bound the new adapter, so the old rows never
                // appear as the result.
                mStateLayout.showContent();
            }
            else if (msg.what == 0) {		//不成功

                mStateLayout.showEmpty(sresp_errmsg);
            }
            else if (msg.what == 4) {	//异常
                mStateLayout.showError(sresp_errmsg);
            }
        }
    };



    //定义提交参数
    private ArrayList<swtx_ysdq> resp_data_new = new ArrayList<swtx_ysdq>();
    /**
     * Page labels for the go-to dialog, rebuilt from thisfy.pagetotal each time it opens.
     */
    private ArrayList<String> cxlist_PAGESEL = new ArrayList<String>();

    //声明创建
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swtxysdq);

        ///定义未到期检索参数
        cxlist_ISGUOQI.add("\u672a\u8fc7\u671f");
        cxlist_ISGUOQI.add("\u5df2\u8fc7\u671f");

        mStateLayout = (StateLayout) findViewById(R.id.stateLayout_swtxysdq);
        // Retry repeats the same request with the current page and the current filter texts.
        mStateLayout.setOnRetryListener(new StateLayout.OnRetryListener() {
            @Override
            public void onRetry() {
                getdataresp_ajax();
            }
        });

        //提取intent的参数
        Intent it = getIntent();
        cx_ISGUOQI = it.getStringExtra("ISGUOQI");
        // A missing or empty extra falls back to the first entry of cxlist_ISGUOQI.
        if (cx_ISGUOQI == null || cx_ISGUOQI.isEmpty()) {
            cx_ISGUOQI = "\u672a\u8fc7\u671f";
        }

        EditText editText = (EditText)findViewById(R.id.frmswtxysdq_txt_cxisguoqi);
        editText.setText(cx_ISGUOQI);


        //初始化参数
        initviews();
        // initviews must run before resetfy, because resetfy uses the header buttons that
        // initviews looks up.
        resetfy();
        // Page 1 makes bindrows take its first-page branch, which fills pagetotal and rowscount.
        thisfy.page = 1;
        getdataresp_ajax();//开始获取数据

    }

    public void onBackClick(View v) {
        finish();
    }
    //----选择是否过期----
    public void frmswtxysdq_bn_selisguoqi_onClick(View v) {
        // cxlist_ISGUOQI always holds the two entries added in onCreate, so this only stops the
        // dialog if that list is emptied.
        if (cxlist_ISGUOQI.size() < 1) {
            Toast.makeText(this, "\u6ca1\u6709\u53ef\u9009\u9879\u76ee!", Toast.LENGTH_SHORT).show();
            return;
        }
        final String[] skitems = cxlist_ISGUOQI.toArray(new String[cxlist_ISGUOQI.size()]);

        EditText et = (EditText) findViewById(R.id.frmswtxysdq_txt_cxisguoqi);
        String sentext = et.getText().toString();
        // Preselects the entry equal to the current text; -1 leaves no entry checked.
        Integer slectitem = -1;
        for (int i = 0; i < cxlist_ISGUOQI.size(); i++) {
            if (sentext.equals(skitems[i])) {
                slectitem = i;
                break;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(skitems, slectitem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Choosing only writes the text; no request is sent until the query button calls
                // frmswtxysdq_bn_cx_onClick.
                dialog.dismiss();
                //====选中项目
                EditText et = (EditText) findViewById(R.id.frmswtxysdq_txt_cxisguoqi);
                String sitem = skitems[which];
                et.setText(sitem);

            }
        });
        // The positive button only closes the dialog and changes nothing.
        builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        AlertDialog alert = builder.create();
        alert.show();

    }

    private void initviews() {
        //--提取参数---
        try {
            // Missing keys read as "", and any exception is swallowed, so the fields then keep
            // their "" defaults.
            SharedPreferences sharedPreferences = getSharedPreferences("systemconfig",
                    Context.MODE_PRIVATE);
            system_access_corpid = sharedPreferences.getString("system_access_corpid", ""); //企业号corpid
            system_access_website = sharedPreferences.getString("system_access_website", "");//系统网址
            login_defalut_userid = sharedPreferences.getString("login_defalut_userid", "");  //用户id
            login_defalut_userpassword = sharedPreferences.getString("login_defalut_userpassword", "");//用户pwd

        } catch (Exception ex) {

        }

        //------初始化listView-----
        listView_swtxysdq = (ListView)findViewById(R.id.lv_swtxysdq);
        LayoutInflater inflater = getLayoutInflater();

        listView_header = inflater.inflate(R.layout.activity_swtxysdq_item_header,
                (ViewGroup) findViewById(R.id.frm_swtxysdq_item_headerlayout));
        listView_swtxysdq.addHeaderView(listView_header);


        // The paging controls belong to the header view, so they are looked up in listView_header,
        // not in the activity layout.
        frm_swtxysdq_lv_bnfirstpage = (Button) listView_header.findViewById(R.id.frm_swtxysdq_lv_bnfirstpage);
        frm_swtxysdq_lv_bnprevpage = (Button) listView_header.findViewById(R.id.frm_swtxysdq_lv_bnprevpage);
        frm_swtxysdq_lv_bnnextpage = (Button) listView_header.findViewById(R.id.frm_swtxysdq_lv_bnnextpage);
        frm_swtxysdq_lv_bnlastpage = (Button) listView_header.findViewById(R.id.frm_swtxysdq_lv_bnlastpage);
        frm_swtxysdq_lv_bngotopage = (Button) listView_header.findViewById(R.id.frm_swtxysdq_lv_bngotopage);
        frm_swtxysdq_lv_bnreloadpage = (Button) listView_header.findViewById(R.id.frm_swtxysdq_lv_bnreloadpage);
        frm_swtxysdq_lv_header_labinfo = (TextView) listView_header.findViewById(R.id.frm_swtxysdq_lv_header_labinfo);

        //end of init views
    }

    /**
     * A new query always starts again at page 1, since the old page number may not exist under the
     * new filter.
     */
    public void frmswtxysdq_bn_cx_onClick(View v) {
        resetfy();
        thisfy.page = 1;
        this.getdataresp_ajax();
    }

    private void getdataresp_ajax() {

        //先处理网络是否联通
        sresp_errmsg = "";
        sresp_src = "";

        // With no network the method returns before any request, and the paging buttons stay
        // disabled from the caller's resetfy.
        boolean netstatus = Basicfs.isNetworkConnected(this);
        if (netstatus != true) {
            mStateLayout.showNetwork("\u6ca1\u6709\u7f51\u7edc\u5566");
            return;
        }
        //先加载进度条
        EditText et_cxisguoqi = (EditText) findViewById(R.id.frmswtxysdq_txt_cxisguoqi);
        EditText et_skey = (EditText) findViewById(R.id.frmswtxysdq_txt_cxkey);

        // Filter texts are read above on the main thread, because the worker thread below must not
        // touch views.
        mStateLayout.showLoading();

        // The method name app_swtxysdq is also the last part of the SOAP action built inside the
        // thread.
        final SoapObject soapReq = new SoapObject(Basicfs.sysNAMESPACE, "app_swtxysdq");

        soapReq.addProperty("scorp_id", system_access_corpid);
        soapReq.addProperty("suser_id", login_defalut_userid);
        soapReq.addProperty("suser_password", login_defalut_userpassword);

        soapReq.addProperty("page", thisfy.page);
        soapReq.addProperty("rows", thisfy.rows);
        soapReq.addProperty("s_isguoqi", et_cxisguoqi.getText().toString());
        soapReq.addProperty("skey", et_skey.getText().toString());

        final SoapSerializationEnvelope envelope = new  SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = soapReq;
        // Makes ksoap2 encode the request in the style .NET ASMX services expect.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(soapReq);

        //--ajax webserver--
        CharSequence sjkh = TextUtils.concat("http://",system_access_website,"/webappsrv.asmx");


        final String SURL = sjkh.toString(); // Web Service的URL地址
        final HttpTransportSE httpTransportSE = new HttpTransportSE(SURL);

        //--线程----------
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //SoapAction
                    CharSequence sjkh = TextUtils.concat("http://", system_access_website, "/app_swtxysdq");
                    // The action is the host followed by the method name, matching the endpoint
                    // host.
                    String SOAP_ACTION = sjkh.toString();
                    httpTransportSE.call(SOAP_ACTION, envelope);
                    SoapObject rst_SoapObject = (SoapObject)envelope.bodyIn;
                    // The first property of the response body holds JSON text with respcode,
                    // respmsg and, on success, totalrows, pagerows and respdata.list.
                    sresp_src = rst_SoapObject.getProperty(0).toString();

                    JSONObject jsonobj = new JSONObject(sresp_src);
                    Integer respcode = jsonobj.getInt("respcode");
                    String respmsg = jsonobj.getString("respmsg");
                    // Only respcode 1 counts as success; any other code posts 0 and shows respmsg
                    // as the empty-state text.
                    if (respcode == 1) {
                        //提取数据-
                        totalrows = jsonobj.getInt("totalrows");
                        pagerows = jsonobj.getInt("pagerows");
                        // A fresh list is built so the adapter still bound to the previous list is
                        // not changed from this thread.
                        resp_data_new = new ArrayList<swtx_ysdq>();
                        // When pagerows is 0, respdata is never read and the list stays empty, so
                        // the page binds with no rows.
                        if (pagerows > 0) {
                            JSONObject respdata = jsonobj.getJSONObject("respdata");
                            JSONArray list = respdata.getJSONArray("list");
                            for (int i = 0; i < list.length(); i++) {
                                Object res = list.get(i);
                                String sitem = res.toString();
                                JSONObject itobj = new JSONObject(sitem);

                                // Each key is read with get, so a missing key throws and ends in
                                // code 4; a JSON null turns into the text "null".
                                String gard_id = itobj.get("GARD_ID").toString();
                                String gard_name = itobj.get("GARD_NAME").toString();
                                String rm_id = itobj.get("RM_ID").toString();
                                String cust_name = itobj.get("CUST_NAME").toString();
                                String cust_lxr = itobj.get("CUST_LXR").toString();

                                String cust_tel = itobj.get("CUST_TEL").toString();
                                String cust_fixtel = itobj.get("CUST_FIXTEL").toString();
                                String fee_no = itobj.get("FEE_NO").toString();
                                String fee_name = itobj.get("FEE_NAME").toString();
                                String fee_endtime = itobj.get("FEE_ENDTIME").toString();

                                String fee_total = itobj.get("FEE_TOTAL").toString();
                                String tx_days = itobj.get("TX_DAYS").toString();
                                String dq_date = itobj.get("DQ_DATE").toString();
                                String is_guoqi = itobj.get("IS_GUOQI").toString();

                                //添加新item
                                swtx_ysdq  newitem = new swtx_ysdq(gard_id,gard_name,rm_id,cust_name,cust_lxr,
                                        cust_tel,cust_fixtel,fee_no,fee_name,fee_endtime,
                                        fee_total,tx_days,dq_date,is_guoqi);

                                resp_data_new.add(newitem);

                            }
                        }
                        // Waits 500 ms before posting the result, in both branches.
                        Thread.sleep(500);
                        mHandler.sendEmptyMessage(1);
                    }
                    else {
                        //不成功
                        sresp_errmsg = respmsg;
                        Thread.sleep(500);
                        mHandler.sendEmptyMessage(0);
                    }
                } catch (Exception e) {
                    // Network, SOAP and JSON failures all end here and post code 4 with the
                    // exception message.
                    sresp_src = e.getMessage();
                    sresp_errmsg = e.getMessage();
                    mHandler.sendEmptyMessage(4);
                }

            }
        }).start();


    }

    /**
     * A new adapter is made on every successful load, then bindrows recomputes paging from the new
     * totalrows.
     */
    private void resp_success(){
        //绑定数据
        ListView listview = (ListView)findViewById(R.id.lv_swtxysdq);
        swtx_ysdqAdapt listViewAdapt = new swtx_ysdqAdapt(this, R.layout.activity_swtxysdq_item,
                this.resp_data_new);//创建自定义适配器
        listview.setAdapter(listViewAdapt); //为ListView绑定适配器
        //--对分页信息..
        bindrows(thisfy);//初始化翻页信息

    }



     public void firstpage_onClick(View v)
     {
         // Each paging handler disables the buttons first, so no second click can change
         // thisfy.page while a request runs; only a successful reply enables them again.
         resetfy();
         thisfy.page = 1;
         getdataresp_ajax();

     }
    public void prepage_onClick(View v)
    {
        resetfy();
        // Relies on bindrows keeping this button disabled on page 1, so the page does not drop
        // below 1 through this button.
        thisfy.page = thisfy.page -1;
        getdataresp_ajax();
    }
    public void nextpage_onClick(View v)
    {
        resetfy();
        thisfy.page = thisfy.page + 1;
        getdataresp_ajax();
    }

    public void lastpage_onClick(View v)
    {
        resetfy();
        // pagetotal is the value bindrows computed from the last successful reply.
        thisfy.page = thisfy.pagetotal;
        getdataresp_ajax();
    }
    public void reload_onClick(View v)
    {

        // Keeps the current page and filters and only fetches again.
        resetfy();
        getdataresp_ajax();
    }

    public void gotopage_onClick(View v)
    {
        // One label per page from 1 to pagetotal; when pagetotal is below 1 the list stays empty
        // and the toast is shown.
        cxlist_PAGESEL.clear();
        for (int i = 0;i<thisfy.pagetotal;i++) {
            cxlist_PAGESEL.add("\u7b2c" + Integer.toString(i + 1) + "\u9875");
        }

        if (cxlist_PAGESEL.size() < 1) {
            Toast.makeText(this, "\u6ca1\u6709\u53ef\u9009\u9879\u76ee!", Toast.LENGTH_SHORT).show();
            return;
        }

        final String[] skitems = cxlist_PAGESEL.toArray(new String[cxlist_PAGESEL.size()]);
        // Preselects the label of the current page so the dialog opens on it.
        String selitem = "\u7b2c" + Integer.toString(thisfy.page) + "\u9875";
        Integer slectitem = -1;
        for (int i = 0; i < cxlist_PAGESEL.size(); i++) {
            if (selitem.equals(skitems[i])) {
                slectitem = i;
                break;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(skitems, slectitem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                //====选中项目
                final String[] skitems1 = cxlist_PAGESEL.toArray(new String[cxlist_PAGESEL.size()]);

                // skitems1 is built from the same list as skitems, so the match index equals
                // which; adding one turns it into a page number, e.g. which 2 gives index 2 and
                // page 3.
                Integer slectitem1 = -1;
                for (int i = 0; i < cxlist_PAGESEL.size(); i++) {
                    if (skitems[which].equals(skitems1[i])) {
                        slectitem1 = i;
                        break;
                    }
                }
                slectitem1 = slectitem1 + 1;
                resetfy();
                thisfy.page = slectitem1;
                getdataresp_ajax();

            }
        });
        builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        AlertDialog alert = builder.create();
        alert.show();


    }


    //---据此绑定查询行数
    private void bindrows(fengpage fy)
    {

        //--根据数据判断是否存在
        if (totalrows == 0){
            // With no rows all four buttons are disabled and the label cleared; pagetotal and
            // rowscount keep their earlier values.
            frm_swtxysdq_lv_bnfirstpage.setEnabled(false);
            frm_swtxysdq_lv_bnprevpage.setEnabled(false);
            frm_swtxysdq_lv_bnnextpage.setEnabled(false);
            frm_swtxysdq_lv_bnlastpage.setEnabled(false);
            frm_swtxysdq_lv_header_labinfo.setText("");
            return;
        }
        // Page count is totalrows divided by rows, rounded up: 25 rows at 10 per page gives 2 with
        // remainder 5, so 3 pages; exactly 10 rows gives 1.
        int pagecount = 1;
        int rows = fy.rows;

        if (totalrows <= rows)
        {
            pagecount = 1;
        }
        else
        {
            pagecount = totalrows / rows;
            if ((totalrows % rows) > 0 )
            {
                pagecount = pagecount + 1;
            }
        }
        // Three cases: first page, a middle page, and the last page or beyond; each stores
        // pagetotal and rowscount.
        if (fy.page == 1)
        {
            fy.page = 1;
            fy.pagetotal = pagecount;
            fy.rowscount = totalrows;
            // A single page leaves only the first-page button enabled.
            if (fy.page == pagecount)
            {
                frm_swtxysdq_lv_bnfirstpage.setEnabled(true);
                frm_swtxysdq_lv_bnprevpage.setEnabled(false);
                frm_swtxysdq_lv_bnnextpage.setEnabled(false);
                frm_swtxysdq_lv_bnlastpage.setEnabled(false);
            }
            else
            {
                frm_swtxysdq_lv_bnfirstpage.setEnabled(true);
                frm_swtxysdq_lv_bnprevpage.setEnabled(false);
                frm_swtxysdq_lv_bnnextpage.setEnabled(true);
                frm_swtxysdq_lv_bnlastpage.setEnabled(true);
            }
        }
        else if (fy.page < pagecount)
        {
            // A middle page enables all four buttons.
            fy.pagetotal = pagecount;
            fy.rowscount = totalrows;
            frm_swtxysdq_lv_bnfirstpage.setEnabled(true);
            frm_swtxysdq_lv_bnprevpage.setEnabled(true);
            frm_swtxysdq_lv_bnnextpage.setEnabled(true);
            frm_swtxysdq_lv_bnlastpage.setEnabled(true);
        }
        else if (fy.page >= pagecount)
        {
            // At or past the last page, next and last are disabled and first and previous stay
            // enabled.
            fy.pagetotal = pagecount;
            fy.rowscount = totalrows;
            frm_swtxysdq_lv_bnfirstpage.setEnabled(true);
            frm_swtxysdq_lv_bnprevpage.setEnabled(true);
            frm_swtxysdq_lv_bnnextpage.setEnabled(false);
            frm_swtxysdq_lv_bnlastpage.setEnabled(false);
        }
        // Shows the current page, the page count, rows per page and the total row count, e.g. page
        // 2 of 3 with 10 per page and 25 rows.
        CharSequence slabinfo = TextUtils.concat("\u7b2c",Integer.toString(fy.page),"-",Integer.toString(fy.pagetotal),"\u9875",
                " ",Integer.toString(fy.rows),"/\u9875","  \u5171",Integer.toString(fy.rowscount),"\u6761");
        frm_swtxysdq_lv_header_labinfo.setText(slabinfo);

    }

    private void resetfy() {
        // Reload and go-to are not disabled here, so they stay usable while a request runs or
        // after it fails.
        frm_swtxysdq_lv_bnfirstpage.setEnabled(false);
        frm_swtxysdq_lv_bnprevpage.setEnabled(false);
        frm_swtxysdq_lv_bnnextpage.setEnabled(false);
        frm_swtxysdq_lv_bnlastpage.setEnabled(false);
    }

}
