/*
 * A LinearLayout panel that shows one tappable tile for each entry in a fixed table of eight
 * background sound effects. It copies each effect's audio from assets to storage while it is being
 * constructed, and it plays a tapped effect through a player obtained from AvServiceProxy. Tile
 * taps go through EffectItemClickListener to performPlay. Taps on the close icon or the container
 * go through onClick and onClickBody to the registered close listener. When the player reports a
 * start, startProgressAnimation drives that tile's round progress bar through
 * ProgressUpdateListener. The view keeps a trace log from attach to detach and reports it when the
 * stay was short.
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

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.model.live.BgSound;
import com.ximalaya.ting.android.host.view.bar.RoundProgressBar;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.liveav.lib.AvServiceProxy;
import com.ximalaya.ting.android.liveav.lib.audio.IXmSoundEffectPlayer;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class LiveSoundEffectView extends LinearLayout implements View.OnClickListener {
    /**
     * Used as the log tag and as the error tag in reportError.
     */
    public final String tag = LiveSoundEffectView.class.getCanonicalName();    //标签
    /**
     * startProgressAnimation finds a tile by sound.id, so each sound's id must equal its index in
     * this array.
     */
    static final BgSound[] sounds;
    /**
     * Appended to each sound's effect folder to form the directory that copyAssetFile creates
     * before writing.
     */
    private static final String bgSoundFolder = "/bg_sound";
    /**
     * 停留的短暂时间
     **/
    private static final int shortStayMillis = 3800;

    static {
        // Filled once when the class loads. initViews builds one tile per entry in this order, and
        // copyEffectsFromAssets copies each entry's asset path.
        sounds = new BgSound[]{
                new BgSound(0, "大笑", "bg_sound/live_effect_daxiao.mp3", R.drawable.live_ic_sound_laugh_new, 1784),
                new BgSound(1, "么么哒", "bg_sound/live_effect_memeda.mp3", R.drawable.live_ic_sound_love_new, 2168),
                new BgSound(2, "鼓掌", "bg_sound/live_effect_huanhu.mp3", R.drawable.live_ic_sound_applaud, 2874),
                new BgSound(3, "乌鸦叫", "bg_sound/live_effect_wuya.mp3", R.drawable.live_ic_sound_crow_new, 1231),
                new BgSound(4, "尴尬", "bg_sound/live_effect_ganga.mp3", R.drawable.live_ic_sound_awkward_new, 1257),
                new BgSound(5, "哎哟", "bg_sound/live_effect_ai.mp3", R.drawable.live_ic_sound_nice_new, 1674),
                new BgSound(6, "开火车", "bg_sound/live_effect_huoche.mp3", R.drawable.live_ic_sound_train_new, 1961),
                new BgSound(7, "嘘声", "bg_sound/live_effect_xusheng.mp3", R.drawable.live_ic_sound_thumbdown_new, 1726),
        };
    }

    /**
     * Added to a sound's duration to get the animation length, e.g. 1784 + 500 = 2284 ms for the
     * first sound.
     */
    private final static int extraDuration = 500;
    private List<View> effectViews;
    private OnClickCloseButtonListener closeListener;
    private LayoutInflater inflater;
    /**
     * Held weakly. playSound fetches a new player whenever this is null or has been cleared, and
     * releasePlayer unInits the player and drops the reference.
     */
    private WeakReference<IXmSoundEffectPlayer> playerRef;
    private long liveId;
    /**
     * The last sound passed to playSound. EffectPlayerCallback reads it for the progress animation
     * and for the error toast.
     */
    BgSound selectedSound;
    /**
     * Created on first use and reused for every later play, so a new play restarts the same
     * animator.
     */
    private ValueAnimator progressAnimator;
    /**
     * Set on each attach. Detach compares the elapsed time with shortStayMillis.
     */
    private long attachTime = 0;
    /**
     * Null until the first attach, so logTrace does nothing before then. It is recreated on each
     * attach.
     */
    private StringBuilder traceLog;

    public LiveSoundEffectView(Context context) {
        this(context, null);
    }

    public LiveSoundEffectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveSoundEffectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The panel layout must be inflated before initViews looks up its children. The asset copy
        // then runs synchronously inside the constructor.
        inflate(getContext(), R.layout.live_dialog_dj_effect_new, this);
        inflater = LayoutInflater.from(getContext());
        initViews();
        //copy assets
        copyEffectsFromAssets(getContext());
    }

    /**
     * Wires both the close icon and the container to this.onClick. It then builds the tiles by
     * calling EffectAdapter.getView directly with a null convertView, so each tile is freshly
     * inflated and carries its ViewHolder as its tag. The adapter is never attached to a list
     * view.
     */
    private void initViews() {
        findViewById(R.id.closeIv).setOnClickListener(this);
        findViewById(R.id.live_effect_container).setOnClickListener(this);
        LinearLayout effectLayout = findViewById(R.id.effectLl);
        effectViews = new ArrayList<>(sounds.length);
        EffectAdapter adapter = new EffectAdapter();
        int margin20 = BaseUtil.dp2px(getContext(), 20);
        int margin11 = BaseUtil.dp2px(getContext(), 11);
        // Every tile gets a 20dp left and 11dp top margin. Only the last tile also gets a 20dp
        // right margin, so the row ends with space.
        LayoutParams lpNormal = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpNormal.setMargins(margin20, margin11, 0, 0);
        LayoutParams lpLast = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpLast.setMargins(margin20, margin11, margin20, 0);
        for (int i = 0; i < sounds.length; i++) {
            View item = adapter.getView(i, null, null);
            item.setLayoutParams(i == sounds.length - 1 ? lpLast : lpNormal);
            final int index = i;
            // effectViews keeps the same order as the indices, so getHolder(index) finds the tile
            // this listener plays.
            item.setOnClickListener(new EffectItemClickListener(this, index));
            effectViews.add(item);
            effectLayout.addView(item);
            // Binds trace data that carries the tile index and its sound.
            AutoTraceHelper.bindTraceData(item, "default", (Object) new AutoTraceHelper.DataWrap(index, index < sounds.length ? sounds[index] : ""));
        }
        AutoTraceHelper.bindTraceData(findViewById(R.id.closeIv), "default", "");
    }

    /**
     * Uninits and drops the player only while the weak reference still resolves. A cleared
     * reference is left as is and replaced on the next playSound.
     */
    private void releasePlayer() {
        if (playerRef != null && playerRef.get() != null) {
            playerRef.get().unInit();
            playerRef = null;
        }
    }

    public long getLiveId() {
        return this.liveId;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachTime = System.currentTimeMillis();
        traceLog = new StringBuilder("onAttachedToWindow");
    }

    /**
     * Handles taps on the close icon and the container. It builds a join point for this call, lets
     * PluginAgent observe it, and hands a CloseClickClosure to LambdaViewClickAspectJ. The close
     * logic is in onClickBody, which the closure calls when run.
     */
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            clickAspect.onClick(new CloseClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Any other view id is ignored. Both close ids add a trace step and notify the close listener.
     */
    static final void onClickBody(LiveSoundEffectView view, View v, JoinPoint joinPoint) {
        int vId = v.getId();
        if (vId == R.id.closeIv || vId == R.id.live_effect_container) {
            view.logTrace("closeIv");
            view.dispatchClose();
        }
    }

    /**
     * Does nothing when no listener has been set.
     */
    public void dispatchClose() {
        if (closeListener != null) {
            closeListener.onClickCloseButton();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the player first, then reports when the stay was short. For example, a detach
        // 1200 ms after attach appends -onDetachedFromWindow(1200)ms and sends the whole log.
        releasePlayer();
        long duration = System.currentTimeMillis() - attachTime;
        if (duration < shortStayMillis) {
            logTrace("onDetachedFromWindow(", duration, ")ms");
            reportError(traceLog.toString());
        }
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public void setOnClickCloseButtonListener(OnClickCloseButtonListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * Runs for every sound on each construction. copyAssetFile skips any file that already exists
     * with a nonzero size.
     */
    private void copyEffectsFromAssets(Context context) {
        XmLogger2.log(tag, "tryCopyEffectFromAssert START");
        for (BgSound sound : sounds) {
            copyAssetFile(context, sound.path, sound.getEffectFolder(context), sound.getEffectAbsolutePath(context));
        }
        XmLogger2.log(tag, "tryCopyEffectFromAssert END");
    }

    /**
     * 从assets目录中复制某文件内容
     *
     * @param assetFilePath assets目录下的子目录+assets资源名（相对于 assets,例如 ： aaa.txt ,bbb/ccc/ddd.txt）
     * @param saveDirPath   复制到的某个目录
     * @param saveFilePath  复制到的某个目录（包括名字）
     */
    private void copyAssetFile(Context context, String assetFilePath, String saveDirPath, String saveFilePath) {
        // fg stays true when the target is missing or empty, so only those two cases go on to
        // copy.
        boolean fg = true;
        File newFile = new File(saveFilePath);
        if (newFile.exists()) { //如果文件存在并且大小为0也会重新复制
            if (newFile.length() == 0) {
                fg = true;
            } else {
                fg = false;
            }
        }
        if (!fg) {
            return;
        }
        //创建文件夹
        File mkdirsFile = new File(saveDirPath + bgSoundFolder);
        // Creates saveDirPath/bg_sound together with any missing parents. The mkdirs result is not
        // checked.
        if (!mkdirsFile.exists()) {
            mkdirsFile.mkdirs();
        }
        File saveFile = new File(saveFilePath);
        AssetManager assetManager = context.getAssets();
        InputStream is = null;
        FileOutputStream fos = null;
        // each way out of the copy closes the streams with its own trace points
        boolean copied;
        // The inner catch handles an IOException by printing its stack trace through LogAspect and
        // marking the copy as failed. The outer catch closes whichever streams were opened for any
        // other Throwable, then rethrows it unchanged.
        try {
            try {
                //读取一个输入流资源
                is = assetManager.open(assetFilePath);
                //读写以及创建文件
                fos = new FileOutputStream(saveFile);
                // Copies in 1 KB chunks until read returns a non-positive count, which marks the
                // end of the stream.
                byte[] buffer = new byte[1024];
                int byteCount = 0;
                while ((byteCount = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, byteCount);
                }
                fos.close();
                is.close();
                copied = true;
            } catch (IOException e) {
                // The join point records this instance and the exception. The finally block gives
                // it to LogAspect even if printStackTrace itself throws.
                JoinPoint joinPoint = Factory.makeJP(openAssetErrorPoint, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                }
                copied = false;
            }
        } catch (Throwable thrown) {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    JoinPoint joinPoint = Factory.makeJP(closeAssetErrorPoint3, this, e);
                    try {
                        e.printStackTrace();
                    } finally {
                        LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                    }
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    JoinPoint joinPoint = Factory.makeJP(closeOutputErrorPoint3, this, e);
                    try {
                        e.printStackTrace();
                    } finally {
                        LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                    }
                }
            }
            throw thrown;
        }
        // After a normal or IOException exit, the streams are closed again here. The join point is
        // chosen by whether the copy succeeded, so the log separates the two paths.
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                JoinPoint joinPoint = Factory.makeJP(copied ? closeAssetErrorPoint : closeAssetErrorPoint2, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                }
            }
        }
        if (fos != null) {
            try {
                fos.close();
            } catch (IOException e) {
                JoinPoint joinPoint = Factory.makeJP(copied ? closeOutputErrorPoint : closeOutputErrorPoint2, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                }
            }
        }
    }

    /**
     * Static entry that EffectItemClickListener.onClickBody uses to reach the private playSound.
     */
    static void performPlay(LiveSoundEffectView view, BgSound sound) {
        view.playSound(sound);
    }

    /**
     * The progress bar is not started here. It starts only when the player calls onPlayStart on
     * EffectPlayerCallback.
     */
    private void playSound(BgSound sound) {
        if (sound == null) return;
        selectedSound = sound;
        logTrace(sound.getFormatTitle());
        // Reports the tap with the live id and the sound's show title before anything is played.
        new UserTracking().setSrcPage("live").setSrcPageId(liveId).setSrcModule(sound.getShowTitle()).statIting("event", "click");
        // Aux is enabled on every play, before the player is fetched.
        AvServiceProxy.getInstance().enableAux(true);

        // Fetches and inits a player only when none is held or the reference was cleared. The
        // callback is registered at that point, once for each player acquired.
        if (playerRef == null || playerRef.get() == null) {
            playerRef = new WeakReference<>(AvServiceProxy.getInstance().getAudioEffectManager().getSoundEffectPlayer());
            playerRef.get().init();
            playerRef.get().setSoundEffectPlayerCallback(new EffectPlayerCallback(this));
        }
        // Plays the sound's data source on every tap, including repeat taps on the same tile.
        if (playerRef != null && playerRef.get() != null) {
            playerRef.get().playEffect(sound.getDataSource(getContext()), false);
        }
    }

    /**
     * 开始持续进度条动画
     */
    final void startProgressAnimation(BgSound sound) {
        // First resets every tile's bar to 0 and its plain background, so only one tile shows
        // progress at a time.
        for (int i = 0; i < sounds.length; i++) {
            ViewHolder holder = getHolder(i);
            if (holder != null) {
                holder.progressBar.setProgress(0);
                holder.progressBar.setBackgroundResource(R.drawable.live_common_bg_gray_stroke_big);
            }
        }
        // sound.id is used as the tile position. An id outside effectViews leaves all bars reset
        // and starts no animation.
        ViewHolder holder = getHolder((int) sound.id);
        if (holder == null) return;
        if (progressAnimator == null) {
            progressAnimator = new ValueAnimator();
            progressAnimator.setRepeatCount(0);
        }
        // For the first sound, needTime = 2284 and max = 228400 / 1784 = 128. The value 100
        // therefore marks the sound's own length as a share of the longer animation, and values
        // above 100 cover the extra span.
        long needTime = sound.duration + extraDuration;
        int max = (int) ((needTime * 100) / sound.duration);
        progressAnimator.setIntValues(0, max);
        progressAnimator.setDuration(needTime);
        // Drops the previous play's listener, so the restarted animator no longer updates an
        // earlier tile.
        progressAnimator.removeAllUpdateListeners();
        progressAnimator.addUpdateListener(new ProgressUpdateListener(this, max, holder));
        progressAnimator.start();
        // The highlighted background marks the playing tile. ProgressUpdateListener swaps it back
        // when the value reaches max.
        holder.progressBar.setBackgroundResource(R.drawable.live_common_bg_gray_stroke_big2);
    }

    /**
     * Returns null for positions at or past the list size, and before initViews has run. The
     * holder is the tag set in EffectAdapter.getView.
     */
    private ViewHolder getHolder(int position) {
        return effectViews != null && effectViews.size() > position ? (ViewHolder) effectViews.get(position).getTag() : null;
    }

    /**
     * Throws any Throwable without wrapping or declaring it. The RuntimeException return type only
     * lets callers write throw rethrow(thrown).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Caches the icon, title and progress bar of one tile, and is stored as that tile's tag.
     */
    static class ViewHolder {
        ImageView icon;
        TextView title;
        RoundProgressBar progressBar;

        ViewHolder(View itemView) {
            icon = itemView.findViewById(R.id.live_effectIv);
            title = itemView.findViewById(R.id.live_effectTitle);
            progressBar = itemView.findViewById(R.id.live_effectProgressBar);
        }
    }

    /**
     * Serves only as a tile factory for initViews. getView inflates through LayoutInflaterAspect
     * when no view is given, and rebinds the icon and title in both cases.
     */
    class EffectAdapter extends BaseAdapter {
        /**
         * Static description of the inflate call, shared by every getView call.
         */
        private static final JoinPoint.StaticPart inflatePoint;

        static {
            Factory factory = new Factory("LiveSoundEffectView.java", EffectAdapter.class);
            inflatePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "", "android.view.View"), 417);
        }

        @Override
        public int getCount() {
            return sounds.length;
        }

        @Override
        public Object getItem(int position) {
            return position < sounds.length ? sounds[position] : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                ViewHolder holder;
                if (convertView == null) {
                    LayoutInflater itemInflater = inflater;
                    int layoutId = R.layout.live_item_dj_effect_new;
                    JoinPoint joinPoint = Factory.makeJP(inflatePoint, this, itemInflater, Conversions.intObject(layoutId), null);
                    LayoutInflaterAspect inflaterAspect = LayoutInflaterAspect.getInstance();
                    Object[] args = {this, itemInflater, Conversions.intObject(layoutId), null, joinPoint};
                    // The closure carries the inflater, the layout id and a null root. The tile is
                    // therefore inflated without a parent and gets its layout params later in
                    // initViews.
                    convertView = (View) inflaterAspect.aroundInflate(new LiveSoundEffectInflateCall(args).linkClosureAndJoinPoint(4112));
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // Unlike getItem, this has no bounds check, so position must be below
                // sounds.length.
                BgSound bgSound = sounds[position];
                holder.icon.setImageResource(bgSound.imgId);
                holder.title.setText(bgSound.showTitle);
                return convertView;
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        /**
         * Performs the plain inflate(resource, root) that inflatePoint describes.
         */
        static final View inflateItem(EffectAdapter adapter, LayoutInflater inflater, int resource, ViewGroup root, JoinPoint joinPoint) {
            return inflater.inflate(resource, root);
        }
    }

    /**
     * Static parts for each printStackTrace site in copyAssetFile. The copy succeeded, copy failed
     * and rethrow paths pick the plain, 2 and 3 variants of the close points.
     */
    private static final JoinPoint.StaticPart openAssetErrorPoint;
    private static final JoinPoint.StaticPart closeAssetErrorPoint;
    private static final JoinPoint.StaticPart closeOutputErrorPoint;
    private static final JoinPoint.StaticPart closeAssetErrorPoint2;
    private static final JoinPoint.StaticPart closeOutputErrorPoint2;
    private static final JoinPoint.StaticPart closeAssetErrorPoint3;
    private static final JoinPoint.StaticPart closeOutputErrorPoint3;
    private static final JoinPoint.StaticPart clickPoint;

    static {
        // Runs when the class loads, so every static part exists before any constructor, copy or
        // click can use it.
        Factory factory = new Factory("LiveSoundEffectView.java", LiveSoundEffectView.class);
        closeAssetErrorPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 178);
        closeOutputErrorPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 185);
        openAssetErrorPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 172);
        closeAssetErrorPoint2 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 178);
        closeOutputErrorPoint2 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 185);
        closeAssetErrorPoint3 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 178);
        closeOutputErrorPoint3 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 185);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.common.sound.effect.view.LiveSoundEffectView", "android.view.View", "v", "", "void"), 194);
    }

    /**
     * Implemented by the panel's host. dispatchClose calls it on taps on the close icon or the
     * container.
     */
    public interface OnClickCloseButtonListener {
        void onClickCloseButton();
    }

    /**
     * Appends "-" and then each argument's string form. For example, logTrace("closeIv") after
     * attach makes the log read onAttachedToWindow-closeIv.
     */
    private void logTrace(Object... s) {
        if (traceLog != null) {
            traceLog.append("-");
            for (Object o : s) {
                traceLog.append(o);
            }
        }
    }

    /**
     * Sends the message to the live logger with the tag prefixed, and to XDCS error stats under
     * the tag.
     */
    private void reportError(String msg) {
        LiveHelper.Logger2.log(tag + " " + msg);
        XDCSCollectUtil.statErrorToXDCS(tag, msg);
    }
}
