package com.ximalaya.ting.android.xmlog.manager;

/** Told when the log directory had to be cleaned (stray files removed, old files dropped). */
public interface IUploadXlogFileFullHandler {

    void uploadData(String data);
}
