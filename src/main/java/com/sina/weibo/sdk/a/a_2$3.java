/*
 * Runnable that stores the value from WeiboSsoSdk.b().c().b() into the given client's field c,
 * printing any exception instead.
 */
package com.sina.weibo.sdk.a;

import com.weibo.ssosdk.WeiboSsoSdk;

/**
 * 获取Token的任务。
 */
public final class a_2$3 implements Runnable {
   
   final a_2 val$d;

   public a_2$3(a_2 client) {
       this.val$d = client;
   }

   @Override
   public void run() {
       try {
         val$d.c = WeiboSsoSdk.b().c().b();
       } catch (Exception e) {
           e.printStackTrace();
      }
   } 
}
