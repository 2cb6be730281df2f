/*
 * A chat message view for a question with selectable options. It inflates its own layout, binds an
 * ImTalkModel whose JSON content is parsed into a TacitQuestionAskModel, and shows the topic text
 * above a vertical RecyclerView of options. Binding caches the parsed model on the message;
 * refreshQuestion then pushes the message id, the options and the selected id into
 * TacitQuestionOptionAdapter. Inflation goes through LayoutInflaterAspect, using a closure that
 * calls inflateLayout.
 */
package com.ximalaya.ting.android.main.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.main.chat.adapter.TacitQuestionOptionAdapter;
import com.ximalaya.ting.android.main.chat.model.ImTalkModel;
import com.ximalaya.ting.android.main.chat.model.TacitQuestionAskModel;
import com.ximalaya.ting.android.mainchat.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class ChatImTacitQuestion extends LinearLayout {
   /**
    * Static description of the inflate call, filled by the static initializer before any instance
    * exists.
    */
   private static JoinPoint.StaticPart inflatePart = null;
   public LinearLayout questionLayout;
   public TextView questionText;
   public RecyclerView optionList;
   public TacitQuestionOptionAdapter optionAdapter;
   protected ImTalkModel talkModel;
   protected TacitQuestionAskModel askModel;

   public ChatImTacitQuestion(Context context) {
      super(context);
      this.initView();
   }

   public ChatImTacitQuestion(Context context, @Nullable AttributeSet attrs) {
      super(context, attrs);
      this.initView();
   }

   /**
    * Only forwards the value to the adapter; nothing else on this view changes.
    */
   public void selectOption(int type) {
      if (this.optionAdapter != null) {
         this.optionAdapter.setType(type);
      }

   }

   public void bindTalkModel(ImTalkModel talkModel, String defaultAvatarUrl, String otherAvatar) {
      // A null message, or one without custom content, is ignored, and any earlier binding stays
      // in place.
      if (talkModel != null && talkModel.mDiyMessageContent != null) {
         // The model is parsed once and cached on the message, so rebinding a recycled view to the
         // same message skips Gson; a cached object of another type would fail the cast below.
         if (talkModel.mDiyMessageContent.parseObject == null) {
            talkModel.mDiyMessageContent.parseObject = (new Gson()).fromJson(talkModel.mMsgContent, TacitQuestionAskModel.class);
         }

         this.askModel = (TacitQuestionAskModel)talkModel.mDiyMessageContent.parseObject;
         this.talkModel = talkModel;
         this.optionAdapter.setAvatarUrls(defaultAvatarUrl, otherAvatar, false);
         this.refreshQuestion();
         // Stores the bound message on the view under the shared view-holder data key.
         this.setTag(R.id.framework_view_holder_data, this.talkModel);
      }
   }

   protected void refreshQuestion() {
      if (this.talkModel != null && this.askModel != null) {
         this.questionText.setText(this.askModel.topicDesc);
         // The message id is passed as a string; for example, mMsgId 42 is passed as "42".
         this.optionAdapter.updateOptionsWithSelection(String.valueOf(this.talkModel.mMsgId), this.askModel.options, this.askModel.selectedOptionId);
      }

   }

   protected void initView() {
      try {
         LayoutInflater from = LayoutInflater.from(this.getContext());
         int layoutId = R.layout.chat_layout_im_tacit_question;
         // aroundInflate receives a closure that carries these same arguments and calls
         // inflateLayout with them.
         JoinPoint joinPoint = Factory.makeJP(inflatePart, this, from, Conversions.intObject(layoutId), this);
         // Inflating with this view as root attaches the layout's children to it, which is why the
         // findViewById calls below search this view.
         View view = (View)LayoutInflaterAspect.getInstance().aroundInflate((new TacitQuestionInflateClosure(new Object[]{this, from, Conversions.intObject(layoutId), this, joinPoint})).linkClosureAndJoinPoint(4112));
         this.questionLayout = (LinearLayout)this.findViewById(R.id.ll_question);
         this.questionText = (TextView)this.findViewById(R.id.tv_question);
         this.optionList = (RecyclerView)this.findViewById(R.id.rc_question_options);
         this.optionList.setLayoutManager(new LinearLayoutManager(this.getContext()));
         // The check listener holds this view so that option taps can reach it.
         this.optionAdapter = new TacitQuestionOptionAdapter(this.getContext(), 2, new TacitQuestionCheckListener(this));
         this.optionList.setAdapter(this.optionAdapter);
         this.optionList.addItemDecoration(new TacitQuestionOptionAdapter.TopSpacingItemDecoration());
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }

   }

   static {
      // Must run before the first instance is built, because initView reads inflatePart.
      initAspectPoints();
   }

   /**
    * Performs the actual inflate for the aspect's closure; inflate(resource, root) with a non-null
    * root attaches the result to root and returns root.
    */
   static final View inflateLayout(ChatImTacitQuestion question, LayoutInflater inflater, int resource, ViewGroup root, JoinPoint joinPoint) {
      return inflater.inflate(resource, root);
   }

   private static void initAspectPoints() {
      Factory factory = new Factory("ChatImTacitQuestion.java", ChatImTacitQuestion.class);
      inflatePart = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "", "android.view.View"), 56);
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // T is inferred as RuntimeException at the call site and the cast is erased, so the original
      // throwable, checked or not, propagates unchanged; the return type lets callers write throw
      // rethrow(...).
      throw (T)thrown;
   }
}
