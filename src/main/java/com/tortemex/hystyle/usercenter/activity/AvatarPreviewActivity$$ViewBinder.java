/*
 * Binds the avatar preview screen's photo view after the base activity's bindings are applied, and
 * sends taps on that view through a debouncing click listener to the activity's close method.
 * unbind nulls the same field after the base class unbinds.
 */
package com.tortemex.hystyle.usercenter.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity$$ViewBinder;

public class AvatarPreviewActivity$$ViewBinder<T extends AvatarPreviewActivity> extends BaseStyleActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // The lookup is required, so a layout without photoView_avatar makes binding fail with the
        // quoted field and method description in the message.
        view = finder.findRequiredView(source, R.id.photoView_avatar, "field 'mPhotoView' and method 'close'");
        target.mPhotoView = finder.castView(view, R.id.photoView_avatar, "field 'mPhotoView'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.close(v);
                    }
                }
        );
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.mPhotoView = null;
    }
}
