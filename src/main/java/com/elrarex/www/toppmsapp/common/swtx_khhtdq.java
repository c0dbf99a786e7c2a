/*
 * Holds one record for a list row as eleven strings, set once by the constructor and read back
 * only through getters, since there are no setters. swtx_khhtdqAdapt reads the garden, room and
 * customer values, the two dates, TX_DAYS and IS_GUOQI from it to fill a row.
 */
package com.elrarex.www.toppmsapp.common;

public class swtx_khhtdq {

    public String getGARD_ID() {
        return GARD_ID;
    }

    public String getGARD_NAME() {
        return GARD_NAME;
    }

    public String getRM_ID() {
        return RM_ID;
    }

    public String getCUST_NAME() {
        return CUST_NAME;
    }

    public String getCUST_LXR() {
        return CUST_LXR;
    }

    public String getCUST_TEL() {
        return CUST_TEL;
    }

    public String getCUST_FIXTEL() {
        return CUST_FIXTEL;
    }

    public String getKS_DATE() {
        return KS_DATE;
    }

    public String getTX_DAYS() {
        return TX_DAYS;
    }

    public String getJS_DATE() {
        return JS_DATE;
    }

    /**
     * The adapter treats "0" as not expired and any other value as expired. It calls equals on
     * this value, so it must not be null.
     */
    public String getIS_GUOQI() {
        return IS_GUOQI;
    }

    //定义列表数据原型
    private String GARD_ID;
    private String GARD_NAME;
    private String RM_ID;
    private String CUST_NAME;
    private String CUST_LXR;
    private String CUST_TEL;
    private String CUST_FIXTEL;
    private String KS_DATE;
    private String TX_DAYS;
    private String JS_DATE;
    private String IS_GUOQI;

    //列表数据对象的类
    //定义允许其他地方创建的数据对象的方法，以及要用到的数据项
    public swtx_khhtdq(String GARD_ID, String GARD_NAME,String RM_ID,String CUST_NAME, String CUST_LXR,String CUST_TEL,String CUST_FIXTEL, String KS_DATE, String JS_DATE, String TX_DAYS, String IS_GUOQI) {
        // The constructor arguments run KS_DATE, JS_DATE, TX_DAYS, which is not the order of the
        // fields or getters, so callers must pass JS_DATE before TX_DAYS.
        this.GARD_ID = GARD_ID;
        this.GARD_NAME = GARD_NAME;
        this.RM_ID = RM_ID;
        this.CUST_NAME = CUST_NAME;
        this.CUST_LXR = CUST_LXR;
        this.CUST_TEL = CUST_TEL;
        this.CUST_FIXTEL = CUST_FIXTEL;
        this.KS_DATE = KS_DATE;
        this.TX_DAYS = TX_DAYS;
        this.JS_DATE = JS_DATE;
        this.IS_GUOQI = IS_GUOQI;
    }
}
