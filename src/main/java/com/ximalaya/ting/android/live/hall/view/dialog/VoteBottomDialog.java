/*
 * Bottom dialog for creating a vote with a title and two options. All three fields report edits to
 * this class, which enables the post button only when none of them is empty. Pressing it checks
 * the length limits and sends the vote via HallApi.createVote; on a non-null response the dialog
 * registers the vote as a widget of type VOTE for the same room, then closes. The keyboard opens
 * on the title field shortly after construction and is hidden again on dismiss.
 */
package com.ximalaya.ting.android.live.hall.view.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.dialog.XmBaseDialog;
import com.ximalaya.ting.android.host.view.ClearTextEditTextView;
import com.ximalaya.ting.android.host.view.ClearTextWithCountView;
import com.ximalaya.ting.android.live.hall.R;
import com.ximalaya.ting.android.live.hall.api.HallApi;
import com.ximalaya.ting.android.live.hall.entity.LiveAddWidgetModel;
import com.ximalaya.ting.android.live.hall.entity.LiveVoteResp;
import com.ximalaya.ting.android.live.hall.entity.VoteModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.ArrayList;
import java.util.List;

public class VoteBottomDialog extends XmBaseDialog implements ClearTextEditTextView.OnTextChangedListener {


    /**
     * Title field and the two option fields; each gets its limit and this class as text listener
     * in initUI.
     */
    private ClearTextWithCountView voteTitle, voteA, voteB;

    /**
     * Passed to setLimitSize and quoted in the toasts of check, so message and field limit are the
     * same number: 15 for the title, 5 for each option.
     */
    private final int TITLE_MAX_LEN = 15;
    private final int OPTION_MAX_LEN = 5;

    private TextView postVote;

    /**
     * Room the vote and its widget belong to; the one-argument constructor leaves it at 0.
     */
    private long soundRoomId;

    public VoteBottomDialog(@NonNull Context context) {
        super(context, R.style.LiveTransparentDialog);
        initUI(context);
    }

    public VoteBottomDialog(@NonNull Context context, long soundRoomId) {
        super(context, R.style.LiveTransparentDialog);
        this.soundRoomId = soundRoomId;
        initUI(context);
    }

    private boolean check() {
        // The title is checked first, so when both the title and an option are too long only the
        // title toast shows; the limits are the ones set through setLimitSize in initUI.
        if (!voteTitle.isWithinLimit()) {
            CustomToast.showToast("标题不能大于" + TITLE_MAX_LEN + "个字");
            return false;
        }

        if (!voteA.isWithinLimit() || !voteB.isWithinLimit()) {
            CustomToast.showToast("选项不能大于" + OPTION_MAX_LEN + "个字");
            return false;
        }


        return true;
    }

    private boolean isPostVoteEnable() {
        String title = voteTitle.getClearText();
        String optionA = voteA.getClearText();
        String optionB = voteB.getClearText();
        // TextUtils.isEmpty treats null and the empty string alike; e.g. title and option A filled
        // but option B empty gives false.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(optionA) || TextUtils.isEmpty(optionB)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shared by all three fields, so any edit re-evaluates the button.
        postVote.setEnabled(isPostVoteEnable());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void dismiss() {
        // The keyboard is hidden through the title field after the window is dismissed.
        super.dismiss();
        voteTitle.hideSoftInput();
    }

    protected void initUI(Context context) {
        setDialogId("voteBottomDialog");
        Window window = getWindow();
        // Without a window nothing is inflated and the fields stay unset.
        if (window == null) {
            return;
        }

        View contentView = LayoutInflater.from(context).inflate(R.layout.live_vote_bottom_dialog, null);
        voteTitle = contentView.findViewById(R.id.live_vote_title);
        voteTitle.setOnTextChangedListener(this);
        voteTitle.setLimitSize(TITLE_MAX_LEN);
        voteTitle.setHintText("输入标题");
        voteA = contentView.findViewById(R.id.live_vote_a);
        voteA.setOnTextChangedListener(this);
        voteA.setLimitSize(OPTION_MAX_LEN);
        voteB = contentView.findViewById(R.id.live_vote_b);
        voteB.setOnTextChangedListener(this);
        voteB.setLimitSize(OPTION_MAX_LEN);

        // Each runs after its field's limit has been set.
        voteTitle.updateCountText();
        voteA.updateCountText();
        voteB.updateCountText();

        postVote = contentView.findViewById(R.id.live_vote_post);
        // Starts disabled; only afterTextChanged enables it.
        postVote.setEnabled(false);
        postVote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!check()) {
                    return;
                }

                // Options are sent in the order A, then B.
                List<String> options = new ArrayList<>();
                options.add(voteA.getClearText());
                options.add(voteB.getClearText());
                VoteModel vote = new VoteModel();
                vote.setOptions(options);
                vote.setTitle(voteTitle.getClearText());
                vote.setSoundRoomId(soundRoomId);
                HallApi.createVote(vote, new IDataCallBack<LiveVoteResp>() {
                    @Override
                    public void onError(int code, String message) {
                        CustomToast.showFailToast(message);
                    }

                    @Override
                    public void onSuccess(@Nullable LiveVoteResp responseBean) {

                        // A null response leaves the dialog open with no message.
                        if (responseBean != null) {
                            LiveAddWidgetModel model = new LiveAddWidgetModel();
                            // The vote id from the response becomes the widget's business id.
                            model.setBizId(String.valueOf(responseBean.getId()));
                            model.setBizType("VOTE");
                            model.setLiveRoomId(soundRoomId);
                            HallApi.addWidget(model, new IDataCallBack<Boolean>() {
                                @Override
                                public void onError(int code, String message) {
                                    CustomToast.showFailToast(message);
                                }

                                @Override
                                public void onSuccess(@Nullable Boolean aBoolean) {
                                    if (aBoolean != null) {
                                        aBoolean.booleanValue();
                                    }
                                }
                            });
                            // Dismisses as soon as addWidget is sent, without waiting for its
                            // result; its errors still show a toast.
                            dismiss();
                        }
                    }
                });
            }
        });
        setContentView(contentView);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);

        // The keyboard stays hidden when the window opens, and the window resizes when the
        // keyboard does appear.
        layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.host_popup_window_from_bottom_animation);
        this.setCanceledOnTouchOutside(true);

        // Deferred by 100 ms on the content view's queue instead of being called directly from the
        // constructor.
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                voteTitle.showSoftInput();
            }
        }, 100);

    }
}
