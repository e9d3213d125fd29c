/*
 * Edits a short intro text. Extras "flag" and "intro" set flagType and prefill the editor, with a
 * default text when intro is empty, and the cursor is then placed at the end. On submit the soft
 * keyboard is hidden and empty text is rejected with a toast. Only when flagType is 3 is the text
 * returned as "intro" with result code 218 and the screen finished.
 */
package com.tortemex.hystyle.own.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tortemex.commons.utils.Logger;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity;

public class WriteIntroActivity extends BaseStyleActivity {
    @Bind(R.id.text_top_right_submit)
    TextView mTextRightSubmit;
    @Bind(R.id.edit_intro_content)
    EditText mEditRightSubmit;

    /**
     * Stays 0 when there are no extras, and getInt also yields 0 when "flag" is absent. Either
     * way, submit never returns a result.
     */
    private int flagType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle("个人信息");
        setMiddleTitle("时尚宣言");
        //右边按钮可见
        setRightSubmitVisible(true);
        //返回可见
        setHomeAsUpEnabled(true);

        mEditRightSubmit.findFocus();
        // Focuses the edit box so typing can start right away.
        mEditRightSubmit.requestFocus();
        Intent intentReseiver = getIntent();
        Bundle bundle = intentReseiver.getExtras();
        if (bundle != null) {
            flagType = bundle.getInt("flag");
            String intro = bundle.getString("intro");
            Logger.logDebug("----------->WriteIntroActivity=flagType" + flagType);
            Logger.logDebug("----------->WriteIntroActivity=intro" + intro);
            if (TextUtils.isEmpty(intro)) {
                intro = "要时尚，先识装";
            }
            mEditRightSubmit.setText(intro);
        }
        //将光标置于EditText文本的后面
        String editContent = mEditRightSubmit.getText().toString();
        mEditRightSubmit.setText(editContent);
        mEditRightSubmit.setSelection(editContent.length());
    }

    /**
     * Does not call super. Passing true sets the label, an ARGB colour with alpha 0xef and
     * visibility, while false leaves the view unchanged.
     */
    @Override
    public void setRightSubmitVisible(boolean visible) {
        if (visible) {
            mTextRightSubmit.setText("完成");
            mTextRightSubmit.setTextColor(0xeffcbe00);
            mTextRightSubmit.setVisibility(View.VISIBLE);
        }
    }


    @OnClick(R.id.text_top_right_submit)
    @Override
    public void rightSubmit(View v) {
        // The base class handles the click first, and then the text is read.
        super.rightSubmit(v);
        String writeIntro = mEditRightSubmit.getText().toString();
        InputMethodManager inputMethodManager = (InputMethodManager) WriteIntroActivity.this.getSystemService
                (WriteIntroActivity.this.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(WriteIntroActivity.this.getWindow().getDecorView()
                    .getWindowToken(), 0);
        }
        // getText().toString() is never null, so only an empty string is caught here.
        // Whitespace-only text passes this check.
        if (writeIntro == null || "".equals(writeIntro)) {
            showToast("请输入您的时尚宣言");
        } else if (flagType == 3) {
            Intent introIntent = new Intent();
            Bundle bundleIntro = new Bundle();
            bundleIntro.putString("intro", writeIntro);
            introIntent.putExtras(bundleIntro);
            setResult(218, introIntent);
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_write_intro;
    }
}
