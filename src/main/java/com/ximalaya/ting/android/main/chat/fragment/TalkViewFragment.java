/*
 * Runs a one-to-one chat screen for the peer whose uid arrives in the fragment arguments. It
 * registers with the IXChatService for incoming messages and session updates, and loads history
 * pages of PAGE_SIZE, starting from offset 0. It sends text, DIY JSON, picture and voice messages,
 * adding each outgoing row to the adapter with mSendStatus 0 first, so later callbacks can find
 * that row by unique id and set it to 1 or 2. Voice playback runs through a main-looper UIHandler:
 * what 1 plays the row at arg1 and what 2 clears the playing row whose id is in obj. Listeners
 * added in initUi and onMyResume are removed in onDestroyView, where the recorder, player and
 * handler are released.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import IMC.Base.SystemMessage;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.JsonWriter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.gson.Gson;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.FileProviderUtil;
import com.ximalaya.ting.android.framework.view.dialog.MenuDialog;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SmartRefreshRecycleView;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.fragment.SelectLocalPhotoFragment;
import com.ximalaya.ting.android.host.listener.IFragmentFinish;
import com.ximalaya.ting.android.host.listener.IPhotoAction;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.chat.IChatM4aPlayerAction;
import com.ximalaya.ting.android.host.model.image.ImgItem;
import com.ximalaya.ting.android.host.receiver.NetWorkChangeReceiver;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.view.TitleBar;
import com.ximalaya.ting.android.host.view.ImageViewer;
import com.ximalaya.ting.android.im.base.utils.base.ImBaseUtils;
import com.ximalaya.ting.android.im.client.XmIMClient;
import com.ximalaya.ting.android.im.xchat.IXChatService;
import com.ximalaya.ting.android.im.xchat.callback.IOnReceiveMessageListener;
import com.ximalaya.ting.android.im.xchat.callback.IOnSessionUpdateListener;
import com.ximalaya.ting.android.im.xchat.model.IMMessage;
import com.ximalaya.ting.android.im.xchat.model.IMSession;
import com.ximalaya.ting.android.im.dramero.model.msgcontent.PicMsgContent;
import com.ximalaya.ting.android.im.xchat.util.MessageBuilder;
import com.ximalaya.ting.android.main.chat.adapter.TalkViewAdapter;
import com.ximalaya.ting.android.main.chat.media.MediaBean;
import com.ximalaya.ting.android.main.chat.model.ChatUserCardInfo;
import com.ximalaya.ting.android.main.chat.model.FastSentencesModel;
import com.ximalaya.ting.android.main.chat.model.ImTalkModel;
import com.ximalaya.ting.android.main.chat.model.PersonalizedFastSentencesModel;
import com.ximalaya.ting.android.main.chat.record.ChatRecordStoreManager;
import com.ximalaya.ting.android.main.chat.record.RecordPlayer;
import com.ximalaya.ting.android.main.chat.record.Recorder;
import com.ximalaya.ting.android.main.chat.view.NewChatKeyboardLayout;
import com.ximalaya.ting.android.mainchat.R;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.xmutil.NetworkType;
import com.ximalaya.ting.andoid.host.common.chat.IMLoginManager;
import com.ximalaya.ting.android.host.hybrid.provider.file.FileBlockUploadManager;
import com.ximalaya.ting.android.host.util.SafeArgs;
import com.ximalaya.ting.android.host.util.netlog.NetworkErrorReporter;
import com.ximalaya.ting.android.main.chat.db.ChatUserCardManager;
import com.ximalaya.ting.android.main.chat.manager.TacitQuestionAnswerCache;
import com.ximalaya.ting.android.main.chat.request.ChatRequest;
import com.ximalaya.ting.android.main.chatutil.ChatImageUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;
import java.io.StringWriter;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides the chat callbacks, it listens for network changes, login state, the photo picker's
 * result (onFinishCallback) and the camera result (catchPhoto).
 */
public class TalkViewFragment extends BaseFragment2 implements IOnReceiveMessageListener, IOnSessionUpdateListener,
        NetWorkChangeReceiver.INetWorkChangeListener, IMLoginManager.LoginStateCallback, IFragmentFinish, IPhotoAction {
    public static final String TAG = "TalkViewFragment";
    /**
     * The bitrate and sample rate are passed to Recorder.createWithConfig in initUi.
     */
    private static final int RECORD_BITRATE = 64000;
    private static final int RECORD_SAMPLE_RATE = 16000;
    /**
     * Number of messages asked for in each history request, for both the latest page and older
     * pages.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Source-retained marker for the greeting request states below; it is discarded at compile
     * time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RequestState { }

    /**
     * greetState values: requestGreet sets PENDING before its request, and sendRandomGreet
     * branches on PENDING, PERSONALIZED and DEFAULT.
     */
    public static final int STATE_NONE = -1;
    public static final int STATE_PENDING = 0;
    public static final int STATE_PERSONALIZED = 1;
    public static final int STATE_DEFAULT = 2;

    /**
     * Sorts each batch of incoming messages before it is appended, so a batch that arrives out of
     * order is shown in time order.
     */
    public static final Comparator<ImTalkModel> MESSAGE_COMPARATOR = new ImTalkTimeComparator();

    /**
     * 页面参数：聊天会话ID;
     */
    private static final String PARAM_SESSION_ID = "chat_uid";
    /**
     * 进入页面打招呼的标志
     */
    private static final String PARAM_GREET = "chat_greet";
    /**
     * Argument key that onCreate reads into disableRed through SafeArgs.
     */
    private static final String KEY_DISABLE_RED = "disable_red";
    boolean scrollToBottom = false;
    /**
     * 是否正在录制语音；
     */
    boolean recording = false;
    boolean pendingFlag = false;
    /**
     * 拍照保存的图片路径;
     */
    String cameraPhotoPath;
    /**
     * 语音录制组件
     */
    Recorder recorder;
    /**
     * 正在播放的语音消息id;
     */
    volatile long playingMsgId = 0L;
    /**
     * 是否有语音正在播放;
     */
    boolean voicePlaying = false;
    /**
     * loadHistory clears it as soon as an older page is requested.
     */
    protected boolean hasMoreHistory = true;
    /**
     * 语音播放器
     */
    protected RecordPlayer recordPlayer;
    protected NewChatKeyboardLayout keyboardLayout;
    protected SmartRefreshRecycleView messageList;
    protected ChatUserCardInfo userCardInfo;
    /**
     * Starts at STATE_NONE, so sendRandomGreet falls through to its default branch and sends
     * nothing until requestGreet has run.
     */
    int greetState = STATE_NONE;
    /**
     * Peer uid from the arguments. It is used as the session id in every service call and to
     * filter incoming messages in onReceiveMessage.
     */
    protected long talkUid;
    private String avatar;
    long lastSyncTime;
    private IXChatService chatService;
    /**
     * 快捷语句;
     */
    FastSentencesModel fastSentences;
    /**
     * 个性化快捷语句;
     */
    PersonalizedFastSentencesModel personalizedSentences;
    TalkViewAdapter adapter;
    /**
     * Stays 0 when no user is logged in; sendMessage then reports a zero senderId but still sends.
     */
    protected long myUid;
    private String nickname;
    private boolean sessionChanged;
    RecyclerView.LayoutManager layoutManager;
    boolean greetOnLoad;
    /**
     * Both list listeners are created with the fragment, added in initRecyclerListeners and
     * removed in onDestroyView.
     */
    private View.OnLayoutChangeListener layoutChangeListener = new MessageLayoutChangeListener(this);
    private TextView unreadCountView;
    private RecyclerView.OnScrollListener scrollListener = new HistoryScrollListener(this);
    /**
     * UI线程的异步任务处理；
     */
    UIHandler uiHandler;
    /**
     * 关注状态；
     */
    protected boolean isFollowed;
    /**
     * 是否禁用红点；
     */
    public boolean disableRed;
    View recordBgView;
    private ImageViewer imageViewer;
    private IChatM4aPlayerAction.PlayListener playListener;
    String pendingText;

    /**
     * Request code 10 is the one takePhoto passes to the camera. If saving the image fails, the
     * exception is printed and the picture at cameraPhotoPath is still sent.
     */
    @Override
    public void catchPhoto(int requestCode, Intent data) {
        if (requestCode != 10) {
            return;
        }
        try {
            ChatImageUtil.requestSaveImage(this, mContext, cameraPhotoPath, "", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendPicture(cameraPhotoPath);
    }

    @Override
    public void onFinishCallback(Class<?> targetFragmentClass, int requestId, Object... result) {
        // Only results from SelectLocalPhotoFragment are handled, and only the first result
        // element is read, as a list of ImgItem.
        if (SelectLocalPhotoFragment.class == targetFragmentClass && result != null && result.length > 0) {
            List<ImgItem> data = (List) result[0];
            ArrayList<String> paths = new ArrayList<>();
            for (ImgItem item : data) {
                paths.add(item.getPath());
            }
            if (paths.size() > 0) {
                // Each selected path becomes its own picture message, sent in selection order.
                for (String path : paths) {
                    sendPicture(path);
                }
            }
        }
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.chat_fra_talk_view;
    }

    @Override
    protected String getPageLogicName() {
        return getClass().getSimpleName();
    }

    @Override
    public int getTitleBarResourceId() {
        return R.id.chat_title_bar;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        if (getArguments() != null) {
            talkUid = getArguments().getLong(PARAM_SESSION_ID);
            greetOnLoad = getArguments().getBoolean(PARAM_GREET);
        }

        // myUid is only filled when logged in; otherwise it keeps 0.
        if (UserInfoMannage.hasLogined()) {
            myUid = UserInfoMannage.getUid();
        }
        keyboardLayout = findViewById(R.id.chat_keyboard_layout);
        messageList = findViewById(R.id.chat_rv_list_talk);
        // 默认关闭下拉刷新和上拉加载功能；
        messageList.setEnableRefresh(false);
        messageList.setEnableLoadMore(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        layoutManager = linearLayoutManager;
        messageList.setLayoutManager(linearLayoutManager);
        ((SimpleItemAnimator) messageList.getRecyclerView().getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new TalkViewAdapter(mContext, talkUid, avatar, new ArrayList<>());
        messageList.setAdapter(adapter);
        recordBgView = findViewById(R.id.chat_view_record_bg);
        // The numeric uid is shown as the title until updateUserCard supplies a non-empty
        // nickname.
        setTitle(String.valueOf(talkUid));
        initAdapterListener();
        initChatService();
        initEmotionAndMedia();
        // 初始化语音录播组件；
        recorder = Recorder.createWithConfig(mContext, RECORD_BITRATE, RECORD_SAMPLE_RATE);
        initRecordPlayer();
        initRecyclerListeners();
        NetWorkChangeReceiver.addListener(this);
    }

    @Override
    protected void loadData() {
        String fastSentencesStr = SharedPreferencesUtil.getInstance(mActivity).getString("key_conch_fast_sentences");
        if (TextUtils.isEmpty(fastSentencesStr)) {
            // 请求快捷语句；
            ChatRequest.getFastSentences(mActivity, new FastSentencesCallback(TalkViewFragment.this));
        } else {
            fastSentences = new Gson().fromJson(fastSentencesStr, FastSentencesModel.class);
        }
        // The greeting request only starts when the page was opened with PARAM_GREET set.
        if (greetOnLoad) {
            requestGreet();
        }
        loadLatestHistory();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (keyboardLayout != null) {
            keyboardLayout.resetInputState();
            postOnUiThreadDelayed(new KeyboardHideTask(this), 500);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disableRed = SafeArgs.getBooleanArg(this, KEY_DISABLE_RED);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // The handler exists from here until onDestroyView sets it to null, so play and finish
        // messages can only be handled between those two points.
        uiHandler = new UIHandler(Looper.getMainLooper());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (messageList != null) {
            messageList.getRecyclerView().removeOnScrollListener(scrollListener);
            messageList.removeOnLayoutChangeListener(layoutChangeListener);
        }
        TacitQuestionAnswerCache.getInstance().clearAnswers();
        if (recorder != null) {
            try {
                // cancel is only called while recording; release always runs, and an exception
                // from either is printed, not thrown.
                if (recording) {
                    recorder.cancel();
                }
                recorder.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        recorder = null;
        ((MainActivity) mActivity).setKeyDispatch(null);
        if (recordPlayer != null) {
            recordPlayer.stopPlay(false);
            if (playListener != null) {
                recordPlayer.removePlayListener(playListener);
            }
            playListener = null;
            recordPlayer.release();
        }
        recordPlayer = null;
        // Removing what 1 and 2 drops queued play and finish events that would otherwise call
        // playVoiceAt or onVoicePlayFinished after the player has been released.
        uiHandler.removeMessages(1);
        uiHandler.removeMessages(2);
        uiHandler = null;
        if (chatService != null) {
            chatService.unregisterReceiveMessageListener(TalkViewFragment.this);
            chatService.unregisterSessionUpdateListener(TalkViewFragment.this);
            // Marks every message in this session as read when the page closes, as initChatService
            // does when it opens.
            chatService.readAllMsgsInSession(talkUid, 1);
        }
        NetWorkChangeReceiver.removeListener(this);
        IMLoginManager.getInstance().removeCallback(this);
        ((MainActivity) mActivity).removePhotoActionListener(this);
        ((MainActivity) mActivity).setKeyDispatch(null);
        super.onDestroyView();
    }

    @Override
    public void onMyResume() {
        super.onMyResume();
        ((MainActivity) mActivity).setKeyDispatch(new TalkKeyDispatcher(this));
        loadUserCard();
        if (keyboardLayout != null) {
            keyboardLayout.resumeInput();
        }
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).addPhotoActionListener(this);
        }
        IMLoginManager.getInstance().checkLoginStatus();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (keyboardLayout != null) {
            keyboardLayout.resetInputState();
            keyboardLayout.onPause();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // No login check is made while the network is unavailable; any other network change
        // re-checks the login status.
        if (NetworkType.getNetworkType(context) == NetworkType.NetworkCategory.NETWORKTYPE_INVALID) {
            return;
        }
        IMLoginManager.getInstance().checkLoginStatus();
    }

    @Override
    public void onReceiveMessage(List<IMMessage> msgs) {
        List<ImTalkModel> list = new ArrayList<>();
        for (IMMessage msg : msgs) {
            if (msg.getSessionId() == talkUid) {
                ImTalkModel message = new ImTalkModel(msg);
                list.add(message);
                XmLogger2.log("sendRandomGreet5", "onReceiveMessage:" + message.mMsgContent);
            }
        }
        if (list.size() > 0) {
            Collections.sort(list, MESSAGE_COMPARATOR);
            // The scan runs before appending, so DIY answers reach the answer cache and the scroll
            // decision is made from this batch alone.
            boolean shouldScrollToBottom = processIncomingMessages(list);
            int offset = adapter.appendMessages(list);
            // Adding the appended count keeps the paging offset in step with newly arrived rows,
            // so the next older page, counted from the newest message, does not repeat rows.
            historyOffset += offset;
            // 新消息到达前最后一条可见时，滚动到新的末尾；
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                int lastVisibleItemPosition = manager.findLastVisibleItemPosition();
                int lastPosition = adapter.getItemCount() - 1 + messageList.getHeaderViewsCount();
                // Checks whether the user was at the bottom before the append. Example: 1 header,
                // last visible position 30, 2 rows appended, 32 items now: lastPosition = 32 - 1 +
                // 1 = 32 and 30 + 2 = 32, so the list follows to the end. Otherwise only an own
                // message flagged by processIncomingMessages scrolls it.
                if (lastVisibleItemPosition + offset == lastPosition) {
                    manager.scrollToPosition(lastPosition);
                } else if (shouldScrollToBottom) {
                    messageList.scrollToBottom();
                }
            }
            // Messages that arrive while the page is open are marked read at once.
            chatService.readAllMsgsInSession(talkUid, 1);
        }
    }

    @Override
    public void onReceiveSystemMsg(SystemMessage systemMessage) { }

    @Override
    public void onSessionUpdate(List<IMSession> list) {
        for (IMSession session : list) {
            sessionChanged = false;
            if (session.getSessionId() != talkUid) {
                sessionChanged = true;
                break;
            }
        }
        if (sessionChanged) {
            refreshSession();
        }
    }

    @Override
    public void onSuccess() {
        ThreadUtil.runOrPostToMain(new LoginSuccessOfficeAccountsRunnable(this));
        if (!canUpdateUi()) {
            return;
        }
        loadData();
        onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
    }

    @Override
    protected void setTitleBar(TitleBar titleBar) {
        ((TextView) titleBar.getTitle()).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Adds a "more" image action with a click listener, and an "unread" text action with no
        // listener, whose view is then styled as a badge.
        TitleBar.ActionType menuAction = new TitleBar.ActionType("more", 1, 0, 0, 0, ImageView.class);
        menuAction.drawable = R.drawable.dynamic_ic_more_black;
        titleBar.addAction(menuAction, new MoreMenuClickListener(this, titleBar));

        TitleBar.ActionType titleAction = new TitleBar.ActionType("unread", -1, 0, 0, 0, TextView.class);
        titleAction.setContentStr("");
        titleAction.setColor(R.color.chat_color_white);
        titleAction.setFontSize(12);
        titleBar.addAction(titleAction, null);
        titleBar.update();

        unreadCountView = (TextView) titleBar.getActionView("unread");
        if (unreadCountView != null) {
            unreadCountView.setGravity(Gravity.CENTER);
            unreadCountView.setBackgroundResource(R.drawable.chat_bg_unread_count);
            // INVISIBLE keeps the badge's space in the title bar while it has no count.
            unreadCountView.setVisibility(View.INVISIBLE);
        }
    }

    private void initChatService() {
        // When the service exists, the session is marked read before the listeners are registered,
        // and TalkLoadTask is posted 500 ms later. A missing service throws only in debug builds.
        chatService = XmIMClient.getInstance().getService(IXChatService.class);
        if (chatService != null) {
            chatService.readAllMsgsInSession(talkUid, 1);
            chatService.registerReceiveMessageListener(this);
            chatService.registerSessionUpdateListener(this);
            chatService.configDispatchMyMsgsOrNot(true);
            postOnUiThreadDelayed(new TalkLoadTask(this), 500);
        } else if (ConstantsOpenSdk.isDebug) {
            throw new NullPointerException("IXChatService is null");
        }
    }

    private void initKeyboardListeners() {
        // Keyboard, hold-to-talk and selector callbacks each get their own listener object bound
        // to this fragment.
        keyboardLayout.setOnChatKeyBoardListener(new TalkKeyBoardListener(this));
        keyboardLayout.setTalkListener(new TalkRecordListener(this));
        keyboardLayout.setTalkSelectorListener(new TalkSelectorListener(this));
    }

    private void initEmotionAndMedia() {
        ArrayList<MediaBean> list = new ArrayList<>();
        TalkMediaListener listener = new TalkMediaListener(TalkViewFragment.this);
        list.add(new MediaBean(0, R.drawable.chat_group_btn_img, "图片", listener));
        list.add(new MediaBean(1, R.drawable.chat_group_btn_camera, "拍照", listener));
        // Emoji input goes through TalkEmotionHandler, which is bound to this fragment.
        keyboardLayout.setEmotionHandler(new TalkEmotionHandler(TalkViewFragment.this));
    }

    /**
     * 初始化列表监听器；
     */
    private void initRecyclerListeners() {
        // The touch listener is set on the inner RecyclerView, and the scroll listener is removed
        // from it again in onDestroyView.
        messageList.getRecyclerView().setOnTouchListener(new InputTouchListener(this));
        messageList.getRecyclerView().addOnScrollListener(scrollListener);
        messageList.addOnLayoutChangeListener(layoutChangeListener);
        initKeyboardListeners();
        // recorder is used here without a null check, so it must already be created; initUi
        // creates it just before calling this.
        recorder.setStateListener(new VoiceRecordListener(TalkViewFragment.this));
    }
    int historyOffset;

    /**
     * 加载更多历史消息；
     */
    private void loadHistory() {
        // The flag is cleared before the request, and the page starts at historyOffset, which
        // counts rows already loaded or received.
        hasMoreHistory = false;
        chatService.getSingleHistoryMessages(talkUid, historyOffset, PAGE_SIZE, new HistoryMessagesCallback(TalkViewFragment.this));
    }

    void loadLatestHistory() {
        // Offset 0 asks for the newest PAGE_SIZE messages; its result goes to MessagesCallback,
        // not to the callback used for older pages.
        chatService.getSingleHistoryMessages(talkUid, 0, PAGE_SIZE, new MessagesCallback(TalkViewFragment.this));
    }

    /**
     * Set by sendRandomGreet when a greeting is asked for while the personalized request is still
     * in flight.
     */
    volatile boolean greetPending = false;

    final void requestGreet() {
        // PENDING is set before the request, so a sendRandomGreet that comes in while it runs only
        // sets greetPending.
        greetState = TalkViewFragment.STATE_PENDING;
        ChatRequest.getPersonalizedFastSentences(String.valueOf(talkUid), new PersonalizedSentencesCallback(TalkViewFragment.this));
    }

    private void initAdapterListener() {
        if (adapter != null) {
            adapter.setClickListener(new TalkItemClickListener(TalkViewFragment.this));
        }
    }

    /**
     * 重置正在播放的声音消息；
     */
    final void resetPlayingVoice() {
        // Clears the playing flag on the matching row and resets playingMsgId without notifying
        // the adapter, so callers must refresh the list. If no row matches, playingMsgId keeps its
        // value.
        if (playingMsgId == 0) {
            return;
        }
        List<ImTalkModel> adapterMessages = adapter.getMessages();
        for (ImTalkModel message : adapterMessages) {
            if (message.mMsgId == playingMsgId) {
                message.mVoiceIsPlaying = false;
                playingMsgId = 0L;
                break;
            }
        }
    }

    final void refreshSession() {
        if (chatService == null) {
            return;
        }
    }

    protected void initRecordPlayer() {
        // Uses the shared player instance. The listener is created once, reused on later calls,
        // and removed again in onDestroyView before release.
        recordPlayer = RecordPlayer.getInstance(mContext);
        if (recordPlayer == null) {
            return;
        }
        if (playListener == null) {
            playListener = new VoicePlayListener(this);
        }
        recordPlayer.addPlayListener(playListener);
    }

    protected void sendRandomGreet() {
        XmLogger2.log("sendRandomGreet3", "mPersonalizedFastSentencesModel" + personalizedSentences);
        XmLogger2.log("sendRandomGreet4", "requestState:" + greetState);
        // PERSONALIZED sends only the personalized sentence. DEFAULT sends it too if present, then
        // also a random fast sentence; a missing fastSentences shows a toast and returns.
        switch (greetState) {
            case STATE_PENDING:
                greetPending = true;
                break;
            case STATE_PERSONALIZED:
                if (personalizedSentences != null) {
                    sendTextMessage(personalizedSentences.content);
                }
                break;
            case STATE_DEFAULT:
                if (personalizedSentences != null) {
                    sendTextMessage(personalizedSentences.content);
                }
                if (fastSentences == null) {
                    CustomToast.showToast("加载失败!请检查网络");
                    return;
                }
                String[] sentences;
                // Gender 1 picks the boy list. Any other value, or no user card yet, picks the
                // girl list.
                if (userCardInfo != null && userCardInfo.gender == 1) {
                    sentences = fastSentences.toBoySentences;
                } else {
                    sentences = fastSentences.toGirlSentences;
                }
                if (sentences != null && sentences.length > 0) {
                    greetOnLoad = false;
                    // Example: with 3 sentences, nextInt(3) returns 0, 1 or 2, so any one of them
                    // can be sent. greetOnLoad is only cleared in this branch.
                    sendTextMessage(sentences[new Random().nextInt(sentences.length)]);
                }
                break;
            default:
                break;
        }
    }

    public String takePhoto() {
        // The temp file is named by the current time in milliseconds. Request code 10 is what
        // catchPhoto checks, and catchPhoto sends cameraPhotoPath, so the returned path is the one
        // that must be stored there.
        File cameraFile = ToolUtil.getTempImageFile(System.currentTimeMillis() + ".jpg");
        DeviceUtil.checkCameraPermissonAndGoCamera(mActivity, FileProviderUtil.fromFile(cameraFile), 10);
        return cameraFile.getPath();
    }

    protected void onPreLoad() {
    }

    /**
     * The input hooks all return false here; subclasses override them to turn input kinds on.
     */
    protected boolean enableVoiceInput() {
        return false;
    }

    protected boolean enableImageInput() {
        return false;
    }

    protected boolean enableEmotionInput() {
        return false;
    }

    protected boolean enableTalkBar() {
        return false;
    }

    public static TalkViewFragment newInstance(long uid) {
        Bundle args = new Bundle();
        args.putLong(PARAM_SESSION_ID, uid);
        // Each factory returns a HeaderTalkViewFragment, never a plain TalkViewFragment.
        HeaderTalkViewFragment fragment = new HeaderTalkViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 进入打招呼页面；
     */
    public static TalkViewFragment newInstanceWithGreet(long uid, boolean greet) {
        Bundle args = new Bundle();
        args.putLong(TalkViewFragment.PARAM_SESSION_ID, uid);
        args.putBoolean(PARAM_GREET, greet);
        HeaderTalkViewFragment fragment = new HeaderTalkViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 禁用红点；
     */
    public static TalkViewFragment newInstanceWithDisableRed(long uid, boolean disableRed) {
        Bundle args = new Bundle();
        args.putLong(TalkViewFragment.PARAM_SESSION_ID, uid);
        args.putBoolean(KEY_DISABLE_RED, disableRed);
        HeaderTalkViewFragment fragment = new HeaderTalkViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    protected void loadUserCard() {
        // The uid is read once and passed to the callback together with the fragment.
        final long mySuid = talkUid;
        ChatUserCardManager.getInstance(mContext).fetchUserCard(mySuid, new UserCardCallback(TalkViewFragment.this, mySuid));
    }

    /**
     * 更新用户数据并重置视图；
     *
     * @param userCard 用户数据对象；
     */
    protected void updateUserCard(@Nullable ChatUserCardInfo userCard) {
        // Null cards and calls after the view is gone are ignored.
        if (userCard == null || !canUpdateUi()) {
            return;
        }
        nickname = userCard.nickname;
        avatar = userCard.avatar;
        // followRelationType 1 or 2 counts as followed; any other value, including 0, does not.
        isFollowed = userCard.followRelationType == 1
                || userCard.followRelationType == 2;
        userCardInfo = userCard;
        if (!TextUtils.isEmpty(nickname)) {
            setTitle(nickname);
        }
        // Rows built before this call were bound with a null avatar; this passes the real URL to
        // the adapter.
        adapter.setAvatarUrl(avatar);
        boolean hasHistoryMsgs = hasMoreHistory;
        updateFollowView();
    }

    protected void updateFollowView() {
    }

    /**
     * 显示消息item相关菜单；
     * 根据不同的item弹出不同的选项；
     *
     * @param model
     * @param position
     */
    final void showMessageMenu(ImTalkModel model, int position) {
        if (getActivity() == null) {
            return;
        }
        String[] itemStrings;
        // Voice messages (type 3) only offer delete; every other type offers copy and delete. The
        // same array goes to the click listener, so clicked indexes map to these labels.
        if (model.mMsgType == 3) {
            itemStrings = new String[]{"删除"};
        } else {
            itemStrings = new String[]{"复制", "删除"};
        }
        MenuDialog menuDialog = new MenuDialog(getActivity(), Arrays.asList(itemStrings));
        menuDialog.setOnItemClickListener(new MenuItemClickListener(TalkViewFragment.this, menuDialog, itemStrings, model, position));
        menuDialog.show();
        // The title color is applied after show.
        menuDialog.setTitleColor(ContextCompat.getColor(mContext, R.color.chat_color_bebebe));
    }

    final void resendVoice(ImTalkModel model, int position) {
        // The row goes back to 0 first. The rebuilt voice message keeps the old unique id, so the
        // upload and send callbacks update this same row.
        model.mSendStatus = 0;
        adapter.notifyItemChanged(position);
        IMMessage message = createMessage(model.mMsgContent, 3);
        message.setUniqueId(model.mUniqueId);
        try {
            // The stored content is the {"url","duration"} JSON built by sendVoice. If it does not
            // parse, the exception is printed and the row stays at 0 with nothing uploaded.
            JSONObject json = new JSONObject(model.mMsgContent);
            String voiceUrl = json.optString("url");
            uploadAudio(voiceUrl, message, model);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    final void stopVoice(ImTalkModel model, int position) {
        if (recordPlayer != null) {
            recordPlayer.stopPlay(false);
        }
        // The player is stopped before the row is cleared, and only this row is redrawn.
        playingMsgId = 0;
        model.mVoiceIsPlaying = false;
        voicePlaying = false;
        adapter.notifyItemChanged(position);

    }

    final void resendText(ImTalkModel model, int position) {
        model.mSendStatus = 0;
        adapter.notifyItemChanged(position);
        // Reuses the old unique id, so updateSendStatus or onSendFailed finds the existing row
        // instead of adding a new one.
        IMMessage imMessage = createMessage(model.mMsgContent, 1);
        imMessage.setUniqueId(model.mUniqueId);
        sendMessage(imMessage);
    }

    final void resendPicture(ImTalkModel model, int position) {
        PicMsgContent content = model.mPicMsgInfo;
        if (content == null) {
            return;
        }
        // 先删除发送失败的旧消息，再重新发送；
        if (!TextUtils.isEmpty(content.fullPicUrl)) {
            model.mSendStatus = 0;
            adapter.notifyDataSetChanged();
            deleteMessageById(model.mMsgId, model.mUniqueId, talkUid, null);
            IMMessage message = createMessage(model.mMsgContent, 2);
            message.setSendStatus(0);
            message.setUniqueId(ImBaseUtils.getMsgUniqueId());
            message.setTime(System.currentTimeMillis());
            sendMessage(message);
        } else if (!TextUtils.isEmpty(content.localPicPath) && ChatImageUtil.fileExists(content.localPicPath)) {
            model.mSendStatus = 0;
            adapter.notifyDataSetChanged();
            deleteMessageById(model.mMsgId, model.mUniqueId, talkUid, null);
            chatService.sendPicMessage(content.localPicPath, 1, talkUid, new SendPicMsgCallback(TalkViewFragment.this, model));
        } else {
            CustomToast.showFailToast("图片不存在，无法重发");
        }
    }

    @Override
    public boolean canRepeatInActivity() {
        return false;
    }

    public void deleteMessageById(long msgId, long uniqueId, long sessionId, IDataCallBack<Void> callBack) {
        // Without the service, the callback, if given, gets onError(-1, "") and nothing is
        // deleted.
        if (chatService == null) {
            if (callBack != null) {
                callBack.onError(-1, "");
            }
            return;
        }
        IMMessage message = MessageBuilder.createEmptyMessage(sessionId, 1, msgId, uniqueId);
        chatService.deleteSingleMessage(message, sessionId, 1, new DeleteMessageCallbackAdapter(TalkViewFragment.this, callBack));
    }

    final void deleteMessage(ImTalkModel model, int position) {
        // Builds a bare message carrying only the ids; the row position is handed to the callback.
        IMMessage message = MessageBuilder.createEmptyMessage(model.mSessionId, 1, model.mMsgId, model.mUniqueId);
        chatService.deleteSingleMessage(message, model.mSessionId, 1, new DeleteSingleMessageCallback(TalkViewFragment.this, position));
    }

    @Override
    public void canceled() { }

    @Override
    public void cropPhoto() { }

    private void sendPicture(String path) {
        // Without the service, a network-error toast is shown and the picture is dropped.
        if (chatService == null) {
            CustomToast.showFailToast(R.string.host_network_error);
            return;
        }
        chatService.sendPicMessage(path, 1, talkUid, new SendNewPicMsgCallback(TalkViewFragment.this));
    }

    /**
     * 将仍在发送中的消息标记为发送失败；
     *
     * @param uniqueId 消息的uniqueId;
     */
    void markSendFailed(long uniqueId) {
        // Only the first row with this unique id that is still at status 0 becomes 2; rows already
        // sent or failed are left alone.
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        List<ImTalkModel> chatList = adapter.getMessages();
        for (int i = 0; i < chatList.size(); i++) {
            ImTalkModel chat = chatList.get(i);
            if (chat.mUniqueId == uniqueId && chat.mSendStatus == 0) {
                chat.mSendStatus = 2;
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    final void sendQuickSentence(String value) {
        // 点击之后-发送快捷语句；
        IMMessage message = createMessage(value, 1);
        ImTalkModel talkMessage = new ImTalkModel(message);
        talkMessage.mSendStatus = 0;
        adapter.addMessage(talkMessage);
        fadeContentView();
        messageList.scrollToBottom();
        sendMessage(message);
        keyboardLayout.clearInput();
    }

    /**
     * 发送快捷语句类型的diy消息；
     *
     * @param content 文字内容;
     */
    private void sendTextMessage(String content) {
        // Wraps the text as a DIY type 7 payload. For example, "hi" becomes
        // {"type":1,"content":"hi"}. A writer error is printed, and the message is still sent with
        // whatever was written.
        StringWriter sw = new StringWriter();
        JsonWriter writer = new JsonWriter(sw);
        try {
            writer.beginObject();
            writer.name("type").value(1L);
            writer.name("content").value(content);
            writer.endObject();
            writer.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                writer.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        IMMessage imMessage = createMessage(sw.toString(), 7);
        ImTalkModel talkMessage = new ImTalkModel(imMessage);
        talkMessage.mSendStatus = 0;
        adapter.addMessage(talkMessage);
        messageList.scrollToBottom();
        sendMessage(imMessage);
    }

    /**
     * 发送diy类型的消息
     *
     * @param content 消息内容（格式化的json）
     */
    final void sendDiyText(String content) {
        // The content must already be the JSON the DIY payload expects; it is sent unchanged as
        // type 7.
        IMMessage imMessage = createMessage(content, 7);
        ImTalkModel talkMessage = new ImTalkModel(imMessage);
        talkMessage.mSendStatus = 0;
        adapter.addMessage(talkMessage);
        messageList.scrollToBottom();
        sendMessage(imMessage);
    }

    void sendVoice(String url, long duration) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        IMMessage imMessage = createMessage(url, 3);
        // duration is in milliseconds and is rounded to the nearest second. Example: 2499 gives
        // 2999 / 1000 = 2, and 2500 gives 3. Anything over 60000 is capped at 60.
        int displayDuration = duration > 60000 ? 60 : (int) (duration + 500) / 1000;
        StringWriter sw = new StringWriter();
        JsonWriter writer = new JsonWriter(sw);
        try {
            writer.beginObject();
            writer.name("url").value(url);
            writer.name("duration").value(displayDuration);
            writer.endObject();
            writer.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                writer.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 更新消息内容值；
        imMessage.setContent(sw.toString());
        ImTalkModel talkModel = new ImTalkModel(imMessage);
        talkModel.mSendStatus = 0;
        adapter.addMessage(talkModel);
        messageList.scrollToBottom();
        uploadAudio(url, imMessage, talkModel);
    }

    private void uploadAudio(String url, IMMessage imMessage, ImTalkModel talkModel) {
        // The listener receives the row, the local url and the message, so the work after the
        // upload can update this row and send.
        FileBlockUploadManager.getInstance().uploadFile(url, "conchChat", "audioDefault",
                new VoiceUploadListener(TalkViewFragment.this, talkModel, url, imMessage));
    }

    private IMMessage createMessage(String value, int type) {
        IMMessage imMessage;

        // 3:语音 2:图片 7:diy 其他:文本
        if (type == 3) {
            imMessage = MessageBuilder.createVoiceMessage(talkUid, 1, value);
        } else if (type == 2) {
            imMessage = MessageBuilder.createDIYMessage(talkUid, 1, type, value);
        } else if (type == 7) {
            imMessage = MessageBuilder.createDIYMessage(talkUid, 1, type, value);
        } else {
            imMessage = MessageBuilder.createTextMessage(talkUid, 1, value);
        }
        imMessage.setSenderId(myUid);
        return imMessage;
    }

    final void sendMessage(IMMessage imMessage) {
        // Zero receiver or sender ids are only reported; the message is sent anyway.
        if (imMessage.getReceiverId() == 0L) {
            NetworkErrorReporter.reportNetworkError("module_send_message", 0, "receiverId为0，发送失败",
                    "_send message Fail");
        }
        if (imMessage.getSenderId() == 0L) {
            NetworkErrorReporter.reportNetworkError("module_send_message", 0, "senderId为0，发送失败",
                    "_send message Fail");
        }
        // Own outgoing messages are marked read before they are handed to the service.
        imMessage.setRead(true);
        chatService.sendMessage(imMessage, new TalkSendMessageCallback(TalkViewFragment.this, imMessage));
    }

    final void onSendFailed(IMMessage imMessage, String msg) {
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        List<ImTalkModel> chatList = adapter.getMessages();
        for (int i = 0; i < chatList.size(); i++) {
            ImTalkModel chat = chatList.get(i);
            // Time-label rows are skipped, and only the first matching row still at 0 is marked
            // failed.
            if (!chat.isTimeLabel && imMessage.getUniqueId() == chat.mUniqueId
                    && chat.mSendStatus == 0) {
                chat.mSendStatus = 2;
                adapter.notifyItemChanged(i);
                break;
            }
        }
        // 当前消息的类型；
        int type = imMessage.getMessageType();
        // Voice failures always show a fixed toast; other types show msg only when it is
        // non-empty.
        if (type == 3) {
            CustomToast.showFailToast("语音发送失败");
        } else if (!TextUtils.isEmpty(msg)) {
            CustomToast.showFailToast(msg);
        }
    }

    private void onVoicePlayFinished(long msgId) {
        // playingMsgId is cleared even when no row has msgId, so the state stays reset when the
        // row has been deleted.
        if (recordPlayer != null) {
            recordPlayer.stopPlay(false);
        }
        playingMsgId = 0;
        List<ImTalkModel> chatList = adapter.getMessages();
        for (int i = 0; i < chatList.size(); i++) {
            ImTalkModel msg = chatList.get(i);
            if (msg.mMsgId == msgId) {
                msg.mVoiceIsPlaying = false;
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    private void playVoiceAt(int position) {
        if (adapter == null || ToolUtil.isEmptyCollects(adapter.getMessages())) {
            return;
        }
        // position is the adapter index sent in arg1 of handler message 1.
        ImTalkModel model = adapter.getMessages().get(position);
        // 语音内容为空，什么都不处理；
        if (TextUtils.isEmpty(model.mVoiceMsgUrl)) {
            return;
        }
        String localPath = ChatRecordStoreManager.getInstance(mContext).getCachedFilePath(model.mVoiceMsgUrl);
        // A cached local file is played on the list's next frame; otherwise the sound is
        // downloaded first and DownloadSoundListener receives the row and position.
        if (!TextUtils.isEmpty(localPath)) {
            messageList.post(new TalkMessageRunnable(TalkViewFragment.this, model, localPath, position));
        } else {
            ChatRecordStoreManager.getInstance(mContext).downloadChatSound(model.mVoiceMsgUrl, new DownloadSoundListener(TalkViewFragment.this, model, position));
        }
    }

    private boolean processIncomingMessages(List<ImTalkModel> list) {
        boolean shouldScrollToBottom = false;
        for (ImTalkModel message : list) {
            boolean myMsg = message.mSenderId == myUid;
            boolean diyMsg = message.mMsgType == 7;
            // Only DIY messages (type 7) count. Inner type 6 answers go to the answer cache with a
            // flag for own messages, and an own inner type 5 message asks for a scroll to the
            // bottom.
            boolean everyday = message.mDiyMessageContent != null
                    && message.mDiyMessageContent.type == 6;
            boolean arbitrary = message.mDiyMessageContent != null
                    && message.mDiyMessageContent.type == 5;
            if (diyMsg && arbitrary && myMsg) {
                shouldScrollToBottom = true;
            }
            if (diyMsg && everyday) {
                TacitQuestionAnswerCache.getInstance().parseAnswerContent(message.mMsgContent, myMsg);
            }
        }
        return shouldScrollToBottom;

    }

    void startVoice(ImTalkModel talkModel) {
        // 如果之前有音频正在播放，那么则停止前一个音频；
        if (playingMsgId != 0) {
            List<ImTalkModel> list = adapter.getMessages();
            for (ImTalkModel m : list) {
                if (m.mMsgId == playingMsgId) {
                    m.mVoiceIsPlaying = false;
                    playingMsgId = 0;
                    break;
                }
            }
        }
        talkModel.mVoiceIsPlaying = true;
        adapter.notifyDataSetChanged();
        playingMsgId = talkModel.mMsgId;
    }

    void markVoiceListened(ImTalkModel model, int position) {
        // Runs once per row: the listened flag is saved through the service with attachment status
        // 1, and the row is redrawn.
        if (!model.mVoiceIsListened) {
            model.mVoiceIsListened = true;
            if (chatService != null) {
                IMMessage oldMessage = MessageBuilder.createEmptyMessage(talkUid, 1, model.mMsgId, model.mUniqueId);
                oldMessage.setAttachmentProcessStatus(1);
                chatService.updateMessageAttachStatus(oldMessage);
            }
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onLoginError(int errid, String msg) {
        // As in onSuccess, the runnable is posted to the main thread before the canUpdateUi check.
        ThreadUtil.runOrPostToMain(new LoginErrorOfficeAccountsRunnable(this));
        if (!canUpdateUi()) {
            return;
        }
        onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
    }

    final void updateSendStatus(long suid, long muid, String content) {
        // suid is matched against the row's unique id and muid becomes its message id. The first
        // row with that unique id still at 0 becomes 1, with its content replaced by the given
        // one.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        Iterator<ImTalkModel> iterator = adapter.getMessages().iterator();
        while (iterator.hasNext()) {
            ImTalkModel talkModel = iterator.next();
            if (talkModel.mUniqueId == suid && talkModel.mSendStatus == 0) {
                talkModel.mSendStatus = 1;
                talkModel.mMsgId = muid;
                talkModel.mMsgContent = content;
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    void showImageViewer(ImTalkModel talkModel, int position) {
        List<ImTalkModel> list = adapter.getMessages();
        if (list != null && list.size() > 0) {
            // The viewer is created once and reused.
            if (imageViewer == null) {
                imageViewer = new ImageViewer(getActivity());
                imageViewer.setFullscreen(false);
            }
            ArrayList<String> picList = new ArrayList<>();
            int selectionPos = 0;
            // Every picture row is collected: sent rows by remote URL, others by local path.
            // Example: pictures at rows 1 and 3 with row 3 clicked give a list of 2 and selection
            // 1. A click on a non-picture row opens at 0.
            for (int i = 0; i < list.size(); i++) {
                ImTalkModel chat = list.get(i);
                if (chat.mMsgType == 2 && chat.mPicMsgInfo != null) {
                    if (chat.mSendStatus == 1) {
                        picList.add(chat.mPicMsgInfo.fullPicUrl);
                    } else {
                        picList.add(chat.mPicMsgInfo.localPicPath);
                    }
                    if (i == position) {
                        selectionPos = picList.size() - 1;
                    }

                }
            }
            imageViewer.applyUrls(picList, false);
            imageViewer.showPopup(selectionPos, messageList);
        }
    }

    class UIHandler extends Handler {
        UIHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // arg1 is only meaningful for what 1, where it is the adapter position to play.
            int index = msg.arg1;
            switch (msg.what) {
                case 1:
                    // 开始播放；
                    playVoiceAt(index);
                    break;
                case 2:
                    // 播放结束;
                    long chatId = 0L;
                    if (msg.obj != null) {
                        // obj carries the finished message id as a boxed Long; a missing obj is
                        // passed on as 0.
                        chatId = (long) msg.obj;
                    }
                    onVoicePlayFinished(chatId);
                    break;
            }
        }
    }

}
