/*
 * Shows a chat conversation in a RecyclerView, placing each message on the right when its sender
 * uid matches the uid stored under the "user" preferences and on the left otherwise.
 * getItemViewType makes that choice, createItemViewHolder inflates the matching row layout, and
 * bindItem fills the text, a formatted time and the avatar. bindItem also sets an avatar tap that
 * opens the sender's user center and a long press on the text that pops up copy and delete
 * actions. Deleting is only reported through the DeleteListener given to setListener; the adapter
 * does not remove anything from its list itself.
 */
package com.tortemex.hystyle.own.adapter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tortemex.commons.utils.DisplayUtils;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.own.model.chat.ChatItem;
import com.tortemex.hystyle.usercenter.activity.UserCenterActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ChatAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference as passed to the constructor, so the caller's changes to this list show up
     * here once the adapter is notified.
     */
    ArrayList<ChatItem> items;
    Context context;

    /**
     * Points at the most recently shown popup; the copy and delete handlers dismiss whatever popup
     * this field holds when they are clicked.
     */
    private PopupWindow popupWindow;
    /**
     * Avatar URI for messages from the other party; the current user's own avatar is read from
     * preferences in bindItem instead.
     */
    String avatarUrl;


    /**
     * Receives the row position and an item id when the delete action is chosen; bindItem decides
     * which item's id is sent.
     */
    public interface DeleteListener {
        void onDelete(int pos, String id);
    }

    DeleteListener listener;
    public ChatAdapter(Context context, ArrayList<ChatItem> items, String avatarUrl) {
        this.context = context;
        this.items = items;
        this.avatarUrl = avatarUrl;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ChatViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        final int MSG_TYPE_LEFT = 1;
        final int MSG_TYPE_RIGHT = 2;
        String fromuid = items.get(position).getFromuid();
        String user = (String) PreferenceUtils.get(context,"user","uid","");
        // String.equals returns false for a null fromuid, so such a message is placed on the left.
        // The values 1 and 2 must stay the same as those in bindItem and createItemViewHolder.
        if (user.equals(fromuid)) {
            return MSG_TYPE_RIGHT;
        } else {
            return MSG_TYPE_LEFT;
        }
    }

    /**
     * Runs on every bind, so the listeners set here replace those left on the holder by the item
     * it showed before.
     */
    public void bindItem(final ChatViewHolder viewHolder, int position) {
        ChatItem item = items.get(position);

        String content = item.getContent();
        String ctime = item.getCtime();
        // ctime is treated as whole seconds since the epoch; a null or non-numeric value makes
        // Long.parseLong throw NumberFormatException.
        long time = Long.parseLong(ctime);

        // A message from the current year shows month, day and time; a message from an earlier
        // year also shows the four-digit year.
        String timeStr = getFormatTime(time,"MM-dd HH:mm","yyyy-MM-dd HH:mm");
        final String fromuid = item.getFromuid();

        viewHolder.tvContent.setText(content);
        viewHolder.tvTime.setText(timeStr);

        String head  = (String) PreferenceUtils.get(context,"user","head","");
        final int MSG_TYPE_LEFT = 1;
        final int MSG_TYPE_RIGHT = 2;
        // Uses the same rule as getItemViewType, so the avatar chosen here matches the row layout
        // inflated for this position.
        int i = getItemViewType(position);
        if (i == MSG_TYPE_LEFT) {

            com.facebook.imagepipeline.request.ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(avatarUrl)).setProgressiveRenderingEnabled(true).build();
            com.facebook.drawee.controller.AbstractDraweeController limit = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest).build();
            viewHolder.sdvAvatar.setController(limit);

        }else if(i == MSG_TYPE_RIGHT){

            com.facebook.imagepipeline.request.ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(head)).setProgressiveRenderingEnabled(true).build();
            com.facebook.drawee.controller.AbstractDraweeController limit = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest).build();
            viewHolder.sdvAvatar.setController(limit);
            // Only own messages set white text. Left rows keep their layout's color, because
            // RecyclerView reuses a holder only for rows of the same view type.
            viewHolder.tvContent.setTextColor(context.getResources().getColor(R.color.white));
        }

            // A tap on either avatar opens the user center for the sender uid captured when the
            // row was bound.
            viewHolder.sdvAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("uid",fromuid);

                    Intent intent = new Intent(context, UserCenterActivity.class);
                    intent.putExtras(bundle);
                    ChatAdapter.this.context.startActivity(intent);
                }
            });


        // Read once at bind time and captured by the handlers below; it only changes when the row
        // is bound again.
        final int position1 = viewHolder.getLayoutPosition();
        viewHolder.tvContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The cast requires context to be an Activity. The popup content is inflated
                // without a parent.
                View contentView = ((Activity)context).getLayoutInflater().inflate(R.layout.layout_chat_pop, null);
                TextView copy = (TextView) contentView.findViewById(R.id.tv_chat_copy);
                TextView delete = (TextView) contentView.findViewById(R.id.tv_chat_delete);
                // A focusable popup with outside touches enabled and a background set, so a tap
                // outside it closes it.
                popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popupWindow.setTouchable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
                int[] location = new int[2];
                viewHolder.tvContent.getLocationOnScreen(location);
                // The content is measured before showing so the popup can be centred above the
                // text: x = text left + (text width − popup width) / 2, y = text top − popup
                // height − 10. Example: text at (100, 800), 300 px wide, popup 120×60 gives (190,
                // 730).
                int height = DisplayUtils.measureHeight(popupWindow.getContentView());
                int width = DisplayUtils.measureWidth(popupWindow.getContentView());
                popupWindow.showAtLocation(viewHolder.tvContent, Gravity.NO_GRAVITY, location[0] + (viewHolder.tvContent.getWidth() - width) / 2, location[1] - height - 10);
                copy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        // 将文本内容放到系统剪贴板里。
                        cm.setText(viewHolder.tvContent.getText());
                        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                        popupWindow.dismiss();
                    }
                });
                Log.i("hahaha","====== = " + position1);
                String id;
                // The id sent to the listener comes from the item after the pressed one; when the
                // pressed item is the last in the list, an empty id is sent.
                if ((position1 + 1) == items.size()) {
                    id = "";
                }else {
                    id = items.get(position1 + 1).getId();
                }
                final String id1 = id;
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener set, the click does nothing and the popup stays open.
                        if (null != listener) {
                            Log.i("hahaha","posiiton = " + position1);
                            listener.onDelete(position1,id1);
                            popupWindow.dismiss();
                        }
                    }
                });
                return true;
            }
        });
    }

    /**
     * Any viewType other than 1 inflates the right-hand layout; the same holder class binds both
     * layouts.
     */
    public ChatViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        final int MSG_TYPE_LEFT = 1;
        final int MSG_TYPE_RIGHT = 2;
        if (viewType == MSG_TYPE_LEFT) {
            view = LayoutInflater.from(context).inflate(R.layout.item_chat_left, parent, false);
        }else {
            view = LayoutInflater.from(context).inflate(R.layout.item_chat_right, parent, false);
        }
        return new ChatViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Shared by both row layouts; ButterKnife fills the three fields in the constructor.
     */
    public class ChatViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.tv_chat_time)
         TextView tvTime;
        @Bind(R.id.tv_chat_content)
         TextView tvContent;
        @Bind(R.id.sdv_chat_avatar)
         SimpleDraweeView sdvAvatar;
        public ChatViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * time is in seconds since the epoch. Both the message's year and the current year are
     * formatted in the default time zone, and format1 is chosen when the message year is not
     * earlier than this year, otherwise format2.
     */
    public static String getFormatTime(long time, String format1, String format2) {
        long currentTime = System.currentTimeMillis() / 1000;
        long timeDiff = currentTime - time;

        long minuteTimeDiff = timeDiff / 60;
        long hourTimeDiff = timeDiff / (3600);
        long dayTimeDiff = timeDiff / (3600 * 24);
        long weekTimeDiff = timeDiff / (3600 * 24 * 7);
        long monthTimeDiff = timeDiff / (3600 * 24 * 28);
        long yearTimeDiff = timeDiff / (3600 * 24 * 28 * 12);

        String timeFormat = null;
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy");
        int thisYear = Integer.parseInt(sdf1.format(new Date()));

        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy");
        int publishTimeYear = Integer.parseInt(sdf2.format(new Date(time * 1000)));

        Logger.log("TimeUtils", "getFormatTime=thisYear=" + thisYear);
        Logger.log("TimeUtils", "getFormatTime=publishYear=" + publishTimeYear);
        // A year later than the current one also counts as current, so it gets format1.
        if (publishTimeYear >= thisYear) {
            timeFormat = new SimpleDateFormat(format1).format(new Date(time * 1000));
        } else {
            timeFormat = new SimpleDateFormat(format2).format(new Date(time * 1000));
        }
        return timeFormat;
    }


    /**
     * Can be set or replaced at any time; the delete handler reads the field when clicked, so the
     * latest listener is the one called.
     */
    public void setListener(DeleteListener listener) {
        this.listener = listener;
    }
}
