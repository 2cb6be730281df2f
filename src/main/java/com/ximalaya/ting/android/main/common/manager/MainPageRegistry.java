/*
 * Process-wide holder for one main-page object and one main-function object. Whoever owns them
 * sets them, and other code reads them through the lazily created singleton.
 */
package com.ximalaya.ting.android.main.common.manager;

import androidx.annotation.NonNull;

public class MainPageRegistry {
    private static volatile MainPageRegistry instance;
    private IMainPage mainPage;
    private IMainFunc mainFunc;

    /**
     * Double-checked locking on the class with a volatile field, so concurrent first calls create
     * only one instance.
     */
    public static MainPageRegistry getInstance() {
        if (instance == null) {
            synchronized (MainPageRegistry.class) {
                if (instance == null) {
                    instance = new MainPageRegistry();
                }
            }
        }
        return instance;
    }

    public IMainFunc getMainFunc() {
        return mainFunc;
    }

    @NonNull
    public IMainPage getMainPage() {
        // Returns whatever setMainPage last stored, so callers rely on setMainPage having run
        // first.
        return mainPage;
    }

    public void setMainPage(IMainPage mainPage) {
        this.mainPage = mainPage;
    }

    public void setMainFunc(IMainFunc mainFunc) {
        this.mainFunc = mainFunc;
    }
}
