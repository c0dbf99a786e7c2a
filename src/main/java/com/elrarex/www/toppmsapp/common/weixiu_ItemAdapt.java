/*
 * Shows weixiu_Item records in a list view, each row with GARD_NAME and RM_ID, the status, the
 * report date, the note and a button. Rows are inflated once and then recycled through a
 * ViewHolder kept as the view's tag. Clicking a row's button starts Activity_weixiumx through
 * mContext with that record's REPARE_ID as the "REPARE_ID" extra.
 */
package com.elrarex.www.toppmsapp.common;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.elrarex.www.toppmsapp.Activity_weixiumx;
import com.elrarex.www.toppmsapp.R;

import java.util.ArrayList;

public class weixiu_ItemAdapt extends BaseAdapter
{
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private int mresourceLayoutID;
    private ArrayList<weixiu_Item> mList;
    public weixiu_ItemAdapt(Context ctx, int rid, ArrayList<weixiu_Item> mList)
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // For a new row, inflate the layout, cache its four text views and the button in a
        // ViewHolder, and keep that as the view's tag for later reuse.
        if(convertView==null)
        {
            convertView = mLayoutInflater.inflate(mresourceLayoutID, parent,false);
            viewHolder = new ViewHolder();
            viewHolder.tv_REPARE_ID = (TextView) convertView.findViewById(R.id.frmweixiu_lv_REPARE_ID);
            viewHolder.tv_REPARE_STATUS =(TextView) convertView.findViewById(R.id.frmweixiu_lv_REPARE_STATUS);
            viewHolder.tv_wxinfo = (TextView) convertView.findViewById(R.id.frmweixiu_lv_wxinfo);
            viewHolder.tv_REPARE_TIME =(TextView) convertView.findViewById(R.id.frmweixiu_lv_REPARE_TIME);
            viewHolder.bn_showmx=(Button) convertView.findViewById(R.id.frmweixiu_lv_bnshowmx);
            convertView.setTag(viewHolder);
        }
        else
        {viewHolder= (ViewHolder) convertView.getTag();}
        weixiu_Item weixiu=mList.get(position);
        // GARD_NAME and RM_ID are joined by one space, e.g. "A" and "101" give "A 101".
        viewHolder.tv_REPARE_ID.setText(weixiu.getGARD_NAME()+" "+weixiu.getRM_ID());
        viewHolder.tv_REPARE_STATUS .setText(weixiu.getREPARE_STATUS());
        // The time field shows REPORT_DATE; REPARE_TIME is not displayed.
        viewHolder.tv_REPARE_TIME .setText(weixiu.getREPORT_DATE());
        viewHolder.tv_wxinfo.setText(weixiu.getREPARE_NOTE());

        viewHolder.bn_showmx.setTag(position);
        // A new listener replaces the old one on every call, so a recycled button opens the record
        // now at this row. It reads mList when clicked, so it uses the list as it stands at that
        // moment.
        viewHolder.bn_showmx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weixiu_Item pi = mList.get(position);
                Intent intent = new Intent(mContext, Activity_weixiumx.class);
                intent.putExtra("REPARE_ID", pi.getREPARE_ID());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }
    class ViewHolder
    {
        public TextView tv_REPARE_ID;
        public TextView tv_REPARE_STATUS;
        public TextView tv_wxinfo;
        public TextView tv_REPARE_TIME;
        public Button bn_showmx;
    }
}
