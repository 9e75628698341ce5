package com.valmelio.afamily.controller.more;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.Serializable;

/**
 * 选取头像: photo_typekey 1 picks a picture from the gallery and returns its Uri with result 10;
 * 2 takes one with the camera and returns the Bitmap, cut to photo_cropkey, with result 11. Both
 * travel in the "data" extra. It has no layout of its own.
 */
public class PhotoPickActivity extends Activity {

	private static final int TYPE_PICK = 1;
	private static final int TYPE_CAPTURE = 2;

	/**
	 * These are returned in place of RESULT_OK, so callers must test for 10 or 11. Any other
	 * outcome leaves the default RESULT_CANCELED.
	 */
	private static final int RESULT_PICK = 10;
	private static final int RESULT_CAPTURE = 11;

	private static final int REQUEST_PICK = 1;
	private static final int REQUEST_CAPTURE = 2;

	private PhotoCrop crop;

	/** 裁剪参数: aspect ratio aspectX:aspectY, result size outputX x outputY pixels. */
	public static class PhotoCrop implements Serializable {
		private static final long serialVersionUID = 1L;
		public int aspectX;
		public int aspectY;
		public int outputX;
		public int outputY;

		public PhotoCrop(int aspectX, int aspectY, int outputX, int outputY) {
			this.aspectX = aspectX;
			this.aspectY = aspectY;
			this.outputX = outputX;
			this.outputY = outputY;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Crop is read before the early return below, so a recreated instance still has it when
		// the result arrives.
		crop = (PhotoCrop) getIntent().getSerializableExtra("photo_cropkey");
		if (savedInstanceState != null) {
			// 系统界面已经打开, 等待其结果
			return;
		}
		if (getIntent().getIntExtra("photo_typekey", TYPE_PICK) == TYPE_CAPTURE) {
			// Without EXTRA_OUTPUT the camera returns only a small thumbnail Bitmap in the "data"
			// extra. That thumbnail is what gets cut below.
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE);
		} else {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(intent, REQUEST_PICK);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On a cancel, a null intent or a missing extra, no result is set and the activity simply
		// closes.
		if (resultCode == RESULT_OK && data != null) {
			if (requestCode == REQUEST_PICK && data.getData() != null) {
				Intent result = new Intent();
				result.putExtra("data", data.getData());
				setResult(RESULT_PICK, result);
			} else if (requestCode == REQUEST_CAPTURE && data.getExtras() != null
					&& data.getExtras().get("data") instanceof Bitmap) {
				Intent result = new Intent();
				result.putExtra("data", cut((Bitmap) data.getExtras().get("data")));
				setResult(RESULT_CAPTURE, result);
			}
		}
		finish();
	}

	/** Cuts the middle of the picture to the crop's aspect ratio and scales it to its size. */
	private Bitmap cut(Bitmap bm) {
		// With no crop extra, the captured picture is returned unchanged.
		if (crop == null) {
			return bm;
		}
		int w = bm.getWidth();
		int h = bm.getHeight();
		// Keeps the largest centred part with the crop's ratio. For example, 640x480 with ratio
		// 1:1 gives w = 480 and a left offset of (640-480)/2 = 80.
		if (w * crop.aspectY > h * crop.aspectX) {
			w = h * crop.aspectX / crop.aspectY;
		} else {
			h = w * crop.aspectY / crop.aspectX;
		}
		Bitmap part = Bitmap.createBitmap(bm, (bm.getWidth() - w) / 2, (bm.getHeight() - h) / 2, w, h);
		// The cut part is then stretched or shrunk to exactly outputX x outputY pixels.
		return Bitmap.createScaledBitmap(part, crop.outputX, crop.outputY, true);
	}
}
