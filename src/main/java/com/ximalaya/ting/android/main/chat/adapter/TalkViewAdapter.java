/*
 * Renders a one-to-one chat in a RecyclerView. Each ImTalkModel in a shared list is mapped to a
 * view type by its message kind and by whether the sender is the logged-in user, then inflated
 * into a matching layout and bound with text, pictures, voice state, send status and click
 * handlers. The list given to the constructor is kept by reference and changed in place by the
 * add, append, prepend and remove methods. Those methods also insert or drop synthetic time-label
 * entries when neighbouring messages are at least 600000 ms (ten minutes) apart, and then refresh
 * the whole list. The type constants, the holder's view lookups, the inflated layouts and the
 * binding switch must stay in step.
 */
package com.ximalaya.ting.android.main.chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.common.personalinfo.HomeData;
import com.ximalaya.ting.android.host.common.personalinfo.PersonCenterData;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.host.util.common.TimeHelper;
import com.ximalaya.ting.android.im.xchat.model.IMMessage;
import com.ximalaya.ting.android.im.dramero.model.msgcontent.PicMsgContent;
import com.ximalaya.ting.android.main.chat.fragment.TalkViewFragment;
import com.ximalaya.ting.android.main.chat.manager.ChatTextManager;
import com.ximalaya.ting.android.main.chat.model.DiyGoForIConchModel;
import com.ximalaya.ting.android.main.chat.model.DiyMessageContent;
import com.ximalaya.ting.android.main.chat.model.ImTalkModel;
import com.ximalaya.ting.android.main.chat.view.ChatImTacitQuestion;
import com.ximalaya.ting.android.main.chat.view.ChatImVoiceLikeCard;
import com.ximalaya.ting.android.main.common.utils.SeaTextUtil;
import com.ximalaya.ting.android.main.chatutil.ChatImageUtil;
import com.ximalaya.ting.android.mainchat.R;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class TalkViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType. They are final ints set from constants, so they
     * count as constant expressions and can be used as switch case labels, including in the inner
     * holder class. Each must stay distinct.
     */
    private final int TYPE_UNKNOWN = 0;
    private final int TYPE_TEXT_MINE = 1;
    private final int TYPE_TEXT_OTHER = 2;
    private final int TYPE_PIC_MINE = 3;
    private final int TYPE_PIC_OTHER = 4;
    private final int TYPE_VOICE_MINE = 5;
    private final int TYPE_VOICE_OTHER = 6;
    private final int TYPE_GREET_MINE = 7;
    private final int TYPE_GREET_OTHER = 8;
    private final int TYPE_TIME_LABEL = 9;
    private final int TYPE_TEXT_MIDDLE = 10;
    private final int TYPE_VOICE_LIKE_MINE = 11;
    private final int TYPE_VOICE_LIKE_OTHER = 12;
    private final int TYPE_LIKE_CARD_MINE = 13;
    private final int TYPE_LIKE_CARD_OTHER = 14;
    private final int TYPE_TACIT_MINE = 15;
    private final int TYPE_TACIT_OTHER = 16;
    /**
     * Custom message type 6 maps here. These types reuse the plain text layouts and ids, but
     * onBindViewHolder formats them through ChatTextManager and attaches no click handlers.
     */
    private final int TYPE_TEXT_MINE_ALT = 17;
    private final int TYPE_TEXT_OTHER_ALT = 18;
    private final int TYPE_CONCH_MINE = 19;
    private final int TYPE_CONCH_OTHER = 20;

    /**
     * One holder class serves every view type. The constructor looks up only the views present in
     * that type's layout, so every other field stays null, and binding code must touch only the
     * fields filled for its type.
     */
    public class TalkViewHolder extends RecyclerView.ViewHolder{
        public ImageView placeholderIcon;
        public ImageView avatarView;
        public TextView titleView;
        public TextView contentView;
        public ImageView coverView;
        public ChatImTacitQuestion tacitQuestionView;
        public ChatImVoiceLikeCard likeCardView; //语音喜欢模块
        public TextView greetOtherView; //招呼
        public TextView greetMineView; //招呼
        public TextView timeLabelView; //时间标签
        public TextView voiceDurationView;
        public ImageView voicePlayView;
        public ImageView voiceRedDotView;
        public ProgressBar sendProgressView;
        public ImageView sendFailView;
        public ImageView picContentView;
        public TextView nonSupportView;

        public TalkViewHolder(View itemView, int viewType) {
            super(itemView);
            // Each case must use ids that exist in the layout onCreateViewHolder inflates for the
            // same type. findViewById returns null otherwise, and the later bind would fail on
            // that field.
            switch (viewType) {
                case TYPE_TEXT_MINE:
                case TYPE_TEXT_MINE_ALT:
                    contentView = itemView.findViewById(R.id.chat_tv_content_mine);
                    sendProgressView = itemView.findViewById(R.id.chat_send_progress);
                    sendFailView = itemView.findViewById(R.id.chat_iv_send_fail);
                    break;
                case TYPE_TEXT_OTHER:
                case TYPE_TEXT_OTHER_ALT:
                    avatarView = itemView.findViewById(R.id.chat_iv_avatar_other);
                    contentView = itemView.findViewById(R.id.chat_tv_content_other);
                    break;
                case TYPE_TEXT_MIDDLE:
                    timeLabelView = itemView.findViewById(R.id.chat_time_label);
                    break;
                // The mine and other conch layouts are both read with the other-side avatar id.
                // onBindViewHolder null-checks avatarView for these types, so a layout without
                // that id still binds.
                case TYPE_CONCH_MINE:
                case TYPE_CONCH_OTHER:
                    avatarView = itemView.findViewById(R.id.chat_iv_avatar_other);
                    titleView = itemView.findViewById(R.id.chat_go_for_conch_tv_title);
                    contentView = itemView.findViewById(R.id.chat_go_for_conch_tv_content);
                    coverView = itemView.findViewById(R.id.chat_go_for_conch_iv_cover);
                    break;
                case TYPE_PIC_MINE:
                    picContentView = itemView.findViewById(R.id.chat_pic_content);
                    sendProgressView = itemView.findViewById(R.id.chat_send_progress);
                    sendFailView = itemView.findViewById(R.id.chat_iv_send_fail);
                    break;
                case TYPE_PIC_OTHER:
                    avatarView = itemView.findViewById(R.id.chat_iv_avatar_other);
                    picContentView = itemView.findViewById(R.id.chat_pic_content);
                    break;
                case TYPE_VOICE_MINE:
                    avatarView = itemView.findViewById(R.id.chat_iv_avatar);
                    voiceDurationView = itemView.findViewById(R.id.chat_tv_voice_content);
                    voicePlayView = itemView.findViewById(R.id.chat_iv_voice_play);
                    sendProgressView = itemView.findViewById(R.id.chat_send_progress);
                    sendFailView = itemView.findViewById(R.id.chat_iv_send_fail);
                    break;
                case TYPE_VOICE_OTHER:
                    avatarView = itemView.findViewById(R.id.chat_iv_avatar);
                    voiceDurationView = itemView.findViewById(R.id.chat_tv_voice_content);
                    voicePlayView = itemView.findViewById(R.id.chat_iv_voice_play);
                    voiceRedDotView = itemView.findViewById(R.id.chat_iv_voice_red_dot);
                    break;
                case TYPE_GREET_MINE:
                // Voice-like messages reuse the greeting views, and onBindViewHolder binds them
                // with the same greeting code.
                case TYPE_VOICE_LIKE_MINE:
                    greetMineView = itemView.findViewById(R.id.chat_tv_greet_mine);
                    break;
                case TYPE_GREET_OTHER:
                case TYPE_VOICE_LIKE_OTHER:
                    avatarView = itemView.findViewById(R.id.chat_iv_avatar_other);
                    greetOtherView = itemView.findViewById(R.id.chat_tv_greet_other);
                    break;

                case TYPE_TIME_LABEL:
                    timeLabelView = itemView.findViewById(R.id.chat_time_label);
                    break;
                // The unknown-message layout is also the target for any message kind or custom
                // type that getItemViewType does not recognise.
                case TYPE_UNKNOWN:
                    avatarView = itemView.findViewById(R.id.chat_iv_avatar);
                    nonSupportView = itemView.findViewById(R.id.chat_tv_nonsupport);
                    break;
                case TYPE_LIKE_CARD_MINE:
                case TYPE_LIKE_CARD_OTHER:
                    avatarView = itemView.findViewById(R.id.chat_iv_avatar_other);
                    likeCardView = itemView.findViewById(R.id.chat_im_item_like_card);
                    break;
                case TYPE_TACIT_MINE:
                case TYPE_TACIT_OTHER:
                    avatarView = itemView.findViewById(R.id.chat_iv_avatar_other);
                    tacitQuestionView = itemView.findViewById(R.id.chat_im_item_tacit_question);
                    break;
            }
        }
    }

    /**
     * Callbacks for user actions on a chat item. Each receives the model and the adapter position
     * captured when the item was bound.
     */
    public interface ClickListener {
        void onAvatarClick(ImTalkModel model, int position);

        void onContentLongClick(ImTalkModel model, int position);

        void onImageClick(ImTalkModel model, int position);

        void onImageDisplayed(ImTalkModel model, int position);

        void onImageLongClick(ImTalkModel model, int position);

        void onSendFailIvClick(ImTalkModel model, int position);

        void onVoiceMsgClick(ImTalkModel model, int position);
    }

    Context context;
    ClickListener listener;
    /**
     * This is the caller's list itself, not a copy, so every mutator here changes the caller's
     * data. getItemCount treats null as empty.
     */
    private List<ImTalkModel> messages;
    /**
     * Read once at construction from the logged-in account. Every mine/other decision compares a
     * message's mSenderId with this value.
     */
    private final long myUserId;
    private final long chatId;
    /**
     * The other party's avatar. It is shown in every avatar view, unknown-message items included;
     * setAvatarUrl replaces it and rebinds all items.
     */
    private String avatarUrl;
    /**
     * Taken from HomeData at construction, or "" when there is no data. The tacit-question binding
     * fills it from the user's small logo when it is still empty and keeps that value for later
     * binds.
     */
    private String myAvatarUrl;
    private int defaultAvatarRes;

    public TalkViewAdapter(Context context, long userId, String avatarUrl, List<ImTalkModel> messages) {
        this.context = context;
        this.messages = messages;
        myUserId = UserInfoMannage.getUid();
        chatId = userId;
        this.avatarUrl = avatarUrl;
        // The cast assumes HomeData holds a PersonCenterData whenever its data is non-null.
        myAvatarUrl = HomeData.getInstance().getData() != null ? ((PersonCenterData) HomeData.getInstance().getData()).avatar : "";
        defaultAvatarRes = R.drawable.main_admin_avatar_default;
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Time labels are checked first because label entries are created bare, with only
        // isTimeLabel and mTime set. After that the choice comes from mMsgType, and custom type 7
        // is split further by its custom content type. For example, mMsgType 7 with custom type 3
        // from another user gives TYPE_LIKE_CARD_OTHER. Custom type 100 gives TYPE_TEXT_MIDDLE
        // whatever the sender. A null custom content, or a custom type such as 4, falls through to
        // TYPE_UNKNOWN.
        ImTalkModel message = messages.get(position);
        if (message.isTimeLabel) {
            return TYPE_TIME_LABEL;
        }
        // 1 文本，2 图片，3 语音，7 自定义
        if (message.mMsgType == 1) {
            return message.mSenderId == myUserId ? TYPE_TEXT_MINE : TYPE_TEXT_OTHER;
        } else if (message.mMsgType == 2) {
            return message.mSenderId == myUserId ? TYPE_PIC_MINE : TYPE_PIC_OTHER;
        } else if (message.mMsgType == 3) {
            return message.mSenderId == myUserId ? TYPE_VOICE_MINE : TYPE_VOICE_OTHER;
        } else if (message.mMsgType == 7) {
            DiyMessageContent diyContent = message.mDiyMessageContent; //判断自定义消息
            if (diyContent != null) {
                if (diyContent.type == 1) {
                    return message.mSenderId == myUserId ? TYPE_GREET_MINE : TYPE_GREET_OTHER;
                } else if (diyContent.type == 100) {
                    return TYPE_TEXT_MIDDLE;
                } else if (diyContent.type == 2) {
                    return message.mSenderId == myUserId ? TYPE_VOICE_LIKE_MINE : TYPE_VOICE_LIKE_OTHER;
                } else if (diyContent.type == 3) {
                    return message.mSenderId == myUserId ? TYPE_LIKE_CARD_MINE : TYPE_LIKE_CARD_OTHER;
                } else if (diyContent.type == 5) {
                    return message.mSenderId == myUserId ? TYPE_TACIT_MINE : TYPE_TACIT_OTHER;
                } else if (diyContent.type == 6) {
                    return message.mSenderId == myUserId ? TYPE_TEXT_MINE_ALT : TYPE_TEXT_OTHER_ALT;
                } else if (diyContent.type == 7) {
                    return message.mSenderId == myUserId ? TYPE_CONCH_MINE : TYPE_CONCH_OTHER;
                }
            }
        }
        return TYPE_UNKNOWN;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        switch (viewType) {
            case TYPE_UNKNOWN:
                itemView = LayoutInflater.from(context).inflate(R.layout.chat_item_unknow_msg, parent, false);
                break;
            case TYPE_TEXT_MINE:
            case TYPE_TEXT_MINE_ALT:
                itemView = LayoutInflater.from(context).inflate(R.layout.chat_item_text_mine, parent, false);
                break;
            case TYPE_TEXT_OTHER:
            case TYPE_TEXT_OTHER_ALT:
                itemView = LayoutInflater.from(context).inflate(R.layout.chat_item_text_other, parent, false);
                break;
            case TYPE_TEXT_MIDDLE:
                itemView = LayoutInflater.from(context).inflate(R.layout.chat_item_text_middle, parent, false);
                // The middle-text layout reuses the time-label id. Its rounded light background,
                // with a 6dp radius, is built in code each time a holder is inflated.
                itemView.findViewById(R.id.chat_time_label).setBackground(DrawableUtil.newShapeBuilder().setCornerRadius((float) BaseUtil.dp2px(context, 6.0F)).setColor(Color.parseColor("#f6f6f6")).build());
                break;
            case TYPE_CONCH_MINE:
                itemView = LayoutInflater.from(context).inflate(R.layout.chat_item_go_for_conch_mine, parent, false);
                break;
            case TYPE_CONCH_OTHER:
                itemView = LayoutInflater.from(context).inflate(R.layout.chat_item_go_for_conch_other, parent, false);
                break;
            case TYPE_PIC_MINE:
                itemView = LayoutInflater.from(context).inflate(R.layout.chat_item_pic_mine, parent, false);
                break;
            case TYPE_PIC_OTHER:
                itemView = LayoutInflater.from(context).inflate(R.layout.chat_item_pic_other, parent, false);
                break;
            case TYPE_VOICE_MINE:
                itemView = LayoutInflater.from(context).inflate(R.layout.chat_item_voice_mine, parent, false);
                break;
            case TYPE_VOICE_OTHER:
                itemView = LayoutInflater.from(context).inflate(R.layout.chat_item_voice_other, parent, false);
                break;
            case TYPE_GREET_MINE:
                itemView = LayoutInflater.from(context).inflate(R.layout.chat_item_greet_mine, parent, false);
                break;
            case TYPE_GREET_OTHER:
                itemView = LayoutInflater.from(context).inflate(R.layout.chat_item_greet_other, parent, false);
                break;
            case TYPE_TIME_LABEL:
                itemView = LayoutInflater.from(context).inflate(R.layout.chat_item_time_label, parent, false);
                break;
            case TYPE_VOICE_LIKE_MINE:
                itemView = LayoutInflater.from(context).inflate(R.layout.chat_item_voice_like_mine, parent, false);
                break;
            case TYPE_VOICE_LIKE_OTHER:
                itemView = LayoutInflater.from(context).inflate(R.layout.chat_item_voice_like_other, parent, false);
                break;
            case TYPE_LIKE_CARD_MINE:
                itemView = LayoutInflater.from(context).inflate(R.layout.chat_item_voice_like_card_mine, parent, false);
                break;
            case TYPE_LIKE_CARD_OTHER:
                itemView = LayoutInflater.from(context).inflate(R.layout.chat_item_voice_like_card_other, parent, false);
                break;
            case TYPE_TACIT_MINE:
                itemView = LayoutInflater.from(context).inflate(R.layout.chat_item_tacit_question_mine, parent, false);
                break;
            case TYPE_TACIT_OTHER:
                itemView = LayoutInflater.from(context).inflate(R.layout.chat_item_tacit_question_other, parent, false);
                break;
            default:
                // Only ids outside the declared constants reach this branch. The holder
                // constructor then looks up nothing, and binding also does nothing for such a
                // type.
                itemView = new TextView(context);
                break;
        }
        return new TalkViewHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder always builds a TalkViewHolder. The type is
        // worked out again from the current list entry, which picks the same branch as at creation
        // as long as the entry still maps to the same type.
        final ImTalkModel message = messages.get(position);
        TalkViewHolder holder = (TalkViewHolder) viewHolder;
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case TYPE_UNKNOWN: {
                ImageManager.from(context).displayImage(holder.avatarView, avatarUrl, defaultAvatarRes);
                // Fixed notice text shown for every item bound as TYPE_UNKNOWN, next to the other
                // party's avatar.
                holder.nonSupportView.setText("\u8fd9\u662f\u4e00\u6761\u65b0\u7c7b\u578b\u6d88\u606f\uff0c\u8bf7\u5347\u7ea7\u6700\u65b0\u7248\u672c\u67e5\u770b\u3002");
                holder.avatarView.setOnClickListener(new UnknownMsgAvatarClickListener(this, message, position));
                break;
            }
            case TYPE_TEXT_MINE: {
                // Integer division runs first: a 1080px screen gives 360*2 = 720px, and a 1000px
                // screen gives 333*2 = 666px.
                holder.contentView.setMaxWidth(BaseUtil.getScreenWidth(context) / 3 * 2);
                // Links are formatted before emoji are replaced with images, and the result is set
                // with link handling.
                String content = SeaTextUtil.formatLinks(message.mMsgContent);
                SeaTextUtil.setTextWithLinks(holder.contentView, SeaTextUtil.replaceEmojiWithImages(context, content));
                // Handlers are set again on every bind because recycled holders would otherwise
                // keep handlers tied to an earlier message and position.
                bindSendStatus(message, holder);
                holder.contentView.setOnLongClickListener(new ContentLongClickListener(this, message, position));
                holder.sendFailView.setOnClickListener(new SendFailClickListener(this, message, position));
                break;
            }
            case TYPE_TEXT_OTHER: {
                holder.contentView.setMaxWidth(BaseUtil.getScreenWidth(context) / 3 * 2);
                String linkContent = SeaTextUtil.formatLinks(message.mMsgContent);
                SeaTextUtil.setTextWithLinks(holder.contentView, SeaTextUtil.replaceEmojiWithImages(context, linkContent));
                ImageManager.from(context).displayImage(holder.avatarView, avatarUrl, defaultAvatarRes);
                holder.avatarView.setOnClickListener(new AvatarClickListener(this, message, position));
                holder.contentView.setOnLongClickListener(new ContentLongClickListenerTwo(this, message, position));
                break;
            }
            case TYPE_PIC_MINE:
                // The send status is bound before the picture. bindPicMessage then sets the
                // dimming of the picture itself for the same status.
                bindSendStatus(message, holder);
                bindPicMessage(message, holder, position, true);
                holder.sendFailView.setOnClickListener(new SendFailClickListenerTwo(this, message, position));
                break;
            case TYPE_PIC_OTHER:
                ImageManager.from(context).displayImage(holder.avatarView, avatarUrl, defaultAvatarRes);
                bindPicMessage(message, holder, position, false);
                holder.avatarView.setOnClickListener(new AvatarClickListenerTwo(this, message, position));
                AutoTraceHelper.bindData(holder.avatarView, message);
                break;
            case TYPE_VOICE_MINE:
                bindSendStatus(message, holder);
                bindVoiceState(message, holder);
                // Voice messages from both sides share the same click and long-click handler
                // classes. Only the mine side gets a retry handler on the fail icon.
                holder.voiceDurationView.setOnClickListener(new VoiceMsgClickListener(this, message, position));
                holder.voiceDurationView.setOnLongClickListener(new ContentLongClickListenerThree(this, message, position));
                holder.sendFailView.setOnClickListener(new SendFailClickListenerThree(this, message, position));
                break;
            case TYPE_VOICE_OTHER:
                ImageManager.from(context).displayImage(holder.avatarView, avatarUrl, defaultAvatarRes);
                bindVoiceState(message, holder);
                holder.voiceDurationView.setOnClickListener(new VoiceMsgClickListener(this, message, position));
                holder.voiceDurationView.setOnLongClickListener(new ContentLongClickListenerThree(this, message, position));
                holder.avatarView.setOnClickListener(new VoiceAvatarClickListener(this, message, position));
                AutoTraceHelper.bindData(holder.avatarView, message);
                break;
            case TYPE_TIME_LABEL:
                // The first row gets a 10dp top margin and every other row is reset to 0. The
                // reset matters because a recycled holder keeps the margin from its last bind. The
                // cast requires the label's parent in the layout to be a LinearLayout.
                if (position == 0) { //第一个消息展示时，设置间距10dp
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.timeLabelView.getLayoutParams();
                    params.topMargin = BaseUtil.dp2px(context, 10.0F);
                    holder.timeLabelView.setLayoutParams(params);
                } else {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.timeLabelView.getLayoutParams();
                    params.topMargin = 0;
                    holder.timeLabelView.setLayoutParams(params);
                }
                holder.timeLabelView.setText(TimeHelper.convertTimeNew2(message.mTime));
                break;
            case TYPE_GREET_MINE:
            case TYPE_VOICE_LIKE_MINE:
                // If reading or setting the custom content throws, the stack trace is printed and
                // the view keeps its previous text, which on a recycled holder belongs to an
                // earlier message.
                String str01 = "";
                try {
                    str01 = message.mDiyMessageContent.content;
                    holder.greetMineView.setText(str01);
                } catch (Exception e01) {
                    e01.printStackTrace();
                }
                break;
            case TYPE_GREET_OTHER:
            case TYPE_VOICE_LIKE_OTHER:
                ImageManager.from(context).displayImage(holder.avatarView, avatarUrl, defaultAvatarRes);
                String str02 = "";
                try {
                    str02 = message.mDiyMessageContent.content;
                    holder.greetOtherView.setText(str02);
                } catch (Exception e02) {
                    e02.printStackTrace();
                }

                // Only the other-side greeting gets handlers. The mine side above attaches none.
                holder.greetOtherView.setOnLongClickListener(new GreetContentLongClickListener(this, message, position));
                holder.avatarView.setOnClickListener(new GreetAvatarClickListener(this, message, position));
                AutoTraceHelper.bindData(holder.avatarView, "default", message);
                break;
            case TYPE_TEXT_MIDDLE:
                String content2 = "";
                try {
                    content2 = message.mDiyMessageContent.content;
                    holder.timeLabelView.setText(content2);
                } catch (Exception e04) {
                    e04.printStackTrace();
                }
                break;
            case TYPE_LIKE_CARD_MINE:
            case TYPE_LIKE_CARD_OTHER:
                // Both sides share this branch. avatarView is looked up with the other-side id for
                // both, so the check allows a layout that lacks it.
                holder.likeCardView.setImTalkModel(message);
                //异常处理
                if (holder.avatarView != null) {
                    ImageManager.from(context).displayImage(holder.avatarView, avatarUrl, defaultAvatarRes);
                }
                break;
            case TYPE_TACIT_MINE:
                // Mine and other items pass different option values to the same view before the
                // model and both avatar URLs are bound.
                holder.tacitQuestionView.selectOption(2);
                // The lazy fill is saved in the field, so later tacit items reuse it without
                // asking the user manager again.
                if (myAvatarUrl == null || myAvatarUrl.isEmpty()) {
                    if (UserInfoMannage.getInstance().getUser() != null) {
                        myAvatarUrl = UserInfoMannage.getInstance().getUser().getMobileSmallLogo();
                    }
                }
                holder.tacitQuestionView.bindTalkModel(message, myAvatarUrl, avatarUrl);
                break;
            case TYPE_TACIT_OTHER:
                holder.tacitQuestionView.selectOption(3);
                if (myAvatarUrl == null || myAvatarUrl.isEmpty()) {
                    if (UserInfoMannage.getInstance().getUser() != null) {
                        myAvatarUrl = UserInfoMannage.getInstance().getUser().getMobileSmallLogo();
                    }
                }
                holder.tacitQuestionView.bindTalkModel(message, myAvatarUrl, avatarUrl);
                //异常处理
                if (holder.avatarView != null) {
                    ImageManager.from(context).displayImage(holder.avatarView, avatarUrl, defaultAvatarRes);
                }
                break;
            case TYPE_TEXT_MINE_ALT: {
                holder.contentView.setMaxWidth(BaseUtil.getScreenWidth(context) / 3 * 2);
                // The boolean tells the formatter whether the text is the local user's. No
                // handlers are attached, and because ALT types have their own view type ids, their
                // holders are never shared with the plain text types.
                String altContent = ChatTextManager.getInstance().formatContent(message.mMsgContent, true);
                SeaTextUtil.setTextWithLinks(holder.contentView, SeaTextUtil.replaceEmojiWithImages(context, altContent));
                bindSendStatus(message, holder);
                break;
            }
            case TYPE_TEXT_OTHER_ALT: {
                holder.contentView.setMaxWidth(BaseUtil.getScreenWidth(context) / 3 * 2);
                String altContent = ChatTextManager.getInstance().formatContent(message.mMsgContent, false);
                SeaTextUtil.setTextWithLinks(holder.contentView, SeaTextUtil.replaceEmojiWithImages(context, altContent));
                ImageManager.from(context).displayImage(holder.avatarView, avatarUrl, defaultAvatarRes);
                break;
            }
            case TYPE_CONCH_MINE:
            case TYPE_CONCH_OTHER:
                // The JSON in mMsgContent is parsed into the conch model on the first bind and
                // cached in parseObject, so later binds skip Gson. A null custom content,
                // malformed JSON (Gson throws) or a cached object of another class
                // (ClassCastException) is caught and printed. The views then keep whatever they
                // showed before. The link click is attached to the parent of the content text, so
                // the whole card area reacts.
                try {
                    if (holder.avatarView != null) {
                        ImageManager.from(context).displayImage(holder.avatarView, avatarUrl, defaultAvatarRes);
                        holder.avatarView.setOnClickListener(new ConchAvatarClickListener(this, message, position));
                    }
                    if (message.mDiyMessageContent.parseObject == null) {
                       message.mDiyMessageContent.parseObject = new Gson().fromJson(message.mMsgContent, DiyGoForIConchModel.class);
                    }
                    DiyGoForIConchModel iConchModel = (DiyGoForIConchModel) message.mDiyMessageContent.parseObject;
                    ImageManager.from(context).displayImage(holder.coverView, iConchModel.coverUrl,
                            R.drawable.main_default_pic_placeholder);
                    holder.titleView.setText(iConchModel.title);
                    holder.contentView.setText(iConchModel.subTitle);
                    ((ViewGroup)holder.contentView.getParent()).setOnClickListener(new LinkClickListener16(this, iConchModel));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * For the local user's pictures, an existing local file is preferred. Otherwise, and always
     * for the other side, the small URL is used, with the full URL as a fallback when the small
     * one is empty. A null picture info returns at once, leaving the views as the recycled holder
     * last had them, including size, image and handlers.
     */
    private void bindPicMessage(ImTalkModel message, TalkViewHolder holder, final int position, boolean isMine) {
        int placeholderId = isMine ? R.drawable.chat_group_img_picloading_right
                : R.drawable.chat_group_img_picloading_left;
        PicMsgContent picMsg = message.mPicMsgInfo;
        if (picMsg == null) {
            return;
        }

        String localPath = null;
        String url = null;
        if (isMine) {
            String localPicPath = TextUtils.isEmpty(picMsg.localPicPath) ? null : picMsg.localPicPath;
            if (localPicPath != null && ChatImageUtil.fileExists(picMsg.localPicPath)) {
                localPath = localPicPath;
            } else { //使用URL
                url = TextUtils.isEmpty(picMsg.smallPicUrl) ? picMsg.fullPicUrl : picMsg.smallPicUrl;
            }
        } else { //使用URL
            url = TextUtils.isEmpty(picMsg.smallPicUrl) ? picMsg.fullPicUrl : picMsg.smallPicUrl;
        }

        //设置图片大小
        int width = 0, height = 0;
        // Stored small dimensions are used only when both are positive. Otherwise a size is
        // computed from the full dimensions, and a null result gives 0 x 0. For example, a
        // smallWidth of 0 with a smallHeight of 200 still takes the computed path.
        if (picMsg.smallWidth <= 0 || picMsg.smallHeight <= 0) {
            List<Integer> size = ChatImageUtil.computeImageSize(context, picMsg.fullWidth, picMsg.fullHeight);
            width = size == null ? 0 : size.get(0);
            height = size == null ? 0 : size.get(1);
        } else {
            width = picMsg.smallWidth;
            height = picMsg.smallHeight;
        }
        ViewGroup.LayoutParams params = holder.picContentView.getLayoutParams();
        params.width = width;
        params.height = height;
        holder.picContentView.setLayoutParams(params);

        //设置图片
        if (localPath != null) {
            String prefix = "file://";
            if (localPath.startsWith(prefix)) localPath = localPath.substring(prefix.length());
        }
        // The loader gets the target size computed above. The downscale transformation always
        // receives the URL, which is null whenever a local path is shown.
        ImageManager.from(context).displayImage(holder.picContentView, localPath != null ? localPath : url, placeholderId, width, height,
                new ImageDisplayListener2(this, message, position),
                new DownscaleTransformation(this, url));

        //设置点击监听
        holder.picContentView.setOnClickListener(new ImageClickListener(this, message, position));
        // Click and long-click are set again on every bind so they point at this message and
        // position.
        holder.picContentView.setOnLongClickListener(new ImageLongClickListener(this, message, position));

        // 0 发送中，1 发送成功，2 发送失败
        if (message.mSendStatus == 0) {
            // While sending (status 0), the picture is dimmed with a translucent black foreground
            // where the API allows, and image alpha is set to 128, about half of 255. Sent (1) and
            // failed (2) restore a transparent foreground and alpha 255. Any other status leaves
            // the previous dimming in place.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.picContentView.setForeground(new ColorDrawable(Color.parseColor("#33000000")));
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                holder.picContentView.setImageAlpha(128);
            } else {
                holder.picContentView.setAlpha(128);
            }
        } else if (message.mSendStatus == 1 || message.mSendStatus == 2) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.picContentView.setForeground(new ColorDrawable(Color.TRANSPARENT));
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                holder.picContentView.setImageAlpha(255);
            } else {
                holder.picContentView.setAlpha(255);
            }
        }

        AutoTraceHelper.bindData(holder.picContentView, message);

    }

    //删除缓存中已经存在的数据
    private List<ImTalkModel> removeExisting(List<ImTalkModel> msgs) {
        // Removes from msgs, in place, every entry whose mUniqueId equals that of any entry
        // already in messages; the same list is returned. The scan goes from the newest stored
        // message backwards and stops as soon as msgs is empty. Only the id is compared, not the
        // sender, and duplicates inside msgs itself are kept. With an empty store, msgs comes back
        // unchanged.
        if (messages.isEmpty()) {
            return msgs;
        }
        ImTalkModel srcMsg;
        ImTalkModel dstMsg;
        Iterator<ImTalkModel> iterator;
        for (int i = messages.size() - 1; i >= 0 && !msgs.isEmpty(); i--) {
            dstMsg = messages.get(i);
            iterator = msgs.iterator();
            while (iterator.hasNext()) {
                srcMsg = iterator.next();
                if (dstMsg.mUniqueId == srcMsg.mUniqueId) { //查找到重复消息，移除
                    iterator.remove();
                }
            }
        }
        return msgs;
    }

    /**
     * Relies on removeExisting changing the argument in place and returns how many messages were
     * actually added after deduplication. The argument must support iterator removal. No time
     * labels are inserted and no sort is done.
     */
    public int appendMessages(List<ImTalkModel> ImMessages) {
        removeExisting(ImMessages);
        messages.addAll(ImMessages);
        notifyDataSetChanged();
        return ImMessages.size();
    }

    public List<ImTalkModel> getMessages() {
        return messages;
    }

    /**
     * Wraps each IMMessage in a new ImTalkModel, drops ids already stored, then appends each
     * remaining message in turn. When a message is at least 600000 ms away from lastMessage, in
     * either direction, a label carrying lastMessage's time goes right after lastMessage. For
     * example, a lastMessage at 1000000 and a new message at 1700000 differ by 700000, so a label
     * timed 1000000 is inserted. The whole list is then sorted with the fragment's comparator
     * before refreshing.
     */
    public void addIMMessages(List<IMMessage> imMessages) {
        List<ImTalkModel> chatMessages = new ArrayList<>();
        for (IMMessage src : imMessages) {
            chatMessages.add(new ImTalkModel(src));
        }
        removeExisting(chatMessages);
        for (ImTalkModel message : chatMessages) {
            if (messages.size() > 0 && lastMessage != null && Math.abs(message.mTime - lastMessage.mTime) >= 600000L) {
                ImTalkModel labelMessage = new ImTalkModel();
                labelMessage.isTimeLabel = true;
                labelMessage.mTime = lastMessage.mTime; //时间复原到前一个消息
                int index = messages.indexOf(lastMessage);
                messages.add(index + 1, labelMessage);
            }
            messages.add(message);
            lastMessage = message;
        }
        Collections.sort(messages, TalkViewFragment.MESSAGE_COMPARATOR);
        notifyDataSetChanged();
    }

    //最近添加的消息，用于判断是否插入时间标签
    private ImTalkModel lastMessage;

    /**
     * Linear search for the first message with both the given id and sender. An empty list or a
     * msgId of zero or less returns null without scanning.
     */
    public ImTalkModel findMessage(long msgId, long senderId) {
        if (getItemCount() > 0) {
            if (msgId > 0) {
                for (int i = 0; i < messages.size(); i++) {
                    ImTalkModel message = messages.get(i);
                    if (message.mSenderId == senderId && message.mUniqueId == msgId) {
                        return message;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The first message in an empty list is always preceded by a label with its own time. Later
     * messages get a label only when they are at least 600000 ms newer than the last entry, which
     * may itself be a label. Unlike addIMMessages, the label takes the new message's time, and an
     * older message never gets a label.
     */
    public void addMessage(ImTalkModel chatMessage) {
        if (messages.size() == 0) {
            ImTalkModel labelMessage = new ImTalkModel();
            labelMessage.isTimeLabel = true;
            labelMessage.mTime = chatMessage.mTime;
            messages.add(labelMessage);
            messages.add(chatMessage);
        } else {
            // A mutable copy is needed because removeExisting removes through the iterator, which
            // an immutable singleton list would reject with UnsupportedOperationException.
            List<ImTalkModel> list = new ArrayList<>(Collections.singletonList(chatMessage));
            removeExisting(list);
            if (list.isEmpty()) {  //为空，有消息去重
                return;
            }
            ImTalkModel lastMsg = messages.get(messages.size() - 1);
            if (chatMessage.mTime - lastMsg.mTime >= 600000L) { //大于设定间隔，添加一个时间标签
                ImTalkModel labelMessage = new ImTalkModel();
                labelMessage.isTimeLabel = true;
                labelMessage.mTime = chatMessage.mTime;
                messages.add(labelMessage);
                messages.add(chatMessage);
            } else {
                messages.add(chatMessage);
            }
        }
        notifyDataSetChanged();
    }

    //语音时长、未读红点及播放动画
    private void bindVoiceState(ImTalkModel message, TalkViewHolder holder) {
        // The red dot exists only in the other-side layout, so the sender check also keeps this
        // off the null dot field of mine holders.
        if (message.mSenderId != myUserId) {
            if (!message.mVoiceIsListened) { //未播放过,显示红色小点
                holder.voiceRedDotView.setVisibility(View.VISIBLE);
            } else {
                holder.voiceRedDotView.setVisibility(View.GONE);
            }
        }

        int duration = message.mVoiceMsgDuration;
        // Duration in whole seconds with an "s" suffix, so 7 shows as "7s".
        holder.voiceDurationView.setText(String.format(Locale.CHINA, "%ss", duration));
        // The width grows with the duration clamped to 1..10, at 64 + 11 per second in dp. A
        // duration of 0 or 1 gives 75dp, 5 gives 119dp, and 30 is capped at 174dp.
        int widthSeed = duration <= 1 ? 1 : duration > 10 ? 10 : duration;
        holder.voiceDurationView.setWidth(BaseUtil.dp2px(context, 64 + widthSeed * 11));
        // The play icon's drawable must be an AnimationDrawable in both voice layouts, or this
        // cast throws. When not playing it is reset to frame 0 before stopping, so the icon shows
        // its resting frame.
        AnimationDrawable ad = (AnimationDrawable) holder.voicePlayView.getDrawable();
        if (message.mVoiceIsPlaying) {
            ad.start();
        } else {
            ad.selectDrawable(0);
            ad.stop();
        }
    }

    /**
     * 向头部插入历史消息
     */
    public void prependIMMessages(List<IMMessage> imMessages) {
        // Each message is inserted at index 0, so the last element of imMessages ends up first.
        // Input ordered newest to oldest therefore ends in ascending order. There is no
        // deduplication and no sort.
        for (IMMessage src : imMessages) {
            ImTalkModel message = new ImTalkModel(src);
            messages.add(0, message);
            //追加十分钟标签，小于10分钟无标签显示
            if (lastMessage != null) {

                // The comparison is with the previously prepended message, or with the field left
                // by earlier calls for the first one. A gap of 600000 ms or more puts a label
                // timed like that previous message just before it. For example, with a previous
                // message at 5000000 and a new one at 4000000, the list becomes new,
                // label(5000000), previous.
                if (Math.abs(message.mTime - lastMessage.mTime) >= 600000L) {
                    ImTalkModel labelMessage = new ImTalkModel();
                    labelMessage.isTimeLabel = true;
                    labelMessage.mTime = lastMessage.mTime;
                    int index = messages.indexOf(lastMessage);
                    messages.add(index, labelMessage);
                }
            }
            lastMessage = message;
        }
        notifyDataSetChanged();
    }

    /**
     * Indexes outside the list are ignored. When a label sits just before the removed item, the
     * code keeps labels from being left orphaned. At the end of the list, the label is removed
     * with the item. In the middle, the label is removed too if the next entry is also a label;
     * otherwise the label takes the next message's time. For example, [L(t1), m1, m2] with index 1
     * becomes [L(time of m2), m2]. The item is removed before its label so that index i-1 still
     * points at the label.
     */
    public void removeMessageAt(int i) {
        if (i < 0 || i > messages.size()-1) {
            return;
        }
        if (i == 0) {
            messages.remove(i);
        } else if((messages.size()-1) == i) {
            ImTalkModel preModel = messages.get(i - 1);
            if (preModel.isTimeLabel) {
                messages.remove(i);
                messages.remove(i - 1);
            } else {
                messages.remove(i);
            }
        } else {
           ImTalkModel preModel = messages.get(i - 1);
           ImTalkModel suModel = messages.get(i+1);
           boolean preIsTipModel = preModel.isTimeLabel;
           if (!preIsTipModel) {
               messages.remove(i);
            } else if (suModel.isTimeLabel && preIsTipModel){
               messages.remove(i);
               messages.remove(i-1);
            } else if (!suModel.isTimeLabel && preIsTipModel){
               preModel.mTime = suModel.mTime;
               messages.remove(i);
           }
        }
        notifyDataSetChanged();
    }

    /**
     * Changing the other party's avatar rebinds every item, since any row may show it.
     */
    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        notifyDataSetChanged();
    }

    public void setClickListener(ClickListener listener) {
        this.listener = listener;
    }

    // 0 发送中，1 发送成功，2 发送失败
    private void bindSendStatus(ImTalkModel message, TalkViewHolder holder) {
        // INVISIBLE keeps the space of the hidden progress and fail views, so the bubble does not
        // shift as the status changes. A status other than 0, 1 or 2 leaves both views as a
        // recycled holder last had them.
        switch (message.mSendStatus) {
            case 0:
                holder.sendProgressView.setVisibility(View.VISIBLE);
                holder.sendFailView.setVisibility(View.INVISIBLE);
                break;
            case 1:
                holder.sendProgressView.setVisibility(View.INVISIBLE);
                holder.sendFailView.setVisibility(View.INVISIBLE);
                break;
            case 2:
                holder.sendProgressView.setVisibility(View.INVISIBLE);
                holder.sendFailView.setVisibility(View.VISIBLE);
                break;
        }
    }

}
