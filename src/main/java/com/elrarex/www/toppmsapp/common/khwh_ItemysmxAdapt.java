/*
 * Lays out one list row per Khwh_Itemysmx received-payment detail. The fields run from receipt
 * number, payment method, collection time and collector through room and customer, fee item,
 * received amount and billing dates. Then come optional meter readings, quantity, price, ratio and
 * note, and finally the receivable, late-fee, reduction and discount amounts. getView inflates the
 * layout only for a fresh row and caches the looked-up text views in a ViewHolder kept as the
 * row's tag. It then rewrites each view from the entry at that position. Building and room IDs
 * given to the constructor are held in fields next to the list reference.
 */
package com.elrarex.www.toppmsapp.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrarex.www.toppmsapp.R;

import java.util.ArrayList;

//自定义已收明细子项列表的适配器
public class khwh_ItemysmxAdapt extends BaseAdapter {

    private Context mContext;
    private int mresourceLayoutID;
    private ArrayList<Khwh_Itemysmx> mList;
    private LayoutInflater mLayoutInflater;

    private String swork_GARD_ID="";
    private String swork_RM_ID="";

    //初始化子适配器类
    public khwh_ItemysmxAdapt(Context paramContext, int paramResourcedID,String pawork_GARD_ID,String pawork_RM_ID,ArrayList<Khwh_Itemysmx> paramList) {
        this.mContext = paramContext;
        this.mresourceLayoutID = paramResourcedID;
        this.mList = paramList;
        this.swork_GARD_ID=pawork_GARD_ID;
        this.swork_RM_ID=pawork_RM_ID;
        this.mLayoutInflater = LayoutInflater.from(paramContext);
    }


    //视图列表子项合计
    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mList!=null?mList.size():0;
    }
    /**
     * Returns the position, as getItemId does, not the Khwh_Itemysmx.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    //适配器加载视图,用适配器加载控件及修改控件内容
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=null;
        // Inflate and find views only when nothing is recycled; otherwise the cached holder comes
        // from the tag.
        if (convertView==null){//加载子适配器
            //加载布局
            convertView=mLayoutInflater.inflate(mresourceLayoutID,parent,false);
            viewHolder=new ViewHolder();

            //加载其他控件
            viewHolder.tv_FPH_ID=(TextView)convertView.findViewById (R.id.khwhysmx_lv_FPH_ID);
            viewHolder.tv_PAYMENT=(TextView)convertView.findViewById (R.id.khwhysmx_lv_PAYMENT);
            viewHolder.tv_PAY_TIME=(TextView)convertView.findViewById (R.id.khwhysmx_lv_PAY_TIME);

            viewHolder.tv_RM_ID=(TextView)convertView.findViewById (R.id.khwhysmx_lv_RM_ID);
            viewHolder.tv_CUST_NAME=(TextView)convertView.findViewById (R.id.khwhysmx_lv_CUST_NAME);

            viewHolder.tv_FEE_NAME=(TextView)convertView.findViewById (R.id.khwhysmx_lv_FEE_NAME);
            viewHolder.tv_FEE_SS=(TextView)convertView.findViewById (R.id.khwhysmx_lv_FEE_SS);

            viewHolder.tv_START_TIME=(TextView)convertView.findViewById (R.id.khwhysmx_lv_START_TIME);
            viewHolder.tv_END_TIME=(TextView)convertView.findViewById (R.id.khwhysmx_lv_END_TIME);

            // This single view carries both LAST_NUM and THIS_NUM as a start~end pair, filled
            // below.
            viewHolder.tv_LAST_NUM=(TextView)convertView.findViewById (R.id.khwhysmx_lv_LAST_NUM);


            viewHolder.tv_FEE_NUM=(TextView)convertView.findViewById (R.id.khwhysmx_lv_FEE_NUM);
            viewHolder.tv_FEE_PRICE=(TextView)convertView.findViewById (R.id.khwhysmx_lv_FEE_PRICE);

            viewHolder.tv_FEE_BL=(TextView)convertView.findViewById (R.id.khwhysmx_lv_FEE_BL);
            viewHolder.tv_FEE_NOTE=(TextView)convertView.findViewById (R.id.khwhysmx_lv_FEE_NOTE);

            viewHolder.tv_FEE_TOTAL=(TextView)convertView.findViewById (R.id.khwhysmx_lv_FEE_TOTAL);
            viewHolder.tv_FEE_ZNJ=(TextView)convertView.findViewById (R.id.khwhysmx_lv_FEE_ZNJ);
            viewHolder.tv_FEE_TOTALSUB=(TextView)convertView.findViewById (R.id.khwhysmx_lv_FEE_TOTALSUB);
            viewHolder.tv_FEE_YOUHUI=(TextView)convertView.findViewById (R.id.khwhysmx_lv_FEE_YOUHUI);

            // The tag set here is what the else branch casts back on reuse.
            convertView.setTag(viewHolder);
        }else
            viewHolder=(ViewHolder)convertView.getTag();

        //加载数据
        //获取布局对应的数据实体
        Khwh_Itemysmx ysmx= mList.get(position);

        //加载布局控件数据

        viewHolder.tv_FPH_ID.setText(ysmx.getItem_Index()+"."+ysmx.getFPH_ID());
        viewHolder.tv_PAYMENT.setText("收款方式:"+ysmx.getPAYMENT());
        // Collection time and collector share one view, reading 收款时间:t 收款人:m for time t and
        // collector m; the line above joins index and receipt number with a dot.
        viewHolder.tv_PAY_TIME.setText("收款时间:"+ysmx.getPAY_TIME()+" 收款人:"+ysmx.getPAY_MAN());


        viewHolder.tv_RM_ID.setText("房间编号:"+ysmx.getRM_ID());
        viewHolder.tv_CUST_NAME.setText("客户名称:"+ysmx.getCUST_NAME());

        viewHolder.tv_FEE_NAME.setText("收费项目:"+ysmx.getFEE_NAME());
        viewHolder.tv_FEE_SS.setText("实收金额:"+ysmx.getFEE_SS());

        viewHolder.tv_START_TIME.setText("开始日期:"+ysmx.getSTART_TIME());
        viewHolder.tv_END_TIME.setText("结束日期:"+ysmx.getEND_TIME());

        // Style 05 shows the readings as LAST~THIS; any other style writes empty text so a
        // recycled row drops readings left from a style-05 entry.
        if(ysmx.getFEE_STYLE().equals("05"))
            viewHolder.tv_LAST_NUM.setText("起止数:"+ysmx.getLAST_NUM()+"~"+ysmx.getTHIS_NUM());
        else
            viewHolder.tv_LAST_NUM.setText("");

        viewHolder.tv_FEE_NUM.setText("数量:"+ysmx.getFEE_NUM());
        viewHolder.tv_FEE_PRICE.setText("价格:"+ysmx.getFEE_PRICE());

        viewHolder.tv_FEE_BL.setText("倍率:"+ysmx.getFEE_BL());

        // An empty note clears the view; a non-empty one gets the 备注: prefix, so lines without
        // notes show no bare label. A null note would throw on isEmpty.
        if(ysmx.getFEE_NOTE().isEmpty())
            viewHolder.tv_FEE_NOTE.setText(ysmx.getFEE_NOTE());
        else
            viewHolder.tv_FEE_NOTE.setText("备注:"+ysmx.getFEE_NOTE());

        // The four amounts are printed as received strings with no arithmetic, so no total or
        // balance is computed here.
        viewHolder.tv_FEE_TOTAL.setText("应收金额:"+ysmx.getFEE_TOTAL());
        viewHolder.tv_FEE_ZNJ.setText("滞纳金:"+ysmx.getFEE_ZNJ());
        viewHolder.tv_FEE_TOTALSUB.setText("减免金额:"+ysmx.getFEE_TOTALSUB());
        viewHolder.tv_FEE_YOUHUI.setText("优惠金额:"+ysmx.getFEE_YOUHUI());

        return convertView;
    }
    @Override
    public long getItemId(int position) {
        // The row id is the position, so ids move when the list order changes.
        return position;
    }

    //内部类，用于缓存
    class ViewHolder
    {
        /**
         * Filled once per inflated row; each view is rewritten on every getView call.
         */
        public TextView tv_FPH_ID;
        public TextView tv_PAYMENT;
        public TextView tv_PAY_TIME;

        public TextView tv_RM_ID;
        public TextView tv_CUST_NAME;

        public TextView tv_FEE_NAME;
        public TextView tv_FEE_SS;

        public TextView tv_START_TIME;
        public TextView tv_END_TIME;

        public TextView tv_LAST_NUM;
        public TextView tv_THIS_NUM;


        public TextView tv_FEE_NUM;
        public TextView tv_FEE_PRICE;

        public TextView tv_FEE_BL;
        public TextView tv_FEE_NOTE;

        public TextView tv_FEE_TOTAL;
        public TextView tv_FEE_ZNJ;

        public TextView tv_FEE_TOTALSUB;
        public TextView tv_FEE_YOUHUI;

    }
}
