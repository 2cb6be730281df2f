/*
 * Scans the directories found under rootDir and, for each one that holds a detail.json, reads that
 * file as a JSON array: index 1 is the core version and index 5 is its description. Each result is
 * packed into a Bundle together with the directory's absolute path. The outcome is posted to the
 * main thread through handler as a ListSuccessTask or a ListFailureTask. A null array, rather than
 * an empty one, means no cores were found.
 */
package app.archive;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.cocos.game.CocosGameCoreManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 列出基座: 读取每个基座目录下的 detail.json ([1] 为核心版本号, [5] 为版本描述),
 * 并在主线程回调结果
 */
public class CoreListTask implements Runnable {

    public final String rootDir;
    public final Handler handler;
    public boolean started = false;
    public final CocosGameCoreManager.CoreListListener listener;

    public CoreListTask(String url, CocosGameCoreManager.CoreListListener callback) {
        rootDir = url;
        listener = callback;
        // A handler on the main looper lets run execute on any thread while every result is still
        // delivered on the main thread.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void run() {
        started = true;
        ArrayList<String> collector = new ArrayList<String>();
        FileUtils2.collectDirs(rootDir, collector);
        // With no directories at all, success is posted with a null array instead of an empty one.
        if(collector.isEmpty()){
            handler.post(new ListSuccessTask(this, null));
            return;
        }
        List<Bundle> infoBundles = new ArrayList<>();
        for(String dir:collector){
            File detailFile = new File(dir, "detail.json");
            // Directories without detail.json are skipped silently and are not treated as errors.
            if(!detailFile.exists()){
                continue;
            }
            String detailPath = detailFile.getAbsolutePath();
            JSONArray coreInfo = TextUtils.isEmpty(detailPath) ? null : FileUtils2.readJsonArray(detailPath);
            Bundle bundle = new Bundle();
            String version = null;
            if(coreInfo != null){
                try {
                    // If index 1 or 5 is missing or null, getString throws and the field stays
                    // null, but the entry is still added. For example, a three-element array gives
                    // a version and no description.
                    version = coreInfo.getString(1);
                } catch (JSONException e) {
                    Log.e("a", e.toString());
                }
            }
            bundle.putString("rt_core_version", version);
            String versionDesc = null;
            if(coreInfo != null){
                try {
                    versionDesc = coreInfo.getString(5);
                } catch (JSONException e) {
                    Log.e("a", e.toString());
                }
            }
            bundle.putString("rt_core_version_desc", versionDesc);
            // A null parent aborts the whole scan with a failure, and entries collected so far are
            // dropped.
            if(detailFile.getParentFile() != null){
                bundle.putString("rt_core_path", detailFile.getParentFile().getAbsolutePath());
                infoBundles.add(bundle);
                continue;
            }
            IllegalAccessException error = new IllegalAccessException("can not access file "+detailFile.getAbsolutePath());
            handler.post(new ListFailureTask(this, error));
            return;
        }
        // Reached when every directory lacked detail.json, which gives the same null result as
        // having no directories.
        if(infoBundles.isEmpty()){
            handler.post(new ListSuccessTask(this, null));
            return;
        }
        Bundle[] result = infoBundles.toArray(new Bundle[0]);
        handler.post(new ListSuccessTask(this, result));
    }
}
