/*
 * Shows the outcome of a finished quiz and lets the user replay it, open the ranking or share a
 * result card. onCreate reads the record id from the arguments, initUi binds and sizes the views,
 * and loadData shows a loading state and sends the result query with a callback that holds this
 * fragment. showResult fills the views from resultModel and starts a count-up timer. For sharing,
 * the share button requests share data, and showShareDialog builds the card from a captured layout
 * plus a generated QR code. showShareDialog and showRetryDialog are not private, and the fields
 * they read are package-visible.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.alphamovie.AlphaMovieView;
import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.common.personalinfo.HomeData;
import com.ximalaya.ting.android.host.common.viewutil.AppColors;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.listener.IFragmentFinish;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.host.manager.share.ConchShareBitmapDialog;
import com.ximalaya.ting.android.host.manager.share.ShareParams;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.host.util.SafeArgs;
import com.ximalaya.ting.android.host.util.ServiceLocator;
import com.ximalaya.ting.android.host.util.counter.CountDownTimer2;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.host.view.image.RatioImageView;
import com.ximalaya.ting.android.main.common.QrCodeUtil;
import com.ximalaya.ting.android.main.common.model.answer.AnswerResultModel;
import com.ximalaya.ting.android.main.common.model.answer.AnswerShareModel;
import com.ximalaya.ting.android.main.common.request.CommonMainRequest;
import com.ximalaya.ting.android.player.MD5;
import com.ximalaya.ting.android.routeservice.service.storage.IStoragePathManager;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * The parent type is IAnswerResultParent, so the restart and background-bitmap requests go to the
 * hosting page; IFragmentFinish lets the ranking page report back.
 */
public class AnswerResultFragment extends
        AnswerChildFragment<AnswerResultFragment.IAnswerResultParent> implements View.OnClickListener, IFragmentFinish {
    public static final String RECORD_KEY = "key_record";
    private ImageView userMedalImage;
    private TextView groupNameText;
    private ImageView userAvatarImage;
    private TextView nickText;
    private ImageView avatarBackImage;
    private RatioImageView avatarImage;
    private TextView seaAllRankText;
    private ViewGroup replayLayout;
    private ViewGroup shareLayout;
    private TextView againButton;
    private TextView shareText;
    private ViewGroup qrCodeCacheLayout;
    /**
     * Stays 0 unless the arguments hold a positive id; loadData then falls back to
     * answerData.recordId.
     */
    private long recordId;

    /**
     * showResult and the ranking link both do nothing while this is null.
     */
    AnswerResultModel resultModel;
    /**
     * A new timer is created on each showResult call.
     */
    private CountDownTimer2 countDownTimer;
    TextView scoreText;
    TextView rankText;
    private ViewGroup avatarLayout;
    /**
     * showShareDialog returns at once while this is null.
     */
    AnswerShareModel shareModel;
    private AlphaMovieView movieView;
    private DialogBuilder dialogBuilder;
    private TextView resultText;
    /**
     * Built at most once; while it is non-null, later showShareDialog calls do nothing.
     */
    ConchShareBitmapDialog shareDialog;

    /**
     * answerAgain restarts the quiz, and getCacheDrawable supplies a background bitmap at the
     * requested size for the share card.
     */
    public interface IAnswerResultParent extends IBaseChildParent {
        void answerAgain();

        Bitmap getCacheDrawable(int measuredWidth, int measuredHeight);
    }

    /**
     * The id goes into the arguments rather than a field, so onCreate can read it back when the
     * fragment is created.
     */
    public static AnswerResultFragment newInstance(long recordId) {
        Bundle bundle = new Bundle();
        bundle.putLong(RECORD_KEY, recordId);
        AnswerResultFragment f = new AnswerResultFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.dynamic_fra_answer_result;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        userMedalImage = findViewById(R.id.dynamic_answer_result_user_medal);
        resultText = findViewById(R.id.dynamic_answer_result_tv);
        avatarBackImage = findViewById(R.id.dynamic_answer_result_avatar_back);
        againButton = findViewById(R.id.dynamic_answer_result_again);
        shareText = findViewById(R.id.dynamic_answer_result_share);
        replayLayout = findViewById(R.id.dynamic_answer_replay_layout);
        shareLayout = findViewById(R.id.dynamic_answer_result_share_layout);
        groupNameText = findViewById(R.id.dynamic_result_group_name);
        avatarImage = findViewById(R.id.dynamic_answer_result_avatar);
        avatarImage.setRatio(1.772152f);
        seaAllRankText = findViewById(R.id.dynamic_answer_result_sea_all_rank);
        seaAllRankText.setTextColor(AppColors.TURQUOISE);
        seaAllRankText.setOnClickListener(this);
        userAvatarImage = findViewById(R.id.dynamic_answer_result_user_avatar);
        nickText = findViewById(R.id.dynamic_answer_result_user_nick);
        scoreText = findViewById(R.id.dynamic_answer_result_score);
        rankText = findViewById(R.id.dynamic_answer_result_rank);
        qrCodeCacheLayout = findViewById(R.id.dynamic_qr_code_cache_layout);
        movieView = findViewById(R.id.dynamic_answer_result_mp4);
        movieView.setLooping(false);
        avatarLayout = findViewById(R.id.dynamic_answer_result_avatar_layout);
        FrameLayout movieLayout = findViewById(R.id.dynamic_answer_result_mp4_layout);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) movieLayout.getLayoutParams();
        // The movie area takes the full screen width and keeps a 460:995 shape; for a 1080 px
        // screen, 995 * 1080 / 460.0 = 2336.09, cast to 2336 px tall.
        lp.width = BaseUtil.getScreenWidth(mContext);
        lp.height = (int) (995 * lp.width / 460.0f);


        replayLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // A positive argument id wins; otherwise answerData's id is used. If both are missing, the
        // query is sent with a non-positive id.
        long recordId = this.recordId;
        if (recordId <= 0 && answerData != null) {
            recordId = answerData.recordId;
        }

        // The user's own avatar comes from HomeData, not from the result, so it can show before
        // the request returns.
        DisplayUtil
                .obtainBuilder()
                .setTarget(userAvatarImage)
                .setUrl(HomeData.getInstance().getAvatar())
                .display();
        // The loading state is set before the request starts.
        onPageLoadingCompleted(LoadCompleteType.LOADING);
        CommonMainRequest.queryAnswerResult(recordId, new AnswerResultLoadCallback(this));
    }

    @Override
    public void onClick(View v) {
        // OneClickHelper drops clicks that come too quickly after the last one.
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }

        // The checks are separate ifs, and each one compares the clicked view to a different
        // field.
        if (replayLayout == v && parent != null) {
            parent.answerAgain();
        }

        if (shareLayout == v) {
            loadShareData();
        }

        if (v == seaAllRankText && resultModel != null) {
            // Registering this fragment as the finish callback is what lets onFinishCallback see
            // the ranking page's result.
            BaseFragment2 fragment = RankingListFragment.newInstanceForPaper(resultModel.paperId, answerData.background);
            fragment.setCallbackFinish(this);
            startFragment(fragment);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or non-positive argument leaves the field at 0.
        long recordId = SafeArgs.getLongArg(this, RECORD_KEY);
        if (recordId > 0) {
            this.recordId = recordId;
        }
    }

    @Override
    public void onFinishCallback(Class<?> fragmentClass, int requestCode, Object... result) {
        // A true first result from the ranking page starts the quiz again, as the replay button does.
        if (fragmentClass == RankingListFragment.class
                && result != null
                && result.length > 0
                && result[0] instanceof Boolean && ((Boolean) result[0])) {
            if (parent != null) {
                parent.answerAgain();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The rotation is cleared and the movie is released only if it is playing. An open retry
        // dialog is dismissed and destroyed so it does not outlive the view.
        avatarBackImage.clearAnimation();
        if (movieView.isPlaying()) {
            movieView.release();
        }
        if (dialogBuilder != null && dialogBuilder.isShowing()) {
            dialogBuilder.dismiss();
            dialogBuilder.destory();
        }
    }

    void showResult() {
        if (resultModel == null) {
            return;
        }
        // A perfect score, such as 10 of 10, shows the boasting text; any other score shows the
        // invitation text.
        if (resultModel.rightNum == resultModel.totalNum) {
            shareText.setText("和朋友炫耀一下");
        } else {
            shareText.setText("邀请好友来挑战");
        }

        animateViews(avatarLayout);

        // Only an enhanced medal gets the rotating back image and the one-shot movie, which initUi
        // set not to loop.
        if (resultModel.titleLevelMedalEnhanced) {
            startRotateAnimation();
            movieView.setVideoFromAssets("quiz_result.mp4");
        }

        // A null or empty medal name becomes "", so the text view is cleared rather than left with
        // old text.
        String titleLevelMedalName = "";
        if (!TextUtils.isEmpty(resultModel.titleLevelMedalName)) {
            titleLevelMedalName = resultModel.titleLevelMedalName;
        }
        groupNameText.setText(titleLevelMedalName);

        DisplayUtil.obtainBuilder()
                .setTarget(avatarImage)
                .setUrl(resultModel.remarkCoverUrl)
                .setPlaceholder(R.drawable.main_default_pic_placeholder)
                .display();

        DisplayUtil
                .obtainBuilder()
                .setTarget(userMedalImage)
                .setUrl(resultModel.titleLevelMedalUrl)
                .display();

        // The nickname is set only when a logged-in user object exists; otherwise the layout's
        // text stays.
        if (UserInfoMannage.hasLogined() && UserInfoMannage.getInstance().getUser() != null) {
            LoginInfoModelNew loginInfoModelNew = UserInfoMannage.getInstance().getUser();
            nickText.setText(loginInfoModelNew.getNickname());
        }

        int score = resultModel.score;
        // 50 is the fallback: a percentage of "83" gives 83, while null or "abc" makes parseInt
        // throw and leaves 50.
        int tmpRank = 50;
        String beatPersonPercentage = resultModel.beatPersonPercentage;
        try {
            tmpRank = Integer.parseInt(beatPersonPercentage);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both displays start from zero. The timer gets the final score and percentage as targets,
        // with 1000 and 50 as its timing arguments.
        scoreText.setText("0");
        rankText.setText("0%");

        countDownTimer = new AnswerScoreCountDownTimer(this, 1000, 50, score, tmpRank);
        countDownTimer.start();
    }

    /**
     * The back image starts hidden and is shown only with its rotation; onDestroyView clears the
     * animation.
     */
    private void startRotateAnimation() {
        avatarBackImage.setVisibility(View.VISIBLE);

        Animation rotateAnimation = AnimationUtils.loadAnimation(mContext, R.anim.host_play_rotate);
        avatarBackImage.startAnimation(rotateAnimation);
    }

    /**
     * Each view is scaled with the same four values, so several views animate alike.
     */
    private void animateViews(View... views) {
        for (View view : views) {
            ViewStatusUtil.animateScale(view, 0.5f, 1.0f, 1.5f, 1.0f);
        }
    }

    final void showShareDialog() {
        if (shareModel == null) {
            return;
        }

        // The parent's bitmap is set as the layout's background only long enough to capture it,
        // then removed so the on-screen layout is unchanged. The QR code is made from the share
        // link with no logo.
        if (shareDialog == null) {
            Bitmap cacheDrawable = parent.getCacheDrawable(qrCodeCacheLayout.getWidth(), qrCodeCacheLayout.getHeight());
            BitmapDrawable bitmapDrawable = new BitmapDrawable(cacheDrawable);
            qrCodeCacheLayout.setBackground(bitmapDrawable);
            Bitmap shareBitmap = ViewStatusUtil.captureView(qrCodeCacheLayout);
            Bitmap qrBitmap = createQrCodeBitmap(shareModel.jumpUrl, null);
            qrCodeCacheLayout.setBackground(null);
            ShareParams shareParams = new ShareParams(-1);
            // The file name is the MD5 of the record id, so sharing the same record again uses the
            // same path.
            String destFileName = MD5.md5(String.valueOf(answerData.recordId)) + ".jpg";
            String destFilePath = getSavePath() + "/" + destFileName;
            shareDialog = new AnswerShareCard(this, destFilePath, mActivity, shareParams, new AnswerShareDstTypeCallback(this), shareBitmap, qrBitmap);
            // The dismiss listener gets this fragment, so dismissing can act on it.
            shareDialog.setOnDismissListener(new AnswerResultDismissListener(this));
            shareDialog.show();
        }
    }

    /**
     * With external storage mounted, the path is the public Pictures folder plus the app's label.
     * If the label lookup throws, "friend" is used instead. Without external storage, the storage
     * manager's feed photo path is used.
     */
    private static String getSavePath() {
        String path;
        if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
            //sd card
            Activity mContext = BaseApplication.getTopActivity();
            String appName = "friend";
            try {
                PackageManager packageManager = mContext.getPackageManager();
                PackageInfo packInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
                int labelRes = packInfo.applicationInfo.labelRes;
                appName = mContext.getResources().getString(labelRes);
            } catch (Exception e) {
                e.printStackTrace();
            }

            path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + appName;
        } else {
            //internal storage
            IStoragePathManager storagePathManager = ServiceLocator.getStoragePathManager();
            path = storagePathManager.getFeedSavedPhotoPath();
        }

        return path;
    }

    final void showRetryDialog() {
        // Any dialog already showing is dismissed first, so repeated failures leave only one
        // dialog open.
        if (dialogBuilder != null && dialogBuilder.isShowing()) {
            dialogBuilder.dismiss();
        }
        dialogBuilder = new DialogBuilder(mActivity);
        dialogBuilder.setMessage("测验结果请求失败，是否重试");
        // The retry and cancel callbacks both get this fragment, so either button can act on it.
        dialogBuilder.setOkBtn("重试", new AnswerResultRetryDialogCallback(this));
        dialogBuilder.setCancelBtn("取消", new AnswerResultEmptyDialogCallback(this));
        dialogBuilder.showConfirm();
    }

    private void loadShareData() {
        // The share request is keyed by answerData.feedId, not the record id, and shows the
        // loading state while it runs.
        onPageLoadingCompleted(LoadCompleteType.LOADING);
        CommonMainRequest.queryAnswerResultShareData(answerData.feedId, new AnswerShareLoadCallback(this));
    }

    @Override
    protected void onEnter() {
        super.onEnter();
        // These selectors are rebuilt each time the page is entered. The replay button has a 1 dp
        // stroke in -1 (opaque white) over a transparent fill and turns half-transparent black
        // when pressed. The share button has the app gradient and turns nearly opaque white when
        // pressed.
        StateListDrawable replayDrawable = DrawableUtil.newSelectorBuilder()
                .setStroke(BaseUtil.dp2px(mActivity, 1.0f), -1)
                .normalColor(0)
                .setPressedSolidColor(Color.parseColor("#80000000")).build();

        StateListDrawable shareDrawable = DrawableUtil.newSelectorBuilder()
                .setGradientColors(new int[]{AppColors.GRADIENT_START, AppColors.GRADIENT_END})
                .setPressedSolidColor(Color.parseColor("#eeFFFFFF"))
                .build();

        replayLayout.setBackground(replayDrawable);
        shareLayout.setBackground(shareDrawable);
    }

    /**
     * Writes a 300 x 300 QR code to qrcode.jpg in the current image folder, replacing the last
     * one, then decodes it back. It returns null when there is no storage manager, the folder path
     * is empty, creation fails or the file can't be read.
     */
    private Bitmap createQrCodeBitmap(String url, Bitmap logoBitmap) {
        IStoragePathManager storagePathManager = ServiceLocator.getStoragePathManager();
        if (storagePathManager != null) {
            String dirPath = storagePathManager.getCurImagePath();
            if (!TextUtils.isEmpty(dirPath)) {
                String qrCodePath = dirPath + "/qrcode.jpg";
                boolean success = QrCodeUtil.createQrCode(url, 300, 300, -1, logoBitmap, qrCodePath);
                if (success) {
                    try {
                        FileInputStream fis = new FileInputStream(qrCodePath);
                        Bitmap bitmap = BitmapFactory.decodeStream(fis);
                        fis.close();
                        return bitmap;
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }
}
