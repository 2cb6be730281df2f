/*
 * Holds a live room shown inside an album: host uid and nickname, room id, room name, small cover
 * and play count, parsed from a JSON object. A null object leaves every field at its default, 0 or
 * null. Missing keys read as 0 for numbers and "" for strings, following org.json.
 */
package com.ximalaya.ting.android.host.model.album;

import org.json.JSONObject;

/**
 * 专辑内直播的信息
 */

public class AlbumLiveInfo {

	private long uid;
	private String nickName;
	private long roomId;
	private String name;
	private String coverSmall;
	private long playCount;
	
	public AlbumLiveInfo(JSONObject jsonObject) {
		if(jsonObject == null){
			return;
		}
		setUid(jsonObject.optLong("uid"));
		// The JSON key is the lowercase "nickname", while the field and its accessors use
		// nickName; renaming either side means keeping this mapping in step.
		setNickName(jsonObject.optString("nickname"));
		setRoomId(jsonObject.optLong("roomId"));
		setName(jsonObject.optString("name"));
		
		setCoverSmall(jsonObject.optString("coverSmall"));
		
		setPlayCount(jsonObject.optLong("playCount"));
		
	}

	public String getCoverSmall() {
		return coverSmall;
	}

	public String getName() {
		return name;
	}

	public String getNickName() {
		return nickName;
	}

	public long getPlayCount() {
		return playCount;
	}

	public long getRoomId() {
		return roomId;
	}

	public long getUid() {
		return uid;
	}

	public void setCoverSmall(String coverSmall) {
		this.coverSmall = coverSmall;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPlayCount(long playCount) {
		this.playCount = playCount;
	}

	public void setRoomId(long roomId) {
		this.roomId = roomId;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

}
