package com.ximalaya.ting.android.host.util.common;

public interface ImageCropUtil {
}
