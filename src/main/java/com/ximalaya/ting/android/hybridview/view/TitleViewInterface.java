package com.ximalaya.ting.android.hybridview.view;

import android.view.View;
import android.widget.ProgressBar;

import com.ximalaya.ting.android.hybridview.NoProguard;

/**
 * The title bar of a hybrid page: title, back and close buttons, action menus and the load progress bar.
 */
public interface TitleViewInterface extends NoProguard {
    void setTitle(String title);

    void setTitleViewVisible(boolean visible);

    void setHomeButtonEnable(boolean enable);

    void setDisplayHomeAsUpEnabled(boolean enable);

    View getContentView();

    void setContentView(View contentView);

    View titleView();

    View closeView();

    void setShowClose();

    void hideShowClose();

    void getLocationInWindow(int[] location);

    ProgressBar getProgressBar();

    MenuItemHolder getActionMenu(String itemTag);

    void addActioneMenu(MenuItemHolder menuItem);

    void removeActionMenu(String itemTag);

    void removeAllActionMenu();

    void updateActionBar();

    void addTagList(View tagList);

    /**
     * Style 1 hides the bar. Returns the layout or colour the page goes on with, -1 for none.
     */
    int hideTitle(int navigateBarStyle, int defaultNavigateBar);

    /**
     * Set as the close view's tag, it takes over the close button's click.
     */
    interface ReplaceCloseBtnClick {
        void click();
    }
}
