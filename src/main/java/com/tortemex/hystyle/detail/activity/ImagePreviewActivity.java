/*
 * Shows a full-screen, swipeable set of pictures passed in the intent, with an n/total counter
 * that onPageSelected keeps up to date. Each page uses the picture's width and height to decide
 * how it is shown. A long image goes into a subsampling view from a file cached under
 * imageCacheDir, which is downloaded when missing. Any other image loads into a zoomable Drawee
 * view. buildLargeImageUrl fits the URL's size segment to the screen at quality 75, or at quality
 * 100 after the page's full-picture button is tapped. fullPicLoaded records that tap for each
 * page.
 */
package com.tortemex.hystyle.detail.activity;

import android.content.DialogInterface;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;

import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.facebook.drawee.interfaces.DraweeController;
import com.tortemex.commons.utils.DisplayUtils;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.commons.utils.ToastUtils;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity;
import com.tortemex.hystyle.detail.image.ImageSaver;
import com.tortemex.hystyle.home.model.Pictures;
import com.tortemex.photopicker.utils.StoragePaths;
import com.tortemex.ultrafresco.ImageRequest;
import com.tortemex.ultrafresco.UltraZoomableDraweeViewSupport;
import com.tortemex.ultrafresco.drawable.LoadingProgressDrawable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cz.msebera.android.httpclient.Header;

public class ImagePreviewActivity extends BaseStyleActivity implements
		ViewPager.OnPageChangeListener {

	@Bind(R.id.viewpager_image_preview)
	ViewPager mViewPager;

	@Bind(R.id.text_image_num)
	TextView mTextImageNum;

	/**
	 * Count shown after the slash in the counter, taken from the size of the URL list.
	 */
	private int imageCount;

	private int position;

	/**
	 * Only its size is read: it sets imageCount and the adapter's page count. Each page's data
	 * comes from pictureList at the same index, so the two lists must have equal length.
	 */
	ArrayList<String> imageUrls;

	ArrayList<Pictures> pictureList;
	private int screenWidth;
	private int screenHeight;

	/**
	 * Folder for downloaded long images. Each file is named after the last path segment of a built
	 * URL, and an existing file skips the download.
	 */
	String imageCacheDir = StoragePaths.picPathDir + "longPic/";

	/**
	 * Whether each page index had its full-picture button tapped. It is set to true once and never
	 * reset, so the choice survives when the pager destroys and rebuilds a page.
	 */
	HashMap<Integer, Boolean> fullPicLoaded = new HashMap<Integer, Boolean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);

		Bundle bundle = getIntent().getExtras();
		Log.e("tag-leak", "ImagePreviewActivity-----this is oncreate ");
		if (bundle != null) {
			position = bundle.getInt("pos");
			imageUrls = bundle.getStringArrayList("picture");
			pictureList = (ArrayList<Pictures>) bundle.getSerializable("pictures");
			imageCount = imageUrls.size();
			Logger.debug("----------->pic==onItemClick==mPictureLists="
					+ imageUrls.size());
		}
		screenWidth = DisplayUtils.getScreenWidth(this);
		screenHeight = DisplayUtils.getScreenHeight(this);

		// Every index must hold a value before initAdapter runs, because the adapter unboxes these
		// entries and a missing key would give null.
		for (int i = 0; i < imageUrls.size(); i++) {
			fullPicLoaded.put(i, false);
		}

		initAdapter();

		// The listener is added after this jump, so onPageSelected does not run for the opening
		// page and its counter is set by hand. With pos 2 and five images it reads 3/5.
		mViewPager.setCurrentItem(position);
		mViewPager.addOnPageChangeListener(this);

		mTextImageNum.setText((position + 1) + "/" + imageCount);
	}

	private void initAdapter() {
		mViewPager.setAdapter(new PagerAdapter() {
			// 启动图片大图预览页adapter

			@Override
			public int getCount() {
				return imageUrls.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the page view itself as the key, so an identity check is
				// enough.
				return view == object;
			}

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				container.removeView((View) object);
			}

			@Override
			public Object instantiateItem(ViewGroup container, final int position) {

				Logger.info("ImagePreviewActivity","instantiateItem==pos="+position);
				final Pictures pictures = pictureList.get(position);
				final String normalUrl = buildLargeImageUrl(pictures,false);
				final String fullUrl = buildLargeImageUrl(pictures,true);

				View view = LayoutInflater.from(ImagePreviewActivity.this)
						.inflate(R.layout.fragment_image, null);
				final UltraZoomableDraweeViewSupport draweeView = (UltraZoomableDraweeViewSupport) view
						.findViewById(R.id.image_fragment);
				final SubsamplingScaleImageView longImageView = (SubsamplingScaleImageView) view
						.findViewById(R.id.long_scale_imageview);
				longImageView.setZoomEnabled(true);
				longImageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						finish();
					}
				});

				longImageView
						.setOnLongClickListener(new View.OnLongClickListener() {
							@Override
							public boolean onLongClick(View v) {
								// After the full-picture tap the save dialog offers fullUrl,
								// otherwise normalUrl. Returning false leaves the long click
								// unconsumed.
								if(fullPicLoaded.get(position)){
									showSaveDialog(fullUrl);
								}else {
									showSaveDialog(normalUrl);
								}
								
								return false;
							}
						});

				final TextView fullPicButton = (TextView) view.findViewById(R.id.tv_view_fullpic);
				if (fullPicLoaded.get(position)) {
					fullPicButton.setVisibility(View.GONE);
				} else {
					fullPicButton.setVisibility(View.VISIBLE);
				}
				fullPicButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The flag is set before loading, so a page rebuilt later starts in full
						// mode and the save dialogs use fullUrl.
						fullPicButton.setVisibility(View.GONE);
						fullPicLoaded.put(position, true);
						if(isLongImage(pictures)){
							//长图,加载大图到longImageView
							final String imgName = fullUrl.substring(fullUrl.lastIndexOf('/') + 1,fullUrl.length());
							Logger.info("hehe","url = " + fullUrl +",imgName = " + imgName);
							final File file = new File(imageCacheDir + imgName);
							if(file.exists()){
								longImageView.setImage(ImageSource.uri(file.getAbsolutePath()),
										new ImageViewState(2.0f, new PointF(0,0), 0));
								Logger.info("hahaha","exists");
							}else{
								Logger.info("hahaha","no exists");
								com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
								// The download fetches the picture's stored URL, not fullUrl, into
								// the file named after fullUrl. Only a 200 reply puts it on
								// screen, and a failure leaves the current image in place.
								client.get(pictures.getUrl(), new FileAsyncHttpResponseHandler(file) {
									@Override
									public void onSuccess(int code, Header[] eheaders, File response) {
										if (code == 200) {
											ImageSource source = ImageSource.uri(response.getAbsolutePath());
											if (source != null) {
												longImageView.setImage(source,
														new ImageViewState(2.0f, new PointF(0,0), 0));
											}
											Logger.info("hehe","file.getAb = " + response.getAbsolutePath());
										}
									}

									@Override
									public void onFailure(int code, Header[] eheaders,
												  Throwable t, File file) {
									}


								});
							}



						}else{
							draweeView.setImageURL(fullUrl);
						}


					}
				});


				if (pictures != null) {

					// Only one of the two views is visible per page: the subsampling view for long
					// images and the Drawee view for all others.
					if (isLongImage(pictures)) {
						draweeView.setVisibility(View.GONE);
						longImageView.setVisibility(View.VISIBLE);
						// 长图
						final String imgName = normalUrl.substring(normalUrl.lastIndexOf('/') + 1,normalUrl.length());
						Logger.info("hehe","url = " + normalUrl +",imgName = " + imgName);
						final File file = new File(imageCacheDir + imgName);
						if(file.exists()){
							longImageView.setImage(ImageSource.uri(file.getAbsolutePath()),
									new ImageViewState(2.0f, new PointF(0,0), 0));
							Logger.info("hahaha","exists");
						}else{
							Logger.info("hahaha","no exists");
							com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
							client.get(pictures.getUrl(), new FileAsyncHttpResponseHandler(file) {
								@Override
								public void onFailure(int code, Header[] eheaders, Throwable t, File file) {
								}

								@Override
								public void onSuccess(int code, Header[] eheaders, File response) {
									if (code == 200) {
										ImageSource source = ImageSource.uri(response.getAbsolutePath());
										if (source != null) {
											longImageView.setImage(source,
													new ImageViewState(2.0f, new PointF(0,0), 0));
										}
										Logger.info("hehe","file.getAb = " + response.getAbsolutePath());
									}
								}



							});
						}
					} else {
						draweeView.setVisibility(View.VISIBLE);
						longImageView.setVisibility(View.GONE);
						// fullUrl is passed separately so long presses can switch to it after the
						// button tap. The load URL follows the flag, so a rebuilt page keeps full
						// quality.
						showPic(draweeView,position,fullUrl,fullPicLoaded.get(position) ? fullUrl : normalUrl);
					}
				}
				container.addView(view, 0);
				return view;
			}
		});

	}

	/**
	 * Loads url only when the network is up and url is not empty. An empty url gets the loading
	 * placeholder, and no network gets a toast plus the failure image. In both of those cases no
	 * tap listener is installed.
	 */
	private void showPic(final UltraZoomableDraweeViewSupport draweeView,final int position,final String fullUrl,final String url){
		if (NetworkUtils.isNetworkAvailable(ImagePreviewActivity.this)) {
			if (StringUtils.isNotEmpty(url)) {

				DraweeController controller = new ImageRequest.Builder()
						.setUrl(url)
						.setProgressiveRendering(true)
						.setAutoRotate(true)
						.setLocalThumbnailPreviews(true)
						.build()
						.buildController();

				draweeView.setProgressBarImage(new LoadingProgressDrawable(
						ImagePreviewActivity.this));

				draweeView.setController(controller);
				draweeView
						.setTapListener(new GestureDetector.SimpleOnGestureListener() {

							@Override
							public void onLongPress(MotionEvent e) {
								super.onLongPress(e);
								// Rechecks the flag at press time, since the button may have been
								// tapped after this listener was set.
								if (fullPicLoaded.get(position)) {
									showSaveDialog(fullUrl);
								} else {
									showSaveDialog(url);
								}
							}

							@Override
							public boolean onSingleTapConfirmed(
									MotionEvent e) {
								finish();
								return super.onSingleTapConfirmed(e);
							}

						});

			} else {
				draweeView
						.setImageResource(R.drawable.img_photo_loading_black);
			}

		} else {
			showToast(getResources().getString(
					R.string.feedback_nonet_failure));

			draweeView.setImageResource(R.drawable.img_failure);
		}
	}

	/**
	 * Saves only after the user confirms and the network is up. Any exception from
	 * ImageSaver.saveImage is logged, and no network shows a toast.
	 */
	private void showSaveDialog(final String imageUrl) {
		new AlertDialog.Builder(this)
				.setTitle("提示")
				// 这是对话框的标题
				.setMessage("保存图片到手机吗？")
				// 这是对话框的显示内容
				.setPositiveButton("是",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								if (NetworkUtils
										.isNetworkAvailable(ImagePreviewActivity.this)) {
									try {
										ImageSaver.saveImage(
												ImagePreviewActivity.this,
												imageUrl);
									} catch (Exception e) {
										Logger.error("ImageFragment",
												"Exception", e);
									}
								} else {
									ToastUtils
											.show(ImagePreviewActivity.this, R.string.without_network);
								}

							}
						})
				.setNegativeButton("否", null)
				.setOnDismissListener(
						new DialogInterface.OnDismissListener() {

							@Override
							public void onDismiss(DialogInterface dialog) {

							}
						}).show();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Pager positions start at 0, so page 0 of 4 shows 1/4.
		mTextImageNum.setText((position + 1) + "/" + imageCount);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_image_preview;
	}

	@Override
	protected void finalize() throws Throwable {
		Log.e("tag-leak", "ImagePreviewActivity-----this is finished  clear");
		super.finalize();
	}
	/**
	 * Treats a picture as long when its height is at least five times its width under integer
	 * division. A null picture or a missing width or height means not long.
	 */
	private boolean isLongImage(Pictures pictures){
		boolean isLong = false;
		if (pictures != null) {
			if (StringUtils.isNotEmpty(pictures.getH()) && StringUtils.isNotEmpty(pictures.getW())) {
				int width = Integer.parseInt(pictures.getW());
				int height = Integer.parseInt(pictures.getH());
				// Integer division truncates: width 200 with height 1000 gives 5 and counts as
				// long, while height 999 gives 4 and does not.
				if (height / width >= 5) {
					isLong = true;
				}
			}
		}
		return isLong;
	}
	/**
	 * Replaces the first path segment after the image host with a size and quality token. Without
	 * width and height, or when the pattern finds no match, the URL comes back unchanged.
	 */
	private String buildLargeImageUrl(Pictures pictures,boolean isFullPic) {
		String format = null;
		if(isFullPic){
			format = "w%s_h%s_q100_webp";
		}else{
			format = "w%s_h%s_q75_webp";
		}
		
		final Pattern pattern = Pattern
				.compile("(?<=http://d.ifengimg.com/)[^/]+");

		String url = pictures.getUrl();
		Matcher matcher = pattern.matcher(url);
		if (StringUtils.isEmpty(pictures.getW())
				|| StringUtils.isEmpty(pictures.getH())) {
			// ignore
		} else {
			int picHeight = Integer.valueOf(pictures.getH());
			int picWidth = Integer.valueOf(pictures.getW());

			// newHeight is the height when the picture is scaled to the screen width, and newWidth
			// is the width when it is scaled to the screen height.
			int newHeight = screenWidth * picHeight / picWidth;

			int newWidth = picWidth * screenHeight / picHeight;
			// Wide picture: on a 1080x1920 screen an 800x600 picture gives newHeight 810 and
			// newWidth 2560, so the token becomes w1080_h810_q75_webp.
			if (newWidth >= screenWidth && newHeight < screenHeight) {
				if (matcher.find()) {
					String subString = matcher.group();
					Logger.debug("", subString);
					url = url
							.replaceAll(
									subString,
									String.format(format, screenWidth,
											newHeight));
				}
			} else if (newWidth < screenWidth && newHeight >= screenHeight) {
				if (matcher.find()) {
					String subString = matcher.group();
					Logger.debug("", subString);
					url = url.replaceAll(subString,
							String.format(format, newWidth, screenHeight));
				}
			} else {
				if (matcher.find()) {
					String subString = matcher.group();
					Logger.debug("", subString);
					url = url.replaceAll(
							subString,
							String.format(format, screenWidth,
									screenHeight));
				}
			}
			Logger.debug("----------->pic==onItemClick==getLargeImageUrl="
					+ url);
		}
		return url;
	}

}
