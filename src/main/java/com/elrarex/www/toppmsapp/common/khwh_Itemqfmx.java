/*
 * Read-only holder for one arrears detail line: fourteen string values, set once by the
 * constructor and exposed only through getters. khwh_ItemqfmxAdapt reads them for display. It uses
 * FEE_STYLE to decide whether the LAST_NUM and THIS_NUM readings appear, and whether FEE_NOTE is
 * empty to decide on a label.
 */
package com.elrarex.www.toppmsapp.common;

//欠费明细子项
public class khwh_Itemqfmx {
    private String Item_Index;
    private String FS_ID;
    private String FEE_NO;
    private String FEE_NAME;
    private String FEE_STYLE;
    private String START_TIME;
    private String END_TIME;
    private String LAST_NUM;
    private String THIS_NUM;
    private String FEE_NUM;
    private String FEE_PRICE;
    private String FEE_BL;
    private String FEE_TOTAL;
    private String FEE_NOTE;

    //初始化参数
    public khwh_Itemqfmx(String paramItem_Index,String paramFS_ID,String paramFEE_NO,String paramFEE_NAME,String paramFEE_STYLE,String paramSTART_TIME,String paramEND_TIME,String paramLAST_NUM,String paramTHIS_NUM,String paramFEE_NUM,String paramFEE_PRICE,String paramFEE_BL,String paramFEE_TOTAL,String paramFEE_NOTE) {
        // All parameters are strings taken by position, so swapping two arguments still compiles;
        // the call order must match the field order.
        this.Item_Index=paramItem_Index;
        this.FS_ID=paramFS_ID;
        this.FEE_NO=paramFEE_NO;
        this.FEE_NAME=paramFEE_NAME;
        this.FEE_STYLE=paramFEE_STYLE;
        this.START_TIME=paramSTART_TIME;
        this.END_TIME=paramEND_TIME;
        this.LAST_NUM=paramLAST_NUM;
        this.THIS_NUM=paramTHIS_NUM;
        this.FEE_NUM=paramFEE_NUM;
        this.FEE_PRICE=paramFEE_PRICE;
        this.FEE_BL=paramFEE_BL;
        this.FEE_TOTAL=paramFEE_TOTAL;
        this.FEE_NOTE=paramFEE_NOTE;
    }

    public String getItem_Index() {
        return Item_Index;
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

    /**
     * The arrears adapter compares this with "05", so a row it displays needs a non-null style.
     */
    public String getFEE_STYLE() {
        return FEE_STYLE;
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

    /**
     * The adapter calls isEmpty on this, so a displayed row needs a non-null note, which may be
     * empty.
     */
    public String getFEE_NOTE() {
        return FEE_NOTE;
    }
}
