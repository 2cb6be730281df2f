/*
 * Parses the "data" field into a List of MoreActionBean when "ret" reads as 0. Any other ret, or a
 * malformed outer JSON string, returns null.
 */
package com.ximalaya.ting.android.live.common.lib.request;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.common.lib.entity.MoreActionBean;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

final class MoreActionListCallback implements CommonRequestM.IRequestCallBack<List<MoreActionBean>> {
	private static JoinPoint.StaticPart printStackTracePoint = null;

	static {
		initJoinPoints();
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("CommonRequestForCommon.java", MoreActionListCallback.class);
		printStackTracePoint = factory.makeSJP("method-call",
				factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 625);
	}

	@Override
	public List<MoreActionBean> success(String responseJson) {
		try {
			JSONObject jsonObject = new JSONObject(responseJson);
			int ret = jsonObject.optInt("ret");
			if (ret == 0) {
				// optString yields "" when "data" is absent; the string goes straight to Gson
				// without an emptiness check.
				String data = jsonObject.optString("data");
				Gson gson = new Gson();
				// The TypeToken subclass carries the full generic type List<MoreActionBean>, so
				// Gson builds the list elements as MoreActionBean. Gson parse errors are not
				// JSONException and propagate out of this method.
				return gson.fromJson(data, new MoreActionTypeToken(this).getType());
			}
		} catch (JSONException e) {
			// the printed exception is reported to the remote log aspect
			JoinPoint point = Factory.makeJP(printStackTracePoint, this, e);
			try {
				e.printStackTrace();
			} finally {
				LogAspect.aspectOf().afterPrintStackTrace(point);
			}
		}
		return null;
	}
}
