/*
 * Clickable span for a user's nickname in chat text. A click sends a local broadcast carrying the
 * user id, and sendLongClickBroadcast sends one carrying the id and the name. onClick builds an
 * AspectJ join point for click tracking. When the span is also a View.OnClickListener, the
 * broadcast is routed through PluginAgent and LambdaViewClickAspectJ using NicknameClickClosure;
 * otherwise it is sent directly. Drawing drops the underline and applies the custom color when one
 * is given.
 */
package com.ximalaya.ting.android.live.common.view.chat.tag;

import android.content.Intent;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.jetbrains.annotations.NotNull;

public class NicknameClickSpan extends ClickableSpan {
   /**
    * Static description of onClick, filled once by the static initializer and used to build the
    * join point for each click.
    */
   private static JoinPoint.StaticPart onClickJoinPoint = null;
   private int textColor;
   private long userId;
   private String userName;

   static {
      initJoinPoints();
   }

   public NicknameClickSpan(long userId, String userName, int textColor) {
      this.userId = userId;
      this.userName = userName;
      this.textColor = textColor;
   }

   private static void initJoinPoints() {
      Factory factory = new Factory("NicknameClickSpan.java", NicknameClickSpan.class);
      onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.common.view.chat.tag.NicknameClickSpan", "android.view.View", "widget", "", "void"), 48);
   }

   static final void sendClickBroadcast(NicknameClickSpan span, View widget, JoinPoint joinPoint) {
      // User ids of zero or below send nothing.
      if (span.userId > 0L) {
         Intent intent = new Intent("com.ximalaya.ting.android.live.view.click.nickname");
         intent.putExtra("key_user_id", span.userId);
         LocalBroadcastManager.getInstance(BaseApplication.getMyApplicationContext()).sendBroadcast(intent);
      }
   }

   public void onClick(@NotNull View widget) {
      try {
         JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, widget);
         // NicknameClickSpan itself does not implement View.OnClickListener, so this is true only
         // for a subclass that does.
         boolean isClickListener = this instanceof View.OnClickListener;
         if (isClickListener) {
            PluginAgent.aspectOf().onClick(joinPoint);
         }

         if (isClickListener) {
            LambdaViewClickAspectJ aspect = LambdaViewClickAspectJ.aspectOf();
            Object[] state = new Object[]{this, widget, joinPoint};
            // The state array order must match what NicknameClickClosure.run unpacks: span, view,
            // join point.
            aspect.onClick((new NicknameClickClosure(state)).linkClosureAndJoinPoint(69648));
         } else {
            sendClickBroadcast(this, widget, joinPoint);
         }

      } catch (Throwable throwable) {
         // Rethrows any throwable unwrapped, checked ones included.
         throw sneakyThrow(throwable);
      }
   }

   public void sendLongClickBroadcast(View widget) {
      // A long click requires a non-empty name; unlike the click broadcast, the user id is not
      // checked here.
      if (!TextUtils.isEmpty(this.userName)) {
         Intent intent = new Intent("com.ximalaya.ting.android.live.view.longclick.nickname");
         intent.putExtra("key_user_id", this.userId);
         intent.putExtra("key_user_name", this.userName);
         LocalBroadcastManager.getInstance(BaseApplication.getMyApplicationContext()).sendBroadcast(intent);
      }
   }

   public void updateDrawState(@NonNull TextPaint paint) {
      super.updateDrawState(paint);
      paint.setUnderlineText(false);
      int color = this.textColor;
      // A color of 0 means no custom color, so the color set by ClickableSpan's default draw state
      // is kept.
      if (color != 0) {
         paint.setColor(color);
      }

   }

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
