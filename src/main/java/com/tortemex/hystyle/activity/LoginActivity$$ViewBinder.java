/*
 * Wires LoginActivity's views after the base bindings: each view is looked up, cast into its
 * field, and where the description names a method, a listener built from this binder and the
 * target is attached to the same view. Close, register, login and the three social icons are bound
 * only for clicks and get no field. Unbind nulls every field so no view references remain.
 */
package com.tortemex.hystyle.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.tortemex.hystyle.R;

import pl.droidsonroids.gif.GifImageView;

public class LoginActivity$$ViewBinder<T extends LoginActivity> extends BaseActivity$$ViewBinder<T> {

  @Override public void bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The description lists both the field and the handler method, and this same string is what
    // findRequiredView reports if the view is missing from the layout.
    view = finder.findRequiredView(source, R.id.edit_login_phone, "field 'mEditPhone' and method 'phoneChange'");
    target.mEditPhone = finder.castView(view, R.id.edit_login_phone, "field 'mEditPhone'");
    ((TextView) view).addTextChangedListener(new PhoneTextWatcher2(this, target));
    view = finder.findRequiredView(source, R.id.edit_login_password, "field 'mEditPassword' and method 'passwordChange'");
    target.mEditPassword = finder.castView(view, R.id.edit_login_password, "field 'mEditPassword'");
    ((TextView) view).addTextChangedListener(new PasswordTextWatcher(this, target));
    view = finder.findRequiredView(source, R.id.image_login_phone_clear, "field 'mImagePhoneClear' and method 'clearPhone'");
    target.mImagePhoneClear = finder.castView(view, R.id.image_login_phone_clear, "field 'mImagePhoneClear'");
    view.setOnClickListener(new ClearPhoneClickListener(this, target));
    view = finder.findRequiredView(source, R.id.image_login_password_clear, "field 'mImagePasswordClear' and method 'clearPassword'");
    target.mImagePasswordClear = finder.castView(view, R.id.image_login_password_clear, "field 'mImagePasswordClear'");
    view.setOnClickListener(new ClearPasswordClickListener(this, target));
    view = finder.findRequiredView(source, R.id.text_login_forget_password, "field 'mTextForgetPassword' and method 'forgetPassword'");
    target.mTextForgetPassword = finder.castView(view, R.id.text_login_forget_password, "field 'mTextForgetPassword'");
    view.setOnClickListener(new ForgetPasswordClickListener(this, target));
    // The verify-code views are optional: findOptionalView returns null when the layout lacks
    // them, and the field then holds null instead of binding failing.
    target.mEditVerifyCode = finder.castView(finder.findOptionalView(source, R.id.edit_login_verify_code, null), R.id.edit_login_verify_code, "field 'mEditVerifyCode'");
    view = finder.findOptionalView(source, R.id.image_login_verify_code, null);
    target.mImageVerifyCode = finder.castView(view, R.id.image_login_verify_code, "field 'mImageVerifyCode'");
    // A click listener is attached only when the optional image exists, since there is no view to
    // click otherwise.
    if (view != null) {
      view.setOnClickListener(new ChangeVerifyCodeClickListener(this, target));
    }
    target.mLinearVerifyCode = finder.castView(finder.findOptionalView(source, R.id.linear_verify_code_container, null), R.id.linear_verify_code_container, "field 'mLinearVerifyCode'");
    // The cover, GIF view, loading box and loading text get no handlers; LoginActivity uses them
    // for its loading overlay.
    view = finder.findRequiredView(source, R.id.layout_cover, "field 'mLinearCover'");
    target.mLinearCover = finder.castView(view, R.id.layout_cover, "field 'mLinearCover'");
    view = finder.findRequiredView(source, R.id.gif_imageview, "field 'mGifImageView'");
    target.mGifImageView = finder.castView(view, R.id.gif_imageview, "field 'mGifImageView'");
    view = finder.findRequiredView(source, R.id.linear_loading_gif, "field 'mLinearLoadingGif'");
    target.mLinearLoadingGif = finder.castView(view, R.id.linear_loading_gif, "field 'mLinearLoadingGif'");
    view = finder.findRequiredView(source, R.id.text_loading_gif, "field 'mTextLoadingGif'");
    target.mTextLoadingGif = finder.castView(view, R.id.text_loading_gif, "field 'mTextLoadingGif'");
    // From here on the view variable is reused only to attach click listeners; these views keep no
    // field, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.image_login_close, "method 'close'");
    view.setOnClickListener(new CloseClickListener(this, target));
    view = finder.findRequiredView(source, R.id.text_login_register, "method 'register'");
    view.setOnClickListener(new RegisterClickListener(this, target));
    view = finder.findRequiredView(source, R.id.btn_login_login, "method 'login'");
    view.setOnClickListener(new LoginClickListener(this, target));
    view = finder.findRequiredView(source, R.id.image_login_qq, "method 'loginQQ'");
    view.setOnClickListener(new LoginQQClickListener(this, target));
    view = finder.findRequiredView(source, R.id.image_login_wechat, "method 'loginWechat'");
    view.setOnClickListener(new LoginWechatClickListener(this, target));
    view = finder.findRequiredView(source, R.id.image_login_sina, "method 'loginSina'");
    view.setOnClickListener(new LoginSinaClickListener(this, target));
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Fields are cleared after super.unbind; the optional ones are nulled too, even when they were
    // never found.
    target.mEditPhone = null;
    target.mEditPassword = null;
    target.mImagePhoneClear = null;
    target.mImagePasswordClear = null;
    target.mTextForgetPassword = null;
    target.mEditVerifyCode = null;
    target.mImageVerifyCode = null;
    target.mLinearVerifyCode = null;
    target.mLinearCover = null;
    target.mGifImageView = null;
    target.mLinearLoadingGif = null;
    target.mTextLoadingGif = null;
  }
}
