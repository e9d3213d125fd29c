/*
 * Binds the login screen's views to LoginActivity fields and routes their events to its handler
 * methods. bind calls the base binder first, then works through one id at a time: it looks the
 * view up in source, casts it into the typed field, and attaches either a text watcher or a
 * debounced click listener that forwards to the target. Most lookups are required, so a missing id
 * makes the finder fail with the description string. The three verify-code views are optional, so
 * their fields can stay null. unbind lets the base class clear its fields, then nulls the same ten
 * fields set here.
 */
package com.tortemex.hystyle.login.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity$$ViewBinder;

public class LoginActivity$$ViewBinder<T extends LoginActivity> extends BaseStyleActivity$$ViewBinder<T> {
    /**
     * Must run after the layout holding these ids exists, because every lookup searches source by
     * id. The base binder runs first so inherited fields are filled before this class adds its
     * own.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // The description names both the field and the handler method, so a missing view reports
        // every member that depends on it.
        view = finder.findRequiredView(source, R.id.edit_login_phone, "field 'mEditPhone' and method 'phoneChange'");
        target.mEditPhone = finder.castView(view, R.id.edit_login_phone, "field 'mEditPhone'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.phoneChange(s, start, before, count);
            }

            // Empty on purpose: the target declares no before-change handler.
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void afterTextChanged(Editable s) {
            }
        });
        // Mirrors the phone field: the watcher keeps the password clear icon in step with the
        // text.
        view = finder.findRequiredView(source, R.id.edit_login_password, "field 'mEditPassword' and method 'passwordChange'");
        target.mEditPassword = finder.castView(view, R.id.edit_login_password, "field 'mEditPassword'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.passwordChange(s, start, before, count);
            }

            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void afterTextChanged(Editable s) {
            }
        });
        view = finder.findRequiredView(source, R.id.image_login_phone_clear, "field 'mImagePhoneClear' and method 'clearPhone'");
        target.mImagePhoneClear = finder.castView(view, R.id.image_login_phone_clear, "field 'mImagePhoneClear'");
        // The debouncing listener collapses rapid repeated taps into one doClick, so clearPhone is
        // not re-entered by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clearPhone(p0);
            }
        });
        // Same pattern as the phone clear icon, routed to clearPassword.
        view = finder.findRequiredView(source, R.id.image_login_password_clear, "field 'mImagePasswordClear' and method 'clearPassword'");
        target.mImagePasswordClear = finder.castView(view, R.id.image_login_password_clear, "field 'mImagePasswordClear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clearPassword(p0);
            }
        });
        // Both stored in a field and wired to forgetPassword, so the description names both.
        view = finder.findRequiredView(source, R.id.text_login_forget_password, "field 'mTextForgetPassword' and method 'forgetPassword'");
        target.mTextForgetPassword = finder.castView(view, R.id.text_login_forget_password, "field 'mTextForgetPassword'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.forgetPassword(p0);
            }
        });
        // Optional lookup with a null description: when the layout lacks this id, castView
        // receives null and the field is left null.
        target.mEditVerifyCode = finder.castView(finder.findOptionalView(source, R.id.edit_login_verify_code, null), R.id.edit_login_verify_code, "field 'mEditVerifyCode'");
        // Kept in view so the null check below can decide whether a listener is attached.
        view = finder.findOptionalView(source, R.id.image_login_verify_code, null);
        target.mImageVerifyCode = finder.castView(view, R.id.image_login_verify_code, "field 'mImageVerifyCode'");
        // The listener is attached only when the optional view exists, because calling
        // setOnClickListener on null would throw.
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.changeVerifyCode(p0);
                }
            });
        }
        // Optional container; verifyCodeHandler makes it visible when a captcha image arrives.
        target.mLinearVerifyCode = finder.castView(finder.findOptionalView(source, R.id.linear_verify_code_container, null), R.id.linear_verify_code_container, "field 'mLinearVerifyCode'");
        // Required; hideLoading dereferences this field without a null check.
        target.mLinearLoginLoadingContainer = finder.castView(finder.findRequiredView(source, R.id.linear_login_loading_container, "field 'mLinearLoginLoadingContainer'"), R.id.linear_login_loading_container, "field 'mLinearLoginLoadingContainer'");
        target.mImageLoginLoading = finder.castView(finder.findRequiredView(source, R.id.image_login_loading, "field 'mImageLoginLoading'"), R.id.image_login_loading, "field 'mImageLoginLoading'");
        // Bound only for its click method, so no field is set and unbind has nothing to clear for
        // it.
        view = finder.findRequiredView(source, R.id.image_login_close, "method 'close'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.close(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_login_register, "method 'register'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.register(p0);
            }
        });
        // The main login button forwards to loginIfeng, which validates input and starts the
        // account login.
        view = finder.findRequiredView(source, R.id.btn_login_login, "method 'loginIfeng'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.loginIfeng(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.image_login_wechat, "method 'loginWechat'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.loginWechat(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.image_login_sina, "method 'loginSina'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.loginSina(p0);
            }
        });
        // This id forwards to the method named login, which starts the QQ flow.
        view = finder.findRequiredView(source, R.id.image_login_qq, "method 'login'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.login(p0);
            }
        });
    }

    /**
     * Nulls every field set in bind so the activity no longer holds view references. Listeners
     * stay attached to the views themselves.
     */
    @Override public void unbind(T target) {
        super.unbind(target);

        target.mEditPhone = null;
        target.mEditPassword = null;
        target.mImagePhoneClear = null;
        target.mImagePasswordClear = null;
        target.mTextForgetPassword = null;
        target.mEditVerifyCode = null;
        target.mImageVerifyCode = null;
        target.mLinearVerifyCode = null;
        target.mLinearLoginLoadingContainer = null;
        target.mImageLoginLoading = null;
    }
}
