/*
 * Installs a game package archive: it validates the request Bundle, unzips the archive into the
 * content path and records the install in the detail JSON file. The work in run happens on
 * whatever thread calls it, while every listener callback (start, progress, failure, success) is
 * posted to the Handler. On success the posted runnable also removes the game id from the
 * pendingFutures and installTasks maps supplied by the caller; on failure an InstallFailureTask is
 * posted instead. Unless merging, a failed unzip or detail write deletes the content directory.
 */
package app.archive;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.cocos.game.CocosGamePackageManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.WeakHashMap;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PackageInstallTask implements Runnable {

    /**
     * Set to true at the start of run; run never clears it.
     */
    public boolean installing = false;
    /**
     * Filled from rt_package_game_id in run; the success callback uses it as the key to remove
     * from both maps.
     */
    public String gameId = "";
    public final Handler handler;
    /**
     * Shared with the caller; this class touches it only from the Handler thread, on success.
     */
    public final WeakHashMap<String, Future<?>> pendingFutures;
    public final WeakHashMap<String, PackageInstallTask> installTasks;
    public final Bundle packageArgs;
    public final CocosGamePackageManager.PackageInstallListener installListener;

    public PackageInstallTask(@NonNull Handler handler, @NonNull WeakHashMap<String, Future<?>> pendingFutures,
            @NonNull WeakHashMap<String, PackageInstallTask> installTasks, @NonNull Bundle packageArgs,
            @NonNull CocosGamePackageManager.PackageInstallListener installListener) {
        this.handler = handler;
        this.pendingFutures = pendingFutures;
        this.installTasks = installTasks;
        this.packageArgs = packageArgs;
        this.installListener = installListener;
    }

    public static void notifyError(PackageInstallTask task, Throwable t) {
        Handler handler = task.handler;
        handler.post(new InstallFailureTask(task, t));
    }

    @Override
    public void run() {
        this.installing = true;
        // Content and detail paths default to empty strings when absent, unlike the required keys
        // below, whose absence fails the install.
        final String path = this.packageArgs.getString("rt_package_content_path", "");
        final String detailPath = this.packageArgs.getString("rt_package_detail_path", "");
        String str = "installing to " + path;

        gameId = this.packageArgs.getString("rt_package_game_id");
        if (gameId == null) {
            handler.post(new InstallFailureTask(this,
                    new IllegalArgumentException("can't find package id from rt_package_game_id")));
            return;
        }

        String path2 = this.packageArgs.getString("rt_package_path");
        if (path2 == null) {
            handler.post(new InstallFailureTask(this,
                    new IllegalArgumentException("can't find package path fromrt_package_path")));
            return;
        }

        String version = this.packageArgs.getString("rt_package_version");
        if (version == null) {
            handler.post(new InstallFailureTask(this,
                    new IllegalArgumentException("can't find package version from rt_package_version")));
            return;
        }

        String hash = this.packageArgs.getString("rt_package_hash");
        // An absent or empty hash skips the check; otherwise the archive at rt_package_path must
        // have exactly this MD5.
        if (!TextUtils.isEmpty(hash) && !hash.equals(Md5Util.md5FilePath(path2))) {
            handler.post(new InstallFailureTask(this, new Throwable("MD5 don't match")));
            return;
        }

        final String extra = this.packageArgs.getString("rt_package_extra");
        // merge keeps existing content on failure; deleteCpk defaults to true, so the archive is
        // removed after success unless the request says otherwise.
        final boolean merge = this.packageArgs.getBoolean("rt_package_merge", false);
        final boolean deleteCpk = this.packageArgs.getBoolean("rt_package_delete_cpk", true);

        final String subpackage = this.packageArgs.getString("rt_package_subpackage_root");
        // A subpackage root means this archive adds a subpackage, so old content is kept and the
        // root is recorded in the detail file.
        final boolean noSubpackageRoot = TextUtils.isEmpty(subpackage);

        // a full install that isn't merged replaces the old content
        if (noSubpackageRoot && !merge) {
            FileUtils2.deleteDirectory(path, null);
        }

        // Start is reported only after validation, so a rejected request produces a failure with
        // no start.
        this.handler.post(new Runnable() {

            @Override
            public void run() {
                PackageInstallTask.this.installListener.onInstallStart();
            }
        });

        // Unzips the archive into the content path; the callbacks below report progress, failure,
        // completion and cancellation.
        ZipUtils.unzip(path2, path, "", null, false, new ZipUtils.ProgressCallback() {

            @Override
            public void onProgress(final float percent) {
                String str = "percent: " + percent;
                PackageInstallTask.this.handler.post(new Runnable() {

                    @Override
                    public void run() {
                        PackageInstallTask.this.installListener.onInstallProgress(percent);
                    }
                });
            }

            @Override
            public void onError(String error, Throwable t) {
                String str = "onUnzipFailed: " + error;
                if (!merge) {
                    FileUtils2.deleteDirectory(path, null);
                }
                notifyError(PackageInstallTask.this, t);
            }

            @Override
            public void onComplete() {
                String detailText = "unknown error";
                // Existing detail JSON is read and extended rather than replaced, so earlier
                // subpackages survive; if nothing is read, it starts from an empty object.
                JSONObject originDetailJo = FileUtils2.readJsonObject(detailPath);
                if (originDetailJo == null) {
                    originDetailJo = new JSONObject();
                }

                try {
                    JSONArray subpackages;
                    if (!noSubpackageRoot) {
                        subpackages = originDetailJo.optJSONArray("subpackages");
                        if (subpackages == null) {
                            subpackages = new JSONArray();
                        }
                        // Appends without checking for duplicates, so installing the same
                        // subpackage twice lists it twice.
                        subpackages.put(subpackage);
                        originDetailJo.put("subpackages", subpackages);
                    }

                    originDetailJo.put("rt_package_game_id", gameId);
                    originDetailJo.put("rt_package_version", version);
                    if (extra != null) {
                        originDetailJo.put("rt_package_extra", extra);
                    }
                }
                catch (JSONException e) {
                    if (!merge) {
                        FileUtils2.deleteDirectory(path, null);
                    }
                    notifyError(PackageInstallTask.this, e.getCause());
                    return;
                }

                FileWriter writer = null;
                try {
                    // The detail file is overwritten with the merged object; the archive is
                    // deleted only after the write succeeds.
                    writer = new FileWriter(new File(detailPath));
                    writer.write(originDetailJo.toString());
                    writer.flush();
                    if (deleteCpk) {
                        FileUtils2.deleteFile(path2);
                    }

                    // Map cleanup and onInstallSuccess run together on the Handler thread, after
                    // the detail data is on disk.
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            pendingFutures.remove(gameId);
                            installTasks.remove(gameId);
                            installListener.onInstallSuccess();
                        }
                    });
                }
                catch (IOException e) {
                    if (!merge) {
                        FileUtils2.deleteDirectory(path, null);
                    }
                    notifyError(PackageInstallTask.this, e);
                }
                finally {
                    // Close runs whatever the outcome; a close failure is only logged and doesn't
                    // change the reported result.
                    if (writer != null) {
                        try {
                            writer.close();
                        }
                        catch (IOException e2) {
                            String message = e2.getMessage();
                            if (message == null) {
                                message = detailText;
                            }
                            Log.e("rt_package_install_task", message);
                        }
                    }
                }
            }

            @Override
            public boolean isCancelled() {
                // Cancellation is signalled by interrupting the thread running the unzip;
                // onCancelled then reports an InterruptedException as a failure.
                return Thread.currentThread().isInterrupted();
            }

            @Override
            public void onCancelled() {
                notifyError(PackageInstallTask.this, new InterruptedException("installPackage" +
                        ".onUnzipInterrupt"));
            }
        });
    }
}
