/*
 * Shows the queue of ordered KTV songs in a slide-up panel and lets the user open the
 * song-ordering page, delete or stop their own songs, or, as host, play and stop any song.
 * loadData asks the message manager for the song list. The result goes through updateSongs, which
 * replaces songItems, redraws the adapter and recomputes mySongIds and hasPlayingSong, and it is
 * also forwarded to the order-song component. The adapter reads songItems, presiding and
 * hasPlayingSong on each bind. roomView and orderSongComponent are set only through newInstance,
 * and onCreate takes presiding and the managers from roomView, so loadData does nothing until
 * onCreate has run with a room view.
 */
package com.ximalaya.ting.android.live.ktv.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.rastermill.FrameSequenceDrawable;
import android.support.rastermill.Helper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.fragment.BaseVerticalSlideContentFragment;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.live.common.lib.avatarcache.ChatUserAvatarCache;
import com.ximalaya.ting.android.live.common.lib.base.listener.IResultCallback;
import com.ximalaya.ting.android.live.common.lib.utils.AvatarOptions;
import com.ximalaya.ting.android.live.common.lib.utils.LiveBaseAttributeRecord;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.LiveTextUtil;
import com.ximalaya.ting.android.live.common.lib.utils.NumberUtil;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.common.view.dialog.ConfirmDialog;
import com.ximalaya.ting.android.live.common.view.dialog.ConfirmDialog.Callback;
import com.ximalaya.ting.android.live.ktv.R;
import com.ximalaya.ting.android.live.ktv.components.IKtvOrderSongComponent;
import com.ximalaya.ting.android.live.ktv.entity.proto.song.CommonSongItem;
import com.ximalaya.ting.android.live.ktv.entity.proto.song.CommonSongList;
import com.ximalaya.ting.android.live.ktv.manager.lyric.ISongLyricManager;
import com.ximalaya.ting.android.live.ktv.manager.message.IKtvMessageManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * 已点的歌列表
 */
public class KtvRoomOrderSongFragment extends BaseVerticalSlideContentFragment {

    /**
     * Used as the log tag, as a prefix in log lines and as the page logic name.
     */
    public final String tag = "KtvRoomOrderSongFragment";
    /**
     * Receives each fetched list and supplies the finish listener for the ordering page; it may be
     * null, and every use checks for that.
     */
    IKtvOrderSongComponent.IView orderSongComponent;
    private RecyclerView recyclerView;
    /**
     * Backing list for the adapter. updateSongs replaces it wholesale in the iteration order of
     * the incoming LinkedHashSet, so the item at index i is shown as number i+1.
     */
    final List<CommonSongItem> songItems = new LinkedList<>();

    private TextView requestSongButton;
    private ConfirmDialog orderDialog;
    private int orderCount;
    SongAdapter songAdapter;
    TextView orderNumberText;
    /**
     * Set while a reqSongList call is in flight so repeated loadData calls don't send a second
     * request; both callbacks clear it.
     */
    boolean loading;
    private IKtvRoom.IView roomView;
    /**
     * Read once in onCreate; it decides which button layout each row gets in onBindViewHolder.
     */
    private boolean presiding;
    private ISongLyricManager lyricManager;
    private IKtvMessageManager messageManager;
    /**
     * Song ids whose singer uid equals the logged-in user's uid, rebuilt by updateMySongIds and
     * passed to the ordering page as a comma-joined string.
     */
    private final List<Long> mySongIds = new LinkedList<>();
    /**
     * True when any item in songItems is playing; for the host it disables the play button on
     * every other row.
     */
    private boolean hasPlayingSong;

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_fra_ktv_order_song_list;
    }

    @Override
    protected View getNetworkErrorView() {
        View view =  super.getNoContentView();

        return view;
    }

    @Override
    protected View getNoContentView() {
        View view =  super.getNoContentView();


        return view;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        orderNumberText = (TextView) findViewById(R.id.live_tv_order_number);
        recyclerView = (RecyclerView) findViewById(R.id.live_rv_waiting_user_list);
        // The list is registered with this panel and, below, with a sliding parent if there is
        // one, so both know which inner view scrolls.
        bindSubScrollerView(recyclerView);
        requestSongButton = (TextView) findViewById(R.id.live_tv_request_song);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        songAdapter = new SongAdapter(mContext);
        recyclerView.setAdapter(songAdapter);
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof BaseVerticalSlideContentFragment){
            ((BaseVerticalSlideContentFragment)parentFragment)
                    .bindSubScrollerView(recyclerView);
        }
        setNoContentTitle("还没有人点歌哦，快去点歌吧");
        setNoContentImageView(R.drawable.live_img_ktv_song_list_empty);
        // Called after requestSongButton is found so the label can be applied; with no roomView
        // the button ends up disabled.
        updateOrderButton();
        requestSongButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackOrderClick();
                openOrderSongPage();
            }
        });
        // Only onChanged is handled. Every update here goes through notifyDataSetChanged, so an
        // empty list always brings the empty state back.
        songAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (songAdapter.getItemCount() == 0) {
                    onPageLoadingCompleted(LoadCompleteType.NOCONTENT);
                } else {
                    onPageLoadingCompleted(LoadCompleteType.OK);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // Without a network the empty state is shown rather than the error view, and no request is
        // sent.
        if (!NetworkUtils.isNetworkAvaliable(getContext())) {
            onPageLoadingCompleted(LoadCompleteType.NOCONTENT);
            return;
        }
        // messageManager is only obtained in onCreate from roomView; without it there is nothing
        // to ask.
        if (messageManager == null){
            return;
        }
        if (loading) {
            return;
        }
        loading = true;
        // The loading state is shown only when no rows are present, so a refresh keeps existing
        // rows visible while it waits.
        if (ToolUtil.isEmptyCollects(songItems)) {
            onPageLoadingCompleted(LoadCompleteType.LOADING);
        }
        messageManager.reqSongList(new IResultCallback<LinkedHashSet<CommonSongItem>>() {
            @Override
            public void onSuccess(LinkedHashSet<CommonSongItem> commonSongItems) {
                // Data is stored even when the view can no longer be updated; only the page state
                // change is guarded. The component keeps the list too, which the pushed updates change.
                updateSongs(commonSongItems);
                if (orderSongComponent != null) {
                    // The set is copied into an ArrayList inside a CommonSongList because that is
                    // the form the component's update takes.
                    CommonSongList songList = new CommonSongList();
                    songList.mSongLists = new ArrayList<>(commonSongItems);
                    orderSongComponent.onUpdateSongList(songList);
                }
                loading = false;
                if (canUpdateUi()) {
                    onPageLoadingCompleted(songItems.isEmpty() ? LoadCompleteType.NOCONTENT : LoadCompleteType.OK);
                }
            }

            @Override
            public void onError(int code, String message) {
                showToastShort(message == null ? "点歌列表地区失败" : message);
                loading = false;
                if (canUpdateUi()) {
                    onPageLoadingCompleted(LoadCompleteType.NETWOEKERROR);
                }
            }
        });
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (roomView != null) {
            // roomView was put in place by newInstance before the fragment was attached, so it can
            // be read here.
            presiding = roomView.isCurrentLoginUserPreside();
            // An already set message manager is kept; the lyric manager is always fetched again.
            if (messageManager == null) {
                messageManager = (IKtvMessageManager)roomView.getManager("IKtvMessageManager");
            }
            lyricManager = (ISongLyricManager) roomView.getManager("ISongLyricManager");
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onMyResume() {
        tabIdInBugly = 141571;
        super.onMyResume();

    }

    @Override
    public void startFragment(Fragment fragment) {
        // When the room view is a KtvFragment, the page is opened through it instead of this
        // fragment.
        if (roomView instanceof KtvFragment) {
            ((KtvFragment) roomView).startFragment(fragment);
        } else {
            super.startFragment(fragment);
        }
    }

    /**
     * 核心功能log信息
     *
     * @param message 信息字符串
     */
    private void logRoomState(String message) {
        logInfo(message);
        if (roomView != null) {
            roomView.getRoomId();
        }
        if (roomView != null) {
            roomView.getMode();
        }
    }

    final void openOrderSongPage() {
        // The current user's song ids go to the ordering page in the bundle, for example "12,34".
        String orderSongIdString = getRequestSongIds();
        LiveHelper.Logger2.log(tag + "orderSongIdString: " + orderSongIdString);
        Bundle bundle = new Bundle();
        bundle.putString("fragmentName", "rn");
        bundle.putString("bundle", "live_ktv");
        bundle.putString("showmode", "present");
        bundle.putString("requestSongId", orderSongIdString);

        BaseFragment fragment = null;
        try {
            fragment = Router.getRNActionRouter().getFragmentAction().newRNFragment("rn", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The component's finish listener is attached only when the created page is a
        // BaseFragment2.
        if (orderSongComponent != null && fragment instanceof BaseFragment2){
            LiveHelper.Logger2.log("xyz setCallbackFinish: " + orderSongComponent.getOrderSongFinishListener());
            ((BaseFragment2)fragment).setCallbackFinish(orderSongComponent.getOrderSongFinishListener());
        }
        startFragment(fragment);
    }


    /**
     * Joins mySongIds with commas and skips ids of zero or below. For example, [12, 34] gives
     * "12,34", and an empty list gives "".
     */
    private String getRequestSongIds(){
        //获取当前用户已点歌曲id列表
        //拼接请求
        if (ToolUtil.isEmptyCollects(mySongIds)){
            return "";
        }
        StringBuilder requestSongId = new StringBuilder();
        for (int i = 0; i < mySongIds.size(); i++) {
            long id = NumberUtil.longOrZero(mySongIds.get(i));
            if (id > 0) {
                if (i > 0) {
                    requestSongId.append(",");
                }
                requestSongId.append(String.valueOf(id));
            }
        }
        return requestSongId.toString();
    }

    /*
     * 只用来统计点歌按钮的 点击
     */
    final void trackOrderClick() {
        if (LiveBaseAttributeRecord.getInstance().hasBaseAttributeData()) {
            LiveBaseAttributeRecord.getInstance().getBaseTrace().click(15806).put("currPage", "fmMainScreen").send();
        }
    }



    /**
     * Stops at the first playing item. If none is playing, including on an empty list, the flag is
     * false.
     */
    final void updatePlayingState() {
        for (CommonSongItem item : songItems) {
            if (item.isPlaying()) {
                hasPlayingSong = true;
                return;
            }
        }
        hasPlayingSong = false;
    }


    /**
     * The list is cleared first, so when the user is logged out or there are no songs it stays
     * empty.
     */
    final void updateMySongIds() {
        mySongIds.clear();
        if (!ToolUtil.isEmptyCollects(songItems) && UserInfoMannage.hasLogined()) {
            for (CommonSongItem item : songItems) {
                if (item.getSingerUid() == UserInfoMannage.getUid()) {
                    mySongIds.add(item.getSongId());
                }
            }
            LiveHelper.Logger2.log(tag + "updateMineSongData: " + mySongIds);
        }
    }

    final void refreshList() {
        if (songAdapter != null) {
            songAdapter.notifyDataSetChanged();
        }
    }

    public List<Long> getMySongIds() {
        return mySongIds;
    }

    public void refresh() {
        loadData();
    }

    public void updateOrderButton() {
        // The host counts as allowed to order even when not on the mic.
        boolean onMic = roomView != null && (roomView.isCurrentLoginUserOnMic() || roomView.isCurrentLoginUserPreside());
        UIStateUtil.setEnabledState(onMic, requestSongButton);
        String text;
        if (onMic) {
            text = "点歌";
        } else {
            text = "点歌（上麦后可点歌）";
        }

        SpannableString sp = new SpannableString(text);
        // The long text keeps its first two characters at the layout's style and shrinks the
        // bracketed hint to 12sp normal. The two-character text is set to 16sp bold instead.
        if (text.length() > 2) {
            sp.setSpan(new AbsoluteSizeSpan(12,true),2,text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new StyleSpan(Typeface.NORMAL), 2, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else{
            sp.setSpan(new AbsoluteSizeSpan(16,true),0,2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Before initUi the button is still null; the span is built but not applied.
        if (requestSongButton != null) {
            requestSongButton.setText(sp);
        }
    }

    /**
     * The room view and component are stored in fields, and the arguments bundle stays empty.
     */
    public static KtvRoomOrderSongFragment newInstance(IKtvRoom.IView view,IKtvOrderSongComponent.IView orderSongComponent) {
        Bundle arguments = new Bundle();
        KtvRoomOrderSongFragment instance = new KtvRoomOrderSongFragment();
        instance.setArguments(arguments);
        instance.roomView = view;
        instance.orderSongComponent = orderSongComponent;
        return instance;
    }


    public void setOrderCount(int count) {
        this.orderCount = count;
    }


    /**
     * The adapter is notified before the ids and the playing flag are recomputed. RecyclerView
     * binds rows on its next layout pass, so by then the binds see the new hasPlayingSong.
     */
    public void updateSongs(LinkedHashSet<CommonSongItem> songs) {
        songItems.clear();
        songItems.addAll(songs);
        if (songAdapter != null) {
            songAdapter.notifyDataSetChanged();
        }
        updateMySongIds();
        updatePlayingState();
    }


    /**
     * 删除歌曲
     */
    private void deleteSong(CommonSongItem songItem) {
        logInfo("删除歌曲：" + songItem);
        if (messageManager != null && songItem != null) {
            // Deletion is requested by the item's reqId. Success changes nothing locally, because
            // the list here is only replaced through updateSongs.
            messageManager.deleteSong(songItem.reqId, new IResultCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {

                }

                @Override
                public void onError(int code, String message) {
                    logInfo("删除歌曲失败，" + "code: " + code + ", message: " + message);
                }
            });
        }
    }



    /**
     * Binds rows straight from the fragment's songItems and calls the fragment's manager fields
     * for play and delete actions.
     */
    class SongAdapter extends RecyclerView.Adapter<SongViewHolder> {
        private LayoutInflater inflater;

        public SongAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            return songItems == null ? 0 : songItems.size();
        }

        /**
         * With right set to true, the operate button is pinned to the parent's right edge. With
         * false, that rule is removed and the button is placed left of the delete button.
         */
        private void setDeleteAlignment(boolean right, SongViewHolder viewHolder) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.operateButton.getLayoutParams();
            if (right) {
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            } else {
                // removeRule exists only from API 17, so below that the right-edge rule is left in
                // place.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                }
                params.addRule(RelativeLayout.LEFT_OF, viewHolder.deleteButton.getId());
            }
            viewHolder.operateButton.setLayoutParams(params);
        }

        @Override
        public void onBindViewHolder(final SongViewHolder viewHolder, int position) {
            final CommonSongItem item = songItems.get(position);
            // A null entry leaves the row as it was last bound.
            if (item == null) {
                return;
            }
            // The one-based position is drawn in a condensed font, so position 0 shows "1". A
            // playing row hides the number and shows the playing icon instead.
            viewHolder.numberText.setText(String.format(Locale.CHINA,"%d",  position+1));
            LiveTextUtil.applyTypeface(viewHolder.numberText, "DINCondensedBold.ttf");
            UIStateUtil.setTextWithFallback(viewHolder.singerNameText, item.getSingerName(), "一位不愿透露姓名的朋友");
            UIStateUtil.setText(viewHolder.songNameText, item.getSongName());
            ChatUserAvatarCache.self().displayImage(viewHolder.avatarView, item.getSingerUid(), AvatarOptions.getDefaultAvatar());
            viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDelete(item);

                }
            });
            viewHolder.operateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playSong(item);
                }
            });

            UIStateUtil.setVisibleOrGone(!item.isPlaying(),viewHolder.numberText);
            updatePlayingIcon(item.isPlaying(), viewHolder);
            // A row counts as the user's own when its singer uid equals the logged-in uid.
            boolean showDeleteButton = item.getSingerUid() == UserInfoMannage.getUid();
            // Non-host rows show only the delete button, and only on the user's own songs; it
            // carries the stop icon when that song is playing. The operate button is hidden, and
            // its alignment is reset to the right edge because holders are reused.
            if (!presiding) {
                if (item.isPlaying()) {
                    viewHolder.deleteButton.setImageResource(R.drawable.live_img_ktv_stop_song);
                } else {
                    viewHolder.deleteButton.setImageResource(R.drawable.live_img_ktv_delete_song);
                }
                UIStateUtil.setVisibleOrGone(showDeleteButton,viewHolder.deleteButton);
                UIStateUtil.hideViews(viewHolder.operateButton);
                setDeleteAlignment(true, viewHolder);
            } else {
                if (item.isPlaying()) {
                    viewHolder.operateButton.setEnabled(true);
                    viewHolder.operateButton.setImageResource(R.drawable.live_img_ktv_stop_song);
                } else if (hasPlayingSong) {
                    viewHolder.operateButton.setEnabled(false);
                    viewHolder.operateButton.setImageResource(R.drawable.live_img_ktv_play_song_unclick);
                } else {
                    viewHolder.operateButton.setEnabled(true);
                    viewHolder.operateButton.setImageResource(R.drawable.live_img_ktv_play_song);
                }
                UIStateUtil.setVisibleOrGone(!item.isPlaying(),viewHolder.deleteButton);
                setDeleteAlignment(item.isPlaying(), viewHolder);
            }
        }

        @NonNull
        @Override
        public SongViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SongViewHolder(inflater.inflate(R.layout.live_item_ktv_song_order, parent, false));
        }

        final void playSong(final CommonSongItem songItem) {
            if (messageManager != null && songItem != null) {
                messageManager.playSong(songItem.reqId, new IResultCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {

                    }

                    @Override
                    public void onError(int code, String message) {
                        logInfo("播放歌曲失败，" + "code: " + code + ", message: " + message);
                    }
                });
            }
        }

        /**
         * The frame animation is decoded once per holder and kept in playingAnimation. The first
         * call sets it from an asynchronous callback whatever show is, while visibility hides it;
         * later calls set or clear the drawable directly.
         */
        private void updatePlayingIcon(boolean show, final SongViewHolder viewHolder) {
            if (viewHolder == null) {
                return;
            }
            UIStateUtil.setVisibleOrGone(show,viewHolder.playingIcon);
            if (viewHolder.playingAnimation == null) {
                Helper.fromRawResource(mContext.getResources(), R.raw.live_ktv_song_play, drawable -> {
                    if (drawable instanceof FrameSequenceDrawable) {
                        viewHolder.playingAnimation = (FrameSequenceDrawable) drawable;
                        viewHolder.playingIcon.setImageDrawable(viewHolder.playingAnimation);
                    }
                });
            } else {
                if (show) {
                    viewHolder.playingIcon.setImageDrawable(viewHolder.playingAnimation);
                } else {
                    viewHolder.playingIcon.setImageDrawable(null);
                }
            }
        }

        /**
         * A playing item gets stop wording instead of delete wording, but both confirm paths call
         * deleteSong, so stopping also removes the song from the list.
         */
        final void confirmDelete(CommonSongItem item) {
            String message = "";
            String title = "确定删除《" + item.getSongName() + "》?";
            String positiveBtn = "删除";
            if (item.isPlaying()) {
                message = "确定停止正在播放的歌曲?";
                title = "停止后将会从点歌列表删除这首歌";
                positiveBtn = "停止播放";
            }
            // Only the most recent dialog is kept in orderDialog. Cancel does nothing beyond
            // closing it.
            orderDialog = new ConfirmDialog.Builder()
                    .setContext(getContext())
                    .setFragmentManager(getChildFragmentManager())
                    .setMessage(message)
                    .setTitle(title)
                    .setCancelButton("取消", new Callback() {
                        @Override
                        public void callback() {

                        }
                    })
                    .setOkButton(positiveBtn, new Callback() {
                        @Override
                        public void callback() {
                            deleteSong(item);
                        }
                    }).setCancelable(true).build();
            orderDialog.show("delete-song");

        }

    }

    /**
     * Holds the views of one live_item_ktv_song_order row plus its cached playing animation, which
     * is reused across binds.
     */
    static class SongViewHolder extends RecyclerView.ViewHolder {

        private TextView numberText;

        ImageView playingIcon;

        private TextView songNameText;

        private TextView singerNameText;

        private View dividerView;

        private ImageView operateButton;

        private ImageView deleteButton;

        private RoundImageView avatarView;

        /**
         * Null until the first updatePlayingIcon callback delivers a FrameSequenceDrawable.
         */
        FrameSequenceDrawable playingAnimation;

        SongViewHolder(View itemView) {
            super(itemView);
            numberText = (TextView) itemView.findViewById(R.id.live_tv_no);
            playingIcon = (ImageView) itemView.findViewById(R.id.live_iv_playing);
            singerNameText = (TextView) itemView.findViewById(R.id.live_singer_name);
            songNameText = (TextView) itemView.findViewById(R.id.live_song_name);
            operateButton = (ImageView) itemView.findViewById(R.id.live_iv_operate);
            deleteButton = (ImageView) itemView.findViewById(R.id.live_iv_delete);
            avatarView = (RoundImageView) itemView.findViewById(R.id.live_avatar);
            dividerView = itemView.findViewById(R.id.live_view_divider);
        }

    }

    /**
     * Every log line of this page goes out under the page tag.
     */
    private void logInfo(String message) {
        LiveHelper.Logger2.log(tag, message);
    }

    @Override
    protected String getPageLogicName() {
        return tag;
    }

}
