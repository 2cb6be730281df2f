/*
 * Plain holder pairing a new-user flag with a plan string, with no logic beyond its accessors.
 */
package com.ximalaya.ting.android.host.model.search;

public class SearchHotWordAbTest {
    private boolean isNewUser;
    private String  plan;

    public String getPlan() {
        return plan;
    }

    public boolean isNewUser() {
        return isNewUser;
    }

    public void setNewUser(boolean newUser) {
        isNewUser = newUser;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }
}
