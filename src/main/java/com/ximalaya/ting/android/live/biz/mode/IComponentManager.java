/*
 * Declares a holder of a room's UI components, each returned through a generic getter whose type
 * the caller's assignment picks.
 */
package com.ximalaya.ting.android.live.biz.mode;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public interface IComponentManager {

	@NonNull
	<T extends IComponent> T getHeaderComponent();

	@NonNull
	<T extends IComponent> T getBottomComponent();

	@NonNull
	<T extends IComponent> T getPanelComponent();

	<T extends IComponent> T getGiftComponent();

	<T extends IComponent> T getWaitComponent();

	@NonNull
	Fragment getMoreActionFragmentDialog();
}
