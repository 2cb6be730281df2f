/*
 * Shows a list of audio tracks as rows and keeps those rows in step with the player and the
 * download service. setTrackType turns a list kind into a set of flags, and bindViewDatas reads
 * those flags together with the live player state to show or hide each part of a row. The player
 * and download callbacks update the matching list item, redraw one row or the whole list, and pass
 * each event on to an optional outer listener set through the setters. play and download turn a
 * tap into playback or a download request, and statXDCSData sends tracking events once the page
 * fields are set.
 */
package com.ximalaya.ting.android.host.adapter.track.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ximalaya.ting.android.downloadservice.base.IDownloadCallback;
import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.StringUtil;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.record.IRecordFunctionAction;
import com.ximalaya.ting.android.host.manager.track.AlbumEventManage;
import com.ximalaya.ting.android.host.model.ad.AdAlbumUnLock;
import com.ximalaya.ting.android.host.model.track.TrackM;
import com.ximalaya.ting.android.host.util.ServiceLocator;
import com.ximalaya.ting.android.host.util.XDCSDataUtil;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.view2.AnimationUtil;
import com.ximalaya.ting.android.host.util.server.PlayTools;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.advertis.Advertis;
import com.ximalaya.ting.android.opensdk.model.advertis.AdvertisList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 声音列表Adapter（声音列表的抽象基类）
 *
 */
public abstract class AbstractTrackAdapter extends HolderAdapter<Track> implements ITrackAdapter, IDownloadCallback {

    /**
     * Values for setTrackType; each value picks which row parts bindViewDatas shows, and TYPE_FEED
     * is private, so outside callers can reach its case only by passing the number directly.
     */
    public static final int TYPE_RANK = 0;// 声音排行,如:精品听单/分类精品听单/声音列表
    public static final int TYPE_LIKE = 1;// 声音收藏(专辑收藏 + 声音收藏)
    private static final int TYPE_FEED = 2;// 私人订阅
    public static final int TYPE_PAID = 3;// 付费精品
    public static final int TYPE_FOCUS = 4;// 订阅
    public static final int TYPE_NEWS = 5;// 分类下的最新
    public static final int TYPE_DOWNLOAD = 6;// 下载
    public static final int TYPE_MY = 7;
    public static final int TYPE_TING_GROUP = 8;// 听单
    public static final int TYPE_BULLET = 9;// 弹幕声音。
    public static final int TYPE_SEARCH = 10;// 搜索
    public static final int TYPE_WHOLE_ALBUM = 11; // 专辑详情
    public static final int TYPE_ANCHOR_TRACKS = 12; // 主播详情
    public static final int TYPE_FREE_LISTEN = 13; // 免费听
    public static final int TYPE_SINGLE = 14; // 一听的单声道
    public static final int TYPE_HEAD_LINE = 15; // 头条FM
    public static final int TYPE_SEARCH_FEATURE = 16; // 搜索入口
    public static final int TYPE_WHOLE_ALBUM_NEW = 17; // 专辑详情 (新样式)
    public static final int TYPE_RECOMMEND = 18; // 发现推荐
    public static final int TYPE_SEARCH_DOWNLOAD = 19; // 搜索下载
    public static final int TYPE_HEAD_LINE_NEW = 20; // 头条FM (专辑详情新样式)
    public static final int TYPE_MY_CALL = 21; // 我的铃声

    /**
     * Play source stamped onto tracks in getItem; 0 means unset, since getItem stamps only values
     * above 0.
     */
    protected int mPlaysource = 0;
    protected TrackBuyListener mTrackBuyListener;// ,付费专辑的购买listener
    protected boolean hasPlaySchedule;// 是否播放进度条
    protected boolean hasCommentNum;// 是否评论数
    protected boolean hasRankNum;// 是否有排名
    protected boolean hasDuration;// 是否有时长
    /**
     * On by default; bindViewDatas still hides the border of the last row.
     */
    protected boolean hasBorder = true;// 是否绘制底边框
    protected boolean hasUserName;// 是否包含用户名称
    protected boolean hasTingGroup;// 是否含有听单
    protected boolean hasNewSoundFlag;// 是否含有新声音的标示
    protected boolean hasPlayedPercent;// 是否含有已收听x-x%
    protected boolean hasUpdateTime_1; //* 专辑详情内容列表的 创建时间
    protected boolean hasVipOnlyFlag; // 会员连续包月专辑标签
    protected boolean showPayTag; // 显示付费标签

    private boolean hasLikeNum, hasTransmitNum, hasPlayNum, hasUpdateTime; // 是否点赞数, 转发数, 收听数, 更新时间
    protected AdAlbumUnLock.AdTip mAdTip; // 广告标签

    protected int mType;
    /**
     * On by default; when on, the row shows a play, pause or loading icon for its track, and the
     * cover is also made clickable.
     */
    private boolean hasPlayFlag = true;// 是否显示播放flag
    /**
     * On by default; when on, the row shows the download button and wires its click.
     */
    private boolean hasDownload = true;// 是否显示下载按钮
    protected boolean showLastListenTag;
    protected boolean isAlbumTagsSingleLine; // albumtag 在同一行
    protected boolean mIsShowOrderNo; // 是否显示序号
    /**
     * Data id of the track marked as last listened; a value of 0 turns the tag off in
     * setShowLastListenTrackTag.
     */
    protected long lastPlayTrackId;
    protected boolean hasTitleVideoIcon = true; // 标题是否显示带视频的标记
    protected boolean hasTitlePPTIcon = true; // 标题是否显示带图片的标记
    private IRecordFunctionAction.IEditRecord mEditRecordDialog;
    /**
     * When set, notifyItem redraws a single row in this list view instead of the whole list.
     */
    protected ListView mListView;

    /**
     * Outer download listener; each IDownloadCallback method here passes its event on to it after
     * or before updating rows.
     */
    private IDownloadCallback iDownloadCallback;
    /**
     * Outer player listener that receives each player callback after this adapter has done its own
     * redraw.
     */
    private IXmPlayerStatusListener iXmPlayerStatusListener;
    protected IAlbumFraNewDataProvider mAlbumMDataProvider;
    protected FragmentActionListener mFragmentActionListener;

    private RotateAnimation mSmallLoadingAnimation;

    // xdcs
    private String srcPage;
    private long srcPageId;
    private String srcModule;

    public AbstractTrackAdapter(Context ctx, List<Track> list) {
        super(ctx, list);
    }

    /**
     * Hook with no effect here; it returns false.
     */
    public boolean doExtra(Track data, int position) {
        return false;
    }

    /**
     * Row views; only root is set by the constructor, the rest start null, and each bind step
     * skips a null view, so a row layout may leave any of them out.
     */
    public static class ViewHolder extends BaseViewHolder {
        public final View root;
        public View border;
        public ImageView cover;
        public TextView updateAt;
        public TextView subtitle;
        public TextView title;
        public TextView duration;
        public TextView playCount;
        public TextView commentCount;
        public TextView transmitCount; // 转发计数
        public ImageView playFlag;
        public TextView likeCount;
        public ImageView download;
        public TextView lastListenTag;
        public TextView playSchedule;
        public TextView playedPercent;
        public TextView vVipPriorLabel;

        public ViewHolder(View root) {
            this.root = root;
        }
    }

    /**
     * Returns the list item and, when a play source above 0 has been set, stamps it onto a Track
     * so later playback carries that source.
     */
    @Override
    public Object getItem(int position) {
        // 默认实现
        Object object = super.getItem(position);
        if (object != null && object instanceof Track && mPlaysource > 0) {
            ((Track) object).setPlaySource(mPlaysource);
        }
        return object;
    }

    /**
     * Same holder type as buildHolder, so both factory methods give rows that bindViewDatas can
     * cast.
     */
    public BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    /**
     * Fills one row from the track and the flags set by setTrackType; each block first checks that
     * its view exists, so a holder with missing views binds without error.
     */
    @Override
    public void bindViewDatas(BaseViewHolder holder, Track track, int nPostion) {
        // The cast assumes the holder came from buildHolder or createViewHolder in this class.
        final ViewHolder viewHolder = (ViewHolder) holder;
        if (track == null || viewHolder == null) {
            return;
        }

        // In order-number mode the play icon is left untouched, since that slot is used for the
        // number.
        if (viewHolder.playFlag != null && !mIsShowOrderNo) {
            if (hasPlayFlag) {
                viewHolder.playFlag.setVisibility(View.VISIBLE);
                // For the playing track the icon follows the player: a spinning loader while
                // buffering, otherwise pause when playing and play when stopped; other tracks show
                // play.
                if (PlayTools.isCurrentTrack(context, track)) {
                    if (XmPlayerManager.getInstance(context).isBuffering()) {
                        startLoading(viewHolder.playFlag);
                    } else {
                        // stopLoading clears the spin and sets the pause image, which the next
                        // line then replaces with the state-based image.
                        stopLoading(viewHolder.playFlag);
                        viewHolder.playFlag.setImageResource(XmPlayerManager.getInstance(context).isPlaying() ? R.drawable.host_pause_in_track_item
                                : R.drawable.host_play_in_track_item);
                    }
                } else {
                    stopLoading(viewHolder.playFlag);
                    viewHolder.playFlag.setImageResource(R.drawable.host_play_in_track_item);
                }
            } else {
                // The animation is cleared before hiding, so a hidden view that was spinning from
                // an earlier bind stops.
                stopLoading(viewHolder.playFlag);
                viewHolder.playFlag.setVisibility(View.GONE);
            }
        }

        if (viewHolder.border != null) {
            if (hasBorder) {
                // The last row hides its bottom border; for example with getCount 5, position 4
                // gives 4 + 1 == 5, so the border is GONE.
                viewHolder.border.setVisibility(nPostion + 1 == getCount() ? View.GONE : View.VISIBLE);
            } else {
                viewHolder.border.setVisibility(View.GONE);
            }
        }

        if (viewHolder.download != null) {
            if (hasDownload) {
                viewHolder.download.setVisibility(View.VISIBLE);
                // The click listener is set again on each bind because rows are reused for other
                // tracks and positions.
                setClickListener(viewHolder.download, track, nPostion, viewHolder);
            } else {
                viewHolder.download.setVisibility(View.GONE);
            }
        }

        if (viewHolder.cover != null && !mIsShowOrderNo) {
            // Prefers the middle cover and falls back to the small one when the middle URL is
            // empty.
            String url = TextUtils.isEmpty(track.getCoverUrlMiddle()) ? track.getCoverUrlSmall() : track.getCoverUrlMiddle();
            ImageManager.from(context).displayImage(viewHolder.cover, url, R.drawable.host_default_album);
            // The cover is clickable only while the play flag is shown.
            viewHolder.cover.setClickable(hasPlayFlag); //是否可点击
            setClickListener(viewHolder.cover, track, nPostion, viewHolder);
        }

        if (null != viewHolder.subtitle) {
            if (hasUserName) {
                viewHolder.subtitle.setVisibility(View.VISIBLE);
                // Shows the announcer nickname, or the fixed text when the announcer or its
                // nickname is missing.
                viewHolder.subtitle.setText(track.getAnnouncer() == null || TextUtils.isEmpty(track.getAnnouncer().getNickname()) ? "未知"
                        : track.getAnnouncer().getNickname());
            } else {
                viewHolder.subtitle.setVisibility(View.GONE);
            }
        }

        if (viewHolder.title != null) {
            // Icons placed before the title: video, then rich audio for TrackM, then pay when pay
            // tags are on and the track is paid with paid type 1.
            List<Integer> tagsList = new ArrayList<>();
            if (track.isVideo()) {
                tagsList.add(R.drawable.host_album_ic_video);
            }

            if (track instanceof TrackM && ((TrackM) track).isRichAudio()) {
                tagsList.add(R.drawable.host_album_ic_ppt);
            }
            if (showPayTag && track.isPaid() && track.getPaidType() == 1) {
                tagsList.add(R.drawable.host_album_ic_pay);
            }

            viewHolder.title.setText(ToolUtil.getTrackTitleWithPicAheadCenterAlign(viewHolder.title.getContext(), track.getTrackTitle(), tagsList, 2));
        }

        if (viewHolder.updateAt != null) {
            // This block may make updateAt visible; the last-listen block below runs later and can
            // hide it again, so the order of the two blocks matters.
            if (hasUpdateTime) {
                viewHolder.updateAt.setText(StringUtil.getFriendlyTimeStr(track.getCreatedAt()));
                viewHolder.updateAt.setVisibility(View.VISIBLE);
            } else {
                viewHolder.updateAt.setVisibility(View.GONE);
            }
        }

        if (viewHolder.lastListenTag != null) {
            // The tag replaces the update time only for the track whose id equals lastPlayTrackId.
            if (showLastListenTag && lastPlayTrackId == track.getDataId()) {
                if (viewHolder.updateAt != null)
                    viewHolder.updateAt.setVisibility(View.GONE);
                viewHolder.lastListenTag.setVisibility(View.VISIBLE);
            } else {
                viewHolder.lastListenTag.setVisibility(View.GONE);
            }
        }

        if (viewHolder.duration != null) {
            if (hasDuration) {
                viewHolder.duration.setVisibility(View.VISIBLE);
                // A duration of 0 or less shows the placeholder instead of a formatted time.
                viewHolder.duration.setText(track.getDuration() > 0 ? StringUtil.toTime(track.getDuration()) : "--:--");
            } else {
                viewHolder.duration.setVisibility(View.GONE);
            }
        }

        if (viewHolder.playCount != null) {
            // This count and the comment, share and like counts below show only when their flag is
            // on and the value is above 0, so a zero count hides the view.
            if (hasPlayNum && track.getPlayCount() > 0) {
                viewHolder.playCount.setVisibility(View.VISIBLE);
                viewHolder.playCount.setText(StringUtil.getFriendlyNumStr(track.getPlayCount()));
            } else {
                viewHolder.playCount.setVisibility(View.GONE);
            }
        }

        if (viewHolder.commentCount != null) {
            if (hasCommentNum && track.getCommentCount() > 0) {
                viewHolder.commentCount.setVisibility(View.VISIBLE);
                viewHolder.commentCount.setText(StringUtil.getFriendlyNumStr(track.getCommentCount()));
            } else {
                viewHolder.commentCount.setVisibility(View.GONE);
            }
        }

        if (viewHolder.transmitCount != null) {
            // Share counts exist only on TrackM, so a plain Track never shows this view.
            if (hasTransmitNum && track instanceof TrackM && ((TrackM) track).getSharesCounts() > 0) {
                viewHolder.transmitCount.setVisibility(View.VISIBLE);
                viewHolder.transmitCount.setText(StringUtil.getFriendlyNumStr(((TrackM) track).getSharesCounts()));
            } else {
                viewHolder.transmitCount.setVisibility(View.GONE);
            }
        }

        if (viewHolder.likeCount != null) {
            if (hasLikeNum && track.getFavoriteCount() > 0) {
                viewHolder.likeCount.setVisibility(View.VISIBLE);
                viewHolder.likeCount.setText(StringUtil.getFriendlyNumStr(track.getFavoriteCount()));
            } else {
                viewHolder.likeCount.setVisibility(View.GONE);
            }
        }

        if (viewHolder.playedPercent != null) {
            if (hasPlayedPercent) {
                viewHolder.playedPercent.setVisibility(View.VISIBLE);
                // The played percentage comes from the player's saved position for this track and
                // the track duration.
                int historyProgress = XmPlayerManager.getInstance(context).getHistoryPos(track.getDataId());
                viewHolder.playedPercent.setText(ToolUtil.getPlaySchedule(historyProgress, track.getDuration()));
            } else {
                viewHolder.playedPercent.setVisibility(View.GONE);
            }
        }

        if (viewHolder.vVipPriorLabel != null) {
            // Shown only when vipPriorListenStatus equals 1; any other value hides the label.
            viewHolder.vVipPriorLabel.setVisibility(track.vipPriorListenStatus == 1 ? View.VISIBLE : View.GONE);
        }

    }

    @Override
    public BaseViewHolder buildHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public boolean canDownload(Track track) {
        return true;
    }

    /**
     * Hook with an empty body.
     */
    public void cancelPay() {

    }

    /**
     * Requests download info for the track from the server, then adds a download task built from
     * the reply; the request and the tracking event start here, and the task is added later in the
     * callback.
     */
    @Override
    public void download(final Track track, View clickTarget) {
        // A paid track that is not free needs a logged-in user; otherwise the login page opens and
        // nothing is requested.
        if (!UserInfoMannage.hasLogined() && track.isPaid() && !track.isFree()) {
            UserInfoMannage.gotoLogin(context);
            return;
        }
        Map<String, String> mapNet = new HashMap<>();

        // Request fields; a missing announcer sends uid 0.
        mapNet.put("uid", "" + (track.getAnnouncer() == null ? 0 : track.getAnnouncer().getAnnouncerId()));
        mapNet.put("device", "android");
        mapNet.put("trackId", "" + track.getDataId());

        mapNet.put("traceId", XDCSDataUtil.getTraceId());
        mapNet.put("startTime", "" + System.currentTimeMillis());
        XDCSDataUtil.getInstance().saveDownloadStartTime();
        mapNet.put("sequenceId", track.getSequenceId());
        mapNet.put("sendDataTime ", "" + System.currentTimeMillis());
        mapNet.put("clientTraffic ", "" + track.getDownloadedSize());
        long downloadedSize = track.getDownloadedSize();
        long downloadSize = track.getDownloadSize();
        // Percent already downloaded, guarded against division by zero; for example 3000 of 12000
        // bytes gives 3000 * 100 / 12000 = 25, and an unknown size of 0 gives 0.
        mapNet.put("downloadPercent", "" + (downloadSize == 0 ? 0 : (downloadedSize * 100 / downloadSize)));

        AlbumEventManage.getSoundDownloadInfo(mapNet, new IDataCallBack<Track>() {
            @Override
            public void onSuccess(Track trackDownload) {

                if (null != trackDownload) {
                    // Copies counts, covers, play URLs and channel from the list item onto the
                    // returned track, so the stored download keeps the values the list shows.
                    trackDownload.setPlayCount(track.getPlayCount());
                    trackDownload.setFavoriteCount(track.getFavoriteCount());
                    trackDownload.setCommentCount(track.getCommentCount());
                    trackDownload.setCoverUrlLarge(track.getCoverUrlLarge());
                    trackDownload.setCoverUrlMiddle(track.getCoverUrlMiddle());
                    trackDownload.setCoverUrlSmall(track.getCoverUrlSmall());
                    trackDownload.setPlayUrl24M4a(track.getPlayUrl24M4a());
                    trackDownload.setPlayUrl64M4a(track.getPlayUrl64M4a());
                    trackDownload.setPlayUrl64(track.getPlayUrl64());
                    trackDownload.setPlayUrl32(track.getPlayUrl32());
                    trackDownload.setPlayPathHq(track.getPlayPathHq());
                    trackDownload.setChannelId(track.getChannelId());
                    trackDownload.setChannelName(track.getChannelName());

                    // A type of 0 in the reply is replaced by the list item's type.
                    if (trackDownload.getType() == 0) {
                        trackDownload.setType(track.getType());
                    }

                    // A free track with no download URL is reported as an error, but the add is
                    // still attempted below.
                    if (!trackDownload.isPaid() && TextUtils.isEmpty(trackDownload.getDownloadUrl())) {
                        XDCSCollectUtil.statErrorToXDCS("download", "resource=" + mPlaysource + ";track={" + trackDownload.toString() + "}");
                    }

                    // Success is shown only when canDownload allows it and the download service
                    // accepts the task; any other case shows the fail toast.
                    if (canDownload(track) && ServiceLocator.getDownloadService().addTask(trackDownload)) {
                        CustomToast.showSuccessToast(R.string.host_add_download_success);
                        Map<String, String> map = new HashMap<>();
                        map.put("device", "android");
                        map.put("trackId", "" + track.getDataId());

                    } else {
                        CustomToast.showFailToast(R.string.host_add_download_fail);
                    }
                } else {
                    CustomToast.showFailToast(R.string.host_add_download_fail);
                }
            }

            @Override
            public void onError(int code, String message) {
                // The server message is shown when present, else the generic fail text.
                if (!TextUtils.isEmpty(message)) {
                    CustomToast.showFailToast(message);
                } else {
                    CustomToast.showFailToast(R.string.host_add_download_fail);
                }
            }
        }, clickTarget, clickTarget);

        // The download event is recorded as soon as the request is sent, whatever its result.
        new UserTracking().setType("单曲下载").setItem("track").setItemId(track.getDataId()).statIting("event", "download");
    }

    /**
     * Default returns null; it has no other effect here.
     */
    public Track getCurBuyingTrack() {
        return null;
    }

    /**
     * Sets draft mode and the continue-record option on the dialog first, because moreAction shows
     * the dialog and those options must be set before it opens.
     */
    public void localMoreAcion(Track track, View view, boolean canContinueRecord) {

        if (mEditRecordDialog != null) {
            mEditRecordDialog.setIslocalDraft(true); //是否是草稿页
            mEditRecordDialog.showContinueRecord(canContinueRecord);//是否可继续录制,

        }
        moreAction(track, view);
    }

    /**
     * Binds the track and anchor view to the record dialog and shows it; nothing happens when no
     * dialog was set.
     */
    public void moreAction(Track track, View view) {
        if (mEditRecordDialog != null) {
            mEditRecordDialog.setTrackData(track);
            mEditRecordDialog.setBindView(view);
            mEditRecordDialog.showDialog(true);
        }
    }


    @Override
    public void onBufferProgress(int progress) {
        if (iXmPlayerStatusListener != null) {
            iXmPlayerStatusListener.onBufferProgress(progress);
        }
    }

    @Override
    public void onBufferingStart() {
        // A redraw lets bindViewDatas switch the current track's icon to the loader.
        this.notifyDataSetChanged();
        if (iXmPlayerStatusListener != null) {
            iXmPlayerStatusListener.onBufferingStart();
        }
    }

    @Override
    public void onBufferingStop() {
        // A redraw replaces the loader with the play or pause icon.
        this.notifyDataSetChanged();
        if (iXmPlayerStatusListener != null) {
            iXmPlayerStatusListener.onBufferingStop();
        }
    }

    /**
     * IDownloadCallback
     */
    @Override
    public void onCancel(Track track) {
        if (iDownloadCallback != null) {
            iDownloadCallback.onCancel(track);
        }

        // indexOf matches by equals, so the list element may be a different object from the
        // callback's track; its status is copied onto the list element so the row shows it.
        if (listData != null && !listData.isEmpty()) {
            int position = listData.indexOf(track);
            if (track != null && position >= 0) {
                listData.get(position).setDownloadStatus(track.getDownloadStatus());
            }
            // Runs even when the track is not in the list, as long as the list is not empty.
            notifyItem(track);
        }
    }

    /**
     * IDownloadCallback
     */
    @Override
    public void onComplete(Track track) {
        if (iDownloadCallback != null) {
            iDownloadCallback.onComplete(track);
        }

        if (listData != null && !listData.isEmpty()) {
            int position = listData.indexOf(track);
            // Copies status, authorization and saved file path onto the list item and updates the
            // player's playlist copy, so playback can use the downloaded file; the row is redrawn
            // only when the track is found.
            if (track != null && position >= 0) {
                Track trackComplete = listData.get(position);
                trackComplete.setDownloadStatus(track.getDownloadStatus());
                trackComplete.setAuthorized(track.isAuthorized());
                trackComplete.setDownloadedSaveFilePath(track.getDownloadedSaveFilePath());
                XmPlayerManager.getInstance(context).updateTrackInPlayList(track);
                notifyItem(track);
            }
        }
    }

    @Override
    public void onDelete() {
        if (iDownloadCallback != null) {
            iDownloadCallback.onDelete();
        }

        // A delete carries no track, so the whole list is redrawn.
        notifyDataSetChanged();
    }

    @Override
    public void onDownloadProgress(Track track) {
        // Progress is only passed on; rows are not redrawn here.
        if (iDownloadCallback != null) {
            iDownloadCallback.onDownloadProgress(track);
        }
    }

    /**
     * Passes the player error on and returns false.
     */
    @Override
    public boolean onError(XmPlayerException arg0) {
        if (iXmPlayerStatusListener != null) {
            iXmPlayerStatusListener.onError(arg0);
        }
        return false;
    }


    /**
     * IDownloadCallback
     */
    @Override
    public void onError(Track track) {
        if (iDownloadCallback != null) {
            iDownloadCallback.onError(track);
        }

        // Redraws the row without changing list data.
        notifyItem(track);
    }

    @Override
    public void onError(int what, int extra) {
    }

    @Override
    public void onCompletePlayAds() {
    }

    @Override
    public void onSoundPrepared() {
        // Only passed on; no redraw here.
        if (iXmPlayerStatusListener != null) {
            iXmPlayerStatusListener.onSoundPrepared();
        }
    }

    @Override
    public void onSoundSwitch(PlayableModel lastModel, PlayableModel curmodel) {
        if (iXmPlayerStatusListener != null) {
            iXmPlayerStatusListener.onSoundSwitch(lastModel, curmodel);
        }
    }


    //AdsListener


    @Override
    public void onGetAdsInfo(AdvertisList advertisList) {
    }

    @Override
    public void onAdsStartBuffering() {
    }

    @Override
    public void onAdsStopBuffering() {
    }

    /**
     * Redraws the row of one track: skipped when the fragment reports it cannot update the UI, a
     * single row when a list view is set, else the whole list.
     */
    private void notifyItem(Track track) {
        if (mFragmentActionListener != null && !mFragmentActionListener.canUpdateUi()) return;

        if (mListView != null) {
            updateSingleItem(mListView, track);
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public void onPlayPause() {
        // A redraw turns the current track's icon back to play.
        this.notifyDataSetChanged();
        if (iXmPlayerStatusListener != null) {
            iXmPlayerStatusListener.onPlayPause();
        }
    }

    @Override
    public void onPlayProgress(int currPos, int duration) {

        // Only passed on; redrawing on each progress tick is avoided.
        if (iXmPlayerStatusListener != null) {
            iXmPlayerStatusListener.onPlayProgress(currPos, duration);
        }
    }

    @Override
    public void onPlayStart() {
        // A redraw shows the pause icon on the new current track.
        this.notifyDataSetChanged();
        if (iXmPlayerStatusListener != null) {
            iXmPlayerStatusListener.onPlayStart();
        }
    }

    @Override
    public void onPlayStop() {
        // Only passed on; rows are not redrawn on stop.
        if (iXmPlayerStatusListener != null) {
            iXmPlayerStatusListener.onPlayStop();
        }
    }

    @Override
    public void onSoundPlayComplete() {
        // Rows are redrawn only when the player has no next sound; in either case the outer
        // listener is told.
        if (!XmPlayerManager.getInstance(context).hasNextSound()) {
            this.notifyDataSetChanged();
        }

        if (iXmPlayerStatusListener != null) {
            iXmPlayerStatusListener.onSoundPlayComplete();
        }
    }

    @Override
    public void onStartGetAdsInfo(int position, boolean clientRequest, boolean hasPlayAd) {
        // Redraws rows when the player starts fetching ads.
        this.notifyDataSetChanged();
    }

    @Override
    public void onStartNewTask(Track track) {
        // The outer listener hears of the new task before the row is redrawn.
        if (iDownloadCallback != null) {
            iDownloadCallback.onStartNewTask(track);
        }

        notifyItem(track);
    }

    @Override
    public void onStartPlayAds(Advertis ad, int position) {
        // Redraws rows when an ad starts playing.
        this.notifyDataSetChanged();
    }

    @Override
    public void onUpdateTrack(Track track) {
        if (iDownloadCallback != null) {
            iDownloadCallback.onUpdateTrack(track);
        }

        // Same steps as onCancel: copy the status onto the matching list element, then redraw its
        // row.
        if (listData != null && !listData.isEmpty()) {
            int position = listData.indexOf(track);
            if (track != null && position >= 0) {
                listData.get(position).setDownloadStatus(track.getDownloadStatus());
            }
            notifyItem(track);
        }
    }

    /**
     * A tap on the playing track pauses it and a tap on the current but paused track resumes it;
     * any other track is played, from the list when the list is not empty.
     */
    @Override
    public void play(Track track, boolean isFromStart, boolean hasConfirmed, View clickTarget) {
        if (track == null) {
            return;
        }

        if (PlayTools.isCurrentTrackPlaying(context, track)) {
            XmPlayerManager.getInstance(context).pause();
        } else if (PlayTools.isCurrentTrack(context, track)) {
            XmPlayerManager.getInstance(context).play();
        } else {
            // shouldLogin returns false here, so this branch is reached only through a subclass
            // that overrides it.
            if (shouldLogin(track)) {
                UserInfoMannage.gotoLogin(context);
            } else {
                // With an empty list only the single track is played; the unconfirmed variant
                // always passes false for isFromStart.
                if (listData == null || listData.isEmpty()) {
                    if (hasConfirmed) {
                        PlayTools.playTrack(context, track, isFromStart, clickTarget);
                    } else {
                        PlayTools.playTrackWithoutWifi(context, track, false, clickTarget);
                    }
                    return;
                }

                // Plays the whole list from the tapped index; a track not found in the list gives
                // -1, and nothing is played.
                int pos = listData.indexOf(track);
                if (pos >= 0 && pos < listData.size()) {
                    if (hasConfirmed) {
                        PlayTools.playList(context, listData, pos, isFromStart, clickTarget);
                    } else {
                        PlayTools.playListWithoutWifi(context, listData, pos, false, clickTarget);
                    }
                }
            }
        }
    }

    /**
     * Shows the loading image and starts the rotation on it.
     */
    protected void startLoading(ImageView imageView) {
        imageView.setImageResource(R.drawable.host_loading_in_track_item);
        AnimationUtil.startLoadingRotate(context, imageView);
    }

    /**
     * Clears the rotation and leaves the pause image, which callers may replace.
     */
    protected void stopLoading(ImageView imageView) {
        AnimationUtil.clearAnimation(imageView);
        imageView.setImageResource(R.drawable.host_pause_in_track_item);
    }

    /**
     * Stores the ad tip and redraws every row.
     */
    public void setAdTip(AdAlbumUnLock.AdTip data) {
        this.mAdTip = data;
        this.notifyDataSetChanged();
    }

    public void setAlbumMDataProvider(IAlbumFraNewDataProvider albumMDataProvider) {
        this.mAlbumMDataProvider = albumMDataProvider;
    }

    public void setDownloadCallback(IDownloadCallback downloadCallback) {
        this.iDownloadCallback = downloadCallback;
    }

    public void setEditRecordDialog(IRecordFunctionAction.IEditRecord editRecordDialog) {
        this.mEditRecordDialog = editRecordDialog;
    }

    public void setFragmentActionListener(FragmentActionListener fragmentActionListener) {
        this.mFragmentActionListener = fragmentActionListener;
    }

    public void setHasBorder(boolean hasBorder) {
        this.hasBorder = hasBorder;
    }

    /**
     * Takes a Boolean, so a null argument throws on unboxing.
     */
    public void setIsShowOrderNo(Boolean isShowOrderNo) {
        this.mIsShowOrderNo = isShowOrderNo;
    }

    public void setListView(ListView listView) {
        this.mListView = listView;
    }

    /**
     * A value of 0 or less leaves getItem from stamping any source.
     */
    public void setPlaySource(int soource){
        this.mPlaysource = soource;
    }

    public void setPlayXDCSParams(String srcPage, long srcPageId, String srcModule){
        this.srcPage = srcPage;
        this.srcPageId = srcPageId;
        this.srcModule = srcModule;
    }

    /**
     * A last-played id of 0 turns the tag off even when the album has a last-listened track.
     */
    public void setShowLastListenTrackTag(boolean isAlbumHasLastListen, long lastPlayTrackId) {
        this.showLastListenTag = isAlbumHasLastListen;
        this.lastPlayTrackId = lastPlayTrackId;
        if (this.lastPlayTrackId == 0) {
            this.showLastListenTag = false;
        }
    }

    public void setShowPayTag(boolean showPayTag) {
        this.showPayTag = showPayTag;
    }

    /**
     * Sets the sticky option on the dialog before moreAction shows it.
     */
    public void setStickyMoreAction(Track track, View view, int permission) {
        if (mEditRecordDialog != null) {
            mEditRecordDialog.setIsShowStickyOption(permission);
        }
        moreAction(track, view);
    }

    public void setTrackBuyListener(TrackBuyListener listener) {
        this.mTrackBuyListener = listener;
    }

    /**
     * Stores the type and raises the matching flags; flags are only set, not reset first, so a
     * second call keeps the flags set by the first one.
     */
    public void setTrackType(int type) {
        this.mType = type;

        switch (type) {
            case AbstractTrackAdapter.TYPE_RANK:
                hasRankNum = true;
                hasUserName = true;
                break;

            case AbstractTrackAdapter.TYPE_MY_CALL:
                hasPlayNum = true;
                hasDuration = true;

                hasCommentNum = true;
                hasPlayFlag = true;
                break;

            case AbstractTrackAdapter.TYPE_LIKE:
            case AbstractTrackAdapter.TYPE_FREE_LISTEN:
                hasPlayNum = true;
                hasDuration = true;

                hasCommentNum = true;
                hasUserName = true;
                hasUpdateTime = true;
                break;
            case AbstractTrackAdapter.TYPE_FEED:
                hasTransmitNum = true;
                break;

            // There is no break here, so TYPE_PAID also takes every setting of TYPE_ANCHOR_TRACKS
            // below.
            case AbstractTrackAdapter.TYPE_PAID:
                hasPlaySchedule = true;
                hasNewSoundFlag = true;

            case AbstractTrackAdapter.TYPE_ANCHOR_TRACKS:
                hasPlaySchedule = true;
                hasNewSoundFlag = true;
                hasDuration = true;
                hasPlayNum = true;
                hasUserName = false;
                hasUpdateTime = true;
                break;

            case AbstractTrackAdapter.TYPE_FOCUS:
                hasCommentNum = true;
                hasLikeNum = true;
                break;
            case AbstractTrackAdapter.TYPE_NEWS: // 分类精品听单底下最新
                hasPlayNum = true;
                hasDuration = true;
                hasCommentNum = true;

                hasUpdateTime = true;
                break;
            case AbstractTrackAdapter.TYPE_DOWNLOAD:
            case AbstractTrackAdapter.TYPE_SEARCH_DOWNLOAD:
                hasPlayNum = true;
                hasDuration = true;
                hasLikeNum = true;
                hasCommentNum = true;

                hasUserName = true;
                hasUpdateTime = true;
                break;
            case AbstractTrackAdapter.TYPE_MY:
                hasPlayNum = true;
                hasDuration = true;
                hasUpdateTime = true;
                // Turns borders off; a later call to setHasBorder can turn them back on.
                hasBorder = false;
                hasUserName = true;
                break;
            case AbstractTrackAdapter.TYPE_TING_GROUP:
                hasTingGroup = true;
                // Listen-list rows show neither the play icon nor the download button, and their
                // covers are not clickable.
                hasPlayFlag = false;
                hasDownload = false;
                hasDuration = true;
                hasCommentNum = true;
                hasUserName = true;
                hasPlayNum = true;
                hasUpdateTime = true;
                break;
            case AbstractTrackAdapter.TYPE_BULLET:
                hasUserName = true;
                hasCommentNum = true;
                break;
            case AbstractTrackAdapter.TYPE_SEARCH:
            case AbstractTrackAdapter.TYPE_SEARCH_FEATURE:
                hasPlayedPercent = true;
                hasUserName = true;
                hasUpdateTime = true;
                hasPlayNum = true;
                hasDuration = true;
                hasCommentNum = true;
                break;
            case AbstractTrackAdapter.TYPE_WHOLE_ALBUM:
            case AbstractTrackAdapter.TYPE_WHOLE_ALBUM_NEW:
                hasPlayNum = true;
                hasDuration = true;
                hasCommentNum = true;
                hasUpdateTime_1 = true;
                isAlbumTagsSingleLine = true;
                hasTitleVideoIcon = false;
                hasTitlePPTIcon = false;
                break;
            case AbstractTrackAdapter.TYPE_SINGLE:
                hasPlaySchedule = true;
                hasNewSoundFlag = true;
                hasDuration = true;
                hasPlayNum = true;
                hasUserName = false;
                hasUpdateTime = true;
                hasTitleVideoIcon = false;
                hasTitlePPTIcon = false;
                hasVipOnlyFlag = true;
                hasCommentNum = true;
                break;
            case AbstractTrackAdapter.TYPE_HEAD_LINE:

                hasPlayNum = true;
                hasCommentNum = true;
                hasUpdateTime = true;
                break;
            case AbstractTrackAdapter.TYPE_HEAD_LINE_NEW:
                hasUpdateTime = true;
                break;
        }
    }

    public void setXmPlayerStatusListener(IXmPlayerStatusListener xmPlayerStatusListener) {
        this.iXmPlayerStatusListener = xmPlayerStatusListener;
    }

    /**
     * Default needs no login; play only checks this for a track that is not the current one.
     */
    @Override
    public boolean shouldLogin(Track track) {
        return false;
    }

    /**
     * Records a play or download tap: nothing when srcPage is empty, operation 1 also needs
     * srcModule, operation 2 uses a fixed module and type, and any other operation sends nothing.
     */
    protected void statXDCSData(int position, int operation) {
        if (TextUtils.isEmpty(srcPage)) {
            return;
        }

        UserTracking userTracking = new UserTracking();
        userTracking.setSrcPage(srcPage).setSrcPageId(srcPageId).setSrcPosition(position);

        if (operation == 1) { // Play
            if (TextUtils.isEmpty(srcModule)) {
                return;
            }
            userTracking.setSrcModule(srcModule).statIting("event", "startRecord");

        } else if(operation == 2) { // Download
            userTracking.setSrcModule("下载").setType("trackDownload").statIting("event", "download");
        }
    }

    /**
     * Records a play tap through statXDCSData with operation 1.
     */
    protected @Deprecated void xdcsPlay(int position) {
        statXDCSData(position, 1);
    }

    /**
     * Used for buying a track in a paid album.
     */
    public interface TrackBuyListener {
        void buyTrack(TrackM track);
    }

    /**
     * canUpdateUi gates notifyItem, so row redraws from download events are skipped while it
     * returns false.
     */
    public interface FragmentActionListener {
        boolean canUpdateUi();

        void registerXiMiPayBroadCast();
    }
}
