/*
 * Handles a batch user card reply. It runs saveConchOfficialAccount on a non-null list, caches and
 * saves the list through the manager, then passes the same list to the original caller. Errors are
 * forwarded unchanged.
 */
package com.ximalaya.ting.android.main.chat.db;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.main.chat.model.ChatUserCardInfoList;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class UserCardListCallback implements IDataCallBack<ChatUserCardInfoList> {
    final UserCardJsonResult holder;

    UserCardListCallback(UserCardJsonResult holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(@Nullable ChatUserCardInfoList chatUserCardInfos) {
        if (chatUserCardInfos != null) {
            chatUserCardInfos.saveConchOfficialAccount();
        }
        // A null list is passed along as well. cacheUserCardList ignores null and empty lists, so
        // the caller still gets onSuccess(null).
        this.holder.manager.cacheUserCardList(chatUserCardInfos);
        if (this.holder.callback != null) {
            this.holder.callback.onSuccess(chatUserCardInfos);
        }
    }

    @Override
    public void onError(int status, String desc) {
        if (this.holder.callback != null) {
            this.holder.callback.onError(status, desc);
        }
    }
}
