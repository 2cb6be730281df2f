/*
 * ConchRoomResource calls every registered listener each time a non-empty room list has been
 * rebuilt into the background map.
 */
package com.ximalaya.ting.android.host.common.appresource;

public interface IConchRoomResourceListener {

    void onCategoryResourceUpdate();

}
