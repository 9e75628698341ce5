/*
 * Image helpers that encode a Bitmap as PNG bytes, and decode an image from a Uri and turn it
 * upright by its EXIF orientation tag. getRotateBitmap reads the pixels through the
 * ContentResolver and asks readPictureDegree for the angle, which decides whether a rotated copy
 * is made.
 */
package com.valmelio.common.tool.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 位图工具
 */
public class BitmapUtil {

	private static final String TAG = "BitmapUtil";

	/** 位图转 PNG 字节 */
	public static byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect on the output.
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	/**
	 * Reads the image at uri and turns it upright by its EXIF orientation (read for file uris);
	 * null when the image cannot be read.
	 */
	public static Bitmap getRotateBitmap(Context context, Uri uri) {
		Bitmap bitmap;
		try {
			InputStream in = context.getContentResolver().openInputStream(uri);
			try {
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			Log.e(TAG, "cannot read " + uri, e);
			return null;
		}
		if (bitmap == null) {
			return null;
		}
		int degree = 0;
		// ExifInterface is opened by file path here, so only file uris get an angle; content uris
		// come back as decoded.
		if ("file".equals(uri.getScheme())) {
			degree = readPictureDegree(uri.getPath());
		}
		if (degree == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		// A 90 or 270 degree turn swaps the sides, e.g. 4000x3000 becomes 3000x4000; the filter
		// flag smooths the resampling.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/** 读取图片的旋转角度 */
	private static int readPictureDegree(String path) {
		try {
			ExifInterface exif = new ExifInterface(path);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			// Flipped, transposed or missing orientations count as 0, which leaves the image
			// unrotated.
			default:
				return 0;
			}
		} catch (IOException e) {
			return 0;
		}
	}
}
