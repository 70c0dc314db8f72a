/*
 * Shows an order's tracking steps as a vertical timeline, one row per OrderTrack taken from the
 * response at construction. Rows are recycled through a ViewHolder stored in the view's tag. On
 * every bind, getView resets the colors and line visibility and then styles the row by its place
 * in the list. Row 0, the top step, gets the arrival icon, red text and no line above it. The last
 * row hides the lines below it, and middle rows show lines both above and below.
 */
package com.calverel.order.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverel.order.R;
import com.calverel.order.model.OrderTrack;
import com.calverel.order.model.SaleOrderGetTrackRespData;

import java.util.ArrayList;
import java.util.List;

public class RouteItemAdapter extends BaseAdapter {
    
    private Context context;
    private List<OrderTrack> info = new ArrayList<OrderTrack>();
    private SaleOrderGetTrackRespData orderDetail;
    private OrderOptionListener listener;
    
    public RouteItemAdapter(Context context, SaleOrderGetTrackRespData orderTrack, OrderOptionListener listener) {
        // 初始化 适配器
        this.context = context;
        // getCount and getView read this list directly, so it must be non-null after construction.
        info = orderTrack.getTracks();
        orderDetail =  orderTrack;
        this.listener = listener;
    }
    
    @Override
    public int getCount() {
        return info.size();
    }
    
    @Override
    public Object getItem(int position) {
        return info.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        // The row index is used as the id, so ids are not stable if the track list changes.
        return position;
    }

    /**
     * Keeps the row's child views, found once when the row is inflated, so later binds skip
     * findViewById.
     */
    static class ViewHolder {
        private ImageView icon;// 轨迹图标
        private View icon_top_line;// 轨迹图标之上的竖线
        private View icon_bottom_line;// 轨迹图标之下的竖线
        private TextView tvStatusInfo;// 轨迹信息
        private LinearLayout ll_bottom_line;// 轨迹信息下面的线条
        private TextView tvStatusTime;// 时间
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        ViewHolder holder;
        // A new row is inflated only when the list has no recycled view to offer; a recycled view
        // carries its holder in its tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_route_view, null);
            holder = new ViewHolder();
            holder.icon = (ImageView)convertView.findViewById(R.id.iv_route_icon);
            holder.icon_top_line = convertView.findViewById(R.id.icon_top_line);
            holder.icon_bottom_line = convertView.findViewById(R.id.icon_bottom_line);
            holder.ll_bottom_line = (LinearLayout)convertView.findViewById(R.id.ll_bottom_line);
            holder.tvStatusTime = (TextView)convertView.findViewById(R.id.tv_status_time);
            holder.tvStatusInfo = (TextView)convertView.findViewById(R.id.tv_status_info);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        
        // 订单创建时间
        holder.tvStatusTime.setText(info.get(position).getCreateTime());
        
        // 订单状态信息
        holder.tvStatusInfo.setText(info.get(position).getRemark().replace("-", "/"));
        
        // The background and black text are set on every bind because a recycled view may come
        // from row 0 and still have red text.
        convertView.setBackgroundColor(Color.parseColor("#F4F5F5"));
        // 其余轨迹用黑色字体，第0个元素在下面改为红色
        holder.tvStatusTime.setTextColor(Color.parseColor("#333333"));
        holder.tvStatusInfo.setTextColor(Color.parseColor("#333333"));
        // Branch order matters: in a one-item list, position 0 is also the last row, so it takes
        // this branch and keeps its bottom lines visible.
        if (position == 0) {
            // 第0个元素为列表最上层的轨迹
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.mipmap.logistics_track_arrive));// 最上层的轨迹，用到达图标
            holder.tvStatusTime.setTextColor(Color.parseColor("#e60012"));// 红色字体
            holder.tvStatusInfo.setTextColor(Color.parseColor("#e60012"));// 红色字体
            // INVISIBLE keeps the view's layout space, unlike GONE.
            holder.icon_top_line.setVisibility(View.INVISIBLE);// 第0个元素为列表最上层元素，所以没有上面的竖线
            holder.icon_bottom_line.setVisibility(View.VISIBLE);// 下层竖线正常显示
            holder.ll_bottom_line.setVisibility(View.VISIBLE);// 底部线条正常显示
        } else if (position == info.size() - 1) {
            // For three tracks, position 2 lands here and position 1 falls through to the middle
            // branch.
            holder.icon.setImageDrawable(context.getResources().getDrawable(
                    R.mipmap.logistics_track_point));// 非第一个元素，就是普通的点
            holder.icon_bottom_line.setVisibility(View.INVISIBLE); // 最后一个
            // item需要隐藏竖线
            holder.ll_bottom_line.setVisibility(View.INVISIBLE); // 最后一个
            holder.icon_top_line.setVisibility(View.VISIBLE);
        } else {
            // 中间条目需要显示上下两个竖线
            holder.icon.setImageDrawable(context.getResources().getDrawable(
                    R.mipmap.logistics_track_point));
            holder.icon_top_line.setVisibility(View.VISIBLE);
            holder.icon_bottom_line.setVisibility(View.VISIBLE);
            holder.ll_bottom_line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Callback with a single onSuccess method; it is passed to the constructor and kept in a
     * field.
     */
    public interface OrderOptionListener {

        void onSuccess();

    }

}
