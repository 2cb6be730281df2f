package com.ximalaya.ting.android.routeservice.service.weikedownloadurl;

import com.ximalaya.ting.android.routeservice.base.IService;

/**
 * Lets the player find the local file of a downloaded weike track, and pauses or resumes those
 * downloads.
 */
public interface IWeikeDownloadUrlForPlayService extends IService {

    String getWeikeDownloadUrl(String downloadId);

    boolean hasUnFinishDownloadtasks();

    boolean isWeikeTrackDownloadedAndFileExist(String encryptTrackId);

    void pauseAllWeikeDownloadTasksByNet(boolean needShowToast, boolean onlyNet);

    void resumeAllWeikeDownloadTasksByNet(boolean onlyNet, boolean needShowToast);

    void userLogout(long uid, boolean forceCancelAll);

    void userChange(long uid, boolean forceCancelAll);
}
