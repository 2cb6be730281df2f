/*
 * Touch handler on the tip view. It dismisses the tips view on every touch event, whatever the
 * action, and consumes the event; a touch that lands horizontally inside the content text first
 * fires the ready callbacks.
 */
package com.ximalaya.ting.android.host.view;

import android.view.MotionEvent;
import android.view.View;

import com.ximalaya.ting.android.host.R;

class TipsTouchListener implements View.OnTouchListener {
        final CustomTipsView tipsView;

        TipsTouchListener(CustomTipsView tipsView) {
            this.tipsView = tipsView;
        }

        @Override
        public boolean onTouch(View tipView, MotionEvent event) {
            View contentView = tipView.findViewById(R.id.host_tv_content);
            int[] location = new int[2];
            if(contentView != null) {
                contentView.getLocationOnScreen(location);
            }
            // Only raw X is tested, and both bounds are exclusive: for content at screen x 100
            // with width 200, a touch at 150 fires, but touches at 100 or 300 do not. The head
            // tip's callback runs before the view-wide one, and both can fire.
            if(contentView != null && event.getRawX() < location[0] + contentView.getWidth() && event.getRawX() > location[0]) {
                if(tipsView.tipQueue != null && !tipsView.tipQueue.isEmpty()) {
                    CustomTipsView.TipInfo tip = (CustomTipsView.TipInfo) tipsView.tipQueue.get(0);
                    if(tip != null && tip.tipCallback != null) {
                        tip.tipCallback.onReady();
                    }
                }
                if(tipsView.tipCallback != null) {
                    tipsView.tipCallback.onReady();
                }
            }
            tipsView.dismiss();
            return true;
        }
    }
