/*
 * Holds one record for a list row as thirteen strings, set once by the constructor and read only
 * through getters. swtx_zlhtdqAdapt builds a row heading from GARD_NAME, ZLHT_ID and any non-empty
 * values among ZLHT_RMS and the five ZLKH fields. It shows KS_DATE, JS_DATE, TX_DAYS and IS_GUOQI
 * below that heading.
 */
package com.elrarex.www.toppmsapp.common;

public class swtx_zlhtdq {
    public String getGARD_ID() {
        return GARD_ID;
    }

    public String getGARD_NAME() {
        return GARD_NAME;
    }

    public String getZLKH_ID() {
        return ZLKH_ID;
    }

    public String getZLKH_NAME() {
        return ZLKH_NAME;
    }

    public String getZLKH_LXR() {
        return ZLKH_LXR;
    }

    public String getZLKH_TEL() {
        return ZLKH_TEL;
    }

    public String getZLKH_MOBILE() {
        return ZLKH_MOBILE;
    }

    public String getKS_DATE() {
        return KS_DATE;
    }

    public String getJS_DATE() {
        return JS_DATE;
    }

    public String getTX_DAYS() {
        return TX_DAYS;
    }

    public String getZLHT_ID() {
        return ZLHT_ID;
    }

    /**
     * The adapter leaves this part out of the heading when it is the empty string. It calls
     * isEmpty on this value and on the five ZLKH values, so none of them may be null.
     */
    public String getZLHT_RMS() {
        return ZLHT_RMS;
    }

    /**
     * The adapter treats "0" as not expired and anything else as expired, so this value must also
     * be non-null.
     */
    public String getIS_GUOQI() {
        return IS_GUOQI;
    }

    //定义列表数据原型
    private String GARD_ID;
    private String GARD_NAME;
    private String ZLKH_ID;
    private String ZLKH_NAME;
    private String ZLKH_LXR;
    private String ZLKH_TEL;
    private String ZLKH_MOBILE;
    private String ZLHT_ID;
    private String ZLHT_RMS;
    private String KS_DATE;
    private String JS_DATE;
    private String TX_DAYS;
    private String IS_GUOQI;

    //列表数据对象的类
    //定义允许其他地方创建的数据对象的方法，以及要用到的数据项
    public swtx_zlhtdq(String GARD_ID, String GARD_NAME,String ZLKH_ID,String ZLKH_NAME, String ZLKH_LXR,String ZLKH_TEL,String ZLKH_MOBILE, String ZLHT_ID, String ZLHT_RMS, String KS_DATE, String JS_DATE, String TX_DAYS, String IS_GUOQI) {
        // The constructor arguments put ZLHT_ID and ZLHT_RMS before KS_DATE, which differs from
        // the getter order, so callers must follow the parameter list.
        this.GARD_ID = GARD_ID;
        this.GARD_NAME = GARD_NAME;
        this.ZLKH_ID = ZLKH_ID;
        this.ZLKH_NAME = ZLKH_NAME;
        this.ZLKH_LXR = ZLKH_LXR;
        this.ZLKH_TEL = ZLKH_TEL;
        this.ZLKH_MOBILE = ZLKH_MOBILE;
        this.ZLHT_ID = ZLHT_ID;
        this.ZLHT_RMS = ZLHT_RMS;
        this.KS_DATE = KS_DATE;
        this.JS_DATE = JS_DATE;
        this.TX_DAYS = TX_DAYS;
        this.IS_GUOQI = IS_GUOQI;
    }
}
