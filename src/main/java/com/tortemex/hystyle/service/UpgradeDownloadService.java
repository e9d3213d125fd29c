/*
 * Downloads an upgrade package from the "url" start extra into an "upgrade" cache folder, with
 * notification state tied to the run. The HTTP fetch runs through AsyncHttpClient with a
 * DownloadCallback holding this service and the target file. The foreground, failure and cancel
 * methods are package-visible so that callback and DownloadHandler can drive them. All
 * notifications share one id, so each replaces the last, and cancelDownload clears whichever is
 * showing. notificationManager is only assigned in onStartCommand when a url is present, so the
 * notification methods rely on that having run.
 */
package com.tortemex.hystyle.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.util.Logger;
import com.tortemex.hystyle.util.StringUtils;

import java.io.File;

/**
 * 版本升级时.进行的下载的服务，进度条放置在通知栏
 */
public class UpgradeDownloadService extends Service {
    private String url;

    private NotificationManager notificationManager;

    Notification notification;

    Handler handler = new DownloadHandler(this);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null restart intent yields an empty url, which stops the service at once instead of
        // starting a download.
        url = intent == null ? "" : intent.getStringExtra("url");
        if (StringUtils.isEmpty(url)) {
            stopSelf();
        }
        else {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            startDownload();
            Logger.info("UpgradeDownloadService", url);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 开始下载更新包
     */
    public void startDownload() {
        File cachedir = getDiskCacheDir(this);
        Logger.info("cachedir", cachedir.getAbsolutePath() + "");
        // The file name is everything after the last '/'. For "a/b/c.apk" that is "c.apk", and
        // with no slash lastIndexOf gives -1, so the whole url is used.
        int lastSlashIndex = url.lastIndexOf("/");
        String fileName = url.substring(lastSlashIndex + 1);
        File downloadFile = new File(cachedir, fileName);
        // An existing file with the same name is first renamed to its path plus the current
        // millisecond time, then deleted, so the new download starts from an absent file.
        if (downloadFile != null && downloadFile.exists()) {
            File oldFile = new File(downloadFile.getAbsolutePath() + System.currentTimeMillis());
            downloadFile.renameTo(oldFile);
            oldFile.delete();
        }
        Logger.info("downloadFile", downloadFile.getAbsolutePath() + "-");
        Logger.info("mTargetUrl", url + "-");
        Logger.info("flag", (downloadFile.getParentFile() == null) + "");
        new com.loopj.android.http.AsyncHttpClient().get(this, url, new DownloadCallback(this, downloadFile));
    }

    /**
     * Uses the app's external cache when external storage is mounted and the internal cache
     * otherwise, always placing files in an "upgrade" subfolder.
     */
    private File getDiskCacheDir(Context context) {
        File cachePath;
        // 此应用程序缓存目录
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Logger.debug("getDiskCacheDir", "media mounted");
            cachePath = context.getExternalCacheDir();
        }
        else {
            Logger.debug("getDiskCacheDir", "media not mounted");
            cachePath = context.getCacheDir();
        }
        return new File(cachePath, "upgrade");
    }

    private void showInstallNotification(File file) {
        // The VIEW intent carries a file Uri with the Android package MIME type, so tapping the
        // notification hands the downloaded file to the package installer. Auto-cancel is off, so
        // the notification stays after the tap.
        Intent install = new Intent();
        install.setAction("android.intent.action.VIEW");
        install.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                install, 0);
        Notification n = new NotificationCompat.Builder(this).setTicker("下载完成")
                .setContentTitle("识装新版下载完成").setContentText("点击安装")
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.icon_app_hystyle)
                .setAutoCancel(false).setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_ALL).build();
        notificationManager.notify(8080, n);
    }

    final void showDownloadFailedNotification() {
        // cancelDownload runs first, removing the progress notification, leaving foreground and
        // stopping the service. The failure notice then takes the same id.
        cancelDownload();
        Intent reintent = new Intent(UpgradeDownloadService.this,
                UpgradeDownloadService.class);
        reintent.putExtra("url", url + "");
        // The retry PendingIntent restarts this service with the same url. FLAG_UPDATE_CURRENT
        // replaces the extra on any existing PendingIntent for this request code.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0,
                reintent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification n = new NotificationCompat.Builder(this).setTicker("下载失败")
                .setContentTitle("识装新版下载失败").setContentText("点击重新下载")
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.icon_app_hystyle)
                .setAutoCancel(true).setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_ALL).build();
        notificationManager.notify(8080, n);
    }

    final void cancelDownload() {
        notificationManager.cancel(8080);
        stopForeground(true);
        stopSelf();
    }

    final void showForegroundNotification() {
        notification = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.icon_app_hystyle)
                .setTicker("正在下载识装新版").setWhen(System.currentTimeMillis())
                .build();
        // FLAG_ONGOING_EVENT keeps the progress notification from being swiped away. The custom
        // layout starts at "0%" with a determinate bar of max 100 at 0, so progress updates are
        // expected as percentages.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        final RemoteViews rv = new RemoteViews(getPackageName(),
                R.layout.update_progress_notification_layout);
        notification.contentView = rv;
        notification.contentView.setTextViewText(R.id.title, "正在下载识装新版本");
        notification.contentView.setTextViewText(R.id.precent, "0%");
        notification.contentView.setProgressBar(R.id.progress, 100, 0, false);
        // The content intent wraps an empty Intent, so tapping the progress notification opens
        // nothing.
        PendingIntent pIntent = PendingIntent.getActivity(this, 0,
                new Intent(), 0);
        notification.contentIntent = pIntent;
        startForeground(8080, notification);
    }
}
