/*
 * Carries one logging switch, given as a group, item name, string value and type tag, that can be
 * sent through a Parcel. onHandleItem applies the switch to XmLogger.Control by matching the item
 * name and ignores any name it does not recognise.
 */
package com.ximalaya.ting.android.opensdk.model.configure;

import android.os.Parcel;
import android.os.Parcelable;

import com.ximalaya.ting.android.xmlog.XmLogger;

import java.util.Arrays;

/**
 * 日志相关的配置开关项
 */
public class ConfigWrapItem implements Parcelable {

    public ConfigWrapItem(String groupName, String itemName, String value, String type) {
        this.groupName = groupName;
        this.itemName = itemName;
        this.value = value;
        this.type = type;
    }

    public String groupName;
    public String itemName;
    public String value;
    public String type;

    /**
     * These are tags for the type field, but onHandleItem selects its action by itemName alone and
     * parses value itself.
     */
    public static final String TYPE_INT = "type_int";
    public static final String TYPE_BOOL = "type_bool";

    public static final String TYPE_STRING = "type_string";

    public void onHandleItem() {
        // 处理控制 item.
        try {
            if ("xmlog".equals(itemName)) {
                // Boolean.valueOf is true only for "true" in any letter case; null or any other
                // text disables the setting.
                XmLogger.Control.enableLog(Boolean.valueOf(value));
            } else if ("xmlogsync".equals(itemName)) {
                XmLogger.Control.enableSyncLog(Boolean.valueOf(value));
            } else if ("xlog:android:send".equals(itemName)) {
                // This match is exact and case-sensitive, so "TRUE" gives setNotSend(false),
                // whereas the xmlog items above would treat it as true.
                if ("true".equals(value)) {
                    XmLogger.Control.setNotSend(true);
                } else {
                    XmLogger.Control.setNotSend(false);
                }
            } else if ("xlog:android:write".equals(itemName)) {
                // type1,type2
                if (!(value == null || "__null__".equals(value))) {
                    // The value "a,b" becomes the list [a, b]. A null or "__null__" value skips
                    // the call, so the earlier setting stays in place.
                    XmLogger.Control.setCloseWriteTypes(Arrays.asList(value.split(",")));
                }
            }
        } catch (Exception ex) {
            // Any failure inside XmLogger is caught here, so a bad item never stops the caller
            // from handling the next one.
            ex.printStackTrace();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.groupName);
        dest.writeString(this.itemName);
        dest.writeString(this.value);
        dest.writeString(this.type);
    }

    /**
     * Reads the strings in the order writeToParcel wrote them.
     */
    protected ConfigWrapItem(Parcel in) {
        this.groupName = in.readString();
        this.itemName = in.readString();
        this.value = in.readString();
        this.type = in.readString();
    }

    public static final Creator<ConfigWrapItem> CREATOR = new Creator<ConfigWrapItem>() {
        @Override
        public ConfigWrapItem createFromParcel(Parcel source) {
            return new ConfigWrapItem(source);
        }

        @Override
        public ConfigWrapItem[] newArray(int size) {
            return new ConfigWrapItem[size];
        }
    };
}
