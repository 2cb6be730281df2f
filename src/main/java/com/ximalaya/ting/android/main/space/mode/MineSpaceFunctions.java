/*
 * Groups a FunctionUserInfo with a coin balance held as text and a bean balance held as an int.
 */
package com.ximalaya.ting.android.main.space.mode;

import androidx.annotation.Keep;

@Keep
public class MineSpaceFunctions {
    public FunctionUserInfo userInfo;
    public String coinBalance;
    public int beanBalance;
}
