package com.ximalaya.ting.android.host.initializer;

public class XmSdkInitializer {
}
