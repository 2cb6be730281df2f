package com.ximalaya.ting.android.loginservice;

import android.content.Context;

import com.ximalaya.ting.android.loginservice.base.IRequestData;

/**
 * The login service: holds the app's HTTP access that the login requests go through.
 */
public class LoginService {
    private static final LoginService INSTANCE = new LoginService();

    private Context context;
    private IRequestData requestData;

    private LoginService() {
    }

    public static LoginService getInstance() {
        return INSTANCE;
    }

    public void init(Context context, IRequestData requestData) {
        this.context = context != null ? context.getApplicationContext() : null;
        this.requestData = requestData;
    }

    public IRequestData getRquestData() {
        return requestData;
    }

    public Context getContext() {
        return context;
    }
}
