/*
 * Shows a paged list of customer records fetched from a SOAP web service and lets the user search
 * and move between pages. Connection settings and credentials come from the "systemconfig" shared
 * preferences, and the title comes from a local APP_POWER table. Each search or paging button
 * disables the paging buttons through resetfy, sets thisfy.page and calls getdataresp_ajax. That
 * method runs the request on a worker thread, which stores its results in fields and posts code 1,
 * 0 or 4 to mHandler. On code 1 the handler binds resp_data_new to the list, and bindrows
 * recomputes the page count, button states and info label from totalrows.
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

import com.elrarex.www.toppmsapp.common.Khwh_Item;
import com.elrarex.www.toppmsapp.common.Khwh_ItemAdapt;
import com.elrarex.www.toppmsapp.utils.fengpage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Activity_khwh extends AppCompatActivity {
    /**
     * Switches the screen between the loading, empty, error, network and content views; the retry
     * listener set in onCreate re-runs the last request.
     */
    private StateLayout mStateLayout;
    /**
     * sresp_errmsg is the text the handler shows for codes 0 and 4; sresp_src holds the raw
     * response or exception text; both are cleared at the start of every request.
     */
    private String sresp_errmsg="",sresp_src="";
    //程序运行需要的变量 - 公共变量(如果要在线程中使用一定要为全局变量)
    private String system_access_corpid="",system_access_website="",login_defalut_userid="",login_defalut_userpassword="";
    private MyDatabaseHelper dbhelper;
    /**
     * Holds the current page, rows per page, page total and row count; page and rows go out with
     * each request, while pagetotal and rowscount are filled in by bindrows.
     */
    private fengpage thisfy=new fengpage(10);
    /**
     * Created with the activity on the main thread, so handleMessage runs on the UI thread and may
     * touch views; the worker thread only writes fields and posts a code, and codes other than 1,
     * 0 and 4 are ignored.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if (msg.what==1)
            {
                // The new adapter is set before the content view is shown, so the list never
                // appears with the previous page's data.
                resp_success();
                mStateLayout.showContent();
            }
            else if(msg.what==0)
            {
                mStateLayout.showEmpty(sresp_errmsg);
            }
            else if(msg.what==4)//错误(异常)
            {
                mStateLayout.showError(sresp_errmsg);
            }
        }
    };
    /**
     * Both lists are rebuilt for every successful response with the same rows; resp_success binds
     * resp_data_new.
     */
    List<HashMap<String, Object>> resp_data = new ArrayList<HashMap<String,Object>>();
    private ArrayList<Khwh_Item> resp_data_new = new ArrayList<Khwh_Item>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_khwh);
        mStateLayout = (StateLayout)findViewById(R.id.stateLayout_khwh);
        // Retry reuses the current page and search text, because getdataresp_ajax reads both fresh
        // each time.
        mStateLayout.setOnRetryListener(new StateLayout.OnRetryListener()
        {// 点击重试事件
            @Override
            public void onRetry()
            {
                getdataresp_ajax();
            }
        });
        initviews();
    }
    public void onBackClick(View view)
    {
        finish();
    }
    public void frmkhwh_bn_cx_onClick(View view)//查询
    {
        // A new search restarts at page 1 so that a new key is not applied to a page number left
        // over from an earlier result.
        resetfy();
        thisfy.page=1;//主动查询 从1开始
        getdataresp_ajax();
    }
    private ListView listView_khwh;
    private View listView_header;
    private Button BN_activity_khwh_item_firstpage;
    private Button BN_activity_khwh_item_prevpage;
    private Button BN_activity_khwh_item_nextpage;
    private Button BN_activity_khwh_item_lastpage;
    private Button BN_activity_khwh_item_reloadpage;
    private Button BN_activity_khwh_item_gotopage;
    private TextView frm_khwh_item_lv_header_labinfo;
    private void initviews()
    {
        try
        {
            // Missing keys fall back to empty strings, and a failure here is swallowed, leaving
            // the fields empty.
            SharedPreferences spf=getSharedPreferences("systemconfig",MODE_PRIVATE);
            system_access_corpid = spf.getString("system_access_corpid", "");
            system_access_website=spf.getString("system_access_website", "");
            login_defalut_userid=spf.getString("login_defalut_userid", "");
            login_defalut_userpassword=spf.getString("login_defalut_userpassword", "");
        }catch (Exception ex){   }
        // Fallback title, kept when no permission row is found or the query fails.
        String myPage="客户维护";
        dbhelper=new MyDatabaseHelper(this, "toppmsapp.db", null, 1);
        try
        {
            SQLiteDatabase db=dbhelper.getWritableDatabase();
            // Looks for a row granting the browse permission on page "app_khwh" to this corp, site
            // and user; only the first row's PAGE_NAME is used.
            Cursor cursor_httpbase=db.rawQuery("select PAGE_NAME from APP_POWER where CORP_ID=? and ACCESS_SITE=? and USER_ID=? and PAGE_ID=? and GN_ID='浏览' and GN_VALUE='1'", new String[]{system_access_corpid, system_access_website, login_defalut_userid, "app_khwh"});
            if (cursor_httpbase != null )
            {
                if (cursor_httpbase.moveToNext())
                {
                    myPage=cursor_httpbase.getString(cursor_httpbase.getColumnIndex("PAGE_NAME"));
                }
                cursor_httpbase.close();
            }
            db.close();
        }catch (Exception ex){ }
        ((TextView)findViewById(R.id.title_khwh)).setText(myPage);
        // Until the first query, the list area shows the empty state with a prompt.
        mStateLayout.showEmpty("请先查询后再操作");
        //init listview
        listView_khwh=(ListView)findViewById(R.id.activity_khwh_listview);
        listView_khwh.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
        // The header is added to the list itself, so the paging buttons and info label scroll with
        // it and must be looked up in listView_header rather than in the activity.
        listView_header=getLayoutInflater().inflate(R.layout.activity_khwh_item_header,(ViewGroup)findViewById(R.id.activity_khwh_item_headerlayout));
        listView_khwh.addHeaderView(listView_header);
        BN_activity_khwh_item_firstpage=(Button)listView_header.findViewById(R.id.BN_activity_khwh_item_firstpage);
        BN_activity_khwh_item_prevpage=(Button)listView_header.findViewById(R.id.BN_activity_khwh_item_prevpage);
        BN_activity_khwh_item_nextpage=(Button)listView_header.findViewById(R.id.BN_activity_khwh_item_nextpage);
        BN_activity_khwh_item_lastpage=(Button)listView_header.findViewById(R.id.BN_activity_khwh_item_lastpage);
        BN_activity_khwh_item_gotopage=(Button)listView_header.findViewById(R.id.BN_activity_khwh_item_gotopage);
        BN_activity_khwh_item_reloadpage=(Button)listView_header.findViewById(R.id.BN_activity_khwh_item_reloadpage);
        frm_khwh_item_lv_header_labinfo=(TextView)listView_header.findViewById(R.id.frm_khwh_item_lv_header_labinfo);
    }
    private void getdataresp_ajax()//获取数据
    {
        Basicfs.hideSoftKeyboard(this);//收起
        EditText txt_cxkey=(EditText)findViewById(R.id.frmkhwh_txt_cxkey);
        final String skey= txt_cxkey.getText().toString().trim();
        sresp_errmsg="";sresp_src="";
        // With no network, the request is never started and the currently shown list stays as it
        // was.
        if(!Basicfs.isNetworkConnected(this))
        {
            mStateLayout.showNetwork("没有网络啦");
            return;
        }
        mStateLayout.showLoading();//loading
        final String METHOD_NAME = "app_khwh_cx";
        // Every call sends corp, user, password, search key, page and rows, so each response
        // covers exactly one page of results.
        SoapObject soapObject=new SoapObject(Basicfs.sysNAMESPACE,METHOD_NAME);
        soapObject.addProperty("scorp_id",system_access_corpid);
        soapObject.addProperty("suser_id",login_defalut_userid);
        soapObject.addProperty("suser_password", login_defalut_userpassword);
        soapObject.addProperty("skey",skey);
        soapObject.addProperty("page", thisfy.page);
        soapObject.addProperty("rows", thisfy.rows);
        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut=soapObject;
        // dotNet makes ksoap2 format the body the way an ASP.NET .asmx service expects; the
        // endpoint and SOAP action are both built from the stored site host.
        envelope.dotNet=true;
        envelope.setOutputSoapObject(soapObject);
        final String url=  TextUtils.concat("http://", system_access_website, "/webappsrv.asmx").toString();
        final HttpTransportSE httpTransportSE=new HttpTransportSE(url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String HTTP_SOAPACTION= TextUtils.concat("http://",system_access_website,"/"+METHOD_NAME).toString();
                    httpTransportSE.call(HTTP_SOAPACTION, envelope);
                    SoapObject resultSoapObject = (SoapObject) envelope.bodyIn;
                    // The first property of the response body is a JSON string carrying respcode,
                    // respmsg, totalrows, pagerows and respdata.list.
                    sresp_src = resultSoapObject.getProperty(0).toString();
                    JSONObject jsonobj_resp=new JSONObject(sresp_src);
                    Integer respcode = jsonobj_resp.getInt("respcode");
                    String respmsg = jsonobj_resp.getString("respmsg");
                    // Only respcode 1 counts as success; any other value shows the empty state
                    // with the server's respmsg.
                    if (respcode == 1)
                    {
                        totalrows=jsonobj_resp.getInt("totalrows");//总行数
                        pagerows=jsonobj_resp.getInt("pagerows");//页行数
                        // Fresh lists are built so that the adapter currently on screen keeps its
                        // old list until resp_success swaps adapters on the main thread.
                        resp_data = new ArrayList<HashMap<String,Object>>();//新列表,显示中的列表不变
                        resp_data_new = new ArrayList<Khwh_Item>();
                        // With pagerows 0 the list is not read, both lists stay empty, and code 1
                        // is still posted, so an empty list is shown.
                        if(pagerows>0)
                        {
                            JSONArray jsonarry_respdata=jsonobj_resp.getJSONObject("respdata").getJSONArray("list");
                            for (int i=0;i<jsonarry_respdata.length();i++)
                            {
                                String sonjsonArray_data=jsonarry_respdata.get(i).toString();
                                // Each element is re-parsed from its string form; a missing key
                                // makes get throw, which ends in code 4.
                                JSONObject son_jsonobj_resp_ex1=new JSONObject(sonjsonArray_data);
                                String GARD_ID = son_jsonobj_resp_ex1.get("GARD_ID").toString();
                                String GARD_NAME = son_jsonobj_resp_ex1.get("GARD_NAME").toString();
                                String RM_ID = son_jsonobj_resp_ex1.get("RM_ID").toString();
                                String CUST_NAME = son_jsonobj_resp_ex1.get("CUST_NAME").toString();
                                //处理数据
                                HashMap<String, Object> map = new HashMap<String, Object>();
                                map.put("activity_khwh_item_gardname", GARD_NAME);
                                map.put("activity_khwh_item_rm_id", RM_ID);
                                map.put("activity_khwh_item_custname", CUST_NAME);
                                resp_data.add(map);
                                Khwh_Item khwh_item=new Khwh_Item(GARD_ID,GARD_NAME,RM_ID,CUST_NAME);
                                resp_data_new.add(khwh_item);
                            }
                        }
                        // The result is posted 500 ms after parsing finishes.
                        Thread.sleep(500);
                        mHandler.sendEmptyMessage(1);
                    } else
                    {
                        sresp_errmsg = respmsg;
                        Thread.sleep(500);
                        mHandler.sendEmptyMessage(0);
                    }
                }catch (Exception ex)
                {
                    // Transport, cast and JSON failures all land here, and the exception message
                    // becomes the text of the error state.
                    sresp_src=ex.getMessage();
                    sresp_errmsg=ex.getMessage();
                    mHandler.sendEmptyMessage(4);//请求异常
                }
            }
        }).start();
    }
    private void resp_success()
    {
        ((ListView) findViewById(R.id.activity_khwh_listview)).setAdapter(new Khwh_ItemAdapt(this,R.layout.activity_khwh_item,resp_data_new));
        // Runs after the adapter is set; it rewrites thisfy.pagetotal and thisfy.rowscount and
        // re-enables the paging buttons that apply.
        bindrows(thisfy);
    }
    private int totalrows=0;
    private int pagerows=0;
//***************************************************************************//
    public void firstpage_onClick(View view)
    {
        // Every paging handler disables the four paging buttons first, so they ignore taps while a
        // request is running; bindrows enables them again after a success.
        resetfy();
        thisfy.page=1;
        getdataresp_ajax();
    }
    public void prepage_onClick(View view)
    {
        resetfy();
        // bindrows enables the previous button only when page is not 1, which keeps this decrement
        // at 1 or above.
        thisfy.page=thisfy.page-1;
        getdataresp_ajax();
    }
    public void nextpage_onClick(View view)
    {
        resetfy();
        thisfy.page=thisfy.page+1;
        getdataresp_ajax();
    }
    public void lastpage_onClick(View view)
    {
        resetfy();
        // pagetotal is the value set by the most recent bindrows.
        thisfy.page=thisfy.pagetotal;
        getdataresp_ajax();
    }
    public void reload_onClick(View view)
    {
        // Reload keeps the current page and search text.
        resetfy();
        getdataresp_ajax();
    }
    public void gotopage_onClick(View view)
    {
        // Builds one label per page, from page 1 to pagetotal; if pagetotal is 0 there are none,
        // and the toast below is shown instead of a dialog.
        cxlist_PAGESEL.clear();
        for (int i=0;i<thisfy.pagetotal;i++)
        {
            cxlist_PAGESEL.add("第" + Integer.toString(i + 1) + "页");
        }
        if(cxlist_PAGESEL.size()<1)
        {
            Toast.makeText(this,"没有可选项目!",Toast.LENGTH_SHORT).show();
            return;
        }
        final String[] skitems=cxlist_PAGESEL.toArray(new String[cxlist_PAGESEL.size()]);
        final String title="第"+Integer.toString(thisfy.page)+"页";
        // Preselects the current page by matching its label text; -1 leaves no item checked.
        Integer selectedvalue=-1;
        for (int i=0;i<cxlist_PAGESEL.size();i++)
        {
            if (title.equals(skitems[i]))
            {
                selectedvalue=i;
                break;
            }
        }
        AlertDialog.Builder builderw=new AlertDialog.Builder(this);
        builderw.setSingleChoiceItems(skitems, selectedvalue, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // The tapped index is found again by matching label text, so sval equals i; the
                // new page is sval+1, e.g. tapping the third label loads page 3.
                final String[] ss=cxlist_PAGESEL.toArray(new String[cxlist_PAGESEL.size()]);
                Integer sval=-1;
                for (int g=0;g<cxlist_PAGESEL.size();g++)
                {
                    if (skitems[i].equals(ss[g]))
                    {
                        sval=g;
                        break;
                    }
                }
                Integer newpageindex=sval+1;
                resetfy();
                thisfy.page=newpageindex;
                getdataresp_ajax();
            }
        });
        // The positive button only closes the dialog without loading anything.
        builderw.setPositiveButton("确定",new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builderw.create().show();
    }
    /**
     * Rebuilt on each gotopage call and read again by the dialog's click listener.
     */
    private ArrayList<String> cxlist_PAGESEL=new ArrayList<String>();
    private void bindrows(fengpage thisfypage)//绑定完毕操作
    {
        // With no rows, the four paging buttons are disabled, the label is cleared, and pagetotal
        // and rowscount keep their old values.
        if(totalrows==0)
        {
            //禁用所有分页按钮
            BN_activity_khwh_item_firstpage.setEnabled(false);
            BN_activity_khwh_item_prevpage.setEnabled(false);
            BN_activity_khwh_item_nextpage.setEnabled(false);
            BN_activity_khwh_item_lastpage.setEnabled(false);
            frm_khwh_item_lv_header_labinfo.setText("");
            return;
        }
        // Page count is totalrows divided by rows, rounded up; with rows 10, a totalrows of 25
        // gives 2+1=3, 30 gives 3, and 8 gives 1.
        int rowPageIndex=0;//总页
        if(totalrows<=thisfypage.rows)//没有超过1页
        {
            rowPageIndex=1;
        }
        else
        {
            if(totalrows%thisfypage.rows>0)
            {
                rowPageIndex = (totalrows/thisfypage.rows) + 1;
            }
            else
            {
                rowPageIndex=totalrows/thisfypage.rows;
            }
        }
        if(thisfypage.page==1)
        {
            thisfypage.page=1;
            thisfypage.pagetotal = rowPageIndex;
            thisfypage.rowscount = totalrows;
            // When there is a single page, only the first-page button stays enabled.
            if (thisfypage.page == rowPageIndex)//1页
            {
                BN_activity_khwh_item_firstpage.setEnabled(true);
                BN_activity_khwh_item_prevpage.setEnabled(false);
                BN_activity_khwh_item_nextpage.setEnabled(false);
                BN_activity_khwh_item_lastpage.setEnabled(false);
            }
            else//有后页
            {
                BN_activity_khwh_item_firstpage.setEnabled(true);
                BN_activity_khwh_item_prevpage.setEnabled(false);
                BN_activity_khwh_item_nextpage.setEnabled(true);
                BN_activity_khwh_item_lastpage.setEnabled(true);
            }
        }
        else if(thisfypage.page<rowPageIndex)//thisfy.page>1&&thisfy.page<rowPageIndex
        {
            thisfypage.pagetotal = rowPageIndex;
            thisfypage.rowscount = totalrows;
            BN_activity_khwh_item_firstpage.setEnabled(true);
            BN_activity_khwh_item_prevpage.setEnabled(true);
            BN_activity_khwh_item_nextpage.setEnabled(true);
            BN_activity_khwh_item_lastpage.setEnabled(true);
        }
        else if(thisfypage.page >=rowPageIndex)//thisfy.page>=rowPageIndex
        {
            thisfypage.pagetotal = rowPageIndex;
            thisfypage.rowscount = totalrows;
            //已经最后一页了
            BN_activity_khwh_item_firstpage.setEnabled(true);
            BN_activity_khwh_item_prevpage.setEnabled(true);
            BN_activity_khwh_item_nextpage.setEnabled(false);
            BN_activity_khwh_item_lastpage.setEnabled(false);
        }
        // For example, page 2 of 3 with rows 10 and 25 rows gives "第2-3页 10/页  共25条".
        String liststr="第"+ Integer.toString(thisfypage.page)+"-"+
                Integer.toString(thisfypage.pagetotal)+"页"+" "+Integer.toString(thisfypage.rows)+"/页"+"  共"+
                Integer.toString(thisfypage.rowscount)+"条";
        frm_khwh_item_lv_header_labinfo.setText(liststr);
    }
    private void resetfy()
    {   //禁用所有分页按钮
        BN_activity_khwh_item_firstpage.setEnabled(false);
        BN_activity_khwh_item_prevpage.setEnabled(false);
        BN_activity_khwh_item_nextpage.setEnabled(false);
        BN_activity_khwh_item_lastpage.setEnabled(false);
    }
}
