/*
 * Downloads an upgrade package in a started service, taking the address from the "url" extra of
 * the start intent. onStartCommand stores the address and gets the notification manager.
 * startDownload then clears any old copy in the upgrade cache directory, puts the service in the
 * foreground with a progress notification, and hands the GET request to a DownloadCallback with
 * the target directory and file name. Progress, install and failure notifications all use id 8080,
 * so each replaces the one before.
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

import com.tortemex.commons.utils.Logger;
import com.tortemex.upgrade.R;

import java.io.File;

public class UpgradeDownloadService extends Service {
	private NotificationManager notificationManager;

	Notification progressNotification;
	private String downloadUrl;

	@Override public IBinder onBind(Intent intent) {
		return null;
	}

	@Override public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent is treated like a missing address, so the service stops without touching
		// notificationManager.
		downloadUrl = intent == null ? null : intent.getStringExtra("url");
		if (TextUtils.isEmpty(downloadUrl)) {
			stopSelf();
		} else {
			// showInstallNotification and showFailedNotification rely on this field, which is only
			// set once a non-empty address has arrived.
			notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			startDownload();
			Logger.info(TAG, downloadUrl);
		}
		return super.onStartCommand(intent, flags, startId);
	}

	public void startDownload() {
		File cacheDir = getDiskCacheDir(this);
		// The file name is everything after the last slash: "a/b/c.apk" gives "c.apk". With no
		// slash, lastIndexOf is -1 and the whole address becomes the name.
		int lastIndexOf = downloadUrl.lastIndexOf("/");
		String name = downloadUrl.substring(lastIndexOf + 1);
		File cachedFile = new File(cacheDir, name);
		// move an old download out of the way before deleting it
		if (cachedFile != null && cachedFile.exists()) {
			// Once the rename succeeds, the suffix of current milliseconds frees the original name
			// for the new download.
			File file = new File(cachedFile.getAbsolutePath() + System.currentTimeMillis());
			cachedFile.renameTo(file);
			file.delete();
		}
		// This runs before the request because it calls startForeground, which keeps the service
		// in the foreground for the whole download.
		showProgressNotification();
		com.zhy.http.okhttp.OkHttpUtils.get()//
				.url(downloadUrl)//
				.build()//
				.connTimeOut(30_000L)//
				.readTimeOut(30_000L)//
				.writeTimeOut(30_000L)//
				.execute(new DownloadCallback(UpgradeDownloadService.this, cacheDir.getAbsolutePath()
						, name));
	}

	/**
	 * Uses the app's external cache when external storage is mounted and falls back to the
	 * internal cache; either way the result is its "upgrade" subdirectory.
	 */
	private File getDiskCacheDir(Context context) {
		File file;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			Logger.debug("getDiskCacheDir", "media mounted");
			file = context.getExternalCacheDir();
		} else {
			Logger.debug("getDiskCacheDir", "media not mounted");
			file = context.getCacheDir();
		}
		File fileCache = new File(file, "upgrade");
		return fileCache;
	}

	void showInstallNotification(File file) {
		Intent notificationIntent = new Intent();
		notificationIntent.setAction(Intent.ACTION_VIEW);
		// A file URI with the package-archive MIME type lets a tap hand the package to the system
		// installer. Auto-cancel is off, so the notification stays after tapping.
		Uri uri = Uri.fromFile(file);
		notificationIntent.setDataAndType(uri, "application/vnd.android.package-archive");
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
		Notification notification = new NotificationCompat.Builder(this)//
				.setTicker("下载完成")//
				.setContentTitle("识装新版下载完成")//
				.setContentText("点击安装")//
				.setContentIntent(contentIntent)//
				.setSmallIcon(R.drawable.app_hystyle)//
				.setAutoCancel(false)//
				.setWhen(System.currentTimeMillis())//
				.setDefaults(Notification.DEFAULT_ALL)//
				.build();
		notificationManager.notify(8080, notification);
	}

	final void showFailedNotification() {
		// Drops the foreground progress notification and stops the service first, so the failure
		// notification posted next under the same id stays visible.
		cancelNotification();
		// A tap restarts this service with the same address, which runs onStartCommand and the
		// whole download again.
		Intent notificationIntent = new Intent(this, UpgradeDownloadService.class);
		notificationIntent.putExtra("url", "" + downloadUrl);
		PendingIntent contentIntent =
				PendingIntent.getService(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new NotificationCompat.Builder(this)//
				.setTicker("下载失败")//
				.setContentTitle("识装新版下载失败")//
				.setContentText("点击重新下载")//
				.setContentIntent(contentIntent)//
				.setSmallIcon(R.drawable.app_hystyle)//
				.setAutoCancel(true)//
				.setWhen(System.currentTimeMillis())//
				.setDefaults(Notification.DEFAULT_ALL)//
				.build();
		notificationManager.notify(8080, notification);
	}

	private void cancelNotification() {
		notificationManager.cancel(8080);
		stopForeground(true);
		stopSelf();
	}

	final void showProgressNotification() {
		progressNotification =
				new NotificationCompat.Builder(this)//
						.setSmallIcon(R.drawable.app_hystyle)//
						.setTicker("正在下载识装新版")//
						.setWhen(System.currentTimeMillis())//
						.build();
		// Assigning this replaces every other flag and keeps the progress notification from being
		// swiped away.
		progressNotification.flags = Notification.FLAG_ONGOING_EVENT;
		RemoteViews contentView =
				new RemoteViews(getPackageName(), R.layout.update_progress_notification_layout);
		progressNotification.contentView = contentView;
		progressNotification.contentView.setTextViewText(R.id.title, "正在下载识装新版本");
		progressNotification.contentView.setTextViewText(R.id.precent, "0%");
		progressNotification.contentView.setProgressBar(R.id.progress, 100, 0, false);
		Intent notificationIntent = new Intent();
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
		progressNotification.contentIntent = contentIntent;
		startForeground(8080, progressNotification);
	}

	private static final String TAG = "UpgradeDownloadService";
}
