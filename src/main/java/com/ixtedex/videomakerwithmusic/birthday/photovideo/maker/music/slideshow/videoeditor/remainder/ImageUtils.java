/*
 * Helpers for image orientation: reading an EXIF orientation code from a file, and producing
 * flipped or rotated versions of a bitmap.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.remainder;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

public class ImageUtils {
	/**
	 * Static, so each constructor call replaces the preferences held for every caller.
	 */
	public static SharedPreferences prefs;
	public static String PREFS_NAME = "SAVED_DATA";


	public ImageUtils(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}


	public static int getExifRotation(String imgPath) throws IOException {
		// Throws IOException when the file cannot be read.
		ExifInterface exif = new ExifInterface(imgPath);
		int rotationParam = exif
				.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		// Rotations map to degrees, and flips map to 1 (horizontal) or 2 (vertical); callers must
		// tell these codes apart from angles.
		switch (rotationParam) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
				return 1;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_FLIP_VERTICAL:
				return 2;
		}
		// Normal orientation, a missing tag, and transpose or transverse all end here.
		return -1;
	}


	/**
	 * this function is used for flipping bitmap it is either vertical or
	 * horizontal flip
	 */
	public static Bitmap flip(Bitmap src, boolean horizontal, boolean vertical) {
		Matrix matrix = new Matrix();
		// A factor of -1 mirrors that axis, and both flags true give a 180-degree turn; src itself
		// is not modified.
		matrix.preScale(horizontal ? -1 : 1, vertical ? -1 : 1);
		return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(),
				matrix, true);
	}

	/**
	 * this function is used for rotating Bitmap
	 */
	public static Bitmap rotate(Bitmap source, float angle) {
		Matrix matrix = new Matrix();
		// createBitmap fits the output to the rotated bounds, so a 400x300 bitmap turned 90
		// degrees comes back 300x400.
		matrix.postRotate(angle);
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(),
				source.getHeight(), matrix, true);
	}

}
