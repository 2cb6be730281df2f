package com.ximalaya.ting.android.host.util.view;

public class ResourceImageGetter {
}
