/*
 * Fills a RecyclerView with the menu entries of the user's own page, one row per OwnMyModel
 * showing its image and title. onCreateViewHolder and onBindViewHolder hand off to
 * createItemViewHolder and bindViewHolder. The count set through setNewsNum appears only on the
 * first row. Taps on any row go to the OnItemClickListener with the row's current position. After
 * setNewsNum, the first row must be rebound before its badge changes.
 */
package com.tortemex.hystyle.own.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortemex.commons.utils.Logger;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.find.callback.OnItemClickListener;
import com.tortemex.hystyle.own.model.OwnMyModel;

import java.util.ArrayList;

/**
 * Item数据适配器
 */
public class OwnMyAdapter extends RecyclerView.Adapter {

    private ArrayList<OwnMyModel> items;
    private Context context;
    private OnItemClickListener listener;
    /**
     * Unread count as a decimal string. Null or empty is treated as 0 when binding.
     */
    private String newsNum;

    public OwnMyAdapter(Context context, ArrayList<OwnMyModel> items){
        this.context = context;
        this.items = items;
    }


    public void setNewsNum(String newsNum) {
        this.newsNum = newsNum;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OwnMyViewHolder viewHolder = (OwnMyViewHolder) holder;
        bindViewHolder(viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        OwnMyViewHolder viewHolder = createItemViewHolder(parent, viewType);
        return viewHolder;
    }

    public OwnMyViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_own_mynews_vertical, parent, false);
        return new OwnMyViewHolder(view);
    }

    public void bindViewHolder(final OwnMyViewHolder holder, final int position) {
        OwnMyModel model = items.get(position);
        holder.mTextItemOwnMyNewsNum.getResources().getDisplayMetrics();

        // The empty-to-0 replacement is written back into the field. Any other text must parse as
        // an int, or Integer.parseInt throws NumberFormatException.
        if(TextUtils.isEmpty(newsNum))
            newsNum = "0";
        int count = Integer.parseInt(newsNum);
        Logger.debug("OwnMyAdapter", "=========--==newsNum=" + count);
       // Only row 0 can show the badge. A count of 0 or less hides it, 1 to 9 shows the digit (for
       // example, 3 shows "3"), and for 10 or more this method sets no text.
       if(position == 0){

           holder.mTextItemOwnMyNewsNum.setVisibility(View.VISIBLE);
           if(count == 0 || count < 0){
                holder.mTextItemOwnMyNewsNum.setVisibility(View.INVISIBLE);
           }
           else if(count>0 && count<10){
               holder.mTextItemOwnMyNewsNum.setText(""+count);
           }

       }else{
           holder.mTextItemOwnMyNewsNum.setVisibility(View.INVISIBLE);
       }

        // getmImageId must return a drawable resource id.
        holder.mImageItemOwnMy.setImageDrawable(context.getResources().getDrawable(model.getmImageId()));
        holder.mTextItemOwnMy.setText(model.getmTitle());
        holder.mFrameItemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    // Position is read at tap time, so it reflects the row's current place in the
                    // layout.
                    int position = holder.getLayoutPosition();
                    listener.onItemClick(v, position);
                }
            }
        });

        //最后一条不显示
        if(position == items.size()-1){
            holder.tvLineBg.setVisibility(View.INVISIBLE);
        }else{
            // Set on both branches because recycled holders keep the visibility that an earlier
            // position gave them.
            holder.tvLineBg.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class OwnMyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.text_item_own_mynews_num)
        TextView mTextItemOwnMyNewsNum;

        @Bind(R.id.image_item_owm_my)
        ImageView mImageItemOwnMy;
        @Bind(R.id.text_item_own_my)
        TextView mTextItemOwnMy;
        @Bind(R.id.frame_item_own_my)
        RelativeLayout mFrameItemContainer;

        @Bind(R.id.tv_line_divider)
        View tvLineBg;


        public OwnMyViewHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
