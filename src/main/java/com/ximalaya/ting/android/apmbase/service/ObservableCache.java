/*
 * Wraps an ICache delegate and forwards every read, write and clear to it, while registered
 * observers get a chance to take over string writes before the delegate sees them. Until
 * setDelegate is called, writes and clears do nothing, getString returns an empty string and
 * getStringSet returns a new empty set. Observers are kept in a HashSet, so adding the same
 * observer twice keeps one entry and the order in which they are asked is not fixed.
 */
package com.ximalaya.ting.android.apmbase.service;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class ObservableCache implements ICache {

    public interface Observer {
        //返回true表示拦截成功
        boolean interceptPutString(String ppsId, String response);
    }

    /**
     * Stays null until setDelegate is called, and every method checks it first.
     */
    private ICache delegate;
    private Set<Observer> observers;

    public ObservableCache() {
        this.observers = new HashSet<>();
    }

    public void setDelegate(ICache delegate) {
        this.delegate = delegate;
    }

    @Override
    public void appendStringSet(String key, String value) {
        if (delegate != null) {
            delegate.appendStringSet(key, value);
        }
    }

    public void removeObserver(Observer observer) {
        observers.remove(observer);
    }

    @Override
    public void clearString(String key) {
        if (delegate != null) {
            delegate.clearString(key);
        }
    }

    @Override
    public void clearStringSet(String key) {
        if (delegate != null) {
            delegate.clearStringSet(key);
        }
    }

    @Override
    public String getString(String key) {
        if (delegate != null) {
            return delegate.getString(key);
        }
        return "";
    }

    @Override
    public Set<String> getStringSet(String key) {
        if (delegate != null) {
            return delegate.getStringSet(key);
        }
        return new HashSet<>();
    }

    @Override
    public void putString(final String ppsId, final String response) {
        if (delegate != null) {
            boolean intercepted = false;
            // The first observer that returns true ends the loop and the delegate never receives
            // the value. With no observers, or when every observer returns false, the write goes
            // through. Observers are asked only when a delegate is set.
            for (Observer observer : observers) {
                if (intercepted) {
                    break;
                }
                intercepted = observer.interceptPutString(ppsId, response);
            }
            if (!intercepted) {
                delegate.putString(ppsId, response);
            }
        }
    }

    @Override
    public void putStringSet(String key, Set<String> values) {
        if (delegate != null) {
            delegate.putStringSet(key, values);
        }
    }

    public void addObserver(Observer observer) {
        this.observers.add(observer);
    }

    /**
     * The context argument is not stored or used; this builds the same empty observer set as the
     * no-arg constructor.
     */
    public ObservableCache(Context context) {
        this.observers = new HashSet<>();
    }

    @Override
    public void clearStringSet(String key, Set<String> values) {
        if (delegate != null) {
            delegate.clearStringSet(key, values);
        }
    }
}
