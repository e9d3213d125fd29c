package com.tortemex.hystyle.own.activity;

import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity$$ViewBinder;

/** @generated */
@SuppressWarnings({"unchecked", "UnusedDeclaration"})
public class ModifyPersonalProfileActivity$$ViewBinder<T extends ModifyPersonalProfileActivity>
    extends BaseStyleActivity$$ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.linear_modify_profile_photo, "field 'mLinearModifyProfilePhoto' and method 'selectPhoto'");
    target.mLinearModifyProfilePhoto = finder.castView(view, R.id.linear_modify_profile_photo, "field 'mLinearModifyProfilePhoto'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v
      ) {
        target.selectPhoto(v);
      }
    });
    target.mImageModifyProfilePhoto = finder.castView((View) finder.findRequiredView(source, R.id.ImageView_modify_profile_photo, "field 'mImageModifyProfilePhoto'"), R.id.ImageView_modify_profile_photo, "field 'mImageModifyProfilePhoto'");
    target.mLinearModifyProfileNick = finder.castView((View) finder.findRequiredView(source, R.id.linear_modify_profile_nick, "field 'mLinearModifyProfileNick'"), R.id.linear_modify_profile_nick, "field 'mLinearModifyProfileNick'");
    view = finder.findRequiredView(source, R.id.relative_modify_profile_constellation, "field 'mRelativeModifyProfileConstellation' and method 'selectConstellation'");
    target.mRelativeModifyProfileConstellation = finder.castView(view, R.id.relative_modify_profile_constellation, "field 'mRelativeModifyProfileConstellation'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v
      ) {
        target.selectConstellation(v);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_modify_profile_location, "field 'mLinearModifyProfileLocation' and method 'selectCity'");
    target.mLinearModifyProfileLocation = finder.castView(view, R.id.linear_modify_profile_location, "field 'mLinearModifyProfileLocation'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v
      ) {
        target.selectCity(v);
      }
    });
    target.mTextModifyProfileConstellation = finder.castView((View) finder.findRequiredView(source, R.id.text_modify_profile_constellation, "field 'mTextModifyProfileConstellation'"), R.id.text_modify_profile_constellation, "field 'mTextModifyProfileConstellation'");
    target.mTextModifyProfileLocation = finder.castView((View) finder.findRequiredView(source, R.id.text_modify_profile_location, "field 'mTextModifyProfileLocation'"), R.id.text_modify_profile_location, "field 'mTextModifyProfileLocation'");
    view = finder.findRequiredView(source, R.id.edit_modify_profile_nick, "field 'mEditTextextModifyProfileNick' and method 'modifyNick'");
    target.mEditTextextModifyProfileNick = finder.castView(view, R.id.edit_modify_profile_nick, "field 'mEditTextextModifyProfileNick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v
      ) {
        target.modifyNick(v);
      }
    });
    target.mLinearModifyCity = finder.castView((View) finder.findRequiredView(source, R.id.linearlayout_modify_city, "field 'mLinearModifyCity'"), R.id.linearlayout_modify_city, "field 'mLinearModifyCity'");
    target.mLinearModifyConstellation = finder.castView((View) finder.findRequiredView(source, R.id.linearlayout_modify_constellation, "field 'mLinearModifyConstellation'"), R.id.linearlayout_modify_constellation, "field 'mLinearModifyConstellation'");
    view = finder.findRequiredView(source, R.id.text_modify_city_confirm, "field 'mTextModifyCityConfirm' and method 'selectConfirm'");
    target.mTextModifyCityConfirm = finder.castView(view, R.id.text_modify_city_confirm, "field 'mTextModifyCityConfirm'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v
      ) {
        target.selectConfirm(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_cover, "field 'mLinearCover' and method 'coverOnClick'");
    target.mLinearCover = finder.castView(view, R.id.layout_cover, "field 'mLinearCover'");
    ((View) view).setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(
          View v,
          MotionEvent event
      ) {
        return target.coverOnClick(v, event);
      }
    });
    target.mTextModifyIntro = finder.castView((View) finder.findRequiredView(source, R.id.text_modify_profile_intro, "field 'mTextModifyIntro'"), R.id.text_modify_profile_intro, "field 'mTextModifyIntro'");
    view = finder.findRequiredView(source, R.id.linear_modify_profile_intro, "field 'mLinearModifyIntro' and method 'writeIntro'");
    target.mLinearModifyIntro = finder.castView(view, R.id.linear_modify_profile_intro, "field 'mLinearModifyIntro'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v
      ) {
        target.writeIntro(v);
      }
    });
    target.mLinearLoadingGif = finder.castView((View) finder.findRequiredView(source, R.id.linear_loading_gif, "field 'mLinearLoadingGif'"), R.id.linear_loading_gif, "field 'mLinearLoadingGif'");
    view = finder.findRequiredView(source, R.id.text_modify_profile_male, "field 'mTextModifySexMale' and method 'selectMale'");
    target.mTextModifySexMale = finder.castView(view, R.id.text_modify_profile_male, "field 'mTextModifySexMale'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v
      ) {
        target.selectMale(v);
      }
    });
    view = finder.findRequiredView(source, R.id.text_modify_profile_female, "field 'mTextModifySexFemale' and method 'selectFeale'");
    target.mTextModifySexFemale = finder.castView(view, R.id.text_modify_profile_female, "field 'mTextModifySexFemale'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v
      ) {
        target.selectFeale(v);
      }
    });
    target.mWheelviewProvince = finder.castView((View) finder.findRequiredView(source, R.id.wheelview_modify_location_province, "field 'mWheelviewProvince'"), R.id.wheelview_modify_location_province, "field 'mWheelviewProvince'");
    target.mWheelviewCity = finder.castView((View) finder.findRequiredView(source, R.id.wheelview_modify_location_city, "field 'mWheelviewCity'"), R.id.wheelview_modify_location_city, "field 'mWheelviewCity'");
    target.mWheelviewDistrict = finder.castView((View) finder.findRequiredView(source, R.id.wheelview_modify_location_district, "field 'mWheelviewDistrict'"), R.id.wheelview_modify_location_district, "field 'mWheelviewDistrict'");
    target.mWheelviewConstellation = finder.castView((View) finder.findRequiredView(source, R.id.wheelview_modify_constellation, "field 'mWheelviewConstellation'"), R.id.wheelview_modify_constellation, "field 'mWheelviewConstellation'");
    target.mGifImageView = finder.castView((View) finder.findRequiredView(source, R.id.gif_imageview, "field 'mGifImageView'"), R.id.gif_imageview, "field 'mGifImageView'");
    target.mImageButtonRight = finder.castView((View) finder.findRequiredView(source, R.id.imageButton_top_right, "field 'mImageButtonRight'"), R.id.imageButton_top_right, "field 'mImageButtonRight'");
    view = finder.findRequiredView(source, R.id.text_top_right_submit, "field 'mTextRightSubmit'");
    target.mTextRightSubmit = finder.castView(view, R.id.text_top_right_submit, "field 'mTextRightSubmit'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v
      ) {
        target.rightSubmit(v);
      }
    });
    target.mPublishLayout = finder.castView((View) finder.findRequiredView(source, R.id.layout_publish_bottom, "field 'mPublishLayout'"), R.id.layout_publish_bottom, "field 'mPublishLayout'");
    view = finder.findRequiredView(source, R.id.text_modify_profile_phone, "method 'bindPhone'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v
      ) {
        target.bindPhone(v);
      }
    });
    view = finder.findRequiredView(source, R.id.text_modify_profile_copy, "method 'copyLink'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v
      ) {
        target.copyLink(v);
      }
    });
    view = finder.findRequiredView(source, R.id.text_modify_constellation_confirm, "method 'selectConstellationConfirm'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v
      ) {
        target.selectConstellationConfirm(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_publish_takephoto, "method 'publishTakePhoto'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v
      ) {
        target.publishTakePhoto(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_publish_album, "method 'publishAlbum'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v
      ) {
        target.publishAlbum(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_publish_cancel, "method 'publishCancel'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v
      ) {
        target.publishCancel(v);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mLinearModifyProfilePhoto = null;
    target.mImageModifyProfilePhoto = null;
    target.mLinearModifyProfileNick = null;
    target.mRelativeModifyProfileConstellation = null;
    target.mLinearModifyProfileLocation = null;
    target.mTextModifyProfileConstellation = null;
    target.mTextModifyProfileLocation = null;
    target.mEditTextextModifyProfileNick = null;
    target.mLinearModifyCity = null;
    target.mLinearModifyConstellation = null;
    target.mTextModifyCityConfirm = null;
    target.mLinearCover = null;
    target.mTextModifyIntro = null;
    target.mLinearModifyIntro = null;
    target.mLinearLoadingGif = null;
    target.mTextModifySexMale = null;
    target.mTextModifySexFemale = null;
    target.mWheelviewProvince = null;
    target.mWheelviewCity = null;
    target.mWheelviewDistrict = null;
    target.mWheelviewConstellation = null;
    target.mGifImageView = null;
    target.mImageButtonRight = null;
    target.mTextRightSubmit = null;
    target.mPublishLayout = null;
  }
}
