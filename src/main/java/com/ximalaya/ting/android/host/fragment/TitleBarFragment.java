/*
 * Abstract fragment base that inflates a fixed container layout with a title bar and slots the
 * subclass's own content into it. onCreateView passes a closure to BaseFragmentAspect;
 * onCreateViewBody runs the superclass inflation, then initContainerView, addContentView and
 * addBackView in that order, because each later step needs the root and title-bar references set
 * by the first. The content is placed below the status bar view, below the title bar, or at the
 * top edge, as getContentViewGravity says. Title, right-side and back views are added to
 * mTitleBarLayout, and the back and right views share one click listener. The fragment registers
 * for login changes in onCreate and unregisters in onDestroy.
 */
package com.ximalaya.ting.android.host.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.apm.fragmentmonitor.BaseFragmentAspect;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.view.SlideView;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.listener.ILoginStatusChangeListener;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.host.util.LayoutUtil;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 包含 host_fra_contain_title_bar 布局的Fragment
 */
public abstract class TitleBarFragment extends BaseFragment2 implements ILoginStatusChangeListener, DialogInterface.OnKeyListener {

    /**
     * 白色父容器顶部位置跟toolbar的位置关系
     */
    @IntDef({GRAVITY_BELOW_SCREEN_TOP_EDGE, GRAVITY_BELOW_STATUE_VIEW, GRAVITY_BELOW_TITLE_BAR})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ContentViewGravityRelativeToTitleBar {
    }

    /**
     * 白色顶部位置跟toolbar的位置关系
     */
    public static final int GRAVITY_BELOW_SCREEN_TOP_EDGE = 0;
    public static final int GRAVITY_BELOW_STATUE_VIEW = 1;
    public static final int GRAVITY_BELOW_TITLE_BAR = 2;
    /**
     * addContentView reads the content view at this child index, so the container root must hold
     * exactly two children before the content is appended.
     */
    private static final int CHILD_INDEX_CONTENT = 2;
    /**
     * Package-private and set through setTitleBarClickListener; nothing in this class reads it.
     */
    TitleBarClickListener mTitleBarClickListener;
    protected RelativeLayout mTitleBarFragmentRootView;
    protected FrameLayout mTitleBarLayout;
    /**
     * Created the first time addTitle runs; later calls only change its text.
     */
    private View mCenterView;
    /**
     * At most one right-side view at a time; each addRight method either reuses it or removes it
     * and makes a new one.
     */
    private View mRightView;
    private ImageView mBackView;
    /**
     * Created once by setPageBackgroundResource and reused on later calls.
     */
    private ImageView mAddBackgroundIv;
    /**
     * The child read at CHILD_INDEX_CONTENT by addContentView; it stays null when there is no root
     * or no content.
     */
    public ViewGroup mMainContentView;

    /**
     * Slidable by default, with no finish listener.
     */
    public TitleBarFragment() {
        super(true, null);
    }

    public TitleBarFragment(boolean slidable) {
        super(slidable, null);
    }

    public TitleBarFragment(boolean slidable, @Nullable SlideView.IOnFinishListener onFinishListener) {
        super(slidable, onFinishListener);
    }

    /**
     * 白色父容器顶部位置跟toolbar的位置关系，默认放在Tool Bar的下方
     *
     * @return
     */
    public int getContentViewGravity() {
        // Default placement; subclasses override this to put the content under the status bar view
        // or at the top edge.
        return GRAVITY_BELOW_TITLE_BAR;
    }

    /**
     * Registration here is paired with removal in onDestroy, so the listener lives for the whole
     * fragment lifecycle.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserInfoMannage.getInstance().addLoginStatusChangeListener(this);
    }

    /**
     * Final, so subclasses cannot swap the container and must supply content through
     * getContentViewLayoutId or getContentViewLayout.
     */
    @Override
    public final int getContainerLayoutId() {
        return R.layout.host_fra_contain_title_bar;
    }

    /**
     * 子类重写主要UI
     *
     * @return
     */
    public abstract int getContentViewLayoutId();

    @Override
    protected boolean fadeAnimationPager() {
        return false;
    }

    /**
     * Null until addContentView has assigned mMainContentView.
     */
    @Override
    protected View getFadeContentView() {
        return mMainContentView;
    }

    /**
     * 子类重写desc
     *
     * @return
     */
    protected View getContentViewLayout() {
        return null;
    }

    protected boolean hideTitleBarUnderline() {
        return false;
    }

    /**
     * 是否给标题栏添加下划线背景
     *
     * @return
     */
    protected boolean enableTitleBarUnderline() {
        return false;
    }

    protected boolean isWhiteBack(){
        return false;
    }

    private static JoinPoint.StaticPart onCreateViewJoinPoint;
    /**
     * When root is non-null the inflated view is attached to it, which appends the content as the
     * root's last child.
     */
    static final View inflateView(TitleBarFragment titleBarFragment, LayoutInflater inflater, int resource, @Nullable ViewGroup root, JoinPoint joinPoint) {
        return inflater.inflate(resource, root);
    }

    // onCreateView 的实际逻辑由 BaseFragmentAspect 环绕执行 onCreateViewBody
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The aspect receives the closure and this fragment; any Throwable is rethrown unchanged
        // through rethrow.
        try {
            JoinPoint e = Factory.makeJP(onCreateViewJoinPoint, this, this, new Object[]{inflater, container, savedInstanceState});
            return (View) BaseFragmentAspect.aspectOf().aroundOnCreateView((new TitleBarFragmentOnCreateViewClosure(new Object[]{this, inflater, container, savedInstanceState, e})).linkClosureAndJoinPoint(69649), this);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Order matters: initContainerView sets the root and title-bar fields that addContentView and
     * addBackView use, and addContentView must add the content while the root still has its two
     * original children.
     */
    static final View onCreateViewBody(TitleBarFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint){
        View view = fragment.superOnCreateView(inflater, container, savedInstanceState);
        fragment.initContainerView(view);
        fragment.addContentView();
        fragment.addBackView();
        return view;
    }

    /**
     * A static method cannot use super, so this instance helper exposes the base class's
     * onCreateView to onCreateViewBody.
     */
    private View superOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Same unchecked rethrow as elsewhere; the cast to the inferred T lets checked throwables pass
     * without a throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Uses the runtime subclass's simple name, so a subclass named FooFragment reports
     * "FooFragment".
     */
    @Override
    protected String getPageLogicName() {
        return this.getClass().getSimpleName();
    }

    /**
     * 子类初始化底层的view及相关引用
     *
     * @param view
     */
    private void initContainerView(View view) {
        // Without a view both fields stay null, and addContentView then returns at once.
        if (view == null) {
            return;
        }
        mTitleBarFragmentRootView = (RelativeLayout) view.findViewById(R.id.host_title_layout_root);
        mTitleBarLayout = view.findViewById(R.id.host_title_bar_container);
        if (enableTitleBarUnderline()) {
            mTitleBarLayout.setBackgroundResource(R.drawable.host_underline_e0e0e0);
        }
        //标题栏无阴影
        if (hideTitleBarUnderline()) {
            mTitleBarLayout.setBackground(null);
        }
    }

    private static JoinPoint.StaticPart inflateJoinPoint;
    private static JoinPoint.StaticPart addRightTextViewWithDrawableJoinPoint;
    private static JoinPoint.StaticPart addRightTextViewResJoinPoint;
    private static JoinPoint.StaticPart addRightTextViewJoinPoint;
    private static JoinPoint.StaticPart addRightImageViewJoinPoint;
    /**
     * Builds static join-point parts for the onCreateView execution, the content inflate call, and
     * each add-right method's printStackTrace call; each one is later paired with its own catch
     * block.
     */
    private static void initJoinPoints() {
        Factory jf1 = new Factory("TitleBarFragment.java", TitleBarFragment.class);
        onCreateViewJoinPoint = jf1.makeSJP("method-execution", jf1.makeMethodSig("1", "onCreateView", "com.ximalaya.ting.android.host.fragment.TitleBarFragment", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 114);
        inflateJoinPoint = jf1.makeSJP("method-call", jf1.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "", "android.view.View"), 167);
        addRightTextViewWithDrawableJoinPoint = jf1.makeSJP("method-call", jf1.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 303);
        addRightTextViewResJoinPoint = jf1.makeSJP("method-call", jf1.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 332);
        addRightTextViewJoinPoint = jf1.makeSJP("method-call", jf1.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 359);
        addRightImageViewJoinPoint = jf1.makeSJP("method-call", jf1.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 386);
    }

    static {
        // Runs at class load, before any instance method can call Factory.makeJP with these
        // fields.
        initJoinPoints();
    }
/**
添加页面的主要内容布局
 */
    private void addContentView() {
        try {
            if (mTitleBarFragmentRootView == null) {
                return;
            }
            View contentView = getContentViewLayout();
            int contentLayoutId = getContentViewLayoutId();
            // With no view and a 0 layout id there is nothing to add, and mMainContentView stays
            // null.
            if (contentView == null && contentLayoutId == 0) {
                return;
            }

            // A non-zero layout id wins over getContentViewLayout; it is inflated into the root
            // through LayoutInflaterAspect's around advice.
            if (contentLayoutId != 0) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                JoinPoint e = Factory.makeJP(inflateJoinPoint, this, inflater, Conversions.intObject(contentLayoutId), mTitleBarFragmentRootView);
                LayoutInflaterAspect.aspectOf().aroundInflate((new TitleBarFragmentInflateClosure(new Object[]{this, inflater, Conversions.intObject(contentLayoutId), mTitleBarFragmentRootView, e})).linkClosureAndJoinPoint(4112));
            } else {
                mTitleBarFragmentRootView.addView(contentView);
            }
            // Read before bringToFront, because bringing the title bar forward moves it to the
            // last index and shifts the content down to index 1.
            mMainContentView = (ViewGroup) mTitleBarFragmentRootView.getChildAt(CHILD_INDEX_CONTENT);
            // Makes the title bar draw above the content, which matters when the content is placed
            // at the top edge and overlaps it.
            mTitleBarLayout.bringToFront();

            RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) mMainContentView.getLayoutParams());
            // The content can arrive without RelativeLayout params, so relative match-parent
            // params are used instead.
            if (params == null) {
                params = LayoutUtil.relativeMatchParams();
            }

            int contentViewGravity = getContentViewGravity();
            switch (contentViewGravity) {
                // Adds no rule, so the content starts at the top of the root under the front-most
                // title bar; an unknown gravity value also adds no rule.
                case GRAVITY_BELOW_SCREEN_TOP_EDGE:
                    break;
                case GRAVITY_BELOW_STATUE_VIEW:
                    params.addRule(RelativeLayout.BELOW, R.id.host_status_bar_view_0dp);
                    break;
                case GRAVITY_BELOW_TITLE_BAR:
                    params.addRule(RelativeLayout.BELOW, R.id.host_title_bar_container);
                    break;
            }
            // Needed even when the params object came from the view, so that the newly added rule
            // is laid out.
            mMainContentView.setLayoutParams(params);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * 用图片替换主要背景
     *
     * @param resId
     */
    protected void changeBackGround(int resId) {
        // Each call inserts a new full-size ImageView at index 0, behind every other child, and
        // clears the root's own background so the image is what shows.
        if (mTitleBarFragmentRootView != null) {
            ImageView backImage = new ImageView(mActivity);
            backImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mTitleBarFragmentRootView.addView(backImage, 0, params);
            mTitleBarFragmentRootView.setBackgroundColor(0);
            mTitleBarFragmentRootView.setBackground(null);
            backImage.setImageResource(resId);
        }
    }

    public RelativeLayout getTitleBarFragmentRootView() {
        return mTitleBarFragmentRootView;
    }

    public interface TitleBarClickListener {
        boolean onTitleBarClick(View view);
    }

    protected void addTitle(String title) {
        // The first call builds a centred, bold, 16sp dark-grey TextView; later calls skip this
        // and only update the text.
        if (mCenterView == null) {
            TextView centerText = new TextView(getContext());
            FrameLayout.LayoutParams titleParams = LayoutUtil.frameWrapContentParams();
            titleParams.gravity = Gravity.CENTER;
            centerText.setText(title);
            centerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            centerText.setTextColor(Color.parseColor("#3e3e3e"));
            centerText.setTypeface(Typeface.DEFAULT_BOLD);
            mTitleBarLayout.addView(centerText, (ViewGroup.LayoutParams) titleParams);
            mCenterView = centerText;
        }
        if (mCenterView instanceof TextView) {
            ((TextView) mCenterView).setText((title == null) ? "" : title);
        }
    }

    /**
     * 清除根布局背景色
     */
    public void clearBackgroundColor() {
        if (mTitleBarFragmentRootView != null) {
            // 0 is fully transparent.
            mTitleBarFragmentRootView.setBackgroundColor(0);
        }
    }


    /**
     * If the current right view is a TextView still attached to the title bar, only its text
     * changes and the drawable arguments are ignored; otherwise the old view is removed and a new
     * one is built. A compoundDrawables value of 0 or -1 means no drawable. drawableGravity START
     * puts it on the left, END on the right, and any other value clears all drawables.
     */
    protected void addRightTextView(String text, int compoundDrawables, int drawableGravity, int drawablePadding) {

        if (mRightView instanceof TextView && mRightView.getParent() == mTitleBarLayout) {
            ((TextView) mRightView).setText(text);
            return;
        }

        // The first check drops a right view that has been detached from the title bar; the second
        // drops one that is still attached but is not a TextView.
        if (mRightView != null && mRightView.getParent() != mTitleBarLayout) {
            LayoutUtil.removeFromParent(mRightView);
            mRightView = null;
        }
        if (!(mRightView instanceof TextView)) {
            LayoutUtil.removeFromParent(mRightView);
            mRightView = null;
        }
        try {
            TextView rightTextView = new TextView(getContext());
            rightTextView.setText(text);
            rightTextView.setGravity(Gravity.CENTER);
            FrameLayout.LayoutParams params = LayoutUtil.createFrameParams(LayoutUtil.dp44, LayoutUtil.dp50);
            params.gravity = Gravity.END;

            if (compoundDrawables != 0 && (compoundDrawables != -1)) {
                rightTextView.setCompoundDrawablePadding(drawablePadding);
                switch (drawableGravity) {
                    case Gravity.START:
                        rightTextView.setCompoundDrawablesWithIntrinsicBounds(compoundDrawables, 0, 0, 0);
                        break;
                    case Gravity.END:
                        rightTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, compoundDrawables, 0);
                        break;
                    default:
                        rightTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);//添加默认值
                }
            }
            // mRightView is set only after addView succeeds, so a failure leaves it null, and the
            // exception is printed and reported to LogAspect.
            mTitleBarLayout.addView(rightTextView, params);
            mRightView = rightTextView;
            mRightView.setOnClickListener(mTitleClickListener);
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(addRightTextViewWithDrawableJoinPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
            }
        }
    }

    protected void addRightTextView(String text) {

        // This variant has no reuse branch and always builds a new TextView after dropping any
        // existing right view.
        if (mRightView != null && mRightView.getParent() != mTitleBarLayout) {
            LayoutUtil.removeFromParent(mRightView);
            mRightView = null;
        }
        if (mRightView != null) {
            LayoutUtil.removeFromParent(mRightView);
            mRightView = null;
        }
        try {
            TextView rightTextView = new TextView(getContext());
            // Unlike the other variants this one wraps its content with 15dp horizontal and 4dp
            // vertical padding, is centred vertically, and sits 7dp from the end edge.
            rightTextView.setPadding(BaseUtil.dp2px(mContext, 15), BaseUtil.dp2px(mContext, 4), BaseUtil.dp2px(mContext, 15), BaseUtil.dp2px(mContext, 4));
            rightTextView.setGravity(Gravity.CENTER);
            rightTextView.setText(text);
            rightTextView.setTextColor(Color.parseColor("#666666"));
            rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

            FrameLayout.LayoutParams params = LayoutUtil.createFrameParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            params.rightMargin = BaseUtil.dp2px(mContext, 7);

            mTitleBarLayout.addView(rightTextView, params);
            mRightView = rightTextView;
            mRightView.setOnClickListener(mTitleClickListener);
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(addRightTextViewJoinPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
            }
        }
    }

    /**
     * Same reuse rule as the drawable variant, with the text looked up through
     * LayoutUtil.getString3; it is sized by LayoutUtil.dp44 and LayoutUtil.dp50 and uses 14sp grey
     * text.
     */
    protected void addRightTextView(int resId) {

        if (mRightView instanceof TextView && mRightView.getParent() == mTitleBarLayout) {
            ((TextView) mRightView).setText(LayoutUtil.getString3(resId));
            return;
        }

        if (mRightView != null && mRightView.getParent() != mTitleBarLayout) {
            LayoutUtil.removeFromParent(mRightView);
            mRightView = null;
        }
        if (!(mRightView instanceof TextView)) {
            LayoutUtil.removeFromParent(mRightView);
            mRightView = null;
        }
        try {
            TextView rightTextView = new TextView(getContext());
            rightTextView.setGravity(Gravity.CENTER);
            rightTextView.setText(LayoutUtil.getString3(resId));
            rightTextView.setTextColor(Color.parseColor("#666666"));
            rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            FrameLayout.LayoutParams params = LayoutUtil.createFrameParams(LayoutUtil.dp44, LayoutUtil.dp50);
            params.gravity = Gravity.END;
            mTitleBarLayout.addView(rightTextView, params);
            mRightView = rightTextView;
            mRightView.setOnClickListener(mTitleClickListener);
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(addRightTextViewResJoinPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
            }
        }
    }

    /**
     * Reuses an attached ImageView by swapping only its image; otherwise it replaces the right
     * view with a new centred ImageView.
     */
    protected void addRightImageView(int resId) {

        if (mRightView instanceof ImageView && mRightView.getParent() == mTitleBarLayout) {
            ((ImageView) mRightView).setImageResource(resId);
            return;
        }

        if (mRightView != null && mRightView.getParent() != mTitleBarLayout) {
            LayoutUtil.removeFromParent(mRightView);
            mRightView = null;
        }
        if (!(mRightView instanceof ImageView)) {
            LayoutUtil.removeFromParent(mRightView);
            mRightView = null;
        }
        try {
            ImageView rightImageIv = new ImageView(getContext());
            rightImageIv.setImageResource(resId);
            rightImageIv.setScaleType(ImageView.ScaleType.CENTER);
            FrameLayout.LayoutParams params = LayoutUtil.createFrameParams(LayoutUtil.dp44, LayoutUtil.dp50);
            params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            mTitleBarLayout.addView(rightImageIv, params);
            mRightView = rightImageIv;
            mRightView.setOnClickListener(mTitleClickListener);
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(addRightImageViewJoinPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
            }
        }
    }

    /**
     * addBackView creates the back view if needed, so the image can then be replaced even on a
     * first call.
     */
    protected void addBackView(int resId) {
        addBackView();
        mBackView.setImageResource(resId);
    }

    protected boolean canTouchCancelOutSide() {
    	return false;
    }

    protected void addBackView() {
        // Created only once; onCreateViewBody calls this, so every page has a back view unless a
        // subclass changes it later. isWhiteBack picks the icon.
        if (mBackView == null) {
            ImageView backImageIv = new ImageView(getContext());
            ViewStatusUtil.setTranslucentBackground(backImageIv);
            backImageIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            FrameLayout.LayoutParams params = LayoutUtil.createFrameParams(LayoutUtil.dp44, LayoutUtil.dp50);
            params.gravity = Gravity.CENTER_VERTICAL;
            backImageIv.setImageResource(isWhiteBack() ? R.drawable.host_icon_back_white:R.drawable.host_ic_app_back);
            mTitleBarLayout.addView(backImageIv, params);
            mBackView = backImageIv;
            mBackView.setOnClickListener(mTitleClickListener);
        }
    }

	/**
	 * A single listener instance, built during field initialisation with this fragment, is shared
	 * by the back view and whichever right view is current.
	 */
	private View.OnClickListener mTitleClickListener = new TitleBarFragmentClickListener(this);

    public View getRightView() {
        return mRightView;
    }

    public View getBackView() {
        return mBackView;
    }

    public View getCenterView() {
        return mCenterView;
    }

    public FrameLayout getTitleBarLayout() {
        return mTitleBarLayout;
    }

    @Override
    public void onMyResume() {
        super.onMyResume();
    }

    /**
     * Empty login hooks that subclasses can override; registration in onCreate makes them receive
     * events.
     */
    @Override
    public void onUserChange(LoginInfoModelNew oldLoginInfoModel, LoginInfoModelNew newLoginInfoModel) {

    }

    @Override
    public void onLogin(LoginInfoModelNew loginInfoModelNew) {

    }

    @Override
    public void onLogout(LoginInfoModelNew loginInfoModelNew) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so the account manager stops holding this fragment after it is destroyed.
        UserInfoMannage.getInstance().removeLoginStatusChangeListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes any progress dialog still showing once the view is gone.
        hideProgressDialog();
    }

    protected boolean onKeyEventHand(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Delegates to onKeyEventHand, whose default false leaves the key unconsumed.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return onKeyEventHand(dialog, keyCode, event);
    }

    /**
     * Off the main thread, debug builds throw and release builds silently ignore the call. A page
     * hosted in an activity other than MainActivity finishes by calling that activity's
     * onBackPressed; otherwise, or when mActivity is null, the base finish runs.
     */
    @Override
    public void finish() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            if (ConstantsOpenSdk.isDebug) {
                throw new RuntimeException("finish should be called on main thread");
            } else {
                return;
            }
        }
        if (mActivity != null && !(mActivity instanceof MainActivity)) {
            if (getActivity() != null)
                getActivity().onBackPressed();
        } else {
            super.finish();
        }
    }

    /**
     * Resolves the colour from mContext through ContextCompat.
     */
    @Override
    public int getColor(@ColorRes int id) {
        return ContextCompat.getColor(mContext, id);
    }

    protected void setPageBackgroundResource(int resid) {
        // Needs the content view, so it only works after onCreateView has added it; before that,
        // debug builds throw and release builds do nothing.
        if (mMainContentView == null) {
            if (ConstantsOpenSdk.isDebug) {
                throw new RuntimeException("");
            }
            return;
        }
        // The ImageView is inserted once at index 0, behind all other children, and later calls
        // only swap its image.
        if (mAddBackgroundIv == null) {
            mAddBackgroundIv = new ImageView(mActivity);
            mAddBackgroundIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mTitleBarFragmentRootView.addView(mAddBackgroundIv, 0, new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT
                    )
            );
        }
        mAddBackgroundIv.setImageResource(resid);
    }

    public void setBackgroundColor(int color) {
        if (mTitleBarFragmentRootView != null) {
            mTitleBarFragmentRootView.setBackgroundColor(color);
        }
    }

    public ImageView getAddBackgroundIv() {
        return mAddBackgroundIv;
    }

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public void setTitleBarClickListener(TitleBarClickListener titleBarClickListener) {
        mTitleBarClickListener = titleBarClickListener;
    }
}
