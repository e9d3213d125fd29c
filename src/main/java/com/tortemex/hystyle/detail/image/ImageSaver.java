/*
 * Downloads an image URL, saves the downloaded bytes unchanged into the saved-photo directory,
 * then asks the media scanner to index the file. saveImage strips any _webp marker from the URL
 * and fetches it asynchronously. On success the bytes are decoded only so writeBitmapFile can
 * compare the bitmap's memory size with free external storage before writing them. Outcomes are
 * reported through toasts, while file errors are only logged.
 */
package com.tortemex.hystyle.detail.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import cz.msebera.android.httpclient.Header;

import com.loopj.android.http.BinaryHttpResponseHandler;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.commons.utils.ToastUtils;
import com.tortemex.photopicker.utils.StoragePaths;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageSaver {


	/**
	 * 下载图片
	 *
	 * @param url 图片地址
	 * @throws Exception 保存异常
	 */
	public static void saveImage(final Context context, final String url) throws Exception {
		com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
		String[] types = new String[] { "image/png", "image/jpeg","image/gif" };
		// The handler accepts only PNG, JPEG or GIF content types. The request uses the URL with
		// _webp removed, but writeBitmapFile still gets the original url for the file name.
		client.get(stripWebpSuffix(url), new BinaryHttpResponseHandler(types) {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
				Logger.log("binaryData:","共下载了："+binaryData.length);
				if (binaryData != null) {
					try {
						Bitmap bm = BitmapFactory.decodeByteArray(binaryData, 0,
								binaryData.length);
						writeBitmapFile(context, bm, url, binaryData);
					} catch (OutOfMemoryError e) {
						ToastUtils.show(context, "下载失败");
					}

				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
								 byte[] binaryData, Throwable error) {
				ToastUtils.show(context, "下载失败");
				error.printStackTrace();
			}

			@Override
			public void onRetry(int persent) {
				super.onRetry(persent);

			}

		});
	}


	/**
	 * 保存图片到本地
	 * @param bm 图片
	 * @param url 图片url
	 * @param binaryData 图片二进制流
     */
	public static void writeBitmapFile(Context context,Bitmap bm,String url,byte[] binaryData){
		if (bm != null) {

			Logger.log("ImageSaveToPhone","=getBitmapSize(bm)=======--=-="+getBitmapSizeMb(bm));
			Logger.log("ImageSaveToPhone","=freeSpaceOnSd()=======--=-="+getFreeSpaceMb());
			// The decoded in-memory size serves as the space estimate. If getFreeSpaceMb fell back
			// to 0, any non-empty bitmap counts as not fitting.
			if(getBitmapSizeMb(bm) > getFreeSpaceMb()) {
				Logger.log("ImageSaveToPhone","SD空间不足========--=-=");
				ToastUtils.show(context, "SD空间不足");
			}else {
				String filename = "img.png";
				if (!StringUtils.isEmpty(url)) {
					// For example, a URL ending in /photos/pic.jpg yields pic.jpg, and an empty
					// last segment falls back to img.png.
					filename = extractFileName(url);
					if (StringUtils.isEmpty(filename)) {
						filename = "img.png";
					}
				}
				Logger.log("ImageSaveToPhone","filename========--=-="+filename);

				String saveDir = getSavePath();
				if (saveDir != null) {

					// 存储路径
					File file = new File(saveDir);
					if (!file.exists()) {
						file.mkdirs();
					}
					String destFile = saveDir+ "/" + filename;
					File file2 = new File(destFile);
					try {
						// An existing file with the same name is overwritten, since
						// FileOutputStream truncates it.
						file2.createNewFile();
						OutputStream fos = new FileOutputStream(file2);

						fos.write(binaryData);//图片得二进制流
						fos.flush();
						fos.close();



						// 最后通知图库更新
						scanMediaFile(context,destFile);
						ToastUtils.show(context, "保存成功\n"+destFile);
					} catch (FileNotFoundException e) {
						Logger.log("ImageSaveToPhone","FileNotFoundException");
					} catch (IOException e) {
						Logger.log("ImageSaveToPhone","IOException");
					}
				} else {
					ToastUtils.show(context, "无法获取sd卡目录");
				}
			}

		}
	}

	/**
	 * 获取图片的外部存储地址
     */
	private static String getSavePath(){
		return StoragePaths.savedPhotoDir;
	}

	/**
	 * 从url中提取文件名
	 */
	private static String extractFileName(String url) {
		String filename = null;
		Logger.log("ImageSaveToPhone","url========--=-="+url);
		if (url != null) {
			// String.split drops trailing empty pieces, so a URL ending in a slash yields its
			// previous segment; any query string stays in the name.
			String[] split = url.split("/");
			if (split.length > 0) {
				filename = split[split.length - 1];
				Logger.log("ImageSaveToPhone","fileName========--=-="+filename);
			}
		}
		return filename;
	}

	/**
	 * 去除多余的后缀（_webp)
     */
	private static String stripWebpSuffix(String  url){
		Logger.log("ImageSaveToPhone","url========--=-="+url);
		if(url == null){
			return null;
		}
		Pattern p = Pattern.compile("_webp");
		Matcher matcher = p.matcher(url);

		if (matcher.find()) {
			String sub = matcher.group();
			Logger.log("ImageSaveToPhone","sub========--=-="+sub);
			// replaceAll removes every _webp occurrence, not just the first one found; for
			// example, pic.jpg_webp becomes pic.jpg.
			url=  url.replaceAll(sub, "");
		}
		Logger.log("ImageSaveToPhone","fileName========--=-="+url);
		return url;
	}

	/**
	 * sdcard剩余空间
	 */
	private static float getFreeSpaceMb() {
		try {
			StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
			float blockSize;
			float availableBlocks;
			if (stat != null) {
				// The long-returning StatFs methods exist from API 18, and older releases use the
				// int versions.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
					blockSize = stat.getBlockSizeLong();
					availableBlocks = stat.getAvailableBlocksLong();
				}else{
					 blockSize = stat.getBlockSize();
					 availableBlocks = stat.getAvailableBlocks();
				}
				// For example, 1,000,000 available blocks of 4096 bytes give 4,096,000,000 /
				// 1,048,576 = 3906.25 MB.
				return availableBlocks * blockSize
						/ (1024 * 1024);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}



	/**
	 * bitmap大小 以MB为单位
	 */
	private static float getBitmapSizeMb(Bitmap bitmap) {
		float size = 0f;
		// Each branch uses the size call available on the running API level. For example, a
		// 1000×1000 ARGB_8888 bitmap gives 4,000,000 bytes, about 3.81 MB.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			size =bitmap.getAllocationByteCount() ;
		}else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			size =bitmap.getByteCount() ;
		} else {                                // Pre HC-MR1
			size = bitmap.getRowBytes() * bitmap.getHeight();
		}
		return size / (1024 * 1024);
	}



	/**
	 * 通知媒体库扫描文件
     */
    public static void scanMediaFile(Context ctx, String filePath) {
        Logger.log("ImageSaveToPhone", "url========--=-="+Uri.parse("file://" + filePath));
        // No MIME types and no completion callback are passed, so the scanner infers the type and
        // the result is not observed.
        MediaScannerConnection.scanFile(ctx, new String[] {filePath.toString()}, null, null);
    }

}
