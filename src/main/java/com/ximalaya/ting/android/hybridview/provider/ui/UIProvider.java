package com.ximalaya.ting.android.hybridview.provider.ui;

import com.ximalaya.ting.android.hybridview.provider.ActionProvider;

/**
 * The "ui" service: showing and hiding the soft keyboard.
 */
public class UIProvider extends ActionProvider {

    public UIProvider() {
        addAction("showKeyboard", ShowKeyboardAction.class);
        addAction("hideKeyboard", HideKeyboardAction.class);
    }
}
