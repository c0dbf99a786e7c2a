/*
 * Holds one fee line for a customer as thirteen immutable strings: Item_Index, the customer's four
 * identifying values, FEE_NO and FEE_NAME, four values ending in _LAST and two ending in _HZ.
 * Nothing is parsed or validated, so every value stays text exactly as passed, and each getter
 * returns it unchanged.
 */
package com.elrarex.www.toppmsapp.common;

/**
 *
 *  客户费用项
 */

public class Khwh_Itemfeeno {
    private String Item_Index;
    private String GARD_ID;
    private String GARD_NAME;
    private String RM_ID;
    private String CUST_NAME;
    private String FEE_NO;
    private String FEE_NAME;
    private String FPHID_LAST;
    private String PAYTIME_LAST;
    private String FEETIME_LAST;
    private String FEESS_LAST;
    private String ENDTIME_HZ;
    private String FEESS_HZ;


    /**
     * All thirteen parameters are String, so the compiler cannot catch two arguments given in the
     * wrong order; callers must follow the declared order exactly.
     */
    public Khwh_Itemfeeno(String Item_Index, String GARD_ID, String GARD_NAME,String RM_ID,String CUST_NAME,
                          String FEE_NO, String FEE_NAME,String FPHID_LAST,String PAYTIME_LAST,String FEETIME_LAST,
                          String FEESS_LAST,String ENDTIME_HZ,String FEESS_HZ) {
        this.Item_Index = Item_Index;
        this.GARD_ID = GARD_ID;
        this.GARD_NAME = GARD_NAME;
        this.RM_ID = RM_ID;
        this.CUST_NAME = CUST_NAME;


        // Values are stored by reference with no null check, so a getter returns null if null was
        // passed.
        this.FEE_NO = FEE_NO;
        this.FEE_NAME = FEE_NAME;
        this.FPHID_LAST = FPHID_LAST;
        this.PAYTIME_LAST = PAYTIME_LAST;
        this.FEETIME_LAST = FEETIME_LAST;
        this.FEESS_LAST = FEESS_LAST;
        this.ENDTIME_HZ = ENDTIME_HZ;
        this.FEESS_HZ = FEESS_HZ;
    }



    public String getGARD_ID()
    {
        return GARD_ID;
    }

    public String getGARD_NAME()
    {
        return GARD_NAME;
    }

    public String getRM_ID()
    {
        return RM_ID;
    }

    public String getCUST_NAME()
    {
        return CUST_NAME;
    }


    public String getFEE_NO()
    {
        return FEE_NO;
    }

    public String getFEE_NAME()
    {
        return FEE_NAME;
    }

    public String getFPHID_LAST()
    {
        return FPHID_LAST;
    }

    public String getPAYTIME_LAST()
    {
        return PAYTIME_LAST;
    }

    public String getFEETIME_LAST()
    {
        return FEETIME_LAST;
    }

    public String getFEESS_LAST()
    {
        return FEESS_LAST;
    }

    public String getENDTIME_HZ()
    {
        return ENDTIME_HZ;
    }

    public String getFEESS_HZ()
    {
        return FEESS_HZ;
    }

}
