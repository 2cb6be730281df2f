/*
 * Static helpers for WebView resource interception using the imported SDK's request and response
 * types. interceptRequest converts the request URL to a string and passes it to interceptUrl,
 * which returns null for every URL, so the WebView loads every resource itself. isVirtualJsUrl
 * recognises a file URL that points at the component's virtual ya.js path. buildResponse wraps a
 * stream in a response whose MIME type getMimeType picks from the URL suffix.
 */
package com.ximalaya.ting.android.hybridview.resource;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.ximalaya.ting.android.hybridview.component.Component;

import java.io.InputStream;

/**
 * interceptor of WebView requests
 *
 */
public class CompResourceInterceptor {
	private static final String TAG = "ResourceParser";
	
	/** url of virtual jsfile  */
	public static final String VIRTUAL_JS_URL_FORMAT = "%1$s/virtual/ya.js";

	/**
	 * A null request yields null; otherwise only the request's URL is used.
	 */
	@TargetApi(21)
	public static WebResourceResponse interceptRequest(Component provider, WebResourceRequest request) {
		if (request != null) {
			return interceptUrl(provider, request.getUrl().toString());
		}
		return null;
	}

	public static boolean isVirtualJsUrl(Component component, String url) {
		if (component != null && !TextUtils.isEmpty(url)
				// format is "file://" + (componentDir + "/virtual/ya.js")
				&& url.startsWith("file://")) {
			String jsPath = url.substring(7);
			return jsPath.equals(String.format(VIRTUAL_JS_URL_FORMAT, component.getComponentDir()));
		}
		return false;
	}

	/**
	 * 当前不拦截任何请求，始终返回 null
	 */
	public static WebResourceResponse interceptUrl(Component provider, String url) {
		WebResourceResponse wrr = null;
		return wrr;
	}
	
	/**
	 * Suffixes are tested in order, and anything unmatched falls back to text/html. The test is
	 * case-sensitive, so "A.PNG" maps to text/html.
	 */
	public static String getMimeType(final String url) {
		if(url.endsWith(".png")) {
			return "image/png";
		}
		if(url.endsWith(".jpg")) {
			return "image/jpeg";
		}
		if(url.endsWith(".css")) {
			return "text/css";
		}
		if(url.endsWith(".js")) {
			return "application/x-javascript";
		}
		if(url.endsWith(".woff")) {
			return "application/font-woff";
		}
		if(url.endsWith(".ttf")) {
			return "application/x-font-ttf";
		}
		return "text/html";
	}
	
	private static WebResourceResponse buildResponse(String url, InputStream input) {
		final String mime = getMimeType(url);
		WebResourceResponse wrr;
		// On API 21 and later, the response carries status 200, reason OK and no headers; older
		// versions pass only the MIME type, encoding and stream.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			wrr = new WebResourceResponse(mime, "UTF-8", 200, "OK",
					null, input);
		} else {
			wrr = new WebResourceResponse(mime, "UTF_8", input);
		}
		return wrr;
	}
}
