/*
 * Thin wrappers over the Universal Image Loader singleton, which loads uri into the view
 * asynchronously; the loader must be initialised first, or displayImage throws
 * IllegalStateException.
 */
package com.valmelio.common.tool.image;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 图片加载：Universal Image Loader, configured in BaseApplication.
 */
public class ImageManager {

	/** 使用默认选项加载 */
	public static void Load(String uri, ImageView imageView) {
		ImageLoader.getInstance().displayImage(uri, imageView);
	}

	public static void Load(String uri, ImageView imageView, DisplayImageOptions options) {
		ImageLoader.getInstance().displayImage(uri, imageView, options);
	}
}
