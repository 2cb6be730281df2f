/*
 * Shows a vertical slide-up panel that hosts a RadioPrivilegeView and feeds it the room, anchor
 * and display settings plus the privilege data held by GuardianGroupInfoProvider. Callers set the
 * room id, room uid and show type before the views are built, because initUi reads them only once.
 * The privilege view closes the panel through a callback, which is detached again in
 * onDestroyView.
 */
package com.ximalaya.ting.android.live.biz.radio.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.fragment.BaseVerticalSlideContentFragment;
import com.ximalaya.ting.android.live.biz.radio.GuardianGroupInfoProvider;
import com.ximalaya.ting.android.live.biz.radio.view.RadioPrivilegeView;
import com.ximalaya.ting.android.live.common.biz.R;
import com.ximalaya.ting.android.live.common.lib.utils.LiveBaseAttributeRecord;

public class JoinGuardianDialogFragment extends BaseVerticalSlideContentFragment implements View.OnClickListener {

    /**
     * Values for setShowType; the chosen value is handed to RadioPrivilegeView unchanged and not
     * read anywhere else here.
     */
    public static final int SHOW_TYPE_ONE_TAB_GOLD = 1;
    public static final int SHOW_TYPE_ONE_TAB_NORMAL = 2;
    public static final int SHOW_TYPE_TWO_TAB_GOLD = 3;
    public static final int SHOW_TYPE_TWO_TAB_NORMAL = 4;

    private long mRoomUid;

    private ViewGroup mRootLayout;
    private RadioPrivilegeView mPrivilegeView;
    private long mRoomId;       // 直播间 Id
    private int showType;

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_biz_dialog_open_guardian;
    }

    @Nullable
    @Override
    public Context getContext() {
        // Falls back to the top activity when the fragment is not attached, so code that asks for
        // a context before attach or after detach still gets one.
        if (super.getContext() == null) {
            return BaseApplication.getTopActivity();
        } else {
            return super.getContext();
        }
    }

    @Override
    protected void initUi(final Bundle savedInstanceState) {
        mRootLayout = (ViewGroup) findViewById(R.id.live_open_root_layout);
        mPrivilegeView = (RadioPrivilegeView) findViewById(R.id.live_privilege_layout);

        // Uses whatever the setters stored before this point; later setter calls do not reach the
        // privilege view.
        mPrivilegeView.setInfo(mRoomUid, mRoomId, showType);
        mPrivilegeView.setPrivilegeViewCallBack(callBack);

        LiveBaseAttributeRecord.getInstance().bindPageData(this);
    }

    @Override
    protected String getPageLogicName() {
        return null;
    }

    @Override
    protected void loadData() {
        // When the provider singleton is absent, nothing is bound and the view keeps its initial
        // state.
        if (GuardianGroupInfoProvider.getInstance() != null) {
            mPrivilegeView.bindData(GuardianGroupInfoProvider.getInstance().getPrivilegeInfo());
        }
    }

    @Override
    public void onClick(View v) {
        // Drops rapid repeated clicks that OneClickHelper rejects.
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }

        int id = v.getId();
    }

    private RadioPrivilegeView.IPrivilegeViewCallBack callBack = new RadioPrivilegeView.IPrivilegeViewCallBack() {
        @Override
        public void dissmissDialog() {
            // Lets the privilege view close the whole panel.
            dismiss();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPrivilegeView != null) {
            // Clears the callback so the view no longer holds this fragment once its views are
            // torn down.
            mPrivilegeView.setPrivilegeViewCallBack(null);
        }
    }

    public void setRoomId(long roomId) {
        mRoomId = roomId;
    }

    /**
     * Returns this so it can be chained with setShowType; setRoomId does not chain.
     */
    public JoinGuardianDialogFragment setRoomUid(long roomUid) {
        mRoomUid = roomUid;
        return this;
    }

    public JoinGuardianDialogFragment setShowType(int type) {
        showType = type;
        return this;
    }
}
