/*
 * Shows a paged list of records fetched from a SOAP web service, filtered by a status choice and a
 * keyword typed into the screen. onCreate takes the status from the launching intent, loads access
 * settings from shared preferences, wires the pagination buttons in the list header and requests
 * page 1. Every fetch goes through getdataresp_ajax, which runs the SOAP call on a worker thread,
 * parses the JSON reply into fields, then posts a code to mHandler so the UI thread can show
 * content, empty or error states. On success resp_success binds a fresh adapter and bindrows
 * recomputes the page count and button states. Each navigation handler first disables the buttons
 * through resetfy, then sets thisfy.page and fetches again, so initviews must have run before any
 * of them.
 */
package com.elrarex.www.toppmsapp;

import android.content.DialogInterface;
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elrarex.www.toppmsapp.common.swtx_zlhtdq;
import com.elrarex.www.toppmsapp.common.swtx_zlhtdqAdapt;
import com.elrarex.www.toppmsapp.utils.fengpage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Fields here are shared between the UI thread and the worker thread started in getdataresp_ajax,
 * which writes the response fields before posting to mHandler.
 */
public class Activity_swtxzlhtdq extends AppCompatActivity {
    /**
     * Switches the screen between loading, content, empty, error and no-network views; its retry
     * listener repeats the current fetch.
     */
    private StateLayout mStateLayout;
    //通用程序数据====================================================
    //访问参数
    private String system_access_corpid = "";
    /**
     * Filled from the "systemconfig" preferences in initviews and left as "" if that read fails;
     * the website forms the service URL, the others go out as request properties.
     */
    private String system_access_website = "";
    private String login_defalut_userid = "";
    private String login_defalut_userpassword = "";
    /**
     * Set by the worker from respmsg or an exception message, then read by mHandler for the empty
     * and error views.
     */
    private String sresp_errmsg = "";
    private String sresp_src = "";
    /**
     * Current page state: page and rows are sent with each request, and bindrows writes pagetotal
     * and rowscount after a successful reply.
     */
    private fengpage thisfy = new fengpage(10);//分页设置
    /**
     * The status options offered by the status picker; their order fixes the dialog indices.
     */
    private ArrayList<String> cxlist_ISGUOQI = new ArrayList<String>();
    //本页参数====================
    private String  cx_ISGUOQI = "";

    //handler返回
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                //成功
                resp_success();
                // The adapter is set before the content view is shown, so the list appears already
                // filled.
                mStateLayout.showContent();
            } else if (msg.what == 0) {
                //无数据
                mStateLayout.showEmpty(sresp_errmsg);
            }else if (msg.what == 4) {
                //错误
                mStateLayout.showError(sresp_errmsg);

            }
        }
    };
    //处理返回====================================================
    private ArrayList<swtx_zlhtdq> resp_data_new = new ArrayList<swtx_zlhtdq>();
    //视图和控制========================
    private ListView listView_swtxzlhtdq;

    //代码=====================================================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.activity_swtxzlhtdq);
        //准备试用的数据======
        cxlist_ISGUOQI.add("未过期");
        cxlist_ISGUOQI.add("已过期");
        //视图和控制
        mStateLayout = (StateLayout) findViewById(R.id.stateLayout_swtxzlhtdq);
        mStateLayout.setOnRetryListener(new StateLayout.OnRetryListener() {
            @Override
            public void onRetry() {
                getdataresp_ajax();
            }
        });
        //通用=============================
        //访问获取值
        //获取值
        cx_ISGUOQI = getIntent().getStringExtra("ISGUOQI");
        if (cx_ISGUOQI.isEmpty()) cx_ISGUOQI="未过期";
        EditText et_cxisguoqi = (EditText) findViewById(R.id.frmswtxzlhtdq_txt_cxisguoqi);
        et_cxisguoqi.setText(cx_ISGUOQI);
        // Must precede resetfy, which uses header buttons that initviews looks up.
        initviews();//布局

        //请求响应
        resetfy();
        thisfy.page = 1;
        getdataresp_ajax();
    }

    public void onBackClick(View view) {
        finish();
    }

    /**
     * Picking a status only rewrites the text field; nothing is fetched until the query button
     * runs frmswtxzlhtdq_bn_cx_onClick.
     */
    public void frmswtxzlhtdq_bn_selisguoqi_onClick(View v) {

        //选择状态
        if (cxlist_ISGUOQI.size() < 1) {
            Toast.makeText(this, "没有可选项目!", Toast.LENGTH_SHORT).show();
            return;
        }

        final String[] skitems = cxlist_ISGUOQI.toArray(new String[cxlist_ISGUOQI.size()]);
        EditText et_cxisguoqi = (EditText) findViewById(R.id.frmswtxzlhtdq_txt_cxisguoqi);
        String sselvalue = et_cxisguoqi.getText().toString();//找位置
        // Stays -1 when the field text matches no option, and a checked index of -1 leaves every
        // item unchecked in the dialog.
        Integer iselitem = -1;
        for (int i = 0; i < cxlist_ISGUOQI.size(); i++) {
            if (sselvalue.equals(skitems[i])) {
                iselitem = i;
                break;
            }
        }
        AlertDialog.Builder listDialog = new AlertDialog.Builder(this);
        listDialog.setSingleChoiceItems(skitems, iselitem,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        String sseltext = skitems[which];
                        EditText et_cxisguoqi = (EditText) findViewById(R.id.frmswtxzlhtdq_txt_cxisguoqi);
                        et_cxisguoqi.setText(sseltext);
                    }
                });

        // Only closes the dialog; the selection was already written when an item was tapped.
        listDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
            }
        });
        listDialog.create().show();



    }



    /**
     * Reads the access settings and builds the list header; any exception from the preference read
     * is swallowed, keeping the "" defaults.
     */
    private void initviews() {

        try {
            SharedPreferences sp = getSharedPreferences("systemconfig", MODE_PRIVATE);
            system_access_corpid = sp.getString("system_access_corpid", "");
            system_access_website = sp.getString("system_access_website", "");
            login_defalut_userid = sp.getString("login_defalut_userid", "");
            login_defalut_userpassword = sp.getString("login_defalut_userpassword", "");

        } catch (Exception ex) {

        }
        //加载listview=====================================================
        listView_swtxzlhtdq = (ListView) findViewById(R.id.lv_swtxzlhtdq);
        // The pagination controls live in a header view, so they scroll with the list and take the
        // first list position.
        listView_header = getLayoutInflater().inflate(R.layout.activity_swtxzlhtdq_item_header, (ViewGroup) findViewById(R.id.frm_swtxzlhtdq_item_headerlayout));
        listView_swtxzlhtdq.addHeaderView(listView_header);

        //加载listview=============================================

        //获取listhead
        frm_swtxzlhtdq_lv_bnfirstpage = (Button) listView_header.findViewById(R.id.frm_swtxzlhtdq_lv_bnfirstpage);
        frm_swtxzlhtdq_lv_bnprevpage = (Button) listView_header.findViewById(R.id.frm_swtxzlhtdq_lv_bnprevpage);
        frm_swtxzlhtdq_lv_bnnextpage = (Button) listView_header.findViewById(R.id.frm_swtxzlhtdq_lv_bnnextpage);
        frm_swtxzlhtdq_lv_bnlastpage = (Button) listView_header.findViewById(R.id.frm_swtxzlhtdq_lv_bnlastpage);
        frm_swtxzlhtdq_lv_bngotopage = (Button) listView_header.findViewById(R.id.frm_swtxzlhtdq_lv_bngotopage);
        frm_swtxzlhtdq_lv_bnreloadpage = (Button) listView_header.findViewById(R.id.frm_swtxzlhtdq_lv_bnreloadpage);
        frm_swtxzlhtdq_lv_header_labinfo = (TextView) listView_header.findViewById(R.id.frm_swtxzlhtdq_lv_header_labinfo);
    }


    ////////////////查询事件///////////////////////////////
    public void frmswtxzlhtdq_bn_cx_onClick(View v) {
        //页面刷新
        resetfy();
        thisfy.page = 1;
        getdataresp_ajax();
    }

    //////////////////////////////////ajax/////////////////////////////////////////////////////
    //--------发送异步请求
    private void getdataresp_ajax() {
        sresp_errmsg = "";
        sresp_src = "";
        //是否有网络
        if (!Basicfs.isNetworkConnected(this)) {
            mStateLayout.showNetwork("没有网络啦");
            return;
        }
        //找到查询参数
        EditText et_cxisguoqi = (EditText) findViewById(R.id.frmswtxzlhtdq_txt_cxisguoqi);
        EditText et_cxkey = (EditText) findViewById(R.id.frmswtxzlhtdq_txt_cxkey);

        //------设置等待页
        mStateLayout.showLoading();

        // 数据请求webservice------
        SoapObject request = new SoapObject(Basicfs.sysNAMESPACE, "app_swtxzlhtdq");
        request.addProperty("scorp_id", system_access_corpid);
        request.addProperty("suser_id", login_defalut_userid);
        request.addProperty("suser_password", login_defalut_userpassword);
        request.addProperty("page", thisfy.page);
        request.addProperty("rows", thisfy.rows);
        //参数
        request.addProperty("s_isguoqi", et_cxisguoqi.getText().toString());
        request.addProperty("skey", et_cxkey.getText().toString());
        //发送请求-------------
        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = request;
        // Uses the .NET-style encoding that ksoap2 applies when dotNet is true.
        envelope.dotNet = true;//dotnetwebservice
        envelope.setOutputSoapObject(request);
        //请求webservice
        String url = TextUtils.concat("http://", system_access_website, "/webappsrv.asmx").toString();
        final HttpTransportSE httpTransportSE = new HttpTransportSE(url);

        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    String soapAction = TextUtils.concat("http://", system_access_website, "/app_swtxzlhtdq").toString();
                    httpTransportSE.call(soapAction, envelope);//开始请求
                    //解析---返回对象
                    SoapObject result = (SoapObject) envelope.bodyIn;
                    //获取请求响应字符------原
                    sresp_src = result.getProperty(0).toString();
                    //判断返回值=============
                    JSONObject obj_jsondata = new JSONObject(sresp_src);
                    Integer respcode = obj_jsondata.getInt("respcode");
                    String respmsg = obj_jsondata.getString("respmsg");

                    if (respcode == 1) {

                        // Written before message 1 is posted, so bindrows on the UI thread sees
                        // the new totals.
                        totalrows = obj_jsondata.getInt("totalrows");
                        pagerows = obj_jsondata.getInt("pagerows");
                        //分页取出实际数据==================
                        resp_data_new = new ArrayList<swtx_zlhtdq>();
                        // When pagerows is 0 the list stays empty, yet code 1 is still sent and an
                        // empty content view is shown.
                        if (pagerows > 0) {
                            //获取具体数据data===============
                            JSONObject obj_data_new = obj_jsondata.getJSONObject("respdata");
                            //具体=====
                            JSONArray jsonarr_data_new = obj_data_new.getJSONArray("list");
                            for (int i = 0; i < jsonarr_data_new.length(); i++) {
                                String sitem = jsonarr_data_new.get(i).toString();
                                // Each array element is turned back into a string and parsed again
                                // as its own JSON object.
                                JSONObject json_item = new JSONObject(sitem);

                                //访问成功了,取出具体数据
                                String GARD_ID = json_item.get("GARD_ID").toString();
                                String GARD_NAME = json_item.get("GARD_NAME").toString();
                                String ZLKH_ID = json_item.get("ZLKH_ID").toString();
                                String ZLKH_NAME = json_item.get("ZLKH_NAME").toString();
                                String ZLKH_LXR = json_item.get("ZLKH_LXR").toString();
                                String ZLKH_TEL = json_item.get("ZLKH_TEL").toString();
                                String ZLKH_MOBILE = json_item.get("ZLKH_MOBILE").toString();
                                String ZLHT_ID = json_item.get("ZLHT_ID").toString();
                                String ZLHT_RMS = json_item.get("ZLHT_RMS").toString();
                                String KS_DATE = json_item.get("KS_DATE").toString();
                                String JS_DATE = json_item.get("JS_DATE").toString();
                                String TX_DAYS = json_item.get("TX_DAYS").toString();
                                String IS_GUOQI = json_item.get("IS_GUOQI").toString();

                                swtx_zlhtdq new_item = new swtx_zlhtdq(GARD_ID, GARD_NAME, ZLKH_ID, ZLKH_NAME, ZLKH_LXR, ZLKH_TEL, ZLKH_MOBILE,
                                        ZLHT_ID, ZLHT_RMS, KS_DATE, JS_DATE, TX_DAYS, IS_GUOQI);
                                resp_data_new.add(new_item);
                            }


                        }

                        //处理完成
                        Thread.sleep(500);
                        mHandler.sendEmptyMessage(1);

                    } else {
                        //无数据或其他失败
                        sresp_errmsg = respmsg;
                        Thread.sleep(500);
                        mHandler.sendEmptyMessage(0);

                    }


                } catch (Exception ex) {
                    //错误
                    sresp_src = ex.getMessage();
                    sresp_errmsg = ex.getMessage();
                    //handler显示
                    mHandler.sendEmptyMessage(4);
                }
            }
        }).start();


    }

    //-----处理返回=============
    private void resp_success() {
        //直接显示===============
        ListView lv = (ListView) findViewById(R.id.lv_swtxzlhtdq);
        // A new adapter is built over the latest list on every success.
        swtx_zlhtdqAdapt adapter = new swtx_zlhtdqAdapt(this, R.layout.activity_swtxzlhtdq_item, resp_data_new);
        lv.setAdapter(adapter);

        bindrows(thisfy);
    }
    //**********************表头事件处理区***********************************

    private int totalrows = 0;
    private int pagerows = 0;
    //表头控件
    private View listView_header;
    private Button frm_swtxzlhtdq_lv_bnfirstpage;
    private Button frm_swtxzlhtdq_lv_bnprevpage;
    private Button frm_swtxzlhtdq_lv_bnnextpage;
    private Button frm_swtxzlhtdq_lv_bnlastpage;
    private Button frm_swtxzlhtdq_lv_bngotopage;
    private Button frm_swtxzlhtdq_lv_bnreloadpage;
    private TextView frm_swtxzlhtdq_lv_header_labinfo;


    //首页
    public void firstpage_onClick(View v) {
        //页面刷新
        resetfy();
        // The page number is set after resetfy and before the fetch so that the request carries
        // it.
        thisfy.page = 1;
        getdataresp_ajax();
    }

    //前一页
    public void prepage_onClick(View v) {
        //页面刷新
        resetfy();
        // Goes back one page; bindrows disables this button on page 1.
        thisfy.page = thisfy.page - 1;
        getdataresp_ajax();

    }

    //下一页
    public void nextpage_onClick(View v) {
        //页面刷新
        resetfy();
        thisfy.page = thisfy.page + 1;
        getdataresp_ajax();

    }

    //末页
    public void lastpage_onClick(View v) {
        //页面刷新
        resetfy();
        // Uses the page total stored by the last bindrows call.
        thisfy.page = thisfy.pagetotal;
        getdataresp_ajax();
    }

    //重读页
    public void reload_onClick(View v) {
        //页面刷新
        resetfy();
        // Refetches the current page without changing thisfy.page.
        getdataresp_ajax();
    }

    //枚举
    private ArrayList<String> cxlist_PAGESEL = new ArrayList<String>();

    /**
     * Labels "第1页" to "第n页" are rebuilt from pagetotal on each tap; before any successful reply
     * pagetotal is not set by bindrows and the toast may show instead.
     */
    public void gotopage_onClick(View v) {
        cxlist_PAGESEL.clear();
        for (int i = 0; i < thisfy.pagetotal; i++) {
            cxlist_PAGESEL.add("第" + Integer.toString(i + 1) + "页");
        }
        //选择状态
        if (cxlist_PAGESEL.size() < 1) {
            Toast.makeText(this, "没有可选项目!", Toast.LENGTH_SHORT).show();
            return;
        }

        final String[] skitems = cxlist_PAGESEL.toArray(new String[cxlist_PAGESEL.size()]);
        // Preselects the label of the current page, or none if it is out of range.
        String sselvalue = "第" + Integer.toString(thisfy.page) + "页";//找位置
        Integer iselitem = -1;
        for (int i = 0; i < cxlist_PAGESEL.size(); i++) {
            if (sselvalue.equals(skitems[i])) {
                iselitem = i;
                break;
            }
        }
        AlertDialog.Builder listDialog = new AlertDialog.Builder(this);
        listDialog.setSingleChoiceItems(skitems, iselitem,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        String sseltext = skitems[which];//sseltext

                        // Labels are unique and in order, so the index found equals which; picking
                        // the third label gives index 2 and page 3.
                        final String[] skitems = cxlist_PAGESEL.toArray(new String[cxlist_PAGESEL.size()]);
                        Integer iselitem = -1;
                        for (int i = 0; i < cxlist_PAGESEL.size(); i++) {
                            if (sseltext.equals(skitems[i])) {
                                iselitem = i;
                                break;
                            }
                        }

                        int iNewpage = 1 + iselitem;
                        //页面刷新
                        resetfy();
                        thisfy.page = iNewpage;
                        getdataresp_ajax();
                    }
                });

        listDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
            }
        });
        listDialog.create().show();
    }

    //绑定表头



    //======本地方法======================================================
    private void bindrows(fengpage fy) {
        // With no rows the four navigation buttons stay off and the label is cleared, and
        // thisfy.pagetotal and rowscount keep their earlier values.
        if (totalrows == 0) {
            frm_swtxzlhtdq_lv_bnfirstpage.setEnabled(false);
            frm_swtxzlhtdq_lv_bnprevpage.setEnabled(false);
            frm_swtxzlhtdq_lv_bnnextpage.setEnabled(false);
            frm_swtxzlhtdq_lv_bnlastpage.setEnabled(false);
            frm_swtxzlhtdq_lv_header_labinfo.setText("");
            return;

        } else {
            Integer i_Pagetotal = 1;
            if (totalrows <= fy.rows) {
                i_Pagetotal = 1;
            } else {
                i_Pagetotal = totalrows / fy.rows;
                if (totalrows % fy.rows > 0) {
                    i_Pagetotal = i_Pagetotal + 1;
                }
            }


            // On page 1, first stays enabled and prev is disabled; next and last are enabled only
            // when there is more than one page.
            if (fy.page == 1) {
                //最开始
                fy.page = 1;
                fy.pagetotal = i_Pagetotal;
                fy.rowscount = totalrows;

                if (fy.page == i_Pagetotal) {
                    frm_swtxzlhtdq_lv_bnfirstpage.setEnabled(true);
                    frm_swtxzlhtdq_lv_bnprevpage.setEnabled(false);
                    frm_swtxzlhtdq_lv_bnnextpage.setEnabled(false);
                    frm_swtxzlhtdq_lv_bnlastpage.setEnabled(false);
                } else {
                    frm_swtxzlhtdq_lv_bnfirstpage.setEnabled(true);
                    frm_swtxzlhtdq_lv_bnprevpage.setEnabled(false);
                    frm_swtxzlhtdq_lv_bnnextpage.setEnabled(true);
                    frm_swtxzlhtdq_lv_bnlastpage.setEnabled(true);
                }
            } else if (fy.page < i_Pagetotal) {
                //中间
                fy.pagetotal = i_Pagetotal;
                fy.rowscount = totalrows;
                frm_swtxzlhtdq_lv_bnfirstpage.setEnabled(true);
                frm_swtxzlhtdq_lv_bnprevpage.setEnabled(true);
                frm_swtxzlhtdq_lv_bnnextpage.setEnabled(true);
                frm_swtxzlhtdq_lv_bnlastpage.setEnabled(true);

            } else if (fy.page >= i_Pagetotal) {
                //最后
                fy.pagetotal = i_Pagetotal;
                fy.rowscount = totalrows;
                frm_swtxzlhtdq_lv_bnfirstpage.setEnabled(true);
                frm_swtxzlhtdq_lv_bnprevpage.setEnabled(true);
                frm_swtxzlhtdq_lv_bnnextpage.setEnabled(false);
                frm_swtxzlhtdq_lv_bnlastpage.setEnabled(false);

            }
        }
        //结果显示=========================================
        //第1-5页 5/页，共 24 条
        String s_pageshow = TextUtils.concat("第", Integer.toString(fy.page), "-", Integer.toString(fy.pagetotal), "页 " + Integer.toString(fy.rows) + "/页  共", Integer.toString(fy.rowscount), "条").toString();
        frm_swtxzlhtdq_lv_header_labinfo.setText(s_pageshow);
    }

    /**
     * Disables the four navigation buttons while a request runs; only bindrows turns them back on,
     * so after an empty or failed reply they stay off, while the goto and reload buttons are left
     * as they are.
     */
    private void resetfy() {
        frm_swtxzlhtdq_lv_bnfirstpage.setEnabled(false);
        frm_swtxzlhtdq_lv_bnprevpage.setEnabled(false);
        frm_swtxzlhtdq_lv_bnnextpage.setEnabled(false);
        frm_swtxzlhtdq_lv_bnlastpage.setEnabled(false);

    }
    //======end==============================================================
}
