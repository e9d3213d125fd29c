/*
 * Callback activity for requests coming from WeChat through the ShareSDK handler base class: a
 * request for an app message just relaunches this app, and a shown message carrying app-extend
 * content has its extInfo logged and toasted.
 */
package com.tortemex.hystyle.wxapi;

import android.annotation.TargetApi;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

/**
 * 微信客户端回调activity
 */
public class WXEntryActivity extends WechatHandlerActivity {


  /**
   * 处理微信发出的向第三方应用请求app message
   * <p>
   * 此处只是打开本应用
   */
  @Override
  @TargetApi(3)
  public void onGetMessageFromWXReq(WXMediaMessage msg) {
    // The launch intent for this package opens whichever activity is its launcher entry.
    Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
    startActivity(iLaunchMyself);
  }

  /**
   * 处理微信向第三方应用发起的消息
   * <p>
   * 此处用来接收从微信发送过来的消息，并显示其中的extInfo
   */
  @Override
  public void onShowMessageFromWXReq(WXMediaMessage msg) {

    // A null message, a missing media object or any other media type is ignored.
    if (msg != null && msg.mediaObject != null && (msg.mediaObject instanceof WXAppExtendObject)) {
      WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
      Log.d("WX", "====obj=" + obj.extInfo);
      Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
    }

  }

}
