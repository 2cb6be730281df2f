package com.ximalaya.ting.android.host.hybrid.provider.ui;

public class InflateClosure {
}
