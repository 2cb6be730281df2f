package com.ximalaya.ting.android.host.mvp;

/** view 显示加载状态（比如进度点） */
public interface LoadView extends BaseView {

    /** 显示加载状态 */
    void showProgressDialog(String loadMsg);

    /** 关闭加载状态（提示文案可选） */
    void hideProgressDialog(String... errorMsg);
}
