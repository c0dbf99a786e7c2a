/*
 * Holds one payment summary as ten strings. Sfhis_ItemAdapt reads it to build a row's two text
 * lines and the extras for the detail screen.
 */
package com.elrarex.www.toppmsapp.common;

public class Sfhis_Item {
    /**
     * Leaves every field null, and there are no setters, so a record built this way stays null.
     * Sfhis_ItemAdapt would then show "null" in its text and put null extras into the Intent.
     */
    public Sfhis_Item(){}
    public Sfhis_Item(String GARD_ID,String GARD_NAME, String RM_ID, String CUST_NAME,
                      String FPH_ID, String FPH_NOTE, String FEE_SS, String PAY_TIME, String PAY_MAN,String PAYMENT)
    {
        this.GARD_ID=GARD_ID;
        this.GARD_NAME=GARD_NAME;
        this.RM_ID=RM_ID;
        this.CUST_NAME=CUST_NAME;
        this.FPH_ID=FPH_ID;
        this.FPH_NOTE=FPH_NOTE;
        this.FEE_SS=FEE_SS;
        this.PAY_TIME=PAY_TIME;
        this.PAY_MAN=PAY_MAN;
        this.PAYMENT=PAYMENT;
    }
    /**
     * Fields are set only by the ten-argument constructor and are read through getters.
     */
    private String GARD_ID;
    private String GARD_NAME;
    private String RM_ID;
    private String CUST_NAME;
    private String FPH_ID;
    private String FPH_NOTE;
    private String FEE_SS;
    private String PAY_TIME;
    private String PAY_MAN;
    private String PAYMENT;

    public String getPAYMENT() {
        return PAYMENT;
    }

    //发票号
    public String getFPH_ID() {
        return FPH_ID;
    }
    //发票备注
    public String getFPH_NOTE() {
        return FPH_NOTE;
    }
    //实收金额
    public String getFEE_SS() {
        return FEE_SS;
    }
    //收款时间
    public String getPAY_TIME() {
        return PAY_TIME;
    }
    //收款人
    public String getPAY_MAN() {
        return PAY_MAN;
    }
    //项目ID
    public String getGARD_ID() {
        return GARD_ID;
    }
    //项目名称
    public String getGARD_NAME() {
        return GARD_NAME;
    }
    //门牌号
    public String getRM_ID() {
        return RM_ID;
    }
    //业主名称
    public String getCUST_NAME() {
        return CUST_NAME;
    }
}
