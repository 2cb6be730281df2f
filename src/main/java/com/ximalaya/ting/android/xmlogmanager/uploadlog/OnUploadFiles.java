package com.ximalaya.ting.android.xmlogmanager.uploadlog;

import java.io.File;
import java.util.List;

/**
 * Told of the log files about to be uploaded.
 */
public interface OnUploadFiles {
    void onUploadFile(List<File> files);
}
