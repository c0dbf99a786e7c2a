/*
 * Shows a paged, filterable list of records fetched from a SOAP web service and lets the user move
 * between pages. onCreate reads the filter passed in the Intent, loads connection and login
 * settings from shared preferences, then requests page 1. Each navigation or search handler first
 * disables the move buttons with resetfy, adjusts thisfy.page, and calls getdataresp_ajax. That
 * method sends the request on a worker thread and parses the JSON reply into resp_data_new,
 * totalrows and pagerows. The worker posts a code to mHandler; on success resp_success rebinds the
 * list, and bindrows recomputes the page count and re-enables the buttons that fit the current
 * page.
 */
package com.elrarex.www.toppmsapp;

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

import com.elrarex.www.toppmsapp.common.swtx_cwhtdq;
import com.elrarex.www.toppmsapp.common.swtx_cwhtdqAdapt;
import com.elrarex.www.toppmsapp.utils.fengpage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Activity_swtxcwhtdq extends AppCompatActivity {
    private ListView listView_swtxcwhtdq;
    private View listView_header;

    private Button frm_swtxcwhtdq_lv_bnfirstpage;
    private Button frm_swtxcwhtdq_lv_bnprevpage;
    private Button frm_swtxcwhtdq_lv_bnnextpage;
    private Button frm_swtxcwhtdq_lv_bnlastpage;
    private Button frm_swtxcwhtdq_lv_bngotopage;
    private Button frm_swtxcwhtdq_lv_bnreloadpage;
    private TextView frm_swtxcwhtdq_lv_header_labinfo;

    /**
     * Filled from shared preferences in initviews and sent with every request; each stays empty if
     * its key is missing.
     */
    private String system_access_corpid = "";
    private String system_access_website = "";
    private String login_defalut_userid = "";
    private String login_defalut_userpassword = "";

    /**
     * Written by the worker thread and read on the UI thread by mHandler; sresp_errmsg holds the
     * server's respmsg or the exception message passed to the state layout.
     */
    private String sresp_errmsg = "";
    private String sresp_src = "";
    /**
     * Paging state shared by every handler: page is the page to request and rows is sent as the
     * page size, while pagetotal and rowscount are filled in by bindrows after each successful
     * load.
     */
    private fengpage thisfy = new fengpage(10);

    /**
     * The two filter values offered by the filter picker, added in onCreate; the first is also the
     * default when the Intent carries none.
     */
    private ArrayList<String> cxlist_ISGUOQI = new ArrayList<String>();
    private String cx_ISGUOQI = "";

    private StateLayout mStateLayout;
    // 1: data loaded, 0: server reported no data, 4: request failed
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                resp_success();
                mStateLayout.showContent();
            } else if (msg.what == 0) {
                mStateLayout.showEmpty(sresp_errmsg);
            } else if (msg.what == 4) {
                mStateLayout.showError(sresp_errmsg);
            }
        }
    };

    /**
     * Replaced rather than appended to on each successful reply, so the list shows only the page
     * last fetched.
     */
    private ArrayList<swtx_cwhtdq> resp_data_new = new ArrayList<swtx_cwhtdq>();

    /**
     * Page labels, rebuilt each time gotopage_onClick opens its picker.
     */
    private ArrayList<String> cxlist_PAGESEL = new ArrayList<String>();
    /**
     * totalrows is the server's count of all matching rows and drives the page count; pagerows is
     * the count in this reply and only decides whether respdata is parsed.
     */
    private int totalrows = 0;
    private int pagerows = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swtxcwhtdq);
        cxlist_ISGUOQI.add("未过期");
        cxlist_ISGUOQI.add("已过期");

        mStateLayout = (StateLayout) findViewById(R.id.stateLayout_swtxcwhtdq);
        // Retry repeats the request with the current page and filter, without touching the pager
        // buttons.
        mStateLayout.setOnRetryListener(new StateLayout.OnRetryListener() {
            @Override
            public void onRetry() {
                getdataresp_ajax();
            }
        });

        Intent pintent = getIntent();
        cx_ISGUOQI = pintent.getStringExtra("ISGUOQI");
        // A missing or empty extra falls back to the first label, so the query always carries a
        // filter value.
        if (cx_ISGUOQI == null || cx_ISGUOQI.isEmpty()) cx_ISGUOQI = "未过期";
        EditText tcx_ISGUOQI = (EditText) findViewById(R.id.frmswtxcwhtdq_txt_cxisguoqi);
        tcx_ISGUOQI.setText(cx_ISGUOQI);
        // initviews must run before resetfy, which uses the header buttons it looks up.
        initviews();
        resetfy();
        thisfy.page = 1;
        getdataresp_ajax();
    }

    public void onBackClick(View v) {
        finish();
    }

    /**
     * Choosing an item only writes it into the filter field; no query runs until the search button
     * calls frmswtxcwhtdq_bn_cx_onClick.
     */
    public void frmswtxcwhtdq_bn_selisguoqi_onClick(View v) {
        if (cxlist_ISGUOQI.size() < 1) {
            Toast.makeText(Activity_swtxcwhtdq.this, "没有可选项目!", Toast.LENGTH_SHORT).show();
            return;
        }
        final String[] skitems = cxlist_ISGUOQI.toArray(new String[cxlist_ISGUOQI.size()]);
        EditText txtcx_guoqi = (EditText) findViewById(R.id.frmswtxcwhtdq_txt_cxisguoqi);
        String szguoqi = txtcx_guoqi.getText().toString();
        // Stays -1, which leaves no item checked, when the field text matches neither label.
        Integer selitem = -1;
        for (int i = 0; i < cxlist_ISGUOQI.size(); i++) {
            if (szguoqi.equals(skitems[i])) {
                selitem = i;
                break;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(Activity_swtxcwhtdq.this);
        builder.setSingleChoiceItems(skitems, selitem, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                EditText txtcx_guoqi = (EditText) findViewById(R.id.frmswtxcwhtdq_txt_cxisguoqi);
                txtcx_guoqi.setText(skitems[which]);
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

    private void initviews() {
        try {
            // Any failure reading preferences is swallowed, leaving the fields at their empty
            // defaults.
            SharedPreferences settings = getSharedPreferences("systemconfig", MODE_PRIVATE);
            system_access_corpid = settings.getString("system_access_corpid", "");
            system_access_website = settings.getString("system_access_website", "");
            login_defalut_userid = settings
                    .getString("login_defalut_userid", "");
            login_defalut_userpassword = settings.getString(
                    "login_defalut_userpassword", "");
        } catch (Exception e) {
        }

        listView_swtxcwhtdq = (ListView) findViewById(R.id.lv_swtxcwhtdq);
        LayoutInflater inflater = getLayoutInflater();
        listView_header = inflater.inflate(R.layout.activity_swtxcwhtdq_item_header,
                (ViewGroup) findViewById(R.id.frm_swtxcwhtdq_item_headerlayout));
        // The header holds the pager buttons and info label; it is added before any adapter is
        // set, which older ListView versions require, and it scrolls with the rows.
        listView_swtxcwhtdq.addHeaderView(listView_header);
        frm_swtxcwhtdq_lv_bnfirstpage = (Button) listView_header.findViewById(R.id.frm_swtxcwhtdq_lv_bnfirstpage);
        frm_swtxcwhtdq_lv_bnprevpage = (Button) listView_header.findViewById(R.id.frm_swtxcwhtdq_lv_bnprevpage);
        frm_swtxcwhtdq_lv_bnnextpage = (Button) listView_header.findViewById(R.id.frm_swtxcwhtdq_lv_bnnextpage);
        frm_swtxcwhtdq_lv_bnlastpage = (Button) listView_header.findViewById(R.id.frm_swtxcwhtdq_lv_bnlastpage);
        frm_swtxcwhtdq_lv_bngotopage = (Button) listView_header.findViewById(R.id.frm_swtxcwhtdq_lv_bngotopage);
        frm_swtxcwhtdq_lv_bnreloadpage = (Button) listView_header.findViewById(R.id.frm_swtxcwhtdq_lv_bnreloadpage);
        frm_swtxcwhtdq_lv_header_labinfo = (TextView) listView_header.findViewById(R.id.frm_swtxcwhtdq_lv_header_labinfo);
    }

    /**
     * Search always restarts at page 1, since a new filter can change the number of pages.
     */
    public void frmswtxcwhtdq_bn_cx_onClick(View v) {
        resetfy();
        thisfy.page = 1;
        getdataresp_ajax();
    }

    /**
     * Builds the SOAP call from the current filter fields and thisfy on the UI thread, then runs
     * it on a new thread; the reply is a JSON string held in the first property of the SOAP body.
     */
    private void getdataresp_ajax() {
        sresp_errmsg = "";
        sresp_src = "";
        boolean isconnected = Basicfs.isNetworkConnected(this);
        // Without a network nothing is sent, and the page number already set by the caller is left
        // as it is.
        if (isconnected == false) {
            mStateLayout.showNetwork("没有网络啦");
            return;
        }

        // Filter values are read here, on the UI thread, before the worker starts.
        EditText tfrmswtxcwhtdq_txt_cxisguoqi = (EditText) findViewById(R.id.frmswtxcwhtdq_txt_cxisguoqi);
        EditText tfrmswtxcwhtdq_txt_cxkey = (EditText) findViewById(R.id.frmswtxcwhtdq_txt_cxkey);

        mStateLayout.showLoading();

        SoapObject request = new SoapObject(Basicfs.sysNAMESPACE, "app_swtxcwhtdq");
        request.addProperty("scorp_id", system_access_corpid);
        request.addProperty("suser_id", login_defalut_userid);
        request.addProperty("suser_password", login_defalut_userpassword);
        request.addProperty("page", thisfy.page);
        request.addProperty("rows", thisfy.rows);
        request.addProperty("s_isguoqi", tfrmswtxcwhtdq_txt_cxisguoqi.getText().toString());
        request.addProperty("skey", tfrmswtxcwhtdq_txt_cxkey.getText().toString());
        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.bodyOut = request;
        // The dotNet flag makes ksoap2 serialise parameters in the style ASP.NET web services
        // expect, matching the .asmx endpoint below.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        final String szEndPoint = TextUtils.concat("http://", system_access_website, "/webappsrv.asmx").toString();
        final HttpTransportSE httpTransportSE = new HttpTransportSE(szEndPoint);

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The SOAPAction is the website plus the method name, the same name given to
                    // the request object.
                    final String szSoapAction = TextUtils
                            .concat("http://",
                                    system_access_website, "/app_swtxcwhtdq").toString();
                    httpTransportSE.call(szSoapAction, envelope);
                    SoapObject soapObject = (SoapObject) envelope.bodyIn;
                    sresp_src = soapObject.getProperty(0).toString();
                    JSONObject jsrespsrc = new JSONObject(sresp_src);
                    // respcode 1 means success; any other code sends message 0, with respmsg shown
                    // as the empty-state text.
                    Integer iresp_code = jsrespsrc.getInt("respcode");
                    String sresp_msg = jsrespsrc.getString("respmsg");
                    if (iresp_code == 1) {
                        totalrows = jsrespsrc.getInt("totalrows");
                        pagerows = jsrespsrc.getInt("pagerows");
                        resp_data_new = new ArrayList<swtx_cwhtdq>();
                        // respdata is read only when pagerows is positive, so a reply for an empty
                        // page need not carry it.
                        if (pagerows > 0) {
                            JSONObject jsrespdata = jsrespsrc.getJSONObject("respdata");
                            JSONArray jsonArray = jsrespdata
                                    .getJSONArray("list");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each item must carry all twelve keys; a missing one throws
                                // JSONException, which the catch below reports as message 4.
                                JSONObject item = new JSONObject(jsonArray.get(i).toString());
                                String GARD_ID = item.get("GARD_ID").toString();
                                String GARD_NAME = item.get("GARD_NAME").toString();
                                String RM_ID = item.get("RM_ID").toString();
                                String CARP_ID = item.get("CARP_ID").toString();
                                String KS_DATE = item.get("KS_DATE").toString();
                                String JS_DATE = item.get("JS_DATE").toString();
                                String TX_DAYS = item.get("TX_DAYS").toString();
                                String CARP_CARNO = item.get("CARP_CARNO").toString();
                                String CARP_LXR = item.get("CARP_LXR").toString();
                                String CARP_LXRMOBILE = item.get("CARP_LXRMOBILE").toString();
                                String CARP_LXRTEL = item.get("CARP_LXRTEL").toString();
                                String IS_GUOQI = item.get("IS_GUOQI").toString();

                                swtx_cwhtdq resp_data_item = new swtx_cwhtdq(
                                        GARD_ID, GARD_NAME, RM_ID, CARP_ID, KS_DATE, JS_DATE,
                                        TX_DAYS, CARP_CARNO, CARP_LXR, CARP_LXRMOBILE, CARP_LXRTEL, IS_GUOQI);
                                resp_data_new.add(resp_data_item);
                            }
                        }
                        // Delays the result message by half a second, so the loading view stays up
                        // at least that long after the reply.
                        Thread.sleep(500L);
                        mHandler.sendEmptyMessage(1);
                    } else {
                        sresp_errmsg = sresp_msg;
                        Thread.sleep(500L);
                        mHandler.sendEmptyMessage(0);
                    }
                } catch (Exception e) {
                    sresp_src = e.getMessage();
                    sresp_errmsg = e.getMessage();
                    mHandler.sendEmptyMessage(4);
                }
            }

        });
        thread.start();
    }

    /**
     * Builds a fresh adapter on resp_data_new each time, then lets bindrows update the pager for
     * the page just loaded.
     */
    private void resp_success() {
        ListView lv = (ListView) findViewById(R.id.lv_swtxcwhtdq);
        swtx_cwhtdqAdapt adapter = new swtx_cwhtdqAdapt(
                this, R.layout.activity_swtxcwhtdq_item, resp_data_new);
        lv.setAdapter(adapter);
        bindrows(thisfy);
    }

    /**
     * Pager handlers: each disables the move buttons until the next reply re-enables the valid
     * ones, then requests a page relative to thisfy.
     */
    public void firstpage_onClick(View v) {
        resetfy();
        thisfy.page = 1;
        getdataresp_ajax();
    }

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

    /**
     * pagetotal is the count that bindrows stored from the last successful reply.
     */
    public void lastpage_onClick(View v) {
        resetfy();
        thisfy.page = thisfy.pagetotal;
        getdataresp_ajax();
    }

    /**
     * Reload keeps the current page and filter.
     */
    public void reload_onClick(View v) {
        resetfy();
        getdataresp_ajax();
    }

    /**
     * Lists one label per page from 1 to pagetotal; when pagetotal is below 1 the picker is not
     * shown.
     */
    public void gotopage_onClick(View v) {
        cxlist_PAGESEL.clear();
        for (int i = 0; i < thisfy.pagetotal; i++) {
            cxlist_PAGESEL.add("第" + Integer.toString(i + 1) + "页");
        }
        if (cxlist_PAGESEL.size() < 1) {
            Toast.makeText(Activity_swtxcwhtdq.this, "没有可选项目!", Toast.LENGTH_SHORT).show();
            return;
        }
        final String[] skitems = cxlist_PAGESEL.toArray(new String[cxlist_PAGESEL.size()]);
        String szselpage = "第" + Integer.toString(thisfy.page) + "页";
        Integer selitem = -1;
        for (int i = 0; i < cxlist_PAGESEL.size(); i++) {
            if (szselpage.equals(skitems[i])) {
                selitem = i;
                break;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(Activity_swtxcwhtdq.this);
        builder.setSingleChoiceItems(skitems, selitem, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The chosen label is looked up again in the list, so nextiid equals which and the
                // page requested is which + 1; picking the third label requests page 3.
                String[] items = cxlist_PAGESEL.toArray(new String[cxlist_PAGESEL.size()]);
                Integer nextiid = -1;
                for (int i = 0; i < cxlist_PAGESEL.size(); i++) {
                    if (skitems[which].equals(items[i])) {
                        nextiid = i;
                        break;
                    }
                }
                Integer nextpage = nextiid + 1;
                resetfy();
                thisfy.page = nextpage;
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
     * Derives the page count from totalrows and fy.rows, stores it in fy, and enables only the
     * buttons that lead somewhere. With no rows, all four move buttons are turned off and the
     * label is cleared.
     */
    private void bindrows(fengpage fy) {
        if (totalrows == 0) {
            frm_swtxcwhtdq_lv_bnfirstpage.setEnabled(false);
            frm_swtxcwhtdq_lv_bnprevpage.setEnabled(false);
            frm_swtxcwhtdq_lv_bnnextpage.setEnabled(false);
            frm_swtxcwhtdq_lv_bnlastpage.setEnabled(false);
            frm_swtxcwhtdq_lv_header_labinfo.setText("");
            return;
        }

        int pagecount = 0;
        // Ceiling division: totalrows 25 with rows 10 gives 25 / 10 = 2 with remainder 5, so 3
        // pages; totalrows 10 gives 1 page.
        if (totalrows <= fy.rows) {
            pagecount = 1;
        } else {
            pagecount = totalrows / fy.rows;
            if (totalrows % fy.rows > 0) {
                pagecount = pagecount + 1;
            }
        }

        // On page 1 Previous is off, and Next and Last are on only when more than one page exists.
        if (fy.page == 1) {
            fy.page = 1;
            fy.pagetotal = pagecount;
            fy.rowscount = totalrows;
            if (fy.page == pagecount) {
                frm_swtxcwhtdq_lv_bnfirstpage.setEnabled(true);
                frm_swtxcwhtdq_lv_bnprevpage.setEnabled(false);
                frm_swtxcwhtdq_lv_bnnextpage.setEnabled(false);
                frm_swtxcwhtdq_lv_bnlastpage.setEnabled(false);
            } else {
                frm_swtxcwhtdq_lv_bnfirstpage.setEnabled(true);
                frm_swtxcwhtdq_lv_bnprevpage.setEnabled(false);
                frm_swtxcwhtdq_lv_bnnextpage.setEnabled(true);
                frm_swtxcwhtdq_lv_bnlastpage.setEnabled(true);
            }
        } else if (fy.page < pagecount) {
            fy.pagetotal = pagecount;
            fy.rowscount = totalrows;
            frm_swtxcwhtdq_lv_bnfirstpage.setEnabled(true);
            frm_swtxcwhtdq_lv_bnprevpage.setEnabled(true);
            frm_swtxcwhtdq_lv_bnnextpage.setEnabled(true);
            frm_swtxcwhtdq_lv_bnlastpage.setEnabled(true);
        } else if (fy.page >= pagecount) {
            fy.pagetotal = pagecount;
            fy.rowscount = totalrows;
            frm_swtxcwhtdq_lv_bnfirstpage.setEnabled(true);
            frm_swtxcwhtdq_lv_bnprevpage.setEnabled(true);
            frm_swtxcwhtdq_lv_bnnextpage.setEnabled(false);
            frm_swtxcwhtdq_lv_bnlastpage.setEnabled(false);
        }

        // Example: page 2 of 3 at 10 rows per page with 25 rows in all reads 第2-3页 10/页  共25条.
        String labtext = TextUtils.concat("第", Integer.toString(fy.page), "-", Integer.toString(fy.pagetotal), "页 "
                , Integer.toString(fy.rows), "/页  共", Integer.toString(fy.rowscount), "条").toString();
        frm_swtxcwhtdq_lv_header_labinfo.setText(labtext);
    }

    /**
     * Disables the four move buttons so they cannot be pressed while a request is out; the Go-to
     * and Reload buttons are left enabled.
     */
    private void resetfy() {
        frm_swtxcwhtdq_lv_bnfirstpage.setEnabled(false);
        frm_swtxcwhtdq_lv_bnprevpage.setEnabled(false);
        frm_swtxcwhtdq_lv_bnnextpage.setEnabled(false);
        frm_swtxcwhtdq_lv_bnlastpage.setEnabled(false);
    }
}
