/*
 * Declares an empty package-private class with no members.
 */
package com.ximalaya.ting.android.live.manager;

class LiveManagerPlaceholder {

}
