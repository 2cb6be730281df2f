package com.ximalaya.ting.android.host.view.photoview;

public class PhotoView {
}
