package com.ximalaya.ting.android.opensdk.model.xdcs;

public class XdcsRecord {
}
