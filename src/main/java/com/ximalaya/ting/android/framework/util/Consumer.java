/*
 * Declares a one-argument callback that acts on a value and returns nothing.
 */
package com.ximalaya.ting.android.framework.util;

/**
 * 函数式接口
 * 接受一个参数T，给定参数T执行的操作
 */
@FunctionalInterface
public interface Consumer<T> {
    void accept(T t);
}
