/*
 * Handles a page of older chat messages. It puts the page at the top of the adapter, moves
 * historyOffset and lastSyncTime forward, and uses the page size to decide whether more history
 * remains. When the history ends, it keeps a single time label at the top by replacing any
 * existing one. It then scrolls so the rows the user was looking at stay where they were.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.im.xchat.callback.IGetMessageCallback;
import com.ximalaya.ting.android.im.xchat.model.IMMessage;
import com.ximalaya.ting.android.main.chat.model.ImTalkModel;

import java.util.List;

class HistoryMessagesCallback implements IGetMessageCallback {
    final TalkViewFragment fragment;

    HistoryMessagesCallback(TalkViewFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onError(int code, String message) {
        // After a failure hasMoreHistory is set back to true, so a later request can try again.
        this.fragment.hasMoreHistory = true;
    }

    @Override
    public void onSuccess(List<IMMessage> list) {
        if (!this.fragment.canUpdateUi()) {
            return;
        }
        if (!ToolUtil.isEmptyCollects(list)) {
            int size = list.size();
            TalkViewFragment talkViewFragment = this.fragment;
            talkViewFragment.historyOffset = talkViewFragment.historyOffset + size;
            // A full page is 20 messages. For example, 20 means more may exist, while 7 means the
            // history has ended.
            this.fragment.hasMoreHistory = size == 20;
            // The time of the page's last element becomes the time label's value and lastSyncTime.
            this.fragment.lastSyncTime = list.get(size - 1).getTime();
            int itemCount = this.fragment.adapter.getMessages().size();
            this.fragment.adapter.prependIMMessages(list);
            if (!this.fragment.hasMoreHistory) {
                if (this.fragment.adapter.getMessages().get(0).isTimeLabel) {
                    this.fragment.adapter.getMessages().remove(0);
                }
                ImTalkModel model = new ImTalkModel();
                model.isTimeLabel = true;
                model.mTime = this.fragment.lastSyncTime;
                this.fragment.adapter.getMessages().add(0, model);
                this.fragment.adapter.notifyItemChanged(0);
            }
            int currentItemCount = this.fragment.adapter.getMessages().size();
            if (this.fragment.layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager manager = (LinearLayoutManager) this.fragment.layoutManager;
                this.fragment.layoutManager.findViewByPosition(0);
                // The difference is the number of rows added at the top. For example, 30 rows
                // before and 20 added gives 50, so row 20, which was the first row before, is
                // scrolled to the top.
                manager.scrollToPositionWithOffset(currentItemCount - itemCount, 0);
            }
        } else {
            // An empty page also ends the history, and the top time label is refreshed with the
            // last known lastSyncTime.
            this.fragment.hasMoreHistory = false;

            if (this.fragment.adapter.getMessages().get(0).isTimeLabel) {
                this.fragment.adapter.getMessages().remove(0);
            }
            ImTalkModel model = new ImTalkModel();
            model.isTimeLabel = true;
            model.mTime = this.fragment.lastSyncTime;
            this.fragment.adapter.getMessages().add(0, model);
            this.fragment.adapter.notifyItemChanged(0);
        }
    }
}
