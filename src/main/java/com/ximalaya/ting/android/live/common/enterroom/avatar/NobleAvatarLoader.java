/*
 * Plays the noble-user entry avatar animation in an SVGAView. loadAvatar checks the join message's
 * style template: a type "3" template loads the SVGA from its background image path over the
 * network, and anything else plays the bundled default asset. Failures fall back one level: a bad
 * url or a failed network parse goes to loadDefaultSvga, whose own failure ends with a log and a
 * debug toast. The error paths report printed stack traces to LogAspect through join points built
 * in the static initializer.
 */
package com.ximalaya.ting.android.live.common.enterroom.avatar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

import com.opensource.svgaplayer.SVGAParser;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.lib.TemplateManager;
import com.ximalaya.ting.android.live.common.lib.gift.anim.svg.SVGAView;
import com.ximalaya.ting.android.live.common.lib.model.LiveTemplateModel;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatUserJoinMessage;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.net.URL;

import org.aspectj.lang.JoinPoint;

public class NobleAvatarLoader {
    /**
     * Holds at most 8 drawables through AvatarLruCache.
     */
    private LruCache<String, Drawable> cache = new AvatarLruCache(this, CACHE_SIZE);
    private static final int CACHE_SIZE = 8;
    /**
     * volatile so the double-checked getInstance never hands out a half-built instance.
     */
    private static volatile NobleAvatarLoader instance;
    private static final String DEFAULT_SVGA_PATH = "svga/live_noble_enter_default.svga";
    private static JoinPoint.StaticPart defaultSvgaErrorJoinPoint = null;
    private static JoinPoint.StaticPart urlSvgaErrorJoinPoint = null;
    private static String TAG = "EnterRoomViewHelper";

    static {
        initJoinPoints();
    }

    static String getTag() {
        return TAG;
    }

    public static NobleAvatarLoader getInstance() {
        if (instance == null) {
            synchronized (NobleAvatarLoader.class) {
                if (instance == null) {
                    instance = new NobleAvatarLoader();
                }
            }
        }
        return instance;
    }

    // Static parts of the join points for the woven printStackTrace calls
    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("EnterRoomViewHelper.java", NobleAvatarLoader.class);
        defaultSvgaErrorJoinPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 114);
        urlSvgaErrorJoinPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 169);
    }

    public void loadAvatar(Context context, CommonChatUserJoinMessage message, SVGAView view) {
        // Any null argument, including a message without user info, makes the call do nothing.
        if (context != null && message != null && message.mUserInfo != null && view != null) {
            int styleType = message.mStyleType;
            LiveTemplateModel.TemplateDetail style = TemplateManager.getInstance().getLiveTemplateById(String.valueOf(styleType));
            //贵族用户自定样式逻辑
            if (styleType > 0 && style != null && "3".equals(style.getType())) {
                loadFromUrl(context, style.getBgImagePath(), view);

            }
            else {//其它所有情况，走默认加载流程
                loadDefaultSvga(view, context);
            }
        }
    }

    //加载默认贵族进场svga并做容错处理
    static void loadDefaultSvga(SVGAView view, Context context) {
        // Static so the fallback callback can call it without the loader. Unlike loadFromUrl, it
        // sets no loop count or callback on the view.
        SVGAParser parser = new SVGAParser(SVGAParser.ParseMode.Weak, context);
        try {
            parser.decodeFromAssets(DEFAULT_SVGA_PATH, new NobleSvgaDefaultCallback(view));
        } catch (Exception e) {
            JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(defaultSvgaErrorJoinPoint, null, e);
            try {
                e.printStackTrace();
            } finally {
                // the printed exception is also handed to the remote log aspect
                LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
            }
            // Reached only if decodeFromAssets throws at once; a parse failure reported later goes
            // to NobleSvgaDefaultCallback.onError instead.
            CustomToast.showDebugFailToast("加载默认svga出错");
        }
    }

    private void loadFromUrl(Context context, String url, SVGAView view) {
        // These view settings stay in place if the load falls back to the default animation.
        view.setLoops(0);
        view.setClearsAfterStop(false);

        view.setCallback(new NobleSvgaPlaybackCallback(this));

        SVGAParser parser = new SVGAParser(SVGAParser.ParseMode.Weak, context);
        try {
            // new URL throws on a null or malformed path, which lands in the catch and falls back
            // to the default.
            parser.decodeFromURL(new URL(url), new NobleSvgaFallbackCallback(this, view, context), true);
        } catch (Exception e) {
            JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(urlSvgaErrorJoinPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
            }
            CustomToast.showDebugFailToast("贵族进场通知svga加载出错");
            loadDefaultSvga(view, context);
        }
    }


}
