/*
 * Renders the user's topics in a RecyclerView: each row shows the title, praise and comment
 * counts, a formatted publish time and up to four thumbnails in a grid that takes no input. The
 * constructor works out one thumbnail width from the screen width, and every bind passes that
 * width to a SquarePicsAdapter and to the "more pictures" marker. The smallPic text is parsed as a
 * JSON array and cut to four entries, and reaching four entries makes the marker visible. A tap on
 * the row container passes the position to the OnItemClickListener.
 */
package com.tortemex.hystyle.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.listener.OnItemClickListener;
import com.tortemex.hystyle.model.MyTopic;
import com.tortemex.hystyle.util.StringUtils;
import com.tortemex.hystyle.util.TimeUtils;
import com.tortemex.videoplayer.util.DisplayUtil;

import java.util.ArrayList;

public class UserCenterAdapter extends RecyclerView.Adapter<UserCenterAdapter.UserCenterHolder> {

    private ArrayList<MyTopic> topics;
    private LayoutInflater inflater;
    private Context context;
    OnItemClickListener listener = null;

    public UserCenterAdapter(Context ctx, ArrayList<MyTopic> topics) {
        this.context = ctx;
        this.topics = topics;
        inflater = LayoutInflater.from(ctx);
        // The width left after dip2px(ctx, 103) is divided by 4.0, which keeps the fraction. For
        // example, a width of 1080 with a dip2px result of 309 gives 192.75.
        int width = DisplayUtil.getScreenWidth(ctx);
        itemWidth = (width - DisplayUtil.dip2px(ctx, 103)) / 4.0;
    }

    /**
     * Set once in the constructor and shared by every row. Where it is cast to int for layout
     * params it truncates, so 192.75 becomes 192.
     */
    double itemWidth;

    @Override
    public UserCenterHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View rootView = inflater.inflate(R.layout.layout_item_user_center, parent,
                false);
        return new UserCenterHolder(rootView);
    }

    @Override
    public void onBindViewHolder(final UserCenterHolder holder, final int position) {
        final MyTopic item = topics.get(position);
        holder.tvTitle.setText(item.getTitle());
        holder.tvFavournum.setText(item.getPraiseCount());
        holder.tvCommentnum.setText(item.getCommentCount());

        String time = item.getPublishtime();
        // The publish time is a string holding a long, and non-numeric text makes Long.parseLong
        // throw. A null or empty time is formatted as 0.
        if (!StringUtils.isEmpty(time)) {
            holder.tvTime.setText(TimeUtils.formatTime(Long.parseLong(time)));
        } else {
            holder.tvTime.setText(TimeUtils.formatTime(0));
        }
        // GridView 不可点击，点击由外层容器处理
        holder.gvPics.setClickable(false);
        holder.gvPics.setPressed(false);
        holder.gvPics.setEnabled(false);
        // 设置“更多图片”指示的尺寸
        holder.ivMorePic.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(context, 40), (int) itemWidth));
        // This returns at most four URLs, and an empty list means there are no pictures to show.
        ArrayList<String> datas = parseSmallPics(item.getSmallPic());
        if (datas.size() == 0) {
            holder.mLinearPicContainer.setVisibility(View.GONE);
        } else {
            holder.mLinearPicContainer.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the marker's space, so the grid width stays the same. For example, 3
            // pictures hide the marker, and 4 or more in the JSON show it.
            if (datas.size() < 4) {
                holder.ivMorePic.setVisibility(View.INVISIBLE);
            } else {
                holder.ivMorePic.setVisibility(View.VISIBLE);
            }

            // A new grid adapter is built on each bind, so a recycled holder always shows this
            // row's pictures.
            holder.gvPics.setAdapter(new SquarePicsAdapter(context, datas, itemWidth));
        }

        // Only the container listens for clicks, and the listener captures this bind's position.
        holder.mRelativeUserCenterContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 最多只解析4张小图
     */
    private ArrayList<String> parseSmallPics(String smallPic) {
        ArrayList<String> pics = new ArrayList<String>();
        // A null or empty string skips parsing and returns an empty list.
        if (smallPic != null && !"".equals(smallPic)) {
            JSONArray array = JSON.parseArray(smallPic);
            if (array != null && array.size() > 0) {
                int size = array.size();
                // For example, an array of five URLs keeps only the first four, in array order.
                if (size > 4) {
                    size = 4;
                }
                for (int i = 0; i < size; i++) {
                    pics.add(array.getString(i));
                }
            }
        }
        return pics;
    }

    /**
     * Holds the nine views of one topic row, bound from the item view by ButterKnife.
     */
    class UserCenterHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.relative_item_user_center_container)
        RelativeLayout mRelativeUserCenterContainer;
        @Bind(R.id.layout_item_user_center_time)
        TextView tvTime;
        @Bind(R.id.layout_item_user_center_title)
        TextView tvTitle;
        @Bind(R.id.layout_item_user_center_favournum)
        TextView tvFavournum;
        @Bind(R.id.layout_item_user_center_commentnum)
        TextView tvCommentnum;
        @Bind(R.id.layout_item_user_center_openmore)
        ImageView ivOpenMore;
        @Bind(R.id.layout_item_user_center_gridview)
        GridView gvPics;
        @Bind(R.id.layout_item_user_center_morepic)
        ImageView ivMorePic;
        @Bind(R.id.layout_item_user_center_linearlayout_pics)
        LinearLayout mLinearPicContainer;

        public UserCenterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
