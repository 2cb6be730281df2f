/*
 * Final class with no members; its private constructor stops any code outside the class from
 * creating an instance.
 */
package com.ximalaya.ting.android.helper;

public final class UtilHolder {

	private UtilHolder() {
	}

}
