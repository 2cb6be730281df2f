/*
 * Parses a home-page response into HomePageModel with Gson, taking the target Type from a
 * HomePageTypeToken subclass; getHomePage2 passes it as the parser.
 */
package com.ximalaya.ting.android.main.login;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.account.HomePageModel;

import java.lang.reflect.Type;

final class HomePageCallback implements CommonRequestM.IRequestCallBack<HomePageModel> {
    @Override
    public HomePageModel success(String s) throws Exception {
        Gson gson = new Gson();
        Type type = new HomePageTypeToken(this).getType();
        return gson.fromJson(s, type);
    }
}
