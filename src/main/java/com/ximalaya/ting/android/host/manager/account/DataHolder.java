package com.ximalaya.ting.android.host.manager.account;

/**
 * One wifi access point the device sees: its address (key), name (value) and signal (count).
 */
class DataHolder {
    String key;
    String value;
    int count;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DataHolder)) {
            return false;
        }
        DataHolder other = (DataHolder) o;
        return count == other.count && android.text.TextUtils.equals(key, other.key)
                && android.text.TextUtils.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        return (key == null ? 0 : key.hashCode()) * 31 + count;
    }
}
