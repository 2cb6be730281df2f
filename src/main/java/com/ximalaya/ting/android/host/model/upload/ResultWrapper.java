/*
 * Parses a JSON upload response and matches each entry of its data array, by position, to the file
 * names given to the constructor. Construct with either an array or a list of names, call
 * parseResult with the response text, then read the result code, the message, the per-file ids,
 * urls and dfsIds, and the collected uploadIds. When ret is 50001, data is read as an object, and
 * version and the captcha fields are copied out of it.
 */
package com.ximalaya.ting.android.host.model.upload;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResultWrapper {
    // 以文件名为key
    private Map<String, Long> mIds = new LinkedHashMap<String, Long>();

    /**
     * A file gets a dfsId entry only when its response entry has a dfsId key.
     */
    private HashMap<String, String> mPicAddresses = new HashMap<String, String>();
    private HashMap<String, String> mPicDfsIds = new HashMap<String, String>();
    /**
     * Collects the uploadId of each entry that has a processResult, in response order. It is not
     * keyed by file name, so it can be shorter than the name list, and each parse branch clears it
     * first.
     */
    private List<Long> uploadIdList = new ArrayList<>();

    // 结果解析
    private String msg;
    /**
     * Stays -1 until parseResult reads a response; a response without a ret key gives 0 through
     * optInt.
     */
    private int ret = -1;
    /**
     * Each constructor sets only one of mFiles and mFileList, and the other stays null.
     */
    private String[] mFiles;
    private String version;
    private String captchaId;
    private String captchaInfo;
    private List<String> mFileList;

    public Map<String, String> getAddresses() {
        return mPicAddresses;
    }

    public String getCaptchaId() {
        return captchaId;
    }

    public String getCaptchaInfo() {
        return captchaInfo;
    }

    public Map<String, String> getDfsIds() {
        return mPicDfsIds;
    }

    public Map<String, Long> getImageIds() {
        return mIds;
    }

    public int getResultCode() {
        return ret;
    }

    /**
     * Looks up the first file name. For example, with names a.jpg and b.jpg parsed to ids 11 and
     * 12, this returns 11; with no ids parsed it returns 0.
     */
    public long getResultId() {
        if (mIds.size() > 0) {
            return mIds.get(mFiles != null ? mFiles[0] : mFileList.get(0));
        } else {
            return 0;
        }
    }

    /**
     * The stored Long is unboxed, so the name must already have been given an id by parseResult.
     */
    public long getResultId(String fileName) {
        return mIds.get(fileName);
    }

    public String getResultMessage() {
        return msg;
    }

    public List<Long> getUploadIdList() {
        return uploadIdList;
    }

    public String getVersion() {
        return version;
    }

    public ResultWrapper(String[] files) {
        mFiles = files;
    }

    public ResultWrapper(List<String> fileList) {
        mFileList = fileList;
    }

    public void parseResult(String result) {
        // Empty or null input returns at once, leaving ret at -1 and msg null.
        if (TextUtils.isEmpty(result))
            return;

        try {
            JSONObject jsonObject = new JSONObject(result);
            ret = jsonObject.optInt("ret");
            // With ret 50001, data is parsed as an object holding version, captchaId and
            // captchaInfo.
            if (ret == 50001) {
                String resultdata = jsonObject.optString("data");
                JSONObject obj = new JSONObject(resultdata);
                version = obj.optString("version");
                captchaId = obj.optString("captchaId");
                captchaInfo = obj.optString("captchaInfo");
            }
            msg = jsonObject.optString("msg");
            // optJSONArray gives null when data is absent or is not an array.
            JSONArray array = jsonObject.optJSONArray("data");

            if (mFileList != null) {
                uploadIdList.clear();
                // Pairs by index up to the shorter of names and entries; for example, 3 names and
                // 2 entries fill only the first two names.
                for (int i = 0; i < Math.min(mFileList.size(), array.length()); ++i) {
                    JSONObject picjso = array.optJSONObject(i);
                    if (picjso != null) {
                        // A missing uploadTrack or id throws, and the catch below then ends the
                        // parse while keeping the entries already stored.
                        mIds.put(mFileList.get(i), picjso.optJSONObject("uploadTrack").getLong("id"));
                        mPicAddresses.put(mFileList.get(i), picjso.optString("url"));
                        if (picjso.has("dfsId")) {
                            mPicDfsIds.put(mFileList.get(i), picjso.optString("dfsId"));
                        }
                        JSONObject processResult = picjso.optJSONObject("processResult");
                        if (processResult != null) {
                            uploadIdList.add(processResult.optLong("uploadId"));
                        }
                    }
                }
            } else if (mFiles != null && array != null) {
                uploadIdList.clear();
                for (int i = 0; i < Math.min(mFiles.length, array.length()); ++i) {
                    JSONObject picjso = array.optJSONObject(i);
                    if (picjso != null) {
                        mIds.put(mFiles[i], picjso.optJSONObject("uploadTrack").getLong("id"));
                        mPicAddresses.put(mFiles[i], picjso.optString("url"));
                        if (picjso.has("dfsId")) {
                            mPicDfsIds.put(mFiles[i], picjso.optString("dfsId"));
                        }
                        JSONObject processResult = picjso.optJSONObject("processResult");
                        if (processResult != null) {
                            uploadIdList.add(processResult.optLong("uploadId"));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The exception message becomes msg only when the response has not already supplied
            // one.
            if (TextUtils.isEmpty(msg)) {
                msg = e.getMessage();
            }
        }
    }

    /**
     * Package-private, so only code in this package can overwrite the parsed message.
     */
    void setResultMessage(String message) {
        msg = message;
    }
}
