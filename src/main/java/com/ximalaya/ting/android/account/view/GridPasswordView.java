package com.ximalaya.ting.android.account.view;

// SKELETON
public class GridPasswordView {
}
