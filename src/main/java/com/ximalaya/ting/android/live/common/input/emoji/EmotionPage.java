/*
 * Plain holder for one page of the emoji panel: its grid shape, its item height in dp, its emoji
 * list and whether it is the built-in emoji page. By default a page is a 4x2 grid with items 58 dp
 * tall. newDefaultEmoji switches to a 7x4 grid with items 35 dp tall and sets isDefault.
 * mEmojiBeanList stays null until a caller assigns it.
 */
package com.ximalaya.ting.android.live.common.input.emoji;

import java.util.List;

public class EmotionPage implements IEmojiPage {
    public int columnsNum = 4;
    public int rowNum = 2;
    public int height = 58;
    public List<IEmojiItem> mEmojiBeanList;
    public boolean isDefault;

    public static IEmojiPage newDefaultEmoji() {
        EmotionPage emojiPage = new EmotionPage();
        emojiPage.isDefault = true;

        emojiPage.columnsNum = 7;
        emojiPage.rowNum = 4;
        emojiPage.height = 35;

        return emojiPage;
    }

    @Override
    public List<IEmojiItem> getEmojiList() {
        return mEmojiBeanList;
    }

    @Override
    public int getColumnsNum() {
        return columnsNum;
    }

    @Override
    public int getRowNum() {
        return rowNum;
    }

    @Override
    public int getEmojiItemHeight() {
        return height;
    }

    @Override
    public boolean isDefault() {
        return isDefault;
    }
}
