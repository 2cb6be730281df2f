/*
 * Abstract base that holds either a local file path or a video info bean, depending on which
 * constructor runs, so the other one stays null. It also keeps an upload flag that starts true.
 */
package com.ximalaya.ting.android.main.common.model;

public abstract class AsyncItem {

    public AsyncItem(String localPath) {
        mLocalPath = localPath;
    }

    protected String mLocalPath;

    public String getLocalFilePath() {
        return mLocalPath;
    }

    private boolean needUpload = true;

    public boolean isNeedUpload() {
        return needUpload;
    }

    public void setNeedUpload(boolean needUpload) {
        this.needUpload = needUpload;
    }
    protected VideoInfoBean mVideoInfoBean;

    public AsyncItem(VideoInfoBean videoInfoBean) {
        mVideoInfoBean = videoInfoBean;
    }
}
