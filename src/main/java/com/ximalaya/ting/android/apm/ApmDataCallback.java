package com.ximalaya.ting.android.apm;

/**
 * Takes the records of the modules while a debugger is attached (instead of the statistics).
 */
public interface ApmDataCallback {
    void onReceiveData(String subModuleName, String uploadStrategy, String data);
}
