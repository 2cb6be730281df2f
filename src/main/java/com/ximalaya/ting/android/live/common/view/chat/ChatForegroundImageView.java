package com.ximalaya.ting.android.live.common.view.chat;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * The image of a chat image message. ImageItemView2 lays a foreground over it and lowers its
 * alpha while the image is still sending.
 */
public class ChatForegroundImageView extends AppCompatImageView {

    public ChatForegroundImageView(Context context) {
        super(context);
    }

    public ChatForegroundImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatForegroundImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
