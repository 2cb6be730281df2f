/*
 * Applies the first page of chat messages once the fragment calls onReady. It appends the page,
 * updates hasMoreHistory, historyOffset and lastSyncTime, and when the page holds the whole
 * history it keeps one time label at the top. It then finishes the list refresh and posts a scroll
 * to the bottom 150 ms later. The greeting check and page completion run whether or not any
 * messages arrived.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.im.xchat.model.IMMessage;
import com.ximalaya.ting.android.main.chat.model.ImTalkModel;
import com.ximalaya.ting.android.xmutil.XmLogger;

import java.util.List;

class ReadyMessagesHandler implements IHandleOk {
    final MessagesCallback owner;
    final List messages;

    ReadyMessagesHandler(MessagesCallback owner, List messages) {
        this.owner=owner;
        this.messages=messages;
    }

    @Override
    public void onReady() {
        // Does nothing once the fragment can no longer update its UI; in that case the greeting
        // and page completion are skipped too.
        if (!this.owner.fragment.canUpdateUi()) {
            return;
        }
        if (!ToolUtil.isEmptyCollects(this.messages)) {
            int size = this.messages.size();
            // 20 is the full page size. A shorter page, for example 12, means there is no older
            // history.
            this.owner.fragment.hasMoreHistory = size == 20;
            TalkViewFragment fragment = this.owner.fragment;
            fragment.historyOffset = fragment.historyOffset + size;
            this.owner.fragment.lastSyncTime = ((IMMessage) this.messages.get(size - 1)).getTime();
            this.owner.fragment.adapter.addIMMessages(this.messages);

            if (!this.owner.fragment.hasMoreHistory) {
                // Whether a label was already there decides the notification. Replacing a row uses
                // notifyItemChanged, and adding a new row uses notifyItemInserted, so the
                // adapter's item count stays in step with the list.
                boolean hadTimeLabel = this.owner.fragment.adapter.getMessages().get(0).isTimeLabel;
                if (hadTimeLabel) {
                    this.owner.fragment.adapter.getMessages().remove(0);
                }
                ImTalkModel timeLabel = new ImTalkModel();
                timeLabel.isTimeLabel = true;
                timeLabel.mTime = this.owner.fragment.lastSyncTime;
                this.owner.fragment.adapter.getMessages().add(0, timeLabel);
                if (hadTimeLabel) {
                    this.owner.fragment.adapter.notifyItemChanged(0);
                } else {
                    this.owner.fragment.adapter.notifyItemInserted(0);
                }
            }

            this.owner.fragment.messageList.finishRefresh();
            this.owner.fragment.messageList.postDelayed(new DelayedScrollToBottomRunnable(this), 150);
        }
        XmLogger.debug("sendRandomGreet1", "mInitSendGreetMessage:" + this.owner.fragment.greetOnLoad);
        // The greeting is sent after the messages are applied, so it appears after the loaded
        // history.
        if (this.owner.fragment.greetOnLoad) {
            this.owner.fragment.sendRandomGreet();
        }
        this.owner.fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
    }
}
