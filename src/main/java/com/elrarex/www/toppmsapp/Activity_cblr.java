/*
 * Shows and edits one meter's readings for one billing month, talking to a SOAP web service whose
 * host comes from saved settings. On creation it reads the account settings and the starting meter
 * from the launching intent, then loads that meter's current readings. The previous and next
 * buttons fetch a neighbouring meter, which replaces the meter identity held in the swork_ fields.
 * Saving checks the two readings, sends them, and on success moves to the next meter. Each request
 * runs on its own thread that fills the shared fields, then posts 1, 0 or 4 to a handler whose
 * main-thread method updates the form.
 */
package com.elrarex.www.toppmsapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Activity_cblr extends AppCompatActivity {

    //System变量
    private String system_access_corpid = "";
    /**
     * These settings are read once in initviews and sent with every request, and the website value
     * is the host part of both the service URL and each SOAP action.
     */
    private String system_access_website = "";
    private String login_defalut_userid = "";
    private String login_defalut_userpassword = "";
    /**
     * Filled by a worker thread from the server's respmsg or from an exception's message, and
     * shown in a toast by the failure handlers.
     */
    private String sresp_errmsg = "";
    /**
     * Set only by the app_cblr_getmeter worker; resp_getmeter_failed checks it to decide whether
     * to reload the current meter.
     */
    private String sresp_errcode = "";
    private String sresp_src = "";

    /**
     * Query context taken from the intent; it is sent only with app_cblr_getmeter and never
     * changed in this class.
     */
    private String cx_BUILDID = "";
    private String cx_METERLB = "";
    private String cx_KEY = "";

    /**
     * Identity and readings of the meter on screen. The identity starts from the intent and is
     * replaced on each successful getmeter response, so save always targets the meter loaded last;
     * CB_MONTH keeps its intent value throughout.
     */
    private String swork_GARD_ID = "";
    private String swork_GARD_NAME = "";
    private String swork_RM_ID = "";
    private String swork_ML_ID = "";
    private String swork_ML_NAME = "";
    private String swork_METER_NO = "";
    private String swork_CB_MONTH = "";
    private String swork_READ_START = "";
    private String swork_READ_THIS = "";
    private String swork_CB_LISTNO = "";
    private String swork_CB_STATUS = "";
    private String swork_LAST_INFO = "";

    //form
    private Button frmcblr_save;
    private Button frmcblr_preview;
    private Button frmcblr_next;
    private Button frmcblr_reload;
    private EditText frmcblr_CBMONTH;
    private EditText frmcblr_CBSTATUS;
    private EditText frmcblr_METERINFO;
    private EditText frmcblr_LASTINFO;
    private EditText frmcblr_READ_START;
    private EditText frmcblr_READ_THIS;

    //define mhandler
    private Handler mHandler2 = new Handler() {
        // Created while the activity's fields are initialised on the main thread, so handleMessage
        // runs there and may touch views. Codes come from the app_cblr_cx worker: 1 success, 0 a
        // respcode other than 1, 4 an exception; any other code is ignored.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                resp_cx_ok();
            } else if (msg.what == 0) {
                resp_cx_failed();
            } else if (msg.what == 4) {
                resp_cx_error();
            }
        }
    };

    private Handler mHandler3 = new Handler() {
        // Same 1/0/4 scheme, posted by the app_cblr_getmeter worker.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                resp_getmeter_ok();
            } else if (msg.what == 0) {
                resp_getmeter_failed();
            } else if (msg.what == 4) {
                resp_getmeter_error();
            }
        }
    };

    private Handler mHandler4 = new Handler() {
        // Same 1/0/4 scheme, posted by the app_cblr_ins worker.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                resp_cblr_ok();
            } else if (msg.what == 0) {
                resp_cblr_failed();
            } else if (msg.what == 4) {
                resp_cblr_error();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initviews must finish first, because the load step reads the settings and intent values
        // and writes to the views it looks up.
        setContentView(R.layout.activity_cblr);
        //app start
        initviews();
        load_defalut_cbinfo();
    }

    /**
     * Copies settings and intent extras into fields, binds the form controls and fills the month
     * and meter description.
     */
    private void initviews() {
        //系统app
        try {
            // Keys not yet saved come back as empty strings.
            SharedPreferences systemconfig = getSharedPreferences("systemconfig", MODE_PRIVATE);
            this.system_access_corpid = systemconfig.getString("system_access_corpid", "");
            this.system_access_website = systemconfig.getString("system_access_website", "");
            this.login_defalut_userid = systemconfig.getString("login_defalut_userid", "");
            this.login_defalut_userpassword = systemconfig.getString("login_defalut_userpassword", "");
        } catch (Exception err) {

        }

        try {
            // An extra that is absent comes back as null and replaces the empty-string initial
            // value.
            Intent intent = getIntent();
            this.cx_BUILDID = intent.getStringExtra("cx_BUILDID");
            this.cx_METERLB = intent.getStringExtra("cx_METERLB");
            this.cx_KEY = intent.getStringExtra("cx_KEY");
            this.swork_GARD_ID = intent.getStringExtra("GARD_ID");
            this.swork_GARD_NAME = intent.getStringExtra("GARD_NAME");
            this.swork_RM_ID = intent.getStringExtra("RM_ID");
            this.swork_ML_ID = intent.getStringExtra("ML_ID");
            this.swork_ML_NAME = intent.getStringExtra("ML_NAME");
            this.swork_METER_NO = intent.getStringExtra("METER_NO");
            this.swork_CB_MONTH = intent.getStringExtra("CB_MONTH");
        } catch (Exception err) {

        }

        frmcblr_save = (Button) findViewById(R.id.frmcblr_save);
        frmcblr_preview = (Button) findViewById(R.id.frmcblr_preview);
        frmcblr_next = (Button) findViewById(R.id.frmcblr_next);
        frmcblr_reload = (Button) findViewById(R.id.frmcblr_reload);
        frmcblr_CBMONTH = (EditText) findViewById(R.id.frmcblr_CBMONTH);
        frmcblr_CBSTATUS = (EditText) findViewById(R.id.frmcblr_CBSTATUS);
        frmcblr_CBMONTH.setText(this.swork_CB_MONTH);
        frmcblr_METERINFO = (EditText) findViewById(R.id.frmcblr_METERINFO);
        frmcblr_LASTINFO = (EditText) findViewById(R.id.frmcblr_LASTINFO);
        frmcblr_READ_START = (EditText) findViewById(R.id.frmcblr_READ_START);
        // The phone input class brings up a digit keypad; save still parses the text as a float,
        // so non-numeric input is caught there.
        frmcblr_READ_START.setInputType(InputType.TYPE_CLASS_PHONE);
        frmcblr_READ_THIS = (EditText) findViewById(R.id.frmcblr_READ_THIS);
        frmcblr_READ_THIS.setInputType(InputType.TYPE_CLASS_PHONE);
        // String concatenation prints a null extra as the text "null".
        frmcblr_METERINFO.setText(this.swork_GARD_NAME + " " + this.swork_RM_ID + " " + this.swork_ML_NAME);
    }

    public void onBackClick(View v) {
        finish();
    }

    /**
     * Asks app_cblr_cx for the readings of the current meter in the current month.
     */
    private void load_defalut_cbinfo() {
        Basicfs.hideSoftKeyboard(Activity_cblr.this);
        this.sresp_errmsg = "";
        this.sresp_src = "";

        // Without a network the method returns before touching the form, so the previous contents
        // and button states stay as they were.
        if (!Basicfs.isNetworkConnected(Activity_cblr.this)) {
            Toast.makeText(Activity_cblr.this, "网络不通!", Toast.LENGTH_SHORT).show();
            return;
        }

        // Clearing the form and disabling every control stops a second request from starting while
        // this one is in flight; the handler's methods enable them again.
        frmcblr_LASTINFO.setText("");
        frmcblr_CBSTATUS.setText("");
        frmcblr_READ_START.setText("");
        frmcblr_READ_THIS.setText("");
        frmcblr_READ_START.setEnabled(false);
        frmcblr_READ_THIS.setEnabled(false);
        frmcblr_save.setEnabled(false);
        frmcblr_preview.setEnabled(false);
        frmcblr_next.setEnabled(false);
        frmcblr_reload.setEnabled(false);

        //srv变量
        this.swork_GARD_NAME = "";
        // Cleared before the call so that on failure save sees an empty READ_THIS and skips its
        // no-change check instead of comparing against the previous meter.
        this.swork_READ_START = "";
        this.swork_READ_THIS = "";

        //request
        SoapObject request = new SoapObject(Basicfs.sysNAMESPACE, "app_cblr_cx");
        request.addProperty("scorp_id", this.system_access_corpid);
        request.addProperty("suser_id", this.login_defalut_userid);
        request.addProperty("suser_password", this.login_defalut_userpassword);
        request.addProperty("scbmonth", this.swork_CB_MONTH);
        request.addProperty("sgard_id", this.swork_GARD_ID);
        request.addProperty("srm_id", this.swork_RM_ID);
        request.addProperty("sml_id", this.swork_ML_ID);
        request.addProperty("smeter_no", this.swork_METER_NO);

        // SOAP 1.1 with the dotNet flag set, as ksoap2 expects for an .asmx service.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = request;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        // The endpoint is the configured host plus /webappsrv.asmx, and each call's SOAP action is
        // the host plus the method name.
        final String url = "http://" + this.system_access_website + "/webappsrv.asmx";
        final HttpTransportSE androidHttpTransport = new HttpTransportSE(url);

        // Android refuses network access on the main thread, so the call runs on a new thread and
        // reports back through mHandler2.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String soapAction = "http://" + system_access_website + "/app_cblr_cx";
                    androidHttpTransport.call(soapAction, envelope);
                    SoapObject bodyIn = (SoapObject) envelope.bodyIn;
                    // The service returns its result as one JSON string in the first property of
                    // the response body.
                    sresp_src = bodyIn.getProperty(0).toString();
                    //Json
                    JSONObject object = new JSONObject(sresp_src);
                    // A missing respcode or respmsg key throws a JSONException, which lands in the
                    // catch and is reported as code 4.
                    Integer respcode = object.getInt("respcode");
                    String respmsg = object.getString("respmsg");
                    // The fields are written before the message is posted, so resp_cx_ok reads
                    // this response's values.
                    if (respcode == 1) {
                        swork_CB_LISTNO = object.getString("CB_LISTNO");
                        swork_LAST_INFO = object.getString("LAST_INFO");
                        swork_CB_STATUS = object.getString("CB_STATUS");
                        swork_READ_START = object.getString("READ_START");
                        swork_READ_THIS = object.getString("READ_THIS");
                        mHandler2.sendEmptyMessage(1);
                    } else {
                        sresp_errmsg = respmsg;
                        mHandler2.sendEmptyMessage(0);
                    }
                } catch (Exception err) {
                    sresp_errmsg = err.getMessage();
                    mHandler2.sendEmptyMessage(4);
                }
            }
        }).start();

    }

    /**
     * Maps the status code to a label and decides whether saving is allowed: A and 0 enable save,
     * 1 and 2 keep it disabled. Any other code leaves the label empty and save disabled, as the
     * load step set them.
     */
    private void resp_cx_ok() {
        //状态
        if (swork_CB_STATUS.equals("A")) {
            frmcblr_CBSTATUS.setText("未抄");
            frmcblr_save.setEnabled(true);
        } else if (swork_CB_STATUS.equals("0")) {
            frmcblr_CBSTATUS.setText("已抄");
            frmcblr_save.setEnabled(true);
        } else if (swork_CB_STATUS.equals("1")) {
            frmcblr_CBSTATUS.setText("已审");
            frmcblr_save.setEnabled(false);
        } else if (swork_CB_STATUS.equals("2")) {
            frmcblr_CBSTATUS.setText("已收");
            frmcblr_save.setEnabled(false);
        }
        //上次读数
        frmcblr_LASTINFO.setText(swork_LAST_INFO);
        //本期读数
        frmcblr_READ_START.setText(swork_READ_START);
        frmcblr_READ_THIS.setText(swork_READ_THIS);
        frmcblr_READ_START.setEnabled(true);
        frmcblr_READ_THIS.setEnabled(true);
        // Puts the cursor after the existing reading, e.g. "1532" gives position 4; an empty
        // reading is skipped.
        if (!swork_READ_THIS.isEmpty()) {
            frmcblr_READ_THIS.setSelection((swork_READ_THIS).length());
        }
        //buttons
        frmcblr_preview.setEnabled(true);
        frmcblr_next.setEnabled(true);
        frmcblr_reload.setEnabled(true);
        // Focus goes to the current reading so the user can type it straight away.
        frmcblr_READ_THIS.setFocusable(true);
        frmcblr_READ_THIS.setFocusableInTouchMode(true);
        frmcblr_READ_THIS.requestFocus();
    }

    /**
     * Preview, next and save stay disabled and the reading fields stay disabled from the load
     * step, so reload is the only way to try again.
     */
    private void resp_cx_failed() {
        frmcblr_READ_START.setText("");
        frmcblr_READ_THIS.setText("");
        frmcblr_save.setEnabled(false);
        frmcblr_preview.setEnabled(false);
        frmcblr_next.setEnabled(false);
        frmcblr_reload.setEnabled(true);
        Toast.makeText(Activity_cblr.this, sresp_errmsg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Same recovery as resp_cx_failed; here the toast shows the exception's message.
     */
    private void resp_cx_error() {
        frmcblr_READ_START.setText("");
        frmcblr_READ_THIS.setText("");
        frmcblr_save.setEnabled(false);
        frmcblr_preview.setEnabled(false);
        frmcblr_next.setEnabled(false);
        frmcblr_reload.setEnabled(true);
        Toast.makeText(Activity_cblr.this, sresp_errmsg, Toast.LENGTH_SHORT).show();
    }

    //---------------------------取数按钮
    public void frmcblr_reload_onClick(View v) {
        // Repeats the query for the same meter identity.
        load_defalut_cbinfo();
    }

    public void frmcblr_preview_onClick(View v) {
        // The previous button passes "1" and the next button passes "0" as sget_lb to
        // app_cblr_getmeter.
        load_meter_cbinfo("1");
    }

    public void frmcblr_next_onClick(View v) {
        load_meter_cbinfo("0");
    }

    /**
     * Like load_defalut_cbinfo, but also sends the query context and direction and expects a whole
     * meter identity back.
     */
    private void load_meter_cbinfo(final String getlb) {
        Basicfs.hideSoftKeyboard(Activity_cblr.this);
        this.sresp_errmsg = "";
        this.sresp_src = "";

        if (!Basicfs.isNetworkConnected(Activity_cblr.this)) {
            Toast.makeText(Activity_cblr.this, "网络不通!", Toast.LENGTH_SHORT).show();
            return;
        }

        frmcblr_LASTINFO.setText("");
        frmcblr_CBSTATUS.setText("");
        frmcblr_READ_START.setText("");
        frmcblr_READ_THIS.setText("");
        frmcblr_READ_START.setEnabled(false);
        frmcblr_READ_THIS.setEnabled(false);
        frmcblr_save.setEnabled(false);
        frmcblr_preview.setEnabled(false);
        frmcblr_next.setEnabled(false);
        frmcblr_reload.setEnabled(false);

        //srv变量
        this.swork_GARD_NAME = "";
        this.swork_READ_START = "";
        this.swork_READ_THIS = "";

        //request
        SoapObject request = new SoapObject(Basicfs.sysNAMESPACE, "app_cblr_getmeter");
        request.addProperty("scorp_id", this.system_access_corpid);
        request.addProperty("suser_id", this.login_defalut_userid);
        request.addProperty("suser_password", this.login_defalut_userpassword);
        request.addProperty("scbmonth", this.swork_CB_MONTH);
        request.addProperty("sbuildid", this.cx_BUILDID);
        request.addProperty("smeterlb", this.cx_METERLB);
        request.addProperty("skey", this.cx_KEY);
        request.addProperty("sgard_id", this.swork_GARD_ID);
        request.addProperty("srm_id", this.swork_RM_ID);
        request.addProperty("sml_id", this.swork_ML_ID);
        request.addProperty("smeter_no", this.swork_METER_NO);
        request.addProperty("sget_lb", getlb);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = request;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        final String url = "http://" + this.system_access_website + "/webappsrv.asmx";
        final HttpTransportSE androidHttpTransport = new HttpTransportSE(url);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String soapAction = "http://" + system_access_website + "/app_cblr_getmeter";
                    androidHttpTransport.call(soapAction, envelope);
                    SoapObject bodyIn = (SoapObject) envelope.bodyIn;
                    sresp_src = bodyIn.getProperty(0).toString();
                    //Json
                    JSONObject object = new JSONObject(sresp_src);
                    Integer respcode = object.getInt("respcode");
                    String respmsg = object.getString("respmsg");
                    // errcode is read before respcode is checked, so a response without it is
                    // treated as an exception (code 4) even when respcode is 1.
                    sresp_errcode = object.getString("errcode");
                    if (respcode == 1) {
                        // Overwriting the identity makes the next save, reload or navigation start
                        // from the newly returned meter.
                        swork_GARD_ID = object.getString("GARD_ID");
                        swork_GARD_NAME = object.getString("GARD_NAME");
                        swork_RM_ID = object.getString("RM_ID");
                        swork_ML_ID = object.getString("ML_ID");
                        swork_ML_NAME = object.getString("ML_NAME");
                        swork_METER_NO = object.getString("METER_NO");
                        swork_LAST_INFO = object.getString("LAST_INFO");
                        swork_CB_LISTNO = object.getString("CB_LISTNO");
                        swork_CB_STATUS = object.getString("CB_STATUS");
                        swork_READ_START = object.getString("READ_START");
                        swork_READ_THIS = object.getString("READ_THIS");
                        mHandler3.sendEmptyMessage(1);
                    } else {
                        sresp_errmsg = respmsg;
                        mHandler3.sendEmptyMessage(0);
                    }
                } catch (Exception err) {
                    sresp_errmsg = err.getMessage();
                    mHandler3.sendEmptyMessage(4);
                }
            }
        }).start();
    }

    /**
     * Same status mapping and field filling as resp_cx_ok, and it also rewrites the meter
     * description because the meter may have changed.
     */
    private void resp_getmeter_ok() {
        //状态
        if (swork_CB_STATUS.equals("A")) {
            frmcblr_CBSTATUS.setText("未抄");
            frmcblr_save.setEnabled(true);
        } else if (swork_CB_STATUS.equals("0")) {
            frmcblr_CBSTATUS.setText("已抄");
            frmcblr_save.setEnabled(true);
        } else if (swork_CB_STATUS.equals("1")) {
            frmcblr_CBSTATUS.setText("已审");
            frmcblr_save.setEnabled(false);
        } else if (swork_CB_STATUS.equals("2")) {
            frmcblr_CBSTATUS.setText("已收");
            frmcblr_save.setEnabled(false);
        }
        //房产信息
        frmcblr_METERINFO.setText(this.swork_GARD_NAME + " " + this.swork_RM_ID + " " + this.swork_ML_NAME);
        //上次读数
        frmcblr_LASTINFO.setText(swork_LAST_INFO);
        //本期读数
        frmcblr_READ_START.setText(swork_READ_START);
        frmcblr_READ_THIS.setText(swork_READ_THIS);
        frmcblr_READ_START.setEnabled(true);
        frmcblr_READ_THIS.setEnabled(true);
        if (!swork_READ_THIS.isEmpty()) {
            frmcblr_READ_THIS.setSelection((swork_READ_THIS).length());
        }
        //buttons
        frmcblr_preview.setEnabled(true);
        frmcblr_next.setEnabled(true);
        frmcblr_reload.setEnabled(true);
        frmcblr_READ_THIS.setFocusable(true);
        frmcblr_READ_THIS.setFocusableInTouchMode(true);
        frmcblr_READ_THIS.requestFocus();
    }

    private void resp_getmeter_failed() {
        frmcblr_READ_START.setText("");
        frmcblr_READ_THIS.setText("");
        frmcblr_save.setEnabled(false);
        frmcblr_preview.setEnabled(false);
        frmcblr_next.setEnabled(false);
        frmcblr_reload.setEnabled(true);
        Toast.makeText(Activity_cblr.this, sresp_errmsg, Toast.LENGTH_SHORT).show();
        // For these two error codes the current meter, whose identity a failed response leaves
        // untouched, is loaded again to refill the form.
        if (sresp_errcode.equals("4441") || sresp_errcode.equals("4442")) {
            load_defalut_cbinfo();
        }
    }

    /**
     * Same recovery as resp_getmeter_failed but without the reload, since no errcode was read from
     * this response.
     */
    private void resp_getmeter_error() {
        frmcblr_READ_START.setText("");
        frmcblr_READ_THIS.setText("");
        frmcblr_save.setEnabled(false);
        frmcblr_preview.setEnabled(false);
        frmcblr_next.setEnabled(false);
        frmcblr_reload.setEnabled(true);
        Toast.makeText(Activity_cblr.this, sresp_errmsg, Toast.LENGTH_SHORT).show();
    }

    //---------------------------保存
    public void frmcblr_save_onClick(View v) {
        save_cbinfo();
    }

    /**
     * Validates the two readings, then sends them with the current meter identity to app_cblr_ins.
     */
    private void save_cbinfo() {
        Basicfs.hideSoftKeyboard(Activity_cblr.this);
        this.sresp_errmsg = "";
        this.sresp_src = "";

        if (!Basicfs.isNetworkConnected(Activity_cblr.this)) {
            Toast.makeText(Activity_cblr.this, "网络不通!", Toast.LENGTH_SHORT).show();
            return;
        }

        //检测
        String snd_sread_start = frmcblr_READ_START.getText().toString().trim();
        String snd_sread_this = frmcblr_READ_THIS.getText().toString().trim();
        // Checks run in order: start present, end present, both numeric, end greater than start,
        // and a change from the loaded values; the first failing check shows its toast and
        // returns.
        if (snd_sread_start.isEmpty()) {
            Toast.makeText(Activity_cblr.this, "请输入起数!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (snd_sread_this.isEmpty()) {
            Toast.makeText(Activity_cblr.this, "请输入止数!", Toast.LENGTH_SHORT).show();
            return;
        }
        // parseFloat on either field or on the loaded values can throw, and each case ends in the
        // numeric-input toast.
        try {
            // Example: start "120" and end "120" is rejected because 120 >= 120; start "120" and
            // end "135.5" passes.
            if(Float.parseFloat(snd_sread_start)>=Float.parseFloat(snd_sread_this)){
                Toast.makeText(Activity_cblr.this, "止数应大于起数!", Toast.LENGTH_SHORT).show();
                return;
            }
            // Only when the server returned a current reading. Example: loaded 100 and 150,
            // entered "100.0" and "150" parse to equal floats, so the save is refused as
            // unchanged.
            if(!swork_READ_THIS.isEmpty()){
                if(Float.parseFloat(snd_sread_start)==Float.parseFloat(swork_READ_START) && Float.parseFloat(snd_sread_this) == Float.parseFloat(swork_READ_THIS)){
                    Toast.makeText(Activity_cblr.this, "起止数无变化!", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        } catch (NumberFormatException err) {
            Toast.makeText(Activity_cblr.this, "起止数应为数字!", Toast.LENGTH_SHORT).show();
            return;
        }

        // Disabled while the save is in flight; one of the mHandler4 methods enables them again.
        frmcblr_READ_START.setEnabled(false);
        frmcblr_READ_THIS.setEnabled(false);
        frmcblr_save.setEnabled(false);
        frmcblr_preview.setEnabled(false);
        frmcblr_next.setEnabled(false);
        frmcblr_reload.setEnabled(false);

        //request
        SoapObject request = new SoapObject(Basicfs.sysNAMESPACE, "app_cblr_ins");
        request.addProperty("scorp_id", this.system_access_corpid);
        request.addProperty("suser_id", this.login_defalut_userid);
        request.addProperty("suser_password", this.login_defalut_userpassword);
        request.addProperty("scbmonth", this.swork_CB_MONTH);
        request.addProperty("sgard_id", this.swork_GARD_ID);
        request.addProperty("srm_id", this.swork_RM_ID);
        request.addProperty("sml_id", this.swork_ML_ID);
        request.addProperty("smeter_no", this.swork_METER_NO);
        // The list number comes from the last successful query response for this meter.
        request.addProperty("scb_listno", this.swork_CB_LISTNO);
        request.addProperty("sread_start", snd_sread_start);
        request.addProperty("sread_this", snd_sread_this);

        //environment
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = request;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        final String url = "http://" + this.system_access_website + "/webappsrv.asmx";
        final HttpTransportSE androidHttpTransport = new HttpTransportSE(url);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String soapAction = "http://" + system_access_website + "/app_cblr_ins";
                    androidHttpTransport.call(soapAction, envelope);
                    SoapObject bodyIn = (SoapObject) envelope.bodyIn;
                    sresp_src = bodyIn.getProperty(0).toString();
                    //Json
                    JSONObject object = new JSONObject(sresp_src);
                    Integer respcode = object.getInt("respcode");
                    String respmsg = object.getString("respmsg");
                    // Success depends only on respcode; no other response field is read on this
                    // path.
                    if (respcode == 1) {
                        mHandler4.sendEmptyMessage(1);
                    } else {
                        sresp_errmsg = respmsg;
                        mHandler4.sendEmptyMessage(0);
                    }
                } catch (Exception err) {
                    sresp_errmsg = err.getMessage();
                    mHandler4.sendEmptyMessage(4);
                }
            }
        }).start();
    }

    /**
     * Moves on with direction "0", the same as the next button; that load then re-enables the
     * form, so this method does not.
     */
    private void resp_cblr_ok() {
        load_meter_cbinfo("0");
        Toast.makeText(Activity_cblr.this, "保存成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * Every control is enabled again and the entered readings are kept, so the user can correct
     * them and save again.
     */
    private void resp_cblr_failed() {
        frmcblr_READ_START.setEnabled(true);
        frmcblr_READ_THIS.setEnabled(true);
        frmcblr_save.setEnabled(true);
        frmcblr_preview.setEnabled(true);
        frmcblr_next.setEnabled(true);
        frmcblr_reload.setEnabled(true);
        Toast.makeText(Activity_cblr.this, "保存失败!" + sresp_errmsg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Same recovery as resp_cblr_failed; the toast carries the exception's message instead of the
     * server's.
     */
    private void resp_cblr_error() {
        frmcblr_READ_START.setEnabled(true);
        frmcblr_READ_THIS.setEnabled(true);
        frmcblr_save.setEnabled(true);
        frmcblr_preview.setEnabled(true);
        frmcblr_next.setEnabled(true);
        frmcblr_reload.setEnabled(true);
        Toast.makeText(Activity_cblr.this, "保存错误!" + sresp_errmsg, Toast.LENGTH_SHORT).show();
    }
}
