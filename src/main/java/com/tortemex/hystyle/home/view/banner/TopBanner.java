/*
 * Shows a horizontally swiping, endlessly looping image banner with a row of dot indicators and
 * timed auto-advance. Callers pass either drawable resource IDs to setViewRes or image URLs plus
 * matching HomeItem records to setData. Both build one page view per item and hand the list to
 * setViews, which rebuilds the ViewPager and the indicator row. The pager reports a huge page
 * count and maps each page index back to a real item with modulo, starting near the middle. A
 * Handler message advances one page per interval and reposts itself, and touches, window
 * visibility changes and setViews stop or restart that loop.
 */
package com.tortemex.hystyle.home.view.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.home.model.ExtContent;
import com.tortemex.hystyle.home.model.home.HomeItem;
import com.tortemex.hystyle.utils.CountFormatter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TopBanner extends RelativeLayout {

	/**
	 * Message code for the auto-advance loop; every post and every removal uses it, so
	 * stopAutoScroll cancels exactly the pending advance.
	 */
	private int scrollWhat = 1000;
	private boolean autoPlay = true;

	private int strokeColor = 0xffffffff;
	private int fillColor = Integer.MAX_VALUE;
	private IndicatorShape shape = IndicatorShape.oval;
	private int selectedIndicatorHeight = 6;
	private int selectedIndicatorWidth = 6;
	private int normalIndicatorHeight = 6;
	private int normalIndicatorWidth = 6;
	private IndicatorPosition indicatorPosition = IndicatorPosition.rightBottom;
	/**
	 * Delay in milliseconds before each automatic advance, also applied again after every touch
	 * release and every time the window becomes visible.
	 */
	private int autoPlayInterval = 3000;
	/**
	 * Duration in milliseconds handed to DurationScroller, which replaces whatever duration
	 * ViewPager asks for when animating a page change.
	 */
	private int sliderTransformDuration = 1100;
	private int indicatorPadding = 3;
	private int indicatorMargin = 10;

	private ViewPager viewPager;
	private LinearLayout indicatorLayout;
	private Drawable normalDrawable;
	private Drawable selectedDrawable;
	/**
	 * Number of real items, not pages: with two items the pager holds four views but this stays 2,
	 * and the indicator row and indicator modulo use this value.
	 */
	private int itemCount;
	private OnBannerItemClickListener onItemClickListener;
	private OnPositionChangedListener onPositionChangedListener;

	/**
	 * Each message moves one page forward with animation and schedules the next one, so a single
	 * pending message keeps the loop alive; startAutoScroll clears pending messages first so loops
	 * never pile up.
	 */
	private Handler scrollHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == scrollWhat) {
				viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
				scrollHandler.sendEmptyMessageDelayed(scrollWhat,
						autoPlayInterval);
			}
			return false;
		}
	});

	@SuppressWarnings("unused")
	private enum IndicatorPosition {
		centerBottom, rightBottom, leftBottom, centerTop, rightTop, leftTop
	}

	@SuppressWarnings("unused")
	private enum IndicatorShape {
		rect, oval
	}

	public TopBanner(Context context) {
		super(context);
		parseAttributes(null, 0);
	}

	public TopBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		parseAttributes(attrs, 0);
	}

	public TopBanner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		parseAttributes(attrs, defStyle);
	}

	/**
	 * Reads styled attributes, falling back to the field defaults, then builds the two indicator
	 * drawables; this must run before setViews, since every dot starts with normalDrawable.
	 */
	private void parseAttributes(AttributeSet attrs, int defStyle) {
		TypedArray ta = getContext().obtainStyledAttributes(attrs,
				R.styleable.BannerLayoutStyle, defStyle, 0);
		strokeColor = ta.getColor(R.styleable.BannerLayoutStyle_indicatorStrokeColor, strokeColor);
		fillColor = ta.getColor(R.styleable.BannerLayoutStyle_indicatorFillColor, fillColor);
		// The shape attribute is matched by enum position, so its XML integer values must follow
		// the order rect = 0, oval = 1; a value matching neither keeps the oval default.
		int ordinal = ta.getInt(R.styleable.BannerLayoutStyle_indicatorShape, IndicatorShape.oval.ordinal());
		for (IndicatorShape type : IndicatorShape.values()) {
			if (type.ordinal() == ordinal) {
				shape = type;
				break;
			}
		}
		// indicatorGravity is never read. The fallback values are used as pixels, and getDimension
		// results are cut to int.
		selectedIndicatorHeight = (int) ta.getDimension(R.styleable.BannerLayoutStyle_selectedIndicatorHeight, selectedIndicatorHeight);
		selectedIndicatorWidth = (int) ta.getDimension(R.styleable.BannerLayoutStyle_selectedIndicatorWidth, selectedIndicatorWidth);
		normalIndicatorHeight = (int) ta.getDimension(R.styleable.BannerLayoutStyle_normalIndicatorHeight, normalIndicatorHeight);
		normalIndicatorWidth = (int) ta.getDimension(R.styleable.BannerLayoutStyle_normalIndicatorWidth, normalIndicatorWidth);
		indicatorPadding = (int) ta.getDimension(R.styleable.BannerLayoutStyle_indicatorPadding, indicatorPadding);
		indicatorMargin = (int) ta.getDimension(R.styleable.BannerLayoutStyle_indicatorMargin, indicatorMargin);
		autoPlayInterval = ta.getInt(R.styleable.BannerLayoutStyle_autoPlayInterval, autoPlayInterval);
		sliderTransformDuration = ta.getInt(R.styleable.BannerLayoutStyle_sliderTransformDuration, sliderTransformDuration);
		autoPlay = ta.getBoolean(R.styleable.BannerLayoutStyle_autoPlay, autoPlay);
		ta.recycle();

		// These locals shadow the fields. The normal dot is filled with fillColor at the normal
		// size, the selected dot gets a 4-pixel stroke in strokeColor at the selected size, and
		// each wrapped drawable is one instance shared by every indicator ImageView.
		GradientDrawable normalDrawable = new GradientDrawable();
		GradientDrawable selectedDrawable = new GradientDrawable();
		switch (shape) {
			case rect:
				normalDrawable.setShape(GradientDrawable.RECTANGLE);
				selectedDrawable.setShape(GradientDrawable.RECTANGLE);
				break;
			case oval:
				normalDrawable.setShape(GradientDrawable.OVAL);
				selectedDrawable.setShape(GradientDrawable.OVAL);
				break;
		}
		normalDrawable.setColor(fillColor);
		normalDrawable.setSize(normalIndicatorWidth, normalIndicatorHeight);

		this.normalDrawable = new LayerDrawable(new Drawable[] { normalDrawable });
		selectedDrawable.setStroke(4, strokeColor);
		selectedDrawable.setColor(0xffffff);
		selectedDrawable.setSize(selectedIndicatorWidth, selectedIndicatorHeight);
		this.selectedDrawable = new LayerDrawable(
				new Drawable[] { selectedDrawable });
	}

	/**
	 * Throws IllegalStateException on an empty list. One ID gives a static single page, two IDs
	 * give pages 0,1,0,1, and three or more give one page each; click indexes are the original
	 * list indexes, so duplicates report 0 or 1.
	 */
	public void setViewRes(final List<Integer> urls) {
		final List<View> views = new ArrayList<View>();
		itemCount = urls.size();
		if (itemCount < 1) {
			throw new IllegalStateException("item count not equal zero");
		} else if (itemCount < 2) {
			views.add(createImageItem(urls.get(0), 0));
		} else if (itemCount < 3) {
			// two items are added twice so the looping pager has enough pages
			views.add(createImageItem(urls.get(0), 0));
			views.add(createImageItem(urls.get(1), 1));
			views.add(createImageItem(urls.get(0), 0));
			views.add(createImageItem(urls.get(1), 1));
		} else {
			for (int i = 0; i < urls.size(); i++) {
				views.add(createImageItem(urls.get(i), i));

			}
		}
		setViews(views);
	}

	/**
	 * Glide loads the resource with dontTransform, leaving scaling to the CENTER_CROP scale type;
	 * the click listener field is read at click time, so a listener set after building still
	 * receives clicks.
	 */
	private ImageView createImageItem(Integer resId, final int index) {
		ImageView imageView = new ImageView(getContext());
		imageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemClickListener != null) {
					onItemClickListener.onBannerItemClick(index);
				}
			}
		});
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		com.bumptech.glide.Glide.with(getContext())
				.load(resId).dontTransform().into(imageView);
		return imageView;
	}

	/**
	 * Follows the same page rules as setViewRes, but each page is inflated and configured from
	 * items.get(index); when items is non-null and non-empty it must hold at least as many entries
	 * as imageUrl, or get throws IndexOutOfBoundsException.
	 */
	public void setData(List<String> imageUrl, List<HomeItem> items) {
		final List<View> views = new ArrayList<View>();
		itemCount = imageUrl.size();
		if (itemCount < 1) {
			throw new IllegalStateException("item count not equal zero");
		} else if (itemCount < 2) {
			views.add(createBannerItem(imageUrl.get(0), 0, items));
		} else if (itemCount < 3) {
			// ViewPager keeps a neighbour page on each side. With only two views, pages p-1 and
			// p+1 resolve to the same view because they are equal mod 2; with four views all three
			// pages resolve to distinct views.
			views.add(createBannerItem(imageUrl.get(0), 0, items));
			views.add(createBannerItem(imageUrl.get(1), 1, items));
			views.add(createBannerItem(imageUrl.get(0), 0, items));
			views.add(createBannerItem(imageUrl.get(1), 1, items));
		} else {
			for (int i = 0; i < imageUrl.size(); i++) {
				views.add(createBannerItem(imageUrl.get(i), i, items));
			}
		}
		setViews(views);
	}

	//视频：3
	//直播：4

	private View createBannerItem(String imageUrl, final int position, final List<HomeItem> items) {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.item_top_banner, null);
		final View view_banner_cover = view.findViewById(R.id.view_banner_cover);
		final View view_banner_bottom_cover = view.findViewById(R.id.view_banner_bottom_cover);
		final LinearLayout linear_item_style_video = (LinearLayout) view.findViewById(R.id.linear_item_style_video);
		SimpleDraweeView simpleDraweeView_banner = (SimpleDraweeView) view.findViewById(R.id.simpleDraweeView_banner);
		final ImageView image_video_play = (ImageView) view.findViewById(R.id.image_video_play);
		final LinearLayout linear_banner_video_info = (LinearLayout) view.findViewById(R.id.linear_banner_video_info);
		final TextView text_banner_video_watcher_num = (TextView) view.findViewById(R.id.text_banner_video_watcher_num);
		final TextView text_banner_video_title = (TextView) view.findViewById(R.id.text_banner_video_title);
		final ImageView image_banner_live_icon = (ImageView) view.findViewById(R.id.image_banner_live_icon);
		final ImageView image_banner_eye_icon = (ImageView) view.findViewById(R.id.image_banner_eye_icon);
		final ImageView image_banner_active_icon = (ImageView) view.findViewById(R.id.image_banner_active_icon);
		final ImageView image_banner_ads_admark = (ImageView) view.findViewById(R.id.image_banner_ads_admark );
		final LinearLayout linear_banner_living_info = (LinearLayout) view.findViewById(R.id.linear_banner_living_info);

		if (items != null && items.size() > 0) {
			final HomeItem item = items.get(position);
			final String listStyle = item.getListstyle();
			if ("1".equals(listStyle)) {
				view_banner_cover.setVisibility(View.GONE);
				view_banner_bottom_cover.setVisibility(View.VISIBLE);
				image_video_play.setVisibility(View.GONE);
				linear_banner_video_info.setVisibility(View.VISIBLE);
				linear_banner_living_info.setVisibility(View.GONE);
				image_banner_active_icon.setVisibility(View.GONE);

				// Title fallback repeated in styles 1, 3, 4, 6 and 7: the title if non-empty, else
				// the ext title, else an empty string.
				String title = item.getTitle();
				String exttitle = item.getExtTitle();
				if (!StringUtils.isNotEmpty(title)) {
					if (!StringUtils.isNotEmpty(exttitle)) {
						title = "";
					} else {
						title = exttitle;
					}
				}
				text_banner_video_title.setText(title);

			} else if ("2".equals(listStyle)) {
				image_video_play.setVisibility(View.GONE);
				linear_banner_video_info.setVisibility(View.GONE);
				image_banner_active_icon.setVisibility(View.GONE);
				view_banner_cover.setVisibility(View.GONE);
				view_banner_bottom_cover.setVisibility(View.GONE);
			} else if ("3".equals(listStyle)) {
				view_banner_cover.setVisibility(View.VISIBLE);
				view_banner_bottom_cover.setVisibility(View.VISIBLE);
				image_video_play.setVisibility(View.VISIBLE);
				linear_banner_video_info.setVisibility(View.VISIBLE);
				image_banner_live_icon.setVisibility(View.GONE);
				image_banner_active_icon.setVisibility(View.GONE);

				// An empty count is shown as "0" through CountFormatter; the click handler reads
				// the same field again later.
				String watchCount = item.getWatchCount();
				if (StringUtils.isEmpty(watchCount)) {
					watchCount = "0";
				}

				text_banner_video_watcher_num.setText(CountFormatter.formatCount(watchCount, "0"));

				String title = item.getTitle();
				String exttitle = item.getExtTitle();
				if (!StringUtils.isNotEmpty(title)) {
					if (!StringUtils.isNotEmpty(exttitle)) {
						title = "";
					} else {
						title = exttitle;
					}
				}
				text_banner_video_title.setText(title);
			} else if ("4".equals(listStyle)) {
				view_banner_cover.setVisibility(View.GONE);
				view_banner_bottom_cover.setVisibility(View.VISIBLE);
				image_video_play.setVisibility(View.GONE);
				linear_banner_video_info.setVisibility(View.VISIBLE);
				image_banner_live_icon.setVisibility(View.VISIBLE);
				image_banner_active_icon.setVisibility(View.GONE);


				String liveCount = item.getLiveCount();
				if (StringUtils.isEmpty(liveCount)) {
					liveCount = "0";
				}
				text_banner_video_watcher_num.setText(CountFormatter.formatCount(liveCount,"0"));

				String title = item.getTitle();
				String exttitle = item.getExtTitle();
				if (!StringUtils.isNotEmpty(title)) {
					if (!StringUtils.isNotEmpty(exttitle)) {
						title = "";
					} else {
						title = exttitle;
					}
				}

				text_banner_video_title.setText(title);

				// isStart "0", "1" or "2" picks one of three live badge drawables; any other
				// value, or a null ExtContent, keeps the icon the layout declares.
				ExtContent extContent = item.getExtContent();

				if (extContent != null) {
					String isStart = extContent.getIsStart();
					if ("0".equals(isStart)) {
						image_banner_live_icon.setImageResource(R.drawable.banner_icon_live_yugao);
					} else if ("1".equals(isStart)) {
						image_banner_live_icon.setImageResource(R.drawable.banner_icon_live);
					} else if ("2".equals(isStart)) {
						image_banner_live_icon.setImageResource(R.drawable.banner_icon_live_huigu);
					}
				}
			} else if ("-1".equals(listStyle)) {
				image_video_play.setVisibility(View.GONE);
				linear_banner_video_info.setVisibility(View.GONE);
				image_banner_active_icon.setVisibility(View.GONE);
			} else if ("6".equals(listStyle) || "7".equals(listStyle)) {
				view_banner_cover.setVisibility(View.GONE);
				view_banner_bottom_cover.setVisibility(View.VISIBLE);
				image_banner_active_icon.setVisibility(View.VISIBLE);
				if ("6".equals(listStyle)) {
					image_banner_active_icon.setImageResource(R.drawable.banner_icon_huodong);
				} else if ("7".equals(listStyle)) {
					image_banner_active_icon.setImageResource(R.drawable.banner_icon_guangjie);
				}
				image_video_play.setVisibility(View.GONE);
				linear_banner_video_info.setVisibility(View.VISIBLE);
				linear_banner_living_info.setVisibility(View.GONE);


				String title = item.getTitle();
				String exttitle = item.getExtTitle();
				if (!StringUtils.isNotEmpty(title)) {
					if (!StringUtils.isNotEmpty(exttitle)) {
						title = "";
					} else {
						title = exttitle;
					}
				}
				text_banner_video_title.setText(title);
			} else if("10".equals(listStyle)){
				//广告
				if(item.getAdData() != null){
					// The ad overlay appears only when the ad data has an icon whose showIcon
					// equals 1; it shows the ad mark and title and hides counts, badges and the
					// play button. Otherwise only the ad mark is hidden.
					if (item.getAdData().icon != null && item.getAdData().icon.showIcon == 1) {
						linear_banner_living_info.setVisibility(View.VISIBLE);
						linear_banner_video_info.setVisibility(View.VISIBLE);
						image_banner_ads_admark.setVisibility(View.VISIBLE);
						text_banner_video_title.setVisibility(View.VISIBLE);
						image_banner_eye_icon.setVisibility(View.GONE);
						image_video_play.setVisibility(View.GONE);
						if(!TextUtils.isEmpty(item.getTitle())) {
							text_banner_video_title.setText(item.getTitle());
						}else{
							text_banner_video_title.setText("");
						}
						image_banner_live_icon.setVisibility(View.GONE);
						text_banner_video_watcher_num.setVisibility(View.GONE);
						image_banner_active_icon.setVisibility(View.GONE);
					}else{
						image_banner_ads_admark.setVisibility(View.GONE);
					}
				}else{
					image_banner_ads_admark.setVisibility(View.GONE);
				}
			} else {
				view_banner_cover.setVisibility(View.GONE);
				view_banner_bottom_cover.setVisibility(View.GONE);
				image_video_play.setVisibility(View.GONE);
				linear_banner_video_info.setVisibility(View.GONE);
				image_banner_active_icon.setVisibility(View.GONE);
			}

			// Progressive rendering lets Fresco draw progressive JPEGs in passes while they
			// download instead of waiting for the full image.
			com.facebook.imagepipeline.request.ImageRequest imageRequest = com.facebook.imagepipeline.request.ImageRequestBuilder
					.newBuilderWithSource(Uri.parse(imageUrl))
					.setProgressiveRenderingEnabled(true)
					.build();

			simpleDraweeView_banner.setController(com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
					.setImageRequest(imageRequest)
					.build());
			// Does nothing unless a listener is set. It raises the displayed count by one, stores
			// it back in the item and then reports the original position. Example: style "3" with
			// watch count "41" shows formatted 42 and saves "42". For other styles the count
			// starts from "0", so the text becomes 1 and nothing is saved, and an unparsable count
			// shows 0.
			linear_item_style_video.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemClickListener != null) {
						String watchCount = "0";
						if("3".equals(listStyle)) {
							watchCount = item.getWatchCount();
						}else if("4".equals(listStyle)){
							watchCount = item.getLiveCount();
						}
						if (StringUtils.isEmpty(watchCount)) {
							watchCount = "0";
						}
						Logger.log("WatchCount="+watchCount);
						int mWatchCount = 0;
						try {
							mWatchCount = Integer.parseInt(watchCount) + 1;
						} catch (Exception e) {
						}
						text_banner_video_watcher_num.setText(CountFormatter.formatCount(mWatchCount + "", "0"));
						Logger.log("WatchCount=="+text_banner_video_watcher_num.getText().toString());
						if("3".equals(listStyle)) {
							item.setWatchCount(mWatchCount + "");
						}else if("4".equals(listStyle)){
							item.setLiveCount(mWatchCount + "");
						}
						onItemClickListener.onBannerItemClick(position);
					}
				}
			});
		}

		return view;
	}

	/**
	 * Rebuilds from scratch: it cancels the pending advance, removes the old pager and indicator
	 * row and creates a new ViewPager. The custom scroller belongs to a single pager, so
	 * setSliderTransformDuration is called again right after creation.
	 */
	private void setViews(List<View> views) {
		stopAutoScroll();
		if (viewPager != null) {
			removeView(viewPager);
		}
		if (indicatorLayout != null) {
			removeView(indicatorLayout);
		}
		viewPager = new ViewPager(getContext());
		// The pager is added before the indicator row, so RelativeLayout draws the dots on top of
		// the pages.
		addView(viewPager);
		setSliderTransformDuration(sliderTransformDuration);

		indicatorLayout = new LinearLayout(getContext());
		indicatorLayout.setGravity(Gravity.CENTER_VERTICAL);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		switch (indicatorPosition) {
			case leftBottom:
				params.addRule(ALIGN_PARENT_LEFT);
				params.addRule(ALIGN_PARENT_BOTTOM);
				break;
			case rightBottom:
				params.addRule(ALIGN_PARENT_RIGHT);
				params.addRule(ALIGN_PARENT_BOTTOM);
				break;
			case centerBottom:
				params.addRule(CENTER_HORIZONTAL);
				params.addRule(ALIGN_PARENT_BOTTOM);
				break;
			case leftTop:
				params.addRule(ALIGN_PARENT_LEFT);
				params.addRule(ALIGN_PARENT_TOP);
				break;
			case rightTop:
				params.addRule(ALIGN_PARENT_RIGHT);
				params.addRule(ALIGN_PARENT_TOP);
				break;
			case centerTop:
				params.addRule(CENTER_HORIZONTAL);
				params.addRule(ALIGN_PARENT_TOP);
				break;
		}
		// The bottom margin is a third of the others by integer division: the default 10 gives
		// margins 10, 10, 10 and 3.
		params.setMargins(indicatorMargin, indicatorMargin, indicatorMargin,
				indicatorMargin / 3);
		addView(indicatorLayout, params);

		// One dot per real item, not per page view; when there is only one item, its single dot is
		// hidden.
		for (int i = 0; i < itemCount; i++) {
			ImageView imageView = new ImageView(getContext());
			imageView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			imageView.setPadding(indicatorPadding, indicatorPadding,
					indicatorPadding, indicatorPadding);
			imageView.setImageDrawable(normalDrawable);
			indicatorLayout.addView(imageView);
			if (itemCount <= 1) {
				imageView.setVisibility(View.GONE);
			}
		}

		BannerPagerAdapter adapter = new BannerPagerAdapter(views);
		viewPager.setAdapter(adapter);
		// A single item keeps an adapter count of 1, gets no page listener and never starts
		// auto-advance.
		if (itemCount > 1) {
			// start in the middle of the pages so the banner can be swiped both ways
			int startPosition = Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2 % itemCount);
			viewPager.setCurrentItem(startPosition);
			if (itemCount > 0) {
				// The page listener is attached only afterwards, so the initial dot is set here
				// directly; a position listener registered before setData receives this initial 0.
				updateIndicator(startPosition % itemCount);
			}
			viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					if (itemCount > 0) {
						updateIndicator(position % itemCount);
					}
				}
			});
			startAutoScroll();
		}
	}

	/**
	 * Swaps ViewPager's private mScroller by reflection so swipe settling and auto-advance both
	 * animate over period milliseconds. Any failure is swallowed and the default scroller stays,
	 * including a call before the first setViews, while viewPager is still null. A later setViews
	 * installs sliderTransformDuration again, not the value passed here.
	 */
	public void setSliderTransformDuration(int period) {
		try {
			Field mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			DurationScroller scroller = new DurationScroller(
					viewPager.getContext(), null, period);
			mScroller.set(viewPager, scroller);
		} catch (Exception e) {

		}
	}

	/**
	 * Clears any pending advance before posting, so repeated calls keep a single loop; does
	 * nothing when autoPlay is false.
	 */
	public void startAutoScroll() {
		stopAutoScroll();
		if (autoPlay) {
			scrollHandler.sendEmptyMessageDelayed(scrollWhat, autoPlayInterval);
		}
	}

	/**
	 * Pauses the loop while the window is hidden and resumes with a full interval when it
	 * reappears; single-item banners never resume.
	 */
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		if (visibility == View.VISIBLE) {
			if (itemCount > 1) {
				startAutoScroll();
			}
		} else {
			stopAutoScroll();
		}
	}

	/**
	 * With autoPlay false nothing was ever posted, so skipping the removal changes nothing.
	 */
	public void stopAutoScroll() {
		if (autoPlay) {
			scrollHandler.removeMessages(scrollWhat);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		Logger.log("TopBanner", "dispatchTouchEvent===action==" + ev.getAction());
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				if (itemCount > 1) {
					stopAutoScroll();
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (itemCount > 1) {
					startAutoScroll();
				}
				break;
		}

		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Expects a real-item index from 0 to itemCount - 1; the matching dot gets selectedDrawable,
	 * every other dot gets normalDrawable, and the position listener is told on every call.
	 */
	private void updateIndicator(int position) {
		for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
			((ImageView) indicatorLayout.getChildAt(i))
					.setImageDrawable(i == position ? selectedDrawable
							: normalDrawable);
		}
		if (onPositionChangedListener != null) {
			onPositionChangedListener.onPositionChanged(position);
		}
	}

	public void setOnBannerItemClickListener(OnBannerItemClickListener l) {
		this.onItemClickListener = l;
	}

	public void setOnPositionChangedListner(OnPositionChangedListener l) {
		this.onPositionChangedListener = l;
	}

	public interface OnPositionChangedListener {
		void onPositionChanged(int position);
	}

	public interface OnBannerItemClickListener {

		void onBannerItemClick(int position);
	}

	public class BannerPagerAdapter extends PagerAdapter {
		private List<View> views;

		public BannerPagerAdapter(List<View> views) {
			super();
			this.views = views;
		}

		@Override
		public int getCount() {
			// With zero or one view the count is the list size and the pager cannot loop;
			// otherwise Integer.MAX_VALUE pages make swiping effectively endless.
			return views.size() <= 1 ? views.size() : Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}

		/**
		 * One View object serves every page index with the same remainder mod views.size().
		 * Because destroyItem never detaches views, a view may still sit in the container from an
		 * earlier position. It is removed first because a View can have only one parent, and
		 * addView would otherwise throw. The view itself is the page key, compared by identity in
		 * isViewFromObject.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// 防止越界
			if (views.size() > 0) {
				View itemView = views.get(position % views.size());
				ViewParent vp = itemView.getParent();
				if (container.equals(vp)) {
					container.removeView(itemView);
				}
				container.addView(itemView);
				return itemView;
			}
			return null;
		}

		/**
		 * Leaves the view attached; instantiateItem detaches it when its position comes around
		 * again.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

		}
	}

	/**
	 * Ignores any duration ViewPager requests and always animates over scrollDuration
	 * milliseconds. Both startScroll overloads route through it, so the four-argument form also
	 * uses the fixed duration instead of Scroller's default.
	 */
	public class DurationScroller extends Scroller {
		/**
		 * Only the two-argument constructor leaves this at 1000; setSliderTransformDuration uses
		 * the three-argument constructor.
		 */
		private int scrollDuration = 1000;

		public DurationScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		public DurationScroller(Context context, Interpolator interpolator,
								int duration) {
			this(context, interpolator);
			scrollDuration = duration;
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy,
								int duration) {
			super.startScroll(startX, startY, dx, dy, scrollDuration);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy) {
			super.startScroll(startX, startY, dx, dy, scrollDuration);
		}
	}
}
