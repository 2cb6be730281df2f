package com.ximalaya.ting.android.host.manager.nightmode;

public class NightModeManager {
}
