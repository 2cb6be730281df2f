package com.ximalaya.ting.android.host.activity.theme;

public interface IHomeThemeContainer {
}
