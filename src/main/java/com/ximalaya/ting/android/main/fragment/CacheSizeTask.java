/*
 * Adds the downloaded-file size to the cache size off the UI thread and formats the total as a
 * readable size string. It then hands that string to the fragment through doAfterAnimation,
 * wrapped in a CacheSizeReadyHandler.
 */
package com.ximalaya.ting.android.main.fragment;

import com.ximalaya.ting.android.framework.util.FileUtil;
import com.ximalaya.ting.android.framework.util.StringUtil;
import com.ximalaya.ting.android.host.util.ServiceLocator;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;

class CacheSizeTask extends MyAsyncTask<Void, Void, String> {
    final SettingFragment fragment;

    CacheSizeTask(SettingFragment settingFragment) {
        this.fragment = settingFragment;
    }

    @Override
    protected String doInBackground(Void... params) {
        // The two sizes are summed before formatting, so one string covers both stores.
        return StringUtil.getFriendlyFileSize(ServiceLocator.getDownloadService().getDownloadedFileSize() + FileUtil.getCachesSize());
    }

    @Override
    protected void onPostExecute(String result) {
        fragment.doAfterAnimation(new CacheSizeReadyHandler(CacheSizeTask.this, result));
    }
}
