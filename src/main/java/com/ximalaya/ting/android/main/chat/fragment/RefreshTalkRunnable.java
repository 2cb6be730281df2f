/*
 * Posted once a saved voice record is ready, it sends the upload listener's message through the
 * talk fragment.
 */
package com.ximalaya.ting.android.main.chat.fragment;

class RefreshTalkRunnable implements Runnable {
    final VoiceSaveCallback holder;

    RefreshTalkRunnable(VoiceSaveCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.owner.fragment.sendMessage(holder.owner.message);
    }
}
