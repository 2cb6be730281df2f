/*
 * Holds one weekday entry for a selectable schedule: a display name, a selected index, a pressed
 * flag, a playing state and a remaining time. Every field is read and changed through final
 * accessors, and some are also public.
 */
package com.ximalaya.ting.android.host.data.model.play;

public final class WeekDay {
	 public String name = null;  //周几
	 public int indexSelected = -1;  //目录选择
     public boolean isSelected = false;  //点击按钮
     /**
      * Private, unlike the other fields, so it is reached only through isSwitchOn and setSwitchOn.
      */
     private boolean isSwitchOn = false;  //正在播放状态
     public long timeLeft = 0; //剩余时间
     
    public WeekDay(String name, int indexSelected, boolean isSelected, boolean isSwitchOn) {

        this.name = name;
        this.indexSelected = indexSelected;
        this.isSelected = isSelected;
        this.isSwitchOn = isSwitchOn;
      
    }
    
    /**
     * timeLeft arrives as an int and widens to the long field.
     */
    public WeekDay(String name, int indexSelected, boolean isSelected, boolean isSwitchOn, int timeLeft) {

        this.name = name;
        this.indexSelected = indexSelected;
        this.isSelected = isSelected;
        this.isSwitchOn = isSwitchOn;
        this.timeLeft = timeLeft;
    }
     
    /**
     * Keeps the field defaults: name null, indexSelected -1, both flags false and timeLeft 0.
     */
    public WeekDay() {

	}
   
    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }
    
    public final int getIndexSelected() {
        return indexSelected;
    }

    public final void setIndexSelected(int i) {
        this.indexSelected = i;
    }

    public final boolean isSelected() {
        return isSelected;
    }

    public final void setSelected(boolean selected) {
        this.isSelected = selected;
    }
    
    public final boolean isSwitchOn() {
        return isSwitchOn;
    }

    public final void setSwitchOn(boolean switchOn) {
        this.isSwitchOn = switchOn;
    }

    public final long getTimeLeft() {
        return timeLeft;
    }

    public final void setTimeLeft(long timeLeft) {
        this.timeLeft = timeLeft;
    }

}
