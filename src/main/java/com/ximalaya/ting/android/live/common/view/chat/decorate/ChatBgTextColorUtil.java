/*
 * Styles a chat message TextView by choosing its bubble background and text color from the
 * message's bubble type. A type of zero or less, or a type with no cached template path, gets the
 * default bubble and the message's own color. Otherwise the template image is looked up in
 * ResourcePreloader's memory cache, then on disk through TemplateCache. If found, it is set as a
 * nine-patch or plain drawable and the template's text color is applied. A flag under the
 * pendingId tag records whether the default bubble is currently set, so it is not set twice.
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
import com.ximalaya.ting.android.live.common.lib.utils2.TemplateCache;
import com.ximalaya.ting.android.live.common.lib.model.LiveTemplateModel;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.holder.AnchorLiveTextItem;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.IAnchorLiveMessage;
import com.ximalaya.ting.android.xmutil.XmLogger2;

public class ChatBgTextColorUtil {
    
    public static final String TAG = "ChatBgTextColorUtil";

    /**
     * 设置聊天内容气泡样式，字体颜色
     * @param context 上下文
     * @param information 聊天消息实体
     * @param itemView 消息项视图
     */
    public static boolean setMsgBackground(Context context,
                                           IAnchorLiveMessage information,
                                           TextView itemView) {
        // A null message does nothing and returns false. A null view is checked in
        // applyBubbleStyle.
        if (information == null) {
            return false;
        }
        return applyBubbleStyle(context, itemView, information);
    }

    /**
     * 应用气泡样式到消息项
     * 根据消息的气泡类型，加载气泡背景或应用默认样式
     *
     * @param context 上下文
     * @param itemView 消息项视图
     * @param information 聊天消息实体
     * @return 视图或消息为空时为 false，否则为设置背景的结果
     */
    @MainThread
    private static boolean applyBubbleStyle(Context context, TextView itemView, IAnchorLiveMessage information) {
        if (itemView == null || information == null) {
            return false;
        }
        int bubbleType = information.getBubbleType();
        // This branch handles messages with no bubble. Like a type whose template path is not
        // cached yet, it gets the default bubble and the message color and returns true.
        if (bubbleType <= 0) {
            setDefaultBackground(context, itemView, information);
            setTextColorFromMessage(itemView, information);
            return true;
        } else {
            XmLogger2.log(TAG, "setMsgBackground: bubbleType:" + bubbleType + ", uid:" + information.getUid() + ", nickname:" + information.getNickName());
            String formatUrl = TemplateManager.getInstance().getCachedPathById(bubbleType);
            if (TextUtils.isEmpty(formatUrl)) {
                setDefaultBackground(context, itemView, information);
                setTextColorFromMessage(itemView, information);
                return true;
            } else {
                // pendingId is a separate keyed tag, so setting this plain tag leaves the
                // default-bubble flag untouched.
                itemView.setTag(formatUrl);
                return setBackgroundFromUrl(context, itemView, information, formatUrl);
            }
        }
    }

    /**
     * 设置默认背景图。
     * 使用视图的tag系统来标记是否是默认样式，避免重复设置
     *
     * @param context 上下文
     * @param itemView 消息项视图
     * @param information 聊天消息实体
     */
    private static void setDefaultBackground(Context context, TextView itemView, IAnchorLiveMessage information) {
        if (itemView == null || information == null) {
            return;
        }
        // The keyed tag is true only after this method sets the default, and setBackgroundBitmap
        // resets it to false. Switching back from a template bubble therefore applies the default
        // again.
        Object tag = itemView.getTag(LiveIds.pendingId);
        // 如果已经是默认样式，直接返回避免重复设置
        if (tag instanceof Boolean && ((Boolean) tag)) {
            return;
        }
        Drawable defaultBg = getDefaultBackground(context);
        // If the drawable cannot be loaded, the flag stays unset and the next call tries again.
        if (defaultBg != null) {
            XmLogger2.log(TAG, "setDefaultImg: ( " + itemView.getWidth() + ", " + itemView.getHeight()+ ")");
            itemView.setBackground(defaultBg);
            itemView.setTag(LiveIds.pendingId, true);
        }
    }

    /**
     * 根据模板为消息文本视图设置文字颜色。
     * 优先使用模板中的文字颜色，模板不可用时使用消息中的颜色
     *
     * @param itemView TextView 视图项
     * @param info 消息内容的 info
     */
    private static void setTextColorFromTemplate(TextView itemView, IAnchorLiveMessage info) {
        XmLogger2.log(TAG, "setTextColor " + itemView + ", " + info);
        if (itemView == null || info == null) {
            return;
        }
        int bubbleType = info.getBubbleType();
        // Messages without a bubble keep their own color.
        if (bubbleType <= 0) {
            setTextColorFromMessage(itemView, info);
            return;
        }
        LiveTemplateModel.TemplateDetail detail = TemplateManager.getInstance().getLiveTemplateById(String.valueOf(bubbleType));
        // Only a template of type "2" with a non-empty text color overrides the message color. A
        // value without a leading # gets one, so "FF8800" becomes "#FF8800" before
        // Color.parseColor. A value that cannot be parsed falls back to the default color, not the
        // message color.
        if (detail != null && !TextUtils.isEmpty(detail.getTextColor()) && "2".equals(detail.getType())) {
            String textColor = detail.getTextColor();
            try {
                if (!textColor.startsWith("#")) {
                    textColor = "#" + textColor;
                }
                XmLogger2.log(TAG, "setTextColor: " + textColor);
                itemView.setTextColor(Color.parseColor(textColor));
            } catch (Exception e) {
                e.printStackTrace();
                setDefaultTextColor(itemView);
            }
        } else {
            setTextColorFromMessage(itemView, info);
        }
    }

    private static Drawable getDefaultBackground(Context context) {
        // Without a context no drawable can be loaded. A debug toast reports this and null is
        // returned, which leaves the view unchanged.
        if (context == null) {
            CustomToast.showDebugFailToast("getDefaultBg 失败! Context 为空");
            return null;
        }
        Drawable drawable = null;
        try {
            drawable = context.getResources().getDrawable(R.drawable.live_bg_chat_room_content);
        } catch (Exception e) {
            e.printStackTrace();
            CustomToast.showDebugFailToast(e.getMessage());
        }
        return drawable;
    }

    /**
     * 从 URL 加载背景图。
     * 该方法协调多级缓存策略：优先从内存缓存获取，然后从磁盘缓存，最后异步下载。
     *
     * @param context 应用的上下文
     * @param itemView 消息内容的 View
     * @param information 聊天消息实体
     * @param formatUrl image的 url
     * @return 设置的图为点九图或转去下载时返回 true，否则返回 false
     */
    private static boolean setBackgroundFromUrl(Context context, TextView itemView, IAnchorLiveMessage information, String formatUrl) {
        // A memory hit returns the nine-patch result of setBackgroundBitmap, so a plain bitmap
        // yields false here.
        Bitmap bitmap = ResourcePreloader.getInstance().getBitmap(formatUrl);
        if (bitmap != null) {
            XmLogger2.log(TAG, "setBackgroundDrawable: 内存中有，直接设置" + "url: " + formatUrl);
            return setBackgroundBitmap(context, itemView, bitmap, information);
        } else {
            XmLogger2.log(TAG, "setBackgroundDrawable: 内存中没有，去 disk 查询, url: " + formatUrl);
            // The default bubble goes up first so the message has a background during the disk
            // read, which runs on the calling thread.
            setDefaultBackground(context, itemView, information);
            Bitmap diskBitmap = TemplateCache.loadBitmap(formatUrl);
            if (diskBitmap != null) {
                return cacheAndSetBackground(context, itemView, diskBitmap, information, formatUrl);
            } else {
                XmLogger2.log(TAG, "setBackgroundFromDisk/setAvatarDecorate Disk not found: url " + formatUrl + ", go to download¬");
                // When neither cache has the image, only a background preload is requested, and
                // the method still returns true.
                ResourcePreloader.getInstance().preloadInBackground(formatUrl);
            }
        }
        return true;
    }

    /**
     * 缓存位图并设置为视图背景。
     * 将位图放入内存缓存，然后应用到视图作为背景。
     *
     * @param context 应用的 context
     * @param itemView 背景可以设置的视图（可以为空）
     * @param bitmap 要设置的位图
     * @param information 消息信息
     * @param formatUrl 用作缓存键的 Url
     * @return 如果位图是九宫格图则为 true，否则为 false
     */
    private static boolean cacheAndSetBackground(Context context, @Nullable View itemView, Bitmap bitmap, IAnchorLiveMessage information, String formatUrl) {
        // A null bitmap is neither cached nor set, and false is returned.
        if (bitmap == null) {
            XmLogger2.log(TAG, "setBgAndPutToCache failed! Bitmap == null");
            return false;
        }
        // Putting the disk bitmap in the memory cache lets the next call for this URL take the
        // memory branch.
        ResourcePreloader.getInstance().putBitmap(formatUrl, bitmap);
        return setBackgroundBitmap(context, itemView, bitmap, information);
    }

    /**
     * 将位图设置为可绘制背景。
     * 自动检测是否为九宫格（Nine-Patch）图片并应用相应的背景绘制。
     *
     * @param context 应用的 context
     * @param itemView 可设置视图的 view（可以为空）
     * @param bitmap 要显示的位图
     * @param information 信息对象
     * @return 如果检测到九宫格图片则为 true，否则为 false
     */
    private static boolean setBackgroundBitmap(Context context, @Nullable View itemView, Bitmap bitmap, IAnchorLiveMessage information) {
        if (bitmap == null || itemView == null) {
            return false;
        }
        byte[] chunk = bitmap.getNinePatchChunk();
        Resources resources = null;
        if (context != null) {
            resources = context.getResources();
        }
        // Without resources no drawable can be built, so the view is left as it was and false is
        // returned.
        if (resources == null) {
            return false;
        }
        boolean isNinePatch;
        Drawable bgDrawable;
        // isNinePatchChunk checks that the bitmap carries valid nine-patch data, which lets the
        // image stretch around the text. The empty Rect gives the drawable zero padding.
        if (NinePatch.isNinePatchChunk(chunk)) {
            XmLogger2.log(TAG, "是点九图");
            isNinePatch = true;
            bgDrawable = new NinePatchDrawable(resources, bitmap, chunk, new Rect(), null);
        } else {
            bgDrawable = new BitmapDrawable(resources, bitmap);
            isNinePatch = false;
            XmLogger2.log(TAG, "不是点九图");
        }
        itemView.setBackground(bgDrawable);
        // Clearing the flag tells setDefaultBackground that the default is no longer shown.
        itemView.setTag(LiveIds.pendingId, false);
        // The text color for a template bubble is updated here. applyBubbleStyle sets it when it
        // applies the default bubble.
        if (itemView instanceof TextView) {
            setTextColorFromTemplate(((TextView) itemView), information);
        }
        return isNinePatch;
    }

    /**
     * 优先使用消息中的颜色，否则应用默认颜色。
     *
     * @param itemView TextView 的 view
     * @param info 用于颜色提取的消息信息
     */
    private static void setTextColorFromMessage(TextView itemView, IAnchorLiveMessage info) {
        if (itemView == null) {
            return;
        }
        try {
            // A color of 0 is treated as unset, so the default color is used instead. A null info
            // throws inside the try and also ends at the default.
            if (info.getTextColor() != 0) {
                itemView.setTextColor(info.getTextColor());
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setDefaultTextColor(itemView);
    }

    private static void setDefaultTextColor(TextView view) {
        if (view != null) {
            view.setTextColor(AnchorLiveTextItem.DEFAULT_TEXT_COLOR);
        }
    }
}
