/*
 * Declares a package-private class with no members of its own.
 */
package com.ximalaya.ting.android.live.host.scrollroom.view;

class EmptyScrollRoomHolder {
}
