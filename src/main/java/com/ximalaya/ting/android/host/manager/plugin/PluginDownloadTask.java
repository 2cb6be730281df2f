/*
 * Download task for a plugin package that saves the file under the app's private dex directory and
 * shows progress in an ongoing notification with a cancel button. The download callbacks only post
 * messages to a DownloadHandler on the main looper, which shows, updates and cancels the
 * notification held in this object's fields. Progress posts are throttled by canPostProgress and
 * ProgressUpdater. On completion the temp file is moved into place as <name>.apk, the result goes
 * to the PluginDownloadCallback, and the cancel receiver is unregistered.
 */
package com.ximalaya.ting.android.host.manager.plugin;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.RemoteViews;

import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.manager.record.BaseDownloadTask;
import com.ximalaya.ting.android.host.model.plugin.PluginInfoModel;
import com.ximalaya.ting.android.opensdk.player.appnotification.NotificationColorUtils;
import com.ximalaya.ting.android.remotelog.RemoteLogAspect;

import java.io.File;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PluginDownloadTask extends BaseDownloadTask {
	public static final int MSG_START = 0;
	public static final int MSG_PROGRESS = 1;
	public static final int MSG_FINISH = 2;
	public static final int MSG_ERROR = 3;

	/**
	 * Codes passed to PluginDownloadCallback.onFailed: download failure, old apk not deletable,
	 * temp file not renamable, or stopped.
	 */
	public static final int ERROR_DOWNLOAD = 0;
	public static final int ERROR_DELETE_OLD = 1;
	public static final int ERROR_RENAME = 2;
	public static final int ERROR_CANCELLED = 3;

	/**
	 * True when no progress update is pending; cleared when one is posted and set again by
	 * ProgressUpdater, so updates come at most about once a second.
	 */
	volatile boolean canPostProgress = true;

	private PluginInfoModel pluginModel;
	private Context context;
	private PluginDownloadCallback callback;
	NotificationManager notificationManager;
	Notification notification;
	private static final int NOTIFICATION_ID = 666;
	/**
	 * Bound to the main looper so notification work runs there whichever thread calls the handle
	 * methods.
	 */
	Handler handler = new DownloadHandler(this, Looper.getMainLooper());

	public PluginDownloadTask(Context context, PluginInfoModel model, PluginDownloadCallback pluginDownloadCallback) {
		pluginModel = model;
		this.context = context;
		callback = pluginDownloadCallback;

		notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public interface PluginDownloadCallback {

		public void onSuccess(String localPath);

		public void onFailed(int code);
	}

	@Override
	public String getDownloadUrl() {
		return pluginModel.getFileUrl();
	}

	@Override
	public String getLocalName() {
		// Relative to getLocalPath, e.g. for file name watch this is watch/watch-temp under the
		// dex directory; handleCompleteDownload renames it to watch/watch.apk.
		return pluginModel.getFileName() + File.separator + pluginModel.getFileName() + "-temp";
	}

	@Override
	public String getLocalPath() {
		return context.getDir("dex", Context.MODE_PRIVATE).getAbsolutePath();
	}

	@Override
	public boolean isRefresh() {
		return false;
	}

	@Override
	public void handleCompleteDownload() {
		Message msg = handler.obtainMessage();
		msg.what = MSG_FINISH;
		handler.sendMessageDelayed(msg, 1000); // 通知栏至少展示1秒钟

		String path = getLocalPath() + File.separator + getLocalName();
		File file = new File(path);
		// If the temp file is missing nothing is moved, yet onSuccess is still called.
		if (file.exists()) {
			String pluginDirPath = getLocalPath() + File.separator + pluginModel.getFileName() + File.separator + pluginModel.getFileName()+".apk";
			file = new File(pluginDirPath);
			if (file.exists()) {
				// The old apk is removed first because File.renameTo onto an existing target is
				// platform dependent; a failed delete reports ERROR_DELETE_OLD and stops.
				if (!file.delete()) {
					callback.onFailed(ERROR_DELETE_OLD);
					return;
				}
			}
			
			if(!new File(path).renameTo(file)) {
				callback.onFailed(ERROR_RENAME);
				return;
			}
		}
		callback.onSuccess(getLocalPath() + File.separator + pluginModel.getFileName());
		unregisterCancelReceiver();
	}

	@Override
	public void handleDownloadError(Exception e, int httpErrorCode, int errorType) {
		Message msg = handler.obtainMessage();
		msg.what = MSG_ERROR;
		handler.sendMessage(msg);

		callback.onFailed(ERROR_DOWNLOAD);
		unregisterCancelReceiver();
	}

	@Override
	public void handleStartDownload() {
		Message msg = handler.obtainMessage();
		msg.what = MSG_START;
		handler.sendMessage(msg);
	}

	@Override
	public void handleStopDownload() {
		Message msg = handler.obtainMessage();
		// A stop is sent as MSG_ERROR so DownloadHandler cancels the notification the same way as
		// for a failure.
		msg.what = MSG_ERROR;
		handler.sendMessage(msg);

		callback.onFailed(ERROR_CANCELLED);
		unregisterCancelReceiver();
	}

	/**
	 * Sizes in thousands of bytes, written by handleUpdateDownload and read by ProgressUpdater
	 * when it runs.
	 */
	int downloadedKb = 0;
	int totalKb = 1;
	Runnable progressRunnable = new ProgressUpdater(this);

	@Override
	public void handleUpdateDownload(long totalRead, long fileSize) {
		// E.g. totalRead 2,500,000 and fileSize 10,000,000 give 2500 and 10000, which
		// DownloadHandler shows as 25%.
		downloadedKb = (int) (totalRead / 1000);
		totalKb = (int) (fileSize / 1000);
		if (totalRead < fileSize) {
			// 避免每次都刷新通知栏
			if (canPostProgress) {
				// The runnable reads the size fields when it runs, so the shown update carries the
				// newest counts after the one-second delay.
				handler.postDelayed(progressRunnable, 1000);
				canPostProgress = false;
			}
		}
	}

	private BroadcastReceiver cancelReceiver = new CancelReceiver(this);
	public static final String CANCEL_ACTION = "cancelDownload";

	private static final JoinPoint.StaticPart printStackTraceJoinPoint;

	static {
		Factory _Factory = new Factory("PluginDownloadTask.java", PluginDownloadTask.class);
		printStackTraceJoinPoint = _Factory.makeSJP("method-call", _Factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 213);
	}

	/**
	 * unregisterReceiver throws if the receiver was never registered, e.g. when the download ends
	 * before showNotification ran; the exception is only printed and passed to RemoteLogAspect.
	 */
	private void unregisterCancelReceiver() {
		try {
			context.unregisterReceiver(cancelReceiver);
		} catch (Exception e) {
			JoinPoint joinPoint = Factory.makeJP(printStackTraceJoinPoint, this, e);
			try {
				e.printStackTrace();
			} finally {
				RemoteLogAspect.getInstance().afterPrintStackTrace(joinPoint);
			}
		}
	}

	final void showNotification() {
		Notification.Builder builder = new Notification.Builder(context);
		// Looks up the small icon by resource name: notification_icon on Lollipop and later, ting
		// before.
		int icon = context.getResources().getIdentifier(
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? "notification_icon" : "ting", "drawable", context.getPackageName());
		builder.setSmallIcon(icon);

		if (android.os.Build.VERSION.SDK_INT >= 16) {
			notification = builder.build();
		} else {
			notification = builder.getNotification();
		}

		notification.flags = Notification.FLAG_ONGOING_EVENT; // 不可滑动
		RemoteViews content = new RemoteViews(context.getPackageName(), R.layout.host_view_download_notification);
		notification.contentView = content;
		content.setTextViewText(R.id.fileName,  "插件下载中");
		Intent i = new Intent();
		i.setAction(CANCEL_ACTION);
		// Tapping the cancel button broadcasts CANCEL_ACTION, which reaches cancelReceiver once it
		// is registered below.
		PendingIntent intent = PendingIntent.getBroadcast(context, 0, i, 0);
		content.setOnClickPendingIntent(R.id.plugin_cancel_downlad, intent);

		NotificationColorUtils.setContentTextColor(context, content, R.id.fileName);
		NotificationColorUtils.setContentTextColor(context, content, R.id.rate);

		notificationManager.notify(NOTIFICATION_ID, notification);

		// Registered after the notification is posted; removed again by unregisterCancelReceiver.
		context.registerReceiver(cancelReceiver, new IntentFilter(CANCEL_ACTION));
	}
}
