/*
 * Bridge exposed to page JavaScript in the activity's WebView. Each method logs the call, takes
 * its arguments from the stored "user" preferences or from the part of the url after '#', and
 * forwards to the owning ActiveActivity. Most calls go straight to the activity, but the comment
 * menu is routed through a Handler, so it runs on that Handler's looper thread rather than on the
 * thread that delivers JavaScript calls.
 */
package com.tortemex.hystyle.active.webinterface;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.hystyle.active.activity.ActiveActivity;

public class ActiveJsInterface {
    ActiveActivity activity;

    public ActiveJsInterface(ActiveActivity activity){
        this.activity = activity;
    }

    /**
     * 报名活动
     */
    @JavascriptInterface
    public void joinActive(String url){
        Logger.log("interface", "joinActivity");
        Logger.log("interface", "url = " + url);
        // Session id and user id come from the "user" preferences, each defaulting to an empty
        // string when unset, and are passed on together with the page's url.
        String sid = (String) PreferenceUtils.get(activity, "user", "sid", "");
        String uid = (String) PreferenceUtils.get(activity, "user", "uid", "");
        activity.openPublishActivity(sid, uid, url);
    }


    /**
     * 转发活动
     */
    @JavascriptInterface
    public void zhuan(String url){
        Logger.log("interface", "zhuan");
        Logger.log("interface", "url = " + url);
        activity.forwardActive(url);
    }

    /**
     * 分享活动
     * url 中 # 之后为 share_标题
     */
    @JavascriptInterface
    public void share(String url){
        Logger.log("interface", "share");
        Logger.log("interface", "url = " + url);
        String mark = "share_";
        int backLen = mark.length();
        // For url "a#share_Spring", secondStr is "share_Spring", and dropping the six-character
        // mark leaves the title "Spring"; with no '#', indexOf gives -1 and the whole url is used
        // as secondStr.
        String secondStr = url.substring(url.indexOf("#") + 1);
        String title = secondStr.substring(backLen);
        activity.shareFromUrl(url, title);
    }

    /**
     * 赞活动
     */
    @JavascriptInterface
    public void zanActivity(){
        Logger.log("interface", "zanActivity");
        // Only the stored sid, empty if none is saved, is handed over, because the page passes no
        // arguments for this call.
        String sid = (String) PreferenceUtils.get(activity, "user", "sid", "");
        activity.requireLoginForActivity(sid);
    }


    /**
     * 赞评论
     */
    @JavascriptInterface
    public void zanComment(){
        Logger.log("interface", "zanComment");
        String sid = (String) PreferenceUtils.get(activity, "user", "sid", "");
        activity.requireLoginForComment(sid);
    }

    /**
     * Created during field initialisation, so it is bound to the looper of the thread that
     * constructs this bridge; a message with what 0 and a bundle carries the comment-menu
     * arguments, and anything else is ignored.
     */
    Handler commentHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 0) {
                Bundle bundle = msg.getData();
                if(bundle != null){
                    String acid = bundle.getString("acid");
                    String commentId = bundle.getString("commentId");
                    String commentUserId = bundle.getString("commentUserId");
                    activity.showCommentMenu(acid, commentId, commentUserId);
                }
            }
        }
    };


    /**
     * 弹出评论操作菜单
     * url 中 # 之后按 _ 分隔，第二、三段为评论cid、评论者uid
     */
    @JavascriptInterface
    public void commentmenu_(String url){
        Logger.log("interface", "commentmenu");
        Logger.log("interface", "url = " + url);
        // The fragment "commentmenu_12_34" splits into [commentmenu, 12, 34], giving commentId 12
        // and commentUserId 34; with fewer than three segments the index lookup throws.
        String secondStr = url.substring(url.indexOf("#") + 1);
        String[] params = secondStr.split("_");
        String commentId = params[1];
        String commentUserId = params[2];
        String acid = activity.extractAcid(url);
        Logger.log("interface", "acid=" + acid + ",commentId=" + commentId + "commentUserId=" + commentUserId);
        // The menu is shown through commentHandler instead of directly because JavascriptInterface
        // methods are invoked on a background thread, not the UI thread.
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("acid", acid);
        bundle.putString("commentId", commentId);
        bundle.putString("commentUserId", commentUserId);
        message.setData(bundle);
        message.what = 0;
        commentHandler.sendMessage(message);
    }


    /**
     * 打开用户页面
     * url 中 # 之后为 userinfo_uid
     */
    @JavascriptInterface
    public void userinfo_(String url){
        Logger.log("interface", "userinfo");
        Logger.log("interface", "url = " + url);
        String mark = "userinfo_";
        int bitLen = mark.length();
        // For "#userinfo_42", secondStr is "userinfo_42", and skipping the nine-character mark
        // yields uid "42".
        String secondStr = url.substring(url.indexOf("#") + 1);
        String uid = secondStr.substring(bitLen);
        activity.openUserCenter(uid);
    }
}
