/*
 * Chooses and plays the background SVGA for a noble user's room entrance. playNobleEnter looks up
 * a template by the message's style type and plays its cached file through NobleSvgaCallback. When
 * no usable template exists, it plays the bundled default asset through DefaultSvgaCallback
 * instead. Template failures fall back to the default whether they are thrown from the decode call
 * or reported through NobleSvgaCallback.onError. Caught exceptions are printed inside a join
 * point, so LogAspect is told after each stack trace.
 */
package com.ximalaya.ting.android.live.common.lib.utils2;

import android.content.Context;

import com.opensource.svgaplayer.SVGAParser;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.lib.TemplateManager;
import com.ximalaya.ting.android.live.common.lib.gift.anim.svg.SVGAView;
import com.ximalaya.ting.android.live.common.lib.model.LiveTemplateModel;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatUserJoinMessage;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.io.File;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 贵族进场背景svga播放控制类
 * 注意：
 * 加载失败时，补一次默认值
 */
public class NobleEnterBgUtil {

    private static String tag = "NobleEnterBg";
    private static final String DEFAULT_SVGA_PATH = "svga/live_noble_enter_default.svga";

    static {
        // Runs at class load, so both join-point fields are set before any catch block can use
        // them.
        initJoinPoints();
    }

    static String getTag() {
        return tag;
    }

    /**
     * Builds the static join-point descriptions for the two printStackTrace call sites. Later,
     * Factory.makeJP pairs each description with the caught exception.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("NobleEnterBgUtil.java", NobleEnterBgUtil.class);
        defaultSvgaErrorPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace",
                "java.lang.Exception", "", "", "", "void"), 74);
        templateSvgaErrorPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace",
                "java.lang.Exception", "", "", "", "void"), 126);
    }

    /**
     * A null view or message returns silently and plays nothing.
     */
    public static void playNobleEnter(Context context, CommonChatUserJoinMessage message, SVGAView background) {

        if (background == null || message == null) {
            return;
        }

        int templateId = message.mStyleType;
        LiveTemplateModel.TemplateDetail template = TemplateManager.getInstance().getLiveTemplateById(String.valueOf(templateId));
        // For example, mStyleType 0 plays the default. So does a template whose type is "5", or an
        // id with no template. Only a positive id whose template has type "3" uses the template's
        // background path.
        if (templateId <= 0  || template == null || !"3".equals(template.getType())) {
            // 没有可用的模板，直接显示默认的svga
            showDefaultSvga(background, context);
        } else {
            // 正常使用模板情况
            showTemplateSvga(context, template.getBgImagePath(), background);
        }
    }

    /**
     * 拉取显示默认svga
     */
    public static void showDefaultSvga(SVGAView view, Context context) {
        SVGAParser parser = new SVGAParser(SVGAParser.ParseMode.Weak, context);
        try {
            // The catch covers only exceptions thrown by this call itself. Parse failures reported
            // later go to DefaultSvgaCallback.onError instead.
            parser.decodeFromAssets(DEFAULT_SVGA_PATH, new DefaultSvgaCallback(view));
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(defaultSvgaErrorPoint, null, e);
            try {
                e.printStackTrace();
            } finally {
                // Placed in finally so LogAspect is notified even if printing the stack trace
                // throws.
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }

            CustomToast.showDebugFailToast("加载默认svga出错");
        }
    }

    /**
     * 显示贵族自定义svga，如果失败则显示默认值
     */
    private static void showTemplateSvga(Context context, String url, SVGAView view) {

        // The view is configured before decoding, so these settings apply when the callback starts
        // playback. They also stay in place if the default SVGA is later loaded into the same
        // view.
        view.setLoops(0);
        view.setClearsAfterStop(false);
        view.setCallback(new SvgaLogCallback());

        SVGAParser parser = new SVGAParser(SVGAParser.ParseMode.Weak, context);
        // Returns null for an empty path. A missing or empty file surfaces as either a thrown
        // exception or onError, and both lead to showDefaultSvga.
        File templateFile = TemplateCache.getCacheFile(url);
        try {
            parser.decodeFromFile(templateFile, new NobleSvgaCallback(view, context));
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(templateSvgaErrorPoint, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }

            CustomToast.showDebugFailToast("贵族进场通知svga加载出错");
            // 用户私藏svga加载失败，直接加载默认svga
            showDefaultSvga(view, context);
        }
    }

    /**
     * These fields have no initializer, so declaring them after the static block does not reset
     * the values initJoinPoints assigned.
     */
    private static  JoinPoint.StaticPart defaultSvgaErrorPoint;
    private static  JoinPoint.StaticPart templateSvgaErrorPoint;
}
