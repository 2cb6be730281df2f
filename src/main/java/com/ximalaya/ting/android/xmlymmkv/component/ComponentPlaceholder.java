package com.ximalaya.ting.android.xmlymmkv.component;

/**
 * 挂载组件占位
 */
class ComponentPlaceholder {
}
