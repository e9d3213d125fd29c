/*
 * Copies the six notification row views from an inflated layout into a MyNotificationViewHolder
 * and clears them again. bind runs each id through findRequiredView and castView, and unbind nulls
 * the same fields, so both lists must stay in step with the holder's @Bind fields.
 */
package com.tortemex.hystyle.own.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortemex.hystyle.R;

public class MyNotificationsAdapter$MyNotificationViewHolder$$ViewBinder<T extends MyNotificationsAdapter.MyNotificationViewHolder> implements ButterKnife.ViewBinder<T>
{

	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source)
	{
		// Each lookup passes a field description so ButterKnife can name the field when the id is
		// absent from the source or the view has another type; either case throws rather than
		// leaving the field null.
		target.mLinearContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_mynofication_container, "field 'mLinearContainer'"),R.id.linear_mynofication_container, "field 'mLinearContainer'");
		target.mImageNotifyUserAvatar = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.image_notification_user_avatar, "field 'mImageNotifyUserAvatar'"),R.id.image_notification_user_avatar, "field 'mImageNotifyUserAvatar'");
		target.mTextNotifyUserNickname = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_notification_user_nickname, "field 'mTextNotifyUserNickname'"),R.id.text_notification_user_nickname, "field 'mTextNotifyUserNickname'");
		target.mTextNotifyContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_notification_content, "field 'mTextNotifyContent'"),R.id.text_notification_content, "field 'mTextNotifyContent'");
		target.mTextNotifySubContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_notification_sub_content, "field 'mTextNotifySubContent'"),R.id.text_notification_sub_content, "field 'mTextNotifySubContent'");
		target.mTextNotifyTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_notification_time, "field 'mTextNotifyTime'"),R.id.text_notification_time, "field 'mTextNotifyTime'");
	}

	@Override
	public void unbind(T target)
	{
		// Dropping the references lets the views be collected while the holder object lives on.
		target.mLinearContainer = null;
		target.mImageNotifyUserAvatar = null;
		target.mTextNotifyUserNickname = null;
		target.mTextNotifyContent = null;
		target.mTextNotifySubContent = null;
		target.mTextNotifyTime = null;
	}

}
