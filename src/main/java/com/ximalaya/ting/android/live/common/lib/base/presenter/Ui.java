package com.ximalaya.ting.android.live.common.lib.base.presenter;

/**
 * Implemented by screens; presenters check canUpdateUi before touching views.
 */
public interface Ui {
    /**
     * Ui当前是否可用
     * @return True available, otherwise false.
     */
    boolean canUpdateUi();
}
