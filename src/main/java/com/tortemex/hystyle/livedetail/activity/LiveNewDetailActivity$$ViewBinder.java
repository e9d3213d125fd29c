/*
 * Wires the live detail screen's views into LiveNewDetailActivity and sends their events to it, as
 * ButterKnife's binder for that activity type. bind looks up each required view in source by
 * resource id and casts it into the matching target field. It then attaches debounced click
 * listeners, or one touch listener, that call back into the target. unbind clears the same fields.
 * The superclass binder runs first in both directions, so the base activity's views are handled
 * before this screen's.
 */
package com.tortemex.hystyle.livedetail.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity$$ViewBinder;
import com.tortemex.hystyle.livedetail.view.PagerSlidingTab;
import com.tortemex.hystyle.livedetail.view.sticky.BGAStickyNavLayout;
import com.tortemex.pulltorefresh.PtrClassGifFrameLayout;

/**
 * Binds any subclass T of LiveNewDetailActivity, so the field writes below reach the fields
 * declared there. Those fields must be visible from this package, not private, for these
 * assignments to compile.
 */
public class LiveNewDetailActivity$$ViewBinder<T extends LiveNewDetailActivity> extends BaseStyleActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The base binder runs before anything else, so the fields and listeners of
        // BaseStyleActivity exist before this screen's views are assigned. findRequiredView
        // throws, with the quoted description in its message, when the layout lacks an id.
        super.bind(finder, target, source);
        target.mPtrClassicFrameLayout = finder.castView((View) finder.findRequiredView(source, R.id.home_ptr_frameLayout, "field 'mPtrClassicFrameLayout'"), R.id.home_ptr_frameLayout, "field 'mPtrClassicFrameLayout'");
        target.mStickyNavLayout = finder.castView((View) finder.findRequiredView(source, R.id.live_sticky_nav_layout, "field 'mStickyNavLayout'"), R.id.live_sticky_nav_layout, "field 'mStickyNavLayout'");
        target.mLinearLiveStickyContainer = finder.castView((View) finder.findRequiredView(source, R.id.linear_live_sticky_container, "field 'mLinearLiveStickyContainer'"), R.id.linear_live_sticky_container, "field 'mLinearLiveStickyContainer'");
        target.mViewPager = finder.castView((View) finder.findRequiredView(source, R.id.home_viewpager, "field 'mViewPager'"), R.id.home_viewpager, "field 'mViewPager'");
        target.mHomeTopContainer = finder.castView((View) finder.findRequiredView(source, R.id.home_top_container, "field 'mHomeTopContainer'"), R.id.home_top_container, "field 'mHomeTopContainer'");
        target.pagerSlidingTab = finder.castView((View) finder.findRequiredView(source, R.id.pagerSlidingTab, "field 'pagerSlidingTab'"), R.id.pagerSlidingTab, "field 'pagerSlidingTab'");
        // One local is reused for every view that also gets a listener, because the same View
        // instance must be stored in the field and given the listener.
        View view;
        view = (View) finder.findRequiredView(source, R.id.text_live_detail_chat_num, "field 'mTextLiveDetailChatNum' and method 'clickView'");
        target.mTextLiveDetailChatNum = finder.castView(view, R.id.text_live_detail_chat_num, "field 'mTextLiveDetailChatNum'");
        // DebouncingOnClickListener ignores a second click that arrives before its reset has run
        // on the main thread, so a fast double tap on the chat count calls clickView once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        target.mLinearLiveBottomContainer = finder.castView((View) finder.findRequiredView(source, R.id.linear_live_detail_bottom_container, "field 'mLinearLiveBottomContainer'"), R.id.linear_live_detail_bottom_container, "field 'mLinearLiveBottomContainer'");
        target.mTextLiveTitle = finder.castView((View) finder.findRequiredView(source, R.id.text_live_detail_title, "field 'mTextLiveTitle'"), R.id.text_live_detail_title, "field 'mTextLiveTitle'");
        target.mTextLiveTime = finder.castView((View) finder.findRequiredView(source, R.id.text_live_detail_time, "field 'mTextLiveTime'"), R.id.text_live_detail_time, "field 'mTextLiveTime'");
        target.mTextLiveDescription = finder.castView((View) finder.findRequiredView(source, R.id.text_live_detail_description, "field 'mTextLiveDescription'"), R.id.text_live_detail_description, "field 'mTextLiveDescription'");
        target.mTextLivePraiseNum = finder.castView((View) finder.findRequiredView(source, R.id.text_live_detail_praise_num, "field 'mTextLivePraiseNum'"), R.id.text_live_detail_praise_num, "field 'mTextLivePraiseNum'");
        // The praise button shares clickView with three other views; clickView tells them apart by
        // view id.
        view = (View) finder.findRequiredView(source, R.id.image_live_detail_bottom_praise, "field 'mImgBtnLivePraise' and method 'clickView'");
        target.mImgBtnLivePraise = finder.castView(view, R.id.image_live_detail_bottom_praise, "field 'mImgBtnLivePraise'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.linear_nonet_content_container, "field 'mLinearNotNetContainer' and method 'noNetReload'");
        target.mLinearNotNetContainer = finder.castView(view, R.id.linear_nonet_content_container, "field 'mLinearNotNetContainer'");
        // The no-network panel calls noNetReload without the view argument, which matches that
        // method's no-argument signature.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.noNetReload();
            }
        });
        target.mLinearLoadingContainer = finder.castView((View) finder.findRequiredView(source, R.id.linear_content_loading_container, "field 'mLinearLoadingContainer'"), R.id.linear_content_loading_container, "field 'mLinearLoadingContainer'");
        target.mSimpleDraweeViewLoading = finder.castView((View) finder.findRequiredView(source, R.id.image_content_loading, "field 'mSimpleDraweeViewLoading'"), R.id.image_content_loading, "field 'mSimpleDraweeViewLoading'");
        view = (View) finder.findRequiredView(source, R.id.layout_cover, "field 'mCoverLayout' and method 'cover'");
        target.mCoverLayout = finder.castView(view, R.id.layout_cover, "field 'mCoverLayout'");
        // A touch listener, not a click listener: it returns whatever cover returns, so the
        // activity decides whether the touch is consumed, and touches are not debounced.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.cover(v, event);
            }
        });
        target.mLinearCommentListMenuContainer = finder.castView((View) finder.findRequiredView(source, R.id.linear_comment_list_menu_container, "field 'mLinearCommentListMenuContainer'"), R.id.linear_comment_list_menu_container, "field 'mLinearCommentListMenuContainer'");
        target.mRecyclerViewCommentListMenu = finder.castView((View) finder.findRequiredView(source, R.id.recyclerView_comment_list_menu, "field 'mRecyclerViewCommentListMenu'"), R.id.recyclerView_comment_list_menu, "field 'mRecyclerViewCommentListMenu'");
        target.mRelativeLiveFullScreen = finder.castView((View) finder.findRequiredView(source, R.id.relative_live_full_screen, "field 'mRelativeLiveFullScreen'"), R.id.relative_live_full_screen, "field 'mRelativeLiveFullScreen'");
        // This view and the two after it are looked up only to attach listeners. No field holds
        // them, so unbind has nothing to clear for them.
        view = (View) finder.findRequiredView(source, R.id.text_comment_list_menu_cancel, "method 'commentMenuCancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.commentMenuCancel(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.image_live_detail_top, "method 'clickView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.text_live_detail_input, "method 'clickView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears the base fields first, then nulls each field that bind set, so the activity no
        // longer refers to those views. Listeners set on the views are left in place.
        super.unbind(target);
        target.mPtrClassicFrameLayout = null;
        target.mStickyNavLayout = null;
        target.mLinearLiveStickyContainer = null;
        target.mViewPager = null;
        target.mHomeTopContainer = null;
        target.pagerSlidingTab = null;
        target.mTextLiveDetailChatNum = null;
        target.mLinearLiveBottomContainer = null;
        target.mTextLiveTitle = null;
        target.mTextLiveTime = null;
        target.mTextLiveDescription = null;
        target.mTextLivePraiseNum = null;
        target.mImgBtnLivePraise = null;
        target.mLinearNotNetContainer = null;
        target.mLinearLoadingContainer = null;
        target.mSimpleDraweeViewLoading = null;
        target.mCoverLayout = null;
        target.mLinearCommentListMenuContainer = null;
        target.mRecyclerViewCommentListMenu = null;
        target.mRelativeLiveFullScreen = null;
    }
}
