/*
 * Binds swtx_Item reminders to ListView rows, showing the name and three count fields, with a
 * button on each row that opens the screen for that reminder type. getView inflates or recycles a
 * row, caches its views in a ViewHolder, fills the text and then installs a new click listener.
 * When clicked, the listener reads the item again, parses its counts and picks an Activity by
 * SWTXID. It passes an ISGUOQI extra chosen from the counts, or shows a toast when the counts
 * leave nothing to open.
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
import android.widget.Toast;

import com.elrarex.www.toppmsapp.Activity_swtxcwhtdq;
import com.elrarex.www.toppmsapp.Activity_swtxfydq;
import com.elrarex.www.toppmsapp.Activity_swtxkhhtdq;
import com.elrarex.www.toppmsapp.Activity_swtxysdq;
import com.elrarex.www.toppmsapp.Activity_swtxzlhtdq;
import com.elrarex.www.toppmsapp.R;

import java.util.ArrayList;

//事务提醒列表的ListView适配器，为ListView和列表项布局中的组件建立关系
public class swtx_ItemAdapt extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private int mresourceLayoutID ;
    private ArrayList<swtx_Item> mList;

    /**
     * The context inflates rows and is also used later from the button handler to start Activities
     * and show toasts, so it has to outlive the list.
     */
    public swtx_ItemAdapt(Context context, int resourceLayoutID, ArrayList<swtx_Item> list) {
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
        // With no recycled row, a new one is inflated and its five views are looked up once and
        // stored in the tag. A recycled row gets its holder back from the tag instead.
        if(convertView==null){
            convertView = mLayoutInflater.inflate(mresourceLayoutID,parent,false);
            holder=new ViewHolder();
            holder.tv_cid=(TextView)convertView.findViewById(R.id.frm_swtx_lv_cid);
            holder.tv_subweek=(TextView)convertView.findViewById(R.id.frm_swtx_lv_subweek);
            holder.tv_submonth=(TextView)convertView.findViewById(R.id.frm_swtx_lv_submonth);
            holder.tv_subguoqi=(TextView)convertView.findViewById(R.id.frm_swtx_lv_subguoqi);
            holder.bn_showmx=(Button)convertView.findViewById(R.id.frm_swtx_lv_bnshowmx);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }

        swtx_Item item = mList.get(position);
        holder.tv_cid.setText(item.getSWTXNAME());
        holder.tv_subweek.setText(item.getSWTXWEEK());
        holder.tv_submonth.setText(item.getSWTXMONTH());
        holder.tv_subguoqi.setText(item.getSWTXGUOQI());

        //以下为监听
        holder.bn_showmx.setTag(position);
        // A new listener replaces the old one on every bind, so a recycled button always acts for
        // the row it now shows. It reads the captured final position, not the tag set just above.
        holder.bn_showmx.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item is looked up again at click time, so it reflects the list at
                        // that moment. All three counts must parse as integers, or parseInt throws
                        // NumberFormatException inside the click.
                        swtx_Item item = mList.get(position);
                        Integer subweek=Integer.parseInt(item.getSWTXWEEK());
                        Integer submonth=Integer.parseInt(item.getSWTXMONTH());
                        Integer subguoqi=Integer.parseInt(item.getSWTXGUOQI());
                        // SWTXID must be non-null, since equals is called on it. Each of the five
                        // known IDs goes to its own Activity under the same rule, and an ID
                        // matching none of them does nothing. Examples: week 0 and month 3 open
                        // the screen with "未过期". Week 0, month 0 and guoqi 2 open it with "已过期".
                        // All three at zero only shows a toast.
                        if(item.getSWTXID().equals("ysdq")){
                            // Week and month are tested before SWTXGUOQI. A positive week or month
                            // count wins even when SWTXGUOQI is also positive, so that case opens
                            // with "未过期".
                            if(subweek<=0&&submonth<=0){
                                if(subguoqi>0){
                                    Intent intent=new Intent(mContext,Activity_swtxysdq.class);
                                    intent.putExtra("ISGUOQI","已过期");
                                    mContext.startActivity(intent);
                                }else{
                                    // Reached only when all three counts are zero or negative, so
                                    // no screen is opened.
                                    Toast.makeText(mContext,"暂无应收到期提醒!",Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                Intent intent=new Intent(mContext,Activity_swtxysdq.class);
                                intent.putExtra("ISGUOQI","未过期");
                                mContext.startActivity(intent);
                            }
                        }else if(item.getSWTXID().equals("fydq")){
                            if(subweek<=0&&submonth<=0){
                                if(subguoqi>0){
                                    Intent intent=new Intent(mContext,Activity_swtxfydq.class);
                                    intent.putExtra("ISGUOQI","已过期");
                                    mContext.startActivity(intent);
                                }else{
                                    Toast.makeText(mContext,"暂无费用到期提醒!",Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                Intent intent=new Intent(mContext,Activity_swtxfydq.class);
                                intent.putExtra("ISGUOQI","未过期");
                                mContext.startActivity(intent);
                            }
                        }else if(item.getSWTXID().equals("khhtdq")){
                            if(subweek<=0&&submonth<=0){
                                if(subguoqi>0){
                                    Intent intent=new Intent(mContext,Activity_swtxkhhtdq.class);
                                    intent.putExtra("ISGUOQI","已过期");
                                    mContext.startActivity(intent);
                                }else{
                                    Toast.makeText(mContext,"暂无客户合同到期提醒!",Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                Intent intent=new Intent(mContext,Activity_swtxkhhtdq.class);
                                intent.putExtra("ISGUOQI","未过期");
                                mContext.startActivity(intent);
                            }
                        }else if(item.getSWTXID().equals("cwhtdq")){
                            if(subweek<=0&&submonth<=0){
                                if(subguoqi>0){
                                    Intent intent=new Intent(mContext,Activity_swtxcwhtdq.class);
                                    intent.putExtra("ISGUOQI","已过期");
                                    mContext.startActivity(intent);
                                }else{
                                    Toast.makeText(mContext,"暂无车位合同到期提醒!",Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                Intent intent=new Intent(mContext,Activity_swtxcwhtdq.class);
                                intent.putExtra("ISGUOQI","未过期");
                                mContext.startActivity(intent);
                            }
                        }else if(item.getSWTXID().equals("zlhtdq")){
                            if(subweek<=0&&submonth<=0){
                                if(subguoqi>0){
                                    Intent intent=new Intent(mContext,Activity_swtxzlhtdq.class);
                                    intent.putExtra("ISGUOQI","已过期");
                                    mContext.startActivity(intent);
                                }else{
                                    Toast.makeText(mContext,"暂无租赁合同到期提醒!",Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                Intent intent=new Intent(mContext,Activity_swtxzlhtdq.class);
                                intent.putExtra("ISGUOQI","未过期");
                                mContext.startActivity(intent);
                            }
                        }
                    }
                }
        );

        return convertView;
    }

    /**
     * Caches the row's four TextViews and its button, so findViewById runs once per inflated row.
     */
    class ViewHolder{
        public TextView tv_cid;
        public TextView tv_subweek;
        public TextView tv_submonth;
        public TextView tv_subguoqi;
        public Button bn_showmx;
    }
}
