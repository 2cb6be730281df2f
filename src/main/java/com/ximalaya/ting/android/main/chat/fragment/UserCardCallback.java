/*
 * Applies a user card fetched for one user to the talk fragment. A success with data shows that
 * card. A success with null, or any error, falls back to the card that ChatUserCardManager returns
 * for the same userId. Each path checks canUpdateUi first, so nothing is applied once the fragment
 * can no longer update its views.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.main.chat.db.ChatUserCardManager;
import com.ximalaya.ting.android.main.chat.model.ChatUserCardInfo;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class UserCardCallback implements IDataCallBack<ChatUserCardInfo> {
    final TalkViewFragment fragment;
    /**
     * The id given at construction; it is used only for the fallback lookup.
     */
    final long userId;

    UserCardCallback(TalkViewFragment fragment1, long uid) {
        this.fragment = fragment1;
        this.userId = uid;
    }

    @Override
    public void onSuccess(@Nullable ChatUserCardInfo chatUserCardInfo) {
        if (this.fragment.canUpdateUi()) {
            if (chatUserCardInfo != null) {
                this.fragment.updateUserCard(chatUserCardInfo);
                return;
            }
            TalkViewFragment talkViewFragment = this.fragment;
            // The fallback lookup uses the captured userId, and its result goes to updateUserCard
            // as it is.
            this.fragment.updateUserCard(ChatUserCardManager.getInstance(talkViewFragment.mContext).getUserCardInfo(this.userId));
        }
    }

    @Override
    public void onError(int code, String message) {
        if (this.fragment.canUpdateUi()) {
            TalkViewFragment talkViewFragment = this.fragment;
            // This is the same fallback as a null success, so an error and an empty response both
            // end with the card ChatUserCardManager holds.
            this.fragment.updateUserCard(ChatUserCardManager.getInstance(talkViewFragment.mContext).getUserCardInfo(this.userId));
        }
    }
}
