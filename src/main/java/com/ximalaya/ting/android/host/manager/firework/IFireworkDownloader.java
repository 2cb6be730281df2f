package com.ximalaya.ting.android.host.manager.firework;

public interface IFireworkDownloader {
}
