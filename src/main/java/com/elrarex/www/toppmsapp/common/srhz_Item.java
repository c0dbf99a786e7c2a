/*
 * Plain value holder for one income-summary row. It holds the fee item number and name,
 * meter-reading total, receivable, late-fee, reduction, discount and received amounts, and a
 * row-category string, all as text. Values come only from the constructors, since there are no
 * setters.
 */
package com.elrarex.www.toppmsapp.common;

//收入汇总
public class srhz_Item {
    private String FEE_NO;//收费项目编号

    public String getFEE_NO() {
        return FEE_NO;
    }

    public String getFEE_NAME() {
        return FEE_NAME;
    }

    public String getCB_TOTAL() {
        return CB_TOTAL;
    }

    public String getFEE_TOTAL() {
        return FEE_TOTAL;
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

    public String getROW_LB() {
        return ROW_LB;
    }

    private String FEE_NAME;//收费项目名称
    private String CB_TOTAL;//抄表合计
    private String FEE_TOTAL;//应收金额
    private String FEE_ZNJ;//滞纳金
    private String FEE_TOTALSUB;//减免金额
    private String FEE_YOUHUI;//优惠金额
    private String FEE_SS;//实收金额
    private String ROW_LB;//行类别

    /**
     * Leaves every field null, and with no setters each getter then returns null.
     */
    public srhz_Item() {

    }

    /**
     * Parameters are positional strings in field order, so a swapped pair still compiles.
     */
    public srhz_Item(String FEE_NO,String FEE_NAME,String CB_TOTAL,String FEE_TOTAL,String FEE_ZNJ,String FEE_TOTALSUB,String FEE_YOUHUI,String FEE_SS,String ROW_LB) {
        this.FEE_NO=FEE_NO;
        this.FEE_NAME=FEE_NAME;
        this.CB_TOTAL=CB_TOTAL;
        this.FEE_TOTAL=FEE_TOTAL;

        this.FEE_ZNJ=FEE_ZNJ;
        this.FEE_TOTALSUB=FEE_TOTALSUB;
        this.FEE_YOUHUI=FEE_YOUHUI;
        this.FEE_SS=FEE_SS;

        this.ROW_LB=ROW_LB;
    }
}
