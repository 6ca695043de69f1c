/*
 * Loads a picture into a GifImageView, with the path resolved against ConstantSet.imageAdress.
 */
package com.midero.emojibattle.utils;

import pl.droidsonroids.gif.GifImageView;

/**
 * 设置原图地址下的大图
 */
public class SetBigGifImage {
	public static void setGifImage(GifImageView view, String imageUrl) {
		SetGifImage.setGifImage(view, imageUrl, ConstantSet.imageAdress);
	}
}
