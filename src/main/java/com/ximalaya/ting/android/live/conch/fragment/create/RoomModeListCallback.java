/*
 * Passes the room mode list from either success variant to the fragment's loadModes. The String
 * first argument of the pair form is ignored, and errors are dropped with no feedback.
 */
package com.ximalaya.ting.android.live.conch.fragment.create;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.common.appresource.ConchRoomModeList;
import com.ximalaya.ting.android.host.data.request.IPairDataCallback;

class RoomModeListCallback implements IPairDataCallback<String, ConchRoomModeList> {
    final CreateConchRoomFragment fragment;

    RoomModeListCallback(CreateConchRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String _default, ConchRoomModeList modes) {
        fragment.loadModes(modes);
    }

    @Override
    public void onSuccess(@Nullable ConchRoomModeList modes) {
        // modes may be null and is forwarded as is.
        fragment.loadModes(modes);

    }

    @Override
    public void onError(int code, String msg) {

    }
}
