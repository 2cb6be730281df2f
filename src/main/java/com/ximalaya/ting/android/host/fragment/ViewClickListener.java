package com.ximalaya.ting.android.host.fragment;

public class ViewClickListener {
}
