/*
 * Shows one voice post in a dynamic list, plays its audio through a single shared player, and
 * animates a play indicator and a like icon. The nested VoicePlayManager singleton owns one
 * ResumableVoicePlayer and a map from sound URL to listener. Tapping the play area asks the
 * manager to play, then registers a listener for that URL. The player's callbacks flip that
 * listener's item between Playing and Stop. A playing item that is hidden or detached asks the
 * manager to stop its URL.
 */
package com.ximalaya.ting.android.main.common.view.dynamic

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.support.rastermill.FrameSequenceDrawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.ximalaya.ting.android.framework.BaseApplication
import com.ximalaya.ting.android.framework.manager.GifHelper
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.find.IFeedFunctionAction
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator
import com.ximalaya.ting.android.main.common.R
import com.ximalaya.ting.android.main.common.voice.ResumableVoicePlayer
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry

import java.util.concurrent.ConcurrentHashMap

open class VoiceChooseContainer : DynamicListItemContainer {

    enum class VoiceState {
        Playing, Stop
    }

    /**
     * Changed only by this item's registered listener, never directly by a tap. It decides whether
     * a tap starts or stops playback, and whether hiding or detaching must stop audio.
     */
    private var mCurVoiceState = VoiceState.Stop

    private lateinit var mVoiceWrapper: FrameLayout
    private lateinit var mVoiceTitle: TextView

    private lateinit var mVoicePlayAnimationWrapper: FrameLayout
    private lateinit var mVoicePlayAnimation: ImageView
    private lateinit var mVoiceDuration: TextView

    private lateinit var mVoiceLike: ImageView

    interface VoicePlayListener {
        fun play()
        fun stop()
    }

    /**
     * Shared by every item, so only one voice plays at a time. mCurSoundUrl, the URL last handed
     * to the player, is the key every callback uses to find the listener to notify.
     */
    object VoicePlayManager : IFeedFunctionAction.IDynamicVoicePlayer.IPlayerCallBack {

        var mCurSoundUrl = ""

        /**
         * Built on first use with the application context, and registers this object as its
         * callback so the overrides below receive player events.
         */
        val mVoicePlayer: ResumableVoicePlayer by lazy {
            ResumableVoicePlayer(BaseApplication.getMyApplicationContext()).also {
                it.setPlayerCallBack(this@VoicePlayManager)
            }
        }

        private val mVoiceListenerMap = ConcurrentHashMap<String, VoicePlayListener>()

        /**
         * The first listener for a URL wins. A later add with the same URL is ignored until the
         * first is removed, so two items sharing a URL get callbacks only for the first.
         */
        fun addVoicePlayListener(soundUrl: String, voicePlayListener: VoicePlayListener) {
            if (!mVoiceListenerMap.containsKey(soundUrl)) {
                mVoiceListenerMap[soundUrl] = voicePlayListener
            }
        }

        fun removeVoicePlayListener(soundUrl: String) {
            if (mVoiceListenerMap.containsKey(soundUrl)) {
                mVoiceListenerMap.remove(soundUrl)
            }
        }

        /**
         * Current playback is stopped first. Play then runs when nothing has played yet, the URL
         * differs, or it is the same URL and the player reports not playing. Example: with "a"
         * current, a request for "b" sets mCurSoundUrl to "b" and plays it.
         */
        fun startPlayVoice(soundUrl: String) {
            mVoicePlayer.stop(true)
            if (mCurSoundUrl.isBlank() || !soundUrl.contentEquals(mCurSoundUrl) || soundUrl.contentEquals(
                    mCurSoundUrl)
                && !mVoicePlayer.isPlaying) {
                mCurSoundUrl = soundUrl
                mVoicePlayer.play(soundUrl)
            }
        }

        /**
         * Only the current URL is stopped, so an item whose sound was already replaced cannot stop
         * another item's playback.
         */
        fun stopPlayVoice(soundUrl: String) {
            if (soundUrl.contentEquals(mCurSoundUrl)) {
                mVoicePlayer.stop(true)
            }
        }

        override fun onPlayError() {
            // Tells the current URL's listener to stop, then drops it.
            mVoiceListenerMap[mCurSoundUrl]?.stop()
            removeVoicePlayListener(mCurSoundUrl)
        }

        /**
         * Every registered listener is notified. The current URL's listener goes to Playing and
         * all others stop. The stop() listeners created in onClick remove themselves during this
         * loop, which ConcurrentHashMap iteration tolerates. Example: with map {a, b} and current
         * b, a stops and leaves the map, and b plays.
         */
        override fun onPlayStart() {
            mVoiceListenerMap.forEach { (t, u) ->
                if (t != mCurSoundUrl) {
                    u.stop()
                } else {
                    u.play()
                }
            }
        }

        /**
         * Whether playback completed is ignored; the current URL's item is reset either way.
         */
        override fun onPlayStop(isComplete: Boolean) {
            if (mVoiceListenerMap.containsKey(mCurSoundUrl)) {
                mVoiceListenerMap[mCurSoundUrl]?.stop()
            }
        }

        override fun onPlayCompletion() {
            if (mVoiceListenerMap.containsKey(mCurSoundUrl)) {
                mVoiceListenerMap[mCurSoundUrl]?.stop()
            }
        }

        /**
         * Pause and progress events do not change any item's state.
         */
        override fun onPlayPause() {

        }

        override fun onPlayProgress(currentPosition: Int) {

        }
    }

    /**
     * Loaded on the first play animation and reused afterwards.
     */
    private var mFrameSequenceDrawable: FrameSequenceDrawable? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    /**
     * The three children and the root share this view as click listener; onClick tells them apart
     * by identity.
     */
    override fun initViews() {
        mVoiceWrapper = findViewById(R.id.main_item_dynamic_wrapper)
        mVoiceTitle = findViewById(R.id.main_item_dynamic_title)

        mVoicePlayAnimationWrapper = findViewById(R.id.main_item_dynamic_voice_play_wrapper)
        mVoicePlayAnimation = findViewById(R.id.main_item_dynamic_voice_progress)
        mVoiceDuration = findViewById(R.id.main_item_dynamic_voice_duration)

        mVoiceLike = findViewById(R.id.main_item_dynamic_voice_like)

        mVoiceWrapper.setOnClickListener(this)
        mVoicePlayAnimationWrapper.setOnClickListener(this)
        mVoiceLike.setOnClickListener(this)
        setOnClickListener(this)
    }

    override fun updateViewByData() {
        super.updateViewByData()

        // The title is a fixed literal and does not come from mDetailContent.
        mVoiceTitle.text = "[活动] 我参加了因为声音邂逅你活动，请给我的声音比个心助我上榜呀~"

        // The duration is followed by a double-quote mark, so 15 shows as 15".
        mVoiceDuration.text = "${mDetailContent.mVoiceAudioNode.duration}\""
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)

        // stopPlayVoice also checks that this URL is still current. The resulting stop callback is
        // what resets mCurVoiceState.
        if (mCurVoiceState == VoiceState.Playing && visibility != VISIBLE) {
            VoicePlayManager.stopPlayVoice(mDetailContent.mVoiceAudioNode.originUrl)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Stops audio when a playing item leaves the window, so sound does not continue without
        // its indicator.
        if (mCurVoiceState == VoiceState.Playing) {
            VoicePlayManager.stopPlayVoice(mDetailContent.mVoiceAudioNode.originUrl)
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            mVoiceWrapper -> {
                // jumpFragmentCreated runs on the new detail fragment before navigation starts.
                val fragment = MainPageRegistry.getInstance().mainPage.newDynamicContentFragment(mDetailContent.id)
                jumpFragmentCreated(fragment)

                FragmentNavigator.startFragmentNoAnim(fragment)
            }

            mVoicePlayAnimationWrapper -> {
                // When Playing, only a stop request is sent; state changes when the player reports
                // it.
                if (mCurVoiceState == VoiceState.Playing) {
                    VoicePlayManager.stopPlayVoice(mDetailContent.mVoiceAudioNode.originUrl)
                } else {
                    VoicePlayManager.startPlayVoice(mDetailContent.mVoiceAudioNode.originUrl)
                    // Registered after the play request. If a listener for this URL is still
                    // present, this one is discarded.
                    VoicePlayManager.addVoicePlayListener(mDetailContent.mVoiceAudioNode.originUrl,
                        object : VoicePlayListener {
                            // Captured at creation, so removal uses the URL the listener was
                            // registered under even if mDetailContent is later rebound.
                            private val mSoundUrl = mDetailContent.mVoiceAudioNode.originUrl

                            override fun play() {
                                mCurVoiceState = VoiceState.Playing
                                showVoicePlayAnimation()
                            }

                            override fun stop() {
                                mCurVoiceState = VoiceState.Stop
                                hideVoicePlayAnimation()
                                VoicePlayManager.removeVoicePlayListener(
                                    mSoundUrl
                                )
                            }
                        }
                    )
                }
            }

            mVoiceLike -> {
                // Only runs the animation; clickLike is not called.
                showLikeAnimation()
            }

            else -> super.onClick(v)
        }
    }

    private fun clickLike() {
    }

    /**
     * Swaps in the selected icon, then fades it in while scaling from 10% to full size, all over
     * 300 ms.
     */
    private fun showLikeAnimation() {
        mVoiceLike.setImageResource(R.drawable.main_ic_dynamic_voice_like_selected)
        val alpha = ObjectAnimator.ofFloat(mVoiceLike, "alpha", 0f, 1f)
        val scaleX = ObjectAnimator.ofFloat(mVoiceLike, "scaleX", 0.1f, 1f)
        val scaleY = ObjectAnimator.ofFloat(mVoiceLike, "scaleY", 0.1f, 1f)

        val animatorSet = AnimatorSet()
        animatorSet.duration = 300
        animatorSet.interpolator = AccelerateDecelerateInterpolator()
        animatorSet.play(alpha).with(scaleX).with(scaleY)

        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })

        animatorSet.start()
    }

    fun showVoicePlayAnimation() {
        // The first call loads the raw animation asynchronously through GifHelper and starts it in
        // the callback. Later calls reattach the cached drawable and restart it only if it is
        // stopped.
        if (mFrameSequenceDrawable == null) {
            GifHelper.fromRawResource(
                resources, R.raw.main_chat_im_card, object : GifHelper.LoadCallback {
                    override fun onLoaded(drawable: FrameSequenceDrawable?) {
                        mFrameSequenceDrawable = drawable
                        drawable?.let {
                            mVoicePlayAnimation.setImageDrawable(it)
                            it.start()
                        }
                    }
                }
            )
        } else {
            mVoicePlayAnimation.setImageDrawable(mFrameSequenceDrawable)
            if (!mFrameSequenceDrawable!!.isRunning) {
                mFrameSequenceDrawable!!.start()
            }
        }
    }

    fun hideVoicePlayAnimation() {
        // Does nothing if the animation never loaded. Otherwise it stops the animation and shows
        // the static progress icon.
        mFrameSequenceDrawable?.run {
            this.stop()
            mVoicePlayAnimation.setImageResource(R.drawable.main_chat_ic_im_voice_like_progress)
        }
    }

    /**
     * This layout must contain every view id looked up in initViews.
     */
    override fun getContentViewLayoutId(): Int {
        return R.layout.main_item_dynamic_list_type_voice_choose
    }
}
