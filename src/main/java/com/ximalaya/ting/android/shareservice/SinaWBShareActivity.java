/*
 * Runs one Weibo share inside an activity that blocks screenshots. It reads the WBShareModel from
 * the launching intent and registers the Weibo SDK app. It then builds a WeiboMultiMessage whose
 * parts depend on the share type and hands it to the SDK. The outcome returns through
 * onActivityResult into doResultIntent, which receives this activity as its WbShareCallback. The
 * callback methods here each dispatch a result code to ShareToSinaWB.ShareResultNotifier and
 * finish. finish is overridden to drop the exit animation.
 */
package com.ximalaya.ting.android.shareservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.ximalaya.ting.android.wxcallback.wxsharelogin.ShareLoginRegistry;
import com.ximalaya.ting.android.xmsysteminvoke.XmSystemInvokeManager;

import java.util.UUID;

/**
 * @Describe 新浪微博的分享实现
 */

public class SinaWBShareActivity extends Activity implements WbShareCallback {
    private IWBAPI wbApi;
    private ShareModel.WBShareModel shareModel;
    private boolean resultReceived = false;

    @Override
    public void finish() {
        super.finish();
        // A zero transition on both sides makes the activity close without an exit animation.
        overridePendingTransition(0, 0);
    }


    /**
     * 创建文本消息对象。
     * <p>
     * 开关打开且文本中包含分享链接时,从文本中去掉该链接
     *
     * @return 文本消息对象。
     */

    private TextObject buildTextObject() {
        TextObject textObject = new TextObject();
        // Stripping needs non-empty text and url, a text that contains the url, and enabled; for
        // example, text "Hear this U" with url "U" becomes "Hear this ". Otherwise the text is
        // passed unchanged, null included.
        if (!TextUtils.isEmpty(shareModel.getText()) && !TextUtils.isEmpty(shareModel.getUrl()) &&
                shareModel.getText().contains(shareModel.getUrl()) && shareModel.isEnabled()) {
            textObject.text = shareModel.getText().replace(shareModel.getUrl(), "");
        } else
            textObject.text = shareModel.getText();
        return textObject;
    }

    /**
     * 创建多媒体（网页）消息对象。
     *
     * @return 多媒体（网页）消息对象。
     */
    private WebpageObject buildWebpageObject() {
        WebpageObject webpageObject = new WebpageObject();
        // A new random identifier is made on every call.
        webpageObject.identify = UUID.randomUUID().toString();
        webpageObject.description = shareModel.getDescription();
        webpageObject.thumbData = shareModel.getImageData() == null ? shareModel.getThumbData() : shareModel.getImageData();
        webpageObject.actionUrl = shareModel.getUrl();
        webpageObject.defaultText = shareModel.getDefaultText();
        return webpageObject;
    }

    /**
     * 分享微博的具体流程
     */
    private void shareToWeibo() {

        // 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

        // An image share carries only an image and a text share only text; any other type carries
        // all three parts, with the image built from imageData even when that is null.
        if (shareModel.getShareType() == ShareModel.TYPE_IMAGE) {
            weiboMessage.imageObject = buildImageObjectFromModel(shareModel);
        } else if (shareModel.getShareType() == ShareModel.TYPE_TEXT) {
            weiboMessage.textObject = buildTextObject();
        } else {

            weiboMessage.textObject = buildTextObject();
            weiboMessage.mediaObject = buildWebpageObject();
            weiboMessage.imageObject = buildImageObject(shareModel.getImageData());
        }


        // Without the Weibo package installed, the image part is removed from every share type.
        if (!isWeiboInstalled(getApplicationContext())) {
            weiboMessage.imageObject = null;
        }

        if (wbApi != null) {
            wbApi.shareMessage(weiboMessage, false);
        }
    }

    /**
     * @see {@link Activity#onActivityResult}
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (wbApi != null) {
            // The SDK reads the result intent and calls back onComplete, onError or onCancel on
            // this activity.
            wbApi.doResultIntent(data, this);
        }
        resultReceived = true;
        // When the returned intent has no extras the activity closes here; otherwise closing is
        // left to the callback methods.
        if (data == null || data.getExtras() == null) {
            finish();
        }
    }

    @Override
    public void onCancel() {
        ShareToSinaWB.ShareResultNotifier.getInstance().dispatchResult(2, "分享取消");
        finish();
    }

    @Override
    public void onComplete() {
        ShareToSinaWB.ShareResultNotifier.getInstance().dispatchResult(0, "分享成功");
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        // A missing model closes the activity before the SDK is set up, leaving wbApi null; that
        // is why the other methods check it.
        shareModel = (ShareModel.WBShareModel) getIntent().getSerializableExtra(ShareToSinaWB.WB_MODEL_KEY);
        if (shareModel == null) {
            finish();
            return;
        }

        wbApi = WBAPIFactory.createWBAPI(this);
        // The app has to be registered before shareToWeibo sends the message, so these two steps
        // keep this order.
        wbApi.registerApp(this, new AuthInfo(getApplicationContext(), ShareLoginRegistry.SINA_APP_KEY,
                ShareLoginRegistry.SINA_REDIRECT_URL,
                ShareLoginRegistry.SINA_SCOPE));

        shareToWeibo();

    }
    @Override
    public void onError(UiError uiError) {
        // A null UiError is reported with an empty message and error code 1.
        String msg = uiError != null ? uiError.errorMessage : "";
        ShareToSinaWB.ShareResultNotifier.getInstance().dispatchResult(1, msg);
        finish();
    }


    /**
     * 创建图片消息对象。
     *
     * @return 图片消息对象。
     */
    private ImageObject buildImageObject(byte[] imageData) {
        ImageObject imageObject = new ImageObject();
        imageObject.imageData = imageData;
        return imageObject;
    }

    /**
     * 支持缩略图/原图/图片路径
     */
    private ImageObject buildImageObjectFromModel(ShareModel.WBShareModel shareModel) {
        ImageObject imageObject;
        // Priority is thumbData, then imageData, then imagePath; with none of these set, an empty
        // ImageObject is returned.
        if (shareModel.getThumbData() != null) {
            //缩略图
           imageObject = buildImageObject(shareModel.getThumbData());
        } else if (shareModel.getImageData() != null) {
            //原图
            imageObject = buildImageObject(shareModel.getImageData());
        } else if (!TextUtils.isEmpty(shareModel.getImagePath())) {
            //没有图片数据时传图片路径
            imageObject =  new ImageObject();
            imageObject.imagePath = shareModel.getImagePath();
        } else {
            imageObject = new ImageObject();
        }
        return imageObject;
    }


    public boolean isWeiboInstalled(Context context) {
        // Checks for the Weibo app by its package name through XmSystemInvokeManager.
        return XmSystemInvokeManager.isAppInstalled(context, "com.sina.weibo");
    }
}
