package com.ximalaya.ting.android.host.model.feed;

public class VideoMaterialToShootModel {
}
