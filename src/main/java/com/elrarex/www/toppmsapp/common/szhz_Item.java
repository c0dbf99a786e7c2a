/*
 * Holds one row of six strings, either all set at once by the six-argument constructor or all left
 * null by the no-argument one, since the class has no setters.
 */
package com.elrarex.www.toppmsapp.common;

public class szhz_Item {
    private String FEE_NO;
    private String FEE_NAME;
    private String FEE_IN;
    private String FEE_OUT;
    private String FEE_HZ;
    private String ROW_LB;

    //默认构造函数
    public szhz_Item() {}
    /**
     * The arguments are assigned one-to-one, in order, to the six fields declared above.
     */
    public szhz_Item(String FEE_NO, String FEE_NAME, String FEE_IN, String FEE_OUT, String FEE_HZ, String ROW_LB) {
        this.FEE_NO = FEE_NO;
        this.FEE_NAME = FEE_NAME;
        this.FEE_IN = FEE_IN;
        this.FEE_OUT = FEE_OUT;
        this.FEE_HZ = FEE_HZ;
        this.ROW_LB = ROW_LB;
    }

    public String getFEE_NO() {
        return FEE_NO;
    }
    public String getFEE_NAME() {
        return FEE_NAME;
    }
    public String getFEE_IN() {
        return FEE_IN;
    }
    public String getFEE_OUT() {
        return FEE_OUT;
    }
    public String getFEE_HZ() {
        return FEE_HZ;
    }
    public String getROW_LB() {
        return ROW_LB;
    }
}
