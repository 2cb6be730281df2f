/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.ximalaya.ting.android.reactnative.trace;

class TraceStub {
}
