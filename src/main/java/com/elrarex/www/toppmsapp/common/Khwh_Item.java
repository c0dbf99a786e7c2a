/*
 * Holds one customer row as four immutable strings that Khwh_ItemAdapt shows in a list row and
 * copies into the extras that open Activity_khwhmx.
 */
package com.elrarex.www.toppmsapp.common;

/**
 *
 *  客户信息
 */

public class Khwh_Item {
    private String GARD_ID;

    private String GARD_NAME;
    private String RM_ID;
    private String CUST_NAME;

    //  无参构造
    public Khwh_Item()
    {
    }

    //  有参构造
    public Khwh_Item(String GARD_ID, String GARD_NAME,String RM_ID,String CUST_NAME) {
        // Arguments are stored without any check, so a null GARD_NAME or RM_ID reaches the
        // adapter, where concatenation renders it as the text null.
        this.GARD_ID = GARD_ID;
        this.GARD_NAME = GARD_NAME;
        this.RM_ID = RM_ID;
        this.CUST_NAME = CUST_NAME;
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
}
