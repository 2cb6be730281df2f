/*
 * Answers a permission check started from the keyboard's left icon: once permission is granted, it
 * toggles voice input for the clicked view through the holder's outer ChatKeyboardLayout, and a
 * refusal does nothing.
 */
package com.ximalaya.ting.android.main.chat.view;

import android.view.View;

class LeftIconPermissionCallback implements ChatKeyboardLayout.CheckPermissionCallback {
   final ChatKeyboardLayout.LeftIconClickListener holder;
   final View targetView;

   LeftIconPermissionCallback(ChatKeyboardLayout.LeftIconClickListener holder, View targetView) {
      this.holder = holder;
      this.targetView = targetView;
   }

   @Override
   public void hasPermission() {
      this.holder.outer().toggleVoiceInput(this.targetView);
   }

   @Override
   public void reject() {
   }
}
