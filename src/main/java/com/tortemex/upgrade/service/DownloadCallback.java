/*
 * Receives download events for UpgradeDownloadService and updates that service's progress
 * notification in place by editing its RemoteViews. Completion hands the downloaded File to the
 * service for the install notification, and any error hands over to its failure notification.
 */
package com.tortemex.upgrade.service;

import android.app.NotificationManager;
import android.content.Context;
import android.widget.RemoteViews;

import com.tortemex.upgrade.R;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

/**
 * Moves the progress notification of UpgradeDownloadService in steps of at least 1%, then shows
 * the install or the retry notification.
 */
class DownloadCallback extends FileCallBack {
    private final UpgradeDownloadService service;
    /**
     * The last fraction shown; it starts at 0 for each callback instance.
     */
    private float currentProgress = 0.0f;

    DownloadCallback(UpgradeDownloadService service, String destFileDir, String destFileName) {
        super(destFileDir, destFileName);
        this.service = service;
    }

    @Override
    public void inProgress(float progress, long total) {
        // progress is a fraction of 1. After 0.012 is shown nothing changes until 0.022, which
        // caps updates at about a hundred per download; 0.437 shows 43% because the cast
        // truncates.
        if (progress - currentProgress >= 0.01f) {
            RemoteViews contentView = service.progressNotification.contentView;
            contentView.setTextViewText(R.id.precent, (int) (progress * 100) + "%");
            contentView.setProgressBar(R.id.progress, 100, (int) (progress * 100), false);
            currentProgress = progress;
            ((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE))
                    .notify(8080, service.progressNotification);
        }
    }

    @Override
    public void onResponse(File response) {
        service.showInstallNotification(response);
    }

    @Override
    public void onError(Call call, Exception e) {
        service.showFailedNotification();
    }
}
