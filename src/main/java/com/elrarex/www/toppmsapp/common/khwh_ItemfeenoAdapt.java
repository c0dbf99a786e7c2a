/*
 * Shows one row per Khwh_Itemfeeno, each a fee item with its latest payment details and cumulative
 * totals. getView inflates the given layout only when no view is recycled and caches its seven
 * text views in a ViewHolder. It then writes each field after a fixed Chinese label, such as 最近流水号
 * for the latest serial number or 累计实收金额 for the cumulative received amount. The list is held by
 * reference and indexed by position.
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

//自定义收费项目子项列表的适配器
public class khwh_ItemfeenoAdapt extends BaseAdapter {

    private Context mContext;
    private int mresourceLayoutID;
    private ArrayList<Khwh_Itemfeeno> mList;
    private LayoutInflater mLayoutInflater;

    //初始化子适配器类
    public khwh_ItemfeenoAdapt(Context paramContext, int paramResourcedID,ArrayList<Khwh_Itemfeeno> paramList) {
        this.mContext = paramContext;
        this.mresourceLayoutID = paramResourcedID;
        this.mList = paramList;
        this.mLayoutInflater = LayoutInflater.from(paramContext);
    }


    //视图列表子项合计
    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mList!=null?mList.size():0;
    }
    /**
     * Returns the position itself, matching getItemId, not the list entry.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    //适配器加载视图,用适配器加载控件及修改控件内容
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=null;
        // Inflate and look up views only for a fresh row; a recycled row brings its holder in the
        // tag.
        if (convertView==null){//加载子适配器
            //加载布局
            convertView=mLayoutInflater.inflate(mresourceLayoutID,parent,false);
            viewHolder=new ViewHolder();

            //加载其他控件
            viewHolder.tv_FEE_NAME=(TextView)convertView.findViewById (R.id.khwhfeeno_lv_FEE_NAME);

            viewHolder.tv_FPHID_LAST=(TextView)convertView.findViewById (R.id.khwhfeeno_lv_FPHID_LAST);
            viewHolder.tv_PAYTIME_LAST=(TextView)convertView.findViewById (R.id.khwhfeeno_lv_PAYTIME_LAST);
            viewHolder.tv_FEETIME_LAST=(TextView)convertView.findViewById (R.id.khwhfeeno_lv_FEETIME_LAST);
            viewHolder.tv_FEESS_LAST=(TextView)convertView.findViewById (R.id.khwhfeeno_lv_FEESS_LAST);

            viewHolder.tv_ENDTIME_HZ=(TextView)convertView.findViewById (R.id.khwhfeeno_lv_ENDTIME_HZ);
            viewHolder.tv_FEESS_HZ=(TextView)convertView.findViewById (R.id.khwhfeeno_lv_FEESS_HZ);

            // The tag set here is what the else branch reads back on reuse.
            convertView.setTag(viewHolder);
        }else
            viewHolder=(ViewHolder)convertView.getTag();

        //加载数据
        //获取布局对应的数据实体
        Khwh_Itemfeeno itemfeeno= mList.get(position);

        //加载布局控件数据

        viewHolder.tv_FEE_NAME.setText("收费项目代码:"+itemfeeno.getFEE_NO()+" 名称:"+itemfeeno.getFEE_NAME());

        // Every view is rewritten on each call, so a recycled row never keeps the previous entry's
        // text; getter strings are concatenated as-is, so a null value prints as "null".
        viewHolder.tv_FPHID_LAST.setText("最近流水号:"+itemfeeno.getFPHID_LAST());
        viewHolder.tv_PAYTIME_LAST.setText("最近收费时间:"+itemfeeno.getPAYTIME_LAST());
        viewHolder.tv_FEETIME_LAST.setText("最近计费区间:"+itemfeeno.getFEETIME_LAST());
        viewHolder.tv_FEESS_LAST.setText("最近实收金额:"+itemfeeno.getFEESS_LAST());

        // Cumulative end date and cumulative received amount, shown apart from the latest-payment
        // group above.
        viewHolder.tv_ENDTIME_HZ.setText("累计截止日期:"+itemfeeno.getENDTIME_HZ());
        viewHolder.tv_FEESS_HZ.setText("累计实收金额:"+itemfeeno.getFEESS_HZ());


        return convertView;
    }
    @Override
    public long getItemId(int position) {
        // The row id is the position, so ids shift when entries are inserted or removed.
        return position;
    }

    //内部类，用于缓存
    class ViewHolder
    {
        /**
         * Filled once per inflated row and reused through the row view's tag.
         */
        public TextView tv_FEE_NAME;

        public TextView tv_FPHID_LAST;
        public TextView tv_PAYTIME_LAST;
        public TextView tv_FEETIME_LAST;
        public TextView tv_FEESS_LAST;

        public TextView tv_ENDTIME_HZ;
        public TextView tv_FEESS_HZ;

    }
}
