/*
 * Pages a topic's comments from DetailService.fetchComments into two lists, latest and hot, and
 * pushes the selected one to a TopicDataListener. Each list keeps its own cursor and a flag
 * marking it as loaded. Locally created comments are inserted by addLocalComment. submitComment
 * and submitDraftComment post through addComment, report to CommentAddListener or
 * CommentSubmitListener, and on failure store a LitePal Draft row through saveDraft. loadPage uses
 * api as it is, so init, which sets api, topicId and the view, has to run before any load.
 * listType decides which list every callback shows.
 */
package com.tortemex.hystyle.detail.comment;

import android.content.Context;
import android.text.TextUtils;

import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.commons.utils.ToastUtils;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.di.ApiClient;
import com.tortemex.hystyle.detail.activity.TopicDetailActivity;
import com.tortemex.hystyle.detail.api.DetailService;
import com.tortemex.hystyle.detail.listener.TopicDataListener;
import com.tortemex.hystyle.detail.model.TopicDetail;
import com.tortemex.hystyle.detail.model.TopicType;
import com.tortemex.hystyle.detail.model.commentadd.CommentAddData;
import com.tortemex.hystyle.detail.model.commentadd.CommentAddObject;
import com.tortemex.hystyle.detail.model.commentlist.CommentData;
import com.tortemex.hystyle.detail.model.commentlist.CommentObject;
import com.tortemex.hystyle.detail.model.commentlist.TopicComment;
import com.tortemex.hystyle.detail.model.commentlist.TopicCommentFloor;
import com.tortemex.hystyle.longarticle.LongArticleDetailActivity;
import com.tortemex.hystyle.publish.model.Draft;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 详情评论列表
 */
public class CommentHelper {
    /**
     * Used for preference reads, and in saveDraft its activity class picks the draft type.
     */
    public Context context;
    public DetailService api;
    /**
     * Overwritten by every loadPage and submit call, so only the most recent request's
     * Subscription is kept here.
     */
    public Subscription subscription;
    /**
     * setListType, addLocalComment and onError skip it when it is null.
     */
    public TopicDataListener view = null;
    /**
     * The latest list, paged with latestCursor; new top-level comments from addLocalComment are
     * inserted here.
     */
    private List<TopicDetail> commentItems = new ArrayList<>();
    /**
     * The hot list, paged with hotCursor.
     */
    private List<TopicDetail> hotItems = new ArrayList<>();
    /**
     * 0 selects the latest list and 1 the hot list. With any other value, refresh and setListType
     * do nothing.
     */
    public int listType = 0;// 初始加载时间点最新评论[listType 0]
    /**
     * Called by submitComment with the submit type, the content and the server's new comment id.
     */
    private CommentAddListener commentListener = null;// 评论数量变化通知
    private CommentSubmitListener draftListener = null; // 草稿箱成功状态回调
    /**
     * Becomes true only when a non-refresh page comes back empty; every load call resets it to
     * false.
     */
    private boolean noMore = false;// 手动加载评论是否已经到最后
    /**
     * Stays true from refresh() until the stream's onCompleted, and is passed to the view with
     * each result.
     */
    private boolean refreshing = false;// 是否为刷新加载

    /**
     * Both flags are set in onCompleted; setListType shows the stored list instead of reloading
     * when its flag is true.
     */
    private boolean isTimeCached = false;// 时间分页评论是否已经加载
    private boolean isHotCached = false;// 热门评论是否已经加载

    /**
     * "0" asks for the first page, which is also the only page whose sofa comments are kept; after
     * each non-empty page it becomes the cid of the list's last row.
     */
    private String latestCursor = "0";
    private String hotCursor = "0";


    // 回复目标
    public String topicId;
    /**
     * Set by setReplyTarget; submitComment saves a draft on failure only when this is non-null,
     * and passes it in the topicTitle position.
     */
    private String replyUserId = null;
    private String replyUserNick = null;
    private int replyFloor = -1;

    public CommentHelper(Context context) {
        this.context = context;
    }

    /**
     * Only stores the dependencies; nothing is fetched until refresh, setListType or a load call.
     */
    public void init(Subscription subscription, DetailService api, String topicId,
            TopicDataListener view) {
        this.subscription = subscription;
        this.api = api;
        this.topicId = topicId;
        setView(view);
    }

    public void setReplyTarget(String replyUserId, String replyUserNick, int replyFloor) {
        this.replyUserId = replyUserId;
        this.replyUserNick = replyUserNick;
        this.replyFloor = replyFloor;
    }

    public void setView(TopicDataListener v) {
        view = v;
    }

    /**
     * Continues the hot list after hotCursor; with "0" it fetches the first page.
     */
    public void loadHotPage() {
        noMore = false;
        loadPage(topicId, "" + hotCursor, 1);
    }

    public void loadLatestPage() {
        noMore = false;
        loadPage(topicId, "" + latestCursor, 0);
    }

    /**
     * Resets only the selected list and its cursor; the other list, its cursor and its loaded flag
     * are left as they are.
     */
    public void refresh() {
        noMore = false;
        refreshing = true;
        if (listType == 1) {
            hotItems.clear();
            hotCursor = "0";
            loadHotPage();
        } else if (listType == 0) {
            commentItems.clear();
            latestCursor = "0";
            loadLatestPage();
        }
    }

    /**
     * Example: switching to 1 with a view set and isHotCached true shows hotItems at once with no
     * request; otherwise refresh() fetches hot from cursor "0".
     */
    public void setListType(int type) {
        this.listType = type;
        if (listType == 1) {
            if (view != null && isHotCached) {
                view.onTopicsLoaded(hotItems, false);
            } else {
                refresh();
            }
        } else if (listType == 0) {
            Logger.debug("CommentHelper", "isTimeCached==" + isTimeCached);
            if (view != null && isTimeCached) {
                view.onTopicsLoaded(commentItems, false);
            } else {
                refresh();
            }


        }
    }

    /**
     * Builds a comment row from the current user's stored profile and inserts it without a server
     * round trip. Type 17 adds a top-level comment; 18 and 19 add a reply at the head of
     * replyFloor's reply list and raise its count.
     */
    public void addLocalComment(int type, String content, String replyId,
                                String replyUserId, String replyUserNick, String replyParentId,
                                TopicCommentFloor replyFloor, String cid) {
        String nick = (String) PreferenceUtils.get(context, "user", "nick", "");
        String userId = (String) PreferenceUtils.get(context, "user", "uid", "");
        String gender = (String) PreferenceUtils.get(context, "user", "sex", "");
        String head = (String) PreferenceUtils.get(context, "user", "head", "");
        String level = (String) PreferenceUtils.get(context, "user", "level", "");
        String city = String.valueOf(PreferenceUtils.get(context, "user", "city", ""));
        // Unix time in seconds.
        Long createTime = System.currentTimeMillis() / 1000;

        TopicDetail ellipsis = new TopicDetail();
        ellipsis.setUiType(TopicType.TYPE_COMMENT_LIST);
        TopicCommentFloor comment = new TopicCommentFloor();
        comment.setHead(head);
        comment.setNick(nick);
        comment.setLevel(level);
        comment.setSex(gender);
        comment.setIsPraise("0");
        comment.setPraiseNum("0");
        comment.setUserId(userId);
        // Marked as the user's own comment, starting with zero praises.
        comment.setIsSelf("1");
        comment.setCreateTime(createTime);
        comment.setReplyId(replyId);
        comment.setReplyUserId(replyUserId);
        comment.setReplyUserNick(replyUserNick);
        comment.setCity(city);
        comment.setContent(content);
        comment.setParentId(replyParentId);
        comment.setCid(cid);
        ellipsis.setTopicComment(comment);


        switch (type) {
            case 17:
                // Example: [A, B] becomes [A, new, B]; an empty list gets the new row at index 0
                // flagged as sofa.
                if (commentItems != null && commentItems.size() > 0) {   //已有评论时插入到首条之后
                    comment.setSofa(false);
                    commentItems.add(1, ellipsis);
                } else {     //沙发默认放在了list的首位
                    comment.setSofa(true);
                    commentItems.add(ellipsis);
                }
                // Example: with 7 hot rows the comment is appended at the end; with 0, 20 or 40
                // rows it is not added to the hot list.
                if (hotItems.size() % 20 != 0)  //当前的临时数据不足一页
                    hotItems.add(ellipsis);
                break;
            case 18:
                // Case 18 creates the reply list when it is missing; case 19 needs replyFloor to
                // have one already.
                if (replyFloor.getReplyList() == null) {
                    replyFloor.setReplyList(new ArrayList<TopicComment>());
                }
                replyFloor.getReplyList().add(0, comment);
                // The count is a string: null becomes "1", "4" becomes "5", and a non-numeric
                // value makes parseInt throw NumberFormatException.
                String count = replyFloor.getReplyCount();
                if (count == null) {
                    replyFloor.setReplyCount("1");
                } else {
                    int intCount = Integer.parseInt(count);
                    replyFloor.setReplyCount("" + (intCount + 1));
                }
                break;
            case 19:
                replyFloor.getReplyList().add(0, comment);

                String reply_count = replyFloor.getReplyCount();
                if (reply_count == null) {
                    replyFloor.setReplyCount("1");
                } else {
                    int intCount = Integer.parseInt(reply_count);
                    replyFloor.setReplyCount("" + (intCount + 1));
                }

                break;
            default:
                break;
        }

        if (view != null) {

            // Re-shows the selected list with refreshing false; any other listType shows nothing.
            switch (listType) {
                case 0:
                    view.onTopicsLoaded(commentItems, false);
                    break;
                case 1:
                    view.onTopicsLoaded(hotItems, false);
                    break;
            }
        }


    }

    /**
     * 设置草稿箱的监听
     *
     * @param draftListener
     */
    public void setDraftListener(CommentSubmitListener draftListener) {
        this.draftListener = draftListener;
    }

    /**
     * 已经到底
     *
     * @return
     */
    public boolean isNoMore() {
        return noMore;
    }

    /**
     * With hot selected, copies praise state from hot rows onto latest rows with the same cid.
     * With latest selected, it clears isHotCached so the next switch to hot reloads it.
     */
    public void syncPraise() {
        if (listType == 1) {
            copyPraiseState(hotItems, commentItems);
        } else if (listType == 0) {
            isHotCached = false;
        }
    }

    /**
     * Compares every pair of rows, so it costs size × size; each common row needs a non-null cid
     * for equals. If several hot rows share a cid, the last one wins.
     */
    private void copyPraiseState(List<TopicDetail> hotList, List<TopicDetail> commonList) {

        for (int i = 0; i < commonList.size(); i++) {
            TopicDetail commonElem = commonList.get(i);
            for (int j = 0; j < hotList.size(); j++) {
                TopicDetail hoterElem = hotList.get(j);
                if (commonElem.getTopicComment().getCid().equals(hoterElem.getTopicComment().getCid())) {
                    String hotCount = hoterElem.getTopicComment().getPraiseNum();
                    String hotIsPraise = hoterElem.getTopicComment().getIsPraise();
                    commonElem.getTopicComment().setPraiseNum(hotCount);
                    commonElem.getTopicComment().setIsPraise(hotIsPraise);
                }

            }
        }


    }

    /**
     * @param topicId
     * @param key     分页游标
     * @param type    0:最新，1:热门
     */
    private void loadPage(String topicId, String key, final int type) {


            // The request runs on the io scheduler and results arrive on the Android main thread;
            // flatMap unwraps the response's d payload into CommentData.
            subscription = api.fetchComments(topicId, key, "" + type)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .unsubscribeOn(rx.schedulers.Schedulers.io())
                    .flatMap(new Func1<CommentObject, Observable<CommentData>>() {
                        @Override
                        public Observable<CommentData> call(CommentObject body) {
                            return Observable.just(body.getD());
                        }
                    })
                    .subscribe(new Observer<CommentData>() {
                        @Override
                        public void onNext(CommentData data) {
                            handleData(data);
                        }

                        @Override
                        public void onCompleted() {
                            // Runs only after a completed stream, so an error leaves refreshing
                            // and the list's loaded flag unchanged.
                            refreshing = false;
                            if (type == 0) {
                                isTimeCached = true;
                            } else if (type == 1) {
                                isHotCached = true;
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The view receives the exception's toString() text.
                            if (view != null)
                                view.onTextLoaded(e.toString(), refreshing);
                        }


                        // Builds fresh rows: sofa comments flagged as sofa, taken only when key is
                        // "0", followed by the regular comments flagged as not sofa.
                        public void handleData(CommentData data) {
                            List<TopicDetail> newDetails = new ArrayList<>();
                            ArrayList<TopicCommentFloor> sofaList = data.getCommentSofa();
                            ArrayList<TopicCommentFloor> commentList = data.getCommentList();
                            if (sofaList != null && sofaList.size() > 0 && "0".equals(key)) {
                                for (int i = 0; i < sofaList.size(); i++) {
                                    TopicDetail sofa = new TopicDetail();
                                    sofa.setUiType(TopicType.TYPE_COMMENT_LIST);
                                    sofaList.get(i).setSofa(true);
                                    sofa.setTopicComment(sofaList.get(i));
                                    newDetails.add(sofa);
                                }

                            }

                            if (commentList != null && commentList.size() > 0) {
                                for (int i = 0; i < commentList.size(); i++) {
                                    TopicDetail common = new TopicDetail();
                                    common.setUiType(TopicType.TYPE_COMMENT_LIST);
                                    commentList.get(i).setSofa(false);
                                    common.setTopicComment(commentList.get(i));
                                    newDetails.add(common);
                                }

                            }


                            // Results go to the list of the type this request was sent with, and
                            // are shown only while that list is selected. On a hot refresh a non-empty
                            // page replaces hotItems. On the latest list, refresh() has already
                            // cleared commentItems, so appending gives the same result.
                            if (type == 1) {  //热门列表
                                // An empty hot refresh shows the message but does not return, so
                                // the hot list that refresh() cleared is still pushed to the view
                                // below.
                                if (refreshing) {
                                    if (newDetails.size() == 0) {

                                        noMore = false;
                                        view.onTextLoaded(GlobalConfig.getContext().getString(R.string.no_more_content),
                                                refreshing);


                                    } else {
                                        hotItems.clear();
                                        hotItems.addAll(newDetails);
                                    }
                                } else {
                                    // An empty follow-up page sets noMore true, which isNoMore
                                    // reports so callers can stop paging.
                                    if (newDetails.size() == 0) {

                                        noMore = true;
                                        view.onTextLoaded(GlobalConfig.getContext().getString(R.string.no_more_content),
                                                refreshing);
                                        return;

                                    } else {
                                        hotItems.addAll(newDetails);
                                    }


                                }
                                //更新hotCursor的游标，取hotItems最后一条评论的cid
                                if (newDetails != null && newDetails.size() > 0) {
                                    String lastCursor = hotItems.get(hotItems.size() - 1).getTopicComment().getCid();
                                    hotCursor = lastCursor;
                                }

                                // If the user switched lists meanwhile, the rows are only stored
                                // and are shown when the list is selected again.
                                if (listType == type) view.onTopicsLoaded(hotItems, refreshing);


                            } else if (type == 0) {  //最新列表
                                // An empty latest refresh returns right after the message, so the
                                // view gets no list push.
                                if (refreshing) {
                                    if (newDetails.size() == 0) {

                                        noMore = false;
                                        view.onTextLoaded(GlobalConfig.getContext().getString(R.string.no_more_content),
                                                refreshing);
                                        return;

                                    } else {
                                        commentItems.addAll(newDetails);
                                    }
                                } else {
                                    if (newDetails.size() == 0) {

                                        noMore = true;
                                        view.onTextLoaded(GlobalConfig.getContext().getString(R.string.no_more_content),
                                                refreshing);
                                        return;

                                    } else {
                                        commentItems.addAll(newDetails);
                                    }


                                }

                                //更新latestCursor的游标，取commentItems最后一条评论的cid
                                if (newDetails != null && newDetails.size() > 0) {
                                    String lastCursor = commentItems.get(commentItems.size() - 1).getTopicComment().getCid();
                                    latestCursor = lastCursor;
                                }

                                // The latest rows are pushed only while latest is still the
                                // selected list.
                                if (listType == type) view.onTopicsLoaded(commentItems, refreshing);


                            }

                        }

                    });


    }

    public void setCommentListener(CommentAddListener commentListener) {
        this.commentListener = commentListener;
    }


    /**
     * Posts with the stored session id. The filter drops any response whose code is not "0", so a
     * rejected post ends with no callback. On success, commentListener gets type, content and the
     * new cid, and a toast is shown.
     */
    public void submitComment(
            final int type, final String content, final String topicId,
            final String replyId, final String replyUserId,
            final String replyParentId, final String cid) {

        // Builds the service itself when init was never called.
        if (api == null) {
            api = ApiClient.createService(DetailService.class);
        }

        // String.valueOf turns the stored value into text; a missing sid gives "".
        final String sid = String.valueOf(PreferenceUtils.get(context, "user", "sid", ""));


        subscription = api.addComment(sid, content, topicId, replyId, replyUserId, replyParentId)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .filter(new Func1<CommentAddObject, Boolean>() {
                    @Override
                    public Boolean call(CommentAddObject body) {
                        String code = body.getC();
                        // Only codes 5100 and 5101 get a toast; other non-zero codes are dropped
                        // silently.
                        if ("5100".equals(code)) {
                            ToastUtils.show(GlobalConfig.getContext(), "休息一会再来吧!");
                        } else if ("5101".equals(code)) {
                            ToastUtils.show(GlobalConfig.getContext(), "该话题已不存在!");
                        }
                        boolean isSucess = "0".equals(body.getC().toString().trim());
                        return isSucess;
                    }
                })
                .flatMap(new Func1<CommentAddObject, Observable<CommentAddData>>() {
                    @Override
                    public Observable<CommentAddData> call(CommentAddObject body) {
                        return Observable.just(body.getD());
                    }
                })
                .subscribe(new Observer<CommentAddData>() {

                    public void onCompleted() {

                    }

                    // Failures save a new draft (draftId 0) only when a reply target was set;
                    // otherwise the error is dropped.
                    public void onError(Throwable e) {
                        if (CommentHelper.this.replyUserId != null) {
                            // 保存草稿
                            saveDraft(content, topicId, replyId, replyUserId, replyParentId,
                                    CommentHelper.this.replyUserId, replyUserNick, 0, cid);
                        }
                    }

                    public void onNext(CommentAddData data) {
                        handleResult(data);
                    }

                    // Null data gives neither the callback nor the toast.
                    public void handleResult(CommentAddData data) {
                        if (data != null) {
                            if (commentListener != null) {

                                String nid = data.getCid();
                                commentListener.onCommentAdded(type, content, nid);
                            }
                            ToastUtils.show(GlobalConfig.getContext(), "评论成功√");
                        }

                    }

                });


    }

    /**
     * Resends a stored draft. On success the Draft row with draftId is deleted and onSent is
     * reported. On failure the draft is saved again when topicTitle is given; a positive draftId
     * makes this update the same row. onSubmitError is then reported with an empty message.
     */
    public void submitDraftComment(final String cid,
                                   final long draftId, final String topicTitle,
                                   final String content, final String topicId,
                                   final String replyId, final String replyUserId,
                                   final String replyParentId) {

        if (api == null) {
            api = ApiClient.createService(DetailService.class);
        }
        final String sid = String.valueOf(PreferenceUtils.get(context, "user", "sid", ""));


        subscription = api.addComment(sid, content, topicId, replyId, replyUserId, replyParentId)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .filter(new Func1<CommentAddObject, Boolean>() {
                    @Override
                    public Boolean call(CommentAddObject body) {
                        String code = body.getC();
                        // Known rejection codes also report onSubmitError with the same text;
                        // after filtering, onSent is not called.
                        if ("5100".equals(code)) {
                            ToastUtils.show(GlobalConfig.getContext(), "休息一会再来吧!");
                            if (draftListener != null) {
                                draftListener.onSubmitError("休息一会再来吧!");
                            }
                        } else if ("5101".equals(code)) {
                            ToastUtils.show(GlobalConfig.getContext(), "该话题已不存在!");
                            if (draftListener != null) {
                                draftListener.onSubmitError("该话题已不存在!");
                            }
                        }
                        return Boolean.valueOf("0".equals(body.getC().toString().trim()));
                    }
                })
                .flatMap(new Func1<CommentAddObject, Observable<CommentAddData>>() {
                    @Override
                    public Observable<CommentAddData> call(CommentAddObject body) {
                        return Observable.just(body.getD());
                    }
                })
                .subscribe(new Observer<CommentAddData>() {

                    public void onCompleted() {
                    }

                    public void onError(Throwable e) {

                        // A null topicTitle skips saving, but onSubmitError is still reported
                        // below.
                        if (topicTitle != null) {
                            // 保存草稿
                            saveDraft(content, topicId, replyId, replyUserId, replyParentId, topicTitle,
                                    replyUserNick, draftId, cid);


                        }

                        if (draftListener != null) {
                            draftListener.onSubmitError("");
                        }

                    }

                    public void onNext(CommentAddData data) {
                        handleResult(data);
                    }

                    public void handleResult(CommentAddData data) {
                        if (data != null) {
                            if (commentListener != null) {
                                data.getCid();
                            }

                            // LitePal deletes the Draft row with this id before the listener hears
                            // of it.
                            DataSupport.delete(Draft.class, draftId);
                            if (draftListener != null) {
                                draftListener.onSent(draftId);
                            }

                        }
                    }

                });


    }

    /**
     * Counts drafts stored under the current user id; with no user id it returns 0, so the limit
     * in saveDraft never triggers.
     */
    private int draftCount() {
        String userId = String.valueOf(PreferenceUtils.get(GlobalConfig.getContext(), "user", "uid", ""));
        if (!TextUtils.isEmpty(userId)) {
            return DataSupport.where("userid = ?", userId).find(Draft.class).size();
        }
        return 0;
    }

    public void saveDraft(String content, String topicId, String recid, String reuid, String repid,
                          String topicTitle, String reuserName, long draftId, String cid) {
        int count = draftCount();
        // At 30 or more stored drafts the save is refused with a toast.
        if (count > 29) {
            ToastUtils.show(GlobalConfig.getContext(), "草稿箱已满～清理后才可继续存储。");
            return;
        }

        Draft draft = new Draft();
        draft.setUserid((String) PreferenceUtils.get(context, "user", "uid", ""));
        draft.setContent(content);
        draft.setTopicId(topicId);
        draft.setRecid(recid);
        draft.setReuid(reuid);
        draft.setRepid(repid);
        draft.setTopicTitle(topicTitle);
        draft.setReuserName(reuserName);
        // Milliseconds, unlike the seconds used in addLocalComment.
        long createTime = System.currentTimeMillis();
        draft.setUpdatetime(createTime);
        // A context of any other class leaves the draft type unset.
        if (context instanceof TopicDetailActivity) {
            draft.setType(Draft.DRAFT_TYPE_COMMENT_TOPIC);
        } else if (context instanceof LongArticleDetailActivity) {
            draft.setType(Draft.DRAFT_TYPE_COMMENT_LONG);
        }

        // A positive id updates that row and keeps its createtime; otherwise a new row is inserted
        // with createtime equal to updatetime.
        if (draftId > 0) {
            draft.update(draftId);
        } else {
            draft.setCreatetime(createTime);
            draft.save();
        }
        ToastUtils.show(GlobalConfig.getContext(), "评论失败，已存储到草稿箱。");
    }

    /**
     * Receives the type passed to submitComment, the submitted content as the second argument, and
     * the server's comment id.
     */
    public interface CommentAddListener {
        void onCommentAdded(int type, String life, String commentId);
    }

    /**
     * onSubmitError gets the server's text for known rejections and an empty string when the request
     * fails.
     */
    public interface CommentSubmitListener {
        /**
         * Receives the id of the draft row that was just deleted.
         */
        void onSent(long draftId);

        void onSubmitError(String error);
    }


}
