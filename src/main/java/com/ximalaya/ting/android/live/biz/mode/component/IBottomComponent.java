/*
 * Contract for a live room's bottom bar: set up with init, updated from user role, mic state, room
 * mode and mic type, and ended with destroy. Taps are sent outward through the nested IView
 * callbacks, which also give the bar its menu and user data.
 */
package com.ximalaya.ting.android.live.biz.mode.component;

import android.view.View;

import com.ximalaya.ting.android.live.biz.mode.IComponent;
import com.ximalaya.ting.android.live.biz.mode.data.EntUserInfoModel;
import com.ximalaya.ting.android.live.common.lib.entity.MoreMenuModel;

public interface IBottomComponent<C extends IComponentContainer> extends IComponent {

	/**
	 * Takes the root view the bar draws into and the room id. The generic container type lets each
	 * mode pass its own container.
	 */
	void init(IView view, C container, View rootView, long roomId);

	void updateUiByRole(EntUserInfoModel model);

	void updateUiForMicOpenOrClose(boolean isShow);

	void setEntMode(int entMode);

	/**
	 * Takes a plain int with no EntMicType annotation, so lint does not check the value passed in.
	 */
	void setEntMicType(int traditionalRoomConfig);

	void joinGuardianSuccess();

	void destroy();

	void notifyMoreRedPoint();

	/**
	 * Implemented by the host screen. The bar calls these on taps and calls getMoreMenuData and
	 * getUserInfoModel when it needs data.
	 */
	interface IView {
		void bottomClickInput();

		void bottomClickQuestion();

		void bottomClickMessage();

		void bottomClickEmotion();

		void bottomClickMicState(Object clickedView);

		void bottomClickMoreAction();

		void bottomClickSendGift();

		void bottomClickShare();

		MoreMenuModel getMoreMenuData();

		EntUserInfoModel getUserInfoModel();

		/**
		 * 麦上点击公屏表情
		 */
		void bottomClickMicEmotion();

		/**
		 * 非连麦状态下的点击麦位
		 */
		void bottomClickMicNormal();

		void bottomClickMicGuest();

		/**
		 * 点击宝箱
		 */
		void bottomClickTreasure();
	}

	void resume();

	void showSeatDecorateTipsDialog(boolean isSelf);
}
