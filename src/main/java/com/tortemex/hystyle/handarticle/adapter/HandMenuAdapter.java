/*
 * Shows a list of HandMenu entries, each as an icon drawable and a title in a row inflated from
 * layout_item_hand_menu. A tap anywhere in a row's container calls the registered
 * OnMenuClickListener with the tapped view and the row's current position. The menu list is kept
 * by reference, and its size is the item count.
 */
package com.tortemex.hystyle.handarticle.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.handarticle.model.HandMenu;

import java.util.ArrayList;

public class HandMenuAdapter extends RecyclerView.Adapter<HandMenuAdapter.MenuViewHolder> {
    private Context context;
    private ArrayList<HandMenu> menus;
    private OnMenuClickListener menuClickListener;

    public HandMenuAdapter(Context context, ArrayList<HandMenu> menus) {
        this.context = context;
        this.menus = menus;
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_hand_menu, parent, false);
        MenuViewHolder viewHolder = new MenuViewHolder(itemLayoutView);
        return viewHolder;
    }

    @Override public void onBindViewHolder(MenuViewHolder holder, int position) {
        // Null entries are left without an icon, a title or click handling.
        HandMenu menu = menus.get(position);
        if (menu != null) {
            // getIcon is applied as a drawable resource id.
            holder.mImageItemHandMenuIcon.setImageResource(menu.getIcon());
            holder.mTextItemHandMenuTitle.setText(menu.getTitle());

            final MenuViewHolder viewHolder = holder;
            //添加监听
            holder.mLinearItemHandMenuContainer.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (menuClickListener != null) {
                        // The position is taken from the holder at click time, not from the bind
                        // parameter, so the reported position follows moves in the list.
                        int position = viewHolder.getLayoutPosition();
                        menuClickListener.onMenuClick(v, position);
                    }
                }
            });
        }
    }

    @Override public int getItemCount() {
        return menus.size();
    }

    class MenuViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.ll_item_hand_menu_container) LinearLayout mLinearItemHandMenuContainer;

        @Bind(R.id.iv_item_hand_menu_icon) ImageView mImageItemHandMenuIcon;

        @Bind(R.id.tv_item_hand_menu_title) TextView mTextItemHandMenuTitle;

        public MenuViewHolder(View layoutView) {
            super(layoutView);
            ButterKnife.bind(this, layoutView);
        }
    }

    public interface OnMenuClickListener {
        /**
         * view is the row container that was tapped; position is its layout position.
         */
        void onMenuClick(View view, int position);
    }

    /**
     * Until this is called the listener is null and taps do nothing; the field is read on every
     * tap, so setting it later also affects rows that are already bound.
     */
    public void setMenuClickListener(OnMenuClickListener listener) {
        this.menuClickListener = listener;
    }
}
