package com.ximalaya.ting.android.live.host.scrollroom.fragment;

/**
 * desc:滑动直播间加载页，房间加载时显示在翻页容器里
 */
public interface ISlideLoadingFragment {
}
