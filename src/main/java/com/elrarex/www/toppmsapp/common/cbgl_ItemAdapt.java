/*
 * Backs a list of meter-reading rows. getView inflates or reuses a row layout, fills it from the
 * cbgl_Item at that position, and wires the row's button to open Activity_cblr. The building,
 * meter-category and key strings given at construction are shared by all rows. They go into each
 * launch next to the clicked row's own garden, room and meter fields. The list is kept by
 * reference, so getCount and getView read whatever the caller's list holds at the time.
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

import com.elrarex.www.toppmsapp.Activity_cblr;
import com.elrarex.www.toppmsapp.R;

import java.util.ArrayList;

//自定义抄表管理子项列表的适配器
public class cbgl_ItemAdapt extends BaseAdapter {

    private Context mContext;
    private int mresourceLayoutID;
    private ArrayList<cbgl_Item> mList;
    private LayoutInflater mLayoutInflater;

    /**
     * These three values are the same for every row and are copied into each launched intent under
     * the keys cx_BUILDID, cx_METERLB and cx_KEY.
     */
    private String scx_buildid;
    private String scx_meterlb;
    private String scx_key;

    //初始化子适配器类
    public cbgl_ItemAdapt(Context paramContext, int paramResourcedID, String paramscx_buildid,String paramscx_meterlb,String paramscx_key,ArrayList<cbgl_Item> paramList) {
        this.mContext = paramContext;
        this.mresourceLayoutID = paramResourcedID;
        this.mList = paramList;
        this.mLayoutInflater = LayoutInflater.from(paramContext);
        this.scx_buildid=paramscx_buildid;
        this.scx_meterlb=paramscx_meterlb;
        this.scx_key=paramscx_key;
    }


    //视图列表子项合计
    @Override
    public int getCount() {
        // A null list reports zero rows instead of throwing, so the list view just shows nothing.
        return mList!=null?mList.size():0;
    }
    /**
     * Returns the boxed position, the same number getItemId gives, not the cbgl_Item; to get the
     * entity a caller indexes the list directly.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    //适配器加载视图,用适配器加载控件及修改控件内容
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=null;
        // A null convertView means there is no row to recycle, so a new layout is inflated and its
        // views are looked up once; otherwise the holder stored in the tag is reused.
        if (convertView==null){//加载子适配器
            //加载布局
            convertView=mLayoutInflater.inflate(mresourceLayoutID,parent,false);
            viewHolder=new ViewHolder();

            //加载其他控件
            viewHolder.tv_RM_ID=(TextView)convertView.findViewById (R.id.frmcbgl_lv_RM_ID);
            // Filled per row from the status code: A shows 未抄, 0 shows 已抄, 1 shows 已审 and 2 shows
            // 已收.
            viewHolder.tv_CB_STATUS=(TextView)convertView.findViewById (R.id.frmcbgl_lv_CB_STATUS);
            viewHolder.bn_showmx=(Button)convertView.findViewById(R.id.frmcbgl_lv_bnshowmx);

            // Storing the holder as the tag is what lets the else branch skip findViewById when
            // this row view is recycled.
            convertView.setTag(viewHolder);
        }else
            viewHolder=(ViewHolder)convertView.getTag();

        //加载数据
        //获取布局对应的数据实体
        cbgl_Item cbgl_Item= mList.get(position);

        //加载布局控件数据
        viewHolder.tv_RM_ID.setText(cbgl_Item.getGARD_NAME()+" "+cbgl_Item.getRM_ID()+"  "+cbgl_Item.getML_NAME());

        //状态
        if(cbgl_Item.getCB_STATUS().equals("A"))
            viewHolder.tv_CB_STATUS.setText("未抄");
        else if (cbgl_Item.getCB_STATUS().equals("0"))
            viewHolder.tv_CB_STATUS.setText("已抄");
        else if(cbgl_Item.getCB_STATUS().equals("1"))
            viewHolder.tv_CB_STATUS.setText("已审");
        else if(cbgl_Item.getCB_STATUS().equals("2"))
            viewHolder.tv_CB_STATUS.setText("已收");

        //设置控件的位置
        viewHolder.bn_showmx.setTag(position);
        //设置监听
        viewHolder.bn_showmx.setOnClickListener(new View.OnClickListener() {
            // The captured position, not the button's tag, picks the entry, and the list is read
            // when the click happens, so the intent carries the data at that index at that moment.
            @Override
            public void onClick(View v) {
                //获取当前点击的View的数据实体
                cbgl_Item curcbgl_Item=mList.get(position);

                //带参数跳转Activity_cblr
                Intent intent=new Intent(mContext,Activity_cblr.class);
                //传递当前的楼栋,抄表类别,cx_BUILDID cx_METERLB  新增跟新标记 cx_KEY
                intent.putExtra("cx_BUILDID",scx_buildid);
                intent.putExtra("cx_METERLB",scx_meterlb);
                intent.putExtra("cx_KEY",scx_key);

                //传递楼栋与房间的信息
                intent.putExtra("GARD_ID",curcbgl_Item.getGARD_ID());
                // Per-row values from the clicked entry, added after the three shared extras.
                intent.putExtra("GARD_NAME",curcbgl_Item.getGARD_NAME());
                intent.putExtra("RM_ID",curcbgl_Item.getRM_ID());
                intent.putExtra("ML_ID",curcbgl_Item.getML_ID());
                intent.putExtra("ML_NAME",curcbgl_Item.getML_NAME());
                intent.putExtra("METER_NO",curcbgl_Item.getMETER_NO());
                intent.putExtra("CB_MONTH",curcbgl_Item.getCB_MONTH());

                mContext.startActivity(intent);
            }
        });

        return convertView;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    //内部类，用于缓存
    class ViewHolder
    {
        public TextView tv_RM_ID;
        public TextView tv_CB_STATUS;
        public Button bn_showmx;
    }
}
