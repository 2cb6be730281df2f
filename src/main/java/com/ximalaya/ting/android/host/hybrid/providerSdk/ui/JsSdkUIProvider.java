/*
 * Gives jssdk pages the ui actions by pairing fifteen names with classes, one class per name; it
 * extends BaseJsSdkProvider, not the engine's UIProvider that XMUiProvider extends.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.ui;

import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkProvider;

/**
 * jssdk 的 "ui" 服务：提示、加载、对话框、选择器、屏幕方向、亮度和状态栏。
 */
public class JsSdkUIProvider extends BaseJsSdkProvider {

    public JsSdkUIProvider() {
        super();
        addAction("actionSheet", ActionSheetAction.class);
        addAction("chosen", ChosenAction.class);
        addAction("confirm", ConfirmAction.class);
        // datePicker, dateTimePicker and timePicker each have their own class rather than sharing
        // one.
        addAction("datePicker", DatePickerAction.class);
        addAction("dateTimePicker", DateTimePickerAction.class);
        addAction("hideLoading", HideLoadingAction.class);
        addAction("input", InputAction.class);
        // onOrientationChange is a separate name and class from setOrientation.
        addAction("onOrientationChange", OnOrientationChangeAction.class);
        addAction("prompt", PromptAction.class);
        addAction("setBrightness", SetBrightnessAction.class);
        addAction("setOrientation", SetOrientationAction.class);
        addAction("setStatusBar", SetStatusBarAction.class);
        addAction("showLoading", ShowLoadingAction.class);
        addAction("timePicker", TimePickerAction.class);
        addAction("toast", ToastAction.class);
    }
}
