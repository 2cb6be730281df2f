/*
 * A page of albums parsed from a JSON string, carrying paging info (hasMore, maxPageId, pageSize,
 * totalCount), module metadata and a list of AlbumM. The string constructor reads top-level keys
 * with defaults, then builds AlbumM objects from the "list" array, but only for module types that
 * hold albums. The no-argument constructor plus the setters lets callers assemble one by hand. A
 * parse error is logged and leaves the fields set before the failure.
 */
package com.ximalaya.ting.android.host.data.model.album;

import com.ximalaya.ting.android.host.model.album.AlbumM;
import com.ximalaya.ting.android.player.cdn.CdnUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlbumMList {
    /**
     * Module type codes compared against moduleType; MODULE_TAG is the default when the JSON has
     * no "moduleType".
     */
    public static final int MODULE_GUESSLIKE = 1;
    public static final int MODULE_RANKLIST = 2;//排行榜
    public static final int MODULE_TINGLIST = 4;//听单
    public static final int MODULE_KEYWORD = 6;//关键字
    public static final int MODULE_METADATA = 7;
    public static final int MODULE_RADIO = 8;//电台
    public static final int MOUDLE_MEMBERLIST = 9;
    public static final int MODULE_CALCDIMENSION = 3;
    public static final int MODULE_TAG = 5;//标签
    public static final int MODULE_FILTER = 11; //筛选分类模块
    public static final int MODULE_GROUP_RANK = 10;
    public static final int MODULE_LISTEN_CALENDAR = 13;
    public static final int MODULE_TANHULU_ONE = 14;
    public static final int MODULE_TANHULU_TWO = 15;

    private boolean hasMore;
    private int maxPageId;
    private int ret;
    private String title;
    private int categoryId;
    private int pageSize;

    /**
     * Null after the no-argument constructor until setList. The string constructor assigns an
     * empty ArrayList before reading "list", but leaves it null if the JSON text itself fails to
     * parse.
     */
    private List<AlbumM> list;
    private String tagName;
    private int moduleType;
    private int keywordId;
    private String keywordName;
    private int totalCount;
    private String contentType;
    public String subtitle;
    public String coverPath;

    public AlbumMList() {}

    public int getCategoryId() {
        return categoryId;
    }

    public String getContentType() {
        return contentType;
    }

    public int getKeywordId() {
        return keywordId;
    }

    public String getKeywordName() {
        return keywordName;
    }

    public List<AlbumM> getList() {
        return list;
    }

    public int getMaxPageId() {
        return maxPageId;
    }

    public int getModuleType() {
        return moduleType;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getRet() {
        return ret;
    }

    public String getTagName() {
        return tagName;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setKeywordId(int keywordId) {
        this.keywordId = keywordId;
    }

    public void setKeywordName(String keywordName) {
        this.keywordName = keywordName;
    }

    public void setList(List<AlbumM> list) {
        this.list = list;
    }

    public void setMaxPageId(int maxPageId) {
        this.maxPageId = maxPageId;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Parses the whole response body. A malformed string throws inside the try and is caught and
     * logged, so the object comes back with default field values instead of propagating the error.
     */
    public AlbumMList(String albummliststr) {
        try {
            JSONObject jsonData = new JSONObject(albummliststr);
            hasMore = jsonData.optBoolean("hasMore", false);
            maxPageId = jsonData.optInt("maxPageId");
            // ret defaults to -1 when the key is absent, while most other ints here default to 0.
            ret = jsonData.optInt("ret", -1);
            title = jsonData.optString("title", "");
            setPageSize(jsonData.optInt("pageSize", 0));
            setCategoryId(jsonData.optInt("categoryId", 0));
            setTagName(jsonData.optString("tagName", ""));
            // This must be read before the list loop, because the loop's skip test depends on
            // moduleType. For example, a body with no "moduleType" gets 5 (MODULE_TAG), and its
            // albums are parsed.
            setModuleType(jsonData.optInt("moduleType", MODULE_TAG));
            setKeywordId(jsonData.optInt("keywordId"));
            setKeywordName(jsonData.optString("keywordName"));
            subtitle = jsonData.optString("subtitle");
            coverPath = jsonData.optString("coverPath");

            list = new ArrayList<AlbumM>();
            JSONArray listArray = jsonData.optJSONArray("list");
            if (listArray != null) {
                // For the skipped types (radio 8, member list 9, rank list 2, filter 11, group
                // rank 10, listen calendar 13, tanhulu 14 and 15), every element is passed over.
                // list then stays empty even when the array has items.
                for (int i = 0; i < listArray.length(); i++) {
                    // 这些模块类型不解析专辑列表
                    if (moduleType == MODULE_RADIO || moduleType == MOUDLE_MEMBERLIST || moduleType == MODULE_RANKLIST
                            || moduleType == MODULE_FILTER || moduleType == MODULE_GROUP_RANK
                            || moduleType == MODULE_LISTEN_CALENDAR || moduleType == MODULE_TANHULU_ONE
                            || moduleType == MODULE_TANHULU_TWO) {
                        continue;
                    }
                    // getString also returns the JSON text of object elements, and that text is
                    // handed to the AlbumM string constructor.
                    AlbumM album = new AlbumM(listArray.getString(i));
                    // Each album is stamped with the page-level categoryId (0 when absent) after
                    // its own parsing.
                    album.setCategoryId(getCategoryId());
                    list.add(album);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            XmLogger2.log("mark", CdnUtil.exception2String(e));
        }
    }
}
