/*
 * Declares an empty package-private class with no fields, constructors or methods of its own.
 */
package com.ximalaya.ting.android.live.lib.encipher;

class LiveEncipherStub {
}
