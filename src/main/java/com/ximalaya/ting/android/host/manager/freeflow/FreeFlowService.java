/*
 * Manages carrier zero-rated traffic: it picks a per-carrier IFreeFlow handler, tracks whether the
 * user's flow package is ordered, and switches the app's HTTP stack onto that carrier's proxy
 * while on cellular. requestFreeFlowInfoAndSetProxy drives the main path: it checks the stored
 * IMSI against the SIM, probes the card through FreeFlowCardFactory, selects a handler via
 * createOperator, and asks that handler for the order status. useFreeFlow and removeFreeFlow
 * publish a Config to HttpUrlUtil.mConfig and to the registered IProxyChange listeners, with the
 * static usingFreeFlow flag recording the state. updateProxyToBuilder and getHttpURLConnection
 * apply such a Config to OkHttp builders and connections. Stored state (phone number, IMSI, order
 * status, chosen carrier) lives in FreeFlowDataUtil, and most methods read appContext, so init
 * must run first.
 */
package com.ximalaya.ting.android.host.manager.freeflow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebView;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.manager.freeflow.card.FreeFlowCard;
import com.ximalaya.ting.android.host.manager.freeflow.card.FreeFlowCardFactory;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.opensdk.constants.BaseConstants;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.httputil.BaseBuilder;
import com.ximalaya.ting.android.opensdk.httputil.BaseCall;
import com.ximalaya.ting.android.opensdk.httputil.Config;
import com.ximalaya.ting.android.opensdk.httputil.HttpUrlUtil;
import com.ximalaya.ting.android.opensdk.httputil.XimalayaException;
import com.ximalaya.ting.android.opensdk.httputil.XmDns;
import com.ximalaya.ting.android.opensdk.httputil.util.freeflow.FreeFlowServiceUtil;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.util.BaseUtil;
import com.ximalaya.ting.android.routeservice.service.freeflow.IFreeFlowService;
import com.ximalaya.ting.android.xmutil.BaseDeviceUtil;
import com.ximalaya.ting.android.xmutil.NetworkType;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

import okhttp3.Authenticator;
import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.internal.huc.OkHttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class FreeFlowService implements IFreeFlowService {
	private static final String LOG_TAG = "FreeFlowService";
	/**
	 * Carrier codes used by createOperator, saveChooseMobileType and the H5 carrier mapping;
	 * FLOW_TYPE_UNKNOWN (-1) also serves as the "not loaded yet" marker for cachedFlowType.
	 */
	public static final int FLOW_TYPE_UNKNOWN = -1;
	public static final int FLOW_TYPE_CMCC = 0; // 移动
	public static final int FLOW_TYPE_UNICOM = 1; // 联通
	public static final int FLOW_TYPE_TELECOM = 2; // 电信

	/**
	 * Keys looked up in page cookies and passCookie JSON; which key carries the number decides
	 * whether FLOW_TYPE_TELECOM or FLOW_TYPE_UNICOM is saved.
	 */
	public static final String TELECOM_PHONENUM_KEY = "telecom_phonenum";
	public static final String PHONENUM_KEY = "phonenum";

	/**
	 * Current carrier handler; it stays null until selectFreeFlowOperator finds a usable type, and
	 * saveChooseMobileType clears and rebuilds it.
	 */
	@Nullable IFreeFlow freeFlow;
	/**
	 * Despite its name, this holds the cached order status: isOrderFlowPackage loads it lazily
	 * while it is -1, and setFreeFlowType2 overwrites it.
	 */
	private int cachedFlowType = FLOW_TYPE_UNKNOWN;
	/**
	 * Application context set by init; isNeedFreeFlowProxy is the only method here that guards
	 * against it being null.
	 */
	Context appContext;
	/**
	 * 免流量 H5页面地址
	 */
	public static final String EXEMPT_FLOW_URL = "http://hybrid.freeflow.example/hybrid/api/exemptFlow/index";
	public static final String EXEMPT_FLOW_TEST_URL = "http://hybrid.test.freeflow.example/hybrid/api/exemptFlow/index";
	/**
	 * 是否正在使用免流
	 */
	public static volatile boolean usingFreeFlow = false;

	/**
	 * 代理地址
	 */
	public static String proxyHost = "proxy.freeflow.example";
	public static String proxyHostBackup = "proxy.freeflow.example";
	/**
	 * Static so that the same interceptor instance can be found and removed again on any builder
	 * passed to updateProxyToBuilder.
	 */
	private static Interceptor proxyInterceptor;
	public static final int PROXY_PORT = 9527;
	/**
	 * <p>
	 * pv代表联通的页面
	 * </p>
	 */
	public static final String PV_PROXY_URL = "http://pv.p10155.cn";
	/**
	 * <p>
	 * 用来开启联通测试host为开发
	 * </p>
	 */
	public static final boolean IS_PROXY_TEST_ENABLED = false;
	/**
	 * Dedicated client for https URLs, built lazily by getOrCreateHttpClient.
	 */
	private OkHttpClient httpClient;

	/**
	 * 电信页面地址
	 */
	public static final String TELECOM_URL = "http://hybrid.freeflow.example/api/telecom/index";
	public static final String TELECOM_TEST_URL = "http://hybrid.test.freeflow.example/api/telecom/index";

	/**
	 * Copy-on-write lets notifyProxyChange iterate while listeners are added or removed from other
	 * threads; being a set, it also ignores duplicate registrations.
	 */
	private Set<IProxyChange> proxyChangeListeners = new CopyOnWriteArraySet<>();

	/**
	 * Produces a 14-digit local timestamp down to seconds; a new SimpleDateFormat is made per call
	 * because that class is not thread-safe.
	 */
	public static String formatNowDate() {
		Date nowTime = new Date(System.currentTimeMillis());
		SimpleDateFormat sdFormatter = new SimpleDateFormat("yyyyMMddHHmmss");
		String retStrFormatNowDate = sdFormatter.format(nowTime);
		return retStrFormatNowDate;
	}

	/**
	 * 选择供应商 
	 * @return 运营商代表是否可用的标志
	 */
	private boolean selectFreeFlowOperator() {
		//选择上次手动设置的运营商
		int mobileType = FreeFlowDataUtil.getInstance(appContext).getChooseMobileType();

		// Must be cleared first: createOperator leaves freeFlow untouched for an unrecognised
		// type, so a stale handler would otherwise hide the failed choice and skip the fallback.
		freeFlow = null;
		createOperator(mobileType);

		// With no saved choice or an unusable one, the type reported by telephony is tried next;
		// if that is unknown too, the method returns false.
		if(freeFlow == null) {
			//如果上次没有设置的话，按照Tele Phony的判断重新选择
			createOperator(NetworkType.getOperator(appContext));
		}

		return freeFlow != null;
	}


	/**
	 * 今天是否已经查询过订购状态
	 * @return true-今天已经查询过免流量，false-今天还没有查询过免流量
	 */
	private boolean isCheckedToday() {
		// With no handler this reports "not checked", so requestUserOrderStatus goes on to select
		// an operator and query.
		if (freeFlow == null) {
			return false;
		}
		Calendar calendar = Calendar.getInstance();
		// Builds the day key as the year followed by the month (1-based) and the day, with no
		// padding, and compares it with the string FreeFlowDataUtil saved at the last status
		// update.
		String today = "" + calendar.get(Calendar.YEAR) + (calendar.get(Calendar.MONTH) + 1) + calendar.get(Calendar.DAY_OF_MONTH);
		String updateOrderStatus = FreeFlowDataUtil.getInstance(appContext).getUpdateOrderStatus();
		logMessage(LOG_TAG, " currentDate = " + today + ", savedDate=" + updateOrderStatus);
		if (!today.equals(updateOrderStatus)) {
			return false;
		}
		return true;
	}

	/**
	 * SIM 是否已经改变
	 * @return true-改变化了，false-没有改变
	 */
	private boolean isSimChanged() {
		// getSimPhoneInfo already substitutes stored values for empty telephony results, so an
		// empty entry here means neither source had it.
		String[] simInfo = getSimPhoneInfo();
		String imsi = FreeFlowDataUtil.getInstance(appContext).getPhoneImsi();
		String phone = FreeFlowDataUtil.getInstance(appContext).getPhoneNumber();
		if (TextUtils.isEmpty(simInfo[0]) || TextUtils.isEmpty(simInfo[1])) {
			return true;
		}
		// A match on either the IMSI or the phone number alone is enough to count the SIM as
		// unchanged.
		if (simInfo[0].equalsIgnoreCase(imsi) || simInfo[1].equalsIgnoreCase(phone)) {
			return false;
		}
		return true;
	}

	/**
	 * 添加监听
	 */
	@Override
	public void addProxyChanges(IProxyChange proxyChange) {
		if (proxyChange != null) {
			proxyChangeListeners.add(proxyChange);
		}
	}

	@Override
	public Config createConfig() {
		// Returns null unless the device is on cellular with an active package and a handler has
		// been selected.
		if (!isNeedFreeFlowProxy()) {
			return null;
		} else if (freeFlow == null) {
			return null;
		} else {
			return freeFlow.createConfig();
		}
	}

	/**
	 * 显示弹出框
	 */
	protected void showActivateDialog() {
		// Skips the prompt when there is no foreground activity or it is finishing, since a dialog
		// cannot attach to it.
		Activity activity = BaseApplication.getTopActivity();
		if (activity != null && !activity.isFinishing()){
			// Stored number, IMSI, order state, token and carrier choice are wiped before asking,
			// so activation starts from empty state.
			resetFlowPrefs();
			new DialogBuilder(activity).setMessage("你已开通免流量服务，是否立即激活").setCancelable(false).setOkBtn("立即激活", new OpenAppDialogCallback(this)).setCancelBtn(new FreeFlowNoopDialogCallback(this)).showConfirm();
		}
	}

	/**
	 * 初始化 运营商
	 */
	public void initOperatorFlow() {
		// Card probing only happens on a cellular connection.
		if (!NetworkType.isConnectMobile(appContext)) {
			return;
		}
		// The factory may return no card for this device, in which case there is nothing to probe.
		FreeFlowCard freeFlowCard = new FreeFlowCardFactory().createCard(appContext);
		if (freeFlowCard == null) {
			return;
		}
		// Results come back asynchronously through FreeFlowStateCallback, which holds this
		// service.
		freeFlowCard.checkFreeFlow(appContext, new FreeFlowStateCallback(this));
	}

	/**
	 * 重置 数据
	 */
	public void resetFlowPrefs() {
		// Clears every stored field; cachedFlowType is a separate in-memory copy and is not
		// touched here.
		FreeFlowDataUtil.getInstance(appContext).clearPhoneNumber();
		FreeFlowDataUtil.getInstance(appContext).clearPhoneImsi();
		FreeFlowDataUtil.getInstance(appContext).clearOrderStatus();
		FreeFlowDataUtil.getInstance(appContext).clearUpdateOrderStatusToday();
		FreeFlowDataUtil.getInstance(appContext).clearTokenAndPartyId();
		FreeFlowDataUtil.getInstance(appContext).clearChooseMobileType();
	}

	@Override
	public int getFreeFlowState() {
		return FreeFlowDataUtil.getInstance(appContext).getOrderStatus();
	}

	@Override
	public int getFreeFlowType() {
		return FreeFlowDataUtil.getInstance(appContext).getChooseMobileType();
	}


	/**
	 * @return 获取h5的url
	 */
	@Override
	public String getH5Url(boolean isTestEnv) {
		// Builds the exempt-flow H5 URL with the stored number, device identifiers, carrier and
		// order status as query parameters.
		String freeFlowUrl = null;
		if(isTestEnv) {
			freeFlowUrl = EXEMPT_FLOW_TEST_URL;
		} else{
			freeFlowUrl = FreeFlowService.EXEMPT_FLOW_URL;
		}
		String phoneNum = FreeFlowDataUtil.getInstance(appContext).getPhoneNumber();
		Uri.Builder uriBuilder = null;
		try {
			uriBuilder = Uri.parse(freeFlowUrl).buildUpon();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If the base URL cannot be parsed, the bare URL is returned without any parameters.
		if(uriBuilder == null) {
			return freeFlowUrl;
		}
		// The same number is sent under both parameter names the page may read.
		if(!TextUtils.isEmpty(phoneNum)) {
			uriBuilder.appendQueryParameter("phonenum", phoneNum);
			uriBuilder.appendQueryParameter("telephone", phoneNum);
		}

		// networkType is 1 on cellular and 0 otherwise.
		uriBuilder.appendQueryParameter("networkType", (NetworkType.isConnectMobile(appContext) ? 1 : 0) + "");
		// extensions is "channel,version,androidId" joined with commas.
		String version = BaseDeviceUtil.getChannelInApk(appContext)
				+ ","
				+ DeviceUtil.getVersion(appContext)
				+ ","
				+ DeviceUtil.getAndroidId(appContext);
		uriBuilder.appendQueryParameter("extensions", version);

		// Each telephony lookup is wrapped separately because it can throw, for example without
		// the phone-state permission; a missing IMSI or IMEI just leaves that parameter out.
		TelephonyManager tMgr = null;
		try {
			tMgr = (TelephonyManager)appContext.getSystemService(
					Context.TELEPHONY_SERVICE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (tMgr != null) {
			try {
				String imsi = tMgr.getSubscriberId();
				if(!TextUtils.isEmpty(imsi)) {
					uriBuilder.appendQueryParameter("imsi", imsi);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				String imei = tMgr.getDeviceId();
				if(!TextUtils.isEmpty(imei)) {
					uriBuilder.appendQueryParameter("imei", imei);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The page's carrier codes differ from FLOW_TYPE values: CMCC 0 maps to 3, UNICOM 1 to 1,
		// TELECOM 2 to 2; for example a saved type 0 sends carrier=3.
		int carrier = -1;

		int flowType = FreeFlowDataUtil.getInstance(appContext).getChooseMobileType();
		if(flowType == FreeFlowService.FLOW_TYPE_CMCC ) {
			carrier = 3;
		} else if(flowType == FreeFlowService.FLOW_TYPE_UNICOM) {
			carrier = 1;
		} else if(flowType == FreeFlowService.FLOW_TYPE_TELECOM) {
			carrier = 2;
		}

		// With no saved choice, the operator reported by telephony is mapped the same way.
		if(carrier < 0) {
			flowType = NetworkType.getOperator(appContext);

			if(flowType == FreeFlowService.FLOW_TYPE_CMCC ) {//移动类型 0
				carrier = 3;
			} else if(flowType == FreeFlowService.FLOW_TYPE_UNICOM) {//联通运营商类型 1
				carrier = 1;
			} else if(flowType == FreeFlowService.FLOW_TYPE_TELECOM) {//电信运营商类型 2
				carrier = 2;
			}
		}

		// carrier and orderStatus are appended only when a carrier was resolved; otherwise carrier
		// stays -1 and both are omitted.
		if(carrier > 0) {
			uriBuilder.appendQueryParameter("carrier", carrier + "");

			final boolean isOrdered = isOrderFlowPackage();
			uriBuilder.appendQueryParameter("orderStatus", (isOrdered? 1 : 0) + "");
		}

		return uriBuilder.toString();
	}


	/**
	 * 获取 http url connection
	 * @param config  流量配置
	 */
	@Override
	public HttpURLConnection getHttpURLConnection(@Nullable Config config, String url, String method, final ISetHttpUrlConnectAttribute setHttpUrlConnectAttribute) throws IOException {
		// Returns null for a null or malformed URL instead of throwing.
		OkHttpURLConnection connection;
		if (url == null) {
			return null;
		}

		URL httpUrl = null;
		try {
			httpUrl = new URL(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (httpUrl == null) {
			return null;
		}
		Proxy proxy = null;
		try {
			// An https scheme selects httpsProxyPort inside buildProxy; any failure here leaves
			// proxy null, which sends the request down the plain path below.
			proxy = buildProxy(config, "https".equalsIgnoreCase(httpUrl.toURI().getScheme()));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Proxy types 1 and 2 are the only ones that get handler-supplied headers and the 401/407
		// retry.
		boolean isCMCC = false;
		if (config != null && (config.proxyType == 1 || config.proxyType == 2)) {
			isCMCC = true;
		}
		// The plain path is taken when there is no proxy, the type is not 1 or 2, or the stored
		// int for the current operator and listen-card IMSI is 1 (the same test isOrderFlowPackage
		// uses).
		if (proxy == null || proxy == Proxy.NO_PROXY || !isCMCC
				|| FreeFlowDataUtil.getInstance(appContext).getCachedInt(NetworkType.getOperator(appContext), FreeFlowDataUtil.getInstance(appContext).getListenCardImsi()) == 1) {
			connection = new OkHttpURLConnection(httpUrl, BaseCall.getInstanse().getOkHttpClient(httpUrl));
		} else {
			connection = new OkHttpURLConnection(httpUrl, BaseCall.getInstanse().getOkHttpClient(httpUrl));
			// Headers come from the handler: type 1 passes method, URL and current request
			// headers, type 2 only method and URL, and any other type passes null.
			if (freeFlow != null) {
				//添加header
				HttpRequestSnapshot request = null;
				if (config != null && config.proxyType == 1) {
					request = new HttpRequestSnapshot();
					request.method = method;
					request.url = url;
					request.requestHeaders = connection.getRequestProperties();
				} else if (config != null && config.proxyType == 2) {
					request = new HttpRequestSnapshot();
					request.url = url;
					request.method = method;
				}
				for (Map.Entry<String, String> entry : freeFlow.getHeader(request).entrySet()) {
					connection.setRequestProperty(entry.getKey(), entry.getValue());
				}
				//处理返回请求
				connection.setInstanceFollowRedirects(false);
			}
		}

		// Timeouts are applied only when a config is given; otherwise the client defaults stay.
		if (config != null) {
			connection.setConnectTimeout(config.connectionTimeOut);
			connection.setReadTimeout(config.readTimeOut);
		}

		// setRequestMethod throws for an unsupported method; the error is swallowed and the
		// connection keeps its default method.
		try {
			connection.setRequestMethod(method);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		// The caller's attributes are applied after the handler headers, so they can override
		// them.
		if (setHttpUrlConnectAttribute != null) {
			setHttpUrlConnectAttribute.setHttpUrlConnectAttributes(connection);
		}

		// 处理 401/407 鉴权
		if (proxy != null && proxy != Proxy.NO_PROXY && isCMCC) {
			// For type 1 the request is fired here: any response other than 401 or 407 is returned
			// as-is, already connected. On a challenge, the response headers are captured and a
			// new connection is built with headers computed from them; if getResponseCode throws,
			// the retry still runs with whatever was captured.
			if (config != null && config.proxyType == 1) {
				HttpRequestSnapshot request = new HttpRequestSnapshot();
				request.method = method;
				request.url = url;
				try {
					request.requestHeaders = connection.getRequestProperties();
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					request.responseCode = connection.getResponseCode();
					if (request.responseCode != 401 && request.responseCode != 407) {
						return connection;
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				request.responseHeaders = connection.getHeaderFields();
				// A fresh connection is needed because an HttpURLConnection cannot be reused once
				// it has a response.
				connection = new OkHttpURLConnection(new URL(url), BaseCall.getInstanse().getOkHttpClient(httpUrl));
				for (Map.Entry<String, String> entry : freeFlow.getHeader(request).entrySet()) {
					connection.setRequestProperty(entry.getKey(), entry.getValue());
				}
				//处理返回请求
				connection.setInstanceFollowRedirects(false);
				if (setHttpUrlConnectAttribute != null) {
					setHttpUrlConnectAttribute.setHttpUrlConnectAttributes(connection);
				}
			}
		}
		return connection;
	}

	/**
	 * 通过url获得对应的OKHttpClient
	 * 若为https返回一个特定的OKHttpClient，否则返回空
	 */
	@Nullable
	@Override
	public OkHttpClient getOkHttpClient(String url) {
		// Only URLs starting with "https" get the dedicated client; null tells the caller to use
		// its own client.
		if (TextUtils.isEmpty(url)) {
			return null;
		} else if (url.startsWith("https")) {
			return getOrCreateHttpClient();
		} else {
			return null;
		}
	}

	/**
	 * 供WebView获取到手机号
	 * @return 如果SIM卡发生变化，返回SIM卡手机号，否则返回保存的手机号
	 */
	@Override
	public String getPhoneForWebView() {
		// A changed SIM yields the SIM's number, which getSimPhoneInfo may itself have replaced
		// with the stored one when telephony returned nothing.
		if (isSimChanged()) {
			return getSimPhoneInfo()[1];
		}
		String phoneNumber = FreeFlowDataUtil.getInstance(appContext).getPhoneNumber();
		return phoneNumber;
	}


	/**
	 * @return 当前运营商是否为联通、电信或移动
	 */
	@Override
	public boolean hasFlowNecessity() {
		// True only for the three known operator codes; -1 and any other value give false.
		int netType = NetworkType.getOperator(appContext);
		return netType == FLOW_TYPE_UNICOM
				|| netType == FLOW_TYPE_TELECOM
				|| netType == FLOW_TYPE_CMCC;
	}

	@Override
	public void init(Context context) {
		// Keeps the application context rather than the caller's, so an activity passed in is not
		// held.
		appContext = context.getApplicationContext();
	}

	/**
	 * @return true-用王卡流量，false-不是使用王卡流量
	 */
	@Override
	public boolean isKingCard() {
		// Delegates to FreeFlowDataUtil, keyed by the current operator and the stored listen-card
		// IMSI.
		final int operatorType = NetworkType.getOperator(appContext);
		final String listenCardImsi = FreeFlowDataUtil.getInstance(appContext).getListenCardImsi();
		return FreeFlowDataUtil.getInstance(appContext).isKingCard(operatorType, listenCardImsi);
	}


	/**
	 * @return 使用蜂窝网络且流量包生效
	 */
	@Override
	public boolean isNeedFreeFlowProxy() {
		// Guards calls made before init.
		if (appContext == null) {
			return false;
		}
		if (NetworkType.isConnectMobile(appContext)) {
			return isOrderFlowPackage();
		} else {
			return false;
		}
	}


	/**
	 * 是否使用流量包
	 */
	@Override
	public boolean isOrderFlowPackage() {
		// Loaded once from storage. Example: status 1 with remaining flow 500 returns true; status
		// 1 with remaining flow 0 falls through to the cached-int check below.
		if (cachedFlowType == -1) {
			cachedFlowType = FreeFlowDataUtil.getInstance(appContext).getOrderStatus();
		}
		if ((cachedFlowType == 1 || cachedFlowType == 2)
				&& FreeFlowDataUtil.getInstance(appContext).getRemainingFlow() != 0) {
			return true;
		}

		// Second route to true: the stored int for this operator and listen-card IMSI equals 1,
		// whatever the order status.
		if (FreeFlowDataUtil.getInstance(appContext).getCachedInt(NetworkType.getOperator(appContext), FreeFlowDataUtil.getInstance(appContext).getListenCardImsi())  == 1) {
			return true;
		}

		return false;
	}

	/**
	 *是否在使用免流
	 */
	@Override
	public boolean isUsingFreeFlow(){
		return usingFreeFlow;
	}

	/**
	 * 处理跳转的URL
	 */
	@Override
	public String onUseKingCardFlowReplaceHost(Context context, String requestedUrl) {
		// Host rewriting is delegated to FreeFlowDataUtil.replaceImageHost.
		return FreeFlowDataUtil.replaceImageHost(context, requestedUrl);
	}

	/**
	 * 联通免流量时，用于分析H5网页的URL，获取手机号参数
	 */
	@Override
	public void onWebLoadFinished(WebView webView, String loadedUrl) {
		// The exempt-flow page itself is skipped; environmentId 1 selects the production URL, any
		// other value the test URL.
		if (loadedUrl != null) {
			if (loadedUrl.startsWith(BaseConstants.environmentId == 1 ? EXEMPT_FLOW_URL : EXEMPT_FLOW_TEST_URL)) {
				return;
			}
		}
		// With no cookie for this URL, the URL-based cookie tasks are tried instead.
		String cookieStr = CookieManager.getInstance().getCookie(loadedUrl);
		XmLogger2.print("cookie length = " + (cookieStr == null ? 0 : cookieStr.length()));
		if (TextUtils.isEmpty(cookieStr)) {
			handleWebPageUrl(webView, loadedUrl);
		} else {
			// Only the four listed keys are extracted; other cookies are ignored.
			Map<String, String> cookieValues = parseCookie(cookieStr, FreeFlowService.TELECOM_PHONENUM_KEY, FreeFlowService.PHONENUM_KEY, "token", "partyId");
			if (cookieValues != null) {
				// Token and partyId are stored only when the cookie also carries one of the phone
				// keys.
				if (cookieValues.containsKey(FreeFlowService.PHONENUM_KEY) || cookieValues.containsKey(FreeFlowService.TELECOM_PHONENUM_KEY)) {
					String token = cookieValues.get("token");
					FreeFlowDataUtil.getInstance(appContext).setToken(token);
					String partyId = cookieValues.get("partyId");
					FreeFlowDataUtil.getInstance(appContext).setPartyId(partyId);
					final String phoneNumStr = cookieValues.get(FreeFlowService.PHONENUM_KEY);
					String phoneNumber;
					// The plain key takes precedence: if both keys are present and PHONENUM_KEY is
					// non-empty, the carrier is saved as UNICOM.
					if (TextUtils.isEmpty(phoneNumStr)) { //2,电信版本的判断
						phoneNumber = cookieValues.get(FreeFlowService.TELECOM_PHONENUM_KEY);

						if(!TextUtils.isEmpty(phoneNumber)) {
							// Goes through the registered service rather than this instance;
							// saveChooseMobileType there rebuilds that service's handler.
							if(FreeFlowServiceUtil.getFreeFlowService() != null) {
								FreeFlowServiceUtil.getFreeFlowService().saveChooseMobileType(FreeFlowService.FLOW_TYPE_TELECOM);
							}
						}
					} else { //1 为联通
						if(FreeFlowServiceUtil.getFreeFlowService() != null) {
							FreeFlowServiceUtil.getFreeFlowService().saveChooseMobileType(FreeFlowService.FLOW_TYPE_UNICOM);
						}

						phoneNumber = phoneNumStr;
					}
					// An empty number on a non-CMCC operator falls back to the URL-based cookie
					// tasks; on a CMCC operator the value is saved as it stands.
					if (TextUtils.isEmpty(phoneNumber) && NetworkType.getOperator(appContext) != FLOW_TYPE_CMCC) {
						handleWebPageUrl(webView, loadedUrl);
					} else {
						savePhoneNumber(appContext, phoneNumber);

						// On cellular, a refresh runs with requestLatestData false and timeout 0,
						// so the usingFreeFlow early return does not apply.
						if (NetworkType.isConnectMobile(appContext)) {
							if (FreeFlowServiceUtil.getFreeFlowService() != null) {
								FreeFlowServiceUtil.getFreeFlowService().requestFreeFlowInfoAndSetProxy(false, 0);
							}
						}
					}
				}
			} else {
				handleWebPageUrl(webView, loadedUrl);
			}
		}
	}

	@Override
	public void passCookie(final String cookie) {
		// Expects a JSON object, possibly URL-encoded, carrying one of the phone keys.
		if (TextUtils.isEmpty(cookie)) {
			return;
		}

		String cookieStr = cookie;
		try {
			// If decoding fails, the raw string is parsed as JSON instead.
			cookieStr = URLDecoder.decode(cookie, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		String phone = "";
		try {
			JSONObject object = new JSONObject(cookieStr);

			//1,判断是否为电信返回
			if(object.has(TELECOM_PHONENUM_KEY)){
				try {
					JSONObject o1 = new JSONObject(cookieStr);
					phone = o1.optString(TELECOM_PHONENUM_KEY, "");
					//为电信类型
					if( !TextUtils.isEmpty(phone)) {
						if(FreeFlowServiceUtil.getFreeFlowService() != null) {
							FreeFlowServiceUtil.getFreeFlowService().saveChooseMobileType(FreeFlowService.FLOW_TYPE_TELECOM);
						}
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}else {//2, 联通的判断
				if(object.has(PHONENUM_KEY)) {
					try {
						JSONObject o1 = new JSONObject(cookieStr);
						phone = o1.optString(PHONENUM_KEY, "");

						//为联通类型
						if( !TextUtils.isEmpty(phone)) {
							if(FreeFlowServiceUtil.getFreeFlowService() != null) {
								FreeFlowServiceUtil.getFreeFlowService().saveChooseMobileType(FreeFlowService.FLOW_TYPE_UNICOM);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			// Values of at least 11 characters are treated as a phone number, such as an 11-digit
			// mobile number; shorter values, including the empty default, are dropped.
			if (phone.length()>=11) {
				savePhoneNumber(appContext, phone);
				XmLogger2.print("获取到的手机号是  " + phone);
				if(NetworkType.isConnectMobile(appContext)) {
					if (FreeFlowServiceUtil.getFreeFlowService() != null) {
						FreeFlowServiceUtil.getFreeFlowService().requestFreeFlowInfoAndSetProxy(false, 0);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 删除代理
	 */
	@Override
	public void removeFreeFlow() {
		logMessage(LOG_TAG, " removeProxy 开始删除代理");
		// Does nothing unless the proxy is currently marked in use.
		if (!usingFreeFlow) {
			return;
		}
		// Listeners get isReset=true with a config whose useProxy is false, while
		// HttpUrlUtil.mConfig is replaced by a fresh default Config.
		Config config = new Config();
		config.useProxy = false;
		HttpUrlUtil.mConfig = new Config();
		notifyProxyChange(true, config);
		logMessage(LOG_TAG, "删除代理完成");
	}

	@Override
	public void removeProxyChange(IProxyChange proxyChange) {
		if (proxyChange != null) {
			proxyChangeListeners.remove(proxyChange);
		}
	}

	/**
	 * 请求免流量包信息,并开启或移除代理
	 */
	@Override
	public void requestFreeFlowInfoAndSetProxy (boolean requestLatestData, int connectTimeOut) {
		// Callers passing a positive timeout are skipped while the proxy is already active; a
		// timeout of 0 always proceeds.
		if (usingFreeFlow && connectTimeOut > 0) {
			return;
		}
		//1, 存储的IMSI是否与当前SIM卡一致
		final String phoneNumber = FreeFlowDataUtil.getInstance(appContext).getPhoneNumber();
		final String phoneImsi = FreeFlowDataUtil.getInstance(appContext).getPhoneImsi();

		if (!TextUtils.isEmpty(phoneNumber)) {
			TelephonyManager tm = null;
			try {
				tm = (TelephonyManager)appContext.getSystemService(Context.TELEPHONY_SERVICE);
				if(!phoneImsi.equals(tm.getSubscriberId())) {
					resetFlowPrefs();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		//1, 获取运营商的状态(即初始化)
		initOperatorFlow();

		//2, 若判定为联通/电信/移动等(免流量需要特别处理)
		if (NetworkType.isConnectMobile(appContext)) {
			//2.1 先选择不同的供应商代表(联通/电信等等)
			selectFreeFlowOperator();
			//2.2 去查询订购状态
			final String currentPhone = FreeFlowDataUtil.getInstance(appContext).getPhoneNumber();
			if (!TextUtils.isEmpty(currentPhone)) {
				//有手机号，直接查询订购状态
				if (requestLatestData) {
					// With requestLatestData set, a query is made only for status 1 or 2; if it is
					// not issued because today was already checked, the handler is asked for proxy
					// server info directly.
					int orderStatus = FreeFlowDataUtil.getInstance(appContext).getOrderStatus(); //只有订购状态下需要请求代理服务所属的IP
					if (orderStatus == 1 || orderStatus == 2) {
						if (!requestUserOrderStatus(currentPhone, false)) {
							if (freeFlow != null) { //需要免流量选择供应商的代理服务器
								freeFlow.requestProxyServerInfo();
							}
						}
						logMessage(LOG_TAG, " orderStatus 1");
					} else if (orderStatus == 0) { //免流量没开通的情况
						logMessage(LOG_TAG, " orderStatus 2");
					}
				} else {
					// Otherwise a plain query, which is still skipped if one already ran today.
					requestUserOrderStatus(currentPhone, false);
				}
			} else { //没有手机号,需要先去拿手机号

				// 1. 移动类型
				if (freeFlow instanceof CMCCOperator) {
					// Without a stored number only a CMCCOperator handler goes on, querying with
					// the empty number and falling back to proxy server info as above.
					if (!requestUserOrderStatus(currentPhone, false)) {
						if (freeFlow != null) {
							freeFlow.requestProxyServerInfo();
						}
					}
				}
			}
		} else {//3,非蜂窝网络一律移除流量的设置
			// Off cellular the proxy is always removed.
			removeFreeFlow();
		}
	}

	/**
	 * 请求流量包信息
	 * @param phoneNum 手机号
	 * @return true-已发起查询，false-未发起查询
	 */
	@Override
	public boolean requestUserOrderStatus(String phoneNum, boolean forceRefresh) {
		// Returns true only when the handler was asked. Example: already checked today with
		// forceRefresh false returns false without calling the handler; savePhoneNumber passes
		// true to bypass that check.
		boolean didUpdate = false;
		if(isCheckedToday() && !forceRefresh) {//1, 今天是否已经查询过
			return didUpdate;
		} else if(freeFlow == null) {//没选择供应商的情况
			//1, 供应商选择
			selectFreeFlowOperator();
		}

		if(freeFlow != null) {//2, 供应商选择成功， 供应商代表请求手机号
			didUpdate = true;
			freeFlow.getIsOrderFlowPackage(phoneNum);
		}
		return didUpdate;
	}

	/**
	 * 存储手机类型: 联通，电信，移动
	 */
	@Override
	public void saveChooseMobileType(int type) {
		// The player manager is told only from the main process; the stored choice is written in
		// every process.
		if (BaseUtil.isMainProcess(appContext)) {
			XmPlayerManager.getInstance(appContext).setFreeFlowType(type);
		}
		// After saving, the handler is rebuilt from the new choice, falling back to telephony if
		// the type is unknown.
		FreeFlowDataUtil.getInstance(appContext).setChooseMobileType(type);
		//更新一下供应商状态
		freeFlow = null;
		selectFreeFlowOperator();
	}


	@Override
	public void setIsUsingFreeFlow(boolean isUsing) {
		// Sets the static flag and mirrors it to the player manager when in the main process.
		usingFreeFlow = isUsing;
		if (BaseUtil.isMainProcess(appContext)) {
			XmPlayerManager.getInstance(appContext).setIsUsingFreeFlow(isUsing);
		}
	}


	/**
	 * 根据Network类型增加代理
	 */
	@Override
	public OkHttpClient.Builder updateProxyToBuilder(@NonNull Context context, @Nullable Config config,
													 @NonNull OkHttpClient.Builder builder, boolean isHttpsRequest) {
		// Timeouts come from the config when present; the branch below then either installs the
		// carrier proxy or restores direct-connection settings.
		builder.retryOnConnectionFailure(true);
		if (config != null) {
			builder.connectTimeout(config.connectionTimeOut, TimeUnit.MILLISECONDS);
			builder.readTimeout(config.connectionTimeOut, TimeUnit.MILLISECONDS);
			builder.writeTimeout(config.writeTimeOut, TimeUnit.MILLISECONDS);
		}

		// The proxy path needs useProxy, a non-empty host and a positive port.
		if (config != null && config.useProxy && !TextUtils.isEmpty(config.proxyHost) && config.proxyPort > 0) {
			// The pool is replaced by one keeping up to 10 idle connections for 10 seconds only
			// when the current keep-alive differs, so repeated calls keep the existing pool.
			if (hasPoolDurationChanged(builder, TimeUnit.SECONDS.toNanos(10))) {
				builder.connectionPool(new ConnectionPool(10, 10, TimeUnit.SECONDS));
			}
			//添加代理
			int proxyPort = config.proxyPort;
			if(isHttpsRequest) {
				proxyPort = config.httpsProxyPort > 0 ? config.httpsProxyPort : proxyPort;
			}
			final Proxy[] proxies = new Proxy[1];
			final int finalProxyPort = proxyPort;
			// ProxyCreateTask builds the Proxy on a worker thread and returns it through the
			// one-element array; this thread blocks on join, and if interrupted the slot may still
			// be null, which clears the builder's proxy.
			Thread thread = new Thread(new ProxyCreateTask(this, proxies, config, finalProxyPort), "Config.java Create Proxy");
			thread.start();
			try {
				thread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			logMessage(LOG_TAG, "代理的端口是 === " + proxies[0]);
			builder.proxy(proxies[0]);

			// A handler is needed for the authenticator and the interceptor below.
			if(freeFlow == null) {
				selectFreeFlowOperator();
			}

			// Type 1 uses the same digest authenticator for origin and proxy challenges, and
			// redirects are not followed.
			if (config.proxyType == 1) {
				//添加代理鉴权
				UnicomDigestAuthenticator unicomDigestAuthenticator = new UnicomDigestAuthenticator(freeFlow);
				builder.authenticator(unicomDigestAuthenticator);
				builder.proxyAuthenticator(unicomDigestAuthenticator);
				//处理返回请求
				builder.followRedirects(false);

			}


			//选择了供应商的情况才增加拦截器
			if (freeFlow != null) {
				// The shared interceptor is created once, and the contains check stops repeated
				// calls from adding it twice.
				if (null == proxyInterceptor) {
					proxyInterceptor = new FlowInterceptor(this);
				}
				if (!builder.interceptors().contains(proxyInterceptor)) {
					builder.addInterceptor(proxyInterceptor);
				}
			}
		} else {
			// Direct path: the proxy and interceptor are removed, the default pool with its
			// 5-minute keep-alive is restored if needed, and both authenticators are reset.
			builder.proxy(null);
			if (proxyInterceptor != null) {
				builder.interceptors().remove(proxyInterceptor);
			}
			if (hasPoolDurationChanged(builder, TimeUnit.MINUTES.toNanos(5))) {
				builder.connectionPool(new ConnectionPool());
			}
			builder.authenticator(Authenticator.NONE);
			builder.proxyAuthenticator(Authenticator.NONE);
		}
		return builder;
	}

	@Override
	public synchronized void useFreeFlow() {
		logMessage(LOG_TAG, " setProxy 设置代理开始");
		// Without a handler that can be selected, nothing changes.
		if (freeFlow == null) {
			if (!selectFreeFlowOperator()) {
				return;
			}
		}
		// No longer eligible (off cellular or no active package), so any active proxy is removed.
		if (!isNeedFreeFlowProxy()) {
			removeFreeFlow();
			return;
		}
		// Already active; the config is not published again.
		if (usingFreeFlow) {
			return;
		}
		logMessage(LOG_TAG, " setProxy 设置代理开始1");
		// The config is published to HttpUrlUtil and listeners before the flag is set, all under
		// this method's lock.
		Config config = freeFlow.createConfig();
		HttpUrlUtil.mConfig = config;
		notifyProxyChange(false, config);
		usingFreeFlow = true;
		logMessage(LOG_TAG, " 设置了代理结束" + config);
	}



	/**
	 * 获取pool的时间，判断是否改变
	 * @param time 时间
	 * @return true 改变（没有pool或反射失败时也返回true） 否则不改变
	 */
	private static boolean hasPoolDurationChanged(@NonNull OkHttpClient.Builder builder, long time) {
		// Reads OkHttp's private pool field and keep-alive value by reflection; debug builds throw
		// if the fields are missing, while release builds treat any failure as changed, which
		// installs a new pool.
		try {
			Field field = OkHttpClient.Builder.class.getDeclaredField("connectionPool");
			field.setAccessible(true);
			ConnectionPool connectionPool = (ConnectionPool) field.get(builder);
			if(connectionPool == null){
				return true;
			}
			field = ConnectionPool.class.getDeclaredField("keepAliveDurationNs");
			field.setAccessible(true);
			long oldTime = (long) field.get(connectionPool);
			if (oldTime != time) {
				return true;
			}
		} catch (Exception e) {
			if (ConstantsOpenSdk.isDebug) {
				throw new RuntimeException("Config -> OKHTTP 底层框架发生改变需要做相应的处理!!!");
			}
			e.printStackTrace();
			return true;
		}
		return false;
	}


	/**
	 * 联通，电信，移动 - 创建供应商处理类
	 */
	private void createOperator(int type){
		// Any type other than the three codes leaves freeFlow as it was.
		if(type == FLOW_TYPE_UNICOM) {
			freeFlow = new UnicomFreeFlow(appContext, this);
		} else if(type == FLOW_TYPE_TELECOM) {
			freeFlow = new TelecomFreeFlow(appContext, this);
		} else if(type == FLOW_TYPE_CMCC) {
			freeFlow = new CMCCOperator(appContext, this);
		}
	}

	/**
	 * <p>Post请求
	 * </P>
	 * @param url
	 * 地址
	 * @param params
	 * 参数
	 * @param callBack
	 * 回调
	 */
	public static void postRequest(String url, Map<String, String> params, final IDataCallBack callBack) {
		// A build failure is reported as error 604 without sending; the response is delivered
		// through MainThreadHttpCallBack.
		Request request = null;
		try {
			request = BaseBuilder.urlPost(url, params).build();
		} catch (XimalayaException e) {
			callBack.onError(604, "syncGetAndAddHeader error");
			return;
		}
		BaseCall.getInstanse().doAsync(request, new MainThreadHttpCallBack(callBack), BaseCall.DEFAULT_TIMEOUT_SHORT);

	}

	/**
	 * 获取SIM卡相关的信息
	 * @return [0]-imsi [1]-phoneNum
	 */
	@SuppressLint("MissingPermission")
	protected String[] getSimPhoneInfo() {
		// Empty or failed telephony results fall back to the stored IMSI and number; a null
		// manager throws inside the try blocks and falls back the same way.
		TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = null, phoneNum = null;
		try {
			imsi = tm.getSubscriberId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			phoneNum = tm.getLine1Number();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new String[]{
				TextUtils.isEmpty(imsi) ? FreeFlowDataUtil.getInstance(appContext).getPhoneImsi() : imsi,
				TextUtils.isEmpty(phoneNum) ? FreeFlowDataUtil.getInstance(appContext).getPhoneNumber() : phoneNum
		};
	}

	@Nullable
	public static Proxy buildProxy(@Nullable Config config, boolean isHttps) {
		// Returns null when there is no config or useProxy is false; https requests use
		// httpsProxyPort when it is positive.
		if (config != null && config.useProxy) {
			int proxyPort = config.proxyPort;
			if (isHttps) {
				proxyPort = config.httpsProxyPort > 0 ? config.httpsProxyPort : proxyPort;
			}
			return new Proxy(Proxy.Type.HTTP, new InetSocketAddress(config.proxyHost, proxyPort));
		}
		return null;
	}

	/**
	 * 显示重试弹出框
	 */
	protected void showRetryDialog(String errorDesc) {
		// The retry button carries the error description into OrderFlowPackageDialogCallback.
		Activity activity = BaseApplication.getTopActivity();
		if (activity != null && !activity.isFinishing()){
			new DialogBuilder(activity).setMessage("免流量服务请求失败，是否重试？").setCancelable(false).setOkBtn("重试", new OrderFlowPackageDialogCallback(this, errorDesc)).setCancelBtn(new FreeFlowIdleDialogCallback(this)).showConfirm();
		}
	}

	public interface IDataCallBack {
		void onSuccess(String result);

		void onError(int errorCode, String errorMsg);
	}

	/**
	 * <p>Get请求，添加header
	 * </p>
	 * @param url
	 * 地址
	 * @param params
	 * 参数
	 * @param callBack
	 * 回调
	 * @param header
	 * 增加的header
	 */
	public static void requestGet(String url, Map<String, String> params, final IDataCallBack callBack, Map<String, String> header) {
		// Uses the short default timeout.
		requestGet(url, params, callBack, header, BaseCall.DEFAULT_TIMEOUT_SHORT);
	}

	public static void requestGet(String url, Map<String, String> params, final IDataCallBack callBack, Map<String, String> header, int timeOut) {
		Request request = null;
		try {
			Request.Builder builder = BaseBuilder.urlGet(url, params);
			// Extra headers are added with addHeader, so a name already present gets a second
			// value rather than being replaced.
			if (header != null && header.size() > 0) {
				for (Map.Entry<String, String> element : header.entrySet()) {
					builder.addHeader(element.getKey(), element.getValue());
				}
			}
			request = builder.build();
		} catch (XimalayaException e) {
			// Build failures report error 604 and no request is sent.
			callBack.onError(604, "syncGetAndAddHeader error");

			return;
		}
		BaseCall.getInstanse().doAsync(request, new HttpCallbackAdapter(callBack), timeOut);

	}

	/**
	 * <p>Get请求
	 * </p>
	 *
	 * @param url      地址
	 * @param params   参数
	 * @param callBack 回调
	 */
	public static void requestGet(String url, Map<String, String> params, final IDataCallBack callBack) {
		requestGet(url, params, callBack, null);
	}


	/**
	 * <p>Get请求，设置超时时间
	 * </p>
	 * @param url
	 * 地址
	 * @param params
	 * 参数
	 * @param callBack
	 * 回调
	 * @param timeOut
	 * 超时时间
	 */
	public static void requestGet(String url, Map<String, String> params, final IDataCallBack callBack, int timeOut) {
		requestGet(url, params, callBack, null, timeOut);
	}

	/**
	 * Keeps the in-memory cache and stored status in step, and marks today as checked so
	 * isCheckedToday suppresses another query until the day changes.
	 */
	protected void setFreeFlowType2(int orderStatus) {
		cachedFlowType = orderStatus;
		FreeFlowDataUtil.getInstance(appContext).setOrderStatus(orderStatus);
		FreeFlowDataUtil.getInstance(appContext).setUpdateOrderStatusToday();
	}

	public OkHttpClient getOrCreateHttpClient() {
		if (httpClient != null) {
			return httpClient;
		}
		// The client uses XmDns and a pool of one idle connection kept for one minute.
		httpClient = new OkHttpClient.Builder()
				.dns(XmDns.getInstance())
				.connectionPool(new ConnectionPool(1, 1, TimeUnit.MINUTES))
				.build();
		return httpClient;
	}

	private void notifyProxyChange(boolean isReset, Config config) {
		for (IProxyChange change : proxyChangeListeners) {
			change.proxyChange(isReset, config);
		}
	}


	/**
	 * Log信息处理的方法
	 */
	public static void logMessage(String protocol, String msg){
		// Everything is logged under LOG_TAG.
		XmLogger2.log(LOG_TAG, msg);
	}

	/**
	 * 解析Cookie
	 * @param cookieStr cookie字符串
	 * @param keys 需要解析的key
	 * @return 返回Map, 未找到返回空
	 */
	private static Map<String, String> parseCookie(String cookieStr, String... keys) {
		// Splits on ";" then "=", keeping only pairs with exactly two parts whose trimmed name is
		// requested. Example: "phonenum=123; token=a=b" yields only phonenum=123. An empty or
		// unmatched input gives an empty map, never null.
		Map<String, String> cookiesMap = new HashMap<>();
		if (!TextUtils.isEmpty(cookieStr)) {
			String[] cookies = cookieStr.split(";");
			for (String cookie : cookies) {
				if (!TextUtils.isEmpty(cookie)) {
					final String[] cookieValues = cookie.split("=");
					if (cookieValues != null && cookieValues.length == 2) {
						for (String key : keys) {
							if (key.equals(cookieValues[0].trim())) {
								cookiesMap.put(cookieValues[0].trim(), cookieValues[1].trim());
								break;
							}
						}
					}
				}
			}
		}
		return cookiesMap;
	}

	/**
	 * 存储手机号码,如果手机号码不一样的情况下，会查询订购状态
	 * @param phoneNumber 手机号
	 */
	public static void savePhoneNumber(Context context, String phoneNumber) {
		// The number is always overwritten and the current IMSI recorded when available; only a
		// number different from the previous one forces a fresh order query.
		String oldPhoneNumber = FreeFlowDataUtil.getInstance(context).getPhoneNumber();
		FreeFlowDataUtil.getInstance(context).setPhoneNumber(phoneNumber);
		TelephonyManager tm = null;
		try {
			tm = (TelephonyManager) BaseApplication.getMyApplicationContext().
					getSystemService(Context.TELEPHONY_SERVICE);
			String subId = tm.getSubscriberId();
			if (!TextUtils.isEmpty(subId)) {
				FreeFlowDataUtil.getInstance(context).setPhoneImsi(subId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		//判定存入的数据是否一致
		if (!phoneNumber.equals(oldPhoneNumber) && FreeFlowServiceUtil.getFreeFlowService() != null) {
			FreeFlowServiceUtil.getFreeFlowService().requestUserOrderStatus(phoneNumber, true);
		}
	}

	/**
	 * 根据加载的URL投递获取手机号cookie的任务
	 */
	public static void handleWebPageUrl(WebView webView, String loadedUrl) {
		if (loadedUrl != null && webView != null) {
			// Pages under PV_PROXY_URL or the environment's telecom URL get a cookie-reading task
			// posted to the WebView's thread; other URLs are ignored.
			if (loadedUrl.startsWith(PV_PROXY_URL)) {
				webView.post(new PhoneNumCookieTask(webView));
			} else if(loadedUrl.startsWith(BaseConstants.environmentId == 1 ? FreeFlowService.TELECOM_URL : FreeFlowService.TELECOM_TEST_URL)) {
				webView.post(new TelecomPhoneCookieTask(webView));
			}
		}
	}

}
