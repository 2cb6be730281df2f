package com.ximalaya.ting.android.live.common.component.sample;

import com.ximalaya.ting.android.live.common.component.base.IBaseComponentView;

/**
 * SampleComponent 的宿主
 */
public interface ISampleComponentView extends IBaseComponentView {
}
