/*
 * Feeds a list view with customer rows: each row shows GARD_NAME and RM_ID joined by a space, plus
 * CUST_NAME, and its button opens Activity_khwhmx with the row's four values as extras. Row views
 * are recycled, so child views are looked up once per inflation and cached in a ViewHolder stored
 * as the view's tag. The list given to the constructor is kept by reference, not copied.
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

import com.elrarex.www.toppmsapp.Activity_khwhmx;
import com.elrarex.www.toppmsapp.R;

import java.util.ArrayList;

/**
 *
 *  客户数据行
 */


public class Khwh_ItemAdapt extends BaseAdapter {

    private Context mContext;
    private int mresourceLayoutID;
    private ArrayList<Khwh_Item> mList;

    private LayoutInflater mLayoutInflater;

    public Khwh_ItemAdapt(Context context, int itemLayoutResource, ArrayList<Khwh_Item> objects) {

        this.mContext = context;
        this.mresourceLayoutID = itemLayoutResource;
        this.mList = objects;

        mLayoutInflater = LayoutInflater.from(context);//获取布局管理者LayoutInflater
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view never asks getView to index it.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Both lookups return the position itself, e.g. 3 for the fourth row, not the Khwh_Item at
        // that position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // A null convertView means no recycled row is available, so a fresh one is inflated with
        // attachToRoot false, leaving the list view to attach it.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(mresourceLayoutID, parent, false);//把布局文件解析成View对象

            holder = new ViewHolder();
            holder.tv_rmid = (TextView) convertView.findViewById(R.id.activity_khwh_item_rm_id);
            holder.tv_custname = (TextView) convertView.findViewById(R.id.activity_khwh_item_custname);
            holder.bn_showdetails = (Button) convertView.findViewById(R.id.activity_khwh_item_bn_showdetails);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries the holder set in the inflation branch, so no
            // findViewById runs here.
            holder = (ViewHolder) convertView.getTag();
        }

        // 获取当前要显示的数据
        final Khwh_Item item = mList.get(position);
        // 显示数据
        holder.tv_rmid.setText(item.getGARD_NAME() + ' ' + item.getRM_ID());
        // For GARD_NAME "A" and RM_ID "101" the first text reads "A 101", because the char space
        // joins the two strings.
        holder.tv_custname.setText(item.getCUST_NAME());

        holder.bn_showdetails.setTag(position);             // 将Button的tag设为所在行的position

        // A new listener replaces the old one on every bind, so a recycled button always opens the
        // row it now shows.
        holder.bn_showdetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // The row is read again at click time through the captured position, so the extras
                // come from the list as it is at that moment.
                Khwh_Item swork_item = mList.get(position);

                //  启动Activity_khwhmx
                Intent intent = new Intent(mContext, Activity_khwhmx.class);
                //  设置跳转传值参数（参数1，参数2）
                intent.putExtra("GARD_ID", swork_item.getGARD_ID());
                intent.putExtra("GARD_NAME", swork_item.getGARD_NAME());
                intent.putExtra("RM_ID", swork_item.getRM_ID());
                intent.putExtra("CUST_NAME", swork_item.getCUST_NAME());
                //  执行跳转
                mContext.startActivity(intent);

            }
        });
        return convertView;
    }

    class ViewHolder {
        public TextView tv_rmid;
        public TextView tv_custname;
        public Button bn_showdetails;
    }

}
