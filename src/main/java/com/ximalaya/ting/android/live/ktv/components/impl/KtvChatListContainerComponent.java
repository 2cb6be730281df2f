package com.ximalaya.ting.android.live.ktv.components.impl;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.view.ImageViewer;
import com.ximalaya.ting.android.live.common.lib.base.mvp.BaseMvpComponent;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBasePresenter;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.view.chat.ChatListContainer;
import com.ximalaya.ting.android.live.common.view.chat.ChatListLayoutManager;
import com.ximalaya.ting.android.live.common.view.chat.ChatListRecyclerView;
import com.ximalaya.ting.android.live.common.view.chat.entity.ImageInfo;
import com.ximalaya.ting.android.live.common.view.chat.entity.MultiTypeChatMsg;
import com.ximalaya.ting.android.live.ktv.R;
import com.ximalaya.ting.android.live.ktv.components.IKtvChatListContainerComponent;
import com.ximalaya.ting.android.live.ktv.fragment.IKtvRoom;
import com.ximalaya.ting.android.live.ktv.presenter.KtvChatListPresenter;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Chat list for the KTV room. It auto-scrolls only while the list is at the bottom; otherwise it
 * counts unread messages behind a "new messages" hint.
 */
public class KtvChatListContainerComponent extends BaseMvpComponent
        implements IKtvChatListContainerComponent.IView {
    private static final String TAG = "KtvChatListContainerComponent";
    private View rootView;
    private ChatListContainer container;
    ChatListRecyclerView recyclerView;
    ChatListLayoutManager layoutManager;
    private RecyclerView.OnScrollListener scrollListener;
    private TextView newMsgView;
    /**
     * Starts true, so the first messages scroll into view and the hint stays hidden.
     */
    boolean atBottom = true;
    private int unreadCount;
    private ImageViewer imageViewer;
    IKtvRoom.IView roomView;
    private IKtvChatListContainerComponent.IPresenter presenter;

    public KtvChatListContainerComponent(IKtvRoom.IView view, View rootView){
        roomView = view;
        this.rootView = rootView;
        bindViews();
        setupListeners();
        presenter = new KtvChatListPresenter(this);
    }
    @Override
    public int getSize() {
        if (recyclerView != null) {
            return recyclerView.getSize();
        }
        return 0;
    }

    @Override
    public boolean isAtBottom() {
        return atBottom;
    }

    @Override
    public void onAddItemAndAutoRemoveAtFull(CommonChatMessage item) {
        // A null message is dropped; a non-null one goes through the list path.
        if (item != null) {
            onAddItemAndAutoRemoveAtFull(Collections.singletonList(item));
        }
    }

    @Override
    public void onAddItemAndAutoRemoveAtFull(List<CommonChatMessage> items) {
        if (items == null || items.isEmpty() || recyclerView == null) {
            return;
        }
        recyclerView.clearFocus();
        recyclerView.addData(MultiTypeChatMsg.adapt(items));
        // Read after addData, so the new items sit at the tail. E.g. a size of 10 after adding 3
        // gives start 7.
        int start = recyclerView.getSize() - items.size();
        int itemCount = items.size();
        recyclerView.notifyItemRangeInserted(start, itemCount);

        if (atBottom) {
            recyclerView.scrollToBottom(false);
        }

        // 达到最大上线，需要将老的item移除
        if (recyclerView.getSize() > ChatListRecyclerView.MAX_ITEMS_LIMIT) {
            recyclerView.removeOverflow();
        }

        // The count always grows, but updateNewMsgHint(true) resets it to 0 when at the bottom. So
        // it only builds up while the user is scrolled up.
        addUnreadCount(items.size());
        updateNewMsgHint(atBottom);
    }

    @Override
    public void onHandleSendMessageFail(CommonChatMessage message) {
        updateSendStatus(message, false);
    }

    @Override
    public void onHandleSendMessageSuccess(CommonChatMessage message) {
        updateSendStatus(message, true);
    }

    @Override
    public void onLifeCycleDestroy() {
        super.onLifeCycleDestroy();
        if (recyclerView != null && scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }

    @Override
    public IBasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void setListAtBottom() {
        if (recyclerView != null) {
            recyclerView.clearFocus();
            atBottom = true;
            recyclerView.scrollToBottom(true);
            updateNewMsgHint(true);
        }
    }

    private void bindViews() {
        container = rootView.findViewById(R.id.live_chat_list_container);
        recyclerView = container.findViewById(R.id.live_chat_list_recycler_view);
        newMsgView = container.findViewById(R.id.live_new_msg);
        layoutManager = (ChatListLayoutManager) recyclerView.getLayoutManager();
    }

    private void setupListeners() {
        newMsgView.setOnClickListener(new NewMessageClickListener(this));

        recyclerView.setItemClickListener(new ChatItemClickListener(this));

        scrollListener = new ChatListScrollListener(this);
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Gathers the URLs of all picture messages (type 1) in list order. The viewer opens at the
     * tapped one; if the tapped position is not a picture, it opens at the first.
     */
    void showImagePreview(CommonChatMessage item, int position) {
        if (recyclerView == null) {
            return;
        }

        List<MultiTypeChatMsg> dataList = recyclerView.getData();
        if (dataList == null || dataList.size() <= 0) {
            return;
        }

        if (imageViewer == null) {
            imageViewer = new ImageViewer(roomView.getActivity());
            imageViewer.setFullscreen(true);
        }

        int startIndex = 0;
        ArrayList<String> imageUrls = new ArrayList<>();
        for (int i = 0, len = dataList.size(); i < len; i++) {
            CommonChatMessage info = dataList.get(i);
            // only picture messages go into the preview
            if (info.mMsgType == 1) {
                ImageInfo imageInfo = ImageInfo.parse(info.mMsgContent);
                if (imageInfo != null) {
                    String url = imageInfo.getUrl();
                    if (url != null) {
                        // For GIFs, everything from "?width" on is cut, e.g. "a.gif?width=200"
                        // becomes "a.gif". A URL that starts with "?width" is left whole.
                        if (url.contains(".gif")) {
                            int index = url.indexOf("?width");
                            if (index > 0) {
                                url = url.substring(0, index);
                            }
                        }
                        if (url.startsWith("file://")) {
                            url = normalizeImageUrl(url);
                        }
                        imageUrls.add(url);

                        if (i == position) {
                            startIndex = imageUrls.size() - 1;
                        }
                    }
                }
            }
        }

        imageViewer.setImageUrls(imageUrls);
        imageViewer.showPopup(startIndex, recyclerView);
    }

    private String normalizeImageUrl(String srcUrl) {
        if (TextUtils.isEmpty(srcUrl)) {
            return "";
        }

        int sizeIndex = srcUrl.indexOf("?width");
        String suffix = sizeIndex > 0 ? srcUrl.substring(0, sizeIndex) : srcUrl;
        if (suffix.startsWith("file:///")) {
            return suffix.substring(8);
        } else {
            return suffix;
        }
    }
    void updateNewMsgHint(boolean bottom) {
        if (newMsgView != null) {
            if (bottom) {
                unreadCount = 0;
                newMsgView.setVisibility(View.GONE);
            } else {
                newMsgView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateSendStatus(CommonChatMessage message, boolean isSuccess) {
        if (recyclerView == null || message == null) {
            return;
        }

        if (layoutManager == null) {
            return;
        }

        if (ToolUtil.isEmptyCollects(recyclerView.getData())) {
            return;
        }
        List<MultiTypeChatMsg> list = recyclerView.getData();
        int size = recyclerView.getSize();
        int messagePos = -1;
        // Searched from the newest end; the first match by mUniqueId wins. The status is 1 on
        // success and 2 on failure.
        for (int i = size - 1; i >= 0; --i) {
            CommonChatMessage info = list.get(i);
            boolean isItem = info.mUniqueId == message.mUniqueId;

            if (isItem) {
                messagePos = i;

                if (isSuccess) {
                    info.mSendStatus = 1;
                } else {
                    info.mSendStatus = 2;
                }
                break;
            }
        }
        recyclerView.clearFocus();
        if (messagePos == -1) {
            LiveHelper.Logger2.log(TAG, "commonChatMessageList not  found: " + message);
            return;
        }

        if (!ToolUtil.isEmptyCollects(list)) {
            MultiTypeChatMsg multiTypeChatMsg = list.get(messagePos);
            // picture and gift messages are redrawn as a whole
            boolean shouldNotify = (multiTypeChatMsg != null &&
                    (multiTypeChatMsg.mMsgType == 1 || multiTypeChatMsg.mMsgType == 4));
            if (shouldNotify) {
                recyclerView.notifyItemChanged(messagePos);
                return;
            }
        }

        // Other message types update the visible row in place. A row that is off screen is rebound
        // through notifyItemChanged instead.
        ViewGroup itemView = (ViewGroup) layoutManager.findViewByPosition(messagePos);
        if (itemView != null) {
            View progress = itemView.findViewById(R.id.live_progress);
            View sendStatusView = itemView.findViewById(R.id.live_send_status);
            if (progress == null || sendStatusView == null) {
                return;
            }
            if (isSuccess) {
                progress.setVisibility(View.INVISIBLE);
                sendStatusView.setVisibility(View.INVISIBLE);
            } else {
                progress.setVisibility(View.INVISIBLE);
                sendStatusView.setVisibility(View.VISIBLE);
            }
        } else {
            LiveHelper.Logger2.log(TAG, "findViewByPosition not  found: " + message + ", " + messagePos);
            recyclerView.notifyItemChanged(messagePos);
        }
    }

    /**
     * The total is clamped at 0, so a negative argument cannot push it below zero. E.g. 5 gives
     * "5条新信息".
     */
    private void addUnreadCount(int unreadCount) {
        this.unreadCount = this.unreadCount + unreadCount;
        if (this.unreadCount <= 0) {
            this.unreadCount = 0;
        }
        newMsgView.setText(String.format(Locale.CHINA, "%d条新信息", this.unreadCount));
    }

}
