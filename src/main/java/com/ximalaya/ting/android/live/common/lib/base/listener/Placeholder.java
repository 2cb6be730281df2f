/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.ximalaya.ting.android.live.common.lib.base.listener;

class Placeholder {
}
