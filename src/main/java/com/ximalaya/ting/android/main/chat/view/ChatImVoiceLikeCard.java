/*
 * A chat card for a voice clip. It shows the clip's sentence and duration, plays the sound through
 * a ResumableVoicePlayer created on first use, and sends like or dislike swipes for the message
 * sender. setImTalkModel parses the message JSON into a DiyVoiceCardModel, refreshes the views and
 * halts any playback and animation left from an earlier message. Taps go through tracking aspects
 * to handleClick, and player callbacks swap the play/pause icon and start or stop a GIF. While the
 * card is attached it listens to VoiceLikeManager, so a like event can hide its like controls.
 */
package com.ximalaya.ting.android.main.chat.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.rastermill.FrameSequenceDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.manager.GifHelper;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.find.IFeedFunctionAction;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.main.chat.manager.IVoiceLikeDataListener;
import com.ximalaya.ting.android.main.chat.manager.VoiceLikeManager;
import com.ximalaya.ting.android.main.chat.model.DiyVoiceCardModel;
import com.ximalaya.ting.android.main.chat.model.ImTalkModel;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.mainchat.R;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class ChatImVoiceLikeCard extends LinearLayout implements View.OnClickListener, IFeedFunctionAction.IDynamicVoicePlayer.IPlayerCallBack, IVoiceLikeDataListener {
   /**
    * Static description of the inflate call in initView, set by the static initializer.
    */
   private static JoinPoint.StaticPart inflatePart = null;
   /**
    * Static description of onClick's execution, passed to the click aspects.
    */
   private static JoinPoint.StaticPart clickPart = null;
   protected TextView sentenceText;
   protected TextView likeText;
   protected TextView dislikeText;
   protected ImageView playIcon;
   protected FrameSequenceDrawable gifDrawable;
   protected TextView durationText;
   protected ImageView progressView;
   protected ViewGroup likeLayout;
   protected ImTalkModel talkModel;
   protected DiyVoiceCardModel voiceCard;
   protected com.ximalaya.ting.android.main.common.voice.ResumableVoicePlayer player;
   /**
    * Set when the GIF is asked to start and cleared by pausePlayback; stopGif leaves it unchanged.
    */
   protected boolean animating;

   public ChatImVoiceLikeCard(Context context) {
      super(context);
      this.initView();
   }

   public ChatImVoiceLikeCard(Context context, @Nullable AttributeSet attrs) {
      super(context, attrs);
      this.initView();
   }

   protected void initView() {
      try {
         LayoutInflater from = LayoutInflater.from(this.getContext());
         int layoutId = R.layout.chat_layout_im_voice_like_card;
         JoinPoint joinPoint = Factory.makeJP(inflatePart, this, from, Conversions.intObject(layoutId), this);
         View view = (View)LayoutInflaterAspect.getInstance().aroundInflate((new VoiceLikeCardInflateClosure(new Object[]{this, from, Conversions.intObject(layoutId), this, joinPoint})).linkClosureAndJoinPoint(4112));
         this.sentenceText = (TextView)this.findViewById(R.id.chat_im_voice_like_card_txt);
         this.likeText = (TextView)this.findViewById(R.id.chat_im_voice_like_card_like);
         this.dislikeText = (TextView)this.findViewById(R.id.chat_im_voice_like_card_dislike);
         this.playIcon = (ImageView)this.findViewById(R.id.chat_im_voice_like_card_play_iv);
         this.durationText = (TextView)this.findViewById(R.id.chat_im_voice_like_card_duration);
         ((ViewGroup)this.playIcon.getParent()).setBackground(DrawableUtil.newShapeBuilder().setColor(-1).setCornerRadius((float)BaseUtil.dp2px(this.getContext(), 100.0F)).build());
         this.progressView = (ImageView)this.findViewById(R.id.chat_im_voice_like_progress);
         this.likeLayout = (ViewGroup)this.findViewById(R.id.chat_talk_item_like_layout);
         // likeText, dislikeText and playIcon share this listener, and handleClick tells them
         // apart.
         this.likeText.setOnClickListener(this);
         this.dislikeText.setOnClickListener(this);
         this.playIcon.setOnClickListener(this);
         // The dislike button gets the same white rounded shape; likeText gets no background here.
         GradientDrawable d = DrawableUtil.newShapeBuilder().setColor(-1).setCornerRadius((float)BaseUtil.dp2px(this.getContext(), 100.0F)).build();
         this.dislikeText.setBackground(d);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }

   }

   public void setImTalkModel(ImTalkModel talkModel) {
      // Ignored when the message or its custom content is null, so the card keeps its previous
      // binding.
      if (talkModel != null && talkModel.mDiyMessageContent != null) {
         // The model is parsed once and cached on the message; a cached object of another type
         // would fail the cast below.
         if (talkModel.mDiyMessageContent.parseObject == null) {
            talkModel.mDiyMessageContent.parseObject = (new Gson()).fromJson(talkModel.mMsgContent, DiyVoiceCardModel.class);
         }

         this.voiceCard = (DiyVoiceCardModel)talkModel.mDiyMessageContent.parseObject;
         this.talkModel = talkModel;
         // The views are refreshed first, then playback and the GIF are halted, because a recycled
         // card may still be playing the previous message's clip.
         this.updateViews();
         this.pausePlayback();
         this.stopGif();
         this.setTag(R.id.framework_view_holder_data, this.talkModel);
      }
   }

   protected void updateViews() {
      if (this.talkModel != null && this.sentenceText != null) {
         if (this.voiceCard != null) {
            // A null or empty sentence hides the text view instead of leaving a blank line.
            if (TextUtils.isEmpty(this.voiceCard.sentence)) {
               this.sentenceText.setVisibility(GONE);
            } else {
               this.sentenceText.setText(this.voiceCard.sentence);
               this.sentenceText.setVisibility(VISIBLE);
            }

            // The duration is shown with a trailing double quote; for example, durationSecs 12
            // displays as 12".
            this.durationText.setText(this.voiceCard.durationSecs + "\"");
         }
      }

   }

   /**
    * The base answer is always false, so this class by itself never hides likeLayout; an override
    * decides per layer.
    */
   protected boolean shouldHideLike(int layer) {
      return false;
   }

   @Override
   protected void onAttachedToWindow() {
      super.onAttachedToWindow();
      // Paired with removeListener in onDetachedFromWindow, so like events reach the card only
      // while it is attached.
      VoiceLikeManager.getInstance().addListener(this);
   }

   @Override
   protected void onDetachedFromWindow() {
      // Playback and the GIF are halted before detaching, so a card taken off the window stops
      // playing.
      this.pausePlayback();
      this.stopGif();
      super.onDetachedFromWindow();
      VoiceLikeManager.getInstance().removeListener(this);
   }

   @Override
   public void onClick(View v) {
      try {
         // The click is reported to PluginAgent first; then LambdaViewClickAspectJ runs a closure
         // that calls handleClick with the same view and join point.
         JoinPoint joinPoint = Factory.makeJP(clickPart, this, this, v);
         PluginAgent.aspectOf().onClick(joinPoint);
         LambdaViewClickAspectJ.aspectOf().onClick((new VoiceLikeCardViewClosure(new Object[]{this, v, joinPoint})).linkClosureAndJoinPoint(69648));
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }

   }

   protected void togglePlayback() {
      // The player is created on first use and then reused, and this card receives its callbacks.
      if (this.player == null) {
         this.player = new com.ximalaya.ting.android.main.common.voice.ResumableVoicePlayer(this.getContext());
         this.player.setPlayerCallBack(this);
      }

      // A tap while playing stops the sound, and a tap while preparing marks it suspended;
      // otherwise it plays soundUrl, so voiceCard must be bound by then.
      if (this.player.isPlaying()) {
         this.player.stop(true);
      } else if (this.player.isPreparing()) {
         this.player.markSuspended();
      } else {
         this.player.play(this.voiceCard.soundUrl);
      }

   }

   protected void pausePlayback() {
      // Cleared first, even when no player has been created yet.
      this.animating = false;
      if (this.player != null) {
         if (this.player.isPlaying()) {
            this.player.stop(true);
         } else if (this.player.isPreparing()) {
            this.player.markSuspended();
         }
      }

   }

   @Override
   public void onPlayStart() {
      this.playIcon.setImageResource(R.drawable.chat_ic_im_voice_like_pause);
      this.startGif();
   }

   protected void startGif() {
      this.animating = true;
      // The first start loads the GIF from the raw resource through a callback; later starts
      // restart the loaded drawable only if it is not already running.
      if (this.gifDrawable == null) {
         GifHelper.fromRawResource(this.getResources(), R.raw.main_chat_im_card, new VoiceLikeGifLoadCallback(this));
      } else if (!this.gifDrawable.isRunning()) {
         this.gifDrawable.start();
      }

   }

   protected void stopGif() {
      // Does nothing before the GIF has loaded.
      if (this.gifDrawable != null) {
         this.gifDrawable.stop();
      }

   }

   @Override
   public void onPlayPause() {
      this.playIcon.setImageResource(R.drawable.chat_ic_im_voice_like_play);
      this.stopGif();
   }

   @Override
   public void onPlayStop(boolean finished) {
      // Stop, error, completion and pause all restore the play icon and stop the GIF, whether or
      // not the clip finished.
      this.playIcon.setImageResource(R.drawable.chat_ic_im_voice_like_play);
      this.stopGif();
   }

   @Override
   public void onPlayProgress(int duration) {
   }

   @Override
   public void onPlayError() {
      this.playIcon.setImageResource(R.drawable.chat_ic_im_voice_like_play);
      this.stopGif();
   }

   @Override
   public void onPlayCompletion() {
      this.playIcon.setImageResource(R.drawable.chat_ic_im_voice_like_play);
      this.stopGif();
   }

   @Override
   public void onVoiceLiked(long uid, int layer) {
      // Hides the like controls only for a like on this message's sender, and only when
      // shouldHideLike accepts its layer.
      if (this.talkModel != null && uid == this.talkModel.mSenderId && this.shouldHideLike(layer)) {
         if (this.likeLayout != null) {
            this.likeLayout.setVisibility(GONE);
         }
      }

   }

   protected void swipeVoice(boolean like) {
      // Needs a bound talkModel; VoiceLikeCallback, which holds this card, handles the result.
      MainPageRegistry.getInstance().getMainFunc().swipeSound(this.talkModel.mSenderId, like, new VoiceLikeCallback(this));
   }

   static {
      // Must run before the first instance is built, since initView and onClick read these
      // join-point parts.
      initAspectPoints();
   }

   /**
    * Performs the actual inflate for the aspect's closure; with a non-null root the layout is
    * attached to the card and root is returned.
    */
   static final View inflateLayout(ChatImVoiceLikeCard card, LayoutInflater inflater, int resource, ViewGroup root, JoinPoint joinPoint) {
      return inflater.inflate(resource, root);
   }

   static final void handleClick(ChatImVoiceLikeCard card, View view, JoinPoint joinPoint) {
      // Proceeds only when OneClickHelper accepts the click; otherwise the tap is dropped.
      if (OneClickHelper.getInstance().onClick(view)) {
         if (view == card.playIcon) {
            card.togglePlayback();
         } else if (view == card.likeText) {
            card.swipeVoice(true);
         } else if (view == card.dislikeText) {
            card.swipeVoice(false);
         }

      }
   }

   private static void initAspectPoints() {
      Factory factory = new Factory("ChatImVoiceLikeCard.java", ChatImVoiceLikeCard.class);
      inflatePart = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "", "android.view.View"), 91);
      clickPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.chat.view.ChatImVoiceLikeCard", "android.view.View", "v", "", "void"), 127);
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // T is inferred as RuntimeException at the call site and the cast is erased, so the original
      // throwable propagates unchanged while callers can still write throw rethrow(...).
      throw (T)thrown;
   }
}
