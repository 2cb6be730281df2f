package com.ximalaya.ting.android.live.common.view.widget.listener;

public interface IAttachToWindowListener {
}
