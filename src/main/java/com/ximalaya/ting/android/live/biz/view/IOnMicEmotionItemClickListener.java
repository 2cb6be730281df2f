package com.ximalaya.ting.android.live.biz.view;

import com.ximalaya.ting.android.live.common.input.emoji.IEmojiItem;

/**
 * Told which mic emotion was picked in LiveMicEmotionDialog.
 */
public interface IOnMicEmotionItemClickListener {

    void onSubItemClick(IEmojiItem item);

    void onItemClick(int tabIndex, int itemIndex, IEmojiItem item);
}
