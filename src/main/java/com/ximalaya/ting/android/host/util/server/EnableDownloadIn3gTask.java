/*
 * Saves, off the main thread, a preference that enables downloading over mobile data, then runs
 * the given dialog callback on completion. The preference write happens in doInBackground and the
 * callback runs in onPostExecute.
 */
package com.ximalaya.ting.android.host.util.server;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

final class EnableDownloadIn3gTask extends MyAsyncTask<Void, Void, Boolean> {
    final DialogBuilder.DialogCallback callback;

    EnableDownloadIn3gTask(DialogBuilder.DialogCallback callback) {
        this.callback = callback;
    }
    @Override
    protected Boolean doInBackground(Void... params) {
        // Without an application context no preference is written and the result is false.
        if (BaseApplication.getMyApplicationContext() != null) {
            SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext()).saveBoolean("is_download_enabled_in_3g", true);
            return true;
        }
        return false;
    }
    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // The result is not checked, so the callback runs even when nothing was saved.
        if (callback != null) {
            callback.onExecute();
        }
    }
}
