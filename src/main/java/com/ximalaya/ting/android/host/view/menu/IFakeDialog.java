package com.ximalaya.ting.android.host.view.menu;

/**
 * Back-key hook: BackKeyListener closes the popup only when onBackPress returns false.
 */
public interface IFakeDialog {
    /**
     * 返回是否不需要关闭弹窗
     * @return true 不关闭弹窗；false 关闭弹窗
     */
    boolean onBackPress();
}
