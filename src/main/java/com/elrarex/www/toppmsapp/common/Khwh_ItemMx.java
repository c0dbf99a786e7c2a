/*
 * Holds one detail line for a customer as four immutable strings; Khwh_ItemMxAdapt shows KEY_NAME
 * and KEY_VALUE, uses KEY_LB to show or hide the row's button and KEY_ID to pick the screen it
 * opens.
 */
package com.elrarex.www.toppmsapp.common;

/**
 *
 * 客户明细
 */

public class Khwh_ItemMx {
    private String KEY_ID;
    private String KEY_NAME;
    private String KEY_VALUE;
    private String KEY_LB;

    //  有参构造
    public Khwh_ItemMx(String aKEY_ID, String aKEY_NAME,String aKEY_VALUE,String aKEY_LB) {
        this.KEY_ID = aKEY_ID;
        this.KEY_NAME = aKEY_NAME;
        this.KEY_VALUE = aKEY_VALUE;
        this.KEY_LB = aKEY_LB;
    }


    public String getKEY_ID()
    {
        return KEY_ID;
    }

    public String getKEY_NAME()
    {
        return KEY_NAME;
    }

    public String getKEY_VALUE()
    {
        return KEY_VALUE;
    }

    public String getKEY_LB()
    {
        return KEY_LB;
    }
}
