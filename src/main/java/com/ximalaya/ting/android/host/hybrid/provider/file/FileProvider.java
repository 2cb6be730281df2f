/*
 * Gives hybrid pages the file actions; the constructor pairs three names (save, upload, sliced
 * upload) with the classes that handle them.
 */
package com.ximalaya.ting.android.host.hybrid.provider.file;

import com.ximalaya.ting.android.hybridview.provider.ActionProvider;

/**
 * "file" 服务：保存文件、上传文件和分片上传。
 */
public class FileProvider extends ActionProvider {

    public FileProvider() {
        super();
        addAction("saveFile", SaveFileAction.class);
        addAction("sliceUploadFile", SliceUploadFileAction.class);
        addAction("uploadFile", UploadFileAction.class);
    }
}
