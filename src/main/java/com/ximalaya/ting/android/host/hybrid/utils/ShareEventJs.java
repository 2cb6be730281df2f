/*
 * Tells the page in a WebView that a share succeeded. It runs a script that dispatches a DOM event
 * named "xm.share.success" whose data object carries source and channel. The script is the fixed
 * prefix, then an escaped object-literal body, then the fixed suffix, so both arguments always
 * land inside double-quoted strings.
 */
package com.ximalaya.ting.android.host.hybrid.utils;

import com.tencent.smtt.sdk.WebView;
import com.ximalaya.ting.android.hybridview.utils.WebViewUtils;

public class ShareEventJs {

    /**
     * An immediately invoked function that takes the data object; any error while creating or
     * dispatching the event is swallowed, so the page sees nothing in that case.
     */
    public static final String scriptPrefix = "(function(data) {" +
            "try {" +
            "var event = document.createEvent(\"Event\");" +
            "event.initEvent(\"xm.share.success\");" +
            "event.data = data;" +
            "document.dispatchEvent(event);" +
            "} catch (e) {}" +
            "})({";

    public static final String scriptSuffix = "});";

    public static void dispatchShareSuccess(WebView webView, String source, String channel) {
        // For example, source a"b and channel wx give source:"a\"b",channel:"wx", which the prefix
        // and suffix wrap into ({...}).
        String dataString = "source:\"" + escapeJsString(source) + "\",channel:\"" + escapeJsString(channel) + "\"";
        WebViewUtils.evaluateScript(webView, "javascript:" + scriptPrefix + dataString + scriptSuffix);
    }

    // 转义后再拼进脚本，避免参数中的引号、反斜杠或换行破坏脚本
    private static String escapeJsString(String value) {
        // String.valueOf turns null into "null", so a missing argument reaches the page as the
        // text null.
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            switch (ch) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '"':
                    sb.append("\\\"");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                // Line and paragraph separators are escaped too, because JavaScript treats them as
                // line terminators inside string literals.
                case '\u2028':
                    sb.append("\\u2028");
                    break;
                case '\u2029':
                    sb.append("\\u2029");
                    break;
                default:
                    sb.append(ch);
                    break;
            }
        }
        return sb.toString();
    }
}
