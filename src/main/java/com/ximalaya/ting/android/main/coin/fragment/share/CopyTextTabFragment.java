/*
 * Share tab that loads share text and emojis for a room, shows the daily invite reward progress,
 * and sends the share text to QQ or WeChat through CoinShareUtil. Starting a share relies on the
 * static CoinShareUtil.isSharing flag. When the fragment resumes, onMyResume or onResume sees the
 * flag, reports the share with postShareResult and clears it. The parent learns of the success
 * through the listener set via IShareChildFragment, and the server reply can update the progress
 * text.
 */
package com.ximalaya.ting.android.main.coin.fragment.share;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.toast.ToastManager;
import com.ximalaya.ting.android.host.common.R;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.util.SafeArgs;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.main.coin.CoinModuleRequest;
import com.ximalaya.ting.android.main.coin.model.ShareResource;
import com.ximalaya.ting.android.main.coin.model.ShareThirdResult;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.HashMap;
import java.util.Locale;

public class CopyTextTabFragment extends BaseFragment2 implements View.OnClickListener, IShareChildFragment {
    protected ViewGroup mPasteLayout;
    protected TextView mEmojiTv;
    protected View mShareQQ;
    protected View mShareWeChat;
    protected long mRoomId;
    protected TextView mShareResultView;
    protected ShareResource mShareResource;
    /**
     * Set by the parent through setParentFragmentListener; when it is null, onMyResume clears the
     * share flag without reporting.
     */
    protected IParentFragmentListener mParentFragmentListener;

    public CopyTextTabFragment() {
        super(false, null);
    }

    /**
     * Stores the room id under "room_id", the key onCreate reads back with SafeArgs.
     */
    public static CopyTextTabFragment newFragment(long roomId) {
        CopyTextTabFragment fragment = new CopyTextTabFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("room_id", roomId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.main_fra_share_tab_copy_text;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        mPasteLayout = (ViewGroup) findViewById(R.id.main_share_copy_txt_bg);
        mEmojiTv = (TextView) findViewById(R.id.main_share_ej_tv);
        mShareQQ = findViewById(R.id.main_coin_share_qq);
        mShareWeChat = findViewById(R.id.main_coin_share_wechat);
        mShareQQ.setOnClickListener(this);
        mShareWeChat.setOnClickListener(this);
        mShareResultView = (TextView) findViewById(R.id.main_share_coin_result);
        // One black drawable with a 100dp corner radius is shared by both share buttons, giving
        // them fully rounded ends.
        GradientDrawable drawable = DrawableUtil.newShapeBuilder()
                .setColor(Color.BLACK)
                .setCornerRadius((float) BaseUtil.dp2px(mContext, 100))
                .build();
        mShareQQ.setBackground(drawable);
        mShareWeChat.setBackground(drawable);

        GradientDrawable pasteDrawable = DrawableUtil.newShapeBuilder()
                .setColor(Color.parseColor("#706edefb"))
                .setCornerRadius((float) BaseUtil.dp2px(mContext, 100))
                .build();
        mPasteLayout.setBackground(pasteDrawable);
    }

    @Override
    protected View getLoadingView() {
        return null;
    }

    @Override
    protected View getNetworkErrorView() {
        return null;
    }

    @Override
    protected void loadData() {
        HashMap<String, String> params = new HashMap<>();
        // The room id is sent only when it is positive, so without an id the request carries no
        // room.
        if (mRoomId > 0) {
            params.put("roomId", String.valueOf(mRoomId));
        }
        CoinModuleRequest.getShareToThirdResource(params, new IDataCallBack<ShareResource>() {
            @Override
            public void onSuccess(@Nullable ShareResource shareResource) {
                // Stored even when null, which keeps onClick ignoring taps.
                mShareResource = shareResource;
                if (shareResource != null && shareResource.emojis != null) {
                    mEmojiTv.setText(shareResource.emojis);
                }

                // With no resource, or when the current count is above the maximum, a fixed 0/3
                // text is shown. Otherwise the counts come from the server: current 1 and max 3
                // give "（ 1/3 ）". A count equal to the maximum, such as 3/3, still takes the
                // formatted branch.
                if (shareResource == null || shareResource.currentRedeemCount > shareResource.maxRedeemCount) {
                    mShareResultView.setText("每日邀请好友领金币奖励 （ 0/3 ）)");
                } else {
                    mShareResultView.setText(String.format(Locale.getDefault(), "每日邀请好友领金币奖励（ %d/%d ）",
                            shareResource.currentRedeemCount, shareResource.maxRedeemCount));
                }
            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    @Override
    protected View getNoContentView() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // 高度随内容自适应
        mContainerView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return view;
    }

    @Override
    public void onClick(View v) {
        // Taps do nothing until loadData has delivered a non-null resource; both buttons send the
        // same thirdPartyCopy text.
        if (mShareResource == null) {
            return;
        }
        if (mShareQQ == v) {
            CoinShareUtil.shareToQQ(mActivity, mShareResource.thirdPartyCopy);
        } else if (mShareWeChat == v) {
            CoinShareUtil.shareWeChat(mActivity, mShareResource.thirdPartyCopy);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRoomId = SafeArgs.getLongArg(this, "room_id");
    }

    @Override
    public void onMyResume() {
        super.onMyResume();
        // Handles the return from a share only while the flag is set. Reporting needs a parent
        // listener, but the flag is cleared either way, so a later resume does not report the same
        // share again.
        if (CoinShareUtil.isSharing) {
            if (mParentFragmentListener != null) {
                mParentFragmentListener.onShareSuccess();
                postShareResult();
            }
            CoinShareUtil.isSharing = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same flag check as onMyResume, but it shows a local toast and reports without needing a
        // listener. Whichever of the two runs first while the flag is set does the work, since
        // both clear it.
        if (CoinShareUtil.isSharing) {
            CustomToast.showToast("分享成功");
            postShareResult();
            CoinShareUtil.isSharing = false;
        }
    }

    /**
     * Reports the share to the server. A null reply does nothing, and a non-empty shareResultToast
     * is shown. The progress text is updated only while the current count is not above the
     * maximum, so an over-limit reply keeps the previous text; for example, current 2 and max 3
     * shows "(2/3)".
     */
    protected void postShareResult() {
        CoinModuleRequest.sendShareResultToServer(new IDataCallBack<ShareThirdResult>() {
            @Override
            public void onSuccess(@Nullable ShareThirdResult shareThirdResult) {
                if (shareThirdResult == null) {
                    return;
                }

                if (!TextUtils.isEmpty(shareThirdResult.shareResultToast)) {
                    ToastManager.showToast(shareThirdResult.shareResultToast);
                }

                if (shareThirdResult.currentRedeemCount > shareThirdResult.maxRedeemCount) {
                    return;
                }
                mShareResultView.setText(String.format(Locale.getDefault(), "每日邀请好友领金币奖励 (%d/%d) ",
                        shareThirdResult.currentRedeemCount, shareThirdResult.maxRedeemCount));
            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    @Override
    public void setParentFragmentListener(IParentFragmentListener listener) {
        mParentFragmentListener = listener;
    }
}
