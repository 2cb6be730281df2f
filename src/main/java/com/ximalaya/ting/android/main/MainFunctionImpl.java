/*
 * Implements the function interface that other modules use to reach the main module: marking a
 * user as blocked in the local card store, sending a chat message, showing a report dialog,
 * opening the voice feature and sending swipe actions. startVoiceFragment checks the cached voice
 * authorization. When it is missing or incomplete, the method queries the server behind a progress
 * dialog and hands the reply to VoiceAuthNavigateCallback or VoiceAuthDismissCallback. swipeSound
 * turns the server reply into a Boolean through VoiceSlideCallback.
 */
package com.ximalaya.ting.android.main;

import android.text.TextUtils;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.data.auth.VoiceAuth;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.loginflow.UserStateManager;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.host.view.dialog.MessageProgressDialog;
import com.ximalaya.ting.android.im.xchat.callback.ISendMessageCallback;
import com.ximalaya.ting.android.main.chat.db.ChatUserCardManager;
import com.ximalaya.ting.android.main.chat.model.ChatUserCardInfo;
import com.ximalaya.ting.android.main.chat.request.ChatMessageSender;
import com.ximalaya.ting.android.main.common.manager.IMainFunc;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.main.complaint.ComplaintFragment;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.sea.http.SeaCommonRequest;

import java.util.HashMap;

class MainFunctionImpl implements IMainFunc {
    final ImageViewerInitializer appInit;

    MainFunctionImpl(ImageViewerInitializer appInit) {
        this.appInit = appInit;
    }

    @Override
    public void markBlackUid(long uid) {
        // Saves a card that holds only the uid and a forbid flag of true, which marks that user as
        // blocked in the local store.
        ChatUserCardInfo chatUserCardInfo = new ChatUserCardInfo();
        chatUserCardInfo.uid = uid;
        chatUserCardInfo.forbid = true;
        ChatUserCardManager.getInstance(BaseApplication.mAppInstance).saveUserCard(chatUserCardInfo);

    }

    @Override
    public void sendMessage(long uid, String msg, ISendMessageCallback callback) {
        new ChatMessageSender().sendMessage(uid, msg, callback);
    }

    @Override
    public void showReport(BaseFragment fragment, long uid) {
        // The same uid is passed as both id arguments, with a fixed type code of 1.
        ComplaintFragment.showComplaintDialog(fragment, uid, uid, 1);
    }

    @Override
    public void startVoiceFragment() {
        // Goes no further when ensureLogin reports that the user is not logged in.
        if (!UserStateManager.ensureLogin()) {
            return;
        }
        VoiceAuth voiceAuth = UserStateManager.loadVoiceAuth();
        // The cached authorization counts only if it belongs to the current user; a missing one,
        // or one saved for another uid, goes to the else branch.
        if (voiceAuth != null && voiceAuth.uid == UserInfoMannage.getUid()) {
            // An entry with no uploaded voice, or with an empty page url, is refreshed from the
            // server, and the navigate callback chooses the page to open.
            if (!voiceAuth.uploadVoice || TextUtils.isEmpty(voiceAuth.myPageUrl)) {
                //没有上传过语音
                MessageProgressDialog dialog = new MessageProgressDialog(BaseApplication.getTopActivity());
                dialog.setBackKeyEnabled(true);
                dialog.setMessage("加载中，请稍后");
                SeaCommonRequest.queryHasIdentify(new HashMap<>(), new VoiceAuthNavigateCallback(this, dialog));
            } else {
                FragmentNavigator
                        .startFragmentNoAnim(MainPageRegistry.getInstance().getMainPage()
                                .newSearchPartnerFragment());
            }
        } else {
            MessageProgressDialog dialog = new MessageProgressDialog(BaseApplication
                    .getTopActivity());
            dialog.setBackKeyEnabled(true);
            dialog.setMessage("加载中，请稍后");
            // For a missing or foreign authorization, the query reply only closes the dialog and
            // no page opens.
            SeaCommonRequest.queryHasIdentify(new HashMap<>(), new VoiceAuthDismissCallback(this, dialog));
        }
    }

    @Override
    public void swipeSound(long uid, boolean isRight, IDataCallBack<Boolean> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("currentUid", String.valueOf(uid));
        // The direction is sent as "0" for a right swipe and "1" otherwise.
        params.put("direction", isRight ? "0" : "1");
        SeaCommonRequest.slidePartner(params,
                new VoiceSlideCallback(this, callBack));
    }

    @Override
    public Class getVoiceFriendClass() {
        return null;
    }
}
