/*
 * Runs the sign-up form: PicAuthLoader runs on a background thread at start and on each
 * captcha-image tap, a text code is requested with the phone number and captcha, and registration
 * is submitted with the code and password. Each of these three steps runs its runnable on a new
 * Thread given this activity, and onCreate and the click handlers return without waiting. The
 * clear icons track whether their field holds text, and the protocol text opens a web page. The
 * three Handler fields are created along with the activity.
 */
package com.tortemex.hystyle.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.tortemex.hystyle.R;

import java.util.HashMap;

public class RegisterActivity extends BaseActivity {

    @Bind(R.id.btn_get_message_authcode)
    Button btnGetMessageAuthCode;
    @Bind(R.id.btn_register_submit)
    Button btnSubmit;
    @Bind(R.id.edit_message_authcode)
    EditText editMessageAuthcode;
    @Bind(R.id.edit_phonenum)
    EditText editPhoneNum;
    @Bind(R.id.edit_pic_authcode)
    EditText editPicAuthCode;
    @Bind(R.id.edit_set_password)
    EditText editTextPwd;
    @Bind(R.id.img_pic_authcode)
    ImageView imgPicAuthcode;
    @Bind(R.id.activity_register_ll_xieyi)
    TextView mTextRegisterProtocol;
    @Bind(R.id.iv_register_phone_clear)
    ImageView ivPhoneClear;
    @Bind(R.id.iv_register_picauth_clear)
    ImageView ivPicAuthClear;
    @Bind(R.id.iv_register_mesageauth_clear)
    ImageView ivMessageAuthClear;
    @Bind(R.id.iv_register_pwd_clear)
    ImageView ivPwdClear;
    @Bind(R.id.checkbox_register_protocol)
    CheckBox mCheckBoxProtocol;
    String phoneNumber;
    String messageAuthCode;
    String password;
    int countdownSeconds;
    HashMap<String, String> authParams;
    String picAuthToken;
    String authToken;
    String picAuthUrl;
    Handler sendAuthHandler = new SendAuthHandler(this);
    Handler picAuthHandler = new PicAuthHandler(this);
    Handler registerHandler = new RegisterHandler(this);

    @OnClick(R.id.iv_register_phone_clear)
    public void clearPhone() {
        editPhoneNum.setText("");
    }

    @OnClick(R.id.iv_register_picauth_clear)
    public void clearPicAuth() {
        editPicAuthCode.setText("");
    }

    @OnClick(R.id.iv_register_mesageauth_clear)
    public void clearMessageAuth() {
        editMessageAuthcode.setText("");
    }

    @OnClick(R.id.iv_register_pwd_clear)
    public void clearPwd() {
        editTextPwd.setText("");
    }

    @OnTextChanged(R.id.edit_phonenum)
    public void phoneEditChanged(CharSequence text, int start, int before, int count) {
        // The clear icon shows only while the field has at least one character; clearPhone's
        // setText("") fires this again with empty text, which hides it.
        if (text != null && !"".equals(text) && text.length() > 0) {
            ivPhoneClear.setVisibility(View.VISIBLE);
        } else {
            ivPhoneClear.setVisibility(View.GONE);
        }
    }

    @OnTextChanged(R.id.edit_pic_authcode)
    public void picAuthEditChanged(CharSequence text, int start, int before, int count) {
        if (text != null && !"".equals(text) && text.length() > 0) {
            ivPicAuthClear.setVisibility(View.VISIBLE);
        } else {
            ivPicAuthClear.setVisibility(View.GONE);
        }
    }

    @OnTextChanged(R.id.edit_message_authcode)
    public void messageAuthEditChanged(CharSequence text, int start, int before, int count) {
        if (text != null && !"".equals(text) && text.length() > 0) {
            ivMessageAuthClear.setVisibility(View.VISIBLE);
        } else {
            ivMessageAuthClear.setVisibility(View.GONE);
        }
    }

    @OnTextChanged(R.id.edit_set_password)
    public void pwdEditChanged(CharSequence text, int start, int before, int count) {
        if (text != null && !"".equals(text) && text.length() > 0) {
            ivPwdClear.setVisibility(View.VISIBLE);
        } else {
            ivPwdClear.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle("用户注册");
        setHomeButtonEnabled(true);
        mTextRegisterProtocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // The loader runs off the calling thread with this activity passed in, so onCreate returns
        // without waiting for it.
        Thread picAuthLoader = new Thread(new PicAuthLoader(this));
        picAuthLoader.start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @OnClick(R.id.img_pic_authcode)
    public void changeAuthPic() {
        Thread picAuthThread = new Thread(new PicAuthLoader(this));
        picAuthThread.start();
    }

    @OnClick(R.id.btn_get_message_authcode)
    public void sendAuthMessage() {
        // Values are trimmed, so "  " counts as empty. The phone number is checked before the
        // captcha, and only when both are present is the map built and sent on a new thread.
        String phoneNum = editPhoneNum.getText().toString().trim();
        String picAuth = editPicAuthCode.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            showToast("请输入手机号");
        } else {
            if (TextUtils.isEmpty(picAuth)) {
                Toast.makeText(context, "请输入图片验证码", Toast.LENGTH_SHORT).show();
                showToast("请输入图片验证码");
            } else {
                // authParams is kept on the activity as well as handed to SendAuthRunnable, and
                // each valid tap replaces it with a new map.
                authParams = new HashMap<>();
                authParams.put("mobile", phoneNum);
                authParams.put("auth", picAuth);
                Thread sendAuthThread = new Thread(new SendAuthRunnable(this, authParams));
                sendAuthThread.start();
            }
        }

    }

    @OnClick(R.id.btn_register_submit)
    public void register() {
        // Unlike sendAuthMessage, these values are read untrimmed, and only the password and the
        // checkbox are checked before RegisterRunnable starts.
        phoneNumber = editPhoneNum.getText().toString();
        messageAuthCode = editMessageAuthcode.getText().toString();
        password = editTextPwd.getText().toString();
        // At least six characters are required: "12345" is rejected with register_pwd_error, while
        // "123456" passes on to the protocol check.
        if (password == null || password.length() < 6) {
            showToast(getString(R.string.register_pwd_error));
        } else {
            if (!mCheckBoxProtocol.isChecked()) {
                showToast(getString(R.string.register_protocol));
            } else {
                Thread registerThread = new Thread(new RegisterRunnable(this));
                registerThread.start();
            }
        }
    }

    @OnClick(R.id.image_register_close)
    public void close(View view) {
        // Posts CloseDelayedRunnable on a Handler of the calling thread, so it runs 300 ms later
        // on that thread rather than at once.
        Handler handler = new Handler();
        handler.postDelayed(new CloseDelayedRunnable(this), 300);
    }

    @OnClick(R.id.activity_register_ll_xieyi)
    public void xieyi(View view) {
        Bundle arguments = new Bundle();
        arguments.putString("title", "《星河使用协议》");
        arguments.putString("path", "http://id.xinghe.example/muser/agreement?id=4");
        openActivity(WebViewActivity.class, arguments);
    }

}
