/*
 * Shows the feedback screen: onCreate sets the toolbar title and send icon, and the top-right
 * button reads the phone and advice text, hides the keyboard and posts a FeedbackRunnable with
 * both values.
 */
package com.tortemex.hystyle.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.Bind;

import com.tortemex.hystyle.R;

public class FeedBackActivity extends BaseActivity {


    @Bind(R.id.edit_feedback_phone)
    EditText mEditPhone;

    @Bind(R.id.edit_feedback_advice)
    EditText mEditAdvice;

    @Override
    public int getLayoutId() {
        return R.layout.acitivity_feedback;
    }



    @Override
    public void clickTopRight(View v) {
        super.clickTopRight(v);

        // Only the phone is trimmed; the advice text is passed as typed.
        String phone = mEditPhone.getText().toString().trim();
        String advice = mEditAdvice.getText().toString();

        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null)
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

        // Posting to a Handler created on this thread defers FeedbackRunnable until the click and
        // the keyboard-hide request have been handled.
        new Handler().post(new FeedbackRunnable(this, phone, advice));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle("我的反馈");
        setTopRightIcon(R.drawable.btn_feedback_send);
        setHomeButtonEnabled(true);
    }
}
