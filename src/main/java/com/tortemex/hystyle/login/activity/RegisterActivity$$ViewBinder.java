/*
 * Binds RegisterActivity's views for ButterKnife. bind looks up each required view by id in the
 * source, stores it into the matching field on the target, and attaches text or click listeners
 * that call the target's handler methods. unbind clears those fields again. The base binder runs
 * first in both methods, so the superclass's fields are handled before this class's own. Every
 * text listener forwards only onTextChanged, and every click listener is a
 * DebouncingOnClickListener.
 */
package com.tortemex.hystyle.login.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity$$ViewBinder;

/**
 * The type parameter T lets one binder serve RegisterActivity or a subclass, and it matches the
 * base activity binder's generic type.
 */
public class RegisterActivity$$ViewBinder<T extends RegisterActivity> extends BaseStyleActivity$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws when the id is absent and puts the description string in the error
    // message, so a layout missing this view fails at bind time rather than leaving a null field.
    // The single view variable is reused for every lookup below.
    view = finder.findRequiredView(source, R.id.edit_register_phone, "field 'editPhoneNum' and method 'phoneEditChanged'");
    // castView casts to the field's declared type, EditText here, and reports the field
    // description if the view has another type.
    target.editPhoneNum = finder.castView(view, R.id.edit_register_phone, "field 'editPhoneNum'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // Passes the new text and the edited range straight through. beforeTextChanged and
        // afterTextChanged stay empty because the target declares only an onTextChanged handler.
        target.phoneEditChanged(sequence, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    });
    view = finder.findRequiredView(source, R.id.edit_register_pic_auth, "field 'editPicAuthCode' and method 'picAuthEditChanged'");
    target.editPicAuthCode = finder.castView(view, R.id.edit_register_pic_auth, "field 'editPicAuthCode'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        target.picAuthEditChanged(sequence, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    });
    view = finder.findRequiredView(source, R.id.edit_register_message_auth, "field 'editMessageAuthcode' and method 'messageAuthEditChanged'");
    target.editMessageAuthcode = finder.castView(view, R.id.edit_register_message_auth, "field 'editMessageAuthcode'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        target.messageAuthEditChanged(sequence, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    });
    view = finder.findRequiredView(source, R.id.edit_register_pwd, "field 'editTextPwd' and method 'pwdEditChanged'");
    target.editTextPwd = finder.castView(view, R.id.edit_register_pwd, "field 'editTextPwd'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        target.pwdEditChanged(sequence, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    });
    // The picture-code image is both a field and a click target, and tapping it calls
    // changeAuthPic.
    view = finder.findRequiredView(source, R.id.iv_pic_auth, "field 'imgPicAuthcode' and method 'changeAuthPic'");
    target.imgPicAuthcode = finder.castView(view, R.id.iv_pic_auth, "field 'imgPicAuthcode'");
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable, posted to the
    // main thread, has run, so a fast double tap reaches doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.changeAuthPic();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_get_message_code, "field 'btnGetMessageAuthCode' and method 'sendAuthMessage'");
    target.btnGetMessageAuthCode = finder.castView(view, R.id.btn_get_message_code, "field 'btnGetMessageAuthCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.sendAuthMessage();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_complete_register, "field 'btnSubmit' and method 'register'");
    target.btnSubmit = finder.castView(view, R.id.btn_complete_register, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.register();
      }
    });
    // Unlike the other click handlers, xieyi receives the clicked view as its argument.
    view = finder.findRequiredView(source, R.id.activity_register_ll_xieyi, "field 'mTextRegisterProtocol' and method 'xieyi'");
    target.mTextRegisterProtocol = finder.castView(view, R.id.activity_register_ll_xieyi, "field 'mTextRegisterProtocol'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.xieyi(clicked);
      }
    });
    // The protocol checkbox is bound as a field only, and register reads its checked state.
    view = finder.findRequiredView(source, R.id.checkbox_register_protocol, "field 'mCheckBoxProtocol'");
    target.mCheckBoxProtocol = finder.castView(view, R.id.checkbox_register_protocol, "field 'mCheckBoxProtocol'");
    view = finder.findRequiredView(source, R.id.image_register_phone_clear, "field 'ivPhoneClear' and method 'clearPhone'");
    target.ivPhoneClear = finder.castView(view, R.id.image_register_phone_clear, "field 'ivPhoneClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clearPhone();
      }
    });
    view = finder.findRequiredView(source, R.id.image_register_pic_auth_clear, "field 'ivPicAuthClear' and method 'clearPicAuth'");
    target.ivPicAuthClear = finder.castView(view, R.id.image_register_pic_auth_clear, "field 'ivPicAuthClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clearPicAuth();
      }
    });
    view = finder.findRequiredView(source, R.id.image_register_message_auth_clear, "field 'ivMessageAuthClear' and method 'clearMessageAuth'");
    target.ivMessageAuthClear = finder.castView(view, R.id.image_register_message_auth_clear, "field 'ivMessageAuthClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clearMessageAuth();
      }
    });
    // The close image is bound to a method only, with no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.image_register_close, "method 'close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.close();
      }
    });
  }

  /**
   * Nulls each field this binder set, after the base binder has cleared its own.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.editPhoneNum = null;
    target.editPicAuthCode = null;
    target.editMessageAuthcode = null;
    target.editTextPwd = null;
    target.imgPicAuthcode = null;
    target.btnGetMessageAuthCode = null;
    target.btnSubmit = null;
    target.mTextRegisterProtocol = null;
    target.mCheckBoxProtocol = null;
    target.ivPhoneClear = null;
    target.ivPicAuthClear = null;
    target.ivMessageAuthClear = null;
  }
}
