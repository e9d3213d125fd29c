/*
 * Service that downloads an APK from the url extra of its start intent and shows the progress in a
 * notification. onStartCommand starts a download only while notificationManager is null, so
 * repeated starts are ignored once one has begun; a successful download clears that field again.
 * startDownload clears any stale file of the same name in the upgrade cache folder, posts a
 * progress notification and streams the file with OkHttpUtils. The callbacks update, replace or
 * cancel a single notification under id 8080. On success the installer opens and the service
 * stops; on failure a notification offers to restart the service with the same url.
 */
package com.tortemex.upgrade.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.tortemex.commons.utils.Logger;
import com.tortemex.upgrade.R;

import okhttp3.Call;

import java.io.File;

public class UpgradeAppDownloadService extends Service{

    /**
     * Progress notification; its RemoteViews are edited in place as the download advances.
     */
    private Notification notification;

    /**
     * Null doubles as an idle flag: a non-null value means this instance has already started a
     * download.
     */
    private NotificationManager notificationManager;

    private String url;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or a url extra that is missing or empty, stops the service without
        // downloading.
        url = intent == null ? null : intent.getStringExtra("url");
        if(TextUtils.isEmpty(url)){
            stopSelf();
        }else{
            if(notificationManager==null){
                Logger.info("UpgradeAppDownloadService","mNotificationManager==null");
                // The manager must be set before startDownload, because showProgressNotification
                // posts through it straight away.
                notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                /*
                 * 开始下载
                 */
                startDownload();
            }else{
                Logger.info("UpgradeAppDownloadService", "mNotificationManager==!=null");
            }
            Logger.info("UpgradeAppDownloadService",url);
        }

        // Returns the base class's default restart mode.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service; binding returns no interface.
        return null;
    }

    public void startDownload() {

        final File targetCacheFile = getDiskCacheDir(this);
        // The file name is everything after the last slash, so for .../files/app.apk it is
        // app.apk. A url with no slash keeps the whole string, because lastIndexOf returns -1, and
        // any query string stays part of the name.
        int index = url.lastIndexOf("/");
        String subFix = url.substring(index + 1);
        File staleCacheFile = new File(targetCacheFile, subFix);
        if (staleCacheFile != null && staleCacheFile.exists()) {
            // 把旧缓存的文件改名，以便在缓存随时删除失败的情况下也可以重新得到新的文件
            File stale = new File(staleCacheFile.getAbsolutePath()
                    + System.currentTimeMillis());
            staleCacheFile.renameTo(stale);
            stale.delete();
        }
        // Posted before the request is made, so inProgress normally finds notification already
        // set.
        showProgressNotification();
        // Connect, read and write timeouts are 30 seconds each, and FileCallBack writes the
        // response body into the upgrade folder under subFix.
        OkHttpUtils
                .get().url(url)
                .build()
                .connTimeOut(30 * 1000)
                .readTimeOut(30 * 1000)
                .writeTimeOut(30 * 1000)
                .execute(new FileCallBack(targetCacheFile.getAbsolutePath(), subFix) {

                    // Last progress fraction drawn, between 0 and 1, used to throttle redraws.
                    private float currentProgress = 0.0f;

                    @Override
                    public void onResponse(File response) {
                        showInstallNotification(response);
                    }

                    @Override
                    public void inProgress(float rate, long total) {
                        if (notification == null) {
                            showProgressNotification();
                        } else {

                            Logger.debug("hahahehe", "=============progress==" + rate);
                            Logger.debug("hahahehe", "=============currentProgress==" + currentProgress);
                            // Redraws only after at least one percentage point of progress.
                            // Starting from 0.10, a rate of 0.105 is skipped, while 0.112 updates
                            // the text to 11%.
                            if (rate - currentProgress >= 0.01f) {
                                RemoteViews remoteViews = notification.contentView;
                                remoteViews.setTextViewText(R.id.precent, (int) (rate * 100) + "%");
                                remoteViews.setProgressBar(R.id.progress, 100, (int) (rate * 100), false);
                                currentProgress = rate;
                            }
                        }
                        // Posted on every callback, even when the views were not changed.
                        notificationManager.notify(8080, notification);
                    }

                    @Override
                    public void onError(Call request, Exception e) {
                        showFailureNotification();
                    }

                });

    }

    private File getDiskCacheDir(Context context) {
        File cachePath = null;
        //如果有扩展储存可用
        if ("mounted".equals(Environment.getExternalStorageState())) {
            Logger.debug("getDiskCacheDir", "media mounted");
            cachePath = context.getExternalCacheDir();
        } else {
            Logger.debug("getDiskCacheDir", "media not mounted");
            cachePath = context.getCacheDir();
        }
        // The upgrade subfolder is only named here, not created.
        File file = new File(cachePath, "upgrade");
        return file;
    }


    private void showInstallNotification(File file) {
        Intent intent = new Intent();
        // NEW_TASK is required because the activity is started from a service context rather than
        // an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // A file uri with the package-archive MIME type routes the view action to the package
        // installer.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
        Notification notification1 = new NotificationCompat.Builder(this)
                .setTicker("下载完成")
                .setContentTitle("晴衣新版下载完成")
                .setContentText("点击安装")
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.app_hystyle)
                .setAutoCancel(true)//使用后消失
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_ALL)
                .build();
        notification1.flags = Notification.FLAG_AUTO_CANCEL;
        // Reusing id 8080 replaces the progress notification with the tap-to-install one.
        notificationManager.notify(8080, notification1);
        // The installer is also opened directly, without waiting for a tap on the notification.
        startActivity(intent);
        // Clearing the manager lets a later start command begin a new download.
        notificationManager = null;
        /*
         * 停止服务
         */
        stopSelf();
    }

    /**
     * 下载失败的时候
     */
    private void showFailureNotification() {
        // Removes the progress notification and asks the service to stop; the failure notice below
        // is still posted through the same manager.
        cancelNotification();

        Intent intent = new Intent(this, UpgradeAppDownloadService.class);
        // Tapping the failure notice restarts this service with the same url, which goes back
        // through onStartCommand.
        intent.putExtra("url", "" + url);
        // FLAG_UPDATE_CURRENT refreshes the extras if a matching PendingIntent already exists.
        PendingIntent pendingIntent2 = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification2 = new NotificationCompat.Builder(this)
                .setTicker("下载失败")
                .setContentTitle("晴衣新版下载失败")
                .setContentText("点击重新下载")
                .setContentIntent(pendingIntent2)
                .setSmallIcon(R.drawable.app_hystyle)
                .setAutoCancel(true)//使用后消失
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_ALL)
                .build();

        notificationManager.notify(8080, notification2);

    }

    private void cancelNotification() {
        notificationManager.cancel(8080);
        stopSelf();
    }

    private void showProgressNotification() {
        notification = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.app_hystyle)
                .setTicker("正在下载晴衣新版")
                .setAutoCancel(false)//使用后不消失
                .setWhen(System.currentTimeMillis())
                .build();
        // The ongoing flag keeps the notice from being swiped away while the download runs.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        // Custom layout with a title, a percent text and a progress bar from 0 to 100, which
        // inProgress edits later.
        RemoteViews remoteView = new RemoteViews(getPackageName(), R.layout.update_progress_notification_layout);
        notification.contentView = remoteView;
        notification.contentView.setTextViewText(R.id.title, "正在下载晴衣新版");
        notification.contentView.setTextViewText(R.id.precent, "0%");
        notification.contentView.setProgressBar(R.id.progress, 100, 0, false);
        PendingIntent progress = PendingIntent.getActivity(this, 0, new Intent(), 0);
        notification.contentIntent = progress;

        // Every notice here uses id 8080, so each one replaces the previous one.
        notificationManager.notify(8080, notification);
    }
}
