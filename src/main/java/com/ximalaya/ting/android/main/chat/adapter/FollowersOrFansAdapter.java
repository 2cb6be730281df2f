/*
 * Fills rows of a user list with avatar, nickname, gender icon and age, all from one layout and
 * one holder type. Each bind registers the whole row and a session icon for clicks. onClick opens
 * the user's space page for a row click and a talk page for an icon click, unless the row is the
 * logged-in user. If opening a page throws, the exception is printed and then reported to the
 * remote log aspect through join point descriptors built once at class load.
 */
package com.ximalaya.ting.android.main.chat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.common.viewutil.AppColors;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SimpleViewHolder;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.main.common.model.setting.CommonUserModel;
import com.ximalaya.ting.android.mainchat.R;
import com.ximalaya.ting.android.remotelog.RemoteLogAspect;
import com.zego.ve.Log;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 关注和粉丝列表适配器
 */
public class FollowersOrFansAdapter extends HolderRecyclerAdapter<CommonUserModel, FollowersOrFansAdapter.FollowerViewHolder> {

    /**
     * Descriptors for the two printStackTrace calls in onClick, one per page. Only initJoinPoints
     * sets them, from the static block.
     */
    private static JoinPoint.StaticPart printStackTraceFollowPoint;
    private static JoinPoint.StaticPart printStackTraceChatPoint;

    public FollowersOrFansAdapter(Context context, List<CommonUserModel> objectList) {
        super(context, objectList);
    }

    @Override
    protected void onClick(View rootView, FollowerViewHolder holder, int position, CommonUserModel model) {
        // Both branches require a uid different from the logged-in uid, so tapping your own row or
        // its icon does nothing.
        if (rootView == holder.rootView && model.uid != UserInfoMannage.getUid()) {
            try {
                FragmentNavigator.startFragment(MainPageRegistry.getInstance()
                        .getMainPage().newOtherSpaceFragment(model.uid));
            } catch (Exception e) {
                JoinPoint point = Factory.makeJP(printStackTraceFollowPoint, this, e);
                // The finally block sends the remote log report even if printing the stack trace
                // throws.
                try {
                    e.printStackTrace();
                } finally {
                    RemoteLogAspect.aspectOf().afterPrintStackTrace(point);
                }
            }
        } else if (rootView == holder.sessionEntryView && model.uid != UserInfoMannage.getUid()) {
            try {
                FragmentNavigator.startFragment(Router.getMainActionRouter().getFragmentAction()
                        .newTalkViewFragment(model.uid));
            } catch (Exception e) {
                JoinPoint point = Factory.makeJP(printStackTraceChatPoint, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    RemoteLogAspect.aspectOf().afterPrintStackTrace(point);
                }
            }
        }
    }

    @Override
    protected void iniTypeAndHolderClazz() {
        // Only view type 0 is registered, so every row uses this layout and FollowerViewHolder.
        registerTypeAndHolderClazz(0, R.layout.chat_item_followers_or_fans_list, FollowerViewHolder.class);
    }

    @Override
    protected void onBindDataToViewHolder(FollowerViewHolder holder, CommonUserModel model, int position) {
        Log.d("onBindDataToViewHolder:", new Gson().toJson(model, CommonUserModel.class));
        DisplayUtil.obtainBuilder().setTarget(holder.avatarView).setPlaceholder(R.drawable.main_admin_avatar_default)
                .setUrl(model.avatar).display();
        holder.nicknameView.setText(model.nickname);
        // Any model whose isMale() is false gets the female icon here and the coral age color
        // below.
        holder.genderView.setImageResource(model.isMale() ? R.drawable.host_ic_male_green : R.drawable.host_ic_female_red);
        holder.ageView.setText(String.valueOf(model.age));
        holder.ageView.setTextColor(model.isMale() ? AppColors.TEAL : AppColors.RED_CORAL);

        // Both views are registered with this bind's position and model. onClick tells them apart
        // by comparing the clicked view with these holder fields.
        setOnClickListener(holder.rootView, holder, position, model);
        setOnClickListener(holder.sessionEntryView, holder, position, model);
    }

    public static class FollowerViewHolder extends SimpleViewHolder {

        ImageView avatarView;
        TextView nicknameView;
        ImageView genderView;
        TextView ageView;
        ImageView sessionEntryView;

        /**
         * The item view itself, compared against in onClick to detect a whole-row click.
         */
        View rootView;

        public FollowerViewHolder(View view) {
            super(view);
            avatarView = view.findViewById(R.id.chat_item_iv_avatar);
            nicknameView = view.findViewById(R.id.chat_item_tv_nickname);
            genderView = view.findViewById(R.id.chat_item_iv_gender);
            ageView = view.findViewById(R.id.chat_item_tv_age);
            sessionEntryView = view.findViewById(R.id.chat_item_iv_session_entry);
            this.rootView = view;
        }
    }

    /**
     * Must run before any click handling uses the descriptors; the static block below calls it
     * when the class loads.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("MyFollowersOrFansAdapter.java", FollowersOrFansAdapter.class);
        printStackTraceFollowPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 50);
        printStackTraceChatPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 57);
    }

    static {
        initJoinPoints();
    }

}
