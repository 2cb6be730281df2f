/*
 * Two arrays of quick sentences, one set toBoy and one set toGirl.
 */
package com.ximalaya.ting.android.main.chat.model;

public class FastSentencesModel {
    public String[] toBoySentences;
    public String[] toGirlSentences;
}
