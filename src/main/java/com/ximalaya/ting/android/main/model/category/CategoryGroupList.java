/*
 * Carries a category-group response (a list of category entries, an expand count, a message and a
 * return code) and converts it into the host's CategoryMList. The nested ListBean holds one
 * category entry. Each entry may hold keyword entries of type listBean, and each of those may hold
 * a MetadataBean with a display flag and a subscript string. toCategoryMList walks the entry list
 * in order and copies a subset of each entry's fields into a new CategoryM, so only that subset
 * reaches CategoryMList consumers.
 */
package com.ximalaya.ting.android.main.model.category;

import com.ximalaya.ting.android.host.data.model.category.CategoryM;
import com.ximalaya.ting.android.host.data.model.category.CategoryMList;

import java.util.ArrayList;
import java.util.List;

public class CategoryGroupList {

    /**
     * Kept only on this object: toCategoryMList passes neither this count nor msg nor ret into the
     * CategoryMList it builds.
     */
    private int expandCount;
    /**
     * Must be non-null before toCategoryMList is called, because its for-each loop iterates this
     * list directly and a null list throws NullPointerException.
     */
    private List<ListBean> list;
    private String msg;
    private int ret;

    public int getExpandCount() {
        return expandCount;
    }

    public List<ListBean> getList() {
        return list;
    }

    public String getMsg() {
        return msg;
    }

    public int getRet() {
        return ret;
    }

    public void setExpandCount(int expandCount) {
        this.expandCount = expandCount;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    /**
     * Builds a new CategoryMList holding one CategoryM per ListBean, in the same order; an empty
     * entry list yields a CategoryMList holding an empty list. Ten fields are copied per entry,
     * while categoryType, displayCount, isPaid, keywords and moduleType are left out, so CategoryM
     * values built here never carry them.
     */
    public CategoryMList toCategoryMList() {
        List<CategoryM> categoryMs = new ArrayList<>();
        for (ListBean listBean : list) {
            CategoryM categoryM = new CategoryM();
            // The getter names double the prefix (isIsChecked, isIsFinished) because the boolean
            // fields themselves start with is; on CategoryM these values go through setChecked and
            // setFinished.
            categoryM.setChecked(listBean.isIsChecked());
            categoryM.setContentType(listBean.getContentType());
            categoryM.setCoverPath(listBean.getCoverPath());
            categoryM.setFilterSupported(listBean.isFilterSupported());
            categoryM.setFinished(listBean.isIsFinished());
            categoryM.setId(listBean.getId());
            categoryM.setName(listBean.getName());
            categoryM.setOrderNum(listBean.getOrderNum());
            categoryM.setSelectedSwitch(listBean.isSelectedSwitch());
            categoryM.setTitle(listBean.getTitle());
            categoryMs.add(categoryM);
        }
        // The wrapper is created after the loop, and only its list is set here.
        CategoryMList categoryMList = new CategoryMList();
        categoryMList.setList(categoryMs);
        return categoryMList;
    }

    /**
     * One category entry; any field whose setter is never called keeps its Java default of 0,
     * false or null.
     */
    public static class ListBean {
        private int categoryType;
        private String contentType;
        private String coverPath;
        private int displayCount;
        private boolean filterSupported;
        private int id;
        private boolean isChecked;
        private boolean isFinished;
        private boolean isPaid;
        /**
         * Keyword entries of the nested listBean type, which differs from ListBean only in the
         * case of its first letter; the list is stored and returned exactly as given, including
         * null.
         */
        private List<listBean> keywords;
        private int moduleType;
        private String name;
        private int orderNum;
        private boolean selectedSwitch;
        private String title;

        public int getCategoryType() {
            return categoryType;
        }

        public String getContentType() {
            return contentType;
        }

        public String getCoverPath() {
            return coverPath;
        }

        public int getDisplayCount() {
            return displayCount;
        }

        public int getId() {
            return id;
        }

        public List<listBean> getKeywords() {
            return keywords;
        }

        public int getModuleType() {
            return moduleType;
        }

        public String getName() {
            return name;
        }

        public int getOrderNum() {
            return orderNum;
        }

        public String getTitle() {
            return title;
        }

        public boolean isFilterSupported() {
            return filterSupported;
        }

        public boolean isIsChecked() {
            return isChecked;
        }

        public boolean isIsFinished() {
            return isFinished;
        }

        public boolean isIsPaid() {
            return isPaid;
        }

        public boolean isSelectedSwitch() {
            return selectedSwitch;
        }

        public void setCategoryType(int categoryType) {
            this.categoryType = categoryType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
        }

        public void setDisplayCount(int displayCount) {
            this.displayCount = displayCount;
        }

        public void setFilterSupported(boolean filterSupported) {
            this.filterSupported = filterSupported;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsChecked(boolean isChecked) {
            this.isChecked = isChecked;
        }

        public void setIsFinished(boolean isFinished) {
            this.isFinished = isFinished;
        }

        public void setIsPaid(boolean isPaid) {
            this.isPaid = isPaid;
        }

        public void setKeywords(List<listBean> keywords) {
            this.keywords = keywords;
        }

        public void setModuleType(int moduleType) {
            this.moduleType = moduleType;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrderNum(int orderNum) {
            this.orderNum = orderNum;
        }

        public void setSelectedSwitch(boolean selectedSwitch) {
            this.selectedSwitch = selectedSwitch;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * One keyword entry made of a keyword id, name and type, two category ids and optional
         * metadata; in this file it is reached only through its own accessors and ListBean's
         * keyword list.
         */
        public static class listBean {

            private int categoryId;
            private int keywordId;
            private String keywordName;
            private int keywordType;
            private MetadataBean metadata;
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

            public MetadataBean getMetadata() {
                return metadata;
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

            public void setMetadata(MetadataBean metadata) {
                this.metadata = metadata;
            }

            public void setRealCategoryId(int realCategoryId) {
                this.realCategoryId = realCategoryId;
            }

            /**
             * Metadata attached to a keyword entry; when never set, display stays false and
             * subscript stays null.
             */
            public static class MetadataBean {

                private boolean display;
                private String subscript;

                public String getSubscript() {
                    return subscript;
                }

                public boolean isDisplay() {
                    return display;
                }

                public void setDisplay(boolean display) {
                    this.display = display;
                }

                public void setSubscript(String subscript) {
                    this.subscript = subscript;
                }
            }
        }




    }
}
