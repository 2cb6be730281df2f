package com.ximalaya.ting.android.host.xdcs.usertracker;

public class UserTracking {
}
