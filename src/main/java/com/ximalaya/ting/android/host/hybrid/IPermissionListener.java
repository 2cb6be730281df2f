package com.ximalaya.ting.android.host.hybrid;

public interface IPermissionListener {
}
