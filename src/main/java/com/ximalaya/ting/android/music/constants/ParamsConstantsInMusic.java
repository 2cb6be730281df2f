/*
 * Collects request parameter names, fixed parameter values, showType entrance names, gift-send
 * type codes and timing values for the music and live code. Nothing here is computed at runtime;
 * the only mutable member is the gift-send timeout. The two annotation types have SOURCE
 * retention, so the compiler discards them and they take no part at runtime.
 */
package com.ximalaya.ting.android.music.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 常量定义类
 */
public class ParamsConstantsInMusic {
	//参数名
	public static final String LISTEN_REWARD = "listen_reward";
	/**
	 * Each value is the literal parameter name. The code does not convert between snake_case and
	 * camelCase, so "track_id" and "trackId" are distinct keys.
	 */
	public static final String GROUP_ID = "groupId";
	public static final String DEVICE = "device";
	public static final String VERSION = "version";
	public static final String TRACK_ID = "track_id";
	public static final String ANCHOR_ID = "anchor_id";
	public static final String ANCHOR_UID = "anchorUid";
	public static final String ANCHOR_NAME = "anchor_name";
	public static final String ANCHOR_AVATAR = "anchor_avatar";
	public static final String RECEIVER_UID = "receiverUid";
	public static final String TARGET_UID = "targetUid";
	public static final String TYPE = "type";
	public static final String SCALE = "scale";
	public static final String GIFT_ID = "giftId";
	public static final String GIFT_TOKEN = "giftToken";
	public static final String QUANTITY = "quantity";
	public static final String PRICE = "price";
	public static final String RANK_REQUEST_TYPE = "rank_request_type";
	public static final String ROOM_ID = "roomId";
	/** 直播ID */
	public static final String LIVE_ID = "live_id";
	/**
	 * LIVE_ID ("live_id") and LIVE_ID_CAMEL ("liveId") name the same concept in two spellings, and
	 * the caller must pick the form the receiving side matches.
	 */
	public static final String LIVE_ID_CAMEL = "liveId";

	public static final String LIVE_RECORD_ID = "liveRecordId";
	public static final String PLATFORM_ANDROID = "android";
	public static final String TRACK_ID_CAMEL = "trackId";
	public static final String PAGE_SIZE = "pageSize";
	public static final String PAGE_ID = "pageId";
	public static final String CATEGORY_ID = "categoryId";
	public static final String CONSECUTIVE = "consecutive";
	public static final String CHAT_ID = "chatId";

	/**
	 * RECEIVER_UID_LIST and RECEIVER_UIDS both hold "receiverUids", so either field yields the
	 * same key.
	 */
	public static final String RECEIVER_UID_LIST = "receiverUids";
	public static final String MIC_UID = "micUid";
	public static final String RANK_TYPE = "rank_type";
	public static final String UID = "uid";
	public static final String ITEM_ID = "id";
	public static final String LAST_FIRST_PAY_SHOW_TIME = "last_first_pay_show_time";
	public static final String SHOW_TYPE = "showType";

	/**
	 * VALUE_3 and the later VALUE_1 and VALUE_2 are string values, not ints, for use where a
	 * parameter takes text.
	 */
	public static final String VALUE_3 = "3";
	public static final String RECEIVER_UIDS = "receiverUids";
	public static final String UIDS = "uids";
	public static final String CONSE_UNIFIED_NO = "conseUnifiedNo";

	/**
	 * SOURCE retention means this annotation does not exist in the compiled class and cannot be
	 * checked by reflection.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface SendGiftType {
	}

	/**
	 * 3500 ms is 3.5 seconds. The field is static but not final, so any code can reassign it, and
	 * every later reader then sees the new value.
	 */
	public static int SEND_GIFT_TIMEOUT = 3500;
	public static final String FINISH_CALLBACK_SHOW_GIFT_SEND_FRAGMENT =
			"finish_callback_show_gift_send_fra";


	@Retention(RetentionPolicy.SOURCE)
	public @interface ShowType {
	}

	/**直播来源*/
	public static final String LIVE_SOURCE = "live";

	/**
	 * The numeric showType codes are strings "1", "2", "3" and "5", and the sequence skips "4".
	 * The named showType values with their own doc comments are interleaved with these codes.
	 */
	public static final String SHOW_TYPE_1 = "1";
	/** 直播间评论，showType = liveroom_cmt */
	public static final String LIVEROOM_COMMENT = "liveroom_cmt";
	public static final String SHOW_TYPE_2 = "2";
	public static final String FANS_CLUB = "fansclub";
	public static final String SHOW_TYPE_3 = "3";
	/** showType = liveswitch */
	public static final String LIVE_SWITCH = "liveswitch";
	public static final String SHOW_TYPE_5 = "5";
	/** vip开通入口，showType = Vip_Open_Entrance */
	public static final String VIP_OPEN_ENTRANCE = "Vip_Open_Entrance";
	/**
	 * The gift-send types are ints from 0 through 7, declared in order between the showType names,
	 * unlike the string showType codes.
	 */
	public static final int SEND_GIFT_TYPE_0 = 0;
	/** 红包入口，showType = Red_Envelopes */
	public static final String RED_ENVELOPES = "Red_Envelopes";
	public static final int SEND_GIFT_TYPE_1 = 1;
	/** 工作室留言入口，showType = Studio_Text */
	public static final String STUDIO_TEXT = "Studio_Text";
	public static final int SEND_GIFT_TYPE_2 = 2;
	/** 工作室写真入口，showType = Studio_Pic */
	public static final String STUDIO_PIC = "Studio_Pic";
	public static final int SEND_GIFT_TYPE_3 = 3;
	/** 星座抽奖入口，showType = Constellation_Lottery */
	public static final String CONSTELLATION_LOTTERY = "Constellation_Lottery";
	public static final int SEND_GIFT_TYPE_4 = 4;
	/** 宝箱入口，showType = Treasure */
	public static final String TREASURE = "Treasure";
	public static final int SEND_GIFT_TYPE_5 = 5;
	/** 商城入口， showType = Mall */
	public static final String MALL = "Mall";
	public static final int SEND_GIFT_TYPE_6 = 6;
	/** 礼物入口，showType = Gift_Entrance */
	public static final String GIFT_ENTRANCE = "Gift_Entrance";
	public static final int SEND_GIFT_TYPE_7 = 7;
	/** 交友入口，showType = Mobile_MakeFriends_Entrance */
	public static final String MAKE_FRIENDS_ENTRANCE = "Mobile_MakeFriends_Entrance";
	/** 交友PK，showType = Mobile_MakeFriends_Battle */
	public static final String MAKE_FRIENDS_BATTLE = "Mobile_MakeFriends_Battle";
	/** 弹幕入口，showType = Barrage */
	public static final String BARRAGE = "Barrage";
	/** 主播聊天模式切换，showType = Anchor_ChatMode_Switch */
	public static final String ANCHOR_CHAT_MODE_SWITCH = "Anchor_ChatMode_Switch";

	public static final String CATEGORY_TYPE = "categoryType";
	public static final String OWNER_UID = "ownerUid";
	public static final String QUIT_LIVEROOM_POPUP_ENTRANCE = "quit_liveroom_popup_entrance";
	public static final String SHOW_MY_RANK = "show_my_rank";
	public static final String PK = "pk";

	/**
	 * The state, mode and index constants each equal the number in their name, for example
	 * INDEX_10 is 10.
	 */
	public static final int STATE_0 = 0;
	public static final int STATE_1 = 1;
	public static final int STATE_2 = 2;

	/**
	 * A false default means a feature left unset counts as disabled.
	 */
	public static final boolean IS_ENABLED_DEFAULT = false;
	public static final String FORBID_JUMP = "forbid_jump";

	public static final int REQUEST_CODE = 3604;

	public static final String VALUE_1 = "1";
	public static final String VALUE_2 = "2";


	public static final String ANCHOR_HAS_FANS_CLUB = "anchor_has_fans_club";

	/**
	 * COUNT_2 and COUNT_3 hold plain ints equal to their suffix.
	 */
	public static final int COUNT_2=2;
	public static final int COUNT_3=3;

	public static final int MODE_0=0;
	public static final int MODE_1=1;
	public static final int MODE_2=2;
	public static final int MODE_3=3;
	public static final int MODE_4=4;

	public static final int INDEX_0=0;
	public static final int INDEX_1=1;
	public static final int INDEX_2=2;
	public static final int INDEX_3=3;
	public static final int INDEX_4=4;
	public static final int INDEX_5=5;
	public static final int INDEX_6=6;
	public static final int INDEX_7=7;
	public static final int INDEX_8=8;
	public static final int INDEX_9=9;
	public static final int INDEX_10=10;

	/**
	 * The three delays are 1, 2 and 4 seconds, and each one doubles the one before it.
	 */
	public static final int SHORT_DELAY_MS = 1000;
	public static final int MEDIUM_DELAY_MS = 2000;
	public static final int LONG_DELAY_MS = 4000;

	/**
	 * 5000 ms means one poll every 5 seconds, or 12 polls a minute.
	 */
	public static final int POLL_INTERVAL_MS = 5000;

	/**
	 * This is a parameter name, not a value; the caller supplies the value that goes with it.
	 */
	public static final String TIME_TO_PREVENT_CACHING = "timeToPreventCaching";

	/**
	 * 60000 ms is one minute, twelve times the poll interval.
	 */
	public static final int CACHE_TIMEOUT_MS = 60000;

}
