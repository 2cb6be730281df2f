/*
 * Feeds recommended search words to a ListView and can replace them with a single status row for
 * loading, no results or no network. The constructor installs the private words list through
 * setListData, and every show and set method below edits that list and then notifies. The status
 * rows share one WordItem whose type picks the view type. getView builds those status rows itself,
 * while word rows go through HolderAdapter's holder path. The animated loading drawable is decoded
 * from a raw resource at construction and handed back through DrawableLoadCallback.
 */
package com.ximalaya.ting.android.gif.adapter;

import android.content.Context;
import android.support.rastermill.FrameSequenceDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.gif.model.IGifRecommendKeyWord;
import com.ximalaya.ting.android.main.common.R;
import com.ximalaya.ting.android.main.common.utils.GifFileHelper;

import java.util.ArrayList;
import java.util.List;

public class RecommendWordAdapter extends HolderAdapter<IGifRecommendKeyWord> {
    public static final int TYPE_NORMAL = 0;

    public static final int TYPE_LOADING = 1;
    public static final int TYPE_NO_CONTENT = 2;
    public static final int TYPE_NO_NET = 3;
    public static final int TYPE_OTHER = 4;

    private ArrayList<IGifRecommendKeyWord> words = new ArrayList<>();
    private WordItem placeholderItem;

    /**
     * Set by DrawableLoadCallback once the animation is decoded. It is null until then, and
     * loading rows are built without it.
     */
    FrameSequenceDrawable loadingDrawable;
    /**
     * Last loading image view inflated in getView, kept so DrawableLoadCallback can fill it if the
     * drawable arrives after the row was built.
     */
    ImageView loadingImageView;


    public RecommendWordAdapter(Context context, List<IGifRecommendKeyWord> list) {
        super(context, list);
        setListData(words);

        // The decoded result comes back through DrawableLoadCallback, which writes loadingDrawable
        // into this adapter.
        GifFileHelper.loadStream(context.getResources().openRawResource(R.raw.main_gif_search), new DrawableLoadCallback(this));

    }

    /**
     * Lazily creates the single WordItem used by every status state; the show methods only change
     * its type.
     */
    private WordItem getPlaceholderItem() {
        if (placeholderItem == null) {
            placeholderItem = new WordItem();
        }
        return placeholderItem;
    }


    @Override
    public BaseViewHolder buildHolder(View convertView) {
        WordViewHolder wordViewHolder = new WordViewHolder();
        wordViewHolder.wordView = convertView.findViewById(R.id.main_word_item_tv);
        return wordViewHolder;
    }

    @Override
    public void bindViewDatas(BaseViewHolder holder, IGifRecommendKeyWord model, int position) {
        WordViewHolder wordViewHolder = (WordViewHolder) holder;
        // A null model or an empty word sets empty text, so a recycled row does not keep a
        // previous word.
        if (model == null || TextUtils.isEmpty(model.getWord())) {
            wordViewHolder.wordView.setText("");
        } else {
            wordViewHolder.wordView.setText(model.getWord());
        }
    }

    @Override
    public void onClick(View convertView, IGifRecommendKeyWord model, int position, BaseViewHolder holder) {

    }

    @Override
    public int getViewTypeCount() {
        // Must exceed every value getItemViewType returns; the largest it returns is TYPE_NO_NET,
        // which is 3.
        return 4;
    }

    @Override
    public int getConvertViewId() {
        return R.layout.main_item_word;
    }

    @Override
    public int getItemViewType(int position) {
        // Only WordItem placeholders map to status types: type 0 is loading, 1 is no content and 2
        // is no network. Any other type value, and every real keyword, renders as a normal word
        // row.
        Object item = getItem(position);
        if (item instanceof WordItem) {
            WordItem word = (WordItem) item;
            if (word.type == 0) {
                return TYPE_LOADING;
            } else if (word.type == 1) {
                return TYPE_NO_CONTENT;
            } else if (word.type == 2) {
                return TYPE_NO_NET;
            }
        }
        return TYPE_NORMAL;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == TYPE_NORMAL) {
            return super.getView(position, convertView, parent);
        } else if (itemViewType == TYPE_LOADING) {
            ImageView loadingImage = null;
            if (convertView == null) {
                // Tags the new loading row with itself and its image view, so a recycled loading
                // row can recover the image view from the tag.
                convertView = LayoutInflater.from(context).inflate(R.layout.main_item_word_loading, null);
                loadingImage = convertView.findViewById(R.id.main_loading_iv);

                convertView.setTag(new Pair<>(convertView, loadingImage));
                loadingImageView = loadingImage;
            } else {
                Object tag = convertView.getTag();
                if (tag instanceof Pair) {
                    loadingImage = (ImageView) ((Pair) tag).second;

                }
            }

            // Starts the animation only after it has been decoded; otherwise DrawableLoadCallback
            // sets it on loadingImageView later.
            if (loadingImage != null && loadingDrawable != null) {
                loadingDrawable.start();
                loadingImageView.setImageDrawable(loadingDrawable);
            }

        } else if (itemViewType == TYPE_NO_CONTENT) {
            // The no-content and no-network rows inflate a new view on every call and ignore
            // convertView.
            convertView = LayoutInflater.from(context).inflate(R.layout.main_item_word_no_content, null);
        } else if (itemViewType == TYPE_NO_NET) {
            convertView = LayoutInflater.from(context).inflate(R.layout.main_item_word_no_content, null);
            // The no-network row reuses the no-content layout, swapping in the no-network icon and
            // a network-error message.
            ImageView imageView = convertView.findViewById(R.id.main_loading_iv);
            TextView descView = convertView.findViewById(R.id.main_loading_tv);
            imageView.setImageResource(R.drawable.host_no_net);
            descView.setText("网络连接异常");
        }

        return convertView;
    }

    /**
     * Each show method leaves exactly one row, the shared placeholder set to that state's type,
     * then refreshes the list.
     */
    public void showLoading() {
        words.clear();
        getPlaceholderItem().setType(0);
        words.add(getPlaceholderItem());
        notifyDataSetChanged();
    }

    public void showNoNet() {
        words.clear();
        getPlaceholderItem().setType(2);
        words.add(getPlaceholderItem());
        notifyDataSetChanged();
    }

    public void showNoContent() {
        words.clear();
        getPlaceholderItem().setType(1);
        words.add(getPlaceholderItem());
        notifyDataSetChanged();
    }

    /**
     * Replaces the rows in place, dropping any status placeholder. The entries are copied into the
     * internal list, and a null argument throws from addAll.
     */
    public void setWords(List<IGifRecommendKeyWord> words) {
        this.words.clear();
        this.words.addAll(words);

        notifyDataSetChanged();
    }

    /**
     * Refreshes only when rows were actually removed.
     */
    public void clearWords() {
        if (words != null && !words.isEmpty()) {
            words.clear();
            notifyDataSetChanged();
        }
    }

    private static class WordViewHolder extends BaseViewHolder {
        TextView wordView;
    }

    /**
     * Status placeholder whose type defaults to 0, which getItemViewType treats as loading.
     * getWord returns null, so it never shows text.
     */
    public static class WordItem implements IGifRecommendKeyWord {
        private int type;

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public String getWord() {
            return null;
        }

        @Override
        public int getWeight() {
            return 0;
        }
    }

}
