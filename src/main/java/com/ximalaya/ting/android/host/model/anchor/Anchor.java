/*
 * Holds an anchor's profile fields and fills them from a JSON string in one of two ways. The
 * String constructor first parses the text with org.json; on failure it prints and logs the error
 * and leaves every field at its default. If any of the keys followers_counts, verifyType, tracks
 * or isFollowed is present, parseSearchAnchor reads each field by hand, with fallbacks and
 * defaults for each key. Otherwise Gson builds a temporary Anchor through the @SerializedName
 * aliases, and thirteen of its fields are copied over. Each catch block builds a join point from
 * one of the static parts made at class load and hands it to LogAspect after printing the stack
 * trace.
 */
package com.ximalaya.ting.android.host.model.anchor;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.host.model.track.TrackM;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

public class Anchor {

	/**
	 * Gson reads the "nickname" key into this field, and parseSearchAnchor reads the same key by
	 * hand.
	 */
	@SerializedName(value = "nickname")
	private String nickName;

	private long anchorCategoryId;
	private String anchorCategoryTitle;
	private int anchorGrade;
	/**
	 * Under Gson the "smallLogo" key lands here, whereas parseSearchAnchor prefers middlePic, then
	 * middleLogo, then smallLogo for this field.
	 */
	@SerializedName(value = "smallLogo")
	private String logo;
	private long uid;
	private String middleLogo;
	/**
	 * Gson accepts either smallPic or largeLogo; parseSearchAnchor checks largeLogo first and
	 * falls back to smallPic.
	 */
	@SerializedName(value = "smallPic", alternate = { "largeLogo" })
	private String largeLogo;
	private boolean isVerified;
	@SerializedName(value = "tracksCounts", alternate = { "tracks_counts" })
	private int tracksCounts;
	/**
	 * The Gson path only runs when followers_counts is absent, so there one of the three
	 * alternates supplies this value; "follows" is read only by Gson, never by parseSearchAnchor.
	 */
	@SerializedName(value = "followers_counts", alternate = { "followersCounts",
			"followers", "follows" })
	private long followersCounts;
	/**
	 * The Gson copy in the constructor skips this field, so it stays 0 on that path.
	 */
	@SerializedName(value = "followings_counts")
	private long followingsCounts;
	private int followingStatus;
	private String community;
	private long communityId;
	private String communityUrl;
	private String personDescribe;
	private boolean isFollowed;
	private boolean isFollowing;
	private boolean isVip;
	// 认证头衔
	private String verifyTitle;
	/**
	 * Set only when parseSearchAnchor finds the key; the Gson path leaves it at 0.
	 */
	private int liveStatus;

	private String personalSignature;
	private int verifyType;

	/**
	 * These three timestamps are filled only by parseSearchAnchor, and they are 0 when the keys
	 * are missing.
	 */
	private long create_time;
	private long last_update;
	private long updated_at;
	private List<TrackM> anchorTrackLists;

	/**
	 * Distinct from ptitle below: parseSearchAnchor fills this one from the "pTitle" key, and
	 * getpTitle reads it.
	 */
	private String pTitle;

	private boolean isLoginBan;
	private int communityType;
	/**
	 * No JSON path writes this flag; only its setter changes it.
	 */
	private boolean isSearchModuleItemClicked;

	private boolean isRecommend;
	/**
	 * Written only by setPtitle and read by getPtitle; neither parsing path touches it.
	 */
	private String ptitle;

	private boolean isShowRecommendTag;

	public long getAnchorCategoryId() {
		return anchorCategoryId;
	}

	public String getAnchorCategoryTitle() {
		return anchorCategoryTitle;
	}

	public int getAnchorGrade() {
		return anchorGrade;
	}

	public String getCommunity() {
		return community;
	}

	public int getCommunityType() {
		return communityType;
	}

	public String getCommunityUrl() {
		return communityUrl;
	}

	public long getCreate_time() {
		return create_time;
	}

	public long getFollowersCounts() {
		return followersCounts;
	}

	public int getFollowingStatus() {
		return followingStatus;
	}

	public long getFollowingsCounts() {
		return followingsCounts;
	}

	public String getLargeLogo() {
		return largeLogo;
	}

	public long getLast_update() {
		return last_update;
	}

	public int getLiveStatus() {
		return liveStatus;
	}

	public String getLogo() {
		return logo;
	}

	public String getMiddleLogo() {
		return middleLogo;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPersonDescribe() {
		return personDescribe;
	}

	public String getPersonalSignature() {
		return personalSignature;
	}

	/**
	 * Returns ptitle, not the pTitle field that parseSearchAnchor fills.
	 */
	public String getPtitle() {
		return ptitle;
	}

	/**
	 * Neither constructor fills this list, so it is null until setTracks is called.
	 */
	public List<TrackM> getTracks() {
		return anchorTrackLists;
	}

	public int getTracksCounts() {
		return tracksCounts;
	}

	public long getUid() {
		return uid;
	}

	public long getUpdated_at() {
		return updated_at;
	}

	public String getVerifyTitle() {
		return verifyTitle;
	}

	public int getVerifyType() {
		return verifyType;
	}

	public String getpTitle() {
		return pTitle;
	}

	public boolean isFollowed() {
		return isFollowed;
	}

	public boolean isFollowing() {
		return isFollowing;
	}

	public boolean isLoginBan() {
		return isLoginBan;
	}

	public boolean isRecommend() {
		return isRecommend;
	}

	public boolean isSearchModuleItemClicked() {
		return isSearchModuleItemClicked;
	}

	public boolean isShowRecommendTag() {
		return isShowRecommendTag;
	}

	public boolean isVerified() {
		return isVerified;
	}

	public boolean isVip() {
		return isVip;
	}

	/**
	 * Takes an already parsed object, so it can also be called on a default-constructed instance.
	 * A field guarded by has() keeps its previous value when its key is absent, while the
	 * unguarded opt calls overwrite with 0, false or an empty string. Any exception, including one
	 * from a null argument, stops parsing at that point, and fields set before it keep their new
	 * values.
	 */
	public void parseSearchAnchor(JSONObject jsonItem) {
		try {
			// Precedence is followers_counts, then followers, then followersCounts; for example
			// {"followers":5,"followersCounts":9} gives 5, and if none is present the count is
			// unchanged.
			if (jsonItem.has("followers_counts"))
				setFollowersCounts(jsonItem.optLong("followers_counts"));
			else if (jsonItem.has("followers"))
				setFollowersCounts(jsonItem.optLong("followers"));
			else if (jsonItem.has("followersCounts")) {
				setFollowersCounts(jsonItem.optLong("followersCounts"));
			}

			if (jsonItem.has("followingStatus")) {
				setFollowingStatus(jsonItem.optInt("followingStatus"));
			}
			// Unguarded, so a missing key resets the count to 0.
			setFollowingsCounts(jsonItem.optLong("followings_counts"));
			setVerified(jsonItem.optBoolean("isVerified"));
			// Precedence is tracks_counts, then tracks, then tracksCounts. The last branch uses
			// getInt, which throws JSONException for a value that is not a number, such as "abc".
			// The catch then skips every field after this one.
			if (jsonItem.has("tracks_counts"))
				setTracksCounts(jsonItem.optInt("tracks_counts"));
			else if (jsonItem.has("tracks"))
				setTracksCounts(jsonItem.optInt("tracks"));
			else if (jsonItem.has("tracksCounts"))
				setTracksCounts(jsonItem.getInt("tracksCounts"));

			// Only the nested object's url is kept. When "community" is not an object,
			// optJSONObject returns null and the field is unchanged.
			if (jsonItem.has("community")) {
				JSONObject community = jsonItem.optJSONObject("community");
				if (community != null && community.has("url")) {
					setCommunity(community.optString("url"));
				}
			}

			// A missing key gives -1, which keeps it apart from an explicit 0; the Gson path
			// leaves this at 0 instead.
			if (jsonItem.has("communityType")) {
				setCommunityType(jsonItem.optInt("communityType"));
			} else {
				setCommunityType(-1);
			}

			if (jsonItem.has("communityUrl")) {
				setCommunityUrl(jsonItem.optString("communityUrl"));
			}

			// personDescribe wins over intro; with neither key the description is unchanged.
			if (jsonItem.has("personDescribe")) {
				setPersonDescribe(jsonItem.optString("personDescribe"));
			} else if (jsonItem.has("intro")) {
				setPersonDescribe(jsonItem.optString("intro"));
			}

			// Picks the first present of middlePic, middleLogo and smallLogo, and leaves logo
			// unchanged if none is present.
			if (jsonItem.has("middlePic")) {
				setLogo(jsonItem.optString("middlePic"));
			} else if (jsonItem.has("middleLogo")) {
				setLogo(jsonItem.optString("middleLogo"));
			} else if (jsonItem.has("smallLogo")) {
				setLogo(jsonItem.optString("smallLogo"));
			}

			// With neither largeLogo nor smallPic present, optString yields an empty string.
			if (jsonItem.has("largeLogo")) {
				setLargeLogo(jsonItem.optString("largeLogo"));
			} else {
				setLargeLogo(jsonItem.optString("smallPic"));
			}

			if (jsonItem.has("liveStatus")) {
				setLiveStatus(jsonItem.optInt("liveStatus"));
			}

			// These calls are unguarded, so missing keys yield false, 0 or an empty string.
			setVip(jsonItem.optBoolean("isVip"));
			setNickName(jsonItem.optString("nickname"));
			setUid(jsonItem.optLong("uid"));
			// Taken straight from "middleLogo" even when logo above came from middlePic.
			setMiddleLogo(jsonItem.optString("middleLogo"));
			setCreate_time(jsonItem.optLong("create_time"));
			setLoginBan(jsonItem.optBoolean("isLoginBan"));
			setLast_update(jsonItem.optLong("last_update"));
			setUpdated_at(jsonItem.optLong("updated_at"));
			setVerifyType(jsonItem.optInt("verifyType"));

			setRecommend(jsonItem.optBoolean("is_recommend"));
			setShowRecommendTag(jsonItem.optBoolean("is_show_recommend_tag"));
			setpTitle(jsonItem.optString("pTitle"));
			// is_follow is preferred over isFollowed, and with neither key the flag is unchanged.
			if (jsonItem.has("is_follow")) {
				setFollowed(jsonItem.optBoolean("is_follow"));
			} else if (jsonItem.has("isFollowed")) {
				setFollowed(jsonItem.optBoolean("isFollowed"));
			}
			setFollowing(jsonItem.optBoolean("isFollowing"));
			setNickName(jsonItem.optString("nickname"));
			// Reads the title from the "pTtitle" key when present, otherwise from "verifyTitle",
			// giving an empty string if neither exists.
			if(jsonItem.has("pTtitle")){
				setVerifyTitle(jsonItem.optString("pTtitle"));
			}else{
				setVerifyTitle(jsonItem.optString("verifyTitle"));
			}
			// The fallback of -1 marks a missing grade, unlike the 0 that the Gson path leaves.
			setAnchorGrade(jsonItem.optInt("anchorGrade",-1));

		} catch (Exception e) {
			// The join point pairs the static part with this instance and the exception; the
			// finally block makes LogAspect run even if printing throws.
			JoinPoint point = Factory.makeJP(parseExceptionPoint, this, e);
			try {
				e.printStackTrace();
			} finally {
				LogAspect.getInstance().afterPrintStackTrace(point);
			}
		}

	}

	public void setAnchorCategoryId(long anchorCategoryId) {
		this.anchorCategoryId = anchorCategoryId;
	}

	public void setAnchorCategoryTitle(String anchorCategoryTitle) {
		this.anchorCategoryTitle = anchorCategoryTitle;
	}

	public void setAnchorGrade(int anchorGrade) {
		this.anchorGrade = anchorGrade;
	}

	public void setCommunity(String community) {
		this.community = community;
	}

	public void setCommunityId(long communityId) {
		this.communityId = communityId;
	}

	public void setCommunityType(int communityType) {
		this.communityType = communityType;
	}

	public void setCommunityUrl(String communityUrl) {
		this.communityUrl = communityUrl;
	}

	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}

	public void setFollowed(boolean isFollowed) {
		this.isFollowed = isFollowed;
	}

	public void setFollowersCounts(long followersCounts) {
		this.followersCounts = followersCounts;
	}

	public void setFollowing(boolean isFollowing) {
		this.isFollowing = isFollowing;
	}

	public void setFollowingStatus(int followingStatus) {
		this.followingStatus = followingStatus;
	}

	public void setFollowingsCounts(long followingsCounts) {
		this.followingsCounts = followingsCounts;
	}

	public void setLargeLogo(String largeLogo) {
		this.largeLogo = largeLogo;
	}

	public void setLast_update(long last_update) {
		this.last_update = last_update;
	}

	public void setLiveStatus(int liveStatus) {
		this.liveStatus = liveStatus;
	}

	public void setLoginBan(boolean isLoginBan) {
		this.isLoginBan = isLoginBan;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setMiddleLogo(String middleLogo) {
		this.middleLogo = middleLogo;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPersonalSignature(String personalSignature) {
		this.personalSignature = personalSignature;
	}

	public void setPersonDescribe(String personDescribe) {
		this.personDescribe = personDescribe;
	}

	public void setPtitle(String ptitle) {
		this.ptitle = ptitle;
	}

	public void setRecommend(boolean isRecommend) {
		this.isRecommend = isRecommend;
	}

	public void setSearchModuleItemClicked(boolean isSearchModuleItemClicked) {
		this.isSearchModuleItemClicked = isSearchModuleItemClicked;
	}

	public void setShowRecommendTag(boolean isShowRecommendTag) {
		this.isShowRecommendTag = isShowRecommendTag;
	}

	public void setTracks(List<TrackM> anchorTrackLists) {
		this.anchorTrackLists = anchorTrackLists;
	}

	public void setTracksCounts(int tracksCounts) {
		this.tracksCounts = tracksCounts;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public void setUpdated_at(long updated_at) {
		this.updated_at = updated_at;
	}

	public void setVerified(boolean isVerified) {
		this.isVerified = isVerified;
	}

	public void setVerifyTitle(String verifyTitle) {
		this.verifyTitle = verifyTitle;
	}

	public void setVerifyType(int verifyType) {
		this.verifyType = verifyType;
	}

	public void setVip(boolean isVip) {
		this.isVip = isVip;
	}

	public void setpTitle(String pTitle) {
		this.pTitle = pTitle;
	}

	/**
	 * Each static part pairs with one catch block: JSON parsing in the constructor, the Gson copy,
	 * and parseSearchAnchor.
	 */
	private static JoinPoint.StaticPart jsonExceptionPoint = null;
	private static JoinPoint.StaticPart gsonExceptionPoint = null;
	private static JoinPoint.StaticPart parseExceptionPoint = null;
	static {
		// The null initializers above run first, in textual order, and this call then replaces
		// them. Moving those declarations below the static block would reset the parts to null
		// before any catch block uses them.
		initJoinPoints();
	}
	private static void initJoinPoints() {
		Factory factory = new Factory("Anchor.java", Anchor.class);
		jsonExceptionPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 111);
		gsonExceptionPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 138);
		parseExceptionPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 229);
	}

	
	/**
	 * Gson instantiates the temporary object in the String constructor through this no-arg
	 * constructor.
	 */
	public Anchor() {
	    super();
	}

	public Anchor(String json) {

		
		// Stays null when parsing fails, which triggers the early return below.
		JSONObject jsonItem = null;;
        try {
            jsonItem = new JSONObject(json);
        } catch (JSONException J) {

        JoinPoint point = Factory.makeJP(jsonExceptionPoint, this, J);
            try {
                J.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
            
        }
		// Returns with every field still at its default.
		if (jsonItem == null)
			return;
		// The presence of a key picks the path. {"nickname":"a","verifyType":1} goes to
		// parseSearchAnchor, while {"nickname":"a","smallLogo":"x"} goes through Gson.
		if (jsonItem.has("followers_counts") || jsonItem.has("verifyType") || jsonItem.has("tracks")
				|| jsonItem.has("isFollowed")) {
			parseSearchAnchor(jsonItem);
		} else {
			try {
				// Gson parses the original string a second time. Fields not copied below, such as
				// liveStatus, anchorGrade, followingsCounts and the timestamps, stay at their
				// defaults on this path.
				Gson gson = new Gson();
				Anchor anchor = gson.fromJson(json, Anchor.class);
				this.nickName = anchor.nickName;
				this.logo = anchor.logo;
				this.uid = anchor.uid;
				this.middleLogo = anchor.middleLogo;
				this.largeLogo = anchor.largeLogo;
				this.isVerified = anchor.isVerified;
				this.tracksCounts = anchor.tracksCounts;
				this.followersCounts = anchor.followersCounts;
				this.personDescribe = anchor.personDescribe;
				this.isFollowed = anchor.isFollowed;
				this.isFollowing = anchor.isFollowing;
				this.verifyTitle = anchor.verifyTitle;
				this.isVip = anchor.isVip;
			} catch (Exception e) {

	            // Logs in the same way as the other catch blocks, using the static part for the
	            // Gson step.
	            JoinPoint point = Factory.makeJP(gsonExceptionPoint, this, e);
	            try {
	                e.printStackTrace();
	            } finally {
	                LogAspect.getInstance().afterPrintStackTrace(point);
	            }
			}
		}

	}

}
