/*
 * Holds one fee record for a list row as fourteen strings, set once by the constructor and exposed
 * only through getters. swtx_ysdqAdapt reads GARD_NAME, RM_ID, CUST_NAME, CUST_TEL, FEE_NAME,
 * DQ_DATE, FEE_ENDTIME, FEE_TOTAL, TX_DAYS and IS_GUOQI to build each row. The remaining fields
 * are carried in the record but not shown by that adapter.
 */
package com.elrarex.www.toppmsapp.common;

public class swtx_ysdq {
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

    public String getFEE_NO() {
        return FEE_NO;
    }

    public String getFEE_NAME() {
        return FEE_NAME;
    }

    public String getFEE_ENDTIME() {
        return FEE_ENDTIME;
    }

    /**
     * Kept as a string and placed after its label exactly as given, so no number formatting or
     * arithmetic happens on it.
     */
    public String getFEE_TOTAL() {
        return FEE_TOTAL;
    }

    public String getTX_DAYS() {
        return TX_DAYS;
    }

    public String getDQ_DATE() {
        return DQ_DATE;
    }

    /**
     * The adapter reads "0" as not expired and any other value as expired. It calls equals on this
     * value, so it must be non-null there.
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
    private String FEE_NO;
    private String FEE_NAME;
    private String FEE_ENDTIME;
    private String FEE_TOTAL;
    private String TX_DAYS;
    private String DQ_DATE;
    private String IS_GUOQI;

    //列表数据对象的类
    //定义允许其他地方创建的数据对象的方法，以及要用到的数据项
    public swtx_ysdq(String GARD_ID, String GARD_NAME,String RM_ID,String CUST_NAME, String CUST_LXR,String CUST_TEL,String CUST_FIXTEL, String FEE_NO, String FEE_NAME, String FEE_ENDTIME, String FEE_TOTAL, String TX_DAYS, String DQ_DATE, String IS_GUOQI) {
        // The constructor arguments end FEE_ENDTIME, FEE_TOTAL, TX_DAYS, DQ_DATE, so callers must
        // pass DQ_DATE after TX_DAYS, unlike the getter order.
        this.GARD_ID = GARD_ID;
        this.GARD_NAME = GARD_NAME;
        this.RM_ID = RM_ID;
        this.CUST_NAME = CUST_NAME;
        this.CUST_LXR = CUST_LXR;
        this.CUST_TEL = CUST_TEL;
        this.CUST_FIXTEL = CUST_FIXTEL;
        this.FEE_NO = FEE_NO;
        this.FEE_NAME = FEE_NAME;
        this.FEE_ENDTIME = FEE_ENDTIME;
        this.FEE_TOTAL = FEE_TOTAL;
        this.TX_DAYS = TX_DAYS;
        this.DQ_DATE = DQ_DATE;
        this.IS_GUOQI = IS_GUOQI;
    }
}
