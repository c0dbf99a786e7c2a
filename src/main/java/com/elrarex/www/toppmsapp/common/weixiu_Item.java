/*
 * Holds one record of eleven string fields, set once in the constructor and read through getters
 * with no setters, so an instance does not change after it is built. weixiu_ItemAdapt reads
 * several fields to fill a row and passes REPARE_ID on when a row's button is clicked.
 */
package com.elrarex.www.toppmsapp.common;

public class weixiu_Item
{


    private String REPARE_ID;
    private String GARD_ID;
    private String GARD_NAME;
    private String REPARE_LB;
    private String REPARE_NOTE;
    private String RM_ID;
    private String REPARE_LXR;
    private String REPARE_LXTEL;
    private String REPARE_STATUS;
    private String REPARE_TIME;
    private String REPORT_DATE;
    /**
     * Arguments are stored in order, id into REPARE_ID and the rest in field order; nothing is
     * checked, so null or empty values are kept as given.
     */
    public weixiu_Item(String id,String gard_id,String gard_name, String lb,  String note, String rmid, String lxr, String tel, String status,String repare_time,String report_date)
    {
        this.REPARE_ID=id;
        this.GARD_ID=gard_id;
        this.GARD_NAME=gard_name;
        this.REPARE_LB=lb;
        this.REPARE_NOTE=note;
        this.RM_ID=rmid;
        this.REPARE_LXR=lxr;
        this.REPARE_LXTEL=tel;
        this.REPARE_STATUS=status;
        this.REPARE_TIME=repare_time;
        this.REPORT_DATE=report_date;

    }

    public String getREPARE_ID() {
        return REPARE_ID;
    }
    public String getGARD_ID() {
        return GARD_ID;
    }
    public String getGARD_NAME() {
        return GARD_NAME;
    }
    public String getREPARE_LB() {
        return REPARE_LB;
    }
    public String getREPARE_NOTE() {
        return REPARE_NOTE;
    }
    public String getRM_ID() {
        return RM_ID;
    }
    public String getREPARE_LXR() {
        return REPARE_LXR;
    }
    public String getREPARE_LXTEL() {
        return REPARE_LXTEL;
    }
    public String getREPARE_STATUS() {return REPARE_STATUS;}
    public String getREPARE_TIME() {return REPARE_TIME;}
    public String getREPORT_DATE() {return REPORT_DATE;}

}
