/*
 * Immutable record of fourteen strings for one row in a reminder list. It holds garden and room
 * identifiers, a customer name with contact fields, a fee code and name, an end time, a total, a
 * day count, a due date and an IS_GUOQI flag. The values are fixed by the constructor and read
 * only through the getters, since the class has no setters.
 */
package com.elrarex.www.toppmsapp.common;

//实体类，要显示的数据字段都要定义
public class swtx_fydq {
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

    /**
     * Parameters are assigned by position in declaration order. Since all fourteen are String, a
     * swapped argument compiles without error and lands in the wrong field. Nulls are stored as
     * given, with no check.
     */
    public swtx_fydq(String GARD_ID,String GARD_NAME,String RM_ID,
                     String CUST_NAME,String CUST_LXR,String CUST_TEL,String CUST_FIXTEL,String FEE_NO,String FEE_NAME,String FEE_ENDTIME,
                     String FEE_TOTAL,String TX_DAYS,String DQ_DATE,String IS_GUOQI) {
        this.GARD_ID=GARD_ID;
        this.GARD_NAME=GARD_NAME;
        this.RM_ID=RM_ID;
        this.CUST_NAME=CUST_NAME;
        this.CUST_LXR=CUST_LXR;
        this.CUST_TEL=CUST_TEL;
        this.CUST_FIXTEL=CUST_FIXTEL;
        this.FEE_NO=FEE_NO;
        this.FEE_NAME=FEE_NAME;
        this.FEE_ENDTIME=FEE_ENDTIME;
        this.FEE_TOTAL=FEE_TOTAL;
        this.TX_DAYS=TX_DAYS;
        this.DQ_DATE=DQ_DATE;
        this.IS_GUOQI=IS_GUOQI;
    }

    public String getGARD_ID() { return GARD_ID;}
    public String getGARD_NAME() { return GARD_NAME;}
    public String getRM_ID(){ return RM_ID;}
    public String getCUST_NAME() { return CUST_NAME;}
    public String getCUST_LXR(){ return CUST_LXR;}
    public String getCUST_TEL(){ return CUST_TEL;}
    public String getCUST_FIXTEL(){ return CUST_FIXTEL;}
    public String getFEE_NO() { return FEE_NO;}
    public String getFEE_NAME(){ return FEE_NAME;}
    public String getFEE_ENDTIME(){ return FEE_ENDTIME;}
    public String getFEE_TOTAL(){ return FEE_TOTAL;}
    public String getTX_DAYS(){ return TX_DAYS;}
    public String getDQ_DATE(){ return DQ_DATE;}
    public String getIS_GUOQI(){ return IS_GUOQI;}
}
