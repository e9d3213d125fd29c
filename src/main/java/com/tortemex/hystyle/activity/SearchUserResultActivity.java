/*
 * Shows user search results. onCreate reads type and content from the intent extras, sets up the
 * loading GIF, the pull layout and a vertical list over searchUsers, attaches the item listener,
 * then loads or shows the no-network panel. loadData just fixes visibility and posts a
 * UserResultLoadTask through a Handler, so the fetch runs on a later pass of the message loop. The
 * pull listener, load task and item listener are each created with this activity and can reach its
 * page, query fields, list, adapter and views. A tap on the no-network panel retries from page 0.
 */
package com.tortemex.hystyle.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.tortemex.hystyle.App;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.adapter.SearchUserAdapter;
import com.tortemex.hystyle.model.SearchUser;
import com.tortemex.hystyle.model.stat.PageRecord;
import com.tortemex.hystyle.tracking.PageRecorder;
import com.tortemex.hystyle.util.Logger;
import com.tortemex.hystyle.util.NetworkUtils;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableRecyclerViewWithoutRefresh;

import java.io.IOException;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class SearchUserResultActivity extends BaseActivity {

    @Bind(R.id.pullToRefreshLayout_search_user_result)
    PullToRefreshLayout mPullToRefreshLayout;
    @Bind(R.id.linear_search_empty)
    LinearLayout mLinearSearchEmpty;
    @Bind(R.id.linear_content_loading_container)
    LinearLayout mLinearContentLoadingContainer;
    @Bind(R.id.image_content_loading)
    GifImageView mGifImageLoading;
    @Bind(R.id.linear_nonet_content_container)
    LinearLayout mLinearNoNetContentContainer;

    PullableRecyclerViewWithoutRefresh recyclerView;

    SearchUserAdapter adapter;
    ArrayList<SearchUser> searchUsers;

    /**
     * Decoded from an asset in onCreate; noNetReload starts it and the offline branch of onCreate
     * stops it.
     */
    GifDrawable loadingDrawable;

    /**
     * Page index, set back to 0 before each loadData call made from onCreate and noNetReload.
     */
    int page = 0;
    /**
     * Defaults to 1, but any bundle replaces it: if the bundle lacks "type", getInt returns 0, so
     * the field becomes 0 rather than staying 1.
     */
    int type = 1;
    String content = "";

    /**
     * On a tap of the no-network panel, the panel is hidden and loading is shown. With a network
     * the GIF restarts and data reloads from page 0; without one the panel returns with a toast.
     */
    @OnClick(R.id.linear_nonet_content_container)
    public void noNetReload(View view) {
        mLinearNoNetContentContainer.setVisibility(View.GONE);
        mLinearContentLoadingContainer.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(context)) {
            mLinearContentLoadingContainer.setVisibility(View.VISIBLE);
            loadingDrawable.start();
            page = 0;
            loadData();
        } else {
            mLinearNoNetContentContainer.setVisibility(View.VISIBLE);
            showToast("没有查到你的网络,请开启网络吧.");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.log("from search", "from search user");

        setHomeButtonEnabled(true);

        // Only the loading panel is visible at first; the offline branch below replaces it with
        // the no-network panel.
        mLinearContentLoadingContainer.setVisibility(View.VISIBLE);
        mLinearNoNetContentContainer.setVisibility(View.GONE);
        mLinearSearchEmpty.setVisibility(View.GONE);
        // An IOException from decoding either GIF is ignored and setup continues.
        try {
            loadingDrawable = new GifDrawable(getAssets(), "loading_small.gif");
            loadingDrawable.setSpeed(1.3f);
            mGifImageLoading.setImageDrawable(loadingDrawable);
            mPullToRefreshLayout.setGifLoadmoreView(new GifDrawable(getResources(), R.drawable.loading_more));
        } catch (IOException ignore) {
        }

        // The list view belongs to the pull layout, so it has to be read after binding and before
        // loadData sets its visibility.
        recyclerView = (PullableRecyclerViewWithoutRefresh) mPullToRefreshLayout.getPullableView();
        mPullToRefreshLayout.setOnPullListener(new UserResultPullListener(this));

        // A new activity starts with no list; the check and clear give the adapter an empty one.
        if (searchUsers == null) {
            searchUsers = new ArrayList<>();
        }

        searchUsers.clear();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getInt("type");
            content = bundle.getString("content");
        }

        setToolbarTitle("搜索");

        adapter = new SearchUserAdapter(this, searchUsers);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        // Unlike the topic screens, the item listener is set here, before any load is queued.
        adapter.setListener(new UserResultItemListener(this));

        page = 0;
        // If the network is available, loadData posts the load. If not, the loading panel and GIF
        // are stopped and the no-network panel waits for a tap.
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadData();
        } else {
            mLinearContentLoadingContainer.setVisibility(View.GONE);
            loadingDrawable.stop();

            mLinearNoNetContentContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the list and hides the empty panel, then posts UserResultLoadTask on the current
     * thread's looper, so loading happens after the caller returns.
     */
    final void loadData() {
        recyclerView.setVisibility(View.VISIBLE);
        mLinearSearchEmpty.setVisibility(View.GONE);
        new Handler().post(new UserResultLoadTask(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_user_result;
    }

    /**
     * Each resume records list_searchresult with ref list_search, except when App.skipRecord is
     * true. Then the flag is reset and that single resume is not recorded.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (App.skipRecord) {
            App.skipRecord = false;
        } else {
            PageRecord pageRecord = new PageRecord();
            pageRecord.setPageId("list_searchresult");
            pageRecord.setType("list");
            pageRecord.setRef("list_search");
            new PageRecorder(this).recordPage(pageRecord);
        }

    }

}
