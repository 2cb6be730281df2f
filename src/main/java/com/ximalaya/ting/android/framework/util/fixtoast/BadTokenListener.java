package com.ximalaya.ting.android.framework.util.fixtoast;

import android.widget.Toast;

import androidx.annotation.NonNull;

/**
 * 崩溃监听接口
 */
public interface BadTokenListener {
    /** 系统 Toast 显示的时候发生了 WindowManager$BadTokenException 异常 */
    void onBadTokenCaught(@NonNull Toast toast);
}
