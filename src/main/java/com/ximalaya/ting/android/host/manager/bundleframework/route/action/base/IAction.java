package com.ximalaya.ting.android.host.manager.bundleframework.route.action.base;

/**
 * Marks a bundle's fragment, function or activity action, as a bundle's router hands it out.
 */
public interface IAction {

    /**
     * A result that an action hands back later; each bundle's action says what it carries.
     */
    interface ICallback<T> {
    }
}
