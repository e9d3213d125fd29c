/*
 * Turns a list of image paths into Photo records. Large images are downsampled into the condensed
 * directory, while small images and GIFs pass through unchanged. Both batch methods clear that
 * directory first. Then, for each path, they either measure the original with buildPhotoItem or
 * run a shared pipeline: read the EXIF rotation, decode the bounds, pick a sample size with
 * calculateInSampleSize, decode, JPEG round-trip and rotate in recompressBitmap, and write the
 * result with saveBitmap. loadJpegBytes uses the same decoding steps but returns JPEG bytes
 * instead of a file. Each intermediate bitmap is recycled once a later step has replaced it.
 */
package com.tortemex.photopicker.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import com.tortemex.commons.utils.Logger;
import com.tortemex.photopicker.model.Photo;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class PhotoCompressor {
	/**
	 * This is 512000 bytes. compressPhotosWithLimit subtracts 300 KiB from it, giving a threshold
	 * of 204800.
	 */
	private static final long SMALL_FILE_LIMIT = 1024 * 500; //500K

	/**
	 * 压缩图片 如果图片的长或宽大于1080,按比例压缩
	 */
	public static ArrayList<Photo> compressPhotos(ArrayList<String> imgPaths) {
		// 清空之前已经压缩好的图片目录
		StoragePaths.deleteRecursively(StoragePaths.condensedDir);
		// 拍照或从相册选择返回的图片结果
		ArrayList<Photo> itemList = new ArrayList<Photo>();

		// Output follows input order, but a path can be dropped: buildPhotoItem returns null for a
		// file it cannot open, and a failed save is skipped.
		for (int i = 0; i < imgPaths.size(); i++) {
			
			// This takes the text after the last dot and compares it case-sensitively, so only a
			// lowercase gif extension is exempt; a path with no dot yields the whole path.
			String subPath = imgPaths.get(i).substring(imgPaths.get(i).lastIndexOf(".") + 1);
			
			Logger.log("hahay", "subPath = " + subPath);
			File file = new File(imgPaths.get(i));
			Log.i("haha", "压缩前 file.length = " + formatFileSize(file.length()));
			Log.i("haha", "压缩前 file.path + " + imgPaths.get(i));
			Photo item = new Photo();

			// 小于500K的图片和gif图不压缩
			if (file.length() < SMALL_FILE_LIMIT || "gif".equals(subPath)) { // 500K
				Log.i("haha", "<500k");
				item = PhotoCompressor.buildPhotoItem(imgPaths.get(i));
				if (item != null) {
					itemList.add(item);
				}
				continue;
			}

			// A failed decode falls back to the original path with its measured bounds instead of
			// dropping the image.
			Bitmap bmp = PhotoCompressor.decodeBitmap(imgPaths.get(i), 1080);

			if (bmp == null) {
				Photo itemTmp = buildPhotoItem(imgPaths.get(i));
				if (itemTmp != null) {
					itemList.add(itemTmp);
				}
				Log.i("haha", "bitmap == null 该图片为损毁文件");
				continue;
			}

			long cur = System.currentTimeMillis();

			// The loop index in the name keeps files distinct when two images are saved within the
			// same millisecond.
			String picPath = saveBitmap(bmp, StoragePaths.condensedDir, "PIC_" + cur, i);

			Log.i("haha", "压缩后 file.length = " + formatFileSize(new File(picPath).length()));
			Log.i("haha", "paht = " + picPath);
			if (null == picPath || "".equals(picPath)) {
				continue;
			}
			// Width and height come from the decoded, rotated bitmap, so they reflect the sampled
			// size, for example 1000 by 750 for a 4000 by 3000 original.
			item.setPath(picPath);
			item.setWidth(bmp.getWidth());
			item.setHeight(bmp.getHeight());

			itemList.add(item);
		}
		return itemList;
	}
	
	/**
	 * 压缩图片 如果图片的长或宽大于1080,按比例压缩,并按指定质量重新压缩
	 */
	public static ArrayList<Photo> compressPhotosWithLimit(ArrayList<String> imgPaths, int limit) {
		// 清空之前已经压缩好的图片目录
		StoragePaths.deleteRecursively(StoragePaths.condensedDir);
		// 拍照或从相册选择返回的图片结果
		ArrayList<Photo> itemList = new ArrayList<Photo>();

		for (int i = 0; i < imgPaths.size(); i++) {
			
			String subPath = imgPaths.get(i).substring(imgPaths.get(i).lastIndexOf(".") + 1);
			
			Logger.log("hahay", "subPath = " + subPath);
			File file = new File(imgPaths.get(i));
			Log.i("haha", "压缩前 file.length = " + formatFileSize(file.length()));
			Log.i("haha", "压缩前 file.path + " + imgPaths.get(i));
			Photo item = new Photo();

			// 小于200K的图片和gif图不压缩
			if (file.length() < SMALL_FILE_LIMIT - (300 * 1024) || "gif".equals(subPath)) { // 200K
				Log.i("haha", "<200k");
				item = PhotoCompressor.buildPhotoItem(imgPaths.get(i));
				if (item != null) {
					itemList.add(item);
				}
				continue;
			}

			// This is the same pipeline as compressPhotos, except that limit is passed as the JPEG
			// quality for the intermediate re-encode; Bitmap.compress takes values from 0 to 100.
			Bitmap bmp = PhotoCompressor.decodeBitmapSized(imgPaths.get(i), 1080, limit);

			if (bmp == null) {
				Photo itemTmp = buildPhotoItem(imgPaths.get(i));
				if (itemTmp != null) {
					itemList.add(itemTmp);
				}
				Log.i("haha", "bitmap == null 该图片为损毁文件");
				continue;
			}

			long cur = System.currentTimeMillis();

			String picPath = saveBitmap(bmp, StoragePaths.condensedDir, "PIC_" + cur, i);

			Log.i("haha", "压缩后 file.length = " + formatFileSize(new File(picPath).length()));
			Log.i("haha", "paht = " + picPath);
			if (null == picPath || "".equals(picPath)) {
				continue;
			}
			item.setPath(picPath);
			item.setWidth(bmp.getWidth());
			item.setHeight(bmp.getHeight());

			itemList.add(item);
		}
		return itemList;
	}

	// 不压缩图片 只是为了获取宽和高
	public static Photo buildPhotoItem(String path) {
		Photo item = new Photo();
		// Returns null for a null or empty path or for a file that cannot be opened; otherwise the
		// Photo keeps the original path.
		if (path != null && !"".equals(path)) {
			item.setPath(path);
			try {
				BufferedInputStream bisTmp = new BufferedInputStream(new FileInputStream(new File(path)));
				BitmapFactory.Options optionsTmp = new BitmapFactory.Options();
				// Bounds-only decoding fills outWidth and outHeight without allocating pixels.
				optionsTmp.inJustDecodeBounds = true;
				optionsTmp.inPreferredConfig = Bitmap.Config.ARGB_8888;
				BitmapFactory.decodeStream(bisTmp, null, optionsTmp);
				item.setWidth(optionsTmp.outWidth);
				item.setHeight(optionsTmp.outHeight);
				return item;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Scales in steps of 1024, so 1536 gives "1.50K" and 512 gives "512.00B". The # digit is
	 * dropped when the integer part is zero, so 0 gives ".00B", which AlbumLoader checks for to
	 * spot empty files.
	 */
	public static String formatFileSize(long size) {
		DecimalFormat df = new DecimalFormat("#.00");
		if (size < 1024) {
			return df.format((double) size) + "B";
		} else if (size < 1048576) {
			return df.format((double) size / 1024) + "K";
		} else if (size < 1073741824) {
			return df.format((double) size / 1048576) + "M";
		} else {
			return df.format((double) size / 1073741824) + "G";
		}
	}

	/**
	 * Writes the bitmap as a quality-100 JPEG to path/name_orderIndex.jpg, replacing any file
	 * already there, and returns its absolute path. An empty string is returned only when the
	 * output stream cannot be opened; a failure to create the directory is ignored and shows up as
	 * that case.
	 */
	public static String saveBitmap(Bitmap bitmap, String path, String name, int orderIndex) {
		if (!StoragePaths.fileExists(path)) {
			try {
				StoragePaths.createDirectory(path);
			} catch (IOException e) {
			}
		}
		boolean isSaved = true;
		File file = new File(path, name + "_" + orderIndex + ".jpg");

		if (file.exists()) {
			file.delete();
		}

		FileOutputStream out = null;
		try {

			out = new FileOutputStream(file);

			if (bitmap != null) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			}
		} catch (FileNotFoundException e) {
			isSaved = false;
		} finally {
			if (out != null) {
				try {
					out.flush();
				} catch (IOException e) {
				} finally {
					try {
						out.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return isSaved ? file.getAbsolutePath() : "";
	}

	/**
	 * Opens the file twice because the bounds-only pass consumes the first stream. Returns null
	 * when the file cannot be opened or decoded. Otherwise the result is sampled down by
	 * calculateInSampleSize against a reqSize square, re-encoded at quality 100 and rotated by the
	 * EXIF angle.
	 */
	public static Bitmap decodeBitmap(String filePath, int reqSize) {
		// 获取旋转角度
		int degree = readExifRotation(filePath);

		Bitmap bmp = null;
		BufferedInputStream bisTmp = null;
		BitmapFactory.Options options;
		try {
			bisTmp = new BufferedInputStream(new FileInputStream(new File(filePath)));
			options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			BitmapFactory.decodeStream(bisTmp, null, options);
		} catch (FileNotFoundException e) {
			return bmp;
		}

		if (bisTmp != null) {
			try {
				bisTmp.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		BufferedInputStream bis = null;

		try {
			bis = new BufferedInputStream(new FileInputStream(new File(filePath)));
		} catch (FileNotFoundException e1) {
		}

		int width = options.outWidth;
		int height = options.outHeight;

		Log.i("haha", "==================width=" + width);
		Log.i("haha", "==================height=" + height);

		options.inSampleSize = 1;

		options.inSampleSize = calculateInSampleSize(options, reqSize, reqSize);
		Log.i("haha", "==================options.inSampleSize=" + options.inSampleSize);
		// Turning bounds-only off makes the second decode allocate the sampled bitmap.
		options.inJustDecodeBounds = false;

		Bitmap bm = BitmapFactory.decodeStream(bis, null, options);
		Log.e("haha", "--------------width=" + options.outWidth);
		Log.i("haha", "--------------height=" + options.outHeight);

		if (bm == null) {
			return null;
		}

		if (bis != null) {
			try {
				bis.close();
			} catch (IOException e) {
				Log.i("haha", e.toString());
			}
		}
		bm = recompressBitmap(bm, 100, degree);
		return bm;
	}
	
	/**
	 * Identical to decodeBitmap, except that size is the JPEG quality used in recompressBitmap.
	 */
	public static Bitmap decodeBitmapSized(String filePath, int reqSize, int size) {
		// 获取旋转角度
		int degree = readExifRotation(filePath);

		Bitmap bmp = null;
		BufferedInputStream bisTmp = null;
		BitmapFactory.Options options;
		try {
			bisTmp = new BufferedInputStream(new FileInputStream(new File(filePath)));
			options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			BitmapFactory.decodeStream(bisTmp, null, options);
		} catch (FileNotFoundException e) {
			return bmp;
		}

		if (bisTmp != null) {
			try {
				bisTmp.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		BufferedInputStream bis = null;

		try {
			bis = new BufferedInputStream(new FileInputStream(new File(filePath)));
		} catch (FileNotFoundException e1) {
		}

		int width = options.outWidth;
		int height = options.outHeight;

		Log.i("haha", "==================width=" + width);
		Log.i("haha", "==================height=" + height);

		options.inSampleSize = 1;

		options.inSampleSize = calculateInSampleSize(options, reqSize, reqSize);
		Log.i("haha", "==================options.inSampleSize=" + options.inSampleSize);
		options.inJustDecodeBounds = false;

		Bitmap bm = BitmapFactory.decodeStream(bis, null, options);
		Log.i("haha", "--------------width=" + options.outWidth);
		Log.i("haha", "--------------height=" + options.outHeight);

		if (bm == null) {
			return null;
		}

		if (bis != null) {
			try {
				bis.close();
			} catch (IOException e) {
				Log.i("haha", e.toString());
			}
		}
		bm = recompressBitmap(bm, size, degree);
		return bm;
	}

	/**
	 * Returns null only when the file cannot be opened.
	 */
	public static byte[] loadJpegBytes(String imageFile, int maxEdge) {
		int degree = readExifRotation(imageFile);

		Bitmap bm = null;
		BufferedInputStream bisTmp = null;
		BitmapFactory.Options options;
		try {
			bisTmp = new BufferedInputStream(new FileInputStream(new File(imageFile)));
			options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			BitmapFactory.decodeStream(bisTmp, null, options);
		} catch (FileNotFoundException e) {
			return null;
		}

		if (bisTmp != null) {
			try {
				bisTmp.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		BufferedInputStream bis = null;

		try {
			bis = new BufferedInputStream(new FileInputStream(new File(imageFile)));
		} catch (FileNotFoundException e1) {
		}

		int width = options.outWidth;
		int height = options.outHeight;

		options.inSampleSize = 1;

		// The target box keeps the aspect ratio with the longer side at maxEdge. For example, 4000
		// by 3000 with maxEdge 1080 gives a 1080 by 810 box; both rates round to 4, the sample
		// size becomes 5, and the decode is 800 by 600. Images within maxEdge keep a sample size
		// of 1.
		if (height >= width && height > maxEdge) {
			options.inSampleSize = calculateInSampleSize(options, maxEdge * width / height, maxEdge);
		} else if (height < width && width > maxEdge) {
			options.inSampleSize = calculateInSampleSize(options, maxEdge, maxEdge * height / width);
		}
		options.inJustDecodeBounds = false;

		bm = BitmapFactory.decodeStream(bis, null, options);

		if (bis != null) {
			try {
				bis.close();
			} catch (IOException e) {
				Log.i("haha", e.toString());
			}
		}
		// bitmapToBytes encodes the decoded bitmap and then recycles it.
		return bitmapToBytes(bm, 100, degree);
	}

	/**
	 * Takes the smaller of the rounded height and width ratios and adds one. For example, 4000 by
	 * 3000 against 1080 by 1080 gives rates 3 and 4, so the result is 4; a 1500 square gives a
	 * rate of 1, so the result is 2. When neither side exceeds its request, the result stays 1.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			final int heightRate = Math.round((float) height / (float) reqHeight);

			Logger.log("haha", "height = " + height + ",reqHeight = " + reqHeight);

			final int widthRate = Math.round((float) width / (float) reqWidth);

			Logger.log("haha", "width = " + width + ",reqWidth = " + reqWidth);

			inSampleSize = heightRate < widthRate ? heightRate : widthRate;

			inSampleSize++;

			Logger.log("haha", "heigitRate=" + heightRate + ",widthRate = " + widthRate + ",rate = " + inSampleSize);
		}

		return inSampleSize;
	}

	/**
	 * Encodes the bitmap to an in-memory JPEG at the given quality and decodes it again, so the
	 * pixels carry that quality's compression loss. The input bitmap is recycled, so callers must
	 * drop their reference to it; the decoded copy then goes through rotateBitmap.
	 */
	public static Bitmap recompressBitmap(Bitmap image, int quality, int orientation) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, quality, baos);

		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());

		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = false;
		newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		newOpts.inSampleSize = 1;
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
		try {
			if (isBm != null) {
				isBm.close();
			}
		} catch (IOException e1) {
			Log.i("haha", e1.toString());
		} finally {
			try {
				if (baos != null) {
					baos.close();
				}
			} catch (IOException e) {
				Log.i("haha", e.toString());
			}

		}

		if (image != null && !image.isRecycled()) {
			image.recycle();
			System.gc();
		}

		return rotateBitmap(bitmap, orientation);
	}

	/**
	 * Encodes the bitmap as JPEG at the given quality and recycles it, so the caller must not use
	 * it afterwards. A null bitmap yields an empty array.
	 */
	public static byte[] bitmapToBytes(Bitmap image, int quality, int orientation) {
		byte[] bitmapBytes = null;
		if (image == null) {
			Log.i("haha", "====image=null");
		}

		Bitmap rotatedBitmap = image;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		if (rotatedBitmap != null) {
			rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
			if (rotatedBitmap != null && !rotatedBitmap.isRecycled()) {
				rotatedBitmap.recycle();
				System.gc();
			}

		}

		bitmapBytes = baos.toByteArray();
		Log.i("haha", "length = " + formatFileSize(bitmapBytes.length));
		return bitmapBytes;
	}

	/**
	 * Maps the three pure-rotation EXIF values to degrees; any other value, a missing tag or a
	 * read error gives 0.
	 */
	private static int readExifRotation(String filePath) {
		int degree = 0;
		try {
			ExifInterface exif = new ExifInterface(filePath);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			default:
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * Returns a rotated copy and recycles the source, or returns the source itself if createBitmap
	 * runs out of memory. The identity check keeps the source alive when createBitmap hands back
	 * the same object, as it can for a zero-degree rotation.
	 */
	public static Bitmap rotateBitmap(Bitmap image, int orientation) {
		Bitmap targetBitmap = null;
		Matrix matrix = new Matrix();
		matrix.postRotate(orientation);
		try {
			targetBitmap = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
		} catch (OutOfMemoryError e) {
			targetBitmap = null;
		}

		if (targetBitmap == null) {
			targetBitmap = image;
		}
		if (image != targetBitmap) {
			image.recycle();
			System.gc();
		}

		return targetBitmap;

	}

}
