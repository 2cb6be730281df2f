/*
 * A Runnable whose run does nothing; the parser keeps one instance in its emptyTask field.
 */
package com.ximalaya.ting.android.live.common.lib.gift.anim.mp4;

class EmptyTask implements Runnable {

    final Mp4GiftParser parser;

    EmptyTask(Mp4GiftParser parser) {
        this.parser = parser;
    }

    @Override
    public void run() {
    }
}
