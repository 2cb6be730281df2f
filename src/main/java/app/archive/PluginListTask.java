/*
 * Lists the plugins installed under dir by scanning its subdirectories and posting the result or
 * an interruption failure to handler. Each subdirectory name is read as provider or
 * provider_version, and a sibling detail file "<name>.detail.json" can exclude it. One callback is
 * posted per run.
 */
package app.archive;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cocos.game.CocosGamePluginManagerV2;

import java.io.File;
import java.util.HashSet;

import org.json.JSONObject;

public class PluginListTask implements Runnable {
    public final File dir;
    public final CocosGamePluginManagerV2.PluginListListener listener;
    public final Handler handler;

    public PluginListTask(@NonNull Handler handler, @NonNull File dir, CocosGamePluginManagerV2.PluginListListener listener) {
        this.handler = handler;
        this.dir = dir;
        this.listener = listener;
    }

    @Override
    public void run() {
        HashSet<Bundle> result = new HashSet<>();
        // A missing dir, or one that is not a directory, yields a success with an empty array.
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    // Interruption is checked before each entry; once interrupted, only the
                    // failure is posted and no partial list is delivered.
                    if (Thread.currentThread().isInterrupted()) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onListFailure(new InterruptedException("list package interrupted"));
                            }
                        });
                        return;
                    }

                    String name = file.getName();
                    String message = "listing checking plugin dir: " + name;
                    if (file.isDirectory()) {
                        // The detail file sits beside the plugin directory, e.g.
                        // "/plugins/maps_1.2.detail.json" for "/plugins/maps_1.2", not inside it.
                        File detailFile = new File(String.format("%s%s", file.getAbsolutePath(), ".detail.json"));
                        // When readJson gives null the directory is still listed; only a present
                        // detail with an empty hash excludes it.
                        JSONObject detail = FileUtils2.readJson(detailFile);
                        // A detail file without a package hash marks an incomplete plugin.
                        if (detail != null && TextUtils.isEmpty(detail.optString("rt_plugin_package_hash"))) {
                            continue;
                        }

                        if (!TextUtils.isEmpty(name)) {
                            Bundle dto = new Bundle();
                            String absolutePath = file.getAbsolutePath();
                            dto.putString("path", absolutePath);

                            // Splits at the first underscore, so "maps_1_2" gives provider "maps"
                            // and version "1_2"; a name without one gets no version key.
                            int split = name.indexOf("_");
                            if (split == -1) {
                                dto.putString("provider", name);
                                String logMessage = String.format("provider: %s\npath: %s", name, absolutePath);
                            } else {
                                String provider = name.substring(0, split);
                                String version = name.substring(split + 1);
                                dto.putString("provider", provider);
                                dto.putString("version", version);
                                String logMessage = String.format("provider: %s\nversion: %s\npath: %s", provider, version, absolutePath);
                            }
                            result.add(dto);
                        }
                    }
                }
            }
        }

        // Order follows the HashSet, not the directory listing.
        Bundle[] bundles = new Bundle[result.size()];
        result.toArray(bundles);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onListSuccess(bundles);
            }
        });
    }
}
