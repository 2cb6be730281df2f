package com.ximalaya.ting.android.host.view.other;

public class GifView {
}
