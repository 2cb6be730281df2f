package com.ximalaya.ting.android.loginservice.base;

import android.content.Context;

import java.util.Map;

/**
 * The app's HTTP access, through which the login service makes its requests (the body comes back as
 * text).
 */
public interface IRequestData {
    String get(String url, Map<String, String> params) throws LoginException;

    String postByJson(String url, Map<String, String> params) throws LoginException;

    Context getContext();
}
