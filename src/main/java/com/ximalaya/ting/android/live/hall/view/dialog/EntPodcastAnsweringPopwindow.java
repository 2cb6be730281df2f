/*
 * Shows a popup window with the text of an answer in a chat room, plus controls to close it and to
 * end the answer. The constructor takes the content and question id from a
 * CommonChatRoomAnswerQuestionMessage and builds the view at once. The end button opens a
 * ConfirmDialog on mChildFragmentManager, so setChildFragmentManager must be called before that
 * button is tapped. Confirming calls HallApi.endQuestion through endAnswer; mIsRequesting blocks a
 * second request while one is pending, and a true result closes the popup.
 */
package com.ximalaya.ting.android.live.hall.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.live.common.lib.utils.LiveTextUtil;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.common.view.dialog.ConfirmDialog;
import com.ximalaya.ting.android.live.hall.R;
import com.ximalaya.ting.android.live.hall.api.HallApi;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomAnswerQuestionMessage;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

public class EntPodcastAnsweringPopwindow extends PopupWindow implements View.OnClickListener {
    private Context mContext;
    private TextView mTvEndAnswer;
    private ImageView mIvCloseDialog;
    private TextView mTvAnswerContent;
    private long mRoomId;
    /**
     * The default is always replaced by the constructor's roleType.
     */
    private int mCurrentUserRoleType = 9;
    private String mStrAnswerContent;
    private long mQuestionId;
    private Drawable mBackgroundDrawable;
    private ConfirmDialog mComfirmEndAnswerDialog;
    private FragmentManager mChildFragmentManager;
    private boolean mIsRequesting = false;

    /**
     * The message is read right away, so it must not be null. The drawable may be null, in which
     * case the layout keeps its own background.
     */
    public EntPodcastAnsweringPopwindow(Context context, CommonChatRoomAnswerQuestionMessage message, long roomId, int roleType, Drawable drawable) {
        mRoomId = roomId;
        mCurrentUserRoleType = roleType;
        mStrAnswerContent = message.content;
        mQuestionId = message.questionId;
        mBackgroundDrawable = drawable;
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.live_podcast_dialog_podcast_answering, null);
        if (mBackgroundDrawable != null) {
            contentView.setBackground(mBackgroundDrawable);
        }

        mTvEndAnswer = contentView.findViewById(R.id.live_podcast_end_aswer);
        mTvAnswerContent = contentView.findViewById(R.id.live_podcast_answer_content);
        mIvCloseDialog = contentView.findViewById(R.id.live_podcast_answer_clost);

        mTvEndAnswer.setOnClickListener(this);
        mIvCloseDialog.setOnClickListener(this);

        // If the content is empty, the text view keeps whatever the layout defines.
        if (!TextUtils.isEmpty(mStrAnswerContent)) {
            mTvAnswerContent.setText(LiveTextUtil.formatText(mStrAnswerContent));
        }
        // 角色类型不为 9 时才显示结束回答按钮
        boolean canEndAnswer = mCurrentUserRoleType != 9;
        UIStateUtil.setVisibleOrGone(canEndAnswer, mTvEndAnswer);

        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The width is the screen width minus 20 dp of margin on each side. For example, a 1080 px
        // screen at density 3 gives 1080 - 120 = 960 px.
        int width = BaseUtil.getScreenWidth(mContext) - BaseUtil.dp2px(mContext, 40);
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches are enabled and a transparent background is set below, so a tap outside
        // the popup closes it. Because the popup is not focusable, input focus stays with the
        // window underneath.
        setOutsideTouchable(true);
        setFocusable(false);
        setAnimationStyle(R.style.live_dialog_fade_in_out);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        setContentView(contentView);
    }

    @Override
    public void onClick(View view) {
        // A double tap is ignored, so one tap cannot open two confirm dialogs.
        if (!OneClickHelper.getInstance().onClick(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.live_podcast_end_aswer) {
            // A new confirm dialog is built on every tap, and the field is overwritten, so the
            // cancel button always dismisses the latest one.
            mComfirmEndAnswerDialog = new ConfirmDialog.Builder()
                    .setContext(mContext)
                    .setMessage("是否确认结束回答？")
                    .setFragmentManager(mChildFragmentManager)
                    .setCancelButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mComfirmEndAnswerDialog.dismissDialog();
                        }
                    })
                    .setOkButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Confirming only starts the request; the popup itself closes in
                            // endAnswer's success branch.
                            endAnswer();
                        }
                    })
                    .build();
            mComfirmEndAnswerDialog.showDialog("confirm-end-answer");
        }
        // This is a separate check from the end button; the ids differ, so at most one branch runs
        // per tap.
        if (id == R.id.live_podcast_answer_clost) {
            dismiss();
        }

    }

    public void setChildFragmentManager(FragmentManager childFragmentManager) {
        this.mChildFragmentManager = childFragmentManager;
    }

    private void endAnswer() {
        // This flag is cleared in both onSuccess and onError, so a new request can start only
        // after the previous one has finished.
        if (mIsRequesting) {
            return;
        }
        mIsRequesting = true;
        HallApi.endQuestion(mRoomId, mQuestionId, new IDataCallBack<Boolean>() {
            @Override
            public void onSuccess(@Nullable Boolean aBoolean) {
                mIsRequesting = false;
                // A null or false result leaves the popup open and shows no message.
                if (aBoolean == null) {
                    return;
                }
                if (aBoolean) {
                    dismiss();
                }
            }

            @Override
            public void onError(int code, String message) {
                mIsRequesting = false;
                // If the server sends no error text, a fixed failure message is shown instead.
                if (TextUtils.isEmpty(message)) {
                    CustomToast.showFailToast("结束提问失败，请稍后再试");
                } else {
                    CustomToast.showFailToast(message);
                }
            }
        });

    }
}
