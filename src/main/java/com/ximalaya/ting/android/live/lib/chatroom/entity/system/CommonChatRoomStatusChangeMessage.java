/*
 * Carries a room status change: the room cid, a status code and a reason, plus alert fields for an
 * optional dialog. toString lists every field.
 */
package com.ximalaya.ting.android.live.lib.chatroom.entity.system;

/**
 * @description 通用，房间内某些状态变化message
 *
 * status 状态  0:正常(连麦状态) 1:关播  2:禁播
 */
public class CommonChatRoomStatusChangeMessage {

	// 什么直播间的状态
	public long cid;
	// 状态，0:正常(连麦状态) 1:关播 2:禁播
	public int status;
	// 描述信息 当status=2时为封禁原因
	public String reason;
	public boolean triggerAlert;
	public String alertTitle;
	public String alertBtnTitle;
	public String alertText;
	public int type;

	@Override
	public String toString() {
		// The label prints as triggleAlert although the field is triggerAlert, so logs carry that
		// spelling.
		return "CommonChatRoomStatusChangeMessage{" +
				"cid=" + cid +
				", status=" + status +
				", reason='" + reason + '\'' +
				", triggleAlert=" + triggerAlert +
				", alertTitle='" + alertTitle + '\'' +
				", alertBtnTitle='" + alertBtnTitle + '\'' +
				", alertText='" + alertText + '\'' +
				", type=" + type +
				'}';
	}
}
