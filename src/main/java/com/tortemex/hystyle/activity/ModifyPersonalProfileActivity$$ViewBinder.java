/*
 * Binds the profile-editing screen's views to the activity's fields and attaches their click and
 * touch handlers. The base activity's binder runs first. bind finds each view by resource id in
 * the source and casts it into the target field. For interactive views it also installs a listener
 * object built from this binder and the target. unbind first lets the base class clear its part,
 * then nulls every field that bind set, so reading those fields afterwards yields null.
 */
package com.tortemex.hystyle.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.tortemex.hystyle.R;

/**
 * The type parameter lets this binder serve the activity or any subclass of it, while the
 * superclass binder handles the views declared on BaseActivity.
 */
public class ModifyPersonalProfileActivity$$ViewBinder<T extends ModifyPersonalProfileActivity> extends com.tortemex.hystyle.activity.BaseActivity$$ViewBinder<T> {

  /**
   * source is what finder searches for views and target receives the fields and the listeners'
   * calls; bind has to run before any of the target's bound fields are read.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    // The inherited views are bound before this class's own, the same order unbind follows when it
    // clears them.
    super.bind(finder, target, source);

    // One local is reused for each view that gets both a field and a listener, so the listener is
    // attached to exactly the view that was stored.
    View view;
    // findRequiredView throws if the id is not in the layout, and the description string, which
    // names both the field and the handler method, goes into that error message.
    view = finder.findRequiredView(source, R.id.linear_modify_profile_photo, "field 'mLinearModifyProfilePhoto' and method 'selectPhoto'");
    // castView converts the found view to the field's declared type and throws with the same
    // description if the view is of another type.
    target.mLinearModifyProfilePhoto = finder.castView(view, R.id.linear_modify_profile_photo, "field 'mLinearModifyProfilePhoto'");
    // The listener is built with this binder and the target so it can reach the activity; the
    // description above names selectPhoto as the handler it stands for.
    view.setOnClickListener(new PhotoClickListener(this, target));
    // Views that only need a field are found and cast in one expression because no listener needs
    // the reference.
    target.mImageModifyProfilePhoto = finder.castView(finder.findRequiredView(source, R.id.ImageView_modify_profile_photo, "field 'mImageModifyProfilePhoto'"), R.id.ImageView_modify_profile_photo, "field 'mImageModifyProfilePhoto'");
    view = finder.findRequiredView(source, R.id.relative_modify_profile_nick, "field 'mRelativeModifyProfileNick' and method 'modifyNick'");
    target.mRelativeModifyProfileNick = finder.castView(view, R.id.relative_modify_profile_nick, "field 'mRelativeModifyProfileNick'");
    view.setOnClickListener(new ModifyNickClickListener(this, target));
    view = finder.findRequiredView(source, R.id.relative_modify_profile_constellation, "field 'mRelativeModifyProfileConstellation' and method 'selectConstellation'");
    target.mRelativeModifyProfileConstellation = finder.castView(view, R.id.relative_modify_profile_constellation, "field 'mRelativeModifyProfileConstellation'");
    view.setOnClickListener(new ConstellationClickListener(this, target));
    view = finder.findRequiredView(source, R.id.linear_modify_profile_location, "field 'mLinearModifyProfileLocation' and method 'selectCity'");
    target.mLinearModifyProfileLocation = finder.castView(view, R.id.linear_modify_profile_location, "field 'mLinearModifyProfileLocation'");
    view.setOnClickListener(new CityClickListener(this, target));
    // The field name is used here exactly as the activity declares it, since this assignment is
    // compiled against that field.
    view = finder.findRequiredView(source, R.id.button_modify_personal_profile, "field 'mBttonModifyPersonalProfile' and method 'bindPhone'");
    target.mBttonModifyPersonalProfile = finder.castView(view, R.id.button_modify_personal_profile, "field 'mBttonModifyPersonalProfile'");
    view.setOnClickListener(new BindPhoneClickListener(this, target));
    target.mTextModifyProfileConstellation = finder.castView(finder.findRequiredView(source, R.id.text_modify_profile_constellation, "field 'mTextModifyProfileConstellation'"), R.id.text_modify_profile_constellation, "field 'mTextModifyProfileConstellation'");
    target.mTextModifyProfileLocation = finder.castView(finder.findRequiredView(source, R.id.text_modify_profile_location, "field 'mTextModifyProfileLocation'"), R.id.text_modify_profile_location, "field 'mTextModifyProfileLocation'");
    target.mEditTextextModifyProfileNick = finder.castView(finder.findRequiredView(source, R.id.edit_modify_profile_nick, "field 'mEditTextextModifyProfileNick'"), R.id.edit_modify_profile_nick, "field 'mEditTextextModifyProfileNick'");
    target.mLinearModifyCity = finder.castView(finder.findRequiredView(source, R.id.linearlayout_modify_city, "field 'mLinearModifyCity'"), R.id.linearlayout_modify_city, "field 'mLinearModifyCity'");
    target.mLinearModifyConstellation = finder.castView(finder.findRequiredView(source, R.id.linearlayout_modify_constellation, "field 'mLinearModifyConstellation'"), R.id.linearlayout_modify_constellation, "field 'mLinearModifyConstellation'");
    target.mLinearModifyHintNick = finder.castView(finder.findRequiredView(source, R.id.linear_modify_hint_nick, "field 'mLinearModifyHintNick'"), R.id.linear_modify_hint_nick, "field 'mLinearModifyHintNick'");
    target.mImageModifyHintNick = finder.castView(finder.findRequiredView(source, R.id.iamge_own_hint_nick, "field 'mImageModifyHintNick'"), R.id.iamge_own_hint_nick, "field 'mImageModifyHintNick'");
    view = finder.findRequiredView(source, R.id.text_modify_city_confirm, "field 'mTextModifyCityConfirm' and method 'selectConfirm'");
    target.mTextModifyCityConfirm = finder.castView(view, R.id.text_modify_city_confirm, "field 'mTextModifyCityConfirm'");
    view.setOnClickListener(new CityConfirmClickListener(this, target));
    view = finder.findRequiredView(source, R.id.layout_cover, "field 'mLinearCover' and method 'coverOnClick'");
    target.mLinearCover = finder.castView(view, R.id.layout_cover, "field 'mLinearCover'");
    // The cover gets a touch listener, not a click listener, matching the activity's coverOnClick
    // handler, which takes a MotionEvent and returns whether the touch is consumed.
    view.setOnTouchListener(new CoverTouchListener(this, target));
    target.mLinearLoadingGif = finder.castView(finder.findRequiredView(source, R.id.linear_loading_gif, "field 'mLinearLoadingGif'"), R.id.linear_loading_gif, "field 'mLinearLoadingGif'");
    view = finder.findRequiredView(source, R.id.text_modify_profile_male, "field 'mTextModifySexMale' and method 'selectMale'");
    target.mTextModifySexMale = finder.castView(view, R.id.text_modify_profile_male, "field 'mTextModifySexMale'");
    view.setOnClickListener(new MaleClickListener(this, target));
    view = finder.findRequiredView(source, R.id.text_modify_profile_female, "field 'mTextModifySexFemale' and method 'selectFeale'");
    target.mTextModifySexFemale = finder.castView(view, R.id.text_modify_profile_female, "field 'mTextModifySexFemale'");
    view.setOnClickListener(new FemaleClickListener(this, target));
    target.mWheelviewProvince = finder.castView(finder.findRequiredView(source, R.id.wheelview_modify_location_province, "field 'mWheelviewProvince'"), R.id.wheelview_modify_location_province, "field 'mWheelviewProvince'");
    target.mWheelviewCity = finder.castView(finder.findRequiredView(source, R.id.wheelview_modify_location_city, "field 'mWheelviewCity'"), R.id.wheelview_modify_location_city, "field 'mWheelviewCity'");
    target.mWheelviewDistrict = finder.castView(finder.findRequiredView(source, R.id.wheelview_modify_location_district, "field 'mWheelviewDistrict'"), R.id.wheelview_modify_location_district, "field 'mWheelviewDistrict'");
    target.mWheelviewConstellation = finder.castView(finder.findRequiredView(source, R.id.wheelview_modify_constellation, "field 'mWheelviewConstellation'"), R.id.wheelview_modify_constellation, "field 'mWheelviewConstellation'");
    // This view holds the animated drawable that the activity's loading display starts and stops.
    target.mGifImageView = finder.castView(finder.findRequiredView(source, R.id.gif_imageview, "field 'mGifImageView'"), R.id.gif_imageview, "field 'mGifImageView'");
    target.mImageButtonRight = finder.castView(finder.findRequiredView(source, R.id.imageButton_top_right, "field 'mImageButtonRight'"), R.id.imageButton_top_right, "field 'mImageButtonRight'");
    // The constellation confirm view is looked up only to attach its listener; no field holds it,
    // so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.text_modify_constellation_confirm, "method 'selectConstellationConfirm'");
    view.setOnClickListener(new ConstellationConfirmClickListener(this, target));
  }

  /**
   * Only the fields are nulled; listeners already attached to views stay on them.
   */
  @Override public void unbind(T target) {
    // The base binder clears the inherited fields before this class clears its own.
    super.unbind(target);

    target.mLinearModifyProfilePhoto = null;
    target.mImageModifyProfilePhoto = null;
    target.mRelativeModifyProfileNick = null;
    target.mRelativeModifyProfileConstellation = null;
    target.mLinearModifyProfileLocation = null;
    target.mBttonModifyPersonalProfile = null;
    target.mTextModifyProfileConstellation = null;
    target.mTextModifyProfileLocation = null;
    target.mEditTextextModifyProfileNick = null;
    target.mLinearModifyCity = null;
    target.mLinearModifyConstellation = null;
    target.mLinearModifyHintNick = null;
    target.mImageModifyHintNick = null;
    target.mTextModifyCityConfirm = null;
    target.mLinearCover = null;
    target.mLinearLoadingGif = null;
    target.mTextModifySexMale = null;
    target.mTextModifySexFemale = null;
    target.mWheelviewProvince = null;
    target.mWheelviewCity = null;
    target.mWheelviewDistrict = null;
    target.mWheelviewConstellation = null;
    target.mGifImageView = null;
    target.mImageButtonRight = null;
  }
}
