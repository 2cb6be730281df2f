package com.ximalaya.ting.android.live.hall.components;

import com.ximalaya.ting.android.live.conchugc.components.IEntChatListContainerComponent;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.framework.util.BaseUtil;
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
import com.ximalaya.ting.android.live.hall.R;
import com.ximalaya.ting.android.live.hall.components.chatitem.QuestionChatItem;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;
import com.ximalaya.ting.android.live.conchugc.presenter.EntChatListPresenter;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class EntChatListContainerComponent extends BaseMvpComponent
        implements IEntChatListContainerComponent.IView {

    private static final String TAG = "EntChatListContainerComponent";
    private IEntChatListContainerComponent.IPresenter presenter;
    private View rootView;

    private ChatListContainer container;
    ChatListRecyclerView recyclerView;
    private TextView newMsgView;
    ChatListLayoutManager layoutManager;
    private RecyclerView.OnScrollListener scrollListener;
    private ImageViewer imageViewer;

    private int unreadCount;
    boolean atBottom = true;
    IEntHallRoom.IView hallRoomView;

    private boolean collectEnabled;
    private boolean guardEnabled;

    public EntChatListContainerComponent(IEntHallRoom.IView view, View rootView) {
        this.hallRoomView = view;
        this.rootView = rootView;
        initViews();
        bindListeners();
        presenter = new EntChatListPresenter(this);
    }

    @Override
    public void collectMessageUpdate(boolean isCollect) {
        if (recyclerView != null) {
            if (collectEnabled) {
                List<MultiTypeChatMsg> list = recyclerView.getData();
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    MultiTypeChatMsg msg = list.get(i);
                    if (msg.mType == 13) {
                        msg.isCollect = isCollect;
                        recyclerView.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    @Override public IBasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public int getSize() {
        return recyclerView != null ? recyclerView.getSize() : 0;
    }

    @Override
    public boolean isAtBottom() {
        return atBottom;
    }

    public void notifyChatItemChange(int position) {
        if (recyclerView != null && position >= 0 && recyclerView.getData() != null && position < recyclerView.getData().size()) {
            recyclerView.notifyItemChanged(position);
        }
    }

    public void notifyChatItemChange(int position, Object object) {
        if (recyclerView != null && position >= 0 && recyclerView.getData() != null && position < recyclerView.getData()
                .size()) {
            recyclerView.notifyItemChanged(position, object);
        }
    }

    @Override
    public void onAddItemAndAutoRemoveAtFull(CommonChatMessage chatMessage) {
        if (chatMessage != null) {
            onAddItemAndAutoRemoveAtFull(Collections.singletonList(chatMessage));
        }
    }

    @Override public void onGuardJoinSuccess() {
        if (recyclerView != null && guardEnabled) {
            List<MultiTypeChatMsg> list = recyclerView.getData();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                MultiTypeChatMsg msg = list.get(i);
                if (msg.mType == 14) {
                    msg.isGuard = true;
                    recyclerView.notifyItemChanged(i);
                }
            }
        }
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
        if (recyclerView != null) {
            if (scrollListener != null) {
                recyclerView.removeOnScrollListener(scrollListener);
            }
        }
    }

    @Override public void removeCollectMessage() {
        if (recyclerView != null && collectEnabled) {
            List<MultiTypeChatMsg> list = recyclerView.getData();
            int size = list.size();
            for (int i = size - 1; i >= 0; i--) {
                MultiTypeChatMsg msg = list.get(i);
                if (msg.mType == 13) {
                    recyclerView.removeItem(i);
                    recyclerView.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @Override
    public void setCollectMessage(boolean enabled) {
        collectEnabled = enabled;
    }

    @Override public void setGuardMessage(boolean enabled) {
        guardEnabled = enabled;
    }

    @Override
    public void setListAtBottom() {
        if (recyclerView != null) {
            recyclerView.clearFocus();
            atBottom = true;
            recyclerView.scrollToBottom(true);
            setNewMsgVisible(true);
        }
    }

    public void setQuestionItemPraiseStatu(int position, boolean hasPraise) {
        if (recyclerView != null && position >= 0 && recyclerView.getData() != null && position < recyclerView.getData().size()) {
            MultiTypeChatMsg msg = (MultiTypeChatMsg) recyclerView.getData().get(position);
            msg.hasPaise = hasPraise;
            String payLoad = hasPraise ? QuestionChatItem.PAYLOAD_PRAISED : QuestionChatItem.PAYLOAD_UNPRAISED;
            recyclerView.notifyItemChanged(position, payLoad);
        }
    }

    @Override
    public void onAddItemAndAutoRemoveAtFull(List<CommonChatMessage> list) {

        if (list == null || list.isEmpty()) {
            return;
        }

        if (recyclerView == null) {
            return;
        }
        recyclerView.clearFocus();
        recyclerView.addData(MultiTypeChatMsg.adapt(list));
        int size = recyclerView.getSize();

        int insertCount = list.size();
        int startPosition = size - insertCount;
        recyclerView.notifyItemRangeInserted(startPosition, insertCount);
        if (this.atBottom) {
            recyclerView.scrollToBottom(false);
        }

        if (recyclerView.getSize() > ChatListRecyclerView.MAX_ITEMS_LIMIT) {
            recyclerView.removeOverflow();
        }

        addUnreadCount(list.size());
        setNewMsgVisible(this.atBottom);


    }

    private void initViews() {
        container = rootView.findViewById(R.id.live_chat_list_container);
        recyclerView = container.findViewById(R.id.live_chat_list_recycler_view);
        newMsgView = container.findViewById(R.id.live_new_msg);
        recyclerView.setItemDelegate(new ChatItemDelegate(this));
        layoutManager = (ChatListLayoutManager) recyclerView.getLayoutManager();
    }

    private void bindListeners() {
        newMsgView.setOnClickListener(new NewMsgClickListener(this));
        recyclerView.setItemClickListener(itemClickListener);
        scrollListener = new ChatListScrollListener(this);
        recyclerView.addOnScrollListener(scrollListener);
    }

    ChatListRecyclerView.IOnItemClickListener itemClickListener = new ChatItemClickListener(this);

    void showImagePreview(CommonChatMessage message, int defaultIndex) {
        if (recyclerView == null) {
            return;
        }
        List<MultiTypeChatMsg> list = recyclerView.getData();
        if (list == null || list.size() <= 0) {
            return;
        }
        if (imageViewer == null) {
            imageViewer = new ImageViewer(hallRoomView.getActivity());
            imageViewer.setFullscreen(true);
        }
        ArrayList<String> imgList = new ArrayList<>();
        int selectedIndex = 0;
        for (int i = 0, size = list.size(); i < size; i++) {
            CommonChatMessage actualMessage = list.get(i);
            // 1 is an image message
            if (actualMessage.mMsgType != 1) {
                continue;
            }
            ImageInfo imageInfo = ImageInfo.parse(actualMessage.mMsgContent);
            if (imageInfo == null) {
                continue;
            }
            String url = imageInfo.getUrl();
            if (url == null) {
                continue;
            }
            if (url.contains(".gif")) {
                int index = url.indexOf("?width");
                url = index > 0 ? url.substring(0, index) : url;
            }
            if (url.startsWith("file://")) {
                url = toLocalPath(url);
            }
            imgList.add(url);
            if (i == defaultIndex) {
                selectedIndex = imgList.size() - 1;
            }
        }
        imageViewer.applyUrls(imgList, false);
        imageViewer.showPopup(selectedIndex, recyclerView);
    }

    String toLocalPath(String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) {
            return "";
        }
        int index = imgUrl.indexOf("?width");
        imgUrl = index > 0 ? imgUrl.substring(0, index) : imgUrl;
        imgUrl = imgUrl.startsWith("file:///") ? imgUrl.substring(8) : imgUrl;
        return imgUrl;
    }

    void setNewMsgVisible(boolean visible) {
        if (newMsgView != null) {
            if (visible) {
                unreadCount = 0;
                newMsgView.setVisibility(View.GONE);
            } else {
                newMsgView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateSendStatus(CommonChatMessage message, boolean success) {
        if (message == null || layoutManager == null) {
            return;
        }

        List<MultiTypeChatMsg> commonChatMessageList = recyclerView.getData();
        if (ToolUtil.isEmptyCollects(commonChatMessageList)) {
            return;
        }

        int size = recyclerView.getSize();

        int index = -1;
        CommonChatMessage actualMsg;
        for (int i = size - 1; i >= 0; i--) {
            actualMsg = commonChatMessageList.get(i);
            if (actualMsg.mUniqueId == message.mUniqueId) {
                index = i;
                // 1 = sent, 2 = failed
                if (success) {
                    actualMsg.mSendStatus = 1;
                } else {
                    actualMsg.mSendStatus = 2;
                }
                break;
            }
        }
        recyclerView.clearFocus();
        if (index == -1) {
            LiveHelper.Logger2.log(TAG, "commonChatMessageList not  found: " + message);
            return;
        }

        // image (1) and voice (4) items are rebound entirely
        if (!ToolUtil.isEmptyCollects(commonChatMessageList)) {
            actualMsg = commonChatMessageList.get(index);
            if (actualMsg != null && (actualMsg.mMsgType == 1 || actualMsg.mMsgType == 4)) {
                recyclerView.notifyItemChanged(index);
                return;
            }
        }

        ViewGroup parent = (ViewGroup) layoutManager.findViewByPosition(index);
        if (parent != null) {
            View progress = parent.findViewById(R.id.live_progress);
            View fail = parent.findViewById(R.id.live_send_status);
            if (progress != null && fail != null) {
                if (success) {
                    progress.setVisibility(View.INVISIBLE);
                    fail.setVisibility(View.INVISIBLE);
                } else {
                    progress.setVisibility(View.INVISIBLE);
                    fail.setVisibility(View.VISIBLE);
                }
            }
        } else {
            recyclerView.notifyItemChanged(index);
        }
    }

    private void addUnreadCount(int addCount) {
        this.unreadCount += addCount;
        this.unreadCount = unreadCount > 0 ? unreadCount : 0;
        newMsgView.setText(String.format(Locale.CHINA, "%d条新信息", unreadCount));
    }

    ///////////////////////////////////////////////////////////////////////////
    //////////////Inner Class//////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////
    public class ChatListItemOffsetDecoration extends RecyclerView.ItemDecoration {

        private int offset;

        public ChatListItemOffsetDecoration(Context context, int offset) {
            this.offset = BaseUtil.dp2px(context, offset);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent == null || parent.getChildAdapterPosition(view) <= 0) {
                return;
            }
            int index = parent.getChildAdapterPosition(view);
            int compareIndex;
            if (recyclerView != null) {
                if (recyclerView.getData() != null && index >= 0 && index < recyclerView.getData().size()
                    && recyclerView.getData().get(index) != null && recyclerView.getData().get(index).getItemType() == 0) {
                    compareIndex = index - 1;
                    if (compareIndex >= 0 && compareIndex < recyclerView.getData().size()
                        && recyclerView.getData().get(compareIndex) != null && recyclerView.getData().get(compareIndex)
                            .getItemType() == 0) {
                        outRect.top = 0;
                        return;
                    }
                }
            }

            outRect.top = offset;
        }
    }

}
