package com.ximalaya.ting.android.live.hall.manager;

public class HallConfigManager {
}
