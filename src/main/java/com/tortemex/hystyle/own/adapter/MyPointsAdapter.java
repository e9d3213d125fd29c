/*
 * Shows a points screen in a RecyclerView from one list of points items: position 0 is a header
 * and every later position is a task row. Both kinds share one holder class, which looks up every
 * view id it knows, so ids missing from the inflated layout leave their fields null. The header
 * reads count and required from the first list item and opens the points explanation screen on
 * tap. Each row shows its progress and either an achieved label or the points on offer.
 */
package com.tortemex.hystyle.own.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.own.activity.MyPointsExplainActivity;
import com.tortemex.hystyle.own.model.own.MyPointsData;

import java.util.List;

public class MyPointsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Two distinct view-type tags; only their inequality matters, since getItemViewType returns
     * one of them and onCreateViewHolder compares against it.
     */
    private final int headerViewType = 17;
    private final int itemViewType = 18;
    private List<MyPointsData.PointData.PointsListItem> points;

    public MyPointsAdapter(List<MyPointsData.PointData.PointsListItem> points) {
        this.points = points;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == headerViewType) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_my_points_header, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_mypoints_item, parent, false);
        }
        return new PointsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header uses element 0 of the list, so rows start at element 1 and getItemCount
        // includes the header; an empty list shows nothing, not even the header.
        final MyPointsData.PointData.PointsListItem itemData = points.get(position);
        final PointsViewHolder viewHolder = (PointsViewHolder) holder;
        if (getItemViewType(position) == headerViewType) {
            viewHolder.pointsView.setText(itemData.getCount());
            viewHolder.requiredView.setText(itemData.getRequired());
            // actionView and statusView both resolve to the textview_status id, so this listener
            // goes on whatever view carries that id in the header layout.
            viewHolder.actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(viewHolder.actionView.getContext(),MyPointsExplainActivity.class);
                    viewHolder.actionView.getContext().startActivity(intent);
                }
            });
        } else {
            viewHolder.titleView.setText(itemData.getTitle());
            // E.g. count "5" and required "10" display as 5/10.
            viewHolder.countView.setText(itemData.getCount() +"/"+itemData.getRequired());
            boolean achieved;
            // A null or non-numeric count or required makes parseInt throw, which is caught and
            // treated as not achieved. With 5 and 10 the status becomes rulescore followed by 积分
            // and the view is selected; with 10 and 10 the row is achieved.
            try {
                achieved = Integer.parseInt(itemData.getCount()) >= Integer.parseInt(itemData.getRequired());
            }catch (Exception e){
                achieved = false;
            }
            String status = achieved ? "已获得" : itemData.getRulescore() + "积分";
            viewHolder.statusView.setText(status + "");
            // Both branches set the selected state because holders are recycled, so a state left
            // over from an earlier item must be overwritten.
            if(!achieved){
                viewHolder.statusView.setSelected(true);
            }else{
                viewHolder.statusView.setSelected(false);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return headerViewType;
        } else {
            return itemViewType;
        }
    }

    @Override
    public int getItemCount() {
        return points.size();
    }

    public class PointsViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView pointsView;
        TextView requiredView;
        TextView actionView;
        TextView statusView;
        TextView countView;

        public PointsViewHolder(View itemView) {
            super(itemView);
            initViews();
        }

        /**
         * Looks up every id whichever layout was inflated; onBindViewHolder only touches header
         * views at position 0 and row views elsewhere.
         */
        private void initViews() {
            titleView = (TextView) itemView.findViewById(R.id.textView_pointName);
            statusView = (TextView) itemView.findViewById(R.id.textview_status);
            countView = (TextView) itemView.findViewById(R.id.textview_num);
            pointsView = (TextView) itemView.findViewById(R.id.textview_points);
            requiredView = (TextView) itemView.findViewById(R.id.tv_canuse_points);
            actionView = (TextView) itemView.findViewById(R.id.textview_status);
        }

    }
}
