package com.ximalaya.ting.android.hybridview;

/**
 * Marks the classes whose names and members the hybrid view reaches by name, so that a shrinker keeps them.
 */
public interface NoProguard {
}
