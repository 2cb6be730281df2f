/*
 * Holds a recommended keyword and its weight in public fields and returns them through
 * IGifRecommendKeyWord.
 */
package com.ximalaya.ting.android.gif.model;

public class GifRecommendKeyWordImpl implements IGifRecommendKeyWord {

    public String word;
    public int weight;

    @Override
    public int getWeight() {
        return weight;
    }

    @Override
    public String getWord() {
        return word;
    }
}
