/*
 * Supplies a RecyclerView with draft rows, choosing a layout from each Draft's type: three
 * post-draft types share one row, three comment-draft types share another, and a separate type
 * gets a fixed empty-list notice. Each post or comment row shows a publish frame in normal mode or
 * a checkbox in selection mode, decided by normalMode at bind time. Selection lives in a
 * SparseBooleanArray keyed by adapter position; checkbox taps, and row taps in selection mode,
 * toggle it and report the new count, while getSelectedPositions and getSelectedDrafts read it
 * back. Row taps and long presses in normal mode go to ItemClickListener, and publish taps go to
 * ItemActionListener with the row position.
 */
package com.tortemex.hystyle.own.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.tortemex.commons.utils.DisplayUtils;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.listener.ItemClickListener;
import com.tortemex.hystyle.own.callback.ItemActionListener;
import com.tortemex.hystyle.publish.model.Draft;
import com.tortemex.hystyle.usercenter.action.ProfileAction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 草稿箱adapter
 */
public class MyDraftsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept as the caller's own list, not copied; selected positions index into it, so if the
     * caller changes it, the selection and the row count have to be brought back in step.
     */
    private ArrayList<Draft> drafts;
    public Context context;
    //存放选中集合
    private SparseBooleanArray selectedPositions;
    //item点击事件监听
    private ItemClickListener itemListener;
    //草稿操作监听
    private ItemActionListener actionListener;

    //支持正常模式
    private boolean normalMode = true;

    private int screenWidth;
    private int itemWidth;
    private int itemHeight;

    public MyDraftsAdapter(Context context, ArrayList<Draft> drafts){
        this.context = context;
        this.drafts = drafts;
        // The field has no initializer, so this check always passes here and each adapter starts
        // with its own empty selection.
        if (selectedPositions == null) {
            selectedPositions = new SparseBooleanArray();
        }
        // Runs after context is assigned because the size helpers read display values from it.
        initSizes();
    }

    private void initSizes() {
        screenWidth = DisplayUtils.getScreenWidth(context);
        itemWidth = DisplayUtils.dipToPx(context, 127.0F);
        // Keeps a 380:280 width-to-height ratio with integer math; for an itemWidth of 381 px, 381
        // * 280 = 106680 and 106680 / 380 truncates to 280.
        itemHeight = itemWidth * 280 / 380;
    }

    public void setItemListener(ItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setActionListener(ItemActionListener actionListener) {
        this.actionListener = actionListener;
    }

    //正常模式
    public void setNormalMode(boolean normalMode) {
        // Only the flag changes here; rows already on screen keep their checkbox or publish frame
        // until they are bound again, so a switch shows only after the caller notifies the
        // adapter.
        this.normalMode = normalMode;
    }

    public boolean isNormalMode() {
        return normalMode;
    }

    @Override
    public int getItemViewType(int position) {
        // A null or empty list reports the empty-notice type; otherwise a row takes its draft's
        // own type, which onCreateViewHolder and onBindViewHolder then switch on.
        return drafts != null && drafts.size() > 0 ? drafts.get(position).getType() : Draft.DRAFT_TYPE_CONTENT_EMPTY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case Draft.DRAFT_TYPE_PIC_TEXT: //图文
            case Draft.DRAFT_TYPE_LONG_TEXT: //长文
            case Draft.DRAFT_TYPE_HAND_TEXT: {//手账
                // Inflating against the parent with attachToRoot false gives the row the parent's
                // layout params while leaving RecyclerView to attach it; all three post-draft
                // types land here.
                View draft = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_own_my_drafts, parent, false);
                holder = new MyDraftsViewHolder(draft);
                break;
            }

            //评论草稿
            case Draft.DRAFT_TYPE_COMMENT_TOPIC:
            case Draft.DRAFT_TYPE_COMMENT_LONG:
            case Draft.DRAFT_TYPE_COMMENT_HAND: {
                // The three comment-draft types share one layout whose holder carries a topic
                // title instead of a cover image and category label.
                View comment = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_own_my_drafts_comment, parent, false);
                holder = new MyDraftsCommentViewHolder(comment);
                break;
            }

            case Draft.DRAFT_TYPE_CONTENT_EMPTY:{ //空内容提示
                View content_empty = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_content_empty, parent, false);
                holder = new MyDraftsContentEmptyViewHolder(content_empty);
                break;
            }

        }
        // Null when viewType matches none of the seven cases above.
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null or empty list binds nothing.
        if (drafts != null && drafts.size() > 0) {
            Draft draft = drafts.get(position);
            // Each cast below holds because the holder was created from the type getItemViewType
            // gave for this position; a null draft is sent to the empty-notice branch.
            switch (draft != null ? draft.getType() : Draft.DRAFT_TYPE_CONTENT_EMPTY) {
                //图文
                case Draft.DRAFT_TYPE_PIC_TEXT:
                //长文
                case Draft.DRAFT_TYPE_LONG_TEXT:
                //手账
                case Draft.DRAFT_TYPE_HAND_TEXT:
                    bindDraft((MyDraftsViewHolder) holder, draft);
                    break;

                //评论草稿
                case Draft.DRAFT_TYPE_COMMENT_TOPIC:
                case Draft.DRAFT_TYPE_COMMENT_LONG:
                case Draft.DRAFT_TYPE_COMMENT_HAND:
                    bindComment((MyDraftsCommentViewHolder) holder,draft);
                    break;

                case Draft.DRAFT_TYPE_CONTENT_EMPTY:
                    bindEmpty((MyDraftsContentEmptyViewHolder) holder,draft);
                    break;

            }
        }
    }

    /**
     * Fills a post-draft row: a label from the type, whitespace-free content, update time, a cover
     * image, the mode-dependent controls and the checked state, then attaches fresh click handlers
     * to the holder.
     */
    private void bindDraft(final MyDraftsViewHolder holder, Draft draft) {
        if (draft != null) {
            int type = draft.getType();
            String content = draft.getContent();
            String coverPic = draft.getCoverpic();
            // Handed to formatTime, which leaves the time text blank for values of 0 or below.
            Long time = draft.getUpdatetime();
            //草稿分类
            if (Draft.DRAFT_TYPE_PIC_TEXT == type) {
                holder.mMyDraftsStyle.setText("图文");
            } else if (Draft.DRAFT_TYPE_LONG_TEXT == type) {
                holder.mMyDraftsStyle.setText("长文");
            } else if (Draft.DRAFT_TYPE_HAND_TEXT == type) {
                holder.mMyDraftsStyle.setText("手账");
            }
            //内容
            holder.mMyDraftsContent.setText(TextUtils.isEmpty(content) ? "" : removeWhitespace(content));

            //时间
            holder.mMyDraftsTime.setText(formatTime(time, "MM-dd HH:mm"));

            //草稿封面
            String coverUrl;
            if (StringUtils.isEmpty(coverPic)){
                coverUrl ="res:///"+R.drawable.img_no_square_pic_small;
            }else {
                coverUrl="file://" + coverPic;
            }
            Logger.log("see","==DataSupport=================---======coverPic="+coverUrl);

            // error() shows the same placeholder when loading fails, and dontTransform() skips the
            // fit or crop Glide would otherwise apply from the ImageView's scale type.
            Glide.with(context).load(coverUrl).error(R.drawable.img_no_square_pic_small).dontTransform().into(holder.mSimpleDraweeMyDrafts);

            //控制复选框
            //是否支持正常模式
            if (!normalMode) {
                // Selection mode hides the publish frame and shows the checkbox, normal mode the
                // reverse; both views are set on every bind because a recycled holder may come
                // from the other mode, and the visibility checks only skip redundant calls.
                if (holder.mMyDraftsFrameRepost.getVisibility() == View.VISIBLE) {
                    holder.mMyDraftsFrameRepost.setVisibility(View.GONE);
                }
                holder.mMyDraftsCheck.setVisibility(View.VISIBLE);
            } else {
                holder.mMyDraftsFrameRepost.setVisibility(View.VISIBLE);
                if (holder.mMyDraftsCheck.getVisibility() == View.VISIBLE) {
                    holder.mMyDraftsCheck.setVisibility(View.GONE);
                }
            }

            //初始化是否选中(此处判断选中的草稿)
            if (isSelected(holder.getLayoutPosition())) {
                // Re-applied on every bind since a recycled checkbox still holds the state of the
                // row it showed before.
                holder.mMyDraftsCheck.setChecked(true);
            } else {
                holder.mMyDraftsCheck.setChecked(false);
            }

            // Handlers are set again on each bind and read holder.getLayoutPosition() only when
            // tapped, so they act on the row's current position rather than the one at bind time.
            bindDraftListeners(holder);
        }

    }

    ///绑定作品的事件
    private void bindDraftListeners(final MyDraftsViewHolder holder) {
        //草稿选中事件
        holder.mMyDraftsCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggleSelection refreshes this row, then the new total goes to the action
                // listener under the key selectnum with FOLLOW_FANS_01.
                toggleSelection(holder.getLayoutPosition());
                if (actionListener != null) {
                    HashMap<String, Object> data = new HashMap<>();
                    data.put("selectnum",getSelectedCount());
                    actionListener.onItemAction(v, ProfileAction.FOLLOW_FANS_01,data);
                }
            }
        });
        //item点击事件
        holder.mMyDraftsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In selection mode a row tap does the same as tapping the checkbox; in normal
                // mode it is passed to onItemClick2 with the position.
                int position = holder.getLayoutPosition();
                if (!normalMode) {
                    toggleSelection(position);
                    if (actionListener != null) {
                        HashMap<String, Object> data = new HashMap<>();
                        data.put("selectnum",getSelectedCount());
                        actionListener.onItemAction(v, ProfileAction.FOLLOW_FANS_01,data);
                    }
                } else {
                    if (itemListener != null) {
                        itemListener.onItemClick2(v,position);
                    }
                }

            }
        });
        //item长点击事件
        holder.mMyDraftsContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getLayoutPosition();
                if (normalMode && itemListener != null) {
                    itemListener.onItemLongClick(v, position);
                }
                // The long press is consumed in normal mode, so releasing it does not also run
                // onItemClick2.
                return normalMode;
            }
        });

        //发布草稿
        holder.mMyDraftsFrameRepost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The publish frame and the publish button below both send FOLLOW_FANS_00 with the
                // row position under the key position, so a tap on either asks for the same
                // action.
                int position = holder.getLayoutPosition();
                if (actionListener != null) {
                    HashMap<String, Object> data = new HashMap<>();
                    data.put("position",position);
                    actionListener.onItemAction(v, ProfileAction.FOLLOW_FANS_00,data);
                }
            }
        });

        //发布草稿
        holder.mMyDraftsRepost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getLayoutPosition();
                if (actionListener != null) {
                    HashMap<String, Object> data = new HashMap<>();
                    data.put("position",position);
                    actionListener.onItemAction(v, ProfileAction.FOLLOW_FANS_00,data);
                }
            }
        });
    }

    public static String formatTime(long time, String format){
        // Returns an empty string for 0 or negative times; otherwise formats the millisecond value
        // in the default time zone and locale, and a new formatter on each call keeps this static
        // helper from sharing SimpleDateFormat state between callers.
        return time > 0 ? new SimpleDateFormat(format).format(new Long(time)) : "";
    }

    public static String removeWhitespace(String version){
        if (version != null) {
            // Removes every whitespace character, inner spaces included, so "a b\nc" becomes
            // "abc"; null input gives an empty string.
            Pattern pattern = Pattern.compile("\\s*|\t|\r|\n");
            Matcher matcher = pattern.matcher(version);
            version = matcher.replaceAll("");
        }
        return version != null ? version : "";
    }

    /**
     * Fills a comment-draft row the way bindDraft fills a post row, with the topic title taking
     * the place of the cover and category label, and uses the comment holder's own checkbox and
     * publish frame.
     */
    private void bindComment(final MyDraftsCommentViewHolder holder, Draft draft) {
        if (draft != null) {

            String content = draft.getContent();
            Long time = draft.getUpdatetime();
            String title = draft.getTopicTitle();

            //时间
            holder.mMyDraftsCommentTime.setText(formatTime(time, "MM-dd HH:mm"));
            //内容
            holder.mMyDraftsCommentContent.setText(TextUtils.isEmpty(content) ? "" : removeWhitespace(content));
            //标题
            holder.mMyDraftsCommentTitle.setText(TextUtils.isEmpty(title) ? "" : title);

            //控制复选框
            if (!normalMode) {
                // Same mode switch as for post drafts; both views are set each time because
                // comment holders are reused too.
                if (holder.mMyDraftsFrameCommentRepost.getVisibility() == View.VISIBLE) {
                    holder.mMyDraftsFrameCommentRepost.setVisibility(View.GONE);
                }
                holder.mMyDraftsCommentCheck.setVisibility(View.VISIBLE);
            } else {
                holder.mMyDraftsFrameCommentRepost.setVisibility(View.VISIBLE);
                if (holder.mMyDraftsCommentCheck.getVisibility() == View.VISIBLE) {
                    holder.mMyDraftsCommentCheck.setVisibility(View.GONE);
                }
            }

            //初始化是否选中
            if (isSelected(holder.getLayoutPosition())) {
                // Checked state comes from the selection array for the holder's position,
                // overriding whatever the recycled checkbox showed.
                holder.mMyDraftsCommentCheck.setChecked(true);
            } else {
                holder.mMyDraftsCommentCheck.setChecked(false);
            }
            bindCommentListeners(holder);
        }

    }

    ///绑定评论的事件
    private void bindCommentListeners(final MyDraftsCommentViewHolder holder) {
        //草稿选中事件
        holder.mMyDraftsCommentCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same selection flow as post drafts: toggle, refresh the row, then report the
                // count under selectnum.
                toggleSelection(holder.getLayoutPosition());
                if (actionListener != null) {
                    HashMap<String, Object> data = new HashMap<>();
                    data.put("selectnum",getSelectedCount());
                    actionListener.onItemAction(v, ProfileAction.FOLLOW_FANS_01,data);
                }
            }
        });

        //item点击事件
        holder.mMyDraftsCommentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getLayoutPosition();
                if (!normalMode) {
                    toggleSelection(position);

                    if (actionListener != null) {
                        HashMap<String, Object> data = new HashMap<>();
                        data.put("selectnum",getSelectedCount());
                        actionListener.onItemAction(v, ProfileAction.FOLLOW_FANS_01,data);
                    }
                } else {
                    if (itemListener != null) {
                        itemListener.onItemClick2(v,position);
                    }
                }
            }
        });

        //item长点击事件
        holder.mMyDraftsCommentContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getLayoutPosition();
                if (normalMode && itemListener != null) {
                    itemListener.onItemLongClick(v, position);
                }
                // The long press is consumed in normal mode, as with post drafts.
                return normalMode;
            }
        });

        //发布草稿
        holder.mMyDraftsFrameCommentRepost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both comment publish targets report FOLLOW_FANS_00 with the row position,
                // matching the post-draft handlers.
                int position = holder.getLayoutPosition();
                if (actionListener != null) {
                    HashMap<String, Object> data = new HashMap<>();
                    data.put("position",position);
                    actionListener.onItemAction(v, ProfileAction.FOLLOW_FANS_00,data);
                }
            }
        });

        //发布草稿
        holder.mMyDraftsCommentRepost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getLayoutPosition();
                if (actionListener != null) {
                    HashMap<String, Object> data = new HashMap<>();
                    data.put("position",position);
                    actionListener.onItemAction(v, ProfileAction.FOLLOW_FANS_00,data);
                }
            }
        });
    }

    private void bindEmpty(MyDraftsContentEmptyViewHolder holder, Draft draft) {
        // Shows a fixed two-line notice; the draft argument is not read.
        holder.mTextContentEmpty.setText("暂无草稿\n最多支持30个草稿存储");
    }

    public boolean isSelected(int position) {
        // Builds the whole key list and searches it, so each check walks every selected position.
        return getSelectedPositions().contains(position);
    }

    public void toggleSelection(int position) {
        // Unselected positions are deleted rather than stored as false, which keeps the array size
        // equal to the number selected; getSelectedCount relies on that.
        if (selectedPositions.get(position, false)) {
            selectedPositions.delete(position);
        } else {
            selectedPositions.put(position, true);
        }
        // Rebinding this row applies the new checked state to its checkbox.
        notifyItemChanged(position);
    }

    public void clearSelection() {
        // The positions are copied before clearing so the rows that were checked can still be
        // refreshed afterwards.
        List<Integer> selections = getSelectedPositions();
        selectedPositions.clear();
        for (Integer position : selections) {
            notifyItemChanged(position);
        }
    }

    // 选中数量
    public int getSelectedCount() {
        return selectedPositions.size();
    }

    // 获取选中位置集合
    public List<Integer> getSelectedPositions() {
        // Keys come back in ascending order because SparseBooleanArray keeps them sorted; toggling
        // 4 and then 1 yields [1, 4].
        List<Integer> positions = new ArrayList<Integer>(selectedPositions.size());
        for (int i = 0; i < selectedPositions.size(); i++) {
            positions.add(selectedPositions.keyAt(i));
        }
        return positions;
    }

    // 获取选中草稿集合
    public List<Draft> getSelectedDrafts() {
        // Each selected position is looked up in the current list, so the result follows ascending
        // position order and is right only while those positions still point at the same drafts;
        // the position list is rebuilt on every step.
        List<Draft> drafts = new ArrayList<Draft>(getSelectedPositions().size());
        for (int i = 0; i < getSelectedPositions().size(); i++) {
            drafts.add(this.drafts.get(getSelectedPositions().get(i)));
        }
        return drafts;
    }

    @Override
    public int getItemCount() {return drafts.size();}

    public class MyDraftsContentEmptyViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.text_content_empty)
        TextView mTextContentEmpty; //空内容提示

        public MyDraftsContentEmptyViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills each @Bind field by looking up its id under itemView, so the
            // inflated layout must contain every id listed.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the shared post-draft row; its fields are not private so the binder in this
     * package can assign them directly.
     */
    public class MyDraftsViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.linear_item_own_my_drafts_container)
        LinearLayout mMyDraftsContainer; //item草稿项容器
        @Bind(R.id.checkbox_item_own_my_drafts)
        CheckBox mMyDraftsCheck; //草稿复选框
        @Bind(R.id.simpleDraweeView_item_own_my_drafts)
        ImageView mSimpleDraweeMyDrafts; //草稿封面展示的View
        @Bind(R.id.text_own_my_drafts_style)
        TextView mMyDraftsStyle; //模块分类
        @Bind(R.id.text_own_my_drafts_time)
        TextView mMyDraftsTime; //草稿更新时间
        @Bind(R.id.button_own_my_drafts_repost)
        Button mMyDraftsRepost; //发布草稿
        @Bind(R.id.text_own_my_drafts_content)
        TextView mMyDraftsContent; //草稿内容
        /**
         * Wraps the publish button; its visibility follows the mode and it has its own publish
         * click handler.
         */
        @Bind(R.id.frame_own_my_drafts_repost)
        FrameLayout mMyDraftsFrameRepost;

        public MyDraftsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the shared comment-draft row, with fields left non-private for the same reason.
     */
    public class MyDraftsCommentViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.linear_drafts_container)
        LinearLayout mMyDraftsCommentContainer; //item草稿评论项容器
        @Bind(R.id.checkbox_item_own_my_drafts)
        CheckBox mMyDraftsCommentCheck; //草稿评论复选框
        @Bind(R.id.text_own_my_drafts_comment_time)
        TextView mMyDraftsCommentTime; //草稿评论更新时间
        @Bind(R.id.button_own_my_drafts_comment_repost)
        Button mMyDraftsCommentRepost; //发布草稿评论
        @Bind(R.id.text_own_my_drafts_comment_content)
        TextView mMyDraftsCommentContent; //草稿评论内容
        @Bind(R.id.text_my_drafts_comment_title)
        TextView mMyDraftsCommentTitle; //草稿评论标题
        /**
         * Wraps the comment publish button and is shown only in normal mode.
         */
        @Bind(R.id.frame_own_my_drafts_comment_repost)
        FrameLayout mMyDraftsFrameCommentRepost;

        public MyDraftsCommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
