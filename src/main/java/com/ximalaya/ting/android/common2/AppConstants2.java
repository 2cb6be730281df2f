/*
 * Final class with a private constructor and no members, so it can be neither instantiated nor
 * extended.
 */
package com.ximalaya.ting.android.common2;

public final class AppConstants2 {

    private AppConstants2(){};

}
