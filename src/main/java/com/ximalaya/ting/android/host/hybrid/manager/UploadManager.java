/*
 * Uploads local files for Hybrid pages and reports back through OnUploadListener. Audio goes
 * straight to an UploadFileTask; images are first compressed by BitmapUtils, and its callback
 * starts the task. The task waits one second, builds a file map off the main thread, and posts
 * either to the given URL or to the default endpoint for its type. Back on the main thread it
 * parses the JSON reply and starts captcha verification on ret 50001. UploadCallBack relays
 * progress and errors from the network layer.
 */
package com.ximalaya.ting.android.host.hybrid.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ximalaya.ting.android.framework.util.BitmapUtils;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.upload.UploadType;
import com.ximalaya.ting.android.host.util.RiskManageUtil;
import com.ximalaya.ting.android.host.util.constant.UrlConstants;
import com.ximalaya.ting.android.opensdk.datatrasfer.IUploadCallBack;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件上传工具类
 */

public class UploadManager {

	/**
	 * 3 × 1024 × 1024 = 3,145,728 bytes, the size cap passed to compression when uploadImages is
	 * called with sized true.
	 */
	private static final long maxFileSize = 3 * 1024 * 1024;

	// 文件上传服务地址
	public static String getUploadUrl(int type) {
		String uploadType = "";

		// Type 10 maps to the picture name and 1 to audio; any other type leaves the name empty,
		// so for example getUploadUrl(5) returns "".
		switch (type) {
		case 10:
			uploadType = UploadType.TYPE_PICTURE.name; // 头像、图片上传
			break;

		case 1:
			uploadType = UploadType.TYPE_ADUIO.name; // 语音上传
			break;

		default:
			uploadType = "";
			break;
		}

		String url = "";
		// With a name, the URL is the upload host followed by "dtres/<name>/upload".
		if (!TextUtils.isEmpty(uploadType)) {
			url = UrlConstants.getInstanse().getUploadNetAddress() + "dtres/"
					+ uploadType + "/upload";
		}
		return url;
	}

	/**
	 * 音频上传
	 */
	public static void uploadAudio(String uploadUrl, List<String> filePaths,
			OnUploadListener listener) {

		// A new task for each call, so each upload has its own listener and handler.
		UploadFileTask task = new UploadFileTask();
		task.setListener(listener);
		String uploadType = UploadType.TYPE_ADUIO.name;

		// myexec's arguments arrive in doInBackground as params[0..2]; a null or empty URL falls
		// back to the default endpoint for the type.
		task.myexec(filePaths, uploadType, uploadUrl);
	}

	/**
	 * 图片上传
	 */
	public static void uploadImages(String uploadUrl, List<String> filePaths,
			boolean sized, OnUploadListener listener) {

		UploadFileTask task = new UploadFileTask();
		task.setListener(listener);

		// Upload starts only from the compression callback, which passes uploadUrl through to the
		// task.
		if (sized) {
			// 压缩时限制文件大小
			BitmapUtils.compressImages(filePaths, false, maxFileSize,
					new SizedCompressCallback(task, uploadUrl));
		} else {
			BitmapUtils.compressImages(filePaths, false,
					new CompressCallback(task, uploadUrl));
		}
	}

	static class UploadFileTask extends MyAsyncTask<Object, Void, String> {

		private static final String TAG = "UploadFileTask";
		/**
		 * Bound to the main looper, so progress and failure callbacks reach the listener on the UI
		 * thread no matter which thread built the task.
		 */
		Handler mainHandler = new Handler(Looper.getMainLooper());

		private List<String> filePaths;
		private String uploadType;

		/**
		 * Read directly by UploadCallBack, FailRunnable, ProgressRunnable and RiskVerifyListener;
		 * FailRunnable sets it to null after reporting.
		 */
		OnUploadListener listener;

		private String uploadUrl;

		public UploadFileTask() {

		}

		private String uploadFile(Map<String, File> fileMap,
				Map<String, String> params) {

			// The default endpoint, chosen by uploadType alone.
			return CommonRequestM.uploadFile(uploadType, fileMap, params,
					uploadCallBack);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Object... params) {

			try {
				// 等待一秒
				Thread.sleep(1000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}

			// params must arrive in the order list of paths, type name, URL; an element of another
			// type throws ClassCastException.
			filePaths = (List<String>) params[0];
			uploadType = (String) params[1];
			uploadUrl = params[2] == null ? null : (String) params[2];

			// A null or empty list returns null, which onPostExecute reports with code -1 as an
			// empty response.
			if (filePaths == null || filePaths.isEmpty()) {
				return null;
			}
			// 文件上传
			Map<String, File> fileMap = new LinkedHashMap<String, File>();
			Map<String, String> map = new LinkedHashMap<String, String>();
			int index = 0;
			for (String path : filePaths) {
				// Blank paths are skipped without using an index, so keys stay contiguous: paths
				// "a", "", "b" give myfile0 and myfile1.
				if (TextUtils.isEmpty(path)) {
					continue;
				}

				File f = new File(path);

				if (f.exists()) {
					// The single fileSize entry is rewritten for each file, so it ends up holding
					// the last file's length, e.g. 20 for files of 10 and 20 bytes.
					fileMap.put("myfile" + index, f);
					map.put("fileSize", "" + f.length());
					index++;
				} else {
					// One missing file stops the whole batch with null before any request is made.
					return null;
				}
			}
			// Empty here only when every path was blank.
			if (fileMap.keySet().isEmpty()) {
				return null;
			}

			// 访问接口
			String result = "";
			// A non-empty URL takes priority; otherwise the default endpoint for uploadType is
			// used.
			if (!TextUtils.isEmpty(uploadUrl)) {
				result = uploadFileToUrl(uploadUrl, fileMap, map);
			} else {
				result = uploadFile(fileMap, map);
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// 构建返回结果
			if (listener != null) {
				// ret 50001 starts captcha verification with fields from "data". Every other ret,
				// including errors, is passed raw to onUploadSuccess. Invalid JSON is reported as
				// onUploadFail(-1, ...).
				if (result != null) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						int ret = jsonObject.optInt("ret");
						if (ret == 50001) {
							// 出现验证码
							String data = jsonObject.optString("data");
							// data is parsed as a JSON string of its own; if it is missing,
							// optString gives "" and the resulting JSONException is reported as a
							// parse failure.
							JSONObject object = new JSONObject(data);
							Map<String, String> maps = new HashMap<String, String>();
							maps.put("captchaId",
									object.optString("captchaId"));
							maps.put("version", object.optString("version"));
							maps.put("captchaInfo",
									object.optString("captchaInfo"));
							// The result arrives later through RiskVerifyListener; onUploadSuccess
							// is not called on this path, and this class does not retry the
							// upload.
							RiskManageUtil riskManageUtil = new RiskManageUtil(
									new RiskVerifyListener(this));
							riskManageUtil.verifyIdentifyCode(maps);
						} else {
							listener.onUploadSuccess(result);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						listener.onUploadFail(-1, "网络返回数据解析失败");
					}
				} else {
					listener.onUploadFail(-1, "网络返回数据为空");
				}
			}
		}

		public void setListener(OnUploadListener listener) {
			this.listener = listener;
		}

		/**
		 * Set when the task is constructed, so it exists before doInBackground calls either upload
		 * method.
		 */
		private IUploadCallBack uploadCallBack = new UploadCallBack(this);

		private String uploadFileToUrl(String uploadUrl,
				Map<String, File> fileMap, Map<String, String> map) {
			return CommonRequestM.uploadFileWithUrl(uploadUrl, fileMap, map,
					uploadCallBack);
		}
	}

	/**
	 * uploadVerifySuccess fires only after a captcha passes; onUploadProgress and onUploadFail
	 * from the network layer arrive on the main thread.
	 */
	public interface OnUploadListener {
		public void onUploadSuccess(String response);

		public void onUploadFail(int errorCode, String errorMessage);

		public void uploadVerifySuccess();

		public void onUploadProgress(long current, long total);
	}

}
