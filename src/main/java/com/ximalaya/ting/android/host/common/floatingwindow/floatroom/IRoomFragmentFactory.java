/*
 * Factory contract building a room fragment from source and room id.
 */
package com.ximalaya.ting.android.host.common.floatingwindow.floatroom;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;

public interface IRoomFragmentFactory {
    BaseFragment newRoomFragment(int sourceFrom, long roomId);
}
