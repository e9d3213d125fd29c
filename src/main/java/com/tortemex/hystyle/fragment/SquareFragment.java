/*
 * Shows the topic square list. onViewCreated sets GIF pull indicators, builds a vertical
 * RecyclerView over items, and fills it from the LitePal cache. A network load starts only when
 * firstLoad is false and the network is up. SquarePullListener, SquareScrollListener and the
 * Square*Task runnables each receive this fragment. Tapping a row opens TopicDetailActivity for
 * result and stores the index in clickedPosition, so onActivityResult can update that row's praise
 * and comment counts in place.
 */
package com.tortemex.hystyle.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.activity.CreateTopicActivity;
import com.tortemex.hystyle.activity.LoginActivity;
import com.tortemex.hystyle.activity.SearchActivity;
import com.tortemex.hystyle.activity.TopicDetailActivity;
import com.tortemex.hystyle.adapter.SquareAdapter;
import com.tortemex.hystyle.listener.OnItemClickListener;
import com.tortemex.hystyle.listener.SquareListener;
import com.tortemex.hystyle.listener.StyleListener;
import com.tortemex.hystyle.model.SquareItem;
import com.tortemex.hystyle.model.stat.PageRecord;
import com.tortemex.hystyle.tracking.PageRecorder;
import com.tortemex.hystyle.util.Logger;
import com.tortemex.hystyle.util.NetworkUtils;
import com.tortemex.hystyle.view.DividerDecoration;
import com.tortemex.videoplayer.util.PreferencesUtils;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 话题广场fragment
 */
public class SquareFragment extends BaseFragment implements OnItemClickListener {

    /**
     * Set in onItemClick and read when request 231 returns, so it must still be a valid index into
     * items at that point.
     */
    private int clickedPosition;
    @Bind(R.id.fragment_square_floatingactionbutton)
    FloatingActionButton floatingButton;

    @Bind(R.id.refresh_square_gif_recyclerview)
    PullToRefreshLayout mPullToRefreshLayout;

    @Bind(R.id.fragment_square_top)
    RelativeLayout mRelativeSquareTop;

    @Bind(R.id.linear_nonet_content_container)
    LinearLayout llNoNetwork;

    @Bind(R.id.linear_style_empty)
    LinearLayout llEmpty;

    /**
     * Taken from the pull-to-refresh layout in onViewCreated instead of being bound by id.
     */
    PullableRecyclerView recyclerView;
    SquareAdapter adapter;
    /**
     * Handed to SquareAdapter's constructor; in this class it is created once, then only cleared
     * and appended to, with notifyDataSetChanged after each change.
     */
    ArrayList<SquareItem> items;
    /**
     * Score of the final cached row, set in showCachedItems; it stays null when the cache is
     * empty.
     */
    String lastScore;

    /**
     * Must be set before onViewCreated, because it reaches the adapter only there; a later call
     * does not update the current adapter.
     */
    SquareListener listener;
    StyleListener callback;

    int position;
    /**
     * While true, opening the view shows cached rows but starts no network load; nothing in this
     * class sets it to false.
     */
    boolean firstLoad = true;

    /**
     * Registered for "com.tortemex.hystyle.publish" in onViewCreated and unregistered in onDestroy.
     * Both calls go through the host activity, so they must stay paired there.
     */
    private BroadcastReceiver receiver = new PublishReceiver(this);

    public void setListener(SquareListener listener) {
        this.listener = listener;
    }

    // 当点击网络无连接提示时触发(重新加载按钮)
    @OnTouch(R.id.linear_nonet_content_container)
    public boolean reload(View v) {
        // autoRefresh shows the refreshing indicator first; when offline, refreshFinish(0) closes
        // it again right away and the no-network panel stays visible.
        mPullToRefreshLayout.autoRefresh();
        if (NetworkUtils.isNetworkAvailable(context)) {
            loadNextPage();
        } else {
            mPullToRefreshLayout.refreshFinish(0);
            llNoNetwork.setVisibility(View.VISIBLE);
        }
        // Returning false leaves the touch event unconsumed.
        return false;
    }

    @OnClick(R.id.fragment_square_floatingactionbutton)
    public void createTopic(View view) {
        // Both values are read as Strings from the "user" preferences with an empty default; an
        // empty sid is treated as no logged-in session.
        final String sid = (String) PreferencesUtils.get(context, "user", "sid", "");
        String nospeak = (String) PreferencesUtils.get(context, "user", "nospeak", "");
        if (!TextUtils.isEmpty(sid)) {
            // Only a nospeak value of "0" blocks posting; any other value, including the empty
            // default, opens CreateTopicActivity.
            if ("0".equals(nospeak)) {
                showToast("你被禁止发布话题了");
            } else {
                openActivity(CreateTopicActivity.class, null);
            }
        } else {
            // A user who is not logged in goes to LoginActivity with flag 7 under request code
            // 226, the code onActivityResult checks for.
            Bundle bundle = new Bundle();
            bundle.putInt("flag", 7);
            openActivityForResult(LoginActivity.class, bundle, 226);
        }
    }

    @OnClick(R.id.imageButton_square_search)
    public void search(View view) {
        openActivity(SearchActivity.class, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRelativeSquareTop.setBackgroundColor(getResources().getColor(R.color.default_top_bg));
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tortemex.hystyle.publish");
        getActivity().registerReceiver(receiver, filter);

        // If a GIF cannot be decoded, the remaining indicator setup in this block is skipped, the
        // exception is printed, and list setup below still runs.
        try {
            GifDrawable gifFromResource = new GifDrawable(getResources(), R.drawable.style_refresh);
            gifFromResource.setSpeed(1.5f);// 设置播放速率  1.5倍
            mPullToRefreshLayout.setGifRefreshView(gifFromResource);
            GifDrawable loadmore = new GifDrawable(getResources(), R.drawable.loading_more);

            mPullToRefreshLayout.setGifLoadmoreView(loadmore);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The cast requires the layout's pullable child to be a PullableRecyclerView.
        recyclerView = (PullableRecyclerView) mPullToRefreshLayout.getPullableView();
        mPullToRefreshLayout.setOnPullListener(new SquarePullListener(this));
        LinearLayoutManager layoutmanager = new LinearLayoutManager(context);
        layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutmanager);

        // The list is kept if the fragment instance outlives its view. It is then emptied and
        // reused, and showCachedItems refills it from the cache.
        if (items == null) {
            items = new ArrayList<>();
        }

        items.clear();
        adapter = new SquareAdapter(context, items);
        // Passes whatever listener setListener stored; a null here reaches the adapter as null.
        adapter.setItemListener(listener);
        recyclerView.setAdapter(adapter);
        // The adapter gets this fragment as its callback, which is the OnItemClickListener it
        // implements.
        adapter.setCallback(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerDecoration(context, R.drawable.item_divider));
        // Runs after setAdapter so the notifyDataSetChanged inside showCachedItems reaches the
        // adapter.
        showCachedItems();
        recyclerView.addOnScrollListener(new SquareScrollListener(this));
    }

    private void showCachedItems() {
        List<SquareItem> itemList = loadItems();
        // Both placeholders are hidden first; only the empty-cache, offline branch shows one
        // again.
        llNoNetwork.setVisibility(View.GONE);
        llEmpty.setVisibility(View.GONE);

        // 如果已经有缓存数据
        if (itemList != null && itemList.size() > 0) {
            items.addAll(itemList);
            int size = itemList.size();

            // Uses the last cached row, e.g. with 3 rows size - 1 = 2, so lastScore is the third
            // row's score.
            SquareItem item = itemList.get(size - 1);
            lastScore = item.getScore();

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            // With cached rows but no network, the rows stay visible and only a toast appears; the
            // no-network panel is reserved for the empty case.
            if (NetworkUtils.isNetworkAvailable(context)) {
                if (!firstLoad) {
                    loadNextPage();
                }
            } else {
                showToast(getString(R.string.without_network));
            }
        } else {
            if (NetworkUtils.isNetworkAvailable(context)) {
                if (!firstLoad) {
                    // 从网络加载话题列表
                    loadNextPage();
                }
            } else {
                // 提示无网络
                llNoNetwork.setVisibility(View.VISIBLE);
                showToast(getString(R.string.without_network));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("SquareFragment", "========requestCode===resultCode=" + requestCode + "--" + resultCode);
        Logger.d("SquareFragment", "========requestCode===resultCode=" + requestCode + "--" + resultCode);
        // The outer test also lets mixed pairs like 226 with 230 through, but only the exact pairs
        // 226/225 and 231/230 match an inner branch.
        if ((requestCode == 226 || requestCode == 231) && (resultCode == 225 || resultCode == 230)) {
            if (requestCode == 226 && resultCode == 225) {
                // data is dereferenced without a null check, so a 225 or 230 result must arrive
                // with an Intent.
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String sid = bundle.getString("sid");
                    String uid = bundle.getString("uid");
                    if (!TextUtils.isEmpty(sid)) {
                    }
                    Logger.d("OwnFragment", "========requestCode===sid=" + sid);
                }
            }

            // 查看话题详情后,如果点赞或者评论则更新列表item
            if (requestCode == 231 && resultCode == 230) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String praiseCount = bundle.getString("praiseCount");
                    String commentCount = bundle.getString("commentCount");

                    // Updates the row tapped last, and empty counts keep the old value. No adapter
                    // notify happens here; onResume's notifyDataSetChanged redraws the row when
                    // the fragment comes back.
                    SquareItem item = items.get(clickedPosition);
                    if (item != null) {
                        if (!TextUtils.isEmpty(praiseCount)) {
                            item.setPraiseCount(praiseCount);
                        }
                        if (!TextUtils.isEmpty(commentCount)) {
                            item.setCommentCount(commentCount);
                        }
                    }
                    final String TAG_DENSITY = "density";
                    Logger.d(TAG_DENSITY, "========praiseCount====" + praiseCount);
                    Logger.d(TAG_DENSITY, "========commentCount====" + commentCount);
                }
            }
        }
    }

    /**
     * new Handler() binds to the calling thread's Looper, so SquareLoadMoreTask runs on a later
     * pass of that loop, not inside the current callback.
     */
    final void loadNextPage() {
        new Handler().post(new SquareLoadMoreTask(this));
    }

    /**
     * Unlike StyleFragment.refreshList, no paging state is reset before the task is posted.
     */
    final void refreshList() {
        new Handler().post(new SquareRefreshTask(this));
    }

    public void setCallback(StyleListener callback) {
        this.callback = callback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_square;
    }

    public boolean isFloatingButtonVisible() {
        // INVISIBLE counts as visible; only GONE or an unbound button counts as hidden.
        return floatingButton != null && floatingButton.getVisibility() != View.GONE;
    }

    public void showFloatingButton(Context context) {
        if (floatingButton != null) {
            // Clears any animation still attached before setting the fade-in, and sets the view
            // VISIBLE right away.
            floatingButton.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.float_action_in);
            floatingButton.setAnimation(animation);
            floatingButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showFloatingView(View mFabScroll) {
        mFabScroll.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.float_action_in);
        mFabScroll.setAnimation(animation);
        mFabScroll.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFloatingView(View mFabScroll) {
        mFabScroll.clearAnimation();
        // The view is set GONE in the same call that attaches the out animation.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.float_action_out);
        mFabScroll.setAnimation(animation);
        mFabScroll.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(View view, int position) {
        this.clickedPosition = position;
        SquareItem item = items.get(position);
        String textData = item.getContent();
        Bundle bundle = new Bundle();
        bundle.putInt("praiseNum", 0);
        // Rows with content open online by tid under flag 0. When offline, the whole item is sent
        // as a Parcelable under flag 2. Rows with null content always go by tid, even when
        // offline.
        if (textData != null) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                String id = item.getTid();
                bundle.putInt("flag", 0);
                bundle.putString("id", id);
            } else {
                bundle.putInt("flag", 2);
                bundle.putParcelable("square", item);
            }
        } else {
            String id = item.getTid();
            bundle.putInt("flag", 0);
            bundle.putString("id", id);
        }
        bundle.putString("ref", "list_square");
        // Request code 231 links the result back to onActivityResult, which updates
        // items.get(clickedPosition).
        openActivityForResult(TopicDetailActivity.class, bundle, 231);
    }

    final void clearCache() {
        // Removes every cached SquareItem row from the LitePal table.
        DataSupport.deleteAll(SquareItem.class);
    }

    private void saveItems(ArrayList<SquareItem> items) {
        // Saves the given rows; rows already in the table are not removed here, which is what
        // clearCache is for.
        DataSupport.saveAll(items);
    }

    private List<SquareItem> loadItems() {
        return DataSupport.findAll(SquareItem.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            // Redraws every row when the fragment resumes, which is how count changes made in
            // onActivityResult reach the screen.
            adapter.notifyDataSetChanged();
        }
    }

    public void scheduleRefresh() {
        Handler handler = new Handler();
        // SquareDelayedRefreshTask runs 500 ms later on this thread's Looper.
        handler.postDelayed(new SquareDelayedRefreshTask(this), 500);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Records a list_square page view each time the fragment becomes visible to the user, not
        // once per creation.
        if (isVisibleToUser) {
            PageRecord record = new PageRecord();
            record.setPageId("list_square");
            record.setType("list");
            new PageRecorder(getContext()).record(record);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
    }
}
