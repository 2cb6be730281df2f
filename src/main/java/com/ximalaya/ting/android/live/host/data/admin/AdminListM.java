/*
 * Parses an admin-list response into a reported total and an AdminList of Admin entries. Each
 * entry of "userInfos" is handed as JSON text to the Admin string constructor. Admin entries are
 * equal when their uids are equal, so AdminList can find and remove entries by uid with a probe
 * object that holds only a uid. Admin can also travel in a Parcel, and AdminCreator rebuilds it.
 */
package com.ximalaya.ting.android.live.host.data.admin;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ximalaya.ting.android.host.model.anchor.Anchor;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdminListM {

    private int totalSize;
    private AdminList<Admin> admins;

    /**
     * totalSize comes straight from the JSON, so it can differ from the number of parsed entries.
     */
    public AdminListM(String json) {
        JSONObject jo = null;
        try {
            jo = new JSONObject(json);
            setTotalSize(jo.optInt("totalSize"));
            JSONArray adminArray = jo.optJSONArray("userInfos");
            if (null != adminArray) {
                admins = new AdminList<>();
                int length = adminArray.length();
                for (int i = 0; i < length; i++) {
                    admins.add(new Admin(adminArray.optString(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This runs when "userInfos" is absent or the JSON is invalid. It resets the total to 0
        // and installs an empty list, so getAdmins returns a non-null list after construction.
        if (null == admins) {
            setTotalSize(0);
            admins = new AdminList<>();
        }
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public AdminList<Admin> getAdmins() {
        return admins;
    }

    public void setAdmins(AdminList<Admin> admins) {
        this.admins = admins;
    }

    public static class Admin implements Parcelable {

        private String avatar;      // 头像
        private long uid;           // id
        private String nickName;    // 昵称
        private boolean verified;    // 标识

        public String getNickName() {
            return nickName;
        }

        public long getUid() {
            return uid;
        }

        public boolean isVerified() {
            return verified;
        }

        /**
         * Only uid takes part, and the classes must match exactly. Two entries with the same uid
         * but different nicknames are therefore equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || Admin.class != o.getClass())
                return false;

            Admin admin = (Admin) o;
            return this.uid == admin.uid;
        }

        @Override
        public int hashCode() {
            // Folds the 64-bit uid into an int by XOR-ing its high and low halves. For example,
            // uid 5 gives 5, which matches equals.
            return (int) (uid ^ (uid >>> 32));
        }


        @Override
        public String toString() {
            return "uid = " + uid + ",nickName = " + nickName + ",avatar = " + avatar + ",isVerify = " + verified;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(avatar);
            dest.writeLong(uid);
            dest.writeString(nickName);
            dest.writeInt(verified ? 1 : 0);

        }

        public Admin(Parcel source) {
            avatar = source.readString();
            uid = source.readLong();
            nickName = source.readString();
            // Only 1 reads as true; any other int reads as false.
            verified = source.readInt() == 1 ? true : false;
        }

        public static final Creator<Admin> CREATOR = new AdminCreator();

        public Admin() {
        }

        /**
         * Reads the "avatar", "uid", "nickname" and "isVerify" keys. Missing keys give an empty
         * string, 0 or false, and invalid JSON leaves every field unset.
         */
        public Admin(String content) {
            JSONObject jo;
            try {
                jo = new JSONObject(content);
                setAvatar(jo.optString("avatar"));
                setUid(jo.optLong("uid"));
                setNickName(jo.optString("nickname"));
                setVerified(jo.optBoolean("isVerify"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public void setVerified(boolean verified) {
            this.verified = verified;
        }


    }

    public static class AdminList<T extends Admin> extends ArrayList<Admin> {

        /**
         * The probe carries only the uid, which is enough because Admin.equals compares uids
         * alone.
         */
        public boolean containsUid(long uid) {
            Admin a = new Admin();
            a.uid = uid;
            return super.contains(a);
        }

        /**
         * Removes only the first entry with this uid and returns whether one was found.
         */
        public boolean removeUid(long uid) {
            Admin a = new Admin();
            a.uid = uid;
            return super.remove(a);
        }

        @Override
        public boolean contains(Object o) {
            return super.contains(o);
        }

        @Override
        public boolean remove(Object o) {
            return super.remove(o);
        }

        @Override
        public boolean add(Admin e) {
            return super.add(e);
        }

        /**
         * The avatar comes from the first non-empty of logo, middle logo and large logo, else "".
         * For example, with an empty logo and a middle logo "m.png", the avatar is "m.png". No
         * duplicate check is made, so adding an anchor whose uid is already present gives two
         * equal entries.
         */
        public boolean addAnchor(Anchor anchor) {
            if (null == anchor)
                return false;

            Admin admin = new Admin();
            admin.uid = anchor.getUid();
            if (!TextUtils.isEmpty(anchor.getLogo())) {
                admin.setAvatar(anchor.getLogo());
            } else if (!TextUtils.isEmpty(anchor.getMiddleLogo())) {
                admin.setAvatar(anchor.getMiddleLogo());
            } else {
                admin.setAvatar(TextUtils.isEmpty(anchor.getLargeLogo()) ? "" : anchor.getLargeLogo());
            }
            admin.nickName = anchor.getNickName();
            admin.setVerified(anchor.isVerified());
            return super.add(admin);
        }
    }
}
