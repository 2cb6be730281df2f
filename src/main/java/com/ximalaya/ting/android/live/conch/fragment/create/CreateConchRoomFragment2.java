/*
 * A room-settings dialog built from the same arguments as its parent, whose onRoomCreated only
 * closes the dialog. Because its runtime class differs, onResume reports "room_create" and not
 * "room_edit".
 */
package com.ximalaya.ting.android.live.conch.fragment.create;

import android.os.Bundle;

import com.ximalaya.ting.android.live.conch.model.CreateRoomResult;

public class CreateConchRoomFragment2 extends ChangRoomModeFragment {
    @Override
    protected void onRoomCreated(CreateRoomResult result) {
        dismissAllowingStateLoss();
    }

    public static CreateConchRoomFragment2 newInstance(long chatRoomId, long modeId, String initialTitle) {
        CreateConchRoomFragment2 fragment = new CreateConchRoomFragment2();
        Bundle bundle = new Bundle();
        bundle.putLong("id", modeId);
        bundle.putString("text", initialTitle);
        bundle.putLong("roomId", chatRoomId);
        fragment.setArguments(bundle);
        return fragment;
    }
}
