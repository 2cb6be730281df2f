/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ximalaya.ting.android.xmnetmonitor.core;

class ReservedHolder {
}
