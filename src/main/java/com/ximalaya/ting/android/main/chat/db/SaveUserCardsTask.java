/*
 * Writes a list of user cards to the local database through ChatUserDbUtils with the application
 * instance as context. cacheUserCardList creates this task right after it updates the memory
 * cache.
 */
package com.ximalaya.ting.android.main.chat.db;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.main.chat.model.ChatUserCardInfoList;

class SaveUserCardsTask extends BaseChatDbAsyncTask<Void> {
    final ChatUserCardManager manager;
    final ChatUserCardInfoList cards;

    SaveUserCardsTask(ChatUserCardManager manager, ChatUserCardInfoList cards) {
        this.manager = manager;
        this.cards = cards;
    }

    @Override
    protected Void doInBackground() {
        ChatUserDbUtils.saveUserCards(BaseApplication.mAppInstance, cards);
        return null;
    }
}
