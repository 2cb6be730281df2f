package com.ximalaya.ting.android.host.service;

public class PlaybackEventService {
}
