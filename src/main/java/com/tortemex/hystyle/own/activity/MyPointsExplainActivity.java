/*
 * Shows a fixed explanation of how points are earned and used, under a titled screen with an up
 * button. Each time the screen resumes it reports a page view to the stats service, unless a
 * one-shot skip flag in AppState is set.
 */
package com.tortemex.hystyle.own.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.tortemex.commons.utils.AppState;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity;
import com.tortemex.hystyle.utils.ApiAddresses;
import com.tortemex.stats.StatsReporter;
import com.tortemex.stats.model.CommonInfo;
import com.tortemex.stats.model.PageRecord;

/**
 * 我的积分说明页面
 */
public class MyPointsExplainActivity extends BaseStyleActivity {
    @Bind(R.id.tv_point_explain)
    TextView tvExplain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMiddleTitle("积分说明");
        setHomeAsUpEnabled(true);
        // The rules text is hard-coded here rather than loaded, so any change to the point tasks
        // or the daily cap means editing this string.
        tvExplain.setText("1. 每日共分为6项积分任务。\n2. 签到1次获得5积分。\n3. 点赞任意话题累计10次获得5积分。\n4. 任意分享1篇文章可获得5积分\n5. 发布图文、长文、手帐任意内容3篇可获得10积分。\n6. 对任意话题发表6次评论或回复可获得10积分。\n7. 打赏任意小编文章可获得10积分。\n8. 每项积分任务不足约定次数不计积分。例点赞9次未达到10次，则不获得积分。\n9. 每日积分上线为45积分，超出内容则不累计积分。\n--积分使用--：\n即将开放。积分将用于兑换实物或虚拟物品，如化妆品、服饰、优惠券或门票等。");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_points_explain;
    }

    @Override
    public void rightText(View view) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The skip flag suppresses exactly one report: it is cleared here, so the next resume
        // reports again.
        if (AppState.INSTANCE.isSkipRecord()) {
            AppState.INSTANCE.setSkipRecord(false);
        } else {
            PageRecord pageRecord = new PageRecord();
            pageRecord.setPageId("list_mymessage");
            pageRecord.setType("list");
            pageRecord.setRef("usercenter");
            // The page record is merged into a CommonInfo tagged with the app name and sent with
            // the application context rather than this activity.
            CommonInfo mCommonInfo = new CommonInfo();
            mCommonInfo.setApp(ApiAddresses.appName);
            mCommonInfo.fromRecord(GlobalConfig.getContext(), pageRecord);
            StatsReporter.report(GlobalConfig.getContext(), mCommonInfo);
        }
    }
}
