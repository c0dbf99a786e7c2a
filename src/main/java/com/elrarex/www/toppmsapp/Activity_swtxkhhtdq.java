/*
 * Shows one page at a time of records fetched from a SOAP web service, filtered by an expiry
 * choice and a keyword typed on screen. Each request starts in getdataresp_ajax, which builds the
 * call on the main thread and then runs it on a worker thread. The worker parses the JSON reply
 * into resp_data_new, totalrows and sresp_errmsg, then posts a code to mHandler. On the main
 * thread, mHandler binds the list and calls bindrows to set the pager buttons and label. Every
 * paging handler first disables the navigation buttons with resetfy, then adjusts thisfy.page,
 * then calls getdataresp_ajax.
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

import com.elrarex.www.toppmsapp.common.swtx_khhtdq;
import com.elrarex.www.toppmsapp.common.swtx_khhtdqAdapt;
import com.elrarex.www.toppmsapp.utils.fengpage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Activity_swtxkhhtdq extends AppCompatActivity {
    //页面控件
    private Button frm_swtxkhhtdq_lv_bnfirstpage,frm_swtxkhhtdq_lv_bnprevpage,
            frm_swtxkhhtdq_lv_bnnextpage,frm_swtxkhhtdq_lv_bnlastpage,frm_swtxkhhtdq_lv_bngotopage,
            frm_swtxkhhtdq_lv_bnreloadpage
            ;
    ;
    private TextView frm_swtxkhhtdq_lv_header_labinfo;
    //页面数据

    private String system_access_corpid="",system_access_website="",
            login_defalut_userid="",login_defalut_userpassword="";
    /**
     * sresp_errmsg is written on the worker thread and read in mHandler for the empty and error
     * states; it is cleared at the start of each request.
     */
    private String sresp_errmsg="",sresp_src="";
    /**
     * Holds the paging state. page is sent with each request, and rows, pagetotal and rowscount
     * feed bindrows and the header label.
     */
    private fengpage thisfy=new fengpage(10);
    /**
     * Options offered by the expiry filter dialog; onCreate fills it with two entries.
     */
    private ArrayList<String> cxlist_ISGUOQI=new ArrayList<String>();
    private String cx_ISGUOQI="";

    //页面布局
    private ListView listView_swtxkhhtdq;//列表布局
    private View listView_header;//列表头部布局
    private StateLayout mStateLayout;
    /**
     * Created on the main thread, so handleMessage runs there and may touch views that the worker
     * thread must not.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 1 means a successful reply, 0 means the service answered with a non-1 respcode, and
            // 4 means an exception in the worker thread.
            if (msg.what == 1) {
                //获取数据成功
                resp_success();
                mStateLayout.showContent();
            } else if (msg.what == 0)
            {
                mStateLayout.showEmpty(sresp_errmsg);
            } else if (msg.what == 4)
            {
                mStateLayout.showError(sresp_errmsg);
            }
        }
    };
    /**
     * The worker replaces this list with a new one instead of adding to it, so each page shows
     * only the rows of the last reply.
     */
    private ArrayList<swtx_khhtdq> resp_data_new= new ArrayList<swtx_khhtdq>();


    /**
     * Rebuilt on every page-picker click as one entry per page, from 1 to thisfy.pagetotal.
     */
    private ArrayList<String> cxlist_PAGESEL=new ArrayList<String>();
    /**
     * totalrows comes from the last successful reply and drives the page count in bindrows.
     * pagerows only decides whether respdata is read.
     */
    private int totalrows=0;
    private int pagerows=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swtxkhhtdq);
        // The first entry is also the default filter when the starting Intent supplies an empty
        // value.
        cxlist_ISGUOQI.add("未过期");
        cxlist_ISGUOQI.add("已过期");
        mStateLayout = (StateLayout) findViewById(R.id.stateLayout_swtxkhhtdq);
        // The retry action repeats the request with the current page and the current filter
        // fields.
        mStateLayout.setOnRetryListener(new StateLayout.OnRetryListener() {
            @Override
            public void onRetry() {
                getdataresp_ajax();
            }
        });
        Intent intent = this.getIntent();
        cx_ISGUOQI=intent.getStringExtra("ISGUOQI");
        if (cx_ISGUOQI.isEmpty()) cx_ISGUOQI="未过期";
        EditText et_isguoqi=(EditText)findViewById(R.id.frmswtxkhhtdq_txt_cxisguoqi);
        et_isguoqi.setText(cx_ISGUOQI);
        // initviews must run before resetfy, because resetfy uses the header buttons that
        // initviews looks up.
        initviews();
        resetfy();
        thisfy.page=1;
        getdataresp_ajax();
    }

    public void onBackClick(View v) {
        finish();
    }
    /**
     * Opens a single-choice dialog over cxlist_ISGUOQI and writes the chosen text into the filter
     * field. Nothing is fetched until the query button is pressed.
     */
    public void frmswtxkhhtdq_bn_selisguoqi_onClick(View v){
        if (cxlist_ISGUOQI.size()<1)
        {
            Toast.makeText(this, "没有可选项目!", Toast.LENGTH_SHORT).show();
            return;
        }
        final String[] skitems = cxlist_ISGUOQI.toArray(new String[cxlist_ISGUOQI.size()]);
        EditText et_isguoqi=(EditText)findViewById(R.id.frmswtxkhhtdq_txt_cxisguoqi);
        String strsel=et_isguoqi.getText().toString();
        // Stays -1 when the field's text matches no option, so the dialog opens with no item
        // checked.
        Integer index=-1;
        for (int i=0; i<cxlist_ISGUOQI.size(); i++ ){
            if (strsel.equals(skitems[i]))
            {
                index=i;
                break;
            }
        }
        AlertDialog.Builder builder=new AlertDialog.Builder(Activity_swtxkhhtdq.this);
        builder.setSingleChoiceItems(skitems, index, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                EditText et_isguoqi=(EditText)findViewById(R.id.frmswtxkhhtdq_txt_cxisguoqi);
                et_isguoqi.setText(skitems[which]);
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
    private void initviews(){
        //读取系统配置文件
        try {
            // Keys that are missing default to an empty string. Any exception is swallowed, which
            // leaves the fields empty.
            SharedPreferences sharedPreferences = getSharedPreferences("systemconfig", Context.MODE_PRIVATE);
            system_access_corpid = sharedPreferences.getString("system_access_corpid", "");
            system_access_website = sharedPreferences.getString(
                    "system_access_website", "");
            login_defalut_userid = sharedPreferences.getString(
                    "login_defalut_userid", "");
            login_defalut_userpassword = sharedPreferences.getString(
                    "login_defalut_userpassword", "");
        }catch(Exception ex){
        }
        listView_swtxkhhtdq = (ListView)findViewById(R.id.lv_swtxkhhtdq);
        LayoutInflater inflater=getLayoutInflater();
        // The header holds the pager buttons and label, so the lookups below search
        // listView_header instead of the activity layout.
        listView_header=inflater.inflate(R.layout.activity_swtxkhhtdq_item_header,(ViewGroup) findViewById(R.id.frm_swtxkhhtdq_item_headerlayout));
        // The header is added here, before resp_success sets any adapter.
        listView_swtxkhhtdq.addHeaderView(listView_header);
        frm_swtxkhhtdq_lv_bnfirstpage=(Button)listView_header.findViewById(R.id.frm_swtxkhhtdq_lv_bnfirstpage);
        frm_swtxkhhtdq_lv_bnprevpage=(Button)listView_header.findViewById(R.id.frm_swtxkhhtdq_lv_bnprevpage);
        frm_swtxkhhtdq_lv_bnnextpage=(Button)listView_header.findViewById(R.id.frm_swtxkhhtdq_lv_bnnextpage);
        frm_swtxkhhtdq_lv_bnlastpage=(Button)listView_header.findViewById(R.id.frm_swtxkhhtdq_lv_bnlastpage);
        frm_swtxkhhtdq_lv_bngotopage=(Button)listView_header.findViewById(R.id.frm_swtxkhhtdq_lv_bngotopage);
        frm_swtxkhhtdq_lv_bnreloadpage = (Button)listView_header.findViewById(R.id.frm_swtxkhhtdq_lv_bnreloadpage);
        frm_swtxkhhtdq_lv_header_labinfo = (TextView)listView_header.findViewById(R.id.frm_swtxkhhtdq_lv_header_labinfo);

    }
    /**
     * A new query always restarts from page 1.
     */
    public void frmswtxkhhtdq_bn_cx_onClick(View v){
        resetfy();
        thisfy.page=1;
        getdataresp_ajax();
    }
    /**
     * If there is no network, shows the network state and sends nothing. Otherwise it shows the
     * loading state and starts a worker thread for the SOAP call. Overlapping calls are not
     * blocked, so the last one to post a message decides what is shown.
     */
    private void getdataresp_ajax() {
        sresp_errmsg="";
        sresp_src="";
        if (!Basicfs.isNetworkConnected(this)) {
            mStateLayout.showNetwork("没有网络啦");
            return;
        }
        final String METHOD_NAME="app_swtxkhhtdq";
        // The filter texts are read here on the main thread, before the worker thread starts.
        EditText et_cxisguoqi = (EditText) findViewById(R.id.frmswtxkhhtdq_txt_cxisguoqi);
        EditText et_cxkey=(EditText)findViewById(R.id.frmswtxkhhtdq_txt_cxkey);

        mStateLayout.showLoading();
        SoapObject rpc= new SoapObject(Basicfs.sysNAMESPACE,METHOD_NAME);
        rpc.addProperty("scorp_id",system_access_corpid);
        rpc.addProperty("suser_id", login_defalut_userid);
        rpc.addProperty("suser_password", login_defalut_userpassword);
        rpc.addProperty("page", thisfy.page);
        rpc.addProperty("rows",thisfy.rows);
        rpc.addProperty("s_isguoqi", et_cxisguoqi.getText().toString());
        rpc.addProperty("skey",et_cxkey.getText().toString());

        //创建 SoapSerializationEnvelope 对象，同时指定soap版本号
        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // 设置与.NET提供的WebService保持较好的兼容性
        envelope.bodyOut = rpc;
        // With dotNet set, ksoap2 serializes the request in the form that .NET web services
        // expect.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);
        String jkdz=TextUtils.concat("http://",system_access_website,"/webappsrv.asmx").toString();
        final HttpTransportSE httpTransportSE = new HttpTransportSE(jkdz);
        //---------------------------------------下面是耗时操作-------------------------------------
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String soapAction = TextUtils.concat("http://", system_access_website, "/" + METHOD_NAME).toString();
                    httpTransportSE.call(soapAction, envelope);
                    // The first property of the reply body is a JSON string. Every field read
                    // below must be present, or getInt, getString or get throws and the error path
                    // runs.
                    SoapObject so = (SoapObject) envelope.bodyIn;
                    sresp_src = so.getProperty(0).toString();
                    JSONObject o_resp= new JSONObject(sresp_src);
                    Integer respcode=o_resp.getInt("respcode");
                    String respmsg=o_resp.getString("respmsg");
                    // totalrows and pagerows are stored only on success, so a failed reply leaves
                    // the last page's counts in place.
                    if (respcode==1) {
                        totalrows=o_resp.getInt("totalrows");
                        pagerows=o_resp.getInt("pagerows");
                        resp_data_new = new ArrayList<swtx_khhtdq>();
                        // When pagerows is 0, respdata is not read and the list stays empty.
                        if (pagerows>0) {
                            JSONObject respdata = o_resp.getJSONObject("respdata");
                            JSONArray jlist = respdata.getJSONArray("list");
                            for (int i = 0; i < jlist.length(); i++) {
                                String sitem = jlist.get(i).toString();
                                JSONObject oitem = new JSONObject(sitem);
                                String GARD_ID = oitem.get("GARD_ID").toString();
                                String GARD_NAME = oitem.get("GARD_NAME").toString();
                                String RM_ID = oitem.get("RM_ID").toString();
                                String CUST_NAME = oitem.get("CUST_NAME").toString();
                                String CUST_LXR = oitem.get("CUST_LXR").toString();
                                String CUST_TEL = oitem.get("CUST_TEL").toString();
                                String CUST_FIXTEL = oitem.get("CUST_FIXTEL").toString();
                                String KS_DATE = oitem.get("KS_DATE").toString();
                                String TX_DAYS = oitem.get("TX_DAYS").toString();
                                String JS_DATE = oitem.get("JS_DATE").toString();
                                String IS_GUOQI = oitem.get("IS_GUOQI").toString();
                                // The constructor takes JS_DATE before TX_DAYS, which is a
                                // different order from the reads above.
                                swtx_khhtdq resp_data_item = new swtx_khhtdq(GARD_ID, GARD_NAME, RM_ID, CUST_NAME, CUST_LXR, CUST_TEL, CUST_FIXTEL,
                                        KS_DATE, JS_DATE, TX_DAYS, IS_GUOQI);
                                resp_data_new.add(resp_data_item);
                            }
                        }
                        // The worker waits 500 ms before posting, so the loading state stays on
                        // screen at least that long.
                        Thread.sleep(500);
                        mHandler.sendEmptyMessage(1);
                    }
                    else {//无记录或其他失败
                        sresp_errmsg = respmsg;
                        Thread.sleep(500);
                        mHandler.sendEmptyMessage(0);
                    }
                } catch (Exception ex) {
                    // Covers network, cast and JSON failures alike. The exception message becomes
                    // the text of the error state, with no delay.
                    sresp_src = ex.getMessage();
                    sresp_errmsg = ex.getMessage();
                    mHandler.sendEmptyMessage(4);
                }
            }
        }).start();
    }
    /**
     * Runs on the main thread after a successful reply. It attaches a new adapter over the current
     * resp_data_new, then recomputes the pager.
     */
    private void resp_success() {
        ListView listview = (ListView) findViewById(R.id.lv_swtxkhhtdq);
        swtx_khhtdqAdapt adapter = new swtx_khhtdqAdapt(this, R.layout.activity_swtxkhhtdq_item, resp_data_new);
        listview.setAdapter(adapter);
        bindrows(thisfy);
    }
    public void firstpage_onClick(View v){
        resetfy();
        thisfy.page=1;
        getdataresp_ajax();
    }
    /**
     * Previous and next do not check bounds themselves. They depend on bindrows disabling those
     * buttons on the first and last pages, and resetfy disables them while a request is running.
     */
    public void prepage_onClick(View v){//上页
        resetfy();
        thisfy.page=thisfy.page-1;
        getdataresp_ajax();
    }
    public void nextpage_onClick(View v){//下页
        resetfy();
        thisfy.page=thisfy.page+1;
        getdataresp_ajax();
    }
    /**
     * Uses the pagetotal that the last bindrows stored in thisfy.
     */
    public void lastpage_onClick(View v){//末页
        resetfy();
        thisfy.page=thisfy.pagetotal;
        getdataresp_ajax();
    }
    /**
     * Refetches the current page without changing thisfy.page.
     */
    public void reload_onClick(View v){
        resetfy();
        getdataresp_ajax();
    }
    /**
     * Offers pages 1 to pagetotal. With pagetotal 3 and current page 2, the list is 第1页 to 第3页 and
     * index 1 is checked.
     */
    public void gotopage_onClick(View v){
        cxlist_PAGESEL.clear();
        for(int i=0;i<thisfy.pagetotal;i++){
            cxlist_PAGESEL.add("第"+Integer.toString(i+1)+"页");
        }
        // This is empty before any successful bindrows or when there are no rows, and then a toast
        // is shown instead of the dialog.
        if (cxlist_PAGESEL.size()<1)
        {
            Toast.makeText(this, "没有可选项目!", Toast.LENGTH_SHORT).show();
            return;
        }
        final String[] skitems = cxlist_PAGESEL.toArray(new String[cxlist_PAGESEL.size()]);

        String strsel=TextUtils.concat("第",Integer.toString(thisfy.page),"页").toString()   ;
        Integer index=-1;
        for (int i=0; i<cxlist_PAGESEL.size(); i++ ){
            if (strsel.equals(skitems[i]))
            {
                index=i;
                break;
            }
        }
        AlertDialog.Builder builder=new AlertDialog.Builder(Activity_swtxkhhtdq.this);
        builder.setSingleChoiceItems(skitems, index, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Finds the chosen label's position again and adds 1. Choosing which=2 gives index
                // 2 and page 3.
                final String[] items=cxlist_PAGESEL.toArray(new String[cxlist_PAGESEL.size()]); ;
                Integer index=-1;
                for (int j=0; j<cxlist_PAGESEL.size(); j++ ){
                    if (skitems[which].equals(items[j]))
                    {
                        index=j;
                        break;
                    }
                }
                Integer newpageno=index+1;
                resetfy();
                thisfy.page=newpageno;
                getdataresp_ajax();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();

    }
    /**
     * With no rows, all four navigation buttons stay disabled and the label is cleared, and
     * pager's totals are left as they were. Otherwise it computes the page count and enables
     * buttons according to where pager.page falls.
     */
    private void bindrows(fengpage pager){
        if (totalrows==0) {
            frm_swtxkhhtdq_lv_bnfirstpage.setEnabled(false);
            frm_swtxkhhtdq_lv_bnprevpage.setEnabled(false);
            frm_swtxkhhtdq_lv_bnnextpage.setEnabled(false);
            frm_swtxkhhtdq_lv_bnlastpage.setEnabled(false);
            frm_swtxkhhtdq_lv_header_labinfo.setText("");
        }else{
            // This is a ceiling division with rows as the page size. totalrows 25 and rows 10 give
            // 25/10=2, and the remainder 5 raises it to 3. 20 rows give 2, and 7 rows give 1.
            int pagetotal=totalrows<=pager.rows?1:totalrows/pager.rows; //利用三目运算求出页数
            pagetotal=(totalrows>pager.rows && (totalrows % pager.rows)>0)?pagetotal+1:pagetotal;
            // On page 1, first is enabled and previous is disabled. Next and last are enabled only
            // when more than one page exists.
            if (pager.page==1)   {
                pager.page=1;
                pager.pagetotal=pagetotal;
                pager.rowscount=totalrows;
                if (pager.page==pagetotal){
                    frm_swtxkhhtdq_lv_bnfirstpage.setEnabled(true);
                    frm_swtxkhhtdq_lv_bnprevpage.setEnabled(false);
                    frm_swtxkhhtdq_lv_bnnextpage.setEnabled(false);
                    frm_swtxkhhtdq_lv_bnlastpage.setEnabled(false);
                }
                else{
                    frm_swtxkhhtdq_lv_bnfirstpage.setEnabled(true);
                    frm_swtxkhhtdq_lv_bnprevpage.setEnabled(false);
                    frm_swtxkhhtdq_lv_bnnextpage.setEnabled(true);
                    frm_swtxkhhtdq_lv_bnlastpage.setEnabled(true);
                }}
            else if (pager.page<pagetotal)  {//最中间页
                pager.pagetotal=pagetotal;
                pager.rowscount=totalrows;
                frm_swtxkhhtdq_lv_bnfirstpage.setEnabled(true);
                frm_swtxkhhtdq_lv_bnprevpage.setEnabled(true);
                frm_swtxkhhtdq_lv_bnnextpage.setEnabled(true);
                frm_swtxkhhtdq_lv_bnlastpage.setEnabled(true);
            }
            else if (pager.page>=pagetotal)  {//末页
                pager.pagetotal=pagetotal;
                pager.rowscount=totalrows;
                frm_swtxkhhtdq_lv_bnfirstpage.setEnabled(true);
                frm_swtxkhhtdq_lv_bnprevpage.setEnabled(true);
                frm_swtxkhhtdq_lv_bnnextpage.setEnabled(false);
                frm_swtxkhhtdq_lv_bnlastpage.setEnabled(false);
            }

            // For page 2 of 3 with 10 rows per page and 25 rows, this builds 第2-3页 10/页  共25条.
            String labtext= TextUtils.concat("第",Integer.toString(pager.page),"-",Integer.toString(pager.pagetotal),"页" +
                    " ",Integer.toString(pager.rows),"/页  共",
                    Integer.toString(pager.rowscount),"条").toString();
            frm_swtxkhhtdq_lv_header_labinfo.setText(labtext);
        }
    }

    /**
     * Disables only the four navigation buttons; the go-to and reload buttons stay usable. It is
     * called before every request, so the buttons stay off until bindrows runs after a successful
     * reply.
     */
    private void resetfy() {
        frm_swtxkhhtdq_lv_bnfirstpage.setEnabled(false);
        frm_swtxkhhtdq_lv_bnprevpage.setEnabled(false);
        frm_swtxkhhtdq_lv_bnnextpage.setEnabled(false);
        frm_swtxkhhtdq_lv_bnlastpage.setEnabled(false);
    }
}
