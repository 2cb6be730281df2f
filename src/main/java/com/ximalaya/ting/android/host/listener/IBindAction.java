package com.ximalaya.ting.android.host.listener;

public class IBindAction {
}
