/*
 * Provides a record-then-preview widget in which one button cycles through idle, recording,
 * recorded, playing and paused, driving a chat-bundle M4A recorder and the shared
 * SimpleMediaPlayer. initView inflates the layout, registers a bundle-install handler with the
 * chat router and checks RECORD_AUDIO once. After that, onClick dispatches on the state field,
 * toggleRecord starts or stops the recorder, and onRecordFinished reports the file to the
 * IRecordListener and switches the button to playback. resetState stops or cancels the recorder
 * and player, and release also frees the recorder.
 */
package com.ximalaya.ting.android.host.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.manager.SimpleMediaPlayer;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.chat.IChatFunctionAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.zone.IZoneFunctionAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * 录音控件
 */
public class RecordLayout extends FrameLayout implements IZoneFunctionAction.IRecordLayout, View.OnClickListener {

    private static final String TAG = "RecordLayout";

    /**
     * Divisor used to split a count of seconds into minutes and leftover seconds for the time
     * labels.
     */
    public static final int SECONDS_PER_MINUTE = 60;

    private static final int BIT_RATE = 64000;
    private static final int SAMPLE_RATE = 16000;

    /**
     * Resolved once, when the class loads, from the application's files directory; toggleRecord
     * appends a random UUID plus .m4a to it for each new take.
     */
    public static String voiceCommentDir =
            BaseApplication.getMyApplicationContext().getFilesDir().getAbsolutePath()
                    + File.separator
                    + "voice_comment";

    ImageView recordButton;
    TextView hintText;
    private TextView timeText;

    /**
     * These are the values of state, and onClick picks its next action from them; for example,
     * STATE_RECORDED starts playback and STATE_PLAYING pauses it.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_RECORDING = 1;
    public static final int STATE_RECORDED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;

    private RecordDiffuseView diffuseView;

    /**
     * Read only in initView; while it is false, toggleRecord requests permissions instead of
     * recording.
     */
    boolean hasPermission = false;
    boolean recording = false;
    /**
     * Length of the finished take in seconds; onRecordFinished treats anything below 1 as too
     * short.
     */
    int recordDuration;
    IChatFunctionAction.IM4aRecorder recorder;
    TimerTask timerTask;
    Timer timer;
    /**
     * onRecordFinished does nothing while this path is empty.
     */
    String recordPath = "";
    int state = STATE_IDLE;
    IRecordListener recordListener;

    public RecordLayout(@NonNull Context context) {
        this(context, null);
    }

    public RecordLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Restores the start-recording look and resets the label to 0:00/1:00, but leaves the state
     * field unchanged, so the next click still follows whatever state holds.
     */
    public void showIdleState() {
        recording = false;
        recordButton.setEnabled(true);
        recordButton.setImageResource(R.drawable.host_ic_record_start);

        diffuseView.setVisibility(INVISIBLE);
        diffuseView.stopAnimation();

        hintText.setVisibility(VISIBLE);
        hintText.setText("点击开始录音");
        updateTimeText(0, 1);
    }

    /**
     * Takes progress in milliseconds and duration in whole minutes and colors the parts
     * separately; for example, (0, 1) renders 0:00/1:00.
     */
    void updateTimeText(long progress, long duration) {
        // The cast binds to progress before the divisions. The first field becomes whole minutes
        // and the second the leftover seconds, so 75000 ms gives 1 and 15, shown as 1:15.
        int proSec = (int) progress / 1000 / SECONDS_PER_MINUTE;
        int proMin = (int) progress / 1000 % SECONDS_PER_MINUTE;
        String proTime = String.format(Locale.getDefault(), "%d:%02d", proSec, proMin);


        // The duration part always shows :00 seconds, so a duration of 3 renders as 3:00.
        String durTime = String.format(Locale.getDefault(), "%d:%02d", duration, 0);

        String fullText = proTime + "/" + durTime;

        SpannableStringBuilder builder = new SpannableStringBuilder(fullText);

        int progressColor;

        // A progress of zero keeps the elapsed part grey; any other value highlights it.
        if (progress == 0) {
            progressColor = ContextCompat.getColor(getContext(), R.color.host_color_999999);
        } else {
            progressColor = ContextCompat.getColor(getContext(), R.color.host_color_f86442);
        }

        ForegroundColorSpan proSpan = new ForegroundColorSpan(progressColor);
        builder.setSpan(proSpan, 0, proTime.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan durSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(),
                R.color.host_color_999999));
        // The elapsed span ends at proTime.length(), the single slash character after it takes the
        // grey from durSpan, and everything after the slash takes the dark color from slashSpan.
        builder.setSpan(durSpan, proTime.length(), proTime.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan slashSpan = new ForegroundColorSpan(Color.parseColor("#151515"));
        builder.setSpan(slashSpan, proTime.length() + 1, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        timeText.setText(builder);
    }

    @SuppressWarnings({"ConstantConditions", "NullableProblems"})
    private void initView() {
        // Gives the chat router a handler bound to this layout; until recorder is non-null,
        // toggleRecord only shows the not-initialized toast.
        Router.getChatActionRouter(new ChatBundleInstallHandler(this));

        View root = View.inflate(getContext(), R.layout.host_layout_record, this);

        recordButton = root.findViewById(R.id.host_topic_btn_record);
        hintText = root.findViewById(R.id.host_record_hint);
        timeText = root.findViewById(R.id.host_topic_record_time);
        diffuseView = root.findViewById(R.id.host_diffuse_view);

        updateTimeText(0, 1);

        recordButton.setOnClickListener(this);
        AutoTraceHelper.bindData((View) recordButton, (Object) "");

        // Checked only once, at construction; toggleRecord relies on this flag afterwards.
        hasPermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Stops playback and the timer and ends any recorder session: a running recording is stopped,
     * otherwise cancelRecord is called. Only the state field is reset; the button and labels keep
     * their current look.
     */
    public void resetState() {
        state = STATE_IDLE;

        SimpleMediaPlayer.getInstance().stopPlayback();

        if (recorder != null) {
            if (recording) {
                XmLogger2.log(TAG, "停止录音");
                recorder.stopRecord();
            } else {
                XmLogger2.log(TAG, "取消录音");
                recorder.cancelRecord();
            }
        }
        stopTimer();
    }

    /**
     * resetState runs first because it still uses the recorder; the recorder is then released and
     * nulled, so any later toggleRecord shows the not-initialized toast.
     */
    public void release() {
        resetState();

        //释放Recorder
        if (recorder != null) {
            XmLogger2.log(TAG, "释放Recorder");
            recorder.release();
            recorder = null;
        }
    }

    /**
     * Under 1 second, this toasts and calls onCancel; otherwise onFinish receives the path and the
     * seconds. In both cases the button turns into a play button and state becomes STATE_RECORDED.
     */
    final void onRecordFinished() {
        if (TextUtils.isEmpty(recordPath)) return;
        if (recordDuration < 1) {
            CustomToast.showFailToast("录音时间太短");
            if (recordListener != null) recordListener.onCancel();
        } else {
            if (recordListener != null) recordListener.onFinish(recordPath, recordDuration);
        }
        recordButton.setEnabled(true);
        recordButton.setImageResource(R.drawable.host_ic_record_play);

        diffuseView.setVisibility(INVISIBLE);
        diffuseView.stopAnimation();
        hintText.setVisibility(VISIBLE);
        hintText.setText("点击播放试听");
        //时长
        int secs = recordDuration / SECONDS_PER_MINUTE;
        // Splits the seconds into minutes and leftover seconds, so 75 renders as 1:15.
        int minutes = recordDuration % SECONDS_PER_MINUTE;
        String duration = String.format(Locale.getDefault(), "%d:%02d", secs, minutes);
        timeText.setText(duration);
        state = STATE_RECORDED;
    }

    /**
     * Cancels and nulls the task and the timer, doing nothing for whichever of them is already
     * null.
     */
    final void stopTimer() {
        XmLogger2.log(TAG, "停止时间显示定时器");
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void cancelRecord() {
        // Does nothing unless a recorder exists and the recording flag is set.
        if (recorder == null) return;
        if (recording) {
            recorder.cancelRecord();
        }
    }

    @Override
    public boolean isRecording() {
        return recorder != null && recording;
    }

    @Override
    public void setRecordListener(IRecordListener recordListener) {
        this.recordListener = recordListener;
    }

    @Override
    public void stopRecord() {
        // Same guard as cancelRecord, but asks the recorder to stop the take rather than discard
        // it.
        if (recorder == null) return;
        if (recording) {
            recorder.stopRecord();
        }
    }

    @Override
    public void startRecord() {
        // Goes through toggleRecord, so if a recording is already running, this call stops it
        // instead.
        toggleRecord();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends playback, recording and the timer before the view leaves the window.
        resetState();
        super.onDetachedFromWindow();
    }

    /**
     * Stopping disables the button until onRecordFinished enables it again. Starting needs
     * hasPermission; without it, permissions are requested and nothing is recorded yet.
     */
    final void toggleRecord() {
        //check state
        if (recorder == null) {
            CustomToast.showFailToast("录音未初始化～");
            return;
        }
        if (recording) {
            recorder.stopRecord();
            recordButton.setEnabled(false);
        } else {
            if (!hasPermission) {
                requestPermissions(new RecordPermissionMap(this), new RecordPermissionListener(this));
            } else {
                recordButton.setEnabled(true);
                // Every take gets a fresh file under voiceCommentDir, named by a random UUID.
                recorder.startRecord(voiceCommentDir + File.separator + UUID.randomUUID().toString() + ".m4a");
                recordButton.setImageResource(R.drawable.host_ic_record_stop);
                diffuseView.setVisibility(VISIBLE);
                diffuseView.startAnimation();
                hintText.setVisibility(VISIBLE);
                hintText.setText("点击结束录音");
                state = STATE_RECORDING;
            }
        }
    }

    private void startPlayback() {
        // play2 receives a PlaybackCallback bound to this layout; state is not changed here.
        SimpleMediaPlayer.getInstance().play2(recordPath, new PlaybackCallback(this));
    }

    private void onPlaybackStarted() {
        // State and UI change only if the player reports that playback started; a false result
        // leaves everything as it was.
        if (SimpleMediaPlayer.getInstance().startPlayback()) {
            state = STATE_PLAYING;
            recordButton.setImageResource(R.drawable.host_ic_record_pause);
            hintText.setText("点击播放暂停");
        }
    }

    private void onPlaybackPaused() {
        // Mirrors onPlaybackStarted: nothing changes unless the player reports that the pause
        // succeeded.
        if (SimpleMediaPlayer.getInstance().pausePlayback()) {
            state = STATE_PAUSED;
            recordButton.setImageResource(R.drawable.host_ic_record_play);
            hintText.setText("点击播放试听");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.host_topic_btn_record) {
            // Each click advances the state machine: IDLE records, RECORDING stops, RECORDED
            // starts playback, PLAYING pauses and PAUSED resumes.
            switch (state) {
                case STATE_PAUSED:
                    onPlaybackStarted();
                    break;
                case STATE_PLAYING:
                    onPlaybackPaused();
                    break;
                case STATE_RECORDED:
                    startPlayback();
                    break;
                case STATE_RECORDING:
                    stopRecord();
                    break;
                case STATE_IDLE:
                    startRecord();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        XmLogger2.log(TAG, "onWindowFocusChanged hasWindowFocus = " + hasWindowFocus);
        // When focus returns during a recording, the diffuse animation is restarted by stopping it
        // and then starting it again.
        if (hasWindowFocus && recording) {
            if (diffuseView != null) {
                XmLogger2.log(TAG, "onWindowFocusChanged mRecordDiffuseView restart");
                diffuseView.stopAnimation();
                diffuseView.startAnimation();
            }
        }
        super.onWindowFocusChanged(hasWindowFocus);
    }

    /**
     * Requires the top activity to implement ISetRequestPermissionCallBack. If there is no such
     * activity, or the main router call throws, the listener is told that the user rejected the
     * permissions.
     */
    private void requestPermissions(Map<String, Integer> permissionMap, IMainFunctionAction.IPermissionListener onResult) {
        Activity activity = BaseApplication.getTopActivity();
        if (activity == null || !(activity instanceof IMainFunctionAction.ISetRequestPermissionCallBack)) {
            onResult.userReject(permissionMap);
            return;
        }

        IMainFunctionAction.ISetRequestPermissionCallBack requestFragment = (IMainFunctionAction.ISetRequestPermissionCallBack) activity;
        try {
            Router.getMainActionRouter().getFunctionAction().checkPermission(activity, requestFragment, permissionMap, onResult);
        } catch (Exception e) {
            e.printStackTrace();
            onResult.userReject(permissionMap);
        }
    }

}
