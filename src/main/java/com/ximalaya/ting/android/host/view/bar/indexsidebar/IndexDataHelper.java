/*
 * Turns a list of BaseModel2 items into indexed, sorted data. Subclasses supply the pinyin
 * conversion and the tag rule, and sortSourceDatas runs convertToPinyin, then fillIndexTags, then
 * a stable sort. getSortedIndexDatas then collects the distinct tags in list order, so after
 * sorting they come out in index order.
 */
package com.ximalaya.ting.android.host.view.bar.indexsidebar;

import java.util.Collections;
import java.util.List;

/**
 * 索引数据处理：转拼音、填索引标签、按标签排序、取出出现的索引。子类提供拼音转换与标签规则。
 */
public abstract class IndexDataHelper {

    /**
     * Fills the pinyin fields of each item.
     */
    protected abstract void convertToPinyin(List<? extends BaseModel2> list);

    /**
     * Sets indexTag on each item from its pinyin; returns this so calls can be chained.
     */
    public abstract IndexDataHelper fillIndexTags(List<? extends BaseModel2> list);

    /**
     * 转拼音、填标签后按标签排序，"#" 排在最后
     */
    public IndexDataHelper sortSourceDatas(List<? extends BaseModel2> list) {
        if (list == null || list.isEmpty()) {
            return this;
        }
        convertToPinyin(list);
        fillIndexTags(list);
        // Collections.sort is stable, so items that compare equal keep their earlier order.
        Collections.sort(list, (a, b) -> {
            // Items with isNeedToPinyin false compare below all others (Boolean.compare gives
            // false before true) and equal to each other, so they move to the front in their
            // original order.
            if (!a.isNeedToPinyin || !b.isNeedToPinyin) {
                return Boolean.compare(a.isNeedToPinyin, b.isNeedToPinyin);
            }
            // A missing tag is treated as "#" so it joins the group sorted last.
            String tagA = a.indexTag == null ? "#" : a.indexTag;
            String tagB = b.indexTag == null ? "#" : b.indexTag;
            // Within one tag, items are ordered by pinyin string, with a missing pinyin treated as
            // "" and so placed first.
            if (tagA.equals(tagB)) {
                String pa = a.pinyinContent == null ? "" : a.pinyinContent;
                String pb = b.pinyinContent == null ? "" : b.pinyinContent;
                return pa.compareTo(pb);
            }
            // "#" sorts after every letter; for tags B, #, A the result is A, B, #.
            if ("#".equals(tagA)) {
                return 1;
            }
            if ("#".equals(tagB)) {
                return -1;
            }
            return tagA.compareTo(tagB);
        });
        return this;
    }

    /**
     * 把数据中出现的索引标签按顺序加入 indexDatas（已有的不重复加入）
     */
    public IndexDataHelper getSortedIndexDatas(List<? extends BaseModel2> list, List<String> indexDatas) {
        // The tags are appended to the caller's list, which is not cleared here; any tag already
        // present is skipped.
        if (list == null || indexDatas == null) {
            return this;
        }
        for (BaseModel2 model : list) {
            if (model.isNeedToPinyin && model.indexTag != null && !indexDatas.contains(model.indexTag)) {
                indexDatas.add(model.indexTag);
            }
        }
        return this;
    }
}
