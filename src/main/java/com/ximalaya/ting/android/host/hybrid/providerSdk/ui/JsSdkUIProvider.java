package com.ximalaya.ting.android.host.hybrid.providerSdk.ui;

import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkProvider;

/**
 * The JS SDK's "ui" actions: toasts, loading, dialogs, pickers and the screen's orientation, brightness and status bar.
 */
public class JsSdkUIProvider extends BaseJsSdkProvider {

    public JsSdkUIProvider() {
        addAction("toast", ToastAction.class);
        addAction("showLoading", ShowLoadingAction.class);
        addAction("hideLoading", HideLoadingAction.class);
        addAction("confirm", ConfirmAction.class);
        addAction("prompt", PromptAction.class);
        addAction("input", InputAction.class);
        addAction("actionSheet", ActionSheetAction.class);
        addAction("chosen", ChosenAction.class);
        addAction("datePicker", DatePickerAction.class);
        addAction("timePicker", TimePickerAction.class);
        addAction("dateTimePicker", DateTimePickerAction.class);
        addAction("setOrientation", SetOrientationAction.class);
        addAction("onOrientationChange", OnOrientationChangeAction.class);
        addAction("setBrightness", SetBrightnessAction.class);
        addAction("setStatusBar", SetStatusBarAction.class);
    }
}
