/*
 * Shows the anchor-side live chat as a RecyclerView list. Each typed add method wraps an incoming
 * adapter message in the matching message class and hands it to AnchorLiveMessageAdapter, while
 * addMessageList sorts a mixed batch by type codes. Every adapter change goes through addMessage,
 * addMessages or clearMessages. These touch the adapter directly unless RecyclerView is computing
 * a layout; in that case the change is posted as a runnable for a later turn of the main loop.
 * Host uid, room id and the item listener may be set before or after the item factory exists,
 * because initItemDelegate replays the stored values onto a new factory.
 */
package com.ximalaya.ting.android.live.common.view.chat.anchorlive;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.live.common.lib.avatarcache.ChatUserAvatarCache;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.view.chat.BaseAdapter;
import com.ximalaya.ting.android.live.common.view.chat.ChatListRecyclerView;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.AdminMessage;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.AnnounceMessage;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.BaseAnchorMessage;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.FollowMessage;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.GiftEmojiMessage;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.GiftMessage;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.IAnchorLiveMessage;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.MicMessage;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.PictureMessage;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.PushNotifyMessage;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.RedPackMessage;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.TextMessage;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.WarningMessage;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.adapter.IAdapterMessage;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.adapter.IAdminAdapterMessage;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.adapter.IAnnounceAdapterMessage;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.adapter.IFollowAdapterMessage;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.adapter.IGiftAdapterMessage;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.adapter.IGiftEmojAdapterMessage;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.adapter.IMediaAdapterMessage;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.adapter.IMicAdapterMessage;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.adapter.IPushNotifyAdapterMessage;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.adapter.IRedPackAdapterMessage;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.adapter.ITextAdapterMessage;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.adapter.IWarningAdapterMessage;

import java.util.ArrayList;
import java.util.List;

public class AnchorLiveChatListView extends ChatListRecyclerView implements IChatListRecyclerView2, ChatUserAvatarCache.LisAvatarRequestListener {
    /**
     * Stored so that initItemDelegate can pass it to a factory created after the setter was
     * called.
     */
    private IAnchorLiveRecycleItemListener itemListener;
    /**
     * Builds item views. It is also installed as the base class's itemDelegate and handed to the
     * adapter in createAdapter.
     */
    private AnchorLiveAdapter itemFactory;
    /**
     * Package-private so the posted runnables can reach it. Within this class it is set only in
     * createAdapter, so an add or clear before then throws NullPointerException.
     */
    AnchorLiveMessageAdapter messageAdapter;
    /**
     * Filled by setLayoutManager with the cast manager.
     */
    private LinearLayoutManager layoutManager2;
    /**
     * Within this class only addFollowMessage appends here and clearMessages empties it. The
     * adapter keeps the list that is actually shown, which is what getMessage returns.
     */
    public ArrayList<IAnchorLiveMessage> messages = new ArrayList<>();
    /**
     * Zero means unset for both ids: initItemDelegate forwards hostUid and roomId only when they
     * are positive.
     */
    private long hostUid;
    private long roomId;


    /**
     * Callbacks for clicks and long presses on chat items, each given the message and its adapter
     * position. It extends the base adapter's item click listener.
     */
    public interface ItemListener extends BaseAdapter.IOnItemClickListener {
        /**
         * 点击头像
         */

        void onAvatarClick(IAnchorLiveMessage message, View view, int position);

        /**
         * Receives the message as a String rather than an IAnchorLiveMessage, unlike the other
         * callbacks.
         */
        void onItingMessageClick(String message, int position);

        /**
         * 长按头像
         */

        void onAvatarLongClick(IAnchorLiveMessage message, View view, int position);

        /**
         * 长按图片
         */

        boolean onImageLongClick(IAnchorLiveMessage message, View view, int position);

        /**
         * 点击图片
         */

        void onImageClick(IAnchorLiveMessage message, View view, int position);

        /**
         * 长按文字
         */

        boolean onTextMessageLongClick(IAnchorLiveMessage message, View view, int position);

        /**
         * 点击用户等级
         */

        void onWealthTagClick(IAnchorLiveMessage message, View view, int position);

        /**
         * 点击重新发送消息
         */

        void onFailFlagClick(IAnchorLiveMessage message, View view, int position);


        /**
         * Receives a status integer in addition to the position.
         */
        void onFollowMessageClick(IAnchorLiveMessage message, int position, int status);
    }



    public AnchorLiveChatListView(Context context) {
        super(context);
    }

    public AnchorLiveChatListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addAdminMessage(IAdminAdapterMessage adapterMessage) {
        // Each typed add method follows the same three steps: create the wrapper for that kind,
        // attach the adapter message, then add it through addMessage so the layout check applies.
        BaseAnchorMessage<IAdminAdapterMessage> message = new AdminMessage();
        message.setAdapterMessage(adapterMessage);
        addMessage(message);
    }

    @Override
    public void addAnnounceMessage(IAnnounceAdapterMessage adapterMessage) {
        BaseAnchorMessage<IAnnounceAdapterMessage> message = new AnnounceMessage();
        message.setAdapterMessage(adapterMessage);
        addMessage(message);
    }

    @Override
    public void addFollowMessage(IFollowAdapterMessage adapterMessage) {
        BaseAnchorMessage<IFollowAdapterMessage> message = new FollowMessage();
        message.setAdapterMessage(adapterMessage);
        addMessage(message);
        // Unlike the other typed adds, the follow message also goes into the public messages list,
        // after it has been handed to the adapter.
        messages.add(message);
    }



    @Override
    public void addGiftEmojMessage(IGiftEmojAdapterMessage adapterMessage) {
        BaseAnchorMessage<IGiftEmojAdapterMessage> message = new GiftEmojiMessage();
        message.setAdapterMessage(adapterMessage);
        addMessage(message);

    }

    @Override
    public void addGiftMessage(IGiftAdapterMessage adapterMessage) {
        BaseAnchorMessage<IGiftAdapterMessage> message = new GiftMessage();
        message.setAdapterMessage(adapterMessage);
        addMessage(message);
    }

    @Override
    public void addMediaMessage(IMediaAdapterMessage adapterMessage) {
        BaseAnchorMessage<IMediaAdapterMessage> message = new PictureMessage();
        message.setAdapterMessage(adapterMessage);
        addMessage(message);
    }

    @Override
    public void addMessageList(List<IAdapterMessage> messageList) {
        List<IAnchorLiveMessage> messages2 = new ArrayList<>();
        for(IAdapterMessage adapterMessage:messageList){
            // media and gift emoji messages are decided by msgType alone and skip the type checks below
            if(adapterMessage.getMsgType() == 1){
                BaseAnchorMessage<IMediaAdapterMessage> imageMessage = new PictureMessage();
                imageMessage.setAdapterMessage((IMediaAdapterMessage)adapterMessage);
                messages2.add(imageMessage);
                continue;
            }else if(adapterMessage.getMsgType() == 4){
                BaseAnchorMessage<IGiftEmojAdapterMessage> imageMessage = new GiftEmojiMessage();
                imageMessage.setAdapterMessage((IGiftEmojAdapterMessage)adapterMessage);
                messages2.add(imageMessage);
                continue;
            }else if(adapterMessage.getType() == 0){
                BaseAnchorMessage<ITextAdapterMessage> textMessage = new TextMessage();
                textMessage.setAdapterMessage((ITextAdapterMessage)adapterMessage);
                messages2.add(textMessage);
            }else if(adapterMessage.getType() == 7){
                BaseAnchorMessage<IMicAdapterMessage> micMessage = new MicMessage();
                micMessage.setAdapterMessage((IMicAdapterMessage)adapterMessage);
                messages2.add(micMessage);
            }else if(adapterMessage.getType() == 1){
                BaseAnchorMessage<IGiftAdapterMessage> giftMessage = new GiftMessage();
                giftMessage.setAdapterMessage((IGiftAdapterMessage)adapterMessage);
                messages2.add(giftMessage);
            }else if(adapterMessage.getType() == 5 || adapterMessage.getType() == 2){
                BaseAnchorMessage<IAdminAdapterMessage> admin = new AdminMessage();
                admin.setAdapterMessage((IAdminAdapterMessage)adapterMessage);
                messages2.add(admin);
            }else if(adapterMessage.getType() == 10){
                BaseAnchorMessage<IFollowAdapterMessage> followMessage = new FollowMessage();
                followMessage.setAdapterMessage((IFollowAdapterMessage)adapterMessage);
                messages2.add(followMessage);
            }else if(adapterMessage.getType() == 6){
                BaseAnchorMessage<IAnnounceAdapterMessage> microMessage = new AnnounceMessage();
                microMessage.setAdapterMessage((IAnnounceAdapterMessage)adapterMessage);
                messages2.add(microMessage);
            }else if(adapterMessage.getType() == 8){
                BaseAnchorMessage<IWarningAdapterMessage> microMessage = new WarningMessage();
                microMessage.setAdapterMessage((IWarningAdapterMessage)adapterMessage);
                messages2.add(microMessage);
            }

            // This is a separate if chain, not a further else-if, so it is checked for every
            // message whose msgType is not 1 or 4. For example, msgType 0 with type 9 matches
            // nothing above and becomes one RedPackMessage here.
            if(adapterMessage.getType() == 11){
                BaseAnchorMessage<IPushNotifyAdapterMessage> pushMessage = new PushNotifyMessage();
                pushMessage.setAdapterMessage((IPushNotifyAdapterMessage)adapterMessage);
                messages2.add(pushMessage);
            }else if(adapterMessage.getType() == 9 || adapterMessage.getType() == 3){
                BaseAnchorMessage<IRedPackAdapterMessage> microMessage = new RedPackMessage();
                microMessage.setAdapterMessage((IRedPackAdapterMessage)adapterMessage);
                messages2.add(microMessage);
            }
        }
        // One appendData call for the whole batch, rather than one add per message.
        addMessages(messages2);
    }

    @Override
    public void addMicMessage(IMicAdapterMessage adapterMessage) {
        BaseAnchorMessage<IMicAdapterMessage> message = new MicMessage();
        message.setAdapterMessage(adapterMessage);
        addMessage(message);
    }

    @Override
    public void addPushMessage(IPushNotifyAdapterMessage adapterMessage) {
        BaseAnchorMessage<IPushNotifyAdapterMessage> message = new PushNotifyMessage();
        message.setAdapterMessage(adapterMessage);
        addMessage(message);
    }

    @Override
    public void addRedPackMessage(IRedPackAdapterMessage adapterMessage) {
        BaseAnchorMessage<IRedPackAdapterMessage> message = new RedPackMessage();
        message.setAdapterMessage(adapterMessage);
        addMessage(message);
    }


    @Override
    public void addTextMessage(ITextAdapterMessage adapterMessage) {
        BaseAnchorMessage<ITextAdapterMessage> message = new TextMessage();
        message.setAdapterMessage(adapterMessage);
        addMessage(message);
    }

    @Override
    public void addWarningMessage(IWarningAdapterMessage adapterMessage) {
        BaseAnchorMessage<IWarningAdapterMessage> message = new WarningMessage();
        message.setAdapterMessage(adapterMessage);
        addMessage(message);
    }

    @Override
    public void setData2(List<IAnchorLiveMessage> data) {
    }

    @Override
    protected BaseAdapter createAdapter() {
        // The adapter keeps the itemFactory reference it receives here. If this runs before
        // initItemDelegate, the adapter receives null.
        messageAdapter = new AnchorLiveMessageAdapter(itemFactory);
        return messageAdapter;
    }

    @Override
    protected void initItemDelegate() {
        // A fresh factory has none of the settings, so the stored listener, host uid and room id
        // are applied now. Later setter calls forward to it directly.
        itemFactory = new AnchorLiveAdapter();
        itemDelegate = itemFactory;
        if(itemListener!=null){
            itemFactory.setItemListener(itemListener);
        }
        // Zero or negative ids count as unset and are not forwarded.
        if(hostUid>0){
            itemFactory.setHostUid(hostUid);
        }
        if(roomId>0){
            itemFactory.setRoomId(roomId);
        }
        itemDelegate = itemFactory;

    }

    public void clearMessages() {
        // The public list is emptied at once even when the adapter clear is deferred, so for a
        // short time the two can disagree.
        messages.clear();
        // RecyclerView does not allow adapter changes during layout. In that case the clear is
        // posted to run on a later main-loop turn.
        if(!this.isComputingLayout()){
            messageAdapter.clear();
        }else{
            post(new ClearMessagesRunnable(this));
        }
    }

    /**
     * Returns the adapter's data, not the messages field. The adapter holds every added message,
     * while this class puts only follow messages into messages.
     */
    public List<IAnchorLiveMessage> getMessage() {
        return messageAdapter.getData();
    }



    @Override
    public void scrollToBottom() {
        // The no-argument form always scrolls with fast set to false, then logs.
        super.scrollToBottom(false);
        LiveHelper.Logger2.log("scrollToBottom ");
    }

    public void setAnchorLiveRecycleItemListener(IAnchorLiveRecycleItemListener itemListener) {
        this.itemListener = itemListener;
        if (this.itemFactory != null) {
            itemFactory.setItemListener(this.itemListener);
        }
    }

    public void setHostUid(long hostUid) {
        this.hostUid = hostUid;
        if(itemFactory!=null)
        itemFactory.setHostUid(this.hostUid);
    }

    @Override
    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        super.setLayoutManager(layout);
        // Throws ClassCastException for any layout manager that is not a LinearLayoutManager,
        // after the base class has already accepted it.
        layoutManager2 = (LinearLayoutManager) layout;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
        if(itemFactory!=null)
        itemFactory.setRoomId(roomId);
    }

    /**
     * Adds directly when no layout is running; otherwise it posts the add. A posted add lands only
     * when its runnable runs, so a message added directly before then appears ahead of it.
     */
    private void addMessage(IAnchorLiveMessage chatMessage) {
        if(!this.isComputingLayout()){
            messageAdapter.addItem(chatMessage);
        }else{
            this.post(new AddMessageRunnable(this,chatMessage));
        }

    }

    /**
     * Same layout check as addMessage, applied to a whole list. The posted runnable keeps the list
     * reference and appends it when it runs.
     */
    private void addMessages(List<IAnchorLiveMessage> messages2) {
        if(!this.isComputingLayout()){
            messageAdapter.appendData(messages2);
        }else{
            this.post(new AddMessageListRunnable(this,messages2));
        }

    }

    @Override
    public void scrollToBottom(boolean fast) {
        // Delegates to the base scroll and logs which speed was requested.
        super.scrollToBottom(fast);
        LiveHelper.Logger2.log("scrollToBottom fast "+fast);
    }

}
