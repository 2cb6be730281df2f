/*
 * Holds a colour and image URL pair that can be read from JSON or sent through an Android Parcel.
 * Besides direct assignment, parse and the Parcel constructor are the two ways it gets filled.
 */
package com.ximalaya.ting.android.main.common.model.dynamic;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Background implements Parcelable
{

    public String color;
    public String url;

    public Background()
    {
    }

    /**
     * Returns null for null, empty or malformed input; absent keys give empty strings.
     */
    public static Background parse(String s)
    {
        if (TextUtils.isEmpty(s))
            return null;

        try
        {
            JSONObject jsonObject = new JSONObject(s);
            Background background = new Background();
            background.color = jsonObject.optString("color");
            background.url = jsonObject.optString("url");
            return background;
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The write order must match the reads in the Parcel constructor, color first and url
        // second, or the two fields come back swapped.
        dest.writeString(this.color);
        dest.writeString(this.url);
    }

    protected Background(Parcel in)
    {
        this.color = in.readString();
        this.url = in.readString();
    }

    /**
     * The Parcelable contract needs this static CREATOR to rebuild single instances and arrays
     * when unparcelling.
     */
    public static final Parcelable.Creator<Background> CREATOR = new Parcelable.Creator<Background>()
    {
        @Override
        public Background createFromParcel(Parcel source)
        {
            return new Background(source);
        }

        @Override
        public Background[] newArray(int size)
        {
            return new Background[size];
        }
    };
}
