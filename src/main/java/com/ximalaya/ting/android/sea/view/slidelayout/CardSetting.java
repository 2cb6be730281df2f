package com.ximalaya.ting.android.sea.view.slidelayout;

// SKELETON
public class CardSetting {
}
