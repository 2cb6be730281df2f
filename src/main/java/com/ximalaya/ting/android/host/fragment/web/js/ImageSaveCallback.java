package com.ximalaya.ting.android.host.fragment.web.js;

public class ImageSaveCallback {
}
