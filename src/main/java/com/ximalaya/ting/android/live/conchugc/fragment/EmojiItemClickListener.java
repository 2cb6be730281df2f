/*
 * Forwards mic-emotion picks from the emoji panel to the room. Both the plain item click and the
 * sub-item click send the chosen emoji as a message through the fragment's hallPresenter. Each
 * then records the click with traceMicEmotionClick.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import com.ximalaya.ting.android.live.biz.view.IOnMicEmotionItemClickListener;
import com.ximalaya.ting.android.live.common.input.emoji.IEmojiItem;
import com.ximalaya.ting.android.live.host.presenter.BaseRoomPresenter;

class EmojiItemClickListener implements IOnMicEmotionItemClickListener {
    final ConchEntRoomFragment fragment;

    EmojiItemClickListener(ConchEntRoomFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public void onSubItemClick(IEmojiItem iEmojiItem) {
        // The field is read once into a local, so the null check and the send use the same
        // presenter.
        BaseRoomPresenter presenter = this.fragment.hallPresenter;
        // Without a presenter, nothing is sent and the click is not traced either.
        if (presenter != null) {
            presenter.sendEmojiMessage(iEmojiItem);
            this.fragment.traceMicEmotionClick(iEmojiItem);
        }
    }

    /**
     * tabIndex and itemIndex are ignored, so this gives the same result as onSubItemClick for the
     * same emoji.
     */
    @Override
    public void onItemClick(int tabIndex, int itemIndex, IEmojiItem iEmojiItem) {
        BaseRoomPresenter presenter = this.fragment.hallPresenter;
        if (presenter != null) {
            presenter.sendEmojiMessage(iEmojiItem);
            this.fragment.traceMicEmotionClick(iEmojiItem);
        }
    }
}
