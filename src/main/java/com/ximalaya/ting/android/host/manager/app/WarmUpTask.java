/*
 * Calls the controller's initWorkerTasks from doInBackground and returns nothing, so that work
 * runs outside the calling code.
 */
package com.ximalaya.ting.android.host.manager.app;

import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;

class WarmUpTask extends MyAsyncTask<Void, Void, Void> {
    final ApplicationManager controller;

    WarmUpTask(ApplicationManager controller) {
        super();
        this.controller = controller;
    }

    @Override
    protected Void doInBackground(Void... aParams) {
        this.controller.initWorkerTasks();
        return null;
    }
}
