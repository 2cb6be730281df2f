/*
 * Shows a centered reward dialog after a box is opened. The coin count and the time until the next
 * box arrive as fragment arguments, are copied into fields in onCreate, and are turned into text
 * in initUi. The OK button's click takes a join-point and closure path: onClick reports to
 * PluginAgent and LambdaViewClickAspectJ with a closure whose run calls handleClick, which
 * dismisses the dialog.
 */
package com.ximalaya.ting.android.main.coin.fragment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.common.R;
import com.ximalaya.ting.android.host.fragment.other.BaseCustomDialogFragment;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

public class RoomBoxOpenFragment extends BaseCustomDialogFragment implements View.OnClickListener {

    public static boolean BOX_OPEN_SUCCESS = false;

    protected TextView mOkTv, mGotCoinTv, mNextBoxTv;
    protected int mGetCoinNum;
    protected int mNextMinutes;

    public RoomBoxOpenFragment() {
    }

    /**
     * The values go into the argument Bundle rather than straight into fields, so the fragment
     * gets them back when it is recreated.
     */
    public static RoomBoxOpenFragment newRoomBoxOpenFragment(int coinNum, int nextMinute) {
        RoomBoxOpenFragment fra = new RoomBoxOpenFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("coin_num", coinNum);
        bundle.putInt("next_minute", nextMinute);
        fra.setArguments(bundle);
        return fra;
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.main_fra_coin_box_open;
    }

    @Override
    public DialogParams getCustomLayoutParams() {
        DialogParams params = super.getCustomLayoutParams();
        params.gravity = Gravity.CENTER;
        params.styleRes = params.animationsRes = R.style.host_dialog_window_animation_fade_transparent;
        params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        params.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        return params;
    }

    @Override
    protected void initUi(View contentView, Bundle savedInstanceState) {
        mOkTv = (TextView) findViewById(R.id.host_coin_ok);
        mGotCoinTv = (TextView) findViewById(R.id.host_coin_got_coin);
        mNextBoxTv = (TextView) findViewById(R.id.host_coin_next_coin);
        // The coin count is placed in front of a fixed suffix; with no arguments it reads 0.
        String got = mGetCoinNum + "金币和5次喜欢声音次数";

        mGotCoinTv.setText(got);
        String next;
        // Zero or a negative value selects the all-collected message. Otherwise the value is
        // divided by 60 using integer division, so 1800 shows 30 and 90 shows 1.
        if(mNextMinutes <= 0) {
            next = "今日宝箱奖励已全部领取成功";
        } else {
            next = mNextMinutes / 60 + "分钟之后可领取下一宝箱奖励";
        }

        mNextBoxTv.setText(next);
        mOkTv.setOnClickListener(this);
        // Transparent fill with a 1dp light outline and a large 100dp corner radius.
        GradientDrawable drawable = DrawableUtil.newShapeBuilder()
                .setStroke(BaseUtil.dp2px(mActivity, 1), Color.parseColor("#e0e0e0"))
                .setColor(Color.TRANSPARENT)
                .setRadius(BaseUtil.dp2px(mActivity,100)).build();
        mOkTv.setBackground(drawable);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        try {
            // Builds this call's join point from the static part created in initJoinPoints, with
            // this fragment as both this and target.
            JoinPoint point = Factory.makeJP(clickPoint, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ.aspectOf().onClick(new AroundClosure(new Object[]{this, v, point}){

                @Override
                public Object run(Object[] obj) {
                    Object[] obj2 = this.state;
                    RoomBoxOpenFragment.handleClick((RoomBoxOpenFragment) obj2[0], (View) obj2[1], (JoinPoint) obj2[2]);
                    return null;
                }
            }.linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Declared above the static block, so its null initializer runs first and the factory's result
     * is kept.
     */
    private static JoinPoint.StaticPart clickPoint = null;
    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("RoomBoxOpenFragment.java", RoomBoxOpenFragment.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.coin.fragment.RoomBoxOpenFragment", "android.view.View", "v", "", "void"), 94);
    }
    static final void handleClick(RoomBoxOpenFragment coinOpenFragment, View view, JoinPoint joinPoint){

        // Dismissing while allowing state loss avoids an exception if the click arrives after
        // state was saved.
        coinOpenFragment.dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getInt returns 0 for a missing key. Without arguments, both fields keep 0, so the
        // dialog shows 0 coins and the all-collected text.
        if(getArguments() != null) {
            mGetCoinNum = getArguments().getInt("coin_num");
            mNextMinutes = getArguments().getInt("next_minute");
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
