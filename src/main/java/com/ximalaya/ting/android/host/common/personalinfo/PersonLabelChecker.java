/*
 * Decides, at most once per calendar day for the current user, whether to prompt them to fill in
 * profile labels. checkLabelFilled answers false at once if the stored trigger time falls on
 * today. Otherwise it fetches the personal center data and answers true only when the user has no
 * labels, recording now as the new trigger time. The time is kept per user in shared preferences
 * and mirrored in the singleton; resetTriggerTime sets both back to -1.
 */
package com.ximalaya.ting.android.host.common.personalinfo;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.TimeUtils;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.util.database.SharedPreferencesUserUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.HashMap;

public class PersonLabelChecker {

    public interface ILabelFilledCheckListener {
        void onCheckResult(boolean triggerTime);
    }

    private Long triggerTime;
    private static final String KEY_LABEL_FILL_TRIGGER_TIME = "key_label_fill_trigger_time";
    private static volatile PersonLabelChecker instance;

    public static PersonLabelChecker getInstance() {
        if (instance == null) {
            synchronized (PersonLabelChecker.class) {
                if (instance == null) {
                    instance = new PersonLabelChecker();
                }
            }
        }
        return instance;
    }

    private PersonLabelChecker() {
        // Defaults to -1 when nothing is stored, which isToday reports as not today.
        triggerTime = SharedPreferencesUserUtil.forCurrentUser(BaseApplication.getMyApplicationContext()).getLongOrDefault(KEY_LABEL_FILL_TRIGGER_TIME, -1L);
    }

    public void checkLabelFilled(ILabelFilledCheckListener listener) {
        boolean triggered = TimeUtils.isToday(triggerTime);
        if (triggered) {
            listener.onCheckResult(false);
            return;
        }
        PersonalInfoRequest.getMinePersonCenterData(new HashMap<>(), new IDataCallBack<PersonCenterData>() {
            @Override
            public void onSuccess(@Nullable PersonCenterData object) {
                listener.onCheckResult(markLabelFillTriggered(object));
            }

            @Override
            public void onError(int code, String message) {
                listener.onCheckResult(false);
            }
        });
    }

    private boolean markLabelFillTriggered(PersonCenterData data) {
        if (data == null) {
            return false;
        }
        PersonalLabelGroup multiTags = data.multiTags;
        // A missing group list, or groups that all lack tags, both count as unfilled.
        boolean noFilled = multiTags == null || multiTags.isAllLabelEmpty();
        // 已填写标签则无需触发
        if (!noFilled) {
            return false;
        }
        // The time is stored only when the prompt fires, so a user who already has labels is
        // fetched again on every call.
        triggerTime = System.currentTimeMillis();
        SharedPreferencesUserUtil.forCurrentUser(BaseApplication.getMyApplicationContext())
                .putLong(KEY_LABEL_FILL_TRIGGER_TIME, triggerTime);
        return true;
    }

    public static void resetTriggerTime() {
        SharedPreferencesUserUtil.forCurrentUser(BaseApplication.getMyApplicationContext())
                .putLong(KEY_LABEL_FILL_TRIGGER_TIME, -1L);
        // The field is read once into a local. If no instance exists yet, nothing more is needed,
        // because the constructor will load the -1 just written.
        PersonLabelChecker current = instance;
        if (current != null) {
            current.triggerTime = -1L;
        }
    }

}
