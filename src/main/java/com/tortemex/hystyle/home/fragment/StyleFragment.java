/*
 * Shows a feed of style items in a pull-up RecyclerView, filling it first from the local LitePal
 * table and then from the square-list service page by page. Refresh and load-more both go through
 * loadPage, which replaces or appends to the shared items list the adapter renders, reports counts
 * to an optional DataListener and, on refresh, rewrites the stored copy in the background. Item
 * clicks choose a topic detail screen, an inline web view or a WebViewActivity by content style.
 * Detail screens start with request code 103 so onActivityResult can copy praise and comment
 * counts back. Praise taps go through praiseItem, which updates the row's views and the item once
 * the server confirms.
 */
package com.tortemex.hystyle.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import bolts.Task;
import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.tortemex.commons.utils.DeviceUtils;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.hystyle.App;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.base.BaseFragment;
import com.tortemex.hystyle.core.callback.ItemActionListener;
import com.tortemex.hystyle.core.model.BaseResult;
import com.tortemex.hystyle.core.net.ServiceFactory;
import com.tortemex.hystyle.detail.activity.TopicDetailActivity;
import com.tortemex.hystyle.detail.model.content.Videos;
import com.tortemex.hystyle.format.AppConfig;
import com.tortemex.hystyle.format.CountFormatter;
import com.tortemex.hystyle.home.adapter.StyleAdapter;
import com.tortemex.hystyle.home.adapter.StyleAdapter.TopicViewHolder;
import com.tortemex.hystyle.home.api.SquareService;
import com.tortemex.hystyle.home.listener.DataListener;
import com.tortemex.hystyle.home.listener.DataLoadListener;
import com.tortemex.hystyle.home.listener.ScrollStateListener;
import com.tortemex.hystyle.home.listener.ShareListener;
import com.tortemex.hystyle.home.listener.SquareDataCallback;
import com.tortemex.hystyle.home.model.CoverPic;
import com.tortemex.hystyle.home.model.ExtContent;
import com.tortemex.hystyle.home.model.ExtList;
import com.tortemex.hystyle.home.model.ListComment;
import com.tortemex.hystyle.home.model.Pictures;
import com.tortemex.hystyle.home.model.Tags;
import com.tortemex.hystyle.home.model.style.StyleItem;
import com.tortemex.hystyle.home.model.style.StyleItemRes;
import com.tortemex.hystyle.home.view.pullup.PullUpRecyclerView;
import com.tortemex.hystyle.login.activity.LoginActivity;
import com.tortemex.hystyle.login.activity.WebViewActivity;
import com.tortemex.hystyle.usercenter.callback.ItemMenuType;
import com.tortemex.hystyle.usercenter.callback.UserActionListener;
import com.tortemex.stats.StatsReporter;
import com.tortemex.stats.model.CommonInfo;
import com.tortemex.stats.model.PageRecord;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.litepal.crud.DataSupport;

/**
 * Serves as both the adapter's item click listener and its menu listener; onViewCreated registers
 * it for both after the adapter is created.
 */
public class StyleFragment extends BaseFragment implements ItemActionListener, UserActionListener {

    @Bind(R.id.pullableRecyclerView_style)
    PullUpRecyclerView mRecyclerView;

    Context context;

    StyleAdapter adapter;

    private SquareService service;

    /**
     * Created lazily by getInstance and never cleared, so later calls get the same fragment object
     * along with its items list.
     */
    private static StyleFragment sInstance;
    /**
     * Holds whichever request was started last, by loadPage or praiseItem; onDestroy cancels only
     * that one, and only if it is still active.
     */
    private Subscription subscription;
    SquareDataCallback styleListener;
    private ShareListener shareListener;
    private ScrollStateListener webListener;
    DataLoadListener commentListener;
    DataListener dataListener;
    /**
     * Shared by reference with the adapter, so it is changed in place and followed by
     * notifyDataSetChanged instead of being replaced.
     */
    ArrayList<StyleItem> items;
    /**
     * Score cursor sent as the first request argument; it is set to "0" on refresh and by
     * restoreFromDb, then to the last restored row's score when rows exist.
     */
    String lastScore = "0";
    /**
     * Page number taken from the response's N field; load-more sends it and refresh always sends
     * 1. It stays 0 until a response parses.
     */
    int pageIndex = 0;


    public void setDataListener(DataListener dataListener) {
        this.dataListener = dataListener;
    }

    public static StyleFragment getInstance() {
        if (sInstance == null) {
            sInstance = new StyleFragment();
        }
        return sInstance;
    }

    public StyleFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates the list once and empties it on every onCreate, keeping the same object so the
        // adapter built from it later still sees changes.
        if (items == null) {
            items = new ArrayList<>();
        }
        items.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.info("StyleFragment", "onViewCreated");
        // Uses the application context, which loadPage and the click handlers also need for
        // network and preference checks.
        context = App.getContext();
        service = ServiceFactory.create(SquareService.class);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new StyleAdapter(getActivity(), items);
        mRecyclerView.setAdapter(adapter);

        // Stored rows are shown before any network request; the adapter must already be set
        // because restoreFromDb notifies it.
        restoreFromDb();
        // Any scroll, in either direction, asks the web listener to close the inline page opened
        // for content style 4.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (webListener != null) {
                    Logger.info("StyleFragment", "onScrolled==mRecyclerView");
                    webListener.closeWeb();
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        mRecyclerView.setLoadingListener(new PullUpRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh always asks for page 1, and loadPage resets the score cursor.
                loadPage(1, true);
            }

            @Override
            public void onLoadMore() {
                // Continues from the page number the last parsed response returned.
                loadPage(pageIndex, false);
            }
        });
        adapter.setItemListener(this);
        adapter.setUserListener(this);

    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public void setWebListener(ScrollStateListener webListener) {
        this.webListener = webListener;
    }

    public void saveItems(List<StyleItem> mItems) {
        // Inserts every item into the LitePal table; on refresh clearItems runs first so earlier
        // rows are not kept alongside the new ones.
        DataSupport.saveAll(mItems);
    }

    public List<StyleItem> loadItems() {
        DataSupport.findAll(StyleItem.class);
        return DataSupport.findAll(StyleItem.class);
    }

    public void clearItems() {
        DataSupport.deleteAll(StyleItem.class);
    }

    /**
     * Rebuilds items from stored rows. Nested fields are kept as JSON strings in the table, so
     * each is parsed with fastjson and set back on the object before display. When the table is
     * empty, items and lastScore "0" are left as they are and the adapter is not notified.
     */
    private void restoreFromDb() {
        lastScore = "0";
        List<StyleItem> items1 = loadItems();
        if (items1 != null && items1.size() > 0) {
            items.clear();
            for (int i = 0; i < items1.size(); i++) {
                StyleItem styleItem = items1.get(i);
                String picturesToString = styleItem.getPicturesToString();
                String coverPicsToString = styleItem.getCoverPicsToString();
                String extContentToString = styleItem.getExtContentToString();
                String extListToString = styleItem.getExtListToString();
                String listCommentToString = styleItem.getListCommentToString();
                String videoToString = styleItem.getVideoToString();
                String tagsToString = styleItem.getTagsToString();

                Logger.info("StyleFragment", "videoToString==i==" + i + "==" + videoToString);

                List<Pictures> picturesList = JSON.parseArray(picturesToString, Pictures.class);
                List<CoverPic> coverPics = JSON.parseArray(coverPicsToString, CoverPic.class);
                ExtContent extContent = JSON.parseObject(extContentToString, ExtContent.class);
                List<ExtList> extList = JSON.parseArray(extListToString, ExtList.class);
                List<ListComment> listComment = JSON.parseArray(listCommentToString, ListComment.class);
                List<Videos> videos = JSON.parseArray(videoToString, Videos.class);
                List<Tags> tags = JSON.parseArray(tagsToString, Tags.class);

                styleItem.setPictures((ArrayList<Pictures>) picturesList);
                styleItem.setCoverPics((ArrayList<CoverPic>) coverPics);
                styleItem.setExtContent(extContent);
                styleItem.setExtList((ArrayList<ExtList>) extList);
                styleItem.setListComment((ArrayList<ListComment>) listComment);
                styleItem.setVideoList((ArrayList<Videos>) videos);
                styleItem.setTags((ArrayList<Tags>) tags);

                items.add(styleItem);
            }
            // The last row's score becomes the cursor; for example, rows scored 90, 75, 60 leave
            // lastScore at "60".
            lastScore = items1.get(items1.size() - 1).getScore();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Requests one page: the lastScore field goes as the cursor and the page number as the second
     * argument. Refresh clears items before adding the response list, and load-more appends to it.
     * context and service are created here if onViewCreated has not run yet.
     */
    public void loadPage(int page, final boolean isRefresh) {
        if (isRefresh) {
            this.lastScore = "0";
        }
        // Shadows the field; for example, loadPage(3, false) sends "3" here while this.lastScore
        // keeps its current value.
        String lastScore = page + "";
        Logger.info("StyleFragment", "onNext==start");
        if (context == null) {
            context = App.getContext();
        }
        if (service == null) {
            service = ServiceFactory.create(SquareService.class);
        }
        // An empty stored sid is sent as is; the praise and share paths use the same empty check
        // to require login.
        String uid = String.valueOf(PreferenceUtils.get(context, "user", "sid", ""));
        String version = DeviceUtils.getVersionName(context);
        // The request runs on the io scheduler and its callbacks on the main thread, so they can
        // touch the adapter and views directly.
        subscription = service.getSquareList(this.lastScore, lastScore, uid, version).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Logger.info("StyleFragment", "onNext==call:" + throwable.getMessage());
                if (dataListener != null) {
                    // On failure the listener gets 0 for the count and 0 for the third argument,
                    // along with the unchanged list.
                    dataListener.getDataDone(pageIndex, 0, 0, items);
                }
            }
        }).subscribe(new Action1<StyleItemRes>() {
            @Override
            public void call(StyleItemRes p) {
                Logger.info("StyleFragment", "onNext==call:" + p.getN());
                if (p != null) {
                    // Any result other than "-2", including a missing one, is treated as data;
                    // "-2" goes to the else branch.
                    if (p.getResult() == null || !"-2".equals(p.getResult())) {
                        if (isRefresh && items != null) {//当是刷新的时候，需要将原有的数据清除
                            items.clear();
                        }
                        try {
                            // An unparseable N is logged and leaves pageIndex at its previous
                            // value, so the next load-more sends that same page number again.
                            pageIndex = Integer.parseInt(p.getN());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        Logger.info("StyleFragment", "onNext==p.getList().size:" + p.getList().size());
                        if (items != null) {
                            items.addAll(p.getList());
                        }
                        Logger.info("StyleFragment", "onNext==items.size:" + items.size());
                        adapter.notifyDataSetChanged();
                        if (dataListener != null) {
                            Logger.info("StyleFragment", "onNext==items.size:dataListener!=null");
                            // Reports the size of the whole list, not of this page; for example,
                            // 20 held items plus 10 new ones on load-more report 30.
                            dataListener.getDataDone(pageIndex, items.size(), 0, items);
                        }
                        if (isRefresh) {
                            // Only a refresh rewrites the stored copy. The table is cleared first
                            // so it mirrors the newly loaded first page, and this runs on a Bolts
                            // background thread while items stays the live list.
                            Task.callInBackground(new Callable<Object>() {
                                @Override
                                public Object call() throws Exception {
                                    clearItems();
                                    saveItems(items);
                                    return null;
                                }
                            });
                        }
                    } else {
                        Logger.info("StyleFragment", "onNext==setEmptyView");
                        if (dataListener != null) {
                            // The "-2" case passes -1 as the third argument, unlike the 0 sent for
                            // errors and null responses.
                            dataListener.getDataDone(pageIndex, 0, -1, items);
                        }
                    }
                } else {
                    Logger.info("StyleFragment", "onNext==loadPage==p==null");
                    if (dataListener != null) {
                        dataListener.getDataDone(pageIndex, 0, 0, items);
                    }
                }
            }
        }, new Action1<Throwable>() {
            // The empty error action stops RxJava from raising OnErrorNotImplementedException when
            // the request fails.
            @Override
            public void call(Throwable throwable) {
                // Already reported in doOnError.
            }
        });
        Logger.info("StyleFragment", "onNext==end");
    }

    /**
     * Handles results from topic detail screens that onItemClick and onMenuClick start with
     * request code 103. The extras carry the row position and the new praise state and counts, all
     * as strings.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.info("StyleFragment", "onActivityResult==requestCode=" + requestCode);
        if (requestCode == 103) {
            //处理来自子话题的点赞、评论数
            if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
                if (data != null && data.getExtras() != null) {
                    Bundle extras = data.getExtras();
                    String pos = extras.getString("pos");
                    String praise = extras.getString("praise");
                    String praiseCount = extras.getString("praiseCount");
                    String commentCount = extras.getString("commentCount");

                    // Negative praise counts are clamped; for example, "-1" becomes "0".
                    if (Integer.parseInt(praiseCount) < 0) {
                        praiseCount = "0";
                    }
                    Logger.info("StyleFragment", "onActivityResult==pos=" + (pos == null ? "null" : pos));
                    Logger.info("StyleFragment", "onActivityResult==praiseCount=" + praiseCount);
                    Logger.info("StyleFragment", "onActivityResult==praise=" + praise);
                    Logger.info("StyleFragment", "onActivityResult==commentCount=" + commentCount);

                    // pos is the string put into the detail bundle at launch, so it indexes the
                    // same items list.
                    if (StringUtils.isNotEmpty(pos)) {
                        int position = Integer.parseInt(pos);
                        StyleAdapter.TopicViewHolder topicViewHolder = adapter.getTopicViewHolder(position);
                        // The item is updated whether or not a holder was returned; the views
                        // below are updated only when there is one.
                        items.get(position).setIs_praise(praise);
                        items.get(position).setComment_count(commentCount);
                        if (topicViewHolder == null) {
                            Logger.info("hahaha", "holder == null");
                        } else if (topicViewHolder.mTextCommentNum == null) {
                            Logger.info("hahaha", "holder.mTextCommentNum == null");
                        } else if (commentCount == null) {
                            Logger.info("hahaha", "commentCount == null");
                        } else {
                            Logger.info("hahaha", "else");
                        }
                        if (topicViewHolder != null) {
                            topicViewHolder.mTextCommentNum.setText(CountFormatter.format(commentCount));
                            // Praise "1" shows the pressed icon and any other value shows the
                            // default one; both branches show and store the returned count.
                            if ("1".equals(praise)) {
                                topicViewHolder.mImagePraiseIcon.setImageResource(R.drawable.btn_home_like_pressed);
                                topicViewHolder.mTextPraiseNum.setText(CountFormatter.format(praiseCount));
                                items.get(position).setPraise_count(praiseCount);
                            } else {
                                topicViewHolder.mImagePraiseIcon.setImageResource(R.drawable.btn_home_like_default);
                                topicViewHolder.mTextPraiseNum.setText(CountFormatter.format(praiseCount));
                                items.get(position).setPraise_count(praiseCount);
                            }
                        }
                    }
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Returns true before the view is bound, so an unbound list counts as able to pull down.
     */
    public boolean canPullDown() {
        if (mRecyclerView != null) {
            return mRecyclerView.canPullDown();
        } else {
            return true;
        }
    }

    public void setCommentListener(DataLoadListener commentListener) {
        this.commentListener = commentListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_style;
    }

    /**
     * Chooses the screen by content style. "1", "3" and "8" open topic detail for a result, and
     * "4" asks the web listener for an inline page sized like the tapped view. "6" and "7" open
     * WebViewActivity, and "0" or any other value does nothing.
     */
    @Override
    public void onItemClick(View view, int position) {
        StyleItem style = items.get(position);
        if (style != null) {
            String contentstyle = style.getContentstyle();
            switch (contentstyle) {
                case "0":
                    break;
                case "1":
                case "3":
                case "8":
                    String tid1 = style.getTid();
                    String recommend = style.getRecommend();
                    Bundle briefBundle = new Bundle();
                    briefBundle.putString("tid", tid1);
                    briefBundle.putString("pos", position + "");
                    briefBundle.putString("recommend", recommend);
                    briefBundle.putString("ref", "list_home");
                    // flag records connectivity at launch: 1 when connected, 2 when not.
                    if (NetworkUtils.isConnected(context)) {
                        briefBundle.putInt("flag", 1);
                    } else {
                        briefBundle.putInt("flag", 2);
                    }
                    Logger.debug("===========pic====style=========");
                    launchActivity(TopicDetailActivity.class, briefBundle, 103);
                    break;
                case "4":
                    if (NetworkUtils.isConnected(context)) {
                        if (style != null) {
                            String tid = style.getTid();
                            int[] location = new int[2];
                            view.getLocationOnScreen(location);
                            int width = view.getWidth();
                            int height = view.getHeight();

                            // Builds the h5 address from AppConfig.h5Url with platform 2, the app
                            // version and the item's tid as b.
                            String url = AppConfig.h5Url + "?platform=" + 2 + "&soft_ver=" + DeviceUtils.getVersionName(getActivity()) + "&b=" + tid;
                            if (webListener != null) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("path", url);
                                map.put("width", width + "");
                                map.put("height", height + "");
                                webListener.openWeb(map);
                            }
                        }
                    } else {
                        showToast("没有检查到你的网络,请开启网络吧。");
                    }
                    break;
                case "6":
                case "7":
                    ExtContent extContent = style.getExtContent();
                    if (extContent != null) {
                        Bundle bundle = new Bundle();
                        // Style "6" builds the h5 address from the tid and uses h5Type 1. Style
                        // "7" opens the extContent URL, with h5Type 3 for is_topic "1", 2 for "2"
                        // and no h5Type otherwise.
                        if ("6".equals(contentstyle)) {
                            String tid = style.getTid();
                            String url = AppConfig.h5Url + "?platform=" + 2 + "&soft_ver=" + DeviceUtils.getVersionName(getActivity()) + "&b=" + tid;
                            bundle.putString("path", url);
                            bundle.putInt("h5Type", 1);
                            bundle.putString("id", style.getTid());
                        } else if ("7".equals(contentstyle)) {
                            bundle.putString("path", extContent.getUrl());
                            String is_topic = style.getIs_topic();
                            if ("1".equals(is_topic)) {
                                bundle.putInt("h5Type", 3);
                            } else if ("2".equals(is_topic)) {
                                bundle.putInt("h5Type", 2);
                            }
                            bundle.putString("id", style.getTid());
                        }
                        bundle.putInt("from", 2);
                        String mTitle = style.getTitle();
                        String title2 = style.getTitle2();
                        bundle.putString("isPraise", style.getIs_praise());
                        bundle.putString("isFavor", style.getIs_favor());
                        // The title falls back to title2, then to an empty string; for example,
                        // title "" with title2 "Spring" gives "Spring".
                        bundle.putString("mTitle", (StringUtils.isNotEmpty(mTitle) ? mTitle : (StringUtils.isNotEmpty(title2) ? title2 : "")));
                        bundle.putString("title2", style.getTitle2());
                        bundle.putString("sharePic", style.getShare_pic());
                        bundle.putString("recommend", style.getRecommend());
                        launchActivity(WebViewActivity.class, bundle);
                    }
                    break;
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Every time the page becomes visible, a list page view with id list_home is reported.
        if (isVisibleToUser) {
            PageRecord record = new PageRecord();
            record.setPageId("list_home");
            record.setType("list");
            CommonInfo info = new CommonInfo();
            info.setApp(AppConfig.appName);
            info.fromRecord(App.getContext(), record);
            StatsReporter.report(App.getContext(), info);
        }
    }

    @Override
    public void onMenuClick(RecyclerView.ViewHolder view, View v, ItemMenuType itemType, HashMap<String, Object> data) {
        switch (itemType) {
            // LIST_COMMENT falls through to LIST_MENU_COMMENT, so both open the detail screen with
            // pushType 2 and ref list_square.
            case LIST_COMMENT:
                //进入详情评论
            case LIST_MENU_COMMENT:
                if (data != null) {
                    // The pos entry must be a non-null Integer, because the cast unboxes it.
                    int pos = (int) data.get("pos");
                    StyleItem style = items.get(pos);
                    String tid1 = style.getTid();
                    String recommend = style.getRecommend();
                    Bundle briefBundle = new Bundle();
                    briefBundle.putString("tid", tid1);
                    briefBundle.putString("pos", pos + "");
                    briefBundle.putInt("pushType", 2);
                    briefBundle.putString("recommend", recommend);
                    briefBundle.putString("ref", "list_square");
                    if (NetworkUtils.isConnected(context)) {
                        briefBundle.putInt("flag", 1);
                    } else {
                        briefBundle.putInt("flag", 2);
                    }
                    launchActivity(TopicDetailActivity.class, briefBundle, 103);
                }
                break;
            case LIST_MENU_PRAISE:
                if (data != null) {
                    // An empty stored sid sends the user to LoginActivity instead of sending a
                    // praise request.
                    if (StringUtils.isEmpty((String) PreferenceUtils.get(context, "user", "sid", ""))) {
                        launchActivity(LoginActivity.class, null);
                        break;
                    }
                    // The holder passed in must be a TopicViewHolder because praiseItem writes to
                    // its praise views.
                    TopicViewHolder holder = (TopicViewHolder) view;
                    int pos = (int) data.get("pos");
                    StyleItem style = items.get(pos);
                    String tid1 = style.getTid();
                    String is_praise = style.getIs_praise();
                    String praise_count = style.getPraise_count();
                    // Requests the opposite of the current state; for example, is_praise "1"
                    // requests "0". The item itself keeps its old state until the server answers.
                    if ("1".equals(is_praise)) {//取消点赞
                        is_praise = "0";
                    } else {  //点赞
                        is_praise = "1";
                    }
                    // The tid is sent as a one-element JSON array string.
                    JSONArray testIds = new JSONArray();
                    testIds.put(tid1);
                    praiseItem(holder, testIds.toString(), pos, is_praise, praise_count);
                }
                break;
            case LIST_MENU_SHARE:
                if (data != null) {
                    int pos = (int) data.get("pos");
                    // Sharing also requires a non-empty stored sid; without a share listener a
                    // logged-in tap does nothing.
                    if (StringUtils.isEmpty((String) PreferenceUtils.get(context, "user", "sid", ""))) {
                        launchActivity(LoginActivity.class, null);
                    } else {
                        if (shareListener != null) {
                            HashMap<String, String> dataParams = new HashMap<>();
                            StyleItem item = items.get(pos);
                            String uid = item.getUser_id();
                            String tid1 = item.getTid();
                            String title = item.getTitle();
                            String title2 = item.getTitle2();
                            String share_pic = item.getShare_pic();
                            dataParams.put("uid", uid);
                            dataParams.put("tid", tid1);
                            dataParams.put("title", title);
                            dataParams.put("title2", title2);
                            dataParams.put("sharePic", share_pic);
                            dataParams.put("tag", "style");
                            shareListener.share(dataParams);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Sends the praise change and, on result "1", flips the icon, count and item state at that
     * position. Result "2" shows the server's message, and other results change nothing. The count
     * used is the one captured before the request, not the item's current value.
     */
    private void praiseItem(final TopicViewHolder holder, String tids, final int position, String is_praise, final String praise_count) {
        String uid = String.valueOf(PreferenceUtils.get(context, "user", "sid", ""));
        String version = DeviceUtils.getVersionName(context);
        subscription = service.praise(uid, tids, is_praise, version).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).doOnNext(new Action1<BaseResult>() {
            @Override
            public void call(BaseResult baseResult) {

            }
        }).doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A network failure only shows a toast; the views and the item keep their state.
                showToast("网络错误,请稍后重试");
            }
        }).subscribe(new Action1<BaseResult>() {
            @Override
            public void call(BaseResult b) {
                if ("2".equals(b.getResult())) {
                    showToast(b.getMsg());
                } else if ("1".equals(b.getResult())) {
                    // the item still holds the state from before the request
                    if (!"1".equals(items.get(position).getIs_praise())) {
                        holder.mImagePraiseIcon.setImageResource(R.drawable.btn_home_like_pressed);
                        // Praising adds one to the captured count; for example, "5" becomes 6, and
                        // an empty or unparseable count starts from 0, giving 1.
                        int count = 0;
                        if (StringUtils.isNotEmpty(praise_count)) {
                            try {
                                count = Integer.parseInt(praise_count);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        int i1 = count + 1;
                        holder.mTextPraiseNum.setText(CountFormatter.format(String.valueOf(i1)));
                        items.get(position).setPraise_count(String.valueOf(i1));
                        items.get(position).setIs_praise("1");
                    } else {
                        holder.mImagePraiseIcon.setImageResource(R.drawable.btn_home_like_default);
                        int count = 0;
                        if (StringUtils.isNotEmpty(praise_count)) {
                            try {
                                count = Integer.parseInt(praise_count);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        // Unpraising subtracts one but never goes below zero; for example, "0"
                        // stays 0 and "7" becomes 6.
                        count = count - 1 < 0 ? 0 : count - 1;
                        holder.mTextPraiseNum.setText(CountFormatter.format(String.valueOf(count)));
                        items.get(position).setPraise_count(String.valueOf(count));
                        items.get(position).setIs_praise("0");
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Already reported in doOnError.
            }
        });


    }

}
