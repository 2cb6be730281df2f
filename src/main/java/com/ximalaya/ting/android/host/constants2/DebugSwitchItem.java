package com.ximalaya.ting.android.host.constants2;

public class DebugSwitchItem {
}
