/*
 * Sends year, month and day to the birth update endpoint. start skips the network when the cached
 * status already holds the same valid date. notifySuccess copies the sent date into that status,
 * so a later identical update is skipped as well.
 */
package com.ximalaya.ting.android.main.space.edit.Infofill.update;

import com.ximalaya.ting.android.host.constants.ConchUrlConstants;
import com.ximalaya.ting.android.host.model.InfoFillStatus;

public class BirthdayInfoUpdate extends BaseInfoUpdate<InfoFillStatus> {
    private int year;
    private int month;
    private int day;

    public BirthdayInfoUpdate(InfoFillStatus infoFillStatus) {
        super(infoFillStatus);
    }

    public void setDay(int day2) {
        this.day = day2;
    }

    public void setMonth(int month2) {
        this.month = month2;
    }

    public void setYear(int year2) {
        this.year = year2;
    }

    @Override
    public void start() {
        // Skip the request when the stored birthday already matches the new one
        if (this.data == null || ((InfoFillStatus) this.data).birthYear <= 0 || ((InfoFillStatus) this.data).birthMonth <= 0 || ((InfoFillStatus) this.data).birthDay <= 0 || ((InfoFillStatus) this.data).birthDay != this.day || ((InfoFillStatus) this.data).birthMonth != this.month || ((InfoFillStatus) this.data).birthYear != this.year) {
            super.start();
        } else {
            this.callback.onUpdateSuccess(this);
        }
    }

    @Override
    public void putParams() {
        this.params.put("birthYear", String.valueOf(this.year));
        this.params.put("birthMonth", String.valueOf(this.month));
        this.params.put("birthDay", String.valueOf(this.day));
    }

    @Override
    protected String getUrl() {
        return ConchUrlConstants.getInstance().getHomeUrl() + "/user/v1/birth/update";
    }

    @Override
    protected void notifySuccess() {
        super.notifySuccess();
        // The listener is notified before the cache is updated, so during the callback the status
        // still holds the previous date.
        if (this.data != null) {
            ((InfoFillStatus) this.data).birthYear = this.year;
            ((InfoFillStatus) this.data).birthDay = this.day;
            ((InfoFillStatus) this.data).birthMonth = this.month;
        }
    }

    @Override
    public String getUpdateItemName() {
        return "更新生日";
    }
}
