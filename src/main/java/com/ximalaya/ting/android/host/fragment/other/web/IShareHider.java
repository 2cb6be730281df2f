package com.ximalaya.ting.android.host.fragment.other.web;

public interface IShareHider {
}
