/*
 * Runs a voice-recording screen. The user reads a text shown on a card while holding a round
 * record button, then uses an end panel to replay, re-record or submit the clip.
 * VoiceRecordPresenter supplies the texts, records and plays back, and reports to this fragment
 * through the IVoiceRecordView callbacks. VoiceUploadAndAnalyzePresenter uploads the recorded file
 * and reports onAnalyzeSuccess or onAnalyzeError. Both presenters are created in onCreate and are
 * used afterwards by loadData, the clicks and onDestroyView. The end panel is inflated from a
 * ViewStub on the first finished recording and only shown or hidden after that; resetUi brings the
 * screen back to its pre-recording state.
 */
package com.ximalaya.ting.android.sea.fragment.voiceanalyze;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.umeng.analytics.MobclickAgent;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.fragment.TitleBarFragment;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.util.DrawableBuilder;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.sea.R;
import com.ximalaya.ting.android.sea.http.SeaCommonRequest;
import com.ximalaya.ting.android.sea.model.SoundIdentifyResult;
import com.ximalaya.ting.android.sea.model.VoiceRecordTxtList;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @Description 录制声音界面
 */
public class VoiceRecordFragment extends TitleBarFragment implements View.OnClickListener,
        VoiceRecordPresenter.IVoiceRecordView, VoiceUploadAndAnalyzePresenter.IVoiceHandView,
        VoiceAnalyzeResultFragment.IOperationListener {
    public static final String TAG = "VoiceRecordFragment";
    public static final String DEFAULT_TIME = "00:00";
    protected VoiceRecordPresenter presenter;
    protected VoiceUploadAndAnalyzePresenter uploadPresenter;
    /**
     * Posted by onRecordTooShort to hide the short-recording hint after a delay.
     */
    protected Runnable hideToastRunnable = new HideViewRunnable(this);
    protected TextView rePlayText;
    protected TextView toastText;
    protected TextView playProgressText;
    /**
     * A child result page. onFinishClick and onReIdentifyClick remove it and set this to null.
     */
    BaseFragment2 resultFragment;
    TextView progressTimeText;
    RecordProgressView progressView;
    /**
     * The text currently on the card; its id goes with the upload. It stays null until a text
     * arrives.
     */
    VoiceRecordTxtList.VoiceTxtItem currentItem;
    /**
     * Read once in onCreate from the RECORD_AUDIO permission check.
     */
    boolean hasRecordPermission = false;
    private View textCardLayout;
    private TextView textCardTitle;
    private TextView textCardContent;
    private TextView textCardChangeText;
    private View descriptionView;
    private View playLayout;
    private ViewStub endViewStub;
    private View endView;
    private View reRecordView;
    private View reRecordComplete;
    private ImageView rePlayImage;

    public VoiceRecordFragment() {
        super(false, null);
    }

    /**
     * When no text is shown, the id sent is 0. The progress dialog opened here is closed by
     * resetUi when either analyze callback arrives.
     */
    private void startAnalyze() {
        long textId = 0;
        VoiceRecordTxtList.VoiceTxtItem item = currentItem;
        if (item != null) {
            textId = item.id;
        }
        uploadPresenter.uploadAudio(presenter.getOutputFilePath(), textId);
        showProgressDialog("正在分析中");
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.sea_fra_voice_record;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        addTitle("录制声音");
        getTitleBarFragmentRootView().setBackgroundColor(Color.WHITE);
        toastText = (TextView) findViewById(R.id.sea_record_voice_toast_tv);
        textCardLayout = findViewById(R.id.sea_record_voice_text_card_layout);
        textCardChangeText = (TextView) findViewById(R.id.sea_record_voice_text_card_change_txt);
        progressTimeText = (TextView) findViewById(R.id.sea_record_voice_progress_time);
        progressView = (RecordProgressView) findViewById(R.id.sea_record_voice_progress);
        // Touch events on the record button are passed to RecordTouchListener after the button
        // updates its pressed state.
        progressView.setTouchListener(new RecordTouchListener(this));
        // Rounded background for the change-text button, with corners of 100dp.
        GradientDrawable changeDrawable = DrawableBuilder.newShapeBuilder()
                .color(Color.parseColor("#26FFFFFF")).cornerRadius((float) BaseUtil.dp2px(mContext, 100)).build();
        textCardChangeText.setBackground(changeDrawable);
        textCardChangeText.setOnClickListener(this);
        textCardTitle = (TextView) findViewById(R.id.sea_record_voice_text_card_txt_title);
        textCardContent = (TextView) findViewById(R.id.sea_record_voice_text_card_txt);

        descriptionView = findViewById(R.id.sea_record_voice_description);
        playLayout = findViewById(R.id.sea_record_voice_record_play_layout);
        // Card background: a gradient from top-left to bottom-right with 15dp corners.
        textCardLayout.setBackground(createGradientBackground());
    }

    @Override
    protected void loadData() {
        VoiceRecordPresenter.getCachedTxtList();
        presenter.requestTxtList();
        // The page is marked loaded at once; the text itself arrives later through
        // onTxtListLoadSuccess.
        onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
    }

    @Override
    public void onAnalyzeError(int code, String message) {
        // Upload callbacks can come back after the view is gone; this guard drops them then.
        if (!canUpdateUi()) {
            return;
        }
        CustomToast.showToast("onAnalyzeError " + code + message);
        resetUi();
    }

    @Override
    public void onAnalyzeSuccess(SoundIdentifyResult result) {
        if (!canUpdateUi()) {
            return;
        }
        resetUi();
        // After a successful analysis, the screen is reset, then identify status is queried with
        // empty parameters and VoiceAuthCallback handles the reply.
        SeaCommonRequest.queryHasIdentify(new HashMap<>(), new VoiceAuthCallback(this));
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        // Registering here is what lets the result page's finish and re-identify actions reach
        // this fragment.
        if (childFragment instanceof VoiceAnalyzeResultFragment) {
            ((VoiceAnalyzeResultFragment) childFragment).setOperationListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // A join point for this onClick is built from the static part and given to the tracing
            // aspects. The closure carries the fragment, the view and the join point.
            JoinPoint joinPoint = Factory.makeJP(ON_CLICK_JOIN_POINT, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new VoiceRecordFragmentClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // A throwable from the aspects is passed on as it is, checked ones included.
            throw rethrow(throwable);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new VoiceRecordPresenter(this);
        uploadPresenter = new VoiceUploadAndAnalyzePresenter(this);
        hasRecordPermission = (ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) ==
                PackageManager.PERMISSION_GRANTED);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Recording is aborted when the view is destroyed.
        presenter.abortRecording();
    }

    @Override
    public void onFinishClick() {
        if (resultFragment != null) {
            FragmentManager fm = getChildFragmentManager();
            // commitAllowingStateLoss lets the removal go through even after state has been saved.
            // The fragment is then finished.
            fm.beginTransaction().remove(resultFragment)
                    .commitAllowingStateLoss();
            resultFragment = null;
        }
        finish();
    }

    @Override
    public void onMyResume() {
        super.onMyResume();
        MobclickAgent.onEvent(mContext, "voice_record");
    }

    @Override
    public void onPlayCompletion() {
        setPlaying(false);
    }

    @Override
    public void onPlayError() {
        setPlaying(false);
    }

    @Override
    public void onPlayPause() {

    }

    @Override
    public void onPlayProgress(int current) {
        // The position argument is not passed on; the time update runs on the main thread, posted
        // there if this is called from another thread.
        ThreadUtil.runOrPostToMain(new UpdateTimeTextRunnable(this));
    }

    @Override
    public void onPlayStart() {
        ViewStatusUtil.setViewsVisibility(View.VISIBLE, playProgressText);
        setPlaying(true);
    }

    @Override
    public void onPlayStop(boolean isPlaying) {
        setPlaying(false);
    }

    @Override
    public void onReIdentifyClick() {
        if (resultFragment != null) {
            FragmentManager fm = getChildFragmentManager();
            fm.beginTransaction().remove(resultFragment)
                    .commitAllowingStateLoss();
            resultFragment = null;
        }
    }

    @Override
    public void onRecordFinish(String filePath) {
        if (!canUpdateUi()) {
            return;
        }
        // A ViewStub can be inflated only once, so a null stub marks the first finish. Only on
        // that pass are the end panel's views looked up and their click listeners attached. Until
        // it has run, rePlayText, rePlayImage and playProgressText are null, so setPlaying needs a
        // finished recording first.
        if (endViewStub == null) {
            //第一次才会走到这里
            endViewStub = (ViewStub) findViewById(R.id.sea_record_voice_end_include);
            endView = endViewStub.inflate();

            playLayout.setVisibility(View.INVISIBLE);
            reRecordView = findViewById(R.id.sea_record_re_record);
            playProgressText = (TextView) findViewById(R.id.sea_record_voice_play_progress);
            rePlayText = (TextView) findViewById(R.id.sea_record_re_record_play_tv);
            rePlayImage = (ImageView) findViewById(R.id.sea_record_re_record_play);
            reRecordComplete = findViewById(R.id.sea_record_re_record_complete);
            reRecordView.setOnClickListener(this);
            rePlayImage.setOnClickListener(this);
            reRecordComplete.setOnClickListener(this);
        } else {
            // Later finishes only show the inflated panel again and hide the record controls.
            endView.setVisibility(View.VISIBLE);
            playLayout.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onRecordProgress(int current, int totalTime) {
        String formatTime;
        XmLogger2.log(TAG, "onRecordProgress current = " + current + " max  = " + totalTime);
        // Milliseconds are cut down to whole seconds and shown after a fixed minute part of 00.
        // For example, 7450 gives "00:07" and 12000 gives "00:12".
        int second = (int) (current / 1000f);
        StringBuilder s = new StringBuilder();
        s.append("00:").append(second >= 10 ? second : "0" + second);
        formatTime = s.toString();
        progressTimeText.setText(formatTime);
    }

    @Override
    public void onRecordTerminal() {
        resetUi();
    }

    @Override
    public void onRecordTooShort() {
        ViewStatusUtil.setViewsVisibility(View.VISIBLE, toastText);
        ViewStatusUtil.setViewsVisibility(View.INVISIBLE, progressTimeText);
        // Cancelling before posting means repeated short recordings restart the two-second window
        // instead of stacking hide tasks.
        ThreadUtil.cancelMainTask(hideToastRunnable);
        ThreadUtil.postMainDelayed(hideToastRunnable, 2000);
    }

    @Override
    public void onTxtListLoadSuccess(VoiceRecordTxtList.VoiceTxtItem item) {
        if (!canUpdateUi()) {
            return;
        }
        updateTxtItem(item);
    }

    private Drawable createGradientBackground() {
        GradientDrawable gradientDrawable = DrawableBuilder.newShapeBuilder()
                .gradientColors(new int[]{Color.parseColor("#318FF6"), Color.parseColor("#45BAED")})
                .cornerRadius((float) BaseUtil.dp2px(getContext(), 15))
                .orientation(GradientDrawable.Orientation.TL_BR)
                .build();
        return gradientDrawable;
    }

    /**
     * Closes the analyze dialog, puts the time back to 00:00 and hides it, shows the record
     * controls, hides the hint and the end panel, and clears the ring. endView is null before the
     * first finished recording.
     */
    private void resetUi() {
        hideProgressDialog();
        progressTimeText.setText(DEFAULT_TIME);
        playLayout.setVisibility(View.VISIBLE);
        ViewStatusUtil.setViewsVisibility(View.INVISIBLE, progressTimeText);
        ViewStatusUtil.setViewsVisibility(View.INVISIBLE, toastText);
        if (endView != null) {
            ViewStatusUtil.setViewsVisibility(View.INVISIBLE, endView);
        }
        progressView.resetProgress();
    }

    @Override
    protected boolean fadeAnimationPager() {
        return true;
    }

    @Override
    public BaseFragment2 getFragment() {
        return this;
    }

    // Click body, invoked through the woven click closure
    static final void handleClick(VoiceRecordFragment fragment, View v, JoinPoint joinPoint) {
        // Handles four targets: re-record resets the screen; replay toggles playback according to
        // presenter.isPlaying; complete starts the analysis; change-text shows a random text.
        // During playback the ring animates as a timer, and stopping clears it.
        if (v == fragment.reRecordView) {
            fragment.resetUi();
        } else if (v == fragment.rePlayImage) {
            if (fragment.presenter.isPlaying()) {
                fragment.presenter.stopPlayback();
                fragment.progressView.resetProgress();
                fragment.rePlayImage.setImageResource(R.drawable.sea_icon_voice_play);
                fragment.rePlayText.setText("试听");
            } else {
                fragment.presenter.playRecording();
                fragment.progressView.startProgress();
                fragment.rePlayImage.setImageResource(R.drawable.sea_icon_voice_pause);
                fragment.rePlayText.setText("停止");
            }
        } else if (v == fragment.reRecordComplete) {
            fragment.startAnalyze();
        } else if (v == fragment.textCardChangeText) {
            // The random item may be null; updateTxtItem then clears only the title and keeps the
            // current content and item.
            VoiceRecordTxtList.VoiceTxtItem item = fragment.presenter.getRandomTxtItem();
            fragment.updateTxtItem(item);
        }
    }

    private void updateTxtItem(VoiceRecordTxtList.VoiceTxtItem item) {
        if (item != null) {
            currentItem = item;
            textCardContent.setText(item.content);
            // A title that is blank after trimming shows no text and no leading line. Otherwise
            // the horizontal-line drawable is set to the left of the title.
            if (TextUtils.isEmpty(item.title.trim())) {
                textCardTitle.setText("");
                textCardTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                textCardTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sea_horizion_line, 0, 0, 0);
                textCardTitle.setText(item.title);
            }
        } else {
            textCardTitle.setText("");
            textCardTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * Sets the same labels and icons that the replay click uses, so playback callbacks and clicks
     * leave the button in the same state.
     */
    protected void setPlaying(boolean isPlaying) {
        if (isPlaying) {
            rePlayText.setText("停止");
            rePlayImage.setImageResource(R.drawable.sea_icon_voice_pause);
            ViewStatusUtil.setViewsVisibility(View.VISIBLE, playProgressText);
        } else {
            rePlayText.setText("试听");
            rePlayImage.setImageResource(R.drawable.sea_icon_voice_play);
            ViewStatusUtil.setViewsVisibility(View.INVISIBLE, playProgressText);
        }
    }

    /**
     * A static description of the onClick execution, built once in the static block and reused for
     * every click's join point.
     */
    private static final JoinPoint.StaticPart ON_CLICK_JOIN_POINT;

    static {
        Factory factory = new Factory("VoiceRecordFragment.java", VoiceRecordFragment.class);
        ON_CLICK_JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.sea.fragment.voiceanalyze.VoiceRecordFragment", "android.view.View", "v", "", "void"), 176);
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked throwable leave without a throws clause. The
        // RuntimeException return type lets callers write throw rethrow(t), so the compiler sees
        // the branch end.
        throw (T) thrown;
    }
}
