package com.ximalaya.ting.android.host.fragment.web.nativeweb;

public class ShareClickClosure {
}
