/*
 * Holds a community's data for the user's space: name, logos, counts, join and red-dot flags,
 * notice text and display settings. Fields marked @SerializedName bind to fixed JSON keys for
 * Gson. The other fields rely on matching field names. Most fields have getters, and only some
 * have setters.
 */
package com.ximalaya.ting.android.host.model.account;

import com.google.gson.annotations.SerializedName;

public class CommunityForMySpace {

	private String name;
	private String logo;
	private int id;
	/**
	 * Read through isHasNews. It has no setter, so only reflection such as Gson deserialization
	 * can set it.
	 */
	@SerializedName("hasNews")
	private boolean hasNews;
	private int type;
	private int memberCount;
	private int articleCount;
	private boolean isJoin;
	private String introduce;
	private String logoSmall;
	private String logoMiddle;
	/**
	 * noticeText and showDetail have getters but no setters, so only deserialization fills them.
	 */
	@SerializedName("noticeText")
	private String noticeText;

	@SerializedName("url")
	private String url;


	/**
	 * showRedDotStrategy, isShowRedDot, hasPermissionToCreateCommunity and showType also lack
	 * setters. Each stays 0 or false when its key is missing.
	 */
	@SerializedName("showRedDotStrategy")
	private int showRedDotStrategy;

	@SerializedName("isShowRedDot")
	private boolean isShowRedDot;

	@SerializedName("hasPermissionToCreateCommunity")
	private boolean hasPermissionToCreateCommunity;
	@SerializedName("showType")
	private int showType;

	@SerializedName("showDetail")
	private String showDetail;

	/**
	 * Not annotated, so Gson can fill it only from a key spelled exactly "sectionId". Otherwise
	 * setSectionId must set it.
	 */
	private int sectionId;

	public int getArticleCount() {
		return articleCount;
	}

	public int getId() {
		return id;
	}


	public String getIntroduce() {
		return introduce;
	}

	public String getLogo() {
		return logo;
	}

	public String getLogoMiddle() {
		return logoMiddle;
	}

	public String getLogoSmall() {
		return logoSmall;
	}

	public int getMemberCount() {
		return memberCount;
	}

	public String getName() {
		return name;
	}

	public int getSectionId() {
		return sectionId;
	}

	public int getShowRedDotStrategy() {
		return showRedDotStrategy;
	}

	public int getShowType() {
		return showType;
	}

	public int getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public boolean isHasNews() {
		return hasNews;
	}

	public boolean isHasPermissionToCreateCommunity() {
		return hasPermissionToCreateCommunity;
	}

	public boolean isJoin() {
		return isJoin;
	}

	public boolean isShowRedDot() {
		return isShowRedDot;
	}

	public void setArticleCount(int articleCount) {
		this.articleCount = articleCount;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	/**
	 * The setter drops the "is" prefix that the field keeps.
	 */
	public void setJoin(boolean join) {
		isJoin = join;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setLogoMiddle(String logoMiddle) {
		this.logoMiddle = logoMiddle;
	}

	public void setLogoSmall(String logoSmall) {
		this.logoSmall = logoSmall;
	}

	public void setMemberCount(int memberCount) {
		this.memberCount = memberCount;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSectionId(int sectionId) {
		this.sectionId = sectionId;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getNoticeText() {
		return noticeText;
	}

	public String getShowDetail() {
		return showDetail;
	}
}
