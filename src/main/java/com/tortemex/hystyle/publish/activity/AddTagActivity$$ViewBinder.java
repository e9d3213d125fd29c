/*
 * Connects AddTagActivity's layout to its fields and its cancel handler, after the base class has
 * bound its own views. bind looks up each required view by id, casts it to its field's type and
 * assigns it. It also sends clicks on the cancel view to cancelTv. unbind first lets the base
 * class release its views, then clears the five view fields.
 */
package com.tortemex.hystyle.publish.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity$$ViewBinder;

public class AddTagActivity$$ViewBinder<T extends AddTagActivity> extends BaseStyleActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        // Each required lookup fails with the quoted field description if the id is missing from
        // the layout, and castView reports the same description if the view's type does not match
        // the field.
        target.mgvHotTag = finder.castView(finder.findRequiredView(source, R.id.gv_tag_hot, "field 'mgvHotTag'"),
                R.id.gv_tag_hot, "field 'mgvHotTag'");
        target.mgvRecentlyTag = finder.castView(finder.findRequiredView(source, R.id.gv_tag_recently, "field 'mgvRecentlyTag'"),
                R.id.gv_tag_recently, "field 'mgvRecentlyTag'");
        target.etTag = finder.castView(finder.findRequiredView(source, R.id.et_enter_tag, "field 'etTag'"),
                R.id.et_enter_tag, "field 'etTag'");
        target.lineHottag = finder.findRequiredView(source, R.id.v_line_hottag, "field 'lineHottag'");
        target.lineRecentlytag = finder.findRequiredView(source, R.id.v_line_recentlytag, "field 'lineRecentlytag'");
        // The cancel view is not stored in a field, so unbind clears nothing for it;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // calls cancelTv once.
        view = finder.findRequiredView(source, R.id.tv_add_tag_cancel, "method 'cancelTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancelTv();
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        // Nulling these fields lets the activity stop holding its views once unbinding has run.
        target.mgvHotTag = null;
        target.mgvRecentlyTag = null;
        target.etTag = null;
        target.lineHottag = null;
        target.lineRecentlytag = null;
    }
}
