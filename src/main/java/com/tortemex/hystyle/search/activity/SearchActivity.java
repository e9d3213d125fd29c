/*
 * Runs a search screen: it fetches hot words and tags when created, takes a typed query, and opens
 * a result screen for a submitted query or a tapped item. onCreate sets up two RecyclerViews,
 * starts the hot-tag request, and hides the keyboard. The request runs on an Rx io thread and
 * delivers on the main thread through a success action, an error fallback and a subscriber, each
 * built with this activity. The search field's handlers keep the delete icon and back text in step
 * with its content. A keyboard search posts a delayed search. onResume reports a page view unless
 * a one-shot skip flag is set.
 */
package com.tortemex.hystyle.search.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.tortemex.commons.utils.DeviceUtils;
import com.tortemex.commons.utils.AppState;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.di.ApiClient;
import com.tortemex.hystyle.utils.ApiAddresses;
import com.tortemex.hystyle.core.activity.BaseStyleActivity;
import com.tortemex.hystyle.core.listener.ItemActionListener;
import com.tortemex.hystyle.search.adapter.HotWordsAdapter;
import com.tortemex.hystyle.search.adapter.TagsWordsAdapter;
import com.tortemex.hystyle.search.api.SearchService;
import com.tortemex.hystyle.search.model.SearchHotTagData;
import com.tortemex.hystyle.search.widget.SearchLayoutManager;
import com.tortemex.stats.StatsReporter;
import com.tortemex.stats.model.CommonInfo;
import com.tortemex.stats.model.PageRecord;

import java.util.ArrayList;

public class SearchActivity extends BaseStyleActivity implements ItemActionListener {

    /**
     * Holds the current hot-tag subscriber; each requestHotTags call replaces it.
     */
    private rx.Subscriber<SearchHotTagData> subscriber;
    HotWordsAdapter hotWordsAdapter;
    TagsWordsAdapter tagsWordsAdapter;
    RecyclerView recyclerSearch;
    RecyclerView recyclerSearchTag;
    /**
     * Read by position in onItemClick for hot-word taps, so its order must match the hot-word list
     * shown on screen.
     */
    ArrayList<String> hotWords;
    ArrayList<String> tags;
    /**
     * Kept as a Context for the device id lookup in loadHotTags.
     */
    private Context context = this;

    @Bind(R.id.search_container)
    LinearLayout mSearchContainer;
    @Bind(R.id.linear_hot_container)
    LinearLayout mSearhotchContainer;
    @Bind(R.id.linear_tag_container)
    LinearLayout mSeartagchContainer;
    @Bind(R.id.linear_search_hot_title)
    LinearLayout mSearchHotContainer;
    @Bind(R.id.linear_search_tag_title)
    LinearLayout mSearchTagContainer;
    @Bind(R.id.search_et_input)
    EditText mEditSearchExpandContent;
    @Bind(R.id.search_iv_delete)
    ImageView mImageSearchDelete;
    @Bind(R.id.text_search_back)
    TextView mTextSearchBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A translucent status bar is requested only on KITKAT (API 19) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
        setTitleText("搜索");
        showBackButton(true);
        recyclerSearch = (RecyclerView) findViewById(R.id.recyclerview_search);
        recyclerSearchTag = (RecyclerView) findViewById(R.id.recyclerview_search_tag);

        SearchLayoutManager managerSearch = new SearchLayoutManager(this, 2);
        recyclerSearch.setLayoutManager(managerSearch);
        // setHasFixedSize tells the RecyclerView that content changes will not resize it, so it
        // can skip a full relayout.
        recyclerSearch.setHasFixedSize(true);

        SearchLayoutManager managerSearchTag = new SearchLayoutManager(this, 2);
        recyclerSearchTag.setLayoutManager(managerSearchTag);
        recyclerSearchTag.setHasFixedSize(true);

        requestHotTags();
        mEditSearchExpandContent.setOnTouchListener(new SearchTouchListener(this));
        hideKeyboard();
    }


    @OnEditorAction(R.id.search_et_input)
    public boolean actionSearch(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String search_content = mEditSearchExpandContent.getText().toString();

            if (!TextUtils.isEmpty(search_content)) {
                // The keyboard is hidden before the search is posted, and the 200 ms delay runs
                // after that.
                InputMethodManager imm = (InputMethodManager) SearchActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEditSearchExpandContent.getWindowToken(), 0);

                Bundle bundle = new Bundle();
                bundle.putString("content", search_content);
                //延迟200毫秒后执行搜索
                Handler handler = new Handler();
                SearchRunnable runnable = new SearchRunnable(this, bundle);
                handler.postDelayed(runnable, 200);
            } else {
                Toast.makeText(this, "搜索不能为空", Toast.LENGTH_LONG).show();
            }
        }
        return false;
    }

    @OnTextChanged(R.id.search_et_input)
    public void editTextChanged(CharSequence s,
                                int start, int before, int count) {
        mTextSearchBack.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(s)) {
            mImageSearchDelete.setVisibility(View.VISIBLE);
            if (s.length() >= 15) {
                showToast("现在只支持1~15个字的搜索");
            }

        } else {

            // Empty text hides the delete icon; searchExpandClear depends on this, because its
            // setText("") comes back through here.
            mImageSearchDelete.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.search_iv_delete)
    public void searchExpandClear(View view) {
        // Clearing fires editTextChanged with empty text, which hides the delete icon and leaves
        // the back text visible.
        mEditSearchExpandContent.setText("");
    }

    @OnClick(R.id.text_search_back)
    public void searchTextBack(View view) {
        // setText("") makes editTextChanged show the back text again. Hiding it afterwards, and
        // not before, is what leaves it hidden.
        mEditSearchExpandContent.setText("");
        mImageSearchDelete.setVisibility(View.GONE);
        mTextSearchBack.setVisibility(View.GONE);
        hideKeyboard();
    }

    @OnClick(R.id.search_et_input)
    public void onClickSearchEditText(View view) {
        // findFocus's result is discarded; requestFocus is what moves focus to the field.
        mEditSearchExpandContent.findFocus();
        mEditSearchExpandContent.requestFocus();
        mEditSearchExpandContent.setCursorVisible(true);
        mEditSearchExpandContent.setEnabled(true);
        mEditSearchExpandContent.setClickable(true);
        mTextSearchBack.setVisibility(View.VISIBLE);
    }

    private void hideKeyboard() {
        // The input field's window token targets the keyboard; flags of 0 hide it without extra
        // conditions.
        InputMethodManager imm = (InputMethodManager) SearchActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditSearchExpandContent.getWindowToken(), 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    private void loadHotTags(rx.Subscriber<SearchHotTagData> subscriber) {
        String deviceId = DeviceUtils.getDeviceId(context);
        // The device id is the third request argument. With subscribeOn io and observeOn
        // mainThread, the network call runs off the UI thread and the actions and subscriber run
        // on it. onErrorReturn turns a failure into a value from HotTagsErrorAction, so the
        // subscriber gets that value and no error.
        ApiClient.createService(SearchService.class)
                .getHotTags("-1", "2", deviceId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(new HotTagsSuccessAction(this))
                .onErrorReturn(new HotTagsErrorAction(this))
                .subscribe(subscriber);
    }


    private void requestHotTags() {
        // The subscriber is stored before loading so the field refers to the live subscription.
        subscriber = new HotTagsSubscriber(this);
        loadHotTags(subscriber);
    }

    @Override
    public void onItemClick(View view, int position) {
        Bundle bundle = new Bundle();
        if (view.toString().contains("text_item_search_tag")) {
            bundle.putString("content", tags.get(position));
            openActivity(SearchTagResultActivity.class, bundle);
        } else if (view.toString().contains("text_search_hot")) {
            bundle.putString("content", hotWords.get(position));
            openActivity(SearchResultActivity.class, bundle);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The skip flag is consumed once: a set flag is cleared and suppresses this report, and
        // the next resume reports normally.
        if (AppState.INSTANCE.isSkipPageRecord()) {
            AppState.INSTANCE.setSkipPageRecord(false);
        } else {
            // The record names this page and the page it was reached from. Its context comes from
            // GlobalConfig, not from this activity.
            PageRecord record = new PageRecord();
            record.setPageId("list_search");
            record.setType("list");
            record.setRef("list_square");

            CommonInfo info = new CommonInfo();
            info.setApp(ApiAddresses.appName);
            info.fromRecord(GlobalConfig.getContext(), record);

            StatsReporter.report(GlobalConfig.getContext(), info);
        }
    }


}
