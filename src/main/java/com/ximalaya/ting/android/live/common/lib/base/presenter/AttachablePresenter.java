/*
 * Holds the Ui that a presenter may update; isUiAvailable also requires the Ui's canUpdateUi to
 * return true.
 */
package com.ximalaya.ting.android.live.common.lib.base.presenter;

public abstract class AttachablePresenter<U extends Ui> {
    private U ui;

    /**
     * 设置 Android Ui
     */
    public void setUi(U ui) {
        this.ui = ui;
    }

    /**
     * call this method to detach Ui
     */
    public final void detachUi(U ui){
        // The hook runs before the reference is cleared, so subclasses can still reach the held Ui
        // inside onUiDetached.
        onUiDetached(ui);
        this.ui = null;
    }

    /*Ui是否可用 */
    public boolean isUiAvailable() {
        return ui != null && ui.canUpdateUi();
    }

    public U getUi() {
        return this.ui;
    }

    protected void onUiDetached(U ui) {
    }
}
