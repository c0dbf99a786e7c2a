/*
 * Lets the user view and edit the server host and organization id kept in the "systemconfig"
 * preferences. onCreate fills the two fields from the saved values and shows built-in defaults
 * when either is empty. The OK handler writes the trimmed text back under the same keys and closes
 * the screen, and the about screen reads these keys when it builds its request.
 */
package com.elrarex.www.toppmsapp;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

public class AccessSetupActivity extends AppCompatActivity {
    private EditText t_system_access_website;
    private EditText t_system_access_corpid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_access_setup);

        t_system_access_website = (EditText) findViewById(R.id.t_system_access_website);
        t_system_access_corpid = (EditText) findViewById(R.id.t_system_access_corpid);

        //读取之前保存的配置
        try {
            SharedPreferences sharedPreferences = getSharedPreferences("systemconfig", MODE_PRIVATE);
            String website = sharedPreferences.getString("system_access_website", "");
              // An empty saved value means first use or a blank entry; the default is only
              // displayed and is stored only if the user presses OK.
              if (website.isEmpty())
                website="app.vendor.example";
            t_system_access_website.setText(website);
            String corpid = sharedPreferences.getString("system_access_corpid", "");
             if (corpid.isEmpty())
                 corpid="000001";
            t_system_access_corpid.setText(corpid);
        } catch (Exception ex) {

        }
    }

    /**
     * Public with a single View parameter, the signature Android needs for a click handler named
     * in a layout.
     */
    public void  bn_accesssetup_ok_onClick(View v)
    {
        // Trimming stores " host " as "host"; a blank field saves an empty string, which onCreate
        // replaces with the default the next time it displays the field.
        String Saccess_website=t_system_access_website.getText().toString().trim();
        String Saccess_corpid=t_system_access_corpid.getText().toString().trim();
         //保存配置
        try {
            SharedPreferences.Editor editor = getSharedPreferences("systemconfig", MODE_PRIVATE).edit();
            editor.putString("system_access_website",Saccess_website);
            editor.putString("system_access_corpid",Saccess_corpid);
            // apply() writes to disk in the background, so finish() does not wait; the in-memory
            // preferences already hold the new values for the next reader.
            editor.apply();
        } catch (Exception ex) {

        }
        finish();
    }

    public void onBackClick (View view) {
        finish();
    }
}
