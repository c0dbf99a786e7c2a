/*
 * Immutable record for one row of the list bound by swtx_cwhtdqAdapt. It holds identifiers, start
 * and end dates, a day count, contact fields and an IS_GUOQI flag, all as strings set only through
 * the constructor.
 */
package com.elrarex.www.toppmsapp.common;

//实体类，要显示的数据字段都要定义
public class swtx_cwhtdq {
    private String GARD_ID;
    private String GARD_NAME;
    private String RM_ID;
    private String CARP_ID;
    private String KS_DATE;
    private String JS_DATE;
    private String TX_DAYS;
    private String CARP_CARNO;
    private String CARP_LXR;
    private String CARP_LXRMOBILE;
    private String CARP_LXRTEL;
    /**
     * swtx_cwhtdqAdapt treats exactly "0" as one state and any other value as the other, and picks
     * the label for TX_DAYS from it.
     */
    private String IS_GUOQI;

    /**
     * The twelve String parameters are assigned by position, so arguments in the wrong order still
     * compile. RM_ID, CARP_CARNO, CARP_LXR, CARP_LXRMOBILE, CARP_LXRTEL and IS_GUOQI must not be
     * null, because the adapter calls isEmpty or equals on them.
     */
    public swtx_cwhtdq(String GARD_ID,String GARD_NAME,String RM_ID,
                       String CARP_ID,String KS_DATE,String JS_DATE,String TX_DAYS,String CARP_CARNO,
                       String CARP_LXR,String CARP_LXRMOBILE,String CARP_LXRTEL,String IS_GUOQI) {
        this.GARD_ID=GARD_ID;
        this.GARD_NAME=GARD_NAME;
        this.RM_ID=RM_ID;
        this.CARP_ID=CARP_ID;
        this.KS_DATE=KS_DATE;
        this.JS_DATE=JS_DATE;
        this.TX_DAYS=TX_DAYS;
        this.CARP_CARNO=CARP_CARNO;
        this.CARP_LXR=CARP_LXR;
        this.CARP_LXRMOBILE=CARP_LXRMOBILE;
        this.CARP_LXRTEL=CARP_LXRTEL;
        this.IS_GUOQI=IS_GUOQI;
    }

    public String getGARD_ID() { return GARD_ID;}
    public String getGARD_NAME() { return GARD_NAME;}
    public String getRM_ID(){ return RM_ID;}
    public String getCARP_ID() { return CARP_ID;}
    public String getKS_DATE(){ return KS_DATE;}
    public String getJS_DATE(){ return JS_DATE;}
    public String getTX_DAYS(){ return TX_DAYS;}
    public String getCARP_CARNO(){ return CARP_CARNO;}
    public String getCARP_LXR() { return CARP_LXR;}
    public String getCARP_LXRMOBILE(){ return CARP_LXRMOBILE;}
    public String getCARP_LXRTEL(){ return CARP_LXRTEL;}
    public String getIS_GUOQI(){ return IS_GUOQI;}
}
