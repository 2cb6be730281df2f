/*
 * OkHttp interceptor that times network requests tagged for page-load measurement. It parses a
 * String tag of the form page_load_<count>_<page> or page_load_<page>. On the first such request
 * for a page it creates a PageNodeGroup with count PageNodes in PageRecordManager. It then claims
 * a ready node and stamps its start and end times around chain.proceed. Requests without such a
 * tag, or arriving when no node is ready, pass through untimed.
 */
package com.ximalaya.ting.android.apm.fragmentmonitor;

import java.io.IOException;
import java.net.URL;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.aspectj.lang.JoinPoint;

public class HttpRequestCostInterceptor implements Interceptor {

    private static JoinPoint.StaticPart printStackPoint = null;

    static {
        initStaticPoints();
    }

    private static void initStaticPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("HttpRequestCostInterceptor.java", HttpRequestCostInterceptor.class);

        printStackPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 46);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Object tagObj = request.tag();
        // Non-String and missing tags skip all measurement.
        if (tagObj == null || !(tagObj instanceof String)) {
            return chain.proceed(request);
        }

        String tag = (String) tagObj;
        //埋点格式：page_load_1_XXTabActivity page_load_2_XXTabActivity
        String[] parts = tag.split("_");
        int length = parts.length;

        if (!tag.startsWith("page_load") || length < 3) {
            return chain.proceed(request);
        }

        // Example: page_load_2_XXTabActivity splits into four parts, giving count 2 and page
        // XXTabActivity. page_load_XXTabActivity splits into three parts, giving count 1.
        int count = 1;
        String pageTag;
        if (length >= 4) {
            pageTag = parts[3];
            try{
                // A non-numeric count leaves count at 1. The exception is printed and then handed
                // to ExceptionLogAspect.
                count = Integer.valueOf(parts[2]);
            }catch(Exception e) {
                JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(printStackPoint, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    com.ximalaya.ting.android.remotelog.ExceptionLogAspect.aspectOf().afterPrintStackTrace(point);
                }
            }
        } else {
            pageTag = parts[2];
        }

        // The group is built only when none exists for the page, so the count in later tags is
        // ignored while the group is registered.
        PageNodeGroup group = PageRecordManager.getInstance().getPageGroup(pageTag);
        if (group == null) {
            group = new PageNodeGroup();
            group.expectedCount = count;
            for (int index = 1; index <= count; index ++) {
                PageNode node = new PageNode();
                group.nodes.add(node);
            }
            PageRecordManager.getInstance().putPageGroup(pageTag, group);
        }

        if (group.nodes == null || group.nodes.isEmpty()) {
            return chain.proceed(request);
        }

        URL requestUrl = request.url().url();

        // acquireNode marks the returned node acquired, so repeated requests for one page take
        // different nodes until the group is reset. When all nodes are taken, the request goes
        // untimed.
        PageNode node = PageRecordManager.getInstance().acquireNode(pageTag);
        if (node == null) {
            return chain.proceed(request);
        }

        node.setTag(pageTag);

        // If proceed throws, markNodeEnd is not reached and the node stays acquired.
        PageMonitor.markNodeStart(node);
        PageMonitor.logDebug("pages", "startRequest url:" + requestUrl.toString() + ",node status:" + node.getStatus());
        Response result = chain.proceed(request);
        PageMonitor.logDebug("pages", "execution url end:" + requestUrl.toString());
        PageMonitor.markNodeEnd(node);
        PageMonitor.logDebug("pages", "endRequest url:" + requestUrl.toString());
        return result;
    }

}
