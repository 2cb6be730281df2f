/*
 * Defines integer ids for a video player's UI and playback events, numbered without gaps from 0 to
 * 38, and the listener that receives them through onEvent. IVideoPlayer.setVideoEventListener
 * installs this listener. An event arrives either as its id alone or as its id plus a varargs
 * array of extra values, and the interface fixes no types or order for those extras.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.action.video;

/**
 * Constants in an interface are implicitly public static final ints. Since 0 to 38 are all taken,
 * a new event needs the next unused value, 39.
 */
public interface IVideoEventListener {
	/**
	 * 点击SHARE按钮
	 */
	int EVENT_ON_SHARE_CLICK = 0;
	/**
	 * 开始播放
	 */
	int EVENT_ON_START_PLAY = 1;
	/**
	 * 暂停播放
	 */
	int EVENT_ON_PAUSER_PLAY = 2;


	/**
	 * 停止播放
	 */
	int EVENT_ON_STOP_PLAY = 3;
	/**
	 * 播放结束
	 */
	int EVENT_ON_COMPLETE_PLAY = 4;
	int EVENT_ON_ERROR = 5;

	/**
	 * 购买点播
	 */
	int EVENT_ON_BUY_CLICK = 6;
	/**
	 * 点击分享到微信
	 */
	int EVENT_ON_SHARE_TO_WEIXIN_CLICK =7;

	/**
	 * 分享到朋友圈
	 */
	int EVENT_ON_SHARE_TO_WEIXIN_CIRCLE_CLICK =8;

	/**
	 * 点击分享到WEIBO
	 */
	int EVENT_ON_SHARE_TO_WEIBO_CLICK =9;

	/**
	 * 点击分享到QQ
	 */
	int EVENT_ON_SHARE_TO_QQ_CLICK = 10;

	/**
	 * 点击开始播放按钮
	 */
	int EVENT_ON_PLAY_CLICK =11;

	/**
	 * 点击暂停按钮
	 */
	int EVENT_ON_PAUSE_CLICK = 12;

	/**
	 * 切换到高分辨率
	 */
	int EVENT_ON_HIGH_RESOLUTION_CLICK = 13;
	/**
	 * 切换到低分辨率
	 */
	int EVENT_ON_NORMAL_RESOLUTION_CLICK =14;

	/**
	 * Seek完成
	 */
	int  EVENT_ON_SEEK_COMPLETE = 15;

	/**
	 * 点击全屏
	 */
	int EVENT_ON_FULL_SCREEN_CLICK = 16;

	/**
	 * 点击了返回按钮
	 */
	int EVENT_ON_BACK_CLICK = 17;

	/**
	 * 点击了更多按钮
	 */
	int EVENT_ON_MORE_CLICK = 18;


	/**
	 * 即将结束
	 */
	int  EVENT_ON_ENDIING = 19;

	/**
	 * 开始渲染
	 */
	int  EVENT_ON_RENDING_START =20;

	/**
	 * 加载中
	 */
	int EVENT_ON_BLOCK = 21;

	/**
	 * 切换下一个节目
	 */
	int EVENT_ON_PLAY_NEXT_CLICK = 22;


	int EVENT_ON_PROGRESS = 23;

	int EVENT_ON_PREPARED = 24;

	/**
	 * 点击播放音频按钮
	 */
	int EVENT_ON_PLAY_AUDIO_BTN_CLICK = 25;
	/**
	 * 点击下一节目按钮
	 */
	int EVENT_ON_PLAY_NEXT_BTN_CLICK = 26;
	/**
	 * 点击购买VIP按钮
	 */
	int EVENT_ON_BUY_VIP_CLICK = 27;
	/**
	 * 隐藏面板
	 */
	int  EVENT_ON_HIDE_PANEL = 28;
	/**
	 * 显示面板
	 */
	int  EVENT_ON_SHOW_PANEL = 29;

	/**
	 * 点击静音按钮
	 */
	int EVENT_ON_MUTE_CLICK = 30;

	/**
	 * 点击开启声音按钮
	 */
	int EVENT_ON_UNMUTE_CLICK = 31;

	/**
	 * 声音发生变化
	 */
	int EVENT_ON_VOLUMN_CHANGED = 32;

	/**
	 * 点击重试
	 */
	int EVENT_ON_RETRY_CLICK = 33;

	/**
	 * 画面尺寸发生变化
	 */
	int EVENT_ON_SIZE_CHANGED = 34;

	/**
	 * 选择段落
	 */
	int EVENT_ON_SELECT_PART_CLICK = 35;

	/**
	 * Separate id from EVENT_ON_PROGRESS (23), so a handler switching on ids must handle both
	 * cases.
	 */
	int EVENT_ON_PROGRESS_AND_SECONDARY_PROGRESS_CHANGED = 36;

	/**
	 * 播放上一个
	 */
	int EVENT_ON_PLAY_PREV_BTN_CLICK = 37;
	/**
	 * controllerView视图显示状态变化
	 */
	int EVENT_ON_CONTROLLER_VIEW_VISIBILITY_CHANGED = 38;

	/**
	 * Nothing in the int parameter rejects values outside the constants above, so an
	 * implementation's switch should have a default branch.
	 */
	void onEvent(int eventId);


	/**
	 * In Java, a call with no extras passes params as an empty array, so reading params[0] needs a
	 * length check first.
	 */
	void onEvent(int eventId, Object... params);

}
