/*
 * Finishes a UserCardListLoadTask whose database lookup found nothing: remote cards are appended
 * to the task's loadedCards, and the task's callback receives onSuccess with that list even when
 * the request fails, so a failure reaches the caller only as a shorter list.
 */
package com.ximalaya.ting.android.main.chat.db;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.main.chat.model.ChatUserCardInfo;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.List;

//都没有查到的情况下，请求远程的结果回调
class EmptyUserListCallback implements IDataCallBack<List<ChatUserCardInfo>> {

    final UserCardListLoadTask task;

    EmptyUserListCallback(UserCardListLoadTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(@Nullable List<ChatUserCardInfo> newRemoteCards) {
        if (newRemoteCards != null && !newRemoteCards.isEmpty()) {
            //请求远程成功
            task.loadedCards.addAll(newRemoteCards);
        }
        if (task.callback != null) {
            task.callback.onSuccess(task.loadedCards);
        }
    }

    @Override
    public void onError(int code, String message) {
        if (task.callback != null) {
            task.callback.onSuccess(task.loadedCards);
        }
    }
}
