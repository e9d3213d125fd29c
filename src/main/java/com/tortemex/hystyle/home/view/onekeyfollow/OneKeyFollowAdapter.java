/*
 * Shows suggested users in a RecyclerView, one item per StarUser, with avatar, name and check box.
 * onBindViewHolder loads the avatar through Fresco and sets the box from the user's checked flag.
 * Tapping an item flips that flag in the list, notifies the OnFollowCheckListener and restyles the
 * avatar border. The list is held by reference, so setUsers does not redraw anything; callers call
 * notifyDataSetChanged after it.
 */
package com.tortemex.hystyle.home.view.onekeyfollow;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.home.view.onekeyfollow.listener.OnFollowCheckListener;
import com.tortemex.hystyle.home.view.onekeyfollow.model.StarUser;

import java.util.ArrayList;

public class OneKeyFollowAdapter extends RecyclerView.Adapter<OneKeyFollowAdapter.OneKeyFollowViewHolder> {
    private ArrayList<StarUser> users;
    private Context context;

    private OnFollowCheckListener listener;

    public OneKeyFollowAdapter(Context context, ArrayList<StarUser> users) {
        this.context = context;
        this.users = users;
    }

    public void setOnCheckListener(OnFollowCheckListener listener) {
        this.listener = listener;
    }

    public void setUsers(ArrayList<StarUser> users) {
        this.users = users;
    }

    @Override
    public int getItemCount() {
        // A null list shows no items.
        return users == null ? 0 : users.size();
    }

    @Override
    public OneKeyFollowAdapter.OneKeyFollowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches item views itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_one_key_follow, parent, false);

        return new OneKeyFollowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final OneKeyFollowAdapter.OneKeyFollowViewHolder holder, final int position) {
        // The avatar is decoded resized toward 200x200 rather than at full size, and progressive
        // rendering lets it appear while it loads.
        com.facebook.imagepipeline.request.ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(users.get(position).getUserAvatar()))
                .setResizeOptions(new ResizeOptions(200, 200)).setProgressiveRenderingEnabled(true).build();

        com.facebook.drawee.controller.AbstractDraweeController controller = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setImageRequest(request).build();

        holder.sdvAvatar.setController(controller);

        // The box shows the model flag, so a recycled holder gets the flag of its new position.
        holder.cbStatus.setChecked(users.get(position).isChecked());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = false;

                // The new state is the opposite of what the box shows: a checked box gives false,
                // an unchecked one gives true.
                if ( !holder.cbStatus.isChecked() ) {
                    isChecked = true;
                } else {
                    isChecked = false;
                }

                users.get(position).setIsChecked(isChecked);

                if ( listener != null ) {
                    // The listener runs after the model is updated and before the box is redrawn.
                    listener.onCheckChanged(v, position, isChecked);
                }
                holder.cbStatus.setChecked(isChecked);

                // The avatar is drawn as a circle with a 2 px border, in the selected color when
                // checked and white otherwise.
                RoundingParams roundingParams = RoundingParams.fromCornersRadius(5f);
                roundingParams.setRoundAsCircle(true);
                if ( isChecked ) {
                    roundingParams.setBorder(context.getResources().getColor(R.color.onekeyfollow_avatar_selected), 2f);
                } else {
                    roundingParams.setBorder(context.getResources().getColor(R.color.white), 2f);
                }

                if ( holder.sdvAvatar.getHierarchy() != null ) {
                    holder.sdvAvatar.getHierarchy().setRoundingParams(roundingParams);
                }
            }
        });

        holder.tvName.setText(users.get(position).getUserName());
    }

    class OneKeyFollowViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_one_key_follow_avatar)
        SimpleDraweeView sdvAvatar;

        @Bind(R.id.cb_one_key_follow_status)
        CheckBox cbStatus;

        @Bind(R.id.tv_one_key_follow_name)
        TextView tvName;

        OneKeyFollowViewHolder(View view) {
            super(view);
            // Fills the three @Bind fields through the generated binder.
            ButterKnife.bind(this, view);
        }
    }
}
