/*
 * User list entry parsed from JSON that also serves as the model behind a follow button. follow
 * and unFollow go through FollowManager with wrapper callbacks that write followType, hasFollow
 * and isLoading back into this object before notifying the caller. FriendList.parse builds a paged
 * list from a data object's hasMore and lines fields, and mock builds a list from fixed uids.
 */
package com.ximalaya.ting.android.main.common.model.setting;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.follow.FollowManager;
import com.ximalaya.ting.android.main.common.view.FollowView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonUserModel implements FollowView.IUserMode {
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;


    public String avatar;
    public int gender;
    public String mainVoice;
    public String nickname;
    public long uid;
    public int age;
    public String voiceCharacter;
    /**
     * Codes tested in this class: 1 following, 2 mutual, 3 not following; the follow wrappers
     * write 1 or 3.
     */
    public int followType;//关注状态
    /**
     * Kept apart from followType; parse leaves it false, and only setFollow changes it.
     */
    public boolean hasFollow;
    public boolean isLoading;

    /**
     * Absent keys fall back to the opt defaults, so a missing followType is 0, which matches none
     * of the codes; malformed JSON returns null.
     */
    public static CommonUserModel parse(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            CommonUserModel user = new CommonUserModel();
            user.avatar = jsonObject.optString("avatar");
            user.gender = jsonObject.optInt("gender");
            user.mainVoice = jsonObject.optString("mainVoice");
            user.nickname = jsonObject.optString("nickname");
            user.uid = jsonObject.optLong("uid");
            user.age = jsonObject.optInt("age");
            user.voiceCharacter = jsonObject.optString("voiceCharacter");
            user.followType = jsonObject.optInt("followType");
            return user;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Gender 0, or any value except 2, reads as male.
     */
    public boolean isMale() {
        return gender != GENDER_FEMALE;
    }

    public boolean voiceTypeEmpty() {
        return TextUtils.isEmpty(mainVoice) && TextUtils.isEmpty(voiceCharacter);
    }

    public boolean isUnFollowing(){
        return followType==3;
    }
    public boolean isMutualFollowing(){
        return followType==2;
    }
    public boolean isFollowing(){
        return followType==1;
    }


    @Override
    public long getUid() {
        return uid;
    }

    @Override
    public void setFollowType(int followType) {
        this.followType=followType;
    }
    public boolean isFolloe(){
        return followType==1;
    }

    /**
     * Unlike isFollowing, this counts mutual follow (2) as followed as well; for example, 3 gives
     * false.
     */
    public static boolean isFollow(int followType) {
        return followType == 1 || followType == 2;
    }

    @Override
    public int getFollowType() {
        return followType;
    }
    /**
     * Reports hasFollow, not followType, so setFollowType alone does not change this result.
     */
    @Override
    public boolean isFollow() {
        return hasFollow;
    }

    @Override
    public void setFollow(boolean isFollow) {
        hasFollow = isFollow;
    }

    @Override
    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    @Override
    public boolean isLoading() {
        return isLoading;
    }

    @Override
    public void follow(FollowManager.FollowCallbackErrorWithUid mCallback) {
        // The wrapper updates this object's follow state on success, before the caller's callback
        // runs.
        FollowManager.getInstance().follow(uid, new CommonUserFollowCallback(this, mCallback));
    }

    @Override
    public void unFollow(FollowManager.FollowCallbackWithCancel mCallback) {
        // Goes through showUnfollowDialog. The wrapper sets loading when the request starts and
        // clears it on cancel, error or success; on success followType becomes 3.
        FollowManager.getInstance().showUnfollowDialog(uid, new CommonUserUnFollowCallback(this, mCallback));
    }

    public static class FriendList extends ArrayList<CommonUserModel> {
        public boolean hasMore;

        public static FriendList parse(String data) {
            FriendList friendList = null;
            try {
                JSONObject jsonObject = new JSONObject(data);
                JSONObject object = jsonObject.optJSONObject("data");
                // No data object gives null, while an empty or missing lines array yields an empty
                // list that still carries hasMore.
                if (object == null) return null;
                friendList = new FriendList();
                friendList.hasMore = object.optBoolean("hasMore");
                JSONArray array = object.optJSONArray("lines");
                if (array == null || array.length() <= 0) return friendList;
                int length = array.length();
                for (int index = 0; index < length; index++) {
                    // Elements are turned into strings and parsed again one at a time; empty or
                    // unparseable elements are dropped.
                    String item = array.optString(index);
                    if (!TextUtils.isEmpty(item)) {
                        CommonUserModel commonUserModel = CommonUserModel.parse(item);
                        if (commonUserModel != null) {
                            friendList.add(commonUserModel);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Any JSON failure discards the partly built list.
                return null;
            }
            return friendList;
        }
    }

    /**
     * Builds models that have only the uid set; every other field keeps its default, so followType
     * is 0.
     */
    public static FriendList mock() {
        String[] uids = {"309612",
                "309442",
                "309443",
                "309484",
                "309544",
                "309470",
                "309440",
                "309451",
                "309449",
                "309469",
                "309664",
                "309445",
                "309437"};
        FriendList friendList = new FriendList();
        for (int i = 0; i < uids.length; i++) {
            CommonUserModel model = new CommonUserModel();
            model.uid = Long.parseLong(uids[i]);
            friendList.add(model);
        }
        return friendList;
    }
}
