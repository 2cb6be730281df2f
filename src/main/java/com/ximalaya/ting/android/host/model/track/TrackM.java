/*
 * TrackM is a track model that fills itself from JSON objects returned in several response shapes,
 * where the same value can arrive under different keys. The main entry is the instance
 * fillProperties, which the string constructor also calls. It walks a long chain of optional keys,
 * writing values through inherited setters and its own fields, so that later writes override
 * earlier ones. Narrower parsers handle feed items and order prices, and a static pair fills a
 * plain Track from a download-info response. Static helpers convert lists, build a download-ready
 * Track copy, and assemble an AlbumM from the album fields kept on the track.
 */
package com.ximalaya.ting.android.host.model.track;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.host.model.album.AlbumM;
import com.ximalaya.ting.android.host.util.ServiceLocator;
import com.ximalaya.ting.android.host.util.common.StringUtil;
import com.ximalaya.ting.android.opensdk.model.album.Announcer;
import com.ximalaya.ting.android.opensdk.model.album.SubordinatedAlbum;
import com.ximalaya.ting.android.opensdk.model.track.CommonTrackList;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackM extends Track {

	/** For a live room played as a track: the streaming anchor and the room's live type. */
	private long anchorUid;
	private int liveType;

	public long getAnchorUid() {
		return anchorUid;
	}

	public void setAnchorUid(long anchorUid) {
		this.anchorUid = anchorUid;
	}

	public int getLiveType() {
		return liveType;
	}

	public void setLiveType(int liveType) {
		this.liveType = liveType;
	}

	/**
	 * Shadows the superclass public flag through the overridden isPublic and setPublic;
	 * fillProperties reads it from "isPublic" and defaults to false when the key is missing.
	 */
	private boolean isPublic;
	/**
	 * The SerializedName keys only matter when Gson maps this class; fillProperties reads every
	 * key by hand and ignores these annotations.
	 */
	@SerializedName("upload_source")
	private int uploadSource;
	@SerializedName("user_source")
	private int userSource;

	@SerializedName("play_path")
	private String playPath;

    /**
     * Backs the overridden getOpType and setOpType; fillProperties writes it from "opType", and a
     * missing key gives 0.
     */
    private int opType;
    /**
     * 作品状态
     */
	private int processState;
	private String smallLogo;
	@SerializedName("waveform")
	private String waveform;
	@SerializedName("verify_type")
	private int verifyType; // 存储注明还是不注名 verify_type

	/**
	 * Backs the overridden subscribe getter and setter; fillProperties changes it only when
	 * "subscribeStatus" is present, and getAlbumM copies it into the album's favorite flag.
	 */
	private boolean subscribeStatus;

	private String ptitle;
	@SerializedName("category_title")
	private String categoryTitle; // 作品分类名称
	private String personDescribe;//人声风格

	/**
	 * Public and set only when "trackCustomTitle" is present, so it stays null for responses that
	 * lack that key.
	 */
	public String customTitleVIP;

	//icon处理
	private String invitationBrandName;

	/**
	 * fillProperties writes this on every call with a default of false, so a reused object loses
	 * an earlier true when the key is missing.
	 */
	private boolean isShowInvitationBrand;

	
	public long getActivityId() {
		return activityId;
	}

	public void setActivityId(long activityId) {
		this.activityId = activityId;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public int getUserSource() {
		return userSource;
	}

	public void setUserSource(int userSource) {
		this.userSource = userSource;
	}

	private String categoryName;
	
	private boolean isRelay;// 是否是转采
	
	// 声音详情接口专用字段
	private int tracks;
	private int albums;
	
	/**
	 * Filled from "is_recommend" on every parse, so an absent key resets it to false.
	 */
	private boolean isRecommend;

	/**
	 * fillProperties takes the first key present among "shares", "sharesCounts" and "count_share",
	 * and keeps the old value when none of them is present.
	 */
	@SerializedName("count_share")
	private int sharesCounts; //声音分享次数
	
	private boolean isFollowed;
	private boolean hasSubtitle;//该声音是否有文稿
	private String lyric;
	private String richIntro;//声音详情中声音简介
	private String shortRichIntro;//声音详情简版简介

	private long refUid;
	private String refNickname;
	private String refSmallLogo;

	@SerializedName("trackRecordId")
	private long trackRecordId; //录音文本id
	@SerializedName("trackRecordAlbumId")
	private long trackRecordAlbumId;
	@SerializedName("trackRecordAlbumTitle")
	private String trackRecordAlbumTitle;

	private int commentId; //评论id
	/**
	 * -1 marks that fillProperties never saw "commentType"; any value from the response replaces
	 * it.
	 */
	private int allowCommentType=-1;// 是否允许评论
	private double balanceAmount; // 音频需要补齐价格
	private int workType; //作品的types
	private String videoCover;//视频封面
	private long rank;//热度
	private List<DubDialectLabel> labels;//标签

	/**
	 * When this URL is not blank, fillProperties also copies it into the inherited download URL,
	 * replacing the plain "downloadUrl" value.
	 */
	private String downloadAacUrl;
	private long downloadAacSize;

	private int imgStatus;

	/**
	 * Separate from the inherited order number: fillProperties fills this from "orderNo" with a
	 * default of 0, and fills the order number from "orderNo" or "orderNum" with a default of -1.
	 */
	private int orderNo;

	/**
	 * These album-level fields are only written when their keys are present, and getAlbumM reads
	 * them to build an AlbumM.
	 */
	private long albumLastUptrackAt;
	private long albumUpdateAt;
	private int albumSerialState;
	private boolean albumIsDraft;
	
	/**
	 * 声音是否是草稿
	 */
	private boolean isDraft;

    /**
     * Client-side display flags: fillProperties reads only the recommend-tag flag, from
     * "is_show_recommend_tag".
     */
    private boolean isSearchModuleItemClicked;
    private boolean isShowRecommendTag;
    private boolean isPageTrack;
    private boolean isNewTrack;

	private String customCover;

	@Override
	public boolean getSubscribeStatus() {
        return subscribeStatus;
    }

    @Override
    public void setSubscribeStatus(boolean subscribeStatus) {
        this.subscribeStatus = subscribeStatus;
    }

    private String displayVipPrice;

    public String getDisplayVipPrice() {
        return displayVipPrice;
    }

    public void setDisplayVipPrice(String displayVipPrice) {
        this.displayVipPrice = displayVipPrice;
    }

    public double getVipPrice() {
        return vipPrice;
    }

    private double vipPrice;

    public void setVipPrice(double vipPrice) {
        this.vipPrice = vipPrice;
    }


    public long getAlbumLastUptrackAt() {
        return albumLastUptrackAt;
    }

    public void setAlbumLastUptrackAt(long albumLastUptrackAt) {
        this.albumLastUptrackAt = albumLastUptrackAt;
    }

    public long getAlbumUpdateAt() {
        return albumUpdateAt;
    }

    public void setAlbumUpdateAt(long albumUpdateAt) {
        this.albumUpdateAt = albumUpdateAt;
    }

    public int getAlbumSerialState() {
        return albumSerialState;
    }

    public void setAlbumSerialState(int abmumSerialState) {
        this.albumSerialState = abmumSerialState;
    }

    public boolean isAlbumIsDraft() {
        return albumIsDraft;
    }

    public void setAlbumIsDraft(boolean albumIsDraft) {
        this.albumIsDraft = albumIsDraft;
    }

	public int getVerifyType() {
		return verifyType;
	}

	public void setVerifyType(int verifyType) {
		this.verifyType = verifyType;
	}

	public long getDownloadAacSize() {
		return downloadAacSize;
	}

	public void setDownloadAacSize(long downloadAacSize) {
		this.downloadAacSize = downloadAacSize;
	}

	public String getDownloadAacUrl() {
		return downloadAacUrl;
	}

	public void setDownloadAacUrl(String downloadAacUrl) {
		this.downloadAacUrl = downloadAacUrl;
	}

	//声音封面card
	public String getVideoCover() {
		return videoCover;
	}

	public void setVideoCover(String videoCover) {
		this.videoCover = videoCover;
	}


	/**
	 * Marks the kind as "track" so code that sorts items by kind treats this object as a track
	 * before any field is parsed.
	 */
	public TrackM() {
		super();
		setKind("track");
	}
	
	public int getUploadSource() {
        return uploadSource;
    }

    public void setUploadSource(int uploadSource) {
        this.uploadSource = uploadSource;
    }
	
	public String getSmallLogo() {
		return smallLogo;
	}

	public void setSmallLogo(String smallLogo) {
		this.smallLogo = smallLogo;
	}

	public int getTracks() {
		return tracks;
	}

	public void setTracks(int tracks) {
		this.tracks = tracks;
	}

	public int getAlbums() {
		return albums;
	}

	public void setAlbums(int albums) {
		this.albums = albums;
	}

	public String getPlayPath() {
		return playPath;
	}

	public void setPlayPath(String playPath) {
		this.playPath = playPath;
	}
	
	public String getPtitle() {
		return ptitle;
	}

	public void setPtitle(String ptitle) {
		this.ptitle = ptitle;
	}

	public String getPersonDescribe() {
		return personDescribe;
	}

	public void setPersonDescribe(String personDescribe) {
		this.personDescribe = personDescribe;
	}

	public boolean isFollowed() {
		return isFollowed;
	}

	public void setFollowed(boolean isFollowed) {
		this.isFollowed = isFollowed;
	}
	public boolean isHasSubtitle() {
		return hasSubtitle;
	}

	public void setHasSubtitle(boolean hasSubtitle) {
		this.hasSubtitle = hasSubtitle;
	}

	public String getLyric() {
		return lyric;
	}

	public void setLyric(String lyric) {
		this.lyric = lyric;
	}
	
	public String getRichIntro() {
		return richIntro;
	}

	public void setRichIntro(String richIntro) {
		this.richIntro = richIntro;
	}

	public String getShortRichIntro() {
		return shortRichIntro;
	}

	public void setShortRichIntro(String shortRichIntro) {
		this.shortRichIntro = shortRichIntro;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getCategoryTitle() {
		return categoryTitle;
	}

	public void setCategoryTitle(String categoryTitle) {
		this.categoryTitle = categoryTitle;
	}

	/**
	 * A string that is not valid JSON is caught and printed, leaving an object with kind "track"
	 * and all other fields at their defaults rather than a thrown error.
	 */
	public TrackM(String jsonString) {
		super();
		setKind("track");
		try {
			// The JSONObject built here is passed straight to the instance parser, which swallows
			// its own errors as well.
			fillProperties(new JSONObject(jsonString));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getProcessState() {
		return processState;
	}

	public void setProcessState(int processState) {
		this.processState = processState;
	}
	public String getWaveform() {
		return waveform;
	}

	public void setWaveform(String waveform) {
		this.waveform = waveform;
	}

	@Override
	public boolean isPublic() {
		return isPublic;
	}

	@Override
	public void setPublic(boolean isPublic) {
		this.isPublic = isPublic;
	}

	@Override
	public int getOpType() {
		return opType;
	}

	@Override
	public void setOpType(int opType) {
		this.opType = opType;
	}

	@Override
	public int getSharesCounts() {
		return sharesCounts;
	}

	@Override
	public void setSharesCounts(int sharesCounts) {
		this.sharesCounts = sharesCounts;
	}

	public long getRefUid() {
		return refUid;
	}

	public void setRefUid(long refUid) {
		this.refUid = refUid;
	}

	public long getTrackRecordId() {
		return trackRecordId;
	}

	public void setTrackRecordId(long trackRecordId) {
		this.trackRecordId = trackRecordId;
	}

	public long getTrackRecordAlbumId() {
		return trackRecordAlbumId;
	}

	public void setTrackRecordAlbumId(long trackRecordAlbumId) {
		this.trackRecordAlbumId = trackRecordAlbumId;
	}

	public String getTrackRecordAlbumTitle() {
		return trackRecordAlbumTitle;
	}

	public void setTrackRecordAlbumTitle(String trackRecordAlbumTitle) {
		this.trackRecordAlbumTitle = trackRecordAlbumTitle;
	}

	public String getRefNickname() {
		return refNickname;
	}

	public void setRefNickname(String refNickname) {
		this.refNickname = refNickname;
	}

	public String getRefSmallLogo() {
		return refSmallLogo;
	}

	public void setRefSmallLogo(String refSmallLogo) {
		this.refSmallLogo = refSmallLogo;
	}

	public int getCommentId() {
		return commentId;
	}

	public void setCommentId(int commentId) {
		this.commentId = commentId;
	}

	private long activityId;
	private String activityName;

	public int getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(int orderNo) {
		this.orderNo = orderNo;
	}

	/**
	 * Writes the inherited vipPriorListenStatus field; fillProperties calls it only when
	 * "vipFirstStatus" is present.
	 */
	public void setVipPriorListenStatus(int vipPriorListenStatus) {
		this.vipPriorListenStatus = vipPriorListenStatus;
	}
	
	public boolean isRelay() {
		return isRelay;
	}

	public void setRelay(boolean isRelay) {
		this.isRelay = isRelay;
	}

	public boolean isRecommend() {
		return isRecommend;
	}

	public void setRecommend(boolean b) {
		this.isRecommend = b;
	}

    public boolean isSearchModuleItemClicked() {
        return isSearchModuleItemClicked;
    }

    public void setSearchModuleItemClicked(boolean searchModuleItemClicked) {
        isSearchModuleItemClicked = searchModuleItemClicked;
    }

    public boolean isShowRecommendTag() {
        return isShowRecommendTag;
    }

    public void setShowRecommendTag(boolean showRecommendTag) {
        isShowRecommendTag = showRecommendTag;
    }

    public boolean isPageTrack() {
        return isPageTrack;
    }

    public void setPageTrack(boolean pageTrack) {
        isPageTrack = pageTrack;
    }

	public double getBalanceAmount() {
		return balanceAmount;
	}

	public void setBalanceAmount(double balanceAmount) {
		this.balanceAmount = balanceAmount;
	}

	public int getWorkType() {
		return workType;
	}

	public void setWorkType(int workType) {
		this.workType = workType;
	}

    public boolean isNewTrack() {
        return isNewTrack;
    }

    public void setNewTrack(boolean newTrack) {
        isNewTrack = newTrack;
    }

    public void setDraft(boolean isDraft) {
		this.isDraft = isDraft;
	}

	public long getRank() {
		return rank;
	}

	public void setRank(long rank) {
		this.rank = rank;
	}
	public List<DubDialectLabel> getLabels() {
		return labels;
	}

	public void setLabels(List<DubDialectLabel> labels) {
		this.labels = labels;
	}


	public int getImgStatus() {
		return imgStatus;
	}

	public void setImgStatus(int imgStatus) {
		this.imgStatus = imgStatus;
	}

	public boolean isDraft() {
		return isDraft;
	}

	public int getAllowCommentType() {
		return allowCommentType;
	}

	public void setAllowCommentType(int allowCommentType) {
		this.allowCommentType = allowCommentType;
	}

    public boolean isShowInvitationBrand() {
        return isShowInvitationBrand;
    }

    public void setShowInvitationBrand(boolean showInvitationBrand) {
        isShowInvitationBrand = showInvitationBrand;
    }

    public String getInvitationBrandName() {
        return invitationBrandName;
    }

    public void setInvitationBrandName(String invitationBrandName) {
        this.invitationBrandName = invitationBrandName;
    }

	/**
	 * Appends this class's fields after the superclass text; it covers only a subset of the
	 * fields, and categoryId comes from the inherited getter.
	 */
	@Override
	public String toString() {
		return super.toString() + "TrackM{" + "sharesCounts=" + sharesCounts + ", downloadAacSize=" + downloadAacSize + ", downloadAacUrl='" + downloadAacUrl + '\''
				+ ", isPublic=" + isPublic + ", opType=" + opType + ", processState=" + processState + ", smallLogo='" + smallLogo + '\'' + ", categoryId=" + getCategoryId()
				+ ", categoryTitle='" + categoryTitle + '\'' + ", uploadSource=" + uploadSource + ", userSource=" + userSource + ", waveform='" + waveform + '\''
				+ ", verifyType=" + verifyType + ", playPath='" + playPath + '\'' + ", activityId=" + activityId + ", categoryName='" + categoryName + '\'' + ", isRelay="
				+ isRelay + ", tracks=" + tracks + ", albums=" + albums + ", ptitle='" + ptitle + '\'' + ", personDescribe='" + personDescribe + '\'' + ", richIntro='"
				+ richIntro + '\'' + ", lyric='" + lyric + '\'' + ", isFollowed=" + isFollowed + ", hasSubtitle=" + hasSubtitle + ", refUid=" + refUid + ", refNickname='"
				+ refNickname + '\'' + ", refSmallLogo='" + refSmallLogo + '\'' + ", commentId=" + commentId + ", balanceAmount=" + balanceAmount + ", workType=" + workType + '}';
	}

	/**
	 * Each value is read through org.json opt methods, so a missing key gives 0, false or ""
	 * instead of throwing. Keys guarded by has() keep the object's earlier value when absent,
	 * while unguarded reads overwrite it with those defaults. Where several aliases exist, the
	 * first present key in each chain wins. The entire body sits in one try block, so an exception
	 * part way through, such as unparseable userInfo or labels, stops parsing and leaves the
	 * fields set so far.
	 */
	public void fillProperties(JSONObject track) {
		try {
			setType(track.optInt("type"));
			// The snake_case key takes priority. When neither key is present, the sample duration
			// is set to 0.
			if (track.has("sample_duration")) {
			    setSampleDuration(track.optInt("sample_duration", 0));
            } else {
			    setSampleDuration(track.optInt("sampleDuration", 0));
            }
			if (track.has("ageLevel")) {
				setAgeLevel(track.optInt("ageLevel"));
			}
			if (track.has("workType")) {
				setWorkType(track.optInt("workType"));
			}
			if (track.has("trackRecordId")) {
				setTrackRecordId(track.optLong("trackRecordId"));
			}

			if (track.has("trackRecordAlbumId")) {
				setTrackRecordAlbumId(track.optLong("trackRecordAlbumId"));
			}

			if (track.has("trackRecordAlbumTitle")) {
				setTrackRecordAlbumTitle(track.optString("trackRecordAlbumTitle"));
			}

			// The large cover is always written, becoming "" when "coverLarge" is absent. The
			// middle cover keeps its old value unless one of its two keys exists.
			setCoverUrlLarge(track.optString("coverLarge"));
			if (track.has("coverMiddle"))
				setCoverUrlMiddle(track.optString("coverMiddle"));
			else if (track.has("coverUrlMiddle"))
				setCoverUrlMiddle(track.optString("coverUrlMiddle"));

			setRecommend(track.optBoolean("is_recommend"));
			setShowRecommendTag(track.optBoolean("is_show_recommend_tag"));
			// Sets a first small cover from the album image keys. The cover path keys below
			// replace it when present, even with an empty string.
			if (track.has("albumImage"))
				setCoverUrlSmall(track.optString("albumImage"));
			else if (track.has("albumCover"))
				setCoverUrlSmall(track.optString("albumCover"));

			// cover_path、album_cover_path、coverPath优先于coverSmall，先赋值
			if (track.has("cover_path")) {
				setCoverUrlSmall(track.optString("cover_path"));
			} else if (track.has("album_cover_path")) {
				setCoverUrlSmall(track.optString("album_cover_path"));
			} else if (track.has("coverPath")) {
				setCoverUrlSmall(track.optString("coverPath"));
			}

			// "coverSmall" fills in only when nothing above gave a non-blank value. For example,
			// {"albumCover":"a","coverSmall":"b"} ends with "a", while {"coverSmall":"b"} alone
			// ends with "b". The blank check also sees any value the object already held before
			// this call.
			if (StringUtil.isBlank(getCoverUrlSmall()) && track.has("coverSmall")) {
				setCoverUrlSmall(track.optString("coverSmall"));
			}

			// A new album is built on every call, so album data from an earlier parse is
			// discarded. Fields whose keys are missing stay at SubordinatedAlbum defaults.
			SubordinatedAlbum album = new SubordinatedAlbum();
			if (track.has("album_id")) {
				album.setAlbumId(track.optLong("album_id"));
			} else if (track.has("albumId")) {
				album.setAlbumId(track.optLong("albumId"));
			}
			if (track.has("album_title")) {
				album.setAlbumTitle(track.optString("album_title"));
			} else if (track.has("albumTitle")) {
				album.setAlbumTitle(track.optString("albumTitle"));
			}
			if (track.has("serialState")) {
				album.setSerializeStatus(track.optInt("serialState"));
			} else if (track.has("serializeStatus")) {
				album.setSerializeStatus(track.optInt("serializeStatus"));
			}
			if (track.has("is_paid")) {
				album.setPaid(track.optBoolean("is_paid"));
			} else if (track.has("isPaid")) {
				album.setPaid(track.optBoolean("isPaid"));
			}
			// These three album flags are written unconditionally, so a missing key gives false or
			// 0 rather than keeping anything.
			album.setVipFree(track.optBoolean("vipFree"));
			album.setVipFreeType(track.optInt("vipFreeType"));
			album.setPreferredType(track.optInt("preferredType"));
			// The album shares the track's large and middle covers resolved above. Its small cover
			// prefers "albumCoverPath" and otherwise copies the track's small cover.
			album.setCoverUrlLarge(getCoverUrlLarge());
			album.setCoverUrlMiddle(getCoverUrlMiddle());
			if (track.has("albumCoverPath"))
				album.setCoverUrlSmall(track.optString("albumCoverPath"));
			else
				album.setCoverUrlSmall(getCoverUrlSmall());

			setAlbum(album);

			// This first comment-count chain can be overridden twice more: by userInfo
			// "followings" and by the later chain that also checks "followings". For
			// {"comments":5,"followings":9} the final count is 9.
			if (track.has("comments")) {
				setCommentCount(track.optInt("comments"));
			} else if (track.has("commentsCounts")) {
				setCommentCount(track.optInt("commentsCounts"));
			} else if (track.has("comments_counts")) {
				setCommentCount(track.optInt("comments_counts"));
			} else if (track.has("commentCount")) {
				setCommentCount(track.optInt("commentCount"));
			}

			// Each timestamp chain prefers the first present key and leaves the old value when
			// none of them exists.
			if (track.has("created_at")) {
				setCreatedAt(track.optLong("created_at"));
			} else if (track.has("createdAt")) {
				setCreatedAt(track.optLong("createdAt"));
			}
			if (track.has("lastUpdateAt")) {
				setUpdatedAt(track.optLong("lastUpdateAt"));
			} else if (track.has("updatedAt")) {
				setUpdatedAt(track.optLong("updatedAt"));
			} else if (track.has("updated_at")) {
				setUpdatedAt(track.optLong("updated_at"));
			}
			// The AAC values go into this class's fields and override the generic download fields.
			// With downloadSize 1000 and downloadAacSize 800 the size ends at 800, and with
			// downloadAacSize 0 it stays 1000.
			downloadAacSize = track.optLong("downloadAacSize");
			downloadAacUrl = track.optString("downloadAacUrl");
			setDownloadSize(track.optLong("downloadSize"));
			setDownloadUrl(track.optString("downloadUrl"));
			if (!StringUtil.isBlank(downloadAacUrl)) {
				setDownloadUrl(downloadAacUrl);
			}

			if (downloadAacSize > 0) {
				setDownloadSize(downloadAacSize);
			}

			setDuration(track.optInt("duration"));
			isPublic = track.optBoolean("isPublic", false);
			// The favorite count takes the first present key among five alternatives. If none
			// exists, the previous count is kept.
			if (track.has("likes")) {
				setFavoriteCount(track.optInt("likes"));
			} else if (track.has("favoritesCounts")) {
				setFavoriteCount(track.optInt("favoritesCounts"));
			} else if (track.has("followers")) {
				setFavoriteCount(track.optInt("followers"));
			} else if (track.has("count_like")) {
				setFavoriteCount(track.optInt("count_like"));
			} else if (track.has("favorites_counts")) {
				setFavoriteCount(track.optInt("favorites_counts"));
			}
			// The uploader id is stored on the track and on a fresh Announcer. The avatar prefers
			// "avatar" and falls back to "smallLogo".
			setUid(track.optLong("uid"));
			Announcer announcer = new Announcer();
			announcer.setAnnouncerId(track.optLong("uid"));
			announcer.setNickname(track.optString("nickname"));
			if (track.has("avatar")) {
				announcer.setAvatarUrl(track.optString("avatar"));
			} else if (track.has("smallLogo")) {
				announcer.setAvatarUrl(track.optString("smallLogo"));
			}

			// 以下字段若在userInfo中存在，会被userInfo中的值覆盖
			albums = track.optInt("albums");
			ptitle = track.optString("ptitle");
			tracks = track.optInt("tracks");

			// These values are read from the top level first; userInfo, when present, replaces
			// albums, ptitle, tracks, isFollowed and personDescribe.
			setLike(track.optBoolean("isLike"));
			setHasSubtitle(track.optBoolean("hasSubtitle"));
			isFollowed = track.optBoolean("isFollowed");

			personDescribe = track.optString("personDescribe");

			// optString returns the nested object's JSON text, which is parsed again here. A
			// malformed value throws and ends the whole parse through the outer catch.
			if (track.has("userInfo")) {
				JSONObject subObj = new JSONObject(track.optString("userInfo"));
				// The avatar is overwritten even when userInfo lacks "smallLogo", leaving "". The
				// verified flag is set only when "is_v" or "isVerified" is true, so an announcer
				// with both false keeps its default.
				announcer.setAvatarUrl(subObj.optString("smallLogo"));
				// 存在用is_v， 保留两个
				if (subObj.optBoolean("is_v")) {
					announcer.setVerified(subObj.optBoolean("is_v"));
				} else if (subObj.optBoolean("isVerified")) {
					announcer.setVerified(subObj.optBoolean("isVerified"));
				}
				albums = subObj.optInt("albums");
				ptitle = subObj.optString("ptitle");
				tracks = subObj.optInt("tracks");
				isFollowed = subObj.optBoolean("isFollowed");
				// userInfo "followings" replaces the comment count taken from the top-level keys.
				setCommentCount(subObj.optInt("followings"));
				personDescribe = subObj.optString("personDescribe");
			}
			// The announcer is attached only after userInfo has had the chance to change it, so
			// the track never carries a half-filled announcer.
			setAnnouncer(announcer);

			// Runs after userInfo, so any of these top-level keys decides the final comment count.
			if (track.has("followings")) {
				setCommentCount(track.optInt("followings"));
			} else if (track.has("commentsCounts")) {
				setCommentCount(track.optInt("commentsCounts"));
			} else if (track.has("count_comment")) {
				setCommentCount(track.optInt("count_comment"));
			}
			// Both AAC play URLs are written unconditionally and become "" when their keys are
			// absent.
			opType = track.optInt("opType");
			setPlayUrl64M4a(track.optString("playPathAacv164"));
			setPlayUrl24M4a(track.optString("playPathAacv224"));

			// The play count takes the first present key among six alternatives and keeps the old
			// value otherwise.
			if (track.has("playsCounts")) {
				setPlayCount(track.optInt("playsCounts"));
			} else if (track.has("playtimes")) {
				setPlayCount(track.optInt("playtimes"));
			} else if (track.has("count_play")) {
				setPlayCount(track.optInt("count_play"));
			}else if (track.has("plays_counts")) {
				setPlayCount(track.optInt("plays_counts"));
			} else if (track.has("playCount")) {
				setPlayCount(track.optInt("playCount"));
			}else if (track.has("playTimes")) {
				setPlayCount(track.optInt("playTimes"));
			}
			// "playPath32" sets a base value, and "playUrl32" or "play_path_32" replace it
			// whenever either key exists, even with an empty string. The 64 kbps URL below follows
			// the same pattern.
			setPlayUrl32(track.optString("playPath32"));
			
			if(track.has("playUrl32")){
				setPlayUrl32(track.optString("playUrl32"));
			}else if(track.has("play_path_32")){
				setPlayUrl32(track.optString("play_path_32"));
			}
			
			setPlayUrl64(track.optString("playPath64"));
			
			if(track.has("playUrl64")){
				setPlayUrl64(track.optString("playUrl64"));
			}else if(track.has("play_path_64")){
				setPlayUrl64(track.optString("play_path_64"));
			}
			
			

			/**
			 * 作品状态
			 */
			processState = track.optInt("processState");

			if (track.has("shares")) {
				sharesCounts = track.optInt("shares");
			} else if (track.has("sharesCounts")) {
				sharesCounts = track.optInt("sharesCounts");
			} else if (track.has("count_share")) {
				sharesCounts = track.optInt("count_share");
			}

			// This field is written from "smallLogo" on every call, apart from the announcer
			// avatar that may also use it.
			smallLogo = track.optString("smallLogo");

			// The title is changed only when one of these keys exists. "trackTitle" wins over
			// "title", and a null value becomes "".
			if (track.has("trackTitle")) {
				setTrackTitle(track.optString("trackTitle", ""));
			} else if (track.has("title")) {
				setTrackTitle(track.optString("title", ""));
			}
			if (track.has("customTitle")) {
				setCustomTrackTitle(track.optString("customTitle", ""));
			}
			
			// "id" overrides "trackId" when present. With neither key the data id becomes 0.
			setDataId(track.optLong("trackId"));
			if (track.has("id")) {
				setDataId(track.optLong("id"));
			}

			// The inherited source value is read only from "userSource". This class's userSource
			// field prefers "user_source" further down.
			setSource(track.optInt("userSource"));
			setTrackTags(track.optString("tags"));
			activityId = track.optLong("activityId");
			activityName = track.optString("activityName");
			// "categoryName" wins over "category", and neither key leaves the previous name.
			if (track.has("categoryName")) {
				categoryName = track.optString("categoryName");
			} else if (track.has("category")) {
				categoryName = track.optString("category");
			}

			isRelay = track.optBoolean("isRelay");

			setTrackIntro(track.optString("intro"));
			richIntro = track.optString("richIntro");
			lyric = track.optString("lyric");
			refUid = track.optLong("refUid");
			refNickname = track.optString("refNickname");
			refSmallLogo = track.optString("refSmallLogo");
			commentId = track.optInt("commentId");
			if (track.has("user_source")) {
				setUserSource(track.optInt("user_source"));
			} else if (track.has("userSource")) {
				setUserSource(track.optInt("userSource"));
			}
			setTrackTags(track.optString("tags"));
			// The category id is changed only when either key exists, with "categoryId" taking
			// priority.
			if (track.has("categoryId")) {
				setCategoryId(track.optInt("categoryId"));
			} else if (track.has("category_id")) {
				setCategoryId(track.optInt("category_id"));
			}

			setCategoryTitle(track.optString("category_title"));
			setUid(track.optInt("uid"));
			setUploadSource(track.optInt("upload_source"));
			setWaveform(track.optString("waveform"));
			setVerifyType(track.optInt("verify_type"));
			setPlayPath(track.optString("play_path"));
			setPlayPathHq(track.optString("playPathHq"));
			// The order number defaults to -1 when its key is missing, unlike setOrderNo below,
			// which defaults to 0.
			if(track.has("orderNo")){
				setOrderNum(track.optInt("orderNo",-1));
			}else{
				setOrderNum(track.optInt("orderNum",-1));
			}
			// Paid is always written: "is_paid" wins, and otherwise "isPaid" decides, giving false
			// when both are absent.
			if (track.has("is_paid")) {
				setPaid(track.optBoolean("is_paid"));
			} else {
				setPaid(track.optBoolean("isPaid"));
			}
			if (track.has("paidType")) {
				setPaidType(track.optInt("paidType"));
			}
			if (track.has("isAntiLeech")) {
				setAntiLeech(track.optBoolean("isAntiLeech"));
			}
			// Free is changed only when one of its keys exists, so a missing key keeps the old
			// flag.
			if (track.has("is_free")) {
				setFree(track.optBoolean("is_free"));
			} else if (track.has("isFree")) {
				setFree(track.optBoolean("isFree"));
			}

			// Price and discounted price are set only when their keys exist; optDouble falls back
			// to 0 for values that cannot be read as numbers.
			if (track.has("price")) {
				double price = track.optDouble("price", 0);
				setPrice(price == Double.NaN ? 0 : price);
			}
			if (track.has("discounter_price")) {
				double discountedPrice = track.optDouble("discounter_price", 0);
				setDiscountedPrice(discountedPrice == Double.NaN ? 0 : discountedPrice);
			} else if (track.has("discountedPrice")) {
				double discountedPrice = track.optDouble("discountedPrice", 0);
				setDiscountedPrice(discountedPrice == Double.NaN ? 0 : discountedPrice);
			}

			//我已购买
			if (track.has("is_authorized")) {
				// Authorization is changed only when "is_authorized" or "isAuthorized" is present.
				setAuthorized(track.optBoolean("is_authorized"));
			} else if (track.has("isAuthorized")) {
				setAuthorized(track.optBoolean("isAuthorized"));
			}
			if (track.has("authorizedType")) {
				this.setAuthorizedType(track.optInt("authorizedType"));
			}

			if (track.has("balanceAmount")) {
				double balanceAmount = track.optDouble("balanceAmount", 0);
				setBalanceAmount(balanceAmount == Double.NaN ? 0 : balanceAmount);
			}

			// Both price-type chains accept a camelCase or snake_case key, but they are checked in
			// opposite orders.
			if (track.has("price_type_id")) {
				setPriceTypeId(track.optInt("price_type_id"));
			} else if (track.has("priceTypeId")) {
				setPriceTypeId(track.optInt("priceTypeId"));
			}
			if (track.has("priceTypeEnum")) {
				setPriceTypeEnum(track.optInt("priceTypeEnum"));
			} else if (track.has("price_type_enum")) {
				setPriceTypeEnum(track.optInt("price_type_enum"));
			}
			if(track.has("isTrailer")){
				setTrailer(track.optBoolean("isTrailer"));
			}
			if (track.has("vipPrice")) {
				double vipPrice = track.optDouble("vipPrice", 0);
				setVipPrice(vipPrice == Double.NaN ? 0 : vipPrice);
			}
			// The display VIP price is always written and becomes "" when the key is missing.
			setDisplayVipPrice(track.optString("displayVipPrice"));
			setDraft(track.optBoolean("isDraft"));
            extraa = false;
			setVideo(track.optBoolean("isVideo"));
			setDraft(track.optBoolean("isDraft"));
			setTrackStatus(track.optInt("status"));
			setHasCopyRight(!track.optBoolean("isNoCopyright"));
			setOrderNo(track.optInt("orderNo"));
			setRichAudio(track.optBoolean("isRichAudio"));
			// Only a present "commentType" replaces the -1 default of allowCommentType.
			if (track.has("commentType")) {
				setAllowCommentType(track.optInt("commentType"));
			}
			if (track.has("shortRichIntro")) {
				setShortRichIntro(track.optString("shortRichIntro"));
			}
			if (track.has("subscribeStatus")) {
				setSubscribeStatus(track.optBoolean("subscribeStatus"));
			}
			if (track.has("albumIsDraft")) {
			    setAlbumIsDraft(track.optBoolean("albumIsDraft"));
            }
            // The album serial state is read from the "albumIsFinished" key.
            if (track.has("albumIsFinished")) {
			    setAlbumSerialState(track.optInt("albumIsFinished"));
            }
			if (track.has("albumLastUptrackAt")) {
			    setAlbumLastUptrackAt(track.optLong("albumLastUptrackAt"));
            }
			if (track.has("albumUpdatedAt")) {
			    setAlbumUpdateAt(track.optLong("albumUpdatedAt"));
            }
			// Both invitation-brand fields are written on every call, to false and "" when
			// missing.
			setShowInvitationBrand(track.optBoolean("isShowInvitationBrand", false));
			setInvitationBrandName(track.optString("invitationBrandName"));
			if (track.has("isTop")) {
			    setTop(track.optBoolean("isTop"));
            }
			if(track.has("customCover")){
				setCustomCover(track.optString("customCover"));
			}
			if(track.has("isVipFree")){
                setVipFree(track.optBoolean("isVipFree"));
            }
			if(track.has("vipFreeType")){
			    setVipFreeType(track.optInt("vipFreeType"));
            }
			if (track.has("videoCover")) {
				setVideoCover(track.optString("videoCover"));
			}
			if(track.has("playSource")){
				setPlaySource(track.optInt("playSource"));
			}
			if(track.has("imgStatus")){
				setImgStatus(track.optInt("imgStatus"));
			}
			//热度
			if (track.has("rank")) {
				setRank(track.optLong("rank"));
			}
			// The labels value is taken as JSON text and parsed by Gson into DubDialectLabel
			// objects. A parse failure throws out of the try block and skips every assignment
			// after this one.
			if (track.has("labels")) {
				setLabels((new Gson()).fromJson(track.optString("labels"), new TypeToken<List<DubDialectLabel>>() {
				}.getType()));
			}
			if(track.has("headSkip")) {
				setHeadSkip(track.optInt("headSkip"));
			}

			if(track.has("tailSkip")) {
				setTailSkip(track.optInt("tailSkip"));
			}

			if(track.has("vipFirstStatus")) {
				setVipPriorListenStatus(track.optInt("vipFirstStatus"));
			}
			// Only a contractStatus of exactly 1 marks the inherited official-publish flag as
			// true. Any other present value sets it to false.
			if(track.has("contractStatus")){
				this.isOfficialPublish = track.optInt("contractStatus") == 1;
			}

			// "trainingIsFinished" wins when present. Otherwise "isFinish" decides, and false
			// results when both are missing.
			if(track.has("trainingIsFinished")) {
                setFinished(track.optBoolean("trainingIsFinished"));
            } else {
                setFinished(track.optBoolean("isFinish"));
            }

			if(track.has("trackCustomTitle")) {
                customTitleVIP = track.optString("trackCustomTitle");
            }
			if (track.has("playHqSize")) {
				setPlayHqSize(track.optLong("playHqSize"));
			}

			if (track.has("hqNeedVip")) {
				setHqNeedVip(track.optBoolean("hqNeedVip"));
			}

            if (track.has("playPathAacv164Size")) {
                setPlayPathAacv164Size(track.optLong("playPathAacv164Size"));
            }
			if (track.has("playPathAacv224Size")) {
                setPlayPathAacv164Size(track.optLong("playPathAacv224Size"));
            }

			if (track.has("expireTime")) {
				setExpireTime(track.optLong("expireTime"));
			}
		} catch (Exception e) {
			// Failures are printed and never rethrown, so callers get a partly filled object
			// without any signal.
			e.printStackTrace();
		}

	}

	/**
	 * 解析feed流数据，并封装成Track
	 */
	public TrackM parseFeedTrack(JSONObject avatarJson) {
		// A null argument leaves the object unchanged and returns null. Otherwise the same
		// instance is returned for chaining.
		if (avatarJson != null) {
			setPlayUrl32(avatarJson.optString("playPath32"));
			setPlayUrl64(avatarJson.optString("playPath64"));
			setCreatedAt(avatarJson.optLong("trackCreatedAt"));
			setDataId(avatarJson.optLong("trackId"));
			setTrackTitle(avatarJson.optString("trackTitle"));

			// The feed item has a single cover, so all three sizes get the same URL, and the fresh
			// album below copies them.
			setCoverUrlLarge(avatarJson.optString("trackCover"));
			setCoverUrlMiddle(avatarJson.optString("trackCover"));
			setCoverUrlSmall(avatarJson.optString("trackCover"));

			// Only the nickname comes from the feed item, so the announcer id stays at its
			// default.
			Announcer announcer = new Announcer();
			announcer.setNickname(avatarJson.optString("trackNickname"));
			setAnnouncer(announcer);

			SubordinatedAlbum abm = new SubordinatedAlbum();
			abm.setCoverUrlLarge(getCoverUrlLarge());
			abm.setCoverUrlMiddle(getCoverUrlMiddle());
			abm.setCoverUrlSmall(getCoverUrlSmall());
			setAlbum(abm);

			return this;
		}
		return null;
	}
	
	/**
	 * Fills only identity and pricing fields from an order-price object. It returns this, or null
	 * for a null argument, and leaves every other field as it was.
	 */
	public TrackM parseOrderPrice(JSONObject avatarJson) {
		if (avatarJson != null) {
			setDataId(avatarJson.optLong("trackId"));
			setTrackTitle(avatarJson.optString("title"));

			if (avatarJson.has("price")) {
				double price = avatarJson.optDouble("price", 0);
				setPrice(price == Double.NaN ? 0 : price);
			}
			if (avatarJson.has("discounter_price")) {
				double discountedPrice = avatarJson.optDouble("discounter_price", 0);
				setDiscountedPrice(discountedPrice == Double.NaN ? 0 : discountedPrice);
			} else if (avatarJson.has("discountedPrice")) {
				double discountedPrice = avatarJson.optDouble("discountedPrice", 0);
				setDiscountedPrice(discountedPrice == Double.NaN ? 0 : discountedPrice);
			}
			if (avatarJson.has("is_free")) {
				setFree(avatarJson.optBoolean("is_free"));
			} else if (avatarJson.has("isFree")) {
				setFree(avatarJson.optBoolean("isFree"));
			}
			// Unlike fillProperties, this reads only "isAuthorized" and writes it unconditionally,
			// so a missing key means not authorized.
			setAuthorized(avatarJson.optBoolean("isAuthorized"));
			if (avatarJson.has("balanceAmount")) {
				double balanceAmount = avatarJson.optDouble("balanceAmount", 0);
				setBalanceAmount(balanceAmount == Double.NaN ? 0 : balanceAmount);
			}

			// Paid is always written here, with "is_paid" taking priority over "isPaid".
			if (avatarJson.has("is_paid")) {
				setPaid(avatarJson.optBoolean("is_paid"));
			} else {
				setPaid(avatarJson.optBoolean("isPaid"));
			}

			return this;
		}
		return null;
	}
	
	/**
	 * Returns null when "ret" is non-zero or the text is not valid JSON. A ret of 0 fills the
	 * given track, or a new Track when none is given.
	 */
	public static Track parseTrackByGetDownloadInfo(Track alarmTrack,String jsonString) throws Exception {
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			// A missing "ret" reads as 0 and is treated as success.
			int retCode = jsonObject.optInt("ret");

			if (retCode == 0) {
				Track track = (alarmTrack != null ? alarmTrack : new Track());
				return fillProperties(track, jsonObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The track may be null, but jsonObject must not be, since its has method is called without a
	 * check. The existing album and announcer are reused and changed in place rather than
	 * replaced.
	 */
	public static Track fillProperties(Track track,JSONObject jsonObject){
		if (track == null) {
			track = new Track();
		}
		track.setKind("track");
		SubordinatedAlbum alarmTrackAlbum = track.getAlbum();
		if (alarmTrackAlbum == null) {
			alarmTrackAlbum = new SubordinatedAlbum();
		}

		// Album fields change only when their keys exist, so album data from an earlier parse
		// survives partial responses.
		if (jsonObject.has("albumId")) {
			alarmTrackAlbum.setAlbumId(jsonObject.optLong("albumId"));
		}
		if (jsonObject.has("albumTitle")) {
			alarmTrackAlbum.setAlbumTitle(jsonObject.optString("albumTitle"));
		}
		if (jsonObject.has("serialState")) {
			alarmTrackAlbum.setSerializeStatus(jsonObject.optInt("serialState"));
		} else if (jsonObject.has("serializeStatus")) {
			alarmTrackAlbum.setSerializeStatus(jsonObject.optInt("serializeStatus"));
		}

		if (jsonObject.has("albumCoverMiddle")) {
			alarmTrackAlbum.setCoverUrlMiddle(jsonObject.optString("albumCoverMiddle"));
		}

		if (jsonObject.has("albumCoverSmall")) {
			alarmTrackAlbum.setCoverUrlSmall(jsonObject.optString("albumCoverSmall"));
		}
		track.setAlbum(alarmTrackAlbum);

		Announcer alarmTrackAnnouncer = track.getAnnouncer();
		if (alarmTrackAnnouncer == null) {
			alarmTrackAnnouncer = new Announcer();
		}
		// The announcer is filled only when its id is still 0, so an announcer set before this
		// call is left alone.
		if (alarmTrackAnnouncer.getAnnouncerId() == 0) {
			alarmTrackAnnouncer.setAnnouncerId(jsonObject.optLong("uid"));
			alarmTrackAnnouncer.setNickname(jsonObject.optString("nickname"));
			alarmTrackAnnouncer.setAvatarUrl(jsonObject.optString("smallLogo"));
			track.setAnnouncer(alarmTrackAnnouncer);
		}

		// These fields are written unconditionally, so a missing key overwrites an earlier value
		// with 0, false or "".
		track.setCoverUrlSmall(jsonObject.optString("coverSmall"));
		track.setDownloadSize(jsonObject.optLong("downloadSize"));
		track.setDownloadUrl(jsonObject.optString("downloadUrl"));
		// A non-blank AAC URL replaces "downloadUrl", and a positive AAC size replaces
		// "downloadSize", matching the choice in the instance parser.
		if (!StringUtil.isBlank(jsonObject.optString("downloadAacUrl"))) {
			track.setDownloadUrl(jsonObject.optString("downloadAacUrl"));
		}

		long aacSize = jsonObject.optLong("downloadAacSize");

		if (aacSize > 0) {
			track.setDownloadSize(aacSize);
		}

		// 非vip用户不可使用音质等级2，降为1
		if (jsonObject.has("userVip") && !jsonObject.optBoolean("userVip") && ServiceLocator.getDownloadService().getTrackQualityLevel() == 2) {
			// Changes shared download-service state as a side effect of parsing. This happens only
			// when "userVip" is present and false while the level is 2.
			ServiceLocator.getDownloadService().setTrackQualityLevel(1);
		}

		// The title and custom title are always written, and become "" when the response lacks
		// them.
		track.setTrackTitle(jsonObject.optString("title"));
		track.setCustomTrackTitle(jsonObject.optString("customTitle"));
		track.setCreatedAt(jsonObject.optLong("createdAt"));
		track.setDataId(jsonObject.optLong("trackId"));
		track.setDuration(jsonObject.optInt("duration"));
		track.setSequenceId(jsonObject.optString("sequnceId"));
		track.setDataId(jsonObject.optLong("trackId"));
		track.setPriceTypeEnum(jsonObject.optInt("priceTypeEnum"));
		// Falls back to "orderNum" and then to -1 when neither order key is present.
		if(jsonObject.has("orderNo")){
			track.setOrderNum(jsonObject.optInt("orderNo",-1));
		}else{
			track.setOrderNum(jsonObject.optInt("orderNum",-1));
		}
		track.setPaid(jsonObject.optBoolean("isPaid"));
		track.setFree(jsonObject.optBoolean("isFree"));
		track.setHighestQualityLevel(jsonObject.optInt("highestQualityLevel"));
		track.setDownloadQualityLevel(jsonObject.optInt("downloadQualityLevel"));
		track.setAuthorized(jsonObject.optBoolean("isAuthorized"));
		track.setAntiLeech(jsonObject.optBoolean("isAntiLeech"));
		track.setVipFreeType(jsonObject.optInt("vipFreeType"));
		track.setVipFree(jsonObject.optBoolean("isVipFree"));

		return track;
	}

	/**
	 * The input list must not be null. Elements that are not Track instances are dropped, and
	 * Track subclasses are kept.
	 */
	public static <T> List<Track> getTrackList(List<T> t){
		List<Track> list=new ArrayList<>();
		for (T s:t) {
			if(s instanceof Track){
				list.add((Track) s);
			}
		}
		return list;
	}

	/**
	 * Returns the same list it was given, unchanged.
	 */
	public static <T extends Track> CommonTrackList<T> setTrackTypeInList(CommonTrackList<T> list) {
		return list;
	}

	/**
	 * A null input gives an empty list. The same TrackM objects are placed in the result, and no
	 * copies are made.
	 */
	public static List<Track> convertTrackMList(List<TrackM> tms) {
		List<Track> tracks = new ArrayList<>();
		if (tms != null) {
			for (TrackM tm : tms) {
				tracks.add(tm);
			}
		}
		return tracks;
	}

	/**
	 * Builds a new Track holding the fields needed for downloading, together with the price and
	 * authorization state.
	 */
	public static Track convertToDownloadTrack(Track trackDetailM) {
		Track track = new Track();

		track.setKind(trackDetailM.getKind());// 资源类型
		track.setAnnouncer(trackDetailM.getAnnouncer());// 主播信息
		track.setDownloadUrl(trackDetailM.getDownloadUrl());// 可下载音频的地址
		track.setAntiLeech(trackDetailM.isAntiLeech());// 是否需要特殊下载方式
		track.setDataId(trackDetailM.getDataId());
		// The new track starts with download status -1 and not auto-paused, whatever the state of
		// the source.
		track.setDownloadStatus(-1);// 未下载
		track.setAutoPaused(false);// 没有停止
		track.setTrackTitle(trackDetailM.getTrackTitle());// 音频名称
		track.setCustomTrackTitle(trackDetailM.getCustomTrackTitle());// 自定义音频名称
		track.setDuration(trackDetailM.getDuration());// 音频时长
		track.setPlayCount(trackDetailM.getPlayCount());// 播放次数
		track.setUpdatedAt(trackDetailM.getUpdatedAt());// 音频最后更新时间
		track.setDownloadedSize(trackDetailM.getDownloadedSize());// 已经下载大小
		track.setDownloadSize(trackDetailM.getDownloadSize());// 需要下载大小
		track.setCreatedAt(trackDetailM.getCreatedAt());// 音频创建时间
		track.setFavoriteCount(trackDetailM.getFavoriteCount());// 收藏数
		track.setCommentCount(trackDetailM.getCommentCount());// 评论数
		track.setCoverUrlSmall(trackDetailM.getCoverUrlSmall());// 小图
		track.setCoverUrlMiddle(trackDetailM.getCoverUrlMiddle());// 中图
		track.setCoverUrlLarge(trackDetailM.getCoverUrlLarge());// 大图
		// Sets kind to "track" even though it was copied from the source above, so the result is
		// always a track.
		track.setKind("track");
		track.setOrderNum(trackDetailM.getOrderNum());
		track.setPrice(trackDetailM.getPrice());
		track.setDiscountedPrice(trackDetailM.getDiscountedPrice());
		track.setFree(trackDetailM.isFree());
		track.setAuthorized(trackDetailM.isAuthorized());
		track.setPaid(trackDetailM.isPaid());
		track.setPriceTypeEnum(trackDetailM.getPriceTypeEnum());
		// Before it is attached, the album from getAlbum receives the source track's three cover
		// URLs, replacing its own. When the album is null, the result has no album.
		SubordinatedAlbum album = trackDetailM.getAlbum();
		if (album != null) {
			album.setCoverUrlLarge(trackDetailM.getCoverUrlLarge());
			album.setCoverUrlMiddle(trackDetailM.getCoverUrlMiddle());
			album.setCoverUrlSmall(trackDetailM.getCoverUrlSmall());
			track.setAlbum(album);
		}
		return track;
	}
	

	public String getCustomCover() {
		return customCover;
	}

	public void setCustomCover(String customCover) {
		this.customCover = customCover;
	}

	/**
	 * 用声音中的专辑相关字段组装AlbumM
	 */
	public AlbumM getAlbumM() {
		// Without an album on the track, the id, title and cover stay at AlbumM defaults. The
		// other fields are still copied.
		AlbumM albumM=new AlbumM();
		if(getAlbum()!=null){
			SubordinatedAlbum album=getAlbum();
			albumM.setId(album.getAlbumId());
			albumM.setAlbumTitle(album.getAlbumTitle());
			albumM.setCoverUrlSmall(album.getCoverUrlSmall());
		}
		albumM.setAnnouncer(getAnnouncer());
		albumM.setUpdatedAt(getAlbumUpdateAt());
		// The timestamp is passed as a decimal string, so an unset value becomes "0".
		albumM.setLastUptrackAt(String.valueOf(getAlbumLastUptrackAt()));
		albumM.setIsDraft(isAlbumIsDraft());
		albumM.setSerialState(getAlbumSerialState());
		// The track's subscribe status becomes the album's favorite flag, and the track's paid
		// flag becomes the album's paid flag.
		albumM.setFavorite(getSubscribeStatus());
		albumM.setIsPaid(isPaid());
		return albumM;
	}
}
