/*
 * Receives the create-room response. On success the result is stored on the fragment before
 * onRoomCreated runs, and on failure a long toast shows the error code and message.
 */
package com.ximalaya.ting.android.live.conch.fragment.create;

import android.widget.Toast;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.fixtoast.ToastCompat;
import com.ximalaya.ting.android.live.conch.model.CreateRoomResult;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class CreateRoomCallback implements IDataCallBack<CreateRoomResult> {
    final CreateConchRoomFragment fragment;

    CreateRoomCallback(CreateConchRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable CreateRoomResult result) {
        // result may be null; it is stored and forwarded as is.
        fragment.createResult = result;
        fragment.onRoomCreated(result);
    }

    @Override
    public void onError(int code, String message) {
        ToastCompat.makeText(fragment.mActivity, "创建失败:" + code + "-" + message, Toast.LENGTH_LONG).show();
    }

}
