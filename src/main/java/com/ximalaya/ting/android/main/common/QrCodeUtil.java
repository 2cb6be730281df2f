/*
 * Renders text as a QR code with zxing, optionally stamps a scaled logo in its centre, and writes
 * the image to a JPEG file. createQrCode fixes the colour to opaque black and delegates to
 * createQrCodeWithColor, which builds the pixel grid and calls overlayLogo only when a logo is
 * given; the boolean result reports whether the file was written.
 */
package com.ximalaya.ting.android.main.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.ximalaya.ting.android.host.util.view.LocalImageUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class QrCodeUtil extends LocalImageUtil{
	
	
	public static boolean createQrCode(String text,
                                       int width, int height, int padding, Bitmap logo,
                                       String createFilePath) {
		return createQrCodeWithColor(text, width, height, padding, logo,
				0xFF000000, createFilePath);
	}
	
	public static boolean createQrCodeWithColor(String text,
			int width, int height, int padding, Bitmap logo, int qrCodeColor,
			String createFilePath) {
		boolean isCreateSuccess = false;
		// Null or empty text skips all work and returns false without creating a file.
		if(null != text) {
			if (!"".equals(text)) {
				try {
					Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
					hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
					hints.put(EncodeHintType.ERROR_CORRECTION,
							ErrorCorrectionLevel.H);// 设置容错率
					// Passing -1 leaves the margin hint unset, so zxing applies its own default
					// quiet zone.
					if (padding != -1) {
						hints.put(EncodeHintType.MARGIN, padding);// 设置外边距
					}

					BitMatrix bitMatrix = new QRCodeWriter().encode(text,
							BarcodeFormat.QR_CODE, width, height, hints);

					// Row-major ARGB buffer: module (x, y) goes to index y * width + x, with set
					// modules in qrCodeColor and the rest opaque white.
					int[] pixels = new int[width * height];

					for (int y = 0; y < height; y++) {
						for (int x = 0; x < width; x++) {
							if (bitMatrix.get(x, y)) {
								pixels[y * width + x] = qrCodeColor;
							} else {
								pixels[y * width + x] = 0xFFFFFFFF;
							}
						}
					}
					Bitmap bitmap = Bitmap.createBitmap(width, height,
							Bitmap.Config.ARGB_8888);
					bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
					if (null != logo) {
						bitmap = overlayLogo(bitmap, logo);
					}
					// overlayLogo yields null when drawing fails or the code bitmap has no size;
					// then no file is written and false is returned.
					if (bitmap != null) {
						try (FileOutputStream fos = new FileOutputStream(createFilePath)) {
							// JPEG keeps no alpha channel, so a translucent qrCodeColor does not
							// stay translucent in the file; the stream is closed by the
							// try-with-resources block.
							isCreateSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG,
									100, fos);
						}
					}
				} catch (WriterException | IOException e) {
					e.printStackTrace();
					isCreateSuccess = false;
				}
			}
		}
		return isCreateSuccess;
	}

	/**
	 * Returns null for a missing or zero-sized code bitmap, the code bitmap itself for a missing
	 * or zero-sized logo, and otherwise a new bitmap with the logo drawn on top.
	 */
	private static Bitmap overlayLogo(Bitmap srcBitmap, Bitmap logo) {
		if (srcBitmap == null) {
			return null;
		}

		if (logo == null) {
			return srcBitmap;
		}
		
		int srcWidth = srcBitmap.getWidth();
		int srcHeight = srcBitmap.getHeight();
		int logoWidth = logo.getWidth();
		int logoHeight = logo.getHeight();

		if (srcWidth == 0 || srcHeight == 0) {
			return null;
		}

		if (logoWidth == 0 || logoHeight == 0) {
			return srcBitmap;
		}

		// the logo is scaled to a fifth of the code's width and centered
		float scaleFactor = srcWidth * 1.0f / 5 / logoWidth;
		Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);

		try {
			Canvas canvas = new Canvas(bitmap);
			canvas.drawBitmap(srcBitmap, 0, 0, null);
			// Scaling about the centre and then drawing the logo centred in unscaled coordinates
			// keeps it centred: for a 500-pixel code and a 200-pixel logo, scaleFactor is 0.5, and
			// the logo spans x 150 to 350 before scaling and 200 to 300 after, a fifth of the
			// width.
			canvas.scale(scaleFactor, scaleFactor, srcWidth / 2 , srcHeight / 2);
			canvas.drawBitmap(logo, (srcWidth - logoWidth) / 2, (srcHeight - logoHeight) / 2, null);
			canvas.save();
			canvas.restore();
		} catch (Exception e) {
			bitmap = null;
			e.getStackTrace();
		}

		return bitmap;
	}
}
