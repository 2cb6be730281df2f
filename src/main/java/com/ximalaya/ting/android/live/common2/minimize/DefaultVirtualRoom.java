/*
 * Concrete VirtualRoom that adds nothing and keeps every base behavior.
 */
package com.ximalaya.ting.android.live.common2.minimize;

public class DefaultVirtualRoom extends VirtualRoom {
}
