package com.ximalaya.ting.android.host.activity;

public class IMainActivityBackPressHandler {
}
