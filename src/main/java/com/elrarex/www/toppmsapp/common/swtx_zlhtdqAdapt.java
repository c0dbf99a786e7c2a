/*
 * Feeds a list view with swtx_zlhtdq records, inflating the constructor's row layout and filling
 * five text views for each row. The list view calls getCount for the row count and getView for
 * each visible position. getView caches a row's views in a ViewHolder stored as the row's tag and
 * reuses it for recycled rows. The top line is a heading built from the record, with empty
 * optional parts left out. IS_GUOQI sets the expiry label and whether TX_DAYS means days left or
 * days overdue.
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

public class swtx_zlhtdqAdapt extends BaseAdapter {

    //定义Context
    private Context mContext;
    /**
     * Created once from the context and used only when getView must inflate a new row.
     */
    private LayoutInflater mLayoutInflater = null;

    //单项资源文件的引用
    private int mresourceLayoutID;

    //定义Adapter要使用的数据对象
    private ArrayList<swtx_zlhtdq> mList;

    public swtx_zlhtdqAdapt(Context context, int resource, ArrayList<swtx_zlhtdq> list) {
        //传入的参数赋值给成员变量
        this.mContext = context;
        this.mresourceLayoutID = resource;
        this.mList = list;


        //从Context得到LayoutInflater，用来加载列表项布局
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the swtx_zlhtdq record at it.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView==null){
            //解析资源文件，得到View对象。resource是自定义的布局，用来说明单项记录布局。
            convertView = mLayoutInflater.inflate(mresourceLayoutID, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_ZLHT_ID = (TextView)convertView.findViewById(R.id.frm_swtxzlhtdq_lv_ZLHT_ID);
            viewHolder.tv_KS_DATE = (TextView)convertView.findViewById(R.id.frm_swtxzlhtdq_lv_KS_DATE);
            viewHolder.tv_JS_DATE =(TextView)convertView.findViewById(R.id.frm_swtxzlhtdq_lv_JS_DATE);
            viewHolder.tv_TX_DAYS =(TextView)convertView.findViewById(R.id.frm_swtxzlhtdq_lv_TX_DAYS);
            viewHolder.tv_IS_GUOQI = (TextView)convertView.findViewById(R.id.frm_swtxzlhtdq_lv_IS_GUOQI);

            // The stored holder lets the else branch skip all five findViewById calls for a reused
            // row.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        //取得当前位置的数据
        swtx_zlhtdq data =mList.get(position);

        //拼接合同和租户信息，空的项不显示
        String mymemo;
        // GARD_NAME and ZLHT_ID are always included, while each later part is appended only when
        // it is non-empty. For example, GARD_NAME "A", ZLHT_ID "H1", ZLHT_RMS "", ZLKH_ID "K1" and
        // the rest empty give "A 合同编号:H1 租户编号:K1".
        mymemo = data.getGARD_NAME() + " 合同编号:"+data.getZLHT_ID();
        if(!data.getZLHT_RMS().isEmpty())mymemo = mymemo + " 房间编号:"+data.getZLHT_RMS();
        if(!data.getZLKH_ID().isEmpty())mymemo = mymemo + " 租户编号:"+data.getZLKH_ID();
        if(!data.getZLKH_NAME().isEmpty())mymemo = mymemo + " 租户名称:"+data.getZLKH_NAME();
        if(!data.getZLKH_LXR().isEmpty())mymemo = mymemo + " 联系人:"+data.getZLKH_LXR();
        if(!data.getZLKH_TEL().isEmpty())mymemo = mymemo + " 联系电话:"+data.getZLKH_TEL();
        if(!data.getZLKH_MOBILE().isEmpty())mymemo = mymemo + " 手机号:"+data.getZLKH_MOBILE();

        viewHolder.tv_ZLHT_ID.setText(mymemo);
        viewHolder.tv_KS_DATE.setText("开始日期:"+data.getKS_DATE());
        viewHolder.tv_JS_DATE.setText("结束日期:"+data.getJS_DATE());
        // Only exactly "0" means not expired. For example, "0" with TX_DAYS "30" shows 剩余天数:30,
        // and any other value shows 过期天数:30.
        if (data.getIS_GUOQI().equals("0")) {
            viewHolder.tv_IS_GUOQI.setText("是否过期:否");
            //显示剩余天数
            viewHolder.tv_TX_DAYS.setText("剩余天数:" + data.getTX_DAYS());
        } else {
            viewHolder.tv_IS_GUOQI.setText("是否过期:是");
            //显示过期天数
            viewHolder.tv_TX_DAYS.setText("过期天数:" + data.getTX_DAYS());
        }
        return convertView;
    }

    class ViewHolder {

        public TextView tv_ZLHT_ID;
        public TextView tv_KS_DATE;
        public TextView tv_JS_DATE;
        public TextView tv_TX_DAYS;
        public TextView tv_IS_GUOQI;

    }
}
