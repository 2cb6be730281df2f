/*
 * Holds one eagerly created instance that shows or hides the play bar of the activity on top,
 * acting only when that activity is a MainActivity.
 */
package com.ximalaya.ting.android.host.manager.play;

import android.app.Activity;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.activity.MainActivity;

/**
 * 主界面底部播放栏的显示与隐藏，交给 MainActivity 的 showPlayButton / hidePlayButton。
 */
public class PlayBarManager {
    private static final PlayBarManager INSTANCE = new PlayBarManager();

    public static PlayBarManager getInstance() {
        return INSTANCE;
    }

    public void setPlayBarVisible(boolean visible) {
        Activity activity = BaseApplication.getTopActivity();
        // Any other top activity, or none, makes the call do nothing, and the request is not kept
        // for later.
        if (!(activity instanceof MainActivity)) {
            return;
        }
        if (visible) {
            ((MainActivity) activity).showPlayButton();
        } else {
            ((MainActivity) activity).hidePlayButton();
        }
    }

    /**
     * setVisible only forwards to setPlayBarVisible.
     */
    public void setVisible(boolean visible) {
        setPlayBarVisible(visible);
    }
}
