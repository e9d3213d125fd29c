/*
 * Shows the signed-in user's saved drafts from the local LitePal database, pages through them 20
 * at a time, and lets the user open, delete or resend each draft. loadDrafts is the one path
 * through which this screen reads pages or deletes single rows. The shared offsetNum tracks how
 * far paging has gone, and each delete moves it back by one. onResume reloads the first page
 * whenever the screen returns. Deletions edit the in-memory drafts list first and then remove the
 * rows. A resend stores the row in pendingPosition and pendingDraftId, and the presenter callback
 * that reports success calls handlePublishSuccess to drop that row.
 */
package com.tortemex.hystyle.own.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity;
import com.tortemex.hystyle.core.listener.ItemClickListener;
import com.tortemex.hystyle.detail.activity.TopicDetailActivity;
import com.tortemex.hystyle.detail.comment.CommentHelper;
import com.tortemex.hystyle.find.view.helper.RecyclerViewHelper;
import com.tortemex.hystyle.handarticle.activity.HandArticleActivity;
import com.tortemex.hystyle.login.activity.LoginActivity;
import com.tortemex.hystyle.longarticle.LongArticleDetailActivity;
import com.tortemex.hystyle.longarticle.LongArticleEditActivity;
import com.tortemex.hystyle.longarticle.contract.EditorView;
import com.tortemex.hystyle.longarticle.presenter.PublishPresenter;
import com.tortemex.hystyle.misc.ad.AdManager;
import com.tortemex.hystyle.misc.model.AdBackModle;
import com.tortemex.hystyle.own.adapter.MyDraftsAdapter;
import com.tortemex.hystyle.own.callback.ItemActionListener;
import com.tortemex.hystyle.publish.activity.PublishActivity;
import com.tortemex.hystyle.publish.model.Draft;
import com.tortemex.hystyle.publish.upload.DraftPublisher;
import com.tortemex.hystyle.usercenter.action.ProfileAction;
import com.tortemex.hystyle.utils.ApiAddresses;
import com.tortemex.stats.StatsReporter;
import com.tortemex.stats.model.ActionRecord;
import com.tortemex.stats.model.CommonInfo;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableRecyclerViewWithoutRefresh;

import rx.functions.Func1;
import rx.Observer;
import rx.Subscription;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 我的草稿箱界面
 */
public class MyDraftsActivity extends BaseStyleActivity implements ItemClickListener, EditorView, ItemActionListener {
    // 界面上需要的控件
    @Bind(R.id.pullToRefreshLayout_my_drafts)
    PullToRefreshLayout mPullToRefreshLayout;

    /**
     * Not set by the view binder; onCreate takes it from mPullToRefreshLayout.getPullableView(),
     * so it is null before that.
     */
    PullableRecyclerViewWithoutRefresh recyclerView;

    @Bind(R.id.linear_my_drafts_detele_container)
    LinearLayout mLinearDraftsDeteleContainer;

    @Bind(R.id.text_my_drafts_delete)
    TextView mTextDeleteNum;
    @Bind(R.id.layout_cover)
    LinearLayout mLinearCover;
    @Bind(R.id.linear_loading_gif)
    LinearLayout mLinearLoadingGif;
    @Bind(R.id.text_loading_gif)
    TextView mTextLoadingGif;

    @Bind(R.id.gif_imageview)
    GifImageView mGifImageView;
    /**
     * Built in initLoadingGif from the loading_more resource, then started by showLoadingView and
     * stopped by hideLoadingView.
     */
    private GifDrawable loadingGifDrawable;

    // 数据对象
    private ArrayList<Draft> drafts;
    // 草稿箱的适配器
    private MyDraftsAdapter adapter;
    /**
     * 图片发布 发图界面
     */
    private DraftPublisher publishPresenter;

    /**
     * Long文章编辑界面 P层
     */
    private PublishPresenter longArticlePresenter;

    /**
     * 话题详情界面 P层
     */
    private CommentHelper topicDetailPresenter;

    /**
     * Held as a field so the anonymous dialog listeners and the preference reads use the activity
     * as their Context.
     */
    private Context context = this;

    /**
     * Index in drafts of the draft being resent; handlePublishSuccess removes that index once a
     * publish succeeds.
     */
    private int pendingPosition;
    /**
     * Database id of the draft being resent; if it is above 0, handlePublishSuccess deletes that
     * row.
     */
    private long pendingDraftId;
    // 是否显示对话框
    private boolean dialogShowing = false;

    private List<Draft> loadedDrafts;

    /**
     * Row offset for the next page query. It is 0 before the first page and 20 after it, grows by
     * 20 for each further page, and drops by 1 for each row deleted.
     */
    private int offsetNum = 0;

    /**
     * Each loadDrafts call overwrites this, so only the most recent subscription is kept, and
     * onDestroy unsubscribes just that one.
     */
    private Subscription subscription;
    /**
     * A Handler made with no Looper uses the Looper of the thread that creates it, here the thread
     * that builds the activity, so the label updates below run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x21:
                    // arg1 carries the selected count: for example 3 gives the label 删除(3), and 0
                    // falls back to plain 删除.
                    int number = msg.arg1;
                    if (number > 0) {
                        mTextDeleteNum.setText("删除(" + number + ")");
                    } else {
                        mTextDeleteNum.setText("删除");
                    }
                    break;
                // Sent by deleteDrafts after it removes the selection, to redraw the list and drop
                // the count from the label.
                case 0x23:
                    adapter.notifyDataSetChanged();
                    mTextDeleteNum.setText("删除");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 删除所选的草稿
     */
    @OnClick(R.id.text_my_drafts_delete)
    public void deleteDrafts() {
        // Does nothing before onCreate has built the adapter, or when nothing is selected.
        if (adapter != null) {
            List<Draft> seletedDrafts = adapter.getSelectedDrafts();
            int seletedSize = seletedDrafts.size();
            if (seletedSize > 0) {
                // The list is edited only when it holds at least as many items as are selected.
                // Each selected id is then deleted through loadDrafts, whose delete path also
                // lowers offsetNum by one per row.
                if (drafts != null && drafts.size() >= seletedSize) {
                    drafts.removeAll(seletedDrafts);
                    for (int i = 0; i < seletedDrafts.size(); i++) {
                        long draftId = seletedDrafts.get(i).getId();
                        // 执行数据的删除操作
                        loadDrafts("-1", draftId, DELETE_DRAFT_TYPE);
                    }
                }
                if (drafts == null || drafts.size() == 0) {
                    showEmptyState();
                }
                // The selection is cleared before the redraw message is sent, so the adapter
                // redraws with nothing checked.
                adapter.clearSelection();
                Message msg = new Message();
                msg.what = 0x23;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * 删除所有草稿
     */
    @OnClick(R.id.text_my_drafts_delete_all)
    public void deleteDraftsAll() {
        // dialogShowing stops a second dialog from opening while one is up; it is reset both on
        // confirm and on dismiss.
        if (!dialogShowing) {
            new AlertDialog.Builder(context)
                    .setTitle("提示")
                    .setMessage("确定要全部删除么？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialogShowing = false;
                            // The screen is cleared first. Then the current user's Draft rows are deleted.
                            drafts.clear();
                            adapter.notifyDataSetChanged();
                            showEmptyState();
                            deleteAllDrafts();
                        }
                    })
                    .setNegativeButton("取消", null)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            dialogShowing = false;
                        }
                    }).show();
            // Set after show(), so further taps are ignored until the dialog is dismissed.
            dialogShowing = true;
        }
    }

    /**
     * 实现头部的编辑按钮的效果
     *
     * @param view 编辑按钮对应的控件(文本控件)
     */
    @Override
    @OnClick(R.id.textView_top_right)
    public void clickTopRight(View view) {
        if (adapter != null) {
            // 先获得当前的编辑状态
            boolean isShowing = adapter.isNormalMode();
            // isNormalMode true means the list is not being edited. A tap then enters edit mode,
            // shows the delete bar and relabels the button 完成. Otherwise the tap leaves edit mode,
            // drops any selection and resets both labels.
            if (isShowing) {
                adapter.setNormalMode(false);
                mLinearDraftsDeteleContainer.setVisibility(View.VISIBLE);
                setRightText("完成");
            } else {
                adapter.setNormalMode(true);
                adapter.clearSelection();
                if (mLinearDraftsDeteleContainer.getVisibility() == View.VISIBLE) {
                    mLinearDraftsDeteleContainer.setVisibility(View.GONE);
                }
                setRightText("编辑");
                mTextDeleteNum.setText("删除");
            }
            // 更新数据集
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Operation codes passed to loadDrafts to choose what it does; the comparisons there depend
     * only on the three values being different.
     */
    private static final int PULL_REFRESH_OPERATION_CODE = 17;
    private static final int LOADMORE_REFRESH_OPERATION_CODE = 19;
    private static final int DELETE_DRAFT_TYPE = 21;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every @Bind field must be set by the time this returns, because the rest of onCreate
        // uses them directly.
        super.onCreate(savedInstanceState);
        setMiddleTitle((CharSequence) "草稿箱");
        // 设置返回按钮处于有效状态
        setHomeAsUpEnabled(true);
        setRightText("编辑");

        // drafts and loadedDrafts are created if absent and then emptied, so onCreate starts with
        // empty lists; the first data arrives through onResume.
        if (drafts == null) {
            drafts = new ArrayList<>();
        }
        drafts.clear();

        if (loadedDrafts == null) {
            loadedDrafts = new ArrayList<>();
        }
        loadedDrafts.clear();

        if (publishPresenter == null) {
            publishPresenter = new DraftPublisher(GlobalConfig.getContext());
        }

        if (longArticlePresenter == null) {
            longArticlePresenter = new PublishPresenter(this);
        }

        if (topicDetailPresenter == null) {
            topicDetailPresenter = new CommentHelper(this);
        }
        Logger.debug("see", "==DataSupport=================---======" + " onCreate=");
        // userId is read once here and reused by every load-more request made through the pull
        // listener.
        final String userId = String.valueOf(PreferenceUtils.get(context, "user", "uid", ""));
        offsetNum = 0;

        AdBackModle adBackModel = AdManager.buildLoadingBackground(this);
        // AdManager supplies the load-more footer: a GifDrawable when isGif is set, otherwise a
        // plain View.
        if (adBackModel.isGif) {
            mPullToRefreshLayout.setGifLoadmoreView((GifDrawable) adBackModel.objView);
        } else {
            mPullToRefreshLayout.setCustomLoadmoreView((View) adBackModel.objView);
        }
        // 获得PullableRecyclerView
        recyclerView = (PullableRecyclerViewWithoutRefresh) mPullToRefreshLayout.getPullableView();

        // 设置布局,layoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        RecyclerViewHelper.attach(recyclerView, 0);

        // 处理上拉下拉刷新
        mPullToRefreshLayout.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            //不需要下拉刷新
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // A pull-down refresh is ended at once with no query; only onResume loads the
                // first page.
                mPullToRefreshLayout.refreshFinish(0);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                // Each pull-up loads the next 20 rows, starting at the current offsetNum.
                loadDrafts(userId, -1, LOADMORE_REFRESH_OPERATION_CODE);
            }
        });

        // 给RecyclerView添加适配器对象
        adapter = new MyDraftsAdapter(this, drafts);
        adapter.setItemListener((ItemClickListener) this);
        adapter.setActionListener((ItemActionListener) this);

        recyclerView.setAdapter(adapter);
        // 初始化loading加载时的圈圈
        initLoadingGif();

        publishPresenter.setPublishCallback(new DraftPublisher.PublishCallback() {


            @Override
            public void onSuccess(int requestCode) {
                // Only requestCode 0 is handled here; other codes take no action.
                if (requestCode == 0) {//成功
                    handlePublishSuccess();
                    recordAction("publish_pic", true);
                }
            }

            @Override
            public void onFailure() {
                showToast("重发失败，请稍后再试");
                hideLoadingView();
                recordAction("publish_pic", false);
            }
        });

        topicDetailPresenter.setDraftListener(new CommentHelper.CommentSubmitListener() {

            @Override
            public void onSent(long id) {
                // A resent comment draft that posts is handled the same way as any other publish
                // success.
                handlePublishSuccess();
            }

            @Override
            public void onSubmitError(String text) {
                // A toast appears only when the error text is empty; the loading cover is hidden
                // in both cases.
                if (TextUtils.isEmpty(text)) {
                    showToast("重发失败，请稍后再试");
                }
                hideLoadingView();
            }
        });
    }

    /**
     * 显示效果相关
     */
    private void showLoadingView() {
        // Called before each resend; the matching hideLoadingView comes from the success or
        // failure callbacks.
        mLinearCover.setVisibility(View.VISIBLE);
        mLinearCover.setEnabled(false);
        mLinearLoadingGif.setVisibility(View.VISIBLE);

        loadingGifDrawable.start();
    }

    /**
     * 显示效果相关
     */
    private void hideLoadingView() {
        // The fields are null-checked so this also works after the binder's unbind has nulled
        // them.
        if (mLinearCover != null) {
            mLinearCover.setVisibility(View.GONE);
            mLinearCover.setEnabled(true);
        }

        if (mLinearLoadingGif != null) {
            mLinearLoadingGif.setVisibility(View.GONE);
        }

        loadingGifDrawable.stop();
    }

    /**
     * 初始化美化 -- 圈圈
     */
    public void initLoadingGif() {
        mTextLoadingGif.setText("努力发布中···");
        try {
            // The gif is attached but stopped at once, so it animates only after showLoadingView
            // starts it.
            loadingGifDrawable = new GifDrawable(getResources(), R.drawable.loading_more);
            mGifImageView.setImageDrawable(loadingGifDrawable);
            loadingGifDrawable.stop();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs one database operation chosen by operationType. PULL_REFRESH replaces drafts with the
     * first page, LOADMORE appends the next page, and DELETE_DRAFT removes the row with id draftId
     * and lowers offsetNum. userId filters the query; delete callers pass "-1" because the filter
     * ends delete runs before any query. Since observeOn comes before filter and map, both of them
     * run on the main thread.
     */
    public void loadDrafts(final String userId, final long draftId, final int operationType) {
        subscription = rx.Observable.just(userId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        boolean result = false;
                        if (PULL_REFRESH_OPERATION_CODE == operationType) {
                            result = true;
                        } else if (LOADMORE_REFRESH_OPERATION_CODE == operationType) {
                            result = true;
                        } else if (DELETE_DRAFT_TYPE == operationType) {
                            // A delete returns false, so no query runs and onNext is skipped; the
                            // stream just completes.
                            result = false;
                            // 说明是删除草稿操作
                            if (draftId > 0) {
                                DataSupport.delete(Draft.class, draftId);
                                // With one row fewer stored, the next page must start one row
                                // earlier, for example at 39 instead of 40, or one draft would be
                                // skipped.
                                offsetNum--;
                                Logger.debug("see", "==DataSupport=================" + "---======" + " DataSupport.delete=");
                            }
                        }
                        return result;
                    }
                })
                .map(new Func1<String, List<Draft>>() {
                    @Override
                    public List<Draft> call(String s) {
                        Logger.debug("see", "==DataSupport=================" + "---======" + "mOffsetNum=" + offsetNum);
                        Logger.debug("see", "==DataSupport=================" + "---======" + "operationType=" + operationType);
                        // Deletes can push offsetNum below 0 (a delete while it is 0 leaves -1),
                        // so it is reset before being used as an offset.
                        if (offsetNum < 0) {
                            offsetNum = 0;
                        }
                        // Selects this user's drafts, newest updatetime first, 20 rows starting at
                        // offsetNum.
                        List<Draft> result = DataSupport
                                .where("userid = ?", userId)
                                .order("updatetime desc")
                                .limit(20)
                                .offset(offsetNum)
                                .find(Draft.class);
                        return result;
                    }
                })
                .subscribe(new Observer<List<Draft>>() {
                    @Override
                    public void onCompleted() {
                        // Runs on every operation that completes, deletes and first-page loads
                        // included, so the load-more footer gets closed.
                        mPullToRefreshLayout.loadmoreFinish(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed first-page load shows the placeholder row, a failed load-more
                        // only closes the footer, and a failed delete is only logged.
                        if (PULL_REFRESH_OPERATION_CODE == operationType) {
                            // 需要显示空状态
                            showEmptyState();
                        } else if (LOADMORE_REFRESH_OPERATION_CODE == operationType) {
                            mPullToRefreshLayout.loadmoreFinish(0);
                        }

                        Logger.debug("see", "==DataSupport=================" + "---======" + "e=" + e.toString());

                    }

                    @Override
                    public void onNext(List<Draft> result) {
                        Logger.debug("see", "==DataSupport=================" + "---======" + " onNext=");
                        // A refresh replaces the list and sets offsetNum to 20 even if fewer rows
                        // came back. An empty refresh shows the placeholder and leaves offsetNum
                        // at the 0 set by onResume.
                        if (PULL_REFRESH_OPERATION_CODE == operationType) {
                            if (result != null && result.size() > 0) {
                                // 属于下拉刷新的操作
                                drafts.clear();
                                drafts.addAll(result);
                                adapter.notifyDataSetChanged();
                                setRightTextVisible(true);
                                offsetNum = 20;
                            } else {
                                // 需要显示空状态
                                showEmptyState();
                            }
                        } else if (LOADMORE_REFRESH_OPERATION_CODE == operationType) {
                            // Load-more appends and moves the offset on by 20, for example from 20
                            // to 40 after the second page. An empty page leaves the offset as it
                            // is and shows a no-more-content toast.
                            if (result != null && result.size() > 0) {
                                // 再吧后续的数据添加进来
                                drafts.addAll(result);
                                adapter.notifyDataSetChanged();
                                offsetNum = offsetNum + 20;
                            } else {
                                showToast(getString(R.string.no_more_content));
                            }
                        }
                    }
                });
    }


    /**
     * 表示当前没有草稿需要显示
     */
    private void showEmptyState() {
        // The placeholder is a Draft of type DRAFT_TYPE_CONTENT_EMPTY left as the only element, so
        // afterwards drafts.size() is 1, not 0.
        Draft emptyDraft = new Draft();
        emptyDraft.setType(Draft.DRAFT_TYPE_CONTENT_EMPTY);
        drafts.clear();
        drafts.add(emptyDraft);
        adapter.notifyDataSetChanged();
        // The edit button is hidden and the delete bar closed, since there is nothing to select.
        setRightTextVisible(false);
        if (mLinearDraftsDeteleContainer.getVisibility() == View.VISIBLE) {
            mLinearDraftsDeteleContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 清空BD中所有的草稿数据
     */
    public void deleteAllDrafts() {
        // Only the Draft rows of the current user are removed.
        String userId = String.valueOf(PreferenceUtils.get(context, "user", "uid", ""));
        // Runs directly on the calling thread (here the dialog click) rather than through
        // loadDrafts, and leaves offsetNum unchanged.
        DataSupport.deleteAll(Draft.class, "userid = ?", userId);
    }


    /**
     * 处理发布成功相关的流程
     */
    private void handlePublishSuccess() {
        hideLoadingView();
        showToast("发布成功√");
        // pendingPosition is removed only if it is still inside the list; for example, with 3
        // items a stored position of 3 is skipped.
        if (drafts.size() > pendingPosition) {
            drafts.remove(pendingPosition);
            adapter.notifyDataSetChanged();
        }
        //根据草稿ID删除数据
        if (pendingDraftId > 0) {
            // The database row is deleted by id through loadDrafts, which also lowers offsetNum.
            loadDrafts("-1", pendingDraftId, DELETE_DRAFT_TYPE);
        }
        if (drafts.size() == 0) {
            showEmptyState();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops only the last load or delete still pending, since earlier subscriptions are not
        // kept.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.debug("see", "==DataSupport=================" + "---======" + " onResume=");
        // The list is emptied and the offset reset, so each return to this screen, for instance
        // from a draft editor, shows the first page from the database again.
        drafts.clear();
        // 默认显示PULL_REFRESH_OPERATION_CODE 数据
        String userId = String.valueOf(PreferenceUtils.get(context, "user", "uid", ""));
        offsetNum = 0;
        loadDrafts(userId, -1, PULL_REFRESH_OPERATION_CODE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_drafts;
    }

    /**
     * Opens the editor or detail screen that matches the tapped draft's type, always passing
     * draftId. Long-text and comment drafts also pass tid and flag 1, and comment drafts add
     * pushType 2. A type that matches no branch opens nothing.
     */
    @Override
    public void onItemClick2(View v, int position) {
        if (drafts != null && drafts.size() > position) {
            Draft draft = drafts.get(position);
            Logger.debug("see", "==DataSupport=================" + "---======" + "position=" + position);
            Logger.debug("see", "==DataSupport=================" + "---======" + "getContent=" + draft.getContent());
            Logger.debug("see", "==DataSupport=================" + "---======" + "getId=" + draft.getId());
            //点击草稿箱列表项，进入到草稿箱详情页中作编辑处理(根据其自身类型)
            final Bundle bundle = new Bundle();
            if (draft != null) {
                final int type = draft.getType();
                bundle.putLong("draftId", draft.getId());
                if (Draft.DRAFT_TYPE_PIC_TEXT == type) {
                    openActivity(PublishActivity.class, bundle);
                } else if (Draft.DRAFT_TYPE_LONG_TEXT == type) {
                    String topicId = draft.getTopicId();
                    bundle.putInt("flag", 1);
                    bundle.putString("tid", topicId);
                    openActivity(LongArticleEditActivity.class, bundle);
                } else if (Draft.DRAFT_TYPE_HAND_TEXT == type) {
                    openActivity(HandArticleActivity.class, bundle);
                } else if (Draft.DRAFT_TYPE_COMMENT_TOPIC == type || Draft.DRAFT_TYPE_COMMENT_HAND == type) {
                    String topicId = draft.getTopicId();
                    bundle.putInt("flag", 1);
                    bundle.putString("tid", topicId);
                    bundle.putInt("pushType", 2);
                    openActivity(TopicDetailActivity.class, bundle);
                } else if (Draft.DRAFT_TYPE_COMMENT_LONG == type) {
                    String topicId = draft.getTopicId();
                    bundle.putInt("flag", 1);
                    bundle.putString("tid", topicId);
                    bundle.putInt("pushType", 2);
                    openActivity(LongArticleDetailActivity.class, bundle);
                }
            }
        }
    }

    /**
     * Asks before deleting one draft; position and draftId are fixed when the dialog opens and
     * used when it is confirmed.
     */
    @Override
    public void onItemLongClick(View v, final int position) {
        if (drafts != null && drafts.size() > position) {
            Draft draft = drafts.get(position);
            if (draft != null) {
                final long draftId = draft.getId();
                if (!dialogShowing) {
                    new AlertDialog.Builder(context)
                            .setTitle("提示")
                            .setMessage("是否要删除")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialogShowing = false;
                                    // The row leaves the list first; the database delete follows
                                    // only for ids above 0.
                                    drafts.remove(position);
                                    adapter.notifyDataSetChanged();
                                    // 删除数据库中的草稿
                                    if (draftId > 0) {
                                        loadDrafts("-1", draftId, DELETE_DRAFT_TYPE);
                                    }

                                    if (drafts.size() == 0) {
                                        showEmptyState();
                                    }
                                }
                            })
                            .setNegativeButton("取消", null)
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    dialogShowing = false;
                                }
                            }).show();
                    dialogShowing = true;
                }
            }
        }
    }

    /**
     * Acts only when a sid is stored; without one it opens LoginActivity for result with code 300.
     * FOLLOW_FANS_00 resends the draft at the position given in data, and FOLLOW_FANS_01 passes
     * the selection count on to the delete label.
     */
    @Override
    public void onItemAction(View v, ProfileAction action, HashMap<String, Object> data) {
        if (data != null) {
            if (TextUtils.isEmpty((String) PreferenceUtils.get(context, "user", "sid", ""))) {
                //去到登录界面
                Bundle bundle = new Bundle();
                bundle.putInt("flag", 300);
                openActivityForResult(LoginActivity.class, bundle, 300);
            } else {
                switch (action) {
                    case FOLLOW_FANS_00:
                        int position = (Integer) data.get("position");
                        Draft draft = drafts.get(position);
                        // pendingPosition and pendingDraftId are set before publishing, because
                        // the success callbacks read them to remove the row.
                        pendingPosition = position;
                        if (draft != null) {
                            pendingDraftId = draft.getId();
                            switch (draft.getType()) {
                                case Draft.DRAFT_TYPE_PIC_TEXT:
                                    if (publishPresenter == null) {
                                        publishPresenter = new DraftPublisher(GlobalConfig.getContext());
                                    }
                                    // A picture draft with no cover picture is treated as
                                    // unfinished and is not sent.
                                    if (!TextUtils.isEmpty(draft.getCoverpic())) {
                                        if (NetworkUtils.isConnected(context)) {
                                            showLoadingView();
                                            publishPresenter.publishDraft(pendingDraftId);
                                        } else {

                                            showToast(getString(R.string.without_network));
                                        }

                                    } else {
                                        showToast("编辑未完成，请重新编辑");
                                    }

                                    break;
                                case Draft.DRAFT_TYPE_LONG_TEXT:
                                    if (longArticlePresenter == null) {
                                        longArticlePresenter = new PublishPresenter(this);
                                    }
                                    // There is no network check here. PublishPresenter reports
                                    // back through the EditorView methods below: onPicSelected,
                                    // which this class treats as success, or showMessage.
                                    longArticlePresenter.publishDraft(pendingDraftId);
                                    break;
                                case Draft.DRAFT_TYPE_HAND_TEXT:
                                    showToast("编辑未完成，请重新编辑");
                                    break;
                                case Draft.DRAFT_TYPE_COMMENT_TOPIC:
                                case Draft.DRAFT_TYPE_COMMENT_LONG:
                                case Draft.DRAFT_TYPE_COMMENT_HAND:
                                    // All three comment types are resent the same way, using the
                                    // reply fields stored on the draft.
                                    if (topicDetailPresenter == null) {
                                        topicDetailPresenter = new CommentHelper(this);
                                    }
                                    String title = draft.getTopicTitle();
                                    String content = draft.getContent();
                                    String tid = draft.getTopicId();
                                    String recid = draft.getRecid();
                                    String reuid = draft.getReuid();
                                    String repid = draft.getRepid();
                                    if (NetworkUtils.isConnected(context)) {
                                        showLoadingView();
                                        topicDetailPresenter.submitDraftComment("", pendingDraftId, title, content, tid, recid, reuid, repid);
                                    } else {
                                        showToast(getString(R.string.without_network));
                                    }

                                    break;
                                default:
                                    break;
                            }
                        }

                        break;
                    case FOLLOW_FANS_01:
                        // The count is sent through the handler rather than written to the label
                        // here, so the label text is built in one place.
                        int selectedNum = (Integer) data.get("selectnum");
                        Message msg = new Message();
                        msg.what = 0x21;
                        msg.arg1 = selectedNum;
                        handler.sendMessage(msg);
                        break;
                }
            }
        }
    }


    /**
     * EditorView hook used by PublishPresenter, mapped onto this screen's loading cover.
     */
    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    @Override
    public void onPicSelected(String coverPicUrl) {
        // Treated as a finished long-article publish: the row is removed and a successful action
        // is recorded.
        handlePublishSuccess();
        recordAction("publish_long", true);
    }


    @Override
    public void showMessage(String message, int code) {
        // Code 0 shows the given message and code 1 shows an edit-incomplete toast. Other codes
        // show nothing, but every call hides the loading cover and records a failed long-article
        // publish.
        if (code == 0) {
            showToast(message);
        } else if (code == 1) {
            showToast("编辑未完成，请重新编辑");
        }
        hideLoadingView();
        recordAction("publish_long", false);
    }


    /**
     * Reports one stats event: type names the publish kind, and the action id is yes on success or
     * no on failure, wrapped in CommonInfo with the app name.
     */
    private void recordAction(String type, boolean result) {
        ActionRecord ar = new ActionRecord();
        ar.setType(type);
        ar.setActionId(result ? "yes" : "no");
        CommonInfo info = new CommonInfo();
        info.setApp(ApiAddresses.appName);
        info.fromRecord(GlobalConfig.getContext(), ar);
        StatsReporter.report(GlobalConfig.getContext(), info);
    }
}
