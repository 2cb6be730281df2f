/*
 * Parses a search-suggest response into separate result groups: keyword suggestions, album
 * results, ebook lists, a category result and a delivery block, plus total counts for keywords and
 * albums. The String constructor walks each JSON array and passes every element, as a string, to
 * that element type's own String constructor, so each model parses its own part. Gson field
 * annotations map the same keys when the no-argument constructor is used.
 */
package com.ximalaya.ting.android.host.model.search;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.opensdk.model.word.SuggestWords;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuggestWordsM extends SuggestWords {

    @SerializedName("queryResultNum")
    private int keywordTotalCount;
    @SerializedName("queryResultList")
    private List<QueryResultM> keyWordList;
    @SerializedName("albumResultNum")
    private int albumTotalCount;
    @SerializedName("albumResultList")
    private List<AlbumResultM> albumList;
    @SerializedName("ebookList")
    private List<EbookList> ebookList;

    @SerializedName("delivery")
    private Delivery delivery;

    @SerializedName("categoryResult")
    private CategoryResultSearch categoryResult;


    public List<AlbumResultM> getAlbumListM() {
        return albumList;
    }

    public CategoryResultSearch getCategoryResult() {
        return categoryResult;
    }

    public Delivery getDelivery() {
        return delivery;
    }

    public List<EbookList> getEbookList() {
        return ebookList;
    }

    public List<QueryResultM> getKeyWordListM() {
        return keyWordList;
    }

    public void setAlbumListM(List<AlbumResultM> albumList) {
        this.albumList = albumList;
    }

    public void setCategoryResult(CategoryResultSearch categoryResult) {
        this.categoryResult = categoryResult;
    }


    public void setDelivery(Delivery delivery) {
        this.delivery = delivery;
    }

    public void setEbookList(List<EbookList> ebookList) {
        this.ebookList = ebookList;
    }

    public void setKeyWordListM(List<QueryResultM> keyWordList) {
        this.keyWordList = keyWordList;
    }

    /**
     * Once the object parses, the album, keyword and ebook lists are always non-null, while
     * categoryResult and delivery are set only when their keys exist and otherwise stay null. A
     * JSONException partway through is printed and leaves the later fields unset.
     */
    public SuggestWordsM(String json) {
        try {
            JSONObject object = new JSONObject(json);
            albumList = new ArrayList<>();
            // Counts are read with optInt, so a missing count reads as zero.
            setAlbumTotalCount(object.optInt("albumResultNum"));
            JSONArray array1 = object.optJSONArray("albumResultList");
            if (array1 != null) {
                for (int i = 0; i < array1.length(); i++) {
                    albumList.add(new AlbumResultM(array1.getString(i)));
                }
            }
            // albumList is already the field being set, so this call assigns the same list again.
            setAlbumListM(albumList);
            setKeywordTotalCount(object.optInt("queryResultNum"));
            keyWordList = new ArrayList();
            JSONArray array2 = object.optJSONArray("queryResultList");
            if (array2 != null) {
                for (int i = 0; i < array2.length(); i++) {
                    keyWordList.add(new QueryResultM(array2.getString(i)));
                }
            }
            JSONArray jsonArray = object.optJSONArray("ebookList");
            List<EbookList> list = new ArrayList<>();
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    String json1 = jsonArray.getString(i);
                    // Empty ebook entries are skipped rather than parsed, while album and keyword
                    // entries are not filtered this way.
                    if (!TextUtils.isEmpty(json1)) {
                        list.add(new EbookList(json1));
                    }
                }
            }
            setEbookList(list);
            setKeyWordListM(keyWordList);
            if (object.has("categoryResult")) {
                // The nested object is passed as its JSON string to the model's own constructor.
                setCategoryResult(new CategoryResultSearch(object.optString("categoryResult")));
            }
            if (object.has("delivery")) {
                setDelivery(new Delivery(object.optString("delivery")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public SuggestWordsM() {
    }

}
