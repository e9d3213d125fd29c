/*
 * Runs an editor for a multi-page layout of backgrounds, stickers, text and pictures, which the
 * user can publish or keep as a local draft. onCreate works out the usable page height, registers
 * the first page, builds the bottom menu, reads template and sticker JSON from assets and starts
 * fetching a font list. When the start intent has extras, it imports a stored draft half a second
 * later. Clicks open dialogs or child screens, and onActivityResult places each returned item on
 * the page and at the point chosen from the current scroll position. Publishing renders images on
 * a worker thread, and a main-thread handler restores the editor if publishing fails or is
 * cancelled.
 */
package com.tortemex.hystyle.handarticle.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tortemex.commons.utils.AssetReader;
import com.tortemex.commons.utils.DisplayUtils;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.commons.utils.ToastUtils;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity;
import com.tortemex.hystyle.core.di.ApiClient;
import com.tortemex.hystyle.handarticle.api.FontService;
import com.tortemex.hystyle.handarticle.adapter.HandMenuAdapter;
import com.tortemex.hystyle.handarticle.dialog.BackgroundMenuDialog;
import com.tortemex.hystyle.handarticle.dialog.ExitActionListener;
import com.tortemex.hystyle.handarticle.dialog.ExitConfirmDialog;
import com.tortemex.hystyle.handarticle.dialog.FourIntCallback;
import com.tortemex.hystyle.handarticle.dialog.IndexSelectListener;
import com.tortemex.hystyle.handarticle.dialog.PageMenuDialog;
import com.tortemex.hystyle.handarticle.dialog.PictureMenuDialog;
import com.tortemex.hystyle.handarticle.dialog.StickerMenuDialog;
import com.tortemex.hystyle.handarticle.dialog.TipsDialogFragment;
import com.tortemex.hystyle.handarticle.download.ThumbCounter;
import com.tortemex.hystyle.handarticle.download.ThumbGenerateListener;
import com.tortemex.hystyle.handarticle.util.ArticleFileUtils;
import com.tortemex.hystyle.handarticle.model.HandMenu;
import com.tortemex.hystyle.handarticle.model.HandSticker;
import com.tortemex.hystyle.handarticle.model.HandTemplete;
import com.tortemex.hystyle.handarticle.model.article.HandArticleBackground;
import com.tortemex.hystyle.handarticle.model.article.HandArticleContainer;
import com.tortemex.hystyle.handarticle.model.article.HandArticleDecorate;
import com.tortemex.hystyle.handarticle.model.article.HandArticleSticker;
import com.tortemex.hystyle.handarticle.model.article.HandArticleStickerText;
import com.tortemex.hystyle.handarticle.model.article.HandArticleTemplete;
import com.tortemex.hystyle.handarticle.model.article.LayoutModel;
import com.tortemex.hystyle.handarticle.model.article.ResType;
import com.tortemex.hystyle.handarticle.model.article.StickerType;
import com.tortemex.hystyle.handarticle.model.fontlist.FontList;
import com.tortemex.hystyle.handarticle.model.fontlist.FontObject;
import com.tortemex.hystyle.handarticle.view.hand.ArticleBackgroundView;
import com.tortemex.hystyle.handarticle.view.hand.HandArticleItemContainer;
import com.tortemex.hystyle.handarticle.view.hand.HandArticlePageContainer;
import com.tortemex.hystyle.handarticle.view.hand.HandArticleScrollView;
import com.tortemex.hystyle.home.model.Pictures;
import com.tortemex.hystyle.publish.model.Draft;
import com.tortemex.photopicker.utils.StoragePaths;
import com.smart.gallery.viewpager.activity.GalleryViewPagerActivity;

import rx.Observer;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.litepal.crud.DataSupport;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class HandArticleActivity extends BaseStyleActivity implements HandMenuAdapter.OnMenuClickListener {

	@Bind(R.id.handArticleScrollView)
	HandArticleScrollView mHandArticleScrollView;//滚动视图
	@Bind(R.id.handArticlePageContainer)
	HandArticlePageContainer mHandArticlePageContainer;//Container
	@Bind(R.id.haic_hand_article_page1)
	HandArticleItemContainer mHandArticlePage1; //页面

	@Bind(R.id.recyclerView_hand_article)
	RecyclerView mRecyclerViewHandArticle;//下面菜单收缩显示列表
	
	@Bind(R.id.ll_hand_article_expanded_container)
	LinearLayout mLinearExpandedContainer;//下面菜单收缩显示列表容器
	@Bind(R.id.iv_hand_article_expand)
	ImageView mImageExpand;
	
	@Bind(R.id.view_hand_article_text_cover)
	View mViewTextCover;//跳转到文本输入页面的时候，做动画
	
	@Bind(R.id.linear_loading_gif)
	LinearLayout mLinearLoadingGif;//进度条gif容器
	@Bind(R.id.text_loading_gif)
	TextView mTextLoadingGif;//进度条文本
	@Bind(R.id.gif_imageview)
	GifImageView mGifImageView;//进度条gif
	
	/**
	 * Stays null if the GIF resource fails to load. showLoading and hideLoading use it without a
	 * check, so initLoadingGif must run before either of them.
	 */
	private GifDrawable loadingGif;
	
	
	/**
	 * Set in onCreate to the screen height minus 50.6dp. getCurrentPageIndex and getCursorPosition
	 * compare scroll offsets against this value to decide which page the user is working on.
	 */
	private int pageAvailableHeight;//手账页面可用的高度
	
	private FontService fontService;
	private Subscription fontSubscription;
	
	/**
	 * These request codes are matched in onActivityResult together with 100 for the template
	 * gallery and publishRequestCode 3, so all of them must stay distinct.
	 */
	private final int requestPhotoFrame = 10;
	private final int requestPhotoCrop = 11;
	private final int requestStickerText = 1000;
	
	
	/**
	 * Pages in display order. Entry i must match child i of mHandArticlePageContainer and page i
	 * registered with mHandArticleScrollView, so every add or remove updates all three at the same
	 * index.
	 */
	private ArrayList<HandArticleItemContainer> pageContainers = new ArrayList<HandArticleItemContainer>();
	/**
	 * Kept between 1 and 9. The menu refuses to add a page at 9 and to remove one at 1, and a
	 * draft import sets it to the number of pages it builds.
	 */
	private int pageCount = 1;
	
	/**
	 * Becomes true when the screen starts with any extras. draftId then names the Draft row that
	 * saving updates and discarding deletes, and draftCover is passed on to publishing.
	 */
	private boolean fromDraft = false;
	private long draftId;
	private String draftCover = "";
		
	/**
	 * True while the loading overlay is shown. onBackPressed ignores back presses during that
	 * time.
	 */
	private boolean loading = false;
	
	/**
	 * Replaced only by a non-empty list from the font service. It is handed to the text input
	 * screen.
	 */
	private ArrayList<FontList> fontList = new ArrayList<FontList>();//fonts
	
	//初始化手账加载动画
	private void initLoadingGif() {
		// Loads the GIF and stops it immediately, so the overlay stays still until showLoading
		// starts it. An IOException leaves loadingGif null.
		mTextLoadingGif.setText("努力生成手账中···");
		try {
			loadingGif = new GifDrawable(getResources(), R.drawable.loading_more);
			mGifImageView.setImageDrawable(loadingGif);
			loadingGif.stop();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sets loading before showing anything, so back presses are ignored until hideLoading runs.
	 * The view null check only covers the overlay views.
	 */
	private void showLoading(String text) {
		loading = true;
		if (mLinearLoadingGif != null) {
			mTextLoadingGif.setText(text);
			mLinearLoadingGif.setVisibility(View.VISIBLE);
		}
		loadingGif.start();
	}
	
	/**
	 * Clears loading so back presses work again, hides the overlay if it is still bound, and stops
	 * the GIF.
	 */
	private void hideLoading() {
		loading = false;
		if (mLinearLoadingGif != null) {
			mLinearLoadingGif.setVisibility(View.GONE);
		}
		loadingGif.stop();
	}
	
	
	/**
	 * One handler for all nine click ids listed in the annotation. The page buttons act on the
	 * page chosen by getCurrentPageIndex at the moment of the click.
	 */
	@OnClick({R.id.iv_hand_article_back,R.id.iv_hand_article_next, R.id.iv_hand_article_expand, R.id.ll_hand_article_expanded_container, 
		R.id.iv_hand_article_add_paper,R.id.iv_hand_article_remove_pager,R.id.iv_hand_article_clear_paper,
		R.id.btn_out_data,R.id.btn_current_page})
	public void click(View v){
		switch (v.getId()) {
		case R.id.iv_hand_article_back:
		{
			// Back while the bottom menu is expanded only collapses the menu and shows the expand
			// button again, so leaving the screen takes another press.
			if(!isExpandedHidden()){
				hideView(mLinearExpandedContainer);
				showView(mImageExpand);
				return;
			}
			//是否有手账内容
			boolean hasContent = hasContent();
			// With content, action 0 of the exit dialog saves and exits. Action 1 leaves without
			// saving: a draft's stored content is kept as it was, and a new article is simply
			// finished through discardAndExit.
			if(hasContent){
				//保存弹框
				ExitConfirmDialog exitDialog = new ExitConfirmDialog();
				
				Bundle dialogOptions = new Bundle();
				dialogOptions.putBoolean("fromDraft", fromDraft);
				exitDialog.setArguments(dialogOptions);
				
				exitDialog.show(getSupportFragmentManager(), "exitDialog");
				exitDialog.setListener(new ExitActionListener() {//回调
					
					@Override
					public void onAction(int type) {
						switch (type) {
						case 0:
							saveAndExit();
							break;
						case 1:
							
							if (fromDraft) {
								finish();
							} else {
								discardAndExit();
							}
							
							break;
							
						default:
							break;
						}
					}
				});
			} else {
				// No content but opened from a draft: the negative button finishes and keeps the
				// stored draft, while the positive button deletes it through discardAndExit.
				if (fromDraft) {//从草稿箱"继续"进来
					new AlertDialog.Builder(this).setMessage("此草稿箱内容被清空啦，是否退出后删除草稿？")
													.setNegativeButton("取消", new DialogInterface.OnClickListener() {
														
														@Override
														public void onClick(DialogInterface dialog, int which) {
															HandArticleActivity.this.finish();
														}
													})
													.setPositiveButton("确定", new DialogInterface.OnClickListener() {
														
														@Override
														public void onClick(DialogInterface dialog, int which) {
															discardAndExit();
														}
													})
													.create()
													.show();
				} else {
					this.finish();
				}
			}
		}
			break;
			
		case R.id.iv_hand_article_next:
		{
			// Next does nothing when no page has a background. Every page's components are
			// confirmed and then undone before rendering, and handler messages 2 and 3 later call
			// redoComponent to restore them.
			if(hasContent()){
				showLoading("努力生成手账中···");
				//加入需要发布的页面收缩框和预览图
				for(int i = 0; i < pageContainers.size(); i++) {
					pageContainers.get(i).getBackgroundView().confirmComponent();
					//收缩已经显示的框框
					pageContainers.get(i).getBackgroundView().undoComponent();
				}
				new PublishThread().start();//生成缩略图线程
			}
		}
			break;
			
		case R.id.iv_hand_article_expand:
			hideView(mImageExpand);
			showView(mLinearExpandedContainer);
			break;
			
		case R.id.ll_hand_article_expanded_container:
			hideView(mLinearExpandedContainer);
			showView(mImageExpand);
			break;
			
		case R.id.iv_hand_article_add_paper:
		{//添加一页
			// A page takes at most 3 added sheets, so a fourth request only shows a toast. The
			// scroll by one sheet is posted, so it runs after this click has been handled and
			// addPage has taken effect.
			int pageIndex = getCurrentPageIndex();
			final ArticleBackgroundView backgroundView = pageContainers.get(pageIndex).getBackgroundView();
			int currentCount = backgroundView.getPageCount();
			if (currentCount >= 3) {
				ToastUtils.show(HandArticleActivity.this, "不能再加纸了~");
				return;
			}
			backgroundView.addPage();
			
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					mHandArticleScrollView.smoothScrollBy(0, backgroundView.getPageHeight());
				}
			});
		}
			break;
			
		case R.id.iv_hand_article_remove_pager:
		{//减少一页
			int pageIndex = getCurrentPageIndex();
			final ArticleBackgroundView backgroundView = pageContainers.get(pageIndex).getBackgroundView();
			int currentCount = backgroundView.getPageCount();
			// A sheet is removed only when at least one has been added and the page reports
			// isFilledToBottom. In every other case the same toast appears.
			if (currentCount > 0) {//当前添加页数
				if (backgroundView.isFilledToBottom()) {
					backgroundView.removePage();
					mHandArticleScrollView.scrollUpOnePage();
				} else {
					ToastUtils.show(HandArticleActivity.this, "不能再减纸了~");
				}
			} else {
				ToastUtils.show(HandArticleActivity.this, "不能再减纸了~");
			}
		}
			break;
			
		case R.id.iv_hand_article_clear_paper:
		{//清理当前页的内容
			final int pageIndex = getCurrentPageIndex();
			// Clearing is offered only once the page has a background. pageIndex is final and
			// captured, so the dialog clears the page chosen when the button was pressed, even if
			// the user scrolls before confirming.
			if (pageContainers.get(pageIndex).isBackgroundReady()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("是否清空当前页所有内容？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							pageContainers.get(pageIndex).getBackgroundView().clearContent();
						}
					})
					.setNegativeButton("取消", null);
				builder.create().show();
			}
		}
			break;
		case R.id.btn_out_data:
			{
				// Asks for a file name and writes the JSON for all pages under getTempleteDir. The
				// name is used exactly as typed, so it must include its extension, for example
				// temp.json.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				final EditText input = new EditText(this);
				input.setLayoutParams(new ViewGroup.LayoutParams(100, 30));
				input.setHint("请输入导出的文件名(eg:temp.json)");
				builder.setView(input)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String tempName = input.getText().toString().trim();//temp.json
						int pageIndex = mHandArticleScrollView.getCurrentPage();
						String content = mHandArticlePageContainer.getTemplatesJson();//总页
						saveToFile(tempName, content);
					}
				})
				.setNegativeButton("取消", null);
				builder.create().show();
			}
			break;
		case R.id.btn_current_page:
			{
				// Runs the cursor calculation, which logs the page height, the scroll offset and
				// the next page's height.
				getCursorPosition();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 当前操作页的索引
	 * @return
	 */
	private int getCurrentPageIndex(){
		// pageHeight is the height the scroll view reports from page 0 up to the page after the
		// current one. residualPage1 is how much of the current page still lies below the scroll
		// offset, and residualPage2 is what remains of the usable height for the next page.
		// nextPageIndex stays on the current page when it is the last one, so the result never
		// goes past pageCount-1.
		int currentPageIndex = mHandArticleScrollView.getCurrentPage();//页码数（0，1，2）
		int pageHeight = mHandArticleScrollView.getHeightBetweenPages(0, currentPageIndex + 1);
		int currentScroll = mHandArticleScrollView.getCurrentScroll();
		
		int nextPageIndex;
		if (currentPageIndex < pageCount - 1) {
			nextPageIndex = currentPageIndex + 1;
		} else {
			nextPageIndex = currentPageIndex;
		}
		int nextPageHeight = mHandArticleScrollView.getPageHeight(nextPageIndex);
		Logger.d("HandArticleActivity","btn_current_page==pageHeight="+pageHeight);
		Logger.d("HandArticleActivity","btn_current_page==currentScroll="+currentScroll);
		Logger.d("HandArticleActivity","btn_current_page==nextPageHeight="+nextPageHeight);
		// The next page is chosen only when it shows more than the current page. Example with
		// pageAvailableHeight 1800 and pageHeight 2000: at scroll 1500, residualPage1 is 500 and
		// residualPage2 is 1300, so the next page wins. At scroll 1000 they are 1000 and 800, so
		// the current page is kept.
		int residualPage1 = pageHeight - currentScroll;
		int residualPage2 = pageAvailableHeight - residualPage1;
		int desPageIndex;
		if (residualPage2 > 0) {
			if (residualPage1 < residualPage2) {
				desPageIndex = nextPageIndex;
			} else {
				desPageIndex = currentPageIndex;
			}
		} else {
			desPageIndex = currentPageIndex;
		}
		return desPageIndex;
	}
	
	/**
	 * 当前操作页的坐标
	 * @return 页码索引，中心点x比例，中心点y比例
	 */
	private float[] getCursorPosition(){
		// Returns {page index, x, y}, where x and y are fractions of that page's size and x is
		// always 0.5. It uses the same residual values and tests as getCurrentPageIndex, so both
		// methods pick the same page for the same scroll state.
		float[] xy = new float[3];
		int currentPageIndex = mHandArticleScrollView.getCurrentPage();//页码数（0，1，2）
		int pageHeight = mHandArticleScrollView.getHeightBetweenPages(0, currentPageIndex + 1);
		int currentScroll = mHandArticleScrollView.getCurrentScroll();
		
		int nextPageIndex;
		if (currentPageIndex < pageCount - 1) {
			nextPageIndex = currentPageIndex + 1;
		} else {
			nextPageIndex = currentPageIndex;
		}
		int nextPageHeight = mHandArticleScrollView.getPageHeight(nextPageIndex);
		Logger.d("HandArticleActivity","btn_current_page==pageHeight="+pageHeight);
		Logger.d("HandArticleActivity","btn_current_page==currentScroll="+currentScroll);
		Logger.d("HandArticleActivity","btn_current_page==nextPageHeight="+nextPageHeight);
		
		int residualPage1 = pageHeight - currentScroll;
		int residualPage2 = pageAvailableHeight - residualPage1;
		
		float centerPositionX;
		float centerPositionY;
		// The current page fills the usable height. pageHeight is reset to the top of the current
		// page (0 for page 0), and the cursor goes to the middle of the screen. Example: page top
		// 2000, scroll 2300, usable height 1800 gives 2300-2000+900 = 1200, and on a page 2400
		// high y is 0.5.
		if (residualPage2 <= 0) {//当前页占满可操作高度，坐标设置在屏幕中间
			if (currentPageIndex == 0) {
				pageHeight = 0;
			} else {
				pageHeight = mHandArticleScrollView.getHeightBetweenPages(0, currentPageIndex);
			}
			int cursortTop = currentScroll - pageHeight + pageAvailableHeight / 2;
			int desDiv = mHandArticleScrollView.getPageHeight(currentPageIndex);
			centerPositionX = 0.5f;
			centerPositionY = cursortTop / (1.0f * desDiv);
			xy[0] = currentPageIndex;
			xy[1] = centerPositionX;
			xy[2] = centerPositionY;
		} else if (residualPage1 >= residualPage2) {//当前页剩余部分较多，坐标设置在当前页剩余部分中间
			if (currentPageIndex == 0) {
				pageHeight = 0;
			} else {
				pageHeight = mHandArticleScrollView.getHeightBetweenPages(0, currentPageIndex);
			}
			int cursortTop = currentScroll - pageHeight + residualPage1 / 2;
			int desDiv = mHandArticleScrollView.getPageHeight(currentPageIndex);
			centerPositionX = 0.5f;
			centerPositionY = cursortTop / (desDiv * 1.0f);
			xy[0] = currentPageIndex;
			xy[1] = centerPositionX;
			xy[2] = centerPositionY;
		} else {//下一页露出部分较多，坐标设置在下一页露出部分中间
			int endDiv = mHandArticleScrollView.getPageHeight(nextPageIndex);
			int newCurrentScroll = residualPage2 / 2;
			centerPositionX = 0.5f;
			centerPositionY = newCurrentScroll / (endDiv * 1.0f);
			xy[0] = nextPageIndex;
			xy[1] = centerPositionX;
			xy[2] = centerPositionY;
		}
		return xy;
	}
	
	/**
	 * 写入文件
	 * @param tempName temp.json
	 * @param content
	 */
	private void saveToFile(String tempName, String content) {
		// FileWriter replaces any existing file with the same name. Errors are swallowed, so the
		// toast showing the path appears only after a successful write and flush.
		String path = getTempleteDir() + File.separator + tempName;
		new File(path);
		FileWriter fw = null;
		try {
			fw = new FileWriter(path);
			fw.write(content);
			fw.flush();
			ToastUtils.show(HandArticleActivity.this, "path="+path);
		} catch (Exception e) {
		} finally {
			if (fw != null) {
				try {
					fw.close();
				} catch (IOException e) {
				}
			}
		}
	}
	
	/**
	 * Returns the ShiZhuang/templete path under external storage, creating any missing directories
	 * first.
	 */
	public static String getTempleteDir() {
		String dirString = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + "ShiZhuang" + File.separator + "templete";
        File dir = new File(dirString);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dirString;
	}
	//带动画显示
	private void showView(final View v){
		// The view cannot be clicked until the slide-in ends. clearAnimation stops any running
		// hide first, and the view becomes visible at once while the animation plays.
		v.setClickable(false);
		v.clearAnimation();
		Animation showAnimation = AnimationUtils.loadAnimation(HandArticleActivity.this, R.anim.hand_article_left_in);
		v.setAnimation(showAnimation);
		v.setVisibility(View.VISIBLE);
		showAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				v.setClickable(true);
			}
		});
	}
	//带动画隐藏
	private void hideView(final View v){
		// Same guard as showView. The view is set GONE immediately, with the slide-out animation
		// attached to it.
		v.setClickable(false);
		v.clearAnimation();
		Animation hideAnimation = AnimationUtils.loadAnimation(HandArticleActivity.this, R.anim.hand_article_left_out);
		v.setAnimation(hideAnimation);
		v.setVisibility(View.GONE);
		hideAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				v.setClickable(true);
			}
		});
	}
	
	//下面是否收起
	private boolean isExpandedHidden(){
		// Any visibility other than VISIBLE, including INVISIBLE, counts as collapsed.
		return mLinearExpandedContainer.getVisibility() != View.VISIBLE;
	}
	
	@Override
	public void rightPublish(View v) {
		super.rightPublish(v);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		//全屏
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		
		setHomeAsUpEnabled(true);
		
		initLoadingGif();
		
		//获取页面可用的高度
		int innerScreenHeigt = DisplayUtils.getScreenHeight(HandArticleActivity.this);
		// Example: at density 3, 50.6dp is about 152 px, so a 1920 px high screen leaves about
		// 1768 px for the page.
		int actionHeight = DisplayUtils.dip2px(HandArticleActivity.this, 50.6f);
		pageAvailableHeight = innerScreenHeigt - actionHeight;
		// Any extras at all mark a draft entry, and draftId falls back to 0 when the key is
		// missing. The import is delayed 500 ms, so by the time it runs page 1 has already been
		// registered below.
		Bundle args = getIntent().getExtras();
		//草稿箱入口
		if (args != null) {
			fromDraft = true;
			draftId = args.getLong("draftId");
			showLoading("努力导入手账中···");
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					boolean isDraft = true;
					importDraft(isDraft, draftId);
				}
			}, 500);
		} else {
			fromDraft = false;
		}
		
		// Page 1 comes from the layout. It must be the first entry in pageContainers and the first
		// page of the scroll view before any import or menu action, because both index pages from
		// 0.
		pageContainers.add(mHandArticlePage1);
		mHandArticleScrollView.addPageView(mHandArticlePage1.getBackgroundView());
		
		initMenu();
		
		loadTemplateData();
		
		// Recorded once and copied onto every sticker and text item created on this screen.
		deviceWidth = DisplayUtils.getScreenWidth(this);
		deviceHeight = DisplayUtils.getScreenHeight(this);
		deviceDpi = DisplayUtils.getDisplayMetrics(this).densityDpi;
		Logger.log("onCreate====deviceWidth==" + deviceWidth);
		Logger.log("onCreate====deviceHeight==" + deviceHeight);
		Logger.log("onCreate====deviceDPI==" + deviceDpi);
		
		initFonts();
	}
	
	/**
	 * Requests the font list on an io thread and delivers the result on the main thread. Errors
	 * are ignored, which leaves fontList unchanged. The subscription is kept so onDestroy can
	 * cancel it.
	 */
	private void initFonts() {
		fontService = ApiClient.createService(FontService.class);
		fontSubscription = 
				fontService.getFontList()
					.observeOn(AndroidSchedulers.mainThread())
					.subscribeOn(Schedulers.io())
					.unsubscribeOn(Schedulers.io())
					.flatMap(new Func1<FontObject, Observable<ArrayList<FontList>>>() {
						@Override
						public Observable<ArrayList<FontList>> call(FontObject object) {
							return Observable.just(object.getFontList());
						}
					}).subscribe(new Observer<ArrayList<FontList>>() {
						@Override
						public void onCompleted() {
							
						}
						@Override
						public void onError(Throwable e) {
							
						}
						@Override
						public void onNext(ArrayList<FontList> object) {
							applyFontList(object);
						}
						
						private void applyFontList(ArrayList<FontList> datas) {
							if(datas != null && datas.size() > 0){
								fontList.clear();
								fontList.addAll(datas);
							}
						}
					});
	}
	
	/**
	 * Entries are added at the same index as templetes. The gallery returns a position in this
	 * list, and importDraft turns position 0 into data/temp01.json.
	 */
	private ArrayList<String> templeteIcons = new ArrayList<String>();//对应templete.json templete = 模版的封面
	/**
	 * The background dialog receives the same array as backgroundJson, so the index it returns
	 * selects from this list.
	 */
	private ArrayList<HandArticleBackground> backgrounds = new ArrayList<HandArticleBackground>();//对应templete.json background = 背景
	private ArrayList<HandTemplete> templetes = new ArrayList<HandTemplete>();//对应templete.json templete = 模版
	private ArrayList<String> stickerTabTitles = new ArrayList<String>();//对应sticker.json sticker_menu  ＝ 贴纸标题列表
	private ArrayList<String> stickerTabIcons = new ArrayList<String>( );//对应sticker.json sticker_menu_icon = 贴纸标题图片列表
	/**
	 * One entry per sticker tab. The tab index from the sticker dialog selects the entry.
	 */
	private ArrayList<HandSticker> stickers = new ArrayList<HandSticker>();//对应sticker.json sticker_list = 当个贴纸
	/**
	 * Height handed to the sticker dialog; see loadTemplateData for how it is worked out.
	 */
	private int stickerHeight;
	private String backgroundJson;
	
	private int deviceWidth, deviceHeight, deviceDpi;
	/**
	 * stickerHeight example for a 1080 px wide screen at density 3: (1080-120)/4 = 240, times 2 is
	 * 480, plus 48 gives 528. Missing keys or empty arrays leave their lists empty, and
	 * backgroundJson stays null when there are no backgrounds.
	 */
	private void loadTemplateData() {
		stickerHeight = (DisplayUtils.getScreenWidth(HandArticleActivity.this) - DisplayUtils.dip2px(HandArticleActivity.this, 40)) / 4 * 2 + DisplayUtils.dip2px(HandArticleActivity.this, 16);
		
		String templeteJson = AssetReader.read(HandArticleActivity.this,"data/templete.json");
		String stickerJson = AssetReader.read(HandArticleActivity.this,"data/sticker.json");
		JSONObject templeteObject = JSON.parseObject(templeteJson);
		if(templeteObject != null){
			JSONArray	mBackgroundArray = templeteObject.getJSONArray("background");//背景统一获取,每个页面背景都是一样
			if(mBackgroundArray != null && mBackgroundArray.size() > 0) {
				backgroundJson = mBackgroundArray.toJSONString();
				for(int i = 0; i < mBackgroundArray.size(); i++){
					JSONObject obj = mBackgroundArray.getJSONObject(i);
					HandArticleBackground bg = new HandArticleBackground(obj);
					backgrounds.add(bg);
				}
			}
			JSONArray	mTempleteArray = templeteObject.getJSONArray("templete");//模版列表
			if(mTempleteArray != null && mTempleteArray.size() > 0) {
				for(int i = 0; i < mTempleteArray.size(); i++){
					JSONObject obj = mTempleteArray.getJSONObject(i);
					HandTemplete templete = JSON.parseObject(obj.toJSONString(), HandTemplete.class);
					templetes.add(templete);
					templeteIcons.add(templete.getIcon());
				}
			}
		}
		
		JSONObject stickerObject = JSON.parseObject(stickerJson);
		if(stickerObject !=null ){
			JSONArray mStickerMenuArray = stickerObject.getJSONArray("sticker_menu");
			if(mStickerMenuArray != null && mStickerMenuArray.size() > 0) {
				for(int i = 0; i < mStickerMenuArray.size(); i++){
					String menu = mStickerMenuArray.getString(i);
					stickerTabTitles.add(menu);
				}
			}
			JSONArray mStickerMenuIcons = stickerObject.getJSONArray("sticker_menu_icon");
			if(mStickerMenuIcons != null && mStickerMenuIcons.size() > 0) {
				for(int i = 0; i < mStickerMenuIcons.size(); i++){
					String icon = mStickerMenuIcons.getString(i);
					stickerTabIcons.add(icon);
				}
			}
			JSONArray mStickerListArray = stickerObject.getJSONArray("sticker_list");
			if(mStickerListArray != null && mStickerListArray.size() > 0) {
				for(int i = 0; i < mStickerListArray.size(); i++){
					JSONObject obj = mStickerListArray.getJSONObject(i);
					HandSticker sticker = JSON.parseObject(obj.toJSONString(), HandSticker.class);
					stickers.add(sticker);
				}
			}
		}
	}
	
	/**
	 * Builds six tiles in a fixed order, shown in a 6-column grid so they fill one row.
	 * onMenuClick switches on the tile position, so reordering these arrays changes which action
	 * each tile runs.
	 */
	private void initMenu() {
		ArrayList<HandMenu> mList = new ArrayList<HandMenu>();
		int[] iconDrawables = new int[]{
			R.drawable.icon_muban,R.drawable.icon_beijing,R.drawable.icon_tiezhi,R.drawable.icon_xiezi,R.drawable.icon_tupian,R.drawable.icon_yemian
		};
		String[] titles = new String[]{"模版","背景","贴纸","文字","图片","页面"};
		for(int i = 0; i < iconDrawables.length; i ++) {
			HandMenu menu = new HandMenu();
			menu.setIcon(iconDrawables[i]);
			menu.setTitle(titles[i]);
			mList.add(menu);
		}
		
		HandMenuAdapter adapter = new HandMenuAdapter(HandArticleActivity.this, mList);
		GridLayoutManager manager = new GridLayoutManager(this, 6, GridLayoutManager.VERTICAL, false);
		mRecyclerViewHandArticle.setLayoutManager(manager);
		mRecyclerViewHandArticle.setAdapter(adapter);
		
		adapter.setMenuClickListener(this);
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_hand_article;
	}

	@Override
	public void onMenuClick(View v, int pos) {
		// Same collapse-first rule as the back button.
		if(!isExpandedHidden()){
			hideView(mLinearExpandedContainer);
			showView(mImageExpand);
			return;
		}
		switch(pos){
			case 0: {
				int pageIndex = getCurrentPageIndex();
				// If the page already has a background, a tips dialog asks what to do. Action 0
				// clears the current page, scrolls back by its added sheets and opens the gallery.
				// Action 1 adds a new page (up to 9) and opens the gallery. The page index is
				// worked out again inside the callback because the scroll position may have
				// changed.
				if(pageContainers.get(pageIndex).isBackgroundReady()) {
					//是否替换当前模版, 清空当前内容，从本地获取模版素材，重新设置
					
					TipsDialogFragment tipDialog = new TipsDialogFragment();
					tipDialog.show(getSupportFragmentManager(), "tipsDialog");
					tipDialog.setListener(new ExitActionListener() {
						
						@Override
						public void onAction(int type) {
							switch (type) {
							case 0:
								final int pageIndex = getCurrentPageIndex();
								//当前页加纸的高度
								final int addPageHeight = pageContainers.get(pageIndex).getBackgroundView().getAddPageHeight();
								pageContainers.get(pageIndex).getBackgroundView().clearContent();
								//回滚加纸的高度
								if(addPageHeight > 0){
									new Handler().post(new Runnable() {
										@Override
										public void run() {
											mHandArticleScrollView.smoothScrollBy(0, -addPageHeight);
										}
									});
								}
								
								Bundle bundle = new Bundle();
						        bundle.putInt("backgroundId", R.drawable.bg_moban);
						        bundle.putInt("closeId", R.drawable.btn_moban_cancel);
						        bundle.putInt("doneId", R.drawable.btn_moban_complete);
						        bundle.putStringArrayList("pic", templeteIcons);
						        openActivityForResult(GalleryViewPagerActivity.class, bundle, 100);
								break;
							case 1:
								// 9 is also the total passed to the page dialog.
								if(pageCount == 9){
									showToast("不能再加页啦。");
									return;
								}
								for(int i = 0; i < pageContainers.size(); i++){
									pageContainers.get(i).getBackgroundView().confirmComponent();
								}
								pageCount ++;
								final HandArticleItemContainer container = new HandArticleItemContainer(HandArticleActivity.this);
								container.initBackground(true, pageCount);
								LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
								mHandArticlePageContainer.addView(container, param);
								pageContainers.add(container);
								mHandArticleScrollView.addPageView(container.getBackgroundView());
								mHandArticleScrollView.setTotalPage(pageCount);
								
								// Posted so it runs after this callback returns. It scrolls by the
								// remaining scroll distance plus the new page's height.
								new Handler().post(new Runnable() {
									@Override
									public void run() {
										int totalRemain = mHandArticleScrollView.getTotalScrollRemaining();
										int pageHeight = container.getHeight();
										int scrollTo = totalRemain + pageHeight;
										mHandArticleScrollView.smoothScrollBy(0, scrollTo);
									}
								});
								
								Bundle bundle2 = new Bundle();
						        bundle2.putInt("backgroundId", R.drawable.bg_moban);
						        bundle2.putInt("closeId", R.drawable.btn_moban_cancel);
						        bundle2.putInt("doneId", R.drawable.btn_moban_complete);
						        bundle2.putStringArrayList("pic", templeteIcons);
						        openActivityForResult(GalleryViewPagerActivity.class, bundle2, 100);
								break;
								
							default:
								break;
							}
						}
					});
				} else {
					// A page without a background opens the gallery directly. The choice arrives
					// in onActivityResult with result code 101 and the key pos.
					Bundle bundle = new Bundle();
			        bundle.putInt("backgroundId", R.drawable.bg_moban);
			        bundle.putInt("closeId", R.drawable.btn_moban_cancel);
			        bundle.putInt("doneId", R.drawable.btn_moban_complete);
			        bundle.putStringArrayList("pic", templeteIcons);
			        openActivityForResult(GalleryViewPagerActivity.class, bundle, 100);
				}
			}
				break;
			case 1: {
				BackgroundMenuDialog backgroundDialog = new BackgroundMenuDialog();
				Bundle bundle = new Bundle();
				bundle.putString("background", backgroundJson);
				backgroundDialog.setArguments(bundle);
				backgroundDialog.show(getSupportFragmentManager(), "backgroundDialog");
				
				// The chosen background goes to the page under getCurrentPageIndex at the moment
				// of selection.
				backgroundDialog.setListener(new IndexSelectListener() {
					
					@Override
					public void onSelected(int index) {
						int pageIndex = getCurrentPageIndex();
						pageContainers.get(pageIndex).getBackgroundView().loadBackground(backgrounds.get(index), false);
					}
				});
			}
				break;
			
			case 2: {
				StickerMenuDialog stickerDialog = new StickerMenuDialog();
				Bundle bundle = new Bundle();
				bundle.putStringArrayList("tabTitle", stickerTabTitles);
				bundle.putStringArrayList("tabTitleIcon", stickerTabIcons);
				bundle.putParcelableArrayList("stickerList", stickers);
				bundle.putInt("stickerHeight", stickerHeight);
				stickerDialog.setArguments(bundle);
				stickerDialog.show(getSupportFragmentManager(), "stickerDialog");
				stickerDialog.setListener(new FourIntCallback() {
					
					@Override
					public void onValues(int tab, int row, int column, int position) {
						//求坐标X,Y
						float[] xy = getCursorPosition();
						
						// Picks the sticker URL at index row*column+position of the tab's list.
						// Example: row 2, column 4 and position 1 select entry 9.
						String path = stickers.get(tab).getStickerUrl().get(row * column + position);
						HandArticleSticker sticker = new HandArticleSticker();
						sticker.decorate_class = HandArticleSticker.class.getName();
						sticker.resType = ResType.ASSETS;
						sticker.stickerPicUrl = path;
						LayoutModel layout = new LayoutModel();
						layout.rotate = 0;
						layout.scale = 1;
						PointF center = new PointF();
						// The centre comes from the cursor position, and the left-top point is
						// fixed at 0.5, 0.5.
						center.x = xy[1];
						center.y = xy[2];
						
						layout.centerPosition = center;
						
						PointF leftTop = new PointF();				
						leftTop.x = 0.5f;
						leftTop.y = 0.5f;
						
						layout.leftTopPosition = leftTop;
						
						sticker.layout = layout;
						sticker.stickerType = StickerType.StickerPic;
						//目标pageIndex
						int pageIndex = (int)xy[0];
						
						//增加参数 
						sticker.deviceWidth = deviceWidth;
						sticker.deviceHeight = deviceHeight;
						sticker.deviceDPI = deviceDpi;
						
						// The sticker is added to the page chosen in xy[0], which can be the next
						// page and not the one getCurrentPageIndex would return at a later time.
						// New items pass false, while importDraft passes true for restored items.
						pageContainers.get(pageIndex).getBackgroundView().addSticker(sticker, false);
						
					}
				});
			}
				break;
			// Fades in the cover view before opening the text input screen. The cover is faded out
			// when that request returns, whatever the result.
			case 3:
				alphaQuickIn(mViewTextCover);
				Bundle bundle = new Bundle();
				bundle.putParcelableArrayList("fontList", fontList);
				openActivityForResult(StickerInputFontActivity.class, bundle, requestStickerText);
				overridePendingTransition(R.anim.bottom_font_in, 0);
				break;
			// Frame and crop both return a local file path under the key path, which
			// onActivityResult places as a picture sticker.
			case 4:
				{
					final PictureMenuDialog pictureDialog = new PictureMenuDialog();
					pictureDialog.show(getSupportFragmentManager(), "pictureDialog");
					pictureDialog.setListener(new ExitActionListener() {
						
						@Override
						public void onAction(int type) {
							switch (type) {
							case 0:
								pictureDialog.dismiss();
								openActivityForResult(PhotoFramActivity.class, new Bundle(), requestPhotoFrame);
								break;
							case 1:
								pictureDialog.dismiss();
								openActivityForResult(PhotoCropActivity.class, new Bundle(), requestPhotoCrop);
								
								break;
								
							case 2:
								pictureDialog.dismiss();
								break;
								
							default:
								break;
							}
						}
					});
				}
				break;
				
			// The page dialog shows the current count out of a total of 9.
			case 5:
				final PageMenuDialog pageDialog = new PageMenuDialog();
				Bundle bundle2 = new Bundle();
				bundle2.putInt("count", pageCount);
				bundle2.putInt("total", 9);
				pageDialog.setArguments(bundle2);
				pageDialog.show(getSupportFragmentManager(), "pageDialog");
				pageDialog.setListener(new ExitActionListener() {
					
					@Override
					public void onAction(int type) {
						switch (type) {
						case 0://add
							pageDialog.dismiss();
							if(pageCount < 9){
								for(int i = 0; i < pageContainers.size(); i++){
									pageContainers.get(i).getBackgroundView().confirmComponent();
								}
								pageCount ++;
								final HandArticleItemContainer container = new HandArticleItemContainer(HandArticleActivity.this);
								container.initBackground(true, pageCount);
								LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
								mHandArticlePageContainer.addView(container, param);
								pageContainers.add(container);
								mHandArticleScrollView.addPageView(container.getBackgroundView());
								mHandArticleScrollView.setTotalPage(pageCount);
								
								new Handler().post(new Runnable() {
									@Override
									public void run() {
										int totalRemain = mHandArticleScrollView.getTotalScrollRemaining();
										int pageHeight = container.getHeight();
										int scrollTo = totalRemain + pageHeight;
										mHandArticleScrollView.smoothScrollBy(0, scrollTo);
									}
								});
								
							} else {
								showToast("不能再加页啦。");
							}
							break;
						case 1:
							pageDialog.dismiss();
							if(pageCount > 1){
								// The page is removed at the same index from the container, the
								// list and the scroll view. Later pages are renumbered i+1; for
								// example, removing index 1 of four pages renumbers the old pages
								// 3 and 4 as 2 and 3.
								int currentPageIndex = getCurrentPageIndex();

								pageCount --;
					
								mHandArticlePageContainer.removeViewAt(currentPageIndex);
								pageContainers.remove(currentPageIndex);
								mHandArticleScrollView.removePageView(currentPageIndex);
								
								//从当前页开始重新刷新页码
								for(int i = currentPageIndex; i < pageContainers.size(); i++){
									HandArticleItemContainer handArticleItemContainer = pageContainers.get(i);
									if(handArticleItemContainer != null){
										handArticleItemContainer.setPageIndex(i+1);
									}
								}
							}
							break;
						default:
							break;
						}
					}
				});
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		
		Logger.d("HandArticleActivity","path==requestCode="+requestCode);
		Logger.d("HandArticleActivity","path==resultCode="+resultCode);
		// The cover is faded out first, whatever the result, even when the text screen was
		// cancelled.
		if(requestCode == requestStickerText){
			//隐藏阴影
			if(mViewTextCover.getVisibility() == View.VISIBLE){
				alphaQuickOut(mViewTextCover);
			}
			if(resultCode == RESULT_OK && data != null && data.getExtras() != null){
				Bundle extras = data.getExtras();
				HandArticleStickerText stickerText = extras.getParcelable("stickerText");
				// When index is present, an existing text item was edited. Its stored
				// textPageIndex picks the page, so the edit goes back to the page where the text
				// was created, whatever the current scroll position is.
				if(extras.containsKey("index")){
					int stickerIndex = extras.getInt("index");
					int textPageIndex = stickerText.textPageIndex;

					pageContainers.get(textPageIndex).getBackgroundView().updateStickerText(stickerIndex, stickerText);

				} else {
					// A new text is placed at the cursor like a sticker. textPageIndex is recorded
					// so that a later edit can find its page.
					float[] xy = getCursorPosition();
					
					stickerText.decorate_class = HandArticleStickerText.class.getName();

					LayoutModel layout = new LayoutModel();
					layout.rotate = 0;
					layout.scale = 1;
					PointF center = new PointF();
					
					center.x = xy[1];
					center.y = xy[2];
					
					layout.centerPosition = center;
					PointF leftTop = new PointF();				
					leftTop.x = 0.5f;
					leftTop.y = 0.5f;
					
					layout.leftTopPosition = leftTop;
					
					stickerText.layout = layout;
					stickerText.stickerType = StickerType.StickerText;
					
					
					int pageIndex = (int)xy[0];
					stickerText.textPageIndex = pageIndex;
					
					stickerText.deviceWidth = deviceWidth;
					stickerText.deviceHeight = deviceHeight;
					stickerText.deviceDPI = deviceDpi;
					pageContainers.get(pageIndex).getBackgroundView().addStickerText(stickerText, false);
				}
			}
		}
		// Pictures from frame or crop are placed as LOCAL resources, while stickers from the menu
		// use ASSETS.
		if(requestCode == requestPhotoFrame || requestCode == requestPhotoCrop ){
			if(resultCode == RESULT_OK && data != null && data.getExtras() != null){
				Bundle extras = data.getExtras();
				String pictureUrl = extras.getString("path");
				Logger.d("HandArticleActivity","path=="+pictureUrl);
				float[] xy = getCursorPosition();
				HandArticleSticker sticker = new HandArticleSticker();
				sticker.decorate_class = HandArticleSticker.class.getName();
				sticker.resType = ResType.LOCAL;
				sticker.stickerPicUrl = pictureUrl;
				LayoutModel layout = new LayoutModel();
				layout.rotate = 0;
				layout.scale = 1;
				PointF center = new PointF();
				
				center.x = xy[1];
				center.y = xy[2];
				
				layout.centerPosition = center;
				
				PointF leftTop = new PointF();				
				leftTop.x = 0.5f;
				leftTop.y = 0.5f;
				
				layout.leftTopPosition = leftTop;
				
				sticker.layout = layout;
				sticker.stickerType = StickerType.StickerPic;
				
				sticker.deviceWidth = deviceWidth;
				sticker.deviceHeight = deviceHeight;
				sticker.deviceDPI = deviceDpi;
				int pageIndex = (int)xy[0];
				pageContainers.get(pageIndex).getBackgroundView().addSticker(sticker, false);
			}
		}
		
		// OK forwards the publish result and closes this screen. Any other result posts message 3,
		// which restores components and deletes the generated images.
		if(requestCode == publishRequestCode){//发布
			if(resultCode == RESULT_OK){
				setResult(RESULT_OK, data);
				finish();
			} else {
				handler.sendEmptyMessage(3);
			}
		} 
		
		// The gallery signals a choice with result code 101. pos is read with getInt and widened
		// to long for importDraft.
		if(requestCode == 100) {//模版json
			if(resultCode == 101 && data != null && data.getExtras() != null){
				Bundle extras = data.getExtras();
				long pos = extras.getInt("pos");
				Logger.d("HandArticleActivity","templete1==path=data/temp" + (pos+1) + ".json");
				importDraft(false, pos);
			}
		}
	}

	@Override
	public void onBackPressed() {
		if(!isExpandedHidden()){
			hideView(mLinearExpandedContainer);
			showView(mImageExpand);
			return;
		}
		
		// Presses are ignored while the loading overlay is up. After that the flow matches the
		// back button, except that with no content and no draft the default back behaviour runs.
		if(loading){
			return;
		}
		
		
		//是否有手账内容
		boolean hasContent = hasContent();
		if(hasContent){
			//保存弹框
			ExitConfirmDialog exitDialog = new ExitConfirmDialog();
			
			Bundle dialogOptions = new Bundle();
			dialogOptions.putBoolean("fromDraft", fromDraft);
			exitDialog.setArguments(dialogOptions);
			
			exitDialog.show(getSupportFragmentManager(), "exitDialog");
			exitDialog.setListener(new ExitActionListener() {//回调
				
				@Override
				public void onAction(int type) {
					switch (type) {
					case 0:
						saveAndExit();
						break;
					case 1:
						
						if (fromDraft) {
							finish();
						} else {
							discardAndExit();
						}
						
						break;
						
					default:
						break;
					}
				}
			});
		} else {
			if (fromDraft) {//从草稿箱"继续"进来
				new AlertDialog.Builder(this).setMessage("此草稿箱内容被清空啦，是否退出后删除草稿？")
												.setNegativeButton("否", new DialogInterface.OnClickListener() {
													
													@Override
													public void onClick(DialogInterface dialog, int which) {
														HandArticleActivity.this.finish();
													}
												})
												.setPositiveButton("是", new DialogInterface.OnClickListener() {
													
													@Override
													public void onClick(DialogInterface dialog, int which) {
														discardAndExit();
													}
												})
												.create()
												.show();
			} else {
				super.onBackPressed();
			}
		}
	}
	
	/**
	 * @return 是否包含手账内容
	 */
	private boolean hasContent(){
		// Returns true as soon as any page has a background. Example with three pages where only
		// the second is ready: the loop returns true at i = 1. pageContainers always holds at
		// least page 1, so index 0 is valid.
		int size = pageContainers.size();
		if(size > 1){//最少一页
			int count = 0;
			for(int i=0; i < size; i++){
				if (pageContainers.get(i).isBackgroundReady()){
					count++;
				}
				if(count > 0){
					return true;
				}
			}
			return false;
		} else {
			return pageContainers.get(0).isBackgroundReady();
		}
	}
	
	/**
	 * The JSON covers all pages, and the cover comes from the first page's draft thumbnail. An
	 * existing draft is updated, while a new one is inserted.
	 */
	private void saveAndExit() {
		showLoading("努力保存手账中···");
		String writerGson = mHandArticlePageContainer.getTemplatesJson();
		String coverUrl = pageContainers.get(0).getBackgroundView().getDraftThumbPath();
		if (fromDraft) {
			//update
			updateDraft(draftId, writerGson, coverUrl);
		} else {
			//insert
			List<Draft> drafts = DataSupport.findAll(Draft.class);
			// Inserting is refused once 30 drafts exist. The screen then stays open, and updating
			// an existing draft has no such limit.
			if (drafts != null && drafts.size() >= 30) {
				hideLoading();
				ToastUtils.show(this, "草稿箱已满～清理后才可继续存储。");
				return;
			} else {
				saveDraft(writerGson, coverUrl);
			}
		}
		// Unless the draft box is full, the screen finishes 2000 ms later.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				hideLoading();
				finish();
			}
		}, 2000);
	}
	
	
	/**
	 * For a draft, deletes its row and finishes one second later. A new article just finishes.
	 */
	private void discardAndExit() {
		if (fromDraft) {
			showLoading("努力清空手账中···");
			deleteDraft(draftId);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					hideLoading();
					finish();
				}
			}, 1000);
		} else {
			this.finish();
		}
	}
	
	
	/**
	 * 导入草稿或模版
	 * @param type true 草稿，false 模版
	 * @param draftId 草稿id或模版索引
	 */
	private void importDraft(boolean type, long... draftId) {
		// In draft mode the Draft row is looked up by id. When the row is missing or its content
		// is empty, the method only hides the loading overlay.
		if (type) {//草稿箱
			if (draftId.length > 0) {
				Draft draft = DataSupport.find(Draft.class, draftId[0]);
				if (draft != null) {
					draftCover = draft.getCoverpic();
					String content2 = draft.getContent2();
					if (StringUtils.isNotEmpty(content2)) {
						//解析draft.json
						Logger.log("importDraft==content2="+content2);
						try {
							JSONObject object = JSON.parseObject(content2);
							if (object != null) {
								HandArticleContainer container = new HandArticleContainer(object);
								if (container != null) {
									int count = container.pageCount;//本次发布产生了几页
									List<HandArticleTemplete> templetes = container.templetes;
									if (templetes != null && templetes.size() > 0) {
										// Builds only as many pages as there are templates.
										// Example: pageCount 3 with 2 templates gives 2 pages.
										pageCount = Math.min(count, templetes.size());
										
										// The first template goes to the layout's page 1.
										// Decorates are sorted by their class name, and other
										// classes are skipped. confirmComponent runs only when
										// there are decorates.
										mHandArticlePage1.getBackgroundView().setHandArticleTemplete(templetes.get(0));
										//初始化所有的控件
										List<HandArticleDecorate> decorates = templetes.get(0).decorates;
										if(decorates != null && decorates.size() > 0){
											for(int z = 0; z < decorates.size(); z++){
												HandArticleDecorate decorate = decorates.get(z);
												if(decorate.decorate_class.equals(HandArticleStickerText.class.getName())){
													mHandArticlePage1.getBackgroundView().addStickerText((HandArticleStickerText)decorate, true);
												} else if (decorate.decorate_class.equals(HandArticleSticker.class.getName())){//HandArticleSticker
													mHandArticlePage1.getBackgroundView().addSticker((HandArticleSticker)decorate, true);
												}
											}
											mHandArticlePage1.getBackgroundView().confirmComponent();
										}
										
										// Builds the remaining pages the same way a menu add does,
										// numbers them z+1, and updates the scroll view's total
										// after each one.
										for (int z = 1; z < pageCount; z++) {//初始化其他页
											HandArticleTemplete templete = templetes.get(z);
											final HandArticleItemContainer container1 = new HandArticleItemContainer(HandArticleActivity.this);
											container1.initBackground(true, z + 1);
											
											container1.getBackgroundView().setHandArticleTemplete(templete);
											//初始化所有的控件
											List<HandArticleDecorate> decorates2 = templete.decorates;
											if(decorates2 != null && decorates2.size() > 0){
												for(int x = 0; x < decorates2.size(); x++){
													HandArticleDecorate decorate = decorates2.get(x);
													if(decorate.decorate_class.equals(HandArticleStickerText.class.getName())){
														container1.getBackgroundView().addStickerText((HandArticleStickerText)decorate, true);
													} else if (decorate.decorate_class.equals(HandArticleSticker.class.getName())){//HandArticleSticker
														container1.getBackgroundView().addSticker((HandArticleSticker)decorate, true);
													}
												}
												container1.getBackgroundView().confirmComponent();
											}
											
											LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
											mHandArticlePageContainer.addView(container1, param);
											pageContainers.add(container1);
											mHandArticleScrollView.addPageView(container1.getBackgroundView());
											mHandArticleScrollView.setTotalPage(z+1);
										}
									}
								}
							}
						} catch (Exception e) {
							Logger.log("importDraft==Exception==");
							hideLoading();
							ToastUtils.show(HandArticleActivity.this, "手账导入出错了，请重新编辑");
						}
					}
				}
				hideLoading();
			}
		} else {//导入其中一个模版到当前页
			if (draftId.length > 0) {
				// Template mode: index 0 reads data/temp01.json. Only the first template is
				// applied, to the page chosen by getCurrentPageIndex, and pageCount does not
				// change.
				String templete = AssetReader.read(this, "data/temp0" + (draftId[0] + 1) + ".json");
				try {
					JSONObject object = JSON.parseObject(templete);
					if (object != null) {
						HandArticleContainer container = new HandArticleContainer(object);
						if (container != null) {
							List<HandArticleTemplete> templetes = container.templetes;
							if (templetes != null && templetes.size() > 0) {
								int pos = getCurrentPageIndex();
								pageContainers.get(pos).getBackgroundView().setHandArticleTemplete(templetes.get(0));
								//初始化所有的控件
								List<HandArticleDecorate> decorates = templetes.get(0).decorates;
								if(decorates != null && decorates.size() > 0){
									for(int z = 0; z < decorates.size(); z++){
										HandArticleDecorate decorate = decorates.get(z);
										if(decorate.decorate_class.equals(HandArticleStickerText.class.getName())){
											pageContainers.get(pos).getBackgroundView().addStickerText((HandArticleStickerText)decorate, true);
										} else if (decorate.decorate_class.equals(HandArticleSticker.class.getName())){//HandArticleSticker
											pageContainers.get(pos).getBackgroundView().addSticker((HandArticleSticker)decorate, true);
										}
									}
								}
								pageContainers.get(pos).getBackgroundView().confirmComponent();
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtils.show(HandArticleActivity.this, "导入模版出错了，试试其他模版吧～");
				}
				
			}
		}
	}
	
	
	/**
	 * The user id comes from preferences with an empty default. Creation and update times get the
	 * same instant.
	 */
	private void saveDraft(String writerGson, String coverUrl) {
		Draft draft = new Draft();
		draft.setUserid(String.valueOf(PreferenceUtils.get(GlobalConfig.getContext(), "user", "uid", "")));
		draft.setContent2(writerGson);
		draft.setCoverpic(coverUrl);
		draft.setType(Draft.DRAFT_TYPE_HAND_TEXT);
		long timeMillis = System.currentTimeMillis();
		draft.setCreatetime(timeMillis);
		draft.setUpdatetime(timeMillis);
		draft.saveFast();
	}
	
	private void deleteDraft(long draftId) {
		DataSupport.delete(Draft.class, draftId);
	}
	
	/**
	 * Only content, cover and update time are set on the object passed to update for row draftId.
	 */
	private void updateDraft(long draftId, String writerGson, String cover) {
		Draft draft = new Draft();
		draft.setContent2(writerGson);
		draft.setCoverpic(cover);
		draft.setUpdatetime(System.currentTimeMillis());
		draft.update(draftId);
	}
	
	/**
	 * Created during construction on the main thread, so messages from PublishThread are handled
	 * there. Message 0 shows loading, 1 hides it, 2 reports failure and restores components, and 3
	 * restores components after a cancelled publish and deletes the images.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				showLoading("努力生成手账中···");
			} else if (msg.what == 1) {//生成完成
				hideLoading();
			} else if (msg.what == 2) {//生成失败
				ToastUtils.show(HandArticleActivity.this, "手账生成有误，请重试");
				hideLoading();
				for(int i = 0; i < pageContainers.size(); i++) {
					pageContainers.get(i).getBackgroundView().redoComponent();
				}
			} else if (msg.what == 3) {//未发布返回，恢复控件
				// thumbPaths and previewPaths are filled in pairs by PublishThread, so index i
				// exists in both lists.
				for(int i = 0; i < pageContainers.size(); i++) {
					pageContainers.get(i).getBackgroundView().redoComponent();
				}
				//删除生成的缩略图
				for(int i = 0; i < thumbPaths.size(); i++) {
					StoragePaths.deleteCondensedPhoto(thumbPaths.get(i));
					StoragePaths.deleteCondensedPhoto(previewPaths.get(i));
				}
				thumbPaths.clear();
				previewPaths.clear();
			}
		};
	};
	
	/**
	 * Request code for the publish screen, checked in onActivityResult.
	 */
	protected static int publishRequestCode = 3;
	//缩略图
	ArrayList<String> thumbPaths = new ArrayList<String>();
	//预览图
	ArrayList<String> previewPaths = new ArrayList<String>();
	
	/**
	 * Gathers per-page image paths and sizes, asks ThumbCounter to render them, then opens the
	 * publish screen or reports failure through handler.
	 */
	class PublishThread extends Thread {
		@Override
		public void run() {
			// Prepares a Looper so this thread can host handlers. Looper.loop at the end blocks
			// until the thumbnail callback calls quit, which both the success and failure paths
			// do.
			Looper.prepare();
			final Looper looper = Looper.myLooper();
			thumbPaths.clear();
			previewPaths.clear();
			
			ArrayList<String> baseNames = new ArrayList<String>();
			//用于发布
			final ArrayList<Pictures> pictureList = new ArrayList<Pictures>();
			final ArrayList<String> prefixList = new ArrayList<String>();
			for(int i = 0; i < pageContainers.size(); i++) {
				Pictures mPictures = new Pictures();
				int[] widthAndHeight = pageContainers.get(i).getBackgroundView().getWidthAndHeight();
				mPictures.setW(widthAndHeight[0]+"");
				mPictures.setH(widthAndHeight[1]+"");
				//图片名 + 索引
				Date currentTime = new Date();
				SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA);
				String baseName = formatter.format(currentTime) + "-" + i;
				baseNames.add(baseName);
				String thumbPath = ArticleFileUtils.getImagePath(HandArticleActivity.this, "thumb", baseName);
				thumbPaths.add(thumbPath);
				String previewPath = ArticleFileUtils.getImagePath(HandArticleActivity.this, "preview", baseName);
				previewPaths.add(previewPath);
				String fullBaseNameLocal = "file://" + previewPath; 
				prefixList.add(fullBaseNameLocal);
				mPictures.setUrl(fullBaseNameLocal);
				pictureList.add(mPictures);
			}
			// ThumbCounter gets the same pages and base names in the same order, so its images
			// land at the paths collected above.
			new ThumbCounter(pageContainers, baseNames).setListener(new ThumbGenerateListener() {
				
				@Override
				public void onThumbGenerated(boolean success) {
					if(success){//生成手账需要的简略图
						// On success, after one second it opens the publish screen with the lists.
						// The key drafId and draftCover are added only for drafts, and message 1
						// hides loading.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								Bundle bundle = new Bundle();
								//缩略图
								bundle.putStringArrayList("thumb", thumbPaths);
								//预览图
								bundle.putStringArrayList("preview", previewPaths);
								//第几个页面的W和H
								bundle.putParcelableArrayList("pictures", pictureList);
								//加上请求前缀 file://用来预览
								bundle.putStringArrayList("prefixPreview", prefixList);
								if (fromDraft) {//草稿箱
									bundle.putLong("drafId", draftId);
									bundle.putString("draftCover", draftCover);
								}
								openActivityForResult(HandArticlePublishActivity.class, bundle, publishRequestCode);
								handler.sendEmptyMessage(1);
								looper.quit();
							}
						}, 1000);
					} else {//提示失败
						handler.sendEmptyMessage(2);
						looper.quit();
					}
				}
			});
			Looper.loop();
		}
	}
	
	/**
	 * Cancels the font request if it is still running, so its result can no longer arrive after
	 * the screen is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(fontSubscription != null && !fontSubscription.isUnsubscribed()){
			fontSubscription.unsubscribe();
		}
	}
}
