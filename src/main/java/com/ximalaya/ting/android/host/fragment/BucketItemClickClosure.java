package com.ximalaya.ting.android.host.fragment;

public class BucketItemClickClosure {
}
