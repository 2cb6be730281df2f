package com.ximalaya.ting.android.host.manager.login.model;

public class RefreshTokenResult {
}
