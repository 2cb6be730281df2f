/*
 * Shows a bottom-anchored dialog card for one PartnerUser: avatar, nickname, signature, a gender
 * and age chip, constellation, city, online marker, a flow of labels, a playable list and a
 * greeting button. initUi finds the views and sets up the label list; loadData then fills them
 * from partnerUser, which it dereferences directly, so setPartnerUser must be called with a
 * non-null user first. Tapping the info area dismisses the card; tapping the avatar dismisses it
 * and opens that user's space fragment. The greeting button runs greetUser, which on success
 * notifies IUserCardInteractCallback, dismisses, and opens the fragment built by
 * newTalkViewFragment. Greeting controls are hidden when the card shows the logged-in user.
 */
package com.ximalaya.ting.android.sea.fragment.usercard;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.common.personalinfo.PersonalLabel;
import com.ximalaya.ting.android.host.common.personalinfo.PersonalLabelGroupItem;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.flow.FlowLayoutManager;
import com.ximalaya.ting.android.host.fragment.other.BaseCustomDialogFragment;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.view.LocalImageUtil;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.sea.R;
import com.ximalaya.ting.android.sea.http.SeaCommonRequest;
import com.ximalaya.ting.android.sea.model.PartnerUser;
import com.ximalaya.ting.android.sea.model.SpaceMeetGreetResult;
import com.ximalaya.ting.android.sea.view.ListPlayableLayout;

import java.util.HashMap;
import java.util.ArrayList;
import java.util.Map;

public class UserCardDialogFragment extends BaseCustomDialogFragment implements View.OnClickListener {
    protected ImageView avatarView;
    protected ImageView backgroundView;
    protected PartnerUser partnerUser;
    protected TextView nickView;
    protected TextView descriptionView;
    protected TextView sayHelloButton;
    protected ProgressBar loadingBar;
    protected ViewGroup sayHelloLayout;
    protected RecyclerView labelRecycler;
    protected PersonalLabelAdapter labelAdapter;
    protected ListPlayableLayout playableLayout;
    protected View labelLine;
    IUserCardInteractCallback interactCallback;

    protected TextView genderView;
    protected TextView locationView;
    protected TextView constellationView;
    protected TextView onlineView;

    public UserCardDialogFragment() {
        parentNeedBg = false;
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.sea_fra_user_card_dialog;
    }

    @Override
    public DialogParams getCustomLayoutParams() {
        // Starts from the base class parameters and overrides them into a full-width,
        // content-height panel at the bottom with fade animation and style.
        DialogParams params = super.getCustomLayoutParams();
        params.gravity = Gravity.BOTTOM;
        params.animationsRes = R.anim.host_dialog_fade_in;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.styleRes = R.style.host_dialog_window_animation_fade_transparent;
        return params;
    }

    @Override
    protected void initUi(View view, Bundle savedInstanceState) {
        findViewById(R.id.sea_user_card_main_info_layout).setOnClickListener(this);

        labelLine = findViewById(R.id.sea_user_card_label_line);
        labelRecycler = (RecyclerView) findViewById(R.id.sea_user_card_label_rv);

        playableLayout = (ListPlayableLayout) findViewById(R.id.sea_user_card_list_play);
        avatarView = (ImageView) findViewById(R.id.sea_user_card_avatar);
        nickView = (TextView) findViewById(R.id.sea_user_card_nick);
        descriptionView = (TextView) findViewById(R.id.sea_user_card_description);
        backgroundView = (ImageView) findViewById(R.id.sea_user_card_background);
        sayHelloButton = (TextView) findViewById(R.id.sea_user_card_say_hello);
        loadingBar = (ProgressBar) findViewById(R.id.sea_user_card_say_loading);
        sayHelloLayout = (ViewGroup) findViewById(R.id.sea_user_card_say_hello_layout);
        // The loading bar stays invisible, not gone, so showing it during a greeting request does
        // not shift the layout.
        loadingBar.setVisibility(View.INVISIBLE);
        sayHelloButton.setOnClickListener(this);

        genderView = (TextView) findViewById(R.id.sea_user_card_gender);
        locationView = (TextView) findViewById(R.id.sea_user_card_location);
        constellationView = (TextView) findViewById(R.id.sea_user_card_constellation);
        onlineView = (TextView) findViewById(R.id.sea_user_card_online);

        int cornerRadius = BaseUtil.dp2px(mActivity, 15);
        GradientDrawable background = new DrawableUtil.ShapeDrawableBuilder().setSolidColor(Color.WHITE).setCornerRadii(cornerRadius, 0f, cornerRadius, 0).build();
        backgroundView.setBackground(background);
        DrawableUtil.setPurpleRoundBackground(sayHelloButton);

        // No greeting button on the current user's own card
        if (partnerUser != null && sayHelloButton != null) {
            // setPartnerUser does the same check when the views already exist, so the button is
            // hidden whichever of the two runs first.
            if (partnerUser.uid == UserInfoMannage.getUid()) {
                ViewStatusUtil.setViewsVisibility(View.GONE, sayHelloButton);
            }
        }

        avatarView.setOnClickListener(this);
        // The adapter starts empty and is filled in loadData; FlowLayoutManager places labels
        // along a row and starts a new row when one is full.
        labelAdapter = new PersonalLabelAdapter(mActivity, null);
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        labelRecycler.setLayoutManager(flowLayoutManager);
        // The decoration holds the fragment and reads its mActivity on every layout pass to
        // convert dp values.
        labelRecycler.addItemDecoration(new UserCardItemSpacing(this));
        labelRecycler.setAdapter(labelAdapter);
    }

    @Override
    protected void loadData() {

        if (partnerUser != null) {
            playableLayout.setPosition(0);
            playableLayout.setPartnerUser(partnerUser);
        }
        // For the user's own card the whole greeting layout, holding button and loading bar, is
        // hidden; otherwise it is shown and the loading bar reset to invisible.
        if (partnerUser != null && sayHelloButton != null && partnerUser.uid == UserInfoMannage.getUid()) {
            ViewStatusUtil.setViewsVisibility(View.GONE, sayHelloLayout);
        } else {
            ViewStatusUtil.setViewsVisibility(View.VISIBLE, sayHelloLayout);
            ViewStatusUtil.setViewsVisibility(View.INVISIBLE, loadingBar);
        }
        // While the avatar URL loads, a placeholder picked from the uid is shown, so the same user
        // always gets the same placeholder.
        DisplayUtil.obtainBuilder()
                .setTarget(avatarView)
                .setPlaceholder(LocalImageUtil.getRandomLargeAvatarByUid(partnerUser.uid))
                .setUrl(partnerUser.avatar)
                .display();

        nickView.setText(partnerUser.nickname);
        // An empty or null signature hides the description view rather than leaving a blank line.
        if (TextUtils.isEmpty(partnerUser.personalSignature)) {
            descriptionView.setText(partnerUser.personalSignature);
            ViewStatusUtil.setViewsVisibility(View.GONE, descriptionView);
        } else {
            descriptionView.setText(partnerUser.personalSignature);
            ViewStatusUtil.setViewsVisibility(View.VISIBLE, descriptionView);
        }
        // The gender value picks the chip's icon and translucent fill: 1 uses
        // sea_icon_male_20_white, 2 uses sea_icon_female_20_white, and any other value, such as 0,
        // uses sea_icon_birth.
        int gender = partnerUser.gender;
        if (gender == 1) {
            genderView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sea_icon_male_20_white, 0, 0, 0);
            GradientDrawable background = DrawableUtil.newShapeBuilder()
                    .setSolidColor(Color.parseColor("#a04fa5f6"))
                    .setRadius(BaseUtil.dp2px(BaseApplication.getMyApplicationContext(), 100)).build();
            genderView.setBackground(background);
        } else if (gender == 2) {
            genderView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sea_icon_female_20_white, 0, 0, 0);
            GradientDrawable background = DrawableUtil.newShapeBuilder()
                    .setSolidColor(Color.parseColor("#a0f64f89"))
                    .setRadius(BaseUtil.dp2px(BaseApplication.getMyApplicationContext(), 100)).build();
            genderView.setBackground(background);
        } else {
            genderView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sea_icon_birth, 0, 0, 0);
            GradientDrawable background = DrawableUtil.newShapeBuilder()
                    .setSolidColor(Color.parseColor("#20ffffff"))
                    .setRadius(BaseUtil.dp2px(BaseApplication.getMyApplicationContext(), 100)).build();
            genderView.setBackground(background);
        }
        // The age text is set in every branch, so a card whose gender matches no branch still
        // shows the age.
        genderView.setText(String.valueOf(partnerUser.age));

        if (TextUtils.isEmpty(partnerUser.constellation)) {
            constellationView.setVisibility(View.GONE);
        } else {
            constellationView.setVisibility(View.VISIBLE);
            constellationView.setText(partnerUser.constellation);
        }
        if (TextUtils.isEmpty(partnerUser.city)) {
            locationView.setVisibility(View.GONE);
        } else {
            locationView.setVisibility(View.VISIBLE);
            locationView.setText(partnerUser.city);
        }
        if (partnerUser.online) {
            onlineView.setVisibility(View.VISIBLE);
        } else {
            onlineView.setVisibility(View.GONE);
        }

        // Labels are collected in a fixed order: main voice, sub voice, voice character, then
        // every tag of every multiTags group.
        ArrayList<PersonalLabel> labels = new ArrayList<>();
        if (!TextUtils.isEmpty(partnerUser.mainVoice)) {
            PersonalLabel label = new PersonalLabel();
            label.tagValue = partnerUser.mainVoice;
            labels.add(label);
        }
        if (!TextUtils.isEmpty(partnerUser.subVoice)) {
            PersonalLabel label = new PersonalLabel();
            label.tagValue = partnerUser.subVoice;
            labels.add(label);

            // voiceCharacter is added only when subVoice is non-empty; with mainVoice "A",
            // subVoice empty and voiceCharacter "C", the list starts with just "A" and "C" is
            // dropped.
            if (!TextUtils.isEmpty(partnerUser.voiceCharacter)) {
                PersonalLabel label2 = new PersonalLabel();
                label2.tagValue = partnerUser.voiceCharacter;
                labels.add(label2);
            }
        }
        if (partnerUser.multiTags != null) {
            for (PersonalLabelGroupItem item : partnerUser.multiTags) {
                // Groups whose tags are null or empty add nothing.
                if (item.tags != null && item.tags.size() > 0) {
                    labels.addAll(item.tags);
                }
            }
        }
        // With no labels the recycler and its divider line are both hidden; otherwise both are
        // shown and the adapter's list is replaced.
        if (ToolUtil.isEmptyCollects(labels)) {
            ViewStatusUtil.setViewsVisibility(View.GONE, labelRecycler, labelLine);
        } else {
            ViewStatusUtil.setViewsVisibility(View.VISIBLE, labelRecycler, labelLine);
            labelAdapter.setDataList(labels);
        }
    }

    @Override
    public void onClick(View v) {
        // The info layout is matched by id, while the avatar and greeting button are matched by
        // the view objects this fragment holds.
        if (v.getId() == R.id.sea_user_card_main_info_layout) {
            dismissAllowingStateLoss();
        } else if (v == avatarView) {
            dismissAllowingStateLoss();
            // Any exception from getting the router or starting the fragment is printed and
            // swallowed; the dialog has already been dismissed by then.
            try {
                FragmentNavigator.startFragmentNoAnim(Router.getMainActionRouter().getFragmentAction().newAnchorSpaceFragment(partnerUser.uid));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v == sayHelloButton) {
            greetUser(partnerUser.uid);
        }
    }

    /**
     * Shows the loading bar and sends partnerUser.uid as targetUid; onClick passes that same uid,
     * and the callbacks compare against it to spot a card that now shows someone else.
     */
    protected void greetUser(final long uid) {
        Map<String, String> params = new HashMap<>();
        loadingBar.setVisibility(View.VISIBLE);
        params.put("targetUid", String.valueOf(partnerUser.uid));

        SeaCommonRequest.greetSpaceMeetUser(params, new IDataCallBack<SpaceMeetGreetResult>() {
            @Override
            public void onError(int code, String message) {
                // Ignore the response if the card now shows another user
                if (partnerUser != null && partnerUser.uid == uid) {
                    loadingBar.setVisibility(View.INVISIBLE);
                    CustomToast.showToast("问候失败");
                }
            }

            @Override
            public void onSuccess(@Nullable SpaceMeetGreetResult result) {
                // Ignore the response if the card now shows another user
                if (partnerUser != null && partnerUser.uid == uid) {
                    loadingBar.setVisibility(View.INVISIBLE);
                    // A null result or a non-zero limitGreetReason shows a toast and stops, so the
                    // callback is not called and the dialog stays open.
                    if (result == null || result.limitGreetReason != 0) {
                        CustomToast.showToast("今日偶遇卡已使用完，请明日再来");
                        return;
                    }
                    // The callback runs before the dialog is dismissed and the chat fragment
                    // starts.
                    if (interactCallback != null) {
                        interactCallback.onGreetUserSuccess();
                    }
                    try {
                        dismissAllowingStateLoss();
                        FragmentNavigator
                                .startFragmentNoAnim(Router.getMainActionRouter()
                                        .getFragmentAction().newTalkViewFragment(partnerUser.uid));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the playable layout's player when the card's view is destroyed.
        if (playableLayout != null) {
            playableLayout.releasePlayer();
        }
    }

    /**
     * user must be non-null, since its uid is read when the views already exist; this path only
     * hides the button and never shows it again.
     */
    public void setPartnerUser(PartnerUser user) {
        this.partnerUser = user;
        if (sayHelloButton != null) {
            if (partnerUser.uid == UserInfoMannage.getUid()) {
                ViewStatusUtil.setViewsVisibility(View.GONE, sayHelloButton);
            }
        }
    }

    public void setInteractCallback(IUserCardInteractCallback interactCallback) {
        this.interactCallback = interactCallback;
    }

    /**
     * Notified only after a greeting request succeeds with no limit reason and the card still
     * shows the same user.
     */
    public interface IUserCardInteractCallback {
        void onGreetUserSuccess();
    }

}
