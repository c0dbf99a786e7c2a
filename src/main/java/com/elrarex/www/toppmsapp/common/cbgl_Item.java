/*
 * Holds one reading record as 17 strings, set once by the constructor and read through one-line
 * getters. There are no setters. Numeric-looking fields such as readings and counts are kept as
 * text, so any calculation needs parsing.
 */
package com.elrarex.www.toppmsapp.common;

public class cbgl_Item {
    private String GARD_ID;
    private String GARD_NAME;
    private String RM_ID;
    private String CB_MONTH;
    private String CB_STATUS;
    private String ML_ID;
    private String ML_NAME;
    private String METER_NO;
    private String START_TIME;
    private String END_TIME;
    private String READ_START;
    private String READ_THIS;
    private String FEE_BL;
    private String CB_NUM;
    private String FEE_NUM;
    private String READ_TIME;
    private String RECORD_DATE;

    /**
     * The argument order differs from the field order: CB_MONTH and CB_STATUS are passed last
     * although they are declared fourth and fifth. All parameters are Strings matched only by
     * position, so a caller following the field order would compile and store values in the wrong
     * fields.
     */
    public cbgl_Item(String GARD_ID,String GARD_NAME,String RM_ID,String ML_ID,String ML_NAME,String METER_NO,
            String START_TIME,String END_TIME,String READ_START,String READ_THIS,String FEE_BL,String CB_NUM,
            String FEE_NUM,String READ_TIME,String RECORD_DATE,String CB_MONTH,String CB_STATUS){
        this.GARD_ID=GARD_ID;
        this.GARD_NAME=GARD_NAME;
        this.RM_ID=RM_ID;
        this.CB_MONTH=CB_MONTH;
        this.CB_STATUS=CB_STATUS;
        this.ML_ID=ML_ID;
        this.ML_NAME=ML_NAME;
        this.METER_NO=METER_NO;
        this.START_TIME=START_TIME;
        this.END_TIME=END_TIME;
        this.READ_START=READ_START;
        this.READ_THIS=READ_THIS;
        this.FEE_BL=FEE_BL;
        this.CB_NUM=CB_NUM;
        this.FEE_NUM=FEE_NUM;
        this.READ_TIME=READ_TIME;
        this.RECORD_DATE=RECORD_DATE;
    }

    /**
     * Each getter returns the stored reference as is, or null if null was passed in.
     */
    public String getGARD_ID(){ return GARD_ID;}
    public String getGARD_NAME(){ return GARD_NAME;}
    public String getRM_ID(){ return RM_ID;}
    public String getCB_STATUS(){ return CB_STATUS;}
    public String getCB_MONTH(){ return CB_MONTH;}
    public String getML_ID(){ return ML_ID;}
    public String getML_NAME(){ return ML_NAME;}
    public String getMETER_NO(){ return METER_NO;}
    public String getSTART_TIME(){ return START_TIME;}
    public String getEND_TIME(){ return END_TIME;}
    public String getREAD_START(){ return READ_START;}
    public String getREAD_THIS(){ return READ_THIS;}
    public String getFEE_BL(){ return FEE_BL;}
    public String getCB_NUM(){ return CB_NUM;}
    public String getFEE_NUM(){ return FEE_NUM;}
    public String getREAD_TIME(){ return READ_TIME;}
    public String getRECORD_DATE(){ return RECORD_DATE;}

}
