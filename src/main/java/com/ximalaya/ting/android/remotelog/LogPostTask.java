/*
 * Turns a log model into JSON on whatever thread runs it and sends it over the RemoteLog's
 * connection. RemoteLog posts it to AsyncTask when logging from the main thread.
 */
package com.ximalaya.ting.android.remotelog;

import com.google.gson.Gson;
import com.ximalaya.ting.android.remotelog.model.LogModel;

// log moves to worker thread if it's called on main thread
class LogPostTask implements Runnable {

    final RemoteLog remoteLog;
    final LogModel model;

    LogPostTask(RemoteLog remoteLog, LogModel model) {
        this.remoteLog = remoteLog;
        this.model = model;
    }

    @Override
    public void run() {
        if (RemoteLog.gson == null) {
            RemoteLog.gson = new Gson();
        }
        remoteLog.connection.send(RemoteLog.gson.toJson(model));
    }
}
