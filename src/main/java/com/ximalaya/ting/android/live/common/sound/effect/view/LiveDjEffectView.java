/*
 * Shows a row of sound-effect buttons for a live room, plays the tapped effect through a local
 * player and animates that button's ring progress. The constructor inflates the layout and builds
 * one item view per entry of the static sounds table through EffectAdapter. It then copies each
 * effect's asset into a file unless a non-empty one is already there. Item taps go to
 * EffectClickListener, and playSound and highlightEffect are the package-level entry points for
 * playing and highlighting. Attach and detach bracket a trace log, and a detach less than 3800 ms
 * after attaching reports that log as an error.
 */
package com.ximalaya.ting.android.live.common.sound.effect.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.AssetManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.model.live.BgSound;
import com.ximalaya.ting.android.host.util.live.LiveLocalPlayer;
import com.ximalaya.ting.android.host.view.bar.RoundProgressBar;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class LiveDjEffectView extends LinearLayout implements View.OnClickListener {

    /**
     * Used as the prefix of both the log line and the error report in reportError.
     */
    public final String tag = LiveDjEffectView.class.getSimpleName();
    static final BgSound[] sounds;
    /**
     * 音效文件存在根目录
     */
    private static final String bgSoundFolder = "/bg_sound";
    /**
     * 结束动画预留出的时间。
     */
    private static final int animationPaddingMs = 500;
    /**
     * 短暂停留时长，超过这个数字以内的，都要上报。
     */
    private static final int shortStayMs = 3800;
    static {
        int index = 0;
        // Ids come from index++, so each BgSound's id equals its array position (0 to 7);
        // highlightEffect casts the id back to a position, so entries must keep this order.
        sounds = new BgSound[]{
                new BgSound(index++, "大笑", "bg_sound/live_effect_daxiao.mp3", R.drawable.live_ic_sound_laugh_new, 1784),
                new BgSound(index++, "么么哒", "bg_sound/live_effect_memeda.mp3", R.drawable.live_ic_sound_love_new, 2168),
                new BgSound(index++, "鼓掌", "bg_sound/live_effect_huanhu.mp3", R.drawable.live_ic_sound_applaud, 2874),
                new BgSound(index++, "乌鸦叫", "bg_sound/live_effect_wuya.mp3", R.drawable.live_ic_sound_crow_new, 1231),
                new BgSound(index++, "尴尬", "bg_sound/live_effect_ganga.mp3", R.drawable.live_ic_sound_awkward_new, 1257),
                new BgSound(index++, "哎哟", "bg_sound/live_effect_ai.mp3", R.drawable.live_ic_sound_nice_new, 1674),
                new BgSound(index++, "开火车", "bg_sound/live_effect_huoche.mp3", R.drawable.live_ic_sound_train_new, 1961),
                new BgSound(index++, "嘘声", "bg_sound/live_effect_xusheng.mp3", R.drawable.live_ic_sound_thumbdown_new, 1726),
        };
    }

    /**
     * Item views in sounds order; each carries its ViewHolder as its tag, which getViewHolder
     * reads back by position.
     */
    private List<View> effectViews;
    /**
     * 本地音效播放器。
     */
    private LiveLocalPlayer player;
    private OnClickCloseButtonListener closeButtonListener;
    private LayoutInflater inflater;
    private long liveId;
    /**
     * Reset on every attach; while it is still 0 the elapsed time is huge, so a detach never
     * triggers a report.
     */
    private long attachTime = 0;
    /**
     * Created lazily and shared by every highlight; its update listeners are replaced on each use.
     */
    private ValueAnimator progressAnimator;
    /**
     * Null until the first attach, and appendTrace does nothing while it is null.
     */
    private StringBuilder eventLog;

    public LiveDjEffectView(Context context) {
        this(context, null);
    }

    public LiveDjEffectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveDjEffectView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Must run before initViews, which looks up closeIv and effectLl inside this layout.
        inflate(getContext(), R.layout.live_dialog_dj_effect_new, this);
        inflater = LayoutInflater.from(getContext());
        initViews();
        // Runs on the constructing thread, after the item views exist.
        copyEffectsFromAssets(getContext());
    }

    private void initViews() {
        findViewById(R.id.closeIv).setOnClickListener(this);
        // Tapping the surrounding container closes the panel just like the close icon.
        findViewById(R.id.live_effect_container).setOnClickListener(this);

        LinearLayout ll = findViewById(R.id.effectLl);
        effectViews = new ArrayList<>(sounds.length);
        BaseAdapter adapter = new EffectAdapter();
        int margin = BaseUtil.dp2px(getContext(), 20);
        int vMargin = BaseUtil.dp2px(getContext(), 11);
        LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemLp.setMargins(margin, vMargin, 0, 0);
        LinearLayout.LayoutParams lastLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lastLp.setMargins(margin, vMargin, margin, 0);
        for (int i = 0; i < sounds.length; i++) {
            // The adapter only creates each view once: convertView is null, so every call inflates
            // a fresh item and tags it with a new ViewHolder.
            View view = adapter.getView(i, null, null);
            // 最后一项额外留出右边距
            view.setLayoutParams(i == sounds.length - 1 ? lastLp : itemLp);
            // Each listener is bound to its item's position i.
            view.setOnClickListener(new EffectClickListener(this, i));
            effectViews.add(view);
            ll.addView(view);
            AutoTraceHelper.bindData(view, new AutoTraceHelper.DataWrap(i, i < sounds.length ? sounds[i] : ""));
        }
        AutoTraceHelper.bindData((View) findViewById(R.id.closeIv), (Object) "");

    }

    public void setOnClickCloseButtonListener(OnClickCloseButtonListener closeButtonListener) {
        this.closeButtonListener = closeButtonListener;
    }

    /**
     * Without a registered listener this does nothing.
     */
    public void notifyClose() {
        if (closeButtonListener != null) {
            closeButtonListener.onClickCloseButton();
        }
    }

    /**
     * 释放本地音效播放器。
     */
    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public long getLiveId() {
        return liveId;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts both the timer and the log on each attach, so a reattached view is measured
        // from its latest attach.
        attachTime = System.currentTimeMillis();
        eventLog = new StringBuilder("onAttachedToWindow");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.closeIv || id == R.id.live_effect_container) {
            appendTrace("closeIv");
            notifyClose();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The player is released on every detach; the next playSound creates a new one.
        releasePlayer();
        long now = System.currentTimeMillis();
        // Example: opened, then closed after 1200 ms, reports
        // "onAttachedToWindow-closeIv-onDetachedFromWindow(1200)ms"; a stay of 3800 ms or more
        // reports nothing.
        if (now - attachTime < shortStayMs) {
            // 过快触发释放
            appendTrace("onDetachedFromWindow(", now - attachTime, ")ms");
            reportError(eventLog.toString());
        }
    }

    public interface OnClickCloseButtonListener {
        void onClickCloseButton();
    }

    private void copyEffectsFromAssets(Context context) {
        LiveHelper.Logger2.log("tryCopyEffectFromAssert START");
        for (BgSound bs : sounds) {
            // Each effect's asset path is copied to that effect's absolute file path under its
            // effect folder.
            copyAssetFile(context, bs.path, bs.getEffectFolder(context), bs.getEffectAbsolutePath(context));
        }
        LiveHelper.Logger2.log("tryCopyEffectFromAssert END");
    }

    /**
     * @param context    上下文
     * @param assetName  asset 文件名, in filter ".mp3"
     * @param outDir     输出目录, without filter "/"
     * @param outputFile 输出文件名, with filter ".mp3"
     */
    private void copyAssetFile(Context context, String assetName, String outDir, String outputFile) {
        File tempFile = new File(outputFile);
        // An existing non-empty file is kept; a zero-length file is copied again.
        if (tempFile.exists() && tempFile.length() != 0) {
            return;
        }

        // The folder is outDir plus "/bg_sound"; the result of mkdirs is not checked.
        File appDir = new File(outDir + LiveDjEffectView.bgSoundFolder);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        File outFile = new File(outputFile);
        AssetManager assets = context.getAssets();
        InputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = assets.open(assetName);
            fos = new FileOutputStream(outFile);
            byte[] buffer = new byte[1024];
            int count = 0;
            // Copies in 1 KB chunks until read returns -1 at the end of the asset.
            while ((count = fis.read(buffer)) > 0) {
                fos.write(buffer, 0, count);
            }
            fos.close();
            fis.close();
        } catch (IOException e) {
            // The IOException is only printed; the caller gets no signal that the copy failed.
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    void highlightEffect(BgSound bgSound) {
        ViewHolder viewHolder;
        int index;
        // Every ring is cleared first, so at most one item is highlighted after the call.
        for (index = 0; index < sounds.length; index++) {
            viewHolder = getViewHolder(index);
            if (viewHolder != null) {
                viewHolder.progressBar.setProgress(0);
                viewHolder.progressBar.setBackgroundResource(R.drawable.live_common_bg_gray_stroke_big);
            }
        }
        // Relies on the id equalling the item's position in sounds.
        index = (int) bgSound.id;
        viewHolder = getViewHolder(index);
        if (viewHolder == null) {
            return;
        }
        if (progressAnimator == null) {
            progressAnimator = new ValueAnimator();
            progressAnimator.setRepeatCount(0);
        }
        // Example: duration 1784 gives totalDuration 2284 ms and totalProgress 100 * 2284 / 1784 =
        // 128 by integer division, so the animator runs 0 to 128 over 2284 ms and passes 100 near
        // the sound's end.
        long totalDuration = bgSound.duration + animationPaddingMs;
        int totalProgress = (int) (100 * totalDuration / bgSound.duration);

        progressAnimator.setIntValues(0, totalProgress);
        progressAnimator.setDuration(totalDuration);
        // Drops the listener from an earlier highlight, so the shared animator drives only this
        // item's holder.
        progressAnimator.removeAllUpdateListeners();
        progressAnimator.addUpdateListener(new ProgressListener(this, totalProgress, viewHolder));
        // Calling start on a running ValueAnimator restarts it from 0, so a new highlight replaces
        // the old run.
        progressAnimator.start();
        viewHolder.progressBar.setBackgroundResource(R.drawable.live_common_bg_gray_stroke_big2);

    }

    private ViewHolder getViewHolder(int index) {
        // Returns null for a position past the list, or before initViews has built it.
        return effectViews != null && effectViews.size() > index ? ((ViewHolder) effectViews.get(index).getTag()) : null;
    }

    public byte[] getAudioBytes(int bufferSize) {
        // Null before the first playSound creates a player and after a detach releases it.
        return player != null ? player.readPcmData(bufferSize) : null;
    }

    static class ViewHolder {
        ImageView icon;
        TextView title;
        RoundProgressBar progressBar;

        ViewHolder(View view) {
            icon = view.findViewById(R.id.live_effectIv);
            title = view.findViewById(R.id.live_effectTitle);
            progressBar = view.findViewById(R.id.live_effectProgressBar);
        }
    }

    class EffectAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return sounds.length;
        }

        @Override
        public Object getItem(int position) {
            // Positions past the table give null instead of throwing.
            return position < sounds.length ? sounds[position] : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // Inflated without a parent; initViews sets the item's LayoutParams afterwards.
                convertView = inflater.inflate(R.layout.live_item_dj_effect_new, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            BgSound bs = sounds[position];
            holder.icon.setImageResource(bs.imgId);
            holder.title.setText(bs.showTitle);
            return convertView;
        }
    }

    void playSound(BgSound bgSound) {
        if (bgSound == null) {
            return;
        }
        // The trace and the click statistic are recorded before the playing check, so dropped taps
        // are still counted.
        appendTrace(bgSound.getFormatTitle());
        new UserTracking()
                .setSrcPage("live")
                .setSrcPageId(liveId)
                .setSrcModule(bgSound.getShowTitle())
                .statIting("event", "click");

        if (player == null) {
            // Built on the application context, so the player does not keep a reference to this
            // view's context.
            player = new LiveLocalPlayer(getContext().getApplicationContext(), 0, new LocalPlayerListener(this));
        } else if (player.isPlaying()) {
            // A tap while an effect is still playing is dropped, not queued.
            return;
        }
        // Enables PCM output so getAudioBytes can read the playing effect's samples.
        player.setPcmOutputEnabled(true);
        player.playSong(bgSound);
    }

    private void appendTrace(Object... objects) {
        if (eventLog != null) {
            // Each call appends "-" and then its arguments joined with no separator.
            eventLog.append("-");
            for (Object object : objects) {
                eventLog.append(object);
            }
        }
    }

    private void reportError(String msg) {
        LiveHelper.Logger2.log(tag + " " + msg);
        // The message goes both to the local log and to the XDCS error statistic.
        XDCSCollectUtil.statErrorToXDCS(tag, msg);
    }
}
