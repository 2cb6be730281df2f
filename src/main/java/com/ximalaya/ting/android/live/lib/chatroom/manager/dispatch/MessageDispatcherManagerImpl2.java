/*
 * Takes decoded chat-room objects from a network dispatcher built over the connection manager and
 * sends each one to the listeners registered for its kind. onStart attaches an inner listener to
 * that dispatcher and starts it, and onStop stops it and detaches the listener, so messages flow
 * only between those two calls. The inner listener picks a route by the object's runtime type.
 * Live chat and cached batches are first split by message type into emoji, bullet, DIY or ordinary
 * chat. System messages go to a separate processor that was given four of the listener lists, and
 * every other kind goes straight to a per-kind loop over its own list. Listener lists are
 * copy-on-write, so registration and removal can happen while a dispatch loop is running.
 */
package com.ximalaya.ting.android.live.lib.chatroom.manager.dispatch;

import com.google.gson.Gson;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.live.common.view.chat.entity.BulletInfo;
import com.ximalaya.ting.android.live.common.view.chat.entity.EmojiInfo;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.util.IdGenerator;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonCacheMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatAnchorMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatAudienceMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatBullet;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatGetRedPacketMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatGiftBoxMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatGiftComboOverMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatGiftLotMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatGiftMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatQueryRoomModeRsp;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatRedPacketMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatRoomEmojiMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatShareLiveRoomMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatSystemMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatTimedRedPacketMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatUserInfoUpdateMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatUserJoinMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatVersionUpdateForPatternMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatVersionUpdateTipsMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonDiyMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonFloatScreenMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonSpecialGiftMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonTempDiyMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonWelcomeUserMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomNobleClubUpdateMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomOnlineStatusMessage;
import com.ximalaya.ting.android.live.lib.chatroom.manager.dispatcher.ChatRoomMessageDispatcher;
import com.ximalaya.ting.android.live.lib.chatroom.manager.IRmMessageDispatcherManager;
import com.ximalaya.ting.android.live.lib.chatroom.manager.IRmMessageDispatcherManager.IRmMessageReceivedListener.IBulletMessageReceivedListener;
import com.ximalaya.ting.android.live.lib.chatroom.manager.IRmMessageDispatcherManager.IRmMessageReceivedListener.ICustomMessageReceivedListener;
import com.ximalaya.ting.android.live.lib.chatroom.manager.IRmMessageDispatcherManager.IRmMessageReceivedListener.IDiyMessageReceivedListener;
import com.ximalaya.ting.android.live.lib.chatroom.manager.IRmMessageDispatcherManager.IRmMessageReceivedListener.IFloatScreenMessageReceivedListener;
import com.ximalaya.ting.android.live.lib.chatroom.manager.IRmMessageDispatcherManager.IRmMessageReceivedListener.IGiftBoxMessageReceivedListener;
import com.ximalaya.ting.android.live.lib.chatroom.manager.IRmMessageDispatcherManager.IRmMessageReceivedListener.IGiftMessageListener;
import com.ximalaya.ting.android.live.lib.chatroom.manager.IRmMessageDispatcherManager.IRmMessageReceivedListener.IGuardianRankChangeMessageReceivedListener;
import com.ximalaya.ting.android.live.lib.chatroom.manager.IRmMessageDispatcherManager.IRmMessageReceivedListener.IMicEmotionMessageReceivedListener;
import com.ximalaya.ting.android.live.lib.chatroom.manager.IRmMessageDispatcherManager.IRmMessageReceivedListener.IOnChatMessageReceivedListener;
import com.ximalaya.ting.android.live.lib.chatroom.manager.IRmMessageDispatcherManager.IRmMessageReceivedListener.IOnEnterRoomMessageReceivedListener;
import com.ximalaya.ting.android.live.lib.chatroom.manager.IRmMessageDispatcherManager.IRmMessageReceivedListener.IOnQueryRoomModeRspReceivedListener;
import com.ximalaya.ting.android.live.lib.chatroom.manager.IRmMessageDispatcherManager.IRmMessageReceivedListener.IOnSystemMessageReceivedListener;
import com.ximalaya.ting.android.live.lib.chatroom.manager.IRmMessageDispatcherManager.IRmMessageReceivedListener.IOnUpdateMessageReceivedListener;
import com.ximalaya.ting.android.live.lib.chatroom.manager.IRmMessageDispatcherManager.IRmMessageReceivedListener.IRedPacketMessageReceivedListener;
import com.ximalaya.ting.android.live.lib.chatroom.manager.IRmMessageDispatcherManager.IRmMessageReceivedListener.IShareRoomLiveMessageReceivedListener;
import com.ximalaya.ting.android.live.lib.chatroom.manager.IRmMessageDispatcherManager.IRmMessageReceivedListener.ITrafficCardUpdateMessageListener;
import com.ximalaya.ting.android.live.lib.chatroom.manager.IRmMessageDispatcherManager.IRmMessageReceivedListener.IWelComeMessageReceivedListener;
import com.ximalaya.ting.android.live.lib.chatroom.manager.IUserInfoManager;
import com.ximalaya.ting.android.live.lib.chatroom.net.INetMessageDispatcher;
import com.ximalaya.ting.android.live.lib.chatroom.net.dispatch.NetRmMessageDispatcher;
import com.ximalaya.ting.android.liveim.chatroom.entity.chat.CustomMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps one listener list per callback family. The dispatch loops in this class call listeners
 * synchronously, on the thread that invokes dispatchMessage, in the order they were added.
 */
public class MessageDispatcherManagerImpl2 implements IRmMessageDispatcherManager {

    /**
     * Kept from the constructor and used to build the network dispatcher.
     */
    private ChatRoomConnectionManager connectionManager;

    /**
     * Source of every incoming object; created once in the constructor, then started by onStart
     * and stopped by onStop.
     */
    private INetMessageDispatcher netMessageDispatcher;

    /**
     * The only route for system-message objects, which dispatchMessage passes on without
     * inspecting them.
     */
    private ChatRoomMessageDispatcher systemMessageProcessor;

    private IUserInfoManager userInfoManager;

    /**
     * CopyOnWriteArrayList makes each for-each loop below iterate a snapshot. A listener that adds
     * or removes itself, or another, during a callback causes no ConcurrentModificationException,
     * and the change applies from the next message on. Duplicates are kept out by the add methods,
     * not by the list type.
     */
    private List<IOnChatMessageReceivedListener> chatMessageListeners = new CopyOnWriteArrayList<>();
    private List<IOnUpdateMessageReceivedListener> updateMessageListeners = new CopyOnWriteArrayList<>();
    private List<IOnEnterRoomMessageReceivedListener> enterRoomListeners = new CopyOnWriteArrayList<>();
    private List<IOnSystemMessageReceivedListener> systemMessageListeners = new CopyOnWriteArrayList<>();
    private List<IMicEmotionMessageReceivedListener> micEmotionListeners = new CopyOnWriteArrayList<>();
    private List<IFloatScreenMessageReceivedListener> floatScreenListeners = new CopyOnWriteArrayList<>();
    private List<IGiftBoxMessageReceivedListener> giftBoxListeners = new CopyOnWriteArrayList<>();
    private List<IGiftMessageListener> giftListeners = new CopyOnWriteArrayList<>();
    private List<IRedPacketMessageReceivedListener> redPacketListeners = new CopyOnWriteArrayList<>();
    private List<IShareRoomLiveMessageReceivedListener> shareLiveRoomListeners = new CopyOnWriteArrayList<>();
    private List<IOnQueryRoomModeRspReceivedListener> queryRoomModeRspListeners = new CopyOnWriteArrayList<>();
    private List<IBulletMessageReceivedListener> bulletMessageListeners = new CopyOnWriteArrayList<>();
    private List<ICustomMessageReceivedListener> customMessageListeners = new CopyOnWriteArrayList<>();
    private List<IDiyMessageReceivedListener> diyMessageListeners = new CopyOnWriteArrayList<>();
    private List<IWelComeMessageReceivedListener> welcomeMessageListeners = new CopyOnWriteArrayList<>();


    /**
     * Builds both dispatchers up front but starts neither, so nothing is delivered until onStart.
     */
    public MessageDispatcherManagerImpl2(ChatRoomConnectionManager connectionManager, IUserInfoManager userInfoManager) {
        this.connectionManager = connectionManager;
        this.userInfoManager = userInfoManager;
        this.netMessageDispatcher = new NetRmMessageDispatcher(connectionManager);
        this.systemMessageProcessor = new ChatRoomMessageDispatcher();

        // Field initializers run before this body, so the lists passed here already exist, and
        // they are the same objects the add and remove methods change. The processor is given the
        // chat, system, update and red-packet lists and no others from this class.
        this.systemMessageProcessor.setChatListeners(this.chatMessageListeners);
        this.systemMessageProcessor.setSystemListeners(this.systemMessageListeners);
        this.systemMessageProcessor.setUpdateListeners(this.updateMessageListeners);
        this.systemMessageProcessor.setRedPacketListeners(this.redPacketListeners);
    }

    /**
     * Set by onStart and read by onStop so that the same instance is detached. It is null until
     * onStart first runs.
     */
    private NetDispatchListener netListener;


    /**
     * Turns a type-100 chat message, whose content is JSON, into a DIY message and sends it to the
     * DIY listeners. Used by both the live path and the cache path.
     */
    private void handleDiyMessage(CommonChatMessage msg) {
        // Null messages and empty content are dropped before parsing.
        if (msg == null || TextUtils.isEmpty(msg.mMsgContent)) return;
        CommonDiyMessage diyMessage = new CommonDiyMessage();
        // Gson throws JsonSyntaxException on malformed JSON. Nothing here catches it, so it
        // propagates out through handleChatMessage or dispatchCacheMessage to the caller of
        // dispatchMessage. A new Gson is built for each message.
        CommonTempDiyMessage tempDiyMessage = new Gson().fromJson(msg.mMsgContent, CommonTempDiyMessage.class);
        // fromJson can still return null, for example when the content is the JSON literal null,
        // and such messages are dropped.
        if (tempDiyMessage == null) return;
        // Only the sender, type and content are carried over. The chat message's unique id and its
        // other fields are not copied.
        diyMessage.mSender = msg.mSender;
        diyMessage.type = tempDiyMessage.type;
        diyMessage.content = tempDiyMessage.content;
        dispatchDiyMessage(diyMessage);
    }

    /**
     * Routes one live chat message by mMsgType to the emoji, bullet, DIY or plain chat listeners.
     * Also reused for cached bullets, and it changes the message it is given.
     */
    private void handleChatMessage(CommonChatMessage msg) {
        if (msg == null) return;
        // Ids of zero or below are replaced in place, so the caller's object carries the new id
        // afterwards. For example, mUniqueId 0 or -3 gets IdGenerator.nextId(), while 42 is kept.
        if (msg.mUniqueId <= 0l) {
            msg.mUniqueId = IdGenerator.nextId();
        }
        // True only when a sender exists, has a positive uid and is not the logged-in user. For
        // example, uid 0 gives false, a uid equal to UserInfoMannage.getUid() gives false, and any
        // other positive uid gives true. It gates only the final else-if branch.
        boolean hasSender = msg.mSender != null && msg.mSender.mUid > 0 && msg.mSender.mUid != UserInfoMannage.getUid();

        // 4: emoji, 5: bullet, 100: diy message
        if (msg.mMsgType == 4) {
            // A type-4 message whose content does not parse is dropped and does not fall through
            // to ordinary chat. The emoji built here gets no uniqueId, while the one built in
            // dispatchCacheMessage does.
            EmojiInfo mEmojiInfo = EmojiInfo.parse(msg.mMsgContent);
            if (mEmojiInfo != null) {
                CommonChatRoomEmojiMessage chatRoomEmojiMessage = new CommonChatRoomEmojiMessage();
                chatRoomEmojiMessage.showType = mEmojiInfo.getShowType();
                chatRoomEmojiMessage.emojiType = mEmojiInfo.getType();
                chatRoomEmojiMessage.showTemplateId = mEmojiInfo.getShowTmpId();
                chatRoomEmojiMessage.emojiTemplateId = mEmojiInfo.getTmpId();
                chatRoomEmojiMessage.userInfo = msg.mSender;
                dispatchEmojiMessage(chatRoomEmojiMessage);
            }
        } else if (msg.mMsgType == 5) {
            // Same rule for bullets: a null parse result drops the message. The bullet's text is
            // taken from the parsed info, not from the raw content.
            BulletInfo mBulletInfo = BulletInfo.parse(msg.mMsgContent);
            if (mBulletInfo != null) {
                CommonChatBullet chatBullet = new CommonChatBullet();
                chatBullet.mBulletType = mBulletInfo.getType();
                chatBullet.mTemplateId = mBulletInfo.getTmpId();
                chatBullet.mMsgContent = mBulletInfo.getTxt();
                chatBullet.mSender = msg.mSender;
                dispatchBulletMessage(chatBullet);
            }
        } else if (msg.mMsgType == 100) {
            // DIY messages are dispatched whatever the sender, including the current user.
            handleDiyMessage(msg);
        } else if (hasSender) {
            // Only this fallback is filtered by sender. The current user's own plain messages, and
            // those without a positive sender uid, never reach chat listeners from the live path.
            dispatchChatMessage(msg);
        }
    }




    /**
     * Null and already-registered listeners are ignored. The check uses List.contains, and so the
     * listener's equals. Each add method below follows the same pattern for its own list.
     */
    @Override
    public void addBulletMessageReceivedListener(IBulletMessageReceivedListener listener) {
        if(listener == null || this.bulletMessageListeners.contains(listener)){
            return;
        }
        this.bulletMessageListeners.add(listener);
    }

    /**
     * Chat listeners also receive cache batches and the online-status, anchor and audience
     * callbacks from this class. This list is one of those handed to the system processor.
     */
    @Override
    public void addChatMessageReceivedListener(IOnChatMessageReceivedListener listener) {
        if(listener == null || this.chatMessageListeners.contains(listener)){
            return;
        }
        this.chatMessageListeners.add(listener);
    }

    /**
     * Custom listeners receive CustomMessage objects exactly as the network dispatcher delivers
     * them.
     */
    @Override
    public void addCustomMessageReceivedListener(ICustomMessageReceivedListener listener) {
        if(listener == null || this.customMessageListeners.contains(listener)){
            return;
        }
        this.customMessageListeners.add(listener);
    }

    /**
     * DIY listeners get messages that handleDiyMessage builds from type-100 chat, both live and
     * cached.
     */
    @Override
    public void addDiyMessageReceivedListener(IDiyMessageReceivedListener listener) {
        if(listener == null || this.diyMessageListeners.contains(listener)){
            return;
        }
        this.diyMessageListeners.add(listener);
    }

    /**
     * Enter-room listeners are called only for join messages that carry user info.
     */
    @Override
    public void addEnterRoomMessageReceivedListener(IOnEnterRoomMessageReceivedListener listener) {
        if(listener == null || this.enterRoomListeners.contains(listener)){
            return;
        }
        this.enterRoomListeners.add(listener);
    }

    /**
     * Float-screen listeners get every float-screen object with no filtering, null checks
     * included.
     */
    @Override
    public void addFloatScreenMessageReceivedListener(IFloatScreenMessageReceivedListener listener) {
        if(listener == null || this.floatScreenListeners.contains(listener)){
            return;
        }
        this.floatScreenListeners.add(listener);
    }

    /**
     * Gift-box listeners receive both gift-box and gift-lot messages through the same
     * onGiftBoxMessageReceived callback.
     */
    @Override
    public void addGiftBoxMessageReceivedListener(IGiftBoxMessageReceivedListener listener) {
        if(listener == null || this.giftBoxListeners.contains(listener)){
            return;
        }
        this.giftBoxListeners.add(listener);
    }

    /**
     * Gift listeners receive three kinds of message, ordinary, special and combo-over, each on its
     * own callback.
     */
    @Override
    public void addGiftMessageListener(IGiftMessageListener listener) {
        if(listener == null || this.giftListeners.contains(listener)){
            return;
        }
        this.giftListeners.add(listener);
    }

    @Override
    public void addGuardianRankChangeMessageReceivedListener(IGuardianRankChangeMessageReceivedListener listener) {

    }

    /**
     * Mic-emotion listeners receive every emoji message, whether it is parsed from type-4 chat
     * (live or cached) or arrives already built from the network dispatcher.
     */
    @Override
    public void addMicEmotionMessageReceivedListener(IMicEmotionMessageReceivedListener listener) {
        if(listener == null || this.micEmotionListeners.contains(listener)){
            return;
        }
        this.micEmotionListeners.add(listener);
    }

    /**
     * Called only for non-null room-mode responses.
     */
    @Override
    public void addQueryRoomModeRspReceivedListener(IOnQueryRoomModeRspReceivedListener listener) {
        if(listener == null || this.queryRoomModeRspListeners.contains(listener)){
            return;
        }
        this.queryRoomModeRspListeners.add(listener);
    }

    /**
     * Red-packet listeners are reached through three callbacks in this class, for plain, timed and
     * get messages. The list is also handed to the system processor.
     */
    @Override
    public void addRedPacketMessageReceivedListener(IRedPacketMessageReceivedListener listener) {
        if(listener == null || this.redPacketListeners.contains(listener)){
            return;
        }
        this.redPacketListeners.add(listener);
    }

    @Override
    public void addShareLiveRoomMessageReceivedListener(IShareRoomLiveMessageReceivedListener listener) {
        if(listener == null || this.shareLiveRoomListeners.contains(listener)){
            return;
        }
        this.shareLiveRoomListeners.add(listener);
    }

    /**
     * This list is not iterated anywhere in this class. It reaches listeners only through the
     * processor it was handed to in the constructor.
     */
    @Override
    public void addSystemMessageReceivedListener(IOnSystemMessageReceivedListener listener) {
        if(listener == null || this.systemMessageListeners.contains(listener)){
            return;
        }
        this.systemMessageListeners.add(listener);
    }

    @Override
    public void addTrafficCardUpdateListener(ITrafficCardUpdateMessageListener listener) {

    }

    /**
     * The update list serves user-info updates and two version-update callbacks, and it is also
     * shared with the system processor.
     */
    @Override
    public void addUserInfoUpdateReceivedListener(IOnUpdateMessageReceivedListener listener) {
        if(listener == null || this.updateMessageListeners.contains(listener)){
            return;
        }
        this.updateMessageListeners.add(listener);
    }

    /**
     * Welcome listeners are called only for non-null welcome messages.
     */
    @Override
    public void addWelComeMessageReceivedListener(IWelComeMessageReceivedListener listener) {
        if(listener == null || this.welcomeMessageListeners.contains(listener)){
            return;
        }
        this.welcomeMessageListeners.add(listener);
    }

    /**
     * Must run before any message can arrive. It pairs with onStop.
     */
    @Override
    public void onStart() {
        // A new listener instance is made on every call, and onStop detaches only the one from the
        // most recent call.
        netListener = new NetDispatchListener();
        // The listener is attached before the dispatcher starts, so it is already in place for
        // whatever the dispatcher delivers once started.
        this.netMessageDispatcher.addListener(netListener);
        this.netMessageDispatcher.onStart();
    }

    @Override
    public void onStop() {
        // Stops the source first, then detaches the listener. If onStop runs before any onStart,
        // netListener is still null, and null is what removeListener receives.
        this.netMessageDispatcher.onStop();
        this.netMessageDispatcher.removeListener(netListener);
    }

    /**
     * Null is ignored, and removing a listener that was never added leaves the list unchanged.
     * Each remove method below follows the same pattern for its own list.
     */
    @Override
    public void removeBulletMessageReceivedListener(IBulletMessageReceivedListener listener) {
        if(listener == null){
            return;
        }
        this.bulletMessageListeners.remove(listener);
    }

    /**
     * This list object is also held by the system processor, so the removal is made on the same
     * list the processor was given.
     */
    @Override
    public void removeChatMessageReceivedListener(IOnChatMessageReceivedListener listener) {
        if(listener == null){
            return;
        }
        this.chatMessageListeners.remove(listener);
    }

    @Override
    public void removeCustomMessageReceivedListener(ICustomMessageReceivedListener listener) {
        if(listener == null){
            return;
        }
        this.customMessageListeners.remove(listener);
    }

    @Override
    public void removeDiyMessageReceivedListener(IDiyMessageReceivedListener listener) {
        if(listener == null){
            return;
        }
        this.diyMessageListeners.remove(listener);
    }

    @Override
    public void removeEnterRoomMessageReceivedListener(IOnEnterRoomMessageReceivedListener listener) {
        if(listener == null){
            return;
        }
        this.enterRoomListeners.remove(listener);
    }

    @Override
    public void removeFloatScreenMessageReceivedListener(IFloatScreenMessageReceivedListener listener) {
        if(listener == null){
            return;
        }
        this.floatScreenListeners.remove(listener);
    }

    @Override
    public void removeGiftBoxMessageReceivedListener(IGiftBoxMessageReceivedListener listener) {
        if(listener == null){
            return;
        }
        this.giftBoxListeners.remove(listener);
    }

    @Override
    public void removeGiftMessageListener(IGiftMessageListener listener) {
        if(listener == null){
            return;
        }
        this.giftListeners.remove(listener);
    }

    @Override
    public void removeGuardianRankChangeMessageReceiveListener(IGuardianRankChangeMessageReceivedListener listener) {

    }

    /**
     * Removing a mic-emotion listener stops emoji delivery to it from all three emoji paths.
     */
    @Override
    public void removeMicEmotionMessageReceivedListener(IMicEmotionMessageReceivedListener listener) {
        if(listener == null){
            return;
        }
        this.micEmotionListeners.remove(listener);

    }

    @Override
    public void removeQueryRoomModeRspReceivedListener(IOnQueryRoomModeRspReceivedListener listener) {
        if(listener == null){
            return;
        }
        this.queryRoomModeRspListeners.remove(listener);
    }

    /**
     * Same list object as the one given to the system processor.
     */
    @Override
    public void removeRedPacketMessageReceivedListener(IRedPacketMessageReceivedListener listener) {
        if(listener == null){
            return;
        }
        this.redPacketListeners.remove(listener);
    }

    @Override
    public void removeShareLiveRoomMessageReceiveListener(IShareRoomLiveMessageReceivedListener listener) {
        if(listener == null){
            return;
        }
        this.shareLiveRoomListeners.remove(listener);
    }

    /**
     * Same list object as the one given to the system processor.
     */
    @Override
    public void removeSystemMessageReceivedListener(IOnSystemMessageReceivedListener listener) {
        if(listener == null){
            return;
        }
        this.systemMessageListeners.remove(listener);
    }

    @Override
    public void removeTrafficCardUpdateListener(ITrafficCardUpdateMessageListener listener) {

    }

    /**
     * Same list object as the one given to the system processor.
     */
    @Override
    public void removeUserInfoUpdateReceivedListener(IOnUpdateMessageReceivedListener listener) {
        if(listener == null){
            return;
        }
        this.updateMessageListeners.remove(listener);
    }

    @Override
    public void removeWelComeMessageReceivedListener(IWelComeMessageReceivedListener listener) {
        if(listener == null){
            return;
        }
        this.welcomeMessageListeners.remove(listener);
    }


    /**
     * An inner, non-static class so that it can call this manager's private handlers. It is the
     * single point where the network dispatcher hands over decoded objects.
     */
    class NetDispatchListener implements INetMessageDispatcher.INetDispatchMessageListener{

        @Override
        public void dispatchMessage(Object msgObj) {
            // Routing is by runtime type, and the first matching branch wins. If any listed class
            // extends one listed later, for example among the gift or red-packet types, its
            // narrower check must stay above the wider one. Null and unmatched objects fail every
            // instanceof and are ignored.
            if (msgObj instanceof CommonChatMessage) {
                CommonChatMessage commonChatMessage = (CommonChatMessage) msgObj;
                handleChatMessage(commonChatMessage);
            } else if (msgObj instanceof CommonCacheMessage) {
                // Cached batches are split by message type in dispatchCacheMessage before anything
                // reaches chat listeners.
                dispatchCacheMessage((CommonCacheMessage) msgObj);
            } else if (msgObj instanceof CommonChatUserInfoUpdateMessage){
                dispatchUserInfoUpdateMessage((CommonChatUserInfoUpdateMessage) msgObj);
            }else if(msgObj instanceof CommonChatSystemMessage){
                if(systemMessageProcessor != null) {
                    // System messages are passed on whole. This class neither filters nor inspects
                    // them.
                    systemMessageProcessor.dispatchSystemMessage((CommonChatSystemMessage) msgObj);
                }
            }else if(msgObj instanceof CommonChatAudienceMessage){
                dispatchAudienceMessage((CommonChatAudienceMessage)msgObj);
            }else if(msgObj instanceof CommonChatUserJoinMessage){
                dispatchUserJoinMessage((CommonChatUserJoinMessage)msgObj);
            }else if(msgObj instanceof CommonChatAnchorMessage){
                dispatchAnchorMessage((CommonChatAnchorMessage)msgObj);
            } else if (msgObj instanceof CommonChatRoomOnlineStatusMessage) {
                dispatchOnlineStatusMessage((CommonChatRoomOnlineStatusMessage) msgObj);
            } else if (msgObj instanceof CommonFloatScreenMessage) {
                dispatchFloatScreenMessage((CommonFloatScreenMessage) msgObj);
            } else if (msgObj instanceof CommonChatGiftBoxMessage) {
                dispatchGiftBoxMessage((CommonChatGiftBoxMessage) msgObj);
            } else if (msgObj instanceof CommonChatGiftLotMessage) {
                // Gift-lot messages share the gift-box callback instead of having a list of their
                // own.
                dispatchGiftLotMessage((CommonChatGiftLotMessage) msgObj);
            } else if (msgObj instanceof CommonChatTimedRedPacketMessage) {
                // The timed and get red-packet checks sit above the plain red-packet check, and
                // that order must be kept if either type is a subclass of it.
                dispatchTimedRedPacketMessage((CommonChatTimedRedPacketMessage) msgObj);
            } else if (msgObj instanceof CommonChatGetRedPacketMessage) {
                dispatchGetRedPacketMessage((CommonChatGetRedPacketMessage) msgObj);
            } else if (msgObj instanceof CommonChatRedPacketMessage) {
                dispatchRedPacketMessage((CommonChatRedPacketMessage) msgObj);
            } else if(msgObj instanceof CommonChatShareLiveRoomMessage){
                dispatchShareLiveRoomMessage((CommonChatShareLiveRoomMessage) msgObj);
            } else if (msgObj instanceof CommonSpecialGiftMessage) {
                // The special and combo-over gift checks sit above the plain gift check for the
                // same reason.
                dispatchSpecialGiftMessage((CommonSpecialGiftMessage) msgObj);
            } else if (msgObj instanceof CommonChatGiftComboOverMessage) {
                dispatchGiftComboOverMessage((CommonChatGiftComboOverMessage) msgObj);
            } else if (msgObj instanceof CommonChatGiftMessage) {
                dispatchGiftMessage((CommonChatGiftMessage) msgObj);
            } else if (msgObj instanceof CommonChatQueryRoomModeRsp) {
                dispatchQueryRoomModeRsp((CommonChatQueryRoomModeRsp) msgObj);
            } else if (msgObj instanceof CommonChatRoomEmojiMessage) {
                // Emoji objects that arrive already built skip the parsing done for type-4 chat.
                dispatchEmojiMessage((CommonChatRoomEmojiMessage) msgObj);
            } else if (msgObj instanceof CommonChatVersionUpdateForPatternMessage){
                dispatchVersionUpdateForPatternMessage((CommonChatVersionUpdateForPatternMessage) msgObj);
            } else if (msgObj instanceof CommonChatVersionUpdateTipsMessage){
                dispatchVersionUpdateTipsMessage((CommonChatVersionUpdateTipsMessage) msgObj);
            } else if(msgObj instanceof CustomMessage){
                // Custom messages go to their own listener list untouched.
                dispatchCustomMessage((CustomMessage) msgObj);
            } else if(msgObj instanceof CommonWelcomeUserMessage){
                dispatchWelcomeUserMessage((CommonWelcomeUserMessage) msgObj);
            }
        }
    }

    /**
     * Each dispatch loop calls its listeners in list order. An exception thrown by one listener
     * stops the loop and propagates to the caller of dispatchMessage, so later listeners miss that
     * message.
     */
    private void dispatchShareLiveRoomMessage(CommonChatShareLiveRoomMessage msg) {
        for (IShareRoomLiveMessageReceivedListener listener : shareLiveRoomListeners) {
            listener.onShareRoomLiveMessageReceived(msg);
        }
    }

    /**
     * The three red-packet variants share one listener list but use separate callbacks: plain
     * here, timed and get below.
     */
    private void dispatchRedPacketMessage(final CommonChatRedPacketMessage msg) {
        for (IRedPacketMessageReceivedListener listener : redPacketListeners) {
            listener.onRedPacketMessageReceived(msg);
        }
    }

    private void dispatchTimedRedPacketMessage(final CommonChatTimedRedPacketMessage msg) {
        for (IRedPacketMessageReceivedListener listener : redPacketListeners) {
            listener.onTimeRedPacketMessageReceived(msg);
        }
    }

    private void dispatchGetRedPacketMessage(final CommonChatGetRedPacketMessage msg) {
        for (IRedPacketMessageReceivedListener listener : redPacketListeners) {
            listener.onGetRedPacketMessageReceived(msg);
        }
    }

    private void dispatchGiftBoxMessage(final CommonChatGiftBoxMessage msg) {
        for (IGiftBoxMessageReceivedListener listener : giftBoxListeners) {
            listener.onGiftBoxMessageReceived(msg);
        }
    }

    /**
     * Uses the gift-box list and callback, so gift-box listeners cannot tell lot and box messages
     * apart by the callback alone.
     */
    private void dispatchGiftLotMessage(CommonChatGiftLotMessage msg) {
        for (IGiftBoxMessageReceivedListener listener : giftBoxListeners) {
            listener.onGiftBoxMessageReceived(msg);
        }
    }

    /**
     * Ordinary, special and combo-over gift messages share the gift list, each with its own
     * callback.
     */
    private void dispatchGiftMessage(final CommonChatGiftMessage msg) {
        for (IGiftMessageListener listener : giftListeners) {
            listener.onGiftMessageReceived(msg);
        }
    }

    private void dispatchSpecialGiftMessage(final CommonSpecialGiftMessage msg) {
        for (IGiftMessageListener listener : giftListeners) {
            listener.onSpecialGiftMessageReceived(msg);
        }
    }

    private void dispatchGiftComboOverMessage(CommonChatGiftComboOverMessage msg) {
        for (IGiftMessageListener listener : giftListeners) {
            listener.onGiftComboOverReceived(msg);
        }
    }

    /**
     * Called from three places: live type-4 chat, cached type-4 chat, and emoji objects already
     * built by the network dispatcher.
     */
    private void dispatchEmojiMessage(CommonChatRoomEmojiMessage msg) {
        for (IMicEmotionMessageReceivedListener listener : micEmotionListeners) {
            listener.onMicEmotionMessageReceived(msg);
        }
    }

    /**
     * Both version-update kinds go to the update list, on separate callbacks.
     */
    private void dispatchVersionUpdateTipsMessage(CommonChatVersionUpdateTipsMessage versionUpdateMessage) {
        for (IOnUpdateMessageReceivedListener listener : updateMessageListeners) {
            listener.onVersionUpdateDirectlyShowMessageReceived(versionUpdateMessage);
        }
    }

    private void dispatchVersionUpdateForPatternMessage(CommonChatVersionUpdateForPatternMessage msg) {
        for (IOnUpdateMessageReceivedListener listener : updateMessageListeners) {
            listener.onVersionUpdateMessageReceived(msg);
        }
    }

    private void dispatchCustomMessage(CustomMessage msg) {
        for (ICustomMessageReceivedListener listener : customMessageListeners) {
            listener.onCustomMessageReceived(msg);
        }
    }

    /**
     * Receives only messages built by handleDiyMessage.
     */
    private void dispatchDiyMessage(CommonDiyMessage msg) {
        for (IDiyMessageReceivedListener diyMessageReceivedListener : diyMessageListeners) {
            diyMessageReceivedListener.onDiyMessageReceived(msg);
        }
    }

    /**
     * Null messages are skipped. Online-status updates go to the chat listener family rather than
     * to a list of their own.
     */
    private void dispatchOnlineStatusMessage(CommonChatRoomOnlineStatusMessage msg) {
        if (msg != null) {
            for (IOnChatMessageReceivedListener listener : chatMessageListeners) {
                listener.onChatRoomOnlineStatusMessageReceived(msg);
            }
        }
    }

    private void dispatchNobleClubUpdateMessage(CommonChatRoomNobleClubUpdateMessage msg) {
        if (msg != null) {
            for (IOnChatMessageReceivedListener listener : chatMessageListeners) {
                listener.onChatRoomNobleClubUpdateMessageReceived(msg);
            }
        }

    }

    private void dispatchFloatScreenMessage(CommonFloatScreenMessage msg) {
        for (IFloatScreenMessageReceivedListener floatScreenMessageReceivedListener : floatScreenListeners) {
            floatScreenMessageReceivedListener.onFloatScreenMessageReceived(msg);
        }
    }

    /**
     * Splits one cached batch by message type. Emoji, bullet and DIY entries are sent on their own
     * paths, and the rest go to chat listeners together in one callback.
     */
    private void dispatchCacheMessage(CommonCacheMessage msg) {
        // A null message, a null cache list or an empty cache list returns before any callback, so
        // onCacheMessageReceived is not called for them.
        if (msg != null && msg.mCacheMessage != null && !msg.mCacheMessage.isEmpty()) {
            ArrayList<CommonChatMessage> chatMessages = new ArrayList<>();
            // Walks the batch in order. Emoji, bullet and DIY entries are dispatched immediately,
            // before the batch callback, and all other types are collected. For example, types [1,
            // 4, 5, 1] give one emoji dispatch, one bullet dispatch through handleChatMessage,
            // then one onCacheMessageReceived with the two type-1 messages.
            for (CommonChatMessage message : msg.mCacheMessage) {
                if (message.mMsgType == 4) {
                    EmojiInfo mEmojiInfo = EmojiInfo.parse(message.mMsgContent);
                    if (mEmojiInfo != null) {
                        CommonChatRoomEmojiMessage chatRoomEmojiMessage = new CommonChatRoomEmojiMessage();
                        chatRoomEmojiMessage.showType = mEmojiInfo.getShowType();
                        chatRoomEmojiMessage.emojiType = mEmojiInfo.getType();
                        chatRoomEmojiMessage.showTemplateId = mEmojiInfo.getShowTmpId();
                        chatRoomEmojiMessage.emojiTemplateId = mEmojiInfo.getTmpId();
                        chatRoomEmojiMessage.userInfo = message.mSender;
                        // Keeps any non-zero id, negative ones included, and generates one only
                        // for 0. The live path, by contrast, also replaces negative ids.
                        if(message.mUniqueId != 0){
                            chatRoomEmojiMessage.uniqueId = message.mUniqueId;
                        }else{
                            chatRoomEmojiMessage.uniqueId = IdGenerator.nextId();
                        }
                        dispatchEmojiMessage(chatRoomEmojiMessage);

                    }
                } else if(message.mMsgType == 5) {
                    // Bullets reuse the live path, which also assigns an id to the cached message
                    // if its id is zero or below.
                    handleChatMessage(message);
                } else if (message.mMsgType == 100) {
                    // Type-100 entries go through the same JSON parse as live DIY messages, so
                    // malformed content throws here as well.
                    handleDiyMessage(message);
                }else {
                    // Collected messages skip the sender filter and id assignment used for live
                    // chat. The batch can therefore include the current user's own messages and
                    // messages with id 0.
                    chatMessages.add(message);
                }
            }
            // Listeners are called even when every entry was an emoji, bullet or DIY message, in
            // which case they get an empty list. Each listener receives the same ArrayList
            // instance.
            for (IOnChatMessageReceivedListener listener : chatMessageListeners) {
                listener.onCacheMessageReceived(chatMessages);
            }
        }

    }

    private void dispatchBulletMessage(CommonChatBullet msg) {
        // Null bullets are skipped before any listener is called.
        if(msg == null){
            return;
        }
        for (IBulletMessageReceivedListener listener : bulletMessageListeners) {
            listener.onBulletMessageReceived(msg);
        }
    }

    /**
     * Receives only live messages that passed the hasSender test in handleChatMessage.
     */
    private void dispatchChatMessage(CommonChatMessage msg) {
        for (IOnChatMessageReceivedListener listener : chatMessageListeners) {
            listener.onChatMessageReceived(msg);
        }
    }

    private void dispatchAnchorMessage(CommonChatAnchorMessage msg) {
        // Anchor messages without user info are dropped.
        if (msg != null && msg.mUserInfo != null) {
            for (IOnChatMessageReceivedListener listener : chatMessageListeners) {
                listener.onChatAnchorMessageReceived(msg);
            }
        }
    }

    private void dispatchUserInfoUpdateMessage(CommonChatUserInfoUpdateMessage msg) {
        for (IOnUpdateMessageReceivedListener listener : updateMessageListeners) {
            listener.onUserInfoUpdateReceived(msg);
        }
    }

    /**
     * Null audience messages are skipped.
     */
    private void dispatchAudienceMessage(CommonChatAudienceMessage msg) {
        if(msg == null){
            return;
        }
        for (IOnChatMessageReceivedListener listener : chatMessageListeners) {
            listener.onAudienceMessageReceived(msg);
        }
    }

    private void dispatchUserJoinMessage(CommonChatUserJoinMessage msg) {
        // Join messages without user info are dropped, so enter-room listeners can rely on
        // mUserInfo being set.
        if (msg != null && msg.mUserInfo != null) {
            for (IOnEnterRoomMessageReceivedListener listener : enterRoomListeners) {
                listener.onEnterRoomMessageReceived(msg);
            }
        }
    }

    /**
     * Null responses are skipped before the callback.
     */
    private void dispatchQueryRoomModeRsp(CommonChatQueryRoomModeRsp msg) {
        if(msg == null){
            return;
        }
        for (IOnQueryRoomModeRspReceivedListener listener : queryRoomModeRspListeners) {
            listener.OnQueryRoomModeRspReceived(msg);
        }
    }

    /**
     * Null welcome messages are skipped before the callback.
     */
    private void dispatchWelcomeUserMessage(CommonWelcomeUserMessage msg) {
        if(msg == null){
            return;
        }
        for (IWelComeMessageReceivedListener listener : welcomeMessageListeners) {
            listener.onWelComeMessageReceived(msg);
        }
    }
}
