/*
 * Configures the Weibo SSO SDK with the application context and a caller-supplied key, then
 * registers a handler that copies the result's b() value into the shared field c. One instance is
 * served from a lazily loaded holder class. Both c(...) and b(...) configure the SDK again before
 * each request, and both handlers skip null results and print any exception.
 */
package com.sina.weibo.sdk.a;

import android.content.Context;

import com.weibo.ssosdk.WeiboSsoSdk;
import com.weibo.ssosdk.e_2;
import com.weibo.ssosdk.m;

/**
 * 单点登录SDK客户端辅助类
 */
public final class a_2 {
	
		public String c = "";

    public static void a(Context context, String key) {
		// 初始化sso sdk
		m ssoConfig = new m();
		// Passes the application context rather than the caller's context, so the SDK
		// configuration does not keep an Activity.
		ssoConfig.a(context.getApplicationContext());
		ssoConfig.a(key);
		ssoConfig.b("1478195010");
		ssoConfig.g("1000_0001");
		WeiboSsoSdk.a(ssoConfig);
    }
    
    /**
     * 获取单例对象。
     */
    public static synchronized a_2 b() {
        return a_3.e;
    }

    /**
     * 获取Token。
     */
    public final String c(final Context context, String key) {
        a(context,key);
        try {
		    			WeiboSsoSdk.b().a(new e_2() {

							@Override
							public void handler(WeiboSsoSdk.a_2 result) {
									 if(result!=null){
										  try {
											a_2.this.c = result.b();
										} catch (Exception e) {
											e.printStackTrace();
										}
									 }
							}
							
						});
						 
						} catch (Exception e) {
						     e.printStackTrace();
						}
						// Returns c as it stands when the request call returns; the handler may
						// write c later, so an early call can return the empty default.
						return c;
			    	}
		
		/**
	     * 刷新Token。
	     */
	    public final synchronized void b(final Context context, String key) {
	        a(context,key);
	        try {
			    			WeiboSsoSdk.b().a(new e_2() {
								@Override
								public void handler(WeiboSsoSdk.a_2 result) {
										 if(result!=null){
											  try {
												a_2.this.c = result.b();
											} catch (Exception e) {
												e.printStackTrace();
											}
										 }
								}
								
							});
							 	    
							} catch (Exception e) {
							     e.printStackTrace();
							}
    }

    private static final class a_3 {
        private static final a_2 e = new a_2();
    }
}
