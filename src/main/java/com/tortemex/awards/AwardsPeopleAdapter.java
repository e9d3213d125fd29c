/*
 * RecyclerView adapter that shows each award person as a circular avatar in a square cell. Cells
 * are sized so seven of them span the screen width minus padding. The constructor computes the
 * cell size once. onBindViewHolder applies that size, loads the avatar and attaches a click
 * handler that reports the clicked position to the PeopleClickListener.
 */
package com.tortemex.awards;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.tortemex.commons.utils.DisplayUtils;

import java.util.ArrayList;

public class AwardsPeopleAdapter extends RecyclerView.Adapter<AwardsPeopleAdapter.PeopleViewHolder> {
    private Context context;
    private ArrayList<AwardsPeople> people;
    private PeopleClickListener listener;
    private int itemSize;

    /**
     * padding is in dp per side; it is doubled for both sides and converted to pixels before the
     * division.
     */
    public AwardsPeopleAdapter(Context context, ArrayList<AwardsPeople> people, int padding) {
        this.context = context;
        this.people = people;
        int screenWidth = DisplayUtils.getScreenWidth(context);
        // Example: on a 1080 px screen where the doubled padding converts to 90 px, each cell is
        // (1080 - 90) / 7 = 141 px, with the remainder dropped by integer division.
        int padding1 = DisplayUtils.dpToPx(context, padding * 2);
        // each item takes a seventh of the width left after padding
        itemSize = (screenWidth - padding1) / 7;
    }

    @Override
    public PeopleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_rewards_people, parent, false);
        PeopleViewHolder holder = new PeopleViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final PeopleViewHolder holder, int position) {
        // Each bind gives the container a fresh itemSize square, so recycled holders keep the same
        // size.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(itemSize, itemSize);
        holder.container.setLayoutParams(params);
        holder.container.requestLayout();
        final AwardsPeople peoplePerson = people.get(position);
        // A null entry skips the image load.
        if (peoplePerson != null) {
            Glide.with(context).load(peoplePerson.getAvatar())
                    .error(R.drawable.icon_award_default_avatar)
                    .transform(new CircleBitmapTransformation(context)).into(holder.avatar);
        }
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read from the holder at click time, so it reflects the
                    // current layout rather than the bind-time position. Only the index is passed;
                    // the varargs people stay empty.
                    int pos = holder.getLayoutPosition();
                    listener.onItemClick(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the list passed to the constructor, which the adapter keeps by reference rather
        // than copying.
        return people.size();
    }

    class PeopleViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView avatar;

        public PeopleViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.linear_award_item_people_container);
            avatar = (ImageView) itemView.findViewById(R.id.iv_award_item_people_avatar);
        }
    }

    public interface PeopleClickListener {
        void onItemClick(int pos, AwardsPeople... people);
    }

    public void setOnPeopleClickListener(PeopleClickListener listener) {
        this.listener = listener;
    }
}
