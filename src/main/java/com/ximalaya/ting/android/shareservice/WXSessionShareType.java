/*
 * Shares the stored WXShareModel through the WX open SDK: it builds a media object for the model's
 * share type, checks that the WX app is installed, wraps the object in a message and request,
 * registers a WXShareListener with WXAuthManager and sends the request. The model's scene value,
 * not the class, decides between session and timeline. Failures found before or during sending are
 * reported at once through shareFail with code 6; later results arrive through the listener.
 */
package com.ximalaya.ting.android.shareservice;

import android.app.Activity;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.shareservice.base.ShareFailMsg;
import com.ximalaya.ting.android.wxcallback.wxsharelogin.ShareLoginRegistry;
import com.ximalaya.ting.android.wxcallback.wxsharelogin.WXAuthManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class WXSessionShareType extends AbstractShareType {

    public WXSessionShareType(IShareTypeEnum shareTypeEnum) {
        super(shareTypeEnum);
    }

    @Override
    public void startShare(Activity context) {
        // Assumes shareModel is a WXShareModel; any other model type makes this cast throw.
        ShareModel.WXShareModel model = (ShareModel.WXShareModel)shareModel;
        WXMediaMessage.IMediaObject mediaObject = buildMediaObject(model);
        // An unsupported share type fails before any WX API object is created.
        if (mediaObject == null) {
            shareFail(new ShareFailMsg(6, "暂时不支持此类型的分享！"));
            return;
        }
        String wxAppId = ShareLoginRegistry.WX_APP_ID;
        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), wxAppId, false);
        api.registerApp(wxAppId);
        // Starts true so an exception from the install check lets the share go ahead rather than
        // fail; the exception is printed and passed to LogAspect.
        boolean isWxAppInstall = true;
        try {
            isWxAppInstall = api.isWXAppInstalled();
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(stackTraceJoinPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintException(joinPoint);
            }
        }
        if (!isWxAppInstall) {
            shareFail(new ShareFailMsg(6, "请安装微信"));
            return;
        }
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = mediaObject;
        message.title = model.getTitle();
        message.thumbData = model.getImageData();
        message.description = model.getDescription();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = message;

        // Scene 0 targets a chat session with transaction "0"; any other value targets the
        // timeline with transaction "1".
        if (model.getWxScene() == 0) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
            req.transaction = "0";
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            req.transaction = "1";
        }
        // The listener is built with the same transaction string and registered before sendReq, so
        // it is already in place when the response comes back.
        WXShareListener listener = new WXShareListener(this, req.transaction, api);
        WXAuthManager.getInstance().addObserver(listener);
        if (!api.sendReq(req)) {
            //发送不了;
            shareFail(new ShareFailMsg(6, "分享失败，请稍后尝试！"));
        }
    }

    /**
     * Maps share type to a media object: 0 gives music (URLs from summary and title2), 1 an image
     * from the thumb bitmap, 2 text, 3 a webpage from the link URL, and 5 a mini program (userName
     * from image URL, path from extra info, type from flag); any other value gives null.
     */
    private WXMediaMessage.IMediaObject buildMediaObject(ShareModel.WXShareModel model) {
        WXMediaMessage.IMediaObject mediaObject = null;
        if (model.getShareType() == 0) {
            WXMusicObject mediaObject2 = new WXMusicObject();
            mediaObject2.musicUrl = model.getSummary();
            mediaObject2.musicDataUrl = model.getTitle2();
            mediaObject = mediaObject2;
        } else if (model.getShareType() == 3) {
            WXWebpageObject mediaObject2 = new WXWebpageObject();
            mediaObject2.webpageUrl = model.getLinkUrl();
            mediaObject = mediaObject2;
        } else if (model.getShareType() == 1) {
            mediaObject = new WXImageObject(model.getThumbBitmap());
        } else if(model.getShareType() == 5){
            WXMiniProgramObject  mediaObject2 = new WXMiniProgramObject();
            mediaObject2.webpageUrl = model.getLinkUrl();
            mediaObject2.userName = model.getImageUrl();
            mediaObject2.path = model.getExtraInfo();
            mediaObject2.miniprogramType = model.getFlag();
            mediaObject = mediaObject2;
        } else if (model.getShareType() == 2) {
            String des = model.getText();
            WXTextObject mediaObject2 = new WXTextObject();
            mediaObject2.text = des;
            mediaObject = mediaObject2;
        }
        return mediaObject;
    }

    /**
     * Built once in the static initializer and used by startShare's catch block when it reports
     * the exception to LogAspect.
     */
    private static JoinPoint.StaticPart stackTraceJoinPoint;
    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ShareToWX.java", WXSessionShareType.class);
        stackTraceJoinPoint = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 50);
    }
}
