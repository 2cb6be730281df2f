/*
 * Renders one feed row for a dynamic item. A subclass supplies the layout id and its own views;
 * init inflates that layout into this LinearLayout and finds the shared widgets (nickname, avatar,
 * like, comment, more button, gender, time and area). An optional IChildContainer, built by
 * reflection in setChildClazz, adds content-specific views. setDetailContent stores the item,
 * hands it to the child, tags views for tracing and fills the widgets through updateViewByData.
 * While attached, the row listens to DynamicOperationManager so that like, comment and delete
 * events for its own content id update counts or reach the hosting list through
 * AdapterContractInterface.
 */
package com.ximalaya.ting.android.main.common.view.dynamic;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.rastermill.FrameSequenceDrawable;
import android.support.rastermill.Helper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.common.personalinfo.HomeData;
import com.ximalaya.ting.android.host.common.personalinfo.PersonCenterData;
import com.ximalaya.ting.android.host.common.viewutil.AppColors;
import com.ximalaya.ting.android.host.common.viewutil.AvatarWidgetView;
import com.ximalaya.ting.android.host.common.viewutil.dialog.BottomDialogBuilder;
import com.ximalaya.ting.android.host.common.viewutil.dialog.BottomStyleDialog;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.follow.FollowManager;
import com.ximalaya.ting.android.host.manager.loginflow.UserStateManager;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.host.util.NetworkCheckUtil;
import com.ximalaya.ting.android.host.util.view.LocalImageUtil;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.host.view.dialog.MessageProgressDialog;
import com.ximalaya.ting.android.main.common.R;
import com.ximalaya.ting.android.main.common.manager.DynamicOperationManager;
import com.ximalaya.ting.android.main.common.manager.IVoiceVolumeListener;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.main.common.model.dynamic.DynamicDetailContent;
import com.ximalaya.ting.android.main.common.model.dynamic.ICommonDynamicData;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemContent;
import com.ximalaya.ting.android.main.common.request.CommonMainRequest;
import com.ximalaya.ting.android.main.common.utils.CountFormatUtil;
import com.ximalaya.ting.android.main.common.utils.TimeFormatUtil;
import com.ximalaya.ting.android.main.common.view.dynamic.child.IChildContainer;
import com.ximalaya.ting.android.liveav.lib.util.Logger2;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Objects;

/**
 * 动态列表项的基础布局，具体内容由子类布局和 IChildContainer 提供。
 */
public abstract class DynamicListItemContainer extends LinearLayout implements View.OnClickListener,
        DynamicOperationManager.IDynamicOperationCallback, BottomStyleDialog.OnItemClickListener {

    /**
     * Value for setSourcePage that marks rows shown on a circle page; jumpFragmentCreated compares
     * sourcePage against it before tagging the detail fragment's arguments.
     */
    public static final int SOURCE_PAGE_CIRCLE = 1;

    /**
     * 共用的一些控件
     */
    protected TextView mTimeTv;
    /**
     * Shows the comment count, blank when zero; clicking it opens the detail page in its comment
     * variant.
     */
    protected TextView mCommentTv;
    /**
     * Like count label; its color follows the praised state through
     * DynamicOperationManager.setTextColorByState.
     */
    protected TextView mLikeTv;
    /**
     * Declared as a TextView. updateViewByData puts a gender drawable on its left, sets a
     * background per gender and writes the author's age as its text.
     */
    protected TextView mGenderIv;
    /**
     * Holds the city, a bullet and the relative time, or only the time when the city is empty.
     */
    protected TextView mTimeAndAreaTv;
    protected ImageView mLikeIv;
    /**
     * Set INVISIBLE in init. updateViewByData shows it only for an unfollowed author who is not
     * the current user; a click goes to clickMore.
     */
    protected ImageView mMoreView;
    protected TextView mNickNameTv;
    /**
     * Side length in pixels, 15dp converted in init, used as square bounds for the animation
     * loaded in setLiveStatusAnim.
     */
    private int GIF_BOUND;//Gif bound


    //前两个是新版点赞需要展示的控件
    protected ImageView mNewLikeIv;
    /**
     * Clickable wrapper of the newer like icon. A click toggles the like through the manager, and
     * the icon is then redrawn in onDynamicLike when the broadcast arrives.
     */
    protected LinearLayout mNewLikeWrapper;
    /**
     * Exposed through getNickAndMedalLayout so callers can add views next to the nickname.
     */
    protected LinearLayout mNickAndMedalLayout;

    /**
     * Public field; onClick matches both its in-room view and its avatar view.
     */
    public AvatarWidgetView mAvatarIv;

    /**
     * Both constructors call init before returning, so the subclass initViews runs during super
     * construction, before any subclass field initializers have run.
     */
    public DynamicListItemContainer(Context context) {
        super(context);
        init();
    }

    public DynamicListItemContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Adapter position reported back in onDynamicItemDeleted and onDynamicItemShield. It is set
     * only through setPosition, so a stale value would name the wrong row.
     */
    protected int mListPosition;
    /**
     * Item currently bound. It is null until setDetailContent runs, and only some handlers guard
     * against that.
     */
    public DynamicItemContent mDetailContent;

    /**
     * Callback into the hosting list, null-checked before the direct calls in this class.
     */
    public AdapterContractInterface mAdapterContractInterface;


    public void setAdapterContractInterface(AdapterContractInterface adapterContractInterface) {
        mAdapterContractInterface = adapterContractInterface;
    }

    public void setPosition(int position) {
        this.mListPosition = position;
    }

    /**
     * 1 表示 圈子
     */
    private int sourcePage;

    /**
     * Contract for the page or adapter that hosts the row. Within this class only onViewClick,
     * onDynamicItemDeleted, onReportItemClick and onDynamicItemShield are called.
     */
    public interface AdapterContractInterface{
        void onViewClick(DynamicListItemContainer listItemContainer, View clickedView, DynamicItemContent dynamicContent);
        void onTopicClick(long topicId, String topicName);
        void onVoiceAdjust(IVoiceVolumeListener voiceVolumeListener);
        /**
         * Receives the stored list position when the manager reports that this row's content was
         * deleted.
         */
        void onDynamicItemDeleted(int position, long dynamicId);
        void onReportItemClick(DynamicItemContent dynamicContent);
        /**
         * 把动态从列表中移除
         */
        void onDynamicItemShield(int position, long dynamicId);
    }

    /**
     * Class of the child container. getConstructor() is used, so it needs a public no-argument
     * constructor.
     */
    private Class mChildClazz;

    /**
     * Cached no-argument constructor, reused on later instantiations without another reflection
     * lookup.
     */
    private Constructor<?> constructor;
    /**
     * A row holds at most one child, because newContainer creates one only while this field is
     * null.
     */
    private IChildContainer mChildContainer;

    /**
     * Setting a class after a child exists does not replace it, since newContainer keeps the
     * existing child, but initViews is still called on that child again.
     */
    public void setChildClazz(Class childClazz) {
        mChildClazz = childClazz;
        initChildContainerAndInitView();
    }

    private void initChildContainerAndInitView(){
        newContainer();

        if (mChildContainer != null) {
            mChildContainer.initViews(this);
        }
    }

    /**
     * Creates the child once by reflection. A cached constructor is used even if mChildClazz has
     * changed since it was cached. Reflection failures are printed and leave mChildContainer null,
     * so the child hooks are skipped until a later attempt succeeds.
     */
    private void newContainer() {
        if (mChildContainer != null || mChildClazz != null) {
            if (mChildContainer == null) {
                try {
                    if (constructor != null) {
                        mChildContainer = (IChildContainer) constructor.newInstance();
                    } else {
                        constructor = mChildClazz.getConstructor();
                        if (constructor != null) {
                            mChildContainer = (IChildContainer) constructor.newInstance();
                        }
                    }

                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Order of binding: the child gets the data first, tracing tags go onto the clickable views,
     * then updateViewByData refreshes the shared widgets and asks the child to refresh too.
     */
    public void setDetailContent(DynamicItemContent detailContent) {
        this.mDetailContent = detailContent;

        if (mChildContainer != null) {
            mChildContainer.bindData(detailContent);
        }

        // Ties the bound item to each clickable view so that automatic click tracing can report
        // it.
        AutoTraceHelper.bindData(mNickNameTv, "default", detailContent);
        AutoTraceHelper.bindData(mAvatarIv, "default", detailContent);
        AutoTraceHelper.bindData(mLikeTv, "default", detailContent);
        AutoTraceHelper.bindData(mLikeIv, "default", detailContent);
        AutoTraceHelper.bindData(mCommentTv, "default", detailContent);
        AutoTraceHelper.bindData(mMoreView, "default", detailContent);

        updateViewByData();
    }

    /**
     * When called from a constructor, mChildContainer is still null because it is private and has
     * no initializer, so the child receives its views later, through setChildClazz.
     */
    protected void init() {
        GIF_BOUND = BaseUtil.dp2px(getContext(),15.0F);
        // Inflates with this view as parent, so the findViewById calls below search the inflated
        // children.
        View rootView = LayoutInflater.from(getContext())
                .inflate(getContentViewLayoutId(), this);//注意ids不能一样，要唯一

        // Subclass views are set up before the shared lookups below, so initViews cannot rely on
        // mNickNameTv or the other shared fields yet.
        initViews();
        if (mChildContainer != null) {
            mChildContainer.initViews(this);
        }

        mNickNameTv = (TextView) findViewById(R.id.main_list_nick);
        if (mNickNameTv != null) {
            mNickNameTv.setOnClickListener(this);
            // The nickname is drawn in the grey-black app color at 70% alpha.
            mNickNameTv.setTextColor(AppColors.withAlpha(AppColors.BLACK_GREY, 0.7F));
        }
        mAvatarIv = (AvatarWidgetView) findViewById(R.id.main_list_avatar);
        mMoreView = findViewById(R.id.main_list_more);
        // Stays hidden until updateViewByData decides whether the follow button applies.
        mMoreView.setVisibility(View.INVISIBLE);
        mTimeTv = findViewById(R.id.main_list_time);
        mCommentTv = findViewById(R.id.main_list_comment);
        // Dereferenced without a null check, as are the like label, more button and new-like
        // wrapper, so a subclass layout has to contain those ids.
        mCommentTv.setOnClickListener(this);

        mLikeTv = (TextView) findViewById(R.id.main_list_like);
        mLikeTv.setOnClickListener(this);

        mLikeIv = (ImageView) findViewById(R.id.main_list_like_iv);

        mGenderIv = findViewById(R.id.main_list_gender);
        mTimeAndAreaTv = findViewById(R.id.main_list_time_and_area);

        mNewLikeIv = findViewById(R.id.main_list_new_like_iv);
        mNewLikeWrapper = findViewById(R.id.main_list_new_like_ll_wrapper);
        mNewLikeWrapper.setOnClickListener(this);

        if (mLikeIv != null) {
            mLikeIv.setOnClickListener(this);
        }

        if (mMoreView != null) {
            mMoreView.setOnClickListener(this);
        }
        if (mAvatarIv != null) {
            mAvatarIv.setOnClickListener(this);
        }


        mNickAndMedalLayout = findViewById(R.id.main_dynamic_list_nick_layout);

        // Hook run last, so subclasses can recolor text once all shared views have been found.
        initTextColor();
    }

    /**
     * Layout inflated into this row by init; it has to include the shared ids looked up there.
     */
    protected abstract int getContentViewLayoutId();

    /**
     * Runs right after inflation, before the shared fields are assigned.
     */
    protected abstract void initViews();

    protected void initTextColor() {
    }

    /**
     * Applies only to circle-sourced rows. It sets key_from_circle in the fragment's existing
     * arguments; a fragment without arguments is left as it is, because no bundle is created here.
     */
    public void jumpFragmentCreated(Fragment detailFragment) {
        if (sourcePage == SOURCE_PAGE_CIRCLE && detailFragment != null) {

            Bundle bundle = detailFragment.getArguments();

            if (bundle != null) {
                bundle.putBoolean("key_from_circle", true);
            }
        }
    }

    public void setSourcePage(int sourcePage) {
        this.sourcePage = sourcePage;
    }

    /**
     * The row registers for manager broadcasts only while attached, so detached rows stop
     * receiving like, comment and delete events. The child is notified after registration.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        DynamicOperationManager.getInstance().addCallback(this);

        if (mChildContainer != null) {
            mChildContainer.onAttach(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering here keeps the manager from holding detached rows.
        DynamicOperationManager.getInstance().removeCallback(this);

        if (mChildContainer != null) {
            mChildContainer.onDetach();
        }
    }

    @Override
    public void onClick(View v) {
        // Checked first, before the null guard on mDetailContent further down.
        if (v == mNewLikeWrapper) {
            long contentId = mDetailContent.contentId;
            // No per-call callback is passed; the UI updates through the registered onDynamicLike
            // broadcast.
            DynamicOperationManager.getInstance().toggleLike(mDetailContent, null);
            //埋点
            new XMTraceApi.EventBuilder()
                    .click(36379, "dynamicLike")
                    .put("currPage", "code-trends")
                    .build();
        } else if(mAvatarIv != null && (v == mAvatarIv.getMInRoomView() || v == mAvatarIv.getMAvatarView())) {
            // Without a top activity, neither the room link nor the adapter callback is attempted.
            if (BaseApplication.getTopActivity() == null) {
                return;
            }
            // Whether the in-room view is visible decides between opening the author's room link
            // and the normal avatar handling.
            if (Objects.requireNonNull(mAvatarIv.getMInRoomView()).getVisibility() == View.VISIBLE){
                new XMTraceApi.EventBuilder()
                        .click(36377, "inRoom")
                        .put("currPage", "code-trends")
                        .build();
                try {
                    // Opens the room URL as an in-app link through the main router. Any exception,
                    // such as a missing URL or an unavailable router, is caught and printed.
                    Router.getMainActionRouter().getFunctionAction().handleITing(
                            BaseApplication.getTopActivity(),
                            Uri.parse(mDetailContent.authorInfo.onlineRoomLinkUrl));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (mAdapterContractInterface != null){
                    mAdapterContractInterface.onViewClick(this, mAvatarIv, mDetailContent);
                }
            }

        }else {
            // From here on every path reads the item. Views that match none of the later checks,
            // such as the like label or icon or any subclass view wired to this listener, open the
            // plain detail page.
            if (mDetailContent == null) {
                return;
            }
            if (v == mCommentTv) {
                // The comment variant of the detail page also receives this row as its second
                // argument.
                Fragment detailFragment = MainPageRegistry.getInstance().getMainPage()
                        .newDynamicContentFragmentByComment(mDetailContent.contentId, this);
                // The circle flag is set before navigation, so the new fragment finds it in its
                // arguments.
                jumpFragmentCreated(detailFragment);
                FragmentNavigator.startFragmentNoAnim(detailFragment);
            } else {
                if (v == mNickNameTv) {
                    if (mAdapterContractInterface != null) {
                        // Nickname clicks pass the avatar view, so the adapter handles them the
                        // same way as avatar clicks.
                        mAdapterContractInterface.onViewClick(this, mAvatarIv, mDetailContent);
                    }
                } else if (v == mMoreView) {
                    clickMore();
                } else {
                    Fragment detailFragment = MainPageRegistry.getInstance().getMainPage()
                            .newDynamicContentFragment(mDetailContent.contentId);
                    jumpFragmentCreated(detailFragment);
                    FragmentNavigator.startFragmentNoAnim(detailFragment);
                }
            }
        }
    }

    /**
     * 更多操作，右上角出现的“关注”
     */
    protected void clickMore() {
        // The more button acts as a one-tap follow, followed by a click event; subclasses can
        // override clickMore to do something else.
        requestFollow();
        //埋点
        new XMTraceApi.EventBuilder()
                .click(36378, "dynamicFollow")
                .put("currPage", "code-trends")
                .build();
    }

    @Override
    public void onCommentDelete(int subCommentCount, long dynamicId) {
        // Matches on getId rather than contentId. The count drops by the number of deleted
        // sub-comments and the label is rewritten, blank for zero.
        if (mDetailContent != null && mDetailContent.getId() == dynamicId) {
            mDetailContent.deleteCommentCount(subCommentCount);

            int commentCount = mDetailContent.commentCount;
            if (commentCount == 0) {
                mCommentTv.setText("");
            } else {
                mCommentTv.setText(CountFormatUtil.formatCountCapped(commentCount));
            }
        }
    }

    @Override
    public void onNewCommentPost(long dynamicId) {
        // Adds one comment to the matching item and redraws the label the same way as on delete.
        if (mDetailContent != null && mDetailContent.getId() == dynamicId) {
            mDetailContent.addCommentCount(1);

            int commentCount = mDetailContent.commentCount;
            if (commentCount == 0) {
                mCommentTv.setText("");
            } else {
                mCommentTv.setText(CountFormatUtil.formatCountCapped(commentCount));
            }
        }

    }

    @Override
    public void onDynamicDelete(long dynamicId) {
        // Only forwards the event. Removing the row is left to the adapter, which receives the
        // stored position.
        if (mDetailContent != null && mDetailContent.contentId == dynamicId) {
            if (mAdapterContractInterface != null) {
                mAdapterContractInterface.onDynamicItemDeleted(mListPosition, dynamicId);
            }
        }
    }

    @Override
    public void onDynamicLike(ICommonDynamicData data, long dynamicId, boolean isLike) {
        Logger2.logWithTag("xm_conch", "onDynamicLike" + isLike);
        if (mDetailContent == null || mDetailContent.contentId != dynamicId) {
            return;
        }

        mDetailContent.isPraised = isLike;

        if (isLike) {
            mDetailContent.addLikeCount(1);
        } else {
            mDetailContent.deleteLikeCount(1);
        }

        DynamicOperationManager.setTextColorByState(mLikeTv, isLike);

        mLikeTv.setText(mDetailContent.praiseCount == 0 ? "" :
                CountFormatUtil.formatCountCapped(mDetailContent.praiseCount));

        // applyLikeIcon runs only when the broadcast carries a data object other than the bound
        // item.
        if (data != mDetailContent) {
            DynamicOperationManager.getInstance().applyLikeIcon(mDetailContent, mLikeIv, true);
        }
        //更新新版点赞
        mNewLikeIv.setImageResource(mDetailContent.isPraised
                ? R.drawable.main_ic_list_like : R.drawable.main_ic_list_unlike);
    }

    @Override
    public void onAnswerStateChange(long dynamicId, int answerState) {

    }

    protected void updateViewByData() {
        // updateInner handles counts, name, avatar and likes; the child refreshes next; then
        // follow visibility, room entry, gender, time and area, and the new like icon. The steps
        // after the follow check read mDetailContent directly, so this needs a bound item.
        updateInner();

        if (mChildContainer != null) {
            mChildContainer.updateViewByData();
        }

        // Own posts do not get the follow button.
        boolean isSelf = mDetailContent != null && mDetailContent.authorInfo != null
                && mDetailContent.authorInfo.uid == UserInfoMannage.getUid();

        if (mDetailContent != null && !mDetailContent.isFollowed && !isSelf) {
            ViewStatusUtil.setViewsVisibility(View.VISIBLE, mMoreView);
        } else {
            ViewStatusUtil.setViewsVisibility(View.INVISIBLE, mMoreView);
        }

        //setup in room
        if (mAvatarIv != null){
            // With a room link, this class becomes the in-room view's click listener; otherwise
            // that view is hidden.
            if ( mDetailContent.authorInfo != null && !TextUtils.isEmpty(mDetailContent.authorInfo.onlineRoomLinkUrl)) {
                mAvatarIv.setInRoomClickListener(this);
            }else{
                mAvatarIv.hideInRoomView();
            }
        }

        //setup age
        if (mDetailContent.authorInfo != null && mGenderIv != null) {
            // Gender 1 selects the male icon and boy background; any other value selects the
            // female variants.
            mGenderIv.setCompoundDrawablesWithIntrinsicBounds(
                    mDetailContent.authorInfo.gender == 1 ? R.drawable.host_icon_gender_male_small_white
                            : R.drawable.host_icon_gender_female_small_white, 0, 0, 0);
            // The leading space separates the age text from the drawable.
            mGenderIv.setText(" " + mDetailContent.authorInfo.age);
            if (mDetailContent.authorInfo.gender == 1) {
                mGenderIv.setBackgroundResource(R.drawable.main_shape_bg_gender_boy);
            } else {
                mGenderIv.setBackgroundResource(R.drawable.main_shape_bg_gender_girl);
            }
        }

        //setup time and area
        StringBuilder times = new StringBuilder();
        // With a city, the label reads city, bullet, then relative time; with an empty city it is
        // the time alone.
        String p = TextUtils.isEmpty(mDetailContent.city) ? "" : mDetailContent.city + " • ";
        String time = TimeFormatUtil.formatRelativeTime(mDetailContent.createdTs);
        times.append(p).append(time);
        mTimeAndAreaTv.setText(times.toString());

        //update new like icon
        mNewLikeIv.setImageResource(mDetailContent.isPraised ?
                R.drawable.main_ic_list_like : R.drawable.main_ic_list_unlike);
    }

    /**
     * Confirmation dialog whose title changes for quiz-type content. On OK the handler captures
     * the current content id and gives deleteDynamic a one-off callback.
     */
    protected void showDeleteDialog() {
        DialogBuilder dialogBuilder = new DialogBuilder(BaseApplication.getTopActivity());

        dialogBuilder.setTitle("确认删除"
                + (mDetailContent.sourceTypeDesc.equals("from_quizzes") ?  "小测验" : "此动态")
                + "？");

        dialogBuilder.setOkBtn(new DialogBuilder.DialogCallback() {
            @Override
            public void onExecute() {
                if (mDetailContent == null) {
                    return;
                }

                long id = mDetailContent.contentId;
                MessageProgressDialog progressDialog = new MessageProgressDialog(BaseApplication.getTopActivity());
                progressDialog.setMessage("正在删除");

                DynamicOperationManager.DynamicOperationCallbackAdapter adapter = new DynamicOperationManager.DynamicOperationCallbackAdapter() {
                    @Override
                    public void onDynamicDelete(long dynamicId) {
                        super.onDynamicDelete(dynamicId);
                        // Compares against the captured id, so a recycled row now bound to another
                        // item does not dismiss the dialog.
                        if (mDetailContent != null && mDetailContent.contentId == id) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (mDetailContent != null && mDetailContent.contentId == id) {
                            progressDialog.dismiss();
                        }
                    }
                };
                DynamicOperationManager dynamicOperationManager = DynamicOperationManager.getInstance();

                dynamicOperationManager.deleteDynamic(id, adapter);
            }
        });
        dialogBuilder.setCancelBtn(new DialogBuilder.DialogCallback() {
            @Override
            public void onExecute() {

            }
        });

        dialogBuilder.showConfirm();
    }

    /**
     * Item order has to match the positions in onItemClick. An own post gets a single delete item
     * at 0; other posts get follow or unfollow at 0, report at 1 and, if isShowShield is set,
     * shield at 2.
     */
    protected BottomDialogBuilder createBottomSheetBuilder() {
        BottomDialogBuilder dialogBuilder;
        if (mDetailContent.getAuthorUid() == UserInfoMannage.getUid()) {
            dialogBuilder = new BottomDialogBuilder(BaseApplication.getTopActivity())
                    .addItem("删除", BottomDialogBuilder.COLOR_RED);
        } else {
            dialogBuilder = new BottomDialogBuilder(BaseApplication.getTopActivity())
                    .addItem(mDetailContent.isFollowed ? "取消关注" : "关注")
                    .addItem("举报");
            if (isShowShield) {
                dialogBuilder.addItem("屏蔽");
            }
        }
        return dialogBuilder;
    }

    /**
     * Read when createBottomSheetBuilder runs, so changing it has no effect on a sheet that is
     * already built.
     */
    public boolean isShowShield = false;

    @Override
    public void onItemClick(int position) {
        // Owner branch: the delete dialog opens only when checkNetworkAndToast returns false and
        // ensureLogin returns true.
        if (mDetailContent.getAuthorUid() == UserInfoMannage.getUid()) {
            //删除
            if (position == 0) {
                if (!NetworkCheckUtil.checkNetworkAndToast()) {
                    if (UserStateManager.ensureLogin()) {
                        showDeleteDialog();
                    }
                }
            }
        } else {
            // Shared by follow and unfollow. It stores the new state on the item and shows a
            // toast; mMoreView is refreshed only when updateFollowView is called.
            FollowManager.FollowCallback followCallback = new FollowManager.FollowCallback() {
                @Override
                public void onFollow(boolean isFollowed, long userId) {
                    mDetailContent.isFollowed = isFollowed;
                    CustomToast.showToast(isFollowed ? "关注成功" : "已取消关注");
                }

                @Override
                public void onFollowError(int code, String msg) {
                    CustomToast.showFailToast(msg);
                }
            };

            //关注
            if (position == 0 && mAdapterContractInterface != null && !NetworkCheckUtil.checkNetworkAndToast()
                    && UserStateManager.requireLogin(new Runnable() {
                @Override
                public void run() {
                    if (mDetailContent.isFollowed) {
                        // Authors who are already followed go through the unfollow dialog instead
                        // of a direct request.
                        FollowManager.getInstance().showUnfollowDialog(mDetailContent.authorInfo.uid, followCallback);
                    } else {
                        FollowManager.getInstance().follow(mDetailContent.authorInfo.uid, followCallback);
                    }
                }
            })) {
                if (mDetailContent.isFollowed) {
                    FollowManager.getInstance().showUnfollowDialog(mDetailContent.authorInfo.uid, followCallback);
                } else {
                    FollowManager.getInstance().follow(mDetailContent.authorInfo.uid, followCallback);
                }
            }
            //举报
            else if (position == 1 && mAdapterContractInterface != null && !NetworkCheckUtil.checkNetworkAndToast()
                    && UserStateManager.requireLogin(new Runnable() {
                @Override
                public void run() {
                    mAdapterContractInterface.onReportItemClick(mDetailContent);
                }
            })) {
                mAdapterContractInterface.onReportItemClick(mDetailContent);
            }
            //屏蔽
            else if (position == 2 && mAdapterContractInterface != null && !NetworkCheckUtil.checkNetworkAndToast()
                    && UserStateManager.requireLogin(new Runnable() {
                @Override
                public void run() {
                    shieldDynamic(mDetailContent);
                }
            })) {
                shieldDynamic(mDetailContent);
            }
        }

    }

    /**
     * Sends the shield request with an empty second argument. A true result asks the adapter to
     * drop the row at the stored position, a false or null result does nothing, and an error shows
     * its message as a toast.
     */
    private void shieldDynamic(DynamicItemContent dynamicContent) {
        CommonMainRequest.shieldDynamic(dynamicContent.contentId, "", new IDataCallBack<Boolean>() {
            @Override
            public void onError(int i, String s) {
                CustomToast.showFailToast(s);
            }

            @Override
            public void onSuccess(@Nullable Boolean isSuccess) {
                if (isSuccess != null && isSuccess) {
                    if (mAdapterContractInterface != null) {
                        mAdapterContractInterface.onDynamicItemShield(mListPosition, dynamicContent.contentId);
                    }
                }
            }
        });
    }

    /**
     * Lets the hosting page reach the follow or more button, for example to anchor UI to it.
     */
    public View getMoreView() {
        return mMoreView;
    }

    public LinearLayout getNickAndMedalLayout() {
        return mNickAndMedalLayout;
    }

    /**
     * Returns early on an unbound row, unlike the rest of updateViewByData.
     */
    private void updateInner() {
        if (mDetailContent == null) {
            return;
        }

        //更新评论量
        {
            int commentCount = mDetailContent.commentCount;

            if (commentCount == 0) {
                mCommentTv.setText("");
            } else {
                mCommentTv.setText(CountFormatUtil.formatCountCapped(commentCount));
            }
        }

        if (mTimeTv != null) {
            mTimeTv.setText(TimeFormatUtil.formatRelativeTime(mDetailContent.createdTs));
        }

        {
            // Placeholder resource picked from the author uid and passed to loadAvatar as its
            // fallback.
            int randomAvatarRes = LocalImageUtil.getRandomAvatarByUid(mDetailContent.getAuthorUid());
            if (mNickNameTv != null) {
                // For the current user's own post, the cached profile in HomeData takes precedence
                // over the item's author fields wherever its nickname or avatar is non-empty.
                if (mDetailContent.getAuthorUid() == UserInfoMannage.getUid() && HomeData.getInstance().getData() != null) {
                    String nickname = TextUtils.isEmpty(((PersonCenterData) HomeData.getInstance().getData()).nickname) ? mDetailContent.getAuthorName() : ((PersonCenterData) HomeData.getInstance().getData()).nickname;
                    String avatar = TextUtils.isEmpty(((PersonCenterData) HomeData.getInstance().getData()).avatar) ? mDetailContent.getAuthorAvatar() : ((PersonCenterData) HomeData.getInstance().getData()).avatar;
                    mNickNameTv.setText(nickname);
                    mAvatarIv.loadAvatar(avatar, randomAvatarRes);
                } else {
                    mNickNameTv.setText(mDetailContent.getAuthorName());
                    mAvatarIv.loadAvatar(mDetailContent.getAuthorAvatar(), randomAvatarRes);
                }
            }
            try {
                // The avatar frame path comes from the live module router, keyed by the author's
                // hangerType. Any failure, including a null authorInfo, is caught, and
                // loadWidgetImage is then not called.
                String hangerUrl = Router.getLiveActionRouter().getFunctionAction().getHangerAvatarPath(mDetailContent.authorInfo.hangerType);
                mAvatarIv.loadWidgetImage(hangerUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        {
            mLikeTv.setText(mDetailContent.praiseCount == 0 ? "" :
                    CountFormatUtil.formatCountCapped(mDetailContent.praiseCount));
            //点赞的UI状态
            DynamicOperationManager.setTextColorByState(mLikeTv, mDetailContent.isPraised);
            // Binding uses showLikeIcon, while like toggles in onDynamicLike use applyLikeIcon.
            DynamicOperationManager.getInstance().showLikeIcon(mDetailContent, mLikeIv);
        }
    }


    /**
     * If the view already holds a frame-sequence animation, it is started when stopped and made
     * visible. Otherwise the raw live-state animation loads asynchronously, gets GIF_BOUND square
     * bounds and is shown, or the view becomes GONE if loading returns null.
     */
    private void setLiveStatusAnim(ImageView liveStatus, int liveStatusFlag ) {
        //update live status
        Drawable drawable = liveStatus.getDrawable();
        if (drawable instanceof FrameSequenceDrawable){
            //is live
            FrameSequenceDrawable frameSequenceDrawable = (FrameSequenceDrawable) drawable;
            if (!frameSequenceDrawable.isRunning()){
                frameSequenceDrawable.start();
            }
            liveStatus.setVisibility(View.VISIBLE);
        } else {
            //is not living
            Helper.fromRawResource(BaseApplication.getMainActivity().getResources(), R.raw.host_live_state_white_new, new Helper.LoadCallback() {
                @Override
                public void onLoaded(FrameSequenceDrawable frameSequenceDrawable) {
                    if (frameSequenceDrawable != null) {
                        frameSequenceDrawable.setBounds(0, 0, GIF_BOUND, GIF_BOUND);
                        liveStatus.setImageDrawable(frameSequenceDrawable);
                        liveStatus.setVisibility(View.VISIBLE);
                    } else {
                        liveStatus.setVisibility(View.GONE);
                    }
                }
            });
        }
    }
    /**
     * Follows the author directly. On success it only shows a toast; the item's follow flag and
     * the more button stay as they are until updateFollowView runs or the row is rebound.
     */
    protected void requestFollow() {
        FollowManager.getInstance().follow(mDetailContent.authorInfo.uid, new FollowManager.FollowCallback() {
            @Override
            public void onFollow(boolean isFollowed, long userId) {
                CustomToast.showToast("关注成功");
            }

            @Override
            public void onFollowError(int code, String msg) {

            }
        });
    }

    /**
     * For own posts, copies the cached profile nickname and avatar into the item itself, where
     * updateInner only displays them, then reloads name and avatar from the item. Empty cached
     * values overwrite the item here.
     */
    public void updateInfo() {
        if (mDetailContent != null && mDetailContent.getAuthorUid() == UserInfoMannage.getUid()) {
            if (mDetailContent.authorInfo != null && HomeData.getInstance().getData() != null) {
                mDetailContent.authorInfo.nickname = ((PersonCenterData) HomeData.getInstance().getData()).nickname;
                mDetailContent.authorInfo.avatar = ((PersonCenterData) HomeData.getInstance().getData()).avatar;
                mAvatarIv.loadAvatar(mDetailContent.getAuthorAvatar(), LocalImageUtil.getRandomAvatarByUid(mDetailContent.getAuthorUid()));
                mNickNameTv.setText(mDetailContent.getAuthorName());
            }
        }
    }

    /**
     * 根据关注状态切换更多 View 的可见性
     */
    public void updateFollowView() {
        // Checks only the follow flag, so unlike updateViewByData it can show the button on the
        // user's own post.
        if (mDetailContent != null && !mDetailContent.isFollowed) {
            ViewStatusUtil.setViewsVisibility(View.VISIBLE, mMoreView);
        } else {
            ViewStatusUtil.setViewsVisibility(View.INVISIBLE, mMoreView);
        }
    }

}
