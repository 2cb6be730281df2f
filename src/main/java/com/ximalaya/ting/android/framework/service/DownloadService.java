/*
 * Downloads files, mostly APKs, over HTTP in the background, with resume, progress notifications,
 * install prompts and listener callbacks. Each start intent either carries a command from a
 * notification button (actionName) that acts on an existing task by URL, or describes a new
 * DownloadTask that gets its own DownloadThread. The thread calls downloadUpdateFile, which
 * streams into name + ".temp" from the saved offset and renames the file to name + ".apk" when it
 * is complete. The result code then becomes a Message for UpdateHandler on the main thread, which
 * updates notifications, offers installation and calls the listeners. Threads and the main thread
 * share each task's fields, chiefly the volatile isRunning flag that pause and remove clear and
 * the read loop polls, plus precentMap and SharedPreferences keys holding resume offsets and task
 * history.
 */
package com.ximalaya.ting.android.framework.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.framework.R;
import com.ximalaya.ting.android.framework.manager.DownLoadCancelListener;
import com.ximalaya.ting.android.framework.manager.IDownloadServiceStatueListener;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.FileUtil;
import com.ximalaya.ting.android.framework.util.fixtoast.ToastCompat;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.model.advertis.Advertis;
import com.ximalaya.ting.android.opensdk.player.appnotification.NotificationChannelUtils;
import com.ximalaya.ting.android.opensdk.player.appnotification.XmNotificationCreater;
import com.ximalaya.ting.android.opensdk.util.AsyncGson;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.router.RouterServiceManager;
import com.ximalaya.ting.android.routeservice.service.storage.IStoragePathManager;
import com.ximalaya.ting.android.xmutil.NetworkType;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadService extends Service {

	private static final String TAG = DownloadService.class.getCanonicalName();

	/**
	 * Intent extra read by getDownloadTask into the service-wide showInNotification field, so the
	 * most recent start intent decides for every task.
	 */
	public static String SHOWINNOTIFICATION = "showInNotification";

	/**
	 * Boolean extra copied to DownloadTask.isGameApk. Game APKs skip the same-name cleanup in
	 * downloadUpdateFile and can retry automatically through getErrorMessage.
	 */
	public static String IS_GAME_APK = "is_game_apk";

	/**
	 * Extra holding a JSON-serialized Advertis. When it is present, getDownloadTask takes URL and
	 * name from it and ignores the plain download_url, file_name and save_path extras.
	 */
	public static String APPAD = "AppAd";

	/**
	 * Int extra copied to DownloadTask.downloadType. Type 0 with a game id gets the standard
	 * progress-bar notification in createNotification, and every other task gets the custom
	 * layout.
	 */
	public static String DOWNLOAD_TYPE = "download_type";

	// 下载结果是否需要留档给外部查询
	public static String SHALLKEEPKEY = "keepDownResultKey";

	/**
	 * When this extra is present, getDownloadTask overwrites openAppAction with its value.
	 */
	public static String OPENG_APP_ACTION = "openAppAction";

	/**
	 * Long extra added to pause and resume intents; onStartCommand itself finds tasks by the
	 * downloadUrl extra.
	 */
	public static final String TASK_ID = "taskId";

	/**
	 * Message.what codes sent from DownloadThread to UpdateHandler. They form a separate number
	 * space from the STATUS_* values below, and 3 appears in both.
	 */
	public static final int DOWN_OK = 3; // 下载完成
	public static final int DOWN_ERROR = 4; // 下载出错
	public static final int REQUEST_TIME_OUT = 5; // 请求超时
	public static final int REQUEST_TIME_OUT_RETRY = 6; // 请求超时重试
	public static final int HANDLER_PAUSE = 7; // 停止下载

	public static final int HANDLER_REMOVE = 10; // 删除下载

	/**
	 * Values of the actionName extra. An intent carrying actionName is handled as a command in
	 * onStartCommand and never creates a task.
	 */
	private static final String PAUSE_ACTION = "pauseAction";
	private static final String CANCLE_ACTION = "cancleAction";
	private static final String GO_TO_GAME_DETAIL_ACTION = "goToGameDetailAction";
	private static final String RESUME_ACTION = "resumeAction";

	private static final String DOWNLOADURL = "downloadUrl";
	private static final String ACTION = "actionName";
	private static final String GAME_ID = "game_id";

	/**
	 * Limit on automatic retries, checked in getErrorMessage against retryCount.
	 */
	public static final int RETRY_MAX_CONT = 20; // 最大重试错误次数

	// 所有状态
	public static final int STATUS_DOWNLOADED = 0; // 已下载
	/**
	 * Together with STATUS_DOWNLOADED above, these are the values of DownloadTask.status read by
	 * isDowning, getStatueByUrl and the notification text. A URL with no listed task reports
	 * STATUS_NO_DOWNLOAD.
	 */
	public static final int STATUS_DOWNLOADING = 1; // 下载中
	public static final int STATUS_DOWNLOAD_FAILED = 2; // 下载失败
	public static final int STATUS_NO_DOWNLOAD = 3; // 没下载
	public static final int STATUS_PAUSE = 8; // 暂停
	public static final int STATUS_WILL_DEL = 9; // 将要删除

	/**
	 * Milliseconds. It is the delay before each of the first ten automatic retries and also the
	 * minimum gap between two "start download" toasts.
	 */
	public static final int RETRY_TIME = 3000;	// 重试间隔

	/**
	 * When false, the read loop skips progress, speed, notification and saved-offset updates, and
	 * DownloadThread drops every message except automatic retries.
	 */
	private boolean showInNotification = true;

	private String openAppAction = ConstantsOpenSdk.OPEN_APP_ACTION;

	private int downloadType = 0;

	private Binder binder;
	/**
	 * Tasks currently known, at most one per URL because DownloadTask.equals compares URLs. Added
	 * in onStartCommand, removed by removeDownload or by DownloadThread once a download finishes.
	 */
	private List<DownloadTask> mDownloadTaskList = new ArrayList<DownloadTask>();
	/**
	 * URL to the last whole percent published for an active download. Entries are removed on
	 * pause, cancel, completion and read errors; getPrecentMap hands out this same map.
	 */
	public Map<String, Integer> precentMap = new HashMap<String, Integer>();

	/**
	 * Task id to the last count passed to changeNotification, so a call with -1 from pause or
	 * resume can reuse the previous value.
	 */
	private Map<Long, Integer> lastUpdateMap = new HashMap<Long, Integer>();

	private DownLoadCancelListener mDownLoadCancelListener;
	private Handler mHandler;
	private NotificationManager mNotificationManager;

	/**
	 * Time of the last start toast, shared by all download threads to throttle toasts.
	 */
	private long timeMillis;

	/**
	 * A CopyOnWriteArrayList, so the handle* loops iterate over a snapshot while listeners are
	 * added or removed from another thread.
	 */
	private List<IDownloadServiceStatueListener> mDownloadServiceStatueListeners = new CopyOnWriteArrayList<IDownloadServiceStatueListener>();

	/******************************* 分割线 ********************************/
	@Override
	public void onCreate() {
		super.onCreate();
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Built in onCreate on the main thread, so it handles messages on the main looper;
		// DownloadThread results and showToast both post through it.
		mHandler = new UpdateHandler();
		binder = new Binder();
	}

	/**
	 * Two modes. Intents with actionName come from notification buttons and act on an existing
	 * task. Any other intent describes a download; a duplicate URL is ignored unless its task
	 * failed, in which case it restarts with retryCount 0.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && intent.hasExtra(ACTION)) {

			String actionName = intent.getStringExtra(ACTION);
			String url = intent.getStringExtra(DOWNLOADURL);

			XmLogger2.log(TAG, "onStartCommand " + actionName);
			if (PAUSE_ACTION.equals(actionName)) {
				pauseDownload(url);
			} else if (CANCLE_ACTION.equals(actionName)) {
				// Cancel order: drop the progress entry, tell the cancel listener, then
				// removeDownload, which stops the read loop and deletes the files.
				precentMap.remove(url);
				if (mDownLoadCancelListener != null) {
					mDownLoadCancelListener.downloadCancel(url);
				}

				removeDownload(url);
			} else if (RESUME_ACTION.equals(actionName)) {
				if (!TextUtils.isEmpty(url)) {
					startDownload(url);
				}

			} else if (GO_TO_GAME_DETAIL_ACTION.equals(actionName)) {// 打开游戏详情页

				try {
					Uri uri = Uri.parse("iting://open");
					String gameId = intent.getStringExtra(GAME_ID);

					// Without a game id there is no detail page to open, so the command ends here.
					if (TextUtils.isEmpty(gameId)) {
						return super.onStartCommand(intent, flags, startId);
					}
					String detailUrl = "http://game.example/games-operation/v1/games/detail/id/" + gameId;
					Intent wanbaIntent = new Intent(Intent.ACTION_VIEW);
					wanbaIntent.setData(uri);
					wanbaIntent.putExtra("fra_className", DownloadService.class);
					Bundle bundle = new Bundle();
					bundle.putString("extra_url", detailUrl);
					wanbaIntent.putExtra("fra_bundle", bundle);
					// NEW_TASK is required because startActivity is called from a Service context
					// rather than an Activity.
					wanbaIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
					startActivity(wanbaIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return super.onStartCommand(intent, flags, startId);
		}
		// Returns null when neither an AppAd extra nor a non-empty download_url is present, and
		// then nothing starts. A sticky restart delivers a null intent and also ends here.
		DownloadTask task = getDownloadTask(intent);
		if (task != null) {

			for (DownloadTask mTask : mDownloadTaskList) {
				if (task.equals(mTask)) {

					// Only a failed duplicate is restarted; a downloading or paused one is left
					// alone, since resume goes through RESUME_ACTION. Finished tasks have already
					// left the list, so a repeat intent for them adds a fresh task below.
					if (mTask.status == STATUS_DOWNLOAD_FAILED) {
						// 如果下载失败 直接重试
						DownloadThread downThread = new DownloadThread(mTask);
						mTask.retryCount = 0;
						downThread.start();
					}

					return super.onStartCommand(intent, flags, startId);
				}
			}

			// Creating the DownloadThread also records the task in the download_task_his
			// preference list (see its constructor).
			mDownloadTaskList.add(task);
			DownloadThread downThread = new DownloadThread(task);
			task.retryCount = 0;
			downThread.start();
		}

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/**
	 * Local binder; clients in the same process call getService() and then use the public methods
	 * directly.
	 */
	public class Binder extends android.os.Binder {

		public DownloadService getService() {
			return DownloadService.this;
		}
	}

	/**
	 * 下载文件
	 *
	 * @param task
	 * @return 下载完成时为已下载的大小，暂停或删除时为 Integer.MAX_VALUE，读写出错为 -1，其他失败为 0
	 * @throws IOException
	 */
	public long downloadUpdateFile(DownloadTask task) throws IOException {
		// Runs on a DownloadThread and blocks until the stream ends, isRunning is cleared, or an
		// error occurs. Resume relies on task.tempSize (bytes already in the .temp file) and
		// task.fileSize, which are persisted under the keys url and url + "fileSize". Exceptions
		// inside the transfer are caught here and turned into 0 or -1. A size mismatch after a
		// full read wipes that state and calls this method again.
		int httpStatusCode;
		RandomAccessFile oSavedFile = null;
		BufferedInputStream input = null;
		long storeEnable = 0;
		HttpURLConnection conn = null;
		String downloadUrl = null;
		long lastDownSize = 0; // 保存上次下载文件的大小
		// Speed is measured from old to lastDownSize between two one-second ticks of currentTime.
		long old = task.tempSize; // 上次计算下载速度时已下载的大小

		// 任务未在运行则直接返回暂停
		if (task.isRunning) {
			// Reached only while isRunning is set. pauseDownload or removeDownload may clear it
			// before the thread gets here, and then the else branch returns the stop code without
			// connecting.
			task.status = STATUS_DOWNLOADING;

			// Posted so onStartCallBack runs on the main thread. The pause branch below calls
			// handlePause directly on this download thread instead.
			new Handler(getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					handleStart(task.url);
				}
			});
		} else {
			handlePause(task.url);
			return Integer.MAX_VALUE;
		}

		// lastDownSize is both the write offset into the .temp file and the start of the Range
		// request.
		lastDownSize = task.tempSize;

		try {
			URL url = new URL(task.url);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.setRequestProperty("User-Agent",
					"Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/38.0.2125.111 Safari/537.36");
			conn.setRequestProperty("Accept",
					"image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
			conn.setRequestProperty("Accept-Language", "zh-CN");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setInstanceFollowRedirects(true);
			conn.setConnectTimeout(20000);

			// 基于原文件长度设定读取断点
			if (task.tempSize > 0) {
				// A Range is sent only for a partial file: tempSize 40000 of fileSize 100000 asks
				// for bytes=40000-99999. A tempSize at or past fileSize, including an unknown
				// fileSize of 0, is reset to 0 so the size is taken fresh below.
				if (task.tempSize > 0 && task.tempSize < task.fileSize) {
					conn.setRequestProperty("Range", "bytes=" + lastDownSize + "-" + (task.fileSize - 1));
				} else {
					task.tempSize = 0;
				}
			}
			// 设定请求返回状态
			httpStatusCode = conn.getResponseCode();
			// Only 200 and 206 continue. Any other status, including a redirect that
			// HttpURLConnection did not follow itself, throws and ends in a 0 return.
			if (httpStatusCode != HttpURLConnection.HTTP_OK && httpStatusCode != HttpURLConnection.HTTP_PARTIAL) {
				if (HttpURLConnection.HTTP_MOVED_PERM == httpStatusCode
						|| HttpURLConnection.HTTP_SEE_OTHER == httpStatusCode
						|| HttpURLConnection.HTTP_MOVED_TEMP == httpStatusCode) {
					throw new Exception("download url change!");
				}
				throw new Exception("network error!");
			}

			// 解析文件总长度
			conn.getHeaderField("Content-Disposition");
			String sLength;
			long fileLength;

			sLength = conn.getHeaderField("Content-length");
			String sRange = conn.getHeaderField("Content-Range");
			boolean emptyRange = TextUtils.isEmpty(sRange);
			// On a 206 the total comes from Content-Range, so "bytes 40000-99999/100000" yields
			// 100000; otherwise Content-Length is used. A missing or unparsable value becomes 0,
			// meaning size unknown.
			if (!emptyRange)
				sLength = sRange.substring(sRange.lastIndexOf('/') + 1);
			try {
				fileLength = Long.valueOf(sLength);
			} catch (Exception e) {
				e.printStackTrace();
				fileLength = 0;
			}
			// A fresh download adopts and persists the server's size. A resume must see the same
			// total, otherwise the file changed on the server and the attempt fails with 0.
			if (task.tempSize <= 0) {
				task.fileSize = fileLength;
				SharedPreferencesUtil.getInstance(this).saveLong(task.url + "fileSize", task.fileSize);
			} else {
				if (fileLength != task.fileSize) {
					throw new Exception("file size error!try!");
				}
			}

			// 未指定文件名时从下载地址中解析
			if (TextUtils.isEmpty(task.name)) {
				downloadUrl = conn.getURL().toString();

				// Without a given name, the last path segment of the final URL is decoded; the
				// second cut removes any '/' that decoding produced, so ".../a%2Fb.apk" becomes
				// "b.apk".
				task.name = URLDecoder.decode(downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1), "utf-8");
				task.name = task.name.substring(task.name.lastIndexOf("/") + 1);
			}

			// 目标保存路径, 如果本地存储还可用 用本地的
			if (TextUtils.isEmpty(task.path)) {

				// Fallback order: the first volume path from IStoragePathManager, then the
				// external files dir if the SD card is mounted, else internal files dir, with
				// "/files/update" appended. A caller-given path must already be writable.
				String filesDir = "";
				IStoragePathManager storageManager = RouterServiceManager.getInstance().getService(IStoragePathManager.class);

				List<String> filesdir = null;
				if (storageManager != null) {
					filesdir = storageManager.getVoldFilePaths();
				}
				if (filesdir != null && filesdir.size() > 0) {
					filesDir = filesdir.get(0);
				}
				if (TextUtils.isEmpty(filesDir)) {
					if (FileUtil.checkSdcardMounted()) {
						filesDir = getExternalFilesDir("").getAbsolutePath();
					} else {
						filesDir = getFilesDir().getAbsolutePath();
					}
				}
				if (!TextUtils.isEmpty(filesDir)) {
					task.path = filesDir + "/files/update";
					XmLogger2.log(TAG, "保存的地址是   " + task.path);
				} else {
					showToast("下载出错，内部存储路径获取失败，请稍后重试");
					return 0;
				}

			} else if (!new File(task.path).canWrite()) {
				showToast("未授予存储路径写入权限，请确认权限后重试");
				return 0;
			}

			File FLocalDir = new File(task.path);
			// Compares canonical paths, so a name containing ".." or a separator that would place
			// the .temp file outside task.path stops the attempt before any file is touched.
			if (!isFileInDir(task.path, task.name + ".temp")) {
				return 0;
			}
			if (!FLocalDir.exists()) {
				if (!FLocalDir.mkdirs()) {
					return 0;
				}
			}
			if (FLocalDir.isDirectory()) {
				// Non-game downloads first delete a file named exactly task.name. The finished
				// file is name + ".apk" and the partial one name + ".temp", so neither matches.
				if (!task.isGameApk) {
					File[] childs = FLocalDir.listFiles();
					if ((childs != null) && (childs.length > 0)) {
						for (int i = 0, j = childs.length; i < j; i++) {
							// 下载时删掉同名的文件
							String name = task.name;
							if (name.equals(childs[i].getName())) {
								childs[i].delete();
							}

						}
					}
				}
			}
			if (showInNotification) {
				createNotification(task);
			}

			File tempFile = getTempDownloadPath(task);// 下载到临时文件
			// 从断点继续读取数据
			byte[] buffer = new byte[4096];
			input = new BufferedInputStream(conn.getInputStream());
			oSavedFile = new RandomAccessFile(tempFile, "rw");

			// The file is opened "rw" without truncation and written from lastDownSize, so bytes
			// from earlier attempts are kept.
			oSavedFile.seek(lastDownSize);

			// count and tem track the published percent. precentMap is seeded with the restored
			// updatePercentage first, so pollers see the resume point at once.
			int size = 0;
			int count = 0;
			int tem = count;

			/* 初始化下载的精度 */

			precentMap.put(task.url, (int) task.updatePercentage);

			long currentTime = 0l;
			try {
				// isRunning is checked before every read, so pause or remove takes effect within
				// one 4 KB chunk, or after the current blocking read returns.
				do {
					// 暂停或删除时退出循环
					if (!task.isRunning) {
						break;
					}

					size = input.read(buffer, 0, buffer.length);

					// 读完数据， 跳出循环
					if (size <= 0) {
						break;
					}

					oSavedFile.write(buffer, 0, size);
					lastDownSize += size;
					task.tempSize = lastDownSize;

					if (showInNotification) {
						long p = task.fileSize > 0 ? 100 * lastDownSize / task.fileSize : 0;

						// Steps at most one percent per chunk: tem rises only when the real
						// percent p reaches tem + 1. If a chunk jumps p from 10 to 15, count moves
						// from 10 to 11 and catches up on later chunks. On a resume at 40%, count
						// climbs from 1 and updatePercentage stays 40 until count passes it.
						if (tem == 0 || p - 1 >= tem) {
							count = ++tem;
							if (count > task.updatePercentage) {
								task.updatePercentage = count;
								precentMap.put(task.url, count);
							}
						}

						// Once per second: bytes since the last tick times 1000 over elapsed ms,
						// so 250000 bytes in 1000 ms gives 250000 B/s. The first tick's speed is
						// near 0 because currentTime starts at 0. The saved tempSize is what
						// getDownloadTask restores after a restart.
						if (System.currentTimeMillis() - currentTime > 1000) {
							task.downloadSpeed = (lastDownSize - old) * 1000 / (System.currentTimeMillis() - currentTime);

							changeNotification(task, count);
							SharedPreferencesUtil.getInstance(this).saveLong(task.url, task.tempSize);
							currentTime = System.currentTimeMillis();

							old = lastDownSize;
						}
					}

				} while (true);
			} catch (Exception e) {
				// A read or write failure returns -1, which DownloadThread handles like any other
				// non-positive result.
				XmLogger2.logError("DownloadService : 1 " + e);
				precentMap.remove(task.url);
				return -1;
			}

			// 中途退出：被删除的任务不再更新通知
			if (!task.isRunning) {
				// Loop left by pause or remove. A removed task (STATUS_WILL_DEL) skips the
				// notification, which removeDownload cancels; for a paused one DownloadThread
				// later sets STATUS_PAUSE when it sees the stop code.
				if (task.status != STATUS_WILL_DEL) {
					changeNotification(task, count);
					task.status = STATUS_DOWNLOADED;
				}
				return Integer.MAX_VALUE;
			}

			// 若文件大小为0 则视为 成功
			if (task.fileSize == task.tempSize || task.fileSize == 0) {
				// Complete when every byte arrived, or when the size was unknown and the stream
				// ended. The resume keys are cleared and the byte count returned, so an
				// unknown-size stream with zero bytes returns 0 and counts as a failure.
				SharedPreferencesUtil.getInstance(this).removeByKey(task.url);
				SharedPreferencesUtil.getInstance(this).removeByKey(task.url + "fileSize");
				tempFile.renameTo(new File(task.path, task.name + ".apk"));
				storeEnable = task.tempSize;
				task.tempSize = 0;
				task.fileSize = 0;
				task.isRunning = false;
				precentMap.remove(task.url);
				return storeEnable;
			}

			// 文件大小不符，清除记录和临时文件后重新下载
			precentMap.remove(task.url);
			task.tempSize = 0;
			task.fileSize = 0;
			task.isRunning = true;
			SharedPreferencesUtil.getInstance(this).removeByKey(task.url);
			SharedPreferencesUtil.getInstance(this).removeByKey(task.url + "fileSize");
			// 删除临时文件
			File[] childs = FLocalDir.listFiles();
			if ((childs != null) && (childs.length > 0)) {
				for (int i = 0, j = childs.length; i < j; i++) {
					String name = task.name + ".temp";
					if (name.equals(childs[i].getName())) {
						childs[i].delete();
					}
				}
			}

			input.close();
			oSavedFile.close();
			conn.disconnect();
			// Restarts from byte 0 on this same thread with the offsets and .temp file cleared;
			// the finally block still runs for this call's resources.
			return downloadUpdateFile(task);

		} catch (Exception e) {
			// Connection, status, size and path failures land here. storeEnable is still 0 at this
			// point, so they report failure.
			XmLogger2.logError("DownloadService : 2 " + e);
			e.printStackTrace();
			return storeEnable;
		} finally {
			// Runs on every exit, including the early returns, closing this attempt's stream, file
			// and connection.
			try {
				if (input != null) {
					input.close();
				}
				if (oSavedFile != null) {
					oSavedFile.close();
				}
				if (conn != null) {
					conn.disconnect();
				}
			} catch (Exception e) {
				XmLogger2.logError("DownloadService : 3 " + e + "");
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取临时下载文件的路径
	 *
	 * @return
	 */
	private File getTempDownloadPath(DownloadTask task) {
		// Partial data sits beside the final file as name + ".temp"; null only for a null task.
		File oTmpFile = null;

		if (task != null) {
			oTmpFile = new File(task.path, task.name + ".temp");
		}

		return oTmpFile;
	}

	/**
	 * 判断文件名在指定目录下解析后是否仍直接位于该目录中
	 */
	private static boolean isFileInDir(String dirPath, String fileName) {
		// Example: dir "/d/update" with "a.temp" resolves to parent "/d/update" and returns true;
		// "../a.temp" resolves to "/d" and returns false. Symlinks are resolved first, and an
		// IOException counts as outside.
		if (dirPath == null || fileName == null) {
			return false;
		}
		try {
			File dir = new File(dirPath).getCanonicalFile();
			File parent = new File(dirPath, fileName).getCanonicalFile().getParentFile();
			return dir.equals(parent);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * 下载成功后记录已下载的安装包路径
	 */
	private void downloadSuccessSaveModle(final DownloadTask task) {
		// Called on the main thread from UpdateHandler's DOWN_OK branch. It removes the history
		// entry and resume keys, then stores url to APK path in the JSON map under
		// "downloaded_already". That write happens in the AsyncGson callback and is skipped if
		// serialization fails.
		if (task == null)
			return;
		removeDownloadTaskBySharePre(task.url);
		final SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance(this);
		String downLoadedStr = sharedPreferencesUtil.getString("downloaded_already");
		Map<String, String> map = null;
		if (!TextUtils.isEmpty(downLoadedStr)) {
			Type type = new TypeToken<Map<String, String>>() {
			}.getType();
			Gson gson = new Gson();
			map = gson.fromJson(downLoadedStr, type);
		}
		if (map == null)
			map = new HashMap<String, String>();
		map.put(task.url, task.getFilePath() + ".apk");
		AsyncGson<Map<String, String>> asyncGson = new AsyncGson<Map<String, String>>();
		asyncGson.toJson(map, new AsyncGson.IResult<String>() {

			@Override
			public void postResult(String result) {
				sharedPreferencesUtil.saveString("downloaded_already", result);
			}

			@Override
			public void postException(Exception e) {
			}
		});

		// 下载成功回调
		handleDownloadOK(task.url, task.getFilePath() + ".apk");
	}

	/**
	 * Turns a failure into an automatic retry only for game APKs on Wi-Fi with fewer than
	 * RETRY_MAX_CONT retries; otherwise the given code stands and a "tap to resume" notification
	 * follows.
	 */
	private int getErrorMessage(DownloadTask task, int messageCode) {
		if (task.isGameApk && NetworkType.isWifi(getApplicationContext()) && task.retryCount < RETRY_MAX_CONT) {
			return REQUEST_TIME_OUT_RETRY;
		}

		return messageCode;
	}

	/******************************** 分割线 外部接口使用 ***********************************/

	public DownloadTask getDownloadTrackByUrl(String url) {
		// Linear search by exact URL, returning null for an empty URL or no match. The public
		// methods below only act on tasks still in the list.
		if (mDownloadTaskList == null || TextUtils.isEmpty(url))
			return null;

		for (int i = 0; i < mDownloadTaskList.size(); i++) {
			if (url.equals(mDownloadTaskList.get(i).url))
				return mDownloadTaskList.get(i);
		}

		return null;
	}

	/**
	 * Returns the live list itself, so callers see the service's additions and removals.
	 */
	public List<DownloadTask> getTasks() {
		return mDownloadTaskList;
	}

	public void setDownLoadCancelListener(DownLoadCancelListener l) {
		mDownLoadCancelListener = l;
	}

	/**
	 * Resume entry point. It re-seeds precentMap and sets isRunning, but starts a thread only if
	 * the task is not already STATUS_DOWNLOADING, so a second resume just refreshes the
	 * notification. retryCount 0 lets the start toast show again.
	 */
	public void startDownload(String url) {
		DownloadTask task = getDownloadTrackByUrl(url);
		if (task == null) {
			return;
		}

		precentMap.put(url, (int) task.updatePercentage);
		if (task != null) {
			task.isRunning = true;
			if (task.status != STATUS_DOWNLOADING) {
				task.status = STATUS_DOWNLOADING;
				DownloadThread thread = new DownloadThread(task);
				task.retryCount = 0;
				task.isRunning = true;
				thread.start();
			}
			// -1 tells changeNotification to reuse the last drawn progress count.
			changeNotification(task, -1);
		}

	}

	public Map<String, Integer> getPrecentMap() {
		return precentMap;
	}

	/**
	 * Computed from the byte counters rather than precentMap: 40000 of 100000 gives 40. Returns 0
	 * for an unknown size or URL.
	 */
	public int downloadPrecent(String url) throws RemoteException {
		if (mDownloadTaskList != null) {
			for (DownloadTask task : mDownloadTaskList) {
				if (TextUtils.equals(task.url, url)) {
					if (task.fileSize > 0) {
						return (int) (task.tempSize * 100.0f / task.fileSize);
					}
				}
			}
		}
		return 0;
	}

	public boolean isDowning(String url) {
		DownloadTask task = getDownloadTrackByUrl(url);
		if (task != null && task.status == STATUS_DOWNLOADING) {
			return true;
		}

		return false;
	}

	/**
	 * Finished tasks are removed from the list, so after completion this reports
	 * STATUS_NO_DOWNLOAD, not STATUS_DOWNLOADED.
	 */
	public int getStatueByUrl(String url) {
		DownloadTask task = getDownloadTrackByUrl(url);
		if (task != null) {
			return task.status;
		}

		return STATUS_NO_DOWNLOAD;
	}

	/**
	 * Only flags the task. The running thread sees isRunning false at its next loop check, keeps
	 * the .temp file and saved offset, and posts HANDLER_PAUSE. For an unknown URL only the
	 * precentMap entry is cleared.
	 */
	public void pauseDownload(String url) {
		precentMap.remove(url);
		DownloadTask task = getDownloadTrackByUrl(url);
		if (task != null) {
			task.isRunning = false;
			task.status = STATUS_PAUSE;
			changeNotification(task, -1);
		}
	}

	/**
	 * Stops, forgets and deletes a task. Files are deleted only if they resolve inside task.path,
	 * and handleRemove can fire twice for a running task, here and from UpdateHandler.
	 */
	public void removeDownload(String url) {
		DownloadTask task = getDownloadTrackByUrl(url);

		if (task != null) {
			// Status is set before isRunning is cleared, so a thread leaving the loop already sees
			// STATUS_WILL_DEL and reports HANDLER_REMOVE instead of a pause.
			task.status = STATUS_WILL_DEL;
			task.isRunning = false;
			// 删除回调
			handleRemove(url);
			mDownloadTaskList.remove(task);
			removeDownloadTaskBySharePre(url);

			String filePath = task.getFilePath();
			if (filePath != null && isFileInDir(task.path, task.name)) {
				File file = new File(filePath);
				if (file != null && file.exists()) {
					file.delete();
				}
			}
			File tempFile = getTempDownloadPath(task);
			if (tempFile != null && tempFile.exists() && isFileInDir(task.path, task.name + ".temp")) {
				tempFile.delete();
			}
			cancleNotification(task.id);
		}
	}

	/**
	 * Chooses between the standard progress notification, whose tap opens the game detail, and the
	 * custom layout. Both post under the task id cast to int and keep builder and notification on
	 * the task for changeNotification.
	 */
	public void createNotification(DownloadTask task) {
		if (task.downloadType == 0 && !TextUtils.isEmpty(task.gameId)) {

			Intent intent = new Intent(DownloadService.this, DownloadService.class);
			intent.putExtra(ACTION, GO_TO_GAME_DETAIL_ACTION);
			intent.putExtra(GAME_ID, task.gameId);

			// The request code mixes the URL and action hashes so each task gets its own
			// PendingIntent. Flags 0 return an existing matching PendingIntent unchanged.
			PendingIntent pendingIntent = PendingIntent.getService(this,
					task.url.hashCode() + GO_TO_GAME_DETAIL_ACTION.hashCode(), intent, 0);

			// 调整Notification，带进度条
			NotificationCompat.Builder builder = XmNotificationCreater
					.setSmallIcon(this, NotificationChannelUtils.newNotificationBuilder(this))
					.setWhen(System.currentTimeMillis()).setContentTitle(task.name)
					.setProgress(100, (int) task.updatePercentage, false).setContentText("正在下载... ")
					.setContentInfo(BaseUtil.byteToMb(task.downloadSpeed))
					.setTicker(task.name + "正在下载中").setContentIntent(pendingIntent)
					.setPriority(NotificationCompat.PRIORITY_HIGH).setAutoCancel(false);

			task.notification = builder.build();
			task.builder = builder;

			// 发出状态栏通知
			mNotificationManager.notify((int)task.id, task.notification);
		} else {
			updateDownloadTaskNotif(task);
		}
	}

	/**
	 * Rebuilds the whole custom notification from current task state on every call. Setting
	 * isUserNewUi routes later changeNotification calls back here; the pause button switches
	 * between pause and resume by isRunning.
	 */
	private void updateDownloadTaskNotif(DownloadTask task) {
		if (task != null && mNotificationManager != null) {
			XmLogger2.logObject("DownloadService : updateDownloadTaskNotif");

			task.isUserNewUi = true;

			NotificationCompat.Builder builder = XmNotificationCreater
					.setSmallIcon(this, NotificationChannelUtils.newNotificationBuilder(this));

			RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.framework_ad_download_dialog);

			Intent deleteIntent = new Intent(this, DownloadService.class);
			deleteIntent.putExtra(ACTION, CANCLE_ACTION);
			deleteIntent.putExtra(DOWNLOADURL, task.url);

			PendingIntent deletePendingIntent = PendingIntent.getService(this, task.url.hashCode() + CANCLE_ACTION.hashCode(), deleteIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			remoteViews.setOnClickPendingIntent(R.id.main_download_remove, deletePendingIntent);

			builder.setCustomContentView(remoteViews).setTicker(task.name + "正在下载中")
					.setPriority(NotificationCompat.PRIORITY_HIGH).setAutoCancel(false);
			if (task.isRunning) {
				Intent pauseIntent = new Intent(this, DownloadService.class);
				pauseIntent.putExtra(ACTION, PAUSE_ACTION);
				pauseIntent.putExtra(DOWNLOADURL, task.url);
				pauseIntent.putExtra(TASK_ID, task.id);
				PendingIntent pausePendingIntent = PendingIntent.getService(this, task.url.hashCode() + PAUSE_ACTION.hashCode(), pauseIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				remoteViews.setOnClickPendingIntent(R.id.main_download_pause, pausePendingIntent);
				remoteViews.setTextViewText(R.id.main_download_pause, "暂停");
			} else {
				Intent resumeIntent = new Intent(this, DownloadService.class);
				resumeIntent.putExtra(ACTION, RESUME_ACTION);
				resumeIntent.putExtra(DOWNLOADURL, task.url);
				resumeIntent.putExtra(TASK_ID, task.id);
				PendingIntent resumePendingIntent = PendingIntent.getService(this, task.url.hashCode() + RESUME_ACTION.hashCode(), resumeIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				remoteViews.setOnClickPendingIntent(R.id.main_download_pause, resumePendingIntent);
				remoteViews.setTextViewText(R.id.main_download_pause, "继续");
			}

			remoteViews.setTextViewText(R.id.framework_ad_title, task.name);
			String updateText = "正在下载...";
			// STATUS_DOWNLOADING and STATUS_WILL_DEL both keep the default "downloading" text.
			if (task.status == STATUS_DOWNLOADED) {
				updateText = "已下载完成,点击安装";
			} else if (task.status == STATUS_DOWNLOAD_FAILED) {
				updateText = "下载失败";
			} else if (task.status == STATUS_NO_DOWNLOAD) {
				updateText = "准备下载中...";
			} else if (task.status == STATUS_PAUSE) {
				updateText = "已暂停";
			}
			remoteViews.setTextViewText(R.id.framework_ad_download_progress_tv, updateText);
			remoteViews.setProgressBar(R.id.framework_ad_progress, 100, (int) task.updatePercentage, false);

			task.notification = builder.build();
			task.builder = builder;

			Notification notification = task.notification;
			// The user cannot swipe it away; it goes only through the cancel button,
			// cancleNotification, or replacement by a final notification.
			notification.flags |= Notification.FLAG_NO_CLEAR;

			// 发出状态栏通知
			mNotificationManager.notify((int)task.id, notification);
		}
	}

	/**
	 * Adding the same listener twice has no effect.
	 */
	public void addDownloadStatueListener(IDownloadServiceStatueListener l) {
		if (!mDownloadServiceStatueListeners.contains(l)) {
			mDownloadServiceStatueListeners.add(l);
		}
	}

	public void removeDownloadStatueListener(IDownloadServiceStatueListener l) {
		if (mDownloadServiceStatueListeners != null) {
			mDownloadServiceStatueListeners.remove(l);
		}
	}

	/******************************* 分割线，认为下面是内部方法 ********************************/
	private void changeNotification(DownloadTask task, int count) {

		if (task == null) {
			return;
		}

		if (lastUpdateMap == null) {
			lastUpdateMap = new HashMap<Long, Integer>();
		}

		// -1 means no new value: the last count stored for this task id is used, or 0 if none. The
		// count is only bookkeeping, since the drawn progress always comes from
		// task.updatePercentage.
		if (count == -1) {
			Integer lastProgress = lastUpdateMap.get(task.id);
			if (lastProgress != null) {
				count = lastProgress;
			}
			if (count == -1) {
				count = 0;
			}
		}

		lastUpdateMap.put(task.id, count);

		// Tasks with no notification built yet (showInNotification off, or not reached
		// createNotification) are skipped; the bar is indeterminate while fileSize is 0.
		if (task.isUserNewUi) {
			updateDownloadTaskNotif(task);
			return;
		} else if (task.notification == null) {
			return;
		}

		// 调整Notification，带进度条
		task.builder.setProgress(100, (int) task.updatePercentage, (task.fileSize == 0));
		if (task.isRunning) {
			task.builder.setContentText("正在下载... ").setContentInfo(BaseUtil.byteToMb(task.downloadSpeed));
		} else {
			task.builder.setContentText("下载暂停中").setContentInfo("");
		}

		Notification notification = task.builder.build();
		notification.flags |= Notification.FLAG_NO_CLEAR;

		// 发出状态栏通知
		mNotificationManager.notify((int)task.id, notification);
	}

	/**
	 * Posted to the main-thread handler because most callers run on download threads.
	 */
	private void showToast(final String text) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				ToastCompat.makeText(getApplicationContext(), text, Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * Used for the "tap to resume" notification after errors; flags 0 reuse a matching
	 * PendingIntent as is.
	 */
	private PendingIntent createPauseOrCanclePendingIntent(String action, String url) {
		Intent pauseIntent = new Intent(this, DownloadService.class);
		pauseIntent.putExtra(ACTION, action);
		pauseIntent.putExtra(DOWNLOADURL, url);
		XmLogger2.log(TAG, "createPauseOrCanclePendingIntent " + action);
		PendingIntent pendingIntent = PendingIntent.getService(this, url.hashCode() + action.hashCode(), pauseIntent, 0);
		return pendingIntent;
	}

	/**
	 * Builds a final notification without a progress bar; iscan sets auto-cancel on tap, and
	 * tickerText may be null.
	 */
	private Notification setLastEventInfo(String contentTitle, String contentText, String tickerText,
			PendingIntent contentIntent, boolean iscan) {
		// 调整Notification，没有进度条

		NotificationCompat.Builder builder = XmNotificationCreater
				.setSmallIcon(this, NotificationChannelUtils.newNotificationBuilder(this))
				.setContentTitle(contentTitle).setContentText(contentText).setContentIntent(contentIntent)
				.setTicker(tickerText).setWhen(System.currentTimeMillis()).setAutoCancel(iscan);

		return builder.build();
	}

	/**
	 * Uses the same int cast of the task id that notify used.
	 */
	private void cancleNotification(long id) {
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.cancel((int)id);
	}

	/**
	 * Also changes service-wide state: showInNotification and openAppAction are overwritten by
	 * every start intent, even one that yields no task. AppAd intents take precedence and get no
	 * path or saved offsets, so they download from zero into the default location.
	 */
	private DownloadTask getDownloadTask(Intent intent) {
		if (intent != null) {
			showInNotification = intent.getBooleanExtra(SHOWINNOTIFICATION, true);
			boolean isGameApk = intent.getBooleanExtra(IS_GAME_APK, false);
			String downResultKey = intent.getStringExtra(SHALLKEEPKEY);
			if (intent.hasExtra(OPENG_APP_ACTION)) {
				openAppAction = intent.getStringExtra(OPENG_APP_ACTION);
			}

			if (intent.hasExtra(APPAD)) {
				String appAdStr = intent.getStringExtra(APPAD);
				Gson gson = new Gson();
				Advertis appAd = gson.fromJson(appAdStr, Advertis.class);
				DownloadTask task = new DownloadTask();
				task.keepDownResultKey = downResultKey;
				// The creation time serves as both notification id and lastUpdateMap key.
				task.id = System.currentTimeMillis();
				task.url = appAd.getLinkUrl();
				task.name = appAd.getName();
				task.isAutoNotifyInstall = appAd.getIsAutoNotifyInstall();
				task.isGameApk = isGameApk;

				XmLogger2.logInfo(TAG, "isAutoNotifyInstall(appad):" + task.isAutoNotifyInstall);
				return task;
			}
			{
				String gameId = intent.getStringExtra(GAME_ID);
				String fileName = intent.getStringExtra("file_name");
				String downloadUrl = intent.getStringExtra("download_url");
				String savePath = intent.getStringExtra("save_path");

				int downloadType = intent.getIntExtra(DOWNLOAD_TYPE, 0);
				boolean isAutoNotifyInstall = intent.getBooleanExtra("isAutoNotifyInstall", false);

				XmLogger2.logInfo(TAG, "isAutoNotifyInstall:" + isAutoNotifyInstall);
				XmLogger2.logInfo(TAG, "mFileName:" + fileName);
				XmLogger2.logInfo(TAG, "mDownloadUrl:" + downloadUrl);

				if (!TextUtils.isEmpty(downloadUrl)) {
					DownloadTask task = new DownloadTask();
					task.gameId = gameId;
					task.id = System.currentTimeMillis();
					task.url = downloadUrl;
					task.name = fileName;
					task.path = savePath;
					task.downloadType = downloadType;

					long fileSize = SharedPreferencesUtil.getInstance(this).getLong(task.url + "fileSize");
					long tempSize = SharedPreferencesUtil.getInstance(this).getLong(task.url);

					// Offsets are restored only if both are positive: 40000 of 100000 saved gives
					// updatePercentage 40.
					if (fileSize > 0 && tempSize > 0) {
						task.fileSize = fileSize;
						task.tempSize = tempSize;
						task.updatePercentage = tempSize * 100 / fileSize;
					}

					task.keepDownResultKey = downResultKey;
					task.isAutoNotifyInstall = isAutoNotifyInstall;
					task.isGameApk = isGameApk;

					return task;
				}
			}
		}
		return null;
	}

	/**
	 * Per-download mutable state shared by the main thread and its DownloadThread; only isRunning
	 * is volatile. Identity is the URL alone: equals and hashCode ignore every other field, and a
	 * task with a null url equals nothing, not even itself.
	 */
	public class DownloadTask {
		public String url;
		public String name;
		public String path;
		public String fileName;
		/**
		 * Total bytes from the server; 0 means unknown or not fetched yet.
		 */
		public long fileSize;
		public long id;
		public String gameId;
		/**
		 * One of the STATUS_* values, written by both the main thread and the download thread.
		 */
		public int status = STATUS_NO_DOWNLOAD;
		/**
		 * Automatic retries so far. It is reset to 0 when a user or a new intent starts the task,
		 * and increased only by UpdateHandler's retry branch.
		 */
		public int retryCount = 0;
		/**
		 * Highest whole percent published, which only rises within a run; it is restored from
		 * saved offsets on a new task.
		 */
		public long updatePercentage = 0;

		/**
		 * Bytes per second from the last one-second tick, shown via BaseUtil.byteToMb.
		 */
		public double downloadSpeed = 0;
		/**
		 * True from creation. Cleared from other threads by pause and remove and polled in the
		 * read loop, hence volatile.
		 */
		public volatile boolean isRunning = true;
		public int downloadType = 0;
		public boolean isAutoNotifyInstall;
		/**
		 * Once the custom layout is used, changeNotification always rebuilds through
		 * updateDownloadTaskNotif.
		 */
		public boolean isUserNewUi;

		/**
		 * transient keeps Gson from writing these into the download_task_his preference.
		 */
		public transient Notification notification;
		public transient NotificationCompat.Builder builder;

		public String keepDownResultKey;

		/**
		 * Bytes already in the .temp file, used as the resume offset.
		 */
		public long tempSize;
		public boolean isGameApk;

		/**
		 * path/name without an extension; the finished file is this plus ".apk" and the partial
		 * one this plus ".temp".
		 */
		public String getFilePath() {
			return path + File.separator + name;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((url == null) ? 0 : url.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (obj != null && obj instanceof DownloadTask) {
				DownloadTask task = (DownloadTask) obj;
				if (url != null && task.url != null) {
					return url.equals(task.url);
				}
			}
			return false;
		}

	}

	/**
	 * Handles DownloadThread results on the main looper. Each branch notifies listeners first.
	 * Error branches show a "tap to resume" notification, the retry branch starts a new thread,
	 * and DOWN_OK prepares installation.
	 */
	@SuppressLint("HandlerLeak")
	private class UpdateHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			Notification notification = null;
			DownloadTask task = (DownloadTask) msg.obj;
			if (task != null) {
				String title;
				// Without a name, the URL is used as the notification title.
				if (TextUtils.isEmpty(task.name)) {
					title = task.url;
				} else {
					title = task.name;
				}

				switch (msg.what) {
				case REQUEST_TIME_OUT_RETRY: // 超时重试
					handleError(task.url);
					// The status is rechecked because the user may have resumed or removed the
					// task during the retry delay; only a task that is still failed is retried.
					if (task.status == STATUS_DOWNLOAD_FAILED) {
						task.retryCount++;
						// 下载失败时直接重试
						new DownloadThread(task).start();
					}
					break;
				case REQUEST_TIME_OUT: // 请求超时
					handleError(task.url);
					notification = setLastEventInfo(title, "下载中断，点击继续", null,
							createPauseOrCanclePendingIntent(RESUME_ACTION, task.url), false);

					break;
				case DOWN_ERROR: // 下载出错
					handleError(task.url);
					notification = setLastEventInfo(title, "下载中断，点击继续", null,
							createPauseOrCanclePendingIntent(RESUME_ACTION, task.url), false);
					break;
				case HANDLER_PAUSE: // 暂停下载
					handlePause(task.url);
					break;
				case HANDLER_REMOVE: // 删除下载
					handleRemove(task.url);
					break;
				case DOWN_OK: // 下载完成
					File fileForTask = new File(task.getFilePath() + ".apk");
					String string = fileForTask.getName().toUpperCase();

					if (TextUtils.isEmpty(string) || !string.endsWith(".APK")) {
						return;
					} else {
						try {
							Intent installIntent = null;
							Uri uri = null;

							if (Build.VERSION.SDK_INT >= 24) {
								uri = FileProvider.getUriForFile(DownloadService.this,
										"com.ximalaya.ting.android.fileprovider", fileForTask);
							} else {

								uri = Uri.fromFile(fileForTask);
							}

							String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());

							String mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
							installIntent = new Intent(Intent.ACTION_VIEW);
							installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

							// If no MIME type is found, installIntent carries no data and no
							// automatic install screen is opened.
							if (!TextUtils.isEmpty(mimetype)) {
								if (Build.VERSION.SDK_INT >= 24) {
									installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
								}
								installIntent.setDataAndType(uri, mimetype);
								if (task.isAutoNotifyInstall) {
									// 自动弹出安装界面
									Intent autoInstallIntent = new Intent(Intent.ACTION_VIEW);
									if (Build.VERSION.SDK_INT >= 24) {
										autoInstallIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
									}
									autoInstallIntent.setDataAndType(uri, mimetype);
									autoInstallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									// Ensures an activity can handle the install intent before
									// starting it, so startActivity is never called with nothing
									// to receive it.
									if (autoInstallIntent.resolveActivity(getPackageManager()) != null) {
										startActivity(autoInstallIntent);
									}
								}
							}

							// Tapping the final notification opens installIntent.
							PendingIntent pendingIntent = PendingIntent.getActivity(DownloadService.this, 0,
									installIntent, 0);

							notification = setLastEventInfo(task.name, "下载成功 ,点击打开", task.name + "下载完成",
									pendingIntent, false);

							// 下载成功回调
							downloadSuccessSaveModle(task);

						} catch (Exception e) {
							// A failure anywhere in this block, such as FileProvider rejecting the
							// path, also skips downloadSuccessSaveModle and the final
							// notification.
							XmLogger2.log(TAG, "The selected file can't be shared: " + string);
						}
					}

					break;
				}
				// Cancelling before notifying under the same id replaces the non-clearable
				// progress notification with the final one.
				if (notification != null) {
					cancleNotification(task.id);
					mNotificationManager.notify((int)task.id, notification);
				}
			}
		}
	}

	/**
	 * One thread per attempt; every automatic retry creates a new one.
	 */
	private class DownloadThread extends Thread {
		private DownloadTask task;

		/**
		 * Constructing a thread records the task in the download_task_his preference list, which
		 * ignores URLs already there.
		 */
		public DownloadThread(DownloadTask task) {
			this.task = task;
			saveDownloadTaskBySharePre(task);
		}

		@Override
		public void run() {
			XmLogger2.log("mydownload", "start" + task.name +"@"+task.retryCount);
			Message message = null;
			try {
				boolean emptyForName = TextUtils.isEmpty(task.name);
				// Shown only on a first attempt (retryCount 0), with notifications on, and at most
				// once per RETRY_TIME across all tasks.
				if (showInNotification && task.retryCount <= 0 && (System.currentTimeMillis() - timeMillis) > RETRY_TIME) {
					showToast("开始下载" + (emptyForName ? "" : task.name));
					timeMillis = System.currentTimeMillis();
				}

				// Without a mounted SD card nothing is downloaded, no message is sent, and the
				// task keeps its status.
				if (FileUtil.checkSdcardMounted()) {
					// Result codes: Integer.MAX_VALUE means stopped by pause or remove, a positive
					// value is the size of a finished file, and 0 or -1 is a failure.
					long downloadCoutn = DownloadService.this.downloadUpdateFile(task);
					// 暂停或删除
					if (downloadCoutn == Integer.MAX_VALUE) {
						message = Message.obtain();
						if (task.status == STATUS_WILL_DEL) {
							message.what = HANDLER_REMOVE;
						} else {
							message.what = HANDLER_PAUSE;
							task.status = STATUS_PAUSE;
						}
						message.obj = task;
					} else if (downloadCoutn > 0) {
						message = Message.obtain();
						message.what = DOWN_OK;
						message.obj = task;
						task.status = STATUS_DOWNLOADED;
						precentMap.remove(task.url);
						// Lets other code check completion later through a boolean preference
						// under a key chosen by the caller.
						if (!TextUtils.isEmpty(task.keepDownResultKey)) {
							SharedPreferencesUtil.getInstance(getApplicationContext())
									.saveBoolean(task.keepDownResultKey, true);
						}
					} else {
						task.status = STATUS_DOWNLOAD_FAILED;
						message = Message.obtain();
						message.what = getErrorMessage(task, DOWN_ERROR);
						message.obj = task;
						XmLogger2.log("mydownload", "downloadCoutn" + downloadCoutn);
					}
				} else {
					showToast("未检测到SD卡，请确认SD状态后重试");
				}
			} catch (SocketTimeoutException e) {
				XmLogger2.logError("DownloadService : 4 " + e);
				message = Message.obtain();
				message.what = getErrorMessage(task, REQUEST_TIME_OUT);
				message.obj = task;
				task.status = STATUS_DOWNLOAD_FAILED;

			} catch (IOException ie) {
				XmLogger2.logObject("DownloadService : 5 " + ie);
				message = Message.obtain();
				message.what = getErrorMessage(task, DOWN_ERROR);
				message.obj = task;
				task.status = STATUS_DOWNLOAD_FAILED;

			} finally {
				XmLogger2.log("mydownload", task.retryCount + ":finally" + (message != null ? message.what : "null"));
				if (message != null && mHandler != null) {
					// Retries are delayed RETRY_TIME ms for retryCount up to 10, then
					// 2^(retryCount - 10) ms.
					if (message.what == REQUEST_TIME_OUT_RETRY) {
						int retryTime = 0;
						if (task.retryCount > 10) {
							retryTime = (int) Math.pow(2, task.retryCount - 10);
						} else {
							retryTime = RETRY_TIME;
						}
						mHandler.sendMessageDelayed(message, retryTime);
					} else {
						// With notifications off, non-retry messages are dropped, so listeners get
						// no success, error, pause or remove callback from here and
						// downloadSuccessSaveModle does not run.
						if (showInNotification) {
							mHandler.sendMessage(message);
						}
					}
				}
				// 下载完成的任务移出列表
				if (task.status == STATUS_DOWNLOADED) {
					// Finished tasks leave the list, so a later start intent for the same URL
					// creates a new task.
					mDownloadTaskList.remove(task);
				}
			}
		}
	}

	// 保存下载任务记录，已存在的任务不重复保存
	private synchronized void saveDownloadTaskBySharePre(DownloadTask task) {
		// Reads the JSON list under "download_task_his", returns if any entry already has this
		// URL, otherwise appends the task and saves the list asynchronously through AsyncGson.
		if (task == null || TextUtils.isEmpty(task.url))
			return;
		final SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance(this);
		String jsonStr = sharedPreferencesUtil.getString("download_task_his");
		List<DownloadTask> list = null;
		if (!TextUtils.isEmpty(jsonStr)) {
			Type type = new TypeToken<List<DownloadTask>>() {
			}.getType();
			Gson gson = new Gson();
			list = gson.fromJson(jsonStr, type);
			if (list == null || list.isEmpty())
				list = new ArrayList<DownloadTask>();
			else {
				boolean isDuplicate = false;
				for (DownloadTask downloadTask : list) {
					if (task.url.equals(downloadTask.url)) {
						isDuplicate = true;
						break;
					}
				}
				if (isDuplicate)
					return;
			}
		} else {
			list = new ArrayList<DownloadTask>();
		}

		if (list == null)
			list = new ArrayList<DownloadTask>();
		list.add(task);
		AsyncGson<List<DownloadTask>> asyncGson = null;
		try {
			asyncGson = new AsyncGson<List<DownloadTask>>();
			asyncGson.toJson(list, new AsyncGson.IResult<String>() {

				@Override
				public void postResult(String result) {
					sharedPreferencesUtil.saveString("download_task_his", result);
				}

				@Override
				public void postException(Exception e) {
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears both resume keys first, even when no history entry exists, so a later task for this
	 * URL starts from zero. Only the first history entry with the URL is removed, and the loop
	 * stops right after.
	 */
	private void removeDownloadTaskBySharePre(String url) {
		if (TextUtils.isEmpty(url))
			return;
		final SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance(this);

		// 清除断点续传记录
		SharedPreferencesUtil.getInstance(this).removeByKey(url + "fileSize");
		SharedPreferencesUtil.getInstance(this).removeByKey(url);

		String jsonStr = sharedPreferencesUtil.getString("download_task_his");
		List<DownloadTask> list = null;
		if (!TextUtils.isEmpty(jsonStr)) {
			Type type = new TypeToken<List<DownloadTask>>() {
			}.getType();
			Gson gson = new Gson();
			list = gson.fromJson(jsonStr, type);
			if (list == null || list.isEmpty())
				return;
		} else {
			return;
		}
		for (DownloadTask task : list) {
			if (url.equals(task.url)) {
				list.remove(task);
				AsyncGson<List<DownloadTask>> asyncGson = new AsyncGson<List<DownloadTask>>();
				asyncGson.toJson(list, new AsyncGson.IResult<String>() {

					@Override
					public void postResult(String result) {
						sharedPreferencesUtil.saveString("download_task_his", result);
					}

					@Override
					public void postException(Exception e) {
					}
				});
				break;
			}
		}
	}

	/**
	 * The handle* helpers run on the caller's thread: the main thread from UpdateHandler and
	 * handleStart, the download thread for the early handlePause in downloadUpdateFile.
	 */
	private void handleDownloadOK(String url, String path) {
		for (IDownloadServiceStatueListener lis : mDownloadServiceStatueListeners) {
			lis.onDownloadSuccessCallBack(url, path);
		}

		XmLogger2.log(TAG, "handleDownloadOK   " + url + "    " + path);
	}

	/**
	 * Called for both retrying and final failures, so a listener may see several errors for one
	 * download.
	 */
	private void handleError(String url) {
		for (IDownloadServiceStatueListener lis : mDownloadServiceStatueListeners) {
			lis.onDownloadErrorCallBack(url);
		}

		XmLogger2.log(TAG, "handleError   " + url);
	}

	/**
	 * Fires once per attempt, including each automatic retry and each restart after a size
	 * mismatch.
	 */
	private void handleStart(String url) {
		for (IDownloadServiceStatueListener lis : mDownloadServiceStatueListeners) {
			lis.onStartCallBack(url);
		}

		XmLogger2.log(TAG, "handleStart   " + url);
	}

	/**
	 * Fires twice when a thread starts on an already-paused task: once directly from
	 * downloadUpdateFile and once from HANDLER_PAUSE.
	 */
	private void handlePause(String url) {
		for (IDownloadServiceStatueListener lis : mDownloadServiceStatueListeners) {
			lis.onPauseCallBack(url);
		}

		XmLogger2.log(TAG, "handlePause   " + url);
	}

	/**
	 * Called from removeDownload and again from UpdateHandler when a running thread exits after
	 * removal.
	 */
	private void handleRemove(String url) {
		for (IDownloadServiceStatueListener lis : mDownloadServiceStatueListeners) {
			lis.onRemoveCallBack(url);
		}

		XmLogger2.log(TAG, "handleRemove   " + url);
	}

}
