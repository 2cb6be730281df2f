/*
 * Shows a list of image URLs as square thumbnails in a RecyclerView and opens a preview when one
 * is tapped. The constructor and updateImages both copy the URL list into an ImageViewerManager as
 * ImageItems keyed by index, so a tapped position maps straight to a preview item. Item views are
 * inflated through LayoutInflaterAspect's around advice, which calls back into inflateItemView via
 * ImgGridInflateClosure. Each bound image gets an ImgGridClickListener that calls startPreview
 * with its position.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.feed.imageviewer.manager.ImageItem;
import com.ximalaya.ting.android.feed.imageviewer.manager.ImageViewerManager;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.sea.R;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class ImgGridAdapter extends RecyclerView.Adapter<ImgGridAdapter.ImgGridViewHolder> {

    /**
     * Source list for both the grid and the preview items; getItemCount treats null as an empty
     * grid.
     */
    private List<String> imageUrls;

    private Context context;

    /**
     * Static description of the inflate call, built once in ajc$preClinit and reused for every
     * join point made in onCreateViewHolder.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    /**
     * ImgGridClickListener reads this field to start the preview, so its items must stay in step
     * with imageUrls for keys to match positions.
     */
    ImageViewerManager imageViewer;

    public ImgGridAdapter(Context context, List<String> imageUrls) {
        this.imageUrls = imageUrls;
        this.context = context;
        imageViewer = new ImageViewerManager();
        ArrayList<ImageItem> list = new ArrayList<>();
        // Index i becomes both the item key and the position later passed to startPreview; for
        // example, the third URL gets key 2.
        for (int i = 0; i < imageUrls.size(); i++) {
            ImageItem item = new ImageItem();
            item.setKey(i).setName(imageUrls.get(i)).setUrl(imageUrls.get(i));
            list.add(item);
        }
        imageViewer.setItems(list);
    }


    private static void ajc$preClinit() {
        Factory factory = new Factory("ImgGridAdapter.java", ImgGridAdapter.class);
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean", "resource:root:attachToRoot", "", "android.view.View"), 61);
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the position itself, so every position has its own view type and a holder is
        // only reused for the same position.
        return position;
    }

    @Override
    public int getItemCount() {
        return (imageUrls != null) ? imageUrls.size() : 0;
    }

    /**
     * Replaces the list and rebuilds the preview items. It does not notify the adapter, so callers
     * must do that themselves, as bindImages does.
     */
    public void updateImages(List<String> imageUrls) {
        this.imageUrls = imageUrls;
        // 预览图片
        ArrayList<ImageItem> list = new ArrayList<>();
        for (int i = 0; i < imageUrls.size(); i++) {
            ImageItem item = new ImageItem();
            item.setKey(i).setName(imageUrls.get(i)).setUrl(imageUrls.get(i));
            list.add(item);
        }
        imageViewer.setItems(list);
    }

    @NonNull
    @Override
    public ImgGridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            int layoutId = R.layout.sea_item_img_grid;
            // Packs the inflate arguments into the join point. attachToRoot is false because
            // RecyclerView attaches item views itself.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, inflater, new Object[]{Conversions.intObject(layoutId), parent, Conversions.booleanObject(false)});
            LayoutInflaterAspect aspectOf = LayoutInflaterAspect.getInstance();
            Object[] state = {this, inflater, Conversions.intObject(layoutId), parent, Conversions.booleanObject(false), joinPoint};
            // The aspect's around advice decides whether to proceed. Proceeding runs
            // ImgGridInflateClosure, which reads the state array in this exact slot order, so the
            // two must change together.
            View aroundInflate = (View) aspectOf.aroundInflate(new ImgGridInflateClosure(state).linkClosureAndJoinPoint(4112));
            ImgGridViewHolder holder = new ImgGridViewHolder(aroundInflate);
            return holder;
        } catch (Throwable throwable) {
            // Throwables from the advice escape unchanged, without being wrapped.
            throw rethrow(throwable);
        }
    }

    /**
     * Performs the plain inflate that the closure runs when the aspect proceeds.
     */
    static final View inflateItemView(ImgGridAdapter adapter, LayoutInflater inflater, int layoutId, ViewGroup viewGroup, boolean attachToParent, JoinPoint joinPoint) {
        return inflater.inflate(layoutId, viewGroup, attachToParent);
    }

    @Override
    public void onBindViewHolder(@NonNull ImgGridViewHolder holder, int position) {
        // Loads the thumbnail through a config built from imageViewer, tying this image view and
        // position to the preview manager. The width and height are read at bind time and can be 0
        // before the view's first layout.
        imageViewer.createConfig()
                .setOriginUrl(imageUrls.get(position))
                .setPlaceholder(R.drawable.main_default_pic_placeholder)
                .setUrl(imageUrls.get(position))
                .setImageView(holder.imageView)
                .setDispatcher(imageViewer)
                .setPosition(position)
                .setWidth(holder.imageView.getWidth())
                .setHeight(holder.imageView.getHeight())
                .load();
        // A new listener on each bind captures this position, which is also the ImageItem key.
        holder.imageView.setOnClickListener(new ImgGridClickListener(this, position));
    }

    /**
     * The generic cast lets a checked Throwable leave a method with no throws clause. The
     * RuntimeException return type only exists so callers can write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static class ImgGridViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;

        public ImgGridViewHolder(View itemView) {
            super(itemView);
            int screenWidth = BaseUtil.getScreenWidth(BaseApplication.getMyApplicationContext());
            int maxWidth = BaseUtil.dp2px(BaseApplication.getMyApplicationContext(), 82);
            // The side is a third of the screen width minus 145dp, capped at 82dp. For example, a
            // 1080px screen at 3x density gives (1080 - 435) * 0.33 ≈ 212px, which is below the
            // 246px cap, so 212 is kept.
            int itemWidth = (int)((float)(screenWidth - BaseUtil.dp2px(BaseApplication.getMyApplicationContext(), 145)) * 0.33F);
            // 不能撑爆布局最大值
            itemWidth = Math.min(itemWidth, maxWidth);
            imageView = itemView.findViewById(R.id.img_view);
            // Width and height are both set to itemWidth, so each thumbnail is square; the params
            // are changed in place before the view is attached.
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemWidth;
        }
    }
}
