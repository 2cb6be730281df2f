/*
 * Shows the page after a room closes. It has a blurred background made from the host avatar or a
 * default image, a close button, and a vertical list of the room's online users with follow
 * actions. onCreate reads the room id, host id and avatar URL from the arguments. initUi starts
 * the avatar download and styles the list panel. loadData shows a list handed in through
 * setOnlineUserList, or otherwise requests one by room id. Clicks pass through the tracing and
 * lambda click aspects to handleClick, which finishes the fragment when the close icon was tapped.
 */
package com.ximalaya.ting.android.live.conch.fragment.exit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.Blur;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.follow.FollowManager;
import com.ximalaya.ting.android.host.util.SafeArgs;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.host.common.viewutil.AppColors;
import com.ximalaya.ting.android.live.conch.R;
import com.ximalaya.ting.android.live.conch.fragment.online.OnlineUserAdapter;
import com.ximalaya.ting.android.live.conch.fragment.online.OnlineUserNoFollowAdapter;
import com.ximalaya.ting.android.live.conch.model.ConchRoomOnlineUser;
import com.ximalaya.ting.android.live.conch.model.ConchRoomOnlineUserList;
import com.ximalaya.ting.android.live.conch.request.ConchLiveRequest;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 房间关闭页
 */
public class ConchRoomCloseFragment extends BaseFragment2 implements View.OnClickListener{

    /**
     * Descriptor for onClick executions, set by the static block when the class loads.
     */
    private static JoinPoint.StaticPart onClickPointcut;
    /**
     * 房间id
     */
    protected long roomId;
    protected long hostId;
    /**
     * When this is null or empty, no download starts and the default image is blurred right away.
     */
    protected String avatarUrl;

    protected ImageView closeIv;
    protected RecyclerView onlineUserRecyclerView;
    protected ImageView backgroundIv;

    protected OnlineUserNoFollowAdapter onlineUserAdapter;
    /**
     * When this is set before loadData, the list is shown without a network request.
     */
    protected ConchRoomOnlineUserList onlineUserList;

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_fra_conch_room_close;
    }

    public ConchRoomCloseFragment() {

    }

    /**
     * Has to be called before loadData runs for the request to be skipped.
     */
    public void setOnlineUserList(ConchRoomOnlineUserList users){
        onlineUserList = users;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        backgroundIv = findViewById(R.id.live_conch_room_close_bg_iv);
        // The black fill stays visible until a blurred bitmap is set; on the avatar path that
        // happens only after the download returns.
        backgroundIv.setBackgroundColor(0xFF000000);
        if(!TextUtils.isEmpty(avatarUrl)){

            // The download is asynchronous, and its result goes to the callback object built with
            // this fragment.
            ImageManager.from(mContext).downloadBitmap(avatarUrl, new CloseFragmentDisplayCallback(this));
        }
        else{
            applyBlurBackground(null);
        }
        closeIv = findViewById(R.id.live_conch_room_close_close_iv);
        closeIv.setOnClickListener(this);
        onlineUserRecyclerView = findViewById(R.id.live_conch_room_close_online_user_recycler_view);

        // The panel behind the list is #B9C6FF at 10% opacity, with 4dp corners converted for the
        // screen density.
        ViewGroup vLiveUgcClose = findViewById(R.id.live_ugc_close_list_layout);
        vLiveUgcClose.setBackground(
                DrawableUtil.newShapeBuilder().solidColor(AppColors.withAlpha(Color.parseColor("#B9C6FF"), 0.1f))
                        .cornerRadius((float) BaseUtil.dp2px(mContext, 4)).build());
    }

    @Override
    protected void loadData() {
        if(null != onlineUserList){
            showOnlineUsers(onlineUserList);
        }
        else{
            HashMap<String, String> params = new HashMap<>();
            // The room id is sent as its decimal string, so 1024 becomes "1024".
            params.put("roomId", String.valueOf(roomId));
            ConchLiveRequest.getConchRoomOnlineUserList(params, new CloseFragmentUserListCallback(this));
        }
    }

    /**
     * Builds a new adapter on each call, so a second call replaces the shown list instead of
     * adding to it.
     */
    protected void showOnlineUsers(ConchRoomOnlineUserList onlineUserList){
        if(null == onlineUserList){
            return;
        }
        onlineUserAdapter = new OnlineUserNoFollowAdapter(getContext(), onlineUserList.data);
        // The ids are set before the adapter is attached to the recycler view.
        onlineUserAdapter.setHostId(hostId).setRoomId(roomId);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation (LinearLayoutManager.VERTICAL);
        onlineUserRecyclerView.setLayoutManager(layoutManager);
        onlineUserRecyclerView.setAdapter(onlineUserAdapter);
        onlineUserAdapter.setRecyclerItemClickListener(new OnlineUserListBinder(this));
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickPointcut, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);

            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[]  closureArgs = new Object[]{this, v, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = (new CloseFragmentClickClosure(closureArgs)).linkClosureAndJoinPoint(69648);
            clickAspect.onClick(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keys roomId, hostId and avatar must match the ones the caller puts into the
        // arguments.
        this.roomId = SafeArgs.getLongArg(this, "roomId");
        this.hostId = SafeArgs.getLongArg(this, "hostId");
        this.avatarUrl = SafeArgs.getStringArg(this, "avatar");
    }

    /**
     * A null or zero-sized bitmap falls back to the default background resource. Both paths blur
     * with the same parameters and set the image only when the blur returns a bitmap; if it does
     * not, the black fill stays.
     */
    protected void applyBlurBackground(Bitmap src){
        if(null == src || src.getWidth() <= 0 || src.getHeight() <= 0){
            src = BitmapFactory.decodeResource(getResourcesSafe(), R.drawable.live_ent_background_default);
            src = Blur.fastBlur(mContext, src, 70, 80);
            if(null != src){
                backgroundIv.setImageBitmap(src);
            }
        }
        else{
            src = Blur.fastBlur(mContext, src, 70, 80);
            if(null != src){
                backgroundIv.setImageBitmap(src);
            }
        }

    }

    static final void handleClick(ConchRoomCloseFragment conchRoomCloseFragment, View v, JoinPoint joinPoint) {
        // Only the close icon is handled here; any other view that reaches this method does
        // nothing.
        if(conchRoomCloseFragment.closeIv == v){
            conchRoomCloseFragment.finishFragment();
        }
    }

    private static void ajc$preClinit() {
        Factory factory;
        factory = new Factory("ConchRoomCloseFragment.java", ConchRoomCloseFragment.class);
        onClickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.conch.fragment.exit.ConchRoomCloseFragment", "android.view.View", "v", "", "void"), 127);
    }

    protected void onFollowClick(View view, OnlineUserAdapter.OnlineUserViewHolder holder, final ConchRoomOnlineUser follower, int pos){
        // A follow request is sent only for users not yet followed, so tapping a user who is
        // already followed sends nothing.
        if(!follower.isFollowed) {
            FollowManager.getInstance().follow(follower.uid, new FollowUserCallback(this, follower));
        }
    }

    /**
     * The cast to T is unchecked and erased, so the original throwable leaves onClick as it is.
     * The return type only lets the caller write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Sets the onClick descriptor when the class loads, before any click can reach onClick.
        ajc$preClinit();
    }
}
