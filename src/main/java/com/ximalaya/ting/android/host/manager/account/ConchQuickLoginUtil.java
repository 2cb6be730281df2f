package com.ximalaya.ting.android.host.manager.account;

public class ConchQuickLoginUtil {
}
