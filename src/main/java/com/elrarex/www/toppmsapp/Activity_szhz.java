/*
 * Runs a query form whose criteria are handed to Activity_szhzmx. On start it reads the stored
 * corp, site and login values from preferences and takes the page title from a local permission
 * table. It then fetches option lists for four picker fields from a SOAP web service on a worker
 * thread. The worker parses the JSON reply, sorts its KEY_ID/KEY_VALUE pairs into the four lists,
 * and posts a code to a main-thread Handler, which switches the state layout to content, empty or
 * error. Four date-range fields share one custom dialog that stores each range as start~end text,
 * with 未选 for a missing side. The query button forwards all eight field texts as Intent extras.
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
 * The worker thread started in getdataresp_ajax writes the option lists and response fields. The
 * picker handlers and mHandler read them on the UI thread.
 */
public class Activity_szhz extends AppCompatActivity {
    /**
     * Kept so the anonymous listeners inside the dialog handlers can build dialogs on the
     * activity. It is set in onCreate before any handler can run.
     */
    private Context mContext;
    /**
     * Receives the showLoading, showContent, showEmpty, showError and showNetwork calls that
     * reflect each fetch outcome. Its retry callback re-runs the fetch.
     */
    private StateLayout mStateLayout;

    /**
     * Created in initviews and used only there, to read the page title.
     */
    private MyDatabaseHelper dbhelper;

    /**
     * These four come from the systemconfig preferences in initviews. Each stays an empty string
     * if its key is absent or reading fails. Corp, site and user key the title query; corp, user,
     * password and site go into the SOAP request.
     */
    private String system_access_corpid = "";
    private String system_access_website = "";
    private String login_defalut_userid = "";
    private String login_defalut_userpassword = "";

    /**
     * Both are reset at the start of each fetch and written on the worker thread. sresp_errmsg is
     * the text the Handler passes to the empty or error view.
     */
    private String sresp_errmsg="";
    private String sresp_src="";

    /**
     * Filled from a successful reply. Only a pagerows value above zero makes the reply's list
     * array be read.
     */
    private int totalrows=0;
    private int pagerows=0;

    /**
     * Option lists for the four picker fields, kept in reply order. They are cleared at each fetch
     * and appended by KEY_ID, so a KEY_VALUE sent twice appears twice in its picker.
     */
    private ArrayList<String> cxlist_GARD = new ArrayList<>();
    private ArrayList<String> cxlist_FEENO = new ArrayList<>();
    private ArrayList<String> cxlist_FEEOBJECT = new ArrayList<>();
    private ArrayList<String> cxlist_GDSTATUS = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_szhz);

        this.mContext = this;

        // The retry listener calls the same fetch as startup, so a retry clears and refills the
        // option lists from scratch.
        mStateLayout = findViewById(R.id.stateLayout_szhz);
        mStateLayout.setOnRetryListener(new StateLayout.OnRetryListener(){
            @Override
            public void onRetry() {
                //重试处理
                getdataresp_ajax();
            }
        });

        // initviews must run first. It loads the corp, user, password and site that
        // getdataresp_ajax sends; without it the request would carry empty strings.
        initviews();
        getdataresp_ajax();
    }

    /**
     * Loads the stored login and site settings into the fields, then titles the page from the
     * local APP_POWER table. The built-in title stays when no matching row exists or the database
     * step throws.
     */
    private void initviews(){
        try {
            //获取系统配置信息
            SharedPreferences myPreferences=getSharedPreferences("systemconfig", MODE_PRIVATE);
            // getString returns the "" default for a missing key, so a fresh install leaves every
            // value empty rather than null.
            system_access_corpid = myPreferences.getString("system_access_corpid", "");
            system_access_website = myPreferences.getString("system_access_website", "");
            login_defalut_userid = myPreferences.getString("login_defalut_userid", "");
            login_defalut_userpassword = myPreferences.getString("login_defalut_userpassword", "");
        }
        catch(Exception e)
        {}

        // Fallback title, kept when the lookup below finds nothing.
        String mpagename = "收支汇总";
        //获取标题
        dbhelper = new MyDatabaseHelper(this, "toppmsapp.db", null, 1);
        try {
            SQLiteDatabase db = dbhelper.getWritableDatabase();
            // Reads a page name only when a row for this corp, site and user matches PAGE_ID
            // app_szhz with GN_ID 浏览 and GN_VALUE 1. The stored values are bound as parameters,
            // not spliced into the SQL text.
            Cursor cursor = db.rawQuery("select PAGE_NAME from APP_POWER where CORP_ID=? and ACCESS_SITE=? and USER_ID=? and PAGE_ID=? and GN_ID='浏览' and GN_VALUE='1'", new String[]{system_access_corpid, system_access_website, login_defalut_userid, "app_szhz"});
            if (cursor!=null) {
                // Only the first matching row is read; any further rows for the same page are
                // ignored.
                if (cursor.moveToNext()) {
                    mpagename=cursor.getString(cursor.getColumnIndex("PAGE_NAME"));
                }
                cursor.close();
            }
            // The cursor and database are closed before the title is set. An exception anywhere in
            // this block is swallowed and the fallback title stands.
            db.close();
        }catch(Exception ee){}

        TextView labtitle = findViewById(R.id.title_szhz);
        labtitle.setText(mpagename);
    }

    /**
     * Finishes the activity; the View argument is not read.
     */
    public void onBackClick(View v)
    {
        finish();
    }

    /**
     * Empties all eight criteria fields, so the next query sends an empty string for each. The
     * fetched option lists are left as they are and nothing is refetched.
     */
    public void frmszhz_bn_clrtj_onClick(View v)
    {
        EditText txt;
        txt=(EditText)findViewById(R.id.frmszhz_cx_feetimestartqj);
        txt.setText("");
        txt=(EditText)findViewById(R.id.frmszhz_cx_feetimeendqj);
        txt.setText("");
        txt=(EditText)findViewById(R.id.frmszhz_cx_gdtimeqj);
        txt.setText("");
        txt=(EditText)findViewById(R.id.frmszhz_cx_paytimeqj);
        txt.setText("");
        txt=(EditText)findViewById(R.id.frmszhz_cx_gard);
        txt.setText("");
        txt=(EditText)findViewById(R.id.frmszhz_cx_feeobject);
        txt.setText("");
        txt=(EditText)findViewById(R.id.frmszhz_cx_gdstatus);
        txt.setText("");
        txt=(EditText)findViewById(R.id.frmszhz_cx_feeno);
        txt.setText("");
    }

    /**
     * Edits the first date-range field through the shared custom_datesel layout. The dialog's two
     * boxes are prefilled from the field's current start~end text, and each box gets its own
     * DatePickerDialog. OK writes the combined range back to the field; Cancel leaves the field
     * unchanged.
     */
    public void frmszhz_cx_feetimestartqj_bnsel_onClick(View v)
    {
        AlertDialog.Builder builderqj = new AlertDialog.Builder(mContext);
        LayoutInflater inflaterqj = LayoutInflater.from(mContext);
        View viewqj = inflaterqj.inflate(R.layout.custom_datesel, null);//找到这个布局

        //找到这个布局中的控件
        TextView labtitleqj=(TextView)viewqj.findViewById(R.id.cust_datesel_labtitle);
        // Only these three label texts differ between the four range dialogs; the layout and its
        // control IDs are shared.
        labtitleqj.setText("选择计费起始区间:");
        TextView labstartqj=(TextView)viewqj.findViewById(R.id.cust_datesel_labstart);
        labstartqj.setText("计费起始日期(开始):");
        TextView labentqj=(TextView)viewqj.findViewById(R.id.cust_datesel_labend);
        labentqj.setText("计费起始日期(结束):");

        // These are final so the button listeners created below can read and write the boxes after
        // this method has returned.
        final EditText txtstartqj=(EditText)viewqj.findViewById(R.id.cust_datesel_txtstart);
        final EditText txtendqj=(EditText)viewqj.findViewById(R.id.cust_datesel_txtend);

        EditText txtstartmrdate=(EditText)findViewById(R.id.frmszhz_cx_feetimestartqj);
        String sstartmrdate=txtstartmrdate.getText().toString();
        if(!sstartmrdate.isEmpty())
        {
            // This reverses the OK handler's format. Text S~E splits into two parts, and a 未选 part
            // becomes an empty box. Text that does not split into exactly two parts, such as a
            // lone S, leaves both boxes empty.
            String[] sarr = sstartmrdate.split("~");
            if(sarr.length==2)
            {
                if(sarr[0].equals("未选")) {txtstartqj.setText("");} else {txtstartqj.setText(sarr[0]);}
                if(sarr[1].equals("未选")) {txtendqj.setText("");} else {txtendqj.setText(sarr[1]);}
            }
        }

        final Button bnokqj = (Button) viewqj.findViewById(R.id.cust_datesel_bnok);
        Button bncancelqj = (Button) viewqj.findViewById(R.id.cust_datesel_bncancel);
        Button bnselstartqj = (Button) viewqj.findViewById(R.id.cust_datesel_bnselstart);
        Button bnselendqj = (Button) viewqj.findViewById(R.id.cust_datesel_bnselend);

        // show() must come before the setContentView below. The AlertDialog installs its own
        // content when first shown, which would otherwise replace the custom view.
        final Dialog dialog = builderqj.create();
        dialog.show();
        //关键在下面的两行,使用window.setContentView,替换整个对话框窗口的布局
        dialog.getWindow().setContentView(viewqj);
        dialog.getWindow().setGravity(Gravity.CENTER);

        //对确定按钮进行点击事件的处理
        bnokqj.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                // Dismissing first is harmless: the two boxes are still referenced, so their text
                // remains readable below.
                dialog.dismiss();

                // Builds the field text from the two boxes. Both empty gives "", which clears the
                // field. Only an end E gives 未选~E, only a start S gives S~未选, and both give S~E.
                String sdatezhz="";
                String sbegindate=txtstartqj.getText().toString();
                String senddate=txtendqj.getText().toString();
                if(sbegindate.isEmpty())
                {
                    if(!senddate.isEmpty())
                    {
                        sdatezhz="未选"+"~"+senddate;
                    }
                }else
                {
                    if(senddate.isEmpty())
                    {
                        sdatezhz=sbegindate+"~"+"未选";
                    }else
                    {
                        sdatezhz=sbegindate+"~"+ senddate;
                    }
                }
                // The field is looked up on the activity at click time rather than captured when
                // the dialog opened.
                EditText txtmrdate=(EditText)findViewById(R.id.frmszhz_cx_feetimestartqj);
                txtmrdate.setText(sdatezhz);
            }
        });
        //对取消按钮进行点击事件的处理
        bncancelqj.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                // Dismisses without touching the field, discarding any edits made in the two
                // boxes.
                dialog.dismiss();
            }
        });
        //选择开始日期时间
        bnselstartqj.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                // The picker opens on today's date unless the box holds a three-part yyyy-MM-dd
                // value. Calendar months count from zero, so a month part of 3 becomes 2 here, and
                // onDateSet adds 1 back to print 03.
                Calendar calendar = Calendar.getInstance();
                Integer yy=calendar.get(Calendar.YEAR);
                Integer mm=calendar.get(Calendar.MONTH);
                Integer dd=calendar.get(Calendar.DAY_OF_MONTH);

                String sedtset= txtstartqj.getText().toString();
                if(!sedtset.isEmpty())
                {
                    String[] sarr = sedtset.split("-");
                    // Only a split into exactly three parts replaces today's date; any other shape
                    // keeps it. Each part goes through parseInt.
                    if(sarr.length==3)
                    {
                        yy=Integer.parseInt(sarr[0]);
                        mm=Integer.parseInt(sarr[1])-1;
                        dd=Integer.parseInt(sarr[2]);
                    }
                }

                DatePickerDialog datepickdlg=new DatePickerDialog(mContext,
                        DatePickerDialog.THEME_TRADITIONAL,
                        new DatePickerDialog.OnDateSetListener(){
                            public void onDateSet(DatePicker view,int yy,int mm,int dd){
                                StringBuffer sb=new StringBuffer();
                                // %02d zero-pads month and day, so month index 0 prints as 01 and
                                // day 7 as 07. This keeps the text in the three-part form the
                                // seeding code above splits again.
                                sb.append(String.format("%d-%02d-%02d",yy,mm+1,dd));
                                txtstartqj.setText(sb.toString());
                            }
                        }, yy, mm, dd);
                // Replaces the picker's negative button so that pressing it clears the start box.
                // That is how one side of the range is unset, giving 未选 on OK.
                datepickdlg.setButton(DatePickerDialog.BUTTON_NEGATIVE, "取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_NEGATIVE) {
                                    txtstartqj.setText("");
                                }
                            }
                        });
                datepickdlg.show();
            }
        });
        //选择结束日期时间
        bnselendqj.setOnClickListener(new View.OnClickListener(){
            // Seeds the picker the same way as the start picker, but reads and writes the end box.
            public void onClick(View v){
                Calendar calendar = Calendar.getInstance();
                Integer yy=calendar.get(Calendar.YEAR);
                Integer mm=calendar.get(Calendar.MONTH);
                Integer dd=calendar.get(Calendar.DAY_OF_MONTH);

                String sedtset= txtendqj.getText().toString();
                if(!sedtset.isEmpty())
                {
                    String[] sarr = sedtset.split("-");
                    if(sarr.length==3)
                    {
                        yy=Integer.parseInt(sarr[0]);
                        mm=Integer.parseInt(sarr[1])-1;
                        dd=Integer.parseInt(sarr[2]);
                    }
                }

                DatePickerDialog datepickdlg=new DatePickerDialog(mContext,
                        DatePickerDialog.THEME_TRADITIONAL,
                        new DatePickerDialog.OnDateSetListener(){
                            public void onDateSet(DatePicker view,int yy,int mm,int dd){
                                StringBuffer sb=new StringBuffer();
                                sb.append(String.format("%d-%02d-%02d",yy,mm+1,dd));
                                txtendqj.setText(sb.toString());
                            }
                        }, yy, mm, dd);
                // Cancelling here empties the end box; OK then writes S~未选 if a start remains.
                datepickdlg.setButton(DatePickerDialog.BUTTON_NEGATIVE, "取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_NEGATIVE) {
                                    txtendqj.setText("");
                                }
                            }
                        });
                datepickdlg.show();
            }
        });
    }

    /**
     * Runs the same dialog flow as the first range handler, bound instead to
     * frmszhz_cx_feetimeendqj. The prefill, the OK write-back and the field cleared by the pickers
     * all concern that field and the two boxes of this dialog instance.
     */
    public void frmszhz_cx_feetimeendqj_bnsel_onClick(View v)
    {
        AlertDialog.Builder builderqj = new AlertDialog.Builder(mContext);
        LayoutInflater inflaterqj = LayoutInflater.from(mContext);
        View viewqj = inflaterqj.inflate(R.layout.custom_datesel, null);//找到这个布局

        //找到这个布局中的控件
        TextView labtitleqj=(TextView)viewqj.findViewById(R.id.cust_datesel_labtitle);
        labtitleqj.setText("选择计费截止区间:");
        TextView labstartqj=(TextView)viewqj.findViewById(R.id.cust_datesel_labstart);
        labstartqj.setText("计费截止日期(开始):");
        TextView labentqj=(TextView)viewqj.findViewById(R.id.cust_datesel_labend);
        labentqj.setText("计费截止日期(结束):");

        final EditText txtstartqj=(EditText)viewqj.findViewById(R.id.cust_datesel_txtstart);
        final EditText txtendqj=(EditText)viewqj.findViewById(R.id.cust_datesel_txtend);

        EditText txtendmrdate=(EditText)findViewById(R.id.frmszhz_cx_feetimeendqj);
        String sendmrdate=txtendmrdate.getText().toString();
        if(!sendmrdate.isEmpty())
        {
            // A value written by this dialog's OK button always has the S~E shape, so reopening
            // restores both boxes, with 未选 sides shown empty.
            String[] sarr = sendmrdate.split("~");
            if(sarr.length==2)
            {
                if(sarr[0].equals("未选")) {txtstartqj.setText("");} else {txtstartqj.setText(sarr[0]);}
                if(sarr[1].equals("未选")) {txtendqj.setText("");} else {txtendqj.setText(sarr[1]);}
            }
        }

        final Button bnokqj = (Button) viewqj.findViewById(R.id.cust_datesel_bnok);
        Button bncancelqj = (Button) viewqj.findViewById(R.id.cust_datesel_bncancel);
        Button bnselstartqj = (Button) viewqj.findViewById(R.id.cust_datesel_bnselstart);
        Button bnselendqj = (Button) viewqj.findViewById(R.id.cust_datesel_bnselend);

        final Dialog dialog = builderqj.create();
        dialog.show();
        //关键在下面的两行,使用window.setContentView,替换整个对话框窗口的布局
        dialog.getWindow().setContentView(viewqj);
        dialog.getWindow().setGravity(Gravity.CENTER);

        //对确定按钮进行点击事件的处理
        bnokqj.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                dialog.dismiss();

                // Two blank boxes yield an empty string, so OK then clears a range that was set
                // earlier.
                String sdatezhz="";
                String sbegindate=txtstartqj.getText().toString();
                String senddate=txtendqj.getText().toString();
                if(sbegindate.isEmpty())
                {
                    if(!senddate.isEmpty())
                    {
                        sdatezhz="未选"+"~"+senddate;
                    }
                }else
                {
                    if(senddate.isEmpty())
                    {
                        sdatezhz=sbegindate+"~"+"未选";
                    }else
                    {
                        sdatezhz=sbegindate+"~"+ senddate;
                    }
                }
                EditText txtmrdate=(EditText)findViewById(R.id.frmszhz_cx_feetimeendqj);
                txtmrdate.setText(sdatezhz);
            }
        });
        //对取消按钮进行点击事件的处理
        bncancelqj.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                dialog.dismiss();
            }
        });
        //选择开始日期时间
        bnselstartqj.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                // Each click builds a fresh Calendar, so an empty box seeds from the current date
                // at click time.
                Calendar calendar = Calendar.getInstance();
                Integer yy=calendar.get(Calendar.YEAR);
                Integer mm=calendar.get(Calendar.MONTH);
                Integer dd=calendar.get(Calendar.DAY_OF_MONTH);

                String sedtset= txtstartqj.getText().toString();
                if(!sedtset.isEmpty())
                {
                    String[] sarr = sedtset.split("-");
                    if(sarr.length==3)
                    {
                        yy=Integer.parseInt(sarr[0]);
                        mm=Integer.parseInt(sarr[1])-1;
                        dd=Integer.parseInt(sarr[2]);
                    }
                }

                DatePickerDialog datepickdlg=new DatePickerDialog(mContext,
                        DatePickerDialog.THEME_TRADITIONAL,
                        new DatePickerDialog.OnDateSetListener(){
                            public void onDateSet(DatePicker view,int yy,int mm,int dd){
                                StringBuffer sb=new StringBuffer();
                                sb.append(String.format("%d-%02d-%02d",yy,mm+1,dd));
                                txtstartqj.setText(sb.toString());
                            }
                        }, yy, mm, dd);
                datepickdlg.setButton(DatePickerDialog.BUTTON_NEGATIVE, "取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_NEGATIVE) {
                                    txtstartqj.setText("");
                                }
                            }
                        });
                datepickdlg.show();
            }
        });
        //选择结束日期时间
        bnselendqj.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                Calendar calendar = Calendar.getInstance();
                Integer yy=calendar.get(Calendar.YEAR);
                Integer mm=calendar.get(Calendar.MONTH);
                Integer dd=calendar.get(Calendar.DAY_OF_MONTH);

                String sedtset= txtendqj.getText().toString();
                if(!sedtset.isEmpty())
                {
                    String[] sarr = sedtset.split("-");
                    if(sarr.length==3)
                    {
                        yy=Integer.parseInt(sarr[0]);
                        mm=Integer.parseInt(sarr[1])-1;
                        dd=Integer.parseInt(sarr[2]);
                    }
                }

                DatePickerDialog datepickdlg=new DatePickerDialog(mContext,
                        DatePickerDialog.THEME_TRADITIONAL,
                        new DatePickerDialog.OnDateSetListener(){
                            public void onDateSet(DatePicker view,int yy,int mm,int dd){
                                StringBuffer sb=new StringBuffer();
                                sb.append(String.format("%d-%02d-%02d",yy,mm+1,dd));
                                txtendqj.setText(sb.toString());
                            }
                        }, yy, mm, dd);
                datepickdlg.setButton(DatePickerDialog.BUTTON_NEGATIVE, "取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_NEGATIVE) {
                                    txtendqj.setText("");
                                }
                            }
                        });
                datepickdlg.show();
            }
        });
    }

    /**
     * Third copy of the range dialog, reading and writing frmszhz_cx_gdtimeqj. The labels differ
     * from the fee ranges, but the stored text uses the same start~end form.
     */
    public void frmszhz_cx_gdtimeqj_bnsel_onClick(View v)
    {
        AlertDialog.Builder builderqj = new AlertDialog.Builder(mContext);
        LayoutInflater inflaterqj = LayoutInflater.from(mContext);
        View viewqj = inflaterqj.inflate(R.layout.custom_datesel, null);//找到这个布局

        //找到这个布局中的控件
        TextView labtitleqj=(TextView)viewqj.findViewById(R.id.cust_datesel_labtitle);
        labtitleqj.setText("选择归档日期区间:");
        TextView labstartqj=(TextView)viewqj.findViewById(R.id.cust_datesel_labstart);
        labstartqj.setText("归档起始日期:");
        TextView labentqj=(TextView)viewqj.findViewById(R.id.cust_datesel_labend);
        labentqj.setText("归档截止日期:");

        final EditText txtstartqj=(EditText)viewqj.findViewById(R.id.cust_datesel_txtstart);
        final EditText txtendqj=(EditText)viewqj.findViewById(R.id.cust_datesel_txtend);

        // The prefill reads only this field, so each range field keeps its own value, independent
        // of the other three.
        EditText txtgdmrdate=(EditText)findViewById(R.id.frmszhz_cx_gdtimeqj);
        String sgdmrdate=txtgdmrdate.getText().toString();
        if(!sgdmrdate.isEmpty())
        {
            String[] sarr = sgdmrdate.split("~");
            if(sarr.length==2)
            {
                if(sarr[0].equals("未选")) {txtstartqj.setText("");} else {txtstartqj.setText(sarr[0]);}
                if(sarr[1].equals("未选")) {txtendqj.setText("");} else {txtendqj.setText(sarr[1]);}
            }
        }

        final Button bnokqj = (Button) viewqj.findViewById(R.id.cust_datesel_bnok);
        Button bncancelqj = (Button) viewqj.findViewById(R.id.cust_datesel_bncancel);
        Button bnselstartqj = (Button) viewqj.findViewById(R.id.cust_datesel_bnselstart);
        Button bnselendqj = (Button) viewqj.findViewById(R.id.cust_datesel_bnselend);

        final Dialog dialog = builderqj.create();
        dialog.show();
        //关键在下面的两行,使用window.setContentView,替换整个对话框窗口的布局
        dialog.getWindow().setContentView(viewqj);
        dialog.getWindow().setGravity(Gravity.CENTER);

        //对确定按钮进行点击事件的处理
        bnokqj.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                dialog.dismiss();

                // The result uses the same four cases as the other range dialogs: empty, 未选~E,
                // S~未选 or S~E.
                String sdatezhz="";
                String sbegindate=txtstartqj.getText().toString();
                String senddate=txtendqj.getText().toString();
                if(sbegindate.isEmpty())
                {
                    if(!senddate.isEmpty())
                    {
                        sdatezhz="未选"+"~"+senddate;
                    }
                }else
                {
                    if(senddate.isEmpty())
                    {
                        sdatezhz=sbegindate+"~"+"未选";
                    }else
                    {
                        sdatezhz=sbegindate+"~"+ senddate;
                    }
                }
                EditText txtmrdate=(EditText)findViewById(R.id.frmszhz_cx_gdtimeqj);
                txtmrdate.setText(sdatezhz);
            }
        });
        //对取消按钮进行点击事件的处理
        bncancelqj.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                dialog.dismiss();
            }
        });
        //选择开始日期时间
        bnselstartqj.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                Calendar calendar = Calendar.getInstance();
                Integer yy=calendar.get(Calendar.YEAR);
                Integer mm=calendar.get(Calendar.MONTH);
                Integer dd=calendar.get(Calendar.DAY_OF_MONTH);

                String sedtset= txtstartqj.getText().toString();
                if(!sedtset.isEmpty())
                {
                    String[] sarr = sedtset.split("-");
                    if(sarr.length==3)
                    {
                        yy=Integer.parseInt(sarr[0]);
                        mm=Integer.parseInt(sarr[1])-1;
                        dd=Integer.parseInt(sarr[2]);
                    }
                }

                DatePickerDialog datepickdlg=new DatePickerDialog(mContext,
                        DatePickerDialog.THEME_TRADITIONAL,
                        new DatePickerDialog.OnDateSetListener(){
                            public void onDateSet(DatePicker view,int yy,int mm,int dd){
                                StringBuffer sb=new StringBuffer();
                                sb.append(String.format("%d-%02d-%02d",yy,mm+1,dd));
                                txtstartqj.setText(sb.toString());
                            }
                        }, yy, mm, dd);
                datepickdlg.setButton(DatePickerDialog.BUTTON_NEGATIVE, "取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_NEGATIVE) {
                                    txtstartqj.setText("");
                                }
                            }
                        });
                datepickdlg.show();
            }
        });
        //选择结束日期时间
        bnselendqj.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                Calendar calendar = Calendar.getInstance();
                Integer yy=calendar.get(Calendar.YEAR);
                Integer mm=calendar.get(Calendar.MONTH);
                Integer dd=calendar.get(Calendar.DAY_OF_MONTH);

                String sedtset= txtendqj.getText().toString();
                if(!sedtset.isEmpty())
                {
                    String[] sarr = sedtset.split("-");
                    if(sarr.length==3)
                    {
                        yy=Integer.parseInt(sarr[0]);
                        mm=Integer.parseInt(sarr[1])-1;
                        dd=Integer.parseInt(sarr[2]);
                    }
                }

                DatePickerDialog datepickdlg=new DatePickerDialog(mContext,
                        DatePickerDialog.THEME_TRADITIONAL,
                        new DatePickerDialog.OnDateSetListener(){
                            public void onDateSet(DatePicker view,int yy,int mm,int dd){
                                StringBuffer sb=new StringBuffer();
                                sb.append(String.format("%d-%02d-%02d",yy,mm+1,dd));
                                txtendqj.setText(sb.toString());
                            }
                        }, yy, mm, dd);
                datepickdlg.setButton(DatePickerDialog.BUTTON_NEGATIVE, "取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_NEGATIVE) {
                                    txtendqj.setText("");
                                }
                            }
                        });
                datepickdlg.show();
            }
        });
    }

    /**
     * Fourth copy, for frmszhz_cx_paytimeqj. Only the title, labels and target field differ.
     */
    public void frmszhz_cx_paytimeqj_bnsel_onClick(View v)
    {
        AlertDialog.Builder builderqj = new AlertDialog.Builder(mContext);
        LayoutInflater inflaterqj = LayoutInflater.from(mContext);
        View viewqj = inflaterqj.inflate(R.layout.custom_datesel, null);//找到这个布局

        //找到这个布局中的控件
        TextView labtitleqj=(TextView)viewqj.findViewById(R.id.cust_datesel_labtitle);
        labtitleqj.setText("选择收费日期区间:");
        TextView labstartqj=(TextView)viewqj.findViewById(R.id.cust_datesel_labstart);
        labstartqj.setText("收费起始日期:");
        TextView labentqj=(TextView)viewqj.findViewById(R.id.cust_datesel_labend);
        labentqj.setText("收费截止日期:");

        final EditText txtstartqj=(EditText)viewqj.findViewById(R.id.cust_datesel_txtstart);
        final EditText txtendqj=(EditText)viewqj.findViewById(R.id.cust_datesel_txtend);

        // An empty field skips the split and opens the dialog with both boxes blank.
        EditText txtpaymrdate=(EditText)findViewById(R.id.frmszhz_cx_paytimeqj);
        String spaymrdate=txtpaymrdate.getText().toString();
        if(!spaymrdate.isEmpty())
        {
            String[] sarr = spaymrdate.split("~");
            if(sarr.length==2)
            {
                if(sarr[0].equals("未选")) {txtstartqj.setText("");} else {txtstartqj.setText(sarr[0]);}
                if(sarr[1].equals("未选")) {txtendqj.setText("");} else {txtendqj.setText(sarr[1]);}
            }
        }

        final Button bnokqj = (Button) viewqj.findViewById(R.id.cust_datesel_bnok);
        Button bncancelqj = (Button) viewqj.findViewById(R.id.cust_datesel_bncancel);
        Button bnselstartqj = (Button) viewqj.findViewById(R.id.cust_datesel_bnselstart);
        Button bnselendqj = (Button) viewqj.findViewById(R.id.cust_datesel_bnselend);

        final Dialog dialog = builderqj.create();
        dialog.show();
        //关键在下面的两行,使用window.setContentView,替换整个对话框窗口的布局
        dialog.getWindow().setContentView(viewqj);
        dialog.getWindow().setGravity(Gravity.CENTER);

        //对确定按钮进行点击事件的处理
        bnokqj.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                dialog.dismiss();

                String sdatezhz="";
                String sbegindate=txtstartqj.getText().toString();
                String senddate=txtendqj.getText().toString();
                if(sbegindate.isEmpty())
                {
                    if(!senddate.isEmpty())
                    {
                        sdatezhz="未选"+"~"+senddate;
                    }
                }else
                {
                    if(senddate.isEmpty())
                    {
                        sdatezhz=sbegindate+"~"+"未选";
                    }else
                    {
                        sdatezhz=sbegindate+"~"+ senddate;
                    }
                }
                // Writes the built text to the pay-range field; an empty result clears it.
                EditText txtmrdate=(EditText)findViewById(R.id.frmszhz_cx_paytimeqj);
                txtmrdate.setText(sdatezhz);
            }
        });
        //对取消按钮进行点击事件的处理
        bncancelqj.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                dialog.dismiss();
            }
        });
        //选择开始日期时间
        bnselstartqj.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                Calendar calendar = Calendar.getInstance();
                Integer yy=calendar.get(Calendar.YEAR);
                Integer mm=calendar.get(Calendar.MONTH);
                Integer dd=calendar.get(Calendar.DAY_OF_MONTH);

                String sedtset= txtstartqj.getText().toString();
                if(!sedtset.isEmpty())
                {
                    String[] sarr = sedtset.split("-");
                    if(sarr.length==3)
                    {
                        yy=Integer.parseInt(sarr[0]);
                        mm=Integer.parseInt(sarr[1])-1;
                        dd=Integer.parseInt(sarr[2]);
                    }
                }

                DatePickerDialog datepickdlg=new DatePickerDialog(mContext,
                        DatePickerDialog.THEME_TRADITIONAL,
                        new DatePickerDialog.OnDateSetListener(){
                            public void onDateSet(DatePicker view,int yy,int mm,int dd){
                                StringBuffer sb=new StringBuffer();
                                sb.append(String.format("%d-%02d-%02d",yy,mm+1,dd));
                                txtstartqj.setText(sb.toString());
                            }
                        }, yy, mm, dd);
                datepickdlg.setButton(DatePickerDialog.BUTTON_NEGATIVE, "取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_NEGATIVE) {
                                    txtstartqj.setText("");
                                }
                            }
                        });
                datepickdlg.show();
            }
        });
        //选择结束日期时间
        bnselendqj.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                Calendar calendar = Calendar.getInstance();
                Integer yy=calendar.get(Calendar.YEAR);
                Integer mm=calendar.get(Calendar.MONTH);
                Integer dd=calendar.get(Calendar.DAY_OF_MONTH);

                String sedtset= txtendqj.getText().toString();
                if(!sedtset.isEmpty())
                {
                    String[] sarr = sedtset.split("-");
                    if(sarr.length==3)
                    {
                        yy=Integer.parseInt(sarr[0]);
                        mm=Integer.parseInt(sarr[1])-1;
                        dd=Integer.parseInt(sarr[2]);
                    }
                }

                DatePickerDialog datepickdlg=new DatePickerDialog(mContext,
                        DatePickerDialog.THEME_TRADITIONAL,
                        new DatePickerDialog.OnDateSetListener(){
                            public void onDateSet(DatePicker view,int yy,int mm,int dd){
                                StringBuffer sb=new StringBuffer();
                                sb.append(String.format("%d-%02d-%02d",yy,mm+1,dd));
                                txtendqj.setText(sb.toString());
                            }
                        }, yy, mm, dd);
                datepickdlg.setButton(DatePickerDialog.BUTTON_NEGATIVE, "取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_NEGATIVE) {
                                    txtendqj.setText("");
                                }
                            }
                        });
                datepickdlg.show();
            }
        });
    }

    /**
     * Picks one option from cxlist_GARD for frmszhz_cx_gard. The list is filled only by a
     * successful fetch with list entries. Before that, or after a failure, the toast shows and no
     * dialog opens.
     */
    public void frmszhz_cx_gard_bnsel_onClick(View v)
    {
        int iitemlen = cxlist_GARD.size();
        if(iitemlen<1)
        {
            Toast.makeText(this, "没有可选项目!", Toast.LENGTH_SHORT).show();
            return;
        }

        // The array is a snapshot taken when the dialog opens. The item listener keeps using these
        // options even if a later fetch clears the list.
        final String[] skitems = cxlist_GARD.toArray(new String[cxlist_GARD.size()]);

        //根据输入框内容,设置radiobutton的选中项
        EditText txt = (EditText) findViewById(R.id.frmszhz_cx_gard);
        String stxt= txt.getText().toString();
        // -1 makes setSingleChoiceItems preselect nothing. An exact match on the field's text
        // preselects that option; if a value repeats, the first match wins.
        Integer stxtindexid=-1;
        for (int s=0;s<cxlist_GARD.size();s++)
        {
            if(stxt.equals(skitems[s]))
            {
                stxtindexid=s;
                break;
            }
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        // Tapping an option closes the dialog and writes the value at once; witch is the tapped
        // index into skitems.
        dialog.setSingleChoiceItems(skitems, stxtindexid, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int witch) {
                dialog.dismiss();
                //将选中内容填到输入框
                EditText txt = (EditText) findViewById(R.id.frmszhz_cx_gard);
                txt.setText(skitems[witch]);
            }
        });
        // The positive button only closes the dialog and never changes the field. No option here
        // clears the field; the clear button does that.
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.create().show();
    }

    /**
     * Same single-choice flow for cxlist_FEENO and frmszhz_cx_feeno, with the same empty-list
     * toast and exact-text preselection.
     */
    public void frmszhz_cx_feeno_onClick(View v)
    {
        int iitemlen = cxlist_FEENO.size();
        if(iitemlen<1)
        {
            Toast.makeText(this, "没有可选项目!", Toast.LENGTH_SHORT).show();
            return;
        }

        final String[] skitems = cxlist_FEENO.toArray(new String[cxlist_FEENO.size()]);

        //根据输入框内容,设置radiobutton的选中项
        EditText txt = (EditText) findViewById(R.id.frmszhz_cx_feeno);
        String stxt= txt.getText().toString();
        Integer stxtindexid=-1;
        // Looks for the field's current text among the options; with no match, nothing is
        // preselected.
        for (int s=0;s<cxlist_FEENO.size();s++)
        {
            if(stxt.equals(skitems[s]))
            {
                stxtindexid=s;
                break;
            }
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setSingleChoiceItems(skitems, stxtindexid, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int witch) {
                dialog.dismiss();
                //将选中内容填到输入框
                EditText txt = (EditText) findViewById(R.id.frmszhz_cx_feeno);
                txt.setText(skitems[witch]);
            }
        });
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.create().show();
    }

    /**
     * Same single-choice flow for cxlist_FEEOBJECT and frmszhz_cx_feeobject.
     */
    public void frmszhz_cx_feeobject_onClick(View v)
    {
        int iitemlen = cxlist_FEEOBJECT.size();
        if(iitemlen<1)
        {
            Toast.makeText(this, "没有可选项目!", Toast.LENGTH_SHORT).show();
            return;
        }

        final String[] skitems = cxlist_FEEOBJECT.toArray(new String[cxlist_FEEOBJECT.size()]);

        //根据输入框内容,设置radiobutton的选中项
        EditText txt = (EditText) findViewById(R.id.frmszhz_cx_feeobject);
        String stxt= txt.getText().toString();
        Integer stxtindexid=-1;
        // The first option equal to the field's text is preselected; an empty field matches only
        // an empty option.
        for (int s=0;s<cxlist_FEEOBJECT.size();s++)
        {
            if(stxt.equals(skitems[s]))
            {
                stxtindexid=s;
                break;
            }
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setSingleChoiceItems(skitems, stxtindexid, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int witch) {
                dialog.dismiss();
                //将选中内容填到输入框
                EditText txt = (EditText) findViewById(R.id.frmszhz_cx_feeobject);
                txt.setText(skitems[witch]);
            }
        });
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.create().show();
    }

    /**
     * Same single-choice flow for cxlist_GDSTATUS and frmszhz_cx_gdstatus.
     */
    public void frmszhz_cx_gdstatus_bnsel_onClick(View v)
    {
        int iitemlen = cxlist_GDSTATUS.size();
        if(iitemlen<1)
        {
            Toast.makeText(this, "没有可选项目!", Toast.LENGTH_SHORT).show();
            return;
        }

        final String[] skitems = cxlist_GDSTATUS.toArray(new String[cxlist_GDSTATUS.size()]);

        //根据输入框内容,设置radiobutton的选中项
        EditText txt = (EditText) findViewById(R.id.frmszhz_cx_gdstatus);
        String stxt= txt.getText().toString();
        Integer stxtindexid=-1;
        // Bounded by the list size, which equals the snapshot's length taken just above on the UI
        // thread.
        for (int s=0;s<cxlist_GDSTATUS.size();s++)
        {
            if(stxt.equals(skitems[s]))
            {
                stxtindexid=s;
                break;
            }
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setSingleChoiceItems(skitems, stxtindexid, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int witch) {
                dialog.dismiss();
                //将选中内容填到输入框
                EditText txt = (EditText) findViewById(R.id.frmszhz_cx_gdstatus);
                txt.setText(skitems[witch]);
            }
        });
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.create().show();
    }

    /**
     * Starts Activity_szhzmx with all eight criteria as string extras, copied verbatim from the
     * fields. Unchosen criteria are empty strings, and range fields arrive in start~end form with
     * 未选 for a missing side. Nothing here validates or converts the values.
     */
    public void frmszhz_bn_cx_onClick(View v)
    {
        //归档状态
        EditText txt_gdstatus = (EditText) findViewById(R.id.frmszhz_cx_gdstatus);
        //主体对象
        EditText txt_feeobject = (EditText) findViewById(R.id.frmszhz_cx_feeobject);
        //计费方式
        EditText txt_feeno = (EditText) findViewById(R.id.frmszhz_cx_feeno);
        //费号或编码
        EditText txt_gard = (EditText) findViewById(R.id.frmszhz_cx_gard);
        //计费起始区间
        EditText txt_feetimestartqj = (EditText) findViewById(R.id.frmszhz_cx_feetimestartqj);
        //计费截止区间
        EditText txt_feetimeendqj = (EditText) findViewById(R.id.frmszhz_cx_feetimeendqj);
        //归档区间
        EditText txt_gdtimeqj = (EditText) findViewById(R.id.frmszhz_cx_gdtimeqj);
        //收费区间
        EditText txt_paytimeqj = (EditText) findViewById(R.id.frmszhz_cx_paytimeqj);

        Intent it;
        it=new Intent(this,Activity_szhzmx.class);
        // GARD_ID, FEE_NO, FEEOBJ and GDSTATUS carry the four picker fields; the four time keys
        // carry the range texts.
        it.putExtra("GARD_ID",txt_gard.getText().toString());
        it.putExtra("FEE_NO",txt_feeno.getText().toString());
        it.putExtra("FEEOBJ",txt_feeobject.getText().toString());
        it.putExtra("GDSTATUS",txt_gdstatus.getText().toString());
        it.putExtra("FEETIME_START",txt_feetimestartqj.getText().toString());
        it.putExtra("FEETIME_END",txt_feetimeendqj.getText().toString());
        it.putExtra("GD_TIME",txt_gdtimeqj.getText().toString());
        it.putExtra("PAY_TIME",txt_paytimeqj.getText().toString());
        startActivity(it);
    }

    /**
     * Fetches the picker options. It checks connectivity, clears the four lists, shows loading,
     * and builds a SOAP call to app_getcxcs. The call runs on a new thread, which fills the lists
     * and posts message 1, 0 or 4 to mHandler. It is called from onCreate and from the retry
     * listener.
     */
    private void getdataresp_ajax()
    {
        sresp_errmsg="";
        sresp_src="";

        // Without a connection the method returns before clearing anything. Options from an
        // earlier successful fetch stay usable and no thread starts.
        boolean bnetok=Basicfs.isNetworkConnected(this);
        if(!bnetok)
        {
            mStateLayout.showNetwork("没有网络啦");
            return;
        }

        //清空查询参数
        cxlist_GARD.clear();
        // The lists are cleared on the UI thread before the worker starts appending, so a retry
        // never duplicates entries.
        cxlist_FEENO.clear();
        cxlist_GDSTATUS.clear();
        cxlist_FEEOBJECT.clear();

        //显示滚动提示框
        mStateLayout.showLoading();

        //调用服务端方法
        //创建SoapObject对象,并指定webservice的命名空间和调用的方法名
        SoapObject soapObject = new SoapObject(Basicfs.sysNAMESPACE,"app_getcxcs");
        //根据需要,设置参数
        soapObject.addProperty("scorp_id",system_access_corpid);
        // Sends the stored user and password together with the corp value and the fixed page id
        // app_szhz.
        soapObject.addProperty("suser_id",login_defalut_userid);
        soapObject.addProperty("suser_password",login_defalut_userpassword);
        soapObject.addProperty("spage_id","app_szhz");

        //创建SoapSerializationEnvelope对象,并指定webservice版本
        final SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        //设置数据
        soapEnvelope.bodyOut = soapObject;
        // The envelope is SOAP 1.1. dotNet=true switches ksoap2 to the encoding a .NET web service
        // expects. The SoapObject is set as the body both directly and through
        // setOutputSoapObject.
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(soapObject);

        final String mAction = TextUtils.concat("http://",system_access_website,"/app_getcxcs").toString();

        //创建HttpTransportSE对象,传递webservice的地址
        final String serviceurl = TextUtils.concat("http://",system_access_website,"/webappsrv.asmx").toString();
        // The endpoint is the stored site with the webappsrv.asmx path. The transport and envelope
        // are final so the worker thread can use them.
        final HttpTransportSE httpTransportSE = new HttpTransportSE(serviceurl);

        // The call runs off the UI thread because Android forbids network I/O on the main thread.
        // Results reach the views only through mHandler, never from this thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocks until the server replies or the transport throws; any throw lands in
                    // the catch below.
                    httpTransportSE.call(mAction, soapEnvelope);//调用
                    // 获取返回的数据
                    SoapObject object = (SoapObject) soapEnvelope.bodyIn;
                    // 获取返回的结果
                    sresp_src= object.getProperty(0).toString();

                    // The reply body's first property, as text, is parsed as the JSON response. A
                    // body that is not a SoapObject, or has no property, throws and is reported as
                    // an error.
                    JSONObject jsonObject0 = new JSONObject(sresp_src);
                    //返回: respcode: 1表示成功,0表示失败
                    Integer irespcode = jsonObject0.getInt("respcode");
                    // getInt and getString throw if respcode or respmsg is missing. That routes to
                    // the error view with the exception text rather than to the empty view.
                    String srespmsg = jsonObject0.getString("respmsg");
                    // On respcode 1 the lists are filled and message 1 asks for the content view.
                    // Any other code stores respmsg and sends message 0 for the empty view. Both
                    // paths pause 500 ms first, so the loading view stays up at least that long
                    // after the reply.
                    if (irespcode == 1) {
                        //获取总行数和当前页行数
                        totalrows = jsonObject0.getInt("totalrows");
                        // A pagerows of zero skips the list entirely. All four lists stay empty,
                        // yet the content view is still shown.
                        pagerows = jsonObject0.getInt("pagerows");

                        if(pagerows>0)
                        {
                            //获取respdata下面的list,多组name以及内容
                            JSONObject oRespdata = jsonObject0.getJSONObject("respdata");
                            JSONArray jsonarrlist = oRespdata.getJSONArray("list");

                            int ilistlen = jsonarrlist.length();
                            // Each entry is a KEY_ID/KEY_VALUE pair, and KEY_ID picks the list
                            // that gets the value; other ids are ignored. For example, entries
                            // (cxlist_FEENO, A), (cxlist_GARD, B), (cxlist_FEENO, C) give FEENO
                            // [A, C] and GARD [B].
                            for (int m = 0; m < ilistlen; m++) {
                                // Each element is re-parsed from its string form. Entries appended
                                // before a parse or key failure stay in their lists when the loop
                                // aborts.
                                String listitem = jsonarrlist.get(m).toString();
                                JSONObject oitem = new JSONObject(listitem);

                                // get() throws if KEY_ID or KEY_VALUE is absent; that abandons the
                                // rest of the list and ends in the error path.
                                String skey_id=oitem.get("KEY_ID").toString();
                                String skey_value=oitem.get("KEY_VALUE").toString();

                                if(skey_id.equals("cxlist_GARD"))
                                {
                                    cxlist_GARD.add(skey_value);
                                }else if(skey_id.equals("cxlist_FEENO"))
                                {
                                    cxlist_FEENO.add(skey_value);
                                }else if(skey_id.equals("cxlist_FEEOBJECT"))
                                {
                                    cxlist_FEEOBJECT.add(skey_value);
                                }else if(skey_id.equals("cxlist_GDSTATUS"))
                                {
                                    cxlist_GDSTATUS.add(skey_value);
                                }
                            }//end lit m
                        }//end pagerows

                        //等待500毫秒
                        Thread.sleep(500);
                        //处理显示
                        mHandler.sendEmptyMessage(1);
                    }else
                    {
                        //无数据
                        sresp_errmsg = srespmsg;
                        //等待500毫秒
                        Thread.sleep(500);
                        //处理显示
                        mHandler.sendEmptyMessage(0);
                    }
                }
                catch (Exception ep)
                {
                    // Any failure, whether transport, cast, JSON or a missing key, stores the
                    // exception's message, which may be null. Message 4 is then posted without the
                    // 500 ms pause.
                    sresp_src=ep.getMessage();
                    sresp_errmsg=ep.getMessage();
                    mHandler.sendEmptyMessage(4);
                }
            }//end run
        }).start();
    }

    /**
     * Created while the activity is constructed on the main thread, so it binds to the main looper
     * and handleMessage runs on the UI thread. Code 1 shows content, 0 shows the empty view with
     * the server's message, and 4 shows the error view with the exception message; any other code
     * is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //服务器返回有数据情况下,切换布局
            if (msg.what == 1) {
                //显示主布局
                mStateLayout.showContent();
            }else if(msg.what == 0)
            {
                //处理错误信息
                mStateLayout.showEmpty(sresp_errmsg);
            }else if(msg.what==4)
            {
                //网络访问错误
                mStateLayout.showError(sresp_errmsg);
            }
        }
    };
}
