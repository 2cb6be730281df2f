/*
 * Implemented by tab fragments; HomeFragmentController calls it only on the first fragment shown.
 */
package com.ximalaya.ting.android.host.activity.tab;

/**
 * 主页tab fragment，首次展示时通知其请求未读数据
 */
public interface IInitTabFragment {


    void setShouldRequestUnReadData();

}
