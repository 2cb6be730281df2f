package com.ximalaya.ting.android.host.activity.login;

public class IChooseCountryListener {
}
