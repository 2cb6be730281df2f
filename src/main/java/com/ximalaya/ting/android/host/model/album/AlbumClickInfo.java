/*
 * Holds an album's click rate, that rate compared with its category, and a button label. An
 * instance is built from a JSON object or restored from a Parcel, which CREATOR does through the
 * protected constructor.
 */
package com.ximalaya.ting.android.host.model.album;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class AlbumClickInfo implements Parcelable{

	private double clickRate;
	private double comparedCategoryRate;
	private String buttonText;
	
	
	/**
	 * A null json leaves both rates at 0.0 and the label null. Missing keys follow org.json
	 * defaults: optDouble gives NaN and optString gives "".
	 */
	public AlbumClickInfo(JSONObject json) {
		if (json == null) {
			return;
		}
		setClickRate(json.optDouble("clickRate"));
		setComparedCategoryRate(json.optDouble("comparedCategoryRate"));
		setButtonText(json.optString("buttonText"));
	}


	public String getButtonText() {
		return buttonText;
	}


	public double getClickRate() {
		return clickRate;
	}


	public double getComparedCategoryRate() {
		return comparedCategoryRate;
	}


	public void setButtonText(String buttonText) {
		this.buttonText = buttonText;
	}


	public void setClickRate(double clickRate) {
		this.clickRate = clickRate;
	}


	public void setComparedCategoryRate(double comparedCategoryRate) {
		this.comparedCategoryRate = comparedCategoryRate;
	}


	@Override
	public int describeContents() {
		
		return 0;
	}


	/**
	 * Writes two doubles and then a string; the Parcel constructor must read them back in this
	 * same order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeDouble(clickRate);
		dest.writeDouble(comparedCategoryRate);
		dest.writeString(buttonText);
	}
	
	protected AlbumClickInfo(Parcel in) {
		clickRate = in.readDouble();
		comparedCategoryRate = in.readDouble();
		buttonText = in.readString();
	}
	
	public static final Creator<AlbumClickInfo> CREATOR = new Creator<AlbumClickInfo>() {
		@Override
		public AlbumClickInfo createFromParcel(Parcel in) {
			return new AlbumClickInfo(in);
		}

		@Override
		public AlbumClickInfo[] newArray(int size) {
			return new AlbumClickInfo[size];
		}
	};
	
	
}
