/*
 * Shows a paginated list of payment-history records fetched from a SOAP web service. onCreate
 * takes the query filters from the launching Intent. initviews loads the company id, website and
 * login from the "systemconfig" preferences and attaches the header and footer. getdataresp_ajax
 * then calls the service on a worker thread with the page and row count held in thisfy. The worker
 * stores parsed rows and error text in fields and posts a code to mHandler, which on the main
 * thread switches the StateLayout and, on success, binds the adapter and recomputes the paging
 * buttons in bindrows.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elrarex.www.toppmsapp.common.Sfhis_Item;
import com.elrarex.www.toppmsapp.common.Sfhis_ItemAdapt;
import com.elrarex.www.toppmsapp.utils.fengpage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Activity_sfhismx extends AppCompatActivity {

    /**
     * Switches between loading, content, empty, error and no-network views; it is driven by
     * getdataresp_ajax, by mHandler and by its own retry callback.
     */
    private StateLayout mStateLayout; //数据状态区间
    private ListView listView_sfhismx;
    private View listView_header;
    private View listView_footer;

    private Button frm_sfhismx_lv_bnfirstpage;///首页
    private Button frm_sfhismx_lv_bnprevpage; //上页
    private Button frm_sfhismx_lv_bnnextpage; //下页
    private Button frm_sfhismx_lv_bnlastpage; //末页
    private Button frm_sfhismx_lv_bngotopage; //跳转
    private Button frm_sfhismx_lv_bnreloadpage; //重新加载
    private TextView frm_sfhismx_lv_footer_labinfo;
    private TextView frm_sfhismx_lv_header_labinfo;

    private String system_access_corpid = "";
    private String system_access_website = "";
    private String login_defalut_userid = "";
    private String login_defalut_userpassword = "";
    /**
     * Written by the worker thread and read by mHandler as the text for the empty or error view;
     * reset to "" at the start of every request.
     */
    private String sresp_errmsg ="";
    private String sresp_src = "";
    /**
     * Its page and rows fields go into every request; bindrows fills pagetotal and rowscount from
     * the reply, and the navigation clicks change page.
     */
    private fengpage thisfy = new fengpage(5); //数据列表翻页 例数

    /**
     * Filled from Intent extras in onCreate and sent unchanged with every request, so paging never
     * alters the query itself; a missing extra leaves the field null.
     */
    String cx_GARD_ID = "";
    String cx_PAYTIME = "";
    String cx_PAYMAN = "";
    String cx_PAYMENT = "";
    String cx_FEETYPE = "";
    String cx_FEEOBJ = "";
    String cx_SZSTATUS = "";
    String cx_KEY = "";

    /**
     * Receives one of three codes from the worker thread: 1 for a reply with respcode 1, 0 for a
     * reply with any other respcode, 4 when anything in the call or the parsing threw.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // The adapter is set before showContent so the content view appears with the new rows
            // already bound.
            if (msg.what==1) { //服务器响应回成功结果
                resp_success();
                mStateLayout.showContent();
            }
            else if (msg.what==0){  //网络通畅 服务器响应失败
                mStateLayout.showEmpty(sresp_errmsg);
            }
            else if (msg.what==4){  //网络不通畅
                mStateLayout.showError(sresp_errmsg);
            }

        };
    };

    /**
     * Replaced by a fresh list on every successful reply rather than cleared, then handed to a new
     * adapter in resp_success.
     */
    private ArrayList<Sfhis_Item>  resp_data_new = new ArrayList<Sfhis_Item>(); //数据都在这里面
    private ArrayList<String> cxlist_PAGESEL = new ArrayList<>(); //跳转到页

    /**
     * Taken from the reply's "totalrows" and used by bindrows to derive the page count; pagerows
     * only decides whether respdata is read.
     */
    private int totalrows  = 0; //数据列表满足条件例数
    private int pagerows = 0; //数据列表某一页显示例数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sfhismx);

        //步骤1：创建StateLayout，默认是Gone
        mStateLayout = (StateLayout) findViewById(R.id.stateLayout_sfhismx);
        //步骤1：如果需要显示“网络不给力/数据加载失败”状态可设置点击事件回调
        mStateLayout.setOnRetryListener(new StateLayout.OnRetryListener() {
            @Override
            public void onRetry() {
                //点击重试时调用，主要用于断网或后台接口挂了等这些情况下， 用户自己点击重新请求
                getdataresp_ajax();
            }
        });

        Intent intent = getIntent();
        cx_GARD_ID = intent.getStringExtra("GARD_ID");
        cx_PAYTIME = intent.getStringExtra("PAYTIME");
        cx_PAYMAN = intent.getStringExtra("PAYMAN");
        cx_PAYMENT = intent.getStringExtra("PAYMENT");
        cx_FEETYPE = intent.getStringExtra("FEETYPE");
        cx_FEEOBJ = intent.getStringExtra("FEEOBJ");
        cx_SZSTATUS = intent.getStringExtra("SZSTATUS");
        cx_KEY = intent.getStringExtra("KEY");

        // initviews must run first: the request reads the preference fields it loads, and a
        // successful reply later enables the header buttons it finds.
        initviews(); //初始共创件
        getdataresp_ajax(); //取得数据
    }

    public void onBackClick(View view) {
        finish();
    }

    /**
     * Reads the connection settings and finds the paging widgets; if reading the preferences
     * throws, the four fields keep their empty defaults.
     */
    private void initviews(){
       try{
           //读取系统配置信息
           SharedPreferences preferences = this.getSharedPreferences("systemconfig", Context.MODE_PRIVATE);
           system_access_corpid = preferences.getString("system_access_corpid","");
           system_access_website = preferences.getString("system_access_website","");
           login_defalut_userid = preferences.getString("login_defalut_userid","");
           login_defalut_userpassword = preferences.getString("login_defalut_userpassword","");
       } catch (Exception e){

       }

        listView_sfhismx = (ListView)findViewById(R.id.lv_sfhismx);

        // Header and footer are added here, before any adapter is set in resp_success; the header
        // carries the navigation buttons and one info label, and the footer carries a second copy
        // of that label.
        listView_header= getLayoutInflater().inflate(R.layout.activity_sfhismx_item_header, (ViewGroup) findViewById(R.id.frm_sfhismx_item_headerlayout));
        listView_sfhismx.addHeaderView(listView_header);
        frm_sfhismx_lv_bnfirstpage = (Button)listView_header.findViewById(R.id.frm_sfhismx_lv_bnfirstpage);   ///首页
        frm_sfhismx_lv_bnprevpage =  (Button)listView_header.findViewById(R.id.frm_sfhismx_lv_bnprevpage);   //上页
        frm_sfhismx_lv_bnnextpage =  (Button)listView_header.findViewById(R.id.frm_sfhismx_lv_bnnextpage);   //下页
        frm_sfhismx_lv_bnlastpage =   (Button)listView_header.findViewById(R.id.frm_sfhismx_lv_bnlastpage);   //末页
        frm_sfhismx_lv_bngotopage =   (Button)listView_header.findViewById(R.id.frm_sfhismx_lv_bngotopage);   //跳转
        frm_sfhismx_lv_bnreloadpage =  (Button)listView_header.findViewById(R.id.frm_sfhismx_lv_bnreloadpage);   //重新加载
        frm_sfhismx_lv_header_labinfo = (TextView)listView_header.findViewById(R.id.frm_sfhismx_lv_header_labinfo);

        listView_footer = getLayoutInflater().inflate(R.layout.activity_sfhismx_item_footer,  (ViewGroup) findViewById(R.id.frm_sfhismx_lv_footerlayout));
        listView_sfhismx.addFooterView(listView_footer);
        frm_sfhismx_lv_footer_labinfo =  (TextView)listView_footer.findViewById(R.id.frm_sfhismx_lv_footer_labinfo);

    }

    /**
     * Starts one load of the current page: clears the previous result, checks connectivity, shows
     * the loading view, builds the SOAP request and runs the call off the main thread.
     */
    private void getdataresp_ajax(){

        sresp_errmsg = "";
        sresp_src = "";

        // Without a network no request is sent; the network view is shown and its retry callback
        // calls this method again.
        if (!Basicfs.isNetworkConnected(this)) {
            //没有网络了，试着再点击刷新
            mStateLayout.showNetwork("没有网络啦");
            return;
        }
        mStateLayout.showLoading();  //先告诉用户正常加载数据中

        SoapObject request = new SoapObject(Basicfs.sysNAMESPACE, "app_sfhis_cx");

        request.addProperty("scorp_id",system_access_corpid);
        request.addProperty("suser_id",login_defalut_userid);
        request.addProperty("suser_password",login_defalut_userpassword);
        // The page number and page size come from thisfy, so every navigation click only has to
        // change thisfy.page before calling here.
        request.addProperty("page",thisfy.page); //用户指定哪一页
        request.addProperty("rows",thisfy.rows); //用户指定它想要看到多少条数据

        request.addProperty("skey",cx_KEY);
        request.addProperty("sgard_id",cx_GARD_ID);
        request.addProperty("spaytime",cx_PAYTIME);
        request.addProperty("spayman",cx_PAYMAN);
        request.addProperty("spayment",cx_PAYMENT);
        request.addProperty("sfeetype",cx_FEETYPE);
        request.addProperty("sfeeobj",cx_FEEOBJ);
        request.addProperty("sszstatus",cx_SZSTATUS);

        // SOAP 1.1 with dotNet set, so ksoap2 writes the parameters in the form an .asmx service
        // expects.
        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = request;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        // The stored website value becomes the host part of the URL, with the fixed service path
        // appended.
        String  url  = TextUtils.concat("http://",system_access_website,"/webappsrv.asmx").toString();

        final HttpTransportSE httpTransportSE = new HttpTransportSE(url);

        new Thread(new Runnable(){//联网用线程
            @Override
            public void run() {
                try {
                    // The SOAP action uses the same host prefix followed by the method name.
                    String soap_action  = TextUtils.concat("http://",system_access_website,"/app_sfhis_cx").toString();
                    httpTransportSE.call(soap_action, envelope);
                    // The first property of the reply body is a JSON string with respcode,
                    // respmsg, totalrows, pagerows and, when there are rows, respdata.list.
                    SoapObject ob = (SoapObject)(envelope.bodyIn);
                    sresp_src = ob.getProperty(0).toString();
                    JSONObject resp = new JSONObject(sresp_src);
                    Integer respcode = resp.getInt("respcode");
                    String respmsg = resp.getString("respmsg");
                    // respcode 1 means success; any other value makes respmsg the text of the
                    // empty view through code 0.
                    if (respcode == 1) {
                        totalrows = resp.getInt("totalrows");
                        pagerows = resp.getInt("pagerows");
                        // Each row is read key by key; a missing key throws JSONException, which
                        // lands in the catch below and is reported with code 4.
                        resp_data_new = new ArrayList<Sfhis_Item>();
                        if (pagerows > 0) { //如果有数据
                            JSONObject jsonobj_current = resp.getJSONObject("respdata");
                            JSONArray jsonarray_current = jsonobj_current.getJSONArray("list");

                            // Every array element is turned back into a string and parsed again as
                            // a JSONObject before its fields are read.
                            for(int i=0; i<jsonarray_current.length(); i++){
                                String jsonstr = jsonarray_current.get(i).toString();
                                JSONObject resp_row_new = new JSONObject(jsonstr);

                                String  loc_GARD_ID    = resp_row_new.get("GARD_ID").toString();
                                String  loc_GARD_NAME  = resp_row_new.get("GARD_NAME").toString();
                                String  loc_RM_ID  = resp_row_new.get("RM_ID").toString();
                                String  loc_CUST_NAME = resp_row_new.get("CUST_NAME").toString();
                                String  loc_FPH_ID = resp_row_new.get("FPH_ID").toString();
                                String  loc_FPH_NOTE = resp_row_new.get("FPH_NOTE").toString();
                                String  loc_FEE_SS  = resp_row_new.get("FEE_SS").toString();
                                String  loc_PAY_TIME = resp_row_new.get("PAY_TIME").toString();
                                String  loc_PAY_MAN = resp_row_new.get("PAY_MAN").toString();
                                String  loc_PAYMENT  = resp_row_new.get("PAYMENT").toString();

                                Sfhis_Item item = new Sfhis_Item(loc_GARD_ID, loc_GARD_NAME, loc_RM_ID, loc_CUST_NAME, loc_FPH_ID,
                                        loc_FPH_NOTE, loc_FEE_SS, loc_PAY_TIME, loc_PAY_MAN, loc_PAYMENT);
                                resp_data_new.add(item);
                            }
                        }
                        // The pause runs on the worker thread, so the loading view stays visible
                        // for at least half a second before the result is posted.
                        Thread.sleep(500);  //去掉去了看不见这儿延迟时限
                        mHandler.sendEmptyMessage(1);
                    }else {
                        sresp_errmsg = respmsg;
                        Thread.sleep(500);  //去掉去了看不见这儿延迟时限
                        mHandler.sendEmptyMessage(0);
                    }
                } catch (Exception e) {
                    sresp_src = e.getMessage();
                    sresp_errmsg = e.getMessage();
                    mHandler.sendEmptyMessage(4); //失败注册回调
                }
            }}).start();
    }

    /**
     * Sets a new adapter built from resp_data_new on every success, then lets bindrows refresh the
     * buttons and labels from the stored totals.
     */
    private void resp_success(){
        ListView listViewsrc = (ListView)findViewById(R.id.lv_sfhismx);
        listViewsrc.setAdapter(new Sfhis_ItemAdapt(this, R.layout.activity_sfhismx_item,resp_data_new));
        bindrows(thisfy); //设定浏览情形
    }

    /**
     * Every navigation handler first calls resetfy so the buttons stay disabled until a successful
     * reply runs bindrows again.
     */
    public void firstpage_onClick(View view) {
        resetfy();
        thisfy.page = 1;
        getdataresp_ajax();
    }

    /**
     * There is no lower bound here; page 1 is protected only because bindrows disables this button
     * when page is 1.
     */
    public void prepage_onClick(View view) {
        resetfy();
        thisfy.page--;
        getdataresp_ajax();
    }

    public void nextpage_onClick(View view) {
        resetfy();
        thisfy.page++;
        getdataresp_ajax();
    }

    /**
     * Jumps to the page count that the last bindrows stored in thisfy.pagetotal.
     */
    public void lastpage_onClick(View view) {
        resetfy();
        thisfy.page = thisfy.pagetotal;
        getdataresp_ajax();
    }

    /**
     * Reloads the current page with the same filters, for example after a server error.
     */
    public void reload_onClick(View view) {
        resetfy();
        getdataresp_ajax();
    }

    /**
     * Builds one label per page from thisfy.pagetotal; for example, with pagetotal 3 and page 2
     * the labels are 第1页, 第2页, 第3页, and the second one is preselected.
     */
    public void gotopage_onClick(View view) { //跳转到

        cxlist_PAGESEL.clear();
        for(int i=0;i<thisfy.pagetotal;i++){
            cxlist_PAGESEL.add("第"+ Integer.toString(i+1)+"页");
        }
        // No page count means no successful load with data has happened yet, so there is nothing
        // to pick.
        if (cxlist_PAGESEL.size() < 1){
            Toast.makeText(this, "没有可选项目!", Toast.LENGTH_SHORT).show();
            return;
        }
        final String[] skitems = cxlist_PAGESEL.toArray(new String[cxlist_PAGESEL.size()]);

        String sselstring = "第"+ Integer.toString(thisfy.page)+"页";

        // Stays -1 when the current page has no label, which opens the dialog with nothing
        // preselected.
        Integer selidx = -1;
        for(int i=0;i<cxlist_PAGESEL.size();i++){
            if(sselstring.equals(skitems[i])){
                selidx=i;
                break;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //    列出要显示的条目，
        //    第一个参数，显示的条目
        //    第二个参数，默认选择的某一项（也可以理解为默认的条目）
        //    第三个参数，选择某项后的点击事件
        builder.setSingleChoiceItems(skitems,selidx, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Picking an item closes the dialog and loads at once. The loop finds the picked
                // label's index, which equals which, and adding one turns it into a page number:
                // which 2 gives page 3.
                dialog.dismiss();
                Integer ipage = -1;
                String[] sdliems = cxlist_PAGESEL.toArray(new String[cxlist_PAGESEL.size()]);
                for(int i=0;i<cxlist_PAGESEL.size();i++){
                    if(skitems[which].equals(sdliems[i])){
                        ipage=i;
                        break;
                    }
                }
                ipage = ipage + 1;
                resetfy();
                thisfy.page = ipage;
                getdataresp_ajax();
            }
        });
        // The positive button only closes the dialog; the page does not change.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * With no matching rows, the four navigation buttons are disabled and both labels are cleared;
     * goto and reload stay clickable.
     */
    private void bindrows(fengpage fy){  //设定浏览情形
        if (totalrows==0){  //若无数据
            frm_sfhismx_lv_bnfirstpage.setEnabled(false);   ///首页
            frm_sfhismx_lv_bnprevpage.setEnabled(false); //上页
            frm_sfhismx_lv_bnnextpage.setEnabled(false); //下页
            frm_sfhismx_lv_bnlastpage.setEnabled(false); //末页
            frm_sfhismx_lv_footer_labinfo.setText("");
            frm_sfhismx_lv_header_labinfo.setText("");
            return;
        }
        //若有数据
        int ix_totalrows = totalrows;
        int ix_pagerows = fy.rows;
        int ix_pagetotal = 1;
        if (ix_totalrows > ix_pagerows){
            ix_pagetotal = ix_totalrows / ix_pagerows;
            if (ix_totalrows % ix_pagerows > 0){
                ix_pagetotal +=1;
            }
        }
        // On page 1, first stays enabled and previous is disabled; next and last are enabled only
        // when there is more than one page.
        if (fy.page == 1){//若第一页
            fy.page = 1;
            fy.pagetotal = ix_pagetotal;
            fy.rowscount = ix_totalrows;
            if (fy.page == ix_pagetotal){//总共一页
                frm_sfhismx_lv_bnfirstpage.setEnabled(true);   ///首页
                frm_sfhismx_lv_bnprevpage.setEnabled(false); //上页
                frm_sfhismx_lv_bnnextpage.setEnabled(false); //下页
                frm_sfhismx_lv_bnlastpage.setEnabled(false); //末页
            }
            else{//总共一页以上
                frm_sfhismx_lv_bnfirstpage.setEnabled(true);   ///首页
                frm_sfhismx_lv_bnprevpage.setEnabled(false); //上页
                frm_sfhismx_lv_bnnextpage.setEnabled(true); //下页
                frm_sfhismx_lv_bnlastpage.setEnabled(true); //末页
            }
        }
        else if (fy.page < ix_pagetotal){ //若非首页非末页
            fy.pagetotal = ix_pagetotal;
            fy.rowscount = ix_totalrows;
            frm_sfhismx_lv_bnfirstpage.setEnabled(true);   ///首页
            frm_sfhismx_lv_bnprevpage.setEnabled(true); //上页
            frm_sfhismx_lv_bnnextpage.setEnabled(true); //下页
            frm_sfhismx_lv_bnlastpage.setEnabled(true); //末页
        }
        else if (fy.page >= ix_pagetotal){ //若末页 ，且非首页
            fy.pagetotal = ix_pagetotal;
            fy.rowscount = ix_totalrows;
            frm_sfhismx_lv_bnfirstpage.setEnabled(true);   ///首页
            frm_sfhismx_lv_bnprevpage.setEnabled(true); //上页
            frm_sfhismx_lv_bnnextpage.setEnabled(false); //下页
            frm_sfhismx_lv_bnlastpage.setEnabled(false); //末页
        }
        //显示信息
        String sshowinfo = TextUtils.concat("第",Integer.toString(fy.page), "-", Integer.toString(fy.pagetotal),"页 ",
                Integer.toString(fy.rows), "/页  共", Integer.toString(fy.rowscount), "条").toString();
        frm_sfhismx_lv_footer_labinfo.setText(sshowinfo);
        frm_sfhismx_lv_header_labinfo.setText(sshowinfo);
    }

    /**
     * Disables the four navigation buttons while a request is pending so page cannot be changed
     * twice; only bindrows enables them again.
     */
    private void resetfy(){  //设定浏览情形
        frm_sfhismx_lv_bnfirstpage.setEnabled(false);   ///首页
        frm_sfhismx_lv_bnprevpage.setEnabled(false); //上页
        frm_sfhismx_lv_bnnextpage.setEnabled(false); //下页
        frm_sfhismx_lv_bnlastpage.setEnabled(false); //末页
    }


}
