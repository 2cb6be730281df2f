/*
 * Reads a scheme settings file as text and turns it with Gson into a list of RouterSchemeModel,
 * reporting either the list or an error message to the callback.
 */
package com.ximalaya.ting.android.route.scheme.parse;

import com.google.gson.Gson;
import com.ximalaya.ting.android.hybrid.intercept.IFetchCallback;
import com.ximalaya.ting.android.hybrid.intercept.b.FileUtil2;
import com.ximalaya.ting.android.route.scheme.model.RouterSchemeModel;

import java.io.File;
import java.util.List;

public class SchemeFileParser {

    public static void parseSchemeFile(File file,IFetchCallback<List<RouterSchemeModel>> callback) {
        if (file.exists() == false && callback != null) {
            callback.onError("scheme.json is not exist in ");
            return;
        }

        String configString = FileUtil2.readFileToString(file.getAbsolutePath());
        try {
            // Empty or unreadable content ends here with an error to the callback.
            if ((configString == null || configString.length() == 0) && callback != null) {
                callback.onError("configString is null or length is 0 ");
                return;
            }

            // Any Gson failure jumps to the catch below and is reported with its message prefixed
            // by a fixed text.
            List<RouterSchemeModel> list = new Gson().fromJson(configString, new RouterSchemeListType().getType());

            if (callback != null) {
                callback.onSuccess(list);
            }

        } catch (Exception e) {
            if(callback != null){
                callback.onError("scheme.json parse error "+e.getMessage());
                return;
            }
            e.printStackTrace();
        }
    }

}
