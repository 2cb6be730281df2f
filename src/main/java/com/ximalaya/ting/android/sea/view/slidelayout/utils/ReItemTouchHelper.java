package com.ximalaya.ting.android.sea.view.slidelayout.utils;

// SKELETON
public class ReItemTouchHelper {
}
