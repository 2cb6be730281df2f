/*
 * Package-private class with no members and no behavior.
 */
package com.ximalaya.ting.android.wxcallback.wxsharelogin;

class WXCallbackStub {
}
