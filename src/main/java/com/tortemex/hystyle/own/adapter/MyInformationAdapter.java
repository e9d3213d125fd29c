/*
 * Fills the rows of a RecyclerView list of notifications: the sender's avatar and nickname, the
 * notification content, and the time. Tapping the avatar or the nickname starts UserCenterActivity
 * for that sender's user id. A long press on the row container reports the row's current position
 * to an ItemClickListener. The notification list is held by reference, so the caller changes it
 * and notifies the adapter.
 */
package com.tortemex.hystyle.own.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tortemex.commons.utils.DateUtils;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.listener.ItemClickListener;
import com.tortemex.hystyle.own.model.mymessage.MyNotificationsItem;
import com.tortemex.hystyle.usercenter.activity.UserCenterActivity;

import java.util.ArrayList;

public class MyInformationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Must be non-null for getItemCount; onBindViewHolder also checks for null and for an empty
     * list.
     */
    private ArrayList<MyNotificationsItem> notifications;

    /**
     * Receives long presses on the row container; while null, long presses do nothing.
     */
    private ItemClickListener itemListener;

    public MyInformationAdapter(Context context, ArrayList<MyNotificationsItem> notifications) {
        this.context = context;
        this.notifications = notifications;
    }

    public void setItemListener(ItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_information, parent, false);
        return new MyInformationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // When the list is empty, the item is null, or its content is null, nothing is set. A
        // recycled holder then keeps the text, image and listeners from its previous bind.
        if (notifications != null && notifications.size() > 0) {
            final MyInformationViewHolder myInformationHolder = (MyInformationViewHolder) holder;
            final MyNotificationsItem item = notifications.get(position);
            if (item != null) {
                long ctime = item.getCtime();
                if (item.getContent() != null) {
                    String nick = item.getContent().getNick();
                    String content = item.getContent().getContent();
                    String head = item.getContent().getHead();

                    // Final so both click listeners below can capture it; a null id is still put
                    // into the Bundle.
                    final String userId = item.getContent().getUserId();

                    // A missing nickname shows 网友 (netizen), and missing content shows as empty
                    // text.
                    myInformationHolder.mTextInformationUserNickname.setText(TextUtils.isEmpty(nick) ? "网友" : nick);
                    myInformationHolder.mTextInformationContent.setText(TextUtils.isEmpty(content) ? "" : content);
                    // A ctime of 0 is shown as 刚刚 (just now). Other values are formatted by
                    // DateUtils.formatDate with the two patterns given, and an empty result clears
                    // the time text.
                    if (ctime == 0) {
                        myInformationHolder.mTextInformationTime.setText("刚刚");
                    } else {
                        String date = DateUtils.formatDate(ctime, "MM-dd", "yyyy-MM-dd");
                        myInformationHolder.mTextInformationTime.setText(TextUtils.isEmpty(date) ? "" : date);
                    }

                    String defaultAvatar = "res:///2130838082";
                    Uri uri = Uri.parse(TextUtils.isEmpty(head) ? defaultAvatar : head);
                    com.facebook.imagepipeline.request.ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).setProgressiveRenderingEnabled(true).build();
                    com.facebook.drawee.controller.AbstractDraweeController controller = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true).setImageRequest(imageRequest).build();
                    myInformationHolder.mImageInformationUserAvatar.setController(controller);
                    // 用户中心点击事件
                    myInformationHolder.mImageInformationUserAvatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The Intent is built from the adapter's context, not the clicked
                            // view's context. It carries uid and ref extras for
                            // UserCenterActivity.
                            Intent userCenter = new Intent(context, UserCenterActivity.class);
                            Bundle data = new Bundle();
                            data.putString("uid", userId);
                            data.putString("ref", "list_mymessage");
                            userCenter.putExtras(data);
                            context.startActivity(userCenter);
                        }
                    });

                    myInformationHolder.mTextInformationUserNickname.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same Intent as the avatar listener, so tapping the nickname or the
                            // avatar opens the same screen.
                            Intent userCenter = new Intent(context, UserCenterActivity.class);
                            Bundle data = new Bundle();
                            data.putString("uid", userId);
                            data.putString("ref", "list_mymessage");
                            userCenter.putExtras(data);
                            context.startActivity(userCenter);
                        }
                    });

                    // 适配器回调
                    myInformationHolder.mLinearContainer.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (itemListener != null) {
                                // Read at the time of the press, so it reflects any moves since
                                // the bind.
                                int layoutPostion = myInformationHolder.getLayoutPosition();
                                itemListener.onItemLongClick(v, layoutPostion);
                            }
                            // Returning false reports the long press as not consumed.
                            return false;
                        }
                    });
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    public class MyInformationViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.linear_my_information_container)
        LinearLayout mLinearContainer;
        @Bind(R.id.image_information_user_avatar)
        SimpleDraweeView mImageInformationUserAvatar;
        @Bind(R.id.text_information_user_nickname)
        TextView mTextInformationUserNickname;
        @Bind(R.id.text_information_content)
        TextView mTextInformationContent;
        @Bind(R.id.text_information_time)
        TextView mTextInformationTime;

        public MyInformationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
