/*
 * Panel component contract, set up once with the container, parent view, room id and a base
 * function flag.
 */
package com.ximalaya.ting.android.live.biz.mode.component;

import android.view.View;

import com.ximalaya.ting.android.live.biz.mode.IComponent;

public interface IPanelComponent extends IComponent {

	void init(IComponentContainer container, View parentView, long roomId, long baseFuncFlag);
}
