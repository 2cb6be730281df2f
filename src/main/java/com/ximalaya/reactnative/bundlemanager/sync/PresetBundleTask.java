/*
 * Installs a bundle preset in the APK assets unless the manager already holds the same or a newer
 * version. It then saves the bundle in BundleManager, reports a SyncResult to the listener and
 * logs an "assemblePresetBundle" statistics event. Codes: 0 already current, 1 installed and
 * saved, 2 save returned false, 4 assembly failure, 5 store exception.
 */
package com.ximalaya.reactnative.bundlemanager.sync;

import android.util.Log;

import com.ximalaya.reactnative.ReactNativeSettings;
import com.ximalaya.reactnative.bundle.FileBundle;
import com.ximalaya.reactnative.bundle.RNBundle;
import com.ximalaya.reactnative.manager.BundleManager;
import com.ximalaya.reactnative.manager.SyncCallback;
import com.ximalaya.reactnative.manager.exception.BundleStoreException;
import com.ximalaya.reactnative.statistics.StatisticsManager;

import java.io.File;
import java.util.HashMap;

public class PresetBundleTask extends SyncTask<FileBundle> {

    public PresetBundleTask(FileBundle bundle, SyncCallback listener, int priority) {

        super(bundle, listener, priority);
    }

    @Override
    public Boolean call() {

        String bundleName = bundle.getBundleName();

        long time = System.currentTimeMillis();

        BundleManager bundleManager = BundleManager.getInstance();

        RNBundle cachedBundle = bundleManager.getBundle(bundleName);

        int result;

        // Keeps the installed copy when it is newer than or identical to the preset; in that case
        // nothing is unpacked and SyncResult(0) is reported.
        if (cachedBundle != null && (cachedBundle.isNewerThan(bundle) || bundle.isSameNameAndVersion(cachedBundle))) {

            if (listener != null) {
                listener.onComplete(bundleName, true, new SyncResult(0));
            }

            return true;
        }

        SyncException syncException = null;
        StringBuilder mark = new StringBuilder();
        try {
            // A fresh BundleAssembler is created for each task using the application context.
            File file = new BundleAssembler(ReactNativeSettings.getApplication()).assemblePresetBundle(bundle);

            // A null result or a missing directory counts as an assembly failure, code 4.
            if (file == null || !file.exists()) {

                result = 4;

            } else {

                // The bundle is registered only after its files are in place; saveBundle returning
                // false gives code 2, and a thrown store exception gives code 5.
                boolean installedOk = bundleManager.saveBundle(bundle);

                result = installedOk ? 1 : 2;
            }
        } catch (SyncException e) {
            syncException = e;
            mark.append(syncException.getMessage());
            mark.append("\n");
            mark.append(Log.getStackTraceString(syncException));

            result = 4;

        } catch (BundleStoreException e) {
            syncException = new SyncException(7);
            mark.append(e.getMessage());
            mark.append("\n");
            mark.append(Log.getStackTraceString(e));

            result = 5;

        } catch (Exception e) {
            syncException = new SyncException(-1);
            mark.append(e.getMessage());
            mark.append("\n");
            mark.append(Log.getStackTraceString(e));

            result = 4;
        }

        long runloopTime = System.currentTimeMillis() - time;

        // Only code 1 counts as success; code 0 is produced only by the early return above.
        boolean syncResult = result == 1;
        if (listener != null) {
            listener.onComplete(bundleName, syncResult, new SyncResult(result));
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("bundle", bundle.getBundleName());
        params.put("version", bundle.getVersion());
        params.put("suc", syncResult);
        params.put("runloop", runloopTime);
        if (!syncResult) {
            params.put("note", mark.toString());
            if (syncException != null) {
                params.put("errorcode",syncException.getErrorCode());
                params.put("errormsg",syncException.getErrorMessage());
            }
        }

        StatisticsManager.getInstance().trackEvent("assemblePresetBundle", params);

        return syncResult;
    }
}
