package com.ximalaya.ting.android.live.common.lib.base.presenter;

public abstract class DetachablePresenter<U extends Ui> {
    private U ui;

    /**
     * 应该通过此 detach Ui
     */
    public final void detachUi(U ui) {
        // The hook runs while getUi() still returns the ui. Clearing it afterwards makes
        // isUiAvailable() return false until setUi is called again.
        onUiDetached(ui);
        this.ui = null;
    }

    /**
     * 设置 Android Ui
     *
     * @param ui ui
     */
    public void setUi(U ui) {
        this.ui = ui;
    }

    public U getUi() {
        return this.ui;
    }

    /**
     *  Ui是否可用
     */
    protected boolean isUiAvailable() {
        return ui != null && ui.canUpdateUi();
    }

    public abstract void release();

    /**
     * Ui detached事件监听 Called on Ui detached.
     *
     * @param ui ui
     */
    public void onUiDetached(U ui) {

    }


}
