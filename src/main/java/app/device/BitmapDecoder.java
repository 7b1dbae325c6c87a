/*
 * Decodes image files into Bitmaps, either at full size or downsampled and then scaled to an exact
 * requested size; decodeSampled reads only the bounds first, then decodes with the chosen sample
 * size.
 */
package app.device;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brivivia.framework.utils.FileUtil;

public class BitmapDecoder {
	/**
	 * Decode file bitmap.
	 * 
	 * @param path
	 *            the path
	 * @return the bitmap
	 */
	public static Bitmap decodeFile(String path) {
		Bitmap bitmap = null;
		// Returns null without decoding when the file is absent.
		if (FileUtil.isFileExist(path)) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPurgeable = true;
			options.inInputShareable = true;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			options.inDither = true;
			bitmap = BitmapFactory.decodeFile(path, options);
		}
		return bitmap;
	}

	public static Bitmap decodeSampled(String filePath, int reqWidth,
			int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		int sampleSize = 1;
		float imgWidth = options.outWidth;
		float imgHeight = options.outHeight;
		// Example: a 1000x800 image for 200x200 compares 160000 with 200000 and takes the height
		// ratio floor(800/200)=4, the smaller of the two ratios.
		if (imgHeight > reqHeight && imgWidth > reqWidth) {
			// sample by the smaller of the two ratios
			if (imgHeight * reqWidth > imgWidth * reqHeight) {
				sampleSize = (int) Math.floor((imgWidth / reqWidth));
			} else {
				sampleSize = (int) Math.floor((imgHeight / reqHeight));
			}
		}

		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
		// The result is stretched to exactly reqWidth x reqHeight, whatever the source aspect
		// ratio.
		if (bitmap != null)
			bitmap = Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight,
					true);
		return bitmap;
	}
}
