package com.ximalaya.ting.android.live.biz.radio.model;

import java.util.List;

/**
 * The privileges of the guardian group: those of ordinary (bronze) guardians and those of gold
 * guardians.
 */
public class PrivilegeInfoBean {
    public PrivilegeGroup generalPrivilege;
    public PrivilegeGroup goldPrivilege;

    public static class PrivilegeGroup {
        public String name;
        public List<PrivilegeIcon> privileges;
    }

    public static class PrivilegeIcon {
        public String name;
        public String iconUrl;
        public String description;
    }
}
