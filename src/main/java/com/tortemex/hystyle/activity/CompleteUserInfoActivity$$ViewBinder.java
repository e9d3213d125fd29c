/*
 * Connects a CompleteUserInfoActivity to its inflated layout. bind looks up each required view by
 * resource id, casts it into the matching field of the target, and attaches click listeners to the
 * photo, save, constellation row, wheel confirm and close views. unbind clears the same view
 * fields so the target stops referring to them. Both methods delegate to the BaseActivity binder
 * first, so the parent's bindings are set up and cleared together with these.
 */
package com.tortemex.hystyle.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.widget.wheel.WheelView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Generic in T so subclasses of the activity can reuse this binder; the target's fields are
 * assigned directly, so they must not be private in the activity.
 */
public class CompleteUserInfoActivity$$ViewBinder<T extends CompleteUserInfoActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Runs first so the fields bound by the parent binder exist before this activity's own
        // views are wired.
        super.bind(finder, target, source);
        // findRequiredView fails with the quoted description if the id is missing from the layout,
        // so every view looked up here must exist; the found View is both stored in a field and
        // given a listener.
        View view = (View) finder.findRequiredView(source, R.id.iv_complete_userinfo_photo, "field 'userPhoto' and method 'uploadPhoto'");
        target.userPhoto = (CircleImageView) finder.castView(view, R.id.iv_complete_userinfo_photo, "field 'userPhoto'");
        // The listener keeps this binder and the target; the description string above names
        // uploadPhoto as the method it serves.
        view.setOnClickListener(new PhotoClickListener(this, target));
        target.nickName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edit_nickname, "field 'nickName'"), R.id.edit_nickname, "field 'nickName'");
        target.rbMan = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rb_sex_man, "field 'rbMan'"), R.id.rb_sex_man, "field 'rbMan'");
        target.rbWoman = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rb_sex_woman, "field 'rbWoman'"), R.id.rb_sex_woman, "field 'rbWoman'");
        View view2 = (View) finder.findRequiredView(source, R.id.btn_complete_userinfo_save, "field 'btnSave' and method 'save'");
        target.btnSave = (Button) finder.castView(view2, R.id.btn_complete_userinfo_save, "field 'btnSave'");
        view2.setOnClickListener(new SaveClickListener(this, target));
        View view3 = (View) finder.findRequiredView(source, R.id.ll_constellation, "field 'llConstellation' and method 'selectConstellation'");
        target.llConstellation = (LinearLayout) finder.castView(view3, R.id.ll_constellation, "field 'llConstellation'");
        view3.setOnClickListener(new ConstellationClickListener(this, target));
        target.tvConstellation = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_constellation, "field 'tvConstellation'"), R.id.tv_constellation, "field 'tvConstellation'");
        target.llCover = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_cover, "field 'llCover'"), R.id.layout_cover, "field 'llCover'");
        target.llSelectConstellation = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linearlayout_modify_constellation, "field 'llSelectConstellation'"), R.id.linearlayout_modify_constellation, "field 'llSelectConstellation'");
        target.mWheelviewConstellation = (WheelView) finder.castView((View) finder.findRequiredView(source, R.id.wheelview_modify_constellation, "field 'mWheelviewConstellation'"), R.id.wheelview_modify_constellation, "field 'mWheelviewConstellation'");
        // This view and the close image are looked up only to attach listeners; no field holds
        // them, so unbind has nothing to clear for them.
        View view4 = (View) finder.findRequiredView(source, R.id.text_modify_constellation_confirm, "method 'selectConstellationConfirm'");
        view4.setOnClickListener(new ConfirmClickListener(this, target));
        View view5 = (View) finder.findRequiredView(source, R.id.image_complete_userinfo_close, "method 'close'");
        view5.setOnClickListener(new CompleteUserInfoCloseListener(this, target));
    }

    @Override
    public void unbind(T target) {
        // Only the fields assigned in bind are set to null here; the click listeners attached in
        // bind are not removed.
        super.unbind(target);
        target.userPhoto = null;
        target.nickName = null;
        target.rbMan = null;
        target.rbWoman = null;
        target.btnSave = null;
        target.llConstellation = null;
        target.tvConstellation = null;
        target.llCover = null;
        target.llSelectConstellation = null;
        target.mWheelviewConstellation = null;
    }
}
