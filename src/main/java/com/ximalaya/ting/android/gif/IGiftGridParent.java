/*
 * Callbacks a grid child uses to report a picked GIF or a picked suggested word to its host.
 */
package com.ximalaya.ting.android.gif;

import com.ximalaya.ting.android.gif.model.IGifRecommendKeyWord;
import com.ximalaya.ting.android.gif.model.IXmGifModel;

public interface IGiftGridParent {
    void onChildSelectGif(IXmGifModel selectedModel);

    void onSuggestWordSelect(IGifRecommendKeyWord selectedWord);
}
