/*
 * Receives the outcome of the online-chat match request and works with MatchTimeoutTask through
 * one shared flag and two atomic holders, so the outcome is held back until the two-second timer
 * has fired. While the flag is still false, a user or an error code and message is parked for the
 * timer to deliver. Once the timer has set the flag, the outcome goes straight to the caller's
 * callback.
 */
package com.ximalaya.ting.android.sea.http;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.sea.model.VoiceMatchChatUser;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

final class MatchResultRelay implements IDataCallBack<VoiceMatchChatUser> {
    final AtomicBoolean finished;
    final IDataCallBack<VoiceMatchChatUser> callback;
    final AtomicReference<VoiceMatchChatUser> successResult;
    final AtomicReference<Pair<Integer, String>> errorResult;

    MatchResultRelay(@NonNull AtomicBoolean finished, @NonNull IDataCallBack<VoiceMatchChatUser> callback, @NonNull AtomicReference<VoiceMatchChatUser> successResult, @NonNull AtomicReference<Pair<Integer, String>> errorResult) {
        this.finished = finished;
        this.callback = callback;
        this.successResult = successResult;
        this.errorResult = errorResult;
    }

    @Override
    public void onSuccess(@Nullable VoiceMatchChatUser chatUser) {
        // A true flag means the timer already ran and found nothing parked, so the outcome is
        // delivered immediately.
        if (finished.get()) {
            callback.onSuccess(chatUser);
        } else {
            successResult.set(chatUser);
        }
    }

    @Override
    public void onError(int code, String message) {
        if (finished.get()) {
            callback.onError(code, message);
        } else {
            // The int code is boxed into the pair, and the timer reads it back from first.
            errorResult.set(Pair.create(code, message));
        }
    }
}
