package com.ximalaya.ting.android.host.adapter.track.base;

public interface ITrackAdapter {
}
