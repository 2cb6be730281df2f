package com.ximalaya.ting.android.host.manager.app;

public class AppExitHelper {
}
