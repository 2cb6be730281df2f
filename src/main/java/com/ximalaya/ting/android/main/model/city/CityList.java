/*
 * Models a city-list response (the full city list, hot cities, the located position, a message, a
 * return code and a version) together with helpers that look up and filter cities. City and
 * Location are non-static inner classes, so each instance needs an enclosing CityList; createCity,
 * as an instance method, supplies this as that enclosing instance. findTagByCharacter and search
 * are static and work on any list of CityList.City, choosing entries by tag flag, type, name and
 * pinyin.
 */
package com.ximalaya.ting.android.main.model.city;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class CityList {

    /**
     * Shared name and code for City and Location; because it is abstract, only those subclasses
     * are instantiated.
     */
    public abstract class BaseLocation {
        private String name;
        private String code;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setName(String name) {
            this.name = name;
        }

    }

    /**
     * search compares type against TYPE_CURRENT and TYPE_HOT and drops both kinds, while TYPE_ALL
     * and any other value pass that check.
     */
    public class City extends BaseLocation {
        public static final int TYPE_ALL = 3;
        public static final int TYPE_CURRENT = 1;
        public static final int TYPE_HOT = 2;
        /**
         * findTagByCharacter returns only entries with this flag set, while search ignores the
         * flag.
         */
        private boolean isTag;
        private String pinyin;
        private String title;
        private int type;

        public String getPinyin() {
            return pinyin;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public boolean isTag() {
            return isTag;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }

        public void setTag(boolean tag) {
            isTag = tag;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

    }

    public class Location extends BaseLocation {
        private City city;
        private int locStatus;

        public City getCity() {
            return city;
        }

        public int getLocStatus() {
            return locStatus;
        }

        public void setCity(City city) {
            this.city = city;
        }

        public void setLocStatus(int locStatus) {
            this.locStatus = locStatus;
        }

    }

    private List<City> chinaCityList;
    private List<City> hot;
    private Location location;
    private String msg;
    private int ret;
    private int version;

    /**
     * 根据拼音首字母获取对应城市的闷头
     */
    public static City findTagByCharacter(String character,List<CityList.City> list) {
        // Returns the first tag entry whose pinyin starts with the given letter, ignoring case. It
        // returns null when the list is null or empty, when the letter is empty, or when nothing
        // matches. The first pinyin character is compared with the whole argument, so a two-letter
        // argument such as "BJ" never matches, while "b" returns a tag entry with pinyin
        // "Beijing".
        City mCity = null;
        //判断城市集合数据不为空
        if (list != null && list.size() > 0) {
            //判断首字母不为空
            if (!TextUtils.isEmpty(character)) {
                //循环遍历城市，找出对应配置的闷头数据
                for (City city : list) {
                    //判断当前城市是否为标签，如果为标签，则获取对应城市的拼音首字母
                    //与当前传入的拼音首字母进行判断，如果相同，则取出这条数据。
                    if (city.isTag() && city.getPinyin().substring(0, 1).equalsIgnoreCase(character)) {
                        return city;
                    }

                }
            }
        }
        return mCity;
    }

    /**
     * Returns null when the list is null or empty or when the key is empty; otherwise it returns a
     * new list, possibly empty, that keeps the input order.
     */
    public static List<CityList.City> search(String key,List<CityList.City> list) {
        if (list != null && list.size() > 0) {
            if (!TextUtils.isEmpty(key)) {
                List<CityList.City> result = new ArrayList<>();
                // Skips entries with an empty name or pinyin. Any remaining entry not typed
                // current or hot is added when its name contains the key (case-sensitive), or else
                // when its pinyin starts with the key, ignoring case.
                for (CityList.City city : list)
                    if (!TextUtils.isEmpty(city.getName()) && !TextUtils.isEmpty(city.getPinyin()))
                    //排除当前定位城市和热门城市
                    if (city.getType() != City.TYPE_CURRENT && city.getType() != City.TYPE_HOT)
                        if (city.getName().contains(key))
                            result.add(city);
                        else {
                            boolean isEqual = true;
                            // Compares the key letter by letter with the start of the pinyin, and
                            // a key longer than the pinyin fails at the length check. Key "bei"
                            // against pinyin "Beijing" matches b, e and i, so the city is added;
                            // key "bj" fails at index 1, where e differs from j.
                            for (int i = 0; i < key.length(); i++)
                                if (i >= city.getPinyin().length()
                                        || !city.getPinyin().substring(i, i + 1).equalsIgnoreCase(key.substring(i, i + 1))) {
                                    isEqual = false;
                                    break;
                                }
                            if (isEqual)
                                result.add(city);
                        }
                return result;
            }
        }
        return null;
    }

    /**
     * Builds an entry with this list as its enclosing instance. When either argument is empty, the
     * entry's name is a fixed label saying that locating the current city failed, and its code is
     * null. In both branches, type stays 0 and the tag flag stays false.
     */
    public City createCity(String cityName, String cityCode) {
        City city;

        if (TextUtils.isEmpty(cityName) || TextUtils.isEmpty(cityCode)) {
            city = new City();
            city.setName("当前城市定位失败");
            city.setCode(null);
        } else {
            city = new City();
            city.setName(cityName);
            city.setCode(cityCode);
        }

        return city;
    }


    public List<City> getChinaCityList() {
        return chinaCityList;
    }

    public List<City> getHot() {
        return hot;
    }

    public Location getLocation() {
        return location;
    }

    public String getMsg() {
        return msg;
    }

    public int getRet() {
        return ret;
    }

    public int getVersion() {
        return version;
    }

    public void setChinaCityList(List<City> chinaCityList) {
        this.chinaCityList = chinaCityList;
    }

    public void setHot(List<City> hot) {
        this.hot = hot;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
