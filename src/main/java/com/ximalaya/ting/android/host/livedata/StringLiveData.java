package com.ximalaya.ting.android.host.livedata;

import androidx.lifecycle.MutableLiveData;

/**
 * 字符串值的 LiveData，可直接设置和发送值。
 */
public class StringLiveData extends MutableLiveData<String> {
}
