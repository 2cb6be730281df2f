package com.ximalaya.ting.android.host.view.bar.indexsidebar;

/**
 * 按拼音排序的数据项
 */
public class PinyinSortModel extends BaseModel2 {
}
