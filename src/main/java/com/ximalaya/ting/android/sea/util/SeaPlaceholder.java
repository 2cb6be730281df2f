/*
 * Declares an empty public class that has no fields or methods.
 */
package com.ximalaya.ting.android.sea.util;

public class SeaPlaceholder {
}
