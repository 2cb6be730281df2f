package com.ximalaya.ting.android.host.view.image;

public class TouchableImageView {
}
