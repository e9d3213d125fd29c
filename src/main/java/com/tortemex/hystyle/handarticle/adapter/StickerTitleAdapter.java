/*
 * Draws a row of sticker category tabs, each with a title, an icon Uri, a top indicator and a
 * trailing divider, and keeps one tab highlighted. The highlight lives in selectedPosition.
 * onBindViewHolder paints from it, while a tap calls selectTab, which repaints the holders
 * recorded in tabHolders directly and updates selectedPosition before the OnTabClickListener is
 * told. titles sets the item count, and icons is read at the same index, so it needs at least as
 * many entries.
 */
package com.tortemex.hystyle.handarticle.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortemex.hystyle.R;

import java.util.ArrayList;
import java.util.HashMap;

public class StickerTitleAdapter extends RecyclerView.Adapter<StickerTitleAdapter.StickerTitleViewHolder> {
    private Context context;
    private ArrayList<String> titles;
    private ArrayList<String> icons;
    /**
     * Optional; when it is null, a tap still changes the selected tab but reports to nobody.
     */
    private OnTabClickListener tabClickListener;
    /**
     * Maps each position to the holder currently bound there; selectTab uses it to repaint tabs
     * without rebinding.
     */
    private HashMap<Integer, StickerTitleViewHolder> tabHolders;
    /**
     * Starts at 0, so the first tab is highlighted until a tap selects another.
     */
    private int selectedPosition = 0;

    public StickerTitleAdapter(Context context, ArrayList<String> titles,
            ArrayList<String> iconList) {
        this.context = context;
        this.titles = titles;
        this.icons = iconList;
        tabHolders = new HashMap<>();
    }

    @Override public StickerTitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_hand_sticker_title,
                        parent, false);
        return new StickerTitleViewHolder(view);
    }

    @Override public void onBindViewHolder(StickerTitleViewHolder holder, int index) {
        final StickerTitleViewHolder viewHolder = holder;
        // Each holder is kept only under the index it is currently bound to; a later bind of that
        // index with another holder replaces it.
        tabHolders.values().remove(viewHolder);
        tabHolders.put(index, viewHolder);

        viewHolder.mTextTabTitle.setText(titles.get(index));
        // Uses the same indicator visibility and background values as selectTab, so a holder bound
        // after a tap shows the highlight the tap painted.
        if (index == selectedPosition) {
            viewHolder.mTopIndicator.setVisibility(View.VISIBLE);
            viewHolder.mTextTabTitleContainer.setBackgroundColor(0xFFFFFDF4);
        } else {
            viewHolder.mTopIndicator.setVisibility(View.INVISIBLE);
            viewHolder.mTextTabTitleContainer.setBackgroundColor(0xFFFFFFFF);
        }

        // Only the last tab hides its divider, using GONE so it takes no space; with 5 titles,
        // index 4 hides it and indices 0 to 3 show it.
        if (index == (titles.size() - 1)) {
            viewHolder.mDivider.setVisibility(View.GONE);
        } else {
            viewHolder.mDivider.setVisibility(View.VISIBLE);
        }

        Uri img = Uri.parse(icons.get(index));
        viewHolder.mImageTabIcon.setImageURI(img);

        //处理点击事件
        viewHolder.mTextTabTitleContainer.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Read when tapped rather than captured from index, and the selection is repainted
                // before the listener is called.
                int position = viewHolder.getLayoutPosition();
                //全部改为false,选中的改为true
                selectTab(position);
                if (tabClickListener != null) {
                    tabClickListener.onTabClick(position);
                }
            }
        });
    }

    /**
     * Clears every stored tab, then highlights the given one and records it. The indicator tag
     * holds the selected state as a Boolean. The holder for position is looked up, so position
     * has to be a stored key.
     */
    private void selectTab(int position) {
        //设置其它tab为未选中状态
        for (StickerTitleViewHolder holder : tabHolders.values()) {
            holder.mTopIndicator.setTag(false);
            holder.mTopIndicator.setVisibility(View.INVISIBLE);
            holder.mTextTabTitleContainer.setBackgroundColor(0xFFFFFFFF);
        }
        //设置选中的状态
        tabHolders.get(position).mTopIndicator.setTag(true);
        tabHolders.get(position).mTopIndicator.setVisibility(View.VISIBLE);
        tabHolders.get(position).mTextTabTitleContainer.setBackgroundColor(0xFFFFFDF4);
        //修改选中的位置
        this.selectedPosition = position;
    }

    @Override public int getItemCount() {
        // Counts titles only; icons is not consulted here.
        return titles.size();
    }

    public void setTabClickListener(OnTabClickListener listener) {
        this.tabClickListener = listener;
    }

    class StickerTitleViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.fl_item_hand_sticker_title_container) FrameLayout mTextTabTitleContainer;

        @Bind(R.id.view_item_tab_top_indicator) View mTopIndicator;

        @Bind(R.id.view_item_tab_divider) View mDivider;

        @Bind(R.id.tv_item_tab_title) TextView mTextTabTitle;

        @Bind(R.id.sdv_item_tab_icon) SimpleDraweeView mImageTabIcon;

        public StickerTitleViewHolder(View layoutView) {
            super(layoutView);
            ButterKnife.bind(this, layoutView);
        }
    }

    public interface OnTabClickListener {
        void onTabClick(int position);
    }
}
