package com.ximalaya.ting.android.main.common.model.dynamic;

/**
 * Conch模块的数据模型基类
 */
public interface IConchBaseListItem {
}
