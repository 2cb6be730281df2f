package com.ximalaya.ting.android.firework.dialog;

/**
 * A dialog the popup flow checks before it shows: whether it was checked, on which page, under which
 * title, and whether the check is skipped.
 */
public interface IChecked {
    boolean isChecked();

    void setChecked(boolean checked);

    String getRealTitle();

    void setPageId(String pageId);

    void setDlgTitle(String dialogId);

    void setIgnore(boolean ignore);
}
