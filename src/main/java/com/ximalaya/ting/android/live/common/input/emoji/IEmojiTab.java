package com.ximalaya.ting.android.live.common.input.emoji;

/**
 * A tab (emoji package) of the emoji panel: its icon, the pages it spans and its red dot.
 */
public interface IEmojiTab {
    /** Index of this tab's first page among all pages of the panel. */
    int getStartPosition();

    int getIconResId();

    int getPositionInTab();

    String getIconUrl();

    void showRedDot(boolean show);

    boolean showRedDot();

    void setPageCount(int pageCount);

    int getPageCount();

    long getId();
}
