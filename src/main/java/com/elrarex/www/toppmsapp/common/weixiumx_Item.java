/*
 * Holds one key/value entry with two more strings, all fixed at construction and read through
 * getters; weixiumx_ItemAdapt shows only its name and value.
 */
package com.elrarex.www.toppmsapp.common;

public class weixiumx_Item {
    private String KEY_ID;
    private String KEY_NAME;
    private String KEY_VALUE;
    private String KEY_LB;
    public  weixiumx_Item(String kid, String kname, String kvalue, String klb)
{
    this.KEY_ID=kid;
    this.KEY_NAME=kname;
    this.KEY_VALUE=kvalue;
    this.KEY_LB=klb;
}
    public String getKEY_ID() {
        return KEY_ID;
    }
    public String getKEY_NAME() {
        return KEY_NAME;
    }
    public String getKEY_VALUE() {
        return KEY_VALUE;
    }
    public String getKEY_LB() {
        return KEY_LB;
    }
}
