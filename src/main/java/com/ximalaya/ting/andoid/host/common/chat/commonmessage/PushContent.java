/*
 * Push payload with one sub-type number; @Keep protects it from code shrinking.
 */
package com.ximalaya.ting.andoid.host.common.chat.commonmessage;

import androidx.annotation.Keep;

@Keep
public class PushContent {
    public int subType;
}
