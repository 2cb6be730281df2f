package com.ximalaya.ting.android.host.hybrid.provider.ui;

import com.ximalaya.ting.android.hybridview.provider.ui.UIProvider;

/**
 * The host's "ui" service: the engine's keyboard actions plus toasts, loading, modals and action sheets.
 */
public class XMUiProvider extends UIProvider {

    public XMUiProvider() {
        super();
        addAction("showToast", ShowToastAction.class);
        addAction("hideToast", hideTostAction.class);
        addAction("showLoading", ShowLoadingAction.class);
        addAction("hideLoading", HideLoadingAction.class);
        addAction("showModal", ShowModalAction.class);
        addAction("showActionSheet", ShowActionSheetAction.class);
    }
}
