package com.ximalaya.ting.android.host.manager.freeflow;

public class TelecomFreeFlow {
}
