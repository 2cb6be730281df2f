/*
 * A top-anchored dialog that shows a horizontal row of room actions (share, collapse, and close or
 * exit) and records which one the user tapped. newInstance puts the host uid and room mode into
 * the arguments bundle, and onCreate reads them back. initUi then styles the gradient backdrop,
 * adds item spacing and builds the option list. Tapping an option stores it in mSelectedOption and
 * dismisses the dialog. show resets the selection to null, so getSelectedOption returns null if no
 * option was tapped since the last show. Clicks on the fragment itself pass through the tracing
 * agent and the lambda click aspect before reaching an empty handler.
 */
package com.ximalaya.ting.android.live.conch.fragment.exit;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.framework.manager.StatusBarManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.fragment.other.BaseCustomDialogFragment;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.util.SafeArgs;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.live.conch.R;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 海螺房间退出选择框
 */
public class ConchExitRoomFragment extends BaseCustomDialogFragment implements View.OnClickListener {

    /**
     * Descriptor for onClick executions, set once by the static block when the class loads.
     */
    private static JoinPoint.StaticPart onClickPointcut;

    /**
     * Uid of the room host. It is compared with the signed-in user's uid to decide which last
     * option is offered.
     */
    protected long mHostUid;
    /**
     * For the host, modes 4 and 6 add a close option, mode 9 adds an exit option, and any other
     * mode adds neither. For everyone else the mode is ignored.
     */
    protected int mRoomMode;
    /**
     * The option tapped most recently; it is null after show until an item is tapped.
     */
    protected ExitOption mSelectedOption;
    protected View bgView;
    protected RecyclerView mOptionRecycleView;
    protected ExitRoomAdapter mOptionAdapter;

    public ExitOption getSelectedOption(){
        return mSelectedOption;
    }

    /**
     * 初始化选项
     */
    protected void initOptions() {
        // Share and collapse are always the first two options, in that order.
        List<ExitOption> options = new ArrayList<>();
        options.add(new ExitOption(ExitOption.SHARE_LABEL, R.drawable.live_img_conch_room_share));
        options.add(new ExitOption(ExitOption.COLLAPSE_ROOM_LABEL, R.drawable.live_img_conch_room_min));
        // Example: the host in mode 6 gets share, collapse and close; the host in mode 2 gets only
        // share and collapse; any other user gets share, collapse and exit, whatever the mode.
        if(mHostUid == UserInfoMannage.getUid()){
            if(mRoomMode == 4 || mRoomMode == 6){
                options.add(new ExitOption(ExitOption.CLOSE_ROOM_LABEL, R.drawable.live_img_conch_room_close));
            } else if(mRoomMode == 9){
                options.add(new ExitOption(ExitOption.EXIT_ROOM_LABEL, R.drawable.live_img_conch_room_close));
            }
        }
        else{
            options.add(new ExitOption(ExitOption.EXIT_ROOM_LABEL, R.drawable.live_img_conch_room_close));
        }

        // Relies on initUi having already looked up both the list view and the backdrop view.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mOptionRecycleView.setLayoutManager(layoutManager);
        // The adapter is stored in a field before any layout pass, because the item decoration
        // reads its item count when it computes offsets.
        mOptionAdapter = new ExitRoomAdapter(mActivity, options);
        mOptionRecycleView.setAdapter(mOptionAdapter);
        mOptionAdapter.setRecyclerItemClickListener(new ExitItemClickListener(this));
        bgView.setOnClickListener(new ExitRoomClickListener(this));
    }

    public ConchExitRoomFragment() {
    }

    /**
     * The keys host_uid and key_room_mode must match the ones onCreate reads.
     */
    public static ConchExitRoomFragment newInstance(long hostUid, int roomModel) {
        ConchExitRoomFragment conchExitRoomFragment = new ConchExitRoomFragment();
        Bundle args = new Bundle();
        args.putLong("host_uid", hostUid);
        args.putInt("key_room_mode", roomModel);
        conchExitRoomFragment.setArguments(args);
        return conchExitRoomFragment;
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_fra_conch_exit_room;
    }

    @Override
    public DialogParams getCustomLayoutParams() {
        DialogParams params = super.getCustomLayoutParams();
        // 48 is Gravity.TOP, which matches the push-in-from-top animation. The 500dp height is
        // converted to pixels for the screen density.
        params.gravity = 48;
        params.animationsRes = R.style.host_dialog_push_in_from_top;
        params.styleRes = R.style.host_top_action_dialog;
        params.height = BaseUtil.dp2px(mActivity, 500);
        return params;
    }

    @Override
    protected View getLoadingView() {
        return null;
    }

    @Override
    protected View getNoContentView() {
        return null;
    }

    @Override
    protected View getNetworkErrorView() {
        return null;
    }

    @Override
    public void initUi(View contentView, Bundle savedInstanceState) {
        // Runs after the dialog exists, because it reads the dialog's window.
        StatusBarManager.setStatusBarColor(getDialog().getWindow(), false);
        bgView = findViewById(R.id.live_conch_room_exit_bg);
        mOptionRecycleView = (RecyclerView) findViewById(R.id.live_conch_room_exit_rv);
        if (null != bgView) {
            // Fades from black at 0xCC alpha at the top to fully transparent at the bottom.
            GradientDrawable mBackgroundGradientDrawable =
                    DrawableUtil.newShapeBuilder().gradientColors(new int[]{Color.parseColor("#CC000000"), 0x00000000})
                            .orientation(GradientDrawable.Orientation.TOP_BOTTOM).build();
            bgView.setBackground(mBackgroundGradientDrawable);
        }
        // The decoration is added before initOptions sets the adapter. It only queries the adapter
        // when offsets are computed during layout.
        mOptionRecycleView.addItemDecoration(new ExitItemDecoration(this));
        initOptions();
    }


    /**
     * The body that onClick reaches once the click aspect proceeds. It is empty, so clicks on the
     * fragment only reach the tracing hooks.
     */
    static final void handleClick(ConchExitRoomFragment conchExitRoomFragment, View v, JoinPoint joinPoint) {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        try {
            // The join point carries this fragment as both this and target, with the clicked view
            // as its single argument.
            JoinPoint joinPoint = Factory.makeJP(onClickPointcut, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);

            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[]  closureArgs = new Object[]{this, v, joinPoint};
            // The closure holds the fragment, view and join point in that order. Linking it
            // produces the proceeding join point that the lambda click aspect proceeds through.
            ProceedingJoinPoint proceedingJoinPoint = (new ExitRoomClickClosure(closureArgs)).linkClosureAndJoinPoint(69648);
            clickAspect.onClick(proceedingJoinPoint);
        } catch (Throwable throwable) {
            // rethrow lets any Throwable, checked ones included, leave this method unchanged, even
            // though the method declares no exceptions.
            throw rethrow(throwable);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These are read in onCreate, before initUi runs, so initOptions already has the uid and
        // mode when it builds the list.
        this.mHostUid = SafeArgs.getLongArg(this, "host_uid");
        this.mRoomMode = SafeArgs.getIntArg(this, "key_room_mode");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The custom dialog applies the layout params computed above. The fragment itself is
        // registered as the show and dismiss listener.
        Dialog dialog = new ExitDialog(getActivity(), getCustomLayoutParams());
        dialog.setOnShowListener(this);
        dialog.setOnDismissListener(this);
        // Style 1 is DialogFragment.STYLE_NO_TITLE.
        setStyle(1, R.style.host_top_action_dialog);
        return dialog;
    }

    /**
     * A dialog that fills the window, draws behind a translucent status bar and pins its content
     * to the top center.
     */
    protected static class ExitDialog extends BaseCustomDialogFragment.ParamsDialog {

        private ExitDialog(Context context, BaseCustomDialogFragment.DialogParams params) {
            super(context, params);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (getWindow() != null) {
                // -1 is MATCH_PARENT for both width and height.
                getWindow().setLayout(-1, -1);
                // These window calls run only on API 21 and above, where setStatusBarColor exists.
                if (Build.VERSION.SDK_INT >= 21) {
                    // Integer.MIN_VALUE equals FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which
                    // setStatusBarColor needs in order to take effect.
                    getWindow().addFlags(Integer.MIN_VALUE);
                    getWindow().setStatusBarColor(0xFFFFFFFF);
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    getWindow().setGravity(Gravity.TOP|Gravity.CENTER);
                }
            }
        }

    }

    private static void ajc$preClinit() {
        Factory factory;
        factory = new Factory("ConchExitRoomFragment.java", ConchExitRoomFragment.class);
        onClickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.conch.fragment.exit.ConchExitRoomFragment", "android.view.View", "v", "", "void"), 220);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // The selection is cleared after super.show, so an option chosen during an earlier showing
        // does not carry over into this one.
        super.show(manager, tag);
        mSelectedOption = null;
    }

    /**
     * The cast to T is unchecked and erased, so the original throwable is thrown as it is. The
     * RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Builds the onClick descriptor when the class loads, before any click can arrive.
        ajc$preClinit();
    }
}
