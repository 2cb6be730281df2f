package com.ximalaya.ting.android.xmlog.action;

import com.ximalaya.ting.android.xmlog.XmLogger;

import java.io.File;
import java.util.List;

/**
 * What the log library needs from the app: where the log files live, whether and how they are
 * uploaded, and the realtime ("sync") channel.
 */
public interface IUploadHandler {

    /** Whether the finished log files may be uploaded now. */
    boolean canUpdate();

    /** Whether realtime log entries may be sent now. */
    boolean canUploadSyncLog();

    /** Directory for the writer's cache; empty means the library's default. */
    String getCacheDir();

    /** Directory the log files are written to; empty means the library's default. */
    String getFileDir();

    /** JSON of the parameters common to every entry, or null. */
    String getGlobalParams();

    String getUploadDir();

    /** An entry echoed while single-log debugging is on. */
    void onDebugLog(String type, String subType, String content);

    /** Uploads finished log files. */
    void uploadFileList(List<File> fileList);

    /** Sends one realtime entry. */
    void uploadSyncLog(XmLogger.Builder builder);
}
