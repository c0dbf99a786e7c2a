/*
 * Opens the local SQLite file its caller names. On first creation it makes one table, APP_POWER,
 * whose rows each tie a corp, site and user to one page, with that page's index and a GN_ID and
 * GN_VALUE pair.
 */
package com.elrarex.www.toppmsapp;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库 toppmsapp.db: APP_POWER 保存登录用户的页面权限
 */
public class MyDatabaseHelper extends SQLiteOpenHelper {

    public MyDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table APP_POWER (CORP_ID text, ACCESS_SITE text, USER_ID text, PAGE_ID text, PAGE_NAME text, PAGE_INDEX integer, GN_ID text, GN_VALUE text)");
    }

    /**
     * Empty, so raising the version number leaves the existing table and its rows as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
