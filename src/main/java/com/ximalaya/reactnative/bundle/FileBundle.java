/*
 * Builds a bundle from JSON that names a file and resolves that name to a path inside an "rn"
 * folder.
 */
package com.ximalaya.reactnative.bundle;

import com.ximalaya.reactnative.manager.exception.InvalidBundleException;

import java.io.File;

import org.json.JSONObject;

public class FileBundle extends RNBundle {

    private String fileName;

    public FileBundle(JSONObject json) throws InvalidBundleException {
        super(json);

        // A missing "file" key leaves this null.
        fileName = json.optString("file", null);
    }

    public String getRelativePath() {

        // For example, "main.jsbundle" becomes "rn/main.jsbundle" where the separator is "/"; a
        // null name concatenates as "null".
        return "rn" + File.separator + fileName;
    }
}
