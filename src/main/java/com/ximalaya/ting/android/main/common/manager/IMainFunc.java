/*
 * Interface for main-module actions reached through an implementation: opening the voice screen,
 * giving its friend class, liking or skipping a user's sound with a Boolean result, blocking a
 * user, reporting, and sending a chat message.
 */
package com.ximalaya.ting.android.main.common.manager;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.im.xchat.callback.ISendMessageCallback;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

public interface IMainFunc {
    void startVoiceFragment();

    Class getVoiceFriendClass();

    void swipeSound(long uid, boolean isLike, IDataCallBack<Boolean> listener);

    void markBlackUid(long uid);

    void showReport(BaseFragment fragment, long uid);

    void sendMessage(long toUid, String nickname, ISendMessageCallback callback);
}
