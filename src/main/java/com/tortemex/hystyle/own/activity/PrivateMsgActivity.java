/*
 * Lists the user's private chat conversations in a pull-to-refresh recycler view, paging through
 * them with a cursor and letting the user open or delete a conversation. onCreate sets up the
 * loading animation, the API service, ad-driven refresh and load-more headers, the adapter and its
 * listeners, then calls loadChatList(true). loadChatList runs on start, on each pull, from the
 * no-network retry view and after a chat screen returns; it fetches a page off the main thread and
 * applies it on the main thread to chatList. deleteChat removes one entry after the server
 * confirms, and onDestroy cancels the most recent request.
 */
package com.tortemex.hystyle.own.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity;
import com.tortemex.hystyle.core.di.ApiClient;
import com.tortemex.hystyle.misc.ad.AdManager;
import com.tortemex.hystyle.misc.model.AdBackModle;
import com.tortemex.hystyle.own.adapter.PrivateMsgAdapter;
import com.tortemex.hystyle.own.misc.OwnApi;
import com.tortemex.hystyle.own.model.chatlist.ChatListData;
import com.tortemex.hystyle.own.model.chatlist.ChatListItem;
import com.tortemex.hystyle.own.model.chatlist.ChatListObject;
import com.tortemex.hystyle.own.model.deletechatlist.DeleteChatListResult;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableRecyclerView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;

public class PrivateMsgActivity extends BaseStyleActivity {
    @Bind(R.id.textView_top_middle_title)
    TextView tvMiddelTitle;

    @Bind(R.id.pullToRefreshLayout_private_msg)
    PullToRefreshLayout mPullToRefreshLayout;
    /**
     * Not bound by ButterKnife; onCreate takes it from mPullToRefreshLayout.getPullableView().
     */
    PullableRecyclerView recyclerView;
    PrivateMsgAdapter adapter;
    /**
     * Created once in onCreate and passed to the adapter; loadChatList and deleteChat only change
     * it in place and then call notifyDataSetChanged, never replace it.
     */
    ArrayList<ChatListItem> chatList;
    @Bind(R.id.linear_nonet_content_container)
    LinearLayout layoutNoNet;
    @Bind(R.id.linear_mytopic_empty)
    LinearLayout layoutNoContent;
    @Bind(R.id.text_layout_content_empty)
    TextView tvEmpty;
    private OwnApi chatApi;
    /**
     * Paging cursor sent with each request: "0" on refresh, otherwise the id of the last loaded
     * item.
     */
    String lastId = "0";
    /**
     * Holds only the latest request; each new load or delete overwrites it, so onDestroy can
     * cancel only that one.
     */
    private Subscription subscription;
    @Bind(R.id.linear_content_loading_container)
    LinearLayout mLinearLoadingContainer;

    @Bind(R.id.image_content_loading)
    SimpleDraweeView mSimpleDraweeViewLoading;
    private DraweeController loadingController;
    /**
     * 是否已经触发过上下拉
     */
    private boolean pullStarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHomeAsUpEnabled(true);
        setMiddleTitle("私信");
        // The loading overlay is shown before the first request; loadChatList hides it when a
        // refresh ends.
        mLinearLoadingContainer.setVisibility(View.VISIBLE);
        loadingController = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(Uri.parse("asset:///loading_small.gif"))
                .build();
        mSimpleDraweeViewLoading.setController(loadingController);

        // Create the API service once per activity instance.
        if (chatApi == null) {
            chatApi = ApiClient.createService(OwnApi.class);
        }
        // 初始化上下拉刷新view
        AdBackModle refreshAdModel = AdManager.buildRefreshBackground(this);
        AdBackModle loadingAdModel = AdManager.buildLoadingBackground(this);
        // AdManager may supply either an animated GIF or a plain view for each header, and objView
        // is cast to match isGif; the refresh header and load-more footer are chosen
        // independently.
        if (refreshAdModel.isGif)
            mPullToRefreshLayout.setGifRefreshView((GifDrawable) refreshAdModel.objView);
        else
            mPullToRefreshLayout.setCustomRefreshView((View) refreshAdModel.objView);

        if (loadingAdModel.isGif)
            mPullToRefreshLayout.setGifLoadmoreView((GifDrawable) loadingAdModel.objView);
        else
            mPullToRefreshLayout.setCustomLoadmoreView((View) loadingAdModel.objView);
        recyclerView = (PullableRecyclerView) mPullToRefreshLayout.getPullableView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        chatList = new ArrayList<>();
        adapter = new PrivateMsgAdapter(this, chatList);
        recyclerView.setAdapter(adapter);
        // Tapping a conversation opens ChatActivity with request code 1, and onActivityResult
        // reloads the list when it returns.
        adapter.setOnItemClickListener(new PrivateMsgAdapter.OnChatClickListener() {
            @Override
            public void onChatClick(String toUid, String head, String nick) {
                Intent intent = new Intent(PrivateMsgActivity.this, ChatActivity.class);
                intent.putExtra("touid", toUid);
                intent.putExtra("head", head);
                intent.putExtra("nick", nick);
                startActivityForResult(intent, 1);
            }
        });
        // A long press asks for confirmation; only the positive button calls deleteChat, with the
        // position captured at long-press time.
        adapter.setOnItemLongClickListener(new PrivateMsgAdapter.OnChatLongClickListener() {
            @Override
            public void onChatLongClick(final String toUid, final String chatId, final int position) {
                new AlertDialog.Builder(PrivateMsgActivity.this).setTitle("提示").setMessage("删除该私信？").setPositiveButton("是", new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteChat(toUid, chatId, position);
                            }
                        }).setNegativeButton("否", null).setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                }).show();
            }
        });
        // Pulling down reloads from the first page, pulling up appends the next page.
        mPullToRefreshLayout.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                loadChatList(true);
                // reportExposure receives false on this screen's first pull and true afterwards,
                // because the flag is set only after the call.
                AdManager.reportExposure(pullStarted);
                pullStarted = true;
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                loadChatList(false);
                AdManager.reportExposure(pullStarted);
                pullStarted = true;
            }
        });
        // Initial load, which also clears the loading overlay shown above.
        loadChatList(true);
    }

    /**
     * Retry from the no-network view reloads from the first page.
     */
    @OnClick(R.id.linear_nonet_content_container)
    public void onClick() {
        loadChatList(true);
    }

    public void loadChatList(final boolean refresh) {
        // A refresh resets the cursor to "0" so the server returns the first page, and shows the
        // loading overlay again.
        if (refresh) {
            lastId = "0";
            mLinearLoadingContainer.setVisibility(View.VISIBLE);
        }
        if (NetworkUtils.isConnected(this)) {
            // Credentials come from the "user" preferences; missing values are sent as empty
            // strings.
            String sid = (String) PreferenceUtils.get(this, "user", "sid", "");
            String uid = (String) PreferenceUtils.get(this, "user", "uid", "");
            // The call runs on the IO scheduler and every callback below runs on the main thread,
            // so views and chatList are touched only there.
            subscription = chatApi.getPrivateChatUserList(sid, uid, lastId).subscribeOn(Schedulers.io()).observeOn
                    (AndroidSchedulers.mainThread()).filter(new Func1<ChatListObject, Boolean>() {
                @Override
                public Boolean call(ChatListObject chatListObject) {
                    // Only codes "0" and "2001" pass; any other response is dropped, so onNext
                    // does not run but onCompleted still finishes the pull and hides the overlay.
                    String code = chatListObject.getC();
                    if ("0".equals(code) || "2001".equals(code)) {
                        return true;
                    }
                    return false;
                }
            }).map(new Func1<ChatListObject, ChatListData>() {
                @Override
                public ChatListData call(ChatListObject chatListObject) {
                    return chatListObject.getD();
                }
            }).subscribe(new Subscriber<ChatListData>() {
                @Override
                public void onCompleted() {
                    // Ends whichever gesture started this load; the refresh case also hides the
                    // loading overlay.
                    if (refresh) {
                        mPullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                        mLinearLoadingContainer.setVisibility(View.GONE);
                    } else {
                        mPullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // The no-network view appears only when nothing is loaded yet; existing items
                    // stay visible with a toast. The pull is still finished with SUCCEED so the
                    // header closes.
                    if (chatList == null || chatList.size() == 0) layoutNoNet.setVisibility(View.VISIBLE);
                    showToast(getString(R.string.active_no_net));
                    if (refresh) {
                        mPullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                        mLinearLoadingContainer.setVisibility(View.GONE);
                    } else {
                        mPullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    }
                }

                @Override
                public void onNext(ChatListData data) {
                    layoutNoNet.setVisibility(View.GONE);
                    if (refresh) {
                        // A refresh replaces the list; load-more keeps the items and appends the
                        // new page.
                        chatList.clear();
                    }
                    layoutNoContent.setVisibility(View.GONE);
                    chatList.addAll(data.getChatUserlist());
                    adapter.notifyDataSetChanged();
                    // Advance the cursor to the last item's id, e.g. after items with ids "12",
                    // "9", "5" the next load-more sends "5". If the list is still empty, show the
                    // empty message instead.
                    if (chatList != null && chatList.size() > 0) lastId = chatList.get(chatList.size() - 1).getId();
                    else {
                        layoutNoContent.setVisibility(View.VISIBLE);
                        tvEmpty.setText("暂时没有收到私信消息");
                    }
                }
            });
        } else {
            // The offline path mirrors onError: hide the overlay, show the no-network view only if
            // the list is empty, toast, and close the pull.
            mLinearLoadingContainer.setVisibility(View.GONE);
            if (chatList == null || chatList.size() == 0) layoutNoNet.setVisibility(View.VISIBLE);
            showToast(getString(R.string.without_network));
            if (refresh) {
                mPullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            } else {
                mPullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            }
        }
    }

    /**
     * Deletes one conversation on the server and removes the item at position locally only when
     * the response code is 0; other codes show the server message, and failures show a toast.
     */
    public void deleteChat(String toUid, String chatId, final int position) {
        if (NetworkUtils.isConnected(this)) {
            String sid = (String) PreferenceUtils.get(this, "user", "sid", "");
            String uid = (String) PreferenceUtils.get(this, "user", "uid", "");
            subscription = chatApi.deletePrivateChatUser(sid, uid, toUid, chatId).subscribeOn(Schedulers.io()).observeOn
                    (AndroidSchedulers.mainThread()).subscribe(new Subscriber<DeleteChatListResult>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    showToast("删除失败，请稍后再试");
                }

                @Override
                public void onNext(DeleteChatListResult deleteChatListResult) {
                    if (deleteChatListResult.getC() == 0) {
                        showToast("删除成功");
                        // Uses the position from the long press; the list is not reloaded.
                        chatList.remove(position);
                        adapter.notifyDataSetChanged();
                    } else showToast(deleteChatListResult.getM());
                }
            });
        } else {
            showToast(getString(R.string.without_network));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the most recent load or delete so its callbacks do not touch views after
        // destruction.
        if (subscription != null && ! subscription.isUnsubscribed()) subscription.unsubscribe();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_private_msg;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the ChatActivity launch; the list is refreshed whatever the result
        // code.
        if (requestCode == 1) {
            loadChatList(true);
        }
    }
}
