package com.ximalaya.ting.android.host.activity.multidex;

public class LoadResActivity {
}
