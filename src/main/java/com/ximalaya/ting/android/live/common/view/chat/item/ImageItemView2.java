/*
 * Renders an image chat message: a sender line above an image whose display size comes from
 * dimensions in the message content, plus progress and failure indicators driven by the send
 * status. bindData colours and fills the text. loadImage then parses an ImageInfo, sizes the image
 * view, and picks a loading route. Gif and local urls go straight to displayImage3, while http
 * urls first ask PictureClipper for a clipped address. Layout changes are posted through
 * mainHandler, and the static size limits are shared by every instance.
 */
package com.ximalaya.ting.android.live.common.view.chat.item;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.view.chat.BaseItemView;
import com.ximalaya.ting.android.live.common.view.chat.ChatForegroundImageView;
import com.ximalaya.ting.android.live.common.view.chat.LongClickLinkMovementMethod;
import com.ximalaya.ting.android.live.common.view.chat.constants.ChatColors;
import com.ximalaya.ting.android.live.common.view.chat.entity.ImageInfo;
import com.ximalaya.ting.android.live.common.view.chat.entity.MultiTypeChatMsg;
import com.ximalaya.ting.android.live.common.view.chat.picture.PictureClipper;
import com.ximalaya.ting.android.live.common.view.chat.tag.TagSpanUtil;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.net.URLEncoder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ImageItemView2 extends BaseItemView<MultiTypeChatMsg> {
    /**
     * Pixel size limits shared by all instances; they stay 0 until the first constructed instance
     * converts them from dp, which always happens before any computeImageSize call.
     */
    protected static int maxWidth;
    protected static int defaultWidth;
    protected static int minWidth;
    protected static int minHeight;
    /**
     * Join point descriptions for the two caught exceptions in loadImage, built once in the static
     * initializer and handed to LogAspect.
     */
    private static JoinPoint.StaticPart sizeParseErrorPart = null;
    private static JoinPoint.StaticPart clipRequestErrorPart = null;

    private CharSequence contentText;
    /**
     * Handler on the main looper, so layout updates run on the UI thread whatever thread asks for
     * them.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    static {
        initStaticParts();
    }

    public ImageItemView2(ViewGroup parent, int layoutResId) {
        super(parent, layoutResId);
        // maxWidth doubles as the not-yet-set flag. 200, 170, 100 and 80 dp are converted once,
        // using the first instance's context.
        if (maxWidth == 0) {
            maxWidth = BaseUtil.dp2px(getContext(), 200);
            defaultWidth = BaseUtil.dp2px(getContext(), 170);
            minWidth = BaseUtil.dp2px(getContext(), 100);
            minHeight = BaseUtil.dp2px(getContext(), 80);
        }
    }

    private static void initStaticParts() {
        Factory factory = new Factory("ImageItemView.java", ImageItemView2.class);
        sizeParseErrorPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 233);
        clipRequestErrorPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 277);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_chatlist_item_img;
    }

    @Override
    public void bindData(MultiTypeChatMsg data, int position) {
        // A colour of 0 counts as unset, so the default chat text colour is used instead.
        int color = data.mColor;
        if (color != 0) {
            setTextColor3(R.id.live_tv_content, color);
        } else {
            setTextColor3(R.id.live_tv_content, ChatColors.DEFAULT_TEXT_COLOR);
        }
        setVisible(R.id.live_tv_content, true);

        // The text starts as an empty expanded string, so the only text shown beside the image is
        // the sender prefix added below.
        contentText = TagSpanUtil.expandEmoticons(getContext(), "");

        if (data.mSender != null) {
            contentText = TagSpanUtil.buildSenderPrefixed(getContext(), data, contentText, new ImageDisplayCallback2(this, position),
                    isRecyclable(), isTransient());
        }

        final String content = data.mMsgContent;
        // Empty content means there is no image, so the image view is hidden and loadImage is not
        // called.
        if (TextUtils.isEmpty(content)) {
            setGone(R.id.live_img_content, true);
        } else {
            setVisible(R.id.live_img_content, true);
            loadImage(data, position);
        }
        setText2(R.id.live_tv_content, contentText);
        setTextTouchListener(R.id.live_tv_content, LongClickLinkMovementMethod.getInstance());
        updateSendStatus(data);

        findViewById(R.id.live_send_status).setOnClickListener(new ImageFailedClickListener(this));
        findViewById(R.id.live_img_content).setOnClickListener(new ImageClickListener(this));
    }

    /**
     * Maps the send status to indicators: 0 shows the progress spinner, 2 shows the failure
     * marker, and 1 or any other value hides both.
     */
    private void updateSendStatus(MultiTypeChatMsg data) {
        switch (data.mSendStatus) {
            case 0:
                setVisible(R.id.live_progress, true);
                setVisible(R.id.live_send_status, false);
                break;

            case 1:
                setVisible(R.id.live_progress, false);
                setVisible(R.id.live_send_status, false);
                break;

            case 2:
                setVisible(R.id.live_progress, false);
                setVisible(R.id.live_send_status, true);
                break;

            default:
                setVisible(R.id.live_progress, false);
                setVisible(R.id.live_send_status, false);
                break;
        }
    }

    private void loadImage(MultiTypeChatMsg data, int position) {
        // Nothing is loaded when the content is empty or does not parse into an ImageInfo.
        if (data == null || TextUtils.isEmpty(data.mMsgContent)) {
            return;
        }
        LiveHelper.Logger2.log("bitmap size, getQueryParameter: " + data.mMsgContent);
        String content = data.mMsgContent;
        ImageInfo imageInfo = parseImageInfo(content);
        if (imageInfo == null) {
            return;
        }

        int width = imageInfo.getWidth();
        int height = imageInfo.getHeight();
        String url = imageInfo.getUrl();

        // Passed on to ImageSizeCallback. When it stays false, the view is sized from the loaded
        // bitmap instead.
        boolean isAlreadySetSize = false;

        try {
            LiveHelper.Logger2.log("bitmap size, getQueryParameter: " + width + ", " + height);
            // Only positive dimensions are used. Otherwise width and height keep their parsed
            // values and the view is sized after loading. Example: 600x300 gives rate 0.5.
            if (width > 0 && height > 0) {
                float rate = (float) height / width;
                LiveHelper.Logger2.log("bitmap size, height/width = " + rate);

                int[] imageSize = computeImageSize(rate, width, height, data.isScreenLand);
                width = imageSize[0];
                height = imageSize[1];
                setImageLayoutParams(width, height);
                isAlreadySetSize = true;

                if (data.mMsgContent.contains(".gif")) {
                    removeWidthAndHeight(data.mMsgContent);
                }
            }
        } catch (Exception e) {
            // Debug builds rethrow so sizing errors surface; release builds only print and log the
            // exception.
            if (ConstantsOpenSdk.isDebug) {
                throw e;
            } else {
                JoinPoint joinPoint = Factory.makeJP(sizeParseErrorPart, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.aspectOf().afterPrintException(joinPoint);
                }
            }
        }

        // A url containing .gif is matched before the http test, so gif urls never go through the
        // clipping request.
        if (!TextUtils.isEmpty(url) && url.contains(".gif")) {
            displayImage3(data, url, width, height, position, isAlreadySetSize);
        } else if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            try {
                // The url is UTF-8 encoded before being sent as coverPath. That encoded string is
                // also PictureClipper's cache key, while the callback receives the raw url.
                PictureClipper.clipPicture(URLEncoder.encode(url, "UTF-8"), width, height, new ImageUrlCallback(this, data, url, width, height, position, isAlreadySetSize));
            } catch (Exception e) {
                JoinPoint joinPoint = Factory.makeJP(clipRequestErrorPart, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.aspectOf().afterPrintException(joinPoint);
                }
            }
        } else if (!TextUtils.isEmpty(url) && url.startsWith("file:///")) {
            displayImage3(data, removeWidthAndHeight(url), width, height, position, isAlreadySetSize);
        } else {
            // Any other url takes the same path, including an empty one, which
            // removeWidthAndHeight turns into an empty string.
            displayImage3(data, removeWidthAndHeight(url), width, height, position, isAlreadySetSize);
        }
    }

    /**
     * Posts the resize instead of applying it directly, so it always runs on the main thread. It
     * does nothing when the image view or its layout params are missing.
     */
    final void setImageLayoutParams(int imageWidth, int imageHeight) {
        ChatForegroundImageView imgContent = (ChatForegroundImageView) findViewById(R.id.live_img_content);
        if (imgContent == null) {
            return;
        }

        LiveHelper.Logger2.log("bitmap size, setImageViewLayoutParams: " + imageWidth + ", " + imageHeight);

        ViewGroup.LayoutParams layoutParams = imgContent.getLayoutParams();
        if (layoutParams != null) {
            mainHandler.post(new ImageLayoutRunnable(this, layoutParams, imageWidth, imageHeight, imgContent));
        }
    }

    /**
     * @param currentWidth  处理的尺寸
     * @param defaultHeight 上限值
     * @return 超过上限时返回上限值, 否则返回WRAP_CONTENT
     */
    final int clampWidth(int currentWidth, int defaultHeight) {
        // Example with a limit of 170 px: 120 gives WRAP_CONTENT and 400 gives 170.
        if (currentWidth <= defaultHeight) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            return defaultHeight;
        }
    }

    ImageInfo parseImageInfo(String jsonString) {
        // Empty content returns null without calling ImageInfo.parse.
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        return ImageInfo.parse(jsonString);
    }

    /**
     * Chooses the view size from the height/width ratio. Ratios up to 0.4 get maxWidth by
     * minHeight. Up to 1, the width is defaultWidth and the height scales: with defaultWidth at
     * 510 px, 600x300 becomes 510x255. Up to 1.8, the height is defaultWidth and the width scales.
     * Taller images get minWidth by defaultWidth.
     */
    protected int[] computeImageSize(float rate, int width, int height, boolean isScreenLand) {
        int desWidth;
        int desHeight;
        if (rate <= 0.4) {
            desWidth = ImageItemView2.maxWidth;
            desHeight = ImageItemView2.minHeight;
        } else if (rate <= 1) {
            desWidth = defaultWidth;
            desHeight = (int) ((double) height * 1.0 * desWidth / width);
        } else if (rate <= 1.8) {
            desHeight = defaultWidth;
            desWidth = (int) ((double) width * 1.0 * desHeight / height);
        } else {
            desHeight = defaultWidth;
            desWidth = minWidth;
        }
        return new int[]{desWidth, desHeight};
    }

    void displayImage3(MultiTypeChatMsg data, String imageUrl, int desWidth, int desHeight,
                               int position, final boolean isAlreadySetImageViewSize) {
        ChatForegroundImageView imgContent = (ChatForegroundImageView) findViewById(R.id.live_img_content);
        if (imgContent == null) {
            return;
        }
        // The load uses a loading placeholder and the target size, and attaches ImageSizeCallback
        // plus a DownscaleTransform keyed by this url.
        ImageManager.from(getContext()).displayImage(imgContent, imageUrl, R.drawable.live_bg_ent_img_loading,
                desWidth, desHeight, new ImageSizeCallback(this, isAlreadySetImageViewSize, imgContent), new DownscaleTransform(this, imageUrl));
        updateSendStatus(data);
        // Status 0 (sending) gets a translucent dark overlay and half alpha. Statuses 1 and 2
        // restore full opacity, and other values leave the view as it is.
        switch (data.mSendStatus) {
            case 0:
                imgContent.setForeground(new ColorDrawable(Color.parseColor("#33000000")));
                imgContent.setImageAlpha(128);
                break;
            case 1:
            case 2:
                imgContent.setForeground(new ColorDrawable(Color.TRANSPARENT));
                imgContent.setImageAlpha(255);
                break;
            default:
                break;
        }
    }

    private String removeWidthAndHeight(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        int widthIndex = url.indexOf("?width");
        if (widthIndex > 0) {
            url = url.substring(0, widthIndex);
        }

        if (url.startsWith("file:///")) {
            return url.substring("file:///".length());
        } else {
            return url;
        }
    }
}
