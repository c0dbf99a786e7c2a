/*
 * Holds one row of four strings for yshz_ItemAdapt, where ROW_LB picks the row's color; the
 * four-argument constructor sets all values and none change afterwards.
 */
package com.elrarex.www.toppmsapp.common;

public class yshz_Item
{
    private String FEE_NO;
    private String FEE_NAME;
    private String FEE_TOTAL;
    private String ROW_LB;
    /**
     * Leaves all four fields null.
     */
    public  yshz_Item()
{}
    public yshz_Item(String feeno, String feename, String feetotal, String rowlb)
    {
        this.FEE_NO=feeno;
        this.FEE_NAME=feename;
        this.FEE_TOTAL=feetotal;
        this.ROW_LB=rowlb;
    }
    public String getFEE_NO() {
        return FEE_NO;
    }
    public String getFEE_NAME() {
        return FEE_NAME;
    }
    public String getFEE_TOTAL() {
        return FEE_TOTAL;
    }
    public String getROW_LB() {
        return ROW_LB;
    }
}
