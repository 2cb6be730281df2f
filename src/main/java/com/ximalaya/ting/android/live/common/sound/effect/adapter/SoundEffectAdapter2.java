/*
 * Backs a RecyclerView of a fixed set of bundled sound effects that can be previewed one at a
 * time. Construction copies each effect's asset into local storage; a click plays the chosen
 * effect through a lazily created LiveLocalPlayer with PCM output enabled. While the playing flag
 * is set, binding greys the rows and runs a progress animation on playingPosition. Those two
 * fields are the state shared by onItemClick and onBindViewHolder, and release frees the player
 * and animator.
 */
package com.ximalaya.ting.android.live.common.sound.effect.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.AssetManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.host.model.live.BgSound;
import com.ximalaya.ting.android.host.util.live.LiveLocalPlayer;
import com.ximalaya.ting.android.host.view.bar.RoundProgressBar;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SoundEffectAdapter2 extends RecyclerView.Adapter<SoundEffectAdapter2.EffectViewHolder> implements
        AdapterView.OnItemClickListener {
    public static final int PREVIEW_COUNT = 4;

    private static final String BG_SOUND_DIR = "/bg_sound";

    /**
     * Half a second added to each effect's length, so the progress animation outlasts the sound.
     */
    private static final int EXTRA_DURATION_MS = (int) (0.5f * 1000);

    /**
     * Indexed by adapter position and sized to the item count; each path is an asset copied at
     * construction, and each duration must be nonzero because animateProgress divides by it.
     */
    protected static final BgSound[] SOUNDS = {
            new BgSound(0L, "大笑", "bg_sound/live_effect_daxiao.mp3", R.drawable.live_ic_sound_ktv_laugh, 1784L),
            new BgSound(1L, "么么哒", "bg_sound/live_effect_memeda.mp3", R.drawable.live_ic_sound_ktv_love, 2168L),
            new BgSound(2L, "鼓掌", "bg_sound/live_effect_huanhu.mp3", R.drawable.live_ic_sound_ktv_handclap, 2874L),
            new BgSound(3L, "乌鸦叫", "bg_sound/live_effect_wuya.mp3", R.drawable.live_ic_sound_ktv_crow, 1231L),
            new BgSound(4L, "尴尬", "bg_sound/live_effect_ganga.mp3", R.drawable.live_ic_sound_ktv_awkward, 1257L),
            new BgSound(5L, "哎哟", "bg_sound/live_effect_ai.mp3", R.drawable.live_ic_sound_ktv_nice, 1674L),
            new BgSound(6L, "开火车", "bg_sound/live_effect_huoche.mp3", R.drawable.live_ic_sound_ktv_train, 1961L),
            new BgSound(7L, "嘘声", "bg_sound/live_effect_xusheng.mp3", R.drawable.live_ic_sound_ktv_thumbdown, 1726L)
    };

    /**
     * Set by playSound; while true, clicks are ignored and binds show the playing state.
     */
    protected boolean playing = false;
    protected int playingPosition;
    protected LiveLocalPlayer player;

    protected ValueAnimator progressAnimator;

    protected Context context;

    /**
     * 初始化的时候触发拷贝，简历目录结构
     */
    public SoundEffectAdapter2(Context context) {
        this.context = context;
        // The copy runs synchronously, so constructing the adapter does file I/O on the calling
        // thread.
        copyEffectsFromAssets(context);
    }

    /**
     * Nulling the player makes a later playSound create a new one; ending the animator jumps it to
     * its final value before it is dropped.
     */
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }

        if (progressAnimator != null) {
            progressAnimator.end();
            progressAnimator = null;
        }
    }


    @Override
    public int getItemCount() {
        return SOUNDS.length;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 正在播放时忽略点击
        if (playing) {
            return;
        }
        // position indexes SOUNDS directly, so it must lie in 0 to SOUNDS.length - 1.
        playSound(SOUNDS[position], position);
    }

    /**
     * 将assets中的音效拷贝到本地目录
     */
    private void copyEffectsFromAssets(Context context) {
        LiveHelper.Logger2.log("tryCopyEffectFromAssert START");
        for (BgSound sound : SOUNDS) {
            // Each effect is copied to its own absolute path; an IOException on one is only logged
            // and the loop moves on.
            copyAssetFile(context, sound.path, sound.getEffectFolder(context), sound.getEffectAbsolutePath(context));
        }
        LiveHelper.Logger2.log("tryCopyEffectFromAssert END");

    }

    /**
     * 拷贝文件
     */
    private void copyAssetFile(Context context, String assetsFilePath, String dirPath, String filePath) {
        File file = new File(filePath);
        // An existing non-empty file counts as already copied, so later constructions skip the
        // copy.
        if (file.exists() && file.length() > 0) {

        } else {
            // The directory made is dirPath plus /bg_sound, and mkdirs also creates missing
            // parents.
            File xmCacheDir = new File(dirPath + BG_SOUND_DIR);
            if (!xmCacheDir.exists()) {
                xmCacheDir.mkdirs();
            }

            File f = new File(filePath);

            AssetManager assetManager = context.getAssets();
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                is = assetManager.open(assetsFilePath);
                fos = new FileOutputStream(f);
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, len);
                }
                fos.close();
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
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
    }

    protected int getLayoutId() {
        return R.layout.live_item_dj_effect_ktv;
    }

    @NonNull
    @Override
    public EffectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        View view = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        return new EffectViewHolder(view);
    }

    public class EffectViewHolder extends RecyclerView.ViewHolder {

        public ImageView effectImage;
        public TextView titleView;
        public RoundProgressBar progressBar;

        /**
         * Any layout returned by getLayoutId must contain these three ids; otherwise findViewById
         * yields null and binding fails on effectImage.
         */
        public EffectViewHolder(View itemView) {
            super(itemView);
            effectImage = itemView.findViewById(R.id.live_effectIv);
            progressBar = itemView.findViewById(R.id.live_effectProgressBar);
            titleView = itemView.findViewById(R.id.live_effectTitle);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull EffectViewHolder holder, int position) {
        final BgSound sound = SOUNDS[position];
        UIStateUtil.setText(holder.titleView, sound.title);
        UIStateUtil.setImageResources(sound.imgId, new ImageView[]{holder.effectImage});
        // All titles are greyed while playing; only the playing row keeps full image alpha (255
        // versus 66) and runs the progress animation, which restarts each time that row is bound.
        if (playing) {
            UIStateUtil.setTextColorValue(holder.titleView, R.color.live_color_BF333333);
            holder.effectImage.setImageAlpha(playingPosition == position ? 255 : 66);
            if (position == playingPosition) {
                animateProgress(sound, holder.progressBar);
            }
        } else {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.live_color_333));
            holder.effectImage.setImageAlpha(255);

            // The shared animator is ended and this row's bar cleared only if an animation is
            // still running.
            if (progressAnimator != null && progressAnimator.isRunning()) {
                progressAnimator.end();
                holder.progressBar.setProgress(0);
            }
        }
    }

    protected void animateProgress(BgSound sound, RoundProgressBar progressBar) {
        if (progressAnimator == null) {
            progressAnimator = new ValueAnimator();
            progressAnimator.setRepeatCount(0);
        }
        // Example: the first effect at 1784 ms gives a duration of 2284 and targetValue 100 * 2284
        // / 1784 = 128, so the values run from 0 to 128 over 2284 ms.
        long duration = sound.duration + EXTRA_DURATION_MS;
        int max = 100;
        int targetValue = (int) (max * duration / sound.duration);
        progressAnimator.setIntValues(0, targetValue);
        progressAnimator.setDuration(duration);
        // The animator is shared across rows, so old listeners are dropped and only the current
        // row's bar is updated.
        progressAnimator.removeAllUpdateListeners();
        progressAnimator.addUpdateListener(new ProgressStepListener(this, targetValue, progressBar));
        progressAnimator.start();

        progressBar.setBackgroundResource(R.color.host_transparent);
    }

    /**
     * Returns null before the first playSound or after release; otherwise it returns the player's
     * readPcmData result for pos.
     */
    public byte[] readSoundData(int pos) {
        if (player != null) {
            return player.readPcmData(pos);
        }

        return null;
    }

    protected void playSound(BgSound sound, int pos) {
        // A null sound just clears the playing state and redraws the list.
        if (sound == null) {
            playing = false;
            notifyDataSetChanged();
        } else {
            playing = true;
            playingPosition = pos;
            // The player is built once with the application context and then reused; a call while
            // it is still playing returns early, after the flag and position have already been
            // updated.
            if (player == null) {
                player = new LiveLocalPlayer(context.getApplicationContext(), 0, new SoundPlayerCallback(this));
            } else {
                if (player.isPlaying()) {
                    return;
                }
            }
            // PCM output is enabled before every play; readSoundData reads from this same player.
            player.setPcmOutputEnabled(true);
            player.playSong(sound);
        }
    }
}
