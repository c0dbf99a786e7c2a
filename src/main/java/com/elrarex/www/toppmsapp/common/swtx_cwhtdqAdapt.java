/*
 * Binds swtx_cwhtdq records to ListView rows. getView recycles or inflates a row and caches five
 * TextViews in a ViewHolder. It then writes one combined description line, the start and end
 * dates, and a status label and day-count label that both depend on IS_GUOQI.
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

//车位合同到期列表的ListView适配器，为ListView和列表项布局中的组件建立关系
public class swtx_cwhtdqAdapt extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private int mresourceLayoutID ;
    private ArrayList<swtx_cwhtdq> mList;

    public swtx_cwhtdqAdapt(Context context, int resourceLayoutID, ArrayList<swtx_cwhtdq> list) {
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
        // A null convertView gets a freshly inflated row whose lookups are stored in its tag. A
        // recycled row reuses its saved holder.
        if(convertView==null){
            convertView = mLayoutInflater.inflate(mresourceLayoutID,parent,false);
            holder=new ViewHolder();
            holder.tv_CARP_ID=(TextView)convertView.findViewById(R.id.frm_swtxcwhtdq_lv_CARP_ID);
            holder.tv_KS_DATE=(TextView)convertView.findViewById(R.id.frm_swtxcwhtdq_lv_KS_DATE);
            holder.tv_JS_DATE=(TextView)convertView.findViewById(R.id.frm_swtxcwhtdq_lv_JS_DATE);
            holder.tv_TX_DAYS=(TextView)convertView.findViewById(R.id.frm_swtxcwhtdq_lv_TX_DAYS);
            holder.tv_IS_GUOQI=(TextView)convertView.findViewById(R.id.frm_swtxcwhtdq_lv_IS_GUOQI);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }

        swtx_cwhtdq item = mList.get(position);
        // The description starts from GARD_NAME and CARP_ID, and each optional field is appended
        // with its label only when non-empty. For example, with RM_ID empty and CARP_CARNO "A1",
        // the text becomes GARD_NAME + " 车位编号:" + CARP_ID + " 车牌号:A1", followed by any non-empty
        // contact fields. A null optional field throws NullPointerException at isEmpty.
        String cid=item.getGARD_NAME()+" 车位编号:"+item.getCARP_ID();
        if(!item.getRM_ID().isEmpty()){
            cid+=" 房间编号:"+item.getRM_ID();
        }
        if(!item.getCARP_CARNO().isEmpty()){
            cid+=" 车牌号:"+item.getCARP_CARNO();
        }
        if(!item.getCARP_LXR().isEmpty()){
            cid+=" 联系人:"+item.getCARP_LXR();
        }
        if(!item.getCARP_LXRMOBILE().isEmpty()){
            cid+=" 手机号:"+item.getCARP_LXRMOBILE();
        }
        if(!item.getCARP_LXRTEL().isEmpty()){
            cid+=" 联系电话:"+item.getCARP_LXRTEL();
        }

        holder.tv_CARP_ID.setText(cid);
        holder.tv_KS_DATE.setText("开始日期:"+item.getKS_DATE());
        holder.tv_JS_DATE.setText("结束日期:"+item.getJS_DATE());
        // Only the exact string "0" takes the first branch, which labels TX_DAYS with "剩余天数". Any
        // other value, including an empty string, takes the else branch and labels the same number
        // with "过期天数".
        if(item.getIS_GUOQI().equals("0")){
            holder.tv_IS_GUOQI.setText("是否过期:否");
            holder.tv_TX_DAYS.setText("剩余天数:"+item.getTX_DAYS());
        }else {
            holder.tv_IS_GUOQI.setText("是否过期:是");
            holder.tv_TX_DAYS.setText("过期天数:"+item.getTX_DAYS());
        }

        return convertView;
    }

    /**
     * Caches the five TextViews a row needs, so findViewById runs once per inflated row.
     */
    class ViewHolder{
        public TextView tv_CARP_ID;
        public TextView tv_KS_DATE;
        public TextView tv_JS_DATE;
        public TextView tv_TX_DAYS;
        public TextView tv_IS_GUOQI;
    }
}
