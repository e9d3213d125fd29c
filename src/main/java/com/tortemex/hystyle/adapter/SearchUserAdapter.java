/*
 * Shows user search results in a RecyclerView, each SearchUser choosing through getItemType
 * whether it is the result count label (0) or a user row (1). onCreateViewHolder inflates the
 * layout for that type, and onBindViewHolder fills the row from the item at the same position,
 * substituting defaults for empty fields and loading the avatar with Glide. Each bind reads the
 * signed-in user id from preferences to hide the subscribe button on that user's own row. Clicks
 * go to UserProfileClickListener and SubscribeClickListener, and notifyItemDelayed posts a
 * UserUpdateRunnable carrying new text for a row.
 */
package com.tortemex.hystyle.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.listener.OnItemClickListener2;
import com.tortemex.hystyle.model.SearchUser;
import com.tortemex.hystyle.util.StringUtils;
import com.tortemex.videoplayer.util.PreferenceUtils;

import java.util.ArrayList;

public class SearchUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ArrayList<SearchUser> users;
    private LayoutInflater inflater;
    /**
     * Empty until the first bind; refreshed from preferences at the start of every bind.
     */
    private String currentUserId = "";

    OnItemClickListener2 listener;

    public SearchUserAdapter(Context context, ArrayList<SearchUser> users) {
        this.context = context;
        this.users = users;
        this.inflater = LayoutInflater.from(context);
    }

    // View type 0 is the result count label, 1 is a user row
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.item_search_label, parent, false);
                holder = new SearchUserAdapter$LabelViewHolder(this, view);
                break;
            case 1:
                view = inflater.inflate(R.layout.item_search_user, parent, false);
                holder = new SearchUserAdapter$UserViewHolder(this, view);
                break;
            default:
                break;
        }
        return holder;
    }

    public void setListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Read again on every bind, so a sign-in or sign-out shows on rows bound afterwards; an
        // empty id leaves the subscribe button's visibility as it was.
        currentUserId = (String) PreferenceUtils.get(context, "user", "uid", "");
        int viewType = getItemViewType(position);

        switch (viewType) {
            case 0:
                String label = users.get(position).getLabel();
                SearchUserAdapter$LabelViewHolder vh0 = (SearchUserAdapter$LabelViewHolder) holder;
                if (!TextUtils.isEmpty(label)) {
                    vh0.mTextLabel.setText(label);
                } else {
                    vh0.mTextLabel.setText("共搜到0位用户");
                }
                break;
            case 1:
                SearchUserAdapter$UserViewHolder vh1 = (SearchUserAdapter$UserViewHolder) holder;
                SearchUser user = users.get(position);

                String nick = user.getNick();
                String sex = user.getSex();
                String constelltion = user.getConstelltion();
                String province = user.getProvince();
                String city = user.getCity();
                String head = user.getHead();
                String isFollow = user.getIsFollow();
                // For an id of 42, followedIds below becomes ["42"]; with a user signed in this id
                // must not be null, since equals is called on it.
                final String followedId = user.getUserId();
                // JSON array holding the single followed user id
                final String followedIds = "[\"" + followedId + "\"]";

                // The subscribe button is hidden on the signed-in user's own entry
                if(!StringUtils.isEmpty(currentUserId)) {
                    // Both branches set the visibility, so a recycled holder does not keep another
                    // user's state.
                    if (followedId.equals(currentUserId)) {
                        vh1.mLinearSubscribe.setVisibility(View.GONE);
                    } else {
                        vh1.mLinearSubscribe.setVisibility(View.VISIBLE);
                    }
                }
                if (!TextUtils.isEmpty(nick)) {
                    vh1.mTextNickName.setText(nick);
                } else {
                    vh1.mTextNickName.setText("网友");
                }
                // F gives the female icon, and M or an empty value the male icon; any other
                // non-empty value sets no icon, so a recycled holder keeps its previous one.
                if (!TextUtils.isEmpty(sex)) {
                    if ("F".equals(sex)) {
                        vh1.mImageSex.setImageResource(R.drawable.icon_female);
                    } else if ("M".equals(sex)) {
                        vh1.mImageSex.setImageResource(R.drawable.icon_male);
                    }

                } else {
                    vh1.mImageSex.setImageResource(R.drawable.icon_male);
                }
                if (!TextUtils.isEmpty(constelltion)) {
                    vh1.mTextConstelltion.setText(constelltion);
                } else {
                    // An empty constellation shows a fixed sign name rather than a blank.
                    vh1.mTextConstelltion.setText("处女座");
                }
                if (!TextUtils.isEmpty(province)) {
                    vh1.mTextProvince.setText(province);
                } else {
                    vh1.mTextProvince.setText("未知");
                }
                if (!TextUtils.isEmpty(city)) {
                    vh1.mTextCity.setText(city);
                } else {
                    vh1.mTextCity.setText("");
                }
                // Glide shows the default square image while loading and on failure; without a URL
                // the same image is set directly.
                if (!TextUtils.isEmpty(head)) {
                    Glide.with(context).load(head).placeholder(R.drawable.img_square_default).centerCrop().error(R.drawable.img_square_default).into(vh1.mImageAvatar);
                } else {
                    vh1.mImageAvatar.setImageResource(R.drawable.img_square_default);
                }
                // 0 shows the subscribe text and shape, 1 the cancel text and shape, and empty the
                // subscribe look; any other value leaves the holder's previous look.
                if (!TextUtils.isEmpty(isFollow)) {
                    if ("0".equals(isFollow)) {
                        vh1.mTextSubscribe.setText("订阅");
                        vh1.mLinearSubscribe.setBackgroundResource(R.drawable.subscribe_shape);
                    } else if ("1".equals(isFollow)) {
                        vh1.mTextSubscribe.setText("取消");
                        vh1.mLinearSubscribe.setBackgroundResource(R.drawable.subscribe_cancel_shape);
                    }
                } else {
                    vh1.mTextSubscribe.setText("订阅");
                    vh1.mLinearSubscribe.setBackgroundResource(R.drawable.subscribe_shape);
                }
                vh1.mRelativeContainer.setOnClickListener(new UserProfileClickListener(this, followedId));
                // The listener gets the follow flag as read at bind time, the holder, the position
                // and the JSON id array, so the values it receives are those of this bind.
                vh1.mLinearSubscribe.setOnClickListener(new SubscribeClickListener(this, isFollow, holder, position, followedIds));
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return users.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * Reads the view type for the position, then posts a UserUpdateRunnable with the text, id,
     * delay, holder and type. new Handler() binds to the calling thread's Looper, so callers must
     * be on a thread that has one, such as the main thread; the runnable runs on a later loop
     * pass, not inline.
     */
    final void notifyItemDelayed(RecyclerView.ViewHolder holder, int position, final String text, final String followedId, final int delay) {
        int viewType = getItemViewType(position);
        Handler handler = new Handler();
        handler.post(new UserUpdateRunnable(this, text, followedId, delay, holder, viewType, position));
    }
}
