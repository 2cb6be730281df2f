/*
 * Carries one hot-search word and its shift value, built from JSON text or restored from a Parcel
 * through CREATOR. The Parcel constructor reads word then shift, the same order writeToParcel
 * writes them. The two must change together, or restored values come out wrong.
 */
package com.ximalaya.ting.android.host.model.search;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class HotListWord implements Parcelable{
    private String word;
    private int shift;


    public static final Parcelable.Creator<HotListWord> CREATOR = new Parcelable.Creator<HotListWord>() {

        @Override
        public HotListWord createFromParcel(Parcel source) {
            return new HotListWord(source);
        }

        @Override
        public HotListWord[] newArray(int size) {
            return new HotListWord[size];
        }
    };

    protected HotListWord(Parcel in) {

        word = in.readString();
        shift = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getShift() {
        return shift;
    }

    public String getWord() {
        return word;
    }

    public void setShift(int shift) {
        this.shift = shift;
    }

    public void setWord(String word) {
        this.word = word;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(word);
        dest.writeInt(shift);
    }
    public HotListWord(String jsObj) {
		try {
			JSONObject JSONObject = new JSONObject(jsObj);
			// Keys are copied only when present, so an absent word stays null and an absent shift
			// stays 0; parse errors are printed and leave both unset.
			if (JSONObject.has("word")) {
				setWord(JSONObject.optString("word"));
			}
			if (JSONObject.has("shift")) {
				setShift(JSONObject.optInt("shift"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
