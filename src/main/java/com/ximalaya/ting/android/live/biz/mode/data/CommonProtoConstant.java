/*
 * Groups int codes for room mode, entertainment mode, battle result, radio user type, mic type and
 * sub-business type. Each set is an IntDef annotation so lint can check int values tagged with it.
 * The interface extends a shared base constant interface, so the base constants are also reachable
 * here.
 */
package com.ximalaya.ting.android.live.biz.mode.data;

import androidx.annotation.IntDef;

import com.ximalaya.ting.android.live.lib.chatroom.constant.BaseCommonProtoConstant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface CommonProtoConstant extends BaseCommonProtoConstant {


	/**
	 * SOURCE retention means these annotations are gone after compiling and guide only lint and
	 * the IDE. Room mode values skip numbers (3, 4, 5, 6, 9), and ENT_MODE_RADIO is 3, the same as
	 * EntMode.ENT_MODE_RADIO.
	 */
	@IntDef({RoomMode.ENT_MODE_RADIO, RoomMode.ENT_MODE_PODCAST, RoomMode.ENT_CONCH_UGC_MODE, RoomMode.ENT_CONCH_GAME_MODE, RoomMode.ENT_CONCH_PGC_MODE})
	@Retention(RetentionPolicy.SOURCE)
	@interface RoomMode {
		int ENT_MODE_RADIO = 3;
		int ENT_MODE_PODCAST = 5;
		int ENT_CONCH_UGC_MODE = 4;
		int ENT_CONCH_GAME_MODE = 6;
		int ENT_CONCH_PGC_MODE = 9;
	}

	/**
	 * 0 means no entertainment mode. Radio has the same value 3 here as in RoomMode.
	 */
	@IntDef({EntMode.ENT_MODE_NONE, EntMode.ENT_MODE_BATTLE, EntMode.ENT_MODE_GUEST, EntMode.ENT_MODE_RADIO})
	@Retention(RetentionPolicy.SOURCE)
	@interface EntMode {
		int ENT_MODE_NONE = 0;
		int ENT_MODE_BATTLE = 1;
		int ENT_MODE_GUEST = 2;
		int ENT_MODE_RADIO = 3;
	}

	/**
	 * Results start at 1, so 0 is not a valid battle result.
	 */
	@IntDef({EntBattleResultType.BATTLE_HOME_WIN, EntBattleResultType.BATTLE_AWAY_WIN, EntBattleResultType.BATTLE_TIE})
	@Retention(RetentionPolicy.SOURCE)
	@interface EntBattleResultType {
		int BATTLE_HOME_WIN = 1;//主播A赢
		int BATTLE_AWAY_WIN = 2;//主播B赢
		int BATTLE_TIE = 3;//平局
	}

	@IntDef({EntRadioUserType.USER_TYPE_NORMAL, EntRadioUserType.USER_TYPE_GOLD, EntRadioUserType.USER_TYPE_PRESIDE})
	@Retention(RetentionPolicy.SOURCE)
	@interface EntRadioUserType {
		int USER_TYPE_NORMAL = 0;
		int USER_TYPE_GOLD = 1;
		int USER_TYPE_PRESIDE = 2;
	}



	/**
	 * Only two values, 0 for a waiting queue and 1 for fast mic.
	 */
	@IntDef({EntMicType.MIC_WAITING, EntMicType.MIC_FAST,})
	@Retention(RetentionPolicy.SOURCE)
	@interface EntMicType {
		int MIC_WAITING = 0;
		int MIC_FAST = 1;
	}



	/**
	 * Starts at 1, unlike EntMode, so 0 lies outside this set.
	 */
	@IntDef({SubBizType.TYPE_NORMAL, SubBizType.TYPE_ENT, SubBizType.TYPE_KTV, SubBizType.TYPE_APP, SubBizType.TYPE_PODCAST,})
	@Retention(RetentionPolicy.SOURCE)
	@interface SubBizType {
		int TYPE_NORMAL = 1;
		int TYPE_ENT = 2;
		int TYPE_KTV = 3;
		int TYPE_APP = 4;
		int TYPE_PODCAST = 5;
	}
}
