/*
 * Both click paths of the mic emotion panel, a tab item and a sub item, go through send, which
 * passes the emoji to the presenter and then closes the emotion dialog.
 */
package com.ximalaya.ting.android.live.ktv.fragment;

import com.ximalaya.ting.android.live.biz.view.IOnMicEmotionItemClickListener;
import com.ximalaya.ting.android.live.common.input.emoji.IEmojiItem;

/**
 * A picked mic emotion is sent to the room and the dialog closes.
 */
class MicEmotionItemListener implements IOnMicEmotionItemClickListener {
    final KtvFragment fragment;

    MicEmotionItemListener(KtvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubItemClick(IEmojiItem item) {
        send(item);
    }

    @Override
    public void onItemClick(int tabIndex, int itemIndex, IEmojiItem item) {
        send(item);
    }

    /**
     * The dialog is dismissed even when item or presenter is null, so any click closes it while it
     * is open.
     */
    private void send(IEmojiItem item) {
        if (item != null && fragment.presenter != null) {
            fragment.presenter.sendEmojiMessage(item);
        }
        if (fragment.micEmotionDialog != null) {
            fragment.micEmotionDialog.dismiss();
        }
    }
}
