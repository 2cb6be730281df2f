/*
 * Turns a JavaScript-to-native call into a command holding a service name, an action, a protocol
 * version and, for the async form, a callback key and JSON action arguments. parse accepts two
 * input shapes. When eval is "callNative" and callArgs is real content, callArgs is a JSON object
 * holding cmd, key and args, and the result is an async command. Otherwise eval itself is a JSON
 * object holding service, action and version, and the result is a sync command that keeps callArgs
 * as a raw string. A non-empty version is prefixed onto the service name, which gives the
 * "oxm_..." names that providers are registered under. Parcelling carries every field except
 * actionArgs.
 */
package com.ximalaya.ting.android.hybridview.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ximalaya.ting.android.hybridview.JsSdkLogger;
import com.ximalaya.ting.android.hybridview.exception.JsCallArgsException;

import org.json.JSONObject;

public class JsCmdArgs implements Parcelable {

    //js是的固定字符串
    private static final String CALL_NATIVE = "callNative";

    private final static String TAG = "JsCmdArgs";

    /** 是否是同步调用 */
    public boolean isSync = true;
    /** 是否是 js-sdk 指令 */
    public boolean isJsSdkArgs = true;

    /** 具体要执行的分类（Provider） */
    public String service;
    /** 具体要执行的方法（Action） */
    public String action;
    /** 所用协议版本 */
    public String version;
    /** js调用的原始参数 */
    public String originalCallArgs;

    //oxm 所用 , 请求key跟区别不同请求
    public String callBackKey;
    //oxm 所用,action 参数
    public JSONObject actionArgs;

    /**
     * Builds a sync-style command from an eval object; callBackKey and actionArgs stay null.
     */
    public JsCmdArgs(String callArgs, boolean isSync, String service, String action,
            String version) {
        this.originalCallArgs = callArgs;
        this.isSync = isSync;
        this.action = action;
        this.version = version;

        // Example: version "oxm" and service "common" give service "oxm_common". A null or empty
        // version leaves the service name unchanged.
        if (!TextUtils.isEmpty(version)) {
            this.service = version + "_" + service;
        } else {
            this.service = service;
        }

        // The field's default of true is overwritten here, so the flag is true only when version
        // is exactly "oxm".
        this.isJsSdkArgs = TextUtils.equals(version, "oxm");
    }

    /**
     * Same service-prefix and flag rules as the five-argument constructor, plus the callback key
     * and parsed action arguments used by the callNative path.
     */
    public JsCmdArgs(String callArgs, boolean isSync, String service, String action,
            String version, String key, JSONObject args) {
        this.originalCallArgs = callArgs;
        this.isSync = isSync;
        this.action = action;
        this.version = version;
        this.callBackKey = key;
        this.actionArgs = args;
        this.service = service;

        if (!TextUtils.isEmpty(version)) {
            this.service = version + "_" + service;
        } else {
            this.service = service;
        }

        this.isJsSdkArgs = TextUtils.equals(version, "oxm");
    }

    /**
     * False for null, empty, the literal "{}" or "undefined". Any other string passes, even one
     * that is not valid JSON; that case fails later inside parse.
     */
    public static boolean isMatchArgs(String callArgs) {
        //检查
        return !TextUtils.isEmpty(callArgs) && !callArgs.equals("{}") && !callArgs.equals(
                "undefined");
    }

    /**
     * 供oxm使用
     */
    public JsCmdArgs(String service, String action, String key, JSONObject args) {
        // The "oxm_" prefix is added only when missing, so "common" and "oxm_common" both become
        // "oxm_common". A null or empty service leaves the field null. version and
        // originalCallArgs stay null.
        if (!TextUtils.isEmpty(service)) {
            if (!service.startsWith("oxm_")) {
                this.service = "oxm_" + service;
            } else {
                this.service = service;
            }
        }
        this.action = action;
        this.callBackKey = key;
        this.actionArgs = args;

        // Commands built here are always async and always marked as js-sdk commands, whatever the
        // defaults say.
        this.isSync = false;
        this.isJsSdkArgs = true;
    }

    /**
     * Never returns null: every input that fits neither shape ends in a JsCallArgsException.
     */
    public static JsCmdArgs parse(String eval, String callArgs) throws JsCallArgsException {
        // An empty callArgs skips both branches, even when eval holds valid JSON, and falls
        // through to the final throw.
        if (!TextUtils.isEmpty(callArgs)) {
            if (CALL_NATIVE.equals(eval) && JsCmdArgs.isMatchArgs(callArgs)) {
                try {
                    // Expected shape:
                    // {"cmd":{"service":..,"action":..,"version":..},"key":..,"args":{..}}. A
                    // missing cmd, service, action, key or args throws.
                    JSONObject obj = new JSONObject(callArgs);//最外层callNative oxm数据

                    //1.解析callNative
                    JSONObject cmd = obj.getJSONObject("cmd");
                    String service = cmd.getString("service");
                    String action = cmd.getString("action");
                    // optString yields "" when version is absent, so the service stays unprefixed
                    // and isJsSdkArgs ends up false.
                    String version = cmd.optString("version");
                    String key = obj.getString("key");
                    JSONObject args = obj.getJSONObject("args");
                    return new JsCmdArgs(callArgs, false, service, action, version, key, args);

                } catch (Exception e) {
                    JsSdkLogger.logWarnWithThrowable(TAG, "jsPromoteMessage: " + eval + ",callArgs:" + callArgs, e);
                    throw new JsCallArgsException(e);
                }

            } else if (!TextUtils.isEmpty(eval)) {
                try {
                    JSONObject obj = new JSONObject(eval);

                    String service = obj.getString("service");
                    String action = obj.getString("action");
                    String version = obj.optString("version");
                    // Here the service and action come from eval, while callArgs is kept only as
                    // the raw original text.
                    return new JsCmdArgs(callArgs, true, service, action, version);
                } catch (Exception e) {
                    JsSdkLogger.logWarnWithThrowable(TAG, "jsPromoteMessage: " + eval + ",callArgs:" + callArgs, e);
                    throw new JsCallArgsException(e);
                }
            }
        }

        // Reached when callArgs is empty, or when eval is empty and the callNative branch did not
        // apply.
        JsSdkLogger.logWarn(TAG, "jsPromoteMessage: " + eval + ",callArgs:" + callArgs);
        throw new JsCallArgsException(new Exception());
    }

    @Override
    public String toString() {
        return "JsCmdArgs{" + "originalCallArgs=" + originalCallArgs + ", isSync=" + isSync
                + ", isJsSdkArgs=" + isJsSdkArgs + ", service='" + service + '\'' + ", action='"
                + action + '\'' + ", version='" + version + '\'' + '}';
    }

    /**
     * 以下是为了实现Parcelable
     */
    public JsCmdArgs() {
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them. actionArgs is never
     * written, so it is null after unparcelling.
     */
    protected JsCmdArgs(Parcel in) {
        this.isSync = in.readByte() != 0;
        this.isJsSdkArgs = in.readByte() != 0;
        this.service = in.readString();
        this.action = in.readString();
        this.version = in.readString();
        this.originalCallArgs = in.readString();
        this.callBackKey = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans travel as a single byte each, 1 for true and 0 for false.
        dest.writeByte(this.isSync ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isJsSdkArgs ? (byte) 1 : (byte) 0);
        dest.writeString(this.service);
        dest.writeString(this.action);
        dest.writeString(this.version);
        dest.writeString(this.originalCallArgs);
        dest.writeString(this.callBackKey);
    }

    public static final Creator<JsCmdArgs> CREATOR = new Creator<JsCmdArgs>() {
        @Override
        public JsCmdArgs createFromParcel(Parcel source) {
            return new JsCmdArgs(source);
        }

        @Override
        public JsCmdArgs[] newArray(int size) {
            return new JsCmdArgs[size];
        }
    };
}
