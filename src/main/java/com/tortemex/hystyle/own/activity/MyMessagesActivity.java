/*
 * Shows six message kinds. Each row opens its own list, and five of them carry a badge with an
 * unread count taken from the launching Intent's extras. The arrays are parallel: index i of ROWS,
 * NUMS and COUNTS describes the same kind, and the first three indexes also pick SUBTYPES and
 * TITLES, so reordering one array means reordering all of them.
 */
package com.tortemex.hystyle.own.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity;

/**
 * 消息: the kinds of messages with the unread counts OwnNewFragment passes, each opening its list:
 * praises, comments and follows (MyNotificationsActivity by subtype), official messages
 * (MyInformationActivity), private messages (PrivateMsgActivity) and the message board
 * (MyWordsActivity).
 */
public class MyMessagesActivity extends BaseStyleActivity implements View.OnClickListener {

    /**
     * Order matters: rows 0 to 2 open notifications, 3 official, 4 private, and 5 the board, which
     * has no badge.
     */
    private static final int[] ROWS = {R.id.linear_my_messages_praise, R.id.linear_my_messages_comment,
            R.id.linear_my_messages_follow, R.id.linear_my_messages_official, R.id.linear_my_messages_private,
            R.id.linear_my_messages_words};
    private static final int[] NUMS = {R.id.text_my_messages_praise_num, R.id.text_my_messages_comment_num,
            R.id.text_my_messages_follow_num, R.id.text_my_messages_official_num, R.id.text_my_messages_private_num};
    private static final String[] COUNTS = {"mMessageNewPraiseCount", "mMessageNewCommentCount",
            "mMessageNewFollowCount", "mMessageNewOfficialCount", "mMessageNewPrivateCount"};
    private static final int[] SUBTYPES = {1, 3, 6};
    private static final String[] TITLES = {"赞", "评论", "关注"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMiddleTitle("消息");
        setHomeAsUpEnabled(true);
        Bundle extras = getIntent().getExtras();
        for (int row : ROWS) {
            findViewById(row).setOnClickListener(this);
        }
        for (int i = 0; i < NUMS.length; i++) {
            // A missing extra or an absent Bundle leaves count null, which TextUtils.isEmpty
            // treats like an empty string.
            String count = extras == null ? null : extras.getString(COUNTS[i]);
            TextView num = (TextView) findViewById(NUMS[i]);
            num.setText(count);
            // A count of "0" is hidden just like an empty one: "3" shows, while "0" or null does
            // not. INVISIBLE still reserves the badge's space.
            num.setVisibility(TextUtils.isEmpty(count) || "0".equals(count) ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        int row = 0;
        // Finds the clicked row's index by scanning ROWS for the view id; only the six rows
        // registered in onCreate have this listener.
        while (ROWS[row] != view.getId()) {
            row++;
        }
        // The count of a kind is cleared once its list is opened.
        if (row < NUMS.length) {
            findViewById(NUMS[row]).setVisibility(View.INVISIBLE);
        }
        if (row < SUBTYPES.length) {
            Bundle bundle = new Bundle();
            // Example: tapping the comment row gives row 1, so the list opens with subtype 3 and
            // title 评论.
            bundle.putInt("type", 0);
            bundle.putInt("subtype", SUBTYPES[row]);
            bundle.putString("titleName", TITLES[row]);
            openActivity(MyNotificationsActivity.class, bundle);
        } else {
            // Row 3 opens MyInformationActivity, row 4 opens PrivateMsgActivity, and the remaining
            // row, 5, opens MyWordsActivity.
            openActivity(row == 3 ? MyInformationActivity.class : row == 4 ? PrivateMsgActivity.class : MyWordsActivity.class, null);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_messages;
    }
}
