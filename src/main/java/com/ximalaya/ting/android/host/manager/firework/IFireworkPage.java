package com.ximalaya.ting.android.host.manager.firework;

public interface IFireworkPage {
}
