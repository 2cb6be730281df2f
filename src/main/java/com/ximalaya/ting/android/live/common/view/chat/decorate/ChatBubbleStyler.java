/*
 * Styles a chat message TextView with a bubble background and text color chosen by the sender's
 * bubble type. applyMsgBackground is the entry point. It shows a bundled default drawable when the
 * bubble type is not positive or no template path is cached. Otherwise it looks for the bitmap in
 * ResourcePreloader's memory cache, then on disk through TemplateCache, and if both miss it queues
 * a background download while the default stays. Bitmaps carrying a nine-patch chunk become
 * NinePatchDrawables with padding from NinePatchChunk and the template's padding string. A Boolean
 * tag under LiveIds.LIVE_CONTENT_ID records whether the default drawable is currently on the view.
 */
package com.ximalaya.ting.android.live.common.view.chat.decorate;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.LiveIds;
import com.ximalaya.ting.android.live.common.lib.ResourcePreloader;
import com.ximalaya.ting.android.live.common.lib.TemplateManager;
import com.ximalaya.ting.android.live.common.lib.model.LiveTemplateModel;
import com.ximalaya.ting.android.live.common.lib.utils2.TemplateCache;
import com.ximalaya.ting.android.live.common.view.chat.constants.ChatColors;
import com.ximalaya.ting.android.live.common.view.chat.entity.MultiTypeChatMsg;
import com.ximalaya.ting.android.xmutil.XmLogger2;

public class ChatBubbleStyler {

    public static final String TAG = "ChatBgTextColorUtil";

    /**
     * Returns false only for a null view or message; both default paths return true, and a
     * template path returns applyCachedBackground's result.
     */
    @MainThread
    private static boolean applyBubbleBackground(Context context, TextView targetView, MultiTypeChatMsg chatMessage) {
        if (targetView == null || chatMessage == null) {
            return false;
        }

        if (chatMessage.getSenderBubbleType() <= 0) {
            setDefaultBackground(context, targetView, chatMessage);
            return true;
        }

        int bubbleType = chatMessage.getSenderBubbleType();
        XmLogger2.log(TAG, "setMsgBackground: " + "bubbleType:" + bubbleType +
                ", uid:" + chatMessage.getSenderUid() + ", nickname:" + chatMessage.getSenderName());
        // The bubble type is used as the template id; an empty cached path means no resource path
        // is known, so the default is shown instead.
        String bgPath = TemplateManager.getInstance().getCachedPathById(bubbleType);
        if (TextUtils.isEmpty(bgPath)) {
            setDefaultBackground(context, targetView, chatMessage);
            return true;
        }

        // Stores the path in the view's unkeyed tag slot, which is separate from the keyed
        // LIVE_CONTENT_ID flag used by the default and bitmap paths.
        targetView.setTag(bgPath);
        return applyCachedBackground(context, targetView, chatMessage, bgPath);
    }

    /**
     * Public entry point; a null message returns false without touching the view, and a null view
     * is rejected the same way one level down.
     */
    public static boolean applyMsgBackground(Context context, MultiTypeChatMsg chatItemData, TextView targetView) {
        if (chatItemData == null) {
            return false;
        }
        return applyBubbleBackground(context, targetView, chatItemData);
    }

    /**
     * Text color is applied before the flag check, so it is refreshed even when the background
     * itself is left as it is.
     */
    private static void setDefaultBackground(Context context, TextView vTxt, MultiTypeChatMsg chatMessage) {
        if (vTxt == null || chatMessage == null) return;
        applyMsgColor(vTxt, chatMessage);

        // A true flag means the default drawable is already set, so it is not loaded again;
        // applyBitmapBackground sets the flag to false after installing a template background.
        Object bgTag = vTxt.getTag(LiveIds.LIVE_CONTENT_ID);
        if (bgTag instanceof Boolean) {
            boolean isSetBg = (Boolean) bgTag;
            if (isSetBg) {
                return;
            }
        }

        Drawable drawable = loadDefaultDrawable(context);
        if (drawable != null) {
            XmLogger2.log(TAG, "setDefaultImg: ( " + vTxt.getWidth() + ", " + vTxt.getHeight() + ")");
            vTxt.setBackground(drawable);
            vTxt.setTag(LiveIds.LIVE_CONTENT_ID, true);
        }
    }

    /**
     * The template color wins only when the template exists, has a non-empty color and its type is
     * "2"; otherwise the message's own color or the default color is used.
     */
    private static void applyTextColor(TextView vTxt, MultiTypeChatMsg chatMessage) {
        XmLogger2.log(TAG, "setTextColor " + vTxt + ", " + chatMessage);
        if (vTxt == null || chatMessage == null) return;

        int bubbleType = chatMessage.getSenderBubbleType();
        if (bubbleType > 0) {
            LiveTemplateModel.TemplateDetail templateDetail = TemplateManager.getInstance().
                    getLiveTemplateById(String.valueOf(bubbleType));
            if (templateDetail != null
                    && !TextUtils.isEmpty(templateDetail.getTextColor())
                    && "2".equals(templateDetail.getType())) {
                String textColor = templateDetail.getTextColor();
                try {
                    // Colors stored without a leading # are accepted, so "FF8800" becomes
                    // "#FF8800"; an unparsable string falls back to the default color, not the
                    // message color.
                    if (!textColor.startsWith("#")) {
                        textColor = "#" + textColor;
                    }
                    XmLogger2.log(TAG, "setTextColor: " + textColor);
                    vTxt.setTextColor(Color.parseColor(textColor));
                } catch (Exception e1) {
                    e1.printStackTrace();
                    applyDefaultTextColor(vTxt);
                }
                return;
            }
        }
        applyMsgColor(vTxt, chatMessage);
    }

    /**
     * Returns null when the context is null or the resource lookup throws; setDefaultBackground
     * then leaves the background and flag unchanged.
     */
    private static Drawable loadDefaultDrawable(Context context) {
        Drawable drawable = null;
        if (context == null) {
            // 开启debug才弹Toast，防止崩溃
            CustomToast.showDebugFailToast("getDefaultBg 失败! Context 为空");
        } else {
            try {
                drawable = context.getResources().getDrawable(R.drawable.live_bg_ent_chat_room_content);
            } catch (Exception e) {
                e.printStackTrace();
                // 开启debug才弹Toast，防止崩溃
                CustomToast.showDebugFailToast(e.getMessage());
            }
        }

        return drawable;
    }

    /**
     * Returns true for a nine-patch bitmap and also when the bitmap is missing everywhere and a
     * download was queued; a plain bitmap yields false.
     */
    private static boolean applyCachedBackground(Context context, TextView vTxt, MultiTypeChatMsg chatMessage, String bgPath) {
        boolean isStrethch = false;

        Bitmap bitmap = ResourcePreloader.getInstance().getBitmap(bgPath);
        if (bitmap != null) { // 内存中有
            XmLogger2.log(TAG, "setBackgroundDrawable: 内存中有，直接设置url: " + bgPath);
            isStrethch = applyBitmapBackground(context, vTxt, bitmap, chatMessage);
        } else {
            XmLogger2.log(TAG, "setBackgroundDrawable: 内存中没有，去 disk 查询, url: " + bgPath);
            // The default is set before the disk lookup; if the disk also misses, it remains the
            // background for this call.
            setDefaultBackground(context, vTxt, chatMessage);

            bitmap = TemplateCache.loadBitmap(bgPath);
            if (bitmap != null) {
                isStrethch = cacheAndApplyBackground(context, vTxt, bitmap, chatMessage, bgPath);
            } else {
                XmLogger2.log(TAG, "setBackgroundFromDisk/setAvatarDecorate Disk not found: url "
                        + bgPath + ", go to download");
                ResourcePreloader.getInstance().preloadInBackground(bgPath);
                isStrethch = true;
            }
        }
        return isStrethch;
    }

    private static boolean cacheAndApplyBackground(Context context, @Nullable View targetView, Bitmap bitmap, MultiTypeChatMsg chatMessage,
                                                   String bgPath) {
        if (bitmap == null) {
            XmLogger2.log(TAG, "setBgAndPutToCache failed! Bitmap == null");
            return false;
        }
        // Putting the disk bitmap into the memory cache lets the next message with the same path
        // take the in-memory branch.
        ResourcePreloader.getInstance().putBitmap(bgPath, bitmap);
        return applyBitmapBackground(context, targetView, bitmap, chatMessage);
    }

    /**
     * Returns false on null input or null Resources, in which case the view is not changed.
     */
    private static boolean applyBitmapBackground(Context context, @Nullable View targetView, Bitmap bitmap, MultiTypeChatMsg chatMessage) {
        if (bitmap == null || targetView == null || chatMessage == null) {
            return false;
        }

        boolean stretchable = false;
        byte[] chunk = bitmap.getNinePatchChunk();
        Resources res = context != null ? context.getResources() : null;
        if (res == null) {
            return stretchable;
        }

        Drawable textBgDrawable;
        if (NinePatch.isNinePatchChunk(chunk)) {
            LiveTemplateModel.TemplateDetail templateDetail;
            XmLogger2.log(TAG, "是点九图");
            Rect padding = null;
            try {
                templateDetail = TemplateManager.getInstance().
                        getLiveTemplateById(String.valueOf(chatMessage.getSenderBubbleType()));
                // Padding is parse's paddingRect, or an empty Rect if parse returns null; a
                // missing template or an invalid chunk throws, is caught, and also yields an empty
                // Rect. A null template padding string is passed as "", which parse turns into its
                // default padding.
                padding = NinePatchChunk.parse(chunk, templateDetail.getPadding() == null ?
                        "" : templateDetail.getPadding()) == null ?
                        new Rect()
                        : NinePatchChunk.parse(chunk, templateDetail.getPadding()).paddingRect;
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            if (padding == null) {
                padding = new Rect();
            }
            textBgDrawable = new NinePatchDrawable(res, bitmap, chunk, padding, null);
            stretchable = true;
        } else {
            textBgDrawable = new BitmapDrawable(res, bitmap);
            XmLogger2.log(TAG, "不是点九图");
        }

        targetView.setBackground(textBgDrawable);
        // Clearing the flag makes the next setDefaultBackground call install the default drawable
        // again instead of skipping it.
        targetView.setTag(LiveIds.LIVE_CONTENT_ID, false);
        // Only TextViews receive the template text color; other views get just the background.
        if (targetView instanceof TextView) {
            applyTextColor((TextView) targetView, chatMessage);
        }
        return stretchable;
    }

    /**
     * A nonzero mColor wins; a zero color, or a null message whose field access throws and is
     * caught, falls back to the default color.
     */
    private static void applyMsgColor(TextView vTxt, MultiTypeChatMsg chatMessage) {
        if (vTxt == null) {
            return;
        }
        try {
            if (chatMessage.mColor != 0) {
                vTxt.setTextColor(chatMessage.mColor);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        applyDefaultTextColor(vTxt);
    }

    private static void applyDefaultTextColor(TextView vTxt) {
        if (vTxt == null) {
            return;
        }
        vTxt.setTextColor(ChatColors.DEFAULT_TEXT_COLOR);
    }
}
