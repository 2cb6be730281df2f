/*
 * Base presenter for a live room screen that joins and leaves the chat room and turns user input
 * into chat messages. Each send path checks login, empty input and the message manager's cooldown.
 * It then builds a CommonChatMessage with status 0, shows it in the view as sending, and passes a
 * callback that later sets status 1 or 2. Images take a longer path: compression (skipped for
 * .gif), then a background task that measures and uploads the file, then PicUploadCallback, which
 * sends the uploaded URL. Subclasses supply stream handling, the current user and the two hooks.
 */
package com.ximalaya.ting.android.live.host.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.ximalaya.ting.android.encryptservice.DeviceTokenUtil;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BitmapUtils;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.im.base.constants.IMDevelopeEnviromentConstants;
import com.ximalaya.ting.android.live.common.input.emoji.IEmojiItem;
import com.ximalaya.ting.android.live.common.lib.manager.LiveUploadManager;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.view.chat.entity.EmojiInfo;
import com.ximalaya.ting.android.live.common.view.chat.entity.ImageInfo;
import com.ximalaya.ting.android.live.host.fragment.IBaseRoom;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatFansCard;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatUser;
import com.ximalaya.ting.android.live.lib.chatroom.manager.IRmMessageManager;
import com.ximalaya.ting.android.liveim.base.model.JoinChatRoomConfig;
import com.ximalaya.ting.android.liveim.chatroom.entity.base.ChatMessage;
import com.ximalaya.ting.android.liveim.entity.ImFansCard;
import com.ximalaya.ting.android.liveim.entity.ImUserInfo;
import com.ximalaya.ting.android.upload.common.UploadType2;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRoomPresenter<V extends IBaseRoom.IView> implements IBaseRoom.IPresenter {

    public static final String TAG = "BaseRoomPresenter";

    public V view;
    protected ChatRoomConnectionManager connectionManager;
    /**
     * Looked up once from the view under the name RmMessageManager; every send and history query
     * goes through it, including the picture send in PicUploadCallback.
     */
    protected IRmMessageManager messageManager;

    /**
     * Time in milliseconds of the last emoji send accepted by the rate limit; read and written
     * only when needsSendInterval returns true.
     */
    protected long lastSendTime;

    public BaseRoomPresenter(@NonNull V view, ChatRoomConnectionManager connectionManager) {
        this.view = view;
        this.connectionManager = connectionManager;
        this.messageManager = (IRmMessageManager)view.getManager("RmMessageManager");
    }

    @Override
    public void joinChatRoom(long chatId) {
        JoinChatRoomConfig config = new JoinChatRoomConfig();
        config.appId = view.getBusinessId();
        config.roomId = chatId;
        config.userId = UserInfoMannage.getUid();
        config.token =  UserInfoMannage.getToken();
        config.version = DeviceUtil.getVersion(BaseApplication.getMyApplicationContext());
        config.playSource = view.getPlaySource();
        // An exception from isAnchorVisitor is caught so the join still proceeds, with that field
        // left unset by this call.
        try {
            config.isAnchorVisitor = view.isAnchorVisitor();
        } catch (Exception e) {
            e.printStackTrace();
        }
        config.deviceId = DeviceTokenUtil.getDeviceToken(BaseApplication.getMyApplicationContext());
        LoginInfoModelNew user = UserInfoMannage.getInstance().getUser();
        if (user != null) {
            config.nickname = user.getNickname();
        }

        // Only these business ids switch the connection manager to the alternate login endpoints;
        // other ids leave the login URLs untouched by this call.
        if (view.getBusinessId() == 1 || view.getBusinessId() == 5 || view.getBusinessId() == 5
                || view.getBusinessId() == 10000 || view.getBusinessId() == 10030) {
            connectionManager.setLoginUrls("http://live.host.example/rm-login/v3/login",
                    "http://live.test.host.example/rm-login/v3/login");
        }
        // Test mode is on only when the IM development environment equals 4; it is set on every
        // join, so a later join can turn it off.
        connectionManager.setTestEnvironment(IMDevelopeEnviromentConstants.getDevelopEnvironment() == 4);
        connectionManager.joinChatRoom(config, new JoinRoomCallback(this, config));
    }

    @Override
    public void leaveChatRoom(long chatId) {
        connectionManager.leaveChatRoom(chatId);
    }

    @Override
    public void queryHistoryMsg(long chatId, long curId, long curScrollItemId, int msgCount, int startIndex, boolean bPull) {
        messageManager.queryHistroyMessage(chatId, curId, curScrollItemId, msgCount, startIndex, bPull,
                new HistoryQueryCallback(this));
    }

    @Override
    public void sendMessage(String msg) {
        sendText(msg);
    }

    @Override
    public void sendDiyMessage(String msg) {
        messageManager.sendDiyMessage(msg, new NoOpSendCallback(this));
    }

    @Override
    public void sendEmojiMessage(IEmojiItem extendInfo) {
        // The limit applies only when a subclass enables it. With a 3000 ms window, sends at
        // t=10000 and t=12500 differ by 2500, so the second is refused with a toast and the mark
        // stays 10000; a send at t=13000 passes.
        if (needsSendInterval()) {
            if (System.currentTimeMillis() - lastSendTime < 3000) {
                CustomToast.showToast("发送频率过快，请稍后再试！");
                return;
            }
            // The mark is updated before the login, null and cooldown checks in sendEmojiInternal,
            // so an attempt rejected there still starts a new window.
            lastSendTime = System.currentTimeMillis();
        }
        sendEmojiInternal(extendInfo);
    }

    @Override
    public void sendImgMessage(String imgPath) {
        sendImgMessage(imgPath, -1, -1);
    }

    @Override
    public abstract void playStream(String url);

    @Override
    public abstract void requestPullStreamUrl(long roomId);

    @Override
    public abstract void statEnterRoomEvent(long roomId);

    @Override
    public void onDestroy() {

    }

    /**
     * Checks run in order: logged out opens login, empty text shows a toast, and an active
     * cooldown drops the message silently.
     */
    private void sendText(String msg) {
        if (!UserInfoMannage.hasLogined()) {
            UserInfoMannage.gotoLogin(view.getActivity());
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            CustomToast.showFailToast("发送内容为空");
            return;
        }
        if (messageManager != null && messageManager.inCd()) {
            return;
        }
        CommonChatMessage message = new CommonChatMessage();
        message.mMsgContent = msg;
        message.mMsgType = 0;
        message.mSendStatus = 0;
        message.mSender = getCurrentUser();
        message.mUniqueId = System.currentTimeMillis();
        // Subclasses may adjust the message before the view sees it; only the text path calls this
        // hook.
        onPrepareMessage(message);
        view.onSendingMessage(message);
        messageManager.sendChatTextMessage(msg, new SendTextCallback(this, message));
    }

    /**
     * Hands the work to ThreadUtil.postBackground as an ImageSendRunnable, so sendImage does not
     * run on the caller's stack; empty paths are dropped. CompressCallback also calls this.
     */
    final void postSendImage(final String imagePath, final int width, final int height) {
        if (TextUtils.isEmpty(imagePath)) return;
        ThreadUtil.postBackground(new ImageSendRunnable(this, imagePath, width, height));
    }

    /**
     * 发送图片消息到rm
     */
    @Override
    public void sendImgMessage(final String imgPath, int width, int height) {
        checkAndSendImage(imgPath, width, height);
    }

    /**
     * 只做发送表情消息
     */
    private void sendEmojiInternal(IEmojiItem extendInfo) {
        if (!UserInfoMannage.hasLogined()) {
            UserInfoMannage.gotoLogin(view.getActivity());
            return;
        }
        if (extendInfo == null) {
            CustomToast.showFailToast("发送内容为空");
            return;
        }
        if (messageManager != null && messageManager.inCd()) {
            return;
        }
        CommonChatMessage message = new CommonChatMessage();
        message.mMsgContent = extendInfo.getEmotionGifUrl();
        message.mMsgType = 4;
        message.mSendStatus = 0;
        message.mClientType = 0;
        message.mSender = getCurrentUser();
        message.mUniqueId = System.currentTimeMillis();
        message.extendInfo = extendInfo;
        view.onSendingMessage(message);
        String s = toEmojiJson(extendInfo);
        LiveHelper.Logger2.log("sendEmojiMessage: " + message.mMsgContent + ", " + s);
        messageManager.sendEmojiMsg(s, new ChatSendCallback(this, message, extendInfo));
    }

    /**
     * 监测并发送图片消息
     */
    private void checkAndSendImage(String imgPath, final int width, final int height) {
        if (!UserInfoMannage.hasLogined()) {
            UserInfoMannage.gotoLogin(view.getActivity());
            return;
        }
        if (TextUtils.isEmpty(imgPath)) {
            CustomToast.showFailToast("发送内容为空");
            return;
        }

        if (messageManager != null && messageManager.inCd()) {
            return;
        }

        compressAndSendImage(imgPath, width, height);
    }

    private void compressAndSendImage(final String imgPath, final int width, final int height) {
        if (TextUtils.isEmpty(imgPath)) return;
        ArrayList<String> paths = new ArrayList<>(1);
        paths.add(imgPath);
        // Only a lowercase .gif suffix skips compression; other files are compressed first, and
        // CompressCallback continues with the compressed file's path.
        if (imgPath.endsWith(".gif")) {
            postSendImage(imgPath, width, height);
        } else {
            BitmapUtils.compressImages(paths, false, new CompressCallback(this, imgPath, width, height));
        }
    }

    /**
     * 发送图片，打开图片并获取尺寸
     */
    public void sendImage(String imgPath, int width, int height) {
        // A -1 in either dimension makes the method decode the whole file to measure it; if
        // decoding returns null, the -1 values are kept and sent.
        if (width == -1 || height == -1) {
            Bitmap bitmap = BitmapFactory.decodeFile(imgPath);

            if (bitmap != null) {
                width = bitmap.getWidth();
                height = bitmap.getHeight();
            }

        }

        LiveHelper.Logger2.log("bitmap size: " + width + ", " + height);

        ArrayList<String> filePathList = new ArrayList<>(1);
        String realPath = imgPath;
        if (imgPath.startsWith("file://")) {
            realPath = imgPath.substring(7);
            filePathList.add(realPath);
        } else {
            filePathList.add(imgPath);
        }

        final String fileUrl = imgPath.startsWith("file://") ? imgPath : ("file://" + imgPath);
        final CommonChatMessage imageChatMsg = new CommonChatMessage();
        imageChatMsg.mMsgContent = ImageInfo.toJson(fileUrl, width, height);
        imageChatMsg.mMsgType = 1;
        imageChatMsg.mSendStatus = 0;
        imageChatMsg.mClientType = 0;
        imageChatMsg.mSender = getCurrentUser();
        imageChatMsg.mUniqueId = System.currentTimeMillis();
        view.onSendingMessage(imageChatMsg);

        // realPath is passed on because PicUploadCallback looks up the uploaded URL by that same
        // key.
        LiveUploadManager.upload(UploadType2.liveChat.getName(), filePathList, new PicUploadCallback(this, realPath, width, height, imageChatMsg));
    }

    /**
     * Copies an IM chat message into the app's chat model, converting the sender as well; returns
     * null for null input.
     */
    public CommonChatMessage convertMessage(ChatMessage orig) {
        if (orig == null) return null;
        CommonChatMessage msg = new CommonChatMessage();
        msg.mMsgType = orig.mMsgType;
        msg.mMsgContent = orig.mMsgContent;
        msg.mSender = convertUser(orig.mSender);
        msg.mUniqueId = orig.mUniqueId;
        msg.extendInfo = orig.mExtend;
        msg.mGroupType = orig.mGroupType;
        return msg;
    }

    private CommonChatUser convertUser(ImUserInfo orig) {
        if (orig == null) return null;
        CommonChatUser user = new CommonChatUser();
        user.mUid = orig.uid;
        user.mNickname = orig.nickName;
        user.mWealthLevel = orig.level;
        user.mHangerType = orig.hangerType;
        user.mBubbleType = orig.bubbleType;
        // A null tag list is replaced on the source with an empty one. Otherwise only the first
        // tag found in the order 1, 2, 5, 6, 3 sets a flag, so a user tagged 2 and 3 gets only
        // mIsHost.
        if (orig.tags == null) {
            orig.tags = new ArrayList<>();
        } else if (orig.tags.contains(1)) {
            user.mIsVerified = true;
        } else if (orig.tags.contains(2)) {
            user.mIsHost = true;
        } else if (orig.tags.contains(5)) {
            user.mIsExclusiveHost = true;
        } else if (orig.tags.contains(6)) {
            user.mIsPreside = true;
        } else if (orig.tags.contains(3)){
            user.mIsAdmin = true;
        }
        // Every tag is still copied, so mTags holds all of them even when only one flag was set.
        user.mTags = new ArrayList<>();
        if (orig.tags != null) {
            user.mTags.addAll(orig.tags);
        }
        user.mFansCard = convertFansCard(orig.fansCard);
        return user;
    }

    private CommonChatFansCard convertFansCard(ImFansCard orig) {
        if (orig == null) return null;
        CommonChatFansCard card = new CommonChatFansCard();
        card.mLevel = orig.level;
        card.mName = orig.name;
        card.type = orig.type;
        card.fansIconId = orig.fansIconId;
        return card;
    }

    private String toEmojiJson(IEmojiItem info) {
        if (info == null) return null;
        EmojiInfo einfo = new EmojiInfo();
        // Type is 1 for a random GIF and 2 otherwise; the group id and emotion id go into the tmp
        // id fields.
        einfo.setType(info.isRandomGif() ? 1 : 2);
        einfo.setTmpId(info.getGroupId());
        einfo.setShowTmpId(info.getEmotionId());
        einfo.setShowType(info.showType());
        Gson gson = new Gson();
        return gson.toJson(einfo);
    }

    /**
     * 子类复写这个方法，在发消息之前，对消息做一些特殊处理。
     */
    protected void onPrepareMessage(CommonChatMessage msg) {

    }

    /**
     * 确定是否需要做发送频率限制
     * @return true 表示需要添加限制
     */
    protected boolean needsSendInterval() {
        return false;
    }

    protected abstract CommonChatUser getCurrentUser();
}
