/*
 * ButterKnife binder for the follow item holder. bind looks up the avatar, check box and name
 * views by id in the item layout and casts them into the holder's fields. It fails with the field
 * name in the message if a view is missing, and unbind clears the three fields.
 */
package com.tortemex.hystyle.home.view.onekeyfollow;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortemex.hystyle.R;

/**
 * ButterKnife ViewBinder代码
 */
public class OneKeyFollowAdapter$OneKeyFollowViewHolder$$ViewBinder<T extends OneKeyFollowAdapter.OneKeyFollowViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.sdvAvatar = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.iv_one_key_follow_avatar, "field 'sdvAvatar'"), R.id.iv_one_key_follow_avatar, "field 'sdvAvatar'");
        target.cbStatus = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cb_one_key_follow_status, "field 'cbStatus'"), R.id.cb_one_key_follow_status, "field 'cbStatus'");
        target.tvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_one_key_follow_name, "field 'tvName'"), R.id.tv_one_key_follow_name, "field 'tvName'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the holder's references to the bound views.
        target.sdvAvatar = null;
        target.cbStatus = null;
        target.tvName = null;
    }
}
