package com.ximalaya.ting.android.live.host.util;

public class FragmentArgs {
}
