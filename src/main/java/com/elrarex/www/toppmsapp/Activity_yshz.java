/*
 * Builds a filter form for a receivables summary and hands the chosen filters to Activity_yshzmx.
 * At creation, initviews loads connection and login settings from SharedPreferences and reads the
 * page title from the local APP_POWER table. getdataresp_ajax then uses those settings to call a
 * SOAP web service on a worker thread. The worker fills five option lists, routed by KEY_ID, and
 * posts a code to mHandler, which switches mStateLayout between content, empty and error views on
 * the main thread. Picker buttons offer those lists in single-choice dialogs, and two range
 * dialogs store dates as "start~end" text. initviews must run before the first fetch because the
 * request reads the fields it loads.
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
 * Each public method taking a View is a click handler for a button in activity_yshz; each writes
 * into the form's EditTexts or starts the detail screen. The option lists are shared between the
 * worker thread, which fills them, and the picker dialogs, which read them.
 */
public class Activity_yshz extends AppCompatActivity {
    private Context mContext;
    private StateLayout mStateLayout;
    private MyDatabaseHelper dbhelper;  // 数据库操作类
    /**
     * These four settings default to empty strings when the preference is absent. They become the
     * SQLite query arguments and the SOAP request properties, and system_access_website also forms
     * the host part of both request URLs.
     */
    private String system_access_corpid = "";
    private String system_access_website = "";
    private String login_defalut_userid = "";
    private String login_defalut_userpassword = "";

    /**
     * Both fields are written by the worker thread before it posts to mHandler. handleMessage then
     * passes sresp_errmsg to showEmpty or showError. Each fetch resets the two fields to empty
     * first, so a stale message is not shown after a retry.
     */
    private String sresp_errmsg = "";
    private String sresp_src = "";//响应json字符串
    /**
     * Copied from a successful response. pagerows decides whether respdata is read at all: when it
     * is zero the lists stay empty, yet code 1 is still posted.
     */
    private int totalrows=0; // 总记录数
    private int pagerows=0; // 当前页记录数

    /**
     * Each list holds the KEY_VALUE strings whose KEY_ID matches its name. Every fetch that passes
     * the network check clears all five lists before the request. After a failed request they
     * therefore stay empty, and each picker shows its "nothing to choose" toast.
     */
    private ArrayList<String> cxlist_GARD=new ArrayList<String>();
    private ArrayList<String> cxlist_RMSTATUS=new ArrayList<String>();// 房间状态
    private ArrayList<String> cxlist_RMLB=new ArrayList<String>();// 房号类别
    private ArrayList<String> cxlist_SHSTATUS=new ArrayList<String>();// 审核状态
    private ArrayList<String> cxlist_FEENO=new ArrayList<String>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The retry listener and initviews are set up before the first fetch. The fetch needs the
        // credentials and website that initviews loads, so without that order the request would be
        // built from empty strings.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yshz);
        mContext = this;
        mStateLayout = (StateLayout) findViewById(R.id.stateLayout_yshz);
        // Retry from any non-content state reruns the whole fetch, which clears and refills the
        // option lists.
        mStateLayout.setOnRetryListener(new StateLayout.OnRetryListener() {
            @Override
            public void onRetry() {
                getdataresp_ajax();
            }
        });
        initviews();
        getdataresp_ajax();
    }

    public void onBackClick(View view){
        finish();
    }

    /**
     * 初始化参数
     */
    private void initviews(){
        // An exception while reading preferences is swallowed, so the fields keep their empty
        // initial values and the later query and request simply use empty strings.
        try{
            SharedPreferences pref = getSharedPreferences("systemconfig", MODE_PRIVATE);
            system_access_corpid = pref.getString("system_access_corpid","");
            system_access_website = pref.getString("system_access_website","");
            login_defalut_userid = pref.getString("login_defalut_userid","");
            login_defalut_userpassword = pref.getString("login_defalut_userpassword","");
        }catch(Exception ex){

        }

        // Default title, kept when the permission lookup finds no row or throws.
        String spagename = "应收汇总";

        dbhelper=new MyDatabaseHelper(this,"toppmsapp.db",null,1);
        try{
            // A row exists only when this corp, site and user have the '浏览' function set to '1'
            // for page app_yshz. Only the first matching row's PAGE_NAME is used as the title. Any
            // database error leaves the default title in place.
            SQLiteDatabase db=dbhelper.getWritableDatabase();
            //查询APP_POWER
            Cursor cursor=db.rawQuery("select PAGE_NAME from APP_POWER where CORP_ID=? and ACCESS_SITE=? and USER_ID=? and PAGE_ID=? and GN_ID='浏览' and GN_VALUE='1'",new String[]{system_access_corpid,system_access_website,login_defalut_userid,"app_yshz"});
            if(cursor!=null){
                if(cursor.moveToNext()){
                    spagename=cursor.getString(cursor.getColumnIndex("PAGE_NAME"));
                }
                cursor.close();
            }
            db.close();
        }catch (Exception ex1){

        }

        TextView tvtitle=(TextView)findViewById(R.id.title_yshz);
        tvtitle.setText(spagename);


    }

    /**
     * Resets all nine filter fields to empty, including both date ranges. The option lists fetched
     * from the server are left untouched, so the pickers still work afterwards.
     */
    public void frmyshz_bn_clrtj_onClick(View view){
        EditText txt_GARD=(EditText)findViewById(R.id.frmyshz_cx_gard);
        txt_GARD.setText("");

        EditText txt_RMSTATUS=(EditText)findViewById(R.id.frmyshz_cx_rmstatus);
        txt_RMSTATUS.setText("");

        EditText txt_RMLB=(EditText)findViewById(R.id.frmyshz_cx_rmlb);
        txt_RMLB.setText("");

        EditText txt_SHSTATUS=(EditText)findViewById(R.id.frmyshz_cx_shstatus);
        txt_SHSTATUS.setText("");

        EditText txtfeeno=(EditText)findViewById(R.id.frmyshz_cx_feeno);
        txtfeeno.setText("");

        EditText txtcustname=(EditText)findViewById(R.id.frmyshz_cx_custname);
        txtcustname.setText("");

        EditText txtrmid=(EditText)findViewById(R.id.frmyshz_cx_rmid);
        txtrmid.setText("");

        EditText txt_FEETIME_START_QJ = (EditText) findViewById(R.id.frmyshz_cx_feetimestartqj);
        txt_FEETIME_START_QJ.setText("");

        EditText txt_FEETIME_END_QJ = (EditText) findViewById(R.id.frmyshz_cx_feetimeendqj);
        txt_FEETIME_END_QJ.setText("");

    }

    /**
     * Opens a two-date dialog for the fee start-time range and writes the result back to
     * frmyshz_cx_feetimestartqj. The range is kept as "start~end", with "未选" standing in for an
     * unset side.
     */
    public void frmyshz_cx_feetimestartqj_bnsel_onClick(View view){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View v=inflater.inflate(R.layout.custom_datesel,null);

        TextView labtitle = (TextView) v.findViewById(R.id.cust_datesel_labtitle);
        labtitle.setText("选择计费起始区间:");
        TextView labstart = (TextView) v.findViewById(R.id.cust_datesel_labstart);
        labstart.setText("计费起始日期(开始):");
        TextView labend = (TextView) v.findViewById(R.id.cust_datesel_labend);
        labend.setText("计费起始日期(结束):");

        final EditText txtstart = (EditText) v.findViewById(R.id.cust_datesel_txtstart);
        final EditText txtend = (EditText) v.findViewById(R.id.cust_datesel_txtend);

        // Pre-fills the dialog from the current field text, but only when splitting on "~" yields
        // exactly two parts; a "未选" side becomes an empty box. Java's split drops trailing empty
        // strings, so typed text such as "X~" gives one part and nothing is pre-filled.
        EditText txt_FEETIME_START_QJ = (EditText) findViewById(R.id.frmyshz_cx_feetimestartqj);
        String sFEETIME_START0_QJ = txt_FEETIME_START_QJ.getText().toString();
        if(!sFEETIME_START0_QJ.isEmpty()){
            String[] sdate = sFEETIME_START0_QJ.split("~");
            if(sdate.length==2){
                if(sdate[0].equals("未选")){
                    txtstart.setText("");
                }else{
                    txtstart.setText(sdate[0]);
                }
                if(sdate[1].equals("未选")){
                    txtend.setText("");
                }else{
                    txtend.setText(sdate[1]);
                }
            }
        }

        final Button bnok = (Button) v.findViewById(R.id.cust_datesel_bnok);
        final Button bnnov = (Button) v.findViewById(R.id.cust_datesel_bncancel);
        final Button bnstart = (Button) v.findViewById(R.id.cust_datesel_bnselstart);
        final Button bnend = (Button) v.findViewById(R.id.cust_datesel_bnselend);

        // The dialog is shown before setContentView is called on its window. AlertDialog installs
        // its own content when it is first shown, so setting the custom view afterwards is what
        // makes it replace that content.
        final Dialog dlg_datesel = builder.create();
        dlg_datesel.show();
        dlg_datesel.getWindow().setContentView(v);
        dlg_datesel.getWindow().setGravity(Gravity.CENTER);

        bnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the range text from the two boxes. Both empty gives "", which clears the
                // filter. Only a start D1 gives "D1~未选", only an end D2 gives "未选~D2", and both
                // give "D1~D2". The range dialog above parses these same shapes back.
                dlg_datesel.dismiss();
                String sret="";
                String sdate1=txtstart.getText().toString();
                String sdate2=txtend.getText().toString();
                if(sdate1.isEmpty()){
                    if(!sdate2.isEmpty()){
                        sret="未选"+"~"+sdate2;
                    }
                }else{
                    if(sdate2.isEmpty()){
                        sret=sdate1+"~"+"未选";
                    }else{
                        sret=sdate1+"~"+sdate2;
                    }
                }
                EditText txt_FEETIME_START_QJ = (EditText) findViewById(R.id.frmyshz_cx_feetimestartqj);
                txt_FEETIME_START_QJ.setText(sret);
            }
        });
        bnnov.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg_datesel.dismiss();
            }
        });
        bnstart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today unless the box already holds a date in three
                // dash-separated parts. Calendar and DatePicker months are zero-based, so the
                // parsed month is reduced by one: a stored month "07" opens the picker at index 6.
                final Calendar caldate = Calendar.getInstance();
                Integer iYear=caldate.get(Calendar.YEAR);
                Integer iMonth = caldate.get(Calendar.MONTH);
                Integer iDay = caldate.get(Calendar.DAY_OF_MONTH);

                String sdate0=txtstart.getText().toString();
                if(!sdate0.isEmpty()){
                    String[] sdate=sdate0.split("-");
                    if(sdate.length==3){
                        iYear=Integer.parseInt(sdate[0]);
                        iMonth=Integer.parseInt(sdate[1])-1;
                        iDay=Integer.parseInt(sdate[2]);
                    }
                }

                DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, DatePickerDialog.THEME_TRADITIONAL,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                                StringBuffer buff = new StringBuffer();
                                // The zero-based month is shifted back by one and padded, so year
                                // Y, month index 2 and day 5 are written as "Y-03-05". That is the
                                // same dash form the opening code above parses.
                                buff.append(String.format("%d-%02d-%02d",year,month+1,dayOfMonth));
                                txtstart.setText(buff.toString());
                            }
                        }, iYear, iMonth, iDay);
                // Replaces the picker's negative button so that pressing "取消" clears the box
                // instead of leaving the previous date. This is how a user removes one side of the
                // range.
                datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE,"取消",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_NEGATIVE:
                                //用户点击了"取消"按钮
                                txtstart.setText("");
                                break;
                            default:
                                break;
                        }
                    }
                });
                datePickerDialog.show();

            }
        });
        bnend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the start box, but it reads and writes the dialog's end box.
                final Calendar caldate = Calendar.getInstance();
                Integer iYear=caldate.get(Calendar.YEAR);
                Integer iMonth = caldate.get(Calendar.MONTH);
                Integer iDay = caldate.get(Calendar.DAY_OF_MONTH);

                String sdate0=txtend.getText().toString();
                if(!sdate0.isEmpty()){
                    String[] sdate=sdate0.split("-");
                    if(sdate.length==3){
                        iYear=Integer.parseInt(sdate[0]);
                        iMonth=Integer.parseInt(sdate[1])-1;
                        iDay=Integer.parseInt(sdate[2]);
                    }
                }

                DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, DatePickerDialog.THEME_TRADITIONAL,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                                StringBuffer buff = new StringBuffer();
                                buff.append(String.format("%d-%02d-%02d",year,month+1,dayOfMonth));
                                txtend.setText(buff.toString());
                            }
                        }, iYear, iMonth, iDay);
                datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE,"取消",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_NEGATIVE:
                                //用户点击了"取消"按钮
                                txtend.setText("");
                                break;
                            default:
                                break;
                        }
                    }
                });
                datePickerDialog.show();

            }
        });

    }

    /**
     * Same dialog and "start~end" encoding as the start-time range, with different labels. Here
     * the result is read from and written to frmyshz_cx_feetimeendqj.
     */
    public void frmyshz_cx_feetimeendqj_bnsel_onClick(View view){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View v=inflater.inflate(R.layout.custom_datesel,null);

        TextView labtitle = (TextView) v.findViewById(R.id.cust_datesel_labtitle);
        labtitle.setText("选择计费截止区间:");
        TextView labstart = (TextView) v.findViewById(R.id.cust_datesel_labstart);
        labstart.setText("计费截止日期(开始):");
        TextView labend = (TextView) v.findViewById(R.id.cust_datesel_labend);
        labend.setText("计费截止日期(结束):");

        final EditText txtstart = (EditText) v.findViewById(R.id.cust_datesel_txtstart);
        final EditText txtend = (EditText) v.findViewById(R.id.cust_datesel_txtend);

        // Pre-fills the two boxes from the end-range field using the same two-part "~" split and
        // "未选" mapping as the start-range dialog.
        EditText txt_FEETIME_END_QJ = (EditText) findViewById(R.id.frmyshz_cx_feetimeendqj);
        String sFEETIME_END_QJ = txt_FEETIME_END_QJ.getText().toString();
        if(!sFEETIME_END_QJ.isEmpty()){
            String[] sdate = sFEETIME_END_QJ.split("~");
            if(sdate.length==2){
                if(sdate[0].equals("未选")){
                    txtstart.setText("");
                }else{
                    txtstart.setText(sdate[0]);
                }
                if(sdate[1].equals("未选")){
                    txtend.setText("");
                }else{
                    txtend.setText(sdate[1]);
                }
            }
        }

        final Button bnok = (Button) v.findViewById(R.id.cust_datesel_bnok);
        final Button bnnov = (Button) v.findViewById(R.id.cust_datesel_bncancel);
        final Button bnstart = (Button) v.findViewById(R.id.cust_datesel_bnselstart);
        final Button bnend = (Button) v.findViewById(R.id.cust_datesel_bnselend);

        final Dialog dlg_datesel = builder.create();
        dlg_datesel.show();
        dlg_datesel.getWindow().setContentView(v);
        dlg_datesel.getWindow().setGravity(Gravity.CENTER);

        bnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Encodes the boxes exactly as the start-range OK handler does. An empty result
                // clears the end-range filter.
                dlg_datesel.dismiss();
                String sret="";
                String sdate1=txtstart.getText().toString();
                String sdate2=txtend.getText().toString();
                if(sdate1.isEmpty()){
                    if(!sdate2.isEmpty()){
                        sret="未选"+"~"+sdate2;
                    }
                }else{
                    if(sdate2.isEmpty()){
                        sret=sdate1+"~"+"未选";
                    }else{
                        sret=sdate1+"~"+sdate2;
                    }
                }
                EditText txt_FEETIME_END_QJ = (EditText) findViewById(R.id.frmyshz_cx_feetimeendqj);
                txt_FEETIME_END_QJ.setText(sret);
            }
        });
        bnnov.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg_datesel.dismiss();
            }
        });
        bnstart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens on today, or on the stored date after reducing its month by one for the
                // zero-based picker.
                final Calendar caldate = Calendar.getInstance();
                Integer iYear=caldate.get(Calendar.YEAR);
                Integer iMonth = caldate.get(Calendar.MONTH);
                Integer iDay = caldate.get(Calendar.DAY_OF_MONTH);

                String sdate0=txtstart.getText().toString();
                if(!sdate0.isEmpty()){
                    String[] sdate=sdate0.split("-");
                    if(sdate.length==3){
                        iYear=Integer.parseInt(sdate[0]);
                        iMonth=Integer.parseInt(sdate[1])-1;
                        iDay=Integer.parseInt(sdate[2]);
                    }
                }

                DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, DatePickerDialog.THEME_TRADITIONAL,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                                StringBuffer buff = new StringBuffer();
                                buff.append(String.format("%d-%02d-%02d",year,month+1,dayOfMonth));
                                txtstart.setText(buff.toString());
                            }
                        }, iYear, iMonth, iDay);
                // "取消" empties the start box of this end-range dialog.
                datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE,"取消",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_NEGATIVE:
                                //用户点击了"取消"按钮
                                txtstart.setText("");
                                break;
                            default:
                                break;
                        }
                    }
                });
                datePickerDialog.show();

            }
        });
        bnend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the start box above, but the date goes to the end box.
                final Calendar caldate = Calendar.getInstance();
                Integer iYear=caldate.get(Calendar.YEAR);
                Integer iMonth = caldate.get(Calendar.MONTH);
                Integer iDay = caldate.get(Calendar.DAY_OF_MONTH);

                String sdate0=txtend.getText().toString();
                if(!sdate0.isEmpty()){
                    String[] sdate=sdate0.split("-");
                    if(sdate.length==3){
                        iYear=Integer.parseInt(sdate[0]);
                        iMonth=Integer.parseInt(sdate[1])-1;
                        iDay=Integer.parseInt(sdate[2]);
                    }
                }

                DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, DatePickerDialog.THEME_TRADITIONAL,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                                StringBuffer buff = new StringBuffer();
                                buff.append(String.format("%d-%02d-%02d",year,month+1,dayOfMonth));
                                txtend.setText(buff.toString());
                            }
                        }, iYear, iMonth, iDay);
                // "取消" empties the end box, leaving that side of the range unset.
                datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE,"取消",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_NEGATIVE:
                                //用户点击了"取消"按钮
                                txtend.setText("");
                                break;
                            default:
                                break;
                        }
                    }
                });
                datePickerDialog.show();

            }
        });

    }

    /**
     * Lets the user pick one value from cxlist_GARD into frmyshz_cx_gard. The list is empty until
     * a fetch succeeds with matching KEY_ID rows, so a toast is shown and no dialog opens in that
     * case.
     */
    public void frmyshz_cx_gard_bnsel_onClick(View view){

        int icount=cxlist_GARD.size();
        if(icount<1){
            Toast.makeText(this,"没有可选项目!",Toast.LENGTH_SHORT).show();
            return;
        }
        final String[] skitems = cxlist_GARD.toArray(new String[cxlist_GARD.size()]);
        EditText txt=(EditText)findViewById(R.id.frmyshz_cx_gard);
        String sitem=txt.getText().toString();
        // Pre-checks the entry equal to the field's current text. When no entry matches, -1 is
        // passed and no item is checked, for example after the field was typed by hand or cleared.
        Integer icheckedItem=-1;
        for(int i=0;i< cxlist_GARD.size();i++){
            if(sitem.equals(skitems[i])){
                icheckedItem=i;
                break;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Tapping an item writes it into the field and closes the dialog at once. The "确定" button
        // only closes it, leaving the field unchanged when nothing was tapped.
        builder.setSingleChoiceItems(skitems, icheckedItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
                EditText txt=(EditText)findViewById(R.id.frmyshz_cx_gard);
                txt.setText(skitems[arg1]);
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Same picker pattern as the first one, over cxlist_RMSTATUS into frmyshz_cx_rmstatus.
     */
    public void frmyshz_cx_rmstatus_bnsel_onClick(View view){
        int icount=cxlist_RMSTATUS.size();
        if(icount<1){
            Toast.makeText(this,"没有可选项目!",Toast.LENGTH_SHORT).show();
            return;
        }
        final String[] skitems = cxlist_RMSTATUS.toArray(new String[cxlist_RMSTATUS.size()]);
        EditText txt=(EditText)findViewById(R.id.frmyshz_cx_rmstatus);
        String sitem=txt.getText().toString();
        // -1 means the current text matches no entry, so nothing is pre-checked.
        Integer icheckedItem=-1;
        for(int i=0;i< cxlist_RMSTATUS.size();i++){
            if(sitem.equals(skitems[i])){
                icheckedItem=i;
                break;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(skitems, icheckedItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
                EditText txt=(EditText)findViewById(R.id.frmyshz_cx_rmstatus);
                txt.setText(skitems[arg1]);
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Same picker pattern, over cxlist_RMLB into frmyshz_cx_rmlb.
     */
    public void frmyshz_cx_rmlb_bnsel_onClick(View view){
        int icount=cxlist_RMLB.size();
        if(icount<1){
            Toast.makeText(this,"没有可选项目!",Toast.LENGTH_SHORT).show();
            return;
        }
        final String[] skitems = cxlist_RMLB.toArray(new String[cxlist_RMLB.size()]);
        EditText txt=(EditText)findViewById(R.id.frmyshz_cx_rmlb);
        String sitem=txt.getText().toString();
        Integer icheckedItem=-1;
        for(int i=0;i< cxlist_RMLB.size();i++){
            if(sitem.equals(skitems[i])){
                icheckedItem=i;
                break;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(skitems, icheckedItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
                EditText txt=(EditText)findViewById(R.id.frmyshz_cx_rmlb);
                txt.setText(skitems[arg1]);
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Same picker pattern, over cxlist_SHSTATUS into frmyshz_cx_shstatus.
     */
    public void frmyshz_cx_shstatus_bnsel_onClick(View view){
        int icount=cxlist_SHSTATUS.size();
        if(icount<1){
            Toast.makeText(this,"没有可选项目!",Toast.LENGTH_SHORT).show();
            return;
        }
        final String[] skitems = cxlist_SHSTATUS.toArray(new String[cxlist_SHSTATUS.size()]);
        EditText txt=(EditText)findViewById(R.id.frmyshz_cx_shstatus);
        String sitem=txt.getText().toString();
        Integer icheckedItem=-1;
        for(int i=0;i< cxlist_SHSTATUS.size();i++){
            if(sitem.equals(skitems[i])){
                icheckedItem=i;
                break;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(skitems, icheckedItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
                EditText txt=(EditText)findViewById(R.id.frmyshz_cx_shstatus);
                txt.setText(skitems[arg1]);
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Same picker pattern, over cxlist_FEENO into frmyshz_cx_feeno.
     */
    public void frmyshz_cx_feeno_bnsel_onClick(View view){
        int icount=cxlist_FEENO.size();
        if(icount<1){
            Toast.makeText(this,"没有可选项目!",Toast.LENGTH_SHORT).show();
            return;
        }
        final String[] skitems = cxlist_FEENO.toArray(new String[cxlist_FEENO.size()]);
        EditText txt=(EditText)findViewById(R.id.frmyshz_cx_feeno);
        String sitem=txt.getText().toString();
        Integer icheckedItem=-1;
        for(int i=0;i< cxlist_FEENO.size();i++){
            if(sitem.equals(skitems[i])){
                icheckedItem=i;
                break;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(skitems, icheckedItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
                EditText txt=(EditText)findViewById(R.id.frmyshz_cx_feeno);
                txt.setText(skitems[arg1]);
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
            }
        });
        builder.create().show();
    }


    /**
     * Starts Activity_yshzmx with every filter as a string extra. Unset fields are sent as empty
     * strings. The two range extras keep the "start~end" text with any "未选" side, trimmed of
     * surrounding spaces, and the receiving screen must parse that form. The other fields are
     * passed untrimmed.
     */
    public void frmyshz_bn_cx_onClick(View view){

        EditText txt_GARD=(EditText)findViewById(R.id.frmyshz_cx_gard);
        EditText txt_RMSTATUS=(EditText)findViewById(R.id.frmyshz_cx_rmstatus);
        EditText txt_RMLB=(EditText)findViewById(R.id.frmyshz_cx_rmlb);
        EditText txt_SHSTATUS=(EditText)findViewById(R.id.frmyshz_cx_shstatus);

        EditText txt_FEENO=(EditText)findViewById(R.id.frmyshz_cx_feeno);
        EditText txt_CUSTNAME=(EditText)findViewById(R.id.frmyshz_cx_custname);
        EditText txt_RMID=(EditText)findViewById(R.id.frmyshz_cx_rmid);
        EditText txt_FEETIME_START_QJ = (EditText) findViewById(R.id.frmyshz_cx_feetimestartqj);
        EditText txt_FEETIME_END_QJ = (EditText) findViewById(R.id.frmyshz_cx_feetimeendqj);

        Intent intent=new Intent(this, Activity_yshzmx.class);
        intent.putExtra("GARD_ID",txt_GARD.getText().toString());
        intent.putExtra("RM_STATUS",txt_RMSTATUS.getText().toString());
        intent.putExtra("RM_LB",txt_RMLB.getText().toString());
        intent.putExtra("SH_STATUS",txt_SHSTATUS.getText().toString());
        intent.putExtra("FEE_NO",txt_FEENO.getText().toString());
        intent.putExtra("CUST_NAME",txt_CUSTNAME.getText().toString());
        intent.putExtra("RM_ID",txt_RMID.getText().toString());
        intent.putExtra("FEETIME_START",txt_FEETIME_START_QJ.getText().toString().trim());
        intent.putExtra("FEETIME_END",txt_FEETIME_END_QJ.getText().toString().trim());
        startActivity(intent);
    }


    private void getdataresp_ajax(){
        // Messages are reset before the network check. If there is no network, the method returns
        // without clearing the option lists, so options from an earlier fetch stay usable.
        sresp_errmsg="";
        sresp_src="";
        if(!Basicfs.isNetworkConnected(this)){
            mStateLayout.showNetwork("没有网络啦");
            return;
        }
        //// CLEAR DATA
        cxlist_GARD.clear();
        cxlist_RMSTATUS.clear();
        cxlist_RMLB.clear();
        cxlist_SHSTATUS.clear();
        cxlist_FEENO.clear();
        mStateLayout.showLoading();
        // Request for the app_getcxcs operation with corp, user, password and the page id
        // app_yshz. dotNet=true makes ksoap2 encode the request in the style an ASP.NET .asmx
        // service expects.
        final SoapObject soapobjdata = new SoapObject(Basicfs.sysNAMESPACE, "app_getcxcs");
        soapobjdata.addProperty("scorp_id",system_access_corpid);
        soapobjdata.addProperty("suser_id",login_defalut_userid);
        soapobjdata.addProperty("suser_password",login_defalut_userpassword);
        soapobjdata.addProperty("spage_id","app_yshz");
        final SoapSerializationEnvelope soapenvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapenvelope.bodyOut = soapobjdata;
        soapenvelope.dotNet = true;
        soapenvelope.setOutputSoapObject(soapobjdata);
        String sapiurl_WEBSERVICE = TextUtils.concat("http://",system_access_website,"/webappsrv.asmx").toString();
        final HttpTransportSE httpTransportSE = new HttpTransportSE(sapiurl_WEBSERVICE);


        // The blocking SOAP call runs off the main thread, and results reach the UI only through
        // mHandler. Codes 1, 0 and 4 mean success, server-reported failure and exception.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    String sapiurl = TextUtils.concat("http://",system_access_website,"/app_getcxcs").toString();
                    httpTransportSE.call(sapiurl, soapenvelope);
                    SoapObject bsJS = (SoapObject)soapenvelope.bodyIn;
                    // The reply's first property is a JSON string. It needs respcode and respmsg,
                    // plus totalrows and pagerows on success, and respdata.list when pagerows is
                    // above zero.
                    sresp_src = bsJS.getProperty(0).toString();
                    JSONObject respjson = new JSONObject(sresp_src);
                    Integer irespcode = respjson.getInt("respcode");
                    String srespmsg = respjson.getString("respmsg");
                    // Only respcode 1 counts as success; any other code posts 0 with the server's
                    // respmsg. For example, respcode 0 with respmsg "no rights" shows that text in
                    // the empty view.
                    if(irespcode==1){
                        totalrows=respjson.getInt("totalrows");
                        pagerows=respjson.getInt("pagerows");
                        if(pagerows>0){
                            JSONObject respdata = respjson.getJSONObject("respdata");
                            JSONArray list = respdata.getJSONArray("list");
                            for(int i=0;i<list.length();i++){
                                String sdata=list.get(i).toString();
                                JSONObject fjson=new JSONObject(sdata);
                                // Each list item is routed by KEY_ID to one of the five lists. An
                                // unknown KEY_ID is ignored, and a repeated KEY_VALUE is added
                                // again, so it appears twice in the picker.
                                String skeyid=fjson.get("KEY_ID").toString();
                                String skeyvalue=fjson.get("KEY_VALUE").toString();
                                if(skeyid.equals("cxlist_GARD")){
                                    cxlist_GARD.add(skeyvalue);
                                }else if(skeyid.equals("cxlist_RMSTATUS")){
                                    cxlist_RMSTATUS.add(skeyvalue);
                                }else if(skeyid.equals("cxlist_RMLB")){
                                    cxlist_RMLB.add(skeyvalue);
                                }else if(skeyid.equals("cxlist_SHSTATUS")){
                                    cxlist_SHSTATUS.add(skeyvalue);
                                }else if(skeyid.equals("cxlist_FEENO")){
                                    cxlist_FEENO.add(skeyvalue);
                                }
                            }
                        }
                        // Waits 500 ms before signalling. Both the success and server-failure
                        // paths wait, while the exception path posts immediately.
                        Thread.sleep(500);
                        mHandler.sendEmptyMessage(1);
                    }else{
                        sresp_errmsg=srespmsg;
                        Thread.sleep(500);
                        mHandler.sendEmptyMessage(0);
                    }
                }catch(Exception ex){
                    sresp_src=ex.getMessage();
                    sresp_errmsg=ex.getMessage();
                    mHandler.sendEmptyMessage(4);
                }
            }
        }).start();

    }

    /**
     * Created as an instance field while the activity is being constructed on the main thread, so
     * the no-argument Handler binds to the main looper. handleMessage therefore runs where view
     * updates are allowed, and any code other than 1, 0 or 4 is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                mStateLayout.showContent();
            } else if (msg.what == 0) {
                mStateLayout.showEmpty(sresp_errmsg);
            }else if (msg.what == 4) {
                mStateLayout.showError(sresp_errmsg);
            }
        }
    };




}
