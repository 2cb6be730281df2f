/*
 * Shows the result of a voice identification. loadData asks SeaCommonRequest for a voice card,
 * keeps it in result and writes its text into four BubbleLayouts, each sized to its text and given
 * a pointer offset. The play button toggles a lazily created ResumableVoicePlayer on the result's
 * soundUrl. The player callbacks and loadWaveAnimation share frameDrawable, which keeps the wave
 * animation and the play/pause icon in step. initUi must run before the load callback and any
 * click, because both touch the lateinit views; back, finish and re-record clicks also report to
 * an optional IOperationListener.
 */
package com.ximalaya.ting.android.sea.fragment.voiceanalyze

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.support.rastermill.FrameSequenceDrawable
import android.support.rastermill.Helper
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ximalaya.ting.android.framework.fragment.BaseFragment
import com.ximalaya.ting.android.framework.util.BaseUtil
import com.ximalaya.ting.android.framework.util.BitmapUtils
import com.ximalaya.ting.android.framework.util.CustomToast
import com.ximalaya.ting.android.host.common.viewutil.BubbleLayout
import com.ximalaya.ting.android.host.fragment.BaseFragment2
import com.ximalaya.ting.android.host.util.DrawableUtil
import com.ximalaya.ting.android.host.util.NetworkCheckUtil
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.find.IFeedFunctionAction
import com.ximalaya.ting.android.main.common.voice.ResumableVoicePlayer
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack
import com.ximalaya.ting.android.sea.R
import com.ximalaya.ting.android.sea.http.SeaCommonRequest
import com.ximalaya.ting.android.sea.model.SoundIdentifyResult

import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * Acts as its own click listener, so every clickable view in initUi is routed through onClick.
 */
class VoiceAnalyzeResultFragment : BaseFragment2(), View.OnClickListener {

    companion object {
        /**
         * Bundle key for the Boolean that initUi reads to decide whether the finish button is
         * visible.
         */
        private const val fromRecordPageKey = "key_from_record_page"

        /***
         * @param fromRecord 是否从录音页进入
         */
        @JvmStatic
        fun newInstance(fromRecord: Boolean): VoiceAnalyzeResultFragment {
            val fragment = VoiceAnalyzeResultFragment()
            val bundle = Bundle()
            bundle.putBoolean(fromRecordPageKey, fromRecord)
            // The fragment is handed out with its arguments already set, so initUi can read the
            // flag on first layout.
            fragment.arguments2 = bundle
            return fragment
        }
    }

    /**
     * All lateinit views are assigned in initUi; touching one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mAvatar: ImageView
    private lateinit var mVoicePlay: ImageView
    private lateinit var mVoiceWave: ImageView

    private lateinit var mBackView: ImageView
    private lateinit var mRepeatRecord: ImageView
    private lateinit var mBg: ImageView

    private lateinit var mNick: TextView
    private lateinit var mVoiceType: TextView
    private lateinit var mVoiceContent: TextView
    private lateinit var mFinish: TextView

    private lateinit var mBubbleBestMatch: BubbleLayout

    private lateinit var mBubbleCharacter: BubbleLayout
    private lateinit var mBubbleSubVoice: BubbleLayout
    private lateinit var mBubbleMoved: BubbleLayout

    private lateinit var mShowViewWrapper: LinearLayout

    /**
     * Stays null unless setOperationListener is called; clicks then only act on this fragment.
     */
    private var operationListener: IOperationListener? = null

    /**
     * These pixel sizes are computed when the fragment object is built, from mContext; fillBubble
     * uses them both for bubble shape and for the pointer offset arithmetic.
     */
    private val lookWidthPx = AutoSizeUtils.dp2px(
        mContext,
        8f
    )

    private val lookLengthPx = AutoSizeUtils.dp2px(
        mContext,
        10f
    )

    private val bubbleRadiusPx = AutoSizeUtils.dp2px(
        mContext,
        18f
    )

    /**
     * Created on the first startPlay and reused for every later play, so its callbacks are
     * registered once.
     */
    private var player: ResumableVoicePlayer? = null
    /**
     * Replaced on every loadWaveAnimation call; stopFrameAnimation and the player callback act on
     * whichever drawable was loaded last.
     */
    private var frameDrawable: FrameSequenceDrawable? = null


    private var bitmap: Bitmap? = null

    /**
     * Last non-null response; play clicks do nothing until it is set.
     */
    private var result: SoundIdentifyResult? = null


    override fun getContainerLayoutId(): Int {
        return R.layout.sea_fra_voice_identify_result
    }

    override fun initUi(savedInstanceState: Bundle?) {
        mAvatar = findViewById(R.id.sea_voice_iv_avatar)
        mVoicePlay = findViewById(R.id.sea_voice_iv_play)
        mVoiceWave = findViewById(R.id.sea_voice_iv_animation)

        mBackView = findViewById(R.id.sea_voice_iv_back)
        mRepeatRecord = findViewById(R.id.sea_voice_iv_repeat_record)
        mBg = findViewById(R.id.sea_voice_bg)

        mNick = findViewById(R.id.sea_voice_tv_nick)
        mVoiceType = findViewById(R.id.sea_voice_tv_type)
        mVoiceContent = findViewById(R.id.sea_voice_tv_content)
        mFinish = findViewById(R.id.sea_voice_tv_finish)

        mBubbleBestMatch = findViewById(R.id.sea_voice_best_match)

        mBubbleCharacter = findViewById(R.id.sea_voice_character)
        mBubbleSubVoice = findViewById(R.id.sea_voice_sub_voice)
        mBubbleMoved = findViewById(R.id.sea_voice_moved)

        mShowViewWrapper = findViewById(R.id.sea_voice_show_view_wrapper)

        mBackView.setOnClickListener(this)

        mFinish.setOnClickListener(this)
        mRepeatRecord.setOnClickListener(this)
        mVoicePlay.setOnClickListener(this)

        // Each bubble background is a 200 by 200 bitmap rendered from a gradient; the bubble's
        // final width is set later in fillBubble.
        mBubbleBestMatch.setBubbleImageBg(
            BitmapUtils.gradientDrawable2bitmap(
                createPurpleGradient(),
                200,
                200
            )
        )
        mBubbleCharacter.setBubbleImageBg(
            BitmapUtils.gradientDrawable2bitmap(
                createTealGradient(),
                200,
                200
            )
        )
        mBubbleSubVoice.setBubbleImageBg(
            BitmapUtils.gradientDrawable2bitmap(
                createPurpleGradient(),
                200,
                200
            )
        )
        mBubbleMoved.setBubbleImageBg(
            BitmapUtils.gradientDrawable2bitmap(
                createBlueGradient(),
                200,
                200
            )
        )

        mFinish.background = createFinishDrawable()

        mBg.background = createRainbowGradient()

        // Passing true loads the wave drawable and leaves it stopped, so the first frame shows
        // before any playback.
        loadWaveAnimation(true)

        // With no arguments the finish button keeps its layout visibility; with false it becomes
        // INVISIBLE, keeping its space in the layout.
        val arguments = arguments2
        if (arguments != null) {
            val fromRecordPage = arguments.getBoolean(fromRecordPageKey, false)
            mFinish.visibility = if (!fromRecordPage) View.INVISIBLE else View.VISIBLE
        }

    }

    override fun loadData() {
        // The page stays in the loading state until one of the callbacks runs.
        onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING)
        SeaCommonRequest.getVoiceCard(object : IDataCallBack<SoundIdentifyResult> {
            override fun onSuccess(`object`: SoundIdentifyResult?) {
                // A null success leaves the page loading and the bubble wrapper hidden, and result
                // unchanged.
                if (`object` != null) {
                    onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK)
                    result = `object`
                    bindResult(`object`)
                    mShowViewWrapper.visibility = View.VISIBLE
                }
            }

            // On failure the server message is toasted and the page switches to the network error
            // state.
            override fun onError(code: Int, message: String?) {
                CustomToast.showToast(message)
                onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR)
            }

        })
    }

    override fun onClick(v: View) {
        // Branches compare the clicked view with the stored view fields by equality.
        when (v) {
            mBackView -> {
                finish()
                operationListener?.onFinishClick()
            }
            mFinish -> {
                finish()
                operationListener?.onFinishClick()
            }
            mRepeatRecord -> {
                // The record page is pushed on top; this fragment is not finished here.
                startFragment(VoiceRecordFragment())
                operationListener?.onReIdentifyClick()
            }
            mVoicePlay -> {
                // With no result nothing happens; an empty soundUrl shows a toast and the return
                // leaves onClick itself, because apply is inline.
                result?.apply {
                    if (TextUtils.isEmpty(soundUrl)) {
                        CustomToast.showToast("播放出错")
                        return
                    }

                    togglePlay(soundUrl)
                }
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stopping after super releases playback even when the view goes away mid-sound.
        stopPlayer()
    }

    private fun createRainbowGradient(): Drawable {
        return DrawableUtil.ShapeDrawableBuilder()
            .setColors(
                intArrayOf(
                    Color.parseColor("#30B3E9"),
                    Color.parseColor("#39AAEB"),
                    Color.parseColor("#AA81FF"),
                    Color.parseColor("#1A80F5")
                )
            )
            .setOrientation(GradientDrawable.Orientation.TL_BR)
            .build()
    }

    private fun createPurpleGradient(): GradientDrawable {
        return DrawableUtil.ShapeDrawableBuilder()
            .setColors(intArrayOf(Color.parseColor("#9689FF"), Color.parseColor("#A969F1")))
            .setOrientation(GradientDrawable.Orientation.LEFT_RIGHT)
            .build()
    }

    private fun createTealGradient(): GradientDrawable {
        return DrawableUtil.ShapeDrawableBuilder()
            .setColors(intArrayOf(Color.parseColor("#03D2C5"), Color.parseColor("#00AFE5")))
            .setOrientation(GradientDrawable.Orientation.LEFT_RIGHT)
            .build()
    }

    private fun createFinishDrawable(): GradientDrawable {
        return DrawableUtil.newShapeBuilder()
            .setStrokeColor(Color.WHITE)
            .setStrokeWidth(BaseUtil.dp2px(mContext, 1f))
            .setRadius(BaseUtil.dp2px(mContext, 100f).toFloat())
            .build()
    }

    private fun createBlueGradient(): GradientDrawable {
        return DrawableUtil.ShapeDrawableBuilder()
            .setColors(intArrayOf(Color.parseColor("#41C8FF"), Color.parseColor("#1C84FB")))
            .setOrientation(GradientDrawable.Orientation.LEFT_RIGHT)
            .build()
    }

    /**
     * Does nothing when no drawable has been loaded yet or it is already stopped.
     */
    private fun stopFrameAnimation() {
        val animationDrawable = frameDrawable
        if (animationDrawable != null && animationDrawable.isRunning) {
            animationDrawable.stop()
        }
    }

    private fun stopPlayer() {
        player?.stop(true)
    }

    /**
     * Builds the player on first use; later calls reuse it, and a call while it is playing does
     * nothing.
     */
    private fun startPlay(url: String) {
        var current = player
        if (current == null) {
            current = ResumableVoicePlayer(context)
            player = current
            current.setPlayerCallBack(object : IFeedFunctionAction.IDynamicVoicePlayer.IPlayerCallBack {
                override fun onPlayStart() {
                }

                override fun onPlayPause() {

                }

                override fun onPlayStop(isManual: Boolean) {
                    stopFrameAnimation()
                    mVoicePlay.setImageResource(R.drawable.sea_voice_analyze_play)
                }

                // Completion goes through onPlayStop, so both end paths stop the wave and restore
                // the play icon.
                override fun onPlayCompletion() {
                    onPlayStop(false)
                }

                override fun onPlayProgress(currPos: Int) {

                }

                override fun onPlayError() {
                }
            })
        }

        // Reloading the wave with false starts the animation; the icon switches to pause before
        // play begins.
        if (!current.isPlaying) {
            loadWaveAnimation(false)
            mVoicePlay.setImageResource(R.drawable.sea_voice_analyze_pause)
            current.play(url)
        }

    }

    /**
     * Each call decodes the raw resource again and hands a new drawable to the lambda, which
     * replaces frameDrawable on the image view; bloop true keeps it stopped, false starts it.
     */
    private fun loadWaveAnimation(bloop: Boolean) {
        Helper.fromRawResource(
            mActivity.resources,
            R.raw.voice_play_wave
        ) { drawable ->
            frameDrawable = drawable
            mVoiceWave.setImageDrawable(frameDrawable)
            if (bloop) {
                stopFrameAnimation()
            } else {
                frameDrawable?.start()
            }
        }
    }

    private fun togglePlay(url: String) {
        // When the check returns true a toast is shown and playback is not touched.
        if (NetworkCheckUtil.checkNetworkAndToast()) {
            CustomToast.showToast("请检查网络")
            return
        }

        // No player or an idle player leads to startPlay; a playing one is stopped with
        // stop(true).
        val current = player
        if (current == null) {
            startPlay(url)
        } else {
            if (current.isPlaying) {
                stopPlayer()
            } else {
                startPlay(url)
            }
        }
    }

    /**
     * Four result fields map to the four bubbles in fixed order; moved gets a unit suffix appended
     * before display.
     */
    private fun bindResult(result: SoundIdentifyResult) {
        val bestMatch = result.matchVoice
        fillBubble(bestMatch, mBubbleBestMatch)

        val characterMatch = result.voiceCharacter
        fillBubble(characterMatch, mBubbleCharacter)

        val subVoice = result.subVoice
        fillBubble(subVoice, mBubbleSubVoice)

        val moved = result.moved + "分"
        fillBubble(moved, mBubbleMoved)
    }

    /**
     * Styles the bubble, then sizes it to its text: width is the measured text plus 20dp padding
     * on each side, and null text is shown empty but measured as three spaces.
     */
    private fun fillBubble(text: String?, layout: BubbleLayout) {
        layout.setShadowRadius(0)
        layout.setBubbleRadius(bubbleRadiusPx)
        layout.setLookLength(lookLengthPx)
        layout.setLookWidth(lookWidthPx)

        val textView = TextView(mContext)
        textView.textSize = 16f
        textView.setTextColor(getColor(R.color.white))
        textView.setTypeface(Typeface.DEFAULT_BOLD)
        textView.text = text ?: ""
        textView.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
        val dp2px = AutoSizeUtils.dp2px(mActivity, 20f)
        // Example with dp2px doubling: text measuring 100px plus 2 * 40px gives a width of 180px.
        val width = textView.paint.measureText(text ?: "   ") + 2 * dp2px
        val layoutParams = layout.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.width = width.toInt()
        // The two upper bubbles place the pointer measured back from the right edge, the other two
        // at a fixed offset from the start. With dp2px doubling, 180 - 36 - 16 - 16 gives 112 for
        // the first case, and 36 + 16 gives 52 for the second.
        if (layout == mBubbleBestMatch) {
            mBubbleBestMatch.setLookPosition(
                (width - this@VoiceAnalyzeResultFragment.bubbleRadiusPx - this@VoiceAnalyzeResultFragment.lookWidthPx - AutoSizeUtils.dp2px(
                    mContext,
                    8f
                )).toInt()
            )

        } else if (layout == mBubbleCharacter) {
            mBubbleCharacter.setLookPosition(
                (width - this@VoiceAnalyzeResultFragment.bubbleRadiusPx - this@VoiceAnalyzeResultFragment.lookWidthPx - AutoSizeUtils.dp2px(
                    mContext,
                    8f
                )).toInt()
            )
        } else if (layout == mBubbleSubVoice) {
            mBubbleSubVoice.setLookPosition(bubbleRadiusPx + lookWidthPx)
        } else if (layout == mBubbleMoved) {
            mBubbleMoved.setLookPosition(bubbleRadiusPx + lookWidthPx)
        }
        // The text view fills the bubble; every call adds another child, so repeated binds stack
        // views.
        layout.addView(textView, ViewGroup.MarginLayoutParams(-1, -1))
    }

    /**
     * Holds one listener; a later call replaces the earlier one.
     */
    fun setOperationListener(listener: IOperationListener) {
        operationListener = listener
    }

    /**
     * Lets the host react to the page closing or to a new recording being started.
     */
    interface IOperationListener {

        fun onFinishClick()

        fun onReIdentifyClick()
    }
}
