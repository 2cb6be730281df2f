package com.ximalaya.ting.android.host.model.image;

public class ImgBucket {
}
