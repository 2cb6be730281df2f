package com.ximalaya.ting.android.xmlymmkv;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;
import com.ximalaya.ting.android.encryptservice.EncryptUtil;
import com.ximalaya.ting.android.xmlymmkv.action.MMKVActionEvent;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.HashMap;
import java.util.Map;

/**
 * A class that loads data from storing cache.
 */
public class BaseMmkv {

    /**
     * Non-null once the constructor returns, because construction throws otherwise. allKeys,
     * contains and clear rely on this without checking.
     */
    private MMKV mmkv;
    private static final String TAG = MmkvConstants.LOG_PREFIX + "BaseMMKV";
    /**
     * Total number of attempts in createMmkv, including the first one: one call plus two retries.
     */
    private static final int MAX_RETRY = 3;

    /**
     * Counts attempts across the recursive calls and is never reset. A second createMmkv call on
     * the same instance would therefore get fewer attempts.
     */
    private int retryCount = 0;

    private MMKVActionEvent actionEvent;

    /**
     * Message of a creation failure, read by the constructor only when no instance could be made.
     */
    private String errorMessage = null;

    private static Map<String, Integer> cache = new HashMap<>();

    /**
     * Initialize an instance of MMKV with an unique id.
     * @param context   Context parameter, please use Application Context here.
     * @param mmkvId    The unique id to mmkv instance.
     * @param actionEvent   Callback message when execute action on records.
     */
    public BaseMmkv(Context context, String mmkvId, MMKVActionEvent actionEvent) {
        // Passes DEFAULT_MMKV_KEY as cryptKey, so this form is always encrypted and always uses
        // the /mmkv2 root.
        this(context, mmkvId, MmkvConstants.DEFAULT_MMKV_KEY, actionEvent);
    }

    /**
     * Initialize an instance of MMKV, encrypted when a crypt key is given.
     * @param context   Context parameter, please use Application Context here.
     * @param mmkvId    The unique id to mmkv instance.
     * @param cryptKey  When not null, the instance is encrypted and stored under "/mmkv2".
     * @param actionEvent   Callback message when execute action on records.
     */
    public BaseMmkv(Context context, String mmkvId, String cryptKey, MMKVActionEvent actionEvent) {
        this.actionEvent = actionEvent;
        // Encrypted and plain stores get separate roots, e.g. files/mmkv2 when a key is given. The
        // root must be initialized before createMmkv opens an instance by id.
        MMKV.initialize(context.getFilesDir().getAbsolutePath() + (cryptKey == null ? "/mmkv" : "/mmkv2"), new MmkvLibLoader(this, context));
        mmkv = createMmkv(context, mmkvId, cryptKey);
        if (mmkv == null) {
            // Reached only after every attempt failed. The message comes from the first attempt's
            // exception, or is the fallback text when mmkvWithID returned null without throwing.
            throw new BaseMmkvException(errorMessage == null ? "BaseMMKV\uff1aSomething Wrong make mmkv can't be initialize." : errorMessage);
        }
        XmLogger2.log(TAG, "create MMKV instance: " + mmkv.toString());
    }


    // Retries recursively on failure, at most MAX_RETRY attempts in total.
    private MMKV createMmkv(Context context, String mmkvId, String originKey) {
        retryCount++;

        if (retryCount > MAX_RETRY) {
            return null;
        }
        try {
            String key = null;
            // originKey only decides whether encryption is used. The key itself is EncryptUtil's
            // encryption of DEFAULT_MMKV_KEY, not originKey.
            if (originKey != null) {
                EncryptUtil encryptUtil = EncryptUtil.getInstance(context);
                key = encryptUtil.encryptString(context, MmkvConstants.DEFAULT_MMKV_KEY);
            }
            // MULTI_PROCESS_MODE lets several processes open the same id at once.
            return MMKV.mmkvWithID(mmkvId, MMKV.MULTI_PROCESS_MODE, key);
        } catch (Exception e) {
            e.printStackTrace();
            // The retry runs before errorMessage is set. As the recursion unwinds, the outermost
            // call writes last, so three failures leave the first exception's text.
            MMKV mmkv = createMmkv(context, mmkvId, originKey);
            errorMessage = "Error Type: " + e.getClass() + ", Message: " + e.getMessage();
            return mmkv;
        }
    }

    private String nullPreferencesMessage() {
        return MmkvConstants.MSG_PREFERENCES_NULL;
    }

    /**
     * A null methodQuote selects the save-time message instead of the prefix and suffix form.
     */
    private String keyErrorMessage(String methodQuote) {
        return methodQuote == null
            ? MmkvConstants.MSG_KEY_NULL_ON_SAVE
            : MmkvConstants.MSG_KEY_NULL_PREFIX + methodQuote + MmkvConstants.MSG_KEY_NULL_SUFFIX;
    }

    /**
     * A null key prints as empty text, giving "...the key: .".
     */
    private String noRecordMessage(String key) {
        return MmkvConstants.MSG_RECORD_NOT_FOUND + (key == null ? "" : key) + ".";
    }

    /**
     * Get all keys of records.
     * @return An array of all records' keys.
     */
    public String[] allKeys() {
        // No null check here; this relies on the constructor having thrown when mmkv could not be
        // made.
        return mmkv.allKeys();
    }

    /**
     * Store a record.
     *
     * @param key   Key of the record.
     * @param value Value of the record.
     * @return <code>true</code> when store record successful, <code>false</code> otherwise.
     */
    public boolean saveBoolean(String key, boolean value) {
        if (mmkv == null) {
            XmLogger2.log(TAG, MmkvConstants.MSG_MMKV_NULL);
            return false;
        }
        if (key == null) {
            XmLogger2.log(TAG, MmkvConstants.MSG_KEY_NULL_ON_SAVE);
            return false;
        }
        boolean result = mmkv.encode(key, value);
        // actionEvent must not be null. It is told of the save even when encode returned false.
        // The other save methods keep the same order and rule.
        actionEvent.onSave(key, value);
        return result;
    }

    /**
     * Store a record.
     *
     * @param key   Key of the record.
     * @param value Value of the record.
     * @return <code>true</code> when store record successful, <code>false</code> otherwise.
     */
    public boolean saveInt(String key, int value) {
        if (mmkv == null) {
            XmLogger2.log(TAG, MmkvConstants.MSG_MMKV_NULL);
            return false;
        }
        if (key == null) {
            XmLogger2.log(TAG, MmkvConstants.MSG_KEY_NULL_ON_SAVE);
            return false;
        }
        boolean result = mmkv.encode(key, value);
        actionEvent.onSave(key, value);
        return result;
    }

    /**
     * Store a record.
     *
     * @param key   Key of the record.
     * @param value Value of the record.
     * @return <code>true</code> when store record successful, <code>false</code> otherwise.
     */
    public boolean saveLong(String key, long value) {
        if (mmkv == null) {
            XmLogger2.log(TAG, MmkvConstants.MSG_MMKV_NULL);
            return false;
        }
        if (key == null) {
            XmLogger2.log(TAG, MmkvConstants.MSG_KEY_NULL_ON_SAVE);
            return false;
        }
        boolean result = mmkv.encode(key, value);
        actionEvent.onSave(key, value);
        return result;
    }

    /**
     * Store a record.
     *
     * @param key   Key of the record.
     * @param value Value of the record.
     * @return <code>true</code> when store record successful, <code>false</code> otherwise.
     */
    public boolean saveFloat(String key, float value) {
        if (mmkv == null) {
            XmLogger2.log(TAG, MmkvConstants.MSG_MMKV_NULL);
            return false;
        }
        if (key == null) {
            XmLogger2.log(TAG, MmkvConstants.MSG_KEY_NULL_ON_SAVE);
            return false;
        }
        boolean result = mmkv.encode(key, value);
        actionEvent.onSave(key, value);
        return result;
    }

    /**
     * Store a record.
     *
     * @param key   Key of the record.
     * @param value Value of the record.
     * @return <code>true</code> when store record successful, <code>false</code> otherwise.
     */
    public boolean saveDouble(String key, double value) {
        if (mmkv == null) {
            XmLogger2.log(TAG, MmkvConstants.MSG_MMKV_NULL);
            return false;
        }
        if (key == null) {
            XmLogger2.log(TAG, MmkvConstants.MSG_KEY_NULL_ON_SAVE);
            return false;
        }
        boolean result = mmkv.encode(key, value);
        actionEvent.onSave(key, value);
        return result;
    }

    /**
     * Store a record.
     *
     * @param key   Key of the record.
     * @param value Value of the record.
     * @return <code>true</code> when store record successful, <code>false</code> otherwise.
     */
    public boolean saveString(String key, String value) {
        if (mmkv == null) {
            XmLogger2.log(TAG, MmkvConstants.MSG_MMKV_NULL);
            return false;
        }
        if (key == null) {
            XmLogger2.log(TAG, MmkvConstants.MSG_KEY_NULL_ON_SAVE);
            return false;
        }
        boolean result = mmkv.encode(key, value);
        actionEvent.onSave(key, value);
        return result;
    }

    /**
     * Store a record.
     *
     * @param key   Key of the record.
     * @param value Value of the record.
     * @return <code>true</code> when store record successful, <code>false</code> otherwise.
     */
    public boolean saveBytes(String key, byte[] value) {
        if (mmkv == null) {
            XmLogger2.log(TAG, MmkvConstants.MSG_MMKV_NULL);
            return false;
        }
        if (key == null) {
            XmLogger2.log(TAG, MmkvConstants.MSG_KEY_NULL_ON_SAVE);
            return false;
        }
        boolean result = mmkv.encode(key, value);
        actionEvent.onSave(key, value);
        return result;
    }


    /**
     * Query a record.
     *
     * @param key          Key of record.
     * @param defaultValue default value if the record is not found
     * @return the stored value, or <code>false</code> if mmkv is null.
     */
    public boolean queryBoolean(String key, boolean defaultValue) {
        if (mmkv == null) {
            XmLogger2.log(TAG, MmkvConstants.MSG_MMKV_NULL);
            // Returns false, not defaultValue, when mmkv is null. A null key, by contrast, gets
            // defaultValue.
            return false;
        }

        if (key == null) {
            XmLogger2.log(TAG, keyErrorMessage("\"query(String, boolean)\""));
            return defaultValue;
        }

        return mmkv.decodeBool(key, defaultValue);
    }

    /**
     * Query a record.
     *
     * @param key Key of record.
     * @return byte[] if query cache successful, <code>null</code> otherwise.
     */
    public byte[] queryBytes2(String key) {
        // Unlike the other queries, there is no default here. Null means no instance, a null key,
        // or no stored record.
        if (mmkv == null) {
            XmLogger2.log(TAG, MmkvConstants.MSG_MMKV_NULL);
            return null;
        }

        if (key == null) {
            XmLogger2.log(TAG, keyErrorMessage("\"queryBytes(String)\""));
            return null;
        }

        return mmkv.decodeBytes(key);
    }

    /**
     * Query a record.
     *
     * @param key          Key of record.
     * @param defaultValue default value if the record is not found
     * @return the stored value, or <code>-1</code> if mmkv is null.
     */
    public int queryInt(String key, int defaultValue) {
        if (mmkv == null) {
            XmLogger2.log(TAG, MmkvConstants.MSG_MMKV_NULL);
            // -1 can also be a stored value, so callers cannot tell it from this failure case by
            // the return alone. The same holds for queryLong, queryFloat and queryDouble.
            return -1;
        }

        if (key == null) {
            XmLogger2.log(TAG, keyErrorMessage("\"query(String, int)\""));
            return defaultValue;
        }

        return mmkv.decodeInt(key, defaultValue);
    }

    /**
     * Query a record.
     *
     * @param key          Key of record.
     * @param defaultValue default value if the record is not found
     * @return the stored value, or <code>-1</code> if mmkv is null.
     */
    public long queryLong(String key, long defaultValue) {
        if (mmkv == null) {
            XmLogger2.log(TAG, MmkvConstants.MSG_MMKV_NULL);
            return -1;
        }

        if (key == null) {
            XmLogger2.log(TAG, keyErrorMessage("\"query(String, long)\""));
            return defaultValue;
        }

        return mmkv.decodeLong(key, defaultValue);
    }

    /**
     * Query a record.
     *
     * @param key          Key of record.
     * @param defaultValue default value if the record is not found
     * @return the stored value, or <code>-1</code> if mmkv is null.
     */
    public float queryFloat(String key, float defaultValue) {
        if (mmkv == null) {
            XmLogger2.log(TAG, MmkvConstants.MSG_MMKV_NULL);
            return -1;
        }

        if (key == null) {
            XmLogger2.log(TAG, keyErrorMessage("\"query(String, float)\""));
            return defaultValue;
        }

        return mmkv.decodeFloat(key, defaultValue);
    }

    /**
     * Query a record.
     *
     * @param key          Key of record.
     * @param defaultValue default value if the record is not found
     * @return the stored value, or <code>-1</code> if mmkv is null.
     */
    public double queryDouble(String key, double defaultValue) {
        if (mmkv == null) {
            XmLogger2.log(TAG, MmkvConstants.MSG_MMKV_NULL);
            return -1;
        }

        if (key == null) {
            XmLogger2.log(TAG, keyErrorMessage("\"query(String, double)\""));
            return defaultValue;
        }

        return mmkv.decodeDouble(key, defaultValue);
    }

    /**
     * Query a record.
     *
     * @param key          Key of record.
     * @param defaultValue default value if the record is not found
     * @return the stored value, or <code>null</code> if mmkv is null.
     */
    public String queryString(String key, String defaultValue) {
        if (mmkv == null) {
            XmLogger2.log(TAG, MmkvConstants.MSG_MMKV_NULL);
            return null;
        }

        if (key == null) {
            XmLogger2.log(TAG, keyErrorMessage("\"query(String, String)\""));
            return defaultValue;
        }

        return mmkv.decodeString(key, defaultValue);
    }

    /**
     * remove a record.
     *
     * @param key Key of the record.
     */
    public void remove(String key) {
        if (mmkv == null) {
            XmLogger2.log(TAG, MmkvConstants.MSG_MMKV_NULL);
            return;
        }
        // Only an existing key fires onDelete and the trim, so removing a missing key notifies
        // nobody. trim reclaims the file space freed by the removal.
        if (mmkv.contains(key)) {
            mmkv.removeValueForKey(key);
            actionEvent.onDelete(key, null);
            mmkv.trim();
        }
    }

    /**
     * get mmkv Editor
     */
    public SharedPreferences.Editor edit() {
        // Returns null when there is no instance, so callers must check before chaining calls on
        // the editor.
        if (mmkv == null) {
            XmLogger2.log(TAG, MmkvConstants.MSG_MMKV_NULL);
            return null;
        }
        return mmkv.edit();
    }

    /**
     * Query a record, if the record is already exist, then update it. If the record is not exist,
     * decide whether command to store data by the 3rd argument <code>command</code>.
     *
     * @param key     Key of record
     * @param command Decide whether command to store data if the record does not exist.
     * @param value   Value of record
     * @return The former stored record, or <code>false</code> if the key is not contained in the
     * storing cache.
     */
    public boolean updateBoolean(String key, boolean value, boolean command) {
        if (mmkv == null) {
            XmLogger2.log(TAG, MmkvConstants.MSG_MMKV_NULL);
            return false;
        }

        if (key == null) {
            XmLogger2.log(TAG, keyErrorMessage("\"update(String, boolean, boolean)\""));
            return false;
        }

        // The old value is read before encode overwrites it, and that old value is what the method
        // returns. Only this branch fires onUpdate; the insert branch goes through saveBoolean and
        // fires onSave.
        if (mmkv.containsKey(key)) {
            boolean result = mmkv.decodeBool(key);
            mmkv.encode(key, value);
            actionEvent.onUpdate(key, value);
            return result;
        } else {
            XmLogger2.log(TAG, noRecordMessage(key));
            if (command) {
                saveBoolean(key, value);
                XmLogger2.log(TAG, MmkvConstants.MSG_AUTO_INSERT + key + MmkvConstants.MSG_VALUE_SEPARATOR + value + ".");
            }

            // Returns false even after inserting, so the result alone cannot tell a former false
            // from a missing key.
            return false;
        }

    }

    /**
     * Query a record, if the record is already exist, then update it. If the record is not exist,
     * decide whether command to store data by the 3rd argument <code>command</code>.
     *
     * @param key     Key of record
     * @param command Decide whether command to store data if the record does not exist.
     * @param value   Value of record
     * @return The former stored record, or <code>-1</code> if the key is not contained in the
     * storing cache.
     */
    public int updateInt(String key, int value, boolean command) {
        if (mmkv == null) {
            XmLogger2.log(TAG, MmkvConstants.MSG_MMKV_NULL);
            return -1;
        }

        if (key == null) {
            XmLogger2.log(TAG, keyErrorMessage("\"update(String, int, boolean)\""));
            return -1;
        }

        // Same flow as updateBoolean: read the old value, overwrite it, then fire onUpdate.
        if (mmkv.containsKey(key)) {
            int result = mmkv.decodeInt(key);
            mmkv.encode(key, value);
            actionEvent.onUpdate(key, value);
            return result;
        } else {
            XmLogger2.log(TAG, noRecordMessage(key));
            if (command) {
                saveInt(key, value);
                XmLogger2.log(TAG, MmkvConstants.MSG_AUTO_INSERT + key + MmkvConstants.MSG_VALUE_SEPARATOR + value + ".");
            }

            // Returns -1 even when command inserted the value, so a former -1 looks the same.
            // updateLong, updateFloat and updateDouble behave alike.
            return -1;
        }

    }

    /**
     * Query a record, if the record is already exist, then update it. If the record is not exist,
     * decide whether command to store data by the 3rd argument <code>command</code>.
     *
     * @param key     Key of record
     * @param command Decide whether command to store data if the record does not exist.
     * @param value   Value of record
     * @return The former stored record, or <code>-1</code> if the key is not contained in the
     * storing cache.
     */
    public long updateLong(String key, long value, boolean command) {
        if (mmkv == null) {
            XmLogger2.log(TAG, MmkvConstants.MSG_MMKV_NULL);
            return -1;
        }

        if (key == null) {
            XmLogger2.log(TAG, keyErrorMessage("\"update(String, long, boolean)\""));
            return -1;
        }

        if (mmkv.containsKey(key)) {
            long result = mmkv.decodeLong(key);
            mmkv.encode(key, value);
            actionEvent.onUpdate(key, value);
            return result;
        } else {
            XmLogger2.log(TAG, noRecordMessage(key));
            if (command) {
                saveLong(key, value);
                XmLogger2.log(TAG, MmkvConstants.MSG_AUTO_INSERT + key + MmkvConstants.MSG_VALUE_SEPARATOR + value + ".");
            }

            return -1;
        }

    }

    /**
     * Query a record, if the record is already exist, then update it. If the record is not exist,
     * decide whether command to store data by the 3rd argument <code>command</code>.
     *
     * @param key     Key of record
     * @param command Decide whether command to store data if the record does not exist.
     * @param value   Value of record
     * @return The former stored record, or <code>-1</code> if the key is not contained in the
     * storing cache.
     */
    public float updateFloat(String key, float value, boolean command) {
        if (mmkv == null) {
            XmLogger2.log(TAG, MmkvConstants.MSG_MMKV_NULL);
            return -1;
        }

        if (key == null) {
            XmLogger2.log(TAG, keyErrorMessage("\"update(String, float, boolean)\""));
            return -1;
        }

        if (mmkv.containsKey(key)) {
            float result = mmkv.decodeFloat(key);
            mmkv.encode(key, value);
            actionEvent.onUpdate(key, value);
            return result;
        } else {
            XmLogger2.log(TAG, noRecordMessage(key));
            if (command) {
                saveFloat(key, value);
                XmLogger2.log(TAG, MmkvConstants.MSG_AUTO_INSERT + key + MmkvConstants.MSG_VALUE_SEPARATOR + value + ".");
            }

            return -1;
        }
    }

    /**
     * Query a record, if the record is already exist, then update it. If the record is not exist,
     * decide whether command to store data by the 3rd argument <code>command</code>.
     *
     * @param key     Key of record
     * @param command Decide whether command to store data if the record does not exist.
     * @param value   Value of record
     * @return The former stored record, or <code>-1</code> if the key is not contained in the
     * storing cache.
     */
    public double updateDouble(String key, double value, boolean command) {
        if (mmkv == null) {
            XmLogger2.log(TAG, MmkvConstants.MSG_MMKV_NULL);
            return -1;
        }

        if (key == null) {
            XmLogger2.log(TAG, keyErrorMessage("\"update(String, double, boolean)\""));
            return -1;
        }

        if (mmkv.containsKey(key)) {
            double result = mmkv.decodeDouble(key);
            mmkv.encode(key, value);
            actionEvent.onUpdate(key, value);
            return result;
        } else {
            XmLogger2.log(TAG, noRecordMessage(key));
            if (command) {
                saveDouble(key, value);
                XmLogger2.log(TAG, MmkvConstants.MSG_AUTO_INSERT + key + MmkvConstants.MSG_VALUE_SEPARATOR + value + ".");
            }

            return -1;
        }
    }

    /**
     * Query a record, if the record is already exist, then update it. If the record is not exist,
     * decide whether command to store data by the 3rd argument <code>command</code>.
     *
     * @param key     Key of record
     * @param command Decide whether command to store data if the record does not exist.
     * @param value   Value of record
     * @return The former stored record, or <code>null</code> if the key is not contained in the
     * storing cache.
     */
    public String updateString(String key, String value, boolean command) {
        if (mmkv == null) {
            XmLogger2.log(TAG, MmkvConstants.MSG_MMKV_NULL);
            return null;
        }

        if (key == null) {
            XmLogger2.log(TAG, keyErrorMessage("\"update(String, String, boolean)\""));
            return null;
        }

        if (mmkv.containsKey(key)) {
            String result = mmkv.decodeString(key);
            mmkv.encode(key, value);
            actionEvent.onUpdate(key, value);
            return result;
        } else {
            XmLogger2.log(TAG, noRecordMessage(key));
            if (command) {
                saveString(key, value);
                XmLogger2.log(TAG, MmkvConstants.MSG_AUTO_INSERT + key + MmkvConstants.MSG_VALUE_SEPARATOR + value + ".");
            }

            // Returns null even after an insert, so a former null-free miss and a fresh insert
            // look the same.
            return null;
        }
    }

    /**
     * Query a record, if the record is already exist, then update it. If the record is not exist,
     * decide whether command to store data by the 3rd argument <code>command</code>.
     *
     * @param key     Key of record
     * @param command Decide whether command to store data if the record does not exist.
     * @param value   Value of record
     * @return The former stored record, or <code>null</code> if the key is not contained in the
     * storing cache.
     */
    public byte[] updateBytes(String key, byte[] value, boolean command) {
        if (mmkv == null) {
            XmLogger2.log(TAG, MmkvConstants.MSG_MMKV_NULL);
            return null;
        }

        if (key == null) {
            XmLogger2.log(TAG, keyErrorMessage("\"update(String, byte[], boolean)\""));
            return null;
        }

        if (mmkv.containsKey(key)) {
            byte[] result = mmkv.decodeBytes(key);
            mmkv.encode(key, value);
            actionEvent.onUpdate(key, value);
            return result;
        } else {
            XmLogger2.log(TAG, noRecordMessage(key));
            if (command) {
                saveBytes(key, value);
                // value is a byte[], so the log shows the array's identity, not its contents.
                XmLogger2.log(TAG, MmkvConstants.MSG_AUTO_INSERT + key + MmkvConstants.MSG_VALUE_SEPARATOR + value + ".");
            }

            return null;
        }
    }

    /**
     * check whether contains the record.
     *
     * @param key Key of the record.
     * @return <code>true</code> if the record exists, <code>false</code> otherwise.
     */
    public boolean contains(String key) {
        // No null check; this relies on the constructor having thrown when mmkv could not be made.
        return mmkv.contains(key);
    }

    /**
     * Clear all of the records from cache .
     */
    public void clear() {
        // Fires no actionEvent callback, unlike remove, so listeners are not told of the cleared
        // records.
        mmkv.clearAll();
    }

    /**
     * Import all records from the given preferences.
     *
     * @param source An instance of {@link SharedPreferences}
     * @return The total count of items been imported.
     */
    public int importFromPreferences(SharedPreferences source) {
        if (mmkv == null) {
            XmLogger2.log(TAG, MmkvConstants.MSG_MMKV_NULL);
            return 0;
        }

        if (source == null) {
            XmLogger2.log(TAG, nullPreferencesMessage());
            return 0;
        }

        // Returns MMKV's count of imported items. The guards above also return 0, so 0 alone does
        // not tell a failure from an empty source.
        return mmkv.importFromSharedPreferences(source);
    }

}
