/*
 * Hosts the activity web pages in a WebView and turns signals from those pages into native
 * screens, menus and server calls. The start URL comes from the "url" extra, from the "url" query
 * parameter of a VIEW intent when it points at one of the two configured hosts, or else from a
 * list-page URL built with version and sid parameters. Every URL loaded inside the WebView is
 * appended to history, and refresh, back handling, comment deletion and returns from login or
 * publishing reload its last entry. Pages signal an action by putting a mark after '#' in their
 * URL and then requesting the site favicon; onLoadResource reads that mark and dispatches it.
 * Comment, report and share panels slide in over a cover layer, which is hidden again on touch,
 * cancel, back or a returning result, and server calls run on the io scheduler with results
 * handled on the main thread.
 */
package com.tortemex.hystyle.active.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTouch;

import cn.sharesdk.framework.Platform;

import com.tortemex.commons.utils.DeviceInfo;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.commons.utils.DeviceUtils;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.active.adapter.CommentMenuAdapter;
import com.tortemex.hystyle.active.adapter.ShareAdapter;
import com.tortemex.hystyle.active.model.DeleteCommentObject;
import com.tortemex.hystyle.active.model.ReportCommentObject;
import com.tortemex.hystyle.active.model.ReportReason;
import com.tortemex.hystyle.active.model.Share;
import com.tortemex.hystyle.active.model.ShareObject;
import com.tortemex.hystyle.core.activity.BaseStyleActivity;
import com.tortemex.hystyle.core.di.ApiClient;
import com.tortemex.hystyle.login.activity.LoginActivity;
import com.tortemex.hystyle.usercenter.activity.UserCenterActivity;
import com.tortemex.hystyle.utils.ApiAddresses;
import com.tortemex.loginsharesdk.share.ShareHelper;

import java.util.ArrayList;
import java.util.regex.Matcher;

public class ActiveActivity extends BaseStyleActivity {
	@Bind(R.id.active_webview)
	WebView webView;
	@Bind(R.id.webview_progressbar)
	ProgressBar progressBar;
	@Bind(R.id.linear_nonet_content_container)
	LinearLayout llNoNet;
	@Bind(R.id.rl_webview_container)
	RelativeLayout rlContainer;
	@Bind(R.id.swipe_container)
	SwipeRefreshLayout refreshLayout;
	@Bind(R.id.layout_cover)
	LinearLayout llCover;
	@Bind(R.id.layout_topic_share_linearlayout)
	LinearLayout ll_layout_share;
	@Bind(R.id.layout_share_gridview)
	GridView gridview_share;
	@Bind(R.id.linear_comment_menu)
	LinearLayout llCommentMenu;
	@Bind(R.id.listview_comment_menu)
	ListView lvCommentMenu;
	@Bind(R.id.linearlayout_report)
	LinearLayout layoutReport;
	@Bind(R.id.listview_report)
	ListView lvReport;
	@Bind(R.id.tv_top_publish_right)
	TextView tvPublish;
	private boolean fromExternalLink = false;
	/**
	 * Query fragments joined onto the list page URL in onCreate; sidQueryParam is also what
	 * onActivityResult looks for when it rewrites the sid in stored URLs.
	 */
	private String listUrlBase = ApiAddresses.activityUrl + "list.shtml?ver=";
	private String sidParam = "&pl=android&sid=";
	private String androidVerParam = "&pl=android&androidVer=";
	private String sidQueryParam = "&sid=";
	private String shareChannel;
	/**
	 * Base of the link built for forwardType shares, while shareActivityUrlBase below is used for
	 * shareType shares, which also carry a uid parameter.
	 */
	private static String shareUrlBase = ApiAddresses.activityUrl + "share.shtml?";
	private static String shareActivityUrlBase = ApiAddresses.activityUrl + "shareac.shtml?";
	/**
	 * A resource request for exactly this URL, made while the page URL contains '#', is read as an
	 * action signal in onLoadResource.
	 */
	private String faviconUrl = ApiAddresses.siteUrl + "favicon.ico";
	/**
	 * Codes passed to loadShareOptions to choose which share link base and parameters are used.
	 */
	private static int forwardType = 1;
	private static int shareType = 2;
	private final int kindList = 1;
	private final int kindDetail = 2;
	private final int kindComment = 3;
	/**
	 * Loaded in place of the current page on errors or when refreshing offline, so the WebView
	 * shows an empty page rather than the failed content.
	 */
	String emptyHtml = "<html><body><h1></h1></body></html>";
	int systemVersion;
	String appVersion;
	/**
	 * Stack of URLs loaded in this screen, last entry being the current page; onCreate seeds it
	 * with the start path, so reads of the last entry elsewhere have at least one item.
	 */
	ArrayList<String> history = new ArrayList<String>();
	com.tortemex.hystyle.active.api.ActiveApi activityService;
	/**
	 * Closes every panel that is currently visible and removes the cover, so one touch outside a
	 * panel dismisses it.
	 */
	@OnTouch(R.id.layout_cover)
	public boolean coverOnClick(View view, MotionEvent event) {
		if(ll_layout_share.getVisibility() == View.VISIBLE) {
			translateQuickOut(ll_layout_share);
		}
		if(llCommentMenu.getVisibility() == View.VISIBLE) {
			translateQuickOut(llCommentMenu);
		}
		if(layoutReport.getVisibility() == View.VISIBLE) {
			translateQuickOut(layoutReport);
		}
		llCover.setVisibility(View.GONE);
		return super.onTouchEvent(event);
	}
	@OnClick(R.id.imageButton_top_right)
	public void close() {
		finish();
	}
	public void showActivityPage() {
		setActionBarTitle("活动");
		tvPublish.setVisibility(View.GONE);
		setTopRightVisible(true);
		setTopRightIcon(R.drawable.btn_login_close);
	}
	public void showActivityDetailPage() {
		setActionBarTitle("活动详情");
		tvPublish.setVisibility(View.GONE);
		setTopRightVisible(true);
		setTopRightIcon(R.drawable.btn_login_close);
	}
	/**
	 * Each call installs a fresh listener on the publish button bound to this topic id; without a
	 * stored sid it opens login with request code 1, otherwise it replies to the topic with an
	 * empty comment id and reply user.
	 */
	public void showCommentPage(final String topicId) {
		setActionBarTitle("评论");
		setTopRightVisible(false);
		tvPublish.setText("评论");
		tvPublish.setVisibility(View.VISIBLE);
		tvPublish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String sid = (String) PreferenceUtils.get(ActiveActivity.this,
						"user", "sid", "");
				if (sid == null || "".equals(sid)) {
					Intent intent = new Intent(ActiveActivity.this,
							LoginActivity.class);
					startActivityForResult(intent, 1);
				} else {
					replyComment(topicId, "", "");
				}
			}
		});
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.log("hahay", "oncreate = " + Thread.currentThread().getName());
		setHomeAsUpEnabled(true);
		// The service is built before any page can send a mark, because the share, report and
		// delete handlers all call through it.
		activityService = ApiClient.createTimedService(
				com.tortemex.hystyle.active.api.ActiveApi.class, 60);
		// Listeners and the JavaScript bridge are set up before the first loadUrl below, so the
		// first page already has them.
		setupRefresh();
		setupWebView();
		String sid = (String) PreferenceUtils.get(ActiveActivity.this, "user",
				"sid", "");
		systemVersion = DeviceInfo.getSystemVersion(this);
		appVersion = DeviceInfo.getAndroidVersion(this);
		Logger.log("hahay", "systemVersion = " + systemVersion);
		String path = "";
		Bundle b = this.getIntent().getExtras();
		if (b != null) {
			String url = b.getString("url");
			if (url != null) {
				// The extra URL is joined with '&', so it is expected to carry a query string
				// already.
				path = url + "&pl=android&androidVer=" + appVersion + "&sid="
						+ sid;
			}
			fromExternalLink = false;
		} else {// 跳转协议解析参数
			Intent intent = getIntent();
			String action = intent.getAction();
			if (Intent.ACTION_VIEW.equals(action)) {
				Uri uri = intent.getData();
				if (uri != null) {
					path = uri.getQueryParameter("url");
					// A deep-link URL that is not http(s) on a configured host is dropped here,
					// which makes the check below fall back to the list page; a missing parameter
					// gives null and takes the same fallback.
					if (path != null && !isSiteUrl(path)) {
						path = "";
					}
					shareChannel = uri.getQueryParameter("sz_ch");
					fromExternalLink = true;
				}
			}
		}
		if (path == null || "".equals(path)) {
			String ver = DeviceUtils.getAppVersion(this);
			path = listUrlBase + ver + androidVerParam + appVersion
					+ sidQueryParam + sid;
			Logger.log("hahay", "path = " + path);
		}
		// The title follows the page kind found in the path; for example
		// ".../comment.shtml?acid=12" shows the comment title with a publish button bound to topic
		// "12", and an unmatched path gets the list title.
		if (path.contains("list.shtml")) {
			showActivityPage();
		} else if (path.contains("comment.shtml")) {
			String topicId = extractAcid(path);
			showCommentPage(topicId);
		} else if (path.contains("detail.shtml")) {
			showActivityDetailPage();
		}else{
			showActivityPage();
		}
		Logger.log("hahay", "path = " + path);
		webView.loadUrl(path);
		history.add(path);
	}
	/**
	 * Accepts only http or https URLs whose host matches the host of activityUrl or siteUrl,
	 * ignoring case; a URL with no scheme or host, such as a relative path, is rejected.
	 */
	private boolean isSiteUrl(String url) {
		Uri target = Uri.parse(url);
		String scheme = target.getScheme();
		String host = target.getHost();
		if (host == null || scheme == null
				|| !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
			return false;
		}
		return host.equalsIgnoreCase(Uri.parse(ApiAddresses.activityUrl).getHost())
				|| host.equalsIgnoreCase(Uri.parse(ApiAddresses.siteUrl).getHost());
	}
	// 下拉刷新
	public void setupRefresh() {
		// A refresh reloads the current history entry rather than calling WebView.reload; offline
		// it blanks the page and warns instead, leaving the spinner to be stopped elsewhere.
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if (NetworkUtils.isNetworkAvailable(ActiveActivity.this)) {
					webView.loadUrl(history.get(history.size() - 1));
				} else {
					webView.loadData(emptyHtml, "text/html", "UTF-8");
					showToast("没有检查到你的网络，请开启网络吧");
				}
			}
		});
	}
	public void setupWebView() {
		webView.getSettings().setJavaScriptEnabled(true);
		// Exposes ActiveJsInterface to page scripts under the name "active".
		webView.addJavascriptInterface(
				new com.tortemex.hystyle.active.webinterface.ActiveJsInterface(
						ActiveActivity.this), "active");
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				// Callbacks may arrive after the bound views are gone, so nothing is touched
				// unless all four are still set.
				if (progressBar != null && refreshLayout != null && llNoNet != null
						&& rlContainer != null) {
					if (progress == 100) {
						progressBar.setVisibility(View.GONE);
						refreshLayout.setRefreshing(false);
					} else {
						// A bar that was hidden with GONE after the last load becomes visible
						// again here, while one set to INVISIBLE stays hidden.
						if (View.INVISIBLE != progressBar
								.getVisibility()) {
							progressBar
									.setVisibility(View.VISIBLE);
						}
						progressBar.setProgress(progress);
						Logger.log("haha", "progress = " + progress);
						// Once a load is in progress with the network up, the no-network layout is
						// swapped back for the page container.
						if (NetworkUtils.isNetworkAvailable(ActiveActivity.this)) {
							llNoNet.setVisibility(View.GONE);
							rlContainer.setVisibility(View.VISIBLE);
						}
					}
				}

			}
		});
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links to other hosts are handed to the system; if no app can open them the
				// exception is ignored and nothing happens.
				if (!isSiteUrl(url)) {// 外站链接交给系统打开，不在带js接口的WebView里加载
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (ActivityNotFoundException e) {
					}
					return true;
				}
				// Site links are loaded here and pushed onto history, and returning true in both
				// branches keeps the WebView from loading the URL a second time itself.
				view.loadUrl(url);
				history.add(url);
				Logger.log("hahay","****************shouldOverrideUrlLoading url = " + url);
				// Unlike onCreate there is no fallback branch, so a site page that is none of
				// these kinds keeps the previous title and buttons.
				if (url.contains("list.shtml")) {
					showActivityPage();
				} else if (url.contains("comment.shtml")) {
					String topicId = extractAcid(url);
					showCommentPage(topicId);
				} else if (url.contains("detail.shtml")) {
					showActivityDetailPage();
				}
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				Logger.log("hahay", "------------------------onPageStarted url = "+ url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
										String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// Replaces the error page with the blank page, then the message depends on whether
				// the device has a network at all.
				view.loadData(emptyHtml, "text/html", "UTF-8");
				if (NetworkUtils.isNetworkAvailable(ActiveActivity.this)) {
					showToast("网络请求超时，请重试");
				} else {
					showToast("没有检查到你的网络，请开启网络吧");
				}
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				Logger.log("hahaha", "url = " + url);
				if (view.getUrl() != null) {
					Logger.log("hahaha", "webViewUrl = " + view.getUrl());
				}
				String webviewUrl = view.getUrl();
				if (webviewUrl == null) {
					Logger.log("hahay", "webViewUrl = null");
				}
				if (webviewUrl != null) {
					// Takes the text after the first '#'; with no '#', indexOf gives -1 and the
					// whole URL is taken, which is why the dispatch below requires a '#'.
					String markUrl = webviewUrl.substring(webviewUrl
							.indexOf("#") + 1);
					String sid = (String) PreferenceUtils.get(
							ActiveActivity.this, "user", "sid", "");
					String uid = (String) PreferenceUtils.get(
							ActiveActivity.this, "user", "uid", "");
					if (webviewUrl.contains("#")) {
						Logger.log("hahay", "markUrl = " + markUrl);
						Logger.log("hahay", "url = " + url);
						Logger.log("hahay", "webViewUrl = " + webviewUrl);
					}
					if (webviewUrl.contains("mark")) {
						Logger.log("hahay", "webviewUrl************************** = "+ webviewUrl);
					}
					// For example a page at ".../detail.shtml?acid=7#share_wx" that requests the
					// favicon gives markUrl "share_wx", so shareFromUrl runs with target "wx" and
					// topic id "7".
					if (faviconUrl.equals(url) && webviewUrl.contains("#")) {// 为标识
						Logger.log("hahay", "markUrl = " + markUrl);
						if ("joinActivity".equals(markUrl)) {// 参加活动
							openPublishActivity(sid, uid, webviewUrl);
						}
						if ("zhuan".equals(markUrl)) {// 转发活动
							forwardActive(webviewUrl);
						}
						if (markUrl.contains("share_")) {// 分享
							int len = "share_".length();
							// The text after "share_" ends up as the uid argument of
							// loadShareOptions, so it is sent with the share data request and
							// placed in the share link's uid parameter.
							String shareTarget = markUrl.substring(len);
							shareFromUrl(webviewUrl, shareTarget);
						}
						if ("zanActivity".equals(markUrl)) {
							requireLoginForActivity(sid);
						}
						if ("zanComment".equals(markUrl)) {
							requireLoginForComment(sid);
						}
						if (markUrl.contains("commentmenu_")) {// 评论菜单
							// The mark must have at least three '_'-separated parts;
							// "commentmenu_55_9" gives recId "55" and replyUserId "9".
							String[] mark = markUrl.split("_");// 0:flag;1:recId;2:reuid
							String recId = mark[1];
							String replyUserId = mark[2];
							String topicId = extractAcid(webviewUrl);
							showCommentMenu(topicId, recId, replyUserId);
						}
						if (markUrl.contains("userinfo_")) {// 跳转到用户个人页面
							int len = "userinfo_".length();
							String userId = markUrl.substring(len);
							openUserCenter(userId);
						}
						webviewUrl.substring(0, webviewUrl.indexOf("#"));
					}
					super.onLoadResource(view, url);
				}
			}
		});
	}
	//显示评论菜单
	public void showCommentMenu(final String topicId, final String recId,
			final String replyUserId) {
		// The login values are read when the menu opens and captured by the click listener, so a
		// login completed while the menu is open is not seen by it.
		final String sid = (String) PreferenceUtils.get(ActiveActivity.this,
				"user", "sid", "");
		final String uid = (String) PreferenceUtils.get(ActiveActivity.this,
				"user", "uid", "");
		Logger.log("interface", "haha");
		String[] labels = null;
		// 判断是不是自己的评论
		if (uid != null && uid.equals(replyUserId)) {// 自己发表的评论
			labels = new String[] { "回复", "删除" };
		} else {
			labels = new String[] { "回复", "举报" };
		}
		final CommentMenuAdapter adapter = new CommentMenuAdapter(
				ActiveActivity.this, labels);
		lvCommentMenu.setAdapter(adapter);
		lvCommentMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Any item first requires both sid and uid; without them it opens login with
				// request code 1 and the menu stays as it is until the result returns.
				if (sid == null || "".equals(sid) || uid == null
						|| "".equals(uid)) {
					Intent intent = new Intent(ActiveActivity.this,
							LoginActivity.class);
					startActivityForResult(intent, 1);
				} else {
					if (position == 0) {
						replyComment(topicId, recId, replyUserId);
					} else if (position == 1) {
						if (uid.equals(replyUserId)) {
							deleteComment(sid, recId, topicId);
						} else {
							showReportMenu(sid, recId, replyUserId);
						}
					}
				}
			}
		});
		Logger.log("hahay", Thread.currentThread().getName());
		translateQuickIn(llCommentMenu);
		llCover.setVisibility(View.VISIBLE);
		Logger.log("interface",
				"haha  llcommentMenu = " + llCommentMenu.getVisibility());
		Logger.log("interface", "haha  llCover = " + llCover.getVisibility());
	}
	//显示举报菜单
	public void showReportMenu(final String sid, final String recId,
			final String replyUserId) {
		// Reasons come from the report_reason array, with ids counting down from 5 by position:
		// the first label gets id 5, the second 4, and so on.
		String[] labels = getResources()
				.getStringArray(R.array.report_reason);
		final ArrayList<ReportReason> reasons = new ArrayList<ReportReason>();
		for (int i = 0; i < labels.length; i++) {
			ReportReason reason = new ReportReason();
			reason.setReason(labels[i]);
			reason.setId(5 - i);
			reasons.add(reason);
		}
		com.tortemex.hystyle.active.adapter.CommentMenuAdapter adapter = new com.tortemex.hystyle.active.adapter.CommentMenuAdapter(
				ActiveActivity.this, labels);
		lvReport.setAdapter(adapter);
		lvReport.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				String ver = DeviceUtils.getAppVersion(ActiveActivity.this);
				Logger.log(
						"hahay",
						"reason = " + reasons.get(position).getReason()
								+ ",reasonId = "
								+ reasons.get(position).getId());
				// The report is sent with the chosen reason text and id together with the comment
				// id and its author; a response code c of 0 counts as accepted.
				activityService
						.reportComment(sid,
								reasons.get(position).getReason(),
								reasons.get(position).getId(), recId,
								replyUserId, ver)
						.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
						.subscribeOn(rx.schedulers.Schedulers.io())
						.subscribe(new rx.Observer() {
							@Override
							public void onNext(Object obj) {
								handleReportResult((ReportCommentObject) obj);
							}

							@Override
							public void onCompleted() {
							}

							@Override
							public void onError(Throwable e) {
								showToast("举报失败了，怎么能放过，再试一次吧。");
							}

							public void handleReportResult(
									ReportCommentObject commentObject) {
								if (commentObject.getC() == 0) {
									showToast("我们已经收到你的举报，稍等片刻，小编正在飞奔而来。");
								} else {
									showToast("举报失败了，怎么能放过，再试一次吧。");
								}
							}
						});
				// The panel and cover close right after the request is subscribed, without waiting
				// for the result; the toast follows later.
				translateQuickOut(layoutReport);
				llCover.setVisibility(View.GONE);
			}
		});
		// The comment menu is swapped for the report panel while the cover stays visible.
		translateQuickOut(llCommentMenu);
		translateQuickIn(layoutReport);
	}
	//评论回复
	public void replyComment(final String topicId, final String recId,
			final String replyUserId) {
		final String uid = (String) PreferenceUtils.get(ActiveActivity.this,
				"user", "uid", "");
		String nospeak = (String) PreferenceUtils.get(ActiveActivity.this,
				"user", "nospeak", "");
		// A stored nospeak value of "0" blocks replying before any other check.
		if ("0".equals(nospeak)) {
			showToast("由于用户举报，你已被禁言。");
		} else {
			// Replying to one's own comment is refused; from the comment page the reply user is
			// "", which never equals a stored non-empty uid, so the publish screen opens.
			if (!replyUserId.equals(uid)) {
				Intent intent = new Intent(ActiveActivity.this,
						PublishCommentActivity.class);
				Bundle b = new Bundle();
				b.putString("tid", topicId);
				b.putString("recid", recId);
				b.putString("reuid", replyUserId);
				intent.putExtras(b);
				// Request code 2 makes onActivityResult reload the current page when the publish
				// screen returns RESULT_OK.
				startActivityForResult(intent, 2);
				llCommentMenu.setVisibility(View.GONE);
				llCover.setVisibility(View.GONE);
			} else {
				showToast("不要自问自答了，快去评论别人吧。");
			}
		}
	}
	//删除评论
	public void deleteComment(final String sid, final String recId,
			final String topicId) {
		String ver = DeviceUtils.getAppVersion(ActiveActivity.this);
		// The delete request carries the session, the comment id and the topic id; a response code
		// c of 0 counts as success.
		activityService.deleteComment(sid, recId, topicId, ver)
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(rx.schedulers.Schedulers.io())
				.subscribe(new rx.Observer() {
					@Override
					public void onNext(Object obj) {
						handleDeleteResult((DeleteCommentObject) obj);
					}

					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						showToast("删除评论失败");
					}

					public void handleDeleteResult(
							DeleteCommentObject deleteCommentObject) {
						if (deleteCommentObject.getC() == 0) {
							showToast("删除评论成功");
						} else {
							showToast("删除评论失败");
						}

					}
				});
		// The menu closes and the current page reloads as soon as the request is subscribed, not
		// from the result callbacks.
		llCommentMenu.setVisibility(View.GONE);
		llCover.setVisibility(View.GONE);
		webView.loadUrl(history.get(history.size() - 1));
	}
	@OnClick(R.id.tv_active_comment_report_cancel)
	public void cancel() {
		if (layoutReport.getVisibility() == View.VISIBLE) {
			translateQuickOut(layoutReport);
		}
		llCover.setVisibility(View.GONE);
	}
	@OnClick(R.id.tv_comment_menu_cancel)
	public void cacel() {
		if (llCommentMenu.getVisibility() == View.VISIBLE) {
			translateQuickOut(llCommentMenu);
		}
		llCover.setVisibility(View.GONE);
	}
	public void openUserCenter(String userId) {
		Bundle b = new Bundle();
		b.putString("uid", userId);
		openActivity(UserCenterActivity.class, b);
	}
	public void shareFromUrl(String url, String type) {
		String acid = extractAcid(url);
		// Sharing uses shareType, so the link is built on shareActivityUrlBase with the given
		// target as uid.
		loadShareOptions(acid, type, ActiveActivity.shareType);
	}
	public void forwardActive(String url) {
		String acid = extractAcid(url);
		// Forwarding passes an empty uid and uses forwardType, so the link is built on
		// shareUrlBase without a uid parameter.
		loadShareOptions(acid, "", ActiveActivity.forwardType);
	}
	/**
	 * With a sid present these two do nothing; the like action is left to the page itself.
	 */
	public void requireLoginForComment(String sid) {
		if (sid == null || "".equals(sid)) {
			Intent intent = new Intent(ActiveActivity.this, LoginActivity.class);
			startActivityForResult(intent, 1);
		}
	}
	public void requireLoginForActivity(String sid) {
		if (sid == null || "".equals(sid)) {
			Intent intent = new Intent(ActiveActivity.this, LoginActivity.class);
			startActivityForResult(intent, 1);
		}
	}
	// 打开活动发表界面
	public void openPublishActivity(String sid, String uid, String url) {
		String nospeak = (String) PreferenceUtils.get(ActiveActivity.this,
				"user", "nospeak", "");
		// Login is checked before the mute flag, so a logged-out user is sent to login even when
		// nospeak is "0".
		if (sid == null || "".equals(sid) || uid == null || "".equals(uid)) {
			Intent intent = new Intent(ActiveActivity.this, LoginActivity.class);
			startActivityForResult(intent, 1);
		} else if ("0".equals(nospeak)) {
			showToast("由于用户举报，你已被禁言");
		} else {
			String activeId = extractAcid(url);
			Intent intent = new Intent(ActiveActivity.this,
					ActivePublishActivity.class);
			intent.putExtra("activeId", activeId);
			// Request code 3 makes onActivityResult reload the current page when the publish
			// screen returns RESULT_OK.
			startActivityForResult(intent, 3);
		}
	}
	/**
	 * Returns the value of the last query parameter whose text contains "acid", or "" when none
	 * does.
	 */
	public String extractAcid(String url) {
		String acid = "";
		// Everything after the first '?' is taken; with no '?', indexOf gives -1 and the whole URL
		// is split, so for "detail.shtml?acid=12&sid=x" the parts are "acid=12" and "sid=x" and
		// the result is "12".
		String paramsStr = url.substring(url.indexOf("?") + 1);
		if (paramsStr != null) {
			String[] params = paramsStr.split("&");
			for (int i = 0; i < params.length; i++) {
				if (params[i].contains("acid")) {
					acid = params[i].substring(params[i].indexOf("=") + 1);
				}
			}
		}
		return acid;
	}
	public void loadShareOptions(final String acid, final String uid,
			final int type) {
		String ver = DeviceUtils.getAppVersion(this);
		// Fetches the title, text and picture for this activity; only when the response holds data
		// does the share grid slide in over the cover.
		activityService.getShareData(acid, uid, ver)
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(rx.schedulers.Schedulers.io())
				.subscribe(new rx.Observer() {
					@Override
					public void onNext(Object obj) {
						handleShareResult((ShareObject) obj);
					}

					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						Logger.log("hahay", "获取分享内容失败！");
						if (!NetworkUtils.isNetworkAvailable(ActiveActivity.this)) {
							showToast(getResources().getString(
									R.string.without_network));
						} else {
							showToast("获取分享内容失败");
						}
					}

					public void handleShareResult(ShareObject share) {
						final Share s = share.getD();
						if (s != null) {
							final ShareAdapter adapter = new ShareAdapter(
									ActiveActivity.this);
							gridview_share.setAdapter(adapter);
							translateQuickIn(ll_layout_share);
							llCover.setVisibility(View.VISIBLE);
							adapter.setListener(new com.tortemex.hystyle.active.callback.ActiveCallback() {
								@Override
								public void onResult(int position, String label) {
									if (s != null) {
										ShareHelper shareHelper = new ShareHelper(
												ActiveActivity.this);
										shareHelper.setShareListener(new com.tortemex.loginsharesdk.share.ShareListener() {
											@Override
											public void onComplete(Platform platform) {
												showToast("分享成功");
											}

											@Override
											public void onError(Platform platform) {
												showToast("分享失败");
											}

											@Override
											public void onCancel(Platform platform) {
												showToast("分享取消");
											}
										});
										String title = s.getTitle();
										String content = s.getContent();
										String share_pic = s.getShare_pic();
										String shareUrl = "";
										String ver = DeviceUtils.getAppVersion(ActiveActivity.this);
										// For example forwardType with acid "12" and version "3.1"
										// gives shareUrlBase + "acid=12&pl=android&ver=3.1"; a
										// type matching neither code leaves the link empty.
										if (type == ActiveActivity.forwardType) {
											shareUrl = shareUrlBase + "acid="
													+ acid
													+ "&pl=android&ver=" + ver;
										} else if (type == ActiveActivity.shareType) {
											shareUrl = shareActivityUrlBase
													+ "acid="
													+ acid
													+ "&pl=android&ver="
													+ ver
													+ "&uid=" + uid;
										}
										// Grid positions 0 and 1 share the same card to WeChat and
										// WeChat Moments, 2 goes to QZone with the link as the
										// title URL, and 3 posts the title, a line break and the
										// link as Weibo text.
										switch (position) {
											case 0:
											case 1:
												shareHelper.setTitle(title);
												shareHelper
														.setContentType(3);
												shareHelper
														.setShareType(3);
												shareHelper
														.setImageUrl(share_pic);
												shareHelper
														.setUrl(shareUrl);
												shareHelper
														.setText(content);
												if (position == 0) {
													shareHelper.shareToWechat();
												} else if (position == 1) {
													shareHelper.shareToWechatMoments();
												}
												break;
											case 2:
												shareHelper.setTitle(title);
												shareHelper.setText(content);
												shareHelper.setTitleUrl(shareUrl);
												shareHelper
														.setShareType(3);
												shareHelper
														.setImageUrl(share_pic);
												shareHelper.shareToQZone();
												break;
											case 3:
												shareHelper.setText(title
														+ "\n" + shareUrl);
												shareHelper
														.setImageUrl(share_pic);
												shareHelper.shareToSinaWeibo(false);
												break;
											default:
												break;
										}
										// The panel closes as soon as a share is started, for
										// every position, and the result arrives later through the
										// listener toasts.
										translateQuickOut(ll_layout_share);
										llCover.setVisibility(View.GONE);
									}
								}
							});
						}
						if (s != null) {
							Logger.log("hahay", "share_title = " + s.getTitle()
									+ ",content = " + s.getContent()
									+ ",share_pic = " + s.getShare_pic());
						}
					}
				});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is intercepted only while the WebView has its own back history; otherwise the
		// default behaviour closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			handleBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar home button behaves like back under the same condition.
		if (item.getItemId() == android.R.id.home) {
			if (webView.canGoBack()) {
				handleBack();
				return true;
			}
		}
		return super.onOptionsItemSelected(item);
	}
	public void handleBack() {
		// Open panels are closed first, one per press in this order, before any page navigation
		// happens.
		if (ll_layout_share.getVisibility() == View.VISIBLE) {
			translateQuickOut(ll_layout_share);
		} else if (llCommentMenu.getVisibility() == View.VISIBLE) {
			translateQuickOut(llCommentMenu);
		} else if (layoutReport.getVisibility() == View.VISIBLE) {
			translateQuickOut(layoutReport);
		} else {
			// The last history entry is popped and the new last one reloaded; with a single entry
			// the screen finishes and the entry is kept, so the lookup below still finds it.
			if (history.size() == 1) {
				ActiveActivity.this.finish();
			} else {
				history.remove(history.size() - 1);
				webView.loadUrl(history.get(history.size() - 1));
			}
			String url = history.get(history.size() - 1);
			if (url.contains("list.shtml")) {
				showActivityPage();
			} else if (url.contains("comment.shtml")) {
				String topicId = extractAcid(url);
				showCommentPage(topicId);
			} else if (url.contains("detail.shtml")) {
				showActivityDetailPage();
			}
		}
		llCover.setVisibility(View.GONE);
	}
	@Override
	public int getLayoutId() {
		return R.layout.activity_active;

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the login screen; the reload below follows regardless of resultCode.
		if (requestCode == 1) {
			String sid = (String) PreferenceUtils.get(ActiveActivity.this,
					"user", "sid", "");
			// 登录返回后把历史地址里的sid换成当前的sid，没有sid参数的拼接到末尾
			for (int i = 0; i < history.size(); i++) {
				String url = history.get(i);
				if (url.contains("?sid=") || url.contains(sidQueryParam)) {
					// Replaces the sid value after the first "?sid=" or "&sid=" and keeps what
					// follows; for example "list.shtml?ver=1&sid=old#m" becomes
					// "list.shtml?ver=1&sid=new#m", and quoteReplacement keeps '$' or '\' in the
					// sid from being read as group references.
					url = url.replaceFirst("([?&]sid=)[^&#]*", "$1" + Matcher.quoteReplacement(sid));
				} else {
					// A URL without a sid gets one added, for example "detail.shtml?acid=7"
					// becomes "detail.shtml?acid=7&sid=new" and "page" becomes "page?sid=new".
					url = url + (url.contains("?") ? sidQueryParam : "?sid=") + sid;
				}
				history.set(i, url);
			}
			webView.loadUrl(history.get(history.size() - 1));
		}
		// Requests 2 and 3 are the reply and publish screens; the page is reloaded only when they
		// report RESULT_OK.
		if (requestCode == 2 || requestCode == 3) {
			if (resultCode == Activity.RESULT_OK) {
				webView.loadUrl(history.get(history.size() - 1));
			}
		}
		// Every returning result also closes the comment menu and the cover.
		llCommentMenu.setVisibility(View.GONE);
		llCover.setVisibility(View.GONE);

	}
}
