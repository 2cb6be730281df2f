/*
 * Holds one album comment: ids of the comment, its author, the album and the album's owner, plus
 * text, likes, replies, scores and the VIP flag. It is filled either through setters or from a
 * JSON object. Two comments count as equal when their ids match, and the hash is that id, so sets
 * and maps tell comments apart by id alone. parent_id, album_comment_id, to_uid, lookAlled and
 * vipExpireTime are not read from JSON and change only through setters or direct access.
 */
package com.ximalaya.ting.android.host.model.album;

import org.json.JSONObject;

public class AlbumComment {
	// id 评论id
	// uid 评论用户id
	// album_uid, 专辑主播id
	// album_id,专辑	id

	// nickname 评论用户昵称
	// smallHeader 用户头像链接
	// content 评论内容
	// likes 点赞数
	// liked 是否已点赞
	// replyCount 回复数
	// replyContent 回复内容
	// reply_at (num) 回复时间
	// album_comment_tags

	// created_at 评论时间
	// album_score (num) 综合评分
	// album_user_score (num) 用户  评分
	// album_content_score (num) 内容 评分
	// isVip
	
	
	private int parent_id;
	private int album_comment_id;
	private long uid;
	private long created_at;
	private float album_score;
	private float album_user_score;
	private float  album_content_score;
	private long album_uid;
	private int id;
	private long album_id;
	private String nickname;
	private String smallHeader;
	private String content;
	private long likes;
	private boolean liked;
	private long replyCount;
	private String replyContent;
	private long reply_at;
	private int to_uid;
	private String album_comment_tags;
	/**
	 * Public and also reachable through isVip() and setVip(), so it can change without going
	 * through the setter.
	 */
	public boolean isVip;
	public long vipExpireTime;
	private boolean lookAlled;
	public int getParent_id() {
		return parent_id;
	}
	public void setParent_id(int parent_id) {
		this.parent_id = parent_id;
	}
	public int getAlbum_comment_id() {
		return album_comment_id;
	}
	public void setAlbum_comment_id(int album_comment_id) {
		this.album_comment_id = album_comment_id;
	}
	public int getTo_uid() {
		return to_uid;
	}
	public void setTo_uid(int to_uid) {
		this.to_uid = to_uid;
	}
	public String getAlbumCommentTags() {
		return album_comment_tags;
	}
	public void setAlbumCommentTags(String album_comment_tags) {
		this.album_comment_tags = album_comment_tags;
	}
	// constructor
	public AlbumComment() {
		// empty method
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public long getAlbum_uid() {
		return album_uid;
	}

	public void setAlbum_uid(long album_uid) {
		this.album_uid = album_uid;
	}

	public long getAlbum_id() {
		return album_id;
	}

	public void setAlbum_id(long album_id) {
		this.album_id = album_id;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getSmallHeader() {
		return smallHeader;
	}

	public void setSmallHeader(String smallHeader) {
		this.smallHeader = smallHeader;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getLikes() {
		return likes;
	}

	public void setLikes(long likes) {
		this.likes = likes;
	}

	public boolean isLiked() {
		return liked;
	}

	public void setLiked(boolean liked) {
		this.liked = liked;
	}

	public long getReplyCount() {
		return replyCount;
	}

	public void setReplyCount(long replyCount) {
		this.replyCount = replyCount;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public long getReply_at() {
		return reply_at;
	}

	public void setReply_at(long reply_at) {
		this.reply_at = reply_at;
	}

	public long getCreated_at() {
		return created_at;
	}

	public void setCreated_at(long created_at) {
		this.created_at = created_at;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	

	public float getAlbum_score() {
		return album_score;
	}

	public void setAlbum_score(float album_score) {
		this.album_score = album_score;
	}

	
	public float getAlbum_user_score() {
		return album_user_score;
	}

	public void setAlbum_user_score(float album_user_score) {
		this.album_user_score = album_user_score;
	}

	public float getAlbum_content_score() {
		return album_content_score;
	}

	public void setAlbum_content_score(float album_content_score) {
		this.album_content_score = album_content_score;
	}
 
	
	public boolean isVip() {
		return isVip;
	}

	public void setVip(boolean isVip) {
		this.isVip = isVip;
	}
	
	

	public boolean isLookAlled() {
		return lookAlled;
	}

	public void setLookAlled(boolean lookAlled) {
		this.lookAlled = lookAlled;
	}

	/**
	 * Returns the id directly, which keeps equal comments (same id) at the same hash as equals
	 * requires.
	 */
	@Override
	public int hashCode()
	{
		return id;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		// Requires the exact class, so an instance of a subclass never equals an AlbumComment,
		// even when the ids match.
		if (obj != null && AlbumComment.class == obj.getClass())
		{
			AlbumComment entity = (AlbumComment) obj;

			return (id == entity.id);

		}
		return false;
	}

	/**
	 * A null object leaves every field at the Java default (0, false, null). Missing numeric
	 * values become -1 for scores, created_at, id, uid, likes and replyCount, but 0 for reply_at,
	 * so -1 is the usual "absent" marker.
	 */
	public AlbumComment(JSONObject jsonObject) {
		
		if(jsonObject == null ){
			return;
		}
		
		// album_id is set again below with default -1, and that later value wins, so a missing
		// album_id ends up -1 rather than 0.
		setAlbum_id(jsonObject.optLong("album_id", 0));
		// Doubles are narrowed to float; an absent score stays -1.0f.
		setAlbum_score((float)jsonObject.optDouble("album_score", -1));
		setAlbum_user_score((float)jsonObject.optDouble("album_user_score", -1));
		setAlbum_content_score((float)jsonObject.optDouble("album_content_score", -1));
		setAlbum_id(jsonObject.optLong("album_id", -1));
		setCreated_at(jsonObject.optLong("created_at", -1));
		setId(jsonObject.optInt("id", -1));
		setUid(jsonObject.optLong("uid", -1));
		
		setNickname(jsonObject.optString("nickname",""));
		setSmallHeader(jsonObject.optString("smallHeader",""));
		setContent(jsonObject.optString("content",""));
		setLikes(jsonObject.optLong("likes", -1));
		setLiked(jsonObject.optBoolean("liked", false));
		setReplyCount(jsonObject.optLong("replyCount", -1));
		// With no default given, optString yields "" for a missing key, and the optBoolean call
		// for isVip below yields false.
		setReplyContent(jsonObject.optString("replyContent"));
		setReply_at(jsonObject.optLong("reply_at", 0));
		setAlbumCommentTags(jsonObject.optString("album_comment_tags"));
		setVip(jsonObject.optBoolean("isVip"));
		
		
	}

}
