/*
 * Shows a paged list of meter-reading records that a SOAP web service returns, filtered by area,
 * meter type, reading month and keyword. On creation it reads connection and login settings from
 * shared preferences and takes the page title from a local SQLite permission table. It then asks
 * the service for the filter options. The month field is filled from the first returned month, and
 * only after that can a query run. Each query runs on a worker thread, stores its rows and totals
 * in fields, and posts a message to a main-thread handler, which binds a new adapter and
 * recomputes the paging buttons from the fengpage object. Every paging action first disables the
 * paging controls, then changes the page number and queries again.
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

import com.elrarex.www.toppmsapp.common.cbgl_Item;
import com.elrarex.www.toppmsapp.common.cbgl_ItemAdapt;
import com.elrarex.www.toppmsapp.utils.fengpage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Activity_cbgl extends AppCompatActivity {

    /**
     * These four values are loaded from the systemconfig preferences in initviews and stay empty
     * when a key is absent. The corp id, user id and password go into every SOAP request, and the
     * website forms the service URL and SOAP action.
     */
    private String system_access_corpid = "";
    private String system_access_website = "";
    private String login_defalut_userid = "";
    private String login_defalut_userpassword = "";
    private MyDatabaseHelper dbhelper;
    private StateLayout mStateLayout;
    /**
     * Set by the worker threads before they post message 0 or 4, and read by mHandler on the main
     * thread to label the empty or error view.
     */
    private String sresp_errmsg = "";
    /**
     * Raw JSON text of the last response, or the exception message when the call failed.
     */
    private String sresp_src = "";
    /**
     * Paging state. page is the 1-based page that is requested, rows is the page size sent to the
     * service, and pagetotal and rowscount are filled in by bindrows from the last successful
     * response.
     */
    private fengpage thisfy = new fengpage(10);
    private ListView listView_cbgl;
    private View listView_header;
    private Button frmcbgl_lv_bnfirstpage;// 首页键
    private Button frmcbgl_lv_bnprevpage;// 上页键
    private Button frmcbgl_lv_bnnextpage;// 下页键
    private Button frmcbgl_lv_bnlastpage;// 尾页键
    private Button frmcbgl_lv_bngotopage;// 跳页键
    private TextView frmcbgl_lv_header_labinfo;//分页信息展示控件
    /**
     * Created on the main thread, so it handles the workers' messages there. 1 means the query
     * succeeded, 0 means the service answered with a respcode other than 1, and 4 means the client
     * threw. loadcxtj_ajax reuses codes 0 and 4 for its own failures.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // The adapter and paging header are bound before the content view is revealed, so
                // the list is already filled when it appears.
                resp_success();
                mStateLayout.showContent();
            }
            else if (msg.what == 0) { //服务器端报错
                mStateLayout.showEmpty(sresp_errmsg);
            }
            else if (msg.what == 4) { //客户端报错
                mStateLayout.showError(sresp_errmsg);
            }
        }
    };
    /**
     * Replaced by a fresh list on each successful query rather than cleared, so the adapter bound
     * earlier keeps its own list.
     */
    private ArrayList<cbgl_Item> resp_data_new = new ArrayList<cbgl_Item>();
    /**
     * Rebuilt each time the page picker opens, with one label per page in order.
     */
    private ArrayList<String> cxlist_PAGESEL = new ArrayList<String>();//用于分页跳转
    /**
     * Total matching rows reported by the service. loadcxtj_ajax also overwrites both this and
     * pagerows with the counts from its own response.
     */
    private int totalrows = 0;
    private int pagerows = 0;
    /**
     * Choices for the area, meter type and month pickers. loadcxtj_ajax clears them, then replaces
     * each with a new list built on its worker thread.
     */
    private ArrayList<String> cxlist_BUILD_ID = new ArrayList<String>();
    private ArrayList<String> cxlist_METER_LB = new ArrayList<String>();
    private ArrayList<String> cxlist_CBMONTH = new ArrayList<String>();
    /**
     * Handles the reply from the filter-option load. When no month came back it returns with
     * isinit_cbmonth still false, so searching stays blocked and retry loads the options again.
     */
    private Handler mHandler2 = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (cxlist_CBMONTH.size() < 1) {
                    return;
                }
                String[] skitems = cxlist_CBMONTH.toArray(new String[cxlist_CBMONTH.size()]);
                EditText frmcbgl_txt_cbmonth = (EditText) findViewById(R.id.frmcbgl_txt_cbmonth);
                // The first month in the server's order becomes the default reading month.
                frmcbgl_txt_cbmonth.setText(skitems[0]);
                isinit_cbmonth = true;
            }
        }
    };
    /**
     * Gate for searching and retry. It becomes true only after at least one month option has
     * loaded.
     */
    private boolean isinit_cbmonth = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cbgl);
        mStateLayout = (StateLayout) findViewById(R.id.stateLayout_cbgl);
        // Retry reloads the filter options while they are missing. Otherwise it re-runs the
        // current query on the current page.
        mStateLayout.setOnRetryListener(new StateLayout.OnRetryListener() {

            @Override
            public void onRetry() {
                if (!isinit_cbmonth) {//查询选项未加载成功,重新加载
                    mStateLayout.showEmpty("请先查询后再操作");
                    loadcxtj_ajax();
                    return;
                }
                getdataresp_ajax();
            }
        });
        // initviews must run first: it loads the credentials the option request sends and finds
        // the header buttons that resetfy and bindrows use.
        initviews();
        loadcxtj_ajax();//加载查询选项
    }

    public void onBackClick(View v) {
        finish();
    }

    /**
     * Search button. It always restarts at page 1 with whatever filters are currently in the
     * fields.
     */
    public void frmcbgl_bn_cx_onClick(View view) {
        if (!isinit_cbmonth) {
            Toast.makeText(this, "项目未初始化,请稍候!", Toast.LENGTH_SHORT).show();
            return;
        }
        // All paging controls stay disabled until a successful response lets bindrows enable them
        // again.
        resetfy();
        thisfy.page = 1;
        getdataresp_ajax();
    }

    private void initviews() {

        try {
            // If reading the preferences throws, the exception is ignored and the fields keep
            // their empty defaults.
            SharedPreferences systemconfig = getSharedPreferences("systemconfig", MODE_PRIVATE);
            system_access_corpid = systemconfig.getString("system_access_corpid", "");
            system_access_website = systemconfig.getString("system_access_website", "");
            login_defalut_userid = systemconfig.getString("login_defalut_userid", "");
            login_defalut_userpassword = systemconfig.getString("login_defalut_userpassword", "");

        } catch (Exception e) {

        }
        //读取菜单名称
        String sql;
        TextView title_cbgl = (TextView) findViewById(R.id.title_cbgl);
        // Fallback title, used when no permission row matches or the lookup fails.
        String app_cbgl = "移动抄表";
        dbhelper = new MyDatabaseHelper(this, "toppmsapp.db", null, 1);
        try {
            SQLiteDatabase db = dbhelper.getWritableDatabase();
            // Finds the page name for this corp, site and user, limited to rows where the user has
            // the browse permission set to 1 for the app_cbgl page.
            sql = "select PAGE_NAME from APP_POWER where CORP_ID=? and ACCESS_SITE=? and USER_ID=? and PAGE_ID=? and GN_ID='浏览' and GN_VALUE='1'";
            String sqlwhere[] = new String[]{
                    system_access_corpid,
                    system_access_website,
                    login_defalut_userid,
                    "app_cbgl"};
            Cursor cursor = db.rawQuery(sql, sqlwhere);
            if (cursor != null) {
                // Only the first matching row is read. moveToNext on a fresh cursor moves to that
                // row.
                if (cursor.moveToNext()) {
                    app_cbgl = cursor.getString(cursor.getColumnIndex("PAGE_NAME"));
                }
                cursor.close();
            }
            db.close();
        } catch (Exception e) {

        }
        title_cbgl.setText(app_cbgl);
        // Starting state: a prompt to search before doing anything else.
        mStateLayout.showEmpty("请先查询后再操作");
        listView_cbgl = (ListView) findViewById(R.id.frmcbgl_listview);
        listView_cbgl.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {


            }
        });

        // The paging header is added before any adapter is set, and its buttons are looked up
        // inside the inflated header, not in the activity layout.
        listView_header = getLayoutInflater().inflate(R.layout.activity_cbgl_item_header, (ViewGroup) findViewById(R.id.frmcbgl_item_headerlayout));
        listView_cbgl.addHeaderView(listView_header);
        frmcbgl_lv_bnfirstpage = (Button) listView_header.findViewById(R.id.frmcbgl_lv_bnfirstpage);
        frmcbgl_lv_bnprevpage = (Button) listView_header.findViewById(R.id.frmcbgl_lv_bnprevpage);
        frmcbgl_lv_bnnextpage = (Button) listView_header.findViewById(R.id.frmcbgl_lv_bnnextpage);
        frmcbgl_lv_bnlastpage = (Button) listView_header.findViewById(R.id.frmcbgl_lv_bnlastpage);
        frmcbgl_lv_bngotopage = (Button) listView_header.findViewById(R.id.frmcbgl_lv_bngotopage);
        frmcbgl_lv_header_labinfo = (TextView) listView_header.findViewById(R.id.frmcbgl_lv_header_labinfo);

    }

    /**
     * Reads the four filter fields and sends them, with the current page and page size, to the
     * app_cbgl_cx service. The reply is parsed on a worker thread and handed to mHandler.
     */
    private void getdataresp_ajax() {

        Basicfs.hideSoftKeyboard(this);
        EditText frmcbgl_txt_cxkey = (EditText) findViewById(R.id.frmcbgl_txt_cxkey);
        String scxkey = frmcbgl_txt_cxkey.getText().toString().trim();
        EditText frmcbgl_txt_buildid = (EditText) findViewById(R.id.frmcbgl_txt_buildid);
        String sbuildid = frmcbgl_txt_buildid.getText().toString().trim();
        EditText frmcbgl_txt_meterlb = (EditText) findViewById(R.id.frmcbgl_txt_meterlb);
        String smeterlb = frmcbgl_txt_meterlb.getText().toString().trim();
        EditText frmcbgl_txt_cbmonth = (EditText) findViewById(R.id.frmcbgl_txt_cbmonth);
        String scbmonth = frmcbgl_txt_cbmonth.getText().toString().trim();
        // Only the area is required. Meter type, month and keyword may be empty and are sent as
        // they are.
        if (sbuildid.isEmpty()) {
            Toast.makeText(Activity_cbgl.this, "请选择区域", Toast.LENGTH_SHORT).show();
            return;
        }

        // Clears the previous error and source so that stale text from an earlier call is not
        // shown.
        sresp_errmsg = "";
        sresp_src = "";
        //检查是否有网络，没有网络给出tip
        if (!Basicfs.isNetworkConnected(this)) {
            // Returns before showLoading. The paging buttons stay as the caller left them.
            mStateLayout.showNetwork("没有网络啦");
            return;
        }
        mStateLayout.showLoading();
        //创建一个SoapObject对象。第一个参数是命名空间，第二个参数是方法名称
        SoapObject rpc = new SoapObject(Basicfs.sysNAMESPACE, "app_cbgl_cx");
        //添加web服务里面的参数
        rpc.addProperty("scorp_id", system_access_corpid);
        rpc.addProperty("suser_id", login_defalut_userid);
        rpc.addProperty("suser_password", login_defalut_userpassword);
        rpc.addProperty("page", thisfy.page);
        rpc.addProperty("rows", thisfy.rows);
        rpc.addProperty("sbuildid", sbuildid);
        rpc.addProperty("smeterlb", smeterlb);
        rpc.addProperty("scbmonth", scbmonth);
        rpc.addProperty("skey", scxkey);
        //生成调用WebService方法的SOAP请求信息
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // The request object is set both as bodyOut and through setOutputSoapObject. dotNet makes
        // ksoap2 format the parameters the way ASMX services expect.
        envelope.bodyOut = rpc;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);
        // The endpoint is the configured website over plain http, followed by /webappsrv.asmx. The
        // SOAP action below uses the same host followed by the method name.
        String urlsite1 = TextUtils.concat("http://", system_access_website, "/webappsrv.asmx").toString();
        final HttpTransportSE httpTransportSE = new HttpTransportSE(urlsite1);
        // lastly, do the call and wait for the response
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //命名空间+方法名称
                    String soapAction = TextUtils.concat("http://", system_access_website, "/app_cbgl_cx").toString();
                    //调用服务
                    httpTransportSE.call(soapAction, envelope);
                    //服务返回值
                    SoapObject object = (SoapObject) envelope.bodyIn;
                    // The first property of the response body holds a JSON string with respcode,
                    // respmsg, totalrows, pagerows and respdata.list.
                    sresp_src = object.getProperty(0).toString();
                    JSONObject json = new JSONObject(sresp_src);
                    Integer getRespCode = json.getInt("respcode");
                    String getRespMsg = json.getString("respmsg");
                    if (getRespCode == 1) {
                        totalrows = json.getInt("totalrows");
                        pagerows = json.getInt("pagerows");
                        resp_data_new = new ArrayList<cbgl_Item>();
                        // The list is read only when pagerows is positive. Otherwise the empty
                        // list is bound and bindrows handles totalrows.
                        if (pagerows > 0) {
                            JSONObject jsondata = json.getJSONObject("respdata");
                            JSONArray list = jsondata.getJSONArray("list");
                            for (int i = 0; i < list.length(); i++) {
                                // Each element is parsed again from its string form. A missing key
                                // throws and ends up as message 4, which discards the whole page.
                                String sonstr = list.get(i).toString();
                                JSONObject son = new JSONObject(sonstr);
                                String GARD_ID = son.get("GARD_ID").toString();
                                String GARD_NAME = son.get("GARD_NAME").toString();
                                String RM_ID = son.get("RM_ID").toString();
                                String CB_MONTH = son.get("CB_MONTH").toString();
                                String CB_STATUS = son.get("CB_STATUS").toString();
                                String ML_ID = son.get("ML_ID").toString();
                                String ML_NAME = son.get("ML_NAME").toString();
                                String METER_NO = son.get("METER_NO").toString();
                                String START_TIME = son.get("START_TIME").toString();
                                String END_TIME = son.get("END_TIME").toString();
                                String READ_START = son.get("READ_START").toString();
                                String READ_THIS = son.get("READ_THIS").toString();
                                String FEE_BL = son.get("FEE_BL").toString();
                                String CB_NUM = son.get("CB_NUM").toString();
                                String FEE_NUM = son.get("FEE_NUM").toString();
                                String READ_TIME = son.get("READ_TIME").toString();
                                String RECORD_DATE = son.get("RECORD_DATE").toString();
                                // The constructor takes CB_MONTH and CB_STATUS last, not in the
                                // order the fields are read above.
                                cbgl_Item cb = new cbgl_Item(GARD_ID, GARD_NAME, RM_ID, ML_ID, ML_NAME, METER_NO, START_TIME, END_TIME, READ_START, READ_THIS, FEE_BL, CB_NUM, FEE_NUM, READ_TIME, RECORD_DATE, CB_MONTH, CB_STATUS);
                                resp_data_new.add(cb);
                            }
                        }
                        Thread.sleep(500);
                        mHandler.sendEmptyMessage(1);
                    } else {//服务器异常
                        // The service's own message is shown in the empty view through message 0.
                        sresp_errmsg = getRespMsg;
                        Thread.sleep(500);
                        mHandler.sendEmptyMessage(0);
                    }

                } catch (Exception e) {//软件异常
                    // This covers network, cast and JSON failures. getMessage may be null, and
                    // then the error view gets null text.
                    sresp_src = e.getMessage();
                    sresp_errmsg = e.getMessage();
                    mHandler.sendEmptyMessage(4);
                }
            }
        }).start();

    }

    /**
     * Builds a new adapter from the latest rows and the filter text as it reads now, which may
     * differ from what was sent if the fields were edited while the request ran. Then it refreshes
     * the paging header.
     */
    private void resp_success() {
        EditText frmcbgl_txt_cxkey = (EditText) findViewById(R.id.frmcbgl_txt_cxkey);
        String scxkey = frmcbgl_txt_cxkey.getText().toString().trim();
        EditText frmcbgl_txt_buildid = (EditText) findViewById(R.id.frmcbgl_txt_buildid);
        String sbuildid = frmcbgl_txt_buildid.getText().toString().trim();
        EditText frmcbgl_txt_meterlb = (EditText) findViewById(R.id.frmcbgl_txt_meterlb);
        String smeterlb = frmcbgl_txt_meterlb.getText().toString().trim();
        ListView lv = (ListView) this.findViewById(R.id.frmcbgl_listview);
        lv.setAdapter(new cbgl_ItemAdapt(this, R.layout.activity_cbgl_item, sbuildid, smeterlb, scxkey, resp_data_new));
        bindrows(thisfy);
    }

    public void firstpage_onClick(View v) {
        resetfy();
        thisfy.page = 1;
        getdataresp_ajax();
    }

    /**
     * bindrows disables this button on page 1, so through the UI the page does not drop below 1.
     */
    public void prepage_onClick(View v) {
        resetfy();
        thisfy.page = thisfy.page - 1;
        getdataresp_ajax();
    }

    public void nextpage_onClick(View v) {
        resetfy();
        thisfy.page = thisfy.page + 1;
        getdataresp_ajax();
    }

    public void lastpage_onClick(View v) {
        resetfy();
        // Jumps to the page count worked out by the last successful bindrows.
        thisfy.page = thisfy.pagetotal;
        getdataresp_ajax();
    }

    /**
     * Re-queries the same page, for example to pick up changed data.
     */
    public void reload_onClick(View v) {
        resetfy();
        getdataresp_ajax();
    }

    /**
     * Opens a single-choice list of pages 1 to pagetotal. When pagetotal is zero or less the list
     * is empty and only a toast appears.
     */
    public void gotopage_onClick(View view) {
        cxlist_PAGESEL.clear();
        for (int i = 0; i < thisfy.pagetotal; i++) {
            cxlist_PAGESEL.add("第" + Integer.toString(i + 1) + "页");
        }
        if (cxlist_PAGESEL.size() < 1) {
            Toast.makeText(Activity_cbgl.this, "没有可选项目!", Toast.LENGTH_SHORT).show();
            return;
        }

        final String[] skitems = cxlist_PAGESEL.toArray(new String[cxlist_PAGESEL.size()]);
        // Pre-checks the current page. An index of -1 leaves nothing checked.
        String setcurpage = "第" + Integer.toString(thisfy.page) + "页";
        Integer skindex = -1;
        for (int j = 0; j < cxlist_PAGESEL.size(); j++) {
            if (setcurpage.equals(skitems[j])) {
                skindex = j;
                break;
            }
        }
        AlertDialog.Builder singleChoiceDialog =
                new AlertDialog.Builder(this);
        singleChoiceDialog.setSingleChoiceItems(skitems, skindex,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The labels are unique and in page order, so the matched index equals
                        // which. Tapping the third entry gives skindex 2 and requests page 3.
                        String[] pageitems = cxlist_PAGESEL.toArray(new String[cxlist_PAGESEL.size()]);
                        Integer skindex = -1;
                        for (int j = 0; j < cxlist_PAGESEL.size(); j++) {
                            if (skitems[which].equals(pageitems[j])) {
                                skindex = j;
                                break;
                            }
                        }
                        Integer targetpage = skindex + 1;
                        resetfy();
                        thisfy.page = targetpage;
                        getdataresp_ajax();
                    }
                });
        singleChoiceDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        singleChoiceDialog.create().show();
    }

    /**
     * Works out the page count by rounding up: totalrows 23 with rows 10 gives 23 / 10 = 2 with a
     * remainder of 3, so 3 pages, and totalrows 10 gives 1 page. It then enables the buttons that
     * fit the current page. The parameter shadows the field of the same name.
     */
    private void bindrows(fengpage thisfy) {
        // An empty result disables every paging control and clears the info text, so no page
        // change is possible.
        if (totalrows == 0) {
            frmcbgl_lv_bnfirstpage.setEnabled(false);
            frmcbgl_lv_bnprevpage.setEnabled(false);
            frmcbgl_lv_bnnextpage.setEnabled(false);
            frmcbgl_lv_bnlastpage.setEnabled(false);
            frmcbgl_lv_header_labinfo.setText("");
            frmcbgl_lv_bngotopage.setEnabled(false);
            return;
        }
        frmcbgl_lv_bngotopage.setEnabled(true);
        int rowstotal = totalrows;
        int rowscount = thisfy.rows;
        int pagetotal;
        if (rowstotal <= rowscount) {
            pagetotal = 1;
        } else {
            pagetotal = rowstotal / rowscount;
            if (rowstotal % rowscount > 0)
                pagetotal += 1;
        }

        // On page 1, Previous is off and First stays on. Next and Last are on only when there is
        // more than one page.
        if (thisfy.page == 1) {
            thisfy.page = 1;
            thisfy.pagetotal = pagetotal;
            thisfy.rowscount = rowstotal;
            if (thisfy.page == pagetotal) {
                frmcbgl_lv_bnfirstpage.setEnabled(true);
                frmcbgl_lv_bnprevpage.setEnabled(false);
                frmcbgl_lv_bnnextpage.setEnabled(false);
                frmcbgl_lv_bnlastpage.setEnabled(false);
            } else {
                frmcbgl_lv_bnfirstpage.setEnabled(true);
                frmcbgl_lv_bnprevpage.setEnabled(false);
                frmcbgl_lv_bnnextpage.setEnabled(true);
                frmcbgl_lv_bnlastpage.setEnabled(true);
            }
        } else if (thisfy.page < pagetotal) {
            thisfy.pagetotal = pagetotal;
            thisfy.rowscount = rowstotal;
            frmcbgl_lv_bnfirstpage.setEnabled(true);
            frmcbgl_lv_bnprevpage.setEnabled(true);
            frmcbgl_lv_bnnextpage.setEnabled(true);
            frmcbgl_lv_bnlastpage.setEnabled(true);
        } else if (thisfy.page >= pagetotal) {
            thisfy.pagetotal = pagetotal;
            thisfy.rowscount = rowstotal;
            frmcbgl_lv_bnfirstpage.setEnabled(true);
            frmcbgl_lv_bnprevpage.setEnabled(true);
            frmcbgl_lv_bnnextpage.setEnabled(false);
            frmcbgl_lv_bnlastpage.setEnabled(false);
        }
        // For page 2 of 3 with rows 10 and 23 rows in total, this reads 第2-3页 10/页  共23条.
        String info = TextUtils.concat("第", Integer.toString(thisfy.page), "-", Integer.toString(thisfy.pagetotal), "页 ", Integer.toString(thisfy.rows) + "/页  共", Integer.toString(thisfy.rowscount), "条").toString();
        frmcbgl_lv_header_labinfo.setText(info);

    }

    /**
     * Called before every page change so that no second page request can start from the header
     * while one is loading.
     */
    private void resetfy() {
        frmcbgl_lv_bnfirstpage.setEnabled(false);
        frmcbgl_lv_bnprevpage.setEnabled(false);
        frmcbgl_lv_bnnextpage.setEnabled(false);
        frmcbgl_lv_bnlastpage.setEnabled(false);
        frmcbgl_lv_bngotopage.setEnabled(false);
    }

    /**
     * Month picker. It pre-checks the value in the field, writes the tapped value back and closes,
     * and the OK button only closes. None of the three pickers starts a query.
     */
    public void frmcbgl_txt_cbmonthsel_onClick(View view) {
        if (cxlist_CBMONTH.size() < 1) {
            Toast.makeText(Activity_cbgl.this, "没有可选项目!", Toast.LENGTH_SHORT).show();
            return;
        }

        final String[] skitems = cxlist_CBMONTH.toArray(new String[cxlist_CBMONTH.size()]);
        EditText frmcbgl_txt_cbmonth = (EditText) findViewById(R.id.frmcbgl_txt_cbmonth);
        String setcurvalue = frmcbgl_txt_cbmonth.getText().toString();
        Integer skindex = -1;
        for (int j = 0; j < cxlist_CBMONTH.size(); j++) {
            if (setcurvalue.equals(skitems[j])) {
                skindex = j;
                break;
            }
        }
        AlertDialog.Builder singleChoiceDialog =
                new AlertDialog.Builder(this);
        singleChoiceDialog.setSingleChoiceItems(skitems, skindex,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        EditText frmcbgl_txt_cbmonth = (EditText) findViewById(R.id.frmcbgl_txt_cbmonth);
                        frmcbgl_txt_cbmonth.setText(skitems[which]);
                    }
                });
        singleChoiceDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        singleChoiceDialog.create().show();
    }

    /**
     * Area picker. It works like the month picker and uses the list loaded by loadcxtj_ajax.
     */
    public void frmcbgl_txt_buildsel_onClick(View view) {
        if (cxlist_BUILD_ID.size() < 1) {
            Toast.makeText(Activity_cbgl.this, "没有可选项目!", Toast.LENGTH_SHORT).show();
            return;
        }

        final String[] skitems = cxlist_BUILD_ID.toArray(new String[cxlist_BUILD_ID.size()]);
        EditText frmcbgl_txt_buildid = (EditText) findViewById(R.id.frmcbgl_txt_buildid);
        String setcurvalue = frmcbgl_txt_buildid.getText().toString();
        Integer skindex = -1;
        for (int j = 0; j < cxlist_BUILD_ID.size(); j++) {
            if (setcurvalue.equals(skitems[j])) {
                skindex = j;
                break;
            }
        }
        AlertDialog.Builder singleChoiceDialog =
                new AlertDialog.Builder(this);
        singleChoiceDialog.setSingleChoiceItems(skitems, skindex,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        EditText frmcbgl_txt_buildid = (EditText) findViewById(R.id.frmcbgl_txt_buildid);
                        frmcbgl_txt_buildid.setText(skitems[which]);
                    }
                });
        singleChoiceDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        singleChoiceDialog.create().show();
    }

    /**
     * Meter-type picker, built the same way as the other two.
     */
    public void frmcbgl_txt_meterlbsel_onClick(View view) {
        if (cxlist_METER_LB.size() < 1) {
            Toast.makeText(Activity_cbgl.this, "没有可选项目!", Toast.LENGTH_SHORT).show();
            return;
        }

        final String[] skitems = cxlist_METER_LB.toArray(new String[cxlist_METER_LB.size()]);
        EditText frmcbgl_txt_meterlb = (EditText) findViewById(R.id.frmcbgl_txt_meterlb);
        String setcurvalue = frmcbgl_txt_meterlb.getText().toString();
        Integer skindex = -1;
        for (int j = 0; j < cxlist_METER_LB.size(); j++) {
            if (setcurvalue.equals(skitems[j])) {
                skindex = j;
                break;
            }
        }
        AlertDialog.Builder singleChoiceDialog =
                new AlertDialog.Builder(this);
        singleChoiceDialog.setSingleChoiceItems(skitems, skindex,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        EditText frmcbgl_txt_meterlb = (EditText) findViewById(R.id.frmcbgl_txt_meterlb);
                        frmcbgl_txt_meterlb.setText(skitems[which]);
                    }
                });
        singleChoiceDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        singleChoiceDialog.create().show();
    }

    /**
     * Asks the app_getcxcs service for this page's filter options, returned as KEY_ID and
     * KEY_VALUE pairs. On success it reports to mHandler2, and on failure it uses mHandler codes 0
     * and 4, which leaves isinit_cbmonth false.
     */
    private void loadcxtj_ajax() {
        sresp_errmsg = "";
        sresp_src = "";
        //检查是否有网络，没有网络给出tip
        if (!Basicfs.isNetworkConnected(this)) {
            mStateLayout.showNetwork("没有网络啦");
            return;
        }
        // Cleared on the calling thread before the request, so the pickers show "no items" until
        // new lists arrive.
        cxlist_BUILD_ID.clear();
        cxlist_METER_LB.clear();
        cxlist_CBMONTH.clear();
        //创建一个SoapObject对象。第一个参数是命名空间，第二个参数是方法名称
        SoapObject rpc = new SoapObject(Basicfs.sysNAMESPACE, "app_getcxcs");
        //添加web服务里面的参数
        rpc.addProperty("scorp_id", system_access_corpid);
        rpc.addProperty("suser_id", login_defalut_userid);
        rpc.addProperty("suser_password", login_defalut_userpassword);
        rpc.addProperty("spage_id", "app_cbgl");
        //生成调用WebService方法的SOAP请求信息
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = rpc;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);
        String urlsite1 = TextUtils.concat("http://", system_access_website, "/webappsrv.asmx").toString();
        final HttpTransportSE httpTransportSE = new HttpTransportSE(urlsite1);
        // lastly, do the call and wait for the response
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //命名空间+方法名称
                    String soapAction = TextUtils.concat("http://", system_access_website, "/app_getcxcs").toString();
                    //调用服务
                    httpTransportSE.call(soapAction, envelope);
                    //服务返回值
                    SoapObject object = (SoapObject) envelope.bodyIn;
                    sresp_src = object.getProperty(0).toString();
                    JSONObject json = new JSONObject(sresp_src);
                    Integer getRespCode = json.getInt("respcode");
                    String getRespMsg = json.getString("respmsg");
                    if (getRespCode == 1) {
                        // These are written to the same fields the record query uses, although
                        // this path does not use them for paging.
                        totalrows = json.getInt("totalrows");
                        pagerows = json.getInt("pagerows");
                        // With no rows the option lists stay empty, so mHandler2 finds no month
                        // and searching stays locked.
                        if (pagerows > 0) {
                            JSONObject jsondata = json.getJSONObject("respdata");
                            JSONArray list = jsondata.getJSONArray("list");
                            //填入新列表,选择框读取的列表不在此线程中修改
                            ArrayList<String> buildids = new ArrayList<String>(), meterlbs = new ArrayList<String>(), cbmonths = new ArrayList<String>();
                            for (int i = 0; i < list.length(); i++) {
                                String sonstr = list.get(i).toString();
                                JSONObject son = new JSONObject(sonstr);
                                String KEY_ID = son.get("KEY_ID").toString();
                                String KEY_VALUE = son.get("KEY_VALUE").toString();
                                // Keys must match exactly. Unknown keys are ignored, and
                                // duplicates and server order are kept.
                                if (KEY_ID.equals("cxlist_BUILD_ID")) {
                                    buildids.add(KEY_VALUE);
                                } else if (KEY_ID.equals("cxlist_METER_LB")) {
                                    meterlbs.add(KEY_VALUE);
                                } else if (KEY_ID.equals("cxlist_CBMONTH")) {
                                    cbmonths.add(KEY_VALUE);
                                }
                            }
                            // The three fields are swapped to the finished lists in one step each,
                            // instead of being filled one item at a time.
                            cxlist_BUILD_ID = buildids;
                            cxlist_METER_LB = meterlbs;
                            cxlist_CBMONTH = cbmonths;
                        }
                        // Sent on success even when no options came back. The state layout is left
                        // as it was, still showing the search prompt.
                        mHandler2.sendEmptyMessage(1);
                    } else {
                        sresp_errmsg = getRespMsg;
                        mHandler.sendEmptyMessage(0);
                    }


                } catch (Exception e) {//软件异常
                    sresp_errmsg = e.getMessage();
                    mHandler.sendEmptyMessage(4);
                }
            }
        }).start();
    }

    public void tongji_onClick(View view) {
    }
}
