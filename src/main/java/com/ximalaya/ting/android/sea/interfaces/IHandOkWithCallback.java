package com.ximalaya.ting.android.sea.interfaces;

// SKELETON
public interface IHandOkWithCallback {
}
