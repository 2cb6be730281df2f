package com.ximalaya.ting.android.xmnetmonitor.networkflowmonitor;

/** Receives each traffic window that is due for upload. */
public interface OnDataCallback {

    void onData(FlowUploadData data);
}
