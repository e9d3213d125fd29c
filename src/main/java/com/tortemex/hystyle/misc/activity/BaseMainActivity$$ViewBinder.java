/*
 * Connects each view field of BaseMainActivity to its view in the inflated layout for ButterKnife,
 * and clears those references again on unbind. bind first lets the superclass binder fill the
 * inherited fields. It then looks up each view by resource id with findRequiredView and casts it
 * to the field's declared type with castView; the quoted field description is the text used if
 * that lookup or cast fails. unbind works in the same order, calling super first and then nulling
 * every field. The field list must match the @Bind annotations on the activity and the ids present
 * in its layout.
 */
package com.tortemex.hystyle.misc.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity$$ViewBinder;

/**
 * The type parameter is bounded by BaseMainActivity, so a binder for any subclass can extend this
 * one and inherit all of these bindings.
 */
public class BaseMainActivity$$ViewBinder<T extends com.tortemex.hystyle.misc.activity.BaseMainActivity>
        extends BaseStyleActivity$$ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The superclass runs first, so fields declared in BaseStyleActivity are set before the
        // fields declared in this activity.
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails immediately if the layout lacks the id. A layout missing any of
        // these views therefore stops at bind time, not later at the first use of a null field.
        view = (View) finder.findRequiredView(source, R.id.main_tab_home, "field 'mLinearMainTabHomeContainer'");
        // castView checks the found view against the field type. If the layout declares a
        // different widget class for this id, the mismatch is reported here under the field
        // description.
        target.mLinearMainTabHomeContainer = (LinearLayout) finder.castView(view, R.id.main_tab_home, "field 'mLinearMainTabHomeContainer'");
        view = (View) finder.findRequiredView(source, R.id.main_tab_own, "field 'mLinearMainTabOwnContainer'");
        target.mLinearMainTabOwnContainer = (LinearLayout) finder.castView(view, R.id.main_tab_own, "field 'mLinearMainTabOwnContainer'");
        view = (View) finder.findRequiredView(source, R.id.main_tab_add, "field 'mLinearMainTabAddContainer'");
        target.mLinearMainTabAddContainer = (LinearLayout) finder.castView(view, R.id.main_tab_add, "field 'mLinearMainTabAddContainer'");
        view = (View) finder.findRequiredView(source, R.id.main_tab_find, "field 'mLinearMainTabFindContainer'");
        target.mLinearMainTabFindContainer = (LinearLayout) finder.castView(view, R.id.main_tab_find, "field 'mLinearMainTabFindContainer'");
        view = (View) finder.findRequiredView(source, R.id.main_tab_buy, "field 'mLinearMainTabBuyContainer'");
        target.mLinearMainTabBuyContainer = (LinearLayout) finder.castView(view, R.id.main_tab_buy, "field 'mLinearMainTabBuyContainer'");
        view = (View) finder.findRequiredView(source, R.id.main_tab_home_icon, "field 'mTabHomeIcon'");
        target.mTabHomeIcon = (ImageView) finder.castView(view, R.id.main_tab_home_icon, "field 'mTabHomeIcon'");
        view = (View) finder.findRequiredView(source, R.id.main_tab_home_title, "field 'mTabHomeTitle'");
        target.mTabHomeTitle = (TextView) finder.castView(view, R.id.main_tab_home_title, "field 'mTabHomeTitle'");
        view = (View) finder.findRequiredView(source, R.id.main_tab_add_icon, "field 'mTabAddIcon'");
        target.mTabAddIcon = (ImageView) finder.castView(view, R.id.main_tab_add_icon, "field 'mTabAddIcon'");
        view = (View) finder.findRequiredView(source, R.id.main_tab_own_icon, "field 'mTabOwnIcon'");
        target.mTabOwnIcon = (ImageView) finder.castView(view, R.id.main_tab_own_icon, "field 'mTabOwnIcon'");
        view = (View) finder.findRequiredView(source, R.id.main_tab_own_title, "field 'mTabOwnTitle'");
        target.mTabOwnTitle = (TextView) finder.castView(view, R.id.main_tab_own_title, "field 'mTabOwnTitle'");
        view = (View) finder.findRequiredView(source, R.id.main_tab_find_icon, "field 'mTabFindIcon'");
        target.mTabFindIcon = (ImageView) finder.castView(view, R.id.main_tab_find_icon, "field 'mTabFindIcon'");
        view = (View) finder.findRequiredView(source, R.id.main_tab_find_title, "field 'mTabfindTitle'");
        target.mTabfindTitle = (TextView) finder.castView(view, R.id.main_tab_find_title, "field 'mTabfindTitle'");
        view = (View) finder.findRequiredView(source, R.id.main_tab_buy_icon, "field 'mTabBuyIcon'");
        target.mTabBuyIcon = (ImageView) finder.castView(view, R.id.main_tab_buy_icon, "field 'mTabBuyIcon'");
        view = (View) finder.findRequiredView(source, R.id.main_tab_buy_title, "field 'mTabBuyTitle'");
        target.mTabBuyTitle = (TextView) finder.castView(view, R.id.main_tab_buy_title, "field 'mTabBuyTitle'");
        // This container holds the tab fragments and is later painted by applyMainBackground, so
        // it must be a FrameLayout in every layout this binder serves.
        view = (View) finder.findRequiredView(source, R.id.main_container, "field 'mMainContainer'");
        target.mMainContainer = (FrameLayout) finder.castView(view, R.id.main_container, "field 'mMainContainer'");
        view = (View) finder.findRequiredView(source, R.id.layout_publish_bottom, "field 'mPublishLayout'");
        target.mPublishLayout = (LinearLayout) finder.castView(view, R.id.layout_publish_bottom, "field 'mPublishLayout'");
        view = (View) finder.findRequiredView(source, R.id.layout_cover, "field 'mCoverLayout'");
        target.mCoverLayout = (LinearLayout) finder.castView(view, R.id.layout_cover, "field 'mCoverLayout'");
        view = (View) finder.findRequiredView(source, R.id.linear_main_bottom_tab_container, "field 'mLinearMainBottomTabContainer'");
        target.mLinearMainBottomTabContainer = (RelativeLayout) finder.castView(view, R.id.linear_main_bottom_tab_container, "field 'mLinearMainBottomTabContainer'");
        view = (View) finder.findRequiredView(source, R.id.news_message_botton_dots, "field 'mImageNewsMesageDots'");
        target.mImageNewsMesageDots = (ImageView) finder.castView(view, R.id.news_message_botton_dots, "field 'mImageNewsMesageDots'");
        // These three fields are declared as plain View. Any widget fits, so the found view is
        // assigned directly with no castView step.
        view = (View) finder.findRequiredView(source, R.id.view_publish_cover, "field 'mViewPublishCover'");
        target.mViewPublishCover = view;
        // The activity later casts this container's layout params to FrameLayout.LayoutParams, so
        // the bound view needs a FrameLayout parent.
        view = (View) finder.findRequiredView(source, R.id.linear_style_video_container, "field 'mLinearStyleVideoContainer'");
        target.mLinearStyleVideoContainer = (LinearLayout) finder.castView(view, R.id.linear_style_video_container, "field 'mLinearStyleVideoContainer'");
        view = (View) finder.findRequiredView(source, R.id.frame_user_guide_cover_container, "field 'mFrameUserGuideCoverContainer'");
        target.mFrameUserGuideCoverContainer = view;
        view = (View) finder.findRequiredView(source, R.id.relative_user_guide_active_container, "field 'mRelativeUserGuideActiveContainer'");
        target.mRelativeUserGuideActiveContainer = view;
        view = (View) finder.findRequiredView(source, R.id.frame_user_guide_home_container, "field 'mFrameUserGuideHomeContainer'");
        target.mFrameUserGuideHomeContainer = (FrameLayout) finder.castView(view, R.id.frame_user_guide_home_container, "field 'mFrameUserGuideHomeContainer'");
    }

    /**
     * Undoes bind so that the activity no longer holds references to its views after they are torn
     * down.
     */
    @Override public void unbind(T target) {
        // The superclass clears its own fields first, matching the order used in bind.
        super.unbind(target);

        // After these assignments every bound field is null. Any activity code that touches them
        // before bind runs again will fail, so unbind belongs only at the end of the view
        // lifetime.
        target.mLinearMainTabHomeContainer = null;
        target.mLinearMainTabOwnContainer = null;
        target.mLinearMainTabAddContainer = null;
        target.mLinearMainTabFindContainer = null;
        target.mLinearMainTabBuyContainer = null;
        target.mTabHomeIcon = null;
        target.mTabHomeTitle = null;
        target.mTabAddIcon = null;
        target.mTabOwnIcon = null;
        target.mTabOwnTitle = null;
        target.mTabFindIcon = null;
        target.mTabfindTitle = null;
        target.mTabBuyIcon = null;
        target.mTabBuyTitle = null;
        target.mMainContainer = null;
        target.mPublishLayout = null;
        target.mCoverLayout = null;
        target.mLinearMainBottomTabContainer = null;
        target.mImageNewsMesageDots = null;
        target.mViewPublishCover = null;
        target.mLinearStyleVideoContainer = null;
        target.mFrameUserGuideCoverContainer = null;
        target.mRelativeUserGuideActiveContainer = null;
        target.mFrameUserGuideHomeContainer = null;
    }
}
