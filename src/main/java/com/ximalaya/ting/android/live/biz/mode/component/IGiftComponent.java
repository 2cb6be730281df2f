/*
 * Gift component contract whose only setup step is init with the owning container.
 */
package com.ximalaya.ting.android.live.biz.mode.component;

import com.ximalaya.ting.android.live.biz.mode.IComponent;

public interface IGiftComponent extends IComponent {
	/**
	 * 初始化
	 */
	void init(IComponentContainer container);

}
