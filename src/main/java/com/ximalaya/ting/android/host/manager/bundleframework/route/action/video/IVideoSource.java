package com.ximalaya.ting.android.host.manager.bundleframework.route.action.video;

/**
 * A video to play, as IVideoFunctionAction.getVideoSource builds it.
 */
public interface IVideoSource {
}
