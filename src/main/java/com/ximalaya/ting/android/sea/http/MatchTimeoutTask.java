/*
 * Posted by getVoiceMatchChatUser to run two seconds after a match request starts, and decides how
 * the caller hears the outcome. A parked user takes priority over a parked error. An error is
 * passed on with its code, or -1 if the code is null, and with a default "match failed" message
 * when its text is empty. If nothing is parked yet, it sets the shared flag so that
 * MatchResultRelay forwards the late outcome directly.
 */
package com.ximalaya.ting.android.sea.http;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.sea.model.VoiceMatchChatUser;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

final class MatchTimeoutTask implements Runnable {
    final AtomicReference<VoiceMatchChatUser> result;
    final IDataCallBack<VoiceMatchChatUser> callback;
    final AtomicReference<Pair<Integer, String>> error;
    final AtomicBoolean timedOut;

    MatchTimeoutTask(@NonNull AtomicReference<VoiceMatchChatUser> result, @NonNull IDataCallBack<VoiceMatchChatUser> callback, @NonNull AtomicReference<Pair<Integer, String>> error, @NonNull AtomicBoolean timedOut) {
        this.result = result;
        this.callback = callback;
        this.error = error;
        this.timedOut = timedOut;
    }

    @Override
    public void run() {
        if (result.get() != null) {
            callback.onSuccess(result.get());
        } else if (error.get() != null && error.get() != null) {
            Integer code = error.get().first;
            String msg = error.get().second;
            if (TextUtils.isEmpty(msg)) {
                msg = "匹配失败";
            }

            callback.onError(code != null ? code : -1, msg);
        } else {
            timedOut.set(true);
        }
    }
}
