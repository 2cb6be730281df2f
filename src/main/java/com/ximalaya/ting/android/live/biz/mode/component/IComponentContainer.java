/*
 * Empty marker for the host that owns the components; each component's init in this package takes
 * it.
 */
package com.ximalaya.ting.android.live.biz.mode.component;

public interface IComponentContainer {
}
