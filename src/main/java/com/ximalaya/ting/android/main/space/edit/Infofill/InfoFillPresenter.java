/*
 * Checks a profile form against the user's current status, and creates one update task for each
 * field that actually changed. It starts all the tasks and reports a single outcome to the view
 * once every task has called back. The three sets are shared state: each fillInfo call resets
 * them, and the callbacks fill them. Completion is detected by comparing their sizes, so fillInfo
 * must build all the tasks before any callback can arrive.
 */
package com.ximalaya.ting.android.main.space.edit.Infofill;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ximalaya.ting.android.common.lib.logger.LiveLogger;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.model.InfoFillStatus;
import com.ximalaya.ting.android.main.space.edit.Infofill.update.AvatarUpdater;
import com.ximalaya.ting.android.main.space.edit.Infofill.update.BirthdayInfoUpdate;
import com.ximalaya.ting.android.main.space.edit.Infofill.update.GenderInfoUpdate;
import com.ximalaya.ting.android.main.space.edit.Infofill.update.IInfoUpdate;
import com.ximalaya.ting.android.main.space.edit.Infofill.update.IInfoUpdateCallback;
import com.ximalaya.ting.android.main.space.edit.Infofill.update.NicknameInfoUpdate;

import java.util.HashSet;

public class InfoFillPresenter  implements IInfoUpdateCallback {

    public static final String TAG = "InfoFillPresenter";
    protected IFillView view;

    /**
     * pendingUpdates holds the tasks started by the latest fillInfo call. errorUpdates and
     * successUpdates collect the tasks that have reported back.
     */
    private HashSet<IInfoUpdate> pendingUpdates = new HashSet<>(4);
    private HashSet<IInfoUpdate> errorUpdates = new HashSet<>(4);
    private HashSet<IInfoUpdate> successUpdates = new HashSet<IInfoUpdate>(4);

    /**
     * Holds the values entered on the form. A null or empty string, or a number of zero or less,
     * means the field was left unchanged.
     */
    public static class InfoFillData{
        public int gender;
        public String nickname;
        public Uri avatarUri;

        public int birthYear;
        public int birthMonth;
        public int birthDay;
    }

    public InfoFillPresenter(IFillView view) {
        this.view = view;
    }

    public void fillInfo(InfoFillData data, InfoFillStatus status) {
        if (data == null) return;
        if (status == null) return;

        // Each required field passes if it has either a new value or an existing one. For example,
        // an empty nickname in data still passes when status.nickname is "abc".
        if (TextUtils.isEmpty(data.nickname) && TextUtils.isEmpty(status.nickname)) {
            CustomToast.showFailToast("昵称不能为空");
            return;
        }

        if (data.avatarUri == null && TextUtils.isEmpty(status.avatar)) {
            CustomToast.showFailToast("未选择头像");
            return;
        }

        // Gender values 1 and 2 are the only valid choices
        if (data.gender != 1 && data.gender != 2
                && status.gender != 1 && status.gender != 2) {

            CustomToast.showFailToast("未选择性别");
            return;
        }

        // Only the year decides whether a birthday is present. The month and day are not checked
        // here.
        if (data.birthYear <= 0 && status.birthYear <= 0) {
            CustomToast.showFailToast("未选择生日");
            return;
        }

        pendingUpdates.clear();
        errorUpdates.clear();
        successUpdates.clear();
        // A task is created only when the value differs from the status. For example, data.gender
        // 0 with status.gender 2 passes validation but adds no gender task.
        if (!TextUtils.isEmpty(data.nickname) && !data.nickname.equals(status.nickname)) {
            NicknameInfoUpdate update = new NicknameInfoUpdate(status);
            update.setNickname(data.nickname);
            update.setCallback(this);
            pendingUpdates.add(update);
        }

        // A chosen avatar Uri always creates an upload task. It is not compared with the current
        // avatar.
        if (data.avatarUri != null) {
            AvatarUpdater avatarUpdater = new AvatarUpdater(status);
            avatarUpdater.setSelectedUri(data.avatarUri);
            avatarUpdater.setCallback(this);
            pendingUpdates.add(avatarUpdater);
        }

        if (data.gender > 0 && data.gender != status.gender) {
            GenderInfoUpdate update = new GenderInfoUpdate(status);
            update.setGender(data.gender);
            update.setCallback(this);
            pendingUpdates.add(update);
        }


        if (data.birthYear > 0 && (data.birthYear != status.birthYear || data.birthMonth != status.birthMonth || data.birthDay != status.birthDay)) {
            BirthdayInfoUpdate update = new BirthdayInfoUpdate(status);
            update.setYear(data.birthYear);
            update.setMonth(data.birthMonth);
            update.setDay(data.birthDay);
            update.setCallback(this);
            pendingUpdates.add(update);
        }


        // All tasks are added before any of them starts. This way, even a callback that fires
        // synchronously inside start() compares the counts against the full pending size.
        if (pendingUpdates.size() > 0) {
            view.onUpdateStart();
            for (IInfoUpdate update : pendingUpdates) {
                update.start();
            }
        } else {
            // If nothing changed, success is reported at once and onUpdateStart is never called.
            view.onUpdateSuccess();
        }
    }

    @Override
    public void onUpdateError(IInfoUpdate update, int code, String msg) {
        LiveLogger.debug(TAG, " updateError " + code + "-" + msg + update.getUpdateItemName());
        errorUpdates.add(update);
        checkAllFinished();
    }

    @Override
    public void onUpdateSuccess(IInfoUpdate update) {
        LiveLogger.debug(TAG, " onUpdateSuccess " + update.getUpdateItemName());
        successUpdates.add(update);
        checkAllFinished();

    }


    // Once every update has finished, only a failed nickname update is reported as an error
    private void checkAllFinished(){
        // For example, with 3 pending tasks, 1 error and 2 successes give 3 == 3, so the result is
        // reported. After 1 error and 1 success, nothing happens yet.
        if (errorUpdates.size() + successUpdates.size() == pendingUpdates.size()) {
            if (errorUpdates.size() > 0) {
                IInfoUpdate errorNickNameUpdate = null;
                // fillInfo creates at most one nickname task, so the first match is the only one.
                for (IInfoUpdate update : errorUpdates) {
                    if (update instanceof NicknameInfoUpdate) {
                        errorNickNameUpdate = update;
                        break;
                    }
                }

                if (errorNickNameUpdate != null) {
                    view.onItemInfoUpdateError(errorNickNameUpdate, errorNickNameUpdate.getErrorCode(), errorNickNameUpdate.getErrorMessage());
                } else {
                    // Failures of avatar, gender or birthday tasks are only logged. The view still
                    // receives success.
                    view.onUpdateSuccess();
                }
            } else {
                view.onUpdateSuccess();
            }
        }
    }

    /**
     * The view receives onUpdateStart before the tasks start. After all tasks have reported, it
     * receives either onUpdateSuccess or the nickname error.
     */
    public interface IFillView{
        void onUpdateStart();
        void onUpdateSuccess();
        void onItemInfoUpdateError(IInfoUpdate update, int code, String msg);

        Context getContext();
        Activity getActivity();
    }
}
