package com.ximalaya.ting.android.routeservice.service.downloadurl;

import com.ximalaya.ting.android.routeservice.base.IService;

/**
 * Lets the player find the local file of a downloaded track.
 */
public interface IDownloadUrlForPlayService extends IService {

    String getDownloadUrl(long trackId);
}
