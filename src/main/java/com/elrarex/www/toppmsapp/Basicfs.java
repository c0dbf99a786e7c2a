/*
 * Static helpers shared by the activities, plus constants. MainActivity uses the namespace as the
 * SOAP namespace for its login request. The helpers cover locale-formatted numbers without
 * grouping, lowercase MD5 hex digests and a device id hashed from platform identifiers. They also
 * check for an active network, hide the soft keyboard and read the installed version name.
 */
package com.elrarex.www.toppmsapp;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.NumberFormat;

public class Basicfs {
    /**
     * SoapObject requests in MainActivity are built in this namespace, so it has to match the
     * namespace the web service declares.
     */
    public static String sysNAMESPACE = "http://app.vendor.example/";        //命名空间
    public static String sysAPPNAME = "物业助手";                              //应用名称
    public static String sysAPPPUBDATE = "2018-07-01";                      //应用发布日期

    /**
     * 将Double转换为对应的String(不使用分组分隔符);
     * @param dDouble
     * @return
     */
    public static String double2Str(Double dDouble){
        // A null value gives an empty string. Otherwise NumberFormat uses the default locale and,
        // by default, at most three fraction digits, so 1234567.5 becomes "1234567.5" and 1.23456
        // becomes "1.235".
        if(dDouble == null)
            return "";
        else {
            NumberFormat numberFormat = NumberFormat.getInstance();
            numberFormat.setGroupingUsed(false);
            return numberFormat.format(dDouble);
        }
    }

    /** 字符串md5加密
     * @param info 需要加密的字符串
     * @return MD5加密后的十六进制字符串
     */
    public static String md5(String info) {
        // Null or empty input returns an empty string without hashing.
        if (TextUtils.isEmpty(info)){
            return "";
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the digest of non-ASCII text depends
            // on that charset.
            byte[] encryption = md5.digest(info.getBytes());

            StringBuilder strBuf = new StringBuilder();
            for (byte b : encryption) {
                // Masking with 0xff turns the signed byte into 0..255, and single-digit results
                // get a leading zero. For example, byte -1 becomes "ff" and byte 10 becomes "0a",
                // which always gives 32 lowercase hex characters.
                int bb = b & 0xff;
                String s = Integer.toHexString(bb);
                if (s.length() == 1) {
                    strBuf.append("0");
                }
                strBuf.append(s);
            }
            return  strBuf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /** 获取设备标识ID
    * @param context 上下文
    * @return Android设备的唯一编码ID
    */
    public static String getUniqueId(Context context) {
        String uniqueId = "";
        try{
             // Concatenates ANDROID_ID with Build.SERIAL and returns the MD5 of the result. If an
             // exception escapes, the method returns uniqueId as it stood at that point, which is
             // unhashed.
             uniqueId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) + Build.SERIAL;
             return md5(uniqueId);
        }catch (Exception e){
            return uniqueId;
        }
    }

    /** 判断是否已经连入网络
    * @param context 上下文
    * @return true=已经连入网络;false=网络尚未连通;
    */
    public static boolean isNetworkConnected(Context context) {
        // A null context, or no active network, yields false. Otherwise the result is whatever
        // isAvailable reports for the active network.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /** 隐藏软键盘
     * @param activity
     */
    public static void hideSoftKeyboard(Activity activity)
    {
        // Without a focused view there is no window token to pass, so nothing is done.
        View currentFocusedView = activity.getCurrentFocus();
        if (currentFocusedView != null) {
            InputMethodManager inputManger = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManger.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /** 获得程序版本编号
     * @param context
     * @return
     */
    public static String getAppVersionName(Context context){
        // A null or empty version name gives an empty string. On any exception the error is logged
        // and the initial empty value is returned.
        String versionName = "";
        try{
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        }catch(Exception e){
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

}
