package com.ximalaya.ting.android.host.data.model.live;

public class XmLocation {
}
