/*
 * Drives one home-feed list: it turns taps and row actions into screen launches, praise requests,
 * sharing and WeChat reward payments, and writes any resulting changes back into the feed. Every
 * path works on the inherited mHomeItems list and mAdapter, with a row position indexing both. A
 * tap is routed by the item's content style to a detail, live, activity or web screen, and a
 * Bundle of tid, pos, ref and flag goes with it. Screens opened with request code 107 report back
 * through onActivityResult, which removes the row or refreshes its praise, comment and favour
 * state. The reward flow runs from the share dialog to onReward, then requestPay, then payHandler,
 * then sendWechatPay, and it needs the wxApi created in onViewCreated.
 */
package com.tortemex.hystyle.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.tortemex.awards.AwardsDialogFragment;
import com.tortemex.awards.AwardsPeople;
import com.tortemex.awards.AwardsPrice;
import com.tortemex.awards.PayInfoListener;
import com.tortemex.commons.utils.DeviceUtils;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.commons.utils.ToastUtils;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.active.activity.ActiveActivity;
import com.tortemex.hystyle.buy.activity.BuyTagActivity;
import com.tortemex.hystyle.core.listener.ItemClickListener;
import com.tortemex.hystyle.core.widget.dialog.ShareDialog;
import com.tortemex.hystyle.detail.widget.anim.PraiseAnimator;
import com.tortemex.hystyle.detail.activity.TopicDetailActivity;
import com.tortemex.hystyle.detail.model.reward.Price;
import com.tortemex.hystyle.detail.model.reward.Reward;
import com.tortemex.hystyle.detail.model.topicpraise.TopicPraiseData;
import com.tortemex.hystyle.detail.model.topicpraise.TopicPraiseObject;
import com.tortemex.hystyle.home.adapter.BaseHomeListAdapter;
import com.tortemex.hystyle.home.listener.HomeItemClickListener;
import com.tortemex.hystyle.home.model.ExtContent;
import com.tortemex.hystyle.home.model.home.HomeItem;
import com.tortemex.hystyle.livedetail.activity.LiveNewDetailActivity;
import com.tortemex.hystyle.login.activity.LoginActivity;
import com.tortemex.hystyle.login.activity.WebViewActivity;
import com.tortemex.hystyle.longarticle.LongArticleDetailActivity;
import com.tortemex.hystyle.pay.PayInfo;
import com.tortemex.hystyle.pay.request.PayRequest;
import com.tortemex.hystyle.usercenter.action.ProfileAction;
import com.tortemex.hystyle.usercenter.action.ProfileActionListener;
import com.tortemex.hystyle.utils.ApiAddresses;
import com.tortemex.hystyle.utils.CountFormatter;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * The fragment is the callback target for its adapter's clicks and actions, for the share dialog's
 * reward button and for home item clicks. It handles each event by changing shared list state or
 * starting another screen, and it never returns a value. Long clicks are accepted but ignored.
 */
public class HomeContentFragment extends BaseHomeContentFragment implements ItemClickListener, ShareDialog.RewardListener, HomeItemClickListener, ProfileActionListener {


    /**
     * Outer listener that onHomeItemClick forwards to; it stays null until setItemClickListener is
     * called, and while null those clicks are dropped.
     */
    protected HomeItemClickListener itemClickListener;
    /**
     * Created in onViewCreated; sendWechatPay treats a null value the same as a WeChat client too
     * old to pay.
     */
    private IWXAPI wxApi;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the fragment, so
     * PayRequest results are delivered there before any toast is shown or a WeChat request is
     * sent.
     */
    private Handler payHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // what 0 is the success message from requestPay and carries a PayInfo under "pay";
            // every other value is a failure code passed straight through from PayRequest, and
            // every failure code gets the same toast.
            if (msg.what == 0) {
                PayInfo payInfo = msg.getData().getParcelable("pay");
                sendWechatPay(payInfo);
            } else {
                ToastUtils.show(getActivity(), "此次打赏暂时无法完成，金主请稍后再试~");
            }


        }
    };


    /**
     * The category string is stored in the arguments under "category" and does nothing else here;
     * callers build the fragment this way rather than with new plus manual arguments.
     */
    public static HomeContentFragment newInstance(String category) {
        HomeContentFragment fragment = new HomeContentFragment();
        Bundle args = new Bundle();
        args.putString("category", category);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // These calls run after super.onViewCreated, so they can use the adapter the base view
        // setup prepares. They make this fragment the receiver of the adapter's item clicks,
        // profile actions and home item callbacks.
        mAdapter.setDataCallback(this);
        mAdapter.setUserCallback(this);
        mAdapter.setItemListener(this);

        // Every payment request in sendWechatPay goes through this API object, so payments are
        // only possible once the view has been created.
        wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");

        // ShareSDK must be initialised before sendWechatPay calls ShareSDK.getPlatform to check
        // whether the WeChat client is installed.
        ShareSDK.initSDK(getActivity());
    }

    /**
     * A tap picks its target screen from the item's content style. Most branches pass tid, pos and
     * recommend, a ref taken from the category, and a flag that depends on the network state. Only
     * an empty or null list is guarded against; the position is used as given.
     */
    @Override
    public void onItemClick2(View view, final int position) {
        if (mHomeItems != null && mHomeItems.size() > 0) {
            HomeItem homeItem = mHomeItems.get(position);
            if (homeItem != null) {
                String contentstyle = homeItem.getContentstyle();
                final String contenttype = homeItem.getContenttype();
                // Styles 1, 14, 8 and 3 open topic detail; 11 opens the purchase variant with
                // request code 103; 13 opens a long article; 12 opens live detail; 10 opens an
                // activity page; 6 and 7 open a web view. Style 0 and any unlisted style launch
                // nothing, but the live-category browse count below is still incremented.
                switch (contentstyle) {
                    case "1":
                    case "14":
                    case "8":
                    case "3":
                        final String tid = homeItem.getTid();
                        String recommend = homeItem.getRecommend();
                        Bundle data = new Bundle();
                        data.putString("tid", tid);
                        data.putString("pos", "" + position);
                        data.putString("recommend", recommend);
                        // ref depends only on the fragment's category. A category other than these
                        // three leaves ref unset in the Bundle.
                        if ("精选".equals(mCategory)) {
                            data.putString("ref", "list_home");
                        } else if ("关注".equals(mCategory)) {
                            data.putString("ref", "list_follow");
                        } else if ("广场".equals(mCategory)) {
                            data.putString("ref", "list_square");
                        }

                        // The network is checked when the tap happens: flag 1 means online and 7
                        // means offline, so a tap made offline gives the detail screen 7.
                        if (NetworkUtils.isNetworkAvailable(GlobalConfig.getContext())) {
                            data.putInt("flag", 1);
                        } else {
                            data.putInt("flag", 7);
                        }
                        data.putString("contentType", contenttype);
                        // 107 is the only request code that onActivityResult acts on, so praise,
                        // comment and delete changes made on the detail screen flow back to row
                        // pos.
                        startActivityForResult2(TopicDetailActivity.class, data, 107);
                        break;

                    // Style 11 uses the fixed ref "list_purchase" whatever the category, and it
                    // uses 5 rather than 7 as the offline flag.
                    case "11":
                        final String tid2 = homeItem.getTid();
                        String recommend2 = homeItem.getRecommend();
                        Bundle data2 = new Bundle();
                        data2.putString("tid", tid2);
                        data2.putString("pos", "" + position);
                        data2.putString("recommend", recommend2);
                        Logger.d("hahaha", "recommend = " + recommend2);
                        if (NetworkUtils.isNetworkAvailable(GlobalConfig.getContext())) {
                            data2.putInt("flag", 1);
                        } else {
                            data2.putInt("flag", 5);
                        }
                        data2.putString("ref", "list_purchase");
                        data2.putString("contentType", contenttype);
                        // onActivityResult only acts on request code 107, so nothing returned from
                        // this launch changes the list.
                        startActivityForResult2(TopicDetailActivity.class, data2, 103);
                        break;

                    // Style 13 builds the same Bundle as the topic styles but opens the
                    // long-article screen, which is also what the comment action does for style
                    // 13.
                    case "13":
                        final String tid3 = homeItem.getTid();
                        String recommend3 = homeItem.getRecommend();
                        Bundle data3 = new Bundle();
                        data3.putString("tid", tid3);
                        data3.putString("pos", "" + position);
                        data3.putString("recommend", recommend3);
                        if ("精选".equals(mCategory)) {
                            data3.putString("ref", "list_home");
                        } else if ("关注".equals(mCategory)) {
                            data3.putString("ref", "list_follow");
                        } else if ("广场".equals(mCategory)) {
                            data3.putString("ref", "list_square");
                        }

                        if (NetworkUtils.isNetworkAvailable(GlobalConfig.getContext())) {
                            data3.putInt("flag", 1);
                        } else {
                            data3.putInt("flag", 7);
                        }
                        data3.putString("contentType", contenttype);
                        startActivityForResult2(LongArticleDetailActivity.class, data3, 107);
                        break;

                    // Live items send no pos or contentType, and they use a fixed "list_live" ref
                    // whatever the category.
                    case "12":
                        //12 直播
                        String tid4 = homeItem.getTid();
                        String recommend4 = homeItem.getRecommend();
                        Bundle data4 = new Bundle();
                        data4.putString("tid", tid4);
                        data4.putString("recommend", recommend4);
                        data4.putString("ref", "list_live");
                        ExtContent extContent5 = homeItem.getExtContent();
                        if (extContent5 != null) {
                            String isStart = extContent5.getIsStart();

                            // An empty or missing isStart is treated as "2", so the title shows as
                            // ended. Any value other than 0, 1 or 2 adds no title, and a null
                            // ExtContent skips the title entirely.
                            if (StringUtils.isEmpty(isStart)) {
                                isStart = "2";
                            }

                            if ("0".equals(isStart)) {
                                data4.putString("title", "未开始");
                            } else if ("1".equals(isStart)) {
                                data4.putString("title", "正在直播");
                            } else if ("2".equals(isStart)) {
                                data4.putString("title", "已结束");
                            }
                        }
                        if (NetworkUtils.isNetworkAvailable(GlobalConfig.getContext())) {
                            data4.putInt("flag", 1);
                        } else {
                            data4.putInt("flag", 7);
                        }

                        startActivityForResult2(LiveNewDetailActivity.class, data4, 107);
                        break;
                    // The version is joined with "&", so the URL is treated as if it already has a
                    // query: "a?x=1" becomes "a?x=1&ver=<versionName>". Nothing opens when
                    // ExtContent is null.
                    case "10":
                        // 10  活动
                        ExtContent extContent = homeItem.getExtContent();
                        if (extContent != null) {
                            String activityUrl = extContent.getUrl();

                            Bundle data5 = new Bundle();
                            data5.putString("url", activityUrl + "&ver=" + DeviceUtils.getVersionName(getActivity()));
                            startActivity(ActiveActivity.class, data5);
                        }
                        break;
                    // Both styles need a non-null ExtContent before anything opens. Style 6 builds
                    // a watch URL from tid with h5Type 1. Style 7 uses the external URL, with
                    // h5Type 3 when isTopic is "1", 2 when it is "2", and no h5Type otherwise.
                    case "6":
                    case "7":
                        // 7 外链
                        ExtContent extContent2 = homeItem.getExtContent();
                        if (extContent2 != null) {
                            Bundle data5 = new Bundle();
                            if ("6".equals(contentstyle)) {
                                String videoTid = homeItem.getTid();
                                data5.putString("path", ApiAddresses.urlWatchUrl + "?platform=2&soft_ver=" + DeviceUtils.getVersionName(getActivity()) + "&b=" + videoTid);
                                data5.putInt("h5Type", 1);
                                data5.putString("id", homeItem.getTid());
                            } else if ("7".equals(contentstyle)) {
                                String isTopic = homeItem.getIsTopic();
                                data5.putString("path", extContent2.getUrl());
                                if ("1".equals(isTopic)) {
                                    data5.putInt("h5Type", 3);
                                } else if ("2".equals(isTopic)) {
                                    data5.putInt("h5Type", 2);
                                }
                                data5.putString("id", homeItem.getTid());
                            }

                            // These extras give the web screen the row's current praise, comment
                            // and favour state, plus the sharing data, so the same row can be
                            // updated when it returns with code 107.
                            data5.putInt("from", 2);
                            String title = homeItem.getTitle();
                            String title2 = homeItem.getTitle2();
                            data5.putString("pos", "" + position);
                            // The counts are put in by string concatenation, so a null count
                            // arrives as the text "null" rather than as a missing key.
                            data5.putString("praiseCount", "" + homeItem.getPraiseCount());
                            data5.putString("commentCount", "" + homeItem.getCommentCount());
                            data5.putString("isPraise", homeItem.getIsPraise());
                            data5.putString("isFavor", homeItem.getIsFavor());
                            // The page title falls back from title to title2 and then to an empty
                            // string.
                            String topicTitle = "";
                            if (StringUtils.isNotEmpty(title)) {
                                topicTitle = title;
                            } else if (StringUtils.isNotEmpty(title2)) {
                                topicTitle = title2;
                            }
                            data5.putString("mTitle", topicTitle);
                            data5.putString("title2", homeItem.getTitle2());
                            data5.putString("sharePic", homeItem.getSharePic());
                            data5.putString("recommend", homeItem.getRecommend());
                            data5.putString("contentType", homeItem.getContenttype());
                            startActivityForResult2(WebViewActivity.class, data5, 107);
                        }

                        break;
                    case "0":
                    default:
                        break;
                }

                // In the live category a tap adds one to the local browse count, whatever the
                // style, after the screen launch has already been started. A decimal count keeps
                // only its integer part, so "12.7" becomes 13. An empty or unparsable count counts
                // as 0 and becomes "1".
                if ("直播".equals(mCategory)) {
                    String browseCount = mHomeItems.get(position).getBrowseCount();
                    int countInt = 0;
                    if (!StringUtils.isEmpty(browseCount)) {
                        if (browseCount.contains(".")) {
                            // split takes a regular expression, so the dot is escaped; a bare "."
                            // would match every character.
                            String[] split = browseCount.split("\\.");

                            try {
                                countInt = Integer.parseInt(split[0]);
                            } catch (Exception e) {
                                Logger.d(TAG, e);
                            }
                        } else {
                            try {
                                countInt = Integer.parseInt(browseCount);
                            } catch (Exception e) {
                                Logger.d(TAG, e);
                            }
                        }
                    }
                    Logger.d(TAG, "countInt================" + countInt);
                    mHomeItems.get(position).setBrowseCount("" + (countInt + 1));
                    // The whole list is rebound rather than one row, so the new count is redrawn
                    // wherever that row is on screen.
                    mAdapter.notifyDataSetChanged();
                }

            }
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }


    /**
     * Every case reads the row position from the "pos" entry of data as a boxed int and indexes
     * mHomeItems with it. A null map makes the case do nothing. Actions without a case here are
     * ignored.
     */
    @Override
    public void onAction(RecyclerView.ViewHolder viewHolder, View view, ProfileAction profileAction, HashMap<String, Object> data) {
        switch (profileAction) {

            // Empty-area and title taps always open TopicDetailActivity, even for style 13 rows,
            // whereas the comment case below checks for style 13.
            case LIST_EMPTY:
            case LIST_TITLE:
                if (data != null) {
                    final int position1 = (int) data.get("pos");
                    final HomeItem homeItem = mHomeItems.get(position1);
                    final String tid = homeItem.getTid();
                    String recommend = homeItem.getRecommend();
                    String contenttype = homeItem.getContenttype();

                    Bundle dataa = new Bundle();
                    dataa.putString("tid", tid);
                    dataa.putString("pos", "" + position1);
                    dataa.putString("recommend", recommend);
                    if ("精选".equals(mCategory)) {
                        dataa.putString("ref", "list_home");
                    } else if ("关注".equals(mCategory)) {
                        dataa.putString("ref", "list_follow");
                    } else if ("广场".equals(mCategory)) {
                        dataa.putString("ref", "list_square");
                    }
                    if (NetworkUtils.isNetworkAvailable(GlobalConfig.getContext())) {
                        dataa.putInt("flag", 1);
                    } else {
                        dataa.putInt("flag", 7);
                    }
                    dataa.putString("contentType", contenttype);
                    startActivityForResult2(TopicDetailActivity.class, dataa, 107);
                }
                break;
            // Comment taps also send pushType 2. Style 13 goes to the long-article screen and
            // every other style to topic detail, both with request code 107.
            case LIST_MENU_COMMENT:
            case LIST_COMMENT:
                if (data != null) {
                    int position = (int) data.get("pos");
                    final HomeItem homeItem = mHomeItems.get(position);
                    final String tid = homeItem.getTid();
                    String recommend = homeItem.getRecommend();
                    String contenttype = homeItem.getContenttype();

                    Bundle data1 = new Bundle();
                    data1.putString("tid", tid);
                    data1.putString("pos", "" + position);
                    data1.putInt("pushType", 2);
                    data1.putString("recommend", recommend);
                    if ("精选".equals(mCategory)) {
                        data1.putString("ref", "list_home");
                    } else if ("关注".equals(mCategory)) {
                        data1.putString("ref", "list_follow");
                    } else if ("广场".equals(mCategory)) {
                        data1.putString("ref", "list_square");
                    }
                    if (NetworkUtils.isNetworkAvailable(GlobalConfig.getContext())) {
                        data1.putInt("flag", 1);
                    } else {
                        data1.putInt("flag", 7);
                    }
                    data1.putString("contentType", contenttype);
                    if ("13".equals(homeItem.getContentstyle())) {
                        startActivityForResult2(LongArticleDetailActivity.class, data1, 107);
                    } else {
                        startActivityForResult2(TopicDetailActivity.class, data1, 107);
                    }
                }
                break;
            // Praising needs a stored session id; if it is empty the login screen opens instead.
            // The request asks for the opposite of the row's current state: isPraise "1" sends "0"
            // to unpraise, and any other value sends "1".
            case LIST_MENU_PRAISE:
                if (data != null) {
                    String sid = (String) PreferenceUtils.get(GlobalConfig.getContext(), "user", "sid", "");
                    if (StringUtils.isEmpty(sid)) {
                        startActivity(LoginActivity.class, null);
                    } else {
                        int position = (int) data.get("pos");
                        final HomeItem homeItem = mHomeItems.get(position);
                        final String tid = homeItem.getTid();
                        String isPraise = homeItem.getIsPraise();
                        String praiseCount = homeItem.getPraiseCount();
                        String praiseState = "1";
                        if ("1".equals(isPraise)) {
                            //目前是点赞状态，需要取消
                            praiseState = "0";
                        } else {
                            //点赞
                            praiseState = "1";
                        }
                        // The tid is wrapped in a JSON array, so a tid of abc goes to the server
                        // as ["abc"].
                        JSONArray jsArray = new JSONArray();
                        jsArray.put(tid);
                        praiseTopic(jsArray.toString(), position, praiseState, praiseCount);
                    }
                }
                break;
            // Sharing also needs a session id, so a visitor who is not logged in goes to login and
            // no dialog is built.
            case LIST_MENU_SHARE:
                if (data != null) {
                    int position = (int) data.get("pos");
                    String sid = (String) PreferenceUtils.get(GlobalConfig.getContext(), "user", "sid", "");
                    if (StringUtils.isEmpty(sid)) {
                        startActivity(LoginActivity.class, null);
                    } else {
                        HomeItem homeItem = mHomeItems.get(position);
                        shareItem(homeItem, position);
                    }
                }
                break;
            // String.valueOf turns a missing "tag" or "tagId" entry into the text "null" rather
            // than failing.
            case BUY_TAG:
                if (data != null) {
                    String content = String.valueOf(data.get("tag"));
                    String tagId = String.valueOf(data.get("tagId"));
                    Bundle bundle = new Bundle();
                    bundle.putString("content", content);
                    bundle.putString("tagId", tagId);
                    startActivity(BuyTagActivity.class, bundle);
                }
                break;
        }
    }

    /**
     * The share title is title, or title2 when title is empty; the description is always title2;
     * the link is the share base URL with the tid appended. The reward button only gets a listener
     * when the item has a Reward, so onReward is reached only for such items.
     */
    private void shareItem(final HomeItem homeItem, final int position) {
        String tid = homeItem.getTid();
        String title = homeItem.getTitle();
        String title2 = homeItem.getTitle2();

        String shareTitle = "";
        String shareDes = title2;

        if (StringUtils.isEmpty(title)) {
            shareTitle = title2;
        } else {
            shareTitle = title;
        }
        String shareUrl = ApiAddresses.shareTopicUrl + tid;
        String picPath = homeItem.getSharePic();

        ShareDialog shareDialog = new ShareDialog(getActivity());
        String contenttype = homeItem.getContenttype();
        String recommend = homeItem.getRecommend();
        shareDialog.setShareContent(shareTitle, shareDes, shareUrl, picPath, contenttype, recommend);
        if (homeItem.getReward() != null) {
            shareDialog.setRewardListener(this, position);
        }
        shareDialog.prepareShare(recommend, homeItem.getUserId(), tid, new ShareDialog.ShareResultListener() {
            @Override
            public void onDeleteResult(boolean success, String msg) {
                if (success) {
                    // position is the one captured when the dialog was built, so after a
                    // successful delete that index is removed from both the list and the adapter.
                    mHomeItems.remove(position);
                    mAdapter.notifyItemRemoved(position);
                }
            }

            @Override
            public void onActionResult(boolean flag, String string) {

            }
        });
        shareDialog.createDialog().show();
    }

    /**
     * Sends a praise or unpraise for one row. praiseCount is the count from before the request,
     * and the server's returned p decides the direction: with "5", a p of "1" shows 6 and any
     * other p shows 4. The subscription is kept in the inherited subscription field, which
     * replaces any earlier reference.
     */
    private void praiseTopic(String tidObj, final int position, final String praiseState, final String praiseCount) {
        subscription = mHomeApi.fetchTopicPraise(tidObj, praiseState)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                // 只处理返回码为0的结果
                .filter(new Func1<TopicPraiseObject, Boolean>() {
                    // observeOn comes before this filter, so the filter, flatMap and observer all
                    // run on the main thread, while subscribeOn puts the request itself on the io
                    // scheduler.
                    @Override
                    public Boolean call(TopicPraiseObject topicPraiseObject) {
                        return isSuccess(topicPraiseObject);
                    }

                    public Boolean isSuccess(TopicPraiseObject topicPraiseObject) {
                        // Only a code of "0" passes. Any other code is dropped without an error,
                        // so the row keeps its old state and onNext is never called.
                        String c = topicPraiseObject.getC().toString();
                        if ("0".equals(c)) {
                            return true;
                        }
                        return false;
                    }
                })
                .flatMap(new Func1<TopicPraiseObject, Observable<TopicPraiseData>>() {
                    @Override
                    public Observable<TopicPraiseData> call(TopicPraiseObject topicPraiseObject) {
                        return getData(topicPraiseObject);
                    }

                    public Observable<TopicPraiseData> getData(TopicPraiseObject topicPraiseObject) {
                        // The payload is sent on even when it is null; updatePraise checks for
                        // null and skips the update in that case.
                        TopicPraiseData topicPraiseData = topicPraiseObject.getD();
                        return Observable.just(topicPraiseData);
                    }

                })
                .subscribe(new Observer<TopicPraiseData>() {
                    @Override
                    public void onNext(TopicPraiseData topicPraiseData) {
                        updatePraise(topicPraiseData);
                    }

                    @Override
                    public void onCompleted() {


                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, so the row and its icon stay as they were
                        // before the tap.
                        Logger.e(TAG, "onError==e=" + e);
                    }

                    public void updatePraise(TopicPraiseData topicPraiseData) {
                        if (topicPraiseData != null) {
                            //点赞
                            String p = topicPraiseData.getP();
                            // This parse uses the count passed in when the request started, not
                            // the value stored in the model now.
                            int praiseInt = Integer.parseInt(praiseCount);
                            // isPraise is stored before the view holder is looked up, so it is
                            // updated even when the row is off screen. The count only changes when
                            // a matching holder is found.
                            mHomeItems.get(position).setIsPraise(p);
                            //哪种样式点赞改变哪种viewHolder
                            if ("精选".equals(mCategory)) {
                                //精选样式特殊处理
                                BaseHomeListAdapter.StyleTopicViewHolder styleTopicViewHolder = mAdapter.getStyleTopicViewHolder(position);
                                if (styleTopicViewHolder != null) {
                                    if ("1".equals(p)) {
                                        //点赞
                                        styleTopicViewHolder.mTextPraiseNum.setText(CountFormatter.formatCount("" + (praiseInt + 1)));
                                        mHomeItems.get(position).setPraiseCount("" + (praiseInt + 1));
                                        // A praise plays the pressed-icon animation, while an
                                        // unpraise only swaps in the default icon image.
                                        PraiseAnimator.play(getActivity(), styleTopicViewHolder.mImagePraiseIcon, styleTopicViewHolder.mLinearPraiseContainer, com.tortemex.hystyle.R.drawable.btn_home_like_pressed);
                                    } else {
                                        //取消点赞
                                        styleTopicViewHolder.mImagePraiseIcon.setImageResource(com.tortemex.hystyle.R.drawable.btn_home_like_default);
                                        styleTopicViewHolder.mTextPraiseNum.setText(CountFormatter.formatCount("" + (praiseInt - 1)));
                                        mHomeItems.get(position).setPraiseCount("" + (praiseInt - 1));
                                    }
                                }
                            } else if ("关注".equals(mCategory) || "广场".equals(mCategory) || "直播".equals(mCategory)) {
                                //其他样式
                                Object contentViewHolder = mAdapter.getViewHolder(position);
                                if (contentViewHolder != null) {
                                    if (contentViewHolder instanceof BaseHomeListAdapter.SquareTopicViewHolder) {
                                        BaseHomeListAdapter.SquareTopicViewHolder squareTopicViewHolder = (BaseHomeListAdapter.SquareTopicViewHolder) contentViewHolder;
                                        if ("1".equals(p)) {
                                            //点赞
                                            squareTopicViewHolder.mTextPraiseNum.setText(CountFormatter.formatCount("" + (praiseInt + 1)));
                                            mHomeItems.get(position).setPraiseCount("" + (praiseInt + 1));
                                            PraiseAnimator.play(getActivity(), squareTopicViewHolder.mImagePraiseIcon, squareTopicViewHolder.mLinearPraiseContainer, com.tortemex.hystyle.R.drawable.btn_home_like_pressed);
                                        } else {
                                            //取消点赞
                                            squareTopicViewHolder.mImagePraiseIcon.setImageResource(com.tortemex.hystyle.R.drawable.btn_home_like_default);
                                            squareTopicViewHolder.mTextPraiseNum.setText(CountFormatter.formatCount("" + (praiseInt - 1)));
                                            mHomeItems.get(position).setPraiseCount("" + (praiseInt - 1));
                                        }
                                    } else if (contentViewHolder instanceof BaseHomeListAdapter.StyleTopicViewHolder) {
                                        BaseHomeListAdapter.StyleTopicViewHolder styleTopicViewHolder = (BaseHomeListAdapter.StyleTopicViewHolder) contentViewHolder;
                                        if ("1".equals(p)) {
                                            //点赞
                                            styleTopicViewHolder.mTextPraiseNum.setText(CountFormatter.formatCount("" + (praiseInt + 1)));
                                            mHomeItems.get(position).setPraiseCount("" + (praiseInt + 1));
                                            PraiseAnimator.play(getActivity(), styleTopicViewHolder.mImagePraiseIcon, styleTopicViewHolder.mLinearPraiseContainer, com.tortemex.hystyle.R.drawable.btn_home_like_pressed);
                                        } else {
                                            //取消点赞
                                            styleTopicViewHolder.mImagePraiseIcon.setImageResource(com.tortemex.hystyle.R.drawable.btn_home_like_default);
                                            styleTopicViewHolder.mTextPraiseNum.setText(CountFormatter.formatCount("" + (praiseInt - 1)));
                                            mHomeItems.get(position).setPraiseCount("" + (praiseInt - 1));
                                        }
                                    } else if (contentViewHolder instanceof BaseHomeListAdapter.NewFocusOtherViewHolder) {
                                        BaseHomeListAdapter.NewFocusOtherViewHolder newFocusOtherViewHolder = (BaseHomeListAdapter.NewFocusOtherViewHolder) contentViewHolder;
                                        if ("1".equals(p)) {
                                            //点赞
                                            newFocusOtherViewHolder.mTextPraiseNum.setText(CountFormatter.formatCount("" + (praiseInt + 1)));
                                            mHomeItems.get(position).setPraiseCount("" + (praiseInt + 1));
                                            PraiseAnimator.play(getActivity(), newFocusOtherViewHolder.mImagePraiseIcon, newFocusOtherViewHolder.mLinearPraiseContainer, com.tortemex.hystyle.R.drawable.btn_home_like_pressed);
                                        } else {
                                            //取消点赞
                                            newFocusOtherViewHolder.mImagePraiseIcon.setImageResource(com.tortemex.hystyle.R.drawable.btn_home_like_default);
                                            newFocusOtherViewHolder.mTextPraiseNum.setText(CountFormatter.formatCount("" + (praiseInt - 1)));
                                            mHomeItems.get(position).setPraiseCount("" + (praiseInt - 1));
                                        }

                                    }
                                }
                            }

                        }
                    }

                });
    }


    /**
     * Forwards to the outer listener set through setItemClickListener.
     */
    @Override
    public void onHomeItemClick(View view, HomeItem homeItem, int contentStyle, int action) {
        if (itemClickListener != null) {
            itemClickListener.onHomeItemClick(view, homeItem, contentStyle, action);
        }
    }

    /**
     * Only request code 107 is handled. A result marked isTopicDel "yes" with a non-negative
     * "position" removes that row and stops there. Any other result with a non-empty "pos" copies
     * the praise, favour and comment state back into the row.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d(TAG, "onActivityResult==requestCode=" + requestCode);
        if (requestCode == 107) {
            if (requestCode == 107) {
                if (data != null && data.getExtras() != null) {
                    String isTopicDel = data.getStringExtra("isTopicDel");
                    if ("yes".equals(isTopicDel)) {
                        //删除
                        String positionStr = data.getStringExtra("position");
                        int position = Integer.parseInt(positionStr);
                        if (position >= 0) {
                            mHomeItems.remove(position);
                            mAdapter.notifyItemRemoved(position);
                            return;
                        }
                    }

                    Bundle bundle = data.getExtras();
                    String pos = bundle.getString("pos");
                    String praise = bundle.getString("praise");
                    String praiseCount = bundle.getString("praiseCount");
                    String commentCount = bundle.getString("commentCount");
                    String isFavor = bundle.getString("isFavor");

                    // Negative or unparsable counts are clamped to "0" before they are shown: "-1"
                    // becomes "0", and a null count makes parseInt throw, which also gives "0".
                    if (StringUtils.isNotEmpty(pos)) {
                        try {
                            if (Integer.parseInt(praiseCount) < 0) {
                                praiseCount = "0";
                            }
                        } catch (Exception e) {
                            praiseCount = "0";
                        }
                        try {
                            if (Integer.parseInt(commentCount) < 0) {
                                commentCount = "0";
                            }
                        } catch (Exception e) {
                            commentCount = "0";
                        }

                        // isFavor is written before any holder check, so it is stored even when
                        // the row's view is no longer bound.
                        int position = Integer.parseInt(pos);
                        mHomeItems.get(position).setIsFavor(isFavor);
                        if ("精选".equals(mCategory)) {
                            //精选
                            BaseHomeListAdapter.StyleTopicViewHolder styleTopicViewHolder = mAdapter.getStyleTopicViewHolder(position);
                            // Praise and comment changes are written to the model and the view
                            // only when a bound holder exists and the position is still inside the
                            // list.
                            if (styleTopicViewHolder != null && position < mHomeItems.size()) {
                                //更新点赞等
                                mHomeItems.get(position).setIsPraise(praise);
                                mHomeItems.get(position).setCommentCount(commentCount);
                                if (styleTopicViewHolder != null) {
                                    styleTopicViewHolder.mTextCommentNum.setText(CountFormatter.formatCount(commentCount));
                                    if ("1".equals(praise)) {
                                        styleTopicViewHolder.mImagePraiseIcon.setImageResource(com.tortemex.hystyle.R.drawable.btn_home_like_pressed);
                                        styleTopicViewHolder.mTextPraiseNum.setText(CountFormatter.formatCount(praiseCount));
                                        mHomeItems.get(position).setPraiseCount(praiseCount);
                                    } else {
                                        styleTopicViewHolder.mImagePraiseIcon.setImageResource(com.tortemex.hystyle.R.drawable.btn_home_like_default);
                                        styleTopicViewHolder.mTextPraiseNum.setText(CountFormatter.formatCount(praiseCount));
                                        mHomeItems.get(position).setPraiseCount(praiseCount);
                                    }
                                }
                            }
                        } else if ("关注".equals(mCategory) || "广场".equals(mCategory) || "直播".equals(mCategory)) {
                            //其他
                            Object contentViewHolder = mAdapter.getViewHolder(position);
                            if (contentViewHolder != null && position < mHomeItems.size()) {
                                //更新点赞等
                                mHomeItems.get(position).setIsPraise(praise);
                                mHomeItems.get(position).setCommentCount(commentCount);
                                if (contentViewHolder instanceof BaseHomeListAdapter.SquareTopicViewHolder) {
                                    BaseHomeListAdapter.SquareTopicViewHolder squareTopicViewHolder = (BaseHomeListAdapter.SquareTopicViewHolder) contentViewHolder;
                                    squareTopicViewHolder.mTextCommentNum.setText(CountFormatter.formatCount(commentCount));
                                    if ("1".equals(praise)) {
                                        squareTopicViewHolder.mImagePraiseIcon.setImageResource(com.tortemex.hystyle.R.drawable.btn_home_like_pressed);
                                        squareTopicViewHolder.mTextPraiseNum.setText(CountFormatter.formatCount(praiseCount));
                                        mHomeItems.get(position).setPraiseCount(praiseCount);
                                    } else {
                                        squareTopicViewHolder.mImagePraiseIcon.setImageResource(com.tortemex.hystyle.R.drawable.btn_home_like_default);
                                        squareTopicViewHolder.mTextPraiseNum.setText(CountFormatter.formatCount(praiseCount));
                                        mHomeItems.get(position).setPraiseCount(praiseCount);
                                    }
                                } else if (contentViewHolder instanceof BaseHomeListAdapter.StyleTopicViewHolder) {
                                    BaseHomeListAdapter.StyleTopicViewHolder styleTopicViewHolder = (BaseHomeListAdapter.StyleTopicViewHolder) contentViewHolder;
                                    styleTopicViewHolder.mTextCommentNum.setText(CountFormatter.formatCount(commentCount));
                                    if ("1".equals(praise)) {
                                        styleTopicViewHolder.mImagePraiseIcon.setImageResource(com.tortemex.hystyle.R.drawable.btn_home_like_pressed);
                                        styleTopicViewHolder.mTextPraiseNum.setText(CountFormatter.formatCount(praiseCount));
                                        mHomeItems.get(position).setPraiseCount(praiseCount);
                                    } else {
                                        styleTopicViewHolder.mImagePraiseIcon.setImageResource(com.tortemex.hystyle.R.drawable.btn_home_like_default);
                                        styleTopicViewHolder.mTextPraiseNum.setText(CountFormatter.formatCount(praiseCount));
                                        mHomeItems.get(position).setPraiseCount(praiseCount);
                                    }
                                } else if (contentViewHolder instanceof BaseHomeListAdapter.NewFocusOtherViewHolder) {
                                    BaseHomeListAdapter.NewFocusOtherViewHolder newFocusOtherViewHolder = (BaseHomeListAdapter.NewFocusOtherViewHolder) contentViewHolder;
                                    newFocusOtherViewHolder.mTextCommentNum.setText(CountFormatter.formatCount(commentCount));
                                    if ("1".equals(praise)) {
                                        newFocusOtherViewHolder.mImagePraiseIcon.setImageResource(com.tortemex.hystyle.R.drawable.btn_home_like_pressed);
                                        newFocusOtherViewHolder.mTextPraiseNum.setText(CountFormatter.formatCount(praiseCount));
                                        mHomeItems.get(position).setPraiseCount(praiseCount);
                                    } else {
                                        newFocusOtherViewHolder.mImagePraiseIcon.setImageResource(com.tortemex.hystyle.R.drawable.btn_home_like_default);
                                        newFocusOtherViewHolder.mTextPraiseNum.setText(CountFormatter.formatCount(praiseCount));
                                        mHomeItems.get(position).setPraiseCount(praiseCount);
                                    }

                                }
                            }

                        }

                    }
                } else if (data == null) {
                    //空
                    Logger.d("hahaha", "isElse");
                }
            }
            // super only receives results for request code 107.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Replaces any earlier listener; passing null stops forwarding from onHomeItemClick.
     */
    public void setItemClickListener(HomeItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * A reward needs both a session id and a uid, and a user cannot reward their own post. Each
     * Price is stored in cents and shown in yuan with two decimals. A description gets the "打赏"
     * prefix unless it already starts with it. When the item has no Reward, no dialog is shown.
     */
    @Override
    public void onReward(int position) {

        final HomeItem homeItem = mHomeItems.get(position);
        if (homeItem == null) return;
        String sid = String.valueOf(PreferenceUtils.get(GlobalConfig.getContext(), "user", "sid", ""));
        if (StringUtils.isEmpty(sid)) {
            startActivity(LoginActivity.class, null);
        } else {
            String myUid = String.valueOf(PreferenceUtils.get(GlobalConfig.getContext(), "user", "uid", ""));
            if (StringUtils.isEmpty(myUid)) {
                startActivity(LoginActivity.class, null);
            } else {
                if (myUid.equals(homeItem.getUserId())) {
                    //对自己的帖子不能打赏
                    ToastUtils.show(getActivity(), "自己不能给自己打赏");
                } else {
                    ArrayList<AwardsPrice> list = new ArrayList<>();
                    AwardsPeople people = new AwardsPeople();
                    Reward reward = homeItem.getReward();
                    if (reward != null) {
                        people.setUserId(homeItem.getUserId());
                        people.setHead(homeItem.getHead());
                        people.setNick(homeItem.getNick());
                        String content = reward.getContent();
                        final ArrayList<Price> price = reward.getPrice();
                        if (price != null && price.size() > 0) {
                            for (int i = 0; i < price.size(); i++) {
                                Price pri = price.get(i);
                                AwardsPrice priceItem = new AwardsPrice();
                                // For example "150" parses to 150.0, divides to 1.5, and is
                                // formatted as "1.50".
                                float priceCents = Float.valueOf(pri.getPrice()).floatValue();
                                String priStr = new DecimalFormat("0.00").format(priceCents / 100);
                                priceItem.setPrice(priStr);
                                if (!pri.getDesc().startsWith("打赏")) {
                                    priceItem.setDesc("打赏" + pri.getDesc());
                                } else {
                                    priceItem.setDesc(pri.getDesc());
                                }
                                list.add(priceItem);
                            }
                        }

                        final AwardsDialogFragment dialog = new AwardsDialogFragment();
                        Bundle args = new Bundle();
                        args.putString("awardDesc", content);
                        args.putParcelableArrayList("price", list);
                        args.putParcelable("awards", people);
                        dialog.setArguments(args);
                        dialog.show(getChildFragmentManager(), "awardDialogFragment");
                        dialog.setTipsListener(new AwardsDialogFragment.TipsClickListener() {
                            @Override
                            public void onTipsClick() {
                                dialog.dismiss();
                            }
                        });
                        dialog.setPayInfoListener(new PayInfoListener() {
                            @Override
                            public void onPayInfo(String price) {
                                // The chosen price goes back to cents at one decimal place: "1.50"
                                // shifts to 150, and setScale(1) gives "150.0", which is what
                                // requestPay sends as the amount.
                                BigDecimal priceDecimal = new BigDecimal(price.trim());
                                price = priceDecimal.movePointRight(2).setScale(1, RoundingMode.HALF_UP).toPlainString();
                                requestPay(homeItem.getTid(), homeItem.getUserId(), price);
                            }
                        });
                    }

                }
            }
        }
    }

    /**
     * tid and uid identify the post and its author. The openId argument is filled from the stored
     * "uid" preference and the session from "sid". The result comes back through PayRequest's
     * callback and is passed to payHandler rather than being handled inline.
     */
    private void requestPay(String tid, String uid, String amount) {
        String openId = String.valueOf(PreferenceUtils.get(getActivity(), "user", "uid", ""));
        String sid = String.valueOf(PreferenceUtils.get(getActivity(), "user", "sid", ""));
        PayRequest.send(ApiAddresses.wxPayUrl, tid, amount, uid, openId, sid, new PayRequest.PayCallback() {
            @Override
            public void onPayResult(boolean ifSuccess, int msg, PayInfo payInfo) {
                if (ifSuccess) {
                    // do wechat
                    Message message = payHandler.obtainMessage();
                    Bundle bd = new Bundle();
                    bd.putParcelable("pay", payInfo);
                    message.setData(bd);
                    message.what = 0;
                    payHandler.sendMessage(message);
                } else {
                    // send message code
                    payHandler.sendEmptyMessage(msg);
                }
            }
        });
    }

    // wx pay
    public void sendWechatPay(PayInfo payInfo) {
        if (wxApi == null || wxApi.getWXAppSupportAPI() < 570425345) {
            Platform plat = ShareSDK.getPlatform("Wechat");
            if (plat != null && plat.isClientValid()) {
                ToastUtils.show(getActivity(), "当前微信版本不支持支付");
            } else {
                ToastUtils.show(getActivity(), "您未安装微信客户端");
            }
        } else {
            // Every signed field is copied unchanged from the server's PayInfo, and only extData
            // is set locally, to an empty string.
            PayReq req = new PayReq();
            req.appId = payInfo.getAppId();
            req.partnerId = payInfo.getPartnerId();
            req.prepayId = payInfo.getPrepayId();
            req.nonceStr = payInfo.getNonceStr();
            req.timeStamp = payInfo.getTimeStamp();
            req.packageValue = payInfo.getPackageValue();
            req.sign = payInfo.getSign();
            req.extData = "";
            wxApi.sendReq(req);
        }
    }
}
