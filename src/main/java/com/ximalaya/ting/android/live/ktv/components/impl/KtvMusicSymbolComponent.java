/*
 * Drives a collectible music symbol in the room: a countdown, a receivable state, and the
 * animations played when it is collected. showSymbolCountdown stores the MusicSymbolModel and
 * starts a java.util.Timer that ticks once per second from its duration. View changes go through a
 * main-looper handler, because Timer tasks run on the Timer's own thread. While receivable is
 * true, a click by a logged-in user ends the shake and sends a receive request through KtvRoomApi,
 * and receiveSymbolSuccess then cancels the pending resetRunnable and posts ReceiveSuccessTask.
 * playFadeOutAnimation shrinks and fades the symbol views while playFlyAnimation moves the symbol
 * image along a curve, both over one second.
 */
package com.ximalaya.ting.android.live.ktv.components.impl;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.live.common.lib.base.mvp.BaseMvpComponent;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBasePresenter;
import com.ximalaya.ting.android.live.common.lib.utils.LiveBaseAttributeRecord;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.ktv.R;
import com.ximalaya.ting.android.live.ktv.components.IKtvMusicSymbolComponent;
import com.ximalaya.ting.android.live.ktv.fragment.IKtvRoom;
import com.ximalaya.ting.android.live.ktv.mode.data.MusicSymbolModel;
import com.ximalaya.ting.android.live.ktv.request.KtvRoomApi;

import java.util.Timer;

public class KtvMusicSymbolComponent extends BaseMvpComponent implements IKtvMusicSymbolComponent.IView, View.OnClickListener {
    private static final String TAG = "KtvMusicSymbolComponent";
    RelativeLayout symbolRoot;
    ImageView symbolImage;
    ImageView symbolBgImage;
    TextView countdownText;
    ImageView receiveImage;

    AnimatorSet receiveAnimSet;

    IKtvRoom.IView room;
    Handler handler;

    // 倒计时控件
    Timer countdownTimer;
    /**
     * Seconds left in the countdown, loaded from symbolModel in startCountdown.
     */
    int remainingSecs;

    /**
     * Gates onClick: a receive request is sent only while this is true; sendReceiveRequest,
     * startCountdown and receiveSymbolSuccess all set it back to false.
     */
    boolean receivable = false;
    private MusicSymbolModel symbolModel;
    private View rootView;
    private AnimatorSet shakeAnimSet;
    private AnimatorSet fadeAnimSet;
    private Runnable resetRunnable;

    /**
     * handler and resetRunnable are created after bindViews; this works because ShowSymbolTask is
     * posted through the view and so runs only after the constructor returns.
     */
    public KtvMusicSymbolComponent(IKtvRoom.IView ktvRoom, View rootView) {
        room = ktvRoom;

        this.rootView = rootView;

        bindViews();

        handler = new Handler(Looper.getMainLooper());

        resetRunnable = new HideSymbolTask(this);
    }

    @Override
    public void getMusicSymbolDutation() {
        // Asks the server for the symbol duration of the current room; the result goes to a
        // SymbolDurationCallback holding this component.
        SymbolDurationCallback callback = new SymbolDurationCallback(this);
        KtvRoomApi.getMusicSymbolDuration(room.getRoomId(), callback);
    }

    @Override
    public void onClick(View v) {
        // Taps from a logged-out user go to login when an activity is available, and are neither
        // sent nor tracked.
        if (!UserInfoMannage.hasLogined()) {
            if (room != null && room.getActivity() != null) {
                UserInfoMannage.gotoLogin(room.getActivity());
            }
            return;
        }

        // Only a receivable symbol sends a request; the click is tracked either way.
        if (receivable) {
            if (shakeAnimSet.isRunning()) {
                shakeAnimSet.end();
            }
            sendReceiveRequest();
        }

        trackClick();
    }

    @Override
    public void onLifeCycleDestroy() {
        // The Timer is cancelled and nulled, so startCountdown would create a new one;
        // removeCallbacksAndMessages with null drops every pending runnable on handler, including
        // resetRunnable.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }

        if (receiveAnimSet != null) {
            receiveAnimSet.cancel();
        }
        if (fadeAnimSet != null) {
            fadeAnimSet.cancel();
        }

        if (shakeAnimSet != null) {
            shakeAnimSet.cancel();
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void receiveSymbolSuccess() {
        receivable = false;
        // Removing resetRunnable stops the 10-second HideSymbolTask posted by showReceiveState
        // from running after success.
        handler.removeCallbacks(resetRunnable);
        handler.post(new ReceiveSuccessTask(this));
    }

    @Override
    public void showSymbolCountdown(MusicSymbolModel symbolModel) {
        this.symbolModel = symbolModel;

        startCountdown();
    }

    @Override
    public void showSymbolWithoutLogged() {
        UIStateUtil.showViews(symbolRoot, symbolImage);
        showReceiveState();
    }

    private void bindViews() {
        symbolRoot = (RelativeLayout) rootView.findViewById(R.id.live_rl_symbol_root);
        symbolImage = (ImageView) rootView.findViewById(R.id.live_iv_symbol);
        symbolBgImage = (ImageView) rootView.findViewById(R.id.live_iv_bg_symbol);
        countdownText = (TextView) rootView.findViewById(R.id.live_tv_countdown);
        receiveImage = (ImageView) rootView.findViewById(R.id.live_iv_receive);

        symbolImage.setOnClickListener(this);
        symbolBgImage.setOnClickListener(this);
        countdownText.setOnClickListener(this);
        receiveImage.setOnClickListener(this);

        symbolImage.post(new ShowSymbolTask(this));
    }

    private void sendReceiveRequest() {
        // Without network a toast is shown and receivable is left true, so the user can tap again.
        if (!NetworkUtils.isNetworkAvaliable(room.getContext())) {
            CustomToast.showFailToast("当前网络不可用，请检查网络");
            return;
        }

        // Cleared before the request so repeated taps do not send it again while it is in flight.
        receivable = false;
        KtvRoomApi.receiveMusicSymbol(room.getRoomId(), symbolModel, new ReceiveCallback(this));
    }

    private void updateCountdownView() {
        // Posting through the main-looper handler keeps the view update on the UI thread whichever
        // thread calls this, the Timer's included.
        handler.post(new UpdateCountdownTask(this));
    }

    final void showReceiveState() {
        countdownText.setText("");
        receiveImage.setAlpha(1f);
        UIStateUtil.setVisibility(View.VISIBLE, receiveImage);

        // Schedules HideSymbolTask 10000 ms later unless receiveSymbolSuccess removes it first.
        handler.postDelayed(resetRunnable, 10000);

        playShakeAnimation();
    }

    private void startCountdown() {
        // One Timer is reused across countdowns until destroy.
        if (countdownTimer == null) {
            countdownTimer = new Timer();
        }

        try {
            // If the conversion throws, remainingSecs keeps its previous value, which is 0 on
            // first use.
            remainingSecs = Integer.valueOf(symbolModel.actualDurationSecs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        receivable = false;

        updateCountdownView();

        CountdownTimerTask timerTask = new CountdownTimerTask(this);
        // The first tick runs at once, then one follows every 1000 ms on the Timer's thread.
        countdownTimer.schedule(timerTask, 0, 1000);
    }

    final void playFadeOutAnimation() {
        // The set is built once and reused. Background, countdown text and receive image scale
        // from 1 to 0 over 1000 ms while their alpha reaches 0 in 500 ms. The symbol image only
        // fades, over 1000 ms.
        if (fadeAnimSet == null) {
            fadeAnimSet = new AnimatorSet();
            fadeAnimSet.play(ObjectAnimator.ofFloat(symbolBgImage, "scaleX", 1.0f, 0f).setDuration(1000))
                .with(ObjectAnimator.ofFloat(symbolBgImage, "scaleY", 1.0f, 0f).setDuration(1000))
                .with(ObjectAnimator.ofFloat(symbolBgImage, "alpha", 1.0f, 0f).setDuration(500))

                .with(ObjectAnimator.ofFloat(countdownText, "scaleX", 1.0f, 0f).setDuration(1000))
                .with(ObjectAnimator.ofFloat(countdownText, "scaleY", 1.0f, 0f).setDuration(1000))
                .with(ObjectAnimator.ofFloat(countdownText, "alpha", 1.0f, 0f).setDuration(500))

                .with(ObjectAnimator.ofFloat(receiveImage, "scaleX", 1.0f, 0f).setDuration(1000))
                .with(ObjectAnimator.ofFloat(receiveImage, "scaleY", 1.0f, 0f).setDuration(1000))
                .with(ObjectAnimator.ofFloat(receiveImage, "alpha", 1.0f, 0f).setDuration(500))
                .with(ObjectAnimator.ofFloat(symbolImage, "alpha", 1.0f, 0f).setDuration(1000));

            fadeAnimSet.addListener(new FadeOutListener(this));
        }

        // The fly animation starts just before the fade, so the two one-second animations run
        // together.
        playFlyAnimation();

        fadeAnimSet.start();
    }

    final void playShakeAnimation() {
        if (shakeAnimSet == null) {
            shakeAnimSet = new AnimatorSet();

            // Rotation through 0, -5, 0, -5, 0 degrees with scale peaks of 1.05 gives two wobbles
            // in one second.
            shakeAnimSet.play(ObjectAnimator.ofFloat(symbolImage, "rotation", 0, -5, 0, -5, 0).setDuration(1000))
                .with(ObjectAnimator.ofFloat(symbolImage, "scaleX", 1.0f, 1.05f, 1.0f, 1.05f, 1.0f).setDuration(1000))
                .with(ObjectAnimator.ofFloat(symbolImage, "scaleY", 1.0f, 1.05f, 1.0f, 1.05f, 1.0f).setDuration(1000));
        }

        shakeAnimSet.start();
    }

    private void trackClick() {
        // The click event is sent only when base attribute data is present, tagged with currPage
        // ktvroom.
        if (LiveBaseAttributeRecord.getInstance().hasBaseAttributeData()) {
            LiveBaseAttributeRecord.getInstance().getBaseTrace()
                .click(15610)
                .put("currPage", "ktvroom")
                .send();
        }
    }

    private void playFlyAnimation() {
        // The starting position is captured before the animation and passed to FlyEndListener.
        float originalX = symbolImage.getX();
        float originalY = symbolImage.getY();

        // Quadratic curve from the symbol's position down to the bottom of symbolRoot, bent toward
        // half its x at one fifth of the root height. E.g. x 200, y 100, root height 500, symbol
        // height 50 gives start (200,100), control (100,100) and end (200,450), and at t 0.5 the
        // point (150,187).
        ValueAnimator flyAnimator =
            ValueAnimator.ofObject(
                new PointBezierEvaluator(new Point((int) symbolImage.getX() / 2, symbolRoot.getHeight() / 5)),
                new Point((int) symbolImage.getX(), (int) symbolImage.getY()),
                new Point((int) symbolImage.getX(), symbolRoot.getHeight() - symbolImage.getHeight()));

        flyAnimator.setDuration(1000);
        flyAnimator.setTarget(symbolImage);

        flyAnimator.addUpdateListener(new FlyUpdateListener(this));

        flyAnimator.addListener(new FlyEndListener(this, originalX, originalY));

        flyAnimator.start();
    }

    @Override
    public IBasePresenter getPresenter() {
        return null;
    }

    @Override
    public void setPresenter(IBasePresenter presenter) {
    }

    static public class PointBezierEvaluator implements TypeEvaluator<Point> {

        /**
         * The single control point used by every evaluate call.
         */
        private Point controlPoint;

        public PointBezierEvaluator(Point controlPoint) {
            this.controlPoint = controlPoint;
        }

        @Override
        public Point evaluate(float t, Point startValue, Point endValue) {

            // The quadratic Bezier weights (1-t)^2, 2t(1-t) and t^2 sum to 1, so t 0 yields the
            // start and t 1 the end; results are truncated to int.
            float x = (1f - t) * (1f - t) * startValue.x + 2f * t * (1f - t) * controlPoint.x + t * t * endValue.x;
            float y = (1f - t) * (1f - t) * startValue.y + 2f * t * (1f - t) * controlPoint.y + t * t * endValue.y;

            return new Point((int) x, (int) y);
        }
    }
}
