/*
 * Handles push broadcasts by action. A received notification is logged as a "pushaccess"
 * PushRecord. An opened notification is logged as "openpush" and then routed to a screen chosen
 * from the message's "extra" object. Routing depends on whether the app is running and whether its
 * own activity is on top. In that path an InRecord is also logged, and App.launchedByPush is set
 * when the tap cold-starts the app. Every record goes through a PageRecorder created for that
 * single broadcast.
 */
package com.tortemex.hystyle.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tortemex.hystyle.App;
import com.tortemex.hystyle.tracking.PageRecorder;
import com.tortemex.hystyle.activity.MainActivity;
import com.tortemex.hystyle.activity.TopicDetailActivity;
import com.tortemex.hystyle.activity.WebViewActivity;
import com.tortemex.hystyle.util.Logger;
import com.tortemex.hystyle.util.TaskUtils;
import com.tortemex.hystyle.util.StringUtils;
import com.tortemex.hystyle.model.stat.InRecord;
import com.tortemex.hystyle.model.stat.PushRecord;
import com.tortemex.videoplayer.util.PreferenceUtils;

/**
 * 推送广播监听器
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle payloadBundle = intent.getExtras();
        // Received path: the tid is taken from the first key found in "extra", in the order _id,
        // _url, _msg. The value is kept as is even when other keys are present. With no "extra" or
        // none of these keys, the tid is the empty string.
        if ("com.tortemex.ipush.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            PushRecord pushRecord = new PushRecord();
            pushRecord.setType("pushaccess");
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String json = bundle.getString("Msg");
                if (StringUtils.isNotEmpty(json)) {
                    JSONObject object = JSON.parseObject(json);
                    JSONObject innerObject = object.getJSONObject("extra");
                    String tid = "";
                    if (innerObject != null
                            && innerObject.containsKey("_id")) {
                        tid = innerObject.getString("_id");
                    }
                    else if (innerObject != null
                            && innerObject.containsKey("_url")) {
                        tid = innerObject.getString("_url");
                    }
                    else if (innerObject != null
                            && innerObject.containsKey("_msg")) {
                        tid = innerObject.getString("_msg");
                    }
                    pushRecord.setTid(tid);
                    PageRecorder page = new PageRecorder(context);
                    page.record(pushRecord);
                }
            }
        }
        else if ("com.tortemex.ipush.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Bundle bundle = intent.getExtras();
            PushRecord pushRecord = new PushRecord();
            pushRecord.setType("openpush");
            if (bundle != null) {
                String json = bundle.getString("Msg");
                if (StringUtils.isNotEmpty(json)) {
                    JSONObject object = JSON.parseObject(json);
                    JSONObject innerObject = object.getJSONObject("extra");
                    // mIntent gets a target class only when "extra" holds exactly one of _id, _url
                    // or _msg and nothing else. For {"_id":x,"k":y} no target is set and the
                    // record's tid stays unset. Later steps treat a null component as "open
                    // nothing specific".
                    Intent mIntent = new Intent();
                    Bundle mBundle = new Bundle();
                    if (innerObject != null
                            && innerObject.containsKey("_id")
                            && innerObject.size() == 1) {
                        String powerID = innerObject.getString("_id");
                        mIntent.setClass(context, TopicDetailActivity.class);
                        // _id opens the topic detail screen with pushType 1. The _msg branch below
                        // uses the same screen and extras but pushType 2, so that screen can tell
                        // the two apart.
                        mBundle.putInt("flag", 0);
                        mBundle.putString("id", powerID);
                        mBundle.putInt("pushType", 1);
                        mBundle.putString("ref", "push");
                        pushRecord.setTid(powerID);
                    }
                    else if (innerObject != null
                            && innerObject.containsKey("_url")
                            && innerObject.size() == 1) {
                        mIntent.setClass(context, WebViewActivity.class);
                        String url = innerObject.getString("_url");
                        mBundle.putString("path", url);
                        mBundle.putString("title", "活动");
                        pushRecord.setTid(url);
                    }
                    else if (innerObject != null
                            && innerObject.containsKey("_msg")
                            && innerObject.size() == 1) {
                        mIntent.setClass(context, TopicDetailActivity.class);
                        String url = innerObject.getString("_msg");
                        mBundle.putInt("flag", 0);
                        mBundle.putString("id", url);
                        mBundle.putInt("pushType", 2);
                        mBundle.putString("ref", "push");
                        pushRecord.setTid(url);
                    }
                    // The record is written before any activity is started, so the open is logged
                    // even when no target was chosen.
                    PageRecorder page = new PageRecorder(context);
                    page.record(pushRecord);
                    String topActivity = TaskUtils.getTopActivity(context);
                    // A stored uid of "" (the default when none exists) marks the launch status as
                    // "off", and any other value marks it "on". The InRecord and the
                    // launchedByPush flag are only produced when the app process is not already
                    // running.
                    if (!TaskUtils.isAppRunning(context, context.getPackageName())) {
                        Logger.debug("ShizhuangPushReceiver", "not running");
                        InRecord inRecord = new InRecord();
                        inRecord.setType("push");
                        String token = (String) PreferenceUtils.get(context, "user", "uid",
                                "");
                        if (StringUtils.isEmpty(token)) {
                            inRecord.setStatus("off");
                        } else {
                            inRecord.setStatus("on");
                        }
                        page.record(inRecord);
                        App.launchedByPush = true;
                    } else {
                        Logger.debug("ShizhuangPushReceiver", "running");
                    }
                    // If the top activity's name begins with this package name, the app is in
                    // front. The target can then be started on its own, and FLAG_ACTIVITY_NEW_TASK
                    // is required because a receiver's context is not an activity.
                    if (topActivity.startsWith(context.getPackageName())) {
                        Logger.debug("PushReceiver", "alive");
                        mIntent.putExtras(mBundle);
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (mIntent.getComponent() != null) {
                            context.startActivity(mIntent);
                        }
                    } else {
                        Logger.debug("PushReceiver", "not alive");
                        // Otherwise MainActivity is started first with NEW_TASK and
                        // RESET_TASK_IF_NEEDED. When a target exists, startActivities opens both
                        // in one call, so the target shows on top and Back returns to MainActivity
                        // rather than leaving the app.
                        Intent startIntent = new Intent(context,
                                MainActivity.class);
                        startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        mIntent.putExtras(mBundle);
                        if (mIntent.getComponent() == null) {
                            context.startActivity(startIntent);
                        } else {
                            context.startActivities(new Intent[]{startIntent,
                                    mIntent});
                        }
                    }
                }

            }
        }
        else if ("com.tortemex.ipush.intent.ACTION_MESSAGE_RECEIVED"
                .equals(intent.getAction())) {// 自定义内容的透传消息
        }
    }
}
