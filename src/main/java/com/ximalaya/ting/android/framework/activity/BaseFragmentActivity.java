package com.ximalaya.ting.android.framework.activity;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.PadAdaptUtil;

/**
 * Base of the app's activities. The pages inside an activity are fragments kept by its ManageFragment,
 * which tells the activity when they cover or uncover its main view and when the activity's own page
 * is paused or resumed under them.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {
    /**
     * Whether the app shows in dark mode now.
     */
    public static boolean sIsDarkMode = false;
    /**
     * Whether the dark mode setting has been read from the config in this process.
     */
    public static boolean sInitedDarkMode = false;

    /**
     * The screen's width and height on a tablet (0 on phones), from which getPadPaddingValue works
     * out the side padding.
     */
    protected int padWidth;
    protected int padHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int statusBarBgRes = getStatusBarBgRes();
        if (statusBarBgRes != 0) {
            getWindow().setStatusBarColor(getResources().getColor(statusBarBgRes));
        }
        if (PadAdaptUtil.isPad(this)) {
            padWidth = BaseUtil.getScreenWidth(this);
            padHeight = BaseUtil.getScreenHeight(this);
        }
    }

    /**
     * Puts the fragment in the container, in place of what it held.
     */
    public void replaceFragment(@IdRes int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    /**
     * Adds the fragment to the container, over what it holds.
     */
    public void addFragment(@IdRes int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(containerId, fragment).commitAllowingStateLoss();
    }

    /**
     * Adds a page of the activity to the layout with the given id.
     */
    public void addFragmentToLayout(@IdRes int layoutId, Fragment fragment) {
        addFragment(layoutId, fragment);
    }

    /**
     * The layout of the activity's own view; 0 when it has none.
     */
    public int getContainerLayoutId() {
        return 0;
    }

    /**
     * A colour resource for the status bar; 0 leaves the theme's.
     */
    public int getStatusBarBgRes() {
        return 0;
    }

    /**
     * Extra side padding on tablets; 0 on phones.
     */
    protected int getPadPaddingValue() {
        return 0;
    }

    public void startFragment(Fragment fragment) {
    }

    public void removeFramentFromManageFragment(Fragment fragment) {
    }

    /**
     * A page was put over the main view (gone when isMainViewIsGone).
     */
    public void hideFragment(boolean isMainViewIsGone) {
    }

    /**
     * The main view shows again, the pages over it having gone.
     */
    public void showFragment(boolean isMainViewIsGone) {
    }

    public void showPreFragment(boolean appendToMainView, boolean isShowPlay) {
    }

    public void hidePreFragment(boolean appendToMainView, boolean isShowPlay) {
    }

    /**
     * The activity's own page is covered by a page started over it.
     */
    public void onPauseMy() {
    }

    /**
     * The activity's own page shows again.
     */
    public void onResumeMy() {
    }
}
