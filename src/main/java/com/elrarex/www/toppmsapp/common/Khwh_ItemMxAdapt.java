/*
 * Feeds a list view with a customer's detail lines, each shown as KEY_NAME followed by a colon
 * beside KEY_VALUE. A row's button is hidden when KEY_LB is "0"; otherwise a tap picks a target
 * activity by KEY_ID and hands it the four customer values given to the constructor, which are the
 * same for every row. Views are recycled through a ViewHolder stored as the view tag, so each bind
 * must reset visibility, text and the click listener.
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

import com.elrarex.www.toppmsapp.Activity_khwhfeeno;
import com.elrarex.www.toppmsapp.Activity_khwhqfmx;
import com.elrarex.www.toppmsapp.Activity_khwhyshis;
import com.elrarex.www.toppmsapp.R;

import java.util.ArrayList;

/**
 *
 *  客户明细数据行
 */

public class Khwh_ItemMxAdapt extends BaseAdapter {

    /**
     * These start as empty strings, but the constructor overwrites all four, so a null argument
     * reaches the intent extras as null.
     */
    private String swork_GARD_ID = "";
    private String swork_GARD_NAME = "";
    private String swork_RM_ID = "";
    private String swork_CUST_NAME = "";


    private Context mContext;
    private int mresourceLayoutID;
    private ArrayList<Khwh_ItemMx> mList;

    private LayoutInflater mLayoutInflater;

    public Khwh_ItemMxAdapt(Context context, int itemLayoutResource, String agard_id, String agard_name, String arm_id, String acust_name, ArrayList<Khwh_ItemMx> objects) {

        this.mContext = context;
        this.mresourceLayoutID = itemLayoutResource;

        this.mList = objects;

        this.swork_GARD_ID =agard_id;
        this.swork_GARD_NAME =agard_name;
        this.swork_RM_ID =arm_id;
        this.swork_CUST_NAME =acust_name;

        mLayoutInflater = LayoutInflater.from(context);//获取布局管理者LayoutInflater
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Both lookups return the position itself, not the Khwh_ItemMx.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // Inflates without attaching to the parent and caches the three child views in a
        // ViewHolder, so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(mresourceLayoutID, parent, false);//把布局文件解析成View对象

            holder = new ViewHolder();
            holder.tv_keyid = (TextView) convertView.findViewById(R.id.activity_khwhmx_item_keyid);
            holder.tv_keyvalue = (TextView) convertView.findViewById(R.id.activity_khwhmx_item_keyvalue);
            holder.bn_showdetails_khwhmx = (Button) convertView.findViewById(R.id.activity_khwhmx_item_bn_showdetails);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 获取当前要显示的数据
        final Khwh_ItemMx item = mList.get(position);
        //  无明细数据不显示查看明细按钮
        if (item.getKEY_LB().equals("0")) {
            // KEY_LB must not be null, because equals is called on it.
            holder.bn_showdetails_khwhmx.setVisibility(View.GONE);
        } else {
            // Visibility is set in both branches because a recycled row may still carry the state
            // of the line it showed before.
            holder.bn_showdetails_khwhmx.setVisibility(View.VISIBLE);
        }

        // 显示数据
        holder.tv_keyid.setText(item.getKEY_NAME() + ":");
        holder.tv_keyvalue.setText(item.getKEY_VALUE());

        holder.bn_showdetails_khwhmx.setTag(position);             // 将Button的tag设为所在行的position

        // A new listener replaces the old one on each bind, so a recycled button acts on the
        // position it currently shows.
        holder.bn_showdetails_khwhmx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                Khwh_ItemMx item_mx = mList.get(position);
                Intent intent;

                // KEY_ID must not be null; it is matched against three fixed keys, each opening a
                // different activity with the same four customer extras.
                if (item_mx.getKEY_ID().equals("QF_TOTAL")) {
                    //  启动Activity_khwhqfmx
                    intent = new Intent(mContext, Activity_khwhqfmx.class);

                    //  设置跳转传值参数
                    intent.putExtra("GARD_ID",swork_GARD_ID);
                    intent.putExtra("GARD_NAME",swork_GARD_NAME);
                    intent.putExtra("RM_ID",swork_RM_ID);
                    intent.putExtra("CUST_NAME",swork_CUST_NAME);

                } else if(item_mx.getKEY_ID().equals("YS_TOTAL")) {

                    //  启动Activity_khwhyshis
                    intent = new Intent(mContext, Activity_khwhyshis.class);
                    //  设置跳转传值参数
                    intent.putExtra("GARD_ID",swork_GARD_ID);
                    intent.putExtra("GARD_NAME",swork_GARD_NAME);
                    intent.putExtra("RM_ID",swork_RM_ID);
                    intent.putExtra("CUST_NAME",swork_CUST_NAME);
                    // Only the Activity_khwhyshis intent carries FPH_ID in addition to the four
                    // customer extras.
                    intent.putExtra("FPH_ID","");                       // 查看明细数据   因此发票ID为空

                }
                else if(item_mx.getKEY_ID().equals("YS_FEENOS")) {

                    //  启动Activity_khwhfeeno
                    intent = new Intent(mContext, Activity_khwhfeeno.class);
                    //  设置跳转传值参数
                    intent.putExtra("GARD_ID",swork_GARD_ID);
                    intent.putExtra("GARD_NAME",swork_GARD_NAME);
                    intent.putExtra("RM_ID",swork_RM_ID);
                    intent.putExtra("CUST_NAME",swork_CUST_NAME);

                }
                else {
                    // Any other KEY_ID returns without starting an activity, even though the
                    // button stays visible whenever KEY_LB is not "0".
                    return;
                }

                //  执行跳转
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }


    class ViewHolder {
        public TextView tv_keyid;
        public TextView tv_keyvalue;
        public Button bn_showdetails_khwhmx;
    }

}
