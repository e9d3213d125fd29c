/*
 * Collects comment text and hands it back to the caller as a result instead of sending it. The
 * optional recid, reuid and renick extras are copied into that result. The top-right send button
 * checks the network and the input before finishing.
 */
package com.tortemex.hystyle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.Bind;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.util.Logger;
import com.tortemex.hystyle.util.NetworkUtils;

public class CommentActivity extends BaseActivity {
    @Bind(R.id.edit_comment_content)
    EditText mCommentContent;

    /**
     * These stay null when no extras are passed, and recId then picks the result code.
     */
    private String recId = null;
    private String replyUserId  = null;
    private String replyNick = null;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setHomeButtonEnabled(true);
        setToolbarTitle("评论");
        setTopRightIcon(R.drawable.btn_send);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if(bundle != null){
            recId = bundle.getString("recid");
            replyUserId = bundle.getString("reuid");
            replyNick = bundle.getString("renick");

            Logger.debug("OwnFragment", "========requestCode===recid====" + recId);
            Logger.debug("OwnFragment", "========requestCode===reuid======" + replyUserId);
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_comment;
    }
    /**
     * Overrides the base no-op that the top-right button tap is bound to.
     */
    @Override
    public void clickTopRight(View view){
        super.clickTopRight(view);
        String commentContent = mCommentContent.getText().toString().trim();
        // Whole seconds: 12345678 ms becomes 12345.
        Long createTime = System.currentTimeMillis() / 1000;
        // Without a network a toast is shown and the screen stays open with the text intact.
        if(NetworkUtils.isNetworkAvailable(this)){
            // The text is already trimmed, so input of only spaces counts as empty.
            if(commentContent!=null&&!"".equals(commentContent)){

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("commentContent", commentContent);
                bundle.putString("createTime", String.valueOf(createTime));
                bundle.putString("recid", recId);
                bundle.putString("reuid", replyUserId);
                bundle.putString("renick", replyNick);
                intent.putExtras(bundle);
                // Result code 211 when a recid was passed and 209 otherwise, so the caller can
                // tell the cases apart by code alone.
                if(recId != null){
                    setResult(211, intent);
                }else{
                    setResult(209, intent);
                }

                // getCurrentFocus() is used without a check, so this assumes some view has focus
                // when send is tapped.
                InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), imm.HIDE_NOT_ALWAYS);
                finish();
            }else {
                showToast("请输入评论内容");
            }
        }else {
            showToast("没有查到你的网络，请开启网络吧");
        }
    }

}
