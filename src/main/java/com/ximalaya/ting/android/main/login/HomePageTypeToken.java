/*
 * Gson TypeToken subclass whose getType() yields HomePageModel, which HomePageCallback uses to
 * tell Gson what to build.
 */
package com.ximalaya.ting.android.main.login;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.host.model.account.HomePageModel;

class HomePageTypeToken extends TypeToken<HomePageModel> {
    final HomePageCallback parent;

    HomePageTypeToken(HomePageCallback homePageCallback) {
        parent = homePageCallback;
    }
}
