/*
 * Shows a paged list of repair records fetched from a SOAP web service, filtered by a keyword and
 * a status chosen from options the same service supplies. onCreate reads the stored connection and
 * login settings, sets the screen title from a local permission table, then fetches the status
 * options in the background. The query button and each paging button disable the page-navigation
 * buttons, set thisfy.page and call getdataresp_ajax. That method runs the request on a worker
 * thread, which stores the parsed rows and totals in fields and posts a result code to mHandler.
 * On the main thread, the handler then binds the list and calls bindrows, which works out the page
 * count and re-enables the right buttons.
 */
package com.elrarex.www.toppmsapp;

import android.content.DialogInterface;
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
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elrarex.www.toppmsapp.common.weixiu_Item;
import com.elrarex.www.toppmsapp.common.weixiu_ItemAdapt;
import com.elrarex.www.toppmsapp.utils.fengpage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

// 维修工作
public class Activity_weixiu extends AppCompatActivity {

    /**
     * Opened in initviews only to look up the page title; it is closed again there.
     */
    private MyDatabaseHelper dbhelper;

    /**
     * These four values come from the "systemconfig" preferences and stay empty strings if reading
     * fails. The website forms the service URL, and the other three are sent with every request.
     */
    private String system_access_corpid = "";
    private String system_access_website = "";
    private String login_defalut_userid = "";
    private String login_defalut_userpassword = "";

    private StateLayout mStateLayout;
    private ListView listView_weixiu;
    private Button frmweixiu_lv_bnfirstpage;
    private Button frmweixiu_lv_bnprevpage;
    private Button frmweixiu_lv_bnnextpage;
    private Button frmweixiu_lv_bnlastpage;
    private Button frmweixiu_lv_bngotopage;
    private Button frmweixiu_lv_bnreloadpage;
    private TextView frmweixiu_lv_header_labinfo;
    private View listView_header;

    /**
     * Written by the worker thread before it posts code 0 or 4, and shown by the handler as the
     * empty or error message.
     */
    private String sresp_errmsg = "";
    private String sresp_src = "";//返回源数据
    /**
     * Holds the paging state (page, rows, pagetotal, rowscount). page and rows are sent with each
     * query, and bindrows fills in pagetotal and rowscount from the response.
     */
    private fengpage thisfy=new fengpage(10); //分页情况
    /**
     * Status options for the status picker, filled from the service by loadcxtj_ajax.
     */
    private ArrayList<String> cxlist_REPARE_STATUS = new ArrayList<String>();
    /**
     * Created while the activity is constructed, so messages are handled on the main thread. Code
     * 1 binds the fetched rows, 0 shows the service's message as empty state, and 4 shows an
     * exception message as error; any other code is ignored.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                resp_success();//成功加载数据并显示
                mStateLayout.showContent();
            } else if (msg.what == 0) {
                mStateLayout.showEmpty(sresp_errmsg);
            } else if (msg.what == 4) {
                mStateLayout.showError(sresp_errmsg);
            }
        }
    };

    /**
     * Replaced by a new list on each successful response and then handed to a new adapter in
     * resp_success.
     */
    private ArrayList<weixiu_Item> resp_data_new = new ArrayList<weixiu_Item>(); //数据集
    /**
     * Rebuilt from thisfy.pagetotal each time the go-to-page dialog opens.
     */
    private ArrayList<String> cxlist_PAGESEL = new ArrayList<String>(); //页码选项
    /**
     * Both counts come from the service's "totalrows" and "pagerows" fields; bindrows uses only
     * totalrows.
     */
    private int totalrows=0; //总数据
    private int pagerows=0;  //当前页数据

    //初始化
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weixiu);

        mStateLayout = (StateLayout) findViewById(R.id.stateLayout_weixiu);
        // Retry repeats the last query with the current page and the filter text now in the
        // fields.
        mStateLayout.setOnRetryListener(new StateLayout.OnRetryListener() {
            @Override
            public void onRetry() {
                getdataresp_ajax();
            }
        });

        // initviews must run first, because it loads the settings the options request sends and
        // finds the header buttons that the paging code enables.
        initviews();
        loadcxtj_ajax();
    }

    //返回
    public void onBackClick(View v) {
        finish();
    }
    //选查询状态
    public void frmweixiu_bn_selcxstatus_onClick(View v){
        // The list stays empty until loadcxtj_ajax has succeeded, so before that the picker only
        // shows a toast.
        if(cxlist_REPARE_STATUS.size()<1){
            Toast.makeText(this,"没有可选项目!",Toast.LENGTH_SHORT).show();
            return;
        }
        final String[] skitems = cxlist_REPARE_STATUS.toArray(new String[cxlist_REPARE_STATUS.size()]);
        EditText se = (EditText) findViewById(R.id.frmweixiu_txt_cxstatus);
        String selvalue= se.getText().toString();
        // Stays -1 when the field text matches no option, and then the dialog opens with nothing
        // checked.
        Integer vii=-1;
        for (int ix=0;ix<cxlist_REPARE_STATUS.size();ix++){
            if(selvalue.equals(skitems[ix])){
                vii=ix;
                break;
            }
        }
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(skitems, vii, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                EditText se = (EditText) findViewById(R.id.frmweixiu_txt_cxstatus);
                // Only fills the status field; nothing is queried until the query button is
                // pressed.
                se.setText(skitems[which]);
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
    //查询
    public void frmweixiu_bn_cx_onClick(View v) {
        // A new filter always starts from page 1, and navigation stays disabled until the response
        // is bound.
        resetfy();
        thisfy.page=1;
        getdataresp_ajax();
    }


    private void initviews(){
        //读取配置
        try {
            // Any failure is ignored, which leaves the settings as empty strings.
            SharedPreferences sharedPreferences = Activity_weixiu.this
                    .getSharedPreferences("systemconfig", MODE_PRIVATE);
            system_access_corpid = sharedPreferences.getString("system_access_corpid", "");
            system_access_website = sharedPreferences.getString("system_access_website", "");
            login_defalut_userid = sharedPreferences.getString("login_defalut_userid", "");
            login_defalut_userpassword = sharedPreferences.getString("login_defalut_userpassword", "");
        } catch (Exception ex) { }

        //自定义标题
        String spage_name = "维修管理";
        dbhelper=new MyDatabaseHelper(this,"toppmsapp.db",null,1);
        try {
            SQLiteDatabase db = dbhelper.getWritableDatabase();
            // Takes the page name from the first matching row, where the user has the browse
            // function set to '1' for page "app_wxgl". With no row or an error, the default title
            // stays.
            Cursor cursor=db.rawQuery("select PAGE_NAME from APP_POWER where " +
                            "CORP_ID=? and ACCESS_SITE=? and USER_ID=? and PAGE_ID=? and GN_ID='浏览' and GN_VALUE='1'"
                    ,new String[]{system_access_corpid,system_access_website,login_defalut_userid,"app_wxgl"});
            if(cursor!=null){
                if(cursor.moveToNext()){
                    spage_name=cursor.getString(cursor.getColumnIndex("PAGE_NAME"));
                }
                cursor.close();
            }
            db.close();
        }catch(Exception ex){
        }
        TextView tv= (TextView)this.findViewById(R.id.title_weixiu);
        tv.setText(spage_name);

        //LISTVIEW
        mStateLayout.showEmpty("请先查询后再操作");
        listView_weixiu= (ListView) findViewById(R.id.frmweixiu_listview);
        listView_weixiu.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
        });
        // The paging buttons live inside this list header, so they are looked up on the header
        // view and not on the activity.
        listView_header=getLayoutInflater().inflate(R.layout.activity_weixiu_item_header,
                (ViewGroup) this.findViewById(R.id.frmweixiu_item_headerlayout));
        listView_weixiu.addHeaderView(listView_header);

        //分页
        frmweixiu_lv_bnfirstpage=(Button) listView_header .findViewById(R.id.frmweixiu_lv_bnfirstpage) ;
        frmweixiu_lv_bnprevpage=(Button) listView_header .findViewById(R.id.frmweixiu_lv_bnprevpage) ;
        frmweixiu_lv_bnnextpage=(Button) listView_header .findViewById(R.id.frmweixiu_lv_bnnextpage) ;
        frmweixiu_lv_bnlastpage=(Button) listView_header .findViewById(R.id.frmweixiu_lv_bnlastpage) ;
        frmweixiu_lv_bngotopage=(Button) listView_header .findViewById(R.id.frmweixiu_lv_bngotopage) ;
        frmweixiu_lv_bnreloadpage=(Button) listView_header .findViewById(R.id.frmweixiu_lv_bnreloadpage) ;
        frmweixiu_lv_header_labinfo=(TextView) listView_header .findViewById(R.id.frmweixiu_lv_header_labinfo) ;
    }

    //DATA
    private void getdataresp_ajax() {
        // Closes the keyboard, then reads the keyword and status filters, trimmed, before the
        // request is built.
        Basicfs.hideSoftKeyboard(this);
        EditText et_s;
        et_s=(EditText)this.findViewById(R.id.frmweixiu_txt_cxkey);
        final String skey = et_s.getText().toString().trim();
        et_s=(EditText)this.findViewById(R.id.frmweixiu_txt_cxstatus);
        final String s_status = et_s.getText().toString().trim();

        // Clears the previous message so that an old error is never shown for this request.
        sresp_errmsg="";
        sresp_src="";
        // When offline, only the network state is shown and no request is made.
        if (Basicfs.isNetworkConnected(Activity_weixiu.this)==false){
            mStateLayout.showNetwork("没有网络啦");
            return;
        }
        mStateLayout.showLoading();

        // The request carries the company, user id and password, the paging values and both
        // filters. The method name "app_weixiu_cx" also ends the SOAP action URL.
        final SoapObject soap = new SoapObject(Basicfs.sysNAMESPACE, "app_weixiu_cx");
        soap.addProperty("scorp_id", system_access_corpid);
        soap.addProperty("suser_id", login_defalut_userid);
        soap.addProperty("suser_password", login_defalut_userpassword);
        soap.addProperty("page", thisfy.page);
        soap.addProperty("rows", thisfy.rows);
        soap.addProperty("s_status", s_status);
        soap.addProperty("skey", skey);
        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(soap);
        envelope.dotNet = true;   //WebService 为 .NET 类型时设置
        String website="http://"+system_access_website+"/webappsrv.asmx";
        final HttpTransportSE httpTransportSE= new HttpTransportSE(website);
        // The network call runs off the main thread, and its results reach the UI only through the
        // fields and the handler message.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String soapAction="http://"+system_access_website+"/app_weixiu_cx";
                    httpTransportSE.call(soapAction, envelope);
                    SoapObject object= (SoapObject) envelope.bodyIn;
                    // The first property of the response body is a JSON text holding respcode,
                    // respmsg, totalrows, pagerows and respdata.list.
                    String sresp =object.getProperty(0).toString();

                    sresp_src=sresp;
                    JSONObject jsonObject = new JSONObject(sresp);
                    Integer respcode = jsonObject.getInt("respcode");
                    String respmsg = jsonObject.getString("respmsg");
                    // Only respcode 1 counts as success; any other code sends respmsg to the
                    // empty-state view.
                    if(respcode==1) {
                        totalrows = jsonObject.getInt("totalrows");
                        pagerows = jsonObject.getInt("pagerows");
                        resp_data_new = new ArrayList<weixiu_Item>();
                        // With pagerows 0, the list stays empty but code 1 is still posted, so
                        // bindrows still runs with the new totalrows.
                        if (pagerows>0) {
                            JSONObject respdata_JO = jsonObject.getJSONObject("respdata");
                            JSONArray jArray = respdata_JO.getJSONArray("list");
                            // Each list element is parsed on its own. A missing key throws and
                            // ends the whole load with code 4.
                            for (int i = 0; i < jArray.length(); i++) {
                                //取数据 JSONObject
                                String s_json = jArray.get(i).toString(); //json串
                                JSONObject json = new JSONObject(s_json);
                                String SITE_GARD_REPAIR_ID = json.get("REPARE_ID").toString();
                                String SITE_GARD_ID = json.get("GARD_ID").toString();
                                String SITE_GARD_NAME = json.get("GARD_NAME").toString();
                                String SITE_GARD_REPAIR_LB = json.get("REPARE_LB").toString();
                                String SITE_GARD_REPAIR_NOTES = json.get("REPARE_NOTE").toString();
                                String SITE_GARD_RM_ID = json.get("RM_ID").toString();
                                String SITE_GARD_REPAIR_LXR = json.get("REPARE_LXR").toString();
                                String SITE_GARD_REPAIR_LXTEL = json.get("REPARE_LXTEL").toString();
                                String SITE_GARD_REPAIR_STATUS = json.get("REPARE_STATUS").toString();
                                String SITE_GARD_REPAIR_TIME = json.get("REPARE_TIME").toString();
                                String SITE_GARD_REPORT_DATE = json.get("REPORT_DATE").toString();
                                //类型对象
                                weixiu_Item listix=new weixiu_Item(SITE_GARD_REPAIR_ID,SITE_GARD_ID,SITE_GARD_NAME,SITE_GARD_REPAIR_LB,SITE_GARD_REPAIR_NOTES,
                                        SITE_GARD_RM_ID,SITE_GARD_REPAIR_LXR,SITE_GARD_REPAIR_LXTEL,SITE_GARD_REPAIR_STATUS,SITE_GARD_REPAIR_TIME,SITE_GARD_REPORT_DATE);
                                resp_data_new.add(listix);
                            }
                        }
                        // Delays the result by half a second before posting it, on success and on
                        // a service-side failure alike.
                        Thread.sleep(500);
                        mHandler.sendEmptyMessage(1);
                    } else {
                        sresp_errmsg=respmsg;
                        Thread.sleep(500);
                        mHandler.sendEmptyMessage(0);
                    }
                } catch (Exception e) {
                    // Any network, cast or JSON exception lands here, and its message becomes the
                    // error text for code 4.
                    sresp_src=e.getMessage();
                    sresp_errmsg=e.getMessage();
                    mHandler.sendEmptyMessage(4);
                }
            }
        }).start();
    }

    //DATABIND
    private void resp_success(){
        //LsitView
        ListView rds = (ListView)this.findViewById(R.id.frmweixiu_listview);
        // Builds a fresh adapter over the current resp_data_new, so each successful load fully
        // replaces what the list shows.
        weixiu_ItemAdapt adapter = new weixiu_ItemAdapt(Activity_weixiu.this, R.layout.activity_weixiu_item, resp_data_new);
        rds.setAdapter(adapter);
        // Uses the new totalrows to set the page count and button states.
        bindrows(thisfy);
        return;
    }

    //分页按钮功能
    public void firstpage_onClick(View v) {
        // Each paging handler disables navigation first, sets the target page and re-queries;
        // bindrows enables the buttons again once the response arrives.
        resetfy();
        thisfy.page=1;
        getdataresp_ajax();
    }
    public void prepage_onClick(View v) {
        resetfy();
        // Moves back one page. bindrows enables this button only when the current page is not 1.
        int ip=thisfy.page-1;
        thisfy.page=ip;
        getdataresp_ajax();
    }
    public void nextpage_onClick(View v) {
        resetfy();
        thisfy.page=thisfy.page+1;
        getdataresp_ajax();
    }
    public void lastpage_onClick(View v) {
        resetfy();
        // Uses the page count from the last bindrows, e.g. 3 when 25 rows were split 10 per page.
        thisfy.page=thisfy.pagetotal;
        getdataresp_ajax();
    }
    public void reload_onClick(View v) {
        // Keeps the current page and filters and only fetches again.
        resetfy();
        getdataresp_ajax();
    }
    public void gotopage_onClick(View v) {
        cxlist_PAGESEL.clear();
        // Builds labels "第1页" to "第N页" for N = pagetotal. Before any successful query N is 0, so
        // the list is empty and a toast is shown.
        for(int ix=0;ix<thisfy.pagetotal;ix++){
            cxlist_PAGESEL.add("第"+Integer.toString(ix+1)+"页");
        }

        if(cxlist_PAGESEL.size()<1){
            Toast.makeText(this,"没有可选项目!",Toast.LENGTH_SHORT).show();
            return;
        }
        final String[] skitems = cxlist_PAGESEL.toArray(new String[cxlist_PAGESEL.size()]);
        Integer vii=-1;
        // Pre-checks the label of the current page, or nothing if it is outside 1..pagetotal.
        String svalue ="第"+Integer.toString(thisfy.page)+"页";
        for (int ix=0;ix<cxlist_PAGESEL.size();ix++){
            if(svalue.equals(skitems[ix])){
                vii=ix;
                break;
            }
        }
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(skitems, vii, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                //获得index为which的项的文本
                final String[] items =cxlist_PAGESEL.toArray(new String[cxlist_PAGESEL.size()]);
                Integer vii =-1;
                for (int ix=0;ix<cxlist_PAGESEL.size();ix++){
                    if(skitems[which].equals(items[ix])){
                        vii=ix;
                        break;
                    }
                }
                //获得需要跳转的页
                Integer gotopage=vii+1;
                resetfy();
                thisfy.page=gotopage;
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

    //计算总页数并设置翻页按钮与分页信息
    private void bindrows(fengpage thisfy){
        // With no rows at all, navigation stays off and the info label is cleared.
        // thisfy.pagetotal and rowscount keep their earlier values.
        if(totalrows==0){
            frmweixiu_lv_bnfirstpage.setEnabled(false);
            frmweixiu_lv_bnprevpage.setEnabled(false);
            frmweixiu_lv_bnnextpage.setEnabled(false);
            frmweixiu_lv_bnlastpage.setEnabled(false);
            frmweixiu_lv_header_labinfo.setText("");
            return;
        }
        //总页数：
        int rows=thisfy.rows;
        // This is ceiling division. For totalrows 25 and rows 10: 25/10 = 2, remainder 5, so
        // pagetotal is 3; for totalrows 10 it is 1.
        int pagetotal=1; //最终总页数
        if(totalrows<=rows){
            pagetotal=1;
        } else {
            pagetotal = totalrows / rows;
            int vp = totalrows % rows;
            if (vp > 0) {
                pagetotal = pagetotal + 1;
            }
        }

        //当前页数 id
        if(thisfy.page==1){ //当前是首页
            thisfy.page=1;
            thisfy.pagetotal=pagetotal;
            thisfy.rowscount=totalrows;
            if(thisfy.page==pagetotal){ //同一页
                frmweixiu_lv_bnfirstpage.setEnabled(true);
                frmweixiu_lv_bnprevpage.setEnabled(false);
                frmweixiu_lv_bnnextpage.setEnabled(false);
                frmweixiu_lv_bnlastpage.setEnabled(false);
            }else{
                frmweixiu_lv_bnfirstpage.setEnabled(true);
                frmweixiu_lv_bnprevpage.setEnabled(false);
                frmweixiu_lv_bnnextpage.setEnabled(true);
                frmweixiu_lv_bnlastpage.setEnabled(true);
            }
        } else if (thisfy.page<pagetotal) {
            thisfy.pagetotal=pagetotal;
            thisfy.rowscount=totalrows;
            frmweixiu_lv_bnfirstpage.setEnabled(true);
            frmweixiu_lv_bnprevpage.setEnabled(true);
            frmweixiu_lv_bnnextpage.setEnabled(true);
            frmweixiu_lv_bnlastpage.setEnabled(true);
        } else if (thisfy.page>=pagetotal) {
            thisfy.pagetotal=pagetotal;
            thisfy.rowscount=totalrows;
            frmweixiu_lv_bnfirstpage.setEnabled(true);
            frmweixiu_lv_bnprevpage.setEnabled(true);
            frmweixiu_lv_bnnextpage.setEnabled(false);
            frmweixiu_lv_bnlastpage.setEnabled(false);
        }
        //分页信息

        String sinfo=TextUtils.concat("第",Integer.toString(thisfy.page),"-",
                Integer.toString(thisfy.pagetotal),"页 "+Integer.toString(thisfy.rows),"/页",
                "  共",Integer.toString(thisfy.rowscount),"条").toString();
        frmweixiu_lv_header_labinfo.setText(sinfo);
    }
    /**
     * Only the four navigation buttons are disabled here, so they can't be pressed while a request
     * is running. The go-to and reload buttons are left as they are.
     */
    private void resetfy(){ //翻页按钮都不可用
        frmweixiu_lv_bnfirstpage.setEnabled(false);
        frmweixiu_lv_bnprevpage.setEnabled(false);
        frmweixiu_lv_bnnextpage.setEnabled(false);
        frmweixiu_lv_bnlastpage.setEnabled(false);
    }


    //加查询条件数据
    private void loadcxtj_ajax() {
        // Loads the status options for the picker. The only UI feedback is the offline state;
        // success and failure are otherwise silent.
        sresp_errmsg="";
        sresp_src="";
        if (Basicfs.isNetworkConnected(Activity_weixiu.this)==false){
            mStateLayout.showNetwork("没有网络啦");
            return;
        }

        // Cleared before the request, so a failed load leaves the picker with no options.
        cxlist_REPARE_STATUS.clear();
        final SoapObject soap = new SoapObject(Basicfs.sysNAMESPACE, "app_getcxcs");
        soap.addProperty("scorp_id", system_access_corpid);
        soap.addProperty("suser_id", login_defalut_userid);
        soap.addProperty("suser_password", login_defalut_userpassword);
        // Uses the same page id as the title lookup in initviews, so the options belong to this
        // screen.
        soap.addProperty("spage_id", "app_wxgl");
        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(soap);
        envelope.dotNet = true;   //WebService 为 .NET 类型时设置
        final String website="http://"+system_access_website+"/webappsrv.asmx";
        final HttpTransportSE httpTransportSE= new HttpTransportSE(website);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String soapAction="http://"+system_access_website+"/app_getcxcs";
                    httpTransportSE.call(soapAction, envelope);
                    SoapObject object= (SoapObject) envelope.bodyIn;
                    String sresp =object.getProperty(0).toString();

                    sresp_src=sresp;
                    JSONObject jsonObject = new JSONObject(sresp);
                    Integer respcode = jsonObject.getInt("respcode");
                    jsonObject.getString("respmsg");
                    if(respcode==1) {
                        jsonObject.getInt("totalrows");
                        // The option rows are parsed only when pagerows is positive. Options are
                        // never written into totalrows or pagerows, which belong to the repair
                        // list.
                        if (jsonObject.getInt("pagerows")>0) {//选项行数不写入列表的行数
                            JSONObject respdata_JO = jsonObject.getJSONObject("respdata");
                            JSONArray jArray = respdata_JO.getJSONArray("list");
                            //填入新列表,选择框读取的列表不在此线程中修改
                            ArrayList<String> statuses = new ArrayList<String>();
                            for (int i = 0; i < jArray.length(); i++) {
                                //取数据 JSONObject
                                String s_json = jArray.get(i).toString(); //json串
                                JSONObject json = new JSONObject(s_json);
                                String KEY_ID = json.get("KEY_ID").toString();
                                String KEY_VALUE = json.get("KEY_VALUE").toString();

                                //对应查询控件
                                if(KEY_ID.equals("cxlist_REPARE_STATUS")) {
                                    statuses.add(KEY_VALUE);
                                }

                            }
                            // The field is swapped to the fully built list in one assignment
                            // instead of being filled item by item.
                            cxlist_REPARE_STATUS = statuses;
                        }
                    }
                } catch (Exception e) {
                }
            }
        }).start();

    }

}
