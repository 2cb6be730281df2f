package com.ximalaya.ting.android.host.activity.theme;

public class IHomeTabThemeFragment {
}
