/*
 * Declares an empty package-private class with no members.
 */
package com.ximalaya.ting.android.hybridview.log;

class LogStub {
}
