/*
 * An empty class with no fields, methods or behaviour.
 */
package com.ximalaya.ting.android.live.conch.fragment.home2;

public class HomeFragmentStub {
}
