/*
 * Defines the integer codes for group and member attributes, with one enum per attribute that
 * pairs each constant with a numeric code and a short description. Every enum works the same way:
 * getValue returns the code, getMessage returns the description, and the static getEnumType turns
 * an int back into a constant. No lookup throws. Each lookup maps an unrecognized code to a
 * default constant, so a caller cannot tell an unknown value apart from that default. Codes are
 * unique within an enum but repeat across enums, so an int only has meaning together with the enum
 * it belongs to.
 */
package com.ximalaya.ting.android.im.dramero.constants.group;

public class IMGroupConsts {

    /**
     * Kind of group, where code 1 is a discussion group with few members and code 2 is an advanced
     * group with many members.
     */
    public enum IMGroupType {
        GROUP_TYPE_DISCUSSION(1, "Discuss Group With Few Members."),
        GROUP_TYPE_ADVANCED(2, "Big Group With Many Members."),;

        /**
         * The code and description are assigned only in the constructor and never change
         * afterwards.
         */
        private int code;
        private String msg;

        IMGroupType(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public String getMessage() {
            return this.msg;
        }

        public int getValue() {
            return this.code;
        }

        /**
         * Any unknown code, for example 0 or 5, returns GROUP_TYPE_DISCUSSION, which is the same
         * result as code 1.
         */
        public static IMGroupType getEnumType(int val) {
            IMGroupType imGroupType;
            switch (val) {
                case 1:
                    imGroupType = GROUP_TYPE_DISCUSSION;
                    break;
                case 2:
                    imGroupType = GROUP_TYPE_ADVANCED;
                    break;
                default:
                    imGroupType = GROUP_TYPE_DISCUSSION;
                    break;
            }
            return imGroupType;
        }
    }

    /**
     * Join policy for a group: open to anyone (1), or requiring an admin's approval (2).
     */
    public enum IMGroupApplyType {
        ANYONE_JOIN(1, "Anyone Can Join."),
        ADMIN_APPROVE(2, "Join After Admins Approve."),;

        private int code;
        private String msg;

        IMGroupApplyType(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public String getMessage() {
            return this.msg;
        }

        public int getValue() {
            return this.code;
        }

        /**
         * An unrecognized code such as 7 returns ANYONE_JOIN, so a bad value reads as open joining
         * rather than as approval-required.
         */
        public static IMGroupApplyType getEnumType(int val) {
            IMGroupApplyType imGroupApplyType;
            switch (val) {
                case 1:
                    imGroupApplyType = ANYONE_JOIN;
                    break;
                case 2:
                    imGroupApplyType = ADMIN_APPROVE;
                    break;
                default:
                    imGroupApplyType = ANYONE_JOIN;
                    break;
            }
            return imGroupApplyType;
        }
    }

    /**
     * Whether the user still receives new-message notifications from the group (1) or has them
     * shielded (2).
     */
    public enum IMGroupShieldedStatus {
        NONE_SHIELDED(1, "Anyone Can Notify."),
        GP_SHIELDED(2, "Can't get Group NewNotify."),;

        private int code;
        private String msg;

        IMGroupShieldedStatus(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public String getMessage() {
            return this.msg;
        }

        public int getValue() {
            return this.code;
        }

        /**
         * Unknown codes fall back to NONE_SHIELDED, so notifications stay on.
         */
        public static IMGroupShieldedStatus getEnumType(int val) {
            IMGroupShieldedStatus imGroupShieldedStatus;
            switch (val) {
                case 1:
                    imGroupShieldedStatus = NONE_SHIELDED;
                    break;
                case 2:
                    imGroupShieldedStatus = GP_SHIELDED;
                    break;
                default:
                    imGroupShieldedStatus = NONE_SHIELDED;
                    break;
            }
            return imGroupShieldedStatus;
        }
    }

    /**
     * Group-wide sending restriction. The duration of a timed forbid is not stored here; only the
     * kind of forbid is.
     */
    public enum IMGroupForbidStatus {
        NONE_FORBID(1, "Anyone Can Send."),
        FORBID_TIMING(2, "Forbid Stop After A Duration."),
        FORBID_FOREVER(3, "Forbid Forever."),;

        private int code;
        private String msg;

        IMGroupForbidStatus(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public String getMessage() {
            return this.msg;
        }

        public int getValue() {
            return this.code;
        }

        /**
         * Code 3 maps to FORBID_FOREVER. Any other unknown code returns NONE_FORBID, which reads
         * as sending allowed.
         */
        public static IMGroupForbidStatus getEnumType(int val) {
            IMGroupForbidStatus imGroupForbidStatus;
            switch (val) {
                case 1:
                    imGroupForbidStatus = NONE_FORBID;
                    break;
                case 2:
                    imGroupForbidStatus = FORBID_TIMING;
                    break;
                case 3:
                    imGroupForbidStatus = FORBID_FOREVER;
                    break;
                default:
                    imGroupForbidStatus = NONE_FORBID;
                    break;
            }
            return imGroupForbidStatus;
        }
    }

    /**
     * Per-member sending restriction with the same codes as IMGroupForbidStatus. Being a separate
     * type keeps a member status from being passed where a group status is expected.
     */
    public enum IMGpMemForbidStatus {
        NONE_FORBID(1, "Can Send."),
        FORBID_TIMING(2, "Forbid Stop After A Duration."),
        FORBID_FOREVER(3, "Forbid Forever."),;

        private int code;
        private String msg;

        IMGpMemForbidStatus(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public String getMessage() {
            return this.msg;
        }

        public int getValue() {
            return this.code;
        }

        public static IMGpMemForbidStatus getEnumType(int val) {
            IMGpMemForbidStatus imGpMemForbidStatus;
            switch (val) {
                case 1:
                    imGpMemForbidStatus = NONE_FORBID;
                    break;
                case 2:
                    imGpMemForbidStatus = FORBID_TIMING;
                    break;
                case 3:
                    imGpMemForbidStatus = FORBID_FOREVER;
                    break;
                default:
                    imGpMemForbidStatus = NONE_FORBID;
                    break;
            }
            return imGpMemForbidStatus;
        }
    }

    /**
     * Role codes rise with power: COMM is 1, ADMIN is 2, OWNER is 3. The constants are declared in
     * reverse order, so ordinal() and compareTo put OWNER first. Compare getValue() to rank roles.
     */
    public enum IMGroupRoleType {
        OWNER(3, "Group Onwer."),
        ADMIN(2, "Group Admin."),
        COMM(1, "Most GroupMembers No Power."),;

        private int code;
        private String msg;

        IMGroupRoleType(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public String getMessage() {
            return this.msg;
        }

        public int getValue() {
            return this.code;
        }

        /**
         * An unknown code returns COMM, the role with the least power.
         */
        public static IMGroupRoleType getEnumType(int val) {
            IMGroupRoleType imGroupRoleType;
            switch (val) {
                case 1:
                    imGroupRoleType = COMM;
                    break;
                case 2:
                    imGroupRoleType = ADMIN;
                    break;
                case 3:
                    imGroupRoleType = OWNER;
                    break;
                default:
                    imGroupRoleType = COMM;
                    break;
            }
            return imGroupRoleType;
        }
    }

    /**
     * Lifecycle state of a group: normal (1) or dismissed (2).
     */
    public enum IMGroupStatus {
        NORMAL(1, "Group Normal."),
        DISMISS(2, "Group Is Dismissed."),;

        private int code;
        private String msg;

        IMGroupStatus(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public String getMessage() {
            return this.msg;
        }

        public int getValue() {
            return this.code;
        }

        /**
         * Unknown codes return NORMAL, so an unrecognized state reads as an active group.
         */
        public static IMGroupStatus getEnumType(int val) {
            IMGroupStatus imGroupStatus;
            switch (val) {
                case 1:
                    imGroupStatus = NORMAL;
                    break;
                case 2:
                    imGroupStatus = DISMISS;
                    break;
                default:
                    imGroupStatus = NORMAL;
                    break;
            }
            return imGroupStatus;
        }
    }

    /**
     * Unlike the other enums here, member status codes start at 0: 0 is normal, 1 is kicked out, 2
     * is left by choice.
     */
    public enum IMGroupMemberStatus {
        NORMAL(0, "Member Normal."),
        KICKOUT(1, "Member Is Kickout."),
        QUIT(2, "Member Quit Self."),;

        private int code;
        private String msg;

        IMGroupMemberStatus(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public String getMessage() {
            return this.msg;
        }

        public int getValue() {
            return this.code;
        }

        /**
         * Code 0 and any unknown code, for example -1 or 9, both return NORMAL.
         */
        public static IMGroupMemberStatus getEnumType(int val) {
            IMGroupMemberStatus imGroupMemberStatus;
            switch (val) {
                case 0:
                    imGroupMemberStatus = NORMAL;
                    break;
                case 1:
                    imGroupMemberStatus = KICKOUT;
                    break;
                case 2:
                    imGroupMemberStatus = QUIT;
                    break;
                default:
                    imGroupMemberStatus = NORMAL;
                    break;
            }
            return imGroupMemberStatus;
        }
    }
}
