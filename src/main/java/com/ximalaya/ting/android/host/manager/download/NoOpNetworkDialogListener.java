package com.ximalaya.ting.android.host.manager.download;

public class NoOpNetworkDialogListener {
}
