/*
 * Flushes locally stored statistics when the device may be able to send them. A connectivity
 * change triggers both the legacy CommonInfo upload and the pending subscribe, praise and collect
 * actions. An unlocked screen triggers only the legacy upload. Each path checks network
 * availability on its own before sending.
 */
package com.tortemex.hystyle.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.tortemex.hystyle.tracking.ActionRecorder;
import com.tortemex.hystyle.tracking.PageRecorder;
import com.tortemex.hystyle.util.LegacyReporter;
import com.tortemex.hystyle.util.Logger;
import com.tortemex.hystyle.util.NetworkUtils;
import com.tortemex.hystyle.model.stat.CommonInfo;

import java.util.List;

import org.litepal.crud.DataSupport;

public class StatisticReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            reportLegacy(context);
            // The three action kinds are passed as 0, 1 and 2 alongside their names, one call per
            // kind, and only when a network is available.
            if (NetworkUtils.isNetworkAvailable(context)) {
                // 上报赞、收藏、订阅 离线数据
                ActionRecorder.uploadPending(context, "subscribe", 0);
                ActionRecorder.uploadPending(context, "praise", 1);
                ActionRecorder.uploadPending(context, "collect", 2);
            }
        } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            reportLegacy(context);
        }
    }

    /**
     * 上报离线数据
     */
    private void reportLegacy(Context context) {
        Logger.debug("reportLegacy", "reportLegacy");
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return;
        }
        List<CommonInfo> infoList = DataSupport.findAll(CommonInfo.class);
        // All rows are read and then the whole table is cleared before any is reported, so one
        // read hands each stored row to LegacyReporter once. An empty table makes the loop a
        // no-op.
        DataSupport.deleteAll(CommonInfo.class);
        PageRecorder page = new PageRecorder(context);
        if (infoList != null && infoList.size() > 0) {
            for (CommonInfo info : infoList) {
                LegacyReporter.report(context, info, page);
            }
        }
    }
}
