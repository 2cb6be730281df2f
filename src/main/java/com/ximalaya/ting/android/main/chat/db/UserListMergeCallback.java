/*
 * Finishes a UserCardListLoadTask whose database lookup found only some ids: remote cards for the
 * remaining ids are appended after the stored hits in loadedCards, and the task's callback gets
 * onSuccess with the whole list whether the request succeeds or fails.
 */
package com.ximalaya.ting.android.main.chat.db;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.main.chat.model.ChatUserCardInfo;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.List;

//有一部分记录没有找到的情况下，回调
class UserListMergeCallback implements IDataCallBack<List<ChatUserCardInfo>> {

    final UserCardListLoadTask task;

    UserListMergeCallback(UserCardListLoadTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(@Nullable List<ChatUserCardInfo> newRemoteCards) {
        if (newRemoteCards != null && !newRemoteCards.isEmpty()) {
            task.loadedCards.addAll(newRemoteCards);
        }

        if (task.callback != null) {
            task.callback.onSuccess(task.loadedCards);
        }
    }

    @Override
    public void onError(int code, String message) {
        //失败了，也回调
        if (task.callback != null) {
            task.callback.onSuccess(task.loadedCards);
        }
    }
}
