/*
 * Fills the rows of a RecyclerView list of users with an avatar, a nickname, an identity badge
 * chosen by level, an intro line and a follow button. The constructor used fixes listType, and
 * listType decides which item list every method reads. "follow" selects the MyFollowItem list; any
 * other value, including the null left by the two-argument constructor, selects the MyFollowedItem
 * list. onBindViewHolder copies an item's fields into the holder, limits the nickname to a width
 * derived once in initWidths, and styles the button through bindFollowButton. Button taps go to
 * the ItemActionListener with an action chosen by the follow and fan flags, and updateFollowStatus
 * writes new flags into an item and rebinds.
 */
package com.tortemex.hystyle.own.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tortemex.commons.utils.DisplayUtils;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.listener.ItemClickListener;
import com.tortemex.hystyle.own.callback.ItemActionListener;
import com.tortemex.hystyle.own.model.myfollow.MyFollowItem;
import com.tortemex.hystyle.own.model.myfollowed.MyFollowedItem;
import com.tortemex.hystyle.usercenter.action.ProfileAction;

import java.util.ArrayList;
import java.util.HashMap;

public class MyFollowedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives taps on a row's container; while null, those taps do nothing.
     */
    private ItemClickListener itemClickListener;

    /**
     * Receives follow-button taps together with the user id and position; while null, the button
     * does nothing.
     */
    private ItemActionListener followClickListener;

    /**
     * Compared with "follow" in every method to choose between followItems and followedItems.
     */
    private String listType;
    private ArrayList<MyFollowedItem> followedItems;
    private ArrayList<MyFollowItem> followItems;
    private Context context;
    private int windowWidth;
    private boolean mutualFollow = false;
    /**
     * Pixel width set once in initWidths; each bind subtracts the badge and a margin from it to
     * get the nickname's max width.
     */
    private int nickContainerWidth = 0;

    /**
     * Two-argument form: listType stays null, so the adapter works on followedItems. The list is
     * held by reference, so updateFollowStatus changes the caller's items.
     */
    public MyFollowedAdapter(Context context, ArrayList<MyFollowedItem> followedItems) {
        this.context = context;
        this.followedItems = followedItems;
        initWidths();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * With listType "follow", the adapter reads followItems and takes the intro from each item's
     * last topic.
     */
    public MyFollowedAdapter(Context context, ArrayList<MyFollowItem> followItems, String listType) {
        this.context = context;
        this.followItems = followItems;
        this.listType = listType;
        initWidths();
    }

    public void setFollowClickListener(ItemActionListener listener) {
        followClickListener = listener;
    }

    /**
     * Runs once per constructor call, using the screen width at that moment. For example, a 720 px
     * wide screen gives 720 * 628 / 1080 = 418 px after integer division.
     */
    private void initWidths() {
        windowWidth = DisplayUtils.getScreenWidth(context);
        // the nickname area takes 628/1080 of the screen width
        nickContainerWidth = windowWidth * 628 / 1080;
        Logger.debug("see", "windowsWidth====" + windowWidth);
        Logger.debug("see", "nickContainerWidth======" + nickContainerWidth);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_own_my_followed, parent, false);
        return new MyFollowedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyFollowedViewHolder myFollowedHolder = (MyFollowedViewHolder) holder;
        // Taken at bind time and captured by the follow-button listener, so the position sent with
        // a tap is the one the row had when it was bound.
        final int layoutPosition = myFollowedHolder.getLayoutPosition();
        String nick;
        String sex;
        String intro;
        String tid;
        String head;
        String level;
        String isFollow;
        String isFan;
        // In follow mode, the intro is the last topic's title, or title2 when the title is empty.
        // With no last topic data, display stays null and the intro text is cleared.
        if ("follow".equals(listType)) {
            MyFollowItem myFollowItem = followItems.get(position);
            nick = myFollowItem.getNick();
            sex = myFollowItem.getSex();
            head = myFollowItem.getHead();
            level = myFollowItem.getLevel();
            isFollow = myFollowItem.getIsFollow();
            isFan = myFollowItem.getIsFan();
            String topicTitle = null;
            String postsTitle = null;
            String display = null;
            if (myFollowItem.getLastTopicData() != null) {
                topicTitle = myFollowItem.getLastTopicData().getTitle();
                postsTitle = myFollowItem.getLastTopicData().getTitle2();
            }
            if (!TextUtils.isEmpty(topicTitle)) {
                display = topicTitle;
            } else {
                display = postsTitle;
            }
            tid = myFollowItem.getTid();
            myFollowedHolder.mTextMyFollowedIntro.setText(display);
        } else {
            MyFollowedItem myFollowedItem = followedItems.get(position);
            nick = myFollowedItem.getNick();
            sex = myFollowedItem.getSex();
            intro = myFollowedItem.getIntro();
            head = myFollowedItem.getHead();
            level = myFollowedItem.getLevel();
            isFollow = myFollowedItem.getIsFollow();
            isFan = myFollowedItem.getIsFan();
            tid = myFollowedItem.getTid();
            // Rows in followers mode show the intro on one line only; follow mode does not change
            // this setting.
            myFollowedHolder.mTextMyFollowedIntro.setSingleLine(true);
            myFollowedHolder.mTextMyFollowedIntro.setText(intro);
        }

        myFollowedHolder.mTextMyFollowedNickname.setText(nick);

        String defaultAvatar = "res:///2130838082";
        Uri uri = Uri.parse(StringUtils.isEmpty(head) ? defaultAvatar : head);
        com.facebook.imagepipeline.request.ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).setProgressiveRenderingEnabled(true).build();
        com.facebook.drawee.controller.AbstractDraweeController controller = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true).setImageRequest(imageRequest).build();
        myFollowedHolder.mSimpleMyFollowedhead.setController(controller);
        // Measured from the badge view as it stands before this bind changes its visibility or
        // image.
        int identityWidth = DisplayUtils.getViewWidth(myFollowedHolder.mImageMyFollowedIdentity);
        int maxWidth;
        int margin;
        int marginRight;
        Logger.debug("see", "maxWidth=nickContainerWidth=" + nickContainerWidth);
        Logger.debug("see", "maxWidth=identityWidth=" + identityWidth);

        // A missing level is treated like "0", which shows no badge.
        if (StringUtils.isEmpty(level)) {
            level = "0";
        }
        // the level picks the identity badge; a shown badge narrows the nickname's max width
        if ("-1".equals(level)) {
            // Levels "-1", "1" and "2" show a badge and reserve its width plus a 4 dp gap. For
            // example, with nickContainerWidth 418, identityWidth 40 and 4 dp converting to 8 px,
            // maxWidth = 418 - 40 - 8 = 370.
            margin = 4;
            marginRight = DisplayUtils.dip2px(context, margin);
            myFollowedHolder.mImageMyFollowedIdentity.setVisibility(View.VISIBLE);
            myFollowedHolder.mImageMyFollowedIdentity.setImageResource(R.drawable.icon_guan_blue);
            maxWidth = nickContainerWidth - identityWidth - marginRight;
        } else if ("0".equals(level)) {
            // With no badge, only an 8 dp margin is taken. The final else applies the same rule to
            // any level not listed here.
            margin = 8;
            marginRight = DisplayUtils.dip2px(context, margin);
            myFollowedHolder.mImageMyFollowedIdentity.setVisibility(View.GONE);
            maxWidth = nickContainerWidth - marginRight;
        } else if ("1".equals(level)) {
            margin = 4;
            marginRight = DisplayUtils.dip2px(context, margin);
            myFollowedHolder.mImageMyFollowedIdentity.setVisibility(View.VISIBLE);
            myFollowedHolder.mImageMyFollowedIdentity.setImageResource(R.drawable.icon_xing);
            maxWidth = nickContainerWidth - identityWidth - marginRight;
        } else if ("2".equals(level)) {
            margin = 4;
            marginRight = DisplayUtils.dip2px(context, margin);
            myFollowedHolder.mImageMyFollowedIdentity.setVisibility(View.VISIBLE);
            myFollowedHolder.mImageMyFollowedIdentity.setImageResource(R.drawable.icon_square_red);
            maxWidth = nickContainerWidth - identityWidth - marginRight;
        } else {
            margin = 8;
            marginRight = DisplayUtils.dip2px(context, margin);
            myFollowedHolder.mImageMyFollowedIdentity.setVisibility(View.GONE);
            maxWidth = nickContainerWidth - marginRight;
        }

        // A non-positive result is not applied, so the nickname keeps whatever max width the view
        // already had.
        if (maxWidth > 0) {
            myFollowedHolder.mTextMyFollowedNickname.setMaxWidth(maxWidth);
        }

        bindFollowButton(myFollowedHolder, isFollow, isFan, layoutPosition);
        // Final copies of the flags and id, so the anonymous listener captures this item's values
        // as they were at bind time.
        final String fid = tid;
        final String followTag = isFollow;
        final String fanTag = isFan;
        // 关注按钮点击事件
        myFollowedHolder.mTextMyFollowedFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.debug("MyFollowedAdapter", "========onClick=========------==========layoutPostion=" + layoutPosition);
                Logger.debug("MyFollowedAdapter", "========onClick===fid=" + fid);
                Logger.debug("MyFollowedAdapter", "========onClick===followTag=" + followTag);
                Logger.debug("MyFollowedAdapter", "========onClick===fanTag====" + fanTag);
                if (followClickListener != null) {
                    HashMap<String, Object> extraData = new HashMap<>();
                    extraData.put("fid", fid);
                    extraData.put("position", layoutPosition);
                    // The action is picked from the (follow, fan) pair of "0"/"1" flags. Any other
                    // value, including null, matches no branch, and no action is sent.
                    if ("0".equals(followTag) && "0".equals(fanTag)) {
                        followClickListener.onItemAction(v, ProfileAction.FOLLOW_FANS_00, extraData);
                    } else if ("0".equals(followTag) && "1".equals(fanTag)) {
                        followClickListener.onItemAction(v, ProfileAction.FOLLOW_FANS_01, extraData);
                    } else if ("1".equals(followTag) && "0".equals(fanTag)) {
                        followClickListener.onItemAction(v, ProfileAction.FOLLOW_FANS_10, extraData);
                    } else if ("1".equals(followTag) && "1".equals(fanTag)) {
                        followClickListener.onItemAction(v, ProfileAction.FOLLOW_FANS_11, extraData);
                    }
                }
            }
        });
        // 容器点击事件
        myFollowedHolder.mRelativeMyFollowedContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Reads the position at tap time, so it follows any moves since the bind,
                    // unlike the position captured for the follow button.
                    int layoutPostion = myFollowedHolder.getLayoutPosition();
                    itemClickListener.onItemClick2(v, layoutPostion);
                }
            }
        });
    }

    /**
     * In follow mode, "1"/"1" shows 互粉 (mutual fans), follow "1" with fan "0" shows 已关注
     * (followed), and anything else shows 关注 (follow) in white on shape_follow. In followers mode,
     * only isFollow decides between 互粉 and 关注.
     */
    private void bindFollowButton(MyFollowedViewHolder myFollowedHolder, String isFollow, String isFan, int pos) {
        if ("follow".equals(listType)) {
            if ("1".equals(isFollow) && "1".equals(isFan)) {
                Logger.debug("MyFollowedAdapter", "=================--===");
                myFollowedHolder.mTextMyFollowedFollow.setBackgroundResource(R.drawable.shape_followed);
                myFollowedHolder.mTextMyFollowedFollow.setTextColor(Color.BLACK);
                myFollowedHolder.mTextMyFollowedFollow.setText("互粉");
                mutualFollow = true;
            } else if ("1".equals(isFollow) && "0".equals(isFan)) {
                Logger.debug("MyFollowedAdapter", "=================--------===");
                myFollowedHolder.mTextMyFollowedFollow.setBackgroundResource(R.drawable.shape_followed);
                myFollowedHolder.mTextMyFollowedFollow.setTextColor(Color.BLACK);
                myFollowedHolder.mTextMyFollowedFollow.setText("已关注");
            } else {
                Logger.debug("MyFollowedAdapter", "=================------------------------------===");
                myFollowedHolder.mTextMyFollowedFollow.setBackgroundResource(R.drawable.shape_follow);
                myFollowedHolder.mTextMyFollowedFollow.setTextColor(Color.WHITE);
                myFollowedHolder.mTextMyFollowedFollow.setText("关注");
                mutualFollow = false;
            }
        } else {
            // in the followers list a followed user is shown as a mutual fan
            if ("1".equals(isFollow)) {
                myFollowedHolder.mTextMyFollowedFollow.setBackgroundResource(R.drawable.shape_followed);
                myFollowedHolder.mTextMyFollowedFollow.setTextColor(Color.BLACK);
                myFollowedHolder.mTextMyFollowedFollow.setText("互粉");
                mutualFollow = true;
            } else {
                myFollowedHolder.mTextMyFollowedFollow.setBackgroundResource(R.drawable.shape_follow);
                myFollowedHolder.mTextMyFollowedFollow.setTextColor(Color.WHITE);
                myFollowedHolder.mTextMyFollowedFollow.setText("关注");
                mutualFollow = false;
            }
        }
    }

    /**
     * position must be a valid index into the active list, or ArrayList.get throws. A null or
     * empty list skips the write. notifyDataSetChanged then rebinds every row, so the button text
     * and the flags captured by the click listener reflect the new values.
     */
    public void updateFollowStatus(int position, String isFollow, String isFan) {
        if ("follow".equals(listType)) {
            if (followItems != null && followItems.size() > 0){
                followItems.get(position).setIsFollow(isFollow);
                followItems.get(position).setIsFan(isFan);
            }
        }else {
            if (followedItems != null && followedItems.size() > 0){
                followedItems.get(position).setIsFollow(isFollow);
                followedItems.get(position).setIsFan(isFan);
            }
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The count comes from the same list that listType selects for binding, and that list must
        // be non-null.
        return "follow".equals(listType) ? followItems.size() : followedItems.size();
    }

    public class MyFollowedViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.relative_own_my_followed_container)
        RelativeLayout mRelativeMyFollowedContainer;
        @Bind(R.id.text_own_my_followed_nickname)
        TextView mTextMyFollowedNickname;
        @Bind(R.id.simpleDraweeView_own_my_followed_head)
        SimpleDraweeView mSimpleMyFollowedhead;
        @Bind(R.id.image_own_my_followed_identity)
        ImageView mImageMyFollowedIdentity;
        @Bind(R.id.text_own_my_followed_intro)
        TextView mTextMyFollowedIntro;
        @Bind(R.id.text_search_userown_my_followed_follow)
        public TextView mTextMyFollowedFollow;

        public MyFollowedViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
