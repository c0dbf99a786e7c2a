/*
 * Holds one payment history line as eighteen immutable strings, from Item_Index and FPH_ID through
 * the FEE_* fields to PAY_MAN, PAY_TIME, PAYMENT and FPH_MX, each with a getter that returns it
 * unchanged. No value is parsed or checked, so any arithmetic, comparison or formatting is left to
 * whoever reads the getters.
 */
package com.elrarex.www.toppmsapp.common;

/**
 *
 *  客户缴费明细
 */


public class Khwh_Itemyshis {
    private String Item_Index;
    private String FPH_ID;
    private String CUST_NAME;
    private String FEE_TYPE;
    private String SZ_STATUS;
    private String FEE_SS;
    private String FPH_NOTE;
    private String FEE_TOTAL;
    private String FEE_ZNJ;
    private String FEE_TOTALSUB;
    private String FEE_YHTOTAL;
    private String FEE_DKTOTAL;
    private String FEE_YCTOTAL;
    private String FEE_YSKYE;
    private String PAY_MAN;
    private String PAY_TIME;
    private String PAYMENT;
    private String FPH_MX;


    // 有参构造
    public Khwh_Itemyshis(String Item_Index, String FPH_ID, String CUST_NAME,
                          String FEE_TYPE, String SZ_STATUS, String FEE_SS,
                          String FPH_NOTE,String FEE_TOTAL, String FEE_ZNJ,
                          String FEE_TOTALSUB,String FEE_YHTOTAL, String FEE_DKTOTAL,
                          String FEE_YCTOTAL, String FEE_YSKYE, String PAY_MAN,
                          String PAY_TIME, String PAYMENT, String FPH_MX) {
        // The eighteen String parameters are positional and share one type, so swapping, say,
        // FEE_TOTAL and FEE_ZNJ compiles and silently stores each in the other's field.
        this.Item_Index = Item_Index;
        this.FPH_ID = FPH_ID;
        this.CUST_NAME = CUST_NAME;
        this.FEE_TYPE = FEE_TYPE;
        this.SZ_STATUS = SZ_STATUS;

        // No null check is made; a null argument is stored and returned as null by its getter.
        this.FEE_SS = FEE_SS;
        this.FPH_NOTE = FPH_NOTE;
        this.FEE_TOTAL = FEE_TOTAL;
        this.FEE_ZNJ = FEE_ZNJ;
        this.FEE_TOTALSUB = FEE_TOTALSUB;

        this.FEE_YHTOTAL =FEE_YHTOTAL;
        this.FEE_DKTOTAL =FEE_DKTOTAL;
        this.FEE_YCTOTAL =FEE_YCTOTAL;
        this.FEE_YSKYE =FEE_YSKYE;
        this.PAY_MAN =PAY_MAN;

        this.PAY_TIME =PAY_TIME;
        this.PAYMENT =PAYMENT;
        this.FPH_MX =FPH_MX;
    }


    /**
     * Item_Index is text, so comparing it directly puts "10" before "9"; convert it first if
     * numeric order is needed.
     */
    public String getItem_Index()
    {
        return Item_Index;
    }


    public String getFPH_ID()
    {
        return FPH_ID;
    }

    public String getCUST_NAME()
    {
        return CUST_NAME;
    }

    public String getFEE_TYPE()
    {
        return FEE_TYPE;
    }

    public String getSZ_STATUS()
    {
        return SZ_STATUS;
    }

    public String getFEE_SS()    { return FEE_SS; }

    public String getFPH_NOTE()    { return FPH_NOTE; }

    public String getFEE_TOTAL() { return FEE_TOTAL; }

    public String getFEE_ZNJ()    { return FEE_ZNJ; }

    public String getFEE_TOTALSUB()   { return FEE_TOTALSUB; }

    public String getFEE_YHTOTAL() { return FEE_YHTOTAL; }

    public String getFEE_DKTOTAL() { return FEE_DKTOTAL; }

    public String getFEE_YCTOTAL() { return FEE_YCTOTAL; }

    public String getFEE_YSKYE() { return FEE_YSKYE; }

    public String getPAY_MAN()    { return PAY_MAN; }

    public String getPAY_TIME() { return PAY_TIME; }

    public String getPAYMENT() { return PAYMENT; }

    public String getFPH_MX() { return FPH_MX; }

}
