/*
 * Shared keys, codes and log texts for the MMKV wrapper; BaseMmkv builds its log tag from
 * LOG_PREFIX and its null-key and missing-record log lines from the MSG_ constants.
 */
package com.ximalaya.ting.android.xmlymmkv;

public class MmkvConstants {

    public static final String FILE_NAME_KEY = "value_info_file_name";
    public static final String VALUE_KEY_KEY = "value_info_key";
    public static final String ACTION_TYPE_KEY = "value_info_action_type";
    public static final String VALUE_CLASS_KEY = "value_info_value_class";
    public static final String STRING_VALUE_KEY = "value_info_string_value";
    public static final String SERVICE_CLASS_NAME_EXTRA = "extra_name_service_clazz_name";
    public static final String ALL_RECORDS_KEY = "value_info_all_records";
    /**
     * Each error code from 300 to 303 is paired with the ERROR_MSG_ string on the line after it.
     */
    public static final int ERROR_CODE_CHANGE_INTEREST = 300;
    public static final String ERROR_MSG_CHANGE_INTEREST = "Some thing wrong happened on change interest item";
    public static final int ERROR_CODE_REAL_NOTIFY = 301;
    public static final String ERROR_MSG_REAL_NOTIFY = "Some thing wrong happened on real notify change";
    public static final int ERROR_CODE_SHUT_SERVICE = 302;
    public static final String ERROR_MSG_SHUT_SERVICE = "Some thing wrong happened on shut service";
    public static final int ERROR_CODE_SERVICE_CONNECT = 303;
    public static final String ERROR_MSG_SERVICE_CONNECT = "Some thing wrong happened on service connect";
    public static final String LOG_PREFIX = "XmMMKV_";
    /**
     * The four action codes are distinct, running 0 through 3.
     */
    public static final int ACTION_UNKNOWN = 0;
    public static final int ACTION_SAVE = 1;
    public static final int ACTION_DELETE = 2;
    public static final int ACTION_UPDATE = 3;
    public static final String KEY_SAVE = "key_save";
    public static final String KEY_DELETE = "key_delete";
    public static final String KEY_UPDATE = "key_update";
    public static final String SERIALIZABLE_TAG = "KV_Serializable";
    public static final String GLOBAL_REFRESH_TYPE_KEY = "GLOBAL_REFRESH_TYE";
    public static final int MSG_WHAT_REFRESH = 10;
    public static final int MSG_WHAT_RESET = 11;
    public static final String KEY_PID = "key_pid";
    public static final String DEFAULT_FILE_NAME_2 = "mDefault_ting_data2";
    public static final String DEFAULT_FILE_NAME = "mDefault_ting_data";
    /**
     * BaseMmkv's shorter constructor passes this as the crypt key, so that path always opens an
     * encrypted store under "/mmkv2"; createMmkv also encrypts this same string to get the real
     * key, whatever cryptKey was given.
     */
    public static final String DEFAULT_MMKV_KEY = "mmkv_key";
    public static final String MSG_MMKV_NULL = "Error: mmkv is null!!!";
    public static final String MSG_KEY_NULL_ON_SAVE = "Key can't be null when adding a record.";
    /**
     * Prefix and suffix wrap a quoted method signature: keyErrorMessage("\"query(String, int)\"")
     * gives Key is null, method "query(String, int)" quits with doing nothing.
     */
    public static final String MSG_KEY_NULL_PREFIX = "Key is null, method ";
    public static final String MSG_KEY_NULL_SUFFIX = " quits with doing nothing.";
    public static final String MSG_PREFERENCES_NULL = "SharedPreference can't be null when import its record.";
    /**
     * BaseMmkv appends the key and a period, or just the period when the key is null.
     */
    public static final String MSG_RECORD_NOT_FOUND = "No such record found according to the key: ";
    /**
     * Followed by the key, MSG_VALUE_SEPARATOR, the value and a period when an update inserts a
     * missing record.
     */
    public static final String MSG_AUTO_INSERT = "Auto insert a record key: ";
    public static final String MSG_VALUE_SEPARATOR = ", value: ";
    public static final int CODE_FIRST = 100;
    public static final int CODE_SECOND = 101;

}
