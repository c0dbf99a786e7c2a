/*
 * Binds a list of szhz_Item records to an Android list view, one row per record, with five fields
 * each shown after a fixed text label. The constructor keeps the layout resource and the caller's
 * list. The list view then calls getCount and getView, and getView either inflates a new row or
 * reuses one, then fills it from the record at that position.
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

public class szhz_ItemAdapt extends BaseAdapter
{
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private int mresourceLayoutID;
    private ArrayList<szhz_Item> mList;
    public szhz_ItemAdapt(Context ctx,int rid, ArrayList<szhz_Item> mList)
    {
        mContext = ctx;
        mresourceLayoutID =rid;
        this.mList = mList;
        mLayoutInflater = LayoutInflater.from(mContext);
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows instead of failing.
        return mList != null ? mList.size():0;
    }
    @Override
    public Object getItem(int position) {
        return position;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // five text views are looked up once. They are cached in a ViewHolder stored as the view's
        // tag, so reused rows skip findViewById.
        if(convertView==null)
        {
            convertView = mLayoutInflater.inflate(mresourceLayoutID, parent,false);
            viewHolder = new ViewHolder();
            viewHolder.tv_feeno = (TextView) convertView.findViewById(R.id.frm_szhzmx_lv_FEENO);
            viewHolder.tv_feename = (TextView) convertView.findViewById(R.id.frm_szhzmx_lv_FEENAME);
            viewHolder.tv_feein = (TextView) convertView.findViewById(R.id.frm_szhzmx_lv_FEEIN);
            viewHolder.tv_feeout = (TextView) convertView.findViewById(R.id.frm_szhzmx_lv_FEEOUT );
            viewHolder.tv_feehz = (TextView) convertView.findViewById(R.id.frm_szhzmx_lv_FEEHZ );
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder= (ViewHolder) convertView.getTag();
        }
        // Every text view is set on each call because a recycled row still holds the previous
        // record's text; e.g. position 3 shows mList.get(3), each getter value appended to its
        // label.
        szhz_Item szhx=mList.get(position);
        viewHolder.tv_feeno.setText("项目代码:" + szhx.getFEE_NO());
        viewHolder.tv_feename.setText("项目名称:" + szhx.getFEE_NAME());
        viewHolder.tv_feein.setText("收入金额:" + szhx.getFEE_IN());
        viewHolder.tv_feeout.setText("支出金额:" + szhx.getFEE_OUT());
        viewHolder.tv_feehz.setText("盈亏金额:" + szhx.getFEE_HZ());
        return convertView;
    }
    class ViewHolder
    {
        public TextView tv_feeno;
        public TextView tv_feename;
        public TextView tv_feein;
        public TextView tv_feeout;
        public TextView tv_feehz;
    }
}
