package com.ximalaya.ting.android.host.model.setting;

import android.content.Context;

import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.data.model.play.WeekDay;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.List;

/**
 * Repeat days packed into a 7-bit mask: bit 0 is Monday through bit 6 is Sunday, matching DAY_MAP
 * and the shift in getNextAlarm.
 */
public final class DaysOfWeek {
    
    /**
     * Bit index to Calendar day constant. The order must stay in step with the bit layout.
     */
    private static final int[] DAY_MAP = new int[] {
       Calendar.MONDAY,
       Calendar.TUESDAY,
       Calendar.WEDNESDAY,
       Calendar.THURSDAY,
       Calendar.FRIDAY,
       Calendar.SATURDAY,
       Calendar.SUNDAY,
    };
    
    // Bitmask of all repeating alarmDays
    private int mDays;
    
    /**
     * Bit i mirrors list entry i, so the list must be ordered Monday first. An empty list gives 0.
     * Java masks the shift to i mod 32, so a 33rd entry would overwrite bit 0.
     */
    public static int getRepeatDays(List<WeekDay> weekDayList){
        int repeatDay = 0;
        for (int i = 0; i < weekDayList.size(); i++) {
            if (weekDayList.get(i).isSelected()) {
                repeatDay = repeatDay | (1 << i);
            } else {
                repeatDay = repeatDay & ~(1 << i);
            }
        }
 
        return repeatDay;
    }

    // Creates a DaysOfWeek object using a bitmask，工作日设置转换，数据转换
    public DaysOfWeek(int days) {
        mDays = days;
    }
    
    // Creates a DaysOfWeek object using a converted array.
    public DaysOfWeek(boolean[] days) {
        // The array needs at least seven entries, or an ArrayIndexOutOfBoundsException is thrown.
        mDays = 0;

        for (int i = 0; i < 7; i++) {
            set(i, days[i]);
        }
    }
    
    // Returns days of week encoded in an array of booleans.
    public boolean[] getBooleanArray() {
        boolean[] ret = new boolean[7];
        for (int i = 0; i < 7; i++) {
            ret[i] = isSet(i);
        }
        return ret;
    }
    
    public int getCoded() {
        return mDays;
    }
    
    // Returns the number of days from the given day to the next repeating day, or -1 if none is set.
    public int getNextAlarm(Calendar c) {
        if (mDays == 0) {
            return -1;
        }

        // Maps Calendar's Sunday=1..Saturday=7 to Monday=0. Monday: (2+5)%7 = 0. Sunday: (1+5)%7 =
        // 6.
        int today = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        
        int day = 0;
        // Returns 0 when today is set. If only bits above bit 6 are set, nothing matches and the
        // result is 7.
        for (day = 0; day < 7; day++) {
            if (isSet((today + day) % 7)) {
                break;
            }
        }
        return day;
    }
    
    public boolean isRepeatSet() {
        return this.mDays != 0;
    }
    
    public void set(DaysOfWeek dw) {
        this.mDays = dw.mDays;
    }
    
    private void set(int day, boolean set) {
        if (set) {
            mDays |= (1 << day);
        } else {
            mDays &= ~(1 << day);
        }
    }
    
    private boolean isSet(int day) {
        // "> 0" holds for bits 0..30. Bit 31 makes the result negative, so it reads as unset.
        return ((mDays & (1 << day)) > 0);
    }
    
    public static boolean isSet(int dayOfWeek, int days) {
        return ((days & (1 << dayOfWeek)) > 0);
    }
    
    /**
     * returns a String of the names of the set days, joined by a separator
     * (short names when more than one day is set).
     * 
     * @param context: AppContext
     * @param showNever: whether to return the "never" text when no day is set
     * @return String: the String representing the alarm day
     */
    public String toString(Context context, boolean showNever) {
        StringBuilder ret = new StringBuilder();

        // no days
        if (mDays == 0) {
            return showNever ? context.getText(R.string.host_never).toString() : "";
        }

        // every day
        if (mDays == 0x7f) {
            return context.getText(R.string.host_every_day).toString();
        }

        int dayCount = 0, days = mDays;
        // Counts the set bits. A negative mask (bit 31 set) skips the loop.
        while (days > 0) {
            if ((days & 1) == 1) {
                dayCount++;
            }
           days >>= 1;
        }
        
        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] dayList = (dayCount > 1) ? 
                dfs.getShortWeekdays() : dfs.getWeekdays();
        for (int i = 0; i < 7; i++) {
            if ((this.mDays & (1 << i)) != 0) {
                // DateFormatSymbols arrays are indexed by Calendar constants, so DAY_MAP converts
                // the bit index.
                ret.append(dayList[DAY_MAP[i]]);
                dayCount -= 1;
                // Adds the separator only between names, never after the last one.
                if (dayCount > 0) {
                    ret.append(context.getText(R.string.host_day_concat));
                }
            }
        }
        return ret.toString();
    }


}
