/*
 * Loads one user card, local database first: doInBackground reads the row through
 * ChatUserDbUtils.queryUserCard, and onSuccess either hands a usable stored card to the callback
 * and the manager's userCache or falls back to manager.requestUserCard.
 */
package com.ximalaya.ting.android.main.chat.db;

import android.text.TextUtils;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.main.chat.model.ChatUserCardInfo;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class SingleUserCardLoadTask extends BaseChatDbAsyncTask<ChatUserCardInfo> {

    final ChatUserCardManager manager;
    final long userId;
    final IDataCallBack callback;

    SingleUserCardLoadTask(ChatUserCardManager manager, long userId, IDataCallBack callback) {
        this.manager = manager;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    protected ChatUserCardInfo doInBackground() {
        return ChatUserDbUtils.queryUserCard(BaseApplication.mAppInstance, userId);
    }

    @Override
    protected void onSuccess(ChatUserCardInfo userCardInfo) {
        // A stored row with an empty nickname or avatar counts as a miss, so partly filled cards
        // are fetched again.
        if (userCardInfo == null
                || TextUtils.isEmpty(userCardInfo.nickname)
                || TextUtils.isEmpty(userCardInfo.avatar)) {
            //数据库也查不到，交给被调方处理
            manager.requestUserCard(userId, callback);
        } else {
            //数据库查到了，直接回调后放入内存缓存
            if (callback != null) {
                callback.onSuccess(userCardInfo);
                manager.userCache.put(userId, userCardInfo);
            }
        }
    }

    @Override
    protected void onError(Exception ex) {
        if (callback != null) {
            // Failures reach the caller with code -1 and the exception's message.
            callback.onError(-1, ex.getMessage());
        }
    }
}
