/*
 * Models one hot search entry: the word to search, an optional display word, a display type that
 * drives recommendation badges, pass-through settings with a target id, and some extra text and
 * number fields. Gson fills it using the annotated keys and accepts either word or searchWord for
 * the search word. Parcelable support copies all ten fields in a fixed order, and copy makes a
 * field-by-field duplicate.
 */
package com.ximalaya.ting.android.host.model.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SearchHotWord implements Parcelable {

    /**
     * getWord/setWord and getSearchWord/setSearchWord all read and write this one field.
     */
    @SerializedName(value = "word", alternate = "searchWord")
    private String searchWord;
    @SerializedName("display_type")
    private int displayType;
    @SerializedName("is_through")
    private boolean isThrough;
    @SerializedName("through_type")
    private int throughType;
    @SerializedName("tgt_id")
    private int tgId;

    /**
     * These four fields have no SerializedName, so Gson matches them by their field names url,
     * intro, count and shift.
     */
    private String url;
    private String intro;
    private int count;
    private int shift;
    @SerializedName("display_word")
    private String displayWord;

    /**
     * Returns null for null input. The through flag and the search word are each set twice through
     * paired setters that write the same field, so the repetition does not change the result.
     */
    public static SearchHotWord copy(SearchHotWord hotWord) {
        if (hotWord == null) {
            return null;
        }
        SearchHotWord searchHotWord = new SearchHotWord();
        searchHotWord.setThroughType(hotWord.getThroughType());
        searchHotWord.setThrough(hotWord.isIsThrough());
        searchHotWord.setIsThrough(hotWord.isIsThrough());
        searchHotWord.setUrl(hotWord.getUrl());
        searchHotWord.setDisplayType(hotWord.getDisplayType());
        searchHotWord.setCount(hotWord.getCount());
        searchHotWord.setIntro(hotWord.getIntro());
        searchHotWord.setSearchWord(hotWord.getSearchWord());
        searchHotWord.setShift(hotWord.getShift());
        searchHotWord.setTgId(hotWord.getTgId());
        searchHotWord.setWord(hotWord.getWord());
        searchHotWord.setDisplayWord(hotWord.getDisplayWord());
        return searchHotWord;
    }

    public int getCount() {
        return count;
    }

    public int getDisplayType() {
        return displayType;
    }

    public String getDisplayWord() {
        return displayWord;
    }

    public String getIntro() {
        return intro;
    }

    public String getSearchWord() {
        return searchWord;
    }

    public int getShift() {
        return shift;
    }

    public int getTgId() {
        return tgId;
    }

    public int getThroughType() {
        return throughType;
    }

    public String getUrl() {
        return url;
    }

    public String getWord() {
        return searchWord;
    }

    public boolean isIsThrough() {
        return isThrough;
    }

    /**
     * Display type 2 counts as new and 1 as recommended. isRedRecommend also accepts 3, so a type
     * of 3 is red-recommended but neither new nor recommended.
     */
    public boolean isNewWord() {
        return displayType == 2;
    }

    public boolean isRecommendWord() {
        return displayType == 1;
    }

    public boolean isRedRecommend() {
        return displayType == 1 || displayType == 2 || displayType == 3;
    }

    /**
     * Returns the same value as isIsThrough, since both read the one flag.
     */
    public boolean isThrough() {
        return isThrough;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public void setDisplayWord(String displayWord) {
        this.displayWord = displayWord;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setIsThrough(boolean isThrough) {
        this.isThrough = isThrough;
    }

    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }

    public void setShift(int shift) {
        this.shift = shift;
    }

    public void setTgId(int tgId) {
        this.tgId = tgId;
    }

    public void setThrough(boolean through) {
        isThrough = through;
    }

    public void setThroughType(int throughType) {
        this.throughType = throughType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWord(String searchWord) {
        this.searchWord = searchWord;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the Parcel constructor exactly, so a new field has to be
     * added at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.searchWord);
        dest.writeInt(this.displayType);
        // The boolean is stored as one byte: 1 for true and 0 for false.
        dest.writeByte(this.isThrough ? (byte) 1 : (byte) 0);
        dest.writeInt(this.throughType);
        dest.writeInt(this.tgId);
        dest.writeString(this.url);
        dest.writeString(this.intro);
        dest.writeInt(this.count);
        dest.writeInt(this.shift);
        dest.writeString(this.displayWord);
    }

    public SearchHotWord() {
    }

    protected SearchHotWord(Parcel in) {
        this.searchWord = in.readString();
        this.displayType = in.readInt();
        // Any nonzero byte reads back as true.
        this.isThrough = in.readByte() != 0;
        this.throughType = in.readInt();
        this.tgId = in.readInt();
        this.url = in.readString();
        this.intro = in.readString();
        this.count = in.readInt();
        this.shift = in.readInt();
        this.displayWord = in.readString();
    }

    public static final Parcelable.Creator<SearchHotWord> CREATOR = new Parcelable.Creator<SearchHotWord>() {
        @Override
        public SearchHotWord createFromParcel(Parcel source) {
            return new SearchHotWord(source);
        }

        @Override
        public SearchHotWord[] newArray(int size) {
            return new SearchHotWord[size];
        }
    };
}
