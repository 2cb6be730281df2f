/*
 * Plain data for a login streak: the streak length as text, a popup flag, and one DayState per
 * listed day with its coin and gift details.
 */
package com.ximalaya.ting.android.main.coin.model;

import java.util.ArrayList;

public class AppLoginState {

    public String continuousLoginDays;
    public boolean popUpWindow;
    public ArrayList<DayState> loginDays = new ArrayList<>();
    public static class DayState {

        public String dayOrderStr;
        public boolean isLast;
        public boolean isToday;
        public String giftTitle;
        public String giftUrl;
        public boolean login;
        public int coinValue;
    }
}
