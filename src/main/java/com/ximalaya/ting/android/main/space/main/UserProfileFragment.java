/*
 * Base fragment for the profile tab of a user space. initUi binds the profile and label views,
 * then calls the subclass hooks initLabelEditor and bindLabelViews. updateData stores the given
 * data and fills in location, birthday, constellation, id and the label list. Clicks pass through
 * PluginAgent and LambdaViewClickAspectJ before reaching handleClick, which opens the label editor
 * for the label title. Subclasses decide how the editor opens and what an empty label set looks
 * like.
 */
package com.ximalaya.ting.android.main.space.main;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.host.common.personalinfo.PersonCenterData;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.find.IFeedFragmentAction;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.main.mine_space.R;
import com.ximalaya.ting.android.main.space.callback.IUpdateData;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public abstract class UserProfileFragment extends BaseFragment2 implements View.OnClickListener, IUpdateData, IFeedFragmentAction.IStickScrollViewFragment {

    /**
     * Static part for the onClick execution join point. It is created once when the class loads
     * and reused by every click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    protected PersonCenterData personData;

    protected ViewGroup labelWrapper;
    protected ScrollView rootScrollView;
    protected RecyclerView labelRecyclerView;
    protected PersonalLabelAdapter labelAdapter;
    protected TextView locationText;
    protected TextView birthdayText;
    protected TextView constellationText;
    protected TextView idText;

    protected TextView labelTitle;
    protected TextView labelTips;
    protected ImageView labelEditIcon;
    protected FrameLayout labelTitleLayout;
    protected TextView labelHintView;

    static {
        ajc$preClinit();
    }

    /**
     * Only the label title layout reacts; clicks on any other view are ignored.
     */
    static final void handleClick(UserProfileFragment fragment, View v, JoinPoint point) {
        int id = v.getId();
        if (id == R.id.main_space_fl_label_title) {
            fragment.openLabelEditor();
        }
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("UserProfileFragment.java", UserProfileFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.space.main.UserProfileFragment",
                        "android.view.View", "v", "", "void"), 99);
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.main_fra_mine_profiles;
    }

    @Override
    public ViewGroup getScrollView() {
        return rootScrollView;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        rootScrollView = (ScrollView) findViewById(R.id.main_profile_rootView);
        labelWrapper = (ViewGroup) findViewById(R.id.main_fra_label_wrapper);
        labelRecyclerView = (RecyclerView) findViewById(R.id.main_home_label_group_view);
        locationText = (TextView) findViewById(R.id.main_profile_tv_location);
        birthdayText = (TextView) findViewById(R.id.main_profile_tv_birthday);
        constellationText = (TextView) findViewById(R.id.main_profile_tv_constellation);
        idText = (TextView) findViewById(R.id.main_profile_tv_id);

        labelTitle = (TextView) findViewById(R.id.main_space_label_title);
        labelTips = (TextView) findViewById(R.id.main_space_label_tips);
        labelEditIcon = (ImageView) findViewById(R.id.main_space_label_edit);
        labelTitleLayout = (FrameLayout) findViewById(R.id.main_space_fl_label_title);
        // The fragment itself is the listener, so these clicks go through onClick and on to
        // handleClick.
        labelTitleLayout.setOnClickListener(this);
        // Order matters: labelAdapter and the layout manager exist before initLabelEditor and
        // bindLabelViews run.
        initLabelList();
        initLabelEditor();
        bindLabelViews();

    }

    abstract void openLabelEditor();

    abstract void bindLabelViews();

    @Override
    protected void loadData() {

    }

    @Override
    public boolean intercept() {
        return false;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
            // PluginAgent sees the click first. The click aspect then receives a closure over this
            // fragment, the view and the join point.
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] state = {this, v, point};
            // 点击处理经由切面转发到 handleClick
            clickAspect.onClick(new UserProfileClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // A throwable from either aspect leaves unchanged through rethrow$.
            throw rethrow$(throwable);
        }
    }

    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * personInfo must not be null here, because its fields are read before showLabels, which has
     * its own null check.
     */
    private void showProfileInfo(PersonCenterData personInfo) {
        if (personInfo.city != null && !personInfo.city.isEmpty()) {
            // Location joins province and city with no separator, so province A and city B show as
            // AB. A null or empty city shows the fixed placeholder text instead, even when a
            // province is set.
            locationText.setText(personInfo.province + personInfo.city);
        } else {
            locationText.setText("未知");
        }
        // The birthday string resource takes the year as text, plus the month and day from
        // PersonCenterData.
        birthdayText.setText(getString(R.string.main_profile_birthday, String.valueOf(personInfo.birthYear),
                personInfo.getBirthMonth(), personInfo.getBirthDay()));
        constellationText.setText(personInfo.constellation);
        idText.setText(String.valueOf(personInfo.conchShowId));
        showLabels(personInfo);

        updateLabelVisibility(personInfo);
    }

    private void showLabels(PersonCenterData personInfo) {
        // With no tags, or with every label empty, the list keeps its previous data and
        // visibility.
        if (personInfo == null || personInfo.multiTags == null) {
            return;
        }
        if (personInfo.multiTags.isAllLabelEmpty()) {
            return;
        }
        labelAdapter.setStyle(personInfo.gender);
        labelAdapter.setDataList(personInfo.multiTags);
        ViewStatusUtil.setViewsVisibility(View.VISIBLE, new View[]{labelRecyclerView});
    }

    private void initLabelList() {
        // Starts with null data; showLabels fills it in later.
        labelAdapter = new PersonalLabelAdapter(mActivity, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        // A vertical linear layout stacks the label rows.
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        labelRecyclerView.setLayoutManager(layoutManager);
        labelRecyclerView.setAdapter(labelAdapter);
    }

    @Override
    public void updateData(PersonCenterData personInfo) {
        // The data is kept in personData for subclasses before the views are filled.
        this.personData = personInfo;
        showProfileInfo(personInfo);
    }

    @Override
    public void onScrollToEdge(int topState, int bottomState) {
    }

    protected void updateLabelVisibility(PersonCenterData personInfo) {
        // The wrapper is shown in every case; only the empty-state handling depends on the labels.
        ViewStatusUtil.setViewsVisibility(View.VISIBLE, new View[]{labelWrapper});
        // Counts as empty when the data or its tags are null or every label is empty. These are
        // exactly the cases in which showLabels returns early.
        boolean labelEmpty = personInfo == null ||
                         personInfo.multiTags == null ||
                         personInfo.multiTags.isAllLabelEmpty();
        if (labelEmpty) {
            showEmptyLabels();
        }
    }

    abstract void initLabelEditor();

    abstract void showEmptyLabels();

    /**
     * Rethrows any throwable unchecked and unwrapped; the return type only lets callers write a
     * throw statement.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
