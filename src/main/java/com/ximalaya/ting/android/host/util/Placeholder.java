package com.ximalaya.ting.android.host.util;

/**
 * @Description: 占位的，什么都不会做。
 */
class Placeholder {
}
