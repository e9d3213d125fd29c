/*
 * Receives WeChat pay results: the SDK handle is created in onCreate and given each new intent,
 * and onResp turns a pay response into a reward stats record and then closes the screen.
 */
package com.tortemex.hystyle.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tortemex.commons.utils.ToastUtils;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.utils.ApiAddresses;
import com.tortemex.stats.StatsReporter;
import com.tortemex.stats.model.ActionRecord;
import com.tortemex.stats.model.CommonInfo;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

  private static final String TAG = WXPayEntryActivity.class.getName();

  /**
   * Set in onCreate; onNewIntent relies on that having run first.
   */
  private IWXAPI api;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_wxpay_result);

    api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
    api.handleIntent(getIntent(), this);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // setIntent keeps getIntent in step with the latest delivery.
    setIntent(intent);
    api.handleIntent(intent, this);
  }

  @Override
  public void onReq(BaseReq baseReq) {

  }

  @Override
  public void onResp(BaseResp resp) {
    // 5: pay response
    if (resp.getType() == 5) {
      // errCode 0 records a success and thanks the user; -2 and -3 both record a failure; any
      // other code records nothing, yet the activity still finishes.
      if (resp.errCode == 0) {
        recordReward(true);
        ToastUtils.show(this, "已打赏，谢谢你对小编的肯定~");
      } else if (resp.errCode == -2) {
        recordReward(false);
      } else if (resp.errCode == -3) {
        recordReward(false);
      }
      // Only pay responses close the activity; other types leave it open.
      finish();
    }
  }

  /**
   * Builds a "reward" action with actionId "yes" or "no", wraps it with the app name and reports
   * it using the global context rather than this activity.
   */
  private void recordReward(boolean isSuccess) {
    ActionRecord actionRecord = new ActionRecord();
    actionRecord.setType("reward");
    actionRecord.setActionId(isSuccess ? "yes" : "no");

    CommonInfo commonInfo = new CommonInfo();
    commonInfo.setApp(ApiAddresses.appName);

    commonInfo.fromRecord(GlobalConfig.getContext(), actionRecord);
    StatsReporter.report(GlobalConfig.getContext(), commonInfo);
  }
}
