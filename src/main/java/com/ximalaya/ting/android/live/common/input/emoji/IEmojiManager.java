package com.ximalaya.ting.android.live.common.input.emoji;

import java.util.List;

/**
 * Holds the emoji packages of the live input panel, pages them and tells listeners when they change.
 */
public interface IEmojiManager {
    IEmojiItem getEmojiItem(int groupId, int showTemplateId);

    IEmojiItem getSubEmojiItem(int showTemplateId);

    IEmojiPage getEmojiPage(int pageIndex);

    IEmojiTab getTabByEmojiPageIndex(int pageIndex);

    List<IEmojiTab> getTabList();

    int getEmojiPageCount();

    void addEmojiChangeListener(OnEmojiDataChangeListener listener);

    void loadAllEmoji();

    void loadData();

    void loadMyEmojiData();

    interface OnEmojiDataChangeListener {
        void onEmojiDataChanged();
    }

    interface OnEmojiClickListener {
        void onEmojiClicked(IEmojiItem item);
    }
}
