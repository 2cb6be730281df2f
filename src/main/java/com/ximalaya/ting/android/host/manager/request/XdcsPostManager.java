/*
 * Gates and uploads XDCS telemetry. Each post method first asks shouldPostThisXdcsInfo, which
 * checks the URL against the global switches in BaseCall. postRecord stamps every event with the
 * free-flow subscription state, then serializes the record asynchronously and passes the JSON to
 * RecordToJsonCallBack along with the target URL. postJsonString sends register-flow and CDN URLs
 * straight through CommonRequestM. Every other URL is queued on a one-thread executor through
 * submitTask, so init must run before any queued post because it creates that executor.
 */
package com.ximalaya.ting.android.host.manager.request;

import android.content.Context;
import android.text.TextUtils;

import com.ximalaya.ting.android.configure.ConfigureCenter;
import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.constant.UrlConstants;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.httputil.BaseCall;
import com.ximalaya.ting.android.opensdk.httputil.util.freeflow.FreeFlowServiceUtil;
import com.ximalaya.ting.android.opensdk.model.xdcs.XdcsEvent;
import com.ximalaya.ting.android.opensdk.model.xdcs.XdcsRecord;
import com.ximalaya.ting.android.opensdk.util.AsyncGson;
import com.ximalaya.ting.android.routeservice.service.freeflow.IFreeFlowService;
import com.ximalaya.ting.android.routeservice.service.xdcs.IPostCallback;
import com.ximalaya.ting.android.routeservice.service.xdcs.IXdcsPost;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class XdcsPostManager implements IXdcsPost {

	/**
	 * Limit on the JSON character count, equal to 512000, that postXdcsJsonData will send.
	 */
	public static final long MAX_POST_LENGTH = 512 * 1000;
	private static final String TAG = "XdcsPostManager";

	public static final boolean ENABLED_FLAG = false;

	private ExecutorService executor;

	private Context context;

	private static final int POOL_SIZE = 1;
	/**
	 * With one worker and a bounded queue of 30, uploads run one at a time. The 32nd pending task
	 * onward goes to XdcsRejectHandler.
	 */
	private static final int QUEUE_CAPACITY = 30;

	/**
	 * Wraps the real upload so the executor sees a task that carries its tag, which here is the
	 * target URL.
	 */
	class XdcsPostTask implements Runnable {

		String tag;

		Runnable task;

		public XdcsPostTask(String tag, Runnable task) {
			this.tag = tag;
			this.task = task;
		}

		public String getTag() {
			return tag;
		}

		@Override
		public void run() {
			task.run();
		}
	}

	private XdcsPostManager() {
	}

	/**
	 * Requires init to have run first, because executor is null until then.
	 */
	final void submitTask(String tag, String data, IDataCallBack<String> calBack) {
		executor.execute(new XdcsPostTask(tag,
				new com.ximalaya.ting.android.host.manager.request.XdcsPostTask(this, tag, data, calBack)));
	}

	@Override
	public boolean getItemSettingValue() {
		// Reads the remote "log_switc" flag and treats it as on when the config has no value.
		return ConfigureCenter.getInstance().getBool("sys", "log_switc", true);
	}

	@Override
	public void init(Context context) {
		this.context = context;
		executor = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, 0L, TimeUnit.MILLISECONDS,
				new LinkedBlockingQueue<Runnable>(QUEUE_CAPACITY), new XdcsThreadFactory(XdcsPostManager.this), new XdcsRejectHandler(this));
	}

	@Override
	public void postOfflineData(XdcsRecord record) {
	}

	@Override
	public void postError(XdcsRecord record) {
		// The URL is looked up again for the post, so a change between the two calls could send to
		// a different address than the one checked.
		if (!shouldPostThisXdcsInfo(UrlConstants.getInstanse().getPostErrorInfo())) {
			return;
		}
		postRecord(UrlConstants.getInstanse().getPostErrorInfo(), record);
	}

	@Override
	public void postIting(XdcsRecord record, boolean allowToDb) {
		String postIting = UrlConstants.getInstanse().getPostIting();
		if (!shouldPostThisXdcsInfo(postIting)) {
			return;
		}
		postRecord(postIting, record);
	}

	@Override
	public void postTraffic(XdcsRecord record) {
		if (!shouldPostThisXdcsInfo(UrlConstants.getInstanse().getPostTrafficData())) {
			return;
		}
		postRecord(UrlConstants.getInstanse().getPostTrafficData(), record);
	}

	/**
	 * 直接发送json数据，超过长度上限的数据不发送
	 */
	@Override
	public void postXdcsJsonData(String url, String data, IPostCallback<String> callback) {
		if (!shouldPostThisXdcsInfo(url)) {
			return;
		}
		// Null or oversized data is dropped without any callback. A string of 512000 characters
		// still passes.
		if (data != null && data.length() <= MAX_POST_LENGTH) {
			postJsonString(url, data, new XdcsPostCallbackAdapter(this, callback));
		}
	}

	/**
	 * 判断是否要上传此条 XDCS 信息
	 */
	@Override
	public boolean shouldPostThisXdcsInfo(String url) {
		// Every URL is refused while the master log switch is off. After that the iting URL needs
		// the business switch, while error, CDN and traffic URLs need both the business and
		// collect switches. Any other non-empty URL is allowed.
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		if (!BaseCall.isEnableAllLogSwitch) {
			return false;
		}
		if (url.equals(UrlConstants.getInstanse().getPostIting())) {
			return BaseCall.isEnableXdcsBusiness;
		} else if (url.equals(UrlConstants.getInstanse().getPostErrorInfo())
				|| url.equals(UrlConstants.getInstanse().getPostCDN())) {
			return BaseCall.isEnableXdcsBusiness && BaseCall.isEnableXdcsCollect;
		} else if (url.equals(UrlConstants.getInstanse().getPostTrafficData())) {
			return BaseCall.isEnableXdcsBusiness && BaseCall.isEnableXdcsCollect;
		} else {
			return true;
		}
	}

	@Override
	public void statErrorToXDCS(String tipType, String msg) {
		XDCSCollectUtil.statErrorToXDCS(tipType, msg);
	}

	private void postRecord(String url, XdcsRecord record) {
		if (record == null) {
			return;
		}
		// Adds "isOrderFreeFlow" to each event's props in place, with the value "true" only when a
		// free-flow service exists and reports an ordered package.
		if (!ToolUtil.isEmptyCollects(record.events)) {
			for (XdcsEvent event : record.events) {
				if (event != null) {
					Map<String, String> props = event.getProps();
					if (props != null) {
						IFreeFlowService freeFlowService = FreeFlowServiceUtil.getFreeFlowService();
						props.put("isOrderFreeFlow", (freeFlowService != null && freeFlowService.isOrderFlowPackage())
								+ "");
					}
				}
			}
		}
		// Serialization runs asynchronously, so the upload happens later, in the callback, rather
		// than on the caller's thread.
		AsyncGson<XdcsRecord> asyncGson = new AsyncGson<XdcsRecord>();
		asyncGson.toJson(record, new RecordToJsonCallBack(this, url));
	}

	public void postJsonString(String url, String data, IDataCallBack<String> callback) {
		if (data == null) {
			return;
		}
		// An empty string is skipped silently, just like null.
		if (!TextUtils.isEmpty(data)) {
			// Register-flow and CDN posts bypass the queue and go straight to CommonRequestM's
			// string post, with XdcsRawCallBack handling the response.
			if (url.equals(UrlConstants.getInstanse().getPostRegisterFlow())
					|| url.equals(UrlConstants.getInstanse().getPostCDN())) {
				CommonRequestM.getInstanse().basePostRequestWithStr(url, data, callback,
						new XdcsRawCallBack(XdcsPostManager.this));
			} else {
				// 交给单线程池异步上传
				submitTask(url, data, callback);
			}

		}
	}

}
