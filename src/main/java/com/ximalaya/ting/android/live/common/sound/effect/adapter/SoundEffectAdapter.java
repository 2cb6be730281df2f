/*
 * Shows a fixed list of eight sound effects in a RecyclerView and plays the one a user clicks
 * through the AV service's sound effect player. On construction it copies each effect's asset file
 * to local storage, skipping files that already exist and are non-empty. A click passes through
 * tracking aspects to handleItemClick, which ignores it while a sound plays and otherwise calls
 * playSound to set playing and playingPosition. Binding reads that shared state to dim the other
 * icons and run one shared ValueAnimator on the playing row's progress bar. release uninitialises
 * the player and ends the animator.
 */
package com.ximalaya.ting.android.live.common.sound.effect.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.model.live.BgSound;
import com.ximalaya.ting.android.host.view.bar.RoundProgressBar;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.liveav.lib.AvServiceProxy;
import com.ximalaya.ting.android.liveav.lib.audio.IXmSoundEffectPlayer;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * onItemClick comes from AdapterView.OnItemClickListener, which RecyclerView does not call on its
 * own, so clicks reach handleItemClick only if some caller passes them in.
 */
public class SoundEffectAdapter extends RecyclerView.Adapter<SoundEffectAdapter.SoundEffectViewHolder> implements AdapterView.OnItemClickListener {
    public static final int ITEM_LIMIT = 4;
    /**
     * Appended to the effect folder to form the directory that is created before each copy.
     */
    private static final String BG_SOUND_DIR = "/bg_sound";
    /**
     * Added to each sound's duration so the progress animation runs on past the end of the sound;
     * startProgressAnimation also uses it to raise the end value above 100.
     */
    private static final int PROGRESS_PADDING_MS = 500;
    /**
     * getItemCount returns this array's length, and onBindViewHolder and handleItemClick both
     * index it by adapter position, so positions must lie in 0..7.
     */
    protected static final BgSound[] BG_SOUNDS = new BgSound[]{new BgSound(0, "大笑", "bg_sound/live_effect_daxiao.mp3", R.drawable.live_ic_sound_ktv_laugh, 1784), new BgSound(1, "么么哒", "bg_sound/live_effect_memeda.mp3", R.drawable.live_ic_sound_ktv_love, 2168), new BgSound(2, "鼓掌", "bg_sound/live_effect_huanhu.mp3", R.drawable.live_ic_sound_ktv_handclap, 2874), new BgSound(3, "乌鸦叫", "bg_sound/live_effect_wuya.mp3", R.drawable.live_ic_sound_ktv_crow, 1231), new BgSound(4, "尴尬", "bg_sound/live_effect_ganga.mp3", R.drawable.live_ic_sound_ktv_awkward, 1257), new BgSound(5, "哎哟", "bg_sound/live_effect_ai.mp3", R.drawable.live_ic_sound_ktv_nice, 1674), new BgSound(6, "开火车", "bg_sound/live_effect_huoche.mp3", R.drawable.live_ic_sound_ktv_train, 1961), new BgSound(7, "嘘声", "bg_sound/live_effect_xusheng.mp3", R.drawable.live_ic_sound_ktv_thumbdown, 1726)};
    /**
     * Set true by playSound for a non-null sound and false for null. While it is true, clicks are
     * dropped and only the row at playingPosition keeps full icon alpha.
     */
    protected boolean playing = false;
    protected Context context;
    protected int playingPosition;
    /**
     * Created lazily and shared by all rows. Each start replaces its update listener, so only one
     * progress bar animates at a time.
     */
    protected ValueAnimator progressAnimator;
    /**
     * Held weakly, so once the reference is cleared playSound fetches and initialises the player
     * again.
     */
    protected WeakReference<IXmSoundEffectPlayer> playerRef;
    protected IOnItemViewExposureListener exposureListener;
    /**
     * Static join-point descriptors built once in the static block and handed to Factory.makeJP
     * each time the matching call or execution happens.
     */
    private static final JoinPoint.StaticPart inflatePointCut;
    private static final JoinPoint.StaticPart itemClickPointCut;
    private static final JoinPoint.StaticPart inputCloseErrorPointA;
    private static final JoinPoint.StaticPart outputCloseErrorPointA;
    private static final JoinPoint.StaticPart openErrorPoint;
    private static final JoinPoint.StaticPart inputCloseErrorPointB;
    private static final JoinPoint.StaticPart outputCloseErrorPointB;
    private static final JoinPoint.StaticPart inputCloseErrorPointC;
    private static final JoinPoint.StaticPart outputCloseErrorPointC;

    static {
        Factory _factory = new Factory("SoundEffectAdapter.java", SoundEffectAdapter.class);

        // Describes the call LayoutInflater.inflate(int, ViewGroup, boolean) returning View, which
        // onCreateViewHolder uses to build its join point.
        inflatePointCut = _factory.makeSJP("method-call", _factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean", "resource:root:attachToRoot", "", "android.view.View"), 77);
        // Describes execution of this class's onItemClick(AdapterView, View, int, long), which
        // onItemClick uses to build its join point for click tracking.
        itemClickPointCut = _factory.makeSJP("method-execution", _factory.makeMethodSig("1", "onItemClick", "com.ximalaya.ting.android.live.common.sound.effect.adapter.SoundEffectAdapter", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 117);

        // These printStackTrace descriptors feed LogAspect.afterPrintStackTrace from the
        // IOException handlers in copyEffectFile.
        inputCloseErrorPointA = _factory.makeSJP("method-call", _factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 310);
        outputCloseErrorPointA = _factory.makeSJP("method-call", _factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 317);
        openErrorPoint = _factory.makeSJP("method-call", _factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 304);
        inputCloseErrorPointB = _factory.makeSJP("method-call", _factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 310);
        outputCloseErrorPointB = _factory.makeSJP("method-call", _factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 317);
        inputCloseErrorPointC = _factory.makeSJP("method-call", _factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 310);
        outputCloseErrorPointC = _factory.makeSJP("method-call", _factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 317);
    }

    /**
     * Copies every effect file synchronously on the calling thread, so construction does disk I/O
     * for each missing or empty file.
     */
    public SoundEffectAdapter(Context context) {
        this.context = context;
        copyEffectsFromAssets(context);
    }

    public void setExposureListener(IOnItemViewExposureListener exposureListener) {
        this.exposureListener = exposureListener;
    }

    /**
     * Uninitialises the player only while the weak reference still holds it. The animator is ended
     * and dropped in every case. A later playSound treats a null or cleared reference alike and
     * builds a fresh player.
     */
    public void release() {
        if (playerRef != null && playerRef.get() != null) {
            playerRef.get().unInit();
            playerRef = null;
        }
        if (progressAnimator != null) {
            // end() jumps the animation to its final value, so the update listener gets one last
            // call before the reference is dropped.
            progressAnimator.end();
            progressAnimator = null;
        }
    }

    @Override
    public int getItemCount() {
        return BG_SOUNDS.length;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Click tracking aspects run first, then handleItemClick through the closure.
            JoinPoint joinPoint = Factory.makeJP(itemClickPointCut, this, this, new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
            PluginAgent.aspectOf().onItemLick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] closureState = {this, parent, view, Conversions.intObject(position), Conversions.longObject(id), joinPoint};
            clickAspect.onItemClick(new ItemClickInvoker(closureState).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // The throw keyword only satisfies flow analysis, because rethrowUnchecked itself
            // throws the original throwable and never returns.
            throw rethrowUnchecked(thrown);
        }
    }

    @NonNull
    @Override
    public SoundEffectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            int layoutId = getItemLayoutId();
            // Inflation goes through the layout inflater aspect, which calls inflateItem.
            JoinPoint joinPoint = Factory.makeJP(inflatePointCut, this, inflater, new Object[]{Conversions.intObject(layoutId), parent, Conversions.booleanObject(false)});
            LayoutInflaterAspect inflaterAspect = LayoutInflaterAspect.getInstance();
            Object[] closureState = {this, inflater, Conversions.intObject(layoutId), parent, Conversions.booleanObject(false), joinPoint};
            View itemView = (View) inflaterAspect.aroundInflate(new CreateViewInvoker(closureState).linkClosureAndJoinPoint(4112));
            return new SoundEffectViewHolder(itemView);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Subclasses may override this to use another row layout, but that layout must still contain
     * the three ids the view holder looks up.
     */
    protected int getItemLayoutId() {
        return R.layout.live_item_dj_effect_ktv;
    }

    @Override
    public void onBindViewHolder(@NonNull SoundEffectViewHolder holder, int position) {
        // Every bind re-reads the title and icon from BG_SOUNDS, so a recycled holder never keeps
        // stale content.
        BgSound bgSound = BG_SOUNDS[position];
        UIStateUtil.setText(holder.titleView, bgSound.title);
        UIStateUtil.setImageResources(bgSound.imgId, holder.effectIcon);

        // While a sound plays, all titles take the dimmed colour and every icon but the playing
        // one drops to alpha 66 of 255. Binding the playing row restarts the progress animation on
        // that row's bar.
        if (playing) {
            UIStateUtil.setTextColorValue(holder.titleView, R.color.live_color_BF333333);
            holder.effectIcon.setImageAlpha(playingPosition == position ? 255 : 66);
            if (position == playingPosition) {
                startProgressAnimation(bgSound, holder.progressBar);
            }
        } else {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.live_color_333));
            holder.effectIcon.setImageAlpha(255);
            // After playback stops, the first row bound while the animator still runs ends it and
            // clears the bar of the holder being bound.
            if (progressAnimator != null && progressAnimator.isRunning()) {
                progressAnimator.end();
                holder.progressBar.setProgress(0);
            }
        }

        // Fires on every bind, including the rebinds caused by notifyDataSetChanged, and passes a
        // 1-based position.
        if (exposureListener != null) {
            exposureListener.onTrackItemViewExposureEvent(bgSound, position + 1);
        }
    }

    /**
     * The end value is the padded duration as a percentage of the sound's duration. For example,
     * 2000 ms gives 2500 ms in total and an end value of 250000 / 2000 = 125. A duration of zero
     * makes the integer division throw ArithmeticException.
     */
    protected void startProgressAnimation(BgSound bgSound, RoundProgressBar progressBar) {
        if (progressAnimator == null) {
            progressAnimator = new ValueAnimator();
            progressAnimator.setRepeatCount(0);
        }
        long totalDuration = (long) bgSound.duration + PROGRESS_PADDING_MS;
        int progressEndValue = (int) ((totalDuration * 100L) / (long) bgSound.duration);
        progressAnimator.setIntValues(0, progressEndValue);
        progressAnimator.setDuration(totalDuration);
        // Clearing the old listeners before adding one keeps a single listener, so a bar from an
        // earlier row stops receiving updates.
        progressAnimator.removeAllUpdateListeners();
        progressAnimator.addUpdateListener(new ProgressUpdateListener(this, progressEndValue, progressBar));
        progressAnimator.start();
        progressBar.setBackgroundResource(R.color.translucent);
    }

    /**
     * A null sound ends the playing state and rebinds all rows. Otherwise the method records the
     * position, enables aux on the AV service and plays the sound's data source through the effect
     * player.
     */
    protected void playSound(BgSound bgSound, int position) {
        if (bgSound == null) {
            playing = false;
            notifyDataSetChanged();
        } else {
            playing = true;
            playingPosition = position;

            AvServiceProxy.getInstance().enableAux(true);
            // The player is fetched, initialised and given its callback only when no live
            // reference exists, so repeat plays reuse the same player and callback.
            if (playerRef == null || playerRef.get() == null) {
                playerRef = new WeakReference<>(
                        AvServiceProxy.getInstance().getAudioEffectManager().getSoundEffectPlayer());
                playerRef.get().init();
                playerRef.get().setSoundEffectPlayerCallback(new PlayerCallback(this, bgSound));
            }
            // Checked again because a weak reference may be cleared at any time.
            if (playerRef != null && playerRef.get() != null) {
                playerRef.get().playEffect(bgSound.getDataSource(context), false);
            }
        }
    }

    /**
     * Child views are looked up once per holder. A missing id leaves its field null, and
     * onBindViewHolder calls effectIcon and progressBar methods directly.
     */
    public static class SoundEffectViewHolder extends RecyclerView.ViewHolder {
        public ImageView effectIcon;
        public RoundProgressBar progressBar;
        public TextView titleView;

        public SoundEffectViewHolder(View itemView) {
            super(itemView);
            effectIcon = itemView.findViewById(R.id.live_effectIv);
            progressBar = itemView.findViewById(R.id.live_effectProgressBar);
            titleView = itemView.findViewById(R.id.live_effectTitle);
        }
    }

    /**
     * onTrackItemViewExposureEvent fires on each bind and onTrackClickItemViewEvent on each click
     * accepted while idle; both receive a 1-based position.
     */
    public interface IOnItemViewExposureListener {
        void onTrackItemViewExposureEvent(BgSound bgSound, int position);

        void onTrackClickItemViewEvent(BgSound bgSound, int position);
    }

    /**
     * Walks BG_SOUNDS in order. An IOException on one file is logged and the loop moves on to the
     * next, while any other throwable aborts the loop.
     */
    private void copyEffectsFromAssets(Context context) {
        LiveHelper.Logger2.log("tryCopyEffectFromAssert START");
        for (BgSound bgSound : BG_SOUNDS) {
            copyEffectFile(context, bgSound.path, bgSound.getEffectFolder(context), bgSound.getEffectAbsolutePath(context));
        }
        LiveHelper.Logger2.log("tryCopyEffectFromAssert END");
    }

    private void copyEffectFile(Context context, String sourcePath, String effectFolderPath, String fullPath) {
        try {
            File file = new File(fullPath);
            // Only an existing non-empty file is skipped, so a zero-length file left by an earlier
            // attempt is copied again.
            if (!file.exists() || file.length() == 0) {
                // mkdirs also creates any missing parents. Its result is not checked, so a failure
                // shows up as an IOException when the FileOutputStream is opened.
                File parentFile = new File(effectFolderPath + BG_SOUND_DIR);
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }

                File targetFile = new File(fullPath);

                InputStream inputStream = null;
                FileOutputStream outputStream = null;
                try {
                    inputStream = context.getAssets().open(sourcePath);
                    outputStream = new FileOutputStream(targetFile);

                    // Copies in 1024-byte chunks until read signals the end of the stream.
                    byte[] buffer = new byte[1024];
                    int length;
                    while ((length = inputStream.read(buffer)) > 0) {
                        outputStream.write(buffer, 0, length);
                    }

                    outputStream.close();
                    inputStream.close();
                } catch (IOException e) {
                    JoinPoint makeJP = Factory.makeJP(openErrorPoint, this, e);
                    try {
                        e.printStackTrace();
                    } finally {
                        LogAspect.aspectOf().afterPrintStackTrace(makeJP);
                    }
                } finally {
                    // Each stream has its own close handler, so a failing close on one does not
                    // skip the other.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            JoinPoint makeJP3 = Factory.makeJP(inputCloseErrorPointB, this, e);
                            try {
                                e.printStackTrace();
                            } finally {
                                LogAspect.aspectOf().afterPrintStackTrace(makeJP3);
                            }
                        }
                    }
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            JoinPoint makeJP4 = Factory.makeJP(outputCloseErrorPointB, this, e);
                            try {
                                e.printStackTrace();
                            } finally {
                                LogAspect.aspectOf().afterPrintStackTrace(makeJP4);
                            }
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            // Any throwable that is not an IOException handled above, such as a runtime exception,
            // is rethrown unchanged and aborts the copy loop and the constructor.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * The adapter and join point arguments are unused. onCreateViewHolder passes attachToRoot as
     * false because RecyclerView attaches item views itself.
     */
    static final View inflateItem(SoundEffectAdapter adapter, LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToRoot,  JoinPoint conversions) {
        return inflater.inflate(layoutId, parent, attachToRoot);
    }

    /**
     * Reached through the click closure. The tap is ignored while a sound plays, and a position
     * outside 0..7 throws ArrayIndexOutOfBoundsException.
     */
    static final void handleItemClick(SoundEffectAdapter adapter, AdapterView parent, View view, int position, long id,  JoinPoint conversions) {
        if (adapter.playing) {
            return;
        }

        BgSound bgSound = BG_SOUNDS[position];
        adapter.playSound(bgSound, position);

        if (adapter.exposureListener != null) {
            adapter.exposureListener.onTrackClickItemViewEvent(bgSound, position + 1);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
