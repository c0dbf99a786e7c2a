/*
 * Shows the signed-in user's home screen. It reads the company code, access site and user id from
 * the "systemconfig" preferences and queries the local APP_POWER table for the pages that user may
 * browse. It fills a grid with an icon and a name for each recognised page, and a tap on a cell
 * opens that page's activity. A popup menu offers about, logout and exit, and the back key closes
 * the screen only on a second press within two seconds. onCreate must load the preferences before
 * loadapppages runs, because every query binds those three fields.
 */
package com.elrarex.www.toppmsapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class AppActivity extends AppCompatActivity {

    private MyDatabaseHelper dbhelper;

    /**
     * The three fields below are filled from preferences in onCreate and bound as query
     * parameters. They must equal the values MainActivity stored with each APP_POWER row at login,
     * or no pages match.
     */
    private String system_access_corpid = "";
    private String system_access_website = "";
    private String login_defalut_userid = "";

    /**
     * Time of the last back-key press in milliseconds. Because it starts at zero, the first press
     * always shows the warning instead of closing.
     */
    long startTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app);

        // If reading preferences throws, the fields keep their initial values and the queries
        // below still run with them.
        try{
            SharedPreferences prefs  = getSharedPreferences("systemconfig", MODE_PRIVATE);
            system_access_corpid = prefs.getString("system_access_corpid", "");
            system_access_website = prefs.getString("system_access_website", "");
            login_defalut_userid = prefs.getString("login_defalut_userid", "");
        }catch (Exception e){
        }

        loadapppages();

    }

    @Override
    public void onBackPressed() {
        // 两秒内连续按两次返回键才退出
        long tms = System.currentTimeMillis();
        // Example: a press at t=10000 finds 10000-0 >= 2000, so it shows the toast and stores
        // 10000. A press at 11500 gives 1500 and finishes. A press at 13000 instead gives 3000,
        // which warns again and resets the timer.
        if (tms - startTime >= 2000) {
            Toast.makeText(this, "再按一次返回键将退出系统", Toast.LENGTH_SHORT).show();
            startTime = tms;
        } else {
            finish();
        }
    }

    /**
     * Builds a new popup anchored to the tapped view on every call and fills it from the
     * activity_app_popmenu resource.
     */
    public void onMenuClick(View view){
        PopupMenu menu=new PopupMenu(this, view);
        //通过 getMenuInflater()方法得到弹出菜单的布局管理器
        MenuInflater inflater = menu.getMenuInflater();
        //通过inflate方法设置我们自己创建的弹出菜单布局
        inflater.inflate(R.menu.activity_app_popmenu, menu.getMenu());
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()){
                    case R.id.Activity_app_mi_about:
                        mi_about_onClick();
                        break;
                    case R.id.Activity_app_mi_exit:
                        mi_exit_onClick();
                        break;
                    case R.id.Activity_app_mi_logout:
                        mi_logout_onClick();
                        break;
                }
                // Returning false reports the item as unhandled to the popup, but the matching
                // action above has already run.
                return false;
            }
        });
        menu.show();
    }

    public void mi_about_onClick(){
        Intent intent = new Intent(this,Activity_about.class);
        startActivity(intent);
    }

    /**
     * Asks for confirmation and then clears only the stored password hash. The saved user id
     * stays, so MainActivity can prefill it on the login screen.
     */
    public void mi_logout_onClick(){
        new AlertDialog.Builder(this)
                .setTitle("确认注销当前账号吗？")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        try{
                            SharedPreferences prefs  = getSharedPreferences("systemconfig", MODE_PRIVATE);
                            SharedPreferences.Editor localEdit = prefs.edit();
                            localEdit.putString("login_defalut_userpassword", "");
                            localEdit.apply();
                        }catch (Exception e){

                        }

                        Intent intent = new Intent(AppActivity.this, MainActivity.class);
                        startActivity(intent);
                        // Finishing here keeps the back key on the login screen from returning to
                        // this signed-in screen.
                        finish();
                    }

                })
                .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    /**
     * After confirmation this finishes the activity and then ends the whole process with
     * System.exit(0).
     */
    public void mi_exit_onClick(){
        new AlertDialog.Builder(this)
                .setTitle("确认退出系统吗？")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        AppActivity.this.finish();
                        System.exit(0);
                    }

                })
                .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    /**
     * Builds the grid from the browse permissions that MainActivity cached in APP_POWER during
     * login.
     */
    private void loadapppages(){

        try {
            dbhelper = new MyDatabaseHelper(this, "toppmsapp.db", null, 1);
        }catch (Exception e){
            Toast.makeText(this, "数据库创建错误!", Toast.LENGTH_SHORT).show();
        }

        SQLiteDatabase db = dbhelper.getWritableDatabase();

        // Only rows whose GN_ID is the browse function and whose GN_VALUE is '1' count as visible.
        // Ordering by PAGE_INDEX keeps the grid in the server-supplied order.
        Cursor cursor = db.rawQuery("select PAGE_ID, PAGE_NAME from APP_POWER where CORP_ID=? and ACCESS_SITE=? and USER_ID=? and GN_ID='浏览' and GN_VALUE='1' order by PAGE_INDEX",
                new String[]{system_access_corpid, system_access_website, login_defalut_userid});

        ArrayList<HashMap<String, Object>> menus= new ArrayList<HashMap<String,Object>>();
        HashMap<String, Object> item;

        if (cursor != null){
            while (cursor.moveToNext()) {
                String spageid = cursor.getString(cursor.getColumnIndex("PAGE_ID"));
                String spagename = cursor.getString(cursor.getColumnIndex("PAGE_NAME"));

                // Each known PAGE_ID maps to one icon: app_szhis, app_yshz, app_srhz and app_szhz
                // all share the app_sztj drawable. A PAGE_ID matching none of these branches adds
                // nothing, so that page never appears in the grid.
                if (spageid.equals("app_khwh")){
                    item=new HashMap<String,Object>();
                    item.put( "ItemImage", R.drawable.app_khwh);
                    item.put( "ItemText", spagename);
                    menus.add(item);
                    continue;
                }else if (spageid.equals("app_xqgk")){
                    item=new HashMap<String,Object>();
                    item.put( "ItemImage", R.drawable.app_xqgk);
                    item.put( "ItemText", spagename);
                    menus.add(item);
                    continue;
                }else if (spageid.equals("app_szhis")){
                    item=new HashMap<String,Object>();
                    item.put( "ItemImage", R.drawable.app_sztj);
                    item.put( "ItemText", spagename);
                    menus.add(item);
                    continue;
                }else if (spageid.equals("app_yshz")){
                    item=new HashMap<String,Object>();
                    item.put( "ItemImage", R.drawable.app_sztj);
                    item.put( "ItemText", spagename);
                    menus.add(item);
                    continue;
                }else if (spageid.equals("app_srhz")){
                    item=new HashMap<String,Object>();
                    item.put( "ItemImage", R.drawable.app_sztj);
                    item.put( "ItemText", spagename);
                    menus.add(item);
                    continue;
                }else if (spageid.equals("app_szhz")){
                    item=new HashMap<String,Object>();
                    item.put( "ItemImage", R.drawable.app_sztj);
                    item.put( "ItemText", spagename);
                    menus.add(item);
                    continue;
                }else if (spageid.equals("app_swtx")){
                    item=new HashMap<String,Object>();
                    item.put( "ItemImage", R.drawable.app_swtx);
                    item.put( "ItemText", spagename);
                    menus.add(item);
                    continue;
                }else if (spageid.equals("app_cbgl")){
                    item=new HashMap<String,Object>();
                    item.put( "ItemImage", R.drawable.app_cbgl);
                    item.put( "ItemText", spagename);
                    menus.add(item);
                    continue;
                }else if (spageid.equals("app_wxgl")){
                    item=new HashMap<String,Object>();
                    item.put( "ItemImage", R.drawable.app_wxgl);
                    item.put( "ItemText", spagename);
                    menus.add(item);
                    continue;
                }

            }
            // The cursor and database are closed here because the adapter only needs the in-memory
            // list of maps built above.
            cursor.close();
        }
        db.close();

        // With no permitted pages the grid gets no adapter and no click listener, so it stays
        // empty.
        if (menus.size() > 0) {
            GridView gridView = (GridView) findViewById(R.id.gridview);
            // SimpleAdapter binds keys to views by position: "ItemImage" to img_shoukuan and
            // "ItemText" to txt_shoukuan in each activity_app_item cell.
            SimpleAdapter saMenus = new SimpleAdapter(this, menus, R.layout.activity_app_item,
                    new String[]{"ItemImage", "ItemText"},
                    new int[]{R.id.img_shoukuan, R.id.txt_shoukuan});
            gridView.setAdapter(saMenus);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The page is found again by the name shown in the tapped cell, not by its
                    // position. That name is the lookup key in the query below.
                    TextView tx = view.findViewById(R.id.txt_shoukuan);
                    String spname = tx.getText().toString();

                    //读取页面ID
                    SQLiteDatabase db = dbhelper.getWritableDatabase();

                    Cursor cursor = db.rawQuery("select PAGE_ID from APP_POWER where CORP_ID=? and ACCESS_SITE=? and USER_ID=? and PAGE_NAME=? and GN_ID='浏览' and GN_VALUE='1'",
                            new String[]{system_access_corpid, system_access_website, login_defalut_userid, spname});
                    String spageid="";
                    // Only the first returned row is read before the loop breaks. If two permitted
                    // pages share a name, whichever row SQLite returns first decides the target.
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            spageid = cursor.getString(cursor.getColumnIndex("PAGE_ID"));
                            break;
                        }
                    }
                    cursor.close();
                    db.close();

                    // When no row matched, spageid keeps its initial value and the tap does
                    // nothing.
                    if (spageid == ""){
                        return;
                    }

                    // Dispatches on PAGE_ID to the matching screen. Some IDs map to differently
                    // named activities: app_szhis opens Activity_sfhis and app_wxgl opens
                    // Activity_weixiu. An unlisted ID opens nothing.
                    if (spageid.equals("app_xqgk")){
                        //小区概况
                        Intent intent = new Intent(AppActivity.this,Activity_xqgk.class);
                        startActivity(intent);
                    }else if (spageid.equals("app_khwh")){
                        //客户
                        Intent intent = new Intent(AppActivity.this,Activity_khwh.class);
                        startActivity(intent);
                    }else if (spageid.equals("app_szhis")){
                        //收支收费明细
                        Intent intent = new Intent(AppActivity.this,Activity_sfhis.class);
                        startActivity(intent);
                    }else if (spageid.equals("app_yshz")){
                        Intent intent = new Intent(AppActivity.this,Activity_yshz.class);
                        startActivity(intent);
                    }else if (spageid.equals("app_srhz")){
                        Intent intent = new Intent(AppActivity.this,Activity_srhz.class);
                        startActivity(intent);
                    }else if (spageid.equals("app_szhz")){
                        Intent intent = new Intent(AppActivity.this,Activity_szhz.class);
                        startActivity(intent);
                    }else if (spageid.equals("app_swtx")){
                        Intent intent = new Intent(AppActivity.this,Activity_swtx.class);
                        startActivity(intent);
                    }else if (spageid.equals("app_wxgl")){
                        Intent intent = new Intent(AppActivity.this,Activity_weixiu.class);
                        startActivity(intent);
                    }else if (spageid.equals("app_cbgl")){
                        Intent intent = new Intent(AppActivity.this, Activity_cbgl.class);
                        startActivity(intent);
                    }
                }
            });
        }
    }

}
