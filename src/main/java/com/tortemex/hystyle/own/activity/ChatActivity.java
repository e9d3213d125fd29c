/*
 * Runs a private conversation with one other user: it loads pages of messages, sends new ones and
 * deletes single messages through the OwnApi service. Every request reads sid and uid from the
 * "user" preferences, runs on an IO thread and delivers its result on the main thread, where it
 * edits chatItems, the list shared with ChatAdapter. Index 0 of that list is the newest message,
 * and the reversed layout draws it at the bottom. lastChatId is the paging cursor: a refresh
 * resets it to "0", and each page that arrives moves it to that page's last item. A successful
 * send or delete sets RESULT_OK so the caller can tell the conversation changed.
 */
package com.tortemex.hystyle.own.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;

import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity;
import com.tortemex.hystyle.core.di.ApiClient;
import com.tortemex.hystyle.own.adapter.ChatAdapter;
import com.tortemex.hystyle.own.misc.OwnApi;
import com.tortemex.hystyle.own.model.chat.ChatData;
import com.tortemex.hystyle.own.model.chat.ChatItem;
import com.tortemex.hystyle.own.model.chat.ChatObject;
import com.tortemex.hystyle.own.model.chatadd.ChatAddResult;
import com.tortemex.hystyle.own.model.deletechatlist.DeleteChatListResult;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * 私信谈话
 */
public class ChatActivity extends BaseStyleActivity {

    /**
     * These views are filled by the view binder during the base class's onCreate, so they are
     * usable right after super.onCreate.
     */
    @Bind(R.id.recycler_chat)
    RecyclerView rvChat;
    @Bind(R.id.et_chat)
    EditText etChat;
    @Bind(R.id.btn_chat_send)
    Button btnSend;
    @Bind(R.id.swipeRefreshLayout_chat)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Created once in onCreate and reused for every load, send and delete.
     */
    private OwnApi chatService;
    /**
     * Holds only the most recent request; each call to load, send or delete overwrites it.
     */
    private Subscription subscription;

    /**
     * The other party's id, read from the "touid" extra and sent with every list and add request.
     */
    String toUid;
    String headUrl;
    String nickName;
    /**
     * Paging cursor: "0" asks for the newest page, and otherwise it holds the id of the last item
     * of the previous page.
     */
    String lastChatId;

    /**
     * Shared with the adapter, which renders it directly, so every change here is followed by
     * notifyDataSetChanged.
     */
    ArrayList<ChatItem> chatItems;
    ChatAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHomeAsUpEnabled(true);
        setTopRightIcon(R.drawable.btn_refresh);
        Intent intent = getIntent();
        // Without an intent the three fields stay null, and the title and the requests use null.
        if (intent != null) {
            toUid = intent.getStringExtra("touid");
            headUrl = intent.getStringExtra("head");
            nickName = intent.getStringExtra("nick");
        }
        setMiddleTitle(nickName);
        if (chatService == null) {
            chatService = ApiClient.createService(OwnApi.class);
        }
        LinearLayoutManager manager = new LinearLayoutManager(getBaseContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // With reverse layout, index 0 sits at the bottom and later indexes go upward, so older
        // messages appended to the end appear above. Stacking from the end keeps a short list
        // anchored to the bottom.
        manager.setStackFromEnd(true);
        manager.setReverseLayout(true);
        rvChat.setLayoutManager(manager);
        rvChat.setHasFixedSize(true);
        chatItems = new ArrayList<>();
        adapter = new ChatAdapter(ChatActivity.this, chatItems, headUrl);
        rvChat.setAdapter(adapter);

        // Pull-to-refresh loads the next older page with the current cursor rather than reloading
        // from the start.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadChats(false);
            }
        });

        adapter.setListener(new ChatAdapter.DeleteListener() {
            @Override
            public void onDelete(final int position, final String touid) {
                // The item object is kept rather than the position, because the list may change
                // while the dialog is open.
                final ChatItem item = chatItems.get(position);
                new AlertDialog.Builder(ChatActivity.this)
                        .setTitle("提示")
                        .setMessage("是否删除该条消息？")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Looks up the item shown when the dialog opened again, only once
                                // the user confirms.
                                int index = chatItems.indexOf(item);
                                // indexOf returns -1 when no element equals the kept item, for
                                // example after a reload cleared the list, and then nothing is
                                // deleted.
                                if (index >= 0) {
                                    deleteChat(index, touid);
                                }
                            }
                        })
                        .setNegativeButton("否", null)
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {

                            }
                        })
                        .show();
            }
        });
        /**
         * 监听输入框中文字的变化
         */
        etChat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                /**
                 * 根据输入框中文字是否为空判断发送按钮是否可用
                 */
                if (s.length() > 0) {
                    btnSend.setEnabled(true);
                } else {
                    btnSend.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        /**
         * 点击发送按钮时产生的事件
         */
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendMessage();
                // The keyboard is hidden right after the request is started, without waiting for
                // its result.
                hideKeyboard();
            }
        });

        // The first load uses refresh mode, which resets the cursor and replaces the list.
        loadChats(true);
    }

    /**
     * 删除聊天信息
     */
    public void deleteChat(final int position, String touid) {
        // Offline, only a toast is shown and no request is made.
        if (NetworkUtils.isNetworkAvailable(ChatActivity.this)) {
            String sid = (String) PreferenceUtils.get(ChatActivity.this, "user", "sid", "");
            String uid = (String) PreferenceUtils.get(ChatActivity.this, "user", "uid", "");
            String toUid;
            String self;
            final ChatItem chatitem = chatItems.get(position);
            String chatId = chatitem.getId();
            // self and toUid depend on who sent the message. If the stored uid is "7" and the item
            // goes from "7" to "9", self is "1" and toUid is "9". If the item went from "9" to
            // "7", self is "0" and toUid is "9", the sender.
            if (uid.equals(chatitem.getFromuid())) {
                self = "1";
                toUid = chatitem.getTouid();
            } else {
                self = "0";
                toUid = chatitem.getFromuid();
            }
            // The request carries both the derived toUid and the touid that the adapter passed in.
            subscription = chatService.deletePrivateChat(sid, uid, toUid, self, touid, chatId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<DeleteChatListResult>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            showToast("删除失败，请稍后再试");
                        }

                        @Override
                        public void onNext(DeleteChatListResult deleteChatListResult) {
                            // Here the result code is numeric and 0 means success; any other code
                            // shows the server's message. The item is removed by object, so a list
                            // that changed since the lookup still loses the right entry.
                            if (deleteChatListResult.getC() == 0) {
                                showToast("删除成功");
                                chatItems.remove(chatitem);
                                adapter.notifyDataSetChanged();
                                setResult(RESULT_OK);
                            } else {
                                showToast(deleteChatListResult.getM());
                            }
                        }
                    });
        } else {
            showToast(getString(R.string.without_network));
        }
    }

    /**
     * 发送消息的方法
     */
    public void sendMessage() {
        if (NetworkUtils.isNetworkAvailable(ChatActivity.this)) {
            String sid = (String) PreferenceUtils.get(ChatActivity.this, "user", "sid", "");
            final String uid = (String) PreferenceUtils.get(ChatActivity.this, "user", "uid", "");
            // The text is captured now, so the local item built on success holds what was sent
            // even if the box changes meanwhile.
            final String content = etChat.getText().toString();

            subscription = chatService.addPrivateChat(sid, uid, toUid, content)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ChatAddResult>() {
                        @Override
                        public void onCompleted() {
                            // onCompleted follows onNext whether or not the code was "0", but it
                            // does not run after onError. It reloads the conversation from the
                            // newest page, which replaces the locally inserted item with the
                            // server's list.
                            loadChats(true);
                        }

                        @Override
                        public void onError(Throwable e) {
                            showToast("发送失败，请稍后再试");
                        }

                        @Override
                        public void onNext(ChatAddResult chatAddResult) {
                            // On code "0" the message is shown at once at index 0, the bottom of
                            // the view. Its ctime is the local time in milliseconds as a string,
                            // and its id is the chatid the server returned. Clearing the box also
                            // disables the send button through the text watcher.
                            if ("0".equals(chatAddResult.getC())) {
                                ChatItem chatItem = new ChatItem();
                                chatItem.setContent(content);
                                chatItem.setCtime(System.currentTimeMillis() + "");
                                chatItem.setFromuid(uid);
                                chatItem.setId(chatAddResult.getD().getChatid());
                                chatItem.setTouid(toUid);
                                chatItems.add(0, chatItem);
                                adapter.notifyDataSetChanged();
                                etChat.setText("");
                                setResult(RESULT_OK);
                            }
                        }
                    });
        } else {
            showToast(getString(R.string.without_network));
        }
    }

    /**
     * 获取聊天列表
     */
    public void loadChats(final boolean refresh) {
        // The cursor is reset only when a request will actually be made; an offline refresh leaves
        // it unchanged.
        if (refresh && NetworkUtils.isNetworkAvailable(ChatActivity.this)) {
            lastChatId = "0";
        }

        if (NetworkUtils.isNetworkAvailable(ChatActivity.this)) {
            String sid = (String) PreferenceUtils.get(ChatActivity.this, "user", "sid", "");
            String uid = (String) PreferenceUtils.get(ChatActivity.this, "user", "uid", "");

            subscription = chatService.getPrivateChatList(sid, uid, toUid, lastChatId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(new Func1<ChatObject, Boolean>() {
                        @Override
                        public Boolean call(ChatObject chatObject) {
                            String c = chatObject.getC();
                            return "0".equals(c) || "2001".equals(c);
                        }
                    })
                    .map(new Func1<ChatObject, ChatData>() {
                        @Override
                        public ChatData call(ChatObject chatObject) {
                            return chatObject.getD();
                        }
                    })
                    .subscribe(new Observer<ChatData>() {
                        @Override
                        public void onCompleted() {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            showToast("加载数据失败，请稍后再试");
                            mSwipeRefreshLayout.setRefreshing(false);
                        }

                        @Override
                        public void onNext(ChatData chatData) {
                            // In refresh mode the old list is cleared only when the response
                            // arrives, so it stays visible until then.
                            if (refresh) {
                                chatItems.clear();
                            }
                            ArrayList<ChatItem> chatlists = chatData.getChatlist();
                            if (chatlists != null && chatlists.size() > 0) {
                                chatItems.addAll(chatlists);
                                adapter.notifyDataSetChanged();
                                if (refresh) {
                                    rvChat.scrollToPosition(0);
                                }
                                // The next pull-to-refresh continues from the last item of this
                                // page. If the page ends with an item whose id is "31", the next
                                // request passes "31".
                                lastChatId = chatlists.get(chatlists.size() - 1).getId();
                            } else {
                                // An empty page in refresh mode leaves the just-cleared list empty
                                // without a message; only paging says there is nothing more.
                                if (!refresh) {
                                    showToast("没有了");
                                }
                            }
                        }
                    });
        } else {
            showToast(getString(R.string.without_network));
            // The spinner must be stopped here because no request runs to stop it.
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void clickTopRight(View view) {
        super.clickTopRight(view);
        // The top-right refresh icon set in onCreate reloads from the newest page.
        loadChats(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing the latest request stops its callbacks from touching views and the list
        // after the activity is destroyed.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }

    public void hideKeyboard() {
        // peekDecorView returns null if the window decor has not been created yet, and then there
        // is no window token to hide the keyboard from.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
