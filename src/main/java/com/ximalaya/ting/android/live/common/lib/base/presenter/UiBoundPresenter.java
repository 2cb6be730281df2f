package com.ximalaya.ting.android.live.common.lib.base.presenter;

public abstract class UiBoundPresenter<U extends Ui> {
    private U ui;

    /**
     * Final, so subclasses react through onUiAttached; the stored ui comes only from setUi.
     */
    public final void attachUi(U ui) {
        onUiAttached(ui);
    }

    /**
     * 设置 Android Ui
     */
    public void setUi(U ui) {
        this.ui = ui;
    }

    /*Ui是否可用 */
    protected boolean isUiAvailable() {
        // False when no ui has been set or the ui reports that it cannot update.
        return ui != null && ui.canUpdateUi();
    }

    public U getUi() {
        return this.ui;
    }

    /**
     * Called on Ui attached.
     * @param ui ui.
     */
    public void onUiAttached(U ui) {
    }
}
