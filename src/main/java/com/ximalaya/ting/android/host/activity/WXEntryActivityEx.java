/*
 * Subclasses XMWXEntryActivity, keeping its behavior and requesting window feature 1 after the
 * base onCreate returns.
 */
package com.ximalaya.ting.android.host.activity;

import android.os.Bundle;

import com.ximalaya.ting.android.wxcallback.wxsharelogin.XMWXEntryActivity;

public class WXEntryActivityEx extends XMWXEntryActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
    }
}
