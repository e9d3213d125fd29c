/*
 * Shows the square feed in a pull-up RecyclerView. The list is first filled from the LitePal cache
 * and then paged from SquareService by loadSquareData, using a score cursor. The fragment is also
 * the item and user-action listener for its own adapter: taps open the topic detail or a web page,
 * and menu buttons open comments, toggle praise or pass share data to a ShareListener. Praise and
 * comment changes made on the detail screen come back through onActivityResult with request code
 * 104 and are written into both the item and its visible row. getInstance hands out one static
 * instance, which onDestroy clears.
 */
package com.tortemex.hystyle.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.tortemex.commons.utils.DeviceUtils;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.hystyle.App;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.common.AppConfig;
import com.tortemex.hystyle.common.CountFormatter;
import com.tortemex.hystyle.core.base.BaseFragment;
import com.tortemex.hystyle.core.listener.ItemActionListener;
import com.tortemex.hystyle.core.net.ServiceFactory;
import com.tortemex.hystyle.detail.activity.TopicDetailActivity;
import com.tortemex.hystyle.home.adapter.SquareAdapter;
import com.tortemex.hystyle.home.adapter.SquareAdapter.SquareViewHolder;
import com.tortemex.hystyle.home.api.SquareService;
import com.tortemex.hystyle.home.listener.DataListener;
import com.tortemex.hystyle.home.listener.DataLoadListener;
import com.tortemex.hystyle.home.listener.ShareListener;
import com.tortemex.hystyle.home.listener.SquareDataCallback;
import com.tortemex.hystyle.home.model.CoverPic;
import com.tortemex.hystyle.home.model.ExtContent;
import com.tortemex.hystyle.home.model.ExtList;
import com.tortemex.hystyle.home.model.ListComment;
import com.tortemex.hystyle.home.model.Pictures;
import com.tortemex.hystyle.home.model.Tags;
import com.tortemex.hystyle.home.model.square.SquareItem;
import com.tortemex.hystyle.home.view.pullup.PullUpRecyclerView;
import com.tortemex.hystyle.login.activity.LoginActivity;
import com.tortemex.hystyle.login.activity.WebViewActivity;
import com.tortemex.hystyle.usercenter.listener.ItemMenuType;
import com.tortemex.hystyle.usercenter.listener.UserActionListener;
import com.tortemex.stats.StatsReporter;
import com.tortemex.stats.model.CommonInfo;
import com.tortemex.stats.model.PageRecord;

import rx.Subscription;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.litepal.crud.DataSupport;

/**
 * 广场
 */
public class SquareFragment extends BaseFragment implements ItemActionListener,
        UserActionListener {
    /**
     * One shared instance until it is destroyed: getInstance returns this fragment until then, so
     * the same object keeps its list, cursor and listeners each time it is attached.
     */
    private static SquareFragment instance;
    Context context;
    /**
     * Backing list handed to the adapter. It is created once per object and emptied in onCreate,
     * so a reused singleton starts each creation with no rows.
     */
    ArrayList<SquareItem> items;
    SquareAdapter adapter;
    @Bind(R.id.pullableRecyclerView_square)
    PullUpRecyclerView mRecyclerView;
    SquareDataCallback squareDataCallback;
    /**
     * Paging cursor sent to getSquareList. "0" asks for the first page; after loadCache it holds
     * the score of the last cached row.
     */
    String lastScore = "0";
    private SquareService squareService;
    DataLoadListener pageLoadListener;
    /**
     * Handle of the most recent request. loadSquareData and praise each overwrite it, so onDestroy
     * can cancel only the latest one.
     */
    private Subscription subscription;
    private ShareListener shareListener;
    DataListener actionListener;


    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public SquareFragment(){
    }

    public void setActionListener(DataListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Removes by adapter position and then redraws every row; position must be inside items or
     * ArrayList.remove throws.
     */
    public void removeItem(int position){
        items.remove(position);
        adapter.notifyDataSetChanged();
    }

    public static SquareFragment getInstance() {
        if (instance == null) {
            instance = new SquareFragment();
        }
        return instance;
    }

    /**
     * Keeps the existing list object if there is one, so the field the adapter is built from stays
     * the same reference, and drops stale rows before the cache is reloaded.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (items == null) {
            items = new ArrayList<SquareItem>();
        }
        items.clear();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = App.getContext();
        squareService = ServiceFactory.create(SquareService.class);
        // The adapter must be set before loadCache, which fills items and notifies it; the
        // listeners are attached afterwards.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SquareAdapter(getActivity(), items);
        mRecyclerView.setAdapter(adapter);
        loadCache();
        // Both the scroll and the load-more listener receive this fragment.
        mRecyclerView.addOnScrollListener(new SquareScrollListener(this));

        mRecyclerView.setLoadingListener(new SquareLoadingListener(this));

        // The fragment itself handles item taps and menu actions coming from the adapter.
        adapter.setItemListener(this);
        adapter.setUserListener(this);
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * Before the view is bound, or after unbind clears the field, pulling down is allowed.
     */
    public boolean canPullDown() {
        return mRecyclerView != null ? mRecyclerView.canPullDown() : true;
    }

    /**
     * Pairs with getCachedItems and clearCachedItems; all three act on the whole SquareItem table.
     */
    public void saveItems(List<SquareItem> list) {
        DataSupport.saveAll(list);
    }

    public List<SquareItem> getCachedItems() {
        List<SquareItem> list = DataSupport.findAll(SquareItem.class);
        list = DataSupport.findAll(SquareItem.class);
        return list;
    }

    public void clearCachedItems() {
        DataSupport.deleteAll(SquareItem.class);
    }

    // Restores the cached list and rebuilds each item's nested objects from their stored JSON
    private void loadCache() {

        // Reset first, so an empty cache leaves the cursor at the first page.
        lastScore = "0";

        List<SquareItem> list = getCachedItems();
        // A null or empty result leaves items and the adapter untouched.
        if (list != null && list.size() > 0) {
            items.clear();
            for (int i = 0; i < list.size(); i++) {
                SquareItem item = list.get(i);
                String picStrings = item.getPicturesToString();
                String coverPicStrings = item.getCoverPicsToString();
                String extContentString = item.getExtContentToString();
                String extListString = item.getExtListToString();
                String listCommentString = item.getListCommentToString();
                String tagsString = item.getTagsToString();


                // Cached rows keep their nested data as JSON text, so each string is parsed back
                // into its model type and set on the same item object.
                List<Pictures> pictures = JSON.parseArray(picStrings, Pictures.class);
                List<CoverPic> coverPictures = JSON.parseArray(coverPicStrings, CoverPic.class);
                ExtContent extContent = JSON.parseObject(extContentString, ExtContent.class);
                List<ExtList> extLists = JSON.parseArray(extListString,ExtList.class);
                List<ListComment> listComments = JSON.parseArray(listCommentString,ListComment.class);
                List<Tags> tags = JSON.parseArray(tagsString,Tags.class);

                item.setPictures((ArrayList<Pictures>) pictures);
                item.setCoverPic((ArrayList<CoverPic>) coverPictures);
                item.setExtContent(extContent);
                item.setExtList((ArrayList<ExtList>) extLists);
                item.setListComment((ArrayList<ListComment>) listComments);
                item.setTags((ArrayList<Tags>) tags);

                items.add(item);
            }

            // The last cached row's score becomes the cursor, so the next non-refresh load
            // continues after the cached page; for example, rows scored "1900", "1700", "1520"
            // leave lastScore at "1520".
            lastScore = list.get(list.size() - 1).getScore();
            adapter.notifyDataSetChanged();

        }
    }

    /**
     * Requests one page after lastScore. A refresh resets the cursor to "0" so the first page is
     * fetched again. It passes the stored sid (an empty string when none is saved) and the app
     * version name in the userId slot.
     */
    public void loadSquareData(final boolean isRefresh) {

        if (isRefresh) {
            lastScore = "0";
        }

        Logger.log("SquareFragment", "loadSquareData==");

        // Context and service are created here as well, so the call still works when onViewCreated
        // has not set them yet.
        if (context == null) {
            context = App.getContext();
        }
        if (squareService == null) {
            squareService = ServiceFactory.create(SquareService.class);
        }
        String sid = String.valueOf(PreferenceUtils.get(context, "user", "sid", ""));
        String userId = DeviceUtils.getVersionName(context);
        // observeOn sits before flatMap, so SquareDataAction and SquareResultAction run on the
        // main thread while the request is subscribed on the io scheduler.
        subscription = squareService.getSquareList(lastScore, "0", sid, userId)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .flatMap(new SquareDataAction(this))
                .subscribe(new SquareResultAction(this, isRefresh));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.log("SquareFragment", "onActivityResult==requestCode=" + requestCode);
        // Only request code 104 is handled, and super is called only inside that branch.
        if (requestCode == 104) {

            if (requestCode == 104) {
                if (data != null && data.getExtras() != null) {
                    Bundle bundle = data.getExtras();
                    String pos = bundle.getString("pos");
                    String praise = bundle.getString("praise");
                    String praiseCount = bundle.getString("praiseCount");
                    String commentCount = bundle.getString("commentCount");
                    // praiseCount must be a numeric string, since parseInt throws otherwise; a
                    // negative count is shown and stored as "0".
                    if (Integer.parseInt(praiseCount) < 0) {
                        praiseCount = "0";
                    }
                    Logger.log("SquareFragment", "onActivityResult==pos=" + (pos == null ? "null" : pos));
                    Logger.log("SquareFragment", "onActivityResult==praiseCount=" + praiseCount);
                    Logger.log("SquareFragment", "onActivityResult==praise=" + praise);
                    Logger.log("SquareFragment", "onActivityResult==commentCount=" + commentCount);
                    // Without a position nothing is updated. isPraise and commentCount are written
                    // to the item even when its row is not bound; the row's views and the item's
                    // praiseCount change only when the adapter returns a holder.
                    if (StringUtils.isNotEmpty(pos)) {
                        int position = Integer.parseInt(pos);
                        SquareViewHolder sHolder = adapter.getSquareViewHolder(position);
                        items.get(position).setIsPraise(praise);
                        items.get(position).setCommentCount(commentCount);
                        if (sHolder != null) {
                            sHolder.mTextCommentNum.setText(CountFormatter.format(commentCount));
                            // "1" means praised and shows the pressed icon; any other value,
                            // including null, shows the default icon.
                            if ("1".equals(praise)) {
                                sHolder.mImagePraiseIcon.setImageResource(R.drawable.btn_home_like_pressed);
                                sHolder.mTextPraiseNum.setText(CountFormatter.format(praiseCount));
                                items.get(position).setPraiseCount(praiseCount);
                            } else {
                                sHolder.mImagePraiseIcon.setImageResource(R.drawable.btn_home_like_default);
                                sHolder.mTextPraiseNum.setText(CountFormatter.format(praiseCount));
                                items.get(position).setPraiseCount(praiseCount);
                            }
                        }
                    }
                }
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void setPageLoadListener(DataLoadListener listener) {
        this.pageLoadListener = listener;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_square;
    }


    public void onDestroy() {

        super.onDestroy();

        // Cancels only the request still held in subscription.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // Clearing the singleton only when it is this object keeps a newer instance from being
        // dropped.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible, a "list_square" page of type "list" is reported to
        // the stats service.
        if (isVisibleToUser) {
            PageRecord record3 = new PageRecord();
            record3.setPageId("list_square");
            record3.setType("list");
            CommonInfo commonInfo3 = new CommonInfo();
            commonInfo3.setApp(AppConfig.APP_NAME);
            commonInfo3.fromRecord(App.getContext(), record3);
            StatsReporter.report(App.getContext(), commonInfo3);
        }
    }




    /**
     * Chooses the target screen by contentstyle; position must be a valid index into items, and
     * styles other than 1, 3, 6, 7 and 8 do nothing.
     */
    @Override
    public void onItemClick(View v, int position) {

        SquareItem item = items.get(position);

        if (item != null) {
            String contentStyle = item.getContentstyle();

            switch (contentStyle) {
                // Styles 1 and 3 fall through to 8 and open the topic detail with request code
                // 103.
                case "1":

                case "3":

                case "8":
                    String tid = item.getTid();
                    String recommend = item.getRecommend();
                    Bundle bundle = new Bundle();
                    bundle.putString("tid", tid);
                    bundle.putString("pos", "" + position);
                    bundle.putString("recommend", recommend);
                    bundle.putString("ref","list_home");
                    // flag is 1 when a network is connected and 3 when offline.
                    if (NetworkUtils.isConnected(context)) {
                        bundle.putInt("flag", 1);
                    } else {
                        bundle.putInt("flag", 3);
                    }
                    Logger.print("===========pic====style=========");
                    openActivityForResult(TopicDetailActivity.class, bundle, 103);
                    break;

                // Styles 6 and 7 open a web page, and only when the item has extContent.
                case "6":

                case "7":
                    ExtContent extContent = item.getExtContent();
                    if (extContent != null) {
                        bundle = new Bundle();
                        if ("6".equals(contentStyle)) {
                            tid = item.getTid();
                            // The commodity URL carries platform 2, the app version and the tid,
                            // so tid "42" ends the URL with "&b=42".
                            bundle.putString("path", AppConfig.COMMODITY_URL + "?platform=" + 2 + "&soft_ver=" + DeviceUtils.getVersionName(getActivity()) + "&b=" + tid);
                            bundle.putInt("h5Type", 1);
                            bundle.putString("id", item.getTid());
                        } else if ("7".equals(contentStyle)) {
                            bundle.putString("path", extContent.getUrl());
                            // isTopic "1" maps to h5Type 3 and "2" to h5Type 2; any other value
                            // leaves h5Type unset.
                            String isTopic = item.getIsTopic();
                            if ("1".equals(isTopic)) {
                                bundle.putInt("h5Type", 3);
                            } else if ("2".equals(isTopic)) {
                                bundle.putInt("h5Type", 2);
                            }
                            bundle.putString("id", item.getTid());
                        }

                        bundle.putInt("from",2);

                        String title = item.getTitle();
                        String title2 = item.getTitle2();

                        bundle.putString("isPraise", item.getIsPraise());
                        bundle.putString("isFavor",item.getIsFavor());
                        // The title falls back to title2, then to an empty string.
                        bundle.putString("mTitle", StringUtils.isNotEmpty(title) ? title : (StringUtils.isNotEmpty(title2)) ? title2 : "");
                        bundle.putString("title2", item.getTitle2());
                        bundle.putString("sharePic", item.getSharePic());
                        bundle.putString("recommend", item.getRecommend());
                        openActivity(WebViewActivity.class, bundle);
                    }
                    break;

            }
        }
    }

    @Override
    public void onItemLongClick(View v, int position) {

    }


    /**
     * Every action finds its row through params "pos", which must be present as an Integer so the
     * int cast can unbox it.
     */
    @Override
    public void onItemMenuClick(RecyclerView.ViewHolder holder, View v,
                           ItemMenuType type, HashMap<String, Object> params) {
        switch (type) {
            // Comment buttons open the topic detail for result 104 with pushType 2; title and
            // empty-area taps do the same without pushType.
            case LIST_COMMENT:
            case LIST_MENU_COMMENT:
                if (params != null) {
                    int pos = (int) params.get("pos");
                    SquareItem item = items.get(pos);
                    String tid = item.getTid();
                    String recommend = item.getRecommend();
                    Bundle bundle = new Bundle();
                    bundle.putString("tid", tid);
                    bundle.putString("pos", "" + pos);
                    bundle.putInt("pushType", 2);
                    bundle.putString("recommend", recommend);
                    bundle.putString("ref","list_square");
                    if (NetworkUtils.isConnected(context)) {
                        bundle.putInt("flag", 1);
                    } else {
                        bundle.putInt("flag", 3);
                    }
                    openActivityForResult(TopicDetailActivity.class, bundle, 104);
                }
                break;
            case LIST_TITLE:
            case LIST_EMPTY:
                if (params != null) {
                    int pos = (int) params.get("pos");
                    SquareItem item = items.get(pos);
                    String tid = item.getTid();
                    String recommend = item.getRecommend();
                    Bundle bundle = new Bundle();
                    bundle.putString("tid", tid);
                    bundle.putString("pos", "" + pos);
                    bundle.putString("recommend", recommend);
                    bundle.putString("ref","list_square");
                    if (NetworkUtils.isConnected(context)) {
                        bundle.putInt("flag", 1);
                    } else {
                        bundle.putInt("flag", 3);
                    }
                    openActivityForResult(TopicDetailActivity.class, bundle, 104);
                }
                break;


            // Praise and share both need a stored sid; without one, the login screen opens and
            // nothing else happens.
            case LIST_MENU_PRAISE:
                if (params != null) {
                    String sid = (String) PreferenceUtils.get(context, "user", "sid", "");
                    if (StringUtils.isEmpty(sid)) {
                        openActivity(LoginActivity.class, null);
                        return;
                    }
                    SquareViewHolder squareHolder = (SquareViewHolder) holder;
                    int pos = (int) params.get("pos");
                    SquareItem item = items.get(pos);
                    String tid = item.getTid();
                    String isPraise = item.getIsPraise();
                    String praiseCount = item.getPraiseCount();
                    // The status sent is the opposite of the current state: an item with isPraise
                    // "1" sends "0", and anything else sends "1".
                    String tag = "1";
                    if ("1".equals(isPraise)) {
                        tag = "0";
                    }
                    // The tid is sent as a one-element JSON array, for example ["t1"].
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(tid);
                    String tid_arr = jsonArray.toString();
                    praise(squareHolder, tid_arr, pos, tag, praiseCount);
                }
                break;
            case LIST_MENU_SHARE:
                if (params != null) {
                    int pos = (int) params.get("pos");
                    String sid = (String) PreferenceUtils.get(context, "user", "sid", "");
                    if (StringUtils.isEmpty(sid)) {
                        openActivity(LoginActivity.class, null);
                        return;
                    }
                    // Without a ShareListener the tap is ignored. The listener gets the item's
                    // ids, titles and share picture, the position as a string and the tag
                    // "square".
                    if (shareListener != null) {
                        HashMap shareParams = new HashMap<>();
                        SquareItem item = items.get(pos);
                        String uid = item.getUserId();
                        String tid = item.getTid();
                        String title = item.getTitle();
                        String title2 = item.getTitle2();
                        String sharePic = item.getSharePic();
                        shareParams.put("uid", uid);
                        shareParams.put("tid", tid);
                        shareParams.put("title", title);
                        shareParams.put("title2", title2);
                        shareParams.put("sharePic", sharePic);
                        shareParams.put("position", "" + pos);
                        shareParams.put("tag", "square");
                        shareListener.onShare(shareParams);
                    }
                }

                break;

            default:
                break;
        }
    }

    /**
     * Sends the praise change for the tids array. PraiseCallbackAction sees each response first,
     * then it passes through PraiseDataAction in flatMap, and PraiseResultAction receives the
     * pre-change praiseCount, the position and the holder; all three run on the main thread.
     */
    private void praise(SquareViewHolder holder, String tids, int pos, String status, String praiseCount) {
        String sid = String.valueOf(PreferenceUtils.get(context, "user", "sid", ""));
        String userId = DeviceUtils.getVersionName(context);
        subscription = squareService.praise(sid, tids, status, userId)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .doOnNext(new PraiseCallbackAction(this))
                .flatMap(new PraiseDataAction(this))
                .subscribe(new PraiseResultAction(this, praiseCount, pos, holder));

    }


}
