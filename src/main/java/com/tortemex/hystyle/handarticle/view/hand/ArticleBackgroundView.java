/*
 * Builds a vertical article page in which onDraw paints a back image, either stretched or tiled,
 * plus optional top and bottom images loaded from assets, behind a single ArticleComponentView
 * child that holds the stickers and text. The page's height, totalHeight, is one screen height
 * plus half a screen for each added page. That one value sets this view's layout params, the
 * child's height, the background rectangles and where the bottom image sits. Templates come in
 * through setHandArticleTemplete or loadBackground and go out through getTemplate. saveThumb,
 * savePreview and the draft path render the view into JPEG files, so page changes must happen
 * before those calls read totalHeight.
 */
package com.tortemex.hystyle.handarticle.view.hand;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tortemex.commons.utils.DisplayUtils;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.hystyle.handarticle.download.ThumbGenerateListener;
import com.tortemex.hystyle.handarticle.util.ArticleFileUtils;
import com.tortemex.hystyle.handarticle.model.article.HandArticleBackground;
import com.tortemex.hystyle.handarticle.model.article.HandArticleSticker;
import com.tortemex.hystyle.handarticle.model.article.HandArticleStickerText;
import com.tortemex.hystyle.handarticle.model.article.HandArticleTemplete;
import com.tortemex.hystyle.handarticle.model.article.SizeF;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ArticleBackgroundView extends LinearLayout {
	private Bitmap backBitmap;
	private Bitmap topBitmap;
	private Bitmap bottomBitmap;
	private int viewWidth;
	/**
	 * One screen's usable height; each added page is half of it and the thumbnail covers exactly
	 * this much.
	 */
	private int baseHeight;
	/**
	 * Image heights are scaled to viewWidth with the image's aspect ratio kept.
	 */
	private int bottomImageHeight;
	@SuppressWarnings("unused")
	private int topImageHeight;
	private int backImageHeight;
	/**
	 * Number of half-screen pages added below the first screen; only layoutPages clamps it, to 3.
	 */
	private int pageCount = 0;
	private HandArticleBackground background;
	/**
	 * Type 1 stretches the back image over totalHeight; any other value tiles it down the page.
	 */
	private int backType;
	private RectF backRect = new RectF();
	private RectF topRect = new RectF();
	private RectF bottomRect = new RectF();
	private ArticleComponentView componentView;
	/**
	 * Current full page height; every layout, rectangle and saved size is derived from it.
	 */
	private int totalHeight;
	private HandArticleTemplete template;
	private ThumbGenerateListener thumbGenerateListener;
	private Context context;
	private String draftThumbPath;
	/**
	 * These defaults are replaced in the constructor with a width-based size in the same 380:280
	 * ratio.
	 */
	private int previewWidth = 380;
	private int previewHeight = 280;

	public ArticleBackgroundView(Context context) {
		this(context, null);
	}

	public ArticleBackgroundView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ArticleBackgroundView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		setWillNotDraw(false);
		setOrientation(LinearLayout.VERTICAL);
		viewWidth = DisplayUtils.getScreenWidth(context);
		// Screen height minus the space taken by the surrounding bars
		baseHeight = DisplayUtils.getScreenHeight(context) - DisplayUtils.dipToPx(context, 50.6f);
		totalHeight = baseHeight;
		setLayoutParams(new LayoutParams(viewWidth, baseHeight));
		// The child is created after totalHeight is set, so it starts one screen tall.
		addComponentView();
		
		previewWidth = viewWidth;
		// Example: a 1080 px wide screen gives 1080 * 280 / 380 = 795 in integer division.
		previewHeight = viewWidth * 280 / 380;
	}

	/**
	 * Looks up the platform's internal status_bar_height dimension through reflection and returns
	 * 0 if any step throws.
	 */
	public int getStatusHeight() {
		int statusHeight = 0;
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			statusHeight = getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			Logger.error("get status bar height fail", e);
		}
		return statusHeight;
	}

	/**
	 * Passing true makes loadBackground take the page count stored in the template's background.
	 */
	public void setHandArticleTemplete(HandArticleTemplete template) {
		this.template = template;
		if (template.background != null) {
			loadBackground(template.background, true);
		}
	}

	/**
	 * isOrg true adopts background.pageCount, while false keeps the current pages, so changing the
	 * background does not shrink the page. Pages are laid out first, so the back and bottom
	 * rectangles below use the updated totalHeight.
	 */
	public void loadBackground(HandArticleBackground background, boolean isOrg) {
		// Records the class name in the background, presumably for when the template is stored.
		background.decorate_class = HandArticleBackground.class.getName();
		this.background = background;
		if (isOrg) {
			pageCount = background.pageCount;
		}
		
		if (pageCount > 0) {
			for (int i = 0; i < pageCount; i++) {
				layoutPages();
			}
		} else {
			if (isOrg) {
				resetLayout();
			}
		}
		
		String backImageFileName = background.getBackImageUrl();

		String topImageFileName = background.getTopImageUrl();
		String bottomImageFileName = background.getBottomImageUrl();
		backType = background.getType();

		// An empty name clears a layer. If the asset fails to load, the previous bitmap and
		// rectangle stay as they were.
		if (StringUtils.isEmpty(backImageFileName)) {
			backBitmap = null;
		} else {
			Bitmap temp = loadAssetBitmap(backImageFileName);
			if (temp != null) {
				backBitmap = temp;
				// The multiplication comes before the division to keep precision: a 720x1280 image
				// on a 1080 px screen gives 1080 * 1280 / 720 = 1920.
				backImageHeight = viewWidth * backBitmap.getHeight()
						/ backBitmap.getWidth();
				backRect.left = 0;
				backRect.top = 0;
				backRect.right = viewWidth;
				// Type 1 stretches the background over the whole view
				if (backType == 1) {
					backRect.bottom = totalHeight;
				} else {
					backRect.bottom = backImageHeight;
				}
			}
		}

		if (StringUtils.isEmpty(topImageFileName)) {
			topBitmap = null;
		} else {
			Bitmap temp = loadAssetBitmap(topImageFileName);
			if (temp != null) {
				topBitmap = temp;
				topImageHeight = viewWidth * topBitmap.getHeight()
						/ topBitmap.getWidth();
				topRect.left = 0;
				topRect.top = 0;
				topRect.right = viewWidth;
				topRect.bottom = topImageHeight;
			}
		}

		if (StringUtils.isEmpty(bottomImageFileName)) {
			bottomBitmap = null;
		} else {
			Bitmap temp = loadAssetBitmap(bottomImageFileName);
			if (temp != null) {
				bottomBitmap = temp;
				bottomImageHeight = viewWidth * bottomBitmap.getHeight()
						/ bottomBitmap.getWidth();
				bottomRect.left = 0;
				// The bottom image is anchored to the page's end, so every height change must move
				// this rectangle again.
				bottomRect.top = totalHeight - bottomImageHeight;
				bottomRect.right = viewWidth;
				bottomRect.bottom = totalHeight;
			}
		}
		invalidate();
	}

	private void resetLayout() {
		totalHeight = baseHeight;
		setLayoutParams(new LayoutParams(viewWidth, totalHeight));
		syncComponentHeight();
	}

	/**
	 * Recomputes the height from pageCount rather than adding to it. Example: baseHeight 1800 and
	 * pageCount 2 give 1800 + 3600 / 2 = 3600.
	 */
	public void layoutPages() {
		// At most three extra pages, each half the base height
		if (pageCount > 3) {
			pageCount = 3;
		}
		totalHeight = baseHeight + pageCount * baseHeight / 2;
		backRect.bottom = totalHeight;
		if (bottomBitmap != null) {
			bottomRect.top = totalHeight - bottomImageHeight;
			bottomRect.bottom = totalHeight;
		}
		setLayoutParams(new LayoutParams(viewWidth, totalHeight));
		syncComponentHeight();
		invalidate();
	}

	/**
	 * Grows the page by half a screen and keeps the bottom image, the back rectangle and the
	 * child's height aligned to the new end.
	 */
	public void addPage() {
		pageCount++;
		totalHeight += baseHeight / 2;
		backRect.bottom = totalHeight;
		if (bottomBitmap != null) {
			bottomRect.top = totalHeight - bottomImageHeight;
			bottomRect.bottom = totalHeight;
		}
		setLayoutParams(new LayoutParams(viewWidth, totalHeight));
		syncComponentHeight();
		invalidate();
	}

	/**
	 * Mirrors addPage, shrinking the page by half a screen.
	 */
	public void removePage() {
		pageCount--;
		totalHeight -= baseHeight / 2;
		backRect.bottom = totalHeight;
		if (bottomBitmap != null) {
			bottomRect.top = totalHeight - bottomImageHeight;
			bottomRect.bottom = totalHeight;
		}
		setLayoutParams(new LayoutParams(viewWidth, totalHeight));
		syncComponentHeight();
		invalidate();
	}

	public int getPageCount() {
		return pageCount;
	}

	/**
	 * Returns null when the asset cannot be opened or decoded. Callers treat null as keeping their
	 * current bitmap.
	 */
	private Bitmap loadAssetBitmap(String fileName) {
		Bitmap bitmap = null;
		InputStream in = null;
		try {
			AssetManager am = getResources().getAssets();
			in = am.open(fileName);
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {
		}
		return bitmap;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Layers are painted back, top, then bottom. The component child is drawn after onDraw, so
		// stickers appear above all three.
		if (backBitmap != null) {
			if (backType == 1) {
				canvas.drawBitmap(backBitmap, null, backRect, null);
			} else {
				// Tile the background vertically
				for (int i = 0; i < pageCount + 2; i++) {
					backRect.top = backImageHeight * i;
					backRect.bottom = backImageHeight * (i + 1);
					canvas.drawBitmap(backBitmap, null, backRect, null);
				}
			}
		}
		if (topBitmap != null) {
			canvas.drawBitmap(topBitmap, null, topRect, null);
		}
		if (bottomBitmap != null) {
			canvas.drawBitmap(bottomBitmap, null, bottomRect, null);
		}
	}

	private void addComponentView() {
		componentView = new ArticleComponentView(context);
		LayoutParams params = new LayoutParams(viewWidth, totalHeight);
		addView(componentView, params);
	}
	
	/**
	 * Keeps the child as tall as the page so stickers can be placed in added pages.
	 */
	private void syncComponentHeight() {
		ViewGroup.LayoutParams params = componentView.getLayoutParams();
		params.height = totalHeight;
		componentView.setLayoutParams(params);
	}
	
	public int getPageHeight() {
		return baseHeight / 2;
	}
	
	public int getPageTotalHeight() {
		return totalHeight;
	}
	
	public int getAddPageHeight() {
		return pageCount * baseHeight / 2;
	}

	/**
	 * totalHeight is passed so the component knows the current page height when it places the
	 * sticker.
	 */
	public void addSticker(HandArticleSticker sticker, boolean isOrg) {
		if (componentView != null) {
			componentView.addSticker(sticker, totalHeight, isOrg);
		}
	}
	
	public void addStickerText(HandArticleStickerText stickerText, boolean isOrg) {
		if (componentView != null) {
			componentView.addStickerText(stickerText, totalHeight, isOrg);
		}
	}
	
	public void updateStickerText(int barNum, HandArticleStickerText stickerText) {
		if (componentView != null) {
			componentView.updateStickerText(barNum, stickerText);
		}
	}
	
	/**
	 * Reports no content only when the default back image is in use and the component view has no
	 * children. Any other background counts as content.
	 */
	public boolean hasContent() {
		boolean hasContent = true;
		if (background != null && "background/default/back.png".equals(background.backImageUrl)) {
			if (componentView != null && componentView.getChildCount() == 0) {
				hasContent = false;
			}
		}
		return hasContent;
	}
	
	/*
	 * Whether every component ends above the last added page.
	 */
	public boolean isFilledToBottom() {
		// Without added pages this is always false. With pages but no components, count 0 equals
		// size 0, so it is true.
		boolean isFilledToBottom = false;
		if (pageCount > 0 && componentView != null) {
			ArrayList<int[]> topAndBottom = componentView.getTopAndBottomY();
			if (topAndBottom != null && topAndBottom.size() >= 0) {
				// Top of the last added page. Example: baseHeight 1800 and pageCount 2 give 1800 +
				// 900 = 2700.
				int bottomY = baseHeight + (pageCount - 1) * baseHeight / 2;
				int count = 0;
				for (int i = 0; i < topAndBottom.size(); i++) {
					int[] y = topAndBottom.get(i);
					// Stops at the first component whose bottom y reaches bottomY, so true
					// requires every entry to be above it.
					if (y[1] < bottomY) {
						count++;
					} else {
						break;
					}
				}
				if (count == topAndBottom.size()) {
					isFilledToBottom = true;
				}
			}
		}
		
		return isFilledToBottom;
	}
	
	public String getDraftThumbPath() {
		return draftThumbPath;
	}
	
	/**
	 * flag 0 also writes a draft thumbnail named by the current time. The method stores the full
	 * size as orgSize, one screen as thumbSize, and the background and decorates. A background
	 * must already be loaded, because its pageCount is written.
	 */
	public HandArticleTemplete getTemplate(final int flag) {
		if (componentView != null) {
			if (template == null) {
				template = new HandArticleTemplete();
			}
			if (flag == 0) {
				String fileName = getDraftThumbName();
				draftThumbPath = ArticleFileUtils.getFilePath(context, "draft", fileName);
				// The path is recorded in the template before the file is written.
				template.thumbPic = draftThumbPath;
				saveDraftThumb(fileName);
			}
			SizeF org = template.orgSize;
			if (org == null) {
				org = new SizeF();
				org.mWidth = viewWidth;
				org.mHeight = totalHeight;
			} else {
				org.mWidth = viewWidth;
				org.mHeight = totalHeight;
			}
			template.orgSize = org;
			SizeF thumb = template.thumbSize;
			if (thumb == null) {
				thumb = new SizeF();
				thumb.mWidth = viewWidth;
				thumb.mHeight = baseHeight;
			} else {
				thumb.mWidth = viewWidth;
				thumb.mHeight = baseHeight;
			}
			template.thumbSize = thumb;
			// Saving the page count lets a later loadBackground with isOrg true restore the same
			// height.
			background.pageCount = pageCount;
			template.background = background;
			template.decorates = componentView.getDecorates();
		}

		return template;
	}
	
	/**
	 * Switches to the default tiled back image, drops the top and bottom layers and added pages,
	 * and shrinks the view and child back to one screen.
	 */
	private void resetToDefaultBackground() {
		background.topImageUrl = "";
		background.bottomImageUrl = "";
		background.type = 2;
		background.backImageUrl = "background/default/back.png";
		Bitmap temp = loadAssetBitmap("background/default/back.png");
		if (temp != null) {
			backBitmap = temp;
			backImageHeight = viewWidth * backBitmap.getHeight()
					/ backBitmap.getWidth();
			backRect.left = 0;
			backRect.top = 0;
			backType = 2;
			backRect.right = viewWidth;
			backRect.bottom = backImageHeight;
		}
		topBitmap = null;
		bottomBitmap = null;
		pageCount = 0;
		totalHeight = baseHeight;
		
		setLayoutParams(new LayoutParams(viewWidth, totalHeight));
		syncComponentHeight();
		invalidate();
	}

	public void clearContent() {
		resetToDefaultBackground();
		if (componentView != null) {
			componentView.clearStickers();
		}
	}
	
	public void confirmComponent() {
		if (componentView != null) {
			componentView.resetAllStickerEdit();
		}
	}
	
	public boolean isComponentReady() {
		boolean ready = false;
		if (componentView != null) {
			ready = componentView.isAllNotEditing();
		}
		return ready;
	}
	
	public int[] getWidthAndHeight() {
		return new int[] {viewWidth, totalHeight};
	}

	public void undoComponent() {
		if (componentView != null) {
			componentView.addWatermark();
		}
	}
	
	public void redoComponent() {
		if (componentView != null) {
			componentView.removeWatermark();
		}
	}
	
	/**
	 * The timestamp is precise only to the second, so two drafts in the same second get the same
	 * name.
	 */
	private String getDraftThumbName() {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd-HHmmss",
				Locale.CHINA);
		Date now = new Date();
		return format.format(now);
	}
	
	/**
	 * Renders at preview size without scaling, so the file shows only the top previewHeight pixels
	 * of the page. At 1080 px wide, that is the top 795 px.
	 */
	private void saveDraftThumb(String fileName) {
		FileOutputStream out = null;
		Bitmap bitmap = null;
		File toFile = ArticleFileUtils.createFile(context, "draft", fileName);
		if (toFile != null) {
			try {
				bitmap = renderBitmap(previewWidth, previewHeight);
				out = new FileOutputStream(toFile);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} catch (FileNotFoundException e) {
			} finally {
				if (bitmap != null) {
					bitmap.recycle();
				}
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
					}
				}
			}
		}
	}
	
	/**
	 * Captures only the first screen, viewWidth by baseHeight. The listener gets true after
	 * compressing and false only on FileNotFoundException. If the file cannot be created, it is
	 * not called.
	 */
	public void saveThumb(String fileName) {
		FileOutputStream out = null;
		Bitmap bitmap = null;
		File toFile = ArticleFileUtils.createFile(getContext(), "thumb", fileName);
		if (toFile != null) {
			try {
				bitmap = renderBitmap(viewWidth, baseHeight);
				out = new FileOutputStream(toFile);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				if (thumbGenerateListener != null) {
					thumbGenerateListener.onThumbGenerated(true);
				}
			} catch (FileNotFoundException e) {
				if (thumbGenerateListener != null) {
					thumbGenerateListener.onThumbGenerated(false);
				}
			} finally {
				if (bitmap != null) {
					bitmap.recycle();
				}
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
					}
				}
			}
		}
	}
	
	/**
	 * Captures the whole page, including added pages, and reports to the listener the same way as
	 * saveThumb.
	 */
	public void savePreview(String fileName) {
		FileOutputStream out = null;
		Bitmap bitmap = null;
		File toFile = ArticleFileUtils.createFile(getContext(), "preview", fileName);
		if (toFile != null) {
			try {
				bitmap = renderBitmap(viewWidth, totalHeight);
				out = new FileOutputStream(toFile);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				Logger.debug("ArticleBackgroundView","====onThumbGenerate==getPreviewBitmap=");
				if (thumbGenerateListener != null) {
					Logger.debug("ArticleBackgroundView","====onThumbGenerate==mOnThumbGenerateListener==!=null=");
					thumbGenerateListener.onThumbGenerated(true);
				}
				else {
					Logger.debug("ArticleBackgroundView","====onThumbGenerate==mOnThumbGenerateListener==null=");
				}
			} catch (FileNotFoundException e) {
				if (thumbGenerateListener != null) {
					thumbGenerateListener.onThumbGenerated(false);
				}
			} finally {
				if (bitmap != null) {
					bitmap.recycle();
				}
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
					}
				}
			}
		}
	}
	
	/**
	 * Uses View.draw, so both the background layers and the child's stickers appear in the bitmap.
	 * ARGB_8888 uses 4 bytes per pixel, so 1080x3600 needs 15,552,000 bytes, and callers recycle
	 * it after compressing.
	 */
	private Bitmap renderBitmap(int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		draw(canvas);
		return bitmap;
	}

	public void setOnThumbGenerateListener(ThumbGenerateListener listener) {
		this.thumbGenerateListener = listener;
	}
}
