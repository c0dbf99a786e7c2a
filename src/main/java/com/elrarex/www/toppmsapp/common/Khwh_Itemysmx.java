/*
 * Holds one detail line as 26 strings set through a single constructor and read through one getter
 * per field. There are no setters, so a record cannot change after construction. Numeric-looking
 * values such as quantities, prices and totals are kept as text, so any arithmetic needs parsing
 * first.
 */
package com.elrarex.www.toppmsapp.common;

public class Khwh_Itemysmx {
    private String Item_Index;
    private String FPH_ID;
    private String PAY_TIME;
    private String PAY_MAN;
    private String PAYMENT;
    private String FEE_STYLE;
    private String FEE_TYPE;
    private String GARD_ID;
    private String RM_ID;
    private String CUST_NAME;
    private String FS_ID;
    private String FEE_NO;
    private String FEE_NAME;
    private String START_TIME;
    private String END_TIME;
    private String LAST_NUM;
    private String THIS_NUM;
    private String FEE_NUM;
    private String FEE_PRICE;
    private String FEE_BL;
    private String FEE_TOTAL;
    private String FEE_NOTE;
    private String FEE_ZNJ;
    private String FEE_TOTALSUB;
    private String FEE_YOUHUI;
    private String FEE_SS;

    /**
     * Every parameter is a String and is matched by position only, so swapping two arguments still
     * compiles and silently stores values in the wrong fields. The parameter order follows the
     * field declarations above, which helps when checking a call.
     */
    public Khwh_Itemysmx(String item_Index, String FPH_ID, String PAY_TIME,
                        String PAY_MAN, String PAYMENT, String FEE_STYLE, String
                                 FEE_TYPE, String GARD_ID, String RM_ID, String CUST_NAME,
                         String FS_ID, String FEE_NO, String FEE_NAME, String START_TIME,
                         String END_TIME, String LAST_NUM, String THIS_NUM, String FEE_NUM,
                         String FEE_PRICE, String FEE_BL, String FEE_TOTAL, String FEE_NOTE,
                         String FEE_ZNJ, String FEE_TOTALSUB, String FEE_YOUHUI, String FEE_SS)

    {
        // The parameter is named item_Index with a lower-case first letter, so it differs from the
        // field Item_Index and needs no this. prefix; every other parameter has the same name as
        // its field and does.
        Item_Index=item_Index;
        this.FPH_ID=FPH_ID;
        this.PAY_TIME=PAY_TIME;
        this.PAY_MAN=PAY_MAN;
        this.PAYMENT=PAYMENT;
        this.FEE_STYLE=FEE_STYLE;
        this.FEE_TYPE=FEE_TYPE;
        this.GARD_ID=GARD_ID;
        this.RM_ID=RM_ID;
        this.CUST_NAME=CUST_NAME;
        this.FS_ID=FS_ID;
        this.FEE_NO=FEE_NO;
        this.FEE_NAME=FEE_NAME;
        this.START_TIME=START_TIME;
        this.END_TIME=END_TIME;
        this.LAST_NUM=LAST_NUM;
        this.THIS_NUM=THIS_NUM;
        this.FEE_NUM=FEE_NUM;
        this.FEE_PRICE=FEE_PRICE;
        this.FEE_BL=FEE_BL;
        this.FEE_TOTAL=FEE_TOTAL;
        this.FEE_NOTE=FEE_NOTE;
        this.FEE_ZNJ=FEE_ZNJ;
        this.FEE_TOTALSUB=FEE_TOTALSUB;
        this.FEE_YOUHUI=FEE_YOUHUI;
        this.FEE_SS=FEE_SS;
    }
    /**
     * Each getter returns the stored reference unchanged, so a null passed to the constructor
     * comes back as null.
     */
    public String getItem_Index() {
        return Item_Index;}
    public String getFPH_ID() {
        return FPH_ID;
    }
    public String getPAY_TIME() {
        return PAY_TIME;
    }
    public String getPAY_MAN() {
        return PAY_MAN;
    }
    public String getPAYMENT() {
        return PAYMENT;
    }
    public String getFEE_STYLE() {
        return FEE_STYLE;
    }
    public String getFEE_TYPE() {
        return FEE_TYPE;
    }
    public String getGARD_ID() {
        return GARD_ID;
    }
    public String getRM_ID() {
        return RM_ID;
    }
    public String getCUST_NAME() {
        return CUST_NAME;
    }
    public String getFS_ID() {
        return FS_ID;
    }
    public String getFEE_NO() {
        return FEE_NO;
    }
    public String getFEE_NAME() {
        return FEE_NAME;
    }
    public String getSTART_TIME() {
        return START_TIME;
    }
    public String getEND_TIME() {
        return END_TIME;
    }
    public String getLAST_NUM() {
        return LAST_NUM;
    }
    public String getTHIS_NUM() {
        return THIS_NUM;
    }
    public String getFEE_NUM() {
        return FEE_NUM;
    }
    public String getFEE_PRICE() {
        return FEE_PRICE;
    }
    public String getFEE_BL() {
        return FEE_BL;
    }
    public String getFEE_TOTAL() {
        return FEE_TOTAL;
    }
    public String getFEE_NOTE() {
        return FEE_NOTE;
    }
    public String getFEE_ZNJ() {
        return FEE_ZNJ;
    }
    public String getFEE_TOTALSUB() {
        return FEE_TOTALSUB;
    }
    public String getFEE_YOUHUI() {
        return FEE_YOUHUI;
    }
    public String getFEE_SS() {
        return FEE_SS;
    }
}
