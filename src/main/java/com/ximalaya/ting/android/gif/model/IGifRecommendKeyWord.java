/*
 * Read-only view of a recommended keyword string and its integer weight.
 */
package com.ximalaya.ting.android.gif.model;

public interface IGifRecommendKeyWord {

    String getWord();

    int getWeight();
}
