/*
 * Feeds a list view with swtx_ysdq fee records, one row per list element, using the row layout id
 * given to the constructor. Seven text views are filled for each row. The constructor stores the
 * list and layout id and gets an inflater from the context. The list view uses getCount for the
 * number of rows and calls getView for each visible position. getView caches a row's views in a
 * ViewHolder kept as the row's tag, so a reused row skips the lookups. IS_GUOQI decides the expiry
 * label and whether TX_DAYS counts days left or days overdue.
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

public class swtx_ysdqAdapt extends BaseAdapter {

    //定义Context
    private Context mContext;
    /**
     * Obtained once in the constructor, then used by getView only when no recycled row is offered.
     */
    private LayoutInflater mLayoutInflater = null;

    //单项资源文件的引用
    private int mresourceLayoutID;

    //定义Adapter要使用的数据对象
    private ArrayList<swtx_ysdq> mList;

    public swtx_ysdqAdapt(Context context, int resource, ArrayList<swtx_ysdq> list) {
        //传入的参数赋值给成员变量
        this.mContext = context;
        this.mresourceLayoutID = resource;
        this.mList = list;

        //从Context得到LayoutInflater，用来加载列表项布局
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position number rather than the record, so a caller wanting the record must
        // read the list directly.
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
            // New holder only for a freshly inflated row; the seven lookups below run once for
            // each such row.
            viewHolder = new ViewHolder();
            viewHolder.tv_RM_ID = (TextView)convertView.findViewById(R.id.frm_swtxysdq_lv_RM_ID);
            viewHolder.tv_FEE_NAME = (TextView)convertView.findViewById(R.id.frm_swtxysdq_lv_FEE_NAME);
            viewHolder.tv_DQ_DATE = (TextView)convertView.findViewById(R.id.frm_swtxysdq_lv_DQ_DATE);
            viewHolder.tv_TX_DAYS = (TextView)convertView.findViewById(R.id.frm_swtxysdq_lv_TX_DAYS);
            viewHolder.tv_FEE_ENDTIME = (TextView)convertView.findViewById(R.id.frm_swtxysdq_lv_FEE_ENDTIME);
            viewHolder.tv_FEE_TOTAL = (TextView)convertView.findViewById(R.id.frm_swtxysdq_lv_FEE_TOTAL);
            viewHolder.tv_IS_GUOQI = (TextView)convertView.findViewById(R.id.frm_swtxysdq_lv_IS_GUOQI);

            // Without this tag, the else branch would have no holder to read back for a recycled
            // row.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        //取得当前位置的数据
        swtx_ysdq data =mList.get(position);

        //显示园区、房号和客户信息
        viewHolder.tv_RM_ID.setText(data.getGARD_NAME() + " " + data.getRM_ID() + " " + data.getCUST_NAME() + " " + data.getCUST_TEL());
        //显示收费项目
        viewHolder.tv_FEE_NAME.setText("收费项目:" + data.getFEE_NAME());
        //显示到期日期
        viewHolder.tv_DQ_DATE.setText("到期日期:" + data.getDQ_DATE());
        //显示计费截止
        viewHolder.tv_FEE_ENDTIME.setText("计费截止:" + data.getFEE_ENDTIME());
        //显示计费金额
        viewHolder.tv_FEE_TOTAL.setText("计费金额:" + data.getFEE_TOTAL());
        //显示是否过期
        if (data.getIS_GUOQI().equals("0")) {
            // Only IS_GUOQI exactly "0" takes this branch. For example, "0" with TX_DAYS "3" gives
            // 是否过期:否 and 剩余天数:3, while "1" gives 是否过期:是 and 过期天数:3.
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
        public TextView tv_FEE_NAME;
        public TextView tv_DQ_DATE;
        public TextView tv_FEE_ENDTIME;
        public TextView tv_FEE_TOTAL;
        public TextView tv_TX_DAYS;
        public TextView tv_IS_GUOQI;

    }
}
