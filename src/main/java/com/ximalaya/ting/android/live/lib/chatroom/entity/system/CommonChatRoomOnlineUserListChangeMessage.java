package com.ximalaya.ting.android.live.lib.chatroom.entity.system;

/**
 * @description 人数信息更新
 */
public class CommonChatRoomOnlineUserListChangeMessage {

	/**
	 * ENTER and EXIT are the values isJoin takes: 1 entered, 2 left.
	 */
	public static final int ENTER = 1;
	public static final int EXIT = 2;

	// uid
	public int uid;
	// 性别
	public int gender ;
    // 昵称
    public String nn;
    // 积分
    public String score;
    // isJoin 1:进入房间 2:退出房间
    public int isJoin ;
    // 房间人数
    public long userCount ;
}
