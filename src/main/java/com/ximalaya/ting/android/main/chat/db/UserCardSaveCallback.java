/*
 * Handles the server's answer for one user card. The card is wrapped in a ChatUserCardInfoList and
 * passed through saveConchOfficialAccount. It is then saved through the manager before the wrapped
 * callback sees it.
 */
package com.ximalaya.ting.android.main.chat.db;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.main.chat.model.ChatUserCardInfo;
import com.ximalaya.ting.android.main.chat.model.ChatUserCardInfoList;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class UserCardSaveCallback implements IDataCallBack<ChatUserCardInfo> {

    final ChatUserCardManager manager;
    final IDataCallBack callback;

    UserCardSaveCallback(ChatUserCardManager manager, IDataCallBack callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@Nullable ChatUserCardInfo userCard) {
        //服务端最新数据回调，先保存后回调
        ChatUserCardInfoList chatUserCardInfoList = new ChatUserCardInfoList();
        chatUserCardInfoList.add(userCard);
        chatUserCardInfoList.saveConchOfficialAccount();
        // A null card, or a list that is empty after saveConchOfficialAccount, gives the caller
        // onSuccess(null) and saves nothing through the manager.
        if (userCard == null || chatUserCardInfoList.isEmpty()) {
            //很极端的情况，服务端返回结果，没有数据
            if (callback != null) {
                callback.onSuccess(null);
            }
        } else {
            manager.saveUserCard(userCard);
            if (callback != null) {
                callback.onSuccess(userCard);
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        //服务端异常
        if (callback != null) {
            // Server errors are passed on with their original code and message.
            callback.onError(code, message);
        }
    }
}
