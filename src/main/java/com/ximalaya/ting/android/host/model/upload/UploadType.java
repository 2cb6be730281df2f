package com.ximalaya.ting.android.host.model.upload;

public class UploadType {
}
