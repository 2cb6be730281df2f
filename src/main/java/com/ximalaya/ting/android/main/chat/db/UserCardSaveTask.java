/*
 * Writes one card to the local database through ChatUserDbUtils.saveUserCard in doInBackground; it
 * returns no result, and that method only prints save failures.
 */
package com.ximalaya.ting.android.main.chat.db;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.main.chat.model.ChatUserCardInfo;

class UserCardSaveTask extends BaseChatDbAsyncTask<Void> {

    final ChatUserCardManager manager;
    final ChatUserCardInfo userCard;

    UserCardSaveTask(ChatUserCardManager manager, ChatUserCardInfo userCard) {
        this.manager = manager;
        this.userCard = userCard;
    }

    @Override
    protected Void doInBackground() {
        ChatUserDbUtils.saveUserCard(BaseApplication.mAppInstance, userCard);
        return null;
    }
}
