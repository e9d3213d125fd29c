/*
 * Shows one comment floor passed in the intent (the head floor) together with its replies, which
 * are paged from DetailService using a cursor. The user can reply, praise the head floor, and
 * copy, report or delete a comment through a menu that slides in over a mask. onCreate reads the
 * extras, sets up both lists and the bottom bar, then loads the first page and subscribes to RxBus
 * clicks. Clicks reach onItemEvent, onLongClick and onItemClick, which record the picked comment
 * in replyTarget, selectedComment and isHeadClicked. The send, menu and delete paths later read
 * those fields. Every network result is handled on the main thread, where it updates commentList
 * and the adapters.
 */
package com.tortemex.hystyle.detail.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tortemex.commons.utils.DeviceUtils;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.commons.utils.ToastUtils;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity;
import com.tortemex.hystyle.core.di.ApiClient;
import com.tortemex.hystyle.core.widget.dialog.ReportDialog;
import com.tortemex.hystyle.detail.adapter.CommentListMenuAdapter;
import com.tortemex.hystyle.detail.adapter.TopicCommentAdapter;
import com.tortemex.hystyle.detail.api.DetailService;
import com.tortemex.hystyle.detail.componnet.CommentInput;
import com.tortemex.hystyle.detail.listener.OnItemClickListener;
import com.tortemex.hystyle.detail.model.commentadd.CommentAddData;
import com.tortemex.hystyle.detail.model.commentadd.CommentAddObject;
import com.tortemex.hystyle.detail.model.commentlist.TopicCommentFloor;
import com.tortemex.hystyle.detail.model.commentpraise.CommentPraiseData;
import com.tortemex.hystyle.detail.model.commentpraise.CommentPraiseObject;
import com.tortemex.hystyle.detail.model.commentreply.CommentReplyData;
import com.tortemex.hystyle.detail.model.commentreply.CommentReplyItem;
import com.tortemex.hystyle.detail.model.commentreply.CommentReplyObject;
import com.tortemex.hystyle.detail.view.DetailLinearLayoutManager;
import com.tortemex.hystyle.home.view.FullyLinearLayoutManager;
import com.tortemex.hystyle.login.activity.LoginActivity;
import com.tortemex.hystyle.own.model.mycomment.CommentDeleteObject;
import com.tortemex.hystyle.own.model.own.OwnResultData;
import com.tortemex.hystyle.usercenter.activity.UserCenterActivity;
import com.tortemex.hystyle.utils.CountFormatter;
import com.tortemex.hystyle.utils.UserCache;
import com.tortemex.hystyle.utils.event.ClickTarget;
import com.tortemex.hystyle.utils.event.ContextClickTargetA;
import com.tortemex.hystyle.utils.event.ContextClickTargetB;
import com.tortemex.hystyle.utils.event.RxBus;
import com.tortemex.hystyle.utils.event.ViewClickTarget;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableRecyclerView;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * onItemClick is registered on the menu adapter in initRecyclerView. onLongClick is also called
 * from onItemEvent for long presses on the head floor.
 */
public class CommentReplyActivity extends BaseStyleActivity implements
        View.OnClickListener, View.OnLongClickListener, OnItemClickListener {

    /**
     * These bound fields are filled by CommentReplyActivity$$ViewBinder.bind and set back to null
     * by its unbind.
     */
    @Bind(R.id.refresh_topic_detail_recyclerView)
    PullToRefreshLayout mPullToRefreshLayout;

    @Bind(R.id.imageButton_topic_detail_bottom_favorite)
    ImageButton ibBottomPraise;

    /**
     * This view is only ever hidden, in initBottomBar.
     */
    @Bind(R.id.view_detail_bottom_buy_placeholder)
    View viewBottomBuy;

    @Bind(R.id.tv_topic_detail_bottom_comment)
    TextView tvComment;

    /**
     * Lists the menu labels held in menuItems. Choosing one calls onItemClick with the row
     * position.
     */
    @Bind(R.id.recyclerView_comment_list_menu)
    RecyclerView mRecyclerViewCommentListMenu;

    //评论菜单的容器
    @Bind(R.id.linear_comment_list_menu_container)
    LinearLayout mLinearCommentListMenuContainer;

    //蒙板
    @Bind(R.id.layout_cover)
    LinearLayout mCoverLayout;

    /**
     * The animated GIF inside this container is set up through loadingController in
     * initRecyclerView.
     */
    @Bind(R.id.linear_content_loading_container)
    LinearLayout mLinearLoadingContainer;

    //loading动画
    @Bind(R.id.image_content_loading)
    SimpleDraweeView mSimpleDraweeViewLoading;

    /**
     * Read from the "commentFloor" extra. It is the parent of every reply request, and its cid is
     * the parent id of every new comment. It is used without a null check everywhere except
     * initReplyInput, so it must be present in the extras.
     */
    private  TopicCommentFloor topicFloor;// topic第一条楼层的评论
    /**
     * Stays null until the first non-empty page arrives or the first comment is posted. Null means
     * nothing has loaded yet, so an empty page shows "没有评论"; once the list exists, an empty page
     * shows "没有更多评论了" instead.
     */
    private  List<CommentReplyItem> commentList = null;//剩下楼层评论的列表
    private  DetailLinearLayoutManager layoutManager;
    private  TopicCommentAdapter commentAdapter = null;
    private  DetailService api ;
    private  PullableRecyclerView recyclerView;

    /**
     * Set just before showInput opens the dialog. submitComment uses it to choose between the head
     * floor (true) and replyTarget (false) as the reply target.
     */
    private  boolean isReplyingToTopic = false;//是否回复楼主
    /**
     * Set by a "commentClick" event and read when the reply is sent.
     */
    private  CommentReplyItem replyTarget = null;//回复的是哪一层楼
    /**
     * Set by a "commentLongClick" event. Copy, report and delete act on it whenever isHeadClicked
     * is false.
     */
    private  CommentReplyItem selectedComment = null;
    /**
     * "0" requests the first page. After each non-empty page it holds the cid of that page's last
     * item, which the next pull-up sends as the cursor.
     */
    private  String pageCursor = "0"; //初始值
    /**
     * Taken from the "pos" extra and returned unchanged in the result intent when the head floor
     * is deleted.
     */
    private int position;
    /**
     * Taken from the "isMine" extra. When true, the long-press menus always include delete,
     * whoever wrote the comment.
     */
    private boolean isMine;
    private CommentInput inputComponent;
    private boolean isFlagged = false;
    /**
     * loadReplyPage, deleteComment, praiseComment and submitComment each overwrite this field, so
     * it always holds the request started most recently. That is the only request onDestroy
     * cancels.
     */
    private Subscription subscription;
    /**
     * Despite its name, this holds the RxBus subscription made in subscribeBusEvents, and
     * onDestroy cancels it.
     */
    private Subscription deleteSubscription;
    private DraweeController loadingController;
    /**
     * True after a long press on the head floor and false after a long press on a reply. It
     * decides whether copy, report and delete use topicFloor or selectedComment.
     */
    private boolean isHeadClicked;
    /**
     * Cleared and refilled in place before every menuAdapter.notifyDataSetChanged. onItemClick
     * reads labels from it by the clicked position, so its contents must match the menu on screen.
     */
    private ArrayList<String> menuItems;
    private CommentListMenuAdapter menuAdapter;

    /**
     * Bound to the main looper, so RxBus clicks posted from any thread are handled on the UI
     * thread.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // Only messages with what == 1, as built in subscribeBusEvents, are handled. Any other
            // code passes through and does nothing.
            switch (msg.what){
                // 1：RxBus转发过来的点击事件
                case 1:

                    ClickTarget clickTarget = (ClickTarget)msg.obj;

                    // Only a ViewClickTarget leads to action here, by sending its view and params
                    // to onItemEvent.
                    if(clickTarget instanceof ViewClickTarget) {
                        onItemEvent(clickTarget.view, clickTarget.params);
                    }
                    else if(clickTarget instanceof ContextClickTargetB) {
                        ContextClickTargetB vct = (ContextClickTargetB)clickTarget;
                    }
                    else if(clickTarget instanceof ContextClickTargetA) {
                        ContextClickTargetA vct = (ContextClickTargetA)clickTarget;
                    }

                    break;
            }
        }
    };

    @OnTouch(R.id.layout_cover)
    public boolean cover(View v, MotionEvent event) {
        // Hides the mask and slides the menu out, so touching outside the menu dismisses both.
        if (mCoverLayout.getVisibility() == View.VISIBLE) {
            mCoverLayout.setVisibility(View.GONE);
        }

        if (mLinearCommentListMenuContainer.getVisibility() == View.VISIBLE) {
            translateQuickOut(mLinearCommentListMenuContainer);
        }
        // The touch listener set up in the binder returns this value, so the activity's
        // onTouchEvent decides whether the touch is consumed.
        return super.onTouchEvent(event);
    }

    @OnClick(R.id.text_topic_report_cancel)
    public void reportCancel(View v) {
        // Only the mask is hidden here. The menu container's visibility is left unchanged.
        if(mCoverLayout.getVisibility()==View.VISIBLE){
            mCoverLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void rightMenu(View v) {
        super.rightMenu(v);
            // Offline, only a toast is shown. Online with no stored sid, the login screen opens
            // with flag and request code 300. Online and logged in, nothing happens beyond the
            // base class's rightMenu.
            if (NetworkUtils.isNetworkAvailable(this)){
                String sid = String.valueOf(PreferenceUtils.get(this, "user", "sid", ""));
                if(StringUtils.isEmpty(sid)){
                    Bundle bundle = new Bundle();
                    bundle.putInt("flag", 300);
                    openActivityForResult(LoginActivity.class, bundle, 300);
                }
            } else {
                showToast(getString(R.string.without_network));
            }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras =this.getIntent().getExtras();
        // getExtras() is dereferenced directly, so the starting intent must carry extras.
        position = extras.getInt("pos");
        isMine = extras.getBoolean("isMine");

        // The order matters. initData creates api and topicFloor, which the later steps use.
        // initRecyclerView sets recyclerView before initReplyInput starts the first load, whose
        // result calls recyclerView.setAdapter.
        initData(extras);
        initRecyclerView();
        initBottomBar();
        initReplyInput();
        subscribeBusEvents();
    }

    private void initBottomBar() {
        //隐藏点赞按钮
        ibBottomPraise.setVisibility(View.GONE);

        viewBottomBuy.setVisibility(View.GONE);
        // Uses the head floor's nick as the hint, for example "对Amy说~" when the nick is "Amy".
        tvComment.setHint("对"+topicFloor.getNick()+"说~");

        tvComment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String sid = String.valueOf(PreferenceUtils.get(CommentReplyActivity.this, "user", "sid", ""));
                // With no stored session id, the user is sent to login with flag and request code
                // 100 instead of opening the input.
                if (StringUtils.isEmpty(sid)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("flag", 100);
                    openActivityForResult(LoginActivity.class, bundle, 100);
                } else {
                    String publisherId = topicFloor.getUserId();
                    String checkerId = String.valueOf(PreferenceUtils.get(CommentReplyActivity.this, "user", "uid", ""));

                    // Refuses a reply to oneself. If the stored uid is "42" and the head floor's
                    // userId is "42", only the toast appears and no input opens.
                    if (checkerId!=null&&checkerId.equals(publisherId)) {
                        showToast("不要自问自答了，快去回复别人吧。");
                    } else {
                        isReplyingToTopic = true;
                        showInput("对" + topicFloor.getNick() + "说~");
                    }
                }
            }
        });
    }

    private void initData(Bundle extras) {
        setHomeAsUpEnabled(true);
        setActionBarTitle("全部回复");
        // api is created only once. praiseComment and submitComment repeat the same null check
        // before using it.
        if (api== null){
            api = ApiClient.createService(DetailService.class);
        }
        topicFloor = (TopicCommentFloor) extras.getSerializable("commentFloor");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_reply;
    }


    private void initRecyclerView() {
        //菜单栏recyclerview
        if (menuItems == null) {
            menuItems = new ArrayList<String>();
        }
        // Starts the menu empty. Each long press refills it before the menu is shown.
        menuItems.clear();

        FullyLinearLayoutManager managerMenu = new FullyLinearLayoutManager(this);
        mRecyclerViewCommentListMenu.setLayoutManager(managerMenu);
        menuAdapter = new CommentListMenuAdapter(menuItems);
        mRecyclerViewCommentListMenu.setAdapter(menuAdapter);
        menuAdapter.setItemClickListener(this);
        mPullToRefreshLayout.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                if(isActive){
                    pullToRefreshLayout.refreshFinish(0);
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Passes the cursor saved by the last successful page, so loading continues after
                // the last reply already shown.
                loadReplyPage(pageCursor); //从上次最后一条评论开始分页加载
            }
        });
         // recyclerView must be set here before any page loads, because loadReplyPage and
         // submitComment attach the adapter to it.
         recyclerView = (PullableRecyclerView)mPullToRefreshLayout.getPullableView();

        // Loads an animated GIF from the app's assets and plays it automatically once it is
        // attached to mSimpleDraweeViewLoading.
        loadingController = Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true)
                .setUri(Uri.parse("asset:///loading_small.gif"))
                .build();
        mSimpleDraweeViewLoading.setController(loadingController);
        mPullToRefreshLayout.setPullDownEnable(false);
        layoutManager = new DetailLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void initReplyInput(){
        // Without a head floor, no page is loaded and inputComponent stays null.
        if (topicFloor != null) {
            pageCursor = "0";
            loadReplyPage(pageCursor);
            inputComponent = new CommentInput(this);
            inputComponent.setSendListener(new CommentInput.SendListener() {
                @Override
                public void onSend(String content) {
                    submitComment(content);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still running and the RxBus listener, so their callbacks no longer
        // reach this activity.
        if (subscription != null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
        if (deleteSubscription != null && !deleteSubscription.isUnsubscribed()){
            deleteSubscription.unsubscribe();
        }
    }

    @Override
    public void onClick(View v) {
        String sid = String.valueOf(PreferenceUtils.get(this, "user", "sid", ""));
        // Every action in this handler requires login. Without a sid, the login screen opens with
        // request code 100.
        if (StringUtils.isEmpty(sid)) {
            Bundle bundle = new Bundle();
            bundle.putInt("flag", 100);
            openActivityForResult(LoginActivity.class, bundle, 100);
        }else {
            //用户中心
            if (v.getId() == R.id.image_item_topic_user_avatar ) {
                Bundle bundle = new Bundle();
                bundle.putString("uid", topicFloor.getUserId());
                bundle.putString("ref", topicFloor.getTopicId());
                bundle.putString("from", "detail");
                // Opens the head floor author's user center with request code 106, passing the
                // topic as "ref".
                openActivityForResult(UserCenterActivity.class, bundle, 106);
            }
            // The reply button and the comment text both start a reply to the head floor, unless
            // the current user wrote it.
            if (v.getId() == R.id.headview_reply || v.getId() == R.id.text_item_topic_comment_list_content) {
                String publisherId = topicFloor.getUserId();
                String checkerId = String.valueOf(PreferenceUtils.get(this, "user", "uid", ""));
                if (checkerId!=null&&checkerId.equals(publisherId)) {
                    showToast("不要自问自答了，快去回复别人吧。");
                } else {
                    isReplyingToTopic = true;
                    showInput("对" + topicFloor.getNick() + "说~");
                }
            }

        //点赞在这里不做处理
        if (v.getId() == R.id.linear_item_topic_comment_support && StringUtils.isEmpty(topicFloor.getIsPraise())) {
        }
        }
    }

    @Override
        public boolean onLongClick(View v){
        //长按楼主评论，根据是否是自己的评论生成菜单
            isHeadClicked = true;
    // The head floor counts as the user's own when the stored uid equals its userId. In that case
    // isSelfComment becomes "1".
    String currentUserId = String.valueOf(PreferenceUtils.get(this, "user", "uid", ""));
   String isSelfComment = "0";
    if(currentUserId.equals(topicFloor.getUserId())){
        isSelfComment = "1";
    }
    menuItems.clear();

  // With isMine true, the menu always ends with delete, and report appears only for other users'
  // comments. With isMine false, the menu shows copy plus either report (for others) or delete
  // (for own). For example, isMine false on one's own head floor gives copy and delete.
  if (isMine) {
        menuItems.add("复制");
        if ("0".equals(isSelfComment)) {
            //是别人，举报，复制
            menuItems.add("举报");
        }
        menuItems.add("删除");
    } else {
        menuItems.add("复制");
        if ("0".equals(isSelfComment)) {
            //别人，举报，复制
            menuItems.add("举报");
        } else {
            //自己， 删除，复制
            menuItems.add("删除");
        }
    }
    menuAdapter.notifyDataSetChanged();
    // The mask is shown every time. The menu slides in only if it is fully gone, which avoids
    // running the animation again while it is already open.
    mCoverLayout.setVisibility(View.VISIBLE);
    if (mLinearCommentListMenuContainer.getVisibility() == View.GONE) {
        translateQuickIn(mLinearCommentListMenuContainer);
    }

    return true;//消费长按事件
}

    private void loadReplyPage(String cursor) {

        // Requests the replies to the head floor starting at cursor. subscribeOn(io) runs the
        // request in the background. observeOn(mainThread) comes first in the chain, so the
        // filter, the flatMap and the subscriber all run on the main thread.
        subscription = api.fetchCommentReplies(topicFloor.getTopicId(), cursor, "0", topicFloor.getCid())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .filter(new Func1<CommentReplyObject, Boolean>() {
                    @Override
                    public Boolean call(CommentReplyObject commentListObject) {
                        // Only responses whose status c is "0" get through. Any other response
                        // never reaches onNext, so the list and the cursor stay unchanged.
                        if ("0".equals(commentListObject.getC().toString())) {    //服务端状态有没有错误
                            return true;
                        }
                        return false;
                    }
                }).flatMap(new Func1<CommentReplyObject, Observable<CommentReplyData>>() {
                    @Override
                    public Observable<CommentReplyData> call(CommentReplyObject commentReplyObject) {
                        return Observable.just(commentReplyObject.getD());
                    }
                }).subscribe(new Subscriber<CommentReplyData>() {
                    @Override
                    public void onCompleted() {
                        Log.e("tag", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("tag", "onError");
                    }

                    @Override
                    public void onNext(CommentReplyData commentReplyData) {
                        if (isActive){
                            // This local variable hides the field of the same name, which is why
                            // the field is reached through CommentReplyActivity.this below.
                            List<CommentReplyItem> commentList = commentReplyData.getList();

                            if (commentList != null && commentList.size() > 0) {
                                // The first non-empty page creates the list and the adapter and
                                // attaches them. Later pages are appended and the adapter is
                                // notified.
                                if (CommentReplyActivity.this.commentList == null) {
                                    CommentReplyActivity.this.commentList = new ArrayList<>();
                                    CommentReplyActivity.this.commentList.addAll(commentList);
                                    commentAdapter = new TopicCommentAdapter(CommentReplyActivity.this, topicFloor, CommentReplyActivity.this.commentList);
                                    recyclerView.setAdapter(commentAdapter);
                                    // Example: a page whose last reply has cid "1234" makes the
                                    // next pull-up request cursor "1234".
                                    pageCursor = commentList.get(commentList.size() - 1).getCid();
                                } else {
                                    CommentReplyActivity.this.commentList.addAll(commentList);
                                    commentAdapter.notifyDataSetChanged();
                                    pageCursor = commentList.get(commentList.size() - 1).getCid();
                                    // Ends the pull-up loading state. Only pages after the first
                                    // need this, because they are the ones started by a pull-up.
                                    mPullToRefreshLayout.loadmoreFinish(0);// 上拉加载完成时调用此方法加载视图
                                }
                            } else {
                                if (CommentReplyActivity.this.commentList == null) {
                                    showToast("没有评论");
                                } else {
                                    showToast("没有更多评论了");
                                    mPullToRefreshLayout.loadmoreFinish(0);
                                }
                            }
                        }
                    }
                });
    }

    private void deleteComment(){
        mCoverLayout.setVisibility(View.GONE);
        if (mLinearCommentListMenuContainer.getVisibility() == View.VISIBLE) {
            translateQuickOut(mLinearCommentListMenuContainer);
        }

        // The ids default to empty strings. If neither branch below applies, because no reply is
        // selected and the head floor is not selected, the delete request is sent with empty ids.
        String topicId = "";
        String commentId = "";
        String parentId = "";
        Logger.debug("hahaha", "isClickHead = "+isHeadClicked);
        // A head floor delete sends the floor's own ids. A reply delete sends the head floor's
        // topic together with the reply's cid and parent_id.
        if(isHeadClicked){
            topicId = topicFloor.getTopicId();
            commentId = topicFloor.getCid();
            parentId = topicFloor.getParentId();
        }else if(selectedComment!=null && !isHeadClicked){
            topicId = topicFloor.getTopicId();
            commentId = selectedComment.getCid();
            parentId = selectedComment.getParent_id();
        }
        // This request also replaces subscription, so onDestroy cancels only this request if a
        // page load was still running.
        subscription = api.deleteComment(topicId, commentId, parentId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<CommentDeleteObject>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        if (CommentReplyActivity.this.isActive) {
                            showToast("删除失败!");
                        }
                    }

                    @Override
                    public void onNext(CommentDeleteObject commentDeleteObject) {
                        if (CommentReplyActivity.this.isActive && commentDeleteObject != null) {
                            // Status 0 means the comment was deleted. Any other status shows only
                            // the failure toast and leaves the list as it is.
                            if (commentDeleteObject.getC() == 0) {

                                // Deleting the head floor ends the screen with RESULT_OK, passing
                                // back the "pos" received in the extras.
                                if(isHeadClicked){
                                    Intent intent = new Intent();
                                    intent.putExtra("pos", position);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                                else{
                                    if(selectedComment!=null){
                                        // The reply is removed through List.remove(Object), which
                                        // matches by equals. The adapter is then set again to
                                        // redraw the list.
                                        commentList.remove(selectedComment);
                                        commentAdapter.notifyDataSetChanged();
                                        recyclerView.setAdapter(commentAdapter);
                                    }
                                }

                                ToastUtils.show(CommentReplyActivity.this,"已删除!");


                            } else {
                                ToastUtils.show(CommentReplyActivity.this,"删除失败!");
                            }
                        }
                    }
                });
    }

    private void praiseComment(final TopicCommentAdapter.FloorViewHolder floorViewHolder, final String direction, String commentId){

        // The session id and device id are sent along with the praise toggle.
        String sid = String.valueOf(PreferenceUtils.get(this, "user", "sid", ""));
        String deviceId = DeviceUtils.getDeviceId(this);
        if (api == null) {
            api = ApiClient.createService(DetailService.class);
        }
        //已点过赞则取消，否则点赞
        String pageNum = "1".equals(direction) ? "0" : "1";

        subscription = api.praiseComment(sid, commentId, pageNum, deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .filter(new Func1<CommentPraiseObject, Boolean>() {
                    @Override
                    public Boolean call(CommentPraiseObject commentPraiseObject) {
                        // Only responses with status c "0" reach onNext. Errors are ignored, so a
                        // failed toggle leaves the icon and the count unchanged.
                        if ("0".equals(commentPraiseObject.getC().toString())) {    //服务端状态有没有错误
                            return true;
                        }
                        return false;
                    }
                }).flatMap(new Func1<CommentPraiseObject, Observable<CommentPraiseData>>() {
                    @Override
                    public Observable<CommentPraiseData> call(CommentPraiseObject commentListObject) {
                        return Observable.just(commentListObject.getD());
                    }
                }).subscribe(new Subscriber<CommentPraiseData>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {}

                    @Override
                    public void onNext(CommentPraiseData commentListData) {
                        if (isActive && commentListData != null) {
                            String result = commentListData.getP();
                            String data = topicFloor.getPraiseNum();
                            // An empty stored count is treated as 0 before it is parsed.
                            if(StringUtils.isEmpty(data)){
                                data = "0";
                            }
                            long num = Long.parseLong(data);


                            // A result of "1" means the comment is now praised. Example: a count
                            // of "9" is shown in the highlighted color as CountFormatter's format
                            // of "10", and "10" is stored on topicFloor.
                            if("1".equals(result)){
                                floorViewHolder.supportIcon.setImageResource(R.drawable.btn_home_like_pressed);
                                floorViewHolder.supportNum.setTextColor(Color.parseColor("#fcc700"));
                                floorViewHolder.supportNum.setText(CountFormatter.formatCount("" + (num + 1)));
                                topicFloor.setPraiseNum(""+(num+1));
                                topicFloor.setIsPraise("1");
                            }
                            else{
                                floorViewHolder.supportIcon.setImageResource(R.drawable.btn_home_like_default);
                                floorViewHolder.supportNum.setTextColor(Color.parseColor("#BABABA"));
                                topicFloor.setIsPraise("0");
                                // Un-praising lowers the count by one but never goes below 0.
                                // Example: "0" stays "0" instead of becoming "-1".
                                if (num > 0) {
                                    floorViewHolder.supportNum.setText(CountFormatter.formatCount("" + (num - 1)));
                                    topicFloor.setPraiseNum(""+(num-1));
                                }else{
                                    floorViewHolder.supportNum.setText("0");
                                    topicFloor.setPraiseNum("0");

                                }

                            }

                        }
                    }
                });
    }

    //处理评论列表中的点击事件
    protected void onItemEvent(View view, Map<String, Object> param) {
        // Login is checked first for every tag, so long-press menus also require a sid.
        String sid = String.valueOf(PreferenceUtils.get(this, "user", "sid", ""));
        if (StringUtils.isEmpty(sid)) {
            Bundle bundle = new Bundle();
            bundle.putInt("flag", 100);
            openActivityForResult(LoginActivity.class, bundle, 100);
        } else {
            // The view's string tag chooses the action. The first if/else chain handles reply-list
            // tags and the second handles head-floor tags; since the tags are distinct, at most
            // one branch runs.
            String tag =(String) view.getTag();
            if(tag.equals("usercenter")){
                // The user center receives the uid from the "mmuid" param and the topic from
                // "mmtid". An empty uid means nothing opens.
                String topicId = (String)param.get("mmtid");
                String currentUserId = (String)param.get("mmuid");
                if (StringUtils.isNotEmpty(currentUserId)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", currentUserId);
                    bundle.putString("ref", topicId);  //通过哪一个话题进入的这个用户的个人中心
                    bundle.putString("from", "detail");

                    openActivityForResult(UserCenterActivity.class, bundle, 106);
                }
            }else if("commentClick".equals(tag)){
                // Saves the tapped reply so that submitComment can address it once
                // isReplyingToTopic is false.
                replyTarget =(CommentReplyItem) param.get("comment");
                String publisherId = replyTarget.getUserId();
                String checkerId = String.valueOf(PreferenceUtils.get(this, "user", "uid", ""));
                if (checkerId!=null&&checkerId.equals(publisherId)) {
                    showToast("不要自问自答了，快去回复别人吧。");
                } else {
                    isReplyingToTopic = false;
                    showInput("对" + replyTarget.getNick() + "说~");
                }
            }else if("commentLongClick".equals(tag)){
                // Marks the menu as acting on selectedComment rather than the head floor.
                isHeadClicked = false;

                selectedComment =(CommentReplyItem) param.get("comment");
                // Ownership comes from the item's is_self flag here, where "1" means one's own
                // comment. The head floor menu compares uids instead.
                String isSelfComment = selectedComment.getIs_self();

                boolean canDelete = "1".equals(isSelfComment);
            menuItems.clear();
            // Builds the same menu layout as onLongClick, using canDelete in place of the uid
            // comparison.
            if (isMine) {
                menuItems.add("复制");
                if (!canDelete) {
                    //是别人，举报，复制
                    menuItems.add("举报");
                }
                menuItems.add("删除");
            } else {
                menuItems.add("复制");
                if (!canDelete) {
                    //别人，举报，复制
                    menuItems.add("举报");
                } else {
                    //自己， 删除，复制
                    menuItems.add("删除");
                }
            }
            menuAdapter.notifyDataSetChanged();
                mCoverLayout.setVisibility(View.VISIBLE);
                if (mLinearCommentListMenuContainer.getVisibility() == View.GONE) {
                    translateQuickIn(mLinearCommentListMenuContainer);
                }
            }
            if(tag.equals("topCommentClick")){
                handleTopCommentClick(view, param);
            }else if(tag.equals("topCommentLongClick")){
                // Reuses the head floor menu, which also sets isHeadClicked to true.
                onLongClick(view);
            }
        }
    }


    private void handleTopCommentClick(View v, Map param) {
        // Checks login again. This matters when the method is reached by a path that has not
        // already checked it.
        String sid = String.valueOf(PreferenceUtils.get(this, "user", "sid", ""));
        if (StringUtils.isEmpty(sid)) {
            Bundle bundle = new Bundle();
            bundle.putInt("flag", 100);
            openActivityForResult(LoginActivity.class, bundle, 100);
        }else {
            //用户中心
            if (v.getId() == R.id.image_item_topic_user_avatar || v.getId() == R.id.ll_topic_comment_nameandsex_container) {
                Bundle bundle = new Bundle();
                bundle.putString("uid", topicFloor.getUserId());
                bundle.putString("ref", topicFloor.getTopicId());
                bundle.putString("from", "detail");

                openActivityForResult(UserCenterActivity.class, bundle, 106);
            }
            if (v.getId() == R.id.headview_reply || v.getId() == R.id.text_item_topic_comment_list_content) {
                String ownerId = topicFloor.getUserId();
                String checkerId = String.valueOf(PreferenceUtils.get(this, "user", "uid", ""));

                if (checkerId!=null&&checkerId.equals(ownerId)) {
                    showToast("不要自问自答了，快去回复别人吧。");
                } else {
                    isReplyingToTopic = true;
                    showInput("对" + topicFloor.getNick() + "说~");
                }
            }
            if (v.getId() == R.id.linear_item_topic_comment_support) {
                // An empty praise state is passed on as "0". The holder under "topCommentHolder"
                // is the one praiseComment redraws.
                String isPraise = topicFloor.getIsPraise();
                if(StringUtils.isEmpty(isPraise)){
                    //没有点过，表示现在点
                    isPraise = "0";
                }
                // The params must carry the head floor's FloorViewHolder under "topCommentHolder".
                // praiseComment redraws its icon and count.
                TopicCommentAdapter.FloorViewHolder floorViewHolder = (TopicCommentAdapter.FloorViewHolder)param.get("topCommentHolder");
                String commentId = topicFloor.getCid();
                praiseComment(floorViewHolder,isPraise, commentId);
            }
        }
    }

    /**
     * 点击了评论菜单选项之后
     * @param view
     */
    @Override
    public void onItemClick(View view, int position) {
        // position indexes menuItems, which holds exactly the labels the menu shows, so the label
        // decides the action.
        String itemName = menuItems.get(position);

        if ("复制".equals(itemName)) {
            String msg;
            // Copies the head floor's text or the selected reply's text, following isHeadClicked.
            if(isHeadClicked){
                msg = topicFloor.getContent();
            }else{
                msg = selectedComment.getContent();
            }

            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // The clip is set only when the text and the clipboard service are both present, but
            // the "已复制" toast always appears.
            if (msg != null && msg != "" && clipboardManager != null) {
                ClipData clipData = ClipData.newPlainText("commentCopy", msg);
                clipboardManager.setPrimaryClip(clipData);
            }
            ToastUtils.show(this, "已复制");
            mCoverLayout.setVisibility(View.GONE);
            if (mLinearCommentListMenuContainer.getVisibility()==View.VISIBLE){
                translateQuickOut(mLinearCommentListMenuContainer);
            }

        } else if ("举报".equals(itemName)) {
            Log.e("tag", " this  is  report" );
            // The report path slides the menu out first, then hides the mask after the dialog is
            // shown.
            if (mLinearCommentListMenuContainer.getVisibility()==View.VISIBLE){
                translateQuickOut(mLinearCommentListMenuContainer);
            }
            String reportUserId = null;
            String reportId = null;
            if(isHeadClicked){
                reportUserId = topicFloor.getUserId();
                reportId = topicFloor.getCid();
            }
            else{
                reportUserId = selectedComment.getUserId();
                reportId = selectedComment.getCid();
            }



                // The dialog is given the shared api along with the reported user's id and the
                // comment's id.
                ReportDialog reportDialog = new ReportDialog(this,api,reportUserId,reportId,18);
            reportDialog.getDialog().show();
            mCoverLayout.setVisibility(View.GONE);

        }else if("删除".equals(itemName)){
            // deleteComment hides the mask and the menu itself.
            deleteComment();
        }

    }

    public void submitComment(final String content) {
        if (api== null){
            api = ApiClient.createService(DetailService.class);
        }
        String sid = String.valueOf(PreferenceUtils.get(this, "user", "sid", ""));
        // Every new comment is filed under the head floor as its parent. Replying to the head
        // floor sends an empty replyId and the floor owner's id. Replying to a reply sends that
        // reply's cid and its author's id.
        String parentId = topicFloor.getCid();
        String topicId = topicFloor.getTopicId();
        String replyNickId = topicFloor.getUserId();
        String replyId = "";
        if(!isReplyingToTopic){
            replyNickId =replyTarget.getUserId();
            replyId = replyTarget.getCid();

        }
        subscription = api.addComment(sid, content, topicId, replyId, replyNickId,parentId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .filter(new Func1<CommentAddObject, Boolean>() {
                    @Override
                    public Boolean call(CommentAddObject commentAddObject) {
                        // This runs on the main thread because of where observeOn sits in the
                        // chain, so it can show toasts. Codes "5100" and "5101" each get their own
                        // toast. Only "0" passes, and any other code is dropped without a message.
                        String code = commentAddObject.getC();
                        if("5100".equals(code)){
                            ToastUtils.show(GlobalConfig.getContext(),"休息一会再来吧!");
                        }else if("5101".equals(code)){
                            ToastUtils.show(GlobalConfig.getContext(),"该话题已不存在!");
                        }
                        return "0".equals(commentAddObject.getC().toString().trim());
                    }
                })
                .flatMap(new Func1<CommentAddObject, Observable<CommentAddData>>() {
                    @Override
                    public Observable<CommentAddData> call(CommentAddObject commentAddObject) {

                        return Observable.just(commentAddObject.getD());
                    }
                })
                .subscribe(new Subscriber<CommentAddData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only transport or processing errors reach this toast. A rejected status
                        // code is stopped by the filter above.
                        ToastUtils.show(GlobalConfig.getContext(), "没有成功，再试一次吧！");
                    }

                    @Override
                    public void onNext(CommentAddData addCommentData) {
                        if (addCommentData != null) {
                            //评论或者回复成功后，把新评论插入列表
                            OwnResultData userData = UserCache.getUserData();
                            // The new comment is built locally from the returned cid, the cached
                            // user's head and nick, and the text that was sent, so no reload is
                            // needed.
                            CommentReplyItem newComment = new CommentReplyItem();
                            newComment.setCid(addCommentData.getCid());
                            newComment.setHead(userData.getHead());
                            newComment.setNick(userData.getNick());
                            newComment.setContent(content);
                            newComment.setParent_id(topicFloor.getCid());


                            newComment.setParent_id(topicFloor.getCid());
                            // Reply fields come from the head floor or from replyTarget, whichever
                            // isReplyingToTopic chose when the input was opened.
                            if(isReplyingToTopic){
                                newComment.setReply_userid(topicFloor.getUserId());
                                newComment.setReply_id(topicFloor.getCid());
                                newComment.setReplayUserNick(topicFloor.getNick());
                            }
                            else{
                                newComment.setReply_userid(replyTarget.getUserId());
                                newComment.setReply_id(replyTarget.getReply_id());
                                newComment.setReplayUserNick(replyTarget.getNick());
                            }

                            String ownerId = (String) PreferenceUtils.get(CommentReplyActivity.this, "user", "uid", "");
                            if (ownerId!=null&&ownerId.equals(newComment.getUserId())) {
                                newComment.setIs_self("0");
                            } else {
                                newComment.setIs_self("1");
                            }
                            // If no page has loaded yet, the list and adapter are created here, so
                            // the first posted comment can still be shown.
                            if (commentList == null) {
                                commentList = new ArrayList<>();
                                commentAdapter = new TopicCommentAdapter(CommentReplyActivity.this, topicFloor, commentList);
                            }
                            // The new comment is inserted at index 0, so it appears at the top.
                            // Setting the adapter again redraws the list and attaches it if it was
                            // just created.
                            commentList.add(0, newComment);

                            recyclerView.setAdapter(commentAdapter);

                            ToastUtils.show(GlobalConfig.getContext(), "评论成功√");

                        }

                    }
                });

    }

    private void showInput(String hintMsg) {
        // Sets the hint, shows the dialog that showDialog returns, and then moves focus into the
        // text field.
        if(inputComponent!=null){
            inputComponent.setHintText(hintMsg);
            inputComponent.showDialog().show();
        }
        inputComponent.focusInput();
    }

    private void subscribeBusEvents(){
        // Receives every ClickTarget on RxBus and keeps only those whose matches() accepts this
        // activity.
        deleteSubscription = RxBus.getInstance().toObservable(ClickTarget.class)
                .filter(new Func1<ClickTarget, Boolean>() {
                    @Override
                    public Boolean call(ClickTarget clickTarget) {
                        return clickTarget.matches(CommentReplyActivity.this);
                    }
                })
                .subscribe(new Action1<ClickTarget>(){

                    @Override
                    public void call(ClickTarget clickTarget) {
                        // Forwards each accepted click to uiHandler, so onItemEvent runs on the
                        // main thread whichever thread posted the event.
                        uiHandler.sendMessage(
                                buildMessage(clickTarget));
                    }
                    Message buildMessage(ClickTarget obj){

                        // obtainMessage takes a pooled message already aimed at uiHandler. what =
                        // 1 is the only code its dispatchMessage acts on.
                        Message msg = uiHandler.obtainMessage();
                        msg.what = 1;
                        msg.obj = obj;
                        return msg;
                    }
                }, new Action1<Throwable>(){
                    // The empty error handler stops RxJava from throwing an unhandled error, but
                    // an error still ends this subscription.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

}
