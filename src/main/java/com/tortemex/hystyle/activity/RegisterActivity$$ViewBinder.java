/*
 * Binds RegisterActivity's form views and their handlers after the base binder's own bindings.
 * Each of the four text fields is stored and given a text watcher; the captcha image, send-code
 * button, submit button, protocol text and four clear icons are stored and given click listeners;
 * the checkbox is only stored; and the close view only gets a listener. Every listener is built
 * from this binder and target. unbind clears the base fields first, then nulls the thirteen fields
 * set here.
 */
package com.tortemex.hystyle.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.tortemex.hystyle.R;

public class RegisterActivity$$ViewBinder<T extends com.tortemex.hystyle.activity.RegisterActivity> extends com.tortemex.hystyle.activity.BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        // The view is cast to TextView only to add the watcher; it is the same object stored as
        // EditText, and the description pairs this field with phoneEditChanged.
        view = (View) finder.findRequiredView((Object) source, 2131558616, "field \'editPhoneNum\' and method \'phoneEditChanged\'");
        target.editPhoneNum = (EditText) finder.castView(view, 2131558616, "field \'editPhoneNum\'");
        ((TextView) view).addTextChangedListener(new PhoneTextWatcher(this, target));
        view = (View) finder.findRequiredView((Object) source, 2131558619, "field \'editPicAuthCode\' and method \'picAuthEditChanged\'");
        target.editPicAuthCode = (EditText) finder.castView(view, 2131558619, "field \'editPicAuthCode\'");
        ((TextView) view).addTextChangedListener(new PicAuthTextWatcher(this, target));
        view = (View) finder.findRequiredView((Object) source, 2131558623, "field \'editMessageAuthcode\' and method \'messageAuthEditChanged\'");
        target.editMessageAuthcode = (EditText) finder.castView(view, 2131558623, "field \'editMessageAuthcode\'");
        ((TextView) view).addTextChangedListener(new MessageAuthTextWatcher(this, target));
        view = (View) finder.findRequiredView((Object) source, 2131558627, "field \'editTextPwd\' and method \'pwdEditChanged\'");
        target.editTextPwd = (EditText) finder.castView(view, 2131558627, "field \'editTextPwd\'");
        ((TextView) view).addTextChangedListener(new PwdTextWatcher(this, target));
        // From here each clickable view follows one pattern: look it up once, store the cast view,
        // and attach a listener whose description names the activity method it pairs with, such as
        // changeAuthPic for the captcha image.
        view = (View) finder.findRequiredView((Object) source, 2131558621, "field \'imgPicAuthcode\' and method \'changeAuthPic\'");
        target.imgPicAuthcode = (ImageView) finder.castView(view, 2131558621, "field \'imgPicAuthcode\'");
        view.setOnClickListener(new ChangeAuthPicClickListener(this, target));
        view = (View) finder.findRequiredView((Object) source, 2131558625, "field \'btnGetMessageAuthCode\' and method \'sendAuthMessage\'");
        target.btnGetMessageAuthCode = (Button) finder.castView(view, 2131558625, "field \'btnGetMessageAuthCode\'");
        view.setOnClickListener(new SendAuthClickListener(this, target));
        view = (View) finder.findRequiredView((Object) source, 2131558629, "field \'btnSubmit\' and method \'register\'");
        target.btnSubmit = (Button) finder.castView(view, 2131558629, "field \'btnSubmit\'");
        view.setOnClickListener(new RegisterClickListener2(this, target));
        view = (View) finder.findRequiredView((Object) source, 2131558631, "field \'mTextRegisterProtocol\' and method \'xieyi\'");
        target.mTextRegisterProtocol = (TextView) finder.castView(view, 2131558631, "field \'mTextRegisterProtocol\'");
        view.setOnClickListener(new ProtocolClickListener(this, target));
        // The protocol checkbox gets no listener, since register reads its checked state directly.
        target.mCheckBoxProtocol = (CheckBox) finder.castView((View) finder.findRequiredView((Object) source, R.id.checkbox_register_protocol, "field \'mCheckBoxProtocol\'"), R.id.checkbox_register_protocol, "field \'mCheckBoxProtocol\'");
        view = (View) finder.findRequiredView((Object) source, 2131558617, "field \'ivPhoneClear\' and method \'clearPhone\'");
        target.ivPhoneClear = (ImageView) finder.castView(view, 2131558617, "field \'ivPhoneClear\'");
        view.setOnClickListener(new ClearPhoneClickListener2(this, target));
        view = (View) finder.findRequiredView((Object) source, 2131558620, "field \'ivPicAuthClear\' and method \'clearPicAuth\'");
        target.ivPicAuthClear = (ImageView) finder.castView(view, 2131558620, "field \'ivPicAuthClear\'");
        view.setOnClickListener(new ClearPicAuthClickListener(this, target));
        view = (View) finder.findRequiredView((Object) source, 2131558624, "field \'ivMessageAuthClear\' and method \'clearMessageAuth\'");
        target.ivMessageAuthClear = (ImageView) finder.castView(view, 2131558624, "field \'ivMessageAuthClear\'");
        view.setOnClickListener(new ClearMessageAuthClickListener(this, target));
        view = (View) finder.findRequiredView((Object) source, 2131558628, "field \'ivPwdClear\' and method \'clearPwd\'");
        target.ivPwdClear = (ImageView) finder.castView(view, 2131558628, "field \'ivPwdClear\'");
        view.setOnClickListener(new ClearPwdClickListener(this, target));
        // The close view is looked up only for its listener and stored in no field, which is why
        // unbind has nothing to clear for it.
        view = (View) finder.findRequiredView((Object) source, 2131558613, "method \'close\'");
        view.setOnClickListener(new CloseClickListener2(this, target));
    }

    /**
     * Nulling the fields lets the activity drop its view references; the listeners attached in
     * bind stay on the views.
     */
    @Override
    public void unbind(T target) {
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
        target.ivPwdClear = null;
    }
}
