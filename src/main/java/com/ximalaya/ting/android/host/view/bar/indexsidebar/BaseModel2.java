/*
 * Holds one item that can be sorted by pinyin; IndexDataHelper fills its pinyin and tag fields,
 * and IndexSideBar reads indexTag to find where each group starts.
 */
package com.ximalaya.ting.android.host.view.bar.indexsidebar;

/**
 * 可按拼音索引的数据项：拼音全拼、首字母串，以及所属的索引标签（A-Z 或 #）。
 */
public class BaseModel2 {
    public String pinyinContent;
    public String simplePinyin;
    public String indexTag;
    /** 为 false 的项不参与拼音转换和索引标签，保持原有位置 */
    public boolean isNeedToPinyin = true;
}
