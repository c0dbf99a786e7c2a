/*
 * Shows weixiumx_Item entries in a list view as name and value pairs, one per row. getView
 * inflates a row only when none is recycled, caches its two text views in a ViewHolder tag, and
 * refills them from the entry at each position.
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

public class weixiumx_ItemAdapt extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private int mresourceLayoutID;
    private ArrayList<weixiumx_Item> mList;
    public weixiumx_ItemAdapt(Context ctx, int rid, ArrayList<weixiumx_Item> mList)
    {
        mContext = ctx;
        mresourceLayoutID =rid;
        this.mList = mList;
        mLayoutInflater = LayoutInflater.from(mContext);
    }
    @Override
    public int getCount() {
        // A null list counts as zero rows.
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
        // Only a new row is inflated and looked up; a recycled row reuses the holder stored in its
        // tag.
        if(convertView==null)
        {
            convertView = mLayoutInflater.inflate(mresourceLayoutID, parent,false);
            viewHolder = new ViewHolder();
            viewHolder.tv_keyid = (TextView) convertView.findViewById(R.id.frmweixiumx_lv_keyid);
            viewHolder.tv_keyvalue =(TextView) convertView.findViewById(R.id.frmweixiumx_lv_keyvalue);
            convertView.setTag(viewHolder);
        }
        else
        {viewHolder= (ViewHolder) convertView.getTag();}
        weixiumx_Item weixiumx=mList.get(position);
        // A colon follows the name, e.g. KEY_NAME "Floor" shows as "Floor:" beside its value;
        // KEY_ID and KEY_LB are not shown.
        viewHolder.tv_keyid.setText(weixiumx.getKEY_NAME()+":");
        viewHolder.tv_keyvalue .setText(weixiumx.getKEY_VALUE());
        return convertView;
    }
    class ViewHolder
    {
        public TextView tv_keyid;
        public TextView tv_keyvalue;
    }

}
