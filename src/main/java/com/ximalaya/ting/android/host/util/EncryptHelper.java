/*
 * Thin static front for the EncryptUtil singleton, where each method gets the instance for a
 * context and forwards to one operation. The sign variants first merge the caller's map with
 * common request parameters built from the application context. They sign that merged map, then
 * write the result into the caller's map under "signature", so the caller's map is changed and
 * must be writable. scheduleTracerCheck hands a TracerPidCheckTask to the MyAsyncTask executor.
 */
package com.ximalaya.ting.android.host.util;

import android.content.Context;

import com.ximalaya.ting.android.encryptservice.EncryptUtil;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;

import java.util.Map;

public class EncryptHelper {
	public static void initEncryptService(Context context, Map<String, String> params) {
		EncryptUtil.getInstance(context).init(context, params);
	}

	public static String encryptParamsOptional(Map<String, String> params, boolean append) {
		// With append true, the map is merged with common parameters before encryption, and the
		// result is also stored under "signature". With false, only the caller's map is encrypted
		// and it stays unchanged.
		if (append) {
			Map<String, String> commonParams = CommonParamsUtil.buildCommonParams(EncryptHelper.getAppContext()).appendParams(params);
			String signature = EncryptUtil.getInstance(getAppContext()).encryptCommon(getAppContext(), commonParams);
			// Writing the result back lets the caller send the map with its signature; a map whose
			// put is unsupported would throw here.
			params.put("signature", signature);
			return signature;
		} else {
			return EncryptUtil.getInstance(getAppContext()).encryptCommon(getAppContext(), params);
		}
	}

	public static String signParamsOptional(Map<String, String> params, boolean append) {
		String signature;
		// Same append split as encryptParamsOptional, but the service's signCommon is applied
		// instead of encryptCommon.
		if (append) {
			Map<String, String> commonParams = CommonParamsUtil.buildCommonParams(EncryptHelper.getAppContext()).appendParams(params);
			signature = EncryptUtil.getInstance(getAppContext()).signCommon(getAppContext(), commonParams);
			params.put("signature", signature);
			return signature;
		} else {
			return EncryptUtil.getInstance(getAppContext()).signCommon(getAppContext(), params);
		}
	}

	public static String decryptString(Context context, String s) {
		return EncryptUtil.getInstance(context).decryptString(context, s);
	}

	public static String encryptParams(Map<String, String> params) {
		return EncryptUtil.getInstance(getAppContext()).encryptParams(getAppContext(), params);
	}

	public static byte[] encryptBytes(Context context, byte[] data) {
		return EncryptUtil.getInstance(context).encryptBytes(context, data);
	}

	public static byte[] decryptBytes(Context context, byte[] data) {
		return EncryptUtil.getInstance(context).decryptBytes(context, data);
	}

	public static String signParams(Map<String, String> params) {
		// Always merges common parameters before signing and stores the result in params under
		// "signature".
		Map<String, String> commonParams = CommonParamsUtil.buildCommonParams(EncryptHelper.getAppContext()).appendParams(params);
		String signature = EncryptUtil.getInstance(getAppContext()).sign(getAppContext(), commonParams);
		params.put("signature", signature);
		return signature;
	}

	/**
	 * Same merge, sign and store pattern as signParams, using the service's signAlt.
	 */
	public static String signParamsAlt(Map<String, String> params) {
		Map<String, String> commonParams = CommonParamsUtil.buildCommonParams(EncryptHelper.getAppContext()).appendParams(params);
		String signAlt = EncryptUtil.getInstance(getAppContext()).signAlt(getAppContext(), commonParams);
		params.put("signature", signAlt);
		return signAlt;
	}

	/**
	 * Same merge, sign and store pattern, using signWithSalt; the caller's map receives the
	 * "signature" entry.
	 */
	public static String signParamsWithSalt(Map<String, String> appendParams) {
		Map<String, String> params = CommonParamsUtil.buildCommonParams(EncryptHelper.getAppContext()).appendParams(appendParams);
		final String param = EncryptUtil.getInstance(getAppContext()).signWithSalt(getAppContext(), params);
		appendParams.put("signature", param);
		return param;
	}

	public static String encryptString(Context context, String text) {
		return EncryptUtil.getInstance(context).encryptString(context, text);
	}

	/**
	 * Every helper without a Context parameter resolves the service through this application
	 * context, so it works without a caller-supplied context.
	 */
	static Context getAppContext() {
		return BaseApplication.getMyApplicationContext();
	}

	public static void scheduleTracerCheck(boolean force) {
		// force makes the task report even when the value it reads is zero.
		MyAsyncTask.execute(new TracerPidCheckTask(force));
	}



}
