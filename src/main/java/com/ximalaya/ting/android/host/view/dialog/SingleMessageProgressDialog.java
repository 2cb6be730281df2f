package com.ximalaya.ting.android.host.view.dialog;

public class SingleMessageProgressDialog {
}
