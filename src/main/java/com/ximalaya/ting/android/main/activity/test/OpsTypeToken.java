/*
 * Gson TypeToken subclass that captures the generic type ArrayList of ITestManager.MenuItem2, so
 * that list type survives erasure when parsing.
 */
package com.ximalaya.ting.android.main.activity.test;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.host.manager.router.main.ITestManager;

import java.util.ArrayList;

class OpsTypeToken extends TypeToken<ArrayList<ITestManager.MenuItem2>> {
    final TestMenuManager manager;

    OpsTypeToken(TestMenuManager mm) {
        super();
        manager = mm;
    }
}
