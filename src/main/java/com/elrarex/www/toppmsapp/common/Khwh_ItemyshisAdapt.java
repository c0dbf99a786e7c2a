/*
 * Fills one list row per Khwh_Itemyshis record with labelled payment text, plus a button that
 * opens Activity_khwhysmx for that row. The constructor stores the layout id, the record list and
 * four strings that are shared by every row rather than taken from the records. getView inflates a
 * row only when no recycled view is given, and keeps its view lookups in a ViewHolder stored as
 * the row's tag. On every call it rebinds all text from the record at that position. Code fields
 * FEE_TYPE and SZ_STATUS are turned into fixed label text, and unknown codes leave the label
 * blank.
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

import com.elrarex.www.toppmsapp.Activity_khwhysmx;
import com.elrarex.www.toppmsapp.R;

import java.util.ArrayList;

public class Khwh_ItemyshisAdapt extends BaseAdapter {
    /**
     * The four strings are copied once and reused for every row's click, so all rows send the same
     * GARD_ID, GARD_NAME, RM_ID and CUST_NAME; only FPH_ID comes from the clicked record. The
     * inflater is built from the given context.
     */
    public Khwh_ItemyshisAdapt(Context context, int resourceLayoutID, String GARD_ID, String GARD_NAME, String RM_ID, String CUST_NAME, ArrayList<Khwh_Itemyshis> list)
    {
        mContext=context;
        mresourceLayoutID=resourceLayoutID;
        mList=list;
        swork_GARD_ID=GARD_ID;
        swork_GARD_NAME=GARD_NAME;
        swork_RM_ID=RM_ID;
        swork_CUST_NAME=CUST_NAME;
        mLayoutInflater=LayoutInflater.from(mContext);
    }
    //控件所在layout的id
    private int mresourceLayoutID;
    //定义布局导入
    private LayoutInflater mLayoutInflater;
    //定义上下文
    private Context mContext;
    //定义数据集
    private ArrayList<Khwh_Itemyshis> mList;
    //定义公共变量
    private String swork_GARD_ID="";
    /**
     * These "" defaults are always overwritten by the constructor, so a null argument stays null
     * here.
     */
    private String swork_GARD_NAME="";
    private String swork_RM_ID="";
    private String swork_CUST_NAME="";

    //返回数据集的数量
    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of failing.
        return mList != null ? mList.size() : 0;//三目标达式
    }
    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the record, so callers must read mList themselves.
        return position;
    }

    //显示指定位置的view
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no recycled row; otherwise the holder saved in its tag
        // is reused and findViewById is skipped.
        if(convertView==null) //控件没有转换,重新建立控件
        {
            // Passing parent with false lets the row take its layout params from the parent
            // without being attached; the ListView attaches it.
            convertView=mLayoutInflater.inflate(mresourceLayoutID,parent,false);
            viewHolder=new ViewHolder();
            viewHolder.tv_FPH_ID =  (TextView) convertView.findViewById(R.id.khwhyshis_lv_FPH_ID);
            viewHolder.tv_CUST_NAME =  (TextView) convertView.findViewById(R.id.khwhyshis_lv_CUST_NAME);
            viewHolder.tv_FPH_NOTE =  (TextView) convertView.findViewById(R.id.khwhyshis_lv_FPH_NOTE);
            viewHolder.tv_FEE_SS =  (TextView) convertView.findViewById(R.id.khwhyshis_lv_FEE_SS);
            viewHolder.tv_PAY_TIME =  (TextView) convertView.findViewById(R.id.khwhyshis_lv_PAY_TIME);
            viewHolder.tv_FEE_TOTAL =  (TextView) convertView.findViewById(R.id.khwhyshis_lv_FEE_TOTAL);
            viewHolder.tv_FEE_ZNJ =  (TextView) convertView.findViewById(R.id.khwhyshis_lv_FEE_ZNJ);
            viewHolder.tv_FEE_TOTALSUB =  (TextView) convertView.findViewById(R.id.khwhyshis_lv_FEE_TOTALSUB);
            viewHolder.tv_FEE_YHTOTAL =  (TextView) convertView.findViewById(R.id.khwhyshis_lv_FEE_YHTOTAL);
            viewHolder.tv_FEE_DKTOTAL =  (TextView) convertView.findViewById(R.id.khwhyshis_lv_FEE_DKTOTAL);
            viewHolder.tv_FEE_YCTOTAL =  (TextView) convertView.findViewById(R.id.khwhyshis_lv_FEE_YCTOTAL);
            viewHolder.tv_FEE_YSKYE =  (TextView) convertView.findViewById(R.id.khwhyshis_lv_FEE_YSKYE);
            viewHolder.tv_PAYMENT =  (TextView) convertView.findViewById(R.id.khwhyshis_lv_PAYMENT);
            viewHolder.tv_FEE_TYPE=(TextView)convertView.findViewById(R.id.khwhyshis_lv_FEE_TYPE);
            viewHolder.tv_SZ_STATUS=(TextView)convertView.findViewById(R.id.khwhyshis_lv_SZ_STATUS);
            viewHolder.tv_FPH_MX =  (TextView) convertView.findViewById(R.id.khwhyshis_lv_FPH_MX);
            viewHolder.bn_show_ysmx =  (Button) convertView.findViewById(R.id.bn_khwhyshis_lv_showmx);
            convertView.setTag(viewHolder);
        }
        else//listview中存在转换好的控件,直接获取
        {
            viewHolder=(ViewHolder)convertView.getTag();
        }
        //将相应位置的数据获取并与相应的控件进行绑定
        Khwh_Itemyshis item=mList.get(position);
        // For example, index "3" and FPH_ID "A100" give "3.A100".
        viewHolder.tv_FPH_ID.setText(item.getItem_Index()+"."+item.getFPH_ID());
        viewHolder.tv_CUST_NAME.setText("客户名称:"+item.getCUST_NAME());
        // The else branch clears the text so a recycled row does not keep the previous record's
        // note. getFPH_NOTE must not be null, or isEmpty throws.
        if(!item.getFPH_NOTE().isEmpty()){
            viewHolder.tv_FPH_NOTE.setText("收款备注:"+item.getFPH_NOTE());
        }
        else{viewHolder.tv_FPH_NOTE.setText("");}

        viewHolder.tv_FEE_SS.setText( "实收金额: "+item.getFEE_SS());
        viewHolder.tv_PAY_TIME.setText("收款时间:"+item.getPAY_TIME()+" 收款人:"+item.getPAY_MAN());


        viewHolder.tv_FEE_TOTAL.setText("应收金额:"+item.getFEE_TOTAL());
        viewHolder.tv_FEE_ZNJ.setText("滞纳金:"+item.getFEE_ZNJ());
        viewHolder.tv_FEE_TOTALSUB.setText("减免金额:"+item.getFEE_TOTALSUB());
        viewHolder.tv_FEE_YHTOTAL.setText("优惠金额:"+item.getFEE_YHTOTAL());
        viewHolder.tv_FEE_DKTOTAL.setText("抵扣金额:"+item.getFEE_DKTOTAL());
        viewHolder.tv_FEE_YCTOTAL.setText("预存金额:"+item.getFEE_YCTOTAL());
        viewHolder.tv_FEE_YSKYE.setText("预收款余额:"+item.getFEE_YSKYE());
        viewHolder.tv_PAYMENT.setText("收款方式:"+item.getPAYMENT());
        //收费类型
        if(item.getFEE_TYPE().equals("01")){viewHolder.tv_FEE_TYPE.setText("收费类型:正常");}
        else if(item.getFEE_TYPE().equals("02")){viewHolder.tv_FEE_TYPE.setText("收费类型:押金");}
        else if(item.getFEE_TYPE().equals("03")){viewHolder.tv_FEE_TYPE.setText("收费类型:预收款");}
        else{viewHolder.tv_FEE_TYPE.setText("");}
        //收支状态
        if(item.getSZ_STATUS().equals("0")){viewHolder.tv_SZ_STATUS.setText("收支状态:收入");}
        else if(item.getSZ_STATUS().equals("1")){viewHolder.tv_SZ_STATUS.setText("收支状态:支出");}
        else{viewHolder.tv_SZ_STATUS.setText("");}

        viewHolder.tv_FPH_MX.setText("收费项目:"+item.getFPH_MX());

        // The tag is set but not read by the listener below, which uses the captured position
        // instead.
        viewHolder.bn_show_ysmx.setTag(position);//将位置保存到button的标签中
        //配置应收明细的按钮单击事件
        viewHolder.bn_show_ysmx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record is read from mList at click time, so if the list has changed since
                // binding, this position may hold a different record.
                Khwh_Itemyshis item=mList.get(position);
                Intent intent=new Intent(mContext,Activity_khwhysmx.class);
                intent.putExtra("GARD_ID",swork_GARD_ID);
                intent.putExtra("GARD_NAME",swork_GARD_NAME);
                intent.putExtra("RM_ID",swork_RM_ID);
                intent.putExtra("CUST_NAME",swork_CUST_NAME);
                intent.putExtra("FPH_ID",item.getFPH_ID());
                mContext.startActivity(intent);
            }
        });
        return convertView;//返回出去的view是有已转换完毕或加载完毕的控件
    }

    //ListView中的每一项所代表的的实体
    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever the list is reordered.
        return position;
    }
    //定义内部类
    class ViewHolder{
        /**
         * Each field is filled once when the row is inflated, then read on every later bind of the
         * recycled row.
         */
        public TextView tv_FPH_ID;
        public TextView tv_CUST_NAME;
        public TextView tv_FPH_NOTE;
        public TextView tv_FEE_SS;
        public TextView tv_PAY_TIME;
        public TextView tv_FEE_TOTAL;
        public TextView tv_FEE_ZNJ;
        public TextView tv_FEE_TOTALSUB;
        public TextView tv_FEE_YHTOTAL;
        public TextView tv_FEE_DKTOTAL;
        public TextView tv_FEE_YCTOTAL;
        public TextView tv_FEE_YSKYE;
        public TextView tv_PAYMENT;
        public TextView tv_FEE_TYPE;
        public TextView tv_SZ_STATUS;
        public TextView tv_FPH_MX;
        public Button bn_show_ysmx;
    }
}
