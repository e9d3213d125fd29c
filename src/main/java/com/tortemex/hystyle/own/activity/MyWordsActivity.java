/*
 * Shows the user's message list with pull-to-refresh and pull-up paging, and offers copy, reply,
 * report and delete actions on each entry. onCreate wires the pull layout, the list and the
 * loading animation. loadFirstPage, or loadMoreWords from the pull listener, then builds an
 * Observer and hands it to requestWords, which keeps responses with code 0 or 2001 and passes
 * their data on. wordsItems is shared with the adapter, and lastTid, taken from its last entry, is
 * the cursor for the next page. A tap reaches onItemClick2, which opens the showReportMenu menu;
 * its delete choice leads to deleteComment.
 */
package com.tortemex.hystyle.own.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortemex.commons.utils.AppState;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity;
import com.tortemex.hystyle.core.di.ApiClient;
import com.tortemex.hystyle.core.listener.ItemClickListener;
import com.tortemex.hystyle.misc.ad.AdManager;
import com.tortemex.hystyle.misc.model.AdBackModle;
import com.tortemex.hystyle.own.adapter.MyWordsAdapter;
import com.tortemex.hystyle.own.adapter.ReportAdapter;
import com.tortemex.hystyle.own.callback.SimpleCallback;
import com.tortemex.hystyle.own.callback.ViewStateListener;
import com.tortemex.hystyle.own.misc.OwnApi;
import com.tortemex.hystyle.active.model.ReportReason;
import com.tortemex.hystyle.own.model.mycomment.CommentDeleteObject;
import com.tortemex.hystyle.own.model.mywords.MyWordsData;
import com.tortemex.hystyle.own.model.mywords.MyWordsItem;
import com.tortemex.hystyle.own.model.mywords.MyWordsObject;
import com.tortemex.hystyle.usercenter.activity.CommentActivity;
import com.tortemex.hystyle.utils.ApiAddresses;
import com.tortemex.stats.StatsReporter;
import com.tortemex.stats.model.CommonInfo;
import com.tortemex.stats.model.PageRecord;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableRecyclerView;

import rx.functions.Func1;
import rx.Observer;
import rx.Subscription;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Acts as the adapter's item-click listener, so taps on list rows arrive in onItemClick2 with the
 * tapped position.
 */
public class MyWordsActivity extends BaseStyleActivity implements ItemClickListener {
    /** 上下文 */
    private Context context = this;
    /** 留言列表 */
    private ArrayList<MyWordsItem> wordsItems;
    /** 页码 */
    private int pageIndex = 1;
    /**
     * A new adapter is made on every non-empty first page, and load-more creates one only while
     * this is still null. Both creation sites wrap wordsItems, so changes to that list appear
     * after notifyDataSetChanged.
     */
    private MyWordsAdapter adapter;
    private OwnApi wordsApi;
    /**
     * Holds only the most recent list or delete request. Each new request overwrites it, and
     * onDestroy unsubscribes only that one.
     */
    private Subscription subscription;
    /**
     * Replaced by each call to loadFirstPage and loadMoreWords before its request starts.
     */
    private Observer<MyWordsData> subscriber;
    @Bind(R.id.pullToRefreshLayout_my_words)
    PullToRefreshLayout mPullToRefreshLayout;
    @Bind(R.id.linear_nonet_content_container)
    LinearLayout mLinearNotNetContaienr;
    @Bind(R.id.linear_content_loading_container)
    LinearLayout mLinearLoadingContainer;
    @Bind(R.id.image_content_loading)
    SimpleDraweeView mSimpleDraweeViewLoading;
    @Bind(R.id.text_nonet_content)
    TextView mTextNotNetContaienr;
    /** 列表最后一条的 tid ，用来做分页。*/
    private String lastTid = "0";
    /**
     * Built in onCreate for the looping loading GIF. Elsewhere its animatable is started or
     * stopped only when both the controller and the animatable are non-null.
     */
    private com.facebook.drawee.interfaces.DraweeController loadingController;
    @Bind(R.id.listview_list)
    ListView mListContainer;
    @Bind(R.id.linearlayout_list)
    LinearLayout mLinearContainer;
    @Bind(R.id.layout_cover)
    LinearLayout mLinearCover;
    /**
     * These three codes go to ReportAdapter unchanged. reportType is used for the first menu and
     * the delete menu, and commentType with deleteType for the report-reason menu.
     */
    private String commentType = "1";
    private String reportType = "12";
    private String deleteType = "14";
    /**
     * Taken from the pull layout in onCreate. Its adapter is set by first-page and load-more
     * results.
     */
    PullableRecyclerView recyclerView;
    /** 是否已经下拉刷新或加载过 */
    private boolean hasRefreshed = false;

    /**
     * Any touch on the cover closes the open menu. The container slides out only if it is visible,
     * and the list's child views are dropped; then the cover hides. The return value is whatever
     * the activity's own onTouchEvent gives for this event.
     */
    @OnTouch(R.id.layout_cover)
    public boolean coverOnClick(View v, MotionEvent event) {
        if (mLinearContainer.getVisibility() == View.VISIBLE) {
            translateQuickOut(mLinearContainer);
            mListContainer.removeAllViewsInLayout();
        }
        mLinearCover.setVisibility(View.GONE);
        return super.onTouchEvent(event);
    }

    /**
     * Written by the response filter in requestWords and read in the list observers' onNext. The
     * filter comes after observeOn, so the write and the read both happen on the main thread, and
     * onNext sees the code of the response it is handling.
     */
    private String resultCode = null;
    @Bind(R.id.linear_mycomment_empty)
    LinearLayout mLinearCommentEmpty;
    @Bind(R.id.linear_empty_text)
    TextView mEmptyText;

    /**
     * A tap on the no-network panel retries only when the network is reachable. Otherwise
     * showNoNetwork runs again and the panel stays visible.
     */
    @OnClick(R.id.linear_nonet_content_container)
    public void noNetReload() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            mLinearNotNetContaienr.setVisibility(View.GONE);
            mLinearLoadingContainer.setVisibility(View.VISIBLE);
            if (loadingController != null) {
                Animatable animatable = loadingController.getAnimatable();
                if (animatable != null) {
                    animatable.start();
                }
            }
            loadFirstPage();
        } else {
            showNoNetwork();
        }
    }

    /**
     * 网络错误显示逻辑
     */
    private void showNoNetwork() {
        // The panel is shown and the loading view hidden at once, but the GIF is stopped one
        // second later through a Handler on the calling thread.
        mLinearNotNetContaienr.setVisibility(View.VISIBLE);
        if (mLinearLoadingContainer.getVisibility() == View.VISIBLE) {
            mLinearLoadingContainer.setVisibility(View.GONE);
        }
        //停止gif动画
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadingController != null) {
                    Animatable animatable = loadingController.getAnimatable();
                    if (animatable != null && animatable.isRunning()) {
                        animatable.stop();
                    }
                }

            }
        }, 1000);
    }

    /**
     * Sets the screen up in order: the API client and pull views first, then the loading GIF
     * controller, then the first request. This way every view the first request's callbacks touch
     * exists before that request starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMiddleTitle("我的留言");
        setHomeAsUpEnabled(true);
        if (wordsItems == null) {
            wordsItems = new ArrayList<>();
        }
        // The list always starts empty here, so the offline branch below always shows the
        // no-network panel.
        wordsItems.clear();


        if (wordsApi == null) {
            wordsApi = ApiClient.createService(OwnApi.class);
        }

        // The ad manager supplies the pull-down and pull-up backgrounds. isGif decides whether
        // objView is cast to GifDrawable or used as a plain View; if the flag does not match the
        // object, the cast throws ClassCastException.
        AdBackModle refreshModle = AdManager.buildRefreshBackground(this);
        AdBackModle loadingModle = AdManager.buildLoadingBackground(this);

        if (refreshModle.isGif) {
            mPullToRefreshLayout.setGifRefreshView((GifDrawable) refreshModle.objView);
        } else {
            mPullToRefreshLayout.setCustomRefreshView((View) refreshModle.objView);
        }
        if (loadingModle.isGif) {
            mPullToRefreshLayout.setGifLoadmoreView((GifDrawable) loadingModle.objView);
        } else {
            mPullToRefreshLayout.setCustomLoadmoreView((View) loadingModle.objView);
        }

        // This cast requires the pull layout's content to be a PullableRecyclerView. It gets a
        // vertical LinearLayoutManager before any adapter is attached.
        recyclerView = (PullableRecyclerView) mPullToRefreshLayout.getPullableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);

        mLinearLoadingContainer.setVisibility(View.VISIBLE);
        //开启gif动画
        loadingController = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true).setUri(Uri.parse("asset:///loading_small.gif")).build();
        // The controller plays the bundled GIF automatically. Calls to start and stop elsewhere
        // only take effect once its animatable has loaded.
        mSimpleDraweeViewLoading.setController(loadingController);
        if (NetworkUtils.isNetworkAvailable(context)) {
            mLinearNotNetContaienr.setVisibility(View.GONE);
            mLinearLoadingContainer.setVisibility(View.VISIBLE);
            if (loadingController != null) {
                Animatable animatable = loadingController.getAnimatable();
                if (animatable != null) {
                    animatable.start();
                }
            }
            loadFirstPage();
        } else {
            if (wordsItems == null || wordsItems.size() == 0) {
                showNoNetwork();
            }

            showToast(getString(R.string.without_network));
        }
        // Both pull callbacks do nothing once isActive is false. When offline, they still finish
        // the pull with 0 so the header or footer stops, and show a toast.
        mPullToRefreshLayout.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                if (isActive) {
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        // Resetting the cursor means that if the refreshed first page comes back
                        // empty, the next load-more again sends "0".
                        lastTid = "0";
                        loadFirstPage();
                    } else {
                        mPullToRefreshLayout.refreshFinish(0);
                        showToast(getString(R.string.without_network));
                    }
                    // reportExposure gets false on the first pull of this screen, whether refresh
                    // or load-more, and true on every pull after it, because hasRefreshed is set
                    // right after.
                    AdManager.reportExposure(hasRefreshed);

                    hasRefreshed = true;
                }


            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                if (isActive) {
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        loadMoreWords();
                    } else {
                        mPullToRefreshLayout.loadmoreFinish(0);
                        showToast(getString(R.string.without_network));
                    }

                    AdManager.reportExposure(hasRefreshed);

                    hasRefreshed = true;
                }
            }
        });
    }

    /**
     * 加载与刷新
     */
    private void loadFirstPage() {
        // onCompleted runs even when the filter drops a response with another code. In that case
        // the loading view hides and the refresh ends with the list unchanged; onNext runs only
        // for codes 0 and 2001.
        subscriber = new Observer<MyWordsData>() {
            @Override
            public void onCompleted() {
                if (isActive) {
                    mLinearLoadingContainer.setVisibility(View.GONE);
                    mPullToRefreshLayout.refreshFinish(0);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isActive) {
                    // The toast appears only when the exception's class name shows up in its
                    // toString. Every error, whether it matches or not, ends in showNoNetwork.
                    if (e.toString().contains("GaiException") || e.toString().contains("SocketTimeoutException") || e.toString().contains("UnknownHostException")) {
                        showToast("网络超时，先看看其他的吧。");
                    }
                    showNoNetwork();
                    e.printStackTrace();
                    Logger.log("see", "====user===============---==onError==" + e);
                }
            }

            @Override
            public void onNext(MyWordsData myWordsData) {

                if (isActive) {
                    // A 2001 code goes to attachContext and leaves the list untouched, whatever
                    // the payload holds.
                    if ("2001".equals(resultCode)) {
                        attachContext(context);
                    } else if (myWordsData != null) {
                        ArrayList<MyWordsItem> tempWordsbsItems = myWordsData.getList();
                        if (tempWordsbsItems != null && tempWordsbsItems.size() > 0) {
                            mLinearCommentEmpty.setVisibility(View.GONE);
                            // The list is replaced, not appended, and a new adapter is attached.
                            // lastTid becomes the last item's tid, so with items A to Z the next
                            // load-more sends Z's tid.
                            wordsItems.clear();
                            wordsItems.addAll(tempWordsbsItems);
                            adapter = new MyWordsAdapter(context, wordsItems);
                            adapter.setOnItemClickListener(MyWordsActivity.this);
                            adapter.notifyDataSetChanged();
                            recyclerView.setAdapter(adapter);
                            lastTid = wordsItems.get(wordsItems.size() - 1).getTid();
                        } else {
                            // An empty list clears the items and shows the empty panel. The old
                            // adapter, if any, is notified so its stale rows disappear.
                            wordsItems.clear();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            mLinearCommentEmpty.setVisibility(View.VISIBLE);
                            mEmptyText.setText("留言板空空\n不期而遇非偶然，先去给TA留言吧");
                        }
                    } else {
                        wordsItems.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        mLinearCommentEmpty.setVisibility(View.VISIBLE);
                        mEmptyText.setText("留言板空空\n不期而遇非偶然，先去给TA留言吧");
                    }

                }
            }
        };
        // The first page is always requested with "0", whatever lastTid holds.
        requestWords(subscriber, "0");

    }

    /**
     * The request runs on the IO scheduler, while filter and map run on the main thread after
     * observeOn. A response whose code is neither 0 nor 2001 is dropped, so the observer gets
     * onCompleted without onNext. map passes on only getD, and the observers check that value for
     * null.
     */
    private void requestWords(Observer<MyWordsData> wordsSubscriber, String lastId) {
        if (wordsApi == null) {
            wordsApi = ApiClient.createService(OwnApi.class);
        }
        subscription = wordsApi.getMyWords(lastId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .filter(new Func1<MyWordsObject, Boolean>() {
                    @Override
                    public Boolean call(MyWordsObject myWordsObject) {
                        // getC is turned into a string before the comparison, so both codes are
                        // matched as text.
                        resultCode = myWordsObject.getC().toString();
                        return "0".equals(resultCode) || "2001".equals(resultCode);
                    }
                })
                .map(new Func1<MyWordsObject, MyWordsData>() {

                    @Override
                    public MyWordsData call(MyWordsObject t) {
                        return t.getD();
                    }
                })
                .subscribe(wordsSubscriber);

    }


    /**
     * 加载更多
     */
    private void loadMoreWords() {
        // Unlike the first page, an error here only hides the loading view and finishes the
        // pull-up. The list and the no-network panel are left as they are.
        subscriber = new Observer<MyWordsData>() {
            @Override
            public void onCompleted() {
                if (isActive) {
                    mLinearLoadingContainer.setVisibility(View.GONE);
                    mPullToRefreshLayout.loadmoreFinish(0);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isActive) {
                    if (e.toString().contains("GaiException") || e.toString().contains("SocketTimeoutException") || e.toString().contains("UnknownHostException")) {
                        showToast("网络超时，先看看其他的吧。");
                    }
                    mLinearLoadingContainer.setVisibility(View.GONE);
                    mPullToRefreshLayout.loadmoreFinish(0);
                    e.printStackTrace();
                    Logger.log("see", "====user===============---==onError==" + e);
                }
            }

            @Override
            public void onNext(MyWordsData myWordsData) {
                if (isActive) {
                    // A 2001 code goes to attachContext. A null payload is ignored, and
                    // onCompleted alone finishes the pull-up.
                    if ("2001".equals(resultCode)) {
                        attachContext(context);
                    } else if (myWordsData != null) {
                        ArrayList<MyWordsItem> tempWordsItems = myWordsData.getList();
                        if (tempWordsItems != null && tempWordsItems.size() > 0) {
                            // New entries go after the existing ones. If no non-empty first page
                            // has created the adapter yet, it is created here.
                            wordsItems.addAll(tempWordsItems);
                            if (adapter == null) {
                                adapter = new MyWordsAdapter(context, wordsItems);
                                adapter.setOnItemClickListener(MyWordsActivity.this);
                                recyclerView.setAdapter(adapter);
                            }
                            mLinearCommentEmpty.setVisibility(View.GONE);
                            adapter.notifyDataSetChanged();
                            // The cursor moves to the new last tid. pageIndex is counted here, but
                            // the shown code only logs it.
                            lastTid = wordsItems.get(wordsItems.size() - 1).getTid();
                            pageIndex++;
                            Logger.log("see", "===================---==onNext=p=" + pageIndex);
                        } else {
                            // An empty page leaves lastTid unchanged, so pulling up again repeats
                            // the same request.
                            showToast(getString(R.string.no_more_content));
                        }
                    }
                }
            }
        };
        requestWords(subscriber, lastTid);
    }


    /**
     * 删除和举报
     */
    private void showReportMenu(final String tid, final String uid, final String noSpeak, final int position, final String content) {
        // The first menu is built from the comment_click array, with ids counting down from 4 in
        // array order; a three-entry array gives 4, 3, 2. The callbacks set on the adapter below
        // carry out the follow-up actions.
        String[] stringArray = getResources().getStringArray(R.array.comment_click);
        ArrayList<ReportReason> reportBackObjects = new ArrayList<>();
        for (int i = 0; i < stringArray.length; i++) {
            ReportReason reason = new ReportReason();
            reason.setReason(stringArray[i]);
            reason.setId(4 - i);
            reportBackObjects.add(reason);
        }

        ReportAdapter adapter = new ReportAdapter(MyWordsActivity.this, reportBackObjects, mLinearContainer, mLinearCover, reportType);
        adapter.setWordsActionListener(new ViewStateListener() {
            @Override
            public void onShow() {
                // This swaps the list to the report reasons, with ids counting down from 5. It
                // also passes the entry's tid and uid with commentType and deleteType.
                String[] stringArray = getResources().getStringArray(R.array.report_reason);
                ArrayList<ReportReason> reportBackObjects = new ArrayList<>();
                for (int i = 0; i < stringArray.length; i++) {
                    ReportReason reason = new ReportReason();
                    reason.setReason(stringArray[i]);
                    reason.setId(5 - i);
                    reportBackObjects.add(reason);
                }
                mListContainer.setAdapter(new ReportAdapter(MyWordsActivity.this, reportBackObjects, tid, uid, mLinearContainer, mLinearCover, commentType, deleteType));
                translateQuickIn(mListContainer);
            }

            @Override
            public void onHide() {
                //进入留言
                if ("0".equals(noSpeak)) {//禁言
                    showToast("由于用户举报，你已被禁言。");
                } else {
                    // When replying is allowed, the cover and container close first.
                    // CommentActivity is then launched 600 ms later with request code 237, flag
                    // wordsReply and the entry's author uid.
                    final Bundle bundle = new Bundle();
                    bundle.putString("flag", "wordsReply");
                    bundle.putString("uid", uid);
                    mLinearCover.setVisibility(View.GONE);
                    translateQuickOut(mLinearContainer);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            launchActivityForResult(CommentActivity.class, bundle, 237);

                        }
                    }, 600);
                }

            }

            @Override
            public void onRefresh() {
                // 复制留言
                String contentString = content;
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The menu closes and the toast shows whether or not the copy ran.
                if (contentString != null && contentString != "" && clipboardManager != null) {
                    ClipData clipData = ClipData.newPlainText("wordsCopy", contentString);
                    clipboardManager.setPrimaryClip(clipData);
                }
                mLinearCover.setVisibility(View.GONE);
                translateQuickOut(mLinearContainer);
                showToast("已复制");
            }

            @Override
            public void onRelease() {
                // The delete confirmation list takes ids from 2 downward. Its adapter gets
                // reportType and no second type, and its delete callback is the only path to
                // deleteComment.
                String deleteStringArray[] = getResources().getStringArray(R.array.words_delete);
                ArrayList<ReportReason> deleteBackObjects = new ArrayList<>();
                for (int i = 0; i < deleteStringArray.length; i++) {
                    ReportReason item = new ReportReason();
                    item.setReason(deleteStringArray[i]);
                    item.setId(2 - i);
                    deleteBackObjects.add(item);
                }
                ReportAdapter deleteAdapter = new ReportAdapter(MyWordsActivity.this, deleteBackObjects, tid, uid, mLinearContainer, mLinearCover, reportType, null);
                deleteAdapter.setCommentDeleteListener(new SimpleCallback() {
                    @Override
                    public void onTrigger() {
                        // isRepeatedClick ignores a second trigger within 500 ms, so a double tap
                        // sends only one delete request.
                        if (!isRepeatedClick()) {
                            deleteComment(position, tid);
                        }
                    }
                });
                deleteAdapter.notifyDataSetChanged();
                mListContainer.setAdapter(deleteAdapter);
                translateQuickIn(mLinearContainer);
            }
        });

        // The first menu is set on the shared list and slid in. The cover is shown, so a touch
        // outside the menu reaches coverOnClick.
        adapter.notifyDataSetChanged();
        mListContainer.setAdapter(adapter);
        translateQuickIn(mLinearContainer);
        mLinearCover.setVisibility(View.VISIBLE);

    }

    /**
     * 删除留言
     */
    private void deleteComment(final int position, String tid) {
        // Deletes the message with this tid and, on success, removes the row at position, which is
        // the index from the tap that opened the menu.
        if (wordsApi == null) {
            wordsApi = ApiClient.createService(OwnApi.class);
        }
        subscription = wordsApi.deleteWords(tid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .filter(new Func1<CommentDeleteObject, Boolean>() {
                    @Override
                    public Boolean call(CommentDeleteObject searchObject) {
                        Logger.log("see", "=================-==searchObject.getC()=" + searchObject.getC());
                        // Codes other than 0 and 2001 are dropped, so onCompleted closes the menu
                        // without removing the row or showing a toast. Only a thrown error shows
                        // the failure toast.
                        return searchObject.getC() == 0 || searchObject.getC() == 2001;
                    }
                })
                .subscribe(new Observer<CommentDeleteObject>() {
                    @Override
                    public void onCompleted() {
                        if (isActive) {
                            if (mLinearContainer.getVisibility() == View.VISIBLE) {
                                translateQuickOut(mLinearContainer);
                            }
                            mLinearCover.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isActive) {
                            showToast("删除失败");
                        }
                    }

                    @Override
                    public void onNext(CommentDeleteObject searchObject) {
                        if (isActive) {
                            if (searchObject.getC() == 2001) {
                                attachContext(context);
                            } else {
                                // After removal the adapter is notified. If the list is now empty,
                                // the empty panel is shown with the same text the first page uses.
                                wordsItems.remove(position);
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                if (wordsItems.size() == 0) {
                                    mLinearCommentEmpty.setVisibility(View.VISIBLE);
                                    mEmptyText.setText("留言板空空\n不期而遇非偶然，先去给TA留言吧");
                                    wordsItems.clear();
                                }
                            }
                        }
                    }
                });

    }


    /**
     * 在新页面留言之后更新数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.log("see", "onActivityResult==uid=" + requestCode + "----=====" + resultCode);
        // Reloads only for request code 215 with result 216 and a non-empty sid in the extras. In
        // that case data must not be null, since getExtras is called on it.
        if (requestCode == 215 && resultCode == 216) {
            Bundle mBundle = data.getExtras();
            if (mBundle != null) {
                String sid = mBundle.getString("sid");
                String uid = mBundle.getString("uid");
                Logger.log("see", "onActivityResult==sid=" + sid);
                Logger.log("see", "onActivityResult==uid=" + uid);
                if (!TextUtils.isEmpty(sid)) {
                    loadFirstPage();//重新加载数据
                }
            }

        }

        // The base handling runs for every result, after the reload check.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_words;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the request still held in subscription is cancelled. Callbacks of any earlier
        // request still check isActive before they touch views.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onItemClick2(View view, int position) {
        // Session values are read from the "user" preferences with empty defaults. The menu opens
        // only when tid is non-null and sid is non-empty, and it receives the author's fromuid as
        // uid.
        MyWordsItem item = wordsItems.get(position);
        String sid = (String) PreferenceUtils.get(context, "user", "sid", "");
        String uid = (String) PreferenceUtils.get(context, "user", "uid", "");
        String noSpeak = (String) PreferenceUtils.get(context, "user", "nospeak", "");
        String tid = item.getTid();
        String fromuid = item.getFromuid();
        String touid = item.getTouid();
        String nick = item.getNick();
        String content = item.getContent();
        Logger.log("see", "===================---==onNext=p=" + fromuid);
        if (tid != null && !TextUtils.isEmpty(sid)) {
            showReportMenu(tid, fromuid, noSpeak, position, content);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    /**
     * Static, so the 500 ms window is shared by every instance of this activity.
     */
    private static long lastClickTime = 0;

    /**
     * Synchronized, so concurrent callers update the time one at a time. Example: triggers at 1000
     * and 1300 ms give false, then true, and the stored time stays 1000; a trigger at 1600 is 600
     * ms later, so it returns false and stores 1600.
     */
    public static synchronized boolean isRepeatedClick() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 500) return true;
        lastClickTime = currentTime;
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A set skip flag suppresses exactly one page record: the flag is cleared and nothing is
        // sent. Otherwise a list_leavemessage record with ref usercenter is reported.
        if(AppState.INSTANCE.isSkipNextRecord()){
            AppState.INSTANCE.setSkipNextRecord(false);
        }else {
            PageRecord record = new PageRecord();
            record.setPageId("list_leavemessage");// pageId页面模块
            record.setType("list");
            record.setRef("usercenter");// ref来源页面
            CommonInfo commonInfo = new CommonInfo();
            commonInfo.setApp(ApiAddresses.appName);
            commonInfo.fromRecord(GlobalConfig.getContext(), record);
            StatsReporter.report(GlobalConfig.getContext(), commonInfo);
        }
    }
}
