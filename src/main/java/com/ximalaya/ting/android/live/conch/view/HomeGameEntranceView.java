/*
 * Shows game models as clickable rounded images, two per row, with a full-width image for an odd
 * last item. Each bindGames call removes the views added by the previous call and builds new ones.
 * The view hides itself for a null or empty list. A click hands the model stored in the image's
 * tag to the ClickCallback. loadGames binds a fixed list of three models.
 */
package com.ximalaya.ting.android.live.conch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.live.conch.R;
import com.ximalaya.ting.android.live.conch.model.HomeGameModel;
import com.ximalaya.ting.android.live.host.util.LiveViewUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeGameEntranceView extends LinearLayout implements View.OnClickListener {

    private ClickCallback clickCallback;

    /**
     * Row layouts and the lone wide image added by the last bindGames call. They are tracked so
     * the next call removes only these and keeps the inflated layout.
     */
    protected List<View> itemViews = new ArrayList<>(4);

    public HomeGameEntranceView(Context context) {
        super(context);

        initViews();
    }

    public HomeGameEntranceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    /**
     * Adds 15 dp horizontal padding, inflates the entrance layout into this view, and starts
     * hidden until bindGames receives data.
     */
    protected void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        setPadding(BaseUtil.dp2px(getContext(), 15), 0, BaseUtil.dp2px(getContext(), 15), 0);
        View.inflate(getContext(), R.layout.live_layout_conch_home_game_entrance, this);
        ViewStatusUtil.setViewsVisibility(View.GONE, this);
    }

    /**
     * Three models give one row of two plus one wide image.
     */
    protected void loadGames() {

        List<HomeGameModel> gameModels = new ArrayList<>();

        HomeGameModel gameModel1 = new HomeGameModel();
        gameModel1.id = 1001;
        gameModel1.iconUrl = "http://images.example/storages/bbdc-audiofreehighqps/8F/A6/CKwRIDoFXv0qAAXX9wD1PGPJ.jpg!op_type=3&columns=290&rows=290&magick=png";
        gameModels.add(gameModel1);

        HomeGameModel gameModel3 = new HomeGameModel();
        gameModel3.id = 1002;
        gameModel3.iconUrl = "http://images.example/storages/b7d7-audiofreehighqps/CE/56/CKwRINsFNTgUAACIxQDqbMyk.jpg!op_type=3&columns=290&rows=290&magick=png&xcolumns=548&xmagick=webp";
        gameModels.add(gameModel3);

        HomeGameModel gameModel4 = new HomeGameModel();
        gameModel4.id = 1003;
        gameModel4.iconUrl = "http://images.example/storages/378f-audiofreehighqps/2F/19/CKwRIRwEYfbnAAFbJgClPfoX.jpg!op_type=3&columns=290&rows=290&magick=png&xcolumns=548&xmagick=webp";
        gameModels.add(gameModel4);

        bindGames(gameModels);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void setClickCallback(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public void bindGames(List<HomeGameModel> gameModels) {
        if (gameModels == null || gameModels.size() <= 0) {
            ViewStatusUtil.setViewsVisibility(View.GONE, this);
            return;
        }

        ViewStatusUtil.setViewsVisibility(View.VISIBLE, this);

        if (itemViews.size() >= 0) {
            for (View itemView : itemViews) {
                LiveViewUtil.removeFromParent(itemView);
            }
            itemViews.clear();
        }

        ImageManager imageManager = ImageManager.from(getContext());
        // Pairs fill the rows and an odd count leaves one extra item: 5 models give 2 rows
        // (indices 0–1 and 2–3), and index 4 becomes the wide image.
        int rowCount = gameModels.size() / 2;
        boolean remain = gameModels.size() % 2 != 0;
        if (rowCount > 0) {
            LinearLayout lineLayout;
            RoundImageView imageView;
            for (int i = 0; i < rowCount; i++) {
                lineLayout = new LinearLayout(getContext());
                lineLayout.setOrientation(LinearLayout.HORIZONTAL);

                imageView = new RoundImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setRoundBackground(true);
                // Row i shows items i+i on the left and i+i+1 on the right.
                imageManager.displayImage(imageView, gameModels.get(i + i).iconUrl, R.drawable.live_conch_game_default);
                LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
                imageView.setOnClickListener(this);
                // The model is stored under this tag id so onClick can read it back.
                imageView.setTag(R.id.framework_view_holder_data, gameModels.get(i + i));
                lp.weight = 1;
                lineLayout.addView(imageView, lp);

                imageView = new RoundImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setRoundBackground(true);
                imageManager.displayImage(imageView, gameModels.get(i + i + 1).iconUrl, R.drawable.live_conch_game_default);
                imageView.setOnClickListener(this);
                imageView.setTag(R.id.framework_view_holder_data, gameModels.get(i + i + 1));
                lp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
                lp.leftMargin = BaseUtil.dp2px(getContext(), 9);
                lp.weight = 1;
                lineLayout.addView(imageView, lp);

                itemViews.add(lineLayout);
                // The available width is the screen minus the 9 dp gap and 15 dp padding on each
                // side. At 1 px per dp on a 360 px screen that is 321, so each cell is 160 wide
                // and (int)(160 / 1.7) = 94 high. The explicit width replaces the zero width set
                // with the weight.
                int width = BaseUtil.getScreenWidth(getContext()) - BaseUtil.dp2px(getContext(), 9) - BaseUtil.dp2px(getContext(), 15) * 2;
                for (int j = 0; j < lineLayout.getChildCount(); j++) {
                    View view = lineLayout.getChildAt(j);
                    view.getLayoutParams().width = width / 2;
                    view.getLayoutParams().height = (int)(width / 2 / 1.7);
                }
                lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                lp.topMargin = BaseUtil.dp2px(getContext(), 6);
                addView(lineLayout, lp);
            }
        }

        // The odd last item spans the full width with height width / 3.6, which is 89 for the 321
        // above, and sits 12 dp below the rows.
        if (remain) {
            RoundImageView imageView = new RoundImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setRoundBackground(true);
            imageManager.displayImage(imageView, gameModels.get(gameModels.size() - 1).iconUrl, R.drawable.live_conch_game_default);
            itemViews.add(imageView);
            imageView.setOnClickListener(this);
            imageView.setTag(R.id.framework_view_holder_data, gameModels.get(gameModels.size() - 1));
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.topMargin = BaseUtil.dp2px(getContext(), 12);
            int width = BaseUtil.getScreenWidth(getContext()) - BaseUtil.dp2px(getContext(), 9) - BaseUtil.dp2px(getContext(), 15) * 2;
            lp.width = LayoutParams.MATCH_PARENT;
            lp.height = (int)(width / 3.6);
            addView(imageView, lp);
        }
    }

    @Override
    public void onClick(View v) {
        if (clickCallback != null) {
            clickCallback.onItemClick(v.getTag(R.id.framework_view_holder_data));
        }
    }

    public interface ClickCallback {
        void onItemClick(Object object);
    }
}
