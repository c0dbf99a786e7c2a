/*
 * Fills one list row per khwh_Itemqfmx arrears line: an indexed fee name, billing period,
 * quantity, price, ratio, amount, optional meter readings and an optional note. getView recycles
 * rows through a ViewHolder stored in the tag, so each call sets every text view, including the
 * blank ones. Building and room IDs passed to the constructor are kept in fields alongside the
 * list reference.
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

//自定义欠费明细子项列表的适配器
public class khwh_ItemqfmxAdapt extends BaseAdapter {

    private Context mContext;
    private int mresourceLayoutID;
    private ArrayList<khwh_Itemqfmx> mList;
    private LayoutInflater mLayoutInflater;

    private String swork_GARD_ID="";
    private String swork_RM_ID="";

    //初始化子适配器类
    public khwh_ItemqfmxAdapt(Context paramContext, int paramResourcedID,String pawork_GARD_ID,String pawork_RM_ID,ArrayList<khwh_Itemqfmx> paramList) {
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
     * Returns the position, the same value as getItemId, not the khwh_Itemqfmx.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    //适配器加载视图,用适配器加载控件及修改控件内容
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=null;
        // Only a fresh row is inflated and searched for its views; a recycled one supplies its
        // cached holder.
        if (convertView==null){//加载子适配器
            //加载布局
            convertView=mLayoutInflater.inflate(mresourceLayoutID,parent,false);
            viewHolder=new ViewHolder();

            //加载其他控件
            viewHolder.tv_FEE_NAME=(TextView)convertView.findViewById (R.id.khwhqfmx_lv_FEE_NAME);

            viewHolder.tv_LAST_NUM=(TextView)convertView.findViewById (R.id.khwhqfmx_lv_LAST_NUM);
            viewHolder.tv_FEE_NUM=(TextView)convertView.findViewById (R.id.khwhqfmx_lv_FEE_NUM);
            viewHolder.tv_FEE_PRICE=(TextView)convertView.findViewById (R.id.khwhqfmx_lv_FEE_PRICE);

            viewHolder.tv_FEE_BL=(TextView)convertView.findViewById (R.id.khwhqfmx_lv_FEE_BL);
            viewHolder.tv_FEE_NOTE=(TextView)convertView.findViewById (R.id.khwhqfmx_lv_FEE_NOTE);

            viewHolder.tv_FEE_TIME=(TextView)convertView.findViewById (R.id.khwhqfmx_lv_FEE_TIME);
            viewHolder.tv_FEE_TOTAL=(TextView)convertView.findViewById (R.id.khwhqfmx_lv_FEE_TOTAL);


            // Saving the holder here is what makes the else branch's getTag cast valid on reuse.
            convertView.setTag(viewHolder);
        }else
            viewHolder=(ViewHolder)convertView.getTag();

        //加载数据
        //获取布局对应的数据实体
        khwh_Itemqfmx qfmx= mList.get(position);

        //加载布局控件数据

        viewHolder.tv_FEE_NAME.setText(qfmx.getItem_Index()+"."+qfmx.getFEE_NAME());
        // The title joins index and name with a dot, so index 3 and name X read 3.X; with start s
        // and end e the period reads 计费区间:s~e.
        viewHolder.tv_FEE_TIME.setText("计费区间:"+qfmx.getSTART_TIME()+"~"+qfmx.getEND_TIME());

        // Only fee style 05 shows the start~end readings; other styles set empty text rather than
        // skipping the view, because a recycled row may still hold readings from an earlier
        // style-05 entry.
        if(qfmx.getFEE_STYLE().equals("05"))
            viewHolder.tv_LAST_NUM.setText("起止数:"+qfmx.getLAST_NUM()+"~"+qfmx.getTHIS_NUM());
        else
            viewHolder.tv_LAST_NUM.setText("");

        viewHolder.tv_FEE_NUM.setText("数量:"+qfmx.getFEE_NUM());
        viewHolder.tv_FEE_PRICE.setText("价格:"+qfmx.getFEE_PRICE());

        viewHolder.tv_FEE_BL.setText("倍率:"+qfmx.getFEE_BL());
        viewHolder.tv_FEE_TOTAL.setText("金额:"+qfmx.getFEE_TOTAL());


        // An empty note is written as-is, which clears the view; a non-empty note gets the 备注:
        // prefix, so no bare label appears on lines without a note.
        if(qfmx.getFEE_NOTE().isEmpty())
            viewHolder.tv_FEE_NOTE.setText(qfmx.getFEE_NOTE());
        else
            viewHolder.tv_FEE_NOTE.setText("备注:"+qfmx.getFEE_NOTE());

        return convertView;
    }
    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    //内部类，用于缓存
    class ViewHolder
    {
        /**
         * Looked up once per inflated row and reused through the row view's tag.
         */
        public TextView tv_FEE_NAME;

        public TextView tv_LAST_NUM;
        public TextView tv_FEE_NUM;
        public TextView tv_FEE_PRICE;

        public TextView tv_FEE_BL;
        public TextView tv_FEE_NOTE;

        public TextView tv_FEE_TIME;
        public TextView tv_FEE_TOTAL;

    }
}
