/*
 * Shows a live room's chat list in a pull-up recycler view, loading pages from the chat API and
 * sending praise taps back to the server. setLiveParams stores the room and calls loadChats, where
 * mode "0" replaces the list from the newest page and other modes append the page after mLastTid;
 * results go into mChatInfoList, which the adapter holds by reference. The fragment is also handed
 * to a poller as its content callback, and onChatLoaded compares incoming chats with mFirstTid to
 * reload at once or keep them pending for showPendingChats. onViewCreated must run before any
 * load, since it creates the API service and the adapter.
 */
package com.tortemex.hystyle.livedetail.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.di.ApiClient;
import com.tortemex.hystyle.core.live.LiveBase;
import com.tortemex.hystyle.home.listener.LoadCallback;
import com.tortemex.hystyle.livedetail.adapter.ChatListAdapter;
import com.tortemex.hystyle.livedetail.anim.HomePraiseAnimator;
import com.tortemex.hystyle.livedetail.api.LiveDetailApi;
import com.tortemex.hystyle.livedetail.listener.ItemActionListener;
import com.tortemex.hystyle.livedetail.listener.LoadStateListener;
import com.tortemex.hystyle.livedetail.model.LiveChatPraiseData;
import com.tortemex.hystyle.livedetail.model.LiveChatPraiseObject;
import com.tortemex.hystyle.livedetail.model.livedetailchat.ContentChat;
import com.tortemex.hystyle.livedetail.model.livedetailchat.LiveChatData;
import com.tortemex.hystyle.livedetail.model.livedetailchat.LiveChatObject;
import com.tortemex.hystyle.livedetail.model.livedetailvideo.Content;
import com.tortemex.hystyle.livedetail.model.livedetailvideo.Header;
import com.tortemex.hystyle.livedetail.presenter.ContentCallback;
import com.tortemex.hystyle.livedetail.presenter.LiveDetailPoller;
import com.tortemex.hystyle.utils.CountFormatter;
import com.tortemex.pulltorefresh.PullUpRecyclerView;

import rx.Observable;
import rx.Subscription;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Extends LiveBase, whose isActive flag guards every asynchronous callback here, and acts both as
 * the poller's content callback and as the adapter's item listener.
 */
public class ChatNewFragment extends LiveBase implements ContentCallback, ItemActionListener {
    /**
     * Filled by the view binder and set to null on unbind, so calls made before the view exists
     * must check it, as canPullDown and scrollToTop do.
     */
    @Bind(R.id.pullableRecyclerView_chat)
    PullUpRecyclerView mRecyclerView;
    private Context mContext;
    /**
     * Shared with the adapter by reference, so every reload clears and refills this same list
     * instead of assigning a new one.
     */
    private ArrayList<ContentChat> mChatInfoList;
    private ChatListAdapter mChatListAdapter;

    private LiveDetailApi mChatModel;
    private Subscription mSubscription;
    private String mRoomId;
    private String mId;
    /**
     * Cursor sent with each request: the tid of the last loaded chat, or "0" to ask for the newest
     * page.
     */
    private String mLastTid = "0";
    /**
     * Tid of the newest chat on screen; onChatLoaded parses it as an int to decide whether polled
     * chats are newer.
     */
    private String mFirstTid;

    /**
     * Fixed query values passed unchanged to every getLiveChat call.
     */
    String mType = "get";
    String mContent = "*";
    String mPageSize = "15";
    String mStartPage = "1";

    private LoadCallback mHeaderCallBack;
    private LoadStateListener mListener;
    private ItemActionListener mItemActionListener;

    /**
     * Newer chats reported by onChatLoaded that are held until showPendingChats puts them on
     * screen.
     */
    private ArrayList<ContentChat> mPendingChats;

    /**
     * Passed to the adapter as the empty-item height when a reload returns no chats.
     */
    private int mPendingPosition;

    private LiveDetailPoller mInteractionHelper;
    /**
     * True while newer chats wait unseen; it is reported to the page listener after each poll.
     */
    private boolean mIsPending = false;
    /**
     * Only the value 1 lets onChatLoaded reload immediately; the default -1 always keeps new chats
     * pending.
     */
    private int mRefreshMode = -1;
    private String mRefSource = "";

    public ChatNewFragment() {
        // Required empty public constructor
    }

    /**
     * 设置刷新模式
     */
    public void setRefreshMode(int mode) {
        this.mRefreshMode = mode;
    }

    /**
     * 设置待展示的新内容
     */
    public void setPendingChats(ArrayList<ContentChat> pendingChats) {
        this.mPendingChats = pendingChats;
    }

    /**
     * 设置页面级别的事件监听器
     */
    public void setPageListener(LoadStateListener listener) {
        mListener = listener;
    }

    /**
     * 设置Item级别的事件监听器
     */
    public void setItemActionListener(ItemActionListener itemActionListener) {
        this.mItemActionListener = itemActionListener;
    }

    /**
     * 设置回调监听器
     */
    public void setHeaderCallback(LoadCallback callback) {
        mHeaderCallBack = callback;
    }

    /**
     * Only the first argument is used, stored under "mRef"; with no arguments the fragment gets no
     * arguments bundle at all.
     */
    public static ChatNewFragment newInstance(String... params) {
        ChatNewFragment fragment = new ChatNewFragment();
        if (params.length > 0) {
            Bundle bundle = new Bundle();
            bundle.putString("mRef", params[0]);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the existing list instance, because the adapter built in onViewCreated holds this
        // exact object.
        if (mChatInfoList == null) {
            mChatInfoList = new ArrayList<ContentChat>();
        }
        mChatInfoList.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the application-wide context for the layout manager and network checks, while the
        // adapter receives the activity.
        mContext = GlobalConfig.getContext();
        // The service is created once and reused; loadChats and initInteraction both depend on it
        // being set here first.
        if (mChatModel == null) {
            mChatModel = ApiClient.createService(LiveDetailApi.class);
        }

        // RecyclerView部分
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mChatListAdapter = new ChatListAdapter(getActivity(), mChatInfoList);

        mRecyclerView.setAdapter(mChatListAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // Pulling up with a network appends the page after mLastTid; without one, loadMoreComplete
        // stops the loading state and a toast explains why.
        mRecyclerView.setLoadingListener(new PullUpRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                if (NetworkUtils.isNetworkAvailable(mContext)) {
                    loadChats("1");
                } else {
                    mRecyclerView.loadMoreComplete();
                    showToast(getString(R.string.without_network));
                }
            }
        });

        mChatListAdapter.setItemActionListener(this);
    }

    /**
     * Returns true while the view is not bound, so a parent is never blocked from pulling down.
     */
    public boolean canPullDown() {
        return mRecyclerView != null ? mRecyclerView.canPullDown() : true;
    }

    /**
     * 滚动到顶部
     */
    public void scrollToTop() {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * Creates the poller only once, using recall parsed as an int for its refresh interval; later
     * calls are only logged, so the interval cannot change afterwards.
     */
    public void initInteraction(String liveId, String recall) {
        if (mInteractionHelper == null) {
            Logger.log("ChatNewFragment", "setChatData==mInteractionHelper==null");
            mInteractionHelper = new LiveDetailPoller(mChatModel, this, liveId);
            if (!TextUtils.isEmpty(recall)) {
                int frequency = Integer.parseInt(recall);
                mInteractionHelper.setRefreshInterval(frequency);
            }
        } else {
            Logger.log("ChatNewFragment", "setChatData==mInteractionHelper==!=null");
        }
    }


    /**
     * 新的聊天消息回来，在恰当的时机显示出来
     */
    public void showPendingChats() {
        // Replaces the whole list with the pending chats rather than merging them, after the same
        // preparation loadChats applies to fetched pages.
        if (mPendingChats != null && mPendingChats.size() > 0) {

            for (int i = 0; i < mPendingChats.size(); i++) {
                mPendingChats.get(i).setUiType(1);
                if (mPendingChats.get(i).getReply() != null && mPendingChats.get(i).getReply().getPictures() != null
                        && mPendingChats.get(i).getReply().getPictures().size() > 0) {
                    // Copies each picture's src into its url, skipping pictures whose src is null.
                    for (int j = 0; j < mPendingChats.get(i).getReply().getPictures().size(); j++) {
                        if (mPendingChats.get(i).getReply().getPictures().get(j).getSrc() != null) {
                            mPendingChats.get(i).getReply().getPictures().get(j).setUrl(mPendingChats.get(i).getReply().getPictures().get(j).getSrc());
                        }
                    }
                }
            }

            mChatInfoList.clear();
            mChatInfoList.addAll(mPendingChats);
            mChatListAdapter.notifyDataSetChanged();
            // Both cursors are taken from the pending list, so the next load-more continues after
            // its last chat.
            mFirstTid = mPendingChats.get(0).getTid();
            mLastTid = mPendingChats.get(mPendingChats.size() - 1).getTid();
            mRecyclerView.refreshPreviousTotal();
        }
    }

    /**
     * 设置请求参数
     *
     * @param id  相关直播id
     * @param lid 相关直播房间的id
     */
    public void setLiveParams(String id, String lid, String refresh, int position) {
        // Stores the room and position, then loads at once using refresh as the loadChats mode.
        mId = id;
        mRoomId = lid;
        mPendingPosition = position;

        loadChats(refresh);
    }

    /**
     * 上下刷新的逻辑
     *
     * @param mode 模式
     */
    public void loadChats(final String mode) {
        // Only mode "0" resets the cursor; for any other mode, a page that ended with tid "120"
        // makes the next request send "120".
        if ("0".equals(mode)) {
            mLastTid = "0";
        }
        // The request runs on the io scheduler and results arrive on the main thread; null
        // responses and codes other than "0" are dropped, so they call neither onNext nor onError.
        mSubscription = mChatModel.getLiveChat(mType, mode, mLastTid, mContent, mPageSize, mStartPage, mRoomId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .filter(new rx.functions.Func1<LiveChatObject, Boolean>() {
                    @Override
                    public Boolean call(LiveChatObject resultData) {
                        if (resultData != null) {
                            String code = resultData.getC();
                            if ("2001".equals(code)) {
                            }
                            if ("0".equals(code)) {
                                return true;
                            }
                        }
                        return false;
                    }
                })
                .flatMap(new rx.functions.Func1<LiveChatObject, Observable<LiveChatData>>() {
                    @Override
                    public Observable<LiveChatData> call(LiveChatObject liveChatObject) {
                        // Unwraps the payload, which may still be null; handleData checks for
                        // that.
                        return Observable.just(liveChatObject.getD());
                    }
                })
                .subscribe(new Observer<LiveChatData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load-more stops the loading state, while a failed reload
                        // reports the error to the header callback.
                        if (isActive) {
                            if (!"0".equals(mode)) {
                                mRecyclerView.loadMoreComplete();
                            } else {
                                if (mHeaderCallBack != null) {
                                    mHeaderCallBack.onFailed(e);
                                }
                            }
                        }
                    }

                    @Override
                    public void onNext(LiveChatData data) {
                        handleData(data);
                    }

                    // Runs only while the fragment is active, so a response that arrives after the
                    // fragment goes inactive changes nothing.
                    public void handleData(LiveChatData data) {
                        if (isActive) {
                            if (data != null) {
                                ArrayList<ContentChat> currentList = data.getContent();
                                if (currentList != null && currentList.size() > 0) {

                                    for (int i = 0; i < currentList.size(); i++) {
                                        currentList.get(i).setUiType(1);
                                        if (currentList.get(i).getReply() != null && currentList.get(i).getReply().getPictures() != null
                                                && currentList.get(i).getReply().getPictures().size() > 0) {
                                            for (int j = 0; j < currentList.get(i).getReply().getPictures().size(); j++) {
                                                if (currentList.get(i).getReply().getPictures().get(j).getSrc() != null) {
                                                    currentList.get(i).getReply().getPictures().get(j).setUrl(currentList.get(i).getReply().getPictures().get(j).getSrc());
                                                }
                                            }
                                        }
                                    }

                                    // A reload clears the list and records the newest tid, while a
                                    // load-more appends; e.g. a page with tids 200 down to 186
                                    // gives mFirstTid "200" and mLastTid "186".
                                    if ("0".equals(mode)) {
                                        mChatInfoList.clear();

                                        mFirstTid = currentList.get(0).getTid();
                                    }

                                    mChatInfoList.addAll(currentList);
                                    mChatListAdapter.notifyDataSetChanged();
                                    mLastTid = currentList.get(currentList.size() - 1).getTid();
                                } else {
                                    // On an empty page a load-more only shows a toast, while a
                                    // reload replaces the list with one blank item of UI type 2
                                    // whose height comes from mPendingPosition.
                                    if (!"0".equals(mode)) {
                                        showToast(getString(R.string.no_more_content));
                                    } else {
                                        mChatInfoList.clear();

                                        ContentChat chat = new ContentChat();
                                        chat.setUiType(2);
                                        mChatInfoList.add(chat);
                                        mChatListAdapter.setEmptyHeight(mPendingPosition);
                                        mChatListAdapter.notifyDataSetChanged();

                                    }
                                }
                            }
                            // Every handled response ends with a completion signal: a load-more
                            // stops the loading state, and a reload reports the header total, or
                            // "0" when the data or header is missing.
                            if (!"0".equals(mode)) {
                                mRecyclerView.loadMoreComplete();
                            } else {
                                if (mHeaderCallBack != null) {
                                    String total = "0";
                                    if (data != null) {
                                        Header header = data.getHeader();
                                        if (header != null) {
                                            total = header.getTotal();
                                        }
                                    }

                                    mHeaderCallBack.onLoaded(total, 1);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_chat;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the subscription held last is cancelled here, and it is cancelled just when still
        // active.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }

        if (mInteractionHelper != null) {
            mInteractionHelper.stop();
            // Clearing the poller lets a later initInteraction create a new one.
            mInteractionHelper = null;
        }
    }

    /**
     * Container taps are forwarded to the page's listener, while support taps expect v[0] as the
     * chat id and v[1] as its list position.
     */
    @Override
    public void onChatItemAction(RecyclerView.ViewHolder holder, View clickedView, int action, String... v) {
        switch (action) {
            case R.id.linear_item_live_detail_chat_container:
                if (mItemActionListener != null) {
                    mItemActionListener.onChatItemAction(holder, clickedView, action, v);
                }
                break;
            case R.id.linear_live_detail_chat_support:
                if (v.length > 0) {
                    final String contentId = v[0];
                    int tempPos = -1;
                    try {
                        // If v[1] is missing or not a number, the exception is swallowed and the
                        // position stays -1, so no list item is updated later.
                        tempPos = Integer.parseInt(v[1]);
                    } catch (Exception e) {
                    }
                    Logger.log("onNext====你已经点过赞了==tempPos=" + tempPos);
                    final int curPos = tempPos;
                    ChatListAdapter.LiveChatViewHolder targetHolder = (ChatListAdapter.LiveChatViewHolder) holder;
                    if (targetHolder != null) {
                        // The praise animation plays before the request, whatever the server
                        // answers.
                        HomePraiseAnimator.playPraise(getActivity(), targetHolder.mImageChatSupport);
                    }
                    final ChatListAdapter.LiveChatViewHolder chatHolder = targetHolder;
                    // Replaces mSubscription, so the field always holds the most recent request.
                    mSubscription = mChatModel
                            .praiseChat(mRoomId, "chat", contentId, "praise")
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .filter(new rx.functions.Func1<LiveChatPraiseObject, Boolean>() {
                                @Override
                                public Boolean call(LiveChatPraiseObject resultData) {
                                    // Only responses with code "0" reach onNext.
                                    return resultData != null && "0".equals(resultData.getC()) ? true : false;
                                }
                            })
                            .flatMap(new rx.functions.Func1<LiveChatPraiseObject, Observable<LiveChatPraiseData>>() {
                                @Override
                                public Observable<LiveChatPraiseData> call(LiveChatPraiseObject liveChatPraiseObject) {
                                    return Observable.just(liveChatPraiseObject.getD());
                                }
                            })
                            .subscribe(new Observer<LiveChatPraiseData>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(LiveChatPraiseData data) {
                                    handlePraiseData(data);
                                }

                                public void handlePraiseData(final LiveChatPraiseData data) {
                                    if (isActive && data != null) {
                                        final String cpraisenum = data.getCpraisenum();
                                        Logger.log("onNext====你已经点过赞了==cpraisenum=" + cpraisenum);
                                        Logger.log("onNext====你已经点过赞了==curPos=" + curPos);

                                        // The Handler is made on the main thread, where onNext is
                                        // observed, so the update runs there after the current
                                        // callback returns.
                                        final Handler handler = new Handler();
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // A server count equal to the stored one means the
                                                // praise did not count again; e.g. stored 5 and "5"
                                                // shows the toast, while "6" stores 6.
                                                ContentChat ContentSupport = curPos >= 0 ? mChatInfoList.get(curPos) : null;
                                                if (ContentSupport != null) {
                                                    int supportN = ContentSupport.getSupportN();
                                                    if (cpraisenum.equals(supportN + "")) {
                                                        showToast("你已经点过赞了~");
                                                    }

                                                }
                                                if (curPos >= 0 && mChatInfoList.get(curPos) != null) {
                                                    try {
                                                        // A count that does not parse leaves the stored
                                                        // value as it was.
                                                        mChatInfoList.get(curPos).setSupportN(Integer.parseInt(cpraisenum));
                                                    } catch (Exception e) {
                                                    }
                                                }

                                                // Updates the tapped holder directly instead of
                                                // notifying the adapter, so only that row changes.
                                                chatHolder.mTextChatSupportNum.setVisibility(View.VISIBLE);
                                                chatHolder.mTextChatSupportNum.setText(CountFormatter.formatCount(cpraisenum));

                                            }
                                        });
                                    }
                                }

                            });
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onChatItemLongPress(RecyclerView.ViewHolder holder, View clickedView, int action, String... v) {
        // Only container long presses are forwarded; all other actions are ignored.
        switch (action) {
            case R.id.linear_item_live_detail_chat_container:
                if (mItemActionListener != null) {
                    mItemActionListener.onChatItemLongPress(holder, clickedView, action, v);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onContentLoaded(ArrayList<Content> contentList, boolean hasNewContent) {
    }

    @Override
    public void onChatLoaded(ArrayList<ContentChat> contentList, boolean hasNewContent, String... v) {
        if (isActive) {
            if (contentList != null && contentList.size() > 0) {
                String id = contentList.get(0).getTid();
                String content = contentList.get(0).getContent();
                Logger.debug("see", "----------->==onDetailDataReceived==id=-------" + id);
                Logger.debug("see", "----------->==onDetailDataReceived==mFirstTid=-------" + mFirstTid);
                Logger.debug("see", "----------->==onDetailDataReceived==content=" + content);
                if (!TextUtils.isEmpty(mFirstTid) && !TextUtils.isEmpty(id)) {
                    int newId = Integer.parseInt(id);
                    int oldId = Integer.parseInt(mFirstTid);
                    if (newId > 0 && oldId > 0 && newId > oldId) {
                        setPendingChats(contentList);

                        int firstVisiblePosition = mRecyclerView.getFirstVisibleItemPosition();
                        Logger.debug("see", "----------->==onDetailDataReceived==firstVisiblePosition=---------" + firstVisiblePosition);


                        // If the list is scrolled to the top and refresh mode is 1, the chats are
                        // reloaded from the server instead of being kept pending.
                        if (firstVisiblePosition == 0 && mRefreshMode == 1) {
                            mIsPending = false;
                            loadChats("0");
                        } else {
                            mIsPending = true;
                        }

                    } else {
                        mIsPending = false;
                    }

                    // The listener hears page 1 and the pending flag after every poll in which
                    // both tids are present.
                    if (mListener != null) {
                        mListener.onLoadStateChanged(1, mIsPending, v);
                    }

                }
            }
        }
    }
}
