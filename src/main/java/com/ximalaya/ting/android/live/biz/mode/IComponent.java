/*
 * Empty marker interface; component interfaces extend it, and the manager's getters use it as
 * their type bound.
 */
package com.ximalaya.ting.android.live.biz.mode;

public interface IComponent {
}
