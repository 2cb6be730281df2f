/*
 * Shows the options of a tacit question as a list of rows, in one of three modes held in mType. In
 * the none mode setOptions loads options and highlights the first. In the mine and other modes
 * updateOptionsWithSelection marks each side's pick, using the given selected id and an answer
 * cache keyed by room uid. bind turns those flags into a highlighted background and avatar badges,
 * and row views are inflated through LayoutInflaterAspect with a join point descriptor set up at
 * class load.
 */
package com.ximalaya.ting.android.main.chat.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.util.LayoutUtil;
import com.ximalaya.ting.android.main.chat.manager.TacitQuestionAnswerCache;
import com.ximalaya.ting.android.main.chat.model.TacitQuestionModel;
import com.ximalaya.ting.android.main.chat.model.TacitQuestionOptionModel;
import com.ximalaya.ting.android.mainchat.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.jetbrains.annotations.NotNull;

/**
 * 默契题列表适配器
 */
public class TacitQuestionOptionAdapter extends RecyclerView.Adapter<TacitQuestionOptionAdapter.OptionViewHolder> {


    @Retention(RetentionPolicy.SOURCE)
    public @interface TacitQuestionAdapterType {
    }

    /**
     * Mode values for mType. setOptions runs only in TYPE_NONE and updateOptionsWithSelection only
     * in the other two, which also show avatar badges.
     */
    public static final int TYPE_NONE = 1;
    public static final int TYPE_MINE = 2;
    public static final int TYPE_OTHER = 3;

    /**
     * Must stay above the static block: static initializers run in text order, so a later = null
     * here would wipe the descriptor.
     */
    private static JoinPoint.StaticPart inflateJoinPoint = null;

    private final Context mContext;

    int mType = TYPE_NONE;
    final List<TacitQuestionOptionModel> mOptions = new ArrayList<>();
    /**
     * Drawn on rows whose mine or other flag is set. mMyAvatarUrl starts from the logged-in user's
     * small logo, if there is one.
     */
    private String mMyAvatarUrl;
    private String mOtherAvatarUrl;

    boolean mPendingSelection = false;

    final OnCheckCallback mCheckCallback;

    static {
        initJoinPoints();
    }

    @FunctionalInterface
    public interface OnCheckCallback {
        void onChecked(int selectedPosition);
    }


    public TacitQuestionOptionAdapter(Context context, int type, @Nullable OnCheckCallback callback) {
        mContext = context;
        mType = type;
        mCheckCallback = callback;
        if (UserInfoMannage.getInstance().getUser() != null) {
            mMyAvatarUrl = UserInfoMannage.getInstance().getUser().getMobileSmallLogo();
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("TacitQuestionOptionAdapter.java", TacitQuestionOptionAdapter.class);
        inflateJoinPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean",
                        "resource:root:attachToRoot", "", "android.view.View"), 73);
    }


    @Override
    public int getItemCount() {
        return mOptions.size();
    }

    @NotNull
    @Override
    public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            int layoutId = R.layout.chat_item_tacit_question_option;
            // The join point records the inflater as target and the layout id, parent and false
            // attach flag as arguments, matching the descriptor from initJoinPoints.
            JoinPoint point = Factory.makeJP(inflateJoinPoint, this, inflater,
                    new Object[]{Conversions.intObject(layoutId), parent, Conversions.booleanObject(false)});
            LayoutInflaterAspect aspect = LayoutInflaterAspect.aspectOf();
            // This order (adapter, inflater, layout id, parent, attach flag, join point) is the
            // one the package's inflate closures unpack by index.
            Object[] closureArgs = {this, inflater, Conversions.intObject(layoutId), parent, Conversions.booleanObject(false),
                    point};
            // Inflation is routed through the layout inflater aspect
            View view = (View) aspect.aroundInflate(new TacitQuestionInflateClosure(closureArgs).linkClosureAndJoinPoint(4112));
            return new OptionViewHolder(view);
        } catch (Throwable throwable) {
            // aroundInflate declares Throwable; sneakyThrow passes it on unchanged, so a checked
            // exception leaves this method without being wrapped.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The plain inflate, with parameters in closure-state order. attachToRoot is false because
     * RecyclerView attaches item views itself.
     */
    static final View inflateOptionView(TacitQuestionOptionAdapter adapter, LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToRoot, JoinPoint point) {
        return inflater.inflate(layoutId, parent, attachToRoot);
    }

    @Override
    public void onBindViewHolder(@NonNull OptionViewHolder holder, int position) {
        holder.bind(mOptions.get(position), position);
    }


    public void setType(int type) {
        mType = type;
    }


    public static class TopSpacingItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.left = 0;
            outRect.right = 0;
            outRect.bottom = 0;
            // Adds an 8 dp gap above every row except the one at adapter position 0. A view with
            // no adapter position (NO_POSITION, -1) also gets the gap.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = 0;
            } else {
                outRect.top = LayoutUtil.dpToPx(8.0F);
            }
        }
    }

    public void setOptions(List<TacitQuestionModel.Option> options) {
        // In a badge mode the call is ignored and the current rows stay as they are.
        if (mType != TYPE_NONE) {
            return;
        }
        List<TacitQuestionOptionModel> targetList = new ArrayList<>();
        for (int i = 0; i < options.size(); i++) {
            TacitQuestionModel.Option option = options.get(i);
            TacitQuestionOptionModel model = new TacitQuestionOptionModel(option);
            // The first option starts highlighted, so three options show selected, normal, normal.
            // An empty list clears the rows.
            if (i == 0) {
                model.isItemSelected = true;
            }
            targetList.add(model);
        }
        mOptions.clear();
        mOptions.addAll(targetList);
        notifyDataSetChanged();
    }

    public void updateOptionsWithSelection(String roomUid, List<TacitQuestionModel.Option> options, Integer selectedOptionId) {
        if (mType == TYPE_NONE) {
            return;
        }
        List<TacitQuestionOptionModel> targetList = new ArrayList<>();
        boolean isMineType = mType == TYPE_MINE;
        // Any mode other than TYPE_MINE counts as the other side when reading the cache.
        boolean isOtherType = !isMineType;
        // A null from the cache or a null selectedOptionId matches no option, since equals(null)
        // is false.
        Integer cachedOptionId = TacitQuestionAnswerCache.getInstance().getSelectedOptionId(roomUid, isOtherType);
        for (int i = 0; i < options.size(); i++) {
            TacitQuestionModel.Option option = options.get(i);
            TacitQuestionOptionModel model = new TacitQuestionOptionModel(option);
            // In mine mode selectedOptionId is the current user's pick, highlighted with their
            // avatar, and the cached id is the other user's pick, shown only as the other avatar.
            if (isMineType) {
                if (option.optionId.equals(selectedOptionId)) {
                    model.isItemSelected = true;
                    model.isMineSelected = true;
                }
                if (option.optionId.equals(cachedOptionId)) {
                    model.isOtherSelected = true;
                }
            } else {
                // In other mode the roles swap. The cached check runs second, so if both ids name
                // the same option, say id 5, isItemSelected ends true and both avatars show.
                if (option.optionId.equals(selectedOptionId)) {
                    model.isItemSelected = false;
                    model.isOtherSelected = true;
                }
                if (option.optionId.equals(cachedOptionId)) {
                    model.isItemSelected = true;
                    model.isMineSelected = true;
                }
            }
            targetList.add(model);
        }
        mOptions.clear();
        mOptions.addAll(targetList);
        notifyDataSetChanged();
    }

    public void setAvatarUrls(@Nullable String url, String otherUrl, boolean doUpdate) {
        // A null url keeps the current avatar, but otherUrl always replaces the stored one, even
        // when null. Pass doUpdate false to defer the redraw.
        if (url != null) {
            mMyAvatarUrl = url;
        }
        mOtherAvatarUrl = otherUrl;
        if (doUpdate) {
            notifyDataSetChanged();
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Declared to return RuntimeException so callers can write throw sneakyThrow(t) and pass
        // Java's checked-exception rules. It never returns normally.
        throw (T) thrown;
    }

    class OptionViewHolder extends RecyclerView.ViewHolder {
        private final int mDefaultAvatarRes = R.drawable.main_admin_avatar_default;

        public ConstraintLayout mItemContainer;
        public RoundImageView mMyAvatarView;
        public RoundImageView mOtherAvatarView;
        public TextView mNameView;

        public OptionViewHolder(@NonNull View itemView) {
            super(itemView);
            mItemContainer = itemView.findViewById(R.id.chat_option_csl_item);
            mMyAvatarView = itemView.findViewById(R.id.chat_option_iv_avatar);
            mOtherAvatarView = itemView.findViewById(R.id.chat_option_iv_avatar_other);
            mNameView = itemView.findViewById(R.id.chat_option_tv_name);
        }

        public void bind(TacitQuestionOptionModel model, int position) {

            int containerBgRes;
            int textColor;

            // The highlight depends only on isItemSelected: white text on the selected background,
            // dark text on the normal one.
            if (model.isItemSelected) {
                containerBgRes = R.drawable.chat_item_bg_option_selected;
                textColor = ContextCompat.getColor(mContext, R.color.white);
            } else {
                containerBgRes = R.drawable.chat_item_bg_option_normal;
                textColor = ContextCompat.getColor(mContext, R.color.main_212121);
            }

            mItemContainer.setBackgroundResource(containerBgRes);
            mNameView.setTextColor(textColor);
            mNameView.setText(model.mOption.optionDesc);

            // Badges appear only in the mine and other modes. INVISIBLE rather than GONE keeps
            // each badge's space reserved.
            if (mType != TYPE_NONE) {

                mMyAvatarView.setUseCache(false);
                mOtherAvatarView.setUseCache(false);

                if (model.isMineSelected) {
                    mMyAvatarView.setVisibility(View.VISIBLE);
                    ImageManager.from(mContext).displayImage(mMyAvatarView, mMyAvatarUrl, mDefaultAvatarRes);
                } else {
                    mMyAvatarView.setVisibility(View.INVISIBLE);
                }
                if (model.isOtherSelected) {
                    mOtherAvatarView.setVisibility(View.VISIBLE);
                    ImageManager.from(mContext).displayImage(mOtherAvatarView, mOtherAvatarUrl, mDefaultAvatarRes);
                } else {
                    mOtherAvatarView.setVisibility(View.INVISIBLE);
                }
            } else {
                mMyAvatarView.setVisibility(View.INVISIBLE);
                mOtherAvatarView.setVisibility(View.INVISIBLE);
            }
            // A new listener is made on each bind, carrying this holder and the position from this
            // bind.
            mItemContainer.setOnClickListener(new TacitQuestionOptionClickListener(this, position));
        }
    }

}
