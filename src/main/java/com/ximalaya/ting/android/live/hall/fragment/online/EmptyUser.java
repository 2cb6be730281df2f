/*
 * Marker subtype of OnlineUser that adds no fields or behaviour of its own.
 */
package com.ximalaya.ting.android.live.hall.fragment.online;

import androidx.annotation.Keep;

@Keep
public class EmptyUser extends OnlineUser{
}
