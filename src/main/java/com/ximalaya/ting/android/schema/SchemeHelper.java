/*
 * Final class with only a private constructor, so it cannot be instantiated or extended.
 */
package com.ximalaya.ting.android.schema;

public final class SchemeHelper {

    private SchemeHelper() {

    }


}
