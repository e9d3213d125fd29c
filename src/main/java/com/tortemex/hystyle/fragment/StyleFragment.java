/*
 * Shows the home style list, built the same way as the square list. The top bar starts
 * transparent, GIF pull indicators are set, and a vertical RecyclerView over items is filled from
 * the LitePal StyleItem cache. A network refresh starts only when firstLoad is false.
 * updateTopAlpha fades the top bar in as the first row scrolls away. Taps open FullVideoActivity
 * for type 0 or TopicDetailActivity for types 1 and 2, and onActivityResult either updates the
 * tapped row's counts or refreshes the whole list.
 */
package com.tortemex.hystyle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnTouch;

import com.alibaba.fastjson.JSON;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.activity.FullVideoActivity;
import com.tortemex.hystyle.activity.TopicDetailActivity;
import com.tortemex.hystyle.adapter.StyleAdapter;
import com.tortemex.hystyle.listener.OnItemClickListener;
import com.tortemex.hystyle.listener.StyleListener;
import com.tortemex.hystyle.model.StyleItem;
import com.tortemex.hystyle.model.Video;
import com.tortemex.hystyle.model.stat.PageRecord;
import com.tortemex.hystyle.tracking.PageRecorder;
import com.tortemex.hystyle.util.Logger;
import com.tortemex.hystyle.util.NetworkUtils;
import com.tortemex.hystyle.view.DividerDecoration;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 主页列表fragment
 */
public class StyleFragment extends BaseFragment implements OnItemClickListener {

    PullableRecyclerView recyclerView;
    @Bind(R.id.pullToRefreshLayout)
    PullToRefreshLayout mPullToRefreshLayout;

    @Bind(R.id.linear_nonet_content_container)
    LinearLayout llNoNetwork;

    @Bind(R.id.linear_style_empty)
    LinearLayout llEmpty;

    StyleAdapter adapter;
    ArrayList<StyleItem> items;

    /**
     * Paging state: refreshList resets both before each refresh, and onViewCreated sets lastScore
     * from the last cached row.
     */
    String lastScore = "";
    int offset = 0;
    StyleListener callback;

    /**
     * Logged by scheduleAutoRefresh; while true, onViewCreated starts no network load.
     */
    boolean firstLoad = true;
    @Bind(R.id.fragment_style_top)
    RelativeLayout mRelativeStyleTop;
    /**
     * Set in onItemClick and read when request 233 returns, so it must still index a row in items
     * then.
     */
    private int clickedPosition;
    // 当点击网络无连接提示时触发(重新加载按钮)
    @OnTouch(R.id.linear_nonet_content_container)
    public boolean reload(View v) {
        // Unlike the square list, a reload here restarts paging through refreshList instead of
        // loading the next page.
        mPullToRefreshLayout.autoRefresh();
        if (NetworkUtils.isNetworkAvailable(context)) {
            refreshList();
        } else {
            mPullToRefreshLayout.refreshFinish(0);
            llNoNetwork.setVisibility(View.VISIBLE);
        }
        return false;
    }

    public void scheduleAutoRefresh() {
        Logger.i("==========o=autoRefreshStyle==isAutoRefresh=" + firstLoad);
        Handler handler = new Handler();
        // StyleDelayedRefreshTask runs 500 ms later on this thread's Looper.
        handler.postDelayed(new StyleDelayedRefreshTask(this), 500);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 预先将top部分的背景设为全透明
        mRelativeStyleTop.getBackground().setAlpha(0);
        mRelativeStyleTop.invalidate();
        // If a GIF cannot be decoded, the remaining indicator calls are skipped with no log, and
        // setup continues below.
        try {
            GifDrawable gifFromResource = new GifDrawable(getResources(), R.drawable.style_refresh);
            gifFromResource.setSpeed(1.5f);// 设置播放速率  1.5倍
            mPullToRefreshLayout.setGifRefreshView(gifFromResource);
            GifDrawable loadmore = new GifDrawable(getResources(), R.drawable.loading_more);
            mPullToRefreshLayout.setGifLoadmoreView(loadmore);
        } catch (IOException e) {
        }
        recyclerView = (PullableRecyclerView) mPullToRefreshLayout.getPullableView();
        mPullToRefreshLayout.setOnPullListener(new StylePullListener(this));

        LinearLayoutManager layoutmanager = new LinearLayoutManager(context);
        layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutmanager);
        recyclerView.addItemDecoration(new DividerDecoration(context, R.drawable.item_divider));
        if (items == null) {
            items = new ArrayList<StyleItem>();
        }
        items.clear();
        adapter = new StyleAdapter(context, items);
        recyclerView.setAdapter(adapter);
        adapter.setClickListener(this);

        // Same cache-first pattern as SquareFragment.showCachedItems, except that a network load
        // uses refreshList and the offline empty case shows the panel without a toast.
        List<StyleItem> itemList = loadItems();
        llNoNetwork.setVisibility(View.GONE);
        llEmpty.setVisibility(View.GONE);
        // 如果已经有缓存数据
        if (itemList != null && itemList.size() > 0) {
            items.addAll(itemList);
            int size = itemList.size();

            StyleItem item = itemList.get(size - 1);
            // With 3 cached rows, index 2 supplies lastScore.
            lastScore = item.getScore();

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            if (NetworkUtils.isNetworkAvailable(context)) {
                if (!firstLoad) {
                    refreshList();
                }
            } else {
                showToast(getString(R.string.without_network));
            }
        } else {
            if (NetworkUtils.isNetworkAvailable(context)) {
                if (!firstLoad) {
                    refreshList();
                }
            } else {
                // 提示无网络
                llNoNetwork.setVisibility(View.VISIBLE);
            }
        }
        recyclerView.addOnScrollListener(new StyleScrollListener(this));
    }

    final void updateTopAlpha() {
        // The adapter's getCurrentPosition value is used as the scroll distance at which the bar
        // becomes fully opaque.
        int itemHeight = adapter.getCurrentPosition();
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // getChildAt(0) is the topmost attached child, so at least one row must be laid out when
        // this runs.
        View v = recyclerView.getChildAt(0);
        //计算移动总距离
        int alphaValue = (layoutManager.findFirstVisibleItemPosition() + 1) * v.getHeight() - layoutManager.getDecoratedBottom(v);
        // Between 7 and itemHeight - 1 the alpha scales linearly: with itemHeight 400 and 100
        // scrolled, 100 / 400 * 255 = 63.75, cast to 63. A distance of 6 or less is fully clear,
        // and itemHeight or more is fully opaque.
        if (alphaValue < itemHeight && alphaValue > 6) {
            //当移动距离小于视频图片高度时，按比例给topLayout设置alpha值，范围是（0-255）
            mRelativeStyleTop.getBackground().setAlpha((int) (alphaValue / (itemHeight * 1.0f) * 255));
            mRelativeStyleTop.invalidate();
        } else if (alphaValue >= itemHeight) {
            mRelativeStyleTop.getBackground().setAlpha(255);
            mRelativeStyleTop.invalidate();
        } else if (alphaValue <= 6) {
            mRelativeStyleTop.getBackground().setAlpha(0);
            mRelativeStyleTop.invalidate();
        }
    }

    /**
     * 从详情页或视频页返回后更新列表
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Because the outer test uses ||, any request 233 or 240, or any result 232 or 241, gets
        // in, but only the exact pairs 233/232 and 240/241 act.
        if (requestCode == 233 || requestCode == 240 || resultCode == 232 || resultCode == 241) {
            // 详情页返回后更新列表item的点赞数和评论数
            if (requestCode == 233 && resultCode == 232) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String praiseCount = bundle.getString("praiseCount");
                    String commentCount = bundle.getString("commentCount");

                    // Updates the last tapped row, with praiseCount going to setFavorCount. Empty
                    // values keep the old count, and onResume's notifyDataSetChanged redraws the
                    // row.
                    StyleItem style = items.get(clickedPosition);
                    if (style != null) {
                        if (!TextUtils.isEmpty(praiseCount)) {
                            style.setFavorCount(praiseCount);
                        }

                        if (!TextUtils.isEmpty(commentCount)) {
                            style.setCommentCount(commentCount);
                        }
                    }
                    final String TAG_DENSITY = "density";
                    Logger.d(TAG_DENSITY, "========praiseCount====" + praiseCount);
                    Logger.d(TAG_DENSITY, "========commentCount====" + commentCount);
                }
            }

            if (requestCode == 240 && resultCode == 241) {
                // A 241 result from the video page reloads the whole list from the top instead of
                // updating one row.
                refreshList();
            }
        }

    }

    final void refreshList() {
        // Paging state is reset right away, before the posted StyleRefreshTask runs on a later
        // Looper pass.
        lastScore = "";
        offset = 0;
        new Handler().post(new StyleRefreshTask(this));
    }

    final void loadNextPage() {
        new Handler().post(new StyleLoadMoreTask(this));
    }

    public void setCallback(StyleListener callback) {
        this.callback = callback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_style;
    }

    @Override
    public void onItemClick(View view, int position) {
        StyleItem item = items.get(position);
        String textData = item.getContent();
        clickedPosition = position;
        Bundle bundle = new Bundle();
        bundle.putInt("praiseNum", 1);
        // Rows with null content do nothing on tap here, unlike the square list, which still opens
        // them by tid.
        if (textData != null) {
            int type = item.getItemType();
            switch (type) {
                case 0:
                    // 视频的跳到播放页面
                    String bid = item.getTid();
                    // Content is parsed as JSON, written back to a string, then parsed into a
                    // Video; content that is not JSON makes parseObject throw.
                    String jsonObjectval = JSON.parseObject(textData).toJSONString();
                    Video video = JSON.parseObject(jsonObjectval, Video.class);
                    bundle.putString("bid", bid);
                    bundle.putString("videoPath", video.getVideoUrl());
                    bundle.putString("videoTitle", item.getTitle());
                    openActivityForResult(FullVideoActivity.class, bundle, 240);
                    break;
                case 1:
                case 2:
                    // When online, only the tid goes with flag 0. When offline, the whole item is
                    // sent as a Parcelable with flag 1 instead of the square list's 2. itemType is
                    // sent in both cases.
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        String id = item.getTid();
                        bundle.putInt("flag", 0);
                        bundle.putInt("itemType", item.getItemType());
                        bundle.putString("id", id);
                    } else {
                        bundle.putInt("flag", 1);
                        bundle.putInt("itemType", item.getItemType());
                        bundle.putParcelable("style", item);
                    }

                    bundle.putString("ref", "list_home");
                    openActivityForResult(TopicDetailActivity.class, bundle, 233);
                    break;
                // Any other item type does nothing on tap.
                default:
                    break;
            }
        }
    }

    public void saveItems(ArrayList<StyleItem> items) {
        // Saves the given rows; rows already in the table are not removed, which clearCache
        // handles separately.
        DataSupport.saveAll(items);
    }

    public List<StyleItem> loadItems() {
        List<StyleItem> all = DataSupport.findAll(StyleItem.class);
        return DataSupport.findAll(StyleItem.class);
    }

    public void clearCache() {
        // Removes every cached StyleItem row from the LitePal table.
        DataSupport.deleteAll(StyleItem.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            // Redraws all rows when the fragment resumes, so count changes from onActivityResult
            // appear on screen.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Records a list_home page view each time the fragment becomes visible to the user.
        if (isVisibleToUser) {
            PageRecord record = new PageRecord();
            record.setPageId("list_home");
            record.setType("list");
            new PageRecorder(getContext()).record(record);
        }
    }
}
