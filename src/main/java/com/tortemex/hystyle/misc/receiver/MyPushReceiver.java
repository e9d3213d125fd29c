/*
 * Handles broadcasts from the push service, told apart by action. On arrival it reports a
 * "pushaccess" stat carrying a target id from the message's extra object. On open it picks a
 * target activity and extras from keys in extra and reports an "openpush" stat. When the app's
 * process was not running it also reports a "push" entry stat, then starts the target either alone
 * or above MainActivity. The message-received action does nothing.
 */
package com.tortemex.hystyle.misc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tortemex.commons.utils.DeviceInfo;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.DeviceUtils;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.active.activity.ActiveActivity;
import com.tortemex.hystyle.buy.activity.BuyTagActivity;
import com.tortemex.hystyle.detail.activity.TopicDetailActivity;
import com.tortemex.hystyle.livedetail.activity.LiveNewDetailActivity;
import com.tortemex.hystyle.login.activity.WebViewActivity;
import com.tortemex.hystyle.longarticle.LongArticleDetailActivity;
import com.tortemex.hystyle.misc.activity.MainActivity;
import com.tortemex.hystyle.search.activity.SearchTagResultActivity;
import com.tortemex.hystyle.utils.ApiAddresses;
import com.tortemex.stats.StatsReporter;
import com.tortemex.stats.model.CommonInfo;
import com.tortemex.stats.model.InRecord;
import com.tortemex.stats.model.PushRecord;

/**
 * 自定义接收器
 */
public class MyPushReceiver extends BroadcastReceiver {
    /**
     * Runs once per broadcast, and all parsing, reporting and activity starts happen inside this
     * call.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // The arrival path only counts the notification and never starts an activity.
        if ("com.tortemex.ipush.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            PushRecord pushRecord = new PushRecord();
            pushRecord.setType("pushaccess");

            Bundle notifyBundle = intent.getExtras();
            if (notifyBundle != null) {
                // Msg carries the payload as a JSON string. A missing or empty Msg means no stat
                // is sent.
                String msgContent = notifyBundle.getString("Msg");
                // Keys are tried in the order _id, _url, _msg, _tagid, and the first present wins.
                // For example, extra with both _url and _msg gives the _url value. With none of
                // them, or no extra at all, tId stays empty and is still reported.
                String tId = "";
                if (!TextUtils.isEmpty(msgContent)) {
                    JSONObject msgObject = JSON.parseObject(msgContent);
                    JSONObject extraObject = msgObject.getJSONObject("extra");
                    if (extraObject != null && extraObject.containsKey("_id")) {
                        tId = extraObject.getString("_id");
                    } else if (extraObject != null && extraObject.containsKey("_url")) {
                        tId = extraObject.getString("_url");
                    } else if (extraObject != null && extraObject.containsKey("_msg")) {
                        tId = extraObject.getString("_msg");
                    } else if (extraObject != null && extraObject.containsKey("_tagid")) {
                        tId = extraObject.getString("_tagid");
                    }
                    pushRecord.setTid(tId);

                    // The record is wrapped in a CommonInfo tagged with the app name and reported
                    // through GlobalConfig's context, not the receiver's.
                    CommonInfo commonInfo = new CommonInfo();
                    commonInfo.setApp(ApiAddresses.appName);
                    commonInfo.fromRecord(GlobalConfig.getContext(), pushRecord);
                    StatsReporter.report(GlobalConfig.getContext(), commonInfo);
                }
            }

        } else if ("com.tortemex.ipush.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            // The open path routes to content, reports the click and starts the UI.
            Bundle notifyBundle = intent.getExtras();
            //上报推送点击数
            PushRecord pushRecord = new PushRecord();
            pushRecord.setType("openpush");

            if (notifyBundle != null) {
                String msgContent = notifyBundle.getString("Msg");
                if (!TextUtils.isEmpty(msgContent)) {
                    JSONObject pushObject = JSON.parseObject(msgContent);
                    JSONObject extraObject = pushObject.getJSONObject("extra");
                    // Stays without a component unless a branch below sets a class. That case is
                    // caught after routing.
                    Intent nIntent = new Intent();
                    Bundle bun = new Bundle();
                    // True while the target is something other than MainActivity. It decides later
                    // whether MainActivity is started beneath the target.
                    boolean isOtherClass = true;
                    // Keys are tested in the order _id, _url, _msg, _tagname, so a payload holding
                    // both _id and _url opens the _id content.
                    if (extraObject != null && extraObject.containsKey("_id")) { //id
                        String id = extraObject.getString("_id");
                        // openway picks the screen: 0 or 1 opens topic detail, 7 opens live
                        // detail, and 8 opens long article with contentType "8". Any other value
                        // sets no class, so the fallback below opens MainActivity and the stat's
                        // tid stays unset.
                        if (extraObject != null && extraObject.containsKey("openway")) {
                            int openway = extraObject.getIntValue("openway");
                            if (openway == 1 || openway == 0) {
                                nIntent.setClass(context, TopicDetailActivity.class);
                                // Every content target gets flag 1, the id as tid, a pushType and
                                // ref "push".
                                bun.putInt("flag", 1);
                                bun.putString("tid", id);
                                bun.putInt("pushType", 1);
                                bun.putString("ref", "push");
                                pushRecord.setTid(id);
                            } else if (openway == 7) {
                                nIntent.setClass(context, LiveNewDetailActivity.class);
                                bun.putInt("flag", 1);
                                bun.putString("tid", id);
                                bun.putInt("pushType", 1);
                                bun.putString("ref", "push");
                                pushRecord.setTid(id);
                            } else if (openway == 8) {
                                nIntent.setClass(context, LongArticleDetailActivity.class);
                                bun.putInt("flag", 1);
                                bun.putString("tid", id);
                                bun.putInt("pushType", 1);
                                bun.putString("ref", "push");
                                bun.putString("contentType", "8");
                                pushRecord.setTid(id);
                            }
                        } else {
                            // Without openway the id is opened as a topic.
                            nIntent.setClass(context, TopicDetailActivity.class);
                            bun.putInt("flag", 1);
                            bun.putString("tid", id);
                            bun.putInt("pushType", 1);
                            bun.putString("ref", "push");
                            pushRecord.setTid(id);
                        }
                    } else if (extraObject != null && extraObject.containsKey("_url")) {//url
                        String path = extraObject.getString("_url");
                        String id = "id";
                        if (extraObject.containsKey("_id")) {
                            id = extraObject.getString("_id");
                        }
                        // Links under ApiAddresses.activityUrl open ActiveActivity with only the
                        // url. Every other link opens WebViewActivity with path, _id, h5Type 4 and
                        // an empty title.
                        if (path.startsWith(ApiAddresses.activityUrl)) {
                            nIntent.setClass(context, ActiveActivity.class);
                            DeviceInfo.isNetworkAvailable(context);
                            bun.putString("url", path);
                        } else {
                            nIntent.setClass(context, WebViewActivity.class);
                            bun.putString("path", path);
                            bun.putString("_id", id);
                            Logger.debug("hahaha", "path2222222222 = " + path + ",id = " + id);
                            bun.putInt("h5Type", 4);
                            bun.putString("title", "");
                        }
                        // For links the stat's tid is the whole URL rather than an id.
                        pushRecord.setTid(path);

                    } else if (extraObject != null && extraObject.containsKey("_msg")) {//msg
                        // Routes like the _id branch, but pushType is 2 for topic and long article
                        // while live detail keeps 1.
                        String id = extraObject.getString("_msg");
                        if (extraObject != null && extraObject.containsKey("openway")) {
                            int openway = extraObject.getIntValue("openway");
                            if (openway == 1 || openway == 0) {
                                nIntent.setClass(context, TopicDetailActivity.class);
                                bun.putInt("flag", 1);
                                bun.putString("tid", id);
                                bun.putInt("pushType", 2);
                                bun.putString("ref", "push");
                                pushRecord.setTid(id);
                            } else if (openway == 7) {
                                nIntent.setClass(context, LiveNewDetailActivity.class);
                                bun.putInt("flag", 1);
                                bun.putString("tid", id);
                                bun.putInt("pushType", 1);
                                bun.putString("ref", "push");
                                pushRecord.setTid(id);
                            } else if (openway == 8) {
                                nIntent.setClass(context, LongArticleDetailActivity.class);
                                bun.putInt("flag", 1);
                                bun.putString("tid", id);
                                bun.putInt("pushType", 2);
                                bun.putString("ref", "push");
                                bun.putString("contentType", "8");
                                pushRecord.setTid(id);
                            }
                        } else {
                            nIntent.setClass(context, TopicDetailActivity.class);
                            bun.putInt("flag", 1);
                            bun.putString("tid", id);
                            bun.putInt("pushType", 2);
                            bun.putString("ref", "push");
                            pushRecord.setTid(id);
                        }
                    } else if (extraObject != null && extraObject.containsKey("_tagname")) {//tagname
                        // Tag pushes: an empty or missing _recommend opens tag search with the tag
                        // name, and "4" opens BuyTagActivity with both name and id. Any other
                        // value sets no class and falls back to MainActivity. The stat uses _tagid
                        // as tid.
                        String tagId = extraObject.getString("_tagid");
                        String tagName = extraObject.getString("_tagname");
                        String recommend = extraObject.getString("_recommend");
                        if (recommend == null || "".equals(recommend)) {
                            nIntent.setClass(context, SearchTagResultActivity.class);
                            bun.putString("content", tagName);
                            bun.putString("ref", "push");
                            pushRecord.setTid(tagId);
                        } else {
                            if ("4".equals(recommend)) {
                                nIntent.setClass(context, BuyTagActivity.class);
                                bun.putString("content", tagName);
                                bun.putString("tagId", tagId);
                                bun.putString("ref", "push");
                                pushRecord.setTid(tagId);
                            }
                        }
                    } else {
                        // A payload with none of the known keys goes straight to the main screen.
                        isOtherClass = false;
                        nIntent.setClass(context, MainActivity.class);
                    }
                    // Catches branches that matched a key but chose no screen, such as openway 5
                    // or _recommend "2".
                    if (nIntent.getComponent() == null) {
                        isOtherClass = false;
                        nIntent.setClass(context, MainActivity.class);
                    }

                    //上报推送点击数
                    CommonInfo commonInfo = new CommonInfo();
                    // Sent for every opened notification that has a Msg, including ones that fall
                    // back to MainActivity.
                    commonInfo.setApp(ApiAddresses.appName);
                    commonInfo.fromRecord(GlobalConfig.getContext(), pushRecord);
                    StatsReporter.report(GlobalConfig.getContext(), commonInfo);

                    // Name of the process running this receiver, compared below with the package
                    // name to choose how to start.
                    String processName = DeviceUtils.getProcessName(context);
                    if (!DeviceUtils.isProcessRunning(context, context.getPackageName())) { //进程被杀死唤醒上报
                        InRecord inRecord = new InRecord();
                        inRecord.setType("push");
                        // Status is "on" when a non-empty uid is stored under the "user"
                        // preferences, otherwise "off".
                        if (TextUtils.isEmpty((String) PreferenceUtils.get(context, "user", "uid", ""))) {
                            inRecord.setStatus("off");
                        } else {
                            inRecord.setStatus("on");
                        }
                        CommonInfo commonInfo1 = new CommonInfo();
                        commonInfo1.setApp(ApiAddresses.appName);
                        commonInfo1.fromRecord(GlobalConfig.getContext(), inRecord);
                        StatsReporter.report(GlobalConfig.getContext(), commonInfo1);
                        GlobalConfig.isDebugBuild = true;
                    }
                    // Inside the app's process the target starts directly. FLAG_ACTIVITY_NEW_TASK
                    // is needed because the receiver's context is not an activity.
                    if (processName.startsWith(context.getPackageName())) {
                        nIntent.putExtras(bun);
                        nIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(nIntent);
                    } else {
                        // Otherwise MainActivity starts first with RESET_TASK_IF_NEEDED. For a
                        // content target, startActivities stacks the target above it so back lands
                        // on the main screen. A MainActivity target starts alone and gets no
                        // extras.
                        Intent mainIntent = new Intent(context, MainActivity.class);
                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        if (isOtherClass) {
                            nIntent.putExtras(bun);
                            context.startActivities(new Intent[]{mainIntent, nIntent});
                        } else {
                            context.startActivity(mainIntent);
                        }
                    }
                }
            }

        } else if ("com.tortemex.ipush.intent.ACTION_MESSAGE_RECEIVED".equals(intent.getAction())) {

        }
    }
}
