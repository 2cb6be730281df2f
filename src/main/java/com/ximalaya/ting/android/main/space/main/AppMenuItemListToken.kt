package com.ximalaya.ting.android.main.space.main

import com.google.gson.reflect.TypeToken
import com.ximalaya.ting.android.main.space.mine.AppMenuItem

/**
 * 反序列化List<AppMenuItem>用
 *
 * @see AppMenuItem
 *
 */
class AppMenuItemListToken : TypeToken<List<AppMenuItem>>()
