/*
 * Receives the first batch of a chat's messages. On success, the work goes to ReadyMessagesHandler
 * through the fragment's doAfterAnimation. On error, the page loading still completes as OK, and a
 * random greeting is sent when greetOnLoad is set, so a failed fetch does not leave the page
 * loading.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.im.xchat.callback.IGetMessageCallback;
import com.ximalaya.ting.android.im.xchat.model.IMMessage;
import com.ximalaya.ting.android.xmutil.XmLogger;

import java.util.List;

class MessagesCallback implements IGetMessageCallback {
    final TalkViewFragment fragment;

    MessagesCallback(TalkViewFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onError(int code, String message) {
        if (!this.fragment.canUpdateUi()) {
            return;
        }
        this.fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        XmLogger.debug("sendRandomGreet2", "mInitSendGreetMessage:" + this.fragment.greetOnLoad);
        if (this.fragment.greetOnLoad) {
            this.fragment.sendRandomGreet();
        }
    }

    @Override
    public void onSuccess(List<IMMessage> list) {
        XmLogger.debug("sendRandomGreet6", "mInitSendGreetMessage:" + list);
        this.fragment.doAfterAnimation(new ReadyMessagesHandler(this, list));
    }
}
