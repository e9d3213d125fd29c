/*
 * Shows up to four recommended users as cells of a fixed width, each with a round avatar and a
 * name, and opens UserCenterActivity for the tapped user. The constructor trims the incoming list.
 * onCreateViewHolder inflates item_recommend_user, whose views RecommendViewHolder binds through
 * ButterKnife, and onBindViewHolder hands each holder to bindViewHolder. The click handler turns
 * the category and row given at construction into the "ref", "row" and "column" extras it sends.
 */
package com.tortemex.hystyle.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.home.model.ExtList;
import com.tortemex.hystyle.usercenter.activity.UserCenterActivity;
import com.tortemex.images.bitmap.CircleTransformation;

import java.util.ArrayList;

public class RecommendUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Applied in bindViewHolder as the pixel width of every cell's container.
     */
    private int itemWidth;//每个Item的宽度
    /**
     * Row number sent with each click; for category 精选 it is lowered by one before sending.
     */
    private int row;//行号
    private String category;//分类
    private ArrayList<ExtList> users;

    public RecommendUserAdapter(Context _context, ArrayList<ExtList> _users, int _width, String cat, int rw) {
        this.context = _context;
        this.itemWidth = _width;
        this.row = rw;
        this.category = cat;
        // _users must not be null, since size() is called on it. Lists longer than four are copied
        // into a new list holding the first four, so seven users keep indices 0 to 3. Shorter
        // lists are kept by reference, so later changes to the caller's list change getItemCount.
        if (_users.size() > 4) {//最多显示4个推荐用户
            users = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                users.add(_users.get(i));
            }

        } else {
            users = _users;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRecommendViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder ignores viewType and only ever builds
        // RecommendViewHolder.
        bindViewHolder((RecommendViewHolder) holder, position);
    }

    public RecommendViewHolder createRecommendViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_user, parent, false);
        return new RecommendViewHolder(itemView);
    }

    public void bindViewHolder(RecommendViewHolder holder, int position) {
        final ExtList user = users.get(position);
        // Fresh params on each bind force the container to itemWidth and let its height wrap the
        // content, so recycled cells cannot keep an older size.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(itemWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
        holder.mLinearRecommendUserContainer.setLayoutParams(lp);
        holder.mLinearRecommendUserContainer.requestLayout();

        String avatarUrl = user.getHead();
        // A null or empty head URL is replaced by an empty string before it reaches Glide. A
        // failed load shows img_square_default.
        if (StringUtils.isEmpty(avatarUrl)) {
            avatarUrl = "";
        }

        Glide.with(context)
                .load(avatarUrl)
                .error(R.drawable.img_square_default)
                .transform(new CircleTransformation(context))
                .into(holder.mImageRecommendUserAvatar);

        String nick = user.getNick();
        String dNick = user.getDefaultNick();
        // The column is captured once at bind time and is not read again when the click happens.
        final int column = holder.getLayoutPosition();
        // The name falls back from nick to the default nick, and to the literal 网友 when both are
        // empty.
        holder.mTextRecommendUserName.setText(StringUtils.isNotEmpty(nick) ? nick : (StringUtils.isNotEmpty(dNick) ? dNick : "网友"));
        holder.mLinearRecommendUserContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserCenterActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("uid", user.getUid());
                // The row is copied into a local so the 精选 adjustment leaves the field unchanged.
                // Example: row 3 with category 精选 sends row "2" and ref list_home.
                int clickRow = row;
                // Each known category maps to its own ref value. Unknown categories and an empty
                // category both use list_home.
                if (StringUtils.isNotEmpty(category)) {
                    if ("精选".equals(category)) {
                        bundle.putString("ref", "list_home");
                        clickRow = row - 1;//个性推荐的真正行号
                    }else if("关注".equals(category)){
                        bundle.putString("ref", "list_follow");
                    }else if("广场".equals(category)){
                        bundle.putString("ref", "list_square");
                    }else if("直播".equals(category)){
                        bundle.putString("ref", "list_live");
                    } else {//其他的分类都使用首页
                        bundle.putString("ref", "list_home");
                    }
                }else{
                    bundle.putString("ref", "list_home");//默认从首页点
                }
                Logger.log("row_column","column="+column+",row="+clickRow);
                // Row and column are sent as strings, not as ints.
                bundle.putString("row",""+clickRow);
                bundle.putString("column", "" + column);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public class RecommendViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.linear_item_recommend_user_container)
        LinearLayout mLinearRecommendUserContainer;//container
        @Bind(R.id.item_recommend_user_avatar)
        ImageView mImageRecommendUserAvatar;//用户头像
        @Bind(R.id.item_recommend_user_name)
        TextView mTextRecommendUserName;//用户名称

        public RecommendViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
