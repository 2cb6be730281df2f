/*
 * Installs a plugin by unpacking a downloaded package into the plugin directory, skipping the
 * unpack when the plugin is already current. run hashes the package with MD5 and compares that
 * hash with the one stored in the detail JSON; a match with an existing plugin directory only
 * posts success. Otherwise the old JSON and plugin files are deleted and the package is unzipped,
 * and progress, cancellation and failure are relayed to the callback. After unpacking, the new
 * hash is written to the detail JSON and the package file is removed. Callback work is posted to
 * the handler, and errors go through reportError, which also deletes the plugin path.
 */
package app.archive;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cocos.game.CocosGamePluginManagerV2;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginInstallTask implements Runnable {

    /**
     * Callbacks are posted to this handler instead of running on the worker thread that executes
     * run.
     */
    public final Handler handler;
    public final Bundle args;
    public final String packagePath;
    public final String pluginPath;
    public final String detailJsonPath;
    public final InstallCallback callback;

    public interface InstallCallback {
    }

    public PluginInstallTask(@NonNull Handler handler, @NonNull Bundle args, @NonNull InstallCallback callback) {
        this.handler = handler;
        this.args = args;
        this.packagePath = args.getString("rt_plugin_package_path");
        this.pluginPath = args.getString("path");
        this.detailJsonPath = args.getString("plugin_detail_json_path");
        this.callback = callback;
    }

    /**
     * Deletes whatever was unpacked, so no partial plugin directory remains, then posts the
     * failure to the handler.
     */
    public static void reportError(PluginInstallTask task, Throwable throwable) {
        FileUtils2.deleteFile(task.pluginPath, (ArrayList) null);
        task.handler.post(new PluginInstallFailureTask(task, throwable));
    }

    @Override
    public void run() {
        File detailJsonFile = new File(detailJsonPath);
        File pluginFile = new File(pluginPath);
        File packageFile = new File(packagePath);
        String packageHash = Md5Util.md5File(packageFile);
        if (detailJsonFile.exists()) {
            JSONObject jsonObject = FileUtils2.readJsonFile(detailJsonFile);
            if (jsonObject != null) {
                String hashCode = jsonObject.optString("rt_plugin_package_hash");
                // Reinstalling is skipped only when the stored hash is non-empty, equals the
                // current package MD5, and the plugin directory still exists.
                if (!TextUtils.isEmpty(hashCode) && hashCode.equals(packageHash) && pluginFile.exists()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ((PluginInstallManager.InstallHandler) callback).onInstallSucceeded(args);
                        }
                    });
                    // hash值相同，只需要触发onInstallSucceeded回调就可以
                    return;
                }
            }
            // 确保pluginPath路径下的文件都是最新插件的数据，需要先删除所有的解压文件
            if (!detailJsonFile.delete()) {
                // Failing to delete the old detail JSON is treated as an I/O failure, which also
                // clears the plugin path.
                reportError(this, new Throwable("io exception"));
                return;
            }
            if (pluginFile.exists()) {
                FileUtils2.deleteFile(pluginFile);
            }
        }
        ZipUtils.unzip(packagePath, pluginPath, "", null, false, new ZipUtils.ProgressCallback() {
            @Override
            public void a(float percent) {
                String message = "percent: " + percent;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        PluginInstallManager.InstallHandler installHandler = (PluginInstallManager.InstallHandler) callback;
                        String provider = args.getString("provider");
                        String version = args.getString("version");
                        // Listeners are looked up under provider_version, or the provider alone
                        // when no version is given; e.g. provider "foo" with version "2" uses
                        // "foo_2".
                        String pluginKey = !TextUtils.isEmpty(version) ? provider + "_" + version : provider;
                        Map<String, Object> installInfo = installHandler.this$0.installingPlugins.get(pluginKey);
                        // Nothing is reported when no install entry exists for this key.
                        if (installInfo != null) {
                            List<CocosGamePluginManagerV2.PluginInstallListener> listeners =
                                    (List<CocosGamePluginManagerV2.PluginInstallListener>) installInfo.get("listeners");
                            // listeners get the progress as a whole percentage
                            int progress = (int) (percent * 100.0F);
                            // The cast truncates, so a fraction of 0.427 is reported as 42.
                            for (CocosGamePluginManagerV2.PluginInstallListener listener : listeners) {
                                listener.onInstallProgress(args, progress);
                            }
                        }
                    }
                });
            }

            @Override
            public void c() {
                // 取消安装
                reportError(PluginInstallTask.this, new InterruptedException("installPackage.onUnzipInterrupt"));
            }

            @Override
            public boolean b() {
                // Reports whether the worker thread has been interrupted, so an interrupt of this
                // task can stop the unpack.
                return Thread.currentThread().isInterrupted();
            }

            @Override
            public void a() {
                // If no readable detail JSON exists a new object is started; existing fields are
                // kept and only the package hash is set.
                JSONObject jsonObject = FileUtils2.readJsonFile(detailJsonPath);
                if (jsonObject == null) {
                    jsonObject = new JSONObject();
                }
                try {
                    jsonObject.put("rt_plugin_package_hash", packageHash);
                } catch (JSONException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ((PluginInstallManager.InstallHandler) callback).onInstallSucceeded(args);
                        }
                    });
                    return;
                }
                // Success is posted only after the JSON with the new hash is written, so the next
                // run can skip unpacking; the package is deleted afterwards, and a write failure
                // is reported instead.
                try (FileWriter writer = new FileWriter(detailJsonPath)) {
                    writer.write(jsonObject.toString());
                    writer.flush();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ((PluginInstallManager.InstallHandler) callback).onInstallSucceeded(args);
                        }
                    });
                    FileUtils2.deleteFile(packagePath);
                } catch (IOException e) {
                    reportError(PluginInstallTask.this, e);
                }
            }

            @Override
            public void a(String error, Throwable throwable) {
                String message = "onUnzipFailed: " + error;
                // Only the throwable reaches reportError; the error text stays in the local
                // message.
                reportError(PluginInstallTask.this, throwable);
            }
        });
    }

}
