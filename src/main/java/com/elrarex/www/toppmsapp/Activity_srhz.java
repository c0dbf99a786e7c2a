/*
 * Builds a filter form whose pick lists come from a SOAP web service and whose values are handed
 * on to Activity_srhzmx. onCreate first reads stored connection settings and a screen title from a
 * local SQLite table. getdataresp_ajax then calls the service on a worker thread, fills the six
 * cxlist_ option lists and posts a code to mHandler, which moves the StateLayout to content, empty
 * or error. The date-range buttons open a two-field dialog that writes "start~end" text into the
 * form, the list buttons open single-choice dialogs over the fetched lists, and the query button
 * copies all ten form fields into an Intent. The pickers read the same lists the worker thread
 * fills, so they offer choices only after a load has succeeded.
 */
package com.elrarex.www.toppmsapp;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Keeps settings, the last service reply and the six option lists as instance state. The form
 * values themselves live only in the layout's EditText views and are read back from there when
 * needed.
 */
public class Activity_srhz extends AppCompatActivity {

    /**
     * Stored so the anonymous listeners below can build dialogs against this activity without
     * writing Activity_srhz.this.
     */
    private Context mContext;
    /**
     * Switches the screen among loading, no-network, content, empty and error views. Its retry
     * callback reruns the option load.
     */
    private StateLayout mStateLayout;
    /**
     * Created in initviews on toppmsapp.db at schema version 1, and used only there for the title
     * lookup.
     */
    private MyDatabaseHelper dbhelper;

    //系统变量
    private String system_access_corpid = "";  //corp_id
    /**
     * Host part without a scheme. It is matched as ACCESS_SITE in the title query and is also
     * wrapped into the service endpoint and SOAP action URLs. It stays empty when no setting is
     * stored.
     */
    private String system_access_website="";  //访问webservice路径
    /**
     * Together with the corp id and site, this selects the APP_POWER row. It is also sent with the
     * password as credentials on every option request.
     */
    private String login_defalut_userid = "";
    private String login_defalut_userpassword = "";

    /**
     * Message shown by the empty and error states. It is reset at the start of each load and
     * written by the worker thread before it posts a message.
     */
    private String sresp_errmsg = "";
    /**
     * Raw text of the reply's first property, or the exception message after a failure.
     */
    private String sresp_src = "";
    /**
     * Copied from a successful reply. Only pagerows is read afterwards: zero skips parsing the
     * option rows.
     */
    private int totalrows = 0,pagerows = 0;

    /**
     * Options for the six picker buttons. Each list is fed by reply rows whose KEY_ID equals the
     * list's own field name. All six are cleared before every load, so a retry replaces them
     * rather than appending.
     */
    private ArrayList<String> cxlist_GARD = new ArrayList<String>();
    private ArrayList<String> cxlist_PAYMENT = new ArrayList<String>();
    private ArrayList<String> cxlist_PAYMAN = new ArrayList<String>();
    private ArrayList<String> cxlist_FEENO = new ArrayList<String>();
    private ArrayList<String> cxlist_FEEOBJECT = new ArrayList<String>();
    private ArrayList<String> cxlist_GDSTATUS = new ArrayList<String>();

    /**
     * initviews must run before the first load because it fills the corp id, user and password
     * that the SOAP request sends. The retry listener is attached before loading so a failed first
     * load can already be retried.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_srhz);
        mContext = this;
        mStateLayout = (StateLayout) findViewById(R.id.stateLayout_srhz);
        mStateLayout.setOnRetryListener(new StateLayout.OnRetryListener() {
            @Override
            public void onRetry() {
                // Retry reruns the full load, including the network check and the clearing of the
                // lists.
                getdataresp_ajax();
            }
        });
        initviews();
        getdataresp_ajax();
    }

    /**
     * Reads the stored login settings and sets the screen title. It falls back to the built-in
     * title when the preferences or the database throw, or when no matching row exists.
     */
    private void initviews() {
        try {
            // Missing keys default to empty strings, so the later query and request still run,
            // just with empty values.
            SharedPreferences pref = getSharedPreferences("systemconfig", MODE_PRIVATE);
            system_access_corpid = pref.getString("system_access_corpid","");
            system_access_website = pref.getString("system_access_website","");
            login_defalut_userid = pref.getString("login_defalut_userid","");
            login_defalut_userpassword = pref.getString("login_defalut_userpassword","");
        } catch (Exception ex) { }

        //按钮标题
        String sbtntitle = "收入汇总";
        // The helper is opened only for this one lookup; the database is closed again right after
        // the query.
        dbhelper = new MyDatabaseHelper(Activity_srhz.this,"toppmsapp.db", null, 1);
        try {
            SQLiteDatabase db = dbhelper.getWritableDatabase();
            // Matches on corp, site, user and this page id, and also requires the browse flag to
            // be '1'. With several matching rows, only the first row's PAGE_NAME is used.
            Cursor cursor = db.rawQuery("select PAGE_NAME from APP_POWER where CORP_ID=? and ACCESS_SITE=? and USER_ID=? and PAGE_ID=? and GN_ID='浏览' and GN_VALUE='1'",
                    new String[] {system_access_corpid,system_access_website,login_defalut_userid,"app_srhz"});
            // If nothing matches, sbtntitle keeps its default. An exception from opening or
            // querying leaves the default in place as well.
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    sbtntitle = cursor.getString(cursor.getColumnIndex("PAGE_NAME"));
                }
                cursor.close();
            }
            db.close();   //一定注意关闭
        } catch (Exception ex) { }
        // Placed outside the try so the title is set even when the lookup fails.
        TextView localtextview1 = (TextView) findViewById(R.id.title_srhz);
        localtextview1.setText(sbtntitle);
    }

    //返回键
    public void onBackClick(View v) {
        // Only finishes this activity; nothing is saved or returned to the caller.
        finish();
    }
    //清空条件
    public void frmsrhz_bn_clrtj_onClick(View v){
        // Blanks all ten form fields. The option lists fetched from the service are kept, so the
        // pickers still work without another load.
        EditText localedittext1;
        localedittext1 = (EditText)findViewById(R.id.frmsrhz_cx_feetimestartqj);localedittext1.setText("");
        localedittext1 = (EditText)findViewById(R.id.frmsrhz_cx_feetimeendqj);localedittext1.setText("");
        localedittext1 = (EditText)findViewById(R.id.frmsrhz_cx_gdtimeqj);localedittext1.setText("");
        localedittext1 = (EditText)findViewById(R.id.frmsrhz_cx_paytimeqj);localedittext1.setText("");
        localedittext1 = (EditText)findViewById(R.id.frmsrhz_cx_gard);localedittext1.setText("");
        localedittext1 = (EditText)findViewById(R.id.frmsrhz_cx_payman);localedittext1.setText("");
        localedittext1 = (EditText)findViewById(R.id.frmsrhz_cx_payment);localedittext1.setText("");
        localedittext1 = (EditText)findViewById(R.id.frmsrhz_cx_feeobject);localedittext1.setText("");
        localedittext1 = (EditText)findViewById(R.id.frmsrhz_cx_gdstatus);localedittext1.setText("");
        localedittext1 = (EditText)findViewById(R.id.frmsrhz_cx_feeno);localedittext1.setText("");
    }
    //计费起始区间
    public void frmsrhz_cx_feetimestartqj_bnsel_onClick(View v){
        // Opens the two-date dialog for the first range field. The other three range methods
        // repeat this body and differ only in their labels and target field.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.custom_datesel, null);
        TextView localtextview1;EditText localeditedit1,localeditedit2;
        localtextview1 = (TextView)view.findViewById(R.id.cust_datesel_labtitle);localtextview1.setText("选择计费起始区间:");
        localtextview1 = (TextView)view.findViewById(R.id.cust_datesel_labstart);localtextview1.setText("计费起始日期(开始):");
        localtextview1 = (TextView)view.findViewById(R.id.cust_datesel_labend);localtextview1.setText("计费起始日期(结束):");
        localeditedit1 = (EditText)view.findViewById(R.id.cust_datesel_txtstart);
        localeditedit2 = (EditText)view.findViewById(R.id.cust_datesel_txtend);
        // Pre-fills the dialog from the current field text. The OK handler below stores that text
        // as start~end, with 未选 standing for an empty side.
        EditText localedittext = (EditText)findViewById(R.id.frmsrhz_cx_feetimestartqj);
        String slocaltm = localedittext.getText().toString();
        // Text that does not split into exactly two parts leaves both dialog fields empty. A 未选
        // side also maps back to an empty field, so "未选~E" gives an empty start and end E.
        if (!slocaltm.isEmpty()) {
            String[] sarray = slocaltm.split("~");
            if (sarray.length == 2) {
                if (sarray[0].equals("未选")) { localeditedit1.setText(""); } else { localeditedit1.setText(sarray[0]); }
                if (sarray[1].equals("未选")) { localeditedit2.setText(""); } else { localeditedit2.setText(sarray[1]); }
            }
        }
        // In order: OK, cancel, pick start date, pick end date.
        Button localbutton1,localbutton2,localbutton3,localbutton4;
        localbutton1 = (Button)view.findViewById(R.id.cust_datesel_bnok);
        localbutton2 = (Button)view.findViewById(R.id.cust_datesel_bncancel);
        localbutton3 = (Button)view.findViewById(R.id.cust_datesel_bnselstart);
        localbutton4 = (Button)view.findViewById(R.id.cust_datesel_bnselend);
        //显示
        final Dialog disp = builder.create();
        // show() comes first because the dialog builds its own layout on first show. The custom
        // view set afterwards replaces that layout; setting it earlier would be overwritten.
        disp.show();
        disp.getWindow().setContentView(view);
        disp.getWindow().setGravity(Gravity.CENTER);
        //按钮
        localbutton1.setOnClickListener(new View.OnClickListener() {
            // Closes the dialog, then encodes the two fields: both empty gives "", only end E
            // gives "未选~E", only start S gives "S~未选", and both give "S~E". Without the marker,
            // "S~" would split into one part and be ignored when the dialog is reopened.
            public void onClick(View v) {
                disp.dismiss();
                String ss,sstart,send;
                sstart = localeditedit1.getText().toString();   send = localeditedit2.getText().toString();
                if (sstart.isEmpty()) {
                    if (send.isEmpty()) { ss = ""; } else { ss = "未选" + "~" + send; }
                } else {
                    if (send.isEmpty()) { ss = sstart + "~" + "未选"; } else { ss = sstart + "~" + send; }
                }
                EditText ledit = (EditText)findViewById(R.id.frmsrhz_cx_feetimestartqj);ledit.setText(ss);
            }
        });
        // Cancel discards the dialog edits; the form field keeps its earlier text.
        localbutton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                disp.dismiss();
            }
        });
        localbutton3.setOnClickListener(new View.OnClickListener() {  //start
            public void onClick(View v) {
                // The picker starts on today unless the start field already holds text with three
                // dash-separated parts.
                Calendar c = Calendar.getInstance();
                Integer cyear = c.get(Calendar.YEAR);
                Integer cmon = c.get(Calendar.MONTH);
                Integer cday = c.get(Calendar.DAY_OF_MONTH);
                String scz = localeditedit1.getText().toString();
                if (!scz.isEmpty()) {
                    String[] sarray = scz.split("-");
                    if (sarray.length == 3) {
                        cyear = Integer.parseInt(sarray[0]);
                        // Calendar months are zero-based, so the stored month is reduced by one:
                        // "09" seeds month index 8.
                        cmon = Integer.parseInt(sarray[1]) - 1;
                        cday = Integer.parseInt(sarray[2]);
                    }
                }
                // The traditional theme shows spinner-style pickers. The listener writes only into
                // the dialog's start field, not into the form.
                DatePickerDialog dlg = new DatePickerDialog(mContext, DatePickerDialog.THEME_TRADITIONAL, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // Adds one back to the zero-based month and pads month and day to two
                        // digits: year y, month 8, day 5 gives "y-09-05".
                        StringBuffer sb = new StringBuffer()
                                .append(String.format("%d-%02d-%02d", year, month + 1, dayOfMonth));
                        localeditedit1.setText(sb.toString());
                    }
                }, cyear,cmon,cday);
                // Replaces the negative button so that pressing it clears the start field instead
                // of just closing the picker.
                dlg.setButton(DatePickerDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            localeditedit1.setText("");
                        }
                    }
                });
                // Each tap builds a new picker, so it always reflects the field's current text.
                dlg.show();
            }
        });
        // Same as the start button, but it reads and writes the end field.
        localbutton4.setOnClickListener(new View.OnClickListener() {  //end
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                Integer cyear = c.get(Calendar.YEAR);
                Integer cmon = c.get(Calendar.MONTH);
                Integer cday = c.get(Calendar.DAY_OF_MONTH);
                String scz = localeditedit2.getText().toString();
                if (!scz.isEmpty()) {
                    String[] sarray = scz.split("-");
                    if (sarray.length == 3) {
                        // A parsed end date overrides today's date as the picker's starting point.
                        cyear = Integer.parseInt(sarray[0]);
                        cmon = Integer.parseInt(sarray[1]) - 1;
                        cday = Integer.parseInt(sarray[2]);
                    }
                }
                DatePickerDialog dlg = new DatePickerDialog(mContext, DatePickerDialog.THEME_TRADITIONAL, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        StringBuffer sb = new StringBuffer()
                                .append(String.format("%d-%02d-%02d", year, month + 1, dayOfMonth));
                        // Writes the same zero-padded year-month-day form as the start side, so
                        // the OK handler joins like values.
                        localeditedit2.setText(sb.toString());
                    }
                }, cyear,cmon,cday);
                dlg.setButton(DatePickerDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            // The cancel button of this picker empties the end side, which the OK
                            // handler then encodes as 未选.
                            localeditedit2.setText("");
                        }
                    }
                });
                dlg.show();
            }
        });
    }
    /**
     * Same flow as the first range method, bound to frmsrhz_cx_feetimeendqj with its own labels.
     */
    public void frmsrhz_cx_feetimeendqj_bnsel_onClick(View v){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.custom_datesel, null);
        TextView localtextview1;EditText localeditedit1,localeditedit2;
        localtextview1 = (TextView)view.findViewById(R.id.cust_datesel_labtitle);localtextview1.setText("选择计费截止区间:");
        localtextview1 = (TextView)view.findViewById(R.id.cust_datesel_labstart);localtextview1.setText("计费截止日期(开始):");
        localtextview1 = (TextView)view.findViewById(R.id.cust_datesel_labend);localtextview1.setText("计费截止日期(结束):");
        localeditedit1 = (EditText)view.findViewById(R.id.cust_datesel_txtstart);
        localeditedit2 = (EditText)view.findViewById(R.id.cust_datesel_txtend);
        EditText localedittext = (EditText)findViewById(R.id.frmsrhz_cx_feetimeendqj);
        String slocaltm = localedittext.getText().toString();
        if (!slocaltm.isEmpty()) {
            // The same "~" split as the first range method; anything but two parts leaves the
            // dialog fields empty.
            String[] sarray = slocaltm.split("~");
            if (sarray.length == 2) {
                if (sarray[0].equals("未选")) { localeditedit1.setText(""); } else { localeditedit1.setText(sarray[0]); }
                if (sarray[1].equals("未选")) { localeditedit2.setText(""); } else { localeditedit2.setText(sarray[1]); }
            }
        }
        Button localbutton1,localbutton2,localbutton3,localbutton4;
        localbutton1 = (Button)view.findViewById(R.id.cust_datesel_bnok);
        localbutton2 = (Button)view.findViewById(R.id.cust_datesel_bncancel);
        localbutton3 = (Button)view.findViewById(R.id.cust_datesel_bnselstart);
        localbutton4 = (Button)view.findViewById(R.id.cust_datesel_bnselend);
        //显示
        final Dialog disp = builder.create();
        disp.show();
        disp.getWindow().setContentView(view);
        disp.getWindow().setGravity(Gravity.CENTER);
        //按钮
        localbutton1.setOnClickListener(new View.OnClickListener() {
            // Encodes the dialog into this range field using the same four cases: "", "未选~E",
            // "S~未选" or "S~E".
            public void onClick(View v) {
                disp.dismiss();
                String ss,sstart,send;
                sstart = localeditedit1.getText().toString();   send = localeditedit2.getText().toString();
                if (sstart.isEmpty()) {
                    if (send.isEmpty()) { ss = ""; } else { ss = "未选" + "~" + send; }
                } else {
                    if (send.isEmpty()) { ss = sstart + "~" + "未选"; } else { ss = sstart + "~" + send; }
                }
                EditText ledit = (EditText)findViewById(R.id.frmsrhz_cx_feetimeendqj);ledit.setText(ss);
            }
        });
        localbutton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                disp.dismiss();
            }
        });
        localbutton3.setOnClickListener(new View.OnClickListener() {    //start
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                Integer cyear = c.get(Calendar.YEAR);
                Integer cmon = c.get(Calendar.MONTH);
                Integer cday = c.get(Calendar.DAY_OF_MONTH);
                String scz = localeditedit1.getText().toString();
                if (!scz.isEmpty()) {
                    String[] sarray = scz.split("-");
                    if (sarray.length == 3) {
                        // Seeds the picker from the start field's own y-m-d text; the month is
                        // shifted down by one.
                        cyear = Integer.parseInt(sarray[0]);
                        cmon = Integer.parseInt(sarray[1]) - 1;
                        cday = Integer.parseInt(sarray[2]);
                    }
                }
                DatePickerDialog dlg = new DatePickerDialog(mContext, DatePickerDialog.THEME_TRADITIONAL, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        StringBuffer sb = new StringBuffer()
                                .append(String.format("%d-%02d-%02d", year, month + 1, dayOfMonth));
                        localeditedit1.setText(sb.toString());
                    }
                }, cyear,cmon,cday);
                dlg.setButton(DatePickerDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            localeditedit1.setText("");
                        }
                    }
                });
                dlg.show();
            }
        });
        localbutton4.setOnClickListener(new View.OnClickListener() {   //end
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                Integer cyear = c.get(Calendar.YEAR);
                Integer cmon = c.get(Calendar.MONTH);
                Integer cday = c.get(Calendar.DAY_OF_MONTH);
                String scz = localeditedit2.getText().toString();
                if (!scz.isEmpty()) {
                    String[] sarray = scz.split("-");
                    if (sarray.length == 3) {
                        // Seeds the picker from the end field; a field without three parts keeps
                        // today.
                        cyear = Integer.parseInt(sarray[0]);
                        cmon = Integer.parseInt(sarray[1]) - 1;
                        cday = Integer.parseInt(sarray[2]);
                    }
                }
                DatePickerDialog dlg = new DatePickerDialog(mContext, DatePickerDialog.THEME_TRADITIONAL, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        StringBuffer sb = new StringBuffer()
                                .append(String.format("%d-%02d-%02d", year, month + 1, dayOfMonth));
                        localeditedit2.setText(sb.toString());
                    }
                }, cyear,cmon,cday);
                dlg.setButton(DatePickerDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            localeditedit2.setText("");
                        }
                    }
                });
                dlg.show();
            }
        });
    }
    /**
     * Same flow, bound to frmsrhz_cx_gdtimeqj with its own labels.
     */
    public void frmsrhz_cx_gdtimeqj_bnsel_onClick(View v){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.custom_datesel, null);
        TextView localtextview1;EditText localeditedit1,localeditedit2;
        localtextview1 = (TextView)view.findViewById(R.id.cust_datesel_labtitle);localtextview1.setText("选择归档日期区间:");
        localtextview1 = (TextView)view.findViewById(R.id.cust_datesel_labstart);localtextview1.setText("归档起始日期:");
        localtextview1 = (TextView)view.findViewById(R.id.cust_datesel_labend);localtextview1.setText("归档截止日期:");
        localeditedit1 = (EditText)view.findViewById(R.id.cust_datesel_txtstart);
        localeditedit2 = (EditText)view.findViewById(R.id.cust_datesel_txtend);
        EditText localedittext = (EditText)findViewById(R.id.frmsrhz_cx_gdtimeqj);
        String slocaltm = localedittext.getText().toString();
        if (!slocaltm.isEmpty()) {
            // Reopening the dialog restores the two sides written by the OK handler below.
            String[] sarray = slocaltm.split("~");
            if (sarray.length == 2) {
                if (sarray[0].equals("未选")) { localeditedit1.setText(""); } else { localeditedit1.setText(sarray[0]); }
                if (sarray[1].equals("未选")) { localeditedit2.setText(""); } else { localeditedit2.setText(sarray[1]); }
            }
        }
        Button localbutton1,localbutton2,localbutton3,localbutton4;
        localbutton1 = (Button)view.findViewById(R.id.cust_datesel_bnok);
        localbutton2 = (Button)view.findViewById(R.id.cust_datesel_bncancel);
        localbutton3 = (Button)view.findViewById(R.id.cust_datesel_bnselstart);
        localbutton4 = (Button)view.findViewById(R.id.cust_datesel_bnselend);
        //显示
        final Dialog disp = builder.create();
        disp.show();
        disp.getWindow().setContentView(view);
        disp.getWindow().setGravity(Gravity.CENTER);
        //按钮
        localbutton1.setOnClickListener(new View.OnClickListener() {
            // Stores the start~end encoding into the frmsrhz_cx_gdtimeqj field.
            public void onClick(View v) {
                disp.dismiss();
                String ss,sstart,send;
                sstart = localeditedit1.getText().toString();   send = localeditedit2.getText().toString();
                if (sstart.isEmpty()) {
                    if (send.isEmpty()) { ss = ""; } else { ss = "未选" + "~" + send; }
                } else {
                    if (send.isEmpty()) { ss = sstart + "~" + "未选"; } else { ss = sstart + "~" + send; }
                }
                EditText ledit = (EditText)findViewById(R.id.frmsrhz_cx_gdtimeqj);ledit.setText(ss);
            }
        });
        localbutton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                disp.dismiss();
            }
        });
        localbutton3.setOnClickListener(new View.OnClickListener() {  //start
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                Integer cyear = c.get(Calendar.YEAR);
                Integer cmon = c.get(Calendar.MONTH);
                Integer cday = c.get(Calendar.DAY_OF_MONTH);
                String scz = localeditedit1.getText().toString();
                if (!scz.isEmpty()) {
                    String[] sarray = scz.split("-");
                    if (sarray.length == 3) {
                        cyear = Integer.parseInt(sarray[0]);
                        cmon = Integer.parseInt(sarray[1]) - 1;
                        cday = Integer.parseInt(sarray[2]);
                    }
                }
                DatePickerDialog dlg = new DatePickerDialog(mContext, DatePickerDialog.THEME_TRADITIONAL, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        StringBuffer sb = new StringBuffer()
                                .append(String.format("%d-%02d-%02d", year, month + 1, dayOfMonth));
                        localeditedit1.setText(sb.toString());
                    }
                }, cyear,cmon,cday);
                dlg.setButton(DatePickerDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            // Cancelling the picker empties the start side instead of keeping the
                            // old date.
                            localeditedit1.setText("");
                        }
                    }
                });
                dlg.show();
            }
        });
        localbutton4.setOnClickListener(new View.OnClickListener() {  //end
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                Integer cyear = c.get(Calendar.YEAR);
                Integer cmon = c.get(Calendar.MONTH);
                Integer cday = c.get(Calendar.DAY_OF_MONTH);
                String scz = localeditedit2.getText().toString();
                if (!scz.isEmpty()) {
                    String[] sarray = scz.split("-");
                    if (sarray.length == 3) {
                        cyear = Integer.parseInt(sarray[0]);
                        cmon = Integer.parseInt(sarray[1]) - 1;
                        cday = Integer.parseInt(sarray[2]);
                    }
                }
                DatePickerDialog dlg = new DatePickerDialog(mContext, DatePickerDialog.THEME_TRADITIONAL, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        StringBuffer sb = new StringBuffer()
                                .append(String.format("%d-%02d-%02d", year, month + 1, dayOfMonth));
                        // Fills the end side; the form field changes only when OK is pressed.
                        localeditedit2.setText(sb.toString());
                    }
                }, cyear,cmon,cday);
                dlg.setButton(DatePickerDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            localeditedit2.setText("");
                        }
                    }
                });
                dlg.show();
            }
        });
    }
    /**
     * Same flow, bound to frmsrhz_cx_paytimeqj with its own labels.
     */
    public void frmsrhz_cx_paytimeqj_bnsel_onClick(View v){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.custom_datesel, null);
        TextView localtextview1;EditText localeditedit1,localeditedit2;
        localtextview1 = (TextView)view.findViewById(R.id.cust_datesel_labtitle);localtextview1.setText("选择收费日期区间:");
        localtextview1 = (TextView)view.findViewById(R.id.cust_datesel_labstart);localtextview1.setText("收费起始日期:");
        localtextview1 = (TextView)view.findViewById(R.id.cust_datesel_labend);localtextview1.setText("收费截止日期:");
        localeditedit1 = (EditText)view.findViewById(R.id.cust_datesel_txtstart);
        localeditedit2 = (EditText)view.findViewById(R.id.cust_datesel_txtend);
        EditText localedittext = (EditText)findViewById(R.id.frmsrhz_cx_paytimeqj);
        String slocaltm = localedittext.getText().toString();
        if (!slocaltm.isEmpty()) {
            // Splits the stored text back into the two dialog fields, mapping 未选 to empty.
            String[] sarray = slocaltm.split("~");
            if (sarray.length == 2) {
                if (sarray[0].equals("未选")) { localeditedit1.setText(""); } else { localeditedit1.setText(sarray[0]); }
                if (sarray[1].equals("未选")) { localeditedit2.setText(""); } else { localeditedit2.setText(sarray[1]); }
            }
        }
        Button localbutton1,localbutton2,localbutton3,localbutton4;
        localbutton1 = (Button)view.findViewById(R.id.cust_datesel_bnok);
        localbutton2 = (Button)view.findViewById(R.id.cust_datesel_bncancel);
        localbutton3 = (Button)view.findViewById(R.id.cust_datesel_bnselstart);
        localbutton4 = (Button)view.findViewById(R.id.cust_datesel_bnselend);
        //显示
        final Dialog disp = builder.create();
        disp.show();
        disp.getWindow().setContentView(view);
        disp.getWindow().setGravity(Gravity.CENTER);
        //按钮
        localbutton1.setOnClickListener(new View.OnClickListener() {
            // Stores the start~end encoding into the frmsrhz_cx_paytimeqj field.
            public void onClick(View v) {
                disp.dismiss();
                String ss,sstart,send;
                sstart = localeditedit1.getText().toString();   send = localeditedit2.getText().toString();
                if (sstart.isEmpty()) {
                    if (send.isEmpty()) { ss = ""; } else { ss = "未选" + "~" + send; }
                } else {
                    if (send.isEmpty()) { ss = sstart + "~" + "未选"; } else { ss = sstart + "~" + send; }
                }
                EditText ledit = (EditText)findViewById(R.id.frmsrhz_cx_paytimeqj);ledit.setText(ss);
            }
        });
        localbutton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                disp.dismiss();
            }
        });
        localbutton3.setOnClickListener(new View.OnClickListener() {  //start
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                Integer cyear = c.get(Calendar.YEAR);
                Integer cmon = c.get(Calendar.MONTH);
                Integer cday = c.get(Calendar.DAY_OF_MONTH);
                String scz = localeditedit1.getText().toString();
                if (!scz.isEmpty()) {
                    String[] sarray = scz.split("-");
                    if (sarray.length == 3) {
                        cyear = Integer.parseInt(sarray[0]);
                        cmon = Integer.parseInt(sarray[1]) - 1;
                        cday = Integer.parseInt(sarray[2]);
                    }
                }
                DatePickerDialog dlg = new DatePickerDialog(mContext, DatePickerDialog.THEME_TRADITIONAL, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        StringBuffer sb = new StringBuffer()
                                .append(String.format("%d-%02d-%02d", year, month + 1, dayOfMonth));
                        // Same zero-padded format as the other range dialogs, so every range field
                        // uses one text shape.
                        localeditedit1.setText(sb.toString());
                    }
                }, cyear,cmon,cday);
                dlg.setButton(DatePickerDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            localeditedit1.setText("");
                        }
                    }
                });
                dlg.show();
            }
        });
        localbutton4.setOnClickListener(new View.OnClickListener() {  //end
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                Integer cyear = c.get(Calendar.YEAR);
                Integer cmon = c.get(Calendar.MONTH);
                Integer cday = c.get(Calendar.DAY_OF_MONTH);
                String scz = localeditedit2.getText().toString();
                if (!scz.isEmpty()) {
                    String[] sarray = scz.split("-");
                    if (sarray.length == 3) {
                        cyear = Integer.parseInt(sarray[0]);
                        cmon = Integer.parseInt(sarray[1]) - 1;
                        cday = Integer.parseInt(sarray[2]);
                    }
                }
                DatePickerDialog dlg = new DatePickerDialog(mContext, DatePickerDialog.THEME_TRADITIONAL, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        StringBuffer sb = new StringBuffer()
                                .append(String.format("%d-%02d-%02d", year, month + 1, dayOfMonth));
                        // Fills the end side of this dialog only.
                        localeditedit2.setText(sb.toString());
                    }
                }, cyear,cmon,cday);
                dlg.setButton(DatePickerDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            localeditedit2.setText("");
                        }
                    }
                });
                dlg.show();
            }
        });
    }
    /**
     * Shows cxlist_GARD as a single-choice list with the current field text pre-checked. The other
     * five list methods follow the same steps, each with its own list and field.
     */
    public void frmsrhz_cx_gard_bnsel_onClick(View v){
        Integer i = 0;
        // With no loaded options, either before a load succeeds or when the reply had none, only a
        // toast appears and no dialog opens.
        if (cxlist_GARD.size() < 1) { Toast.makeText(this, "没有可选项目!", Toast.LENGTH_SHORT).show(); return; }
        // Copied into a final array so the click listener can index it after this method returns.
        // A later reload of the list does not change what an open dialog shows.
        final String skitems[] = cxlist_GARD.toArray(new String[cxlist_GARD.size()]);
        EditText localedittext = (EditText)findViewById(R.id.frmsrhz_cx_gard);
        String scn = localedittext.getText().toString();
        // -1 means no row is pre-checked. This happens when the field is empty or its text matches
        // no option; with duplicates, only the first equal entry is checked.
        Integer iselitem = -1;
        for (i=0; i < cxlist_GARD.size(); i++) {
            if (scn.equals(skitems[i])) { iselitem = i; break; }
        }
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setSingleChoiceItems(skitems, iselitem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Picking a row closes the dialog at once and writes that row's text into the
                // field.
                dialog.dismiss();
                EditText et = (EditText)findViewById(R.id.frmsrhz_cx_gard);
                et.setText(skitems[which]);
            }
        });
        // The only button; it closes without touching the field, so a choice can be emptied only
        // through the clear button.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
    /**
     * Same picker steps over cxlist_FEENO and the frmsrhz_cx_feeno field.
     */
    public void frmsrhz_cx_feeno_onClick(View v){
        Integer i = 0;
        if (cxlist_FEENO.size() < 1) { Toast.makeText(this, "没有可选项目!", Toast.LENGTH_SHORT).show(); return; }
        final String skitems[] = cxlist_FEENO.toArray(new String[cxlist_FEENO.size()]);
        EditText localedittext = (EditText)findViewById(R.id.frmsrhz_cx_feeno);
        String scn = localedittext.getText().toString();
        Integer iselitem = -1;
        // Pre-checks the first option equal to the field text, if any.
        for (i=0; i < cxlist_FEENO.size(); i++) {
            if (scn.equals(skitems[i])) { iselitem = i; break; }
        }
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setSingleChoiceItems(skitems, iselitem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                EditText et = (EditText)findViewById(R.id.frmsrhz_cx_feeno);
                et.setText(skitems[which]);
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
    /**
     * Same picker steps over cxlist_PAYMENT and the frmsrhz_cx_payment field.
     */
    public void frmsrhz_cx_payment_bnsel_onClick(View v){
        Integer i = 0;
        if (cxlist_PAYMENT.size() < 1) { Toast.makeText(this, "没有可选项目!", Toast.LENGTH_SHORT).show(); return; }
        final String skitems[] = cxlist_PAYMENT.toArray(new String[cxlist_PAYMENT.size()]);
        EditText localedittext = (EditText)findViewById(R.id.frmsrhz_cx_payment);
        String scn = localedittext.getText().toString();
        Integer iselitem = -1;
        for (i=0; i < cxlist_PAYMENT.size(); i++) {
            if (scn.equals(skitems[i])) { iselitem = i; break; }
        }
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setSingleChoiceItems(skitems, iselitem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The chosen text replaces the field's content, including any typed text.
                EditText et = (EditText)findViewById(R.id.frmsrhz_cx_payment);
                et.setText(skitems[which]);
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
    /**
     * Same picker steps over cxlist_PAYMAN and the frmsrhz_cx_payman field.
     */
    public void frmsrhz_cx_payman_bnsel_onClick(View v){
        Integer i = 0;
        if (cxlist_PAYMAN.size() < 1) { Toast.makeText(this, "没有可选项目!", Toast.LENGTH_SHORT).show(); return; }
        final String skitems[] = cxlist_PAYMAN.toArray(new String[cxlist_PAYMAN.size()]);
        EditText localedittext = (EditText)findViewById(R.id.frmsrhz_cx_payman);
        String scn = localedittext.getText().toString();
        Integer iselitem = -1;
        for (i=0; i < cxlist_PAYMAN.size(); i++) {
            if (scn.equals(skitems[i])) { iselitem = i; break; }
        }
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setSingleChoiceItems(skitems, iselitem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                EditText et = (EditText)findViewById(R.id.frmsrhz_cx_payman);
                et.setText(skitems[which]);
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
    /**
     * Same picker steps over cxlist_FEEOBJECT and the frmsrhz_cx_feeobject field.
     */
    public void frmsrhz_cx_feeobject_onClick(View v){
        Integer i = 0;
        if (cxlist_FEEOBJECT.size() < 1) { Toast.makeText(this, "没有可选项目!", Toast.LENGTH_SHORT).show(); return; }
        final String skitems[] = cxlist_FEEOBJECT.toArray(new String[cxlist_FEEOBJECT.size()]);
        EditText localedittext = (EditText)findViewById(R.id.frmsrhz_cx_feeobject);
        String scn = localedittext.getText().toString();
        Integer iselitem = -1;
        for (i=0; i < cxlist_FEEOBJECT.size(); i++) {
            if (scn.equals(skitems[i])) { iselitem = i; break; }
        }
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setSingleChoiceItems(skitems, iselitem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                EditText et = (EditText)findViewById(R.id.frmsrhz_cx_feeobject);
                et.setText(skitems[which]);
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
    /**
     * Same picker steps over cxlist_GDSTATUS and the frmsrhz_cx_gdstatus field.
     */
    public void frmsrhz_cx_gdstatus_bnsel_onClick(View v){
        Integer i = 0;
        // An empty status list shows the toast instead of an empty dialog.
        if (cxlist_GDSTATUS.size() < 1) { Toast.makeText(this, "没有可选项目!", Toast.LENGTH_SHORT).show(); return; }
        final String skitems[] = cxlist_GDSTATUS.toArray(new String[cxlist_GDSTATUS.size()]);
        EditText localedittext = (EditText)findViewById(R.id.frmsrhz_cx_gdstatus);
        String scn = localedittext.getText().toString();
        Integer iselitem = -1;
        for (i=0; i < cxlist_GDSTATUS.size(); i++) {
            if (scn.equals(skitems[i])) { iselitem = i; break; }
        }
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setSingleChoiceItems(skitems, iselitem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                EditText et = (EditText)findViewById(R.id.frmsrhz_cx_gdstatus);
                et.setText(skitems[which]);
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
    /**
     * Collects the ten field texts as typed or picked and starts Activity_srhzmx with them as
     * string extras. Range fields keep their start~end text, 未选 included, and empty fields go as
     * empty strings. No check is made here that any filter is set.
     */
    public void frmsrhz_bn_cx_onClick(View v){
        EditText ledit;
        ledit = (EditText)findViewById(R.id.frmsrhz_cx_gdstatus);final String qqgdstatus = ledit.getText().toString();
        ledit = (EditText)findViewById(R.id.frmsrhz_cx_feeobject);final String qqfeeobject = ledit.getText().toString();
        ledit = (EditText)findViewById(R.id.frmsrhz_cx_feeno);final String qqfeeno = ledit.getText().toString();
        ledit = (EditText)findViewById(R.id.frmsrhz_cx_payman);final String qqpayman = ledit.getText().toString();
        ledit = (EditText)findViewById(R.id.frmsrhz_cx_payment);final String qqpayment = ledit.getText().toString();
        ledit = (EditText)findViewById(R.id.frmsrhz_cx_gard);final String qqgard = ledit.getText().toString();
        ledit = (EditText)findViewById(R.id.frmsrhz_cx_feetimestartqj);final String qqfeetimestart = ledit.getText().toString();
        ledit = (EditText)findViewById(R.id.frmsrhz_cx_feetimeendqj);final String qqfeetimeend = ledit.getText().toString();
        ledit = (EditText)findViewById(R.id.frmsrhz_cx_gdtimeqj);final String qqgdtime = ledit.getText().toString();
        ledit = (EditText)findViewById(R.id.frmsrhz_cx_paytimeqj);final String qqpaytime = ledit.getText().toString();
        //显示明细
        Intent localintent = new Intent(this, Activity_srhzmx.class);
        // Each extra key pairs with one form field. Range values are passed unsplit, so the
        // start~end format above is what the next screen receives.
        localintent.putExtra("GARD_ID", qqgard);
        localintent.putExtra("FEE_NO", qqfeeno);
        localintent.putExtra("PAYMAN",qqpayman);
        localintent.putExtra("PAYMENT" ,qqpayment);
        localintent.putExtra("FEEOBJ",qqfeeobject);
        localintent.putExtra("GDSTATUS",qqgdstatus);
        localintent.putExtra("FEETIME_START",qqfeetimestart);
        localintent.putExtra("FEETIME_END",qqfeetimeend);
        localintent.putExtra("GD_TIME",qqgdtime);
        localintent.putExtra("PAY_TIME",qqpaytime);
        startActivity(localintent);
    }

    /**
     * Created while the activity is constructed, so it runs on that thread's looper and may touch
     * mStateLayout. Code 1 shows the content, 0 shows the empty view with the service message, and
     * 4 shows the error view with the exception text. Any other code changes nothing.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) { mStateLayout.showContent();
            } else { if (msg.what == 0) { mStateLayout.showEmpty(sresp_errmsg);
            } else { if (msg.what == 4) { mStateLayout.showError(sresp_errmsg); } } }
        }
    };
    /**
     * Loads the picker options. It checks the network, clears the lists and shows loading, then
     * makes one SOAP call on a new thread whose outcome reaches the UI only through mHandler.
     */
    private void getdataresp_ajax(){
        // Reset so a message from an earlier attempt is not shown again.
        sresp_errmsg = "";    sresp_src = "";
        // With no network, the network view is shown and the method returns before the lists are
        // cleared, so options from an earlier load stay usable.
        if (!Basicfs.isNetworkConnected(this)) { mStateLayout.showNetwork("没有网络啦"); return; }
        // Cleared here on the UI thread before the worker starts, so a retry never appends to old
        // entries.
        cxlist_GARD.clear();cxlist_FEENO.clear(); cxlist_PAYMENT.clear(); cxlist_PAYMAN.clear(); cxlist_GDSTATUS.clear();cxlist_FEEOBJECT.clear();
        mStateLayout.showLoading();
        //调用访问
        SoapObject soapObject = new SoapObject(Basicfs.sysNAMESPACE, "app_getcxcs");
        // The operation name app_getcxcs and these four parameter names must match the service's
        // operation signature. spage_id names this screen, and the same value is used in the title
        // query.
        soapObject.addProperty("scorp_id",system_access_corpid);
        soapObject.addProperty("suser_id",login_defalut_userid);
        soapObject.addProperty("suser_password",login_defalut_userpassword);
        soapObject.addProperty("spage_id","app_srhz");
        // SOAP 1.1 envelope. dotNet makes ksoap2 encode parameters the way ASP.NET web services
        // expect.
        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = soapObject;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(soapObject);
        String urlpath = TextUtils.concat("http://",system_access_website,"/webappsrv.asmx").toString();
        final HttpTransportSE transport = new HttpTransportSE(urlpath);
        // Android rejects network calls on the UI thread, so each load runs on a fresh thread.
        // That thread never touches views directly.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String sinvokeurl = TextUtils.concat("http://",system_access_website,"/app_getcxcs").toString();
                    transport.call(sinvokeurl, envelope);
                    // Any exception from here on, including a failed cast of bodyIn or unparseable
                    // JSON, goes to the catch below and ends in the error view.
                    SoapObject jsonbodyIn = (SoapObject) envelope.bodyIn;
                    // The first property is a JSON text carrying respcode and respmsg, plus
                    // totalrows, pagerows and respdata.list on success.
                    sresp_src = jsonbodyIn.getProperty(0).toString(); //JSON字符串  返回 respcode  respmsg  respdata
                    JSONObject jsonObject = new JSONObject(sresp_src);
                    Integer respcode = jsonObject.getInt("respcode");
                    String respmsg = jsonObject.getString("respmsg");
                    // Only respcode 1 counts as success. Any other code puts respmsg into the
                    // empty view.
                    if (respcode==1){//成功
                        totalrows = jsonObject.getInt("totalrows");    //总行数
                        pagerows = jsonObject.getInt("pagerows");     //页记录数
                        // When pagerows is 0, respdata is not read. The lists stay empty, the
                        // content view still shows, and the pickers only toast.
                        if (pagerows > 0) {
                            JSONObject respdata = jsonObject.getJSONObject("respdata");
                            JSONArray jsonArray = respdata.getJSONArray("list");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each row is re-parsed from its string form. KEY_ID picks the
                                // list and KEY_VALUE is appended, duplicates included; an unknown
                                // KEY_ID is skipped. For example, KEY_ID "cxlist_PAYMAN" with
                                // KEY_VALUE "x" adds "x" to cxlist_PAYMAN.
                                String lineJson = jsonArray.get(i).toString();
                                JSONObject jsonObject_one = new JSONObject(lineJson);
                                String Key_ID = jsonObject_one.get("KEY_ID").toString();
                                String Key_Value = jsonObject_one.get("KEY_VALUE").toString();
                                if (Key_ID.equals("cxlist_GARD")){
                                    cxlist_GARD.add(Key_Value);
                                } else if (Key_ID.equals("cxlist_FEENO")){
                                    cxlist_FEENO.add(Key_Value);
                                } else if (Key_ID.equals("cxlist_PAYMENT")){
                                    cxlist_PAYMENT.add(Key_Value);
                                } else if (Key_ID.equals("cxlist_PAYMAN")){
                                    cxlist_PAYMAN.add(Key_Value);
                                } else if (Key_ID.equals("cxlist_FEEOBJECT")){
                                    cxlist_FEEOBJECT.add(Key_Value);
                                } else if (Key_ID.equals("cxlist_GDSTATUS")){
                                    cxlist_GDSTATUS.add(Key_Value);
                                }
                            }
                        }
                        // A half-second pause before the state switch, in both the success and
                        // failure branches; the exception branch posts at once.
                        Thread.sleep(500);
                        mHandler.sendEmptyMessage(1);
                    } else {//失败
                        sresp_errmsg = respmsg;
                        Thread.sleep(500);
                        mHandler.sendEmptyMessage(0);
                    }
                }catch(Exception e){
                    // Both fields take the exception message, which may be null. Code 4 shows the
                    // error view, whose retry runs the load again.
                    sresp_src = e.getMessage();
                    sresp_errmsg = e.getMessage();
                    mHandler.sendEmptyMessage(4);
                } } }).start();
    }

}
