/*
 * Plain holder for one keyword entry, filled by Gson in CategoryTagList by matching JSON keys to
 * these field names. Keys absent from the JSON leave the ints at 0 and keywordName null.
 */
package com.ximalaya.ting.android.host.data.model.category;

public class Tag {
    private int categoryId;
    private int keywordId;
    private String keywordName;
    private int keywordType;
    /**
     * Stored separately from categoryId; both are copied as given, and no relation between them is
     * enforced.
     */
    private int realCategoryId;

    public int getCategoryId() {
        return categoryId;
    }

    public int getKeywordId() {
        return keywordId;
    }

    public String getKeywordName() {
        return keywordName;
    }

    public int getKeywordType() {
        return keywordType;
    }

    public int getRealCategoryId() {
        return realCategoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setKeywordId(int keywordId) {
        this.keywordId = keywordId;
    }

    public void setKeywordName(String keywordName) {
        this.keywordName = keywordName;
    }

    public void setKeywordType(int keywordType) {
        this.keywordType = keywordType;
    }

    public void setRealCategoryId(int realCategoryId) {
        this.realCategoryId = realCategoryId;
    }
}
