/*
 * Immutable record for one reminder row in the list bound by swtx_ItemAdapt. It holds an ID that
 * picks the target screen, a display name, and three counts kept as text.
 */
package com.elrarex.www.toppmsapp.common;

//实体类，要显示的数据字段都要定义
public class swtx_Item {
    private String SWTXID;
    private String SWTXNAME;
    private String SWTXWEEK;
    private String SWTXMONTH;
    private String SWTXGUOQI;

    /**
     * SWTXWEEK, SWTXMONTH and SWTXGUOQI must hold integer text, because swtx_ItemAdapt's click
     * handler passes each one to Integer.parseInt.
     */
    public swtx_Item(String SWTXID,String SWTXNAME,
                     String SWTXWEEK,String SWTXMONTH,String SWTXGUOQI) {
        this.SWTXID=SWTXID;
        this.SWTXNAME=SWTXNAME;
        this.SWTXWEEK=SWTXWEEK;
        this.SWTXMONTH=SWTXMONTH;
        this.SWTXGUOQI=SWTXGUOQI;
    }

    public String getSWTXID() { return SWTXID;}
    public String getSWTXNAME(){ return SWTXNAME;}
    public String getSWTXWEEK(){ return SWTXWEEK;}
    public String getSWTXMONTH(){ return SWTXMONTH;}
    public String getSWTXGUOQI(){ return SWTXGUOQI;}
}
