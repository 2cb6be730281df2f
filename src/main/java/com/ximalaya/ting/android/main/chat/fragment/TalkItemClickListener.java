/*
 * Routes taps on chat message items to TalkViewFragment. Avatar taps open the sender's space page,
 * long presses open the message menu and image taps open the viewer. Failed-send icons resend
 * according to message type. Voice taps either stop playback, play a cached file, or download the
 * file and then play it. Exceptions caught on the avatar and voice paths are printed and reported
 * to LogAspect through two static join points made at class load.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import android.text.TextUtils;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.util.j.XMTraceEvents;
import com.ximalaya.ting.android.main.chat.adapter.TalkViewAdapter;
import com.ximalaya.ting.android.main.chat.model.ImTalkModel;
import com.ximalaya.ting.android.main.chat.record.ChatRecordStoreManager;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TalkItemClickListener implements TalkViewAdapter.ClickListener
{
    private static JoinPoint.StaticPart printExceptionPoint = null;
    private static JoinPoint.StaticPart voicePlayExceptionPoint = null;
    final TalkViewFragment fragment;
    
    static {
        initClickPoints();
    }
    
    TalkItemClickListener(final TalkViewFragment fragment) {
        this.fragment = fragment;
    }
    
    // Join points reported to the remote log around printStackTrace()
    private static void initClickPoints() {
        final Factory factory = new Factory("TalkViewFragment.java", TalkItemClickListener.class);
        printExceptionPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 691);
        voicePlayExceptionPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 734);
    }
    
    @Override
    public void onAvatarClick(final ImTalkModel imTalkModel, final int n) {
        // The trace is skipped for a null model, but the next block still reads mSenderId, so a
        // null model ends in the catch.
        if (imTalkModel != null) {
            XMTraceEvents.trackClick(6018, "chatDialogBox", "messageInfo", "user", String.valueOf(imTalkModel.mSenderId));
        }
        try {
            this.fragment.startFragment(MainPageRegistry.getInstance().getMainPage().newOtherSpaceFragment(imTalkModel.mSenderId));
        }
        catch (Exception ex) {
            final TalkItemClickListener talkItemClickListener = this;
            // The join point is made before printing so LogAspect is told in finally even if
            // printing throws.
            final JoinPoint joinPoint = Factory.makeJP(TalkItemClickListener.printExceptionPoint, talkItemClickListener, ex);
            try {
                ex.printStackTrace();
            }
            finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
    }
    
    @Override
    public void onContentLongClick(final ImTalkModel imTalkModel, final int n) {
        this.fragment.showMessageMenu(imTalkModel, n);
    }
    
    @Override
    public void onImageClick(final ImTalkModel imTalkModel, final int n) {
        this.fragment.showImageViewer(imTalkModel, n);
    }
    
    @Override
    public void onImageDisplayed(final ImTalkModel imTalkModel, final int n) {
        // pendingText is compared with the picture's local path, full URL and small URL. On the
        // first match the list scrolls to the bottom and pendingText is cleared, so later images
        // do not scroll again.
        if (this.fragment.pendingText != null && imTalkModel.mPicMsgInfo != null && (this.fragment.pendingText.equals(imTalkModel.mPicMsgInfo.localPicPath) || this.fragment.pendingText.equals(imTalkModel.mPicMsgInfo.fullPicUrl) || this.fragment.pendingText.equals(imTalkModel.mPicMsgInfo.smallPicUrl))) {
            this.fragment.messageList.scrollToBottom();
            this.fragment.pendingText = null;
        }
    }
    
    @Override
    public void onImageLongClick(final ImTalkModel imTalkModel, final int n) {
        this.fragment.showMessageMenu(imTalkModel, n);
    }
    
    @Override
    public void onSendFailIvClick(final ImTalkModel imTalkModel, final int n) {
        if (imTalkModel == null) {
            return;
        }
        // Only send status 2 resends. Type 1 goes to resendText, 3 to resendVoice and 2 to
        // resendPicture; other types do nothing.
        if (imTalkModel.mSendStatus == 2) {
            if (imTalkModel.mMsgType == 1) {
                this.fragment.resendText(imTalkModel, n);
            }
            else if (imTalkModel.mMsgType == 3) {
                this.fragment.resendVoice(imTalkModel, n);
            }
            else if (imTalkModel.mMsgType == 2) {
                this.fragment.resendPicture(imTalkModel, n);
            }
        }
    }
    
    @Override
    public void onVoiceMsgClick(final ImTalkModel imTalkModel, final int n) {
        try {
            // Playback is refused with a toast while the live router reports the user on a seat.
            // If that check throws, the error is logged and playback goes on.
            if (Router.getLiveActionRouter().getFunctionAction().isUserOnSeat(this.fragment.myUid)) {
                CustomToast.showToast("\u5728\u9ea6\u4e0a\u4e0d\u80fd\u64ad\u653e\u8bed\u97f3");
                return;
            }
        }
        catch (Exception ex) {
            final TalkItemClickListener talkItemClickListener = this;
            final JoinPoint joinPoint = Factory.makeJP(TalkItemClickListener.voicePlayExceptionPoint, talkItemClickListener, ex);
            try {
                ex.printStackTrace();
            }
            finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
        // Only send status 1 plays. A null model fails here, outside any try.
        if (imTalkModel.mSendStatus != 1) {
            return;
        }
        // Tapping the message that is already playing stops it instead of restarting it.
        if (imTalkModel.mMsgId == this.fragment.playingMsgId && imTalkModel.mVoiceIsPlaying) {
            this.fragment.stopVoice(imTalkModel, n);
            return;
        }
        // Runs before either path, even when the URL is empty and nothing plays.
        this.fragment.onPreLoad();
        if (!TextUtils.isEmpty(imTalkModel.mVoiceMsgUrl)) {
            final String cachedFilePath = ChatRecordStoreManager.getInstance(this.fragment.mContext).getCachedFilePath(imTalkModel.mVoiceMsgUrl);
            if (!TextUtils.isEmpty(cachedFilePath)) {
                // voicePlaying becomes true only for a message not yet listened to, and is set
                // before the play task is posted.
                this.fragment.voicePlaying = (imTalkModel.mVoiceIsListened ^ true);
                this.fragment.messageList.post(new VoicePlayTask(this, imTalkModel, cachedFilePath, n));
            }
            else {
                // With no cached file the sound is downloaded, and VoiceDownloadListener takes
                // over.
                ChatRecordStoreManager.getInstance(this.fragment.mContext).downloadChatSound(imTalkModel.mVoiceMsgUrl, new VoiceDownloadListener(this, imTalkModel, n));
            }
        }
    }
}
