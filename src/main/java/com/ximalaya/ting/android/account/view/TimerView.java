/*
 * Text view for a resend button that runs a 60-second countdown with one-second ticks through
 * ResendCountDownTimer. Restarting cancels any running timer first. Detaching from the window
 * cancels it too, so it stops driving a view that is gone.
 */
package com.ximalaya.ting.android.account.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ximalaya.ting.android.host.common.viewutil.AppColors;
import com.ximalaya.ting.android.host.util.counter.CountDownTimer2;

public class TimerView extends AppCompatTextView {

   private CountDownTimer2 countDownTimer;
   public static final String RESEND_TEXT = "重新发送";

   public TimerView(Context context) {
      super(context);
   }

   public void resetText() {
      this.setText(RESEND_TEXT);
   }

   public void startCountDown() {
      // On a restart, the old timer is cancelled and the text and grey color are reset; the first
      // call skips this.
      if (null != countDownTimer) {
         countDownTimer.cancel();
         this.setText(RESEND_TEXT);
         this.setTextColor(AppColors.DIM_GREY);
      }
      // 60 * 1000 ms in total, with a tick every 1000 ms.
      countDownTimer = new ResendCountDownTimer(this, 60 * 1000, 1000);
      countDownTimer.start();
   }

   @Override
   protected void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      if (null != countDownTimer) {
         countDownTimer.cancel();
      }
   }

   public TimerView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }
}
