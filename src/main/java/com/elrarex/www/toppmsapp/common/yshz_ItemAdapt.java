/*
 * Shows yshz_Item rows in a list view with three text columns and colors whole rows by ROW_LB.
 * getView inflates a row only when none is recycled, caching its text views and their original
 * colors in a ViewHolder tag. On each call it sets the texts, then applies either the fixed color
 * #0000FF or the saved colors.
 */
package com.elrarex.www.toppmsapp.common;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrarex.www.toppmsapp.R;

import java.util.ArrayList;

public class yshz_ItemAdapt extends BaseAdapter
{
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private int mresourceLayoutID;
    private ArrayList<yshz_Item> mList;
    public yshz_ItemAdapt(Context ctx,int rid, ArrayList<yshz_Item> mList)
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
        if(convertView==null)
        {
            // Passing parent with attachToRoot false keeps the layout's own layout parameters
            // while leaving it to the list view to attach the row.
            convertView = mLayoutInflater.inflate(mresourceLayoutID, parent,false);
            viewHolder = new ViewHolder();
            viewHolder.tv_feeno = (TextView) convertView.findViewById(R.id.frm_yshzmx_lv_feeno);
            viewHolder.tv_feename =(TextView) convertView.findViewById(R.id.frm_yshzmx_lv_feename);
            viewHolder.tv_feetotal = (TextView) convertView.findViewById(R.id.frm_yshzmx_lv_feetotal );
            // remember the layout's colors so recycled rows can be restored
            viewHolder.feenoColors = viewHolder.tv_feeno.getTextColors();
            viewHolder.feenameColors = viewHolder.tv_feename.getTextColors();
            viewHolder.feetotalColors = viewHolder.tv_feetotal.getTextColors();
            convertView.setTag(viewHolder);
        }
        else
        {viewHolder= (ViewHolder) convertView.getTag();}

        yshz_Item yshx=mList.get(position);
        viewHolder.tv_feeno.setText(yshx.getFEE_NO());
        viewHolder.tv_feename.setText(yshx.getFEE_NAME());
        viewHolder.tv_feetotal.setText(yshx.getFEE_TOTAL());
        // Only a ROW_LB of exactly "1" gets #0000FF on all three columns; any other value, e.g.
        // "0" or "", gets the saved colors. ROW_LB must not be null, since equals is called on it.
        if(yshx.getROW_LB().equals("1"))
        {
            viewHolder.tv_feeno.setTextColor(Color.parseColor("#0000FF"));
            viewHolder.tv_feename.setTextColor(Color.parseColor("#0000FF"));
            viewHolder.tv_feetotal.setTextColor(Color.parseColor("#0000FF"));
        }
        else
        {
            // Restoring is needed because a recycled view keeps the color of its previous row. A
            // "1" row scrolled away and reused for a "0" row would otherwise stay colored.
            viewHolder.tv_feeno.setTextColor(viewHolder.feenoColors);
            viewHolder.tv_feename.setTextColor(viewHolder.feenameColors);
            viewHolder.tv_feetotal.setTextColor(viewHolder.feetotalColors);
        }
        return convertView;
    }
    class ViewHolder
    {
        public TextView tv_feeno;
        public TextView tv_feename;
        public TextView tv_feetotal;
        /**
         * Read right after inflation, before any setTextColor call, so these are the layout's own
         * colors for each column.
         */
        public ColorStateList feenoColors;
        public ColorStateList feenameColors;
        public ColorStateList feetotalColors;
    }
}
