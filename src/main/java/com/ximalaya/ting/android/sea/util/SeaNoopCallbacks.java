package com.ximalaya.ting.android.sea.util;

// SKELETON
public class SeaNoopCallbacks {
}
