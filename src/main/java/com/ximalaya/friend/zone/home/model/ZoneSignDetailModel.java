/*
 * Gson target for the sign-detail "data" object; each MedalLevels entry pairs a level with an
 * acquireDay value.
 */
package com.ximalaya.friend.zone.home.model;

import java.util.List;

public class ZoneSignDetailModel {
    public boolean signed;

    public int currentLevel;

    public int continuousDays;//连续签到天数

    public List<MedalLevels> medalLevels;

    public static class MedalLevels {
        public int level;
        public int acquireDay;
    }
}
