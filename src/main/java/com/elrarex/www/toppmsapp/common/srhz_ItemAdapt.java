/*
 * Binds a list of srhz_Item records to the rows of a ListView. Each row view is inflated once from
 * the given layout, and its eight TextViews are cached in a ViewHolder stored as the view's tag.
 * On each getView call those TextViews are filled with labelled fee values from the item at that
 * position. The list is kept by reference rather than copied, so changes the caller makes to it
 * are what later binds read.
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

public class srhz_ItemAdapt extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private int mresourceLayoutID ;
    /**
     * Held by reference, and a null list makes getCount report zero rows, so getView is never
     * asked for a position in it.
     */
    private ArrayList<srhz_Item> mList;

    public srhz_ItemAdapt(Context context, int resourceLayoutID, ArrayList<srhz_Item> list) {
        mContext=context;
        mresourceLayoutID=resourceLayoutID;
        mList=list;
        mLayoutInflater=LayoutInflater.from(context);
    }

    public int getCount(){return mList != null?mList.size():0;}

    public Object getItem(int position){
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // 主要用于填充
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        // A null convertView means there is no row to reuse. A new row is inflated with
        // attachToRoot false, because the ListView attaches it itself, and its view lookups are
        // cached in the tag. Otherwise the saved holder is read back, so findViewById is skipped.
        if(convertView==null){
            convertView = mLayoutInflater.inflate(mresourceLayoutID,parent,false);
            holder=new ViewHolder();
            holder.tv_feeno =convertView.findViewById(R.id.frm_srhzmx_lv_FEENO);
            holder.tv_feename =convertView.findViewById(R.id.frm_srhzmx_lv_FEENAME);
            holder.tv_cbtotal =convertView.findViewById(R.id.frm_srhzmx_lv_CBTOTAL);
            holder.tv_feetotal =convertView.findViewById(R.id.frm_srhzmx_lv_FEETOTAL);
            holder.tv_feeznj =convertView.findViewById(R.id.frm_srhzmx_lv_FEEZNJ);
            holder.tv_feetotalsub =convertView.findViewById(R.id.frm_srhzmx_lv_FEETOTALSUB);
            holder.tv_feeyouhui =convertView.findViewById(R.id.frm_srhzmx_lv_FEEYOUHUI);
            holder.tv_feess = convertView.findViewById(R.id.frm_srhzmx_lv_FEESS);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }

        // Each value is joined to its fixed label by string concatenation, so a null field shows
        // as the text null instead of throwing.
        srhz_Item item = mList.get(position);
        holder.tv_feeno.setText("项目代码:"+item.getFEE_NO());
        holder.tv_feename.setText("项目名称:"+item.getFEE_NAME());
        holder.tv_cbtotal.setText("抄表用量:"+item.getCB_TOTAL());
        holder.tv_feetotal.setText("应收金额:"+item.getFEE_TOTAL());
        holder.tv_feeznj.setText("滞纳金:"+item.getFEE_ZNJ());
        holder.tv_feetotalsub.setText("减免金额:"+item.getFEE_TOTALSUB());
        holder.tv_feeyouhui.setText("优惠金额:"+item.getFEE_YOUHUI());
        holder.tv_feess.setText("实收金额:"+item.getFEE_SS());

        return convertView;
    }

    /**
     * Caches a row's TextViews so findViewById runs once per inflated row, not on every bind.
     */
    class ViewHolder{
        public TextView tv_feeno;
        public TextView tv_feename;
        public TextView tv_cbtotal;
        public TextView tv_feetotal;
        public TextView tv_feeznj;
        public TextView tv_feetotalsub;
        public TextView tv_feeyouhui;
        public TextView tv_feess;
    }
}
