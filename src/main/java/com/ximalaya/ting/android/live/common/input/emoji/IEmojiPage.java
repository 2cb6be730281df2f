package com.ximalaya.ting.android.live.common.input.emoji;

import java.util.List;

/**
 * One page of the emoji panel: its items and its grid.
 */
public interface IEmojiPage {
    List<IEmojiItem> getEmojiList();

    /** True for the page of the default (built-in) emojis. */
    boolean isDefault();

    int getColumnsNum();

    int getEmojiItemHeight();

    int getRowNum();
}
