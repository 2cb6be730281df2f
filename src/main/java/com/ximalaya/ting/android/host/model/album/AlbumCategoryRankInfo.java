/*
 * Carries the logo, name, link and description of a small tag shown for an album, and passes them
 * between Android components as a Parcelable. The only constructor reads from a Parcel, so
 * instances come from CREATOR or a subclass and can then be changed through the setters.
 */
package com.ximalaya.ting.android.host.model.album;

import android.os.Parcel;
import android.os.Parcelable;

import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;

/**
 * 专辑水平小图tag的信息
 */

public class AlbumCategoryRankInfo implements Parcelable {

	private String logo;
	private String name;
	private String url;
	
	private String desc;
	
	/**
	 * Reads the four strings in the same order writeToParcel writes them; changing one order
	 * without the other would swap field values.
	 */
	protected AlbumCategoryRankInfo(Parcel in) {
		logo = in.readString();
		name = in.readString();
		url = in.readString();
		desc = in.readString();
	}

	public String getDesc() {
		return desc;
	}

	public String getLogo() {
		return logo;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * True only when all four strings are non-empty, as judged by the imported TextUtils.
	 */
	public boolean isValid() {
		return !TextUtils.isEmpty(logo) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(desc);
	}
	
	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(logo);
		dest.writeString(name);
		dest.writeString(url);
		dest.writeString(desc);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	

	
	public static final Creator<AlbumCategoryRankInfo> CREATOR = new Creator<AlbumCategoryRankInfo>() {
		@Override
		public AlbumCategoryRankInfo createFromParcel(Parcel in) {
			return new AlbumCategoryRankInfo(in);
		}

		@Override
		public AlbumCategoryRankInfo[] newArray(int size) {
			return new AlbumCategoryRankInfo[size];
		}
	};

}
