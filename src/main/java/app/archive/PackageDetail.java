/*
 * Parses a package's detail JSON array and checks an installed package against it. Slot 1 of the
 * array holds a core hash, slot 2 the list of file names, slot 3 the matching list of file hashes
 * and slot 4 an extra list. Each getter returns null when the array is missing or the slot can't
 * be read. verifyPackage ties these together: it checks the detail file's MD5 against a
 * caller-supplied hash and confirms the listed files exist next to the detail file. It then checks
 * each file's hash, choosing for zipped entries only the folder built for this device's ABI.
 */
package app.archive;

import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.InvalidParameterException;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class PackageDetail {

    /**
     * Null for empty input, otherwise the result of parseJsonArray; every getter returns null when
     * it is null.
     */
    public JSONArray detailArray = null;

    public PackageDetail(String json) {
        this.detailArray = null;
        if (TextUtils.isEmpty(json)) {
            return;
        }
        this.detailArray = FileUtils2.parseJsonArray(json);
    }

    public String getCoreHash() {
        JSONArray result = detailArray;
        if (result == null) {
            return null;
        }
        try {
            // An unreadable slot 1 is logged and gives null.
            return result.getString(1);
        }
        catch (JSONException e) {
            Log.e("a", e.toString());
            return null;
        }
    }

    /**
     * Throws on the first failed check, so returning normally means every check passed; coreHash
     * must be non-empty and detailPath must name an existing file.
     */
    public void verifyPackage(String coreHash, String detailPath) throws IOException {
        if (TextUtils.isEmpty(coreHash)) {
            throw new InvalidParameterException("missing info: KEY_CORE_HASH");
        }

        File detailFile = new File(detailPath);
        if (TextUtils.isEmpty(detailPath) || !new File(detailPath).exists()) {
            throw new FileNotFoundException("Path does not exist:" + detailPath);
        }

        String detailData = FileUtils2.readFileText(new File(detailPath));
        if (TextUtils.isEmpty(detailData)) {
            throw new IOException("detail.json: Content is empty");
        }

        if (!TextUtils.isEmpty(coreHash)) {
            // The hash covers the detail file's text as read, so any edit to that file fails this
            // check.
            String detailHash = Md5Util.md5String(detailData);
            if (detailHash == null || !detailHash.equals(coreHash)) {
                throw new IOException("detail.json: Hash error");
            }
        }

        JSONArray coreNames = getFileNames();
        if (coreNames == null) {
            throw new IOException("detail.json: wrong format");
        }

        // Listed files are resolved relative to the folder holding the detail file.
        String parentPath = detailFile.getParent();
        if (TextUtils.isEmpty(parentPath)) {
            throw new NullPointerException("parentPath is null");
        }

        // zipped entries are unpacked into a folder named after the archive; only the one for this device's ABI counts
        for (int i = 0; i < coreNames.length(); i++) {
            String assetName = stringAt(coreNames, i);
            String zipExt = assetName.substring(assetName.lastIndexOf("."));
            if (".zip".equalsIgnoreCase(zipExt)) {
                String zipName = assetName.substring(0, assetName.length() - 4);
                String compatibleName = null;
                // Picks a single ABI: on API 23+ the first 64-bit or 32-bit one, by process
                // bitness, else the legacy CPU_ABI. For example, core_arm64-v8a.zip on an
                // arm64-v8a process maps to folder core_arm64-v8a; other zips become null and are
                // skipped.
                if (zipName.contains(Build.VERSION.SDK_INT >= 23 ? Process.is64Bit() ? Build.SUPPORTED_64_BIT_ABIS[0] : Build
                        .SUPPORTED_32_BIT_ABIS[0] : Build.CPU_ABI)) {
                    compatibleName = zipName;
                }
                assetName = compatibleName;
            }

            if (assetName != null) {
                File file = new File(parentPath, assetName);
                if (!file.exists()) {
                    throw new IOException(String.format(Locale.US, "%s not exists", file.getAbsolutePath()));
                }
            }
        }

        JSONArray hashes = getFileHashes();
        // Names and hashes are paired by index, so the two lists must be the same length.
        if (hashes == null || coreNames.length() != hashes.length()) {
            throw new IOException("wrong format:" + detailPath);
        }

        String compatibleAbi = findCompatibleAbi();
        if (compatibleAbi == null) {
            throw new FileNotFoundException("can not find compatible abi");
        }

        for (int i = 0; i < coreNames.length(); i++) {
            String assetName = stringAt(coreNames, i);
            String zipExt = assetName.substring(assetName.lastIndexOf("."));
            if (".zip".equalsIgnoreCase(zipExt)) {
                String zipName = assetName.substring(0, assetName.length() - 4);
                String compatibleName = null;
                // Same zip-to-folder rule as above, but using the ABI from findCompatibleAbi,
                // which need not equal the first loop's single choice.
                if (zipName.contains(compatibleAbi)) {
                    compatibleName = zipName;
                }
                assetName = compatibleName;
            }

            if (!TextUtils.isEmpty(assetName)) {
                String filePath = String.format(Locale.US, "%s%s%s", detailFile.getParent(), File.separator, assetName);
                String fileHash = stringAt(hashes, i);
                // The hash at the same index as the name is checked against the resolved path.
                if (!FileUtils2.checkFileHash(filePath, fileHash)) {
                    throw new IOException(String.format(Locale.US, "%s hash error", filePath));
                }
            }
        }
    }

    /**
     * Turns a JSON error into an IOException carrying the same wrong-format message used elsewhere
     * in verifyPackage.
     */
    private static String stringAt(JSONArray array, int index) throws IOException {
        try {
            return array.getString(index);
        }
        catch (JSONException e) {
            throw new IOException("detail.json: wrong format", e);
        }
    }

    public JSONArray getFileHashes() {
        JSONArray result = detailArray;
        if (result == null) {
            return null;
        }
        try {
            return result.getJSONArray(3);
        }
        catch (JSONException e) {
            Log.e("a", e.toString());
            return null;
        }
    }

    public JSONArray getFileNames() {
        JSONArray result = detailArray;
        if (result == null) {
            return null;
        }
        try {
            return result.getJSONArray(2);
        }
        catch (JSONException e) {
            Log.e("a", e.toString());
            return null;
        }
    }

    /**
     * Returns the first ABI, in the device's preference order, that appears as a substring of any
     * listed file name, or null if none does. For example, with ABIs [arm64-v8a] and names
     * [core_arm64-v8a.zip], the result is arm64-v8a.
     */
    public String findCompatibleAbi() {
        String[] abis;
        JSONArray fileNames = getFileNames();
        if (fileNames == null) {
            return null;
        }
        int sdk = Build.VERSION.SDK_INT;
        // Before API 21 only the primary and the optional secondary CPU ABI are tried.
        if (sdk < 21) {
            String cpuAbi2 = Build.CPU_ABI2;
            if (TextUtils.isEmpty(cpuAbi2)) {
                abis = new String[]{Build.CPU_ABI};
            }
            else {
                abis = new String[]{Build.CPU_ABI, cpuAbi2};
            }
        }
        else {
            boolean is64Bit;
            if (sdk >= 23) {
                is64Bit = Process.is64Bit();
            }
            else {
                // API 21 and 22 lack Process.is64Bit, so bitness is guessed from whether either
                // legacy ABI name contains 64.
                is64Bit = sdk >= 20 && (Build.CPU_ABI.contains("64") || Build.CPU_ABI2.contains
                        ("64"));
            }

            if (is64Bit) {
                abis = Build.SUPPORTED_64_BIT_ABIS;
            }
            else {
                abis = Build.SUPPORTED_32_BIT_ABIS;
            }
        }

        for (String abi : abis) {
            int i = 0;
            while (true) {
                if (i >= fileNames.length()) {
                    break;
                }
                try {
                    if (fileNames.getString(i).contains(abi)) {
                        return abi;
                    }
                }
                catch (JSONException e) {
                    // An unreadable entry is skipped rather than ending the search.
                    e.printStackTrace();
                }
                i++;
            }
        }
        return null;
    }

    public JSONArray getExtraList() {
        JSONArray result = detailArray;
        if (result == null) {
            return null;
        }
        try {
            // Slot 4 holds the extra list; verifyPackage doesn't read it.
            return result.getJSONArray(4);
        }
        catch (JSONException e) {
            Log.e("a", e.toString());
            return null;
        }
    }
}
