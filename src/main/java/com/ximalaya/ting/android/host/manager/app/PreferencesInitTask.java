/*
 * Initializes the upload manager in doInBackground and creates the SharedPreferences helper there,
 * so it already exists when other code asks for it.
 */
package com.ximalaya.ting.android.host.manager.app;

import com.ximalaya.ting.android.host.manager.q.UploadManager2;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

class PreferencesInitTask extends MyAsyncTask<Void, Void, Void> {
    final ApplicationManager controller;

    PreferencesInitTask(ApplicationManager controller) {
        super();
        this.controller = controller;
    }

    @Override
    protected Void doInBackground(Void... aParams) {
        UploadManager2.init(this.controller.mainApplication.realApplication);
        // 预先加载 SharedPreferences
        SharedPreferencesUtil.getInstance(this.controller.mainApplication.realApplication);
        return null;
    }
}
