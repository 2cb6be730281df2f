package com.ximalaya.ting.android.host.manager.play;

public interface IPlayFragmentFactory {
}
