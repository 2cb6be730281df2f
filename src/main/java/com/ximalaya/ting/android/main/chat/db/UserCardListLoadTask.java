/*
 * Resolves a list of user ids in stages. doInBackground reads pendingIds from the database.
 * onSuccess moves each hit into loadedCards and the manager's userCache and removes it from
 * pendingIds. Only the ids still pending are then requested remotely. pendingIds and loadedCards
 * are changed in place and shared with EmptyUserListCallback and UserListMergeCallback, which
 * append the remote results and call the final callback.
 */
package com.ximalaya.ting.android.main.chat.db;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.main.chat.model.ChatUserCardInfo;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.List;

class UserCardListLoadTask extends BaseChatDbAsyncTask<List<ChatUserCardInfo>> {

    final ChatUserCardManager manager;
    final List pendingIds;
    final List loadedCards;
    final IDataCallBack callback;

    UserCardListLoadTask(ChatUserCardManager manager, List pendingIds, List loadedCards, IDataCallBack callback) {
        this.manager = manager;
        this.pendingIds = pendingIds;
        this.loadedCards = loadedCards;
        this.callback = callback;
    }

    @Override
    protected List<ChatUserCardInfo> doInBackground() {
        return ChatUserDbUtils.queryUserCards(BaseApplication.mAppInstance, pendingIds);
    }

    @Override
    protected void onSuccess(List<ChatUserCardInfo> userCardInfos) {
        //查询成功，封装一遍返回的结果
        if (userCardInfos == null || userCardInfos.isEmpty()) {
            //都没有命中，交给被调方处理
            manager.requestUserCardsByUids(pendingIds, new EmptyUserListCallback(this));
        } else {
            for (ChatUserCardInfo userCard : userCardInfos) {
                manager.userCache.put(userCard.uid, userCard);
                // Removal is by value, so pendingIds must hold Long elements for a hit to leave
                // it; otherwise that id is requested remotely again.
                pendingIds.remove(Long.valueOf(userCard.uid));
                loadedCards.add(userCard);
            }

            if (pendingIds.isEmpty()) {
                //命中了所有的记录，直接返回内存中的数据
                if (callback != null) {
                    callback.onSuccess(loadedCards);
                }
            } else {
                //有一部分记录没有命中，交给被调方处理
                manager.requestUserCardsByUids(pendingIds, new UserListMergeCallback(this));
            }
        }
    }

    @Override
    protected void onError(Exception ex) {
        if (callback != null) {
            callback.onError(-1, ex.getMessage());
        }
    }
}
