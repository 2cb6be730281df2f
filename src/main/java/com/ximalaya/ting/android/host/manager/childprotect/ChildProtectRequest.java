/*
 * Sends the four child-protection calls: status query and password check as GET, open and close as
 * POST, each pairing its endpoint from UrlConstants with a parser that turns the JSON reply into
 * ChildProtectRsp before the caller's callback gets it.
 */
package com.ximalaya.ting.android.host.manager.childprotect;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.childprotect.ChildProtectRsp;
import com.ximalaya.ting.android.host.util.constant.UrlConstants;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.HashMap;
import java.util.Map;

public class ChildProtectRequest extends CommonRequestM {

	public static void queryStatus(IDataCallBack<ChildProtectRsp> callBack) {
		// Each URL gets "/ts-" plus the current time in milliseconds, so calls made in different
		// milliseconds never share a URL; the query sends an empty parameter map.
		baseGetRequest(UrlConstants.getInstanse().queryChildProtectStatus() + "/ts-" + System.currentTimeMillis(), new HashMap(),
				callBack, new ChildProtectQueryParser());
	}

	public static void openStatus(Map<String, String> map, IDataCallBack<ChildProtectRsp> callBack) {
		basePostRequest(UrlConstants.getInstanse().openChildProtectStatus() + "/ts-" + System.currentTimeMillis(), map, callBack,
				new ChildProtectOpenParser());
	}

	public static void verifyPassword(Map<String, String> map, IDataCallBack<ChildProtectRsp> callBack) {
		baseGetRequest(UrlConstants.getInstanse().verifyChildProtectPwd() + "/ts-" + System.currentTimeMillis(), map,
				callBack, new ChildProtectVerifyParser());
	}

	public static void closeStatus(Map<String, String> map, IDataCallBack<ChildProtectRsp> callBack) {
		basePostRequest(UrlConstants.getInstanse().closeChildProtectStatus() + "/ts-" + System.currentTimeMillis(), map,
				callBack, new ChildProtectCloseParser());
	}

}
