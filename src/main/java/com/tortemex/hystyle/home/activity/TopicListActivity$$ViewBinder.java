/*
 * Connects the activity's annotated view fields to views in its layout and clears them again. bind
 * runs the base activity binder first, then looks up each required view by id and casts it to the
 * field's type; unbind also runs the base class first, then nulls the same fields.
 */
package com.tortemex.hystyle.home.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity$$ViewBinder;
import com.tortemex.pulltorefresh.PtrClassGifFrameLayout;

public class TopicListActivity$$ViewBinder<T extends TopicListActivity>
        extends BaseStyleActivity$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The base class fields are bound before this class's own. findRequiredView fails with an
        // exception naming the field when an id is missing from the layout, so a renamed id shows
        // up at bind time.
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.ptrClassGifFrameLayout, "field \'mPtrClassGifFrameLayout\'");
        target.mPtrClassGifFrameLayout =
                (PtrClassGifFrameLayout) finder.castView(view, R.id.ptrClassGifFrameLayout,
                        "field \'mPtrClassGifFrameLayout\'");
        view = finder.findRequiredView(source, R.id.imageButton_main_active, "field \'ibActive\'");
        target.ibActive = (ImageButton) finder.castView(view, R.id.imageButton_main_active, "field \'ibActive\'");
        view = finder.findRequiredView(source, R.id.layout_cover, "field \'mCoverLayout\'");
        target.mCoverLayout = (LinearLayout) finder.castView(view, R.id.layout_cover, "field \'mCoverLayout\'");
        view = finder.findRequiredView(source, R.id.view_publish_cover, "field \'mViewPublishCover\'");
        // Kept as a plain View, so no cast is needed.
        target.mViewPublishCover = view;
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Nulling the fields lets the views be released while the activity object lives on.
        target.mPtrClassGifFrameLayout = null;
        target.ibActive = null;
        target.mCoverLayout = null;
        target.mViewPublishCover = null;
    }
}
