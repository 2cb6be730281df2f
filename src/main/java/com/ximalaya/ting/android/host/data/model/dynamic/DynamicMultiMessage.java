package com.ximalaya.ting.android.host.data.model.dynamic;

public class DynamicMultiMessage {
}
