/*
 * Feeds a list view with swtx_khhtdq records, inflating the constructor's row layout and filling
 * five text views for each row. The list view calls getCount for the row count and getView for
 * each visible position. getView looks the text views up once for each new row and keeps them in a
 * ViewHolder set as the row's tag; on recycled rows it reads that holder back instead. The row
 * header joins GARD_NAME, RM_ID, CUST_NAME and CUST_TEL with single spaces, and IS_GUOQI decides
 * both the expiry label and how TX_DAYS is labelled.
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

public class swtx_khhtdqAdapt extends BaseAdapter {

    //定义Context
    private Context mContext;
    /**
     * Taken from the context once in the constructor and shared by every getView call that
     * inflates a row.
     */
    private LayoutInflater mLayoutInflater = null;

    //单项资源文件的引用
    private int mresourceLayoutID;

    //定义Adapter要使用的数据对象
    private ArrayList<swtx_khhtdq> mList;

    public swtx_khhtdqAdapt(Context context, int resource, ArrayList<swtx_khhtdq> list) {
        //传入的参数赋值给成员变量
        this.mContext = context;
        this.mresourceLayoutID = resource;
        this.mList = list;

        //从Context得到LayoutInflater，用来加载列表项布局
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list is reported as zero rows.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Gives back the position, not the swtx_khhtdq record stored at it.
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
            viewHolder.tv_RM_ID = (TextView)convertView.findViewById(R.id.frm_swtxkhhtdq_lv_RM_ID);
            viewHolder.tv_KS_DATE = (TextView)convertView.findViewById(R.id.frm_swtxkhhtdq_lv_KS_DATE);
            viewHolder.tv_JS_DATE=(TextView)convertView.findViewById(R.id.frm_swtxkhhtdq_lv_JS_DATE);
            viewHolder.tv_TX_DAYS=(TextView)convertView.findViewById(R.id.frm_swtxkhhtdq_lv_TX_DAYS);
            viewHolder.tv_IS_GUOQI = (TextView)convertView.findViewById(R.id.frm_swtxkhhtdq_lv_IS_GUOQI);

            // The tag is what lets the else branch recover these five lookups when the list view
            // hands back a used row.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        //取得当前位置的数据
        swtx_khhtdq data =mList.get(position);

        //显示园区、房号和客户信息
        viewHolder.tv_RM_ID.setText(data.getGARD_NAME() + " " + data.getRM_ID() + " " + data.getCUST_NAME() + " " + data.getCUST_TEL());
        viewHolder.tv_KS_DATE.setText("开始日期:"+data.getKS_DATE());
        viewHolder.tv_JS_DATE.setText("到期日期:"+data.getJS_DATE());
        // Only an exact match on "0" counts as not expired. IS_GUOQI "0" with TX_DAYS "12" gives
        // 是否过期:否 and 剩余天数:12, and any other value gives 是否过期:是 and 过期天数:12.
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

        public TextView tv_RM_ID;
        public TextView tv_KS_DATE;
        public TextView tv_JS_DATE;
        public TextView tv_TX_DAYS;
        public TextView tv_IS_GUOQI;

    }
}
