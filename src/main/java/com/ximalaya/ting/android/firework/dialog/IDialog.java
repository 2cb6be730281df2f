/*
 * Chainable contract for giving a dialog an id and page, or excluding it from checks.
 */
package com.ximalaya.ting.android.firework.dialog;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * 设置标记和忽略的接口
 */
public interface IDialog<T> {
    T setDialogId(@NonNull String id);

    T setDialogId(@NonNull Fragment page, @NonNull String dialog);

    T ignore();
}
