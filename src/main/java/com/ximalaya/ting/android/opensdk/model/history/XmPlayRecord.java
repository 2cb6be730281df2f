package com.ximalaya.ting.android.opensdk.model.history;

public class XmPlayRecord {
}
