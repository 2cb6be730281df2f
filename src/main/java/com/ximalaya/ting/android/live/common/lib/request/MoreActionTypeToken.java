/*
 * A concrete TypeToken subclass that fixes List<MoreActionBean> so getType returns the full
 * parameterized type; the owner field is only stored.
 */
package com.ximalaya.ting.android.live.common.lib.request;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.live.common.lib.entity.MoreActionBean;

import java.util.List;

class MoreActionTypeToken extends TypeToken<List<MoreActionBean>> {
	final MoreActionListCallback owner;

	MoreActionTypeToken(MoreActionListCallback owner) {
		super();
		this.owner = owner;
	}
}
