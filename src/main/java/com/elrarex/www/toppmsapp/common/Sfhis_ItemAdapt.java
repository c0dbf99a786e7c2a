/*
 * Binds each Sfhis_Item to one list row with two text lines and a button. A click starts
 * Activity_khwhyshis with the row's GARD_ID, GARD_NAME, RM_ID, CUST_NAME and FPH_ID as extras.
 * Rows are inflated only when there is no recycled view, and their lookups are cached in a
 * ViewHolder kept as the view's tag. getView rebinds the text and the click listener on every
 * call.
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

import com.elrarex.www.toppmsapp.Activity_khwhyshis;
import com.elrarex.www.toppmsapp.R;

import java.util.ArrayList;

public class Sfhis_ItemAdapt extends BaseAdapter {
    public Sfhis_ItemAdapt(Context context,int resourceLayoutID,ArrayList<Sfhis_Item> list)
    {
        mContext=context;
        mresourceLayoutID=resourceLayoutID;
        mList=list;
        mLayoutInflater=LayoutInflater.from(mContext);
    }
    //控件所在layout的id
    private int mresourceLayoutID;
    //定义布局导入
    private LayoutInflater mLayoutInflater;
    //定义上下文
    private Context mContext;

    //定义数据集
    private ArrayList<Sfhis_Item> mList;

    //返回数据集的数量
    @Override
    public int getCount() {
        // A null list counts as empty rather than failing.
        return mList != null ? mList.size() : 0;//三目标达式
    }
    @Override
    public Object getItem(int position) {
        // Returns the position, not the Sfhis_Item.
        return position;
    }

    //显示指定位置的view
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder as a tag, so only new rows pay for
        // findViewById.
        if(convertView==null) //控件没有转换,重新建立控件
        {
            convertView=mLayoutInflater.inflate(mresourceLayoutID,parent,false);
            viewHolder=new ViewHolder();
            viewHolder.tv_khinfo=(TextView)convertView.findViewById(R.id.frm_sfhismx_lv_labkhinfo);
            viewHolder.tv_fphinfo=(TextView)convertView.findViewById(R.id.frm_sfhismx_lv_labfphinfo);
            viewHolder.bn_showdetails=(Button)convertView.findViewById(R.id.frm_sfhismx_lv_bnshowmx);
            convertView.setTag(viewHolder);
        }
        else//listview中存在转换好的控件,直接获取
        {
            viewHolder=(ViewHolder)convertView.getTag();
        }
        //将相应位置的数据获取并与相应的控件进行绑定
        Sfhis_Item item=mList.get(position);

        // String concatenation prints null fields as "null", e.g. name "G1", RM_ID null and
        // CUST_NAME "Li" give "G1 null Li".
        viewHolder.tv_khinfo.setText(item.getGARD_NAME()+" "+item.getRM_ID()+" "+item.getCUST_NAME());
        // The "\r\n" splits the text into two lines: invoice number, amount and payer first, then
        // payment time and method.
        viewHolder.tv_fphinfo.setText("NO."+item.getFPH_ID()+" 实收金额:"+item.getFEE_SS()+" 收款人:"+item.getPAY_MAN()+"\r\n收款时间:"+item.getPAY_TIME()+" 收款方式:"+item.getPAYMENT());

        // This tag is never read by the listener, which uses the captured position.
        viewHolder.bn_showdetails.setTag(position);//将位置保存到button的标签中
        //配置查看详情的按钮单击事件
        viewHolder.bn_showdetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike Khwh_ItemyshisAdapt, every extra comes from the clicked record itself and
                // not from adapter-wide values.
                Sfhis_Item item=mList.get(position);
                Intent intent=new Intent(mContext,Activity_khwhyshis.class);
                intent.putExtra("GARD_ID",item.getGARD_ID());
                intent.putExtra("GARD_NAME",item.getGARD_NAME());
                intent.putExtra("RM_ID",item.getRM_ID());
                intent.putExtra("CUST_NAME",item.getCUST_NAME());
                intent.putExtra("FPH_ID",item.getFPH_ID());
                mContext.startActivity(intent);

            }
        });
        return convertView;//返回出去的view是有已转换完毕或加载完毕的控件
    }

    //ListView中的每一项所代表的的实体
    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable when the list changes.
        return position;
    }
    //定义内部类
    class ViewHolder{
        public TextView tv_khinfo;
        public TextView tv_fphinfo;
        public Button bn_showdetails;
    }
}
