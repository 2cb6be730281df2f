package com.ximalaya.ting.android.host.hybrid.provider.file;

import com.ximalaya.ting.android.hybridview.provider.ActionProvider;

/**
 * The page's "file" actions: saving a file and uploading files, whole or in slices.
 */
public class FileProvider extends ActionProvider {

    public FileProvider() {
        addAction("saveFile", SaveFileAction.class);
        addAction("uploadFile", UploadFileAction.class);
        addAction("sliceUploadFile", SliceUploadFileAction.class);
    }
}
