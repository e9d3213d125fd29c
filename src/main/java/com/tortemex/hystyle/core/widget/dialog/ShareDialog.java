/*
 * Shows a bottom-sheet grid with four fixed share platforms plus extra actions chosen by the
 * dialog type, then hands the chosen platform and content to ShareHelper. Callers first call
 * setShareContent and either setDialogType or prepareShare, which rebuilds the item list and grid,
 * and then createDialog to get the dialog to show. A click is routed by the item's title: platform
 * items share at once, while report and delete only set the static flags that onDismiss later
 * reads to open a report or delete-confirmation dialog. Share counts and topic deletion go through
 * DetailService calls that run on io and deliver on the main thread. Delete results reach callers
 * through ShareResultListener.
 */
package com.tortemex.hystyle.core.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.commons.utils.ToastUtils;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.di.ApiClient;
import com.tortemex.hystyle.core.widget.dialog.base.DialogBuilder;
import com.tortemex.hystyle.core.widget.dialog.base.DialogContentView;
import com.tortemex.hystyle.core.widget.dialog.base.DialogListener;
import com.tortemex.hystyle.detail.api.DetailService;
import com.tortemex.hystyle.home.adapter.ShareGridAdapter;
import com.tortemex.hystyle.home.listener.ItemClickListener;
import com.tortemex.hystyle.home.model.share.ShareModel;
import com.tortemex.hystyle.misc.model.DeleteTopicObject;
import com.tortemex.hystyle.utils.UserCache;
import com.tortemex.loginsharesdk.share.ShareHelper;
import com.tortemex.loginsharesdk.share.ShareListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 分享弹窗，固定包含微信，朋友圈，QQ，微博，再根据dialogType追加按钮：
 * 17   追加删除按钮（设置了打赏监听时另加打赏按钮）。
 * 19,  追加举报按钮（设置了打赏监听时另加打赏按钮）。
 * 18,  追加举报按钮（设置了打赏监听时另加打赏按钮）。
 * 21,  追加收藏按钮，以及举报或者删除按钮，这个要根据当前用户id和作者id来判断。
 * 20,  追加删除按钮（设置了打赏监听时另加打赏按钮）。
 */


public class ShareDialog implements DialogListener, ItemClickListener {
    private String sourceName = null;
    /**
     * Static, so the type is shared by every ShareDialog instance. The last setDialogType call
     * decides the items and the onDismiss behaviour for all of them.
     */
    public static int dialogType = 16;
    private String userId;
    private String topicId;
    /**
     * Static flags set by onItemClick and cleared by each createDialog call; onDismiss reads them
     * to decide which follow-up dialog to open.
     */
    public static boolean reported = false; //是否举报
    public static boolean deleted = false; // 是否删除
    /**
     * Held weakly so the dialog does not keep the Activity alive. Each use calls get(), which
     * returns null once the Activity has been collected.
     */
    private WeakReference<Context> contextRef;
    private RecyclerView recyclerView;
    private RelativeLayout container;
    private DialogBuilder shareDialog;
    private ShareGridAdapter shareAdapter;
    private ArrayList<ShareModel> shareItems;
    /**
     * Parallel to itemTitles: initItems loops over this array's length and reads itemTitles at the
     * same index, so the two arrays must stay the same length.
     */
    private int[] iconIds = {R.drawable.btn_share_wechat_default, R.drawable.btn_share_friend_default,
            R.drawable.btn_share_qq_default, R.drawable.btn_share_weibo_default};
    private String[] itemTitles = {"微信", "朋友圈", "QQ", "微博"};
    /**
     * Built once and reused in every rebuild, so the same model objects are appended to the list
     * each time.
     */
    private ShareModel reportItem;
    private ShareModel deleteItem;
    private ShareModel rewardItem;
    /**
     * When left null, onItemClick substitutes defaultListener on the first click.
     */
    private ShareListener platformListener = null;
    private String shareText;
    private String shareTitle;
    private String shareUrl;
    /**
     * Author uid from prepareShare. For type 21, initItems compares it with the current user to
     * choose between delete and report.
     */
    private String sourceId=null;
    private DetailService topicApi;
    private boolean collected = false;
    private String imageUrl; //ShareSDK 分享图片 URL
    private ShareResultListener resultListener;// 分享结果监听器
    /**
     * Set only by setShareContent. Until then a click shows a toast and nothing is shared.
     */
    private boolean hasShareContent = false;
    private RewardListener rewardListener = null;
    /**
     * Passed unchanged to RewardListener.onReward. It stays -1 until setRewardListener is called.
     */
    private int rewardPosition = -1;
    /**
     * The reference is stored before the Activity check, so a non-Activity context still makes the
     * constructor throw. userId is the logged-in uid from preferences, defaulting to an empty
     * string.
     */
    public ShareDialog(Context context) {
        contextRef = new WeakReference<>(context);
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("context对象必须是Activity");
        }
        reportItem = new ShareModel(R.drawable.btn_share_report_default, "举报", 3);
        deleteItem = new ShareModel(R.drawable.btn_share_delete_default_big, "删除", 3);
        rewardItem = new ShareModel(R.drawable.icon_shang_circle, "打赏", 3);
        topicApi = ApiClient.createService(DetailService.class);
        userId = String.valueOf(PreferenceUtils.getString(contextRef.get(), "user", "uid", ""));
    }

    /**
     * Rebuilds the item list from scratch for the current static dialogType, then rebinds the
     * grid. It is called only from setDialogType.
     */
    private void initItems() {
        if (shareItems == null) {
            shareItems = new ArrayList<>();
        }
        // Clearing avoids duplicating the platform items when the type is set again on the same
        // instance.
        shareItems.clear();
        int length = iconIds.length;
        for (int i = 0; i < length; i++) {
            ShareModel model = new ShareModel();
            model.setTitle(itemTitles[i]);
            model.setImageId(iconIds[i]);
            model.setType(3);
            shareItems.add(model);
        }
        // For example, type 17 with a reward listener gives 4 platforms + reward + delete = 6
        // items; without the listener it gives 5.
        if (dialogType == 17 || dialogType == 20) {//个人主页的分享和话题详情页，顶部button(微信、朋友圈)+删除
            if (rewardListener != null) {
                shareItems.add(rewardItem);
            }
            shareItems.add(deleteItem);
        } else if (dialogType == 21) {
            ShareModel model = new ShareModel();
            if (collected) {
                model.setTitle("已收藏");
                model.setImageId(R.drawable.btn_share_fullstar_default_big);
            } else {
                model.setTitle("收藏");
                model.setImageId(R.drawable.btn_share_star_default_big);
            }
            model.setType(3);
            shareItems.add(model);
            // Depends on sourceId, which only prepareShare sets; otherwise the author check runs
            // against null.
            if (UserCache.isCurrentUser(sourceId)) {
                shareItems.add(deleteItem);
            } else {
                shareItems.add(reportItem);
            }

        } else if (dialogType == 19 || dialogType == 18) {
            if (rewardListener != null) {
                shareItems.add(rewardItem);
            }
            shareItems.add(reportItem);
        } else if (dialogType == 16) {

        }
        setupRecyclerView();
    }

    /**
     * The container and RecyclerView are built once, on the first call, and reused. The adapter
     * and layout manager are replaced on every call.
     */
    private void setupRecyclerView() {
        if (recyclerView == null) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            container = new RelativeLayout(contextRef.get());
            container.setBackgroundColor(Color.WHITE);
            container.setLayoutParams(lp);
            recyclerView = new RecyclerView(contextRef.get());
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rlp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            // Margins are raw pixel values, not dp.
            rlp.setMargins(0, 48, 0, 48);
            recyclerView.setLayoutParams(rlp);
            container.addView(recyclerView);
        }

        shareAdapter = new ShareGridAdapter(contextRef.get(), shareItems);
        // Column count: fewer than 6 items fit in one row, so 5 items give 5 columns; 6 or more
        // wrap into 3 columns, so 6 items give two rows of 3.
        if (shareItems.size() < 6) {
            final GridLayoutManager layoutManager = new GridLayoutManager(contextRef.get(), shareItems.size());
            recyclerView.setLayoutManager(layoutManager);
        } else {
            final GridLayoutManager layoutManager = new GridLayoutManager(contextRef.get(), 3);
            recyclerView.setLayoutManager(layoutManager);
        }
        recyclerView.setAdapter(shareAdapter);
        // The click listener is this dialog, so taps reach onItemClick with the adapter position,
        // which indexes shareItems.
        shareAdapter.setOnItemClickListener(this);
    }

    /**
     * The container comes from setupRecyclerView, so setDialogType or prepareShare must run before
     * the first call. Later calls reuse the first dialog and its content.
     */
    public DialogBuilder createDialog() {
        if (shareDialog == null) {
            shareDialog = DialogBuilder.newDialog(contextRef.get())
                    .setGravity(Gravity.BOTTOM)
                    .setOnDismissListener(this)
                    .setContentHolder(new DialogContentView(container))
                    .create();
        }
        // Clearing on every call also clears the flags when onItemClick calls
        // createDialog().dismiss(), before the clicked item sets them again.
        reported = false;
        deleted = false;
        return shareDialog;
    }

    public void setShareContent(String shareText, String shareTitle, String shareUrl, String imageUrl,String labelType,String label) {
        hasShareContent = true;
        // When both text and title are empty, the text becomes a single space rather than an empty
        // string.
        this.shareText = TextUtils.isEmpty(shareText) && TextUtils.isEmpty(shareTitle) ? " " : shareText;
        this.shareTitle = shareTitle;
        this.shareUrl = shareUrl;
        this.imageUrl = imageUrl;
        // labelType and label are only used here. For example, url "u", labelType "t" and label
        // "l" give "u-t-l"; if any of the three is null the url is kept as given.
        if (labelType != null && label != null && shareUrl != null) {
            this.shareUrl = shareUrl + "-" + labelType + "-" + label;
        }
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    /**
     * Checks: 18 and 19 need a non-empty topicId and logged-in userId. 17 and 21 need a listener
     * and topicId. 16 has no checks. Any value outside 16–19 and 21 throws.
     */
    public void setDialogType(int type, String topicId, ShareResultListener listener) {
        dialogType = type;
        this.topicId = topicId;
        resultListener = listener;
        if (type == 19 || type == 18 || type == 17 || type == 16 || type == 21) {
            if (type == 18 || type == 19) {
                if (TextUtils.isEmpty(topicId) || TextUtils.isEmpty(userId)) {
                    throw new IllegalArgumentException(" tid， cid不能为空");
                }
            }else if(type==17||type==20){
                if(listener==null||TextUtils.isEmpty(topicId)){
                    throw new IllegalArgumentException("请初始化监听函数和tid");
                }else {
                    this.resultListener=listener;
                }
            }else if (type == 21) {
            if (listener == null || TextUtils.isEmpty(topicId)) {
                throw new IllegalArgumentException("请初始化监听函数和tid");
            } else {
                this.resultListener = listener;
            }
        }
        } else {
            throw new IllegalArgumentException("输入的类型不合法");
        }
        // Reached only when validation passes, so the grid always reflects a type that passed the
        // checks.
        initItems();
    }
    /**
     * Only affects the items on the next initItems, so it must be called before setDialogType for
     * the reward item to appear.
     */
    public void setRewardListener(RewardListener listener, int position) {
        rewardPosition = position;
        rewardListener = listener;
    }
    public void setPlatformListener(ShareListener platformListener) {
        this.platformListener = platformListener;
    }
    /**
     * Shares or acts on the tapped item. The item is identified by its title, so the titles used
     * here must match the titles in initItems.
     */
    @Override
    public void onItemClick(View v, int position) {
        if (!hasShareContent) {
            ToastUtils.show(contextRef.get(), "没有设置分享的内容");
            return;
        }
        // With a caller-supplied listener, the share count request is sent at tap time. With
        // defaultListener it is sent only after the platform reports success.
        if (platformListener == null) {
            platformListener = defaultListener;
        } else {
            topicApi.shareTopic(UserCache.getUid())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .subscribe(new rx.Observer() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.d("ShareDialogUtil", "shareTopic error: " + e);
                        }

                        @Override
                        public void onNext(Object o) {
                        }
                    });
        }
        // The sheet is dismissed before sharing; createDialog here only returns the existing
        // dialog and clears the flags.
        createDialog().dismiss();
        ShareHelper mShareHelper = new ShareHelper(contextRef.get());
        mShareHelper.setListener(platformListener);
        mShareHelper.setText(shareText);
        mShareHelper.setTitle(shareTitle);
        // This local shadows the shareTitle field. The field was already passed to setTitle above,
        // and the local holds the tapped item's label.
        String shareTitle=shareItems.get(position).getTitle();
        if ("微信".equals(shareTitle)) {
            // Each platform appends its own channel query to the stored shareUrl field. For
            // example, "u" becomes "u?sz_ch=friend&sz_platform=2".
            shareUrl = shareUrl + "?sz_ch=friend&sz_platform=2";
            mShareHelper.setShareType(3);
            mShareHelper.setImageType(3);
            mShareHelper.setImageUrl(imageUrl);
            mShareHelper.setUrl(shareUrl);
            mShareHelper.shareToWechat();

            Logger.d("ShareDialogUtil", "ShareDialogUtil==shareUrl==" + shareUrl);
            Logger.d("ShareDialogUtil", "ShareDialogUtil==imageUrl==" + imageUrl);
        }else if ("朋友圈".equals(shareTitle)) {
            shareUrl = shareUrl + "?sz_ch=wc_moments&sz_platform=2";
            mShareHelper.setShareType(3);
            mShareHelper.setImageType(3);
            mShareHelper.setImageUrl(imageUrl);
            mShareHelper.setUrl(shareUrl);
            mShareHelper.shareToWechatMoments();

            Logger.d("ShareDialogUtil", "ShareDialogUtil==shareUrl==" + shareUrl);
            Logger.d("ShareDialogUtil", "ShareDialogUtil==imageUrl==" + imageUrl);
        }else if ("QQ".equals(shareTitle)) {
            shareUrl = shareUrl + "?sz_ch=qq&sz_platform=2";
            // QQ takes the link through setTitleUrl instead of setUrl and is not given a share
            // type.
            mShareHelper.setTitleUrl(shareUrl);
            mShareHelper.setImageType(3);
            mShareHelper.setImageUrl(imageUrl);
            mShareHelper.shareToQQ();
        }else if ("微博".equals(shareTitle)) {
            shareUrl = shareUrl + "?sz_ch=weibo&sz_platform=2";
            // Weibo gets the text and link in one title string, for example
            // "hello\nu?sz_ch=weibo&sz_platform=2".
            mShareHelper.setTitle(shareText + "\n" + shareUrl);
            if (imageUrl != null) {
                mShareHelper.setImageUrl(compressImageUrl(imageUrl));
            }
            mShareHelper.shareToWeibo(false);
        }else if ("收藏".equals(shareTitle) || "已收藏".equals(shareTitle)) {
            if (resultListener != null) {
                resultListener.onActionResult(false, "");
            }
        }else if ("种草".equals(shareTitle) || "已种草".equals(shareTitle)) {
            if (resultListener != null) {
                resultListener.onActionResult(false, "");
            }
        }else if ("举报".equals(shareTitle)) {
            // Nothing is done here; onDismiss opens the report dialog once the flag is set.
            reported = true;
        }else if ("删除".equals(shareTitle)) {
            deleted = true;
            Log.e("tag", "这个是调用的删除");
        }else if ("打赏".equals(shareTitle)) {
            // The reward item appears only when rewardListener is set, but the null check still
            // covers a listener added later.
            if (rewardListener != null) {
                rewardListener.onReward(rewardPosition);
            }
        }
    }

    /**
     * Used when the caller set no platform listener. It toasts the outcome and, only on success,
     * sends the share count request; its failures are only logged.
     */
    private ShareListener defaultListener = new ShareListener() {
        @Override
        public void onSuccess(Platform platform) {
            ToastUtils.show(GlobalConfig.getContext(), "分享成功");
            topicApi.shareTopic(UserCache.getUid())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .subscribe(new rx.Observer() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.d("ShareDialogUtil", "shareTopic error: " + e);
                        }

                        @Override
                        public void onNext(Object o) {
                        }
                    });
        }

        @Override
        public void onError(Platform platform) {
            ToastUtils.show(GlobalConfig.getContext(), "分享失败");
        }

        @Override
        public void onCancel(Platform platform) {
            ToastUtils.show(GlobalConfig.getContext(), "分享取消");
        }
    };

    /**
     * onActionResult gets the collect taps. onDeleteResult gets delete outcomes from the server
     * call or, for type 20, straight from onDismiss.
     */
    public interface ShareResultListener {
        void onActionResult(boolean success, String reason);
        void onDeleteResult(boolean success, String reason);
    }

    /**
     * Used only for Weibo images. It takes the first path segment after the fixed CDN host prefix
     * and replaces it with "q75"; URLs without that prefix come back unchanged.
     */
    public String compressImageUrl(String url) {
        String imageUrl;
        Pattern imagePattern = Pattern.compile("(?<=http://d.imagecdn.example/)[^/]+");
        Matcher imageMatch = imagePattern.matcher(url);
        if (imageMatch.find()) {
            // replaceAll treats the segment as a regex and replaces every occurrence in the URL.
            // For example, a segment "w640" becomes "q75" wherever "w640" appears.
            imageUrl = url.replaceAll(imageMatch.group(), String.format("q75"));
        } else {
            imageUrl = url;
        }
        return imageUrl;
    }

    @Override
    public void onDismiss() {
        // Only types 18, 19 and 21 can open the report dialog, with the logged-in userId and the
        // current topicId.
        if (reported && (dialogType == 19 || dialogType == 18 || dialogType == 21)) {
            new ReportDialog(contextRef.get(), topicApi, userId, topicId, dialogType).getDialog().show();
        }
        // Types 17 and 21 ask for confirmation first; the delete request is sent only from
        // DeleteTopicDialog's delete button.
        if (deleted && (dialogType == 17 || dialogType == 21)) {
            new DeleteTopicDialog().getDialog().show();
        }
        // Type 20 sends no request and tells the caller right away with success false.
        if (deleted && dialogType == 20) {
            if (resultListener != null) {
                resultListener.onDeleteResult(false, "");
            }
        }
    }

    /**
     * 初始化要分享页面，基本设置。
     *
     * @param sourceName         来源名称
     * @param userId             作者的uid，为当前用户时显示删除按钮
     * @param tid                话题id
     * @param resultListener     结果监听
     */
    public void prepareShare(String sourceName, String userId, String tid, ShareResultListener resultListener) {
        // sourceId must be set before setDialogType, because initItems reads it for type 21.
        sourceId = userId;
        this.sourceName = sourceName;
        // The type is chosen from the Activity's simple class name: the three named detail screens
        // get 21, the author's own content elsewhere gets 17, and anything else gets 19.
        if ("TopicDetailActivity".equals(contextRef.get().getClass().getSimpleName())||"LiveNewDetailActivity".equals(contextRef.get().getClass().getSimpleName())||"LongArticleDetailActivity".equals(contextRef.get().getClass().getSimpleName())) {

            setDialogType(21, tid, resultListener);
        } else if (UserCache.isCurrentUser(userId)) {
            setDialogType(17, tid, resultListener);
        } else {
            // Type 19 passes no listener, so on these screens collect and delete results are not
            // reported.
            setDialogType(19, tid, null);
        }

    }
    /**
     * Sends the delete request for a topic. On a network or server error it toasts and reports
     * failure.
     */
    private void deleteTopic(String uid, final String tid) {
        topicApi.deleteTopic(tid, uid).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io()).subscribe(new rx.Observer() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(contextRef.get(), "删除话题失败，再试一次吧");
                if (resultListener != null) {
                    resultListener.onDeleteResult(false, "删除话题失败，再试一次吧");
                }
            }

            @Override
            public void onNext(Object o) {
                DeleteTopicObject object = (DeleteTopicObject) o;
                handleDeleteResult(object);
            }
            // Outcome depends on the c and d fields: c 0 with d "1" is success; c 0 with d null or
            // "0" is failure; any other d gives no toast and no callback. A non-zero c reports the
            // server message m, and a null object does nothing.
            public void handleDeleteResult(DeleteTopicObject object) {

                if (object != null) {
                    if (object.getC() == 0) {
                        String value = object.getD();
                        if (value != null && "1".equals(value)) {
                            if (resultListener != null) {
                                resultListener.onDeleteResult(true, "");
                            }
                            ToastUtils.show(contextRef.get(), "删除话题成功");
                        } else if (value == null || "0".equals(value)) {
                            ToastUtils.show(contextRef.get(), "无法删除该话题");
                            if (resultListener != null) {
                                resultListener.onDeleteResult(false, "无法删除该话题");
                            }
                        }
                    } else {
                        if (resultListener != null) {
                            resultListener.onDeleteResult(false, object.getM());
                        }
                        ToastUtils.show(contextRef.get(), object.getM());
                    }
                }
            }
        });

    }
    /**
     * onReward receives the position given to setRewardListener.
     */
    public interface RewardListener {
        void onReward(int position);
    }
    /**
     * Inner class so it can read contextRef, userId and topicId and call deleteTopic on this
     * dialog.
     */
    class DeleteTopicDialog implements View.OnClickListener {
        private DialogBuilder dialog;
        private View contentView;
        private TextView deleteButton;
        private TextView cancelButton;

        /**
         * The layout is inflated with no parent, so the DialogContentView wrapper provides its
         * placement.
         */
        public DeleteTopicDialog() {
            LayoutInflater layoutInflater = (LayoutInflater) contextRef.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = layoutInflater.inflate(R.layout.layout_delete_topic, null);
            deleteButton = (TextView) contentView.findViewById(R.id.text_topic_delete);
            cancelButton = (TextView) contentView.findViewById(R.id.text_topic_delete_cancel);
            cancelButton.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
        }

        /**
         * Built once per DeleteTopicDialog; onDismiss creates a new instance each time.
         */
        public DialogBuilder getDialog() {
            if (dialog == null) {
                dialog = DialogBuilder.newDialog(contextRef.get())
                        .setGravity(Gravity.BOTTOM)
                        .setContentHolder(new DialogContentView(contentView))
                        .create();
            }
            return dialog;
        }

        /**
         * Both buttons close the dialog first. Only the delete button then sends the request,
         * using the logged-in uid and the stored topicId.
         */
        @Override
        public void onClick(View v) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (v == deleteButton) {
                deleteTopic(userId, topicId);
            }
        }
    }
}
