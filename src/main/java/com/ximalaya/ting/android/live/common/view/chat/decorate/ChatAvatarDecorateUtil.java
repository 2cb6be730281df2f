/*
 * Chooses and shows the decoration drawn over a chat avatar for a live-room message.
 * setAvatarDecorate looks up the decoration's local path by hanger type, stores that path as the
 * view's tag, and then takes one of two paths. GIF and WebP files become animated frame sequences,
 * served from an in-memory cache or decoded from disk by AvatarLoadTask. Other images are
 * downloaded as bitmaps into AvatarDownloadCallback. The asynchronous steps compare the tag with
 * their URL and drop results for a view that has moved on.
 */
package com.ximalaya.ting.android.live.common.view.chat.decorate;

import android.content.Context;
import android.support.rastermill.FrameSequence;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;

import androidx.annotation.MainThread;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.XmPictureUrlUtil;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.LiveIds;
import com.ximalaya.ting.android.live.common.lib.ResourcePreloader;
import com.ximalaya.ting.android.live.common.lib.TemplateManager;
import com.ximalaya.ting.android.live.common.lib.utils2.TemplateCache;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper.Logger2;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.IAnchorLiveMessage;
import com.ximalaya.ting.android.live.common.view.widget.AvatarDecorateImageView;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ChatAvatarDecorateUtil {

    public static final String TAG = "ChatAvatarDecorateUtil";
    /**
     * Read from resources the first time it is zero and a context is available. Here it is only
     * logged.
     */
    private static int avatarSize;
    /**
     * Holds decoded sequences by URL. FrameSequenceCache does not override sizeOf, so each entry
     * counts as one and at most 10 are kept. It is written by the background decode and read on
     * the main thread.
     */
    private static LruCache<String, FrameSequence> frameCache = new FrameSequenceCache(10);

    /**
     * Uses INVISIBLE rather than GONE, so a hidden decoration keeps its space in the layout.
     */
    static void hideViews(View ...views) {
        UIStateUtil.setVisibility(View.INVISIBLE, views);
    }
    
    /**
     * 设置聊天消息头像的挂饰
     * @param context 上下文
     * @param messageInfo 消息
     * @param avatarView 头像挂饰视图
     */
    @MainThread
    public static void setAvatarDecorate(Context context,
                                         IAnchorLiveMessage messageInfo,
                                         AvatarDecorateImageView avatarView) {

        if (avatarSize == 0 && context != null && context.getResources() != null) {
            avatarSize = context.getResources().getDimensionPixelSize(R.dimen.live__avatar_decorate);
        }

        if (avatarView == null) {
            return;
        }
        if (messageInfo != null) {
            Logger2.log("dbg-66 setAvatarDecorate " + avatarView.getWidth() + ", " + avatarView.getHeight() + ",  " + avatarSize);
            int hangerType = messageInfo.getHangerType();
            avatarView.setAvatarInfo(messageInfo.getNickName(), messageInfo.getData());
            // A hanger type of zero or less means no decoration, so the view is hidden. The
            // nickname and data above are still applied first.
            if (hangerType <= 0) {
                hideViews( avatarView);
                return;
            }
            if (LiveIds.avatarDecorateSize <= 0 && context != null) {
                LiveIds.avatarDecorateSize = 110;
            }
            String formatUrl = TemplateManager.getInstance().getCachedPathById(hangerType);
            // If no local path is cached for this type, nothing can be shown now, so the view is
            // hidden.
            if (TextUtils.isEmpty(formatUrl)) {
                hideViews( avatarView);
                return;
            }
            logAvatar("setAvatarDecorate: formatUrl: " + formatUrl);
            // The tag must be set before any asynchronous load starts, because
            // AvatarDownloadCallback and AvatarSetTask compare it with their URL.
            avatarView.setTag(formatUrl);
            String fileSuffix = XmPictureUrlUtil.getFileSuffix(formatUrl);
            // A suffix of gif or webp, in any letter case, selects the animated path. Any other
            // suffix is downloaded as a still bitmap.
            if ("gif".equalsIgnoreCase(fileSuffix) || "webp".equalsIgnoreCase(fileSuffix)) {
                showFrameSequence(context, avatarView, formatUrl);
            } else {
                ImageManager.from(context).downloadBitmap(formatUrl, new AvatarDownloadCallback(avatarView));
            }
        }
    }

    private static void showFrameSequence(Context context, AvatarDecorateImageView avatarView, String formatUrl) {
        if (avatarView == null) {
            return;
        }
        // A cache hit is shown at once and the method returns. If building the drawable throws,
        // the code falls through and reloads from disk.
        FrameSequence frameSequence = frameCache.get(formatUrl);
        if (frameSequence != null) {
            UIStateUtil.showViews(avatarView);
            Logger2.log("dbg-66 frameSequence width " + frameSequence.getWidth() + ", " + frameSequence.getHeight() + ",  after: " + frameSequence.getWidth() + ", " + frameSequence.getHeight());
            try {
                avatarView.setImageDrawable(new AvatarDecorateImageView.AvatarFrameDrawable(frameSequence));
                return;
            } catch (Exception e) {
                LiveHelper.printException(e);
            }
        } else {
            // On a miss the view stays invisible until the background decode posts a result.
            hideViews(avatarView);
        }
        File fileByUrl = TemplateCache.getCacheFile(formatUrl);
        // The file is decoded off the main thread. If it is not on disk yet, only a background
        // preload is requested and this call shows nothing.
        if (fileByUrl != null && fileByUrl.exists()) {
            logAvatar("setBackgroundFromDisk,  本地有，直接设置");
            loadAvatarAsync(context, avatarView, fileByUrl, formatUrl);
        } else {
            logAvatar( "setBackgroundFromDisk/setAvatarDecorate Disk not found: url " + formatUrl + ", go to download");
            ResourcePreloader.getInstance().preloadInBackground(formatUrl);
        }
    }

    private static void loadAvatarAsync(Context context, View avatarView, File fileByUrl, String formatUrl) {
        MyAsyncTask.execute(new AvatarLoadTask(fileByUrl, formatUrl, avatarView, context));
    }

    public static void logAvatar(String log) {
        Logger2.log(TAG + ": " + log);
    }

    /**
     * Decodes the whole file into a FrameSequence, stores it in frameCache under the URL so later
     * calls skip the disk, and wraps it in a drawable. Any exception returns null, which
     * AvatarLoadTask takes as the cue to fall back to ImageManager. The stream is closed in every
     * case.
     */
    public static AvatarDecorateImageView.AvatarFrameDrawable decodeFrameSequence(String url, File file) {
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            FrameSequence frameSequence = FrameSequence.decodeStream(inputStream);
            frameCache.put(url, frameSequence);
            return new AvatarDecorateImageView.AvatarFrameDrawable(frameSequence);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
