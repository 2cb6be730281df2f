package com.ximalaya.ting.android.host.view;

public class ShadowView {
}
