/*
 * Binds a picture chat message into a list row. It reads the display URL and sizes the ImageView
 * from its width and height query parameters. It then picks a load path: a GIF display URL, a
 * remote http source clipped through PictureClipper with a GiftDataCallback, a file URI, or a
 * plain local path. The non-remote paths go through displayImage2, which loads through
 * ImageManager and wires click, long-click, send-status styling and trace data. Exceptions are
 * printed and reported through LogAspect, except that the outer parse failure is rethrown when
 * ConstantsOpenSdk.isDebug is set.
 */
package com.ximalaya.ting.android.live.common.view.chat.anchorlive.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.PictureMessage;
import com.ximalaya.ting.android.live.common.view.chat.picture.PictureClipper;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.net.URLEncoder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AnchorLiveImgViewItem extends AnchorLiveSendItem<PictureMessage> {

    /**
     * Tag for every XmLogger2 call in this holder.
     */
    static final String TAG7 = AnchorLiveImgViewItem.class.getCanonicalName();
    /**
     * Looked up once in the constructor from R.id.live_content; all sizing, loading, styling and
     * listeners in this class target this view.
     */
    final ImageView imageView;

    public AnchorLiveImgViewItem(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
        this.imageView = (ImageView)findViewById(R.id.live_content);
    }


    @Override
    public void bind(PictureMessage message, int position) {
        // The base bind runs first, then the picture-specific loading.
        super.bind(message, position);
        showImageMessage(message, position);
    }

    private void showImageMessage(PictureMessage data, int position) {
        XmLogger2.log(TAG7, "showImageMsg, SmallPic: " + data.getDisplayUrl() + ", position: " + position);
        String urlStr = data.getDisplayUrl();
        // With an empty display URL nothing is sized or loaded, so the ImageView keeps its current
        // content and listeners.
        if (TextUtils.isEmpty(urlStr)) {
            return;
        }
        // w and h stay 0 when the size parameters are missing or invalid, and those zeros are what
        // reach PictureClipper or ImageManager.
        int w = 0;
        int h = 0;
        // Records whether the view's layout params were resized; the flag is handed on to
        // GiftDataCallback or ImgDisplayCallback.
        boolean mIsSetImageViewSize = false;
        try {
            Uri uri = Uri.parse(urlStr);
            String widthStr = uri.getQueryParameter("width");
            String heightStr = uri.getQueryParameter("height");
            XmLogger2.log(TAG7, "showImageMsg, bitmap size, getQueryParameter: " + widthStr + ", " + heightStr);
            if (!TextUtils.isEmpty(widthStr) && !TextUtils.isEmpty(heightStr)) {
                Float bitW = null;
                Float bitH = null;
                // A parse failure leaves bitW and bitH null, so the size check below skips
                // resizing; the error is reported under pointShowBitmapError.
                try {
                    bitW = Float.valueOf(widthStr);
                    bitH = Float.valueOf(heightStr);
                } catch (Exception e) {
                    JoinPoint joinPoint = Factory.makeJP(pointShowBitmapError, this, e);
                    try {
                        e.printStackTrace();
                    } finally {
                        LogAspect.aspectOf().afterPrintException(joinPoint);
                    }
                }
                // Sizing happens only when both parsed values are positive.
                if (bitW != null && bitW > 0 && bitH != null && bitH > 0) {
                    w = bitW.intValue();
                    h = bitH.intValue();
                    // The height/width ratio picks one of four boxes. For example, width=400 and
                    // height=300 give 0.75, which takes the second branch.
                    float hwRatio = (float) h / w;
                    XmLogger2.log(TAG7, "showImageMsg, bitmap size, height/width = " + hwRatio);
                    // Very wide images (ratio ≤ 0.4) get a fixed maxContentWidth × minWidth box.
                    if (hwRatio <= 0.4d) {
                        w = AnchorLiveBaseViewItem.maxContentWidth;
                        h = AnchorLiveBaseViewItem.minWidth;
                    } else if (hwRatio <= 1f) {
                        // Up to square, the width is pinned to mediumWidth and the height is
                        // scaled. h is computed before w is overwritten because it needs the
                        // original w: 400×300 gives h = 300·mediumWidth/400 = 0.75·mediumWidth.
                        h = (int) (h * 1.0 * AnchorLiveBaseViewItem.mediumWidth / w);
                        w = AnchorLiveBaseViewItem.mediumWidth;
                    } else if (hwRatio <= 1.8d) {
                        // For ratios up to 1.8, the height is pinned to mediumWidth and the width
                        // is scaled: 300×500 gives w = 300·mediumWidth/500 = 0.6·mediumWidth.
                        w = (int) (w * 1.0 * AnchorLiveBaseViewItem.mediumWidth / h);
                        h = AnchorLiveBaseViewItem.mediumWidth;
                    } else {
                        // Taller images (ratio above 1.8) get a fixed narrowWidth × mediumWidth
                        // box.
                        w = AnchorLiveBaseViewItem.narrowWidth;
                        h = AnchorLiveBaseViewItem.mediumWidth;
                    }
                    setImageViewSize(imageView, w, h);
                    mIsSetImageViewSize = true;
                    if (urlStr.contains(".gif")) {
                        urlStr = trimImagePath(urlStr);
                    }
                }
            }
        } catch (Exception e) {
            // Debug builds rethrow any failure; other builds print it, report it under
            // pointShowBitmapFailure and continue with whatever w, h and urlStr were reached.
            if (ConstantsOpenSdk.isDebug) {
                throw e;
            } else {
                JoinPoint joinPoint = Factory.makeJP(pointShowBitmapFailure, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.aspectOf().afterPrintException(joinPoint);
                }
            }
        }
        if (!TextUtils.isEmpty(urlStr) && urlStr.contains(".gif")) {
            displayImage2(data, urlStr, w, h, position, mIsSetImageViewSize);
        } else if (!TextUtils.isEmpty(data.getData()) && data.getData().startsWith("http")) {
            try {
                // The raw data URL is UTF-8 URL-encoded before clipping. If encoding or clipping
                // throws, the error is reported under pointShowImageError and nothing is displayed
                // in this bind.
                String encodeUrl = URLEncoder.encode(data.getData(), "UTF-8");
                PictureClipper.clipPicture(encodeUrl, w, h, new GiftDataCallback(this, data, w, h, position, mIsSetImageViewSize));
            } catch (Exception e) {
                JoinPoint joinPoint = Factory.makeJP(pointShowImageError, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.aspectOf().afterPrintException(joinPoint);
                }
            }
        } else if (!TextUtils.isEmpty(data.getData()) && data.getData().startsWith("file:///")) {
            displayImage2(data, trimImagePath(urlStr), w, h, position, mIsSetImageViewSize);
        } else {
            // trimImagePath turns null or empty data into "", so displayImage2 still runs and sets
            // listeners and status styling.
            String localPath = trimImagePath(data.getData());
            displayImage2(data, localPath, w, h, position, mIsSetImageViewSize);
        }
    }

    /**
     * Loads urlStr into the view with the loading placeholder at the requested size.
     * ImgDisplayCallback receives the resize flag and ImgDownscaleTransformation receives the
     * message. Because the listeners are replaced on every call, a reused row only reports clicks
     * for the message last bound.
     */
    final void displayImage2(PictureMessage data, String urlStr, int widthPixel, int heightPixel, int position, final boolean mIsSetImageViewSize) {
        Context context = this.context;
        ImageManager.from(context).displayImage(imageView, urlStr, R.drawable.live_bg_ent_img_loading,
                widthPixel, heightPixel, new ImgDisplayCallback(this, mIsSetImageViewSize),
                new ImgDownscaleTransformation(this, data));

        imageView.setOnClickListener(new ImgItemClickListener(this, data, position));
        imageView.setOnLongClickListener(new ImgItemLongClickListener(this, data, position));
        ImageView view = imageView;
        // updateSendStatus runs before getSendStatus is read, so the styling below uses the
        // refreshed status.
        updateSendStatus(data);
        int i_status = data.getSendStatus();
        // Status 0 dims the image to half alpha (128 of 255) over a translucent black background;
        // 1 and 2 restore full opacity with a transparent background. Any other value leaves the
        // view's previous styling in place.
        switch(i_status) {
            case 0:
                view.setBackground(new ColorDrawable(Color.parseColor("#33000000")));
                view.setImageAlpha(128);
                break;
            case 1:
            case 2:
                view.setBackground(new ColorDrawable(0));
                view.setImageAlpha(255);
                break;
        }
        // Attaches the message to the view for tracing under the "default" key.
        AutoTraceHelper.bindData(view, "default", data);
    }

    /**
     * A null view or one without layout params is left unchanged; otherwise the new size is
     * written and setLayoutParams is called again so the change takes effect.
     */
    final void setImageViewSize(ImageView imageView, int width, int height) {
        if (imageView == null) {
            return;
        }
        XmLogger2.log(TAG7, "bitmap size, setImageViewLayoutParams: " + width + ", " + height);
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        if (lp != null) {
            lp.width = width;
            lp.height = height;
            imageView.setLayoutParams(lp);
        }
    }

    /**
     * Caps a size at the recommended value: original 800 with recommend 600 gives 600, while
     * original 400 gives WRAP_CONTENT.
     */
    final int chooseLayoutSize(int original, int recommend) {
        return original > recommend ? recommend : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    final String trimImagePath(String localPath) {
        if (TextUtils.isEmpty(localPath)) {
            return "";
        }
        int index = localPath.indexOf("?width");
        // index > 0 means a "?width" at the very start is not cut.
        if (index > 0) {
            localPath = localPath.substring(0, index);
        }
        return localPath.startsWith("file:///") ? localPath.substring("file:///".length()) : localPath;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_chat_item_anchor_live_img;
    }

    static {
        // Builds the join-point metadata before any instance can hit one of the catch blocks.
        initStaticParts();
    }

    // Join point metadata used by the exception logging aspect.
    private static void initStaticParts() {
        Factory factory = new Factory("AnchorLiveImgViewItem.java", AnchorLiveImgViewItem.class);
        pointShowBitmapError = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 72);
        pointShowBitmapFailure = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 108);
        pointShowImageError = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 151);
    }

    /**
     * These fields have no initializers, so the values assigned by the static block above survive;
     * adding "= null" here would reset them after that block runs.
     */
    private static JoinPoint.StaticPart pointShowBitmapError;
    private static JoinPoint.StaticPart pointShowBitmapFailure;
    private static JoinPoint.StaticPart pointShowImageError;

}
