package com.ximalaya.ting.android.live.host.liverouter.video;

/**
 * 视频直播页面相关跳转业务
 */
public interface IVideoFragmentAction {
}
