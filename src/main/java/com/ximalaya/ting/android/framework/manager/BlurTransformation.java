/*
 * Picasso transformation that turns a loaded image into a blurred copy, optionally with a fixed
 * colour layer over it. transform can first pass the bitmap through an
 * ImageManager.Transformation, then blurs it with Blur.fastBlur and lays the mask on when asked.
 * It recycles the input when recyclerSource allows. If blurring gives nothing, or gives back the
 * input itself, it returns a small masked thumbnail instead.
 */
package com.ximalaya.ting.android.framework.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.ThumbnailUtils;

import com.squareup.picasso.Transformation;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.Blur;

public class BlurTransformation implements Transformation{
	private boolean addMask;
	private int lightness;
	private int radius;
	private String url;
	/**
	 * Width in pixels of the fallback thumbnail.
	 */
	private int maxWidth = 70;
	private ImageManager.Transformation transformation;
	/**
	 * True by default, so the input bitmap is recycled once a replacement exists.
	 * recyclerSource(false) keeps it.
	 */
	private boolean recyclerSource = true;

	public BlurTransformation(boolean addMask, int lightness, int radius, String url) {
		this.addMask = addMask;
		this.lightness = lightness;
		this.radius = radius;
		this.url = url;
	}
	
	/**
	 * Draws the bitmap, then a full-size layer of the fixed colour over it with SRC_OVER, into a
	 * new ARGB_8888 bitmap. The input is not recycled here.
	 */
	private Bitmap addMask(Bitmap bitmap){
		if (bitmap == null) {
			return null;
		}
		Bitmap mLayerBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		mLayerBitmap.eraseColor(Color.parseColor("#d8ffffff"));

		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
		canvas.drawBitmap(bitmap, 0, 0, null);
		canvas.drawBitmap(mLayerBitmap, 0, 0, paint);
		paint.setXfermode(null);
		return output;
	}

	@Override
	public String key() {
		// The key is the url alone. Radius, lightness and the mask flag do not enter it.
		return url;
	}
	
	public void recyclerSource(boolean recyclerSource) {
		this.recyclerSource = recyclerSource;
	}
	
	public void setTransformation(ImageManager.Transformation transformation) {
		this.transformation = transformation;
	}

	@Override
	public Bitmap transform(Bitmap bitmap) {
		// The original bitmap is kept for the recycle and thumbnail fallback below
		Bitmap source = bitmap;
		if(transformation != null)
			source = transformation.transfrom(bitmap);
		Context context = BaseApplication.getMyApplicationContext();
		Bitmap newBitmap = null;
		if(source != null){
			// A lightness of 0 stands for Blur.DARK_DEFAULT.
			newBitmap = Blur.fastBlur(context,source, radius, (lightness == 0?Blur.DARK_DEFAULT:lightness), url);

			if (addMask) {
				Bitmap maskBitmap = addMask(newBitmap);

				if (maskBitmap != null) {
					newBitmap = maskBitmap;
				}
			}
		}

		// The input is recycled only when the result is a different bitmap, so a returned bitmap
		// is never recycled.
		if(newBitmap != null && newBitmap != bitmap){
			if (!bitmap.isRecycled() && recyclerSource)
				bitmap.recycle();
			return newBitmap;
		}
		
		if(bitmap != null){
			// Height keeps the aspect ratio. A 140x200 input gives a 70x100 thumbnail.
			Bitmap tempThumb = ThumbnailUtils.extractThumbnail(bitmap, maxWidth, (int)(maxWidth * (bitmap.getHeight() * 1.0f / bitmap.getWidth())));

			// The thumbnail has already been extracted, so recycling the input is possible here.
			if (!bitmap.isRecycled() && recyclerSource)
				bitmap.recycle();
			
			// This fallback always adds the mask, whatever addMask was set to.
			return addMask(tempThumb);
		}
		
		return null;
	}
	
}
