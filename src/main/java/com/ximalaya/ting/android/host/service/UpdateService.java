/*
 * Downloads an update APK from a started service and reports progress and the result through
 * notifications. onStartCommand reads the name, URL, expected size and MD5 from the intent, then
 * gives a handler bound to this service to a runnable on a new thread. downloadApk streams the
 * file into saveDir/apkName.temp, resumes a partial download with a Range request using a position
 * and a total saved in shared preferences, checks the size and MD5, and renames the file to .apk.
 * The handler turns result codes into notifications or stops the service, and reads fields that
 * the other steps set.
 */
package com.ximalaya.ting.android.host.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.ximalaya.ting.android.cpumonitor.CpuMonitorAspect;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.FileProviderUtil;
import com.ximalaya.ting.android.framework.util.FileUtil;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.hybrid.utils.Md5Util;
import com.ximalaya.ting.android.host.manager.ActivityStarter;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.opensdk.player.appnotification.NotificationChannelUtils;
import com.ximalaya.ting.android.opensdk.player.appnotification.XmNotificationCreater;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class UpdateService extends Service {
    private static final String TAG = UpdateService.class.getCanonicalName();
    /**
     * These static join-point descriptors belong to the printStackTrace calls in downloadApk. The
     * static initializer builds them once, so LogAspect can be told after each stack trace is
     * printed.
     */
    private static JoinPoint.StaticPart pointDisconnect = null;
    private static JoinPoint.StaticPart pointStreamClose = null;
    private static JoinPoint.StaticPart pointCatchDownload = null;
    private static JoinPoint.StaticPart pointFinalClose = null;
    /**
     * Base file name for both the .temp and the .apk file, and the title of the result
     * notifications.
     */
    private String apkName;
    String downloadUrl;
    private Intent launchIntent;
    private PendingIntent pendingIntent;
    private NotificationManager notificationManager;
    public NotificationCompat.Builder builder;
    /**
     * Never changed, so the progress, success and failure notifications replace one another in a
     * single slot.
     */
    private int notificationId = 0;
    /**
     * The handler reads this to find the finished APK. downloadApk gets its directory as a
     * parameter instead, so both must name the same folder or the install step cannot find the
     * file.
     */
    String saveDir;
    private String apkMd5;
    /**
     * Byte count from the intent, 0 when the extra is missing. A finished download whose final
     * offset differs from it is thrown away.
     */
    private int expectedSize;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("UpdateService.java", UpdateService.class);
        pointDisconnect = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 309);
        pointStreamClose = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 309);
        pointCatchDownload = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 292);
        pointFinalClose = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 309);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, which Android can deliver when it restarts a sticky service, skips
        // everything, so no download starts.
        if (intent != null) {
            this.apkName = intent.getStringExtra("apk_name");
            this.downloadUrl = intent.getStringExtra("download_url");
            this.expectedSize = intent.getIntExtra("kye_apk_size", 0);
            this.apkMd5 = intent.getStringExtra("key_apk_md5");
            this.notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
            // This call comes after notificationManager is set, because both the download and the
            // handler post through it.
            startDownloadThread();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Posts the first progress notification at 0%, with a tap action that opens the main activity
     * (reusing it if it is already on top). The builder is kept so downloadApk can update this
     * same notification in place.
     */
    private void showProgressNotification() {
        // This is kept as a field alongside the pending intent built from it.
        this.launchIntent = new Intent(this, ActivityStarter.getMainActivity());
        this.launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Case 4 in the handler also uses this pendingIntent as the tap action of the failure
        // notification. If the failure happens before this method runs, that tap action is null.
        this.pendingIntent = PendingIntent.getActivity(this, 0, this.launchIntent, 0);
        this.builder = XmNotificationCreater.setSmallIcon(this, NotificationChannelUtils.newNotificationBuilder(this))
                .setWhen(System.currentTimeMillis())
                .setContentTitle("更新")
                .setProgress(100, 0, false)
                .setContentText("正在升级... ")
                .setContentInfo(BaseUtil.byteToMb(0.0d))
                .setTicker(getString(R.string.host_app_name) + "正在升级")
                .setPriority(1)
                .setAutoCancel(false);

        Notification notification = this.builder.build();

        this.notificationManager.notify(this.notificationId, notification);
    }

    private void startDownloadThread() {
        // The handler is created on the calling thread, so its messages are handled there, not on
        // the download thread. A blank Message goes to the runnable together with the handler.
        UPHandler updateHandler = new UPHandler(this);
        Message msg = new Message();
        new Thread(new UpdateCheckRunnable(this, msg, updateHandler), "check-downloadSize").start();
    }


    /**
     * Handles result codes: 3 posts an install notification and opens the installer, 4 posts a
     * failure notification, and anything else stops this service.
     */
    static class UPHandler extends Handler {
        private static JoinPoint.StaticPart pointHandleMessage = null;

        /**
         * A soft reference, so a queued message does not by itself keep the service alive.
         * handleMessage returns quietly once the reference is cleared.
         */
        private SoftReference<UpdateService> serviceRef;

        static {
            initJoinPoints();
        }

        UPHandler(UpdateService service) {
            this.serviceRef = new SoftReference<>(service);
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("UpdateService.java", UPHandler.class);
            pointHandleMessage = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "handleMessage", "com.ximalaya.ting.android.host.service.UpdateService$UPHandler",
                            "android.os.Message", "msg", "", "void"), 329);
        }

        @Override
        public void handleMessage(Message msg) {
            // The CPU monitor is told on entry, and on exit inside finally, so the exit is
            // reported even after the early returns.
            JoinPoint point = Factory.makeJP(pointHandleMessage, this, this, msg);
            try {
                CpuMonitorAspect.getInstance().onMethodEnter(point);
                if (serviceRef == null) return;
                UpdateService service = serviceRef.get();
                if (service == null) return;
                Notification notification;
                switch (msg.what) {
                    case 3:
                        try {
                            // Must match the name downloadApk renames to: saveDir/apkName.apk.
                            File newfile = new File(service.saveDir + "/" + service.apkName + ".apk");
                            Intent installintent = new Intent(Intent.ACTION_VIEW);
                            FileProviderUtil.setIntentDataAndType(service, installintent, "application/vnd.android.package-archive", newfile, true);
                            service.pendingIntent = PendingIntent.getActivity(service, 0, installintent, 0);
                            notification = XmNotificationCreater
                                    .setSmallIcon(service, NotificationChannelUtils.newNotificationBuilder(service))
                                    .setContentTitle(service.apkName)
                                    .setContentText("下载成功，点击安装")
                                    .setContentIntent(service.pendingIntent).build();
                            service.notificationManager.notify(service.notificationId, notification);
                            // On API 24 and above, the installer needs read permission on the
                            // content URI.
                            if (Build.VERSION.SDK_INT >= 24) {
                                installintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            }
                            ToolUtil.checkIntentAndStartActivity(service.getBaseContext(), installintent);
                        } catch (Exception e) {
                            XmLogger2.log(getTag(), "The selected file can't be shared: " + service.apkName);
                        }
                        break;
                    case 4:
                        notification = XmNotificationCreater
                                .setSmallIcon(service, NotificationChannelUtils.newNotificationBuilder(service))
                                .setContentTitle(service.apkName)
                                .setContentText("下载失败")
                                .setContentIntent(service.pendingIntent).build();
                        service.notificationManager.notify(service.notificationId, notification);
                        break;
                    // Every code other than 3 and 4 stops the service. Codes 3 and 4 leave it
                    // running.
                    default:
                        service.stopSelf();
                        break;
                }
            } finally {
                CpuMonitorAspect.getInstance().onMethodExit(point);
            }
        }
    }

    static String getTag() {
        return TAG;
    }

    /**
     * This method is synchronized, so one download at a time writes the temp file. It returns the
     * total byte size on success. It returns 0 when saveDir is empty or the directory cannot be
     * created. Any other Exception is rethrown as a new Exception that carries only the message.
     */
    final synchronized long downloadApk(String url, String saveDir) throws Exception {
        if (TextUtils.isEmpty(saveDir)) {
            return 0L;
        }
        HttpURLConnection connection = null;
        BufferedInputStream input = null;
        RandomAccessFile output = null;
        boolean dirReady = false;
        long totalSize;
        try {
            try {
                connection = (HttpURLConnection) (new URL(url)).openConnection();
                connection.setRequestMethod("GET");
                connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/38.0.2125.111 Safari/537.36");
                connection.setRequestProperty("Accept", "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
                connection.setRequestProperty("Accept-Language", "zh-CN");
                connection.setRequestProperty("Charset", "UTF-8");
                connection.setInstanceFollowRedirects(true);
                connection.setConnectTimeout(20000);
                // Resume state is keyed by URL: url+"fileSize" holds the server's total and
                // url+"startPosition" the last saved write offset. tempSize is the length of the
                // partial file on disk.
                long fileSize = SharedPreferencesUtil.getInstance(this).getLong(url + "fileSize");
                long position = SharedPreferencesUtil.getInstance(this).getLong(url + "startPosition");
                long tempSize = FileUtil.getFileSize(saveDir + "/" + this.apkName + ".temp");
                // resume only when the saved position still fits the partial file
                if (position > 0L && position < fileSize && position <= tempSize) {
                    // Example: a saved position of 1000 with a size of 5000 asks for
                    // "bytes=1000-4999", the remaining 4000 bytes.
                    connection.setRequestProperty("Range", "bytes=" + position + "-" + (fileSize - 1L));
                } else {
                    // Otherwise the download starts over and writes from offset 0, over any old
                    // temp bytes.
                    fileSize = 0L;
                    position = 0L;
                }

                int responseCode = connection.getResponseCode();
                // 200 is a full response and 206 a partial one. A 301, 302 or 303 that was not
                // followed automatically also ends the download here.
                if (responseCode != 200 && responseCode != 206) {
                    if (301 == responseCode || 303 == responseCode || 302 == responseCode) {
                        throw new Exception("download url change!");
                    }

                    throw new Exception("network error!");
                }

                String contentLength = connection.getHeaderField("Content-length");
                String contentRange = connection.getHeaderField("Content-Range");
                // A Content-Range such as "bytes 1000-4999/5000" gives its total from the text
                // after the last '/', here 5000. Without it, Content-Length is used. If both are
                // missing or not numbers, parseLong throws and the download fails.
                totalSize = Long.parseLong(!TextUtils.isEmpty(contentRange)
                        ? contentRange.substring(contentRange.lastIndexOf(47) + 1) : contentLength);
                if (position > 0L) {
                    // The resume is rejected when the server's total no longer matches the saved
                    // size. The saved keys and the temp file are dropped, so the next attempt
                    // starts from 0.
                    if (fileSize != totalSize) {
                        SharedPreferencesUtil.getInstance(this).removeByKey(url + "startPosition");
                        SharedPreferencesUtil.getInstance(this).removeByKey(url + "fileSize");
                        FileUtil.deleteDir(saveDir + "/" + this.apkName + ".temp");
                        throw new Exception("file size error!");
                    }

                    totalSize = fileSize;
                } else {
                    // On a fresh start the total is saved so that a later run can resume against
                    // it.
                    SharedPreferencesUtil.getInstance(this).saveLong(url + "fileSize", totalSize);
                }

                File dir = new File(saveDir);
                // If the directory neither exists nor can be made, the body is skipped and the
                // method later returns 0 without throwing.
                if (dir.exists() || dir.mkdirs()) {
                    dirReady = true;
                    this.showProgressNotification();
                    File tempFile = new File(saveDir, this.apkName + ".temp");
                    byte[] buffer = new byte[4096];
                    input = new BufferedInputStream(connection.getInputStream());
                    output = new RandomAccessFile(tempFile, "rw");
                    // Seeking to the resume offset puts the new bytes right after the partial
                    // data.
                    output.seek(position);
                    long lastTime = System.currentTimeMillis();
                    long lastPosition = 0L;
                    while (true) {
                        int read = input.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        output.write(buffer, 0, read);
                        position += read;
                        // refresh progress and saved position at most once per second
                        if (System.currentTimeMillis() - lastTime > 1000L) {
                            // The percentage is taken against totalSize-1. For example, 2500 of
                            // 5000 bytes gives 250000/4999 = 50. A 0 is raised to 1 so the bar
                            // shows it has started.
                            int progress = (int) (100L * position / (totalSize - 1L));
                            if (progress == 0) {
                                progress = 1;
                            }

                            // Bytes per second since the last update. For example, 2,000,000 bytes
                            // in 1250 ms gives 1,600,000.
                            double speed = (position - lastPosition) * 1000.0D / (System.currentTimeMillis() - lastTime);
                            // This saved offset, written at most once a second, is what a later
                            // run resumes from. Bytes written after the last save are downloaded
                            // again.
                            SharedPreferencesUtil.getInstance(this).saveLong(url + "startPosition", position);
                            lastTime = System.currentTimeMillis();
                            this.builder.setProgress(100, progress, false);
                            this.builder.setContentText("正在下载... ").setContentInfo(BaseUtil.byteToMb(speed));
                            this.notificationManager.notify(this.notificationId, this.builder.build());
                            lastPosition = position;
                        }
                    }

                    // The final offset must equal the size from the intent, so when that extra is
                    // missing every download fails here. On a mismatch the resume state and the
                    // temp file are cleared.
                    if (position <= 0L || position != this.expectedSize) {
                        SharedPreferencesUtil.getInstance(this).removeByKey(url + "startPosition");
                        SharedPreferencesUtil.getInstance(this).removeByKey(url + "fileSize");
                        FileUtil.deleteDir(tempFile);
                        throw new Exception("file size error!");
                    }

                    // The byte count is complete, so resume state is cleared whatever the checks
                    // below find.
                    SharedPreferencesUtil.getInstance(this).removeByKey(url + "startPosition");
                    SharedPreferencesUtil.getInstance(this).removeByKey(url + "fileSize");
                    String md5 = Md5Util.md5File(tempFile);
                    // An empty MD5, a different one, or a null expected MD5 all delete the temp
                    // file.
                    if (TextUtils.isEmpty(md5) || !md5.equals(this.apkMd5)) {
                        FileUtil.deleteDir(tempFile);
                        throw new Exception("download wrong file!");
                    }

                    // Any old APK is deleted before the rename. A failed rename is tried once more
                    // before giving up and clearing the temp file.
                    FileUtil.deleteDir(saveDir + "/" + this.apkName + ".apk");
                    if (!tempFile.renameTo(new File(saveDir, this.apkName + ".apk"))) {
                        FileUtil.deleteDir(saveDir + "/" + this.apkName + ".apk");
                        if (!tempFile.renameTo(new File(saveDir, this.apkName + ".apk"))) {
                            SharedPreferencesUtil.getInstance(this).removeByKey(url + "startPosition");
                            SharedPreferencesUtil.getInstance(this).removeByKey(url + "fileSize");
                            FileUtil.deleteDir(tempFile);
                            throw new Exception("rename file error!");
                        }
                    }
                }
            } catch (Exception e) {
                // Each failure above is logged and its stack trace printed, with LogAspect told
                // afterwards. It is then rethrown as a plain Exception, which drops the original
                // type and cause.
                XmLogger2.log(TAG, e.getMessage());
                JoinPoint point = Factory.makeJP(pointCatchDownload, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(point);
                }
                throw new Exception(e.getMessage());
            }
        } catch (Throwable t) {
            // Any throwable closes the stream, the file and the connection before it is rethrown.
            // A close error is printed but does not replace the original.
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Exception closeError) {
                JoinPoint point = Factory.makeJP(pointFinalClose, this, closeError);
                try {
                    closeError.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(point);
                }
            }
            throw t;
        }

        // Reached only when the directory could not be made. The streams were never opened, so
        // only the connection is closed.
        if (!dirReady) {
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception e) {
                    JoinPoint point = Factory.makeJP(pointDisconnect, this, e);
                    try {
                        e.printStackTrace();
                    } finally {
                        LogAspect.getInstance().afterPrintStackTrace(point);
                    }
                }
            }
            return 0L;
        }

        // On this path both streams are open, because dirReady is set just before they are created
        // and any failure after that leaves through the catch.
        try {
            input.close();
            output.close();
            if (connection != null) {
                connection.disconnect();
            }
        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(pointStreamClose, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
        }
        return totalSize;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and works only when started.
        return null;
    }
}
