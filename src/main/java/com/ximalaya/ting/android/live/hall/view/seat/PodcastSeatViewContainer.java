/*
 * A ConstraintLayout that inflates the podcast seat layout and holds one host seat, four guest
 * seats, and an answer banner that takes turns with a room cover image. Taps and long presses on
 * the seats and the banner button are passed to one registered listener; the container acts on
 * none of them itself. Most setters do nothing while mIsAttached is false. That flag is set during
 * construction, set again on attach, and cleared on detach. The role type and the measured
 * truncation of the answer text decide whether the banner button ends the answer or opens a
 * dialog.
 */
package com.ximalaya.ting.android.live.hall.view.seat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.live.common.lib.utils.LiveTextUtil;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.hall.R;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatInfo;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomAnswerQuestionMessage;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Podcast 座位容器View
 */
public class PodcastSeatViewContainer extends ConstraintLayout implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Host seat; it is always given seat number 0.
     */
    private PodcastSeatView mSvPresideSeatView;

    /**
     * Guest seats are chosen by EntSeatInfo.mSeatNo in setSeatData(EntSeatInfo).
     */
    private PodcastSeatView mSvSeatView1;
    private PodcastSeatView mSvSeatView2;
    private PodcastSeatView mSvSeatView3;
    private PodcastSeatView mSvSeatView4;

    /**
     * Shown while a question is being answered, in place of mIvAnswerCover.
     */
    private LinearLayout mLlAnsweringLayout;
    private TextView mTvAnswerContent;

    /**
     * One button with two meanings: it ends the answer for a manager when the text fits, and
     * otherwise it expands the text.
     */
    private TextView mTvAnswerOpenOrEnd;
    private IOnSeatViewContainerClickListener mListener;

    private RoundImageView mIvAnswerCover;

    // Context
    private Context mAppContext;

    /**
     * Guards the data setters. It is true from construction, so the first blank seats are applied
     * before the view is attached.
     */
    private boolean mIsAttached;

    private static final int SEAT_NO_1 = 1;
    private static final int SEAT_NO_2 = 2;
    private static final int SEAT_NO_3 = 3;
    private static final int SEAT_NO_4 = 4;

    // 9 means the user has no management role
    private int mCurrentRoleType = 9;

    /**
     * True when the first line of the answer text was ellipsized, as measured in the runnable
     * posted by setAnswerStatu.
     */
    private boolean hasHideText ;

    /**
     * Callbacks for every tap the container handles.
     */
    public interface IOnSeatViewContainerClickListener {
        /**
         * 点击了主持人座位
         */
        void onClickPresideSeatView(EntSeatInfo seatInfo);


        /**
         * 长按点击了主持人座位
         */

        void onLongClickPresideSeatView(EntSeatInfo seatInfo);

        /**
         * 点击了座位
         */
        void onClickSeatView(EntSeatInfo seatInfo);

        /**
         * 长按点击了座位
         */
        void onLongClickSeatView(EntSeatInfo seatInfo);

        /**
         * 结束回答
         */
        void onClickEndAnswer();

        /**
         * 打开回答对话框
         */

        void onClickOpenAnsweringDialog(int permissionType);

    }

    public PodcastSeatViewContainer(Context context) {
        this(context, null);
    }

    public PodcastSeatViewContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PodcastSeatViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mAppContext = context.getApplicationContext();
        // The layout must be inflated before init looks up views, and views must exist before
        // initData binds listeners.
        init();
    }


    private NumberFormat mNumberFormat;

    private void init() {
        LayoutInflater.from(mAppContext).inflate(R.layout.live_view_ent_podcast_seat_container, this, true);
        initView();
        initData();
        // Keeps at most two decimals, rounding half up; for example, 0.125 becomes "0.13" and 3.0
        // becomes "3".
        mNumberFormat = new DecimalFormat("##0.##");
        mNumberFormat.setRoundingMode(RoundingMode.HALF_UP);
    }

    private void initData() {
        // 初始化座位
        initSeatData();

        // The host seat has its own listeners, so it reports to the host callbacks and not to
        // onClickSeatView.
        mSvPresideSeatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that OneClickHelper rejects is dropped before any callback runs.
                if (!OneClickHelper.getInstance().onClick(v)) {
                    return;
                }
                if (v instanceof PodcastSeatView) {
                    PodcastSeatView seatView = (PodcastSeatView) v;
                    if (mListener != null) {
                        mListener.onClickPresideSeatView(seatView.getSeatData());
                    }
                }
            }
        });

        mSvPresideSeatView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (v instanceof PodcastSeatView) {
                    PodcastSeatView seatView = (PodcastSeatView) v;
                    if (mListener != null) {
                        mListener.onLongClickPresideSeatView(seatView.getSeatData());
                    }
                    // Returning true consumes the long press, so no click is delivered after it.
                    return true;
                } else {
                    return false;
                }
            }
        });
        mSvSeatView1.setOnClickListener(this);
        mSvSeatView1.setOnLongClickListener(this);
        mSvSeatView2.setOnClickListener(this);
        mSvSeatView2.setOnLongClickListener(this);
        mSvSeatView3.setOnClickListener(this);
        mSvSeatView3.setOnLongClickListener(this);
        mSvSeatView4.setOnClickListener(this);
        mSvSeatView4.setOnLongClickListener(this);
    }

    private void initSeatData() {
        // 所有座位初始化
        List<EntSeatInfo> initSeatInfoList = new ArrayList<>(8);
        // Builds eight seats numbered 1 to 8. Only numbers 1 to 4 match a view; the others fall
        // through the switch.
        for (int i = 0; i < 8; i++) {
            EntSeatInfo entSeatInfo = new EntSeatInfo();
            entSeatInfo.mSeatNo = i + 1;
            initSeatInfoList.add(entSeatInfo);
        }
        // Set here because this runs from the constructor before attach. Without it, the setters
        // below would return early.
        mIsAttached = true;
        setPresideSeatData(new EntSeatInfo());
        setSeatData(initSeatInfoList);
    }

    private void initView() {
        mIvAnswerCover = findViewById(R.id.live_ent_podcast_question_cover);
        mLlAnsweringLayout = findViewById(R.id.live_ent_podcast_answering);
        mTvAnswerContent = findViewById(R.id.live_ent_podcast_question_content);
        mTvAnswerOpenOrEnd = findViewById(R.id.live_ent_podcast_answer_open_or_end);
        mTvAnswerOpenOrEnd.setOnClickListener(this);
        mSvPresideSeatView = findViewById(R.id.live_ent_sv_preside);
        mSvSeatView1 = findViewById(R.id.live_ent_sv_seat1);
        mSvSeatView2 = findViewById(R.id.live_ent_sv_seat2);
        mSvSeatView3 = findViewById(R.id.live_ent_sv_seat3);
        mSvSeatView4 = findViewById(R.id.live_ent_sv_seat4);
        // Clears the host seat with null; initData then gives it a blank EntSeatInfo.
        mSvPresideSeatView.setSeatData(0, null);
    }

    public IOnSeatViewContainerClickListener getOnSeatViewContainerClickListener() {
        return mListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mIsAttached = true;
    }

    @Override
    public void onClick(View v) {
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }
        int id = v.getId();
        // Guest seats and the answer button share this handler. Seats are recognised by type and
        // the button by id.
        if (v instanceof PodcastSeatView) {
            PodcastSeatView seatView = (PodcastSeatView) v;
            if (mListener != null) {
                mListener.onClickSeatView(seatView.getSeatData());
            }
        }
        if (id == R.id.live_ent_podcast_answer_open_or_end) {
            // A manager ends the answer only when the text is fully visible. Otherwise the dialog
            // opens with the role type. This matches the label chosen in setAnswerStatu.
            if (isManager() && !hasHideText) {
                if (mListener != null) {
                    mListener.onClickEndAnswer();
                }
            } else {
                if (mListener != null) {
                    mListener.onClickOpenAnsweringDialog(mCurrentRoleType);
                }
            }
        }

    }

    private boolean isManager() {
        // Every role other than 9 counts as a manager.
        return mCurrentRoleType != 9;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detach, the setters ignore new data until the view is attached again.
        mIsAttached = false;
    }

    @Override
    public boolean onLongClick(View v) {
        if (v instanceof PodcastSeatView) {
            PodcastSeatView seatView = (PodcastSeatView) v;
            if (mListener != null) {
                mListener.onLongClickSeatView(seatView.getSeatData());
            }
            return true;
        } else {
            return false;
        }
    }

    public void setOnSeatViewContainerClickListener(IOnSeatViewContainerClickListener listener) {
        mListener = listener;
    }

    /**
     * 设置主持人数据
     *
     * @param data 主持人音数据
     */

    public void setPresideSeatData(EntSeatInfo data) {
        if (!mIsAttached) {
            return;
        }

        // Seat number 0 marks the host.
        mSvPresideSeatView.setSeatData(0, data);
    }

    public void setSeatData(EntSeatInfo data) {
        // data must be non-null. There is no attach check here. A seat number outside 1 to 4
        // changes nothing.
        switch (data.mSeatNo) {
            case SEAT_NO_1:
                mSvSeatView1.setSeatData(SEAT_NO_1, data);
                break;
            case SEAT_NO_2:
                mSvSeatView2.setSeatData(SEAT_NO_2, data);
                break;
            case SEAT_NO_3:
                mSvSeatView3.setSeatData(SEAT_NO_3, data);
                break;
            case SEAT_NO_4:
                mSvSeatView4.setSeatData(SEAT_NO_4, data);
                break;
        }
    }

    public void setRoomCover(String cover) {
        if (!mIsAttached) {
            return;
        }
        // An empty cover URL leaves the current image in place.
        if (TextUtils.isEmpty(cover)) {
            return;
        }
        ImageManager.from(getContext()).displayImage(mIvAnswerCover, cover, -1);
    }

    public void setAnswerStatu(CommonChatRoomAnswerQuestionMessage data) {
        if (!mIsAttached) {
            return;
        }
        if (data == null) {
            return;
        }
        // While answering, the banner replaces the cover; otherwise the cover comes back.
        if (data.isAnswering()) {
            UIStateUtil.hideViews(new View[]{mIvAnswerCover});
            UIStateUtil.showViews(mLlAnsweringLayout);
            // Null or empty content is shown as empty text.
            mTvAnswerContent.setText(TextUtils.isEmpty(data.content) ? "" : LiveTextUtil.a(data.content));
            // Deferred until after layout so that getLayout() can report ellipsis for the new
            // text.
            mTvAnswerContent.post(new Runnable() {
                @Override
                public void run() {
                    // A layout that is still null counts as no truncation.
                    int ellipsisCount = mTvAnswerContent.getLayout() == null ? 0 : mTvAnswerContent.getLayout().getEllipsisCount(0);
                    hasHideText = ellipsisCount > 0;
                    // Role 9 with text that fits hides the button. A manager with text that fits
                    // sees "结束回答" (end answer). Truncated text shows "展开" (expand) to anyone.
                    if (hasHideText || isManager()) {
                        UIStateUtil.showViews(mTvAnswerOpenOrEnd);
                    } else {
                        UIStateUtil.hideViews(new View[]{mTvAnswerOpenOrEnd});
                    }
                    if (isManager() && !hasHideText) {
                        mTvAnswerOpenOrEnd.setText("结束回答");
                    } else {
                        mTvAnswerOpenOrEnd.setText("展开");
                    }
                }
            });
        } else {
           UIStateUtil.hideViews(new View[]{mLlAnsweringLayout});
           UIStateUtil.showViews(mIvAnswerCover);
        }
    }

    /**
     * 设置观众席位数据
     *
     * @param data 观众音数据
     */

    public void setSeatData(List<EntSeatInfo> data) {
        if (!mIsAttached) {
            return;
        }
        // Each entry is routed by its seat number; the list itself must be non-null.
        for (EntSeatInfo item : data) {
            setSeatData(item);
        }
    }

    public void setGuestSeatData(EntSeatInfo data) {
        // Apart from the attach check, this method changes nothing.
        if (!mIsAttached) {
            return;
        }
    }

    public void setUserRoleType(int roleType) {
        // Neither the button label nor its visibility is refreshed here. The new role applies on
        // the next click and the next setAnswerStatu.
        mCurrentRoleType = roleType;
    }
}
