package com.ximalaya.ting.android.host.activity;

public interface IManagerFragmentActivity {
}
