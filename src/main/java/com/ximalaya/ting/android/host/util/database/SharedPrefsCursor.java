/*
 * Exposes one SharedPreferences file as a cursor with a single row: each requested key is a column
 * and its stored value is the cell. The row is copied into a CursorWindow lazily, on the first
 * getCount or on a move outside the current window. The position field caches the resulting row
 * count until setWindow resets it. Values are typed through getValueType, so ints become longs,
 * floats become doubles, strings stay strings and everything else becomes null.
 */
package com.ximalaya.ting.android.host.util.database;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.AbstractWindowedCursor;
import android.database.CursorWindow;

import java.sql.Blob;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 以 SharedPreferences 的键为列、值为单行数据的 Cursor
 */
public class SharedPrefsCursor extends AbstractWindowedCursor {

    static final int NO_POSITION = -1;

    private SharedPreferences prefs;
    private String[] columnNames;
    private String tableName;
    /**
     * Holds the row count after the first fill, not a cursor position; NO_POSITION means nothing
     * has been filled yet.
     */
    private int position = NO_POSITION;
    private Map<String, Integer> columnIndexMap;

    public SharedPrefsCursor(Context context, String tableName, String[] colNames) {
        this.tableName = tableName;
        prefs = context.getSharedPreferences(tableName, Context.MODE_PRIVATE);
        if (prefs == null) {
            columnNames = new String[0];
        } else {
            Set<String> keys = prefs.getAll().keySet();
            // With no projection, every stored key becomes a column, in the order the key set
            // yields them.
            if (colNames == null) {
                colNames = new String[keys.size()];
                int i = 0;
                for (String key : keys) {
                    colNames[i++] = key;
                }
            }
            columnNames = colNames;
        }
    }

    @Override
    public int getCount() {
        // The first call fills the window; later calls reuse the cached count without rereading
        // the preferences.
        if (position == NO_POSITION) {
            fillWindow(0);
        }
        return position;
    }

    @Override
    public String[] getColumnNames() {
        return columnNames;
    }

    @Override
    public int getColumnIndex(String columnName) {
        if (columnIndexMap == null) {
            int size = columnNames.length;
            // Built on the first lookup and sized to the column count with load factor 1; an
            // unknown name returns -1.
            columnIndexMap = new HashMap<String, Integer>(size, 1f);
            for (int i = 0; i < size; i++) {
                columnIndexMap.put(columnNames[i], i);
            }
        }
        Integer index = columnIndexMap.get(columnName);
        if (index != null) {
            return index.intValue();
        }
        return -1;
    }

    @Override
    public boolean onMove(int oldPosition, int newPosition) {
        // Refills only when the target row lies outside the window's range; after a fill the
        // window starts at 0, so a move to row 0 stays in range.
        if (mWindow == null || newPosition < mWindow.getStartPosition() ||
                newPosition >= (mWindow.getStartPosition() + mWindow.getNumRows())) {
            fillWindow(newPosition);
        }

        return true;
    }

    private void fillWindow(int requiredPos) {
        ensureWindow(tableName);
        try {
            if (position == NO_POSITION) {
                position = fillWindowRows(mWindow);
            } else {
                fillWindowRows(mWindow);
            }
        } catch (RuntimeException e) {
            closeWindow();
            throw e;
        }
    }

    @SuppressLint("NewApi")
    private void ensureWindow(String dbName) {
        if (mWindow == null) {
            mWindow = new CursorWindow(dbName);
        } else {
            mWindow.clear();
        }
    }

    @Override
    public void setWindow(CursorWindow window) {
        super.setWindow(window);
        // A new window holds none of this file's rows, so the next getCount has to fill it again.
        position = NO_POSITION;
    }

    /**
     * 0：空或不支持的类型，1：int，2：float/double，3：String，4：Blob
     */
    @TargetApi(11)
    public int getValueType(String key) {
        int type = 0;
        // Longs, booleans and string sets match no branch and report 0, so they are written as
        // null.
        Object trg = prefs.getAll().get(key);
        if (trg == null) {
            type = 0;
        } else if (trg instanceof Integer) {
            type = 1;
        } else if (trg instanceof Float || trg instanceof Double) {
            type = 2;
        } else if (trg instanceof Blob) {
            type = 4;
        } else if (trg instanceof String) {
            type = 3;
        }
        return type;
    }

    protected void closeWindow() {
        if (mWindow != null) {
            mWindow.close();
            mWindow = null;
        }
    }

    private int fillWindowRows(CursorWindow w) {
        int columnNum = getColumnCount();
        w.clear();
        w.setStartPosition(0);
        w.setNumColumns(columnNum);
        // Every value goes into row 0; if that row can't be allocated, the count is NO_POSITION.
        if (!w.allocRow()) {
            return NO_POSITION;
        }
        int i = 0;

        for (String colName : columnNames) {
            boolean isSuccess = false;
            int valueType = getValueType(colName);
            switch (valueType) {
            case 0:
                isSuccess = w.putNull(0, i);
                break;
            case 1:
                // Ints are widened into the window's long cells.
                isSuccess = w.putLong(prefs.getInt(colName, 0), 0, i);
                break;
            case 2:
                isSuccess = w.putDouble(prefs.getFloat(colName, 0f), 0, i);
                break;
            case 4:
                break;
            default:
                // Type 3 values land here and are read as strings.
                String value = prefs.getString(colName, "");
                isSuccess = value != null ? w.putString(value, 0, i) :
                        w.putNull(0, i);
            }

            if (!isSuccess) {
                w.freeLastRow();
            }
            i++;
        }

        return w.getNumRows();
    }

}
