package com.ximalaya.ting.android.host.activity.tab;

public class IHomeTabFragmentProvider {
}
