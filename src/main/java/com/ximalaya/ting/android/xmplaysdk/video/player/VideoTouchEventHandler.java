/*
 * Turns touches on the controller view into playback actions. A double tap toggles play and pause,
 * and a confirmed single tap is forwarded to the controller. A drag picks a mode from its first
 * large movement: horizontal seeks, vertical on the left half sets window brightness, and vertical
 * on the right half sets the music stream volume. onTouchEvent first feeds the GestureDetector,
 * then runs a state machine whose mode lasts across move events until stopGesture resets it on up
 * or cancel. The dialogs are created on first use and reused afterwards.
 */
package com.ximalaya.ting.android.xmplaysdk.video.player;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.xmplaysdk.video.util.DensityUtil;
import com.ximalaya.ting.android.xmplaysdk.video.dialog.BrightnessDialog;
import com.ximalaya.ting.android.xmplaysdk.video.dialog.ProgressDialog;
import com.ximalaya.ting.android.xmplaysdk.video.dialog.VolumeDialog;
import com.ximalaya.ting.android.xmplaysdk.video.player.controller.VideoController;

public class VideoTouchEventHandler extends GestureDetector.SimpleOnGestureListener {
    /**
     * THRESHOLD is 20dp of travel before a drag picks a mode; TOUCH_SLOP is 0.5dp, and smaller
     * moves are ignored.
     */
    private final int THRESHOLD;
    private final int STATE_IDLE = 0;
    private final int STATE_BRIGHTNESS = 1;
    private final int STATE_VOLUME = 2;
    private final int STATE_POSITION = 3;
    private final int TOUCH_SLOP;
    private final Context mContext;
    /**
     * Window of the host activity; the constructor's cast needs the controller's context to be an
     * Activity.
     */
    private final Window mWindow;
    @NonNull
    private final VideoController mVideoController;
    private BrightnessDialog mBrightnessDialog;
    private VolumeDialog mVolumeDialog;
    @Nullable
    private ProgressDialog mProgressDialog;
    private AudioManager mAudioManager;
    /**
     * -1 means not queried yet; it is read once, on the first volume drag.
     */
    private int mMaxVolume = -1;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private float mLastY;
    /**
     * The -1 values mark "no gesture" and are restored by stopGesture.
     */
    private float mDownBrightness = -1;
    private int mDownVolume = -1;
    private int mDownPosition = -1;
    private int mPosition = -1;
    private int mState = STATE_IDLE;
    private boolean mIsIntercept = false;
    /**
     * This handler is its own listener, so onDoubleTap and onSingleTapConfirmed fire from inside
     * onTouchEvent.
     */
    private GestureDetector mGestureDetector = new GestureDetector(this);
    private boolean mIsPortrait = true;

    public VideoTouchEventHandler(@NonNull VideoController videoController) {
        mVideoController = videoController;
        mContext = mVideoController.getContext();
        mWindow = ((Activity) mContext).getWindow();
        THRESHOLD = DensityUtil.dp2px(mContext, 20);
        TOUCH_SLOP = DensityUtil.dp2px(mContext, 0.5f);
    }

    private void changeBrightness(float dy) {
        // A start value of 0 or less (a negative screenBrightness means the window follows the
        // system setting) becomes 0.5.
        if (mDownBrightness <= 0) {
            mDownBrightness = 0.5f;
        } else if (mDownBrightness < 0.01f) {
            mDownBrightness = 0.01f;
        }

        WindowManager.LayoutParams lp = mWindow.getAttributes();
        // A drag across the full view height changes brightness by 2. Example: height 600px, start
        // 0.5, drag up 150px gives 0.5 + (150/600)*2 = 1.0. The window value is clamped to
        // 0.01–1.0, but the dialog gets the unclamped value.
        float bgTemp = mDownBrightness + (-dy / mVideoController.getHeight()) * 2;
        lp.screenBrightness = bgTemp;
        if (lp.screenBrightness > 1.0f) {
            lp.screenBrightness = 1.0f;
        } else if (lp.screenBrightness < 0.01f) {
            lp.screenBrightness = 0.01f;
        }
        mWindow.setAttributes(lp);

        mBrightnessDialog.setBrightness(bgTemp);
    }

    private void changeProgress(float dx) {
        /**
         * 每拖动1dp对应500毫秒
         */
        int dt = (int) (DensityUtil.px2dp(mContext, dx) * 500);
        mPosition = mDownPosition + dt;
        mVideoController.updatePosition(mPosition);
        if (mProgressDialog != null) {
            mProgressDialog.setPosition(mPosition);
            // Only when the dialog exists: portrait hides the playback bar, landscape shows the
            // controller with its bar.
            if(mIsPortrait){ // 竖屏滑动进度需要隐藏播放栏
                mVideoController.hideProgressBar();
            }else {
                mVideoController.showWithProgressBar();
            }
        }
    }

    private void changeVolume(float dy) {
        int maxVolume = mMaxVolume;
        // The division is cast to int before doubling, so the change is always even. Example: max
        // 15, height 600, dy -100 gives 15*100/600 = 2.5, then 2, then 4, so the stream is set to
        // the down volume + 4 with flags 0.
        int change = (int) ((maxVolume * (-dy)) / mVideoController.getHeight()) * 2;

        int volumeTemp = mDownVolume;
        volumeTemp += change;
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeTemp, 0);

        int lastVolume = (int) ((mVolumeDialog.getMaxVolume() * (-dy)) / mVideoController.getHeight()) * 2;
        // Rescales the down volume from the stream range to the dialog's range, then adds the
        // delta on the dialog's scale; the controller gets that value clamped to 0–100.
        int volumeDialogLastNum = mDownVolume * mVolumeDialog.getMaxVolume() / mMaxVolume + lastVolume;
        mVolumeDialog.setVolume(volumeDialogLastNum);

        int progress;
        if (volumeDialogLastNum < 0) {
            progress = 0;
        } else if (volumeDialogLastNum > 100) {
            progress = 100;
        } else {
            progress = volumeDialogLastNum;
        }

        mVideoController.onVolumeChanged(progress);
        mVideoController.updateMuteOrSoundUI(progress);
    }

    public boolean isIntercept() {
        return mIsIntercept;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (mVideoController.isPlaying()) {
            mVideoController.pause(true);
            mVideoController.show();
        } else {
            mVideoController.start();
        }
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        mVideoController.onSingleTapConfirmed(e);
        return true;
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Returns false until the controller is ready, so no touch is consumed before then.
        if (!mVideoController.isReady()) {
            return false;
        }

        // When the detector handles the event, for example the second tap of a double tap, the
        // drag state machine skips it.
        if (mGestureDetector.onTouchEvent(event)) {
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mLastX = mDownX;
                mLastY = mDownY;

                if (mIsIntercept) {
                    // With intercept on, asks the parent not to take over the gesture; this is
                    // repeated on every move and lifted on ACTION_UP.
                    mVideoController.getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // mLastX and mLastY change only after a mode is chosen, so while idle these deltas
                // measure total travel from the touch-down point.
                float dx = event.getX() - mLastX;
                float dy = event.getY() - mLastY;
                float absDx = Math.abs(dx);
                float absDy = Math.abs(dy);

                if (mIsIntercept) {
                    mVideoController.getParent().requestDisallowInterceptTouchEvent(true);
                }

                if (absDx < TOUCH_SLOP && absDy < TOUCH_SLOP) {
                    return true;
                }

                if (mState == STATE_IDLE) {
                    if (absDx < THRESHOLD && absDy < THRESHOLD) {
                        return true;
                    }

                    // The comparison is strict, so equal travel counts as vertical.
                    if (absDx > absDy) {
                        // 水平方向
                        mState = STATE_POSITION;
                        mDownPosition = mVideoController.getCurrentPosition();
                        mPosition = mDownPosition;
                        mVideoController.setDragging(true);

                        if (mProgressDialog == null) {
                            mProgressDialog = new ProgressDialog(mContext, mDownPosition,
                                    mVideoController.getDuration());
                            mProgressDialog.setLandscape(!mIsPortrait);
                        }
                        mProgressDialog.setDuration(mVideoController.getDuration());
                        mProgressDialog.show(mVideoController);

                        // Re-anchors at the point where the mode is chosen, so the travel used to
                        // detect the mode does not make the value jump.
                        mDownX = event.getX();
                        mDownY = event.getY();
                    } else {
                        // Chooses the side by the x of the touch-down point, not the current one.
                        if (mDownX < mVideoController.getWidth() / 2) {
                            // 调节亮度
                            mState = STATE_BRIGHTNESS;
                            mDownBrightness = mWindow.getAttributes().screenBrightness;

                            if (mBrightnessDialog == null) {
                                mBrightnessDialog = new BrightnessDialog(mContext, mDownBrightness);
                            }
                            mBrightnessDialog.show(mVideoController);

                            mDownX = event.getX();
                            mDownY = event.getY();
                        } else {
                            // 调节音量
                            mState = STATE_VOLUME;
                            if (mAudioManager == null) {
                                mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
                            }

                            if (mMaxVolume == -1) {
                                mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                            }

                            mDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

                            if (mVolumeDialog == null) {
                                mVolumeDialog = new VolumeDialog(mContext, mMaxVolume, mDownVolume);
                            }

                            mVolumeDialog.show(mVideoController);
                            mDownX = event.getX();
                            mDownY = event.getY();
                        }
                    }
                } else {
                    // Deltas are measured from the re-anchored point, so each move sets the value
                    // relative to where the mode began instead of adding to it.
                    float dx1 = event.getX() - mDownX;
                    float dy1 = event.getY() - mDownY;
                    if (mState == STATE_BRIGHTNESS) {
                        changeBrightness(dy1);
                    } else if (mState == STATE_VOLUME) {
                        changeVolume(dy1);
                    } else if (mState == STATE_POSITION) {
                        changeProgress(dx1);
                    }
                    mLastX = event.getX();
                    mLastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Seeking happens only on release; during the drag, only updatePosition and the
                // dialog change. onSeekComplete receives both the start and the end position.
                if (mState == STATE_POSITION) {
                    mVideoController.seekTo(mPosition);
                    mVideoController.hideOnTimeout();
                    mVideoController.setDragging(false);
                    mVideoController.onSeekComplete(mDownPosition, mPosition);
                }

                if (mIsIntercept) {
                    mVideoController.getParent().requestDisallowInterceptTouchEvent(false);
                }

                stopGesture();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled seek clears dragging without seeking.
                if (mState == STATE_POSITION) {
                    mVideoController.setDragging(false);
                }
                stopGesture();
                break;
        }
        return true;
    }

    public void setIntercept(boolean intercept) {
        mIsIntercept = intercept;
    }

    /**
     * gesture动作停止
     */
    public void stopGesture() {
        // Resets the mode and the sentinels; the dialogs are dismissed but kept for reuse.
        mState = STATE_IDLE;
        mDownBrightness = -1;
        mDownVolume = -1;
        mDownPosition = -1;
        mPosition = -1;

        if (mBrightnessDialog != null) {
            mBrightnessDialog.dismiss();
        }

        if (mVolumeDialog != null) {
            mVolumeDialog.dismiss();
        }

        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        mVideoController.hideOnTimeout();
    }

    /**
     * The orientation also decides in changeProgress whether the progress bar is hidden or shown.
     */
    public void updateOrientation(boolean isPortrait) {
        mIsPortrait = isPortrait;
        if (mProgressDialog == null) {
            return;
        }

        mProgressDialog.setLandscape(!mIsPortrait);
    }
}
