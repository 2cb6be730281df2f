/*
 * Holds the details shown after a grade upgrade: a flag for whether the upgrade dialog should
 * appear, the new grade and its icon, a tip text, and a list of newly granted privileges, each an
 * icon plus a name. Every member is a plain field with pass-through accessors and no checks.
 */
package com.ximalaya.ting.android.host.model.anchor;

import java.io.Serializable;
import java.util.List;

/**
 * 功能：升级成功后展示详情
 */
public class AnchorUpGradeInfo implements Serializable{

    /**
     * Defaults to false, so an object that never had this set reports no dialog. Its setter drops
     * the "is" prefix from the field name.
     */
    private boolean isShowAnchorUpgradeDialog;
    private List<AnchorPrivilegeItem> newPrivilege;
    private int newGrade;
    private String newGradeIcon;
    private String upgradeTips;

    /**
     * getList and setList read and write newPrivilege directly and share the same list reference;
     * it stays null until set.
     */
    public List<AnchorPrivilegeItem> getList() {
        return newPrivilege;
    }

    public int getNewGrade() {
        return newGrade;
    }

    public String getNewGradeIcon() {
        return newGradeIcon;
    }

    public String getUpgradeTips() {
        return upgradeTips;
    }

    public boolean isShowAnchorUpgradeDialog() {
        return isShowAnchorUpgradeDialog;
    }

    public void setList(List<AnchorPrivilegeItem> newPrivilege) {
        this.newPrivilege = newPrivilege;
    }

    public void setNewGrade(int newGrade) {
        this.newGrade = newGrade;
    }

    public void setNewGradeIcon(String newGradeIcon) {
        this.newGradeIcon = newGradeIcon;
    }

    public void setShowAnchorUpgradeDialog(boolean showAnchorUpgradeDialog) {
        isShowAnchorUpgradeDialog = showAnchorUpgradeDialog;
    }

    public void setUpgradeTips(String upgradeTips) {
        this.upgradeTips = upgradeTips;
    }

    public static class AnchorPrivilegeItem implements Serializable {

        private String privilegeIcon;
        private String privilegeName;

        public String getPrivilegeIcon() {
            return privilegeIcon;
        }

        public String getPrivilegeName() {
            return privilegeName;
        }

        public void setPrivilegeIcon(String privilegeIcon) {
            this.privilegeIcon = privilegeIcon;
        }

        public void setPrivilegeName(String privilegeName) {
            this.privilegeName = privilegeName;
        }
    }
}
