/*
 * A short-lived activity that sends a ShareModel to DingTalk as a web-page message and relays
 * DingTalk's answer back to ShareToDingTalk. ShareToDingTalk starts it with the model serialized
 * under share_model. onCreate creates the SDK API, hands it the launching intent and sends the
 * message. When the SDK calls onResp, the error code is mapped to 0, 1 or 2 and passed to the
 * shared DingTalkResultDispatcher singleton. That dispatcher's observer was registered before this
 * activity started.
 */
package com.ximalaya.ting.android.host.manager.share.customsharetype.ddshare;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDAPIEventHandler;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.ximalaya.ting.android.shareservice.ShareModel;

public class DDShareActivity extends Activity implements IDDAPIEventHandler {
    private ShareModel shareModel;
    private IDDShareApi ddShareApi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is null when the extra is missing; sendWebpageToDingTalk then returns without
        // sending.
        shareModel = (ShareModel) getIntent().getSerializableExtra("share_model");
        try {
            ddShareApi = DDShareApiFactory.createDDShareApi(this, "YOUR_DINGTALK_APP_ID", false);
            // Lets the SDK route a request or response carried by the launching intent to this
            // activity's onReq or onResp.
            ddShareApi.handleIntent(getIntent(), this);
            sendWebpageToDingTalk(shareModel);
        } catch (Exception e) {
            // A failure while creating the API or sending is only printed. No result reaches the
            // dispatcher, so the observer is not called.
            e.printStackTrace();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Maps SDK codes to dispatcher codes: 0 becomes 0 for success, -3 becomes 1 for failure
        // and -2 becomes 2 for cancel. Any other code notifies nobody, though the activity still
        // finishes.
        switch (baseResp.mErrCode) {
            case 0://分享成功
                ShareToDingTalk.DingTalkResultDispatcher.getInstance().notifyResult(0);
                break;
            case -3://分享失败
                ShareToDingTalk.DingTalkResultDispatcher.getInstance().notifyResult(1);
                break;
            case -2: //取消分享
                ShareToDingTalk.DingTalkResultDispatcher.getInstance().notifyResult(2);
            default:
                break;
        }
        finish();
    }

    private void sendWebpageToDingTalk(ShareModel shareModel) {
        if (shareModel == null) return;
        //初始化一个DDWebpageMessage并填充网页链接地址
        DDWebpageMessage webPageMessage = new DDWebpageMessage();
        // The page link comes from the model's URL, while the model's title and text fill the
        // message's title and content.
        webPageMessage.mUrl = shareModel.getUrl();

        /*
         * 初始化一个DDMediaMessage，使用步骤1创建的DDWebpageMessage对象
         */
        DDMediaMessage mediaMessage = new DDMediaMessage();
        mediaMessage.mMediaObject = webPageMessage;
        mediaMessage.mTitle = shareModel.getTitle();
        mediaMessage.mContent = shareModel.getText();
        mediaMessage.mThumbUrl = shareModel.getDescription();

        /*
         * 初始化一个SendMessageToDD.Req并填充好DDMediaMessage
         */
        SendMessageToDD.Req sendMessage = new SendMessageToDD.Req();
        sendMessage.mMediaMessage = mediaMessage;

        //调用api接口发送
        ddShareApi.sendReq(sendMessage);
        // The activity closes right after the request is sent, without waiting for onResp.
        finish();
    }
}
